/*
 * Carries a list of member ids as longs, plus a flag, three time values and a received count, and
 * converts them to and from bytes in two layouts. The reading constructor looks at the first byte
 * to pick a layout. It calls innerRead for the tagged layout, where innerReadFieldMembers handles
 * the list first, or innerReadV1 for the marker layout. writeData and writeDataV1 emit the same
 * six fields in the order the matching reader expects, so readers and writers must change
 * together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArenaLeagueExtra extends GruntMessage {
    private static final String FULL_NAME = "ArenaLeagueExtra1";
    public List<Long> members;
    public Boolean old;
    public Long nextPromotionEndTime;
    public Integer membersReceived;
    public Long nextDemotionEndTime;
    public Long oldTime;

    {
        // Every field starts with a non-null default, so a message that is cut short or has
        // skipped fields still serializes. The writers unbox each value and would throw
        // NullPointerException on a null.
        members = new ArrayList(0);
        old = Boolean.valueOf(false);
        nextPromotionEndTime = Long.valueOf(0L);
        membersReceived = Integer.valueOf(0);
        nextDemotionEndTime = Long.valueOf(0L);
        oldTime = Long.valueOf(0L);
    }

    /**
     * Builds a message for sending; every field keeps its default until a caller assigns it.
     */
    public ArenaLeagueExtra() {
        super("ArenaLeagueExtra1");
    }

    /**
     * An empty stream gives a V1 message with all defaults. If the first byte is 42 but the next
     * three are not all zero, no fields are read, and the && chain stops at the first nonzero
     * byte, so later header bytes stay unread. Any first byte other than 42 or 43 throws
     * RuntimeException naming that byte.
     */
    public ArenaLeagueExtra(PacketReader in) throws IOException {
        super("ArenaLeagueExtra1", in);

        if(in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        }
        else {
            // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
            int version = in.read();
            if(version == 42) {
                version = in.read();
                if((version == 0) && (in.read() == 0) && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // headerRead is true because the four header bytes were just consumed, so
                    // innerReadV1 must not look for its own leading marker.
                    this.innerReadV1(in, true);
                }
            }
            else {
                switch(version) {
                    case 43: {
                        // The boolean result is ignored here; a STOP just leaves the remaining
                        // fields at their defaults.
                        this.innerRead(in);
                        break;
                    }
                    default: {
                        throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                    }
                }
            }
        }
    }

    /**
     * Reads the tagged fields in writer order, each only while bytes remain. shouldReadNext with
     * tag 16 decides for each field whether to decode it, keep its default, or end the parse with
     * false. Any outcome other than READ or STOP keeps the default. Returns false if the list or
     * any field hit STOP. It returns true otherwise, including when the stream simply runs out.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        boolean result = true;
        // False here means the list read hit STOP, so no later field is examined.
        if(this.innerReadFieldMembers(in)) {
            // 0: read the field, 2: stop reading
            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.old = Boolean.valueOf(CommonUtils.unpackBoolean(in));
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    default: {
                        break;
                    }
                }
            }

            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.nextPromotionEndTime = Long.valueOf(CommonUtils.unpackLong(in));
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    default: {
                        break;
                    }
                }
            }

            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.membersReceived = Integer.valueOf(CommonUtils.unpackInt(in));
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    default: {
                        break;
                    }
                }
            }

            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.nextDemotionEndTime = Long.valueOf(CommonUtils.unpackLong(in));
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    default: {
                        break;
                    }
                }
            }

            // This switch has no default, but an unmatched outcome still leaves oldTime unchanged,
            // as in the blocks above.
            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        this.oldTime = Long.valueOf(CommonUtils.unpackLong(in));
                        break;
                    }
                    case STOP: {
                        result = false;
                        break;
                    }
                }
            }
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Reads the member list: a count from unpackSize, then that many packed longs. If no bytes are
     * left, or the outcome is neither READ nor STOP, the list keeps its current value and the
     * method returns true.
     */
    protected boolean innerReadFieldMembers(PacketReader in) throws IOException {
        boolean result = true;
        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ: {
                    int size = CommonUtils.unpackSize(in);
                    // Capacity is clamped to the bytes remaining and to zero for a negative size.
                    // For example, size 1000 with 40 bytes left allocates 40 slots, but the loop
                    // still attempts 1000 reads. A negative size allocates 0 and skips the loop.
                    this.members = new ArrayList(Math.max(0, Math.min(size, in.available())));
                    int i;
                    for(i = 0; i < size; ++i) {
                        Long member = CommonUtils.unpackLong(in);
                        this.members.add(member);
                    }

                    break;
                }
                case STOP: {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Reads the marker layout, where a packInt 42 precedes each field. With headerRead false it
     * first requires a remaining byte and a leading 42, or it reads nothing. The list count here
     * comes from unpackInt, not unpackSize. Each later field needs a remaining byte and a next int
     * of 42. The first missing or different marker ends the read, leaving that field and all after
     * it unchanged.
     */
    public void innerReadV1(PacketReader in, boolean headerRead) throws IOException {
        if(headerRead || (in.available() != 0 && CommonUtils.unpackInt(in) == 42)) {
            int size = CommonUtils.unpackInt(in);
            this.members = new ArrayList(Math.max(0, Math.min(size, in.available())));
            int i;
            for(i = 0; i < size; ++i) {
                Long member = CommonUtils.unpackLong(in);
                this.members.add(member);
            }

            if(in.available() != 0) {
                int marker = CommonUtils.unpackInt(in);
                if(marker == 42) {
                    this.old = Boolean.valueOf(CommonUtils.unpackBoolean(in));
                    if(in.available() != 0) {
                        marker = CommonUtils.unpackInt(in);
                        if(marker == 42) {
                            this.nextPromotionEndTime = Long.valueOf(CommonUtils.unpackLong(in));
                            if(in.available() != 0) {
                                marker = CommonUtils.unpackInt(in);
                                if(marker == 42) {
                                    this.membersReceived = Integer.valueOf(CommonUtils.unpackInt(in));
                                    if(in.available() != 0) {
                                        marker = CommonUtils.unpackInt(in);
                                        if(marker == 42) {
                                            this.nextDemotionEndTime = Long.valueOf(CommonUtils.unpackLong(in));
                                            if(in.available() != 0) {
                                                marker = CommonUtils.unpackInt(in);
                                                if(marker == 42) {
                                                    this.oldTime = Long.valueOf(CommonUtils.unpackLong(in));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Tagged layout: byte 16 before every field, matching the tag innerRead passes to
        // shouldReadNext. The list goes out as a packInt count followed by one packLong per
        // element.
        out.write(16);
        CommonUtils.packInt(out, this.members.size());
        Iterator iterator = this.members.iterator();
        while(iterator.hasNext()) {
            // A null element in members throws NullPointerException when unboxed.
            Long member = (Long)iterator.next();
            CommonUtils.packLong(out, member.longValue());
        }

        out.write(16);
        CommonUtils.packBoolean(out, this.old.booleanValue());
        out.write(16);
        CommonUtils.packLong(out, this.nextPromotionEndTime.longValue());
        out.write(16);
        CommonUtils.packInt(out, this.membersReceived.intValue());
        out.write(16);
        CommonUtils.packLong(out, this.nextDemotionEndTime.longValue());
        out.write(16);
        CommonUtils.packLong(out, this.oldTime.longValue());
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // Marker layout: a packInt 42 before every field, which innerReadV1 checks one at a time
        // in this same order.
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.members.size());
        Iterator iterator = this.members.iterator();
        while(iterator.hasNext()) {
            Long member = (Long)iterator.next();
            CommonUtils.packLong(out, member.longValue());
        }

        CommonUtils.packInt(out, 42);
        CommonUtils.packBoolean(out, this.old.booleanValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.nextPromotionEndTime.longValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.membersReceived.intValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.nextDemotionEndTime.longValue());
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.oldTime.longValue());
    }

    @Override
    public String toString() {
        // Output looks like ArenaLeagueExtra [members=[5, 9], old=false, nextPromotionEndTime=0,
        // ...], with the list printed by its own toString.
        String text = "members=" + this.members;
        text += ", old=" + this.old;
        text += ", nextPromotionEndTime=" + this.nextPromotionEndTime;
        text += ", membersReceived=" + this.membersReceived;
        text += ", nextDemotionEndTime=" + this.nextDemotionEndTime;
        text += ", oldTime=" + this.oldTime;
        return "ArenaLeagueExtra [" + text + "]";
    }

    /**
     * Returns the same name the constructors pass to the superclass, so it must change together
     * with those literals.
     */
    public static String getFullName_Static() {
        return "ArenaLeagueExtra1";
    }
}
