package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class WarLogs extends GruntMessage {
    private static final String FULL_NAME = "WarLogs1";
    public WarFightLog attackLog = new WarFightLog();
    public WarFightLog defenseLog = new WarFightLog();
    public WarFightLog battleLog = new WarFightLog();
    public WarBattleLog warLog = new WarBattleLog();
    public WarLog allTimeLog = new WarLog();
    
    public WarLogs() { super(FULL_NAME); }
    public WarLogs(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int protocol = reader.read();
            if (protocol == 42) {
                // V1 header: the marker is followed by three zero bytes
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(reader, true);
                }
            } else if (protocol == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + protocol + "'");
            }
        }
    }
    
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldAttackLog(reader)) return false;
        if (!innerReadFieldDefenseLog(reader)) return false;
        if (!innerReadFieldBattleLog(reader)) return false;
        if (!innerReadFieldWarLog(reader)) return false;
        if (!innerReadFieldAllTimeLog(reader)) return false;
        return true;
    }
    
    protected boolean innerReadFieldAttackLog(PacketReader reader) throws IOException {
        if (reader.available() == 0) return true;
        switch (shouldReadNext(16, reader)) {
            case READ: {
                reader.beginNested();
                attackLog = new WarFightLog();
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        attackLog.hasNew = CommonUtils.unpackBoolean(reader);
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                }
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        reader.beginNested();
                        int size = CommonUtils.unpackSize(reader);
                        attackLog.fights = new ArrayList<WarFight>(size);
                        for (int i = 0; i < size; ++i) {
                            WarFight item = new WarFight();
                            attackLog.fights.add(item);
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.iD = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.warID = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.battleID = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                for (WarFight elem : attackLog.fights) {
                                    elem.attackerInfo = new WarFightUserInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.info = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.iD = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.name = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                        elem.attackerInfo.info.oldAvatar = UnitType.valuesCached()[readIndex];
                                                    } else {
                                                        elem.attackerInfo.info.oldAvatar = UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < GuildRole.valuesCached().length) {
                                                        elem.attackerInfo.info.guildRole = GuildRole.valuesCached()[readIndex];
                                                    } else {
                                                        elem.attackerInfo.info.guildRole = GuildRole.MEMBER;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.avatar = new Avatar();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            final int readIndex = CommonUtils.unpackInt(reader);
                                                            if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                elem.attackerInfo.info.avatar.unit = UnitType.valuesCached()[readIndex];
                                                            } else {
                                                                elem.attackerInfo.info.avatar.unit = UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            final int readIndex = CommonUtils.unpackInt(reader);
                                                            if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                elem.attackerInfo.info.avatar.skin = ItemType.valuesCached()[readIndex];
                                                            } else {
                                                                elem.attackerInfo.info.avatar.skin = ItemType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.info.previousName = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.contribution = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.guildInfo = new BasicGuildInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < GuildEmblemType.valuesCached().length) {
                                                        elem.attackerInfo.guildInfo.emblem = GuildEmblemType.valuesCached()[readIndex];
                                                    } else {
                                                        elem.attackerInfo.guildInfo.emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.lineup = new WarLineupData();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.lineup.stage1 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            elem.attackerInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        reader.beginNested();
                                                        for (WarFight elem : attackLog.fights) {
                                                            int size2 = CommonUtils.unpackSize(reader);
                                                            elem.attackerInfo.lineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                                            for (int i2 = 0; i2 < size2; ++i2) {
                                                                ExtendedHeroSummary item = new ExtendedHeroSummary();
                                                                elem.attackerInfo.lineup.stage1.lineup.add(item);
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                reader.beginNested();
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                                    elem2.summary.type = UnitType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.type = UnitType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < Rarity.valuesCached().length) {
                                                                                    elem2.summary.rarity = Rarity.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.rarity = Rarity.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                                    elem2.summary.skin = ItemType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.skin = ItemType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                reader.endNested();
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                        elem2.health = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                        elem2.energy = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.lineup.stage2 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            elem.attackerInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        reader.beginNested();
                                                        for (WarFight elem : attackLog.fights) {
                                                            int size2 = CommonUtils.unpackSize(reader);
                                                            elem.attackerInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                                            for (int i2 = 0; i2 < size2; ++i2) {
                                                                ExtendedHeroSummary item = new ExtendedHeroSummary();
                                                                elem.attackerInfo.lineup.stage2.lineup.add(item);
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                reader.beginNested();
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                                    elem2.summary.type = UnitType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.type = UnitType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < Rarity.valuesCached().length) {
                                                                                    elem2.summary.rarity = Rarity.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.rarity = Rarity.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                                    elem2.summary.skin = ItemType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.skin = ItemType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                reader.endNested();
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                        elem2.health = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                        elem2.energy = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.attackerInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.attackerInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                for (WarFight elem : attackLog.fights) {
                                    elem.defenderInfo = new WarFightUserInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.info = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.iD = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.name = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                        elem.defenderInfo.info.oldAvatar = UnitType.valuesCached()[readIndex];
                                                    } else {
                                                        elem.defenderInfo.info.oldAvatar = UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < GuildRole.valuesCached().length) {
                                                        elem.defenderInfo.info.guildRole = GuildRole.valuesCached()[readIndex];
                                                    } else {
                                                        elem.defenderInfo.info.guildRole = GuildRole.MEMBER;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.avatar = new Avatar();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            final int readIndex = CommonUtils.unpackInt(reader);
                                                            if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                elem.defenderInfo.info.avatar.unit = UnitType.valuesCached()[readIndex];
                                                            } else {
                                                                elem.defenderInfo.info.avatar.unit = UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            final int readIndex = CommonUtils.unpackInt(reader);
                                                            if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                elem.defenderInfo.info.avatar.skin = ItemType.valuesCached()[readIndex];
                                                            } else {
                                                                elem.defenderInfo.info.avatar.skin = ItemType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.info.previousName = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.contribution = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.guildInfo = new BasicGuildInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    final int readIndex = CommonUtils.unpackInt(reader);
                                                    if (readIndex >= 0 && readIndex < GuildEmblemType.valuesCached().length) {
                                                        elem.defenderInfo.guildInfo.emblem = GuildEmblemType.valuesCached()[readIndex];
                                                    } else {
                                                        elem.defenderInfo.guildInfo.emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.lineup = new WarLineupData();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.lineup.stage1 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            elem.defenderInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        reader.beginNested();
                                                        for (WarFight elem : attackLog.fights) {
                                                            int size2 = CommonUtils.unpackSize(reader);
                                                            elem.defenderInfo.lineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                                            for (int i2 = 0; i2 < size2; ++i2) {
                                                                ExtendedHeroSummary item = new ExtendedHeroSummary();
                                                                elem.defenderInfo.lineup.stage1.lineup.add(item);
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                reader.beginNested();
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                                    elem2.summary.type = UnitType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.type = UnitType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < Rarity.valuesCached().length) {
                                                                                    elem2.summary.rarity = Rarity.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.rarity = Rarity.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                elem2.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                                    elem2.summary.skin = ItemType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.skin = ItemType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                reader.endNested();
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                        elem2.health = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                        elem2.energy = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.lineup.stage2 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : attackLog.fights) {
                                                            elem.defenderInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        reader.beginNested();
                                                        for (WarFight elem : attackLog.fights) {
                                                            int size2 = CommonUtils.unpackSize(reader);
                                                            elem.defenderInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                                            for (int i2 = 0; i2 < size2; ++i2) {
                                                                ExtendedHeroSummary item = new ExtendedHeroSummary();
                                                                elem.defenderInfo.lineup.stage2.lineup.add(item);
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                reader.beginNested();
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < UnitType.valuesCached().length) {
                                                                                    elem2.summary.type = UnitType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.type = UnitType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < Rarity.valuesCached().length) {
                                                                                    elem2.summary.rarity = Rarity.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.rarity = Rarity.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                elem2.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : attackLog.fights) {
                                                                            for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                                final int readIndex = CommonUtils.unpackInt(reader);
                                                                                if (readIndex >= 0 && readIndex < ItemType.valuesCached().length) {
                                                                                    elem2.summary.skin = ItemType.valuesCached()[readIndex];
                                                                                } else {
                                                                                    elem2.summary.skin = ItemType.DEFAULT;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    }
                                                                    case STOP: {
                                                                        return false;
                                                                    }
                                                                }
                                                                reader.endNested();
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                        elem2.health = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ: {
                                                                for (WarFight elem : attackLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                        elem2.energy = CommonUtils.unpackInt(reader);
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                            case STOP: {
                                                                return false;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                                reader.endNested();
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : attackLog.fights) {
                                                    elem.defenderInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                }
                                                break;
                                            }
                                            case STOP: {
                                                return false;
                                            }
                                        }
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (WarFight elem : attackLog.fights) {
                                            elem.defenderInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                }
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.winnerID = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.battleTime = CommonUtils.unpackLong(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.lineupNum = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : attackLog.fights) {
                                    elem.shardID = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                        reader.endNested();
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                }
                reader.endNested();
                break;
            }
            case STOP: {
                return false;
            }
        }
        return true;
    }
    
}
