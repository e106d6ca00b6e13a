/*
 * Asks for a chat entry to be removed, naming it by a long ID and a chat room type. The two fields
 * are written either tagged with 16 (writeData) or after packed 42 dividers (writeDataV1). The
 * reading constructor chooses the matching reader from the first bytes, and anything not read
 * keeps its default of 0L or GLOBAL.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RemoveChat extends GruntMessage {

    private static final String FULL_NAME = "RemoveChat1";

    public RemoveChat() {
        super(FULL_NAME);
    }

    public RemoveChat(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        // No bytes left after the superclass constructor means V1 with chatID 0 and room GLOBAL.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int marker = in.read();
        if (marker == 42) {
            marker = in.read();
            // Three zero bytes must follow the 42. Otherwise the constructor returns with defaults
            // and without calling setVersion.
            if (marker == 0 && in.read() == 0 && in.read() == 0) {
                setVersion(ProtocolVersion.V1);
                this.innerReadV1(in, true);
            }
            return;
        } else if (marker != 43) {
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
        }
        this.innerRead(in);
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // chatID goes through packLong and room through packInt, and innerRead must unpack them
        // with the same calls in this order.
        out.write(16);
        CommonUtils.packLong(out, this.chatID);
        out.write(16);
        // room is sent by its ordinal, so it must not be null and ChatRoomType must list its
        // constants in the same order on both ends.
        CommonUtils.packInt(out, this.room.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.chatID);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.room.ordinal());
    }

    /**
     * Returns false on a STOP from shouldReadNext. If that STOP or the end of data comes right
     * after chatID, room stays GLOBAL.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.chatID = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    int temproom = CommonUtils.unpackInt(in);
                    // An out-of-range ordinal falls back to GLOBAL, so a value of 99 decodes as
                    // GLOBAL when there are fewer constants, rather than failing.
                    this.room = temproom >= 0 && temproom < ChatRoomType.valuesCached().length ?
                            ChatRoomType.valuesCached()[temproom] :
                                ChatRoomType.GLOBAL;
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    /** Each field after the first is preceded by a 42 divider; reading stops at the end of data or a missing divider. */
    public void innerReadV1(PacketReader in, boolean skipDivider) throws IOException {
        if (!skipDivider && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) return;
        this.chatID = CommonUtils.unpackLong(in);
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42) return;
        // Reached only after a 42 divider, so a V1 body that holds just chatID leaves room as
        // GLOBAL.
        int temproom = CommonUtils.unpackInt(in);
        this.room = temproom >= 0 && temproom < ChatRoomType.valuesCached().length ?
                ChatRoomType.valuesCached()[temproom] :
                    ChatRoomType.GLOBAL;
    }

    public Long chatID = 0L;
    public ChatRoomType room = ChatRoomType.GLOBAL;


    @Override
    public String toString() {
        // Defaults print as "RemoveChat [chatID=0, room=GLOBAL]".
        StringBuilder result = new StringBuilder();
        result.append("chatID");
        result.append("=");
        result.append(this.chatID);
        result.append(", ").append("room");
        result.append("=");
        result.append(this.room);
        return "RemoveChat [" + result + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
