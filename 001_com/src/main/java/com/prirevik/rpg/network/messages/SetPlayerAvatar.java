/*
 * Carries one Avatar value as a message that can be encoded in two layouts. The PacketReader
 * constructor looks at the first byte: 42 followed by three zero bytes selects the V1 layout read
 * by innerReadV1, 43 selects the tagged layout read by innerRead, and any other byte throws. An
 * empty stream marks the message V1 and keeps a default Avatar. writeData and writeDataV1 produce
 * the matching layouts, and each hands the Avatar's own fields to the Avatar's writeData or
 * writeDataV1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class SetPlayerAvatar extends GruntMessage {

    public SetPlayerAvatar() {
        super(FULL_NAME);

        this.avatar = new Avatar();
    }

    /**
     * The avatar is set to a default before decoding, so a stream that ends early or stops still
     * leaves a non-null avatar.
     */
    public SetPlayerAvatar(PacketReader rs) throws IOException {
        super(FULL_NAME, rs);

        this.avatar = new Avatar();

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
                    // If any of the three bytes after 42 is nonzero, the reads stop at that byte,
                    // no field is read and the version is not set.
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
        if (!innerReadFieldAvatar(rs)) {
            return false;
        }

        return true;
    }

    /**
     * Reads the nested Avatar block. shouldReadNext(16) decides READ, STOP or skip, first for the
     * block and then for the unit and skin entries inside it, in that order. A STOP returns false
     * so innerRead stops, and an exhausted stream leaves the current avatar unchanged.
     */
    protected boolean innerReadFieldAvatar(PacketReader rs) throws IOException {
        if (rs.available() == 0) {
            return true;
        }

        switch (shouldReadNext(16, rs)) {
            case READ:
                rs.beginNested();

                avatar = new Avatar();

                if (rs.available() != 0) {
                    switch (shouldReadNext(16, rs)) {
                        case READ:
                            int ordinal = CommonUtils.unpackInt(rs);
                            // Ordinals outside 0 to length minus one of the cached UnitType values
                            // fall back to UnitType.DEFAULT, so -1 gives DEFAULT instead of an
                            // index error.
                            avatar.unit = (ordinal >= 0 && ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                            break;

                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }

                if (rs.available() != 0) {
                    switch (shouldReadNext(16, rs)) {
                        case READ:
                            int ordinal = CommonUtils.unpackInt(rs);
                            avatar.skin = (ordinal >= 0 && ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;

                            break;

                        case STOP:
                            return false;
                        default:
                            break;
                    }
                }

                rs.endNested();
                break;

            case STOP:
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * isInline true means the caller has already consumed the 42 marker, as the constructor has.
     * With false, this method reads and checks the marker itself, and a missing or different
     * marker returns with avatar unchanged. The Avatar's own innerReadV1 is then called with
     * false.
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

        this.avatar = new Avatar();
        this.avatar.innerReadV1(rs, false);
    }

    @Override
    public void writeData(PacketWriter ps) throws IOException {
        // Writes the value 16 that innerReadFieldAvatar passes to shouldReadNext, then wraps the
        // Avatar's fields in a nested block so the reader's beginNested and endNested line up.
        ps.write(16);
        ps.beginNested();

        avatar.writeData(ps);

        ps.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter ps) throws IOException {
        // This 42 is the marker that innerReadV1 checks when isInline is false.
        CommonUtils.packInt(ps, 42);
        this.avatar.writeDataV1(ps);
    }

    @Override
    public String toString() {
        return "SetPlayerAvatar [" + "avatar=" + avatar + "]";
    }

    /**
     * FULL_NAME is passed to both superclass constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "SetPlayerAvatar1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    // Fields

    public Avatar avatar;

}
