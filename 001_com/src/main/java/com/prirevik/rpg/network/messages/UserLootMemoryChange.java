/*
 * Holds an item type and a starting and an ending memory value, and converts them to and from two
 * wire layouts. The reading constructor checks a leading version byte. A 42 followed by three zero
 * bytes goes to innerReadV1, 43 goes to innerRead, and any other value throws. writeData emits the
 * layout innerRead parses, where each field sits behind the byte 16. writeDataV1 emits the layout
 * innerReadV1 parses, where each field sits behind the packed int 42. Fields that the input does
 * not reach keep their initial values.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class UserLootMemoryChange extends GruntMessage {

    /**
     * Both constructors pass this name to the superclass, and getFullName_Static returns it
     * without needing an instance.
     */
    private static final String FULL_NAME = "UserLootMemoryChange1";

    //fields
    public ItemType itemType = ItemType.DEFAULT;
    public Float startingMemory = 0f;
    public Float endingMemory = 0f;

    public UserLootMemoryChange() {
        super(FULL_NAME);
    }

    public UserLootMemoryChange(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty payload still produces a message: it is marked V1 and every field keeps its
        // default.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }

        // One raw byte selects the layout, and only 42 and 43 are accepted.
        int ver = reader.read();

        switch(ver) {
            case 42: {
                // The three bytes are compared left to right, so reading stops at the first
                // non-zero byte. In that case the constructor returns without reading any field
                // and without setting the version.
                if((reader.read() == 0) && (reader.read() == 0)
                        && (reader.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true makes innerReadV1 read the item type at once, without first
                    // expecting a packed 42.
                    this.innerReadV1(reader, true);
                }

                return;
            }
            case 43: {
                this.innerRead(reader);
                return;
            }
            default: {
                throw new RuntimeException("Incompatable grunt version \'" + ver + "\'");
            }
        }
    }

    /**
     * Reads item type, starting memory and ending memory in that order. For each field that still
     * has bytes, shouldReadNext(16, reader) decides what happens. READ unpacks the value. STOP
     * returns false at once and leaves the later fields untouched. Any other code leaves that
     * field as it is and moves to the next one. The method returns true when it gets past all
     * three steps.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                final int itemTypeOrdinal = CommonUtils.unpackInt(reader);
                final ItemType[] itemTypes = ItemType.valuesCached();
                // An ordinal outside the enum range falls back to DEFAULT instead of throwing.
                // With three constants, for example, 5 or -1 both give DEFAULT.
                if(itemTypeOrdinal >= 0 && itemTypeOrdinal < itemTypes.length) {
                    this.itemType = itemTypes[itemTypeOrdinal];
                }
                else {
                    this.itemType = ItemType.DEFAULT;
                }
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.startingMemory = CommonUtils.unpackFloat(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.endingMemory = CommonUtils.unpackFloat(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each field after the first is read only if bytes remain and the next packed int equals 42.
     * The first mismatch or the end of input ends reading, and the remaining fields keep their
     * current values. A mismatched int has already been consumed. With skipMarker false, the first
     * field needs this check as well.
     */
    public void innerReadV1(PacketReader reader, boolean skipMarker)
            throws IOException {
        if((skipMarker) || (((reader.available() != 0) && (CommonUtils
                .unpackInt(reader) == 42)))) {
            final int itemTypeOrdinal = CommonUtils.unpackInt(reader);
            final ItemType[] itemTypes = ItemType.valuesCached();
            if(itemTypeOrdinal >= 0 && itemTypeOrdinal < itemTypes.length) {
                this.itemType = itemTypes[itemTypeOrdinal];
            }
            else {
                this.itemType = ItemType.DEFAULT;
            }

            if((reader.available() != 0) && (CommonUtils
                    .unpackInt(reader) == 42)) {

                this.startingMemory = CommonUtils.unpackFloat(reader);

                if((reader.available() != 0) && (CommonUtils
                        .unpackInt(reader) == 42)) {
                    this.endingMemory = CommonUtils.unpackFloat(reader);
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Fields go out in the same order innerRead reads them, each as the byte 16 followed by
        // the packed value.
        writer.write(16);
        // The enum ordinal is what gets stored, so reordering the ItemType constants changes how
        // existing encoded data decodes.
        CommonUtils.packInt(writer, this.itemType.ordinal());

        writer.write(16);
        CommonUtils.packFloat(writer, this.startingMemory);

        writer.write(16);
        CommonUtils.packFloat(writer, this.endingMemory);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Each packed 42 written here is the marker innerReadV1 checks before it reads the
        // matching field.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.itemType.ordinal());

        CommonUtils.packInt(writer, 42);
        CommonUtils.packFloat(writer, this.startingMemory);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packFloat(writer, this.endingMemory);

    }

    @Override
    public String toString() {
        String itemTypePart = "itemType=" + this.itemType;
        String startingMemoryPart = ", startingMemory=" + this.startingMemory;
        String endingMemoryPart = ", endingMemory=" + this.endingMemory;

        return "UserLootMemoryChange [" + itemTypePart + startingMemoryPart + endingMemoryPart + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
