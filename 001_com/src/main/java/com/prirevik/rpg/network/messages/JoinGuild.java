/*
 * Carries the ID of a guild to join and reads or writes it in either the tagged format or the V1
 * marker format. The stream constructor chooses the format from the first byte: 43 for tagged, or
 * 42 followed by three zero bytes for V1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class JoinGuild extends GruntMessage {
    private static final String FULL_NAME = "JoinGuild1";
    public Long guildID;
    
    public JoinGuild() {
        super(FULL_NAME);
        guildID = Long.valueOf(0L);
    }
    
    /**
     * guildID starts at 0 and stays there when the stream is empty, the V1 header check fails or
     * the field is skipped.
     */
    public JoinGuild(PacketReader stream) throws IOException {
        super(FULL_NAME, stream);
        guildID = Long.valueOf(0L);
        if(stream.available() == 0) setVersion(ProtocolVersion.V1);
        else {
            int version = stream.read();
            if(version == 42) {
                if(stream.read() == 0 && stream.read() == 0) {
                    if(stream.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        innerReadV1(stream, true);
                    }
                }
            } else if(version == 43) {
                innerRead(stream);
            } else throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(version).append("'").toString());
        }
    }
    
    /**
     * Reads the single tagged field and returns false only when shouldReadNext signals a stop.
     */
    protected boolean innerRead(PacketReader stream) throws IOException {
        // shouldReadNext returns 1 to read the next field, 3 to stop reading, anything else to skip it
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                guildID = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        return true;
    }
    
    /**
     * With isEmbedded false, a leading packed 42 must be present or guildID keeps its value. The
     * ID then follows with no marker of its own.
     */
    public void innerReadV1(PacketReader stream, boolean isEmbedded) throws IOException {
        if(!isEmbedded && (stream.available() == 0 || CommonUtils.unpackInt(stream) != 42)) return;
        guildID = CommonUtils.unpackLong(stream);
    }
    
    @Override
    public void writeData(PacketWriter stream) throws IOException {
        // The tag byte 16 comes before the long, matching the value innerRead passes to
        // shouldReadNext.
        stream.write(16);
        CommonUtils.packLong(stream, guildID);
    }
    
    @Override
    public void writeDataV1(PacketWriter stream) throws IOException {
        // A packed 42 marker and then the long, which is what innerReadV1 expects when not
        // embedded.
        CommonUtils.packInt(stream, 42);
        CommonUtils.packLong(stream, guildID);
    }
    
    @Override
    public String toString() {
        return "JoinGuild [" + "guildID=" + guildID + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
