/*
 * Carries a request holding a user's private login info and a list of email strings. In the tagged
 * layout, innerRead reads the login info as a nested block and then the email list, each
 * introduced by 16 as writeData writes them. The && stops before the emails when the first field
 * read returns false. In the V1 layout each part is preceded by a packed 42, and the login info
 * goes through PrivateUserInfo's own V1 read and write methods. The reader constructor picks the
 * layout from the first byte.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetServers extends GruntMessage {
    private static final String FULL_NAME = "GetServers1";
    /**
     * Starts empty. innerRead or innerReadV1 replaces it with a new list sized from the stream
     * rather than appending to it.
     */
    public List<String> emails = new ArrayList(0);
    /**
     * Written by writeData inside a nested block and by writeDataV1 through its own writeDataV1,
     * so it must be non-null when writing.
     */
    public PrivateUserInfo privateLoginInfo = new PrivateUserInfo();

    public GetServers() {
        super("GetServers1");
    }

    protected boolean innerRead(PacketReader input) throws IOException {
        // The login info must come first: when its reader returns false, short-circuiting skips
        // the email read and the method returns false.
        return innerReadFieldPrivateLoginInfo(input) && innerReadFieldEmails(input);
    }

    /**
     * Reads ten PrivateUserInfo fields in fixed order, email first and the user token last. Each
     * field is read only while bytes remain, so a shorter nested block leaves the later fields as
     * a new PrivateUserInfo holds them.
     */
    protected boolean innerReadFieldPrivateLoginInfo(PacketReader input) throws IOException {
        if (input.available() == 0) {
            return true;
        }
        // action 0 reads the field, action 2 stops reading, anything else skips it
        switch (shouldReadNext(16, input)) {
            case READ:
                // Paired with the endNested below, and matches the beginNested that writeData
                // wraps around privateLoginInfo.writeData.
                input.beginNested();
                this.privateLoginInfo = new PrivateUserInfo();
                if (input.available() != 0) {
                    // Unlike the outer switch, these inner switches have no default branch. A
                    // skipped field falls through to the next check instead of ending the read.
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.email = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.facebookID = CommonUtils.unpackLong(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.googlePlusID = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.gameCenterID = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.gameCircleID = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.facebookName = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.googlePlusName = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.gameCenterName = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.gameCircleName = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (input.available() != 0) {
                    switch (shouldReadNext(16, input)) {
                        case READ:
                            this.privateLoginInfo.zendeskUserToken = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Reached only when no inner field returned STOP, since any STOP returns false
                // before this line.
                input.endNested();
                break;
            case STOP:
                return false;
            // A skipped login-info field reads nothing more and returns true, so innerRead then
            // goes on to the email list.
            default:
                return true;
        }
        return true;
    }

    protected boolean innerReadFieldEmails(PacketReader input) throws IOException {
        if (input.available() == 0) {
            return true;
        }
        switch (shouldReadNext(16, input)) {
            case READ:
                // The count is read before the strings. For example, a count of 2 followed by two
                // packed strings yields a two-element list, and a count of 0 yields an empty list.
                int size = CommonUtils.unpackSize(input);
                this.emails = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    String email = CommonUtils.unpackString(input);
                    this.emails.add(email);
                }
                return true;
            case STOP:
                return false;
            default:
                return true;
        }
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
        if (actualV1 || (input.available() != 0 && CommonUtils.unpackInt(input) == 42)) {
            this.privateLoginInfo = new PrivateUserInfo();
            // Passes false rather than true, the value the constructor passes for the outermost
            // read.
            this.privateLoginInfo.innerReadV1(input, false);
            // The email list is read only after a second packed int equal to 42, matching the
            // second packInt(output, 42) in writeDataV1. Without that marker, emails keep their
            // prior value.
            if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                int size = CommonUtils.unpackSize(input);
                this.emails = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    this.emails.add(CommonUtils.unpackString(input));
                }
            }
        }
    }

    /**
     * An empty reader gives a V1 message with an empty email list and a new PrivateUserInfo. After
     * a 42 byte, a nonzero byte among the next three returns with nothing read and setVersion not
     * called. A first byte other than 42 or 43 throws RuntimeException.
     */
    public GetServers(PacketReader input) throws IOException {
        super("GetServers1", input);
        if (input.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int version = input.read();
        if (version == 42) {
            if (input.read() != 0 || input.read() != 0 || input.read() != 0) {
                return;
            }
            setVersion(ProtocolVersion.V1);
            innerReadV1(input, true);
        } else if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        } else {
            innerRead(input);
        }
    }

    @Override
    public void writeData(PacketWriter output) throws IOException {
        // Both fields are always written, each after 16, in the order innerRead reads them: login
        // info first, then emails.
        output.write(16);
        output.beginNested();
        this.privateLoginInfo.writeData(output);
        output.endNested();
        output.write(16);
        CommonUtils.packInt(output, this.emails.size());
        for (String item : this.emails) {
            CommonUtils.packString(output, item);
        }
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        CommonUtils.packInt(output, 42);
        this.privateLoginInfo.writeDataV1(output);
        CommonUtils.packInt(output, 42);
        CommonUtils.packInt(output, this.emails.size());
        for (String item : this.emails) {
            CommonUtils.packString(output, item);
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GetServers [");
        StringBuilder result2 = new StringBuilder();
        result2.append("privateLoginInfo=");
        result2.append(this.privateLoginInfo);
        result.append(result2.toString());
        StringBuilder result3 = new StringBuilder();
        result3.append(", emails=");
        result3.append(this.emails);
        result.append(result3.toString());
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GetServers1";
    }
}
