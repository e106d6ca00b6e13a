/*
 * Carries a change in a guild member's eligibility: an added flag, a member id and an opt-out
 * cooldown end. It can be serialized in two wire formats. The reading constructor checks the first
 * byte. 42 followed by three zero bytes selects the V1 marker format, 43 selects the tagged
 * format, and any other value throws. writeData and innerRead put a 16 tag before each field,
 * while writeDataV1 and innerReadV1 put an int marker 42 before each field. Both formats keep the
 * order added, memberID, optOutCooldownEnd, so a writer and its reader must change together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GuildEligibleMemberChange extends GruntMessage {
    private static final String FULL_NAME = "GuildEligibleMemberChange1";

    /**
     * These defaults stay in place when the no-arg constructor is used or when a read stops early,
     * so the fields are false or 0 rather than null.
     */
    public Boolean added = false;
    public Long memberID = 0L; // long
    public Long optOutCooldownEnd = 0L; // long

    public GuildEligibleMemberChange() {
        super(FULL_NAME);
    }

    public GuildEligibleMemberChange(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty payload is treated as V1 with every field left at its default.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int hdr = reader.read();
            if (hdr == 42) { // see if it is v1 packet
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // skipFirst is true because the leading 42 marker has already been consumed by
                    // the checks above.
                    this.innerReadV1(reader, true);
                }
            } else if (hdr == 43) {
                this.innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + hdr + "'");
            }
        }
    }

    // Fields are read in order; each one is tagged with 16, as written by writeData
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            // A STOP result ends reading and leaves this and every later field at its default,
            // while any other non-READ result skips only this field.
            switch (this.shouldReadNext(16, reader)) {
            case READ:
                added = CommonUtils.unpackBoolean(reader);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
            case READ:
                memberID = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
            case READ:
                optOutCooldownEnd = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        return true;
    }

    public void innerReadV1(PacketReader reader, boolean skipFirst) throws IOException {
        // When a marker is missing or is not 42, reading stops there, and the remaining fields
        // keep their defaults. The mismatched marker has already been consumed.
        if (!skipFirst && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
            // field not found
            return;
        }
        added = CommonUtils.unpackBoolean(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            // field not found
            return;
        }
        memberID = CommonUtils.unpackLong(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            // field not found
            return;
        }
        optOutCooldownEnd = CommonUtils.unpackLong(reader);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The tag 16 written here is the value innerRead passes to shouldReadNext for each field.
        writer.write(16);
        CommonUtils.packBoolean(writer, added);
        writer.write(16);
        CommonUtils.packLong(writer, memberID);
        writer.write(16);
        CommonUtils.packLong(writer, optOutCooldownEnd);

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // This is the same 42 marker that innerReadV1 checks before each field.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, added);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, memberID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, optOutCooldownEnd);
    }

    @Override
    public String toString() {

        String add = "added=" + added;
        String member = ", memberID=" + memberID;
        String optOutEnd = ", optOutCooldownEnd=" + optOutCooldownEnd;

        return "GuildEligibleMemberChange [" + add + member + optOutEnd + "]";
    }

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
