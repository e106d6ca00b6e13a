package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts with a non-null default, so any field the stream leaves out still holds that
 * default after reading.
 */
public class GuildWarAttack extends GruntMessage {

    private static final String FULL_NAME = "GuildWarAttack1";
    public AttackBase base = new AttackBase();
    public HeroLineup attackerHeroes = new HeroLineup();
    public Long defenderID = 0L;
    public Integer lineupNum = 0;
    public Integer stagesCleared = 0;
    public List<Lineup> defenderHeroes = new ArrayList<>(0);
    public Boolean acceptBattle = false;

    public GuildWarAttack() {
        super(FULL_NAME);
    }

    public GuildWarAttack(PacketReader stream) throws IOException {
        super(FULL_NAME, stream);
        // An empty payload counts as V1, with every field left at its initial value.
        if (stream.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the current one
            int v = stream.read();
            if (v == 42) {
                int v2 = stream.read();
                if (v2 == 0) {
                    int v3 = stream.read();
                    if (v3 == 0) {
                        int v4 = stream.read();
                        if (v4 == 0) {
                            setVersion(ProtocolVersion.V1);
                            innerReadV1(stream, true);
                        }
                    }
                }
            } else if (v == 43) {
                innerRead(stream);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + v + "'");
            }
        }
    }

    /**
     * Fields are read in a fixed order: base, attackerHeroes, defenderID, lineupNum,
     * stagesCleared, defenderHeroes, acceptBattle. The writer must use the same order. Returns
     * false as soon as a step fails or shouldReadNext yields 2, and the later fields keep their
     * initial values.
     */
    protected boolean innerRead(PacketReader stream) throws IOException {
        if (this.innerReadFieldBase(stream) && this.innerReadFieldAttackerHeroes(stream)) {
            // Once the stream runs out, this field and the ones after it keep their defaults. A
            // shouldReadNext result other than 1 or 2 also leaves the field unchanged.
            if (stream.available() != 0) {
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        long value = CommonUtils.unpackLong(stream);
                        defenderID = Long.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            if (stream.available() != 0) {
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        int value = CommonUtils.unpackInt(stream);
                        lineupNum = Integer.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            if (stream.available() != 0) {
                switch (this.shouldReadNext(16, stream)) {
                    case READ:
                        int value = CommonUtils.unpackInt(stream);
                        stagesCleared = Integer.valueOf(value);
                        break;
                    case STOP:
                        return false;
                    default:
                }
            }

            // acceptBattle is read only if defenderHeroes was read successfully.
            if (this.innerReadFieldDefenderHeroes(stream)) {
                if (stream.available() != 0) {
                    switch (this.shouldReadNext(16, stream)) {
                        case READ:
                            boolean value = CommonUtils.unpackBoolean(stream);
                            acceptBattle = Boolean.valueOf(value);
                            break;
                        case STOP:
                            return false;
                        default:
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
