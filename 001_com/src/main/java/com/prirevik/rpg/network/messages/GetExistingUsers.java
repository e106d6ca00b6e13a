/*
 * Carries a PrivateUserInfo and a list of email strings, encoded with tags (writeData/innerRead)
 * or in the '*'-marked V1 form (writeDataV1/innerReadV1). In the tagged form the user info is a
 * nested block bracketed by beginNested and endNested. innerReadFieldPrivateLoginInfo decodes its
 * ten subfields inline instead of asking PrivateUserInfo to read itself. In the V1 form the user
 * info reads and writes itself through its own innerReadV1 and writeDataV1. The email list goes on
 * the wire as a count followed by that many strings, and initialCapacity caps how much the readers
 * preallocate for it.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class GetExistingUsers extends GruntMessage {

    /**
     * Starts as a new PrivateUserInfo. Both readers replace it with a fresh instance rather than
     * filling the existing one, and both write methods call methods on it directly.
     */
    public com.prirevik.rpg.network.messages.PrivateUserInfo privateLoginInfo = new PrivateUserInfo();
    /**
     * Starts empty. Readers replace it with a new list sized by initialCapacity, and writers emit
     * its size followed by each string.
     */
    public java.util.List<java.lang.String> emails = new java.util.ArrayList<java.lang.String>(0);

    public GetExistingUsers() {
        super(FULL_NAME);
    }

    public GetExistingUsers(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body leaves the default user info and an empty email list.
        if (reader.available() == 0) {
            // empty message
            setVersion(ProtocolVersion.V1);
            return;
        }

        int firstByte = reader.read();

        // The header must be '*',0,0,0. A nonzero byte after '*' returns with both fields at their
        // defaults and no version set.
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
     * Reads the two fields in write order and stops at the first helper that returns false. A STOP
     * on the user info therefore leaves the email list empty.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {

        if (!innerReadFieldPrivateLoginInfo(reader))
            return false;

        if (!innerReadFieldEmails(reader))
            return false;

        return true;
    }

    /**
     * Returns false on a STOP for the outer field or for any subfield. On READ, a fresh
     * PrivateUserInfo replaces the current one before the subfields are read. Any subfield missing
     * from the nested block keeps whatever a new PrivateUserInfo starts with. If no bytes remain
     * at the outer check, the existing object is kept and the result is true.
     */
    protected boolean innerReadFieldPrivateLoginInfo(PacketReader reader) throws IOException {
        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    {
                        // Opens the nested block that writeData wraps around
                        // privateLoginInfo.writeData. The subfields below are read in a fixed
                        // order: email, facebookID, googlePlusID, gameCenterID, gameCircleID,
                        // facebookName, googlePlusName, gameCenterName, gameCircleName,
                        // zendeskUserToken. Adding or reordering fields in PrivateUserInfo's
                        // tagged output needs the same change here.
                        reader.beginNested();

                        this.privateLoginInfo = new PrivateUserInfo();
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.email = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        // facebookID is the only subfield unpacked as a long; the
                                        // other nine are strings.
                                        this.privateLoginInfo.facebookID = CommonUtils.unpackLong(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.googlePlusID = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.gameCenterID = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.gameCircleID = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.facebookName = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.googlePlusName = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.gameCenterName = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.gameCircleName = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        this.privateLoginInfo.zendeskUserToken = CommonUtils.unpackString(reader);
                                    }
                                    break;
                                case STOP: {

                                    // Mandatory but missing
                                    return false;
                                }
                            }
                        }

                        // Closes the nested block after the last subfield. This is reached only
                        // when no subfield answered STOP.
                        reader.endNested();
                    }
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
     * Reads a count, then that many strings. A STOP returns false, and with no bytes left the
     * current list is kept and the result is true.
     */
    protected boolean innerReadFieldEmails(PacketReader reader) throws IOException {
        int val;

        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    val = CommonUtils.unpackSize(reader);
                    // initialCapacity only sizes the backing array. The loop still runs val times,
                    // and the list grows past that capacity as needed.
                    this.emails = new java.util.ArrayList<java.lang.String>(initialCapacity(val, reader));
                    for (int i = 0; i < val; i++)
                    {
                        java.lang.String email = CommonUtils.unpackString(reader);
                        this.emails.add(email);
                    }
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
     * With ignoreCheck true, which is the constructor's case, the user info is read at once. The
     * emails follow only if bytes remain and a '*' int comes first. The user info is read with
     * ignoreCheck false, so its own reader is not told to skip its leading check.
     */
    public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {
        if (!ignoreCheck)
        {
            if (reader.available() == 0) return;
            if (CommonUtils.unpackInt(reader) != '*') return;
        }

        int val;

        this.privateLoginInfo = new PrivateUserInfo();
        this.privateLoginInfo.innerReadV1(reader, false);

        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != '*') return;

        // A negative count gives capacity 0 and runs the loop zero times, leaving an empty list.
        val = CommonUtils.unpackInt(reader);
        this.emails = new java.util.ArrayList<java.lang.String>(initialCapacity(val, reader));
        for (int i = 0; i < val; i++)
        {
            java.lang.String email = CommonUtils.unpackString(reader);
            this.emails.add(email);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        {
            // Tag 16 comes first, then the user info written inside a nested block that
            // innerReadFieldPrivateLoginInfo opens with beginNested.
            writer.write(16);
            writer.beginNested();

            privateLoginInfo.writeData(writer);

            writer.endNested();
        }

        {
            writer.write(16);

            // The count comes first, then each string in list order; the count is how readers know
            // how many strings follow.
            CommonUtils.packInt(writer, emails.size());
            for (java.lang.String i : emails)
            {
                CommonUtils.packString(writer, i);
            }
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        // A '*' int precedes each of the two fields, which matches the '*' checks in innerReadV1.
        CommonUtils.packInt(writer, '*');
        privateLoginInfo.writeDataV1(writer);

        CommonUtils.packInt(writer, '*');
        CommonUtils.packInt(writer, emails.size());
        for (java.lang.String i : emails)
        {
            CommonUtils.packString(writer, i);
        }
    }

    @Override
    public String toString() {

        java.lang.String s_privateLoginInfo = "privateLoginInfo=" + privateLoginInfo;
        java.lang.String s_emails = ", emails=" + emails;

        return "GetExistingUsers [" + s_privateLoginInfo + s_emails + "]";
    }

    /**
     * Caps preallocation at the bytes still available and never below 0. A declared count of
     * 1,000,000 with 40 bytes left gives a capacity of 40, and a count of -3 gives 0.
     */
    private static int initialCapacity(int size, PacketReader reader) throws IOException {
        return Math.max(0, Math.min(size, reader.available()));
    }

    /**
     * This is the name both constructors pass to GruntMessage, and getFullName_Static returns it.
     */
    private final static String FULL_NAME = "GetExistingUsers1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
