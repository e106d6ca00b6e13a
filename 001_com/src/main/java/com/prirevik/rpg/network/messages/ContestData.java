/*
 * Holds a points value, a rank and a player total plus a nested ContestExtraData, and converts
 * them to and from two wire layouts. The reader constructor checks a leading version byte and
 * dispatches to innerReadV1 or to innerRead. innerRead reads the scalar fields in a fixed order
 * and hands the nested part to innerReadFieldExtraData. writeData and writeDataV1 emit the same
 * fields in the order the matching readers consume them, so a change to field order must be made
 * on both sides. Every field starts with a default, so a stream that ends early still leaves
 * usable values.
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
import java.util.List;
import java.util.Map;

public class ContestData extends GruntMessage {

    /**
     * Name passed to the GruntMessage base; getFullName_Static returns the same literal, so both
     * must change together.
     */
    private static final String FULL_NAME = "ContestData1";

    /**
     * These defaults stand whenever a stream ends before a field or the field is not read, so an
     * empty stream gives points 0, rank 0, totalPlayers 0 and an empty extraData.
     */
    public Long points = 0L;
    public Integer rank = 0;
    public Integer totalPlayers = 0;
    public ContestExtraData extraData = new ContestExtraData();

    public ContestData() {
        super(FULL_NAME);
    }

    /**
     * Decodes from reader. With no bytes left, the message is marked V1 and keeps its defaults. A
     * first byte of 42 runs the V1 reader only if three zero bytes follow; if any of them is
     * nonzero, no field is read. A first byte of 43 goes to innerRead, and any other value throws
     * RuntimeException naming it.
     */
    public ContestData(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if(reader.available() != 0) {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            int version = reader.read();
            if(version == 42) {
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // true tells innerReadV1 that the marker for the first field was already
                    // consumed here.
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
     * Reads points, rank and totalPlayers in that order, each guarded by available() and
     * shouldReadNext(16, ...). A STOP returns false at once and leaves later fields at their
     * current values. Any result other than READ or STOP skips that assignment and moves to the
     * next field. Once all three are passed, it returns whatever innerReadFieldExtraData reports.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        boolean result = false;
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                // points is unpacked as a long, while rank and totalPlayers use unpackInt;
                // writeData packs them with the matching calls.
                this.points = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return result;
            }
        }

        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                this.rank = CommonUtils.unpackInt(reader);
                break;
            case STOP:
                return result;
            }
        }

        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                this.totalPlayers = CommonUtils.unpackInt(reader);
                break;
            case STOP:
                return result;
            }
        }

        if(this.innerReadFieldExtraData(reader)) {
            result = true;
            return result;
        } else {
            return result;
        }
    }

    /**
     * Reads the nested extraData between beginNested and endNested, decoding its two maps in the
     * same layout as ContestExtraData.innerRead. It returns false only when a STOP is seen, at the
     * outer level or for either map. Otherwise it returns true, including when no bytes remain.
     */
    protected boolean innerReadFieldExtraData(PacketReader reader) throws IOException {
        boolean result = false;
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
                reader.beginNested();
                // A fresh object gives both maps a clean empty start before decoding.
                this.extraData = new ContestExtraData();
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        // keys and values arrive as two separate lists of equal size
                        ArrayList completionSizes = new ArrayList();
                        this.extraData.taskCompletionCount = new HashMap(0);
                        // One size prefix serves both the key list and the value list: with size
                        // 2, keys 5,8 and values 1,3, the map becomes {5=1, 8=3}.
                        completionSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        ArrayList completionKeyLists = new ArrayList();
                        completionKeyLists.add(new ArrayList<>());
                        int keyCount = ((Integer)completionSizes.get(0)).intValue();

                        for(int i = 0; i < keyCount; ++i) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List<Integer>)completionKeyLists.get(0)).add(key);
                        }

                        ArrayList completionValueLists = new ArrayList();
                        completionValueLists.add(new ArrayList<>());
                        int valueCount = ((Integer)completionSizes.get(0)).intValue();

                        for(int i = 0; i < valueCount; ++i) {
                            Integer value = CommonUtils.unpackInt(reader);
                            ((List<Integer>)completionValueLists.get(0)).add(value);
                        }

                        List<Integer> completionKeys = (List)completionKeyLists.get(0);
                        List<Integer> completionValues = (List)completionValueLists.get(0);
                        int entryCount = ((Integer)completionSizes.get(0)).intValue();

                        // Pairs are matched by position, and a repeated key keeps the later value,
                        // so keys 4,4 with values 1,9 give {4=9}.
                        for(int i = 0; i < entryCount; ++i) {
                            this.extraData.taskCompletionCount.put(completionKeys.get(i), completionValues.get(i));
                        }
                        break;
                    case STOP:
                        return result;
                    }
                }

                // The partial-count map follows the completion map with the same size, keys,
                // values layout and the same STOP handling.
                if(reader.available() != 0) {
                    switch(this.shouldReadNext(16, reader)) {
                    case READ:
                        ArrayList partialSizes = new ArrayList();
                        this.extraData.taskPartialCount = new HashMap(0);
                        partialSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                        ArrayList partialKeyLists = new ArrayList();
                        partialKeyLists.add(new ArrayList<>());
                        int keyCount = ((Integer)partialSizes.get(0)).intValue();

                        for(int i = 0; i < keyCount; ++i) {
                            Integer key = CommonUtils.unpackInt(reader);
                            ((List<Integer>)partialKeyLists.get(0)).add(key);
                        }

                        ArrayList partialValueLists = new ArrayList();
                        partialValueLists.add(new ArrayList<>());
                        int valueCount = ((Integer)partialSizes.get(0)).intValue();

                        for(int i = 0; i < valueCount; ++i) {
                            Integer value = CommonUtils.unpackInt(reader);
                            ((List<Integer>)partialValueLists.get(0)).add(value);
                        }

                        List<Integer> partialKeys = (List)partialKeyLists.get(0);
                        List<Integer> partialValues = (List)partialValueLists.get(0);
                        int entryCount = ((Integer)partialSizes.get(0)).intValue();

                        for(int i = 0; i < entryCount; ++i) {
                            this.extraData.taskPartialCount.put(partialKeys.get(i), partialValues.get(i));
                        }
                        break;
                    case STOP:
                        return result;
                    }
                }

                // Closing the nested scope returns the reader to the outer message after both
                // maps.
                reader.endNested();
                break;
            case STOP:
                return result;
            }
        }

        // Reaching here means no STOP was seen, including when nothing was left to read.
        result = true;
        return result;
    }

    /**
     * Reads the V1 layout, where each field is preceded by a packed int 42; if skipMarker is
     * false, the first marker is read and checked here. Reading stops at the first marker that is
     * absent or not 42. That marker is consumed either way, and the remaining fields keep their
     * current values.
     */
    public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
        if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.points = CommonUtils.unpackLong(reader);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.rank = CommonUtils.unpackInt(reader);
                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.totalPlayers = CommonUtils.unpackInt(reader);
                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.extraData = new ContestExtraData();
                        // false makes the nested reader check its own leading 42, which matches
                        // the second marker that writeDataV1 emits through extraData.writeDataV1.
                        this.extraData.innerReadV1(reader, false);
                    }
                }
            }
        }
    }

    /**
     * Writes the value 16 before each of the four fields and wraps extraData in a nested section,
     * which innerReadFieldExtraData reads between beginNested and endNested. The order points,
     * rank, totalPlayers, extraData must match innerRead.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packLong(writer, this.points);
        writer.write(16);
        CommonUtils.packInt(writer, this.rank);
        writer.write(16);
        CommonUtils.packInt(writer, this.totalPlayers);
        writer.write(16);
        writer.beginNested();
        this.extraData.writeData(writer);
        writer.endNested();
    }

    /**
     * Writes a packed 42 before every field, the layout innerReadV1 expects; extraData then adds
     * its own leading 42 and its two maps.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.points);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.rank);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.totalPlayers);
        CommonUtils.packInt(writer, 42);
        this.extraData.writeDataV1(writer);
    }

    /**
     * Produces, for example, ContestData [points=10, rank=2, totalPlayers=50,
     * extraData=ContestExtraData [...]].
     */
    @Override
    public String toString() {
        String text = "points=" + this.points;
        text = text + ", rank=" + this.rank;
        text = text + ", totalPlayers=" + this.totalPlayers;
        text = text + ", extraData=" + this.extraData;
        return "ContestData [" + text + "]";
    }

    /**
     * Static form of FULL_NAME, callable without an instance.
     */
    public static String getFullName_Static() {
        return "ContestData1";
    }
}
