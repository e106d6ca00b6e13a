/*
 * Holds four fields describing a damage event: amountHealed, per-HeroTag subTypeDamage,
 * string-keyed legendaryData and damageTaken. It serialises them in two layouts. The reading
 * constructor dispatches on the first byte as the raid message does: an empty stream means V1 with
 * defaults, 42 plus three zero bytes goes to innerReadV1, 43 goes to innerRead, and anything else
 * throws. innerRead reads the fields in declaration order and hands the two maps to their own
 * helpers. Both writers emit the four fields in that same order, and both readers depend on it.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DamageInfo extends GruntMessage {
    private static final String FULL_NAME = "DamageInfo1";

    public DamageInfo() {
        super(FULL_NAME);
    }

    public DamageInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        int version;
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
            version = reader.read();
            if(version == 42) {
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(reader, true);
                    return;
                }
            } else {
                if(version != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                this.innerRead(reader);
            }
        }

    }

    /**
     * Returns false as soon as shouldReadNext says stop, and fields not yet reached keep their
     * defaults. An exhausted stream skips each remaining field but still returns true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // shouldReadNext yields 1 to read the field and 3 to stop reading
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                this.amountHealed = CommonUtils.unpackFloat(reader);
                break;
            case STOP:
                return false;
            }
        }

        // The map helpers run in write order. A false from either ends the read, so damageTaken is
        // not read.
        if(!this.innerReadFieldSubTypeDamage(reader)) {
            return false;
        } else if(!this.innerReadFieldLegendaryData(reader)) {
            return false;
        } else {
            if(reader.available() != 0) {
                switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.damageTaken = CommonUtils.unpackFloat(reader);
                    break;
                case STOP:
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Tagged map layout: a size, then all keys as HeroTag ordinals, then all values as floats.
     * Both lists are buffered and paired by index afterwards. The field is replaced by a new
     * EnumMap, so a size of 0 yields an empty map.
     */
    protected boolean innerReadFieldSubTypeDamage(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                ArrayList sizes = new ArrayList();
                this.subTypeDamage = new EnumMap(HeroTag.class);
                int size = CommonUtils.unpackSize(reader);
                sizes.add(Integer.valueOf(size));
                ArrayList keyLists = new ArrayList();
                keyLists.add(new ArrayList());

                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    HeroTag tag;
                    // An ordinal outside the enum's range becomes HeroTag.NONE instead of failing;
                    // for example, -1 or a value equal to the array length both give NONE. Several
                    // such keys collapse into one NONE entry, and the last value read wins.
                    if(ordinal >= 0 && ordinal < HeroTag.valuesCached().length) {
                        tag = HeroTag.valuesCached()[ordinal];
                    } else {
                        tag = HeroTag.NONE;
                    }

                    ((List)keyLists.get(0)).add(tag);
                }

                ArrayList valueLists = new ArrayList();
                valueLists.add(new ArrayList());

                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    Float value = CommonUtils.unpackFloat(reader);
                    ((List)valueLists.get(0)).add(value);
                }

                List keys = (List)keyLists.get(0);
                List values = (List)valueLists.get(0);

                // Keys and values were read in separate passes, so index i of each list belongs
                // together. put overwrites an earlier entry when a key repeats.
                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    this.subTypeDamage.put((HeroTag)keys.get(i), (Float)values.get(i));
                }
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the same keys-then-values layout as the tag map, with strings as keys and ints as
     * values, stored in a new HashMap that replaces the field.
     */
    protected boolean innerReadFieldLegendaryData(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                ArrayList sizes = new ArrayList();
                this.legendaryData = new HashMap(0);
                int size = CommonUtils.unpackSize(reader);
                sizes.add(Integer.valueOf(size));
                ArrayList keyLists = new ArrayList();
                keyLists.add(new ArrayList());

                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    String key = CommonUtils.unpackString(reader);
                    ((List)keyLists.get(0)).add(key);
                }

                ArrayList valueLists = new ArrayList();
                valueLists.add(new ArrayList());

                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    Integer value = CommonUtils.unpackInt(reader);
                    ((List)valueLists.get(0)).add(value);
                }

                List keys = (List)keyLists.get(0);
                List values = (List)valueLists.get(0);

                for(int i = 0; i < ((Integer)sizes.get(0)).intValue(); ++i) {
                    this.legendaryData.put((String)keys.get(i), (Integer)values.get(i));
                }
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * V1 interleaves each key with its value, unlike the tagged layout. Each field group after the
     * first is guarded by available() and an int marker of 42. A missing or different marker stops
     * reading and leaves that field and every later one at its current value. When headerRead is
     * false, the first marker is also read and checked here.
     */
    public void innerReadV1(PacketReader reader, boolean headerRead) throws IOException {
        if(headerRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.amountHealed = CommonUtils.unpackFloat(reader);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                // The V1 count is read with unpackInt, whereas the tagged layout uses unpackSize
                // for map sizes.
                int count = CommonUtils.unpackInt(reader);
                this.subTypeDamage = new HashMap();

                for(int i = 0; i < count; ++i) {
                    int ordinal = CommonUtils.unpackInt(reader);
                    HeroTag tag;
                    if(ordinal >= 0 && ordinal < HeroTag.valuesCached().length) {
                        tag = HeroTag.valuesCached()[ordinal];
                    } else {
                        tag = HeroTag.NONE;
                    }

                    Float damage = CommonUtils.unpackFloat(reader);
                    this.subTypeDamage.put(tag, damage);
                }

                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    count = CommonUtils.unpackInt(reader);
                    this.legendaryData = new HashMap();

                    for(int i = 0; i < count; ++i) {
                        String key = CommonUtils.unpackString(reader);
                        Integer value = CommonUtils.unpackInt(reader);
                        this.legendaryData.put(key, value);
                    }

                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.damageTaken = CommonUtils.unpackFloat(reader);
                    }
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each of the four fields is preceded by the byte 16, the value innerRead passes to
        // shouldReadNext.
        writer.write(16);
        CommonUtils.packFloat(writer, this.amountHealed);
        writer.write(16);
        CommonUtils.packInt(writer, this.subTypeDamage.size());
        // tagOrder records the keys in the order they were written, and the values are then
        // written in exactly that order, which keeps the reader's index pairing aligned. For
        // example, keys [A, B] are followed by the values for A and then B.
        HashMap tagOrder = new HashMap();
        tagOrder.put(this.subTypeDamage, new ArrayList());
        Iterator tagIterator = this.subTypeDamage.keySet().iterator();

        while(tagIterator.hasNext()) {
            HeroTag tag = (HeroTag)tagIterator.next();
            CommonUtils.packInt(writer, tag.ordinal());
            ((List)tagOrder.get(this.subTypeDamage)).add(tag);
        }

        tagIterator = ((List)tagOrder.get(this.subTypeDamage)).iterator();

        while(tagIterator.hasNext()) {
            HeroTag tag = (HeroTag)tagIterator.next();
            CommonUtils.packFloat(writer, this.subTypeDamage.get(tag).floatValue());
        }

        writer.write(16);
        CommonUtils.packInt(writer, this.legendaryData.size());
        // The string map uses the same two-pass scheme: keys first, then their int values in the
        // recorded key order.
        HashMap keyOrder = new HashMap();
        keyOrder.put(this.legendaryData, new ArrayList());
        Iterator keyIterator = this.legendaryData.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            CommonUtils.packString(writer, key);
            ((List)keyOrder.get(this.legendaryData)).add(key);
        }

        keyIterator = ((List)keyOrder.get(this.legendaryData)).iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            CommonUtils.packInt(writer, this.legendaryData.get(key).intValue());
        }

        writer.write(16);
        CommonUtils.packFloat(writer, this.damageTaken);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // V1 writes the 42 marker before each field group and writes key/value pairs interleaved,
        // matching the reading order of innerReadV1.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packFloat(writer, this.amountHealed);
        CommonUtils.packInt(writer, 42);
        // The map size is written with packInt, which innerReadV1 reads back with unpackInt.
        CommonUtils.packInt(writer, this.subTypeDamage.size());
        Iterator entryIterator = this.subTypeDamage.entrySet().iterator();

        while(entryIterator.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry)entryIterator.next();
            CommonUtils.packInt(writer, ((HeroTag)entry.getKey()).ordinal());
            CommonUtils.packFloat(writer, ((Float)entry.getValue()).floatValue());
        }

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.legendaryData.size());
        entryIterator = this.legendaryData.entrySet().iterator();

        while(entryIterator.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry)entryIterator.next();
            CommonUtils.packString(writer, (String)entry.getKey());
            CommonUtils.packInt(writer, ((Integer)entry.getValue()).intValue());
        }

        CommonUtils.packInt(writer, 42);
        CommonUtils.packFloat(writer, this.damageTaken);
    }

    @Override
    public String toString() {
        // Each map prints through its own toString, so entry order follows that map's iteration
        // order.
        String text = "";
        text = text + "amountHealed=" + this.amountHealed;
        text = text + ", subTypeDamage=" + this.subTypeDamage;
        text = text + ", legendaryData=" + this.legendaryData;
        text = text + ", damageTaken=" + this.damageTaken;
        return "DamageInfo [" + text + "]";
    }

    /**
     * Returns the same string as FULL_NAME, so the name is available without an instance.
     */
    public static String getFullName_Static() {
        return "DamageInfo1";
    }

    /**
     * These defaults remain whenever a read stops early or the stream is empty.
     */
    public Float amountHealed = Float.valueOf(0.0F);
    public Map<HeroTag, Float> subTypeDamage = new EnumMap<>(HeroTag.class);
    public Map<String, Integer> legendaryData = new HashMap<>(0);
    public Float damageTaken = Float.valueOf(0.0F);
}
