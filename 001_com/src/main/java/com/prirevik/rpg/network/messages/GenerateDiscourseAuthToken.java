/*
 * Carries a single redirect string and converts it to and from packets in two encodings. One is a
 * '+' body with a 16 tag, written by writeData and read by innerRead. The other is a '*' header
 * followed by '*'-marked V1 data, written by writeDataV1 and read by innerReadV1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class GenerateDiscourseAuthToken extends GruntMessage {

    public java.lang.String redirect = "";

    public GenerateDiscourseAuthToken() {
        super(FULL_NAME);
    }

    public GenerateDiscourseAuthToken(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body counts as V1, with redirect left as the empty string.
        if (reader.available() == 0) {
            // empty message
            setVersion(ProtocolVersion.V1);
            return;
        }

        int firstByte = reader.read();

        // Only the header '*',0,0,0 selects V1. A nonzero byte among the three after '*' makes the
        // constructor return with redirect unset and no version set.
        if (firstByte == '*') {
            // version 1!
            if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
                return;
            setVersion(ProtocolVersion.V1);
            innerReadV1(reader, true);
            return;
        }

        if (firstByte != '+')
            throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");

        innerRead(reader);
    }

    /**
     * Returns false only when shouldReadNext answers STOP. If no bytes remain, redirect stays ""
     * and the result is true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    this.redirect = CommonUtils.unpackString(reader);
                    break;
                }
                case STOP: {

                    // Mandatory but missing
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The constructor passes ignoreCheck true after its four-byte header, so redirect is read at
     * once. With false, an empty reader or a leading int other than '*' returns before redirect is
     * read.
     */
    public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {
        if (!ignoreCheck)
        {
            if (reader.available() == 0) return;
            if (CommonUtils.unpackInt(reader) != '*') return;
        }

        this.redirect = CommonUtils.unpackString(reader);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        {
            // Tag 16 comes before the field, the same value innerRead gives shouldReadNext.
            writer.write(16);

            CommonUtils.packString(writer, redirect);
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        CommonUtils.packInt(writer, '*');
        CommonUtils.packString(writer, redirect);
    }

    @Override
    public String toString() {

        java.lang.String s_redirect = "redirect=" + redirect;

        return "GenerateDiscourseAuthToken [" + s_redirect + "]";
    }

    /**
     * This is the name both constructors pass to GruntMessage, and getFullName_Static returns it.
     */
    private final static String FULL_NAME = "GenerateDiscourseAuthToken1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
