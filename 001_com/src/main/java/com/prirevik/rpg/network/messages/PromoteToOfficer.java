/*
 * Carries a request to promote a guild user, identified by a long ID, together with the sender's
 * current guild role, as a message with two wire layouts. The reading constructor inspects the
 * first byte after the base header. It dispatches to innerReadV1 for 42 followed by three zero
 * bytes, or to innerRead for 43. The role travels as its enum ordinal and is mapped back through
 * GuildRole.valuesCached(), falling back to MEMBER when the index is out of range.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PromoteToOfficer extends GruntMessage {
    private static final String FULL_NAME = "PromoteToOfficer1";
    
    public Long userToPromote = 0L;
    /**
     * The role kept when the role field is absent from the stream or its decoded index is out of
     * range.
     */
    public GuildRole currentClientRole = GuildRole.MEMBER;
    
    public PromoteToOfficer() {
        super(FULL_NAME);
    }
    
    public PromoteToOfficer(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        if (packetReader.available() == 0) {
            // no tag present, treat as v1
            setVersion(ProtocolVersion.V1);
        } else {
            int studPris = packetReader.read();
            // 42 followed by three zero bytes means the older layout, whose first marker has then
            // already been consumed.
            if (studPris == 42) {  // (byte) 0x2A == 42
                // if the next three are also zero, this is an older grunt and we need to read versions.
                if ((packetReader.read() == 0) && (packetReader.read() == 0) && (packetReader.read() == 0)) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(packetReader, true);
                }
            } else if (studPris == 43) { // (byte) 0x2B == 43
                innerRead(packetReader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + studPris + "'");
            }
        }
    }
    
    // shouldReadNext: 1 = read the field, 3 = stop reading, anything else = skip the field
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        // fullyRead is never changed. The method returns false only when shouldReadNext yields
        // STOP, and true otherwise.
        boolean fullyRead = true;
        
        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                // The promoted user's ID is read with unpackLong to match the packLong used in
                // both writers.
                this.userToPromote = CommonUtils.unpackLong(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ: {
                // The braces limit roleIndex to this case. The index is bounds-checked, so if
                // GuildRole had three constants, an index of 3 or -1 would give MEMBER rather than
                // throw.
                int roleIndex = CommonUtils.unpackInt(packetReader);
                this.currentClientRole = roleIndex >= 0 && roleIndex < GuildRole.valuesCached().length
                        ? GuildRole.valuesCached()[roleIndex] : GuildRole.MEMBER;
            }
            default:
        }

        return fullyRead;
    }
    
    public void innerReadV1(PacketReader packetReader, boolean ignoreFirst) throws IOException {
        if (!ignoreFirst && packetReader.available() != 0) {
            if (CommonUtils.unpackInt(packetReader) != 42) {
                return;
            }
        } else if (!ignoreFirst) {
            return;
        }

        // When the caller passes ignoreFirst true, this read happens even if no data is left.
        this.userToPromote = CommonUtils.unpackLong(packetReader);
        
        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }


        // Uses the same bounds-checked ordinal-to-role mapping as innerRead, so both layouts
        // decode a role identically.
        int roleIndex = CommonUtils.unpackInt(packetReader);
        this.currentClientRole = roleIndex >= 0 && roleIndex < GuildRole.valuesCached().length
                ? GuildRole.valuesCached()[roleIndex] : GuildRole.MEMBER;
    }
    
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        packetWriter.write(16);
        CommonUtils.packLong(packetWriter, this.userToPromote);
        packetWriter.write(16);
        // Writes the ordinal, so reordering GuildRole's constants changes which role an
        // already-encoded value decodes to.
        CommonUtils.packInt(packetWriter, this.currentClientRole.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packLong(packetWriter, this.userToPromote);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.currentClientRole.ordinal());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("userToPromote=").append(userToPromote);
        sb.append(", currentClientRole=").append(currentClientRole);
        return "PromoteToOfficer [" + sb + "]"; 
    }
    
    /**
     * Returns the same FULL_NAME that both constructors pass to the base class, without needing an
     * instance.
     */
    public static String getFullName_Static(){
        return FULL_NAME;
    }
}
