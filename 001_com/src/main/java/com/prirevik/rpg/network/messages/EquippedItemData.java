/*
 * Carries an item's type, stars, total points and enchant material points, decoded from either of
 * two wire formats chosen by the reading constructor's first byte. innerRead reads up to four
 * fields in order, each gated by shouldReadNext with tag 16, and gives up at the first STOP.
 * innerReadV1 reads the type, then each later field only if an int 42 marker comes before it, and
 * returns at the first missing marker. writeData and writeDataV1 emit the same four fields in the
 * same order with the matching 16 or 42 prefix. Changing the field order in any of these four
 * methods requires the same change in the other three.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class EquippedItemData extends GruntMessage {

    private static final String FULL_NAME = "EquippedItemData1";
    /**
     * Sent as its ordinal, so reordering the ItemType constants changes what numbers already on
     * the wire decode to.
     */
    public ItemType type = ItemType.DEFAULT;
    public Integer stars = 0;
    public Integer totalPoints = 0;
    public Integer enchantMaterialPoints = 0;

    public EquippedItemData() {
        super(FULL_NAME);
    }
    
    public EquippedItemData(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // Check if this reader is from an old version
        boolean readerIsOld = false;
        int readerID = 0;
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            readerID = reader.read();
            if (readerID == 42) {
                // If 42 is not followed by three zero bytes, neither reader runs and every field
                // keeps its default.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    readerIsOld = true;
                    setVersion(ProtocolVersion.V1);
                }
            } else if (readerID != 43) {
                throw new RuntimeException("Incompatable grunt version '" + readerID + "'");
            }
        }

        if (readerID == 43) {
            innerRead(reader);
        } else if (readerIsOld) {
            innerReadV1(reader, true);
        }
    }

    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int enumOrdinal = CommonUtils.unpackInt(reader);
                    // An ordinal outside the cached values array, such as -1 or one equal to its
                    // length, falls back to DEFAULT instead of throwing.
                    if (enumOrdinal >= 0 && enumOrdinal < ItemType.valuesCached().length) {
                        this.type = ItemType.valuesCached()[enumOrdinal];
                    } else {
                        this.type = ItemType.DEFAULT;
                    }

                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Each field is checked against available() first, so a stream that ends early leaves the
        // remaining fields at their current values and the method still returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.stars = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.totalPoints = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean topLevel) throws IOException {
        // When topLevel is true the constructor has already consumed the marker, so the type is
        // read directly; otherwise a leading int must equal 42 or nothing is read.
        if (topLevel || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            int enumOrdinal = CommonUtils.unpackInt(reader);
            if (enumOrdinal >= 0 && enumOrdinal < ItemType.valuesCached().length) {
                this.type = ItemType.valuesCached()[enumOrdinal];
            } else {
                this.type = ItemType.DEFAULT;
            }

            // Returning here leaves stars, totalPoints and enchantMaterialPoints as they were; a
            // stream holding only the type keeps stars at 0.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.stars = CommonUtils.unpackInt(reader);
            } else {
                return;
            }
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.totalPoints = CommonUtils.unpackInt(reader);
            } else {
                return;
            }
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.enchantMaterialPoints = CommonUtils.unpackInt(reader);
            } else {
                return;
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        // innerRead maps this ordinal back through valuesCached.
        CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.stars);
        writer.write(16);
        CommonUtils.packInt(writer, this.totalPoints);
        writer.write(16);
        CommonUtils.packInt(writer, this.enchantMaterialPoints);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Every field gets its own 42 prefix because innerReadV1 reads and checks a marker before
        // each field after the first.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.type.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.stars);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.totalPoints);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.enchantMaterialPoints);
    }

    @Override
    public String toString() {
        String str = "";
        str += "type=" + type;
        str += ", stars=" + stars;
        str += ", totalPoints=" + totalPoints;
        str += ", enchantMaterialPoints=" + enchantMaterialPoints;
        return "EquippedItemData [" + str + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
