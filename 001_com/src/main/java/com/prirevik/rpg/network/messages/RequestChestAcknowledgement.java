/*
 * Carries a map from RandomSeedType to long seed values and converts it to and from the packet
 * stream in two layouts. The reading constructor looks at the first byte. No bytes means the
 * oldest protocol and leaves the map empty; 42 followed by three zero bytes selects the V1 layout
 * read by innerReadV1; 43 selects the tagged layout read through innerRead and
 * innerReadFieldSeeds. writeData produces the tagged layout with all keys before all values, while
 * writeDataV1 packs a 42 marker and then interleaved key and value pairs. Both readers replace the
 * seeds field with a fresh map instead of adding to the current one.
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

public class RequestChestAcknowledgement extends GruntMessage {

    private static final String FULL_NAME = "RequestChestAcknowledgement1";

    /**
     * The default constructor and the tagged reader install an EnumMap, so iteration follows
     * ordinal order. innerReadV1 installs a HashMap instead, and writeData then follows that map's
     * iteration order.
     */
    public Map<RandomSeedType, Long> seeds;

    /**
     * Starts with an empty map so either write method can run at once and write a count of zero.
     */
    public RequestChestAcknowledgement() {
        super(FULL_NAME);
        seeds = new EnumMap<>(RandomSeedType.class);
    }

    public RequestChestAcknowledgement(final PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        seeds = new EnumMap<>(RandomSeedType.class);

        // An empty body after the superclass constructor has read its part is taken as the oldest
        // protocol, and seeds stays empty.
        if (reader.available() == 0) {
            // if there are no bytes, we are very old version
            setVersion(ProtocolVersion.V1);
        } else {
            // A single raw byte picks the layout; any value other than 42 or 43 aborts with a
            // RuntimeException that names the byte.
            int versionOrMarker = reader.read();
            if (versionOrMarker == 42) {
                // The 42 must be followed by three zero bytes. The && chain stops consuming bytes
                // at the first nonzero one, and in that case neither the version nor the seeds are
                // set.
                boolean goodV1 = reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                if (goodV1) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the marker is already consumed, so it
                    // skips its own marker check.
                    innerReadV1(reader, true);
                }
            } else if (versionOrMarker == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrMarker + "'");
            }
        }
    }

    /** Call when full packet was written for this object */
    protected boolean innerRead(final PacketReader reader) throws IOException {
        // Seeds is the only field, so the result is its reader's result: false means
        // shouldReadNext returned STOP.
        return innerReadFieldSeeds(reader);
    }

    protected boolean innerReadFieldSeeds(final PacketReader reader) throws IOException {
        // The do/while(true) runs at most once; it exists only so break can skip the field when
        // the stream is exhausted, keeping the map the constructor set.
        do {
            if (reader.available() == 0) {
                break;
            }
            // Tag 16 matches the byte writeData writes before the field. READ decodes the map,
            // STOP returns false, and any other result leaves seeds untouched.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        List<Integer> sizes = new ArrayList<Integer>();
                        seeds = new EnumMap<RandomSeedType, Long>(RandomSeedType.class);

                        // This one count governs both the key list and the value list that follow.
                        sizes.add(CommonUtils.unpackSize(reader));

                        // TODO: does this work with nested enumerables?
                        List<List<RandomSeedType>> tempKeys = new ArrayList<List<RandomSeedType>>();
                        tempKeys.add(new ArrayList<RandomSeedType>());
                        {
                            int count = sizes.get(0);
                            for (int i = 0; i < count; i++) {
                                RandomSeedType element_inner;
                                // Ordinals outside the enum's range, such as -1, fall back to
                                // RandomSeedType.DEFAULT instead of throwing.
                                int _tempEnumVal = CommonUtils.unpackInt(reader);
                                if (_tempEnumVal < 0 || _tempEnumVal >= RandomSeedType.valuesCached().length) {
                                    element_inner = RandomSeedType.DEFAULT;
                                } else {
                                    element_inner = RandomSeedType.valuesCached()[_tempEnumVal];
                                }
                                tempKeys.get(0).add(element_inner);
                            }
                        }
                        List<List<Long>> tempValues = new ArrayList<List<Long>>();
                        tempValues.add(new ArrayList<Long>());
                        {
                            int count = sizes.get(0);
                            for (int i = 0; i < count; i++) {
                                // All keys come first in the stream, so a second pass reads the
                                // values in the same order.
                                Long element_inner = CommonUtils.unpackLong(reader);
                                tempValues.get(0).add(element_inner);
                            }
                        }
                        {
                            List<RandomSeedType> keysTemp = tempKeys.get(0);
                            List<Long > valuesTemp = tempValues.get(0);
                            int count = sizes.get(0);
                            for (int i = 0; i < count; i++) {
                                // Keys and values are paired by position. If several keys fell
                                // back to DEFAULT, later puts overwrite earlier ones, so the map
                                // can hold fewer entries than count. Example: ordinals -1 and -2
                                // with values 5 and 7 leave {DEFAULT=7}.
                                seeds.put(keysTemp.get(i), valuesTemp.get(i));
                            }
                        }
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        return true;
    }

    /** Call when full packet was written for this object outer version read from message */
    public void innerReadV1(final PacketReader reader, final boolean versionRead) throws IOException {
        do {
            // With versionRead false, a packed 42 must lead. If it is absent or the stream is
            // empty, nothing is read and seeds keeps its current map.
            if (!versionRead && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
                break;
            }
            int n1 = CommonUtils.unpackInt(reader);
            // The capacity hint clamps the count to between zero and the number of enum constants,
            // so a negative or huge count cannot oversize the map. A negative count also makes the
            // loop run zero times.
            seeds = new HashMap<RandomSeedType, Long>(Math.max(0, Math.min(n1, RandomSeedType.valuesCached().length)));
            // V1 interleaves each key with its value, unlike the tagged layout, which groups them.
            for (int i = 0; i < n1; i++) {
                RandomSeedType temp0;
                {
                    int _tempEnumVal = CommonUtils.unpackInt(reader);
                    if (_tempEnumVal < 0 || _tempEnumVal >= RandomSeedType.valuesCached().length) {
                        temp0 = RandomSeedType.DEFAULT;
                    } else {
                        temp0 = RandomSeedType.valuesCached()[_tempEnumVal];
                    }
                }
                Long temp1 = CommonUtils.unpackLong(reader);
                seeds.put(temp0, temp1);
            }
            break;
        } while (true);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag byte 16 is the value innerReadFieldSeeds passes to shouldReadNext when reading this
        // field back.
        writer.write(16);
        CommonUtils.packInt(writer, seeds.size());
        // all keys are written first, then the values in the same key order
        Map<Map<RandomSeedType, Long>, List<RandomSeedType>> tempKeys = new HashMap<Map<RandomSeedType, Long>, List<RandomSeedType>>();
        {
            tempKeys.put(seeds, new ArrayList<RandomSeedType>());
            for (RandomSeedType element : seeds.keySet()) {
                CommonUtils.packInt(writer, element.ordinal());
                tempKeys.get(seeds).add(element);
            }
        }
        {
            // Values are written by walking the recorded key list, so the nth value belongs to the
            // nth key written above.
            for (RandomSeedType element : tempKeys.get(seeds)) {
                CommonUtils.packLong(writer, seeds.get(element));
            }
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Must mirror innerReadV1: the marker, the count, then an ordinal and a value for each
        // entry.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, seeds.size());
        for (java.util.Map.Entry<RandomSeedType, Long> e : seeds.entrySet()) {
            CommonUtils.packInt(writer, e.getKey().ordinal());
            CommonUtils.packLong(writer, e.getValue());
        }
    }

    @Override
    public String toString() {
        String s =
            "seeds=" +
            seeds;
        return "RequestChestAcknowledgement [" + s + "]";
    }

    /**
     * Exposes the name given to the superclass, so callers can identify this message type without
     * an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
