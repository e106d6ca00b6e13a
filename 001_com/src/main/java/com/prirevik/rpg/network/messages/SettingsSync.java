/*
 * Synchronises a map from setting names to integer values. The constructor picks the V1 or tagged
 * decoder from the first byte, as the package's other messages do, and each decoder rebuilds
 * settings from scratch. The tagged layout stores the count, then every key, then every value in
 * key order. The V1 layout stores the count and then alternating key and value pairs. Both writers
 * walk the map's own iteration order, so entry order on the wire follows the HashMap and is not
 * sorted.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsSync extends GruntMessage {

    public SettingsSync() {
        super(FULL_NAME);

        this.settings = new HashMap<String, Integer>(0);
    }

    public SettingsSync(PacketReader rs) throws IOException {
        super(FULL_NAME, rs);

        this.settings = new HashMap<String, Integer>(0);

        if (rs.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionHeader = rs.read();
            switch (versionHeader) {
                case 42:
                    // a V1 message starts with 42 followed by three zero bytes
                    if (rs.read() == 0 && rs.read() == 0 && rs.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        innerReadV1(rs, true);
                    }
                    break;

                default:
                    if (versionHeader == 43) {
                        innerRead(rs);
                    } else {
                        throw new RuntimeException("Incompatable grunt version '" + versionHeader + "'");
                    }

                    break;

            }
        }
    }

    protected boolean innerRead(PacketReader rs) throws IOException {
        if (!innerReadFieldSettings(rs)) {
            return false;
        }

        return true;
    }

    /**
     * Keys and values are buffered in two lists and paired by index afterwards, so the values loop
     * runs the same number of times as the keys loop. For example, count 2 with keys "vol", "lang"
     * and values 5, 1 gives {vol=5, lang=1}. A repeated key keeps the value of its last occurrence
     * because put overwrites.
     */
    protected boolean innerReadFieldSettings(PacketReader rs) throws IOException {

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ: {
                    // keySize, keyItems and itemItems each hold exactly one element, at index 0,
                    // serving as holders for the count and the two buffers.
                    List<Integer> keySize = new ArrayList<Integer>();
                    // settings is replaced only after shouldReadNext answers READ, so STOP or a
                    // skip keeps the empty map the constructor built.
                    this.settings = new HashMap<String, Integer>(0);
                    keySize.add(CommonUtils.unpackSize(rs));
                    // all keys come first, then all values in the same order
                    List<List<String>> keyItems = new ArrayList<List<String>>();
                    keyItems.add(new ArrayList<String>());
                    for (int ndx = 0; ndx < keySize.get(0); ++ndx) {
                        keyItems.get(0).add(CommonUtils.unpackString(rs));

                    }
                    List<List<Integer>> itemItems = new ArrayList<List<Integer>>();
                    itemItems.add(new ArrayList<Integer>());
                    for (int ndx = 0; ndx < keySize.get(0); ++ndx) {
                        itemItems.get(0).add(CommonUtils.unpackInt(rs));

                    }
                    for (int ndx = 0; ndx < keySize.get(0); ++ndx) {
                        settings.put((keyItems.get(0).get(ndx)), (itemItems.get(0).get(ndx)));

                    }

                    break;
                }

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * The count read next can exceed the bytes left, so the initial HashMap capacity is clamped to
     * rs.available() and to at least zero. A count of 1000000 with 30 bytes left asks for capacity
     * 30, and a negative count gives 0 and reads nothing. Each iteration reads a key and then its
     * value, matching the pair order of writeDataV1.
     */
    public void innerReadV1(PacketReader rs, boolean isInline) throws IOException {
        int nextProtocolType;

        // a non-inline value is preceded by a 42 marker
        if (!isInline) {
            if (rs.available() == 0) {
                return;
            }

            nextProtocolType = CommonUtils.unpackInt(rs);
            if (nextProtocolType != 42) {
                return;
            }
        }
        int size = CommonUtils.unpackInt(rs);
        this.settings = new HashMap<String, Integer>(Math.max(0, Math.min(size, rs.available())));
        for (int map0 = 0; map0 < size; ++map0) {
            this.settings.put(CommonUtils.unpackString(rs), CommonUtils.unpackInt(rs));
        }
    }

    @Override
    public void writeData(PacketWriter ps) throws IOException {
        ps.write(16);

        CommonUtils.packInt(ps, this.settings.size());
        // write all keys, remembering their order, then the values in that order
        Map<Map<String, Integer>, List<String>> keyItems = new HashMap<>();
        // The list stored under the settings map records each key as it is written; only this one
        // entry is ever put into keyItems.
        keyItems.put(this.settings, new ArrayList<String>());
        for (String item : this.settings.keySet()) {
            CommonUtils.packString(ps, item);
            keyItems.get(this.settings).add(item);
        }

        // Values are fetched by looking each recorded key up again, so they come out in exactly
        // the order the keys were written.
        for (String key : keyItems.get(this.settings)) {
            CommonUtils.packInt(ps, this.settings.get(key));
        }
    }

    @Override
    public void writeDataV1(PacketWriter ps) throws IOException {
        CommonUtils.packInt(ps, 42);

        // Each entry is written as key then value, the interleaved order innerReadV1 reads back.
        CommonUtils.packInt(ps, this.settings.size());
        for (Map.Entry<String, Integer> entry: this.settings.entrySet()) {
            CommonUtils.packString(ps, entry.getKey());
            CommonUtils.packInt(ps, entry.getValue());
        }
    }

    @Override
    public String toString() {
        return "SettingsSync [" + "settings=" + settings + "]";
    }

    private static final String FULL_NAME = "SettingsSync1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    // Fields

    public Map<String, Integer> settings;

}
