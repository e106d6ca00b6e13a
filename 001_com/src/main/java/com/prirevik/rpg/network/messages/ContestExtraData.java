/*
 * Holds two integer-to-integer maps and converts them to and from the same two wire layouts its
 * outer message uses. The reader constructor checks a leading version byte and runs innerReadV1 or
 * innerRead. innerRead chains the two per-map readers, so the second runs only when the first
 * returns true. writeData sends each map as a size, then all keys, then all values, while
 * writeDataV1 sends a size followed by interleaved key-value pairs. Readers and writers share
 * field order and must be changed together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ContestExtraData extends GruntMessage {

    private static final String FULL_NAME = "ContestExtraData1";

    /**
     * Each read path that decodes a map replaces it with a new one rather than adding to it, so
     * decoded entries never mix with earlier ones.
     */
    public Map<Integer, Integer> taskCompletionCount = new HashMap<>(0);
    public Map<Integer, Integer> taskPartialCount = new HashMap<>(0);

    public ContestExtraData() {
        super(FULL_NAME);
    }

    /**
     * Same version dispatch as the ContestData reader constructor. No bytes leaves both maps empty
     * under V1; 42 plus three zero bytes reads V1; 43 reads the current layout; other values
     * throw.
     */
    public ContestExtraData(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if(reader.available() != 0) {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            int version = reader.read();
            if(version == 42) {
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(reader, true);
                }
            } else {
                if(version != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }
                this.innerRead(reader);
            }

        } else {
            this.setVersion(ProtocolVersion.V1);
        }
    }

    /**
     * Because && short-circuits, the partial map is not read when the completion map hits STOP,
     * and the result is then false.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return this.innerReadFieldTaskCompletionCount(reader) && this.innerReadFieldTaskPartialCount(reader);
    }

    /**
     * Decodes one map: a size from unpackSize, that many keys, then that many values, paired by
     * index. For size 3 with keys 7,8,9 and values 2,0,5, the map becomes {7=2, 8=0, 9=5}. It
     * returns false only on STOP; otherwise it returns true, even when nothing is left or the
     * field was not READ.
     */
    protected boolean innerReadFieldTaskCompletionCount(PacketReader reader) throws IOException {
        boolean result = false;
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                // keys and values arrive as two separate lists of equal size
                ArrayList sizes = new ArrayList();
                this.taskCompletionCount = new HashMap(0);
                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                ArrayList keyLists = new ArrayList();
                keyLists.add(new ArrayList<>());
                int keyCount = ((Integer)sizes.get(0)).intValue();

                for(int i = 0; i < keyCount; ++i) {
                    Integer key = CommonUtils.unpackInt(reader);
                    ((List<Integer>)keyLists.get(0)).add(key);
                }

                ArrayList valueLists = new ArrayList();
                valueLists.add(new ArrayList<>());
                int valueCount = ((Integer)sizes.get(0)).intValue();

                for(int i = 0; i < valueCount; ++i) {
                    Integer value = CommonUtils.unpackInt(reader);
                    ((List<Integer>)valueLists.get(0)).add(value);
                }

                List<Integer> keys = (List)keyLists.get(0);
                List<Integer> values = (List)valueLists.get(0);
                int entryCount = ((Integer)sizes.get(0)).intValue();

                // A key seen twice keeps its later value, so the map can end with fewer entries
                // than the size prefix.
                for(int i = 0; i < entryCount; ++i) {
                    this.taskCompletionCount.put(keys.get(i), values.get(i));
                }
                break;
            case STOP:
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Same layout and return rules as innerReadFieldTaskCompletionCount, applied to
     * taskPartialCount.
     */
    protected boolean innerReadFieldTaskPartialCount(PacketReader reader) throws IOException {
        boolean result = false;
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                ArrayList sizes = new ArrayList();
                this.taskPartialCount = new HashMap(0);
                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                ArrayList keyLists = new ArrayList();
                keyLists.add(new ArrayList<>());
                int keyCount = ((Integer)sizes.get(0)).intValue();

                for(int i = 0; i < keyCount; ++i) {
                    Integer key = CommonUtils.unpackInt(reader);
                    ((List<Integer>)keyLists.get(0)).add(key);
                }

                ArrayList valueLists = new ArrayList();
                valueLists.add(new ArrayList<>());
                int valueCount = ((Integer)sizes.get(0)).intValue();

                for(int i = 0; i < valueCount; ++i) {
                    Integer value = CommonUtils.unpackInt(reader);
                    ((List<Integer>)valueLists.get(0)).add(value);
                }

                List<Integer> keys = (List)keyLists.get(0);
                List<Integer> values = (List)valueLists.get(0);
                int entryCount = ((Integer)sizes.get(0)).intValue();

                for(int i = 0; i < entryCount; ++i) {
                    this.taskPartialCount.put(keys.get(i), values.get(i));
                }
                break;
            case STOP:
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Reads the V1 layout: a leading 42 marker (checked only when skipMarker is false), a count
     * from unpackInt, then that many interleaved key-value pairs. A second 42 marker introduces
     * the partial map in the same form. If that marker is missing or different, the partial map
     * keeps its current contents.
     */
    public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
        if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            int completionCount = CommonUtils.unpackInt(reader);
            // The capacity hint is capped by the bytes still available and floored at 0. A count
            // of 1000 with 12 bytes left gives 12; a count of -3 gives 0, and the loop below then
            // runs zero times.
            this.taskCompletionCount = new HashMap(Math.max(0, Math.min(completionCount, reader.available())));

            for(int i = 0; i < completionCount; ++i) {
                Integer key = CommonUtils.unpackInt(reader);
                Integer value = CommonUtils.unpackInt(reader);
                this.taskCompletionCount.put(key, value);
            }

            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                int partialCount = CommonUtils.unpackInt(reader);
                this.taskPartialCount = new HashMap(Math.max(0, Math.min(partialCount, reader.available())));

                for(int i = 0; i < partialCount; ++i) {
                    Integer key = CommonUtils.unpackInt(reader);
                    Integer value = CommonUtils.unpackInt(reader);
                    this.taskPartialCount.put(key, value);
                }
            }
        }
    }

    /**
     * Each map goes out as the value 16, its size, all keys, then all values, the layout the
     * innerReadField methods expect.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packInt(writer, this.taskCompletionCount.size());
        // all keys are written first, then the values in the same key order
        HashMap completionKeyOrder = new HashMap();
        // The list stored under the map itself records keys in iteration order, so the value loop
        // follows exactly that order. If {1=5, 2=7} iterates as 1,2, the output after the 16 is 2,
        // 1, 2, 5, 7.
        completionKeyOrder.put(this.taskCompletionCount, new ArrayList());

        for(Integer key : this.taskCompletionCount.keySet()) {
            CommonUtils.packInt(writer, key.intValue());
            ((List<Integer>)completionKeyOrder.get(this.taskCompletionCount)).add(key);
        }

        for(Integer key : (List<Integer>)completionKeyOrder.get(this.taskCompletionCount)) {
            CommonUtils.packInt(writer, this.taskCompletionCount.get(key).intValue());
        }

        // The partial map follows with the same 16, size, keys, values sequence.
        writer.write(16);
        CommonUtils.packInt(writer, this.taskPartialCount.size());
        HashMap partialKeyOrder = new HashMap();
        partialKeyOrder.put(this.taskPartialCount, new ArrayList());

        for(Integer key : this.taskPartialCount.keySet()) {
            CommonUtils.packInt(writer, key.intValue());
            ((List<Integer>)partialKeyOrder.get(this.taskPartialCount)).add(key);
        }

        for(Integer key : (List<Integer>)partialKeyOrder.get(this.taskPartialCount)) {
            CommonUtils.packInt(writer, this.taskPartialCount.get(key).intValue());
        }

    }

    /**
     * Writes a 42 marker, the size, then each entry: the loop body writes the key and the update
     * clause writes the value. So {1=5} comes out as 42, 1, 1, 5.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.taskCompletionCount.size());

        Integer number;
        for(Iterator iterator = this.taskCompletionCount.entrySet().iterator(); iterator.hasNext(); CommonUtils.packInt(writer, number.intValue())) {
            Entry entry = (Entry)iterator.next();
            number = (Integer)entry.getKey();
            CommonUtils.packInt(writer, number.intValue());
            number = (Integer)entry.getValue();
        }

        // This second marker is what innerReadV1 checks before reading the partial map.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.taskPartialCount.size());

        Integer partialNumber;
        for(Iterator partialIterator = this.taskPartialCount.entrySet().iterator(); partialIterator.hasNext(); CommonUtils.packInt(writer, partialNumber.intValue())) {
            Entry partialEntry = (Entry)partialIterator.next();
            partialNumber = (Integer)partialEntry.getKey();
            CommonUtils.packInt(writer, partialNumber.intValue());
            partialNumber = (Integer)partialEntry.getValue();
        }

    }

    /**
     * Produces, for example, ContestExtraData [taskCompletionCount={1=5}, taskPartialCount={}].
     */
    @Override
    public String toString() {
        String text = "taskCompletionCount=" + this.taskCompletionCount;
        text = text + ", taskPartialCount=" + this.taskPartialCount;
        return "ContestExtraData [" + text + "]";
    }

    /**
     * Returns the same literal as FULL_NAME, so the two must stay equal.
     */
    public static String getFullName_Static() {
        return "ContestExtraData1";
    }
}
