/*
 * Reads and writes a message that pairs a lineup category with a map from lineup type to hero
 * lineup, in two wire formats. The reading constructor checks a leading format byte. A value of 42
 * followed by three zero bytes takes the V1 path through innerReadV1, and 43 takes the current
 * path through innerRead and innerReadFieldHeroLineups. In the current format each field is
 * preceded by a marker byte 16, and shouldReadNext decides per field whether to read it or stop.
 * The map is laid out column by column: all keys first, then a nested block with every hero list,
 * then every mercenary type. writeData and the two current-format read methods must keep the same
 * field order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleHeroLineupUpdate extends GruntMessage {
    
    /**
     * Matches the name passed to both super constructors and is what getFullName_Static returns.
     */
    private static final String FULL_NAME = "MultipleHeroLineupUpdate1";
    
    /**
     * Kept when the body is empty or when a received index is out of range.
     */
    public MultipleHeroLineupType multipleHeroLineupType = MultipleHeroLineupType.COLISEUM_DEFENSE;
    /**
     * An EnumMap iterates in ordinal order, so writeData emits keys sorted by ordinal, whereas the
     * V1 reader replaces this map with a HashMap.
     */
    public Map<HeroLineupType, HeroLineup> heroLineups = new EnumMap(HeroLineupType.class);
    
    public MultipleHeroLineupUpdate() {
        super("MultipleHeroLineupUpdate1");
    }
    
    public MultipleHeroLineupUpdate(PacketReader in0) throws IOException {
        super("MultipleHeroLineupUpdate1", in0);

        // An empty body is treated as V1 with every field left at its default.
        if (in0.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int format = in0.read();

            // 42 marks the V1 format, 43 the current one
            if (format == 42) {
                if ((in0.read() == 0) && (in0.read() == 0) && (in0.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passes true because the 42 marker has already been consumed here, so
                    // innerReadV1 does not read a marker of its own.
                    this.innerReadV1(in0, true);
                }
            } else if (format == 43) {
                this.innerRead(in0);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + format + "'");
            }
        }
    }
    
    protected boolean innerRead(PacketReader in0) throws IOException {
        if (in0.available() != 0) {
            switch (this.shouldReadNext(16, in0)) {
                case READ:
                    int typeIndex = CommonUtils.unpackInt(in0);
                    // An index outside the constant range, for example -1 or the constant count
                    // itself, falls back to COLISEUM_DEFENSE instead of throwing.
                    multipleHeroLineupType = typeIndex >= 0 && typeIndex < MultipleHeroLineupType.valuesCached().length
                            ? MultipleHeroLineupType.valuesCached()[typeIndex] : MultipleHeroLineupType.COLISEUM_DEFENSE;
                    break;
                case STOP:
                    return false;
            }
        }
        return this.innerReadFieldHeroLineups(in0);
    }

    protected boolean innerReadFieldHeroLineups(PacketReader in0) throws IOException {
        if (in0.available() != 0) {
            switch (this.shouldReadNext(16, in0)) {
                case READ:
                {
                    // Each of these lists holds exactly one entry, the single map's size or
                    // column, so index 0 is the only one used.
                    List<Integer> lengths = new ArrayList<>();
                    this.heroLineups = new EnumMap(HeroLineupType.class);
                    // Rejects a negative count or one larger than the bytes left before any
                    // element is allocated.
                    lengths.add(checkSize(CommonUtils.unpackSize(in0), in0));

                    List<List<HeroLineupType>> fullValue2 = new ArrayList<>();
                    fullValue2.add(new ArrayList<HeroLineupType>());
                    // Unknown key indices become DEFAULT, so two keys can collide. Keys read as
                    // [DEFAULT, DEFAULT] leave a single entry holding the second lineup.
                    for (int i = 0, n = lengths.get(0); i < n; i++) {
                        int keyIndex = CommonUtils.unpackInt(in0);
                        HeroLineupType fullValue = keyIndex >= 0 && keyIndex < HeroLineupType.valuesCached().length
                                ? HeroLineupType.valuesCached()[keyIndex] : HeroLineupType.DEFAULT;
                        fullValue2.get(0).add(fullValue);
                    }

                    List<List<HeroLineup>> fullValue5 = new ArrayList<>();
                    // Opens the nested block that writeData brackets with beginNested and
                    // endNested around the hero and mercenary columns.
                    in0.beginNested();
                    fullValue5.add(new ArrayList<HeroLineup>());
                    // Creates an empty lineup for every key up front so that both column passes
                    // below fill the same objects in key order.
                    for (int i = 0, n = lengths.get(0); i < n; i++) {
                        HeroLineup fullValue3 = new HeroLineup();
                        fullValue5.get(0).add(fullValue3);
                    }

                    if (in0.available() != 0) {
                        switch (this.shouldReadNext(16, in0)) {
                            case READ:
                                for (HeroLineup t1 : fullValue5.get(0)) {
                                    // Each lineup's hero count comes just before its hero indices
                                    // and is checked against the bytes remaining.
                                    int m = checkSize(CommonUtils.unpackSize(in0), in0);
                                    t1.heroes = new ArrayList();
                                    for (int i = 0; i < m; i++) {
                                        int unitIndex = CommonUtils.unpackInt(in0);
                                        UnitType fullValue9 = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
                                                ? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
                                        t1.heroes.add(fullValue9);
                                    }
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (in0.available() != 0) {
                        switch (this.shouldReadNext(16, in0)) {
                            case READ:
                                // The mercenary column holds exactly one unit index per lineup, in
                                // the same order as the keys.
                                for (HeroLineup t1 : fullValue5.get(0)) {
                                    int unitIndex = CommonUtils.unpackInt(in0);
                                    t1.mercenaryType = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    in0.endNested();
                    List<HeroLineupType> key = fullValue2.get(0);
                    List<HeroLineup> value = fullValue5.get(0);
                    // Pairs the i-th key with the i-th lineup, which relies on both columns having
                    // been written in the same key order.
                    for (int i = 0, n = lengths.get(0); i < n; i++) {
                        this.heroLineups.put(key.get(i), value.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }
        return true;
    }
    
    public void innerReadV1(PacketReader in0, boolean commitBytes) throws IOException {
        // When commitBytes is false, a packed 42 must be read here before any field is parsed.
        if (commitBytes || ((in0.available() != 0) && (CommonUtils.unpackInt(in0) == 42))) {
            int typeIndex = CommonUtils.unpackInt(in0);
            this.multipleHeroLineupType = typeIndex >= 0 && typeIndex < MultipleHeroLineupType.valuesCached().length
                    ? MultipleHeroLineupType.valuesCached()[typeIndex] : MultipleHeroLineupType.COLISEUM_DEFENSE;
            // The map is read only if another 42 marker follows; otherwise the existing map is
            // left unchanged.
            if ((in0.available() != 0) && (CommonUtils.unpackInt(in0) == 42)) {
                int size = checkSize(CommonUtils.unpackInt(in0), in0);
                this.heroLineups = new HashMap();
                for (int i0 = 0; i0 < size; i0++) {
                    int keyIndex = CommonUtils.unpackInt(in0);
                    HeroLineupType key = keyIndex >= 0 && keyIndex < HeroLineupType.valuesCached().length
                            ? HeroLineupType.valuesCached()[keyIndex] : HeroLineupType.DEFAULT;
                    HeroLineup value = new HeroLineup();
                    // Passing false makes each lineup check for its own 42 marker before reading
                    // its fields.
                    value.innerReadV1(in0, false);
                    this.heroLineups.put(key, value);
                }
            }
        }
    }
    
    @Override
    public void writeData(PacketWriter out0) throws IOException {
        // Each 16 corresponds to one shouldReadNext(16, ...) call on the reading side.
        out0.write(16);
        CommonUtils.packInt(out0, multipleHeroLineupType.ordinal());
        out0.write(16);
        CommonUtils.packInt(out0, heroLineups.size());

        // Records the key order once, so the hero and mercenary passes visit lineups in the order
        // the keys were written. With keys A and B, the output is A's heroes, B's heroes, A's
        // mercenary, then B's mercenary.
        Map<Map<HeroLineupType, HeroLineup>, List<HeroLineupType>> keySet = new HashMap<>();
        keySet.put(heroLineups, new ArrayList<HeroLineupType>());
        for (HeroLineupType fullValueKey : heroLineups.keySet()) {
                    CommonUtils.packInt(out0, fullValueKey.ordinal());
                    keySet.get(this.heroLineups).add(fullValueKey);
                }
        out0.beginNested();

        out0.write(16);
        for (HeroLineupType key : keySet.get(this.heroLineups)) {
            HeroLineup fullValuei0 = this.heroLineups.get(key);
            // Requires heroes and mercenaryType to be non-null on every lineup, since size() and
            // ordinal() are called on them directly.
            CommonUtils.packInt(out0, fullValuei0.heroes.size());
            for (UnitType fullValueheroes : fullValuei0.heroes) {
                        CommonUtils.packInt(out0, fullValueheroes.ordinal());
                    }
        }

        out0.write(16);
        for (HeroLineupType key : keySet.get(this.heroLineups)) {
            HeroLineup fullValuei0 = this.heroLineups.get(key);
            CommonUtils.packInt(out0, fullValuei0.mercenaryType.ordinal());
        }
        out0.endNested();
    }
    
    @Override
    public void writeDataV1(PacketWriter out0) throws IOException {
        // The 42 markers before the type and before the map are the ones innerReadV1 tests for.
        CommonUtils.packInt(out0, 42);
        CommonUtils.packInt(out0, multipleHeroLineupType.ordinal());
        CommonUtils.packInt(out0, 42);
        CommonUtils.packInt(out0, heroLineups.size());
        for (Map.Entry<HeroLineupType, HeroLineup> heroLineupsEntry : heroLineups.entrySet()) {
            CommonUtils.packInt(out0, heroLineupsEntry.getKey().ordinal());
            // Each lineup's V1 form follows its key directly, matching the per-entry read in
            // innerReadV1.
            heroLineupsEntry.getValue().writeDataV1(out0);
        }
    }

    @Override
    public String toString() {
        // Lists fields as name=value pairs; the map uses its own toString.
        String fields = "multipleHeroLineupType=" + multipleHeroLineupType;
        fields += ", heroLineups=" + heroLineups;
        return "MultipleHeroLineupUpdate [" + fields + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
 }

    // every element takes at least one byte, so a count cannot exceed what is left to read
    private static int checkSize(int size, PacketReader in0) throws IOException {
        // For example, a count of 10 with only 4 bytes left throws an IOException, as does any
        // negative count.
        if (size < 0 || size > in0.available()) {
            throw new IOException("Invalid element count " + size);
        }
        return size;
    }

}
