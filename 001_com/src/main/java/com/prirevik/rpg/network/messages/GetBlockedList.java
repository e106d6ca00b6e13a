/*
 * A request with no fields: both write methods emit nothing and both read methods consume nothing.
 * The message is recognised by its name alone, which both constructors hand to GruntMessage.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

/**
 * Gets the list of all users blocked by the requesting user.
 */
public class GetBlockedList extends GruntMessage {

    public GetBlockedList() {
        super(FULL_NAME);
    }

    /**
     * There are no fields, so reading returns true without touching the reader.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return true;
    }

    public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {

    }

    public GetBlockedList(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body, which is what both write methods produce, sets version V1.
        if (reader.available() == 0) {
            // empty message
            setVersion(ProtocolVersion.V1);
            return;
        }

        int firstByte = reader.read();

        // After a '*' header, three zero bytes set V1, and any nonzero byte among them returns
        // without a version. A '+' body goes to innerRead, which reads nothing, and any other
        // first byte throws.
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

    @Override
    public void writeData(PacketWriter writer) throws IOException {

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

    }

    @Override
    public String toString() {

        return "GetBlockedList [" + "]";
    }

    /**
     * This is the name both constructors pass to GruntMessage, and getFullName_Static returns it.
     */
    private final static String FULL_NAME = "GetBlockedList1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
