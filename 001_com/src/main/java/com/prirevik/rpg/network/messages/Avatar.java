/*
 * Carries a unit type and a skin item type, both sent as enum ordinals, and converts them to and
 * from bytes in a tagged layout and a marker layout. The reading constructor chooses the layout
 * from the first byte and hands off to innerRead or innerReadV1. writeData and writeDataV1 emit
 * unit first and skin second, and both readers rely on that order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class Avatar extends GruntMessage {
    private static final String FULL_NAME = "Avatar1";
    public UnitType unit;
    public ItemType skin;

    {
        // Defaults keep both fields non-null, since the writers call ordinal() on them.
        unit = UnitType.DEFAULT;
        skin = ItemType.DEFAULT;
    }

    public Avatar() {
        super("Avatar1");
    }

    /**
     * Empty input gives V1 with defaults, a 42 not followed by three zero bytes reads nothing, and
     * any first byte other than 42 or 43 throws RuntimeException.
     */
    public Avatar(PacketReader in) throws IOException {
        super("Avatar1", in);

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
                    this.innerReadV1(in, true);
                }
            }
            else {
                switch(version) {
                    case 43: {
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
     * Reads unit then skin, each only while bytes remain. A STOP outcome returns false and leaves
     * skin unread. An outcome other than READ or STOP keeps that field's default.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        boolean result = true;
        // 0: read the field, 2: stop reading
        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ: {
                    int unitOrdinal = CommonUtils.unpackInt(in);
                    // An ordinal below zero or at least the number of UnitType constants decodes
                    // as DEFAULT rather than throwing.
                    UnitType unitType = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[unitOrdinal] : UnitType.DEFAULT;
                    this.unit = unitType;
                    break;
                }
                case STOP: {
                    result = false;
                    break;
                }
            }
        }

        // Skin is only considered when the unit step did not hit STOP.
        if(result) {
            if(in.available() != 0) {
                switch(this.shouldReadNext(16, in)) {
                    case READ: {
                        int skinOrdinal = CommonUtils.unpackInt(in);
                        ItemType itemType = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[skinOrdinal] : ItemType.DEFAULT;
                        this.skin = itemType;
                        break;
                    }
                    case STOP: {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The unit ordinal follows the header directly. The skin needs a remaining byte and a 42
     * marker, otherwise it keeps its current value.
     */
    public void innerReadV1(PacketReader in, boolean headerRead) throws IOException {
        if(!headerRead && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }

        int unitOrdinal = CommonUtils.unpackInt(in);
        UnitType unitType = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[unitOrdinal] : UnitType.DEFAULT;
        this.unit = unitType;
        if(in.available() == 0) {
            return;
        }

        int marker = CommonUtils.unpackInt(in);
        if(marker != 42) {
            return;
        }

        int skinOrdinal = CommonUtils.unpackInt(in);
        ItemType itemType = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[skinOrdinal] : ItemType.DEFAULT;
        this.skin = itemType;
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Tag byte 16 before each ordinal, matching the tag innerRead checks.
        out.write(16);
        CommonUtils.packInt(out, this.unit.ordinal());
        out.write(16);
        CommonUtils.packInt(out, this.skin.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // A 42 marker before each ordinal, in the order innerReadV1 reads them.
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.unit.ordinal());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.skin.ordinal());
    }

    @Override
    public String toString() {
        String text = "unit=" + this.unit;
        text += ", skin=" + this.skin;
        return "Avatar [" + text + "]";
    }

    public static String getFullName_Static() {
        return "Avatar1";
    }
}
