/*
 * Holds the result of one war battle: viewed and won flags, the opponent guild, a rating change, a
 * contribution, a battle ID, a win streak and a streak-bonus flag. A leading version byte routes
 * decoding to innerReadV1 (42 followed by three zero bytes) or to innerRead (43), and any other
 * value throws. In the tagged layout, the writer frames opponentInfo with beginNested and
 * endNested, and innerReadFieldOpponentInfo decodes it field by field inside a matching nested
 * scope. The V1 layout hands opponentInfo to BasicGuildInfo's own innerReadV1 and writeDataV1. The
 * five fields after the opponent are read only when the opponent step succeeds.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarBattleResult extends GruntMessage {

    private static final String FULL_NAME = "WarBattleResult1";

    //fields
    public Boolean unviewed = false;
    public Boolean won = false;
    /**
     * This field starts non-null because both writers call methods on it. Decoding replaces it
     * with a fresh instance.
     */
    public BasicGuildInfo opponentInfo = new BasicGuildInfo();
    public Integer mMRChange = 0;
    public Integer contribution = 0;
    /**
     * This is the only Long field, so both layouts pack and unpack it with the long helpers rather
     * than the int ones.
     */
    public Long battleID = 0L;
    public Integer consecutiveWins = 0;
    public Boolean receivedWinStreakBonus = false;

    public WarBattleResult() {
        super(FULL_NAME);
    }

    public WarBattleResult(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty payload yields a V1 result: not won, not unviewed, and every number at zero.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }

        int ver = reader.read();

        switch(ver) {
            case 42: {
                // All three bytes after 42 must be zero. If one is not, the constructor returns
                // without decoding and without setting the version.
                if((reader.read() == 0) && (reader.read() == 0)
                        && (reader.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    // skipMarker true makes the unviewed flag the first thing read after the
                    // version bytes.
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
     * Fields are read in the same order writeData writes them. result becomes true only when the
     * opponent step returns true and none of the five later fields hits STOP. Any STOP returns
     * false at once.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        boolean result = false;

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.unviewed = CommonUtils.unpackBoolean(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.won = CommonUtils.unpackBoolean(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        // If the opponent block returns false, mMRChange through receivedWinStreakBonus are not
        // read and innerRead returns false.
        if(this.innerReadFieldOpponentInfo(reader)) {
            if(reader.available() != 0) {
                ReadActionCodes action = shouldReadNext(16, reader);
                if(action == ReadActionCodes.READ) {
                    // As in every step here, a code other than READ or STOP leaves the field at
                    // its current value and moves on to the next field.
                    this.mMRChange = CommonUtils.unpackInt(reader);
                }
                else if(action == ReadActionCodes.STOP) {
                    return false;
                }
            }

            if(reader.available() != 0) {
                ReadActionCodes action = shouldReadNext(16, reader);
                if(action == ReadActionCodes.READ) {
                    this.contribution = CommonUtils.unpackInt(reader);
                }
                else if(action == ReadActionCodes.STOP) {
                    return false;
                }
            }

            if(reader.available() != 0) {
                ReadActionCodes action = shouldReadNext(16, reader);
                if(action == ReadActionCodes.READ) {
                    this.battleID = CommonUtils.unpackLong(reader);
                }
                else if(action == ReadActionCodes.STOP) {
                    return false;
                }
            }

            if(reader.available() != 0) {
                ReadActionCodes action = shouldReadNext(16, reader);
                if(action == ReadActionCodes.READ) {
                    this.consecutiveWins = CommonUtils.unpackInt(reader);
                }
                else if(action == ReadActionCodes.STOP) {
                    return false;
                }
            }

            if(reader.available() != 0) {
                ReadActionCodes action = shouldReadNext(16, reader);
                if(action == ReadActionCodes.READ) {
                    this.receivedWinStreakBonus = CommonUtils.unpackBoolean(reader);
                }
                else if(action == ReadActionCodes.STOP) {
                    return false;
                }
            }


            // This is reached even if the reader ran out partway through, because every step skips
            // silently when no bytes remain.
            result = true;
        }

        return result;
    }

    /**
     * Decodes the nested opponent block. On READ it opens a nested scope on the reader, replaces
     * opponentInfo with a fresh BasicGuildInfo, and reads iD, name, emblem and warBorder, each
     * behind its own 16 check. A STOP on any inner field returns false at once, and later inner
     * fields keep the fresh instance's defaults.
     */
    protected boolean innerReadFieldOpponentInfo(PacketReader reader)
            throws IOException {

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {

                // This pairs with the beginNested/endNested writeData places around
                // opponentInfo.writeData, so the inner fields are read within the same scope they
                // were written in.
                reader.beginNested();
                // The fresh instance keeps values from an earlier opponent out of any inner field
                // the block leaves out.
                this.opponentInfo = new BasicGuildInfo();

                if(reader.available() != 0) {
                    ReadActionCodes fieldAction = shouldReadNext(16, reader);
                    if(fieldAction == ReadActionCodes.READ) {
                        this.opponentInfo.iD = CommonUtils.unpackLong(reader);
                    }
                    else if(fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if(reader.available() != 0) {
                    ReadActionCodes fieldAction = shouldReadNext(16, reader);
                    if(fieldAction == ReadActionCodes.READ) {
                        this.opponentInfo.name = CommonUtils.unpackString(reader);
                    }
                    else if(fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if(reader.available() != 0) {
                    ReadActionCodes fieldAction = shouldReadNext(16, reader);
                    if(fieldAction == ReadActionCodes.READ) {
                        final int emblemOrdinal = CommonUtils.unpackInt(reader);
                        final GuildEmblemType[] emblemTypes = GuildEmblemType.valuesCached();
                        // An out-of-range emblem ordinal does not throw and falls back to
                        // LUCKY_ORCS_FOOT. An ordinal of -1, for example, gives LUCKY_ORCS_FOOT.
                        if(emblemOrdinal >= 0 && emblemOrdinal < emblemTypes.length) {
                            this.opponentInfo.emblem = emblemTypes[emblemOrdinal];
                        }
                        else {
                            this.opponentInfo.emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
                        }
                    }
                    else if(fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if(reader.available() != 0) {
                    ReadActionCodes fieldAction = shouldReadNext(16, reader);
                    if(fieldAction == ReadActionCodes.READ) {
                        this.opponentInfo.warBorder = CommonUtils.unpackInt(reader);
                    }
                    else if(fieldAction == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                // This closes the scope opened above, once all four inner steps have run.
                reader.endNested();
            }
            else if(action == ReadActionCodes.STOP) {
                // A STOP at the outer level returns false, so innerRead skips every field after
                // the opponent.
                return false;
            }
        }

        // The method also returns true when no bytes remain, or when the code is neither READ nor
        // STOP. In both cases opponentInfo stays as it was.
        return true;
    }

    /**
     * Reads the eight fields as a nested chain. Each field after the first requires remaining
     * bytes and a packed 42, and the first failed check ends decoding. A mismatched marker int is
     * consumed, and every later field keeps its current value.
     */
    public void innerReadV1(PacketReader reader, boolean skipMarker)
            throws IOException {
        if((skipMarker) || (((reader.available() != 0) && (CommonUtils
                .unpackInt(reader) == 42)))) {

            this.unviewed = CommonUtils.unpackBoolean(reader);

            if((reader.available() != 0) && (CommonUtils
                    .unpackInt(reader) == 42)) {

                this.won = CommonUtils.unpackBoolean(reader);

                if((reader.available() != 0) && (CommonUtils
                        .unpackInt(reader) == 42)) {


                    this.opponentInfo = new BasicGuildInfo();
                    // A fresh BasicGuildInfo decodes itself here with skipMarker false. This is
                    // unlike this class's own constructor, which passes true.
                    this.opponentInfo.innerReadV1(reader, false);

                    // The chain continues from wherever BasicGuildInfo's reader stopped. Its
                    // layout therefore has to match what writeDataV1 produces for it.
                    if((reader.available() != 0) && (CommonUtils
                            .unpackInt(reader) == 42)) {
                        this.mMRChange = CommonUtils.unpackInt(reader);

                        if((reader.available() != 0) && (CommonUtils
                                .unpackInt(reader) == 42)) {
                            this.contribution = CommonUtils.unpackInt(reader);

                            if((reader.available() != 0) && (CommonUtils
                                    .unpackInt(reader) == 42)) {

                                this.battleID = CommonUtils.unpackLong(reader);
                                if((reader.available() != 0) && (CommonUtils
                                        .unpackInt(reader) == 42)) {
                                    this.consecutiveWins = CommonUtils.unpackInt(reader);

                                    if((reader.available() != 0) && (CommonUtils
                                            .unpackInt(reader) == 42)) {
                                        this.receivedWinStreakBonus = CommonUtils.unpackBoolean(reader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        // Eight fields, each behind one 16 byte, in the order innerRead expects.
        writer.write(16);
        CommonUtils.packBoolean(writer, this.unviewed);

        writer.write(16);
        CommonUtils.packBoolean(writer, this.won);

        writer.write(16);
        // The opponent goes out through its tagged writeData inside a nested frame, which
        // innerReadFieldOpponentInfo later unwraps.
        writer.beginNested();
        this.opponentInfo.writeData(writer);
        writer.endNested();

        writer.write(16);
        CommonUtils.packInt(writer, this.mMRChange);

        writer.write(16);
        CommonUtils.packInt(writer, this.contribution);

        writer.write(16);
        CommonUtils.packLong(writer, this.battleID);

        writer.write(16);
        CommonUtils.packInt(writer, this.consecutiveWins);

        writer.write(16);
        CommonUtils.packBoolean(writer, this.receivedWinStreakBonus);

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.unviewed);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.won);

        CommonUtils.packInt(writer, 42);
        // A packed 42 precedes the opponent's own V1 output, just as innerReadV1 consumes a 42
        // before calling BasicGuildInfo's innerReadV1.
        this.opponentInfo.writeDataV1(writer);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.mMRChange);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.contribution);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.battleID);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.consecutiveWins);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.receivedWinStreakBonus);
    }

    @Override
    public String toString() {
        String unviewedPart = "unviewed=" + this.unviewed;
        String wonPart = ", won=" + this.won;
        // Concatenation calls opponentInfo's own toString, so the nested guild appears inline.
        String opponentInfoPart = ", opponentInfo=" + this.opponentInfo;
        String mMRChangePart = ", mMRChange=" + this.mMRChange;
        String contributionPart = ", contribution=" + this.contribution;
        String battleIDPart = ", battleID=" + this.battleID;
        String consecutiveWinsPart = ", consecutiveWins=" + this.consecutiveWins;
        String winStreakBonusPart = ", receivedWinStreakBonus=" + this.receivedWinStreakBonus;

        return "WarBattleResult [" + unviewedPart + wonPart + opponentInfoPart + mMRChangePart + contributionPart + battleIDPart + consecutiveWinsPart + winStreakBonusPart + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
