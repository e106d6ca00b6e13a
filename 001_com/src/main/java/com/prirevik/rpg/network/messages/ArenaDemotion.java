/*
 * Holds an arena tier, a division number and an arena type, and sends both enums as their
 * ordinals. The reading constructor picks innerRead or innerReadV1 from the leading bytes. Both
 * read methods map an incoming index back through valuesCached and fall back to DEFAULT when the
 * index is out of range. Only ordinals go on the wire, so reordering or inserting constants in
 * ArenaTier or ArenaType changes what existing data decodes to.
 */
package com.prirevik.rpg.network.messages;

public class ArenaDemotion extends com.prirevik.grunt.translate.GruntMessage {
    private static final java.lang.String FULL_NAME = "ArenaDemotion1";

    /**
     * DEFAULT is also the fallback for any out-of-range tier index read from input.
     */
    public ArenaTier unclaimedArenaDemotionTier = ArenaTier.DEFAULT;
    /**
     * Sent as a plain packed int with no range check, unlike the two enum fields.
     */
    public java.lang.Integer unclaimedArenaDemotionDivision = 0;
    public ArenaType type = ArenaType.DEFAULT;
    public ArenaDemotion() {
        super(FULL_NAME);
    }

    public ArenaDemotion(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        super(FULL_NAME, packetReader);
        // Empty input gives V1, with tier and type DEFAULT and division 0.
        if (packetReader.available() == 0) {
            setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
        }
        else {
            // V1 data starts with 42 followed by three zero bytes; newer data starts with 43
            int first = packetReader.read();
            if (first == 42) {
                // A 42 followed by anything other than three zero bytes stops reading, so all
                // three fields keep their defaults.
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
                    innerReadV1(packetReader, true);
                }
            }
            else if (first == 43) {
                innerRead(packetReader);
            }
            else {
                throw new java.lang.RuntimeException("Incompatable grunt version '" + first + "'");
            }
        }
    }

    /**
     * Reads the fields in writeData's order, each gated by shouldReadNext on tag 16; STOP returns
     * false and leaves the later fields at their defaults.
     */
    protected boolean innerRead(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                {
                    int index = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
                    // Guards the array lookup: with, say, five tiers, an index of 5 or -1 gives
                    // DEFAULT instead of an ArrayIndexOutOfBoundsException, while 0 to 4 pick the
                    // matching constant.
                    this.unclaimedArenaDemotionTier = index < 0 || index >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[index];
                }
                break;
                case STOP :
                    return false;
            }
        }
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    // Any int is accepted here, negatives included.
                    this.unclaimedArenaDemotionDivision = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                {
                    int index = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
                    // Applies the same range fallback as the tier, using ArenaType's constants.
                    this.type = index < 0 || index >= ArenaType.valuesCached().length ? ArenaType.DEFAULT : ArenaType.valuesCached()[index];
                }
                break;
                case STOP :
                    return false;
            }
        }
        return true;
    }

    public void innerReadV1(final com.prirevik.grunt.translate.io.PacketReader packetReader, boolean force) throws java.io.IOException {
        // force is true when the constructor calls this, because it has already consumed the bytes
        // it takes as the first marker; otherwise a leading packed 42 is required.
        if (force || (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42)) {
            int index = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
            this.unclaimedArenaDemotionTier = index < 0 || index >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[index];
            if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                this.unclaimedArenaDemotionDivision = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
                if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                    // index is reused for the type. This step runs only after the marker before it
                    // matched 42, so a bad marker leaves type at DEFAULT.
                    index = com.prirevik.common.util.CommonUtils.unpackInt(packetReader);
                    this.type = index < 0 || index >= ArenaType.valuesCached().length ? ArenaType.DEFAULT : ArenaType.valuesCached()[index];
                }
            }
        }
    }

    @Override
    public void writeData(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        packetWriter.write(16);
        // Writes ordinals, which innerRead turns back into the same constants only while both
        // sides share the same enum order.
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.unclaimedArenaDemotionTier.ordinal());
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.unclaimedArenaDemotionDivision);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.type.ordinal());
    }

    @Override
    public void writeDataV1(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        // Matches innerReadV1, with a packed 42 before each of the three ints.
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.unclaimedArenaDemotionTier.ordinal());
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.unclaimedArenaDemotionDivision);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, this.type.ordinal());
    }

    @Override
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("unclaimedArenaDemotionTier=").append(this.unclaimedArenaDemotionTier);
        builder.append(", unclaimedArenaDemotionDivision=").append(this.unclaimedArenaDemotionDivision);
        builder.append(", type=").append(this.type);
        return "ArenaDemotion [" + builder.toString() + "]";
    }

    /**
     * Returns the same name both constructors pass to the superclass.
     */
    public static java.lang.String getFullName_Static() {
        return FULL_NAME;
    }

}
