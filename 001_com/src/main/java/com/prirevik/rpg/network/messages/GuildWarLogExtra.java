/*
 * Holds a guild war record (offensive and defensive win and loss counts, a war start time, a
 * ticket count and ticket-generation time, per-entry statistics in a map keyed by long, a win
 * streak and a reward tier icon) and converts it to and from two wire layouts. The reading
 * constructor picks the layout from the first byte. 43 sends the stream to innerRead, which reads
 * marker-16 fields and hands the map to innerReadFieldMemberData. 42 followed by three zero bytes
 * goes to innerReadV1. writeData and writeDataV1 emit the fields in the same order as their
 * matching readers, so a field-order change must be made in reader and writer together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field starts at zero or an empty map, so a field the stream omits keeps that value after
 * reading.
 */
public class GuildWarLogExtra extends GruntMessage {
    /**
     * Builds a message with all fields at their defaults, to be filled through the public fields
     * before writing.
     */
    public GuildWarLogExtra() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message after the superclass constructor has taken its own part of the stream,
     * choosing the layout from the next byte.
     */
    public GuildWarLogExtra(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        // With nothing left, the message is marked V1 and every field keeps its default.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int version = in.read();
            // 42 selects the old layout, but the V1 body is read only when the three following
            // bytes are all zero, and the && stops reading at the first non-zero one.
            if (version == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // mustRead is true because these four bytes already stood before the first
                    // field, so innerReadV1 reads offensiveWins without looking for a marker
                    // first.
                    innerReadV1(in, true);
                }
            } else if (version == 43) {
                // 43 selects the marker-16 layout; whatever innerRead returns, the message keeps
                // the fields it read before stopping.
                this.innerRead(in);
            } else {
                // Any other first byte, 44 for example, aborts construction with an unchecked
                // RuntimeException rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Reads the fields in writeData order, each guarded first by an end-of-input check and then by
     * shouldReadNext with marker 16. READ decodes the field, STOP ends the read with false, and
     * any other code leaves that field at its current value and moves on. Returns true once the
     * last field is handled or the input runs out.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        // every field is preceded by the marker 16
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.offensiveWins = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.offensiveLoses = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.defensiveWins = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.defensiveLoses = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        // warStartTime and lastWarTicketGenerationTime are the only scalars unpacked as longs; the
        // rest are ints.
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.warStartTime = CommonUtils.unpackLong(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.warTickets = CommonUtils.unpackInt(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ)
                this.lastWarTicketGenerationTime = CommonUtils.unpackLong(in);
            else if (action == ReadActionCodes.STOP)
                return false;
        }
        // The member map sits between lastWarTicketGenerationTime and winStreak; if reading it
        // hits STOP, the last two fields are not read and false is returned.
        if (innerReadFieldMemberData(in)) {
            if (in.available() != 0) {
                final ReadActionCodes action = shouldReadNext(16, in);
                if (action == ReadActionCodes.READ)
                    this.winStreak = CommonUtils.unpackInt(in);
                else if (action == ReadActionCodes.STOP)
                    return false;
            }
            if (in.available() != 0) {
                final ReadActionCodes action = shouldReadNext(16, in);
                if (action == ReadActionCodes.READ)
                    this.rewardTierIcon = CommonUtils.unpackInt(in);
                else if (action == ReadActionCodes.STOP)
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the member map as a count, then that many long keys, then a nested block holding one
     * column per WarMemberData field in the order contribution, offensiveWins, offensiveLoses,
     * defensiveWins, defensiveLoses. Returns false on a STOP at the map marker or at any column.
     * Otherwise it returns true, including when the input is already exhausted and memberData is
     * left untouched.
     */
    protected boolean innerReadFieldMemberData(PacketReader in) throws IOException {
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ) {
                final List<Integer> memberDataSize = new ArrayList<Integer>();
                // memberData is replaced by an empty map before any entry is read and only filled
                // at the end, so a STOP later in this method leaves it empty rather than holding
                // the old entries.
                this.memberData = new HashMap<Long, WarMemberData>(0);
                memberDataSize.add(CommonUtils.unpackSize(in));
                final List<List<Long>> memberDataKey = new ArrayList<List<Long>>();
                memberDataKey.add(new ArrayList<Long>());
                // All keys come before any value, so the keys are buffered until the values are
                // complete.
                for (int i = 0; i < memberDataSize.get(0); ++i) {
                    final Long e = CommonUtils.unpackLong(in);
                    memberDataKey.get(0).add(e);
                }
                final List<List<WarMemberData>> memberDataValue = new ArrayList<List<WarMemberData>>();
                in.beginNested();
                memberDataValue.add(new ArrayList<WarMemberData>());
                // A WarMemberData is created for every key up front, so each column below can set
                // one field across all of them; a column the stream omits leaves that field as new
                // WarMemberData() set it.
                for (int i = 0; i < memberDataSize.get(0); ++i) {
                    final WarMemberData e = new WarMemberData();
                    memberDataValue.get(0).add(e);
                }
                // the values are read column by column, one field of all entries at a time
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        for (WarMemberData e : memberDataValue.get(0)) {
                            e.contribution = CommonUtils.unpackInt(in);
                        }
                    } else if (fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        for (WarMemberData e : memberDataValue.get(0)) {
                            e.offensiveWins = CommonUtils.unpackInt(in);
                        }
                    } else if (fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        for (WarMemberData e : memberDataValue.get(0)) {
                            e.offensiveLoses = CommonUtils.unpackInt(in);
                        }
                    } else if (fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        for (WarMemberData e : memberDataValue.get(0)) {
                            e.defensiveWins = CommonUtils.unpackInt(in);
                        }
                    } else if (fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        for (WarMemberData e : memberDataValue.get(0)) {
                            e.defensiveLoses = CommonUtils.unpackInt(in);
                        }
                    } else if (fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }
                // The nested block closes after the five columns, before the keys and values are
                // paired.
                in.endNested();
                {
                    // Keys and values are paired by position. For example, keys [7, 9] with a
                    // contribution column [5, 3] give 7 -> contribution 5 and 9 -> contribution 3.
                    // A repeated key keeps the later value, so the map can end up smaller than the
                    // count.
                    final List<Long> keyList = memberDataKey.get(0);
                    final List<WarMemberData> valueList = memberDataValue.get(0);
                    final int size = memberDataSize.get(0);
                    for (int index = 0; index < size; ++index)
                        this.memberData.put(keyList.get(index), valueList.get(index));
                }
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the old layout, where a field is read only if input remains and the int before it
     * equals 42; at the first wrong marker or at end of input the method returns, and the
     * remaining fields keep their values. With mustRead false the first field also needs its
     * marker, the form this class uses when reading each WarMemberData.
     */
    public void innerReadV1(PacketReader in, boolean mustRead) throws IOException {
        // in the old format every field is preceded by the marker 42
        if (mustRead || in.available() != 0) {
            // A failed check has already consumed the int it compared.
            if (!mustRead && CommonUtils.unpackInt(in) != 42)
                return;

            this.offensiveWins = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.offensiveLoses = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.defensiveWins = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.defensiveLoses = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.warStartTime = CommonUtils.unpackLong(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.warTickets = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.lastWarTicketGenerationTime = CommonUtils.unpackLong(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            // The map is stored as a count and then, per entry, a long key followed by that
            // value's own V1 fields.
            final int size = CommonUtils.unpackInt(in);
            // A negative count is rejected with an IOException before any entry is read.
            if (size < 0) {
                throw new IOException("Invalid memberData size '" + size + "'");
            }
            // The initial capacity is capped by the bytes still available, so a count of 1000 with
            // 40 bytes left starts the map at capacity 40 instead of following the count.
            this.memberData = new HashMap<Long, WarMemberData>(Math.min(size, in.available()));
            for (int i = 0; i < size; ++i) {
                final Long key = CommonUtils.unpackLong(in);
                final WarMemberData value = new WarMemberData();
                value.innerReadV1(in, false);
                // A repeated key overwrites the earlier entry.
                this.memberData.put(key, value);
            }
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.winStreak = CommonUtils.unpackInt(in);
        } else {
            return;
        }
        if (in.available() != 0) {
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
            this.rewardTierIcon = CommonUtils.unpackInt(in);
        } else {
            return;
        }
    }

    /**
     * Writes the marker-16 layout in innerRead order: each scalar is a 16 byte and then its packed
     * value. The member map is a 16, the entry count and every key, then a nested block with a 16
     * before each of the five value columns. winStreak and rewardTierIcon follow after the nested
     * block.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        CommonUtils.packInt(out, this.offensiveWins);
        out.write(16);
        CommonUtils.packInt(out, this.offensiveLoses);
        out.write(16);
        CommonUtils.packInt(out, this.defensiveWins);
        out.write(16);
        CommonUtils.packInt(out, this.defensiveLoses);
        out.write(16);
        CommonUtils.packLong(out, this.warStartTime);
        out.write(16);
        CommonUtils.packInt(out, this.warTickets);
        out.write(16);
        CommonUtils.packLong(out, this.lastWarTicketGenerationTime);
        out.write(16);
        CommonUtils.packInt(out, memberData.size());
        // Records the keys in the order they are written so that every value column below walks
        // the same order, because the reader pairs the n-th key with the n-th value of each
        // column.
        final Map<Map<Long, WarMemberData>, List<Long>> memberDataKey = new HashMap<Map<Long, WarMemberData>, List<Long>>();
        memberDataKey.put(memberData, new ArrayList<Long>());
        for (Long e : this.memberData.keySet()) {
            CommonUtils.packLong(out, e);
            memberDataKey.get(memberData).add(e);
        }
        out.beginNested();
        out.write(16);
        {
            // Each column looks up memberData.get(e) for a key it just wrote, so every key must
            // map to a non-null value here.
            for (Long e : memberDataKey.get(memberData)) {
                CommonUtils.packInt(out, this.memberData.get(e).contribution);
            }
        }
        out.write(16);
        {
            for (Long e : memberDataKey.get(memberData)) {
                CommonUtils.packInt(out, this.memberData.get(e).offensiveWins);
            }
        }
        out.write(16);
        {
            for (Long e : memberDataKey.get(memberData)) {
                CommonUtils.packInt(out, this.memberData.get(e).offensiveLoses);
            }
        }
        out.write(16);
        {
            for (Long e : memberDataKey.get(memberData)) {
                CommonUtils.packInt(out, this.memberData.get(e).defensiveWins);
            }
        }
        out.write(16);
        {
            for (Long e : memberDataKey.get(memberData)) {
                CommonUtils.packInt(out, this.memberData.get(e).defensiveLoses);
            }
        }
        out.endNested();
        out.write(16);
        CommonUtils.packInt(out, this.winStreak);
        out.write(16);
        CommonUtils.packInt(out, this.rewardTierIcon);
    }

    /**
     * Writes the old layout: packInt(42) before each field, and for the map the count followed by
     * each entry's key and its value's writeDataV1 output, in entrySet order. innerReadV1 reads
     * this back one field at a time.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.offensiveWins);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.offensiveLoses);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.defensiveWins);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.defensiveLoses);
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.warStartTime);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.warTickets);
        CommonUtils.packInt(out, 42);
        CommonUtils.packLong(out, this.lastWarTicketGenerationTime);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.memberData.size());
        for (final Map.Entry<Long, WarMemberData> entry : this.memberData.entrySet()) {
            CommonUtils.packLong(out, entry.getKey());
            entry.getValue().writeDataV1(out);
        }
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.winStreak);
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.rewardTierIcon);
    }

    /**
     * Renders all ten fields as name=value pairs inside "GuildWarLogExtra [...]", with memberData
     * shown through the map's own toString.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("offensiveWins=");
        builder.append(this.offensiveWins);
        builder.append(", offensiveLoses=");
        builder.append(this.offensiveLoses);
        builder.append(", defensiveWins=");
        builder.append(this.defensiveWins);
        builder.append(", defensiveLoses=");
        builder.append(this.defensiveLoses);
        builder.append(", warStartTime=");
        builder.append(this.warStartTime);
        builder.append(", warTickets=");
        builder.append(this.warTickets);
        builder.append(", lastWarTicketGenerationTime=");
        builder.append(this.lastWarTicketGenerationTime);
        builder.append(", memberData=");
        builder.append(this.memberData);
        builder.append(", winStreak=");
        builder.append(this.winStreak);
        builder.append(", rewardTierIcon=");
        builder.append(this.rewardTierIcon);
        return "GuildWarLogExtra [" + builder.toString() + "]";
    }

    /**
     * Returns the name handed to the superclass, usable without an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Counters default to 0 and change only when the matching field is read or assigned.
     */
    public Integer offensiveWins = 0;

    public Integer offensiveLoses = 0;

    public Integer defensiveWins = 0;

    public Integer defensiveLoses = 0;

    public Long warStartTime = 0L;

    public Integer warTickets = 0;

    public Long lastWarTicketGenerationTime = 0L;

    /**
     * Both readers replace this map instead of adding to it.
     */
    public Map<Long, WarMemberData> memberData = new HashMap<Long, WarMemberData>(0);

    public Integer winStreak = 0;

    public Integer rewardTierIcon = 0;

    /**
     * Passed to the superclass by both constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "GuildWarLogExtra1";
}
