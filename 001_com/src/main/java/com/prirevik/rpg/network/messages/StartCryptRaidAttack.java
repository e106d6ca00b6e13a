/*
 * Asks to start an attack, carrying a rank, a stage and the HeroLineup that attacks. The
 * constructor selects the V1 or tagged decoder from the first byte, as the other messages in this
 * package do. Both layouts hold the fields in the order rankToAttack, attackingHeroes,
 * stageToAttack. The tagged layout encloses the lineup in a beginNested and endNested block, and
 * the V1 layout puts a 42 marker before each field. Every field starts at a default, 0 or an empty
 * HeroLineup, so a stream that ends or stops early leaves the remaining fields at those values.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class StartCryptRaidAttack extends GruntMessage {

    public StartCryptRaidAttack() {
        super(FULL_NAME);

        this.rankToAttack = 0;
        this.attackingHeroes = new HeroLineup();
        this.stageToAttack = 0;
    }

    public StartCryptRaidAttack(PacketReader rs) throws IOException {
        super(FULL_NAME, rs);

        this.rankToAttack = 0;
        this.attackingHeroes = new HeroLineup();
        this.stageToAttack = 0;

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

    /**
     * The three fields are read in fixed order, and each STOP returns false before later fields
     * are touched. For example, a STOP on the lineup leaves stageToAttack at 0 even if its bytes
     * are present.
     */
    protected boolean innerRead(PacketReader rs) throws IOException {

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ:
                    this.rankToAttack = CommonUtils.unpackInt(rs);
                    break;

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (!innerReadFieldAttackingHeroes(rs)) {
            return false;
        }

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ:
                    this.stageToAttack = CommonUtils.unpackInt(rs);

                    break;

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * The lineup block holds two optional entries, the list of hero UnitTypes and then the
     * mercenary UnitType, each gated by its own shouldReadNext(16) check inside the nested region.
     * A new HeroLineup replaces the old one as soon as the block is entered, so a block that ends
     * early leaves the remaining lineup fields at their HeroLineup defaults.
     */
    protected boolean innerReadFieldAttackingHeroes(PacketReader rs) throws IOException {
        if (rs.available() == 0) {
            return true;
        }

        switch (shouldReadNext(16, rs)) {
            case READ:
                rs.beginNested();

                attackingHeroes = new HeroLineup();

                if (rs.available() != 0) {
                    switch (shouldReadNext(16, rs)) {
                        case READ:
                            // The count comes from the stream, so the ArrayList's initial capacity
                            // is clamped to the bytes still available. A count of 500 with 12
                            // bytes left starts at capacity 12, and the loop still runs the full
                            // count, growing the list as needed.
                            int collectionSize = CommonUtils.unpackSize(rs);
                            attackingHeroes.heroes = new ArrayList<UnitType>(Math.max(0, Math.min(collectionSize, rs.available())));
                            for (int col2 = 0; col2 < collectionSize; ++col2) {
                                int ordinal = CommonUtils.unpackInt(rs);
                                // Out-of-range ordinals become UnitType.DEFAULT instead of
                                // failing, so an unknown value such as -1 still adds one entry and
                                // the list length stays equal to the count.
                                UnitType var = (ordinal >= 0 && ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                attackingHeroes.heroes.add(var);
                            }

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
                            attackingHeroes.mercenaryType = (ordinal >= 0 && ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;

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
     * Reads rankToAttack, then before each later field checks that bytes remain and that the next
     * int is the 42 marker. An empty stream or another marker returns and leaves that field and
     * all later ones at their defaults. The lineup is decoded by the HeroLineup's own innerReadV1,
     * called with isInline false.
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
        this.rankToAttack = CommonUtils.unpackInt(rs);
        if (rs.available() == 0) {
            return;
        }

        nextProtocolType = CommonUtils.unpackInt(rs);
        if (nextProtocolType != 42) {
            return;
        }
        this.attackingHeroes = new HeroLineup();
        this.attackingHeroes.innerReadV1(rs, false);
        if (rs.available() == 0) {
            return;
        }

        nextProtocolType = CommonUtils.unpackInt(rs);
        if (nextProtocolType != 42) {
            return;
        }
        this.stageToAttack = CommonUtils.unpackInt(rs);
    }

    @Override
    public void writeData(PacketWriter ps) throws IOException {
        // Each field is preceded by 16, matching the shouldReadNext(16) checks in innerRead. The
        // lineup's writeData output is enclosed in beginNested and endNested so it lines up with
        // the reader's nested region.
        ps.write(16);

        CommonUtils.packInt(ps, this.rankToAttack);
        ps.write(16);
        ps.beginNested();

        this.attackingHeroes.writeData(ps);

        ps.endNested();
        ps.write(16);

        CommonUtils.packInt(ps, this.stageToAttack);
    }

    @Override
    public void writeDataV1(PacketWriter ps) throws IOException {
        // Writes a 42 marker before each of the three fields; innerReadV1 checks these markers
        // between fields.
        CommonUtils.packInt(ps, 42);

        CommonUtils.packInt(ps, this.rankToAttack);
        CommonUtils.packInt(ps, 42);
        this.attackingHeroes.writeDataV1(ps);
        CommonUtils.packInt(ps, 42);

        CommonUtils.packInt(ps, this.stageToAttack);
    }

    @Override
    public String toString() {
        return "StartCryptRaidAttack [" + "rankToAttack=" + rankToAttack + ", " + "attackingHeroes=" + attackingHeroes + ", " + "stageToAttack=" + stageToAttack + "]";
    }

    private static final String FULL_NAME = "StartCryptRaidAttack1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    // Fields

    public Integer rankToAttack;

    /**
     * Both writers call methods on attackingHeroes, so it has to be non-null when the message is
     * written; both constructors set it.
     */
    public HeroLineup attackingHeroes;

    public Integer stageToAttack;

}
