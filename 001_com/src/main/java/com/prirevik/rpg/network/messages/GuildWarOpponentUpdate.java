/*
 * Wraps a BasicGuildInfo (id, name, emblem, war border) and moves it across the wire in two
 * layouts chosen by the first byte: 43 for marker-16, or 42 plus three zero bytes for marker-42.
 * In the marker-16 layout the info sits inside a nested block whose own fields each carry marker
 * 16. In the marker-42 layout, BasicGuildInfo reads and writes its own fields.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class GuildWarOpponentUpdate extends GruntMessage {
    public GuildWarOpponentUpdate() {
        super(FULL_NAME);
    }

    /**
     * Decodes from the stream; an empty remainder keeps the default BasicGuildInfo and marks the
     * message V1, and an unknown first byte throws.
     */
    public GuildWarOpponentUpdate(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int version = in.read();
            if (version == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (version == 43) {
                this.innerRead(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    protected boolean innerRead(PacketReader in) throws IOException {
        return innerReadFieldInfo(in);
    }

    /**
     * A STOP on the outer marker returns false and leaves info as it was. A READ replaces info
     * with a new BasicGuildInfo before its four fields are read, so fields absent from the stream
     * keep the new object's defaults. A STOP on any inner field returns false at once.
     */
    protected boolean innerReadFieldInfo(PacketReader in) throws IOException {
        // every field is preceded by the marker 16
        if (in.available() != 0) {
            final ReadActionCodes action = shouldReadNext(16, in);
            if (action == ReadActionCodes.READ) {
                in.beginNested();
                this.info = new BasicGuildInfo();
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ)
                        this.info.iD = CommonUtils.unpackLong(in);
                    else if (fieldAction == ReadActionCodes.STOP)
                        return false;
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ)
                        this.info.name = CommonUtils.unpackString(in);
                    else if (fieldAction == ReadActionCodes.STOP)
                        return false;
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ) {
                        // The emblem travels as an ordinal; one outside 0 to length-1, such as 7
                        // when there are five emblem types or -1, becomes LUCKY_ORCS_FOOT instead
                        // of throwing.
                        final int valueOrdinal = CommonUtils.unpackInt(in);
                        this.info.emblem = valueOrdinal >= 0 && valueOrdinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[valueOrdinal]
                                : GuildEmblemType.LUCKY_ORCS_FOOT;
                    } else if (fieldAction == ReadActionCodes.STOP)
                        return false;
                }
                if (in.available() != 0) {
                    final ReadActionCodes fieldAction = shouldReadNext(16, in);
                    if (fieldAction == ReadActionCodes.READ)
                        this.info.warBorder = CommonUtils.unpackInt(in);
                    else if (fieldAction == ReadActionCodes.STOP)
                        return false;
                }
                in.endNested();
            } else if (action == ReadActionCodes.STOP)
                return false;
        }
        return true;
    }

    public void innerReadV1(PacketReader in, boolean mustRead) throws IOException {
        // in the old format every field is preceded by the marker 42
        if (mustRead || in.available() != 0) {
            if (!mustRead && CommonUtils.unpackInt(in) != 42)
                return;

            // info is replaced and then filled by BasicGuildInfo's own V1 reader, called with
            // mustRead false.
            this.info = new BasicGuildInfo();
            this.info.innerReadV1(in, false);
        } else {
            return;
        }
    }

    /**
     * Marker 16, then info's own writeData output between beginNested and endNested, which
     * innerReadFieldInfo unwraps; info must not be null here.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        out.beginNested();
        this.info.writeData(out);
        out.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        this.info.writeDataV1(out);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("info=");
        builder.append(this.info);
        return "GuildWarOpponentUpdate [" + builder.toString() + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Starts as an empty BasicGuildInfo; both readers replace the object rather than updating it.
     */
    public BasicGuildInfo info = new BasicGuildInfo();

    private static final String FULL_NAME = "GuildWarOpponentUpdate1";
}
