package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
    
    protected boolean innerReadFieldDefenseLog(PacketReader reader) throws IOException {
        if (reader.available() == 0) return true;
        switch (shouldReadNext(16, reader)) {
            case READ: {
                reader.beginNested();
                defenseLog = new WarFightLog();
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        defenseLog.hasNew = CommonUtils.unpackBoolean(reader);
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
                        defenseLog.fights = new ArrayList<WarFight>(size);
                        for (int i = 0; i < size; ++i) {
                            WarFight item = new WarFight();
                            defenseLog.fights.add(item);
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
                                    elem.attackerInfo = new WarFightUserInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.attackerInfo.info = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.attackerInfo.info.avatar = new Avatar();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.attackerInfo.guildInfo = new BasicGuildInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.attackerInfo.lineup = new WarLineupData();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.attackerInfo.lineup.stage1 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage1.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.attackerInfo.lineup.stage2 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.attackerInfo.lineup.stage2.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
                                    elem.defenderInfo = new WarFightUserInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        reader.beginNested();
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.defenderInfo.info = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.defenderInfo.info.avatar = new Avatar();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.defenderInfo.guildInfo = new BasicGuildInfo();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
                                            elem.defenderInfo.lineup = new WarLineupData();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                reader.beginNested();
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.defenderInfo.lineup.stage1 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage1.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
                                                    elem.defenderInfo.lineup.stage2 = new LineupSummary();
                                                }
                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
                                                                    for (ExtendedHeroSummary elem2 : elem.defenderInfo.lineup.stage2.lineup) {
                                                                        elem2.summary = new HeroSummary();
                                                                    }
                                                                }
                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ: {
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                        for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                                for (WarFight elem : defenseLog.fights) {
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
                                        for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
                                for (WarFight elem : defenseLog.fights) {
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
    


    /**
     * Reads the battleLog field from the reader. Returns true when the field was read or skipped,
     * and false as soon as shouldReadNext reports UNEXPECTED or a list count fails its bound. A
     * false return leaves battleLog holding whatever was filled in up to that point. Nothing here
     * restores the log that was present before the call.
     */
    protected boolean innerReadFieldBattleLog(PacketReader reader) throws IOException {
        // When no bytes are left, the field counts as absent and true is returned. The existing
        // battleLog is kept, which is the initial empty log unless an earlier read replaced it.
        if (reader.available() == 0)
            return true;
        // Every field in this method uses the same guard. First it checks that bytes remain, then
        // it switches on shouldReadNext(16, reader). NORMAL reads the field and UNEXPECTED returns
        // false. Any other result matches no case, so the field keeps its constructed value and
        // reading moves on to the next field.
        switch (shouldReadNext(16, reader)) {
            case READ:
                // Each object-valued field opens a section before its children and closes it
                // within the same NORMAL branch. Any field added to an object has to go between
                // that object's beginSection and endSection. Otherwise it is read at the wrong
                // nesting level.
                reader.beginNested();
                // A fresh log is built every time this field is present. Nothing from a previously
                // decoded battleLog survives, even if the new data turns out to be partial.
                this.battleLog = new WarFightLog();

                // hasNew comes before the fights list. If this boolean is skipped, the list is
                // still attempted, and hasNew keeps the value a new WarFightLog gives it.
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ:
                        this.battleLog.hasNew = CommonUtils.unpackBoolean(reader);
                        break;
                    case STOP:
                        // UNEXPECTED ends the whole method with false, not just this field. The
                        // fights list and everything after it are then not read at all.
                        return false;
                }

                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ:
                        // The fights list opens its own section. It holds the count followed by
                        // one run per WarFight field and closes only after the shardID run.
                        reader.beginNested();
                        // FieldName: list of WarFight fights
                        int logCnt = CommonUtils.unpackSize(reader);
                        // The count is rejected when it is negative or larger than the number of
                        // bytes still available, and this happens before any list is allocated.
                        // For example, a count of 1000 with 40 bytes left returns false. A count
                        // of 0 passes and yields an empty list.
                        if (logCnt < 0 || logCnt > reader.available())
                            return false;
                        // The capacity equals the count that has just passed the bound, so it can
                        // never exceed the number of bytes remaining at this point.
                        this.battleLog.fights = new ArrayList<>(logCnt);
                        // All WarFight objects are created here with no data, and every later run
                        // fills one field across all of them. With a count of 0 the list is empty
                        // and every following loop runs zero times. The available and
                        // shouldReadNext checks still run for each field.
                        for (int i = 0; i < logCnt; i++) {
                            WarFight fight = new WarFight();
                            this.battleLog.fights.add(fight);
                        }

                        // This is the first per-fight run. Values are read in list order, so fight
                        // k gets the k-th iD read here. The same pairing by position holds for
                        // every run below, at every nesting level.
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long iD
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long warID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.warID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long battleID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.battleID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // attackerInfo is allocated for every fight before any of its
                                // children are read, because the child runs dereference it. If
                                // this section is not NORMAL, attackerInfo keeps whatever a new
                                // WarFight holds, and nothing beneath it is read.
                                reader.beginNested();
                                // FieldName: WarFightUserInfo attackerInfo
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.attackerInfo = new WarFightUserInfo();

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // The same allocate-then-fill rule applies one level down.
                                        // info must exist on every fight before the iD, name and
                                        // later runs write into it.
                                        reader.beginNested();
                                        // FieldName: BasicUserInfo info
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.info = new BasicUserInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Strings are read one per fight in list order, like the
                                        // numeric runs. Each unpackString call takes exactly one
                                        // value, so the count of strings read equals the number of
                                        // fights.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long userLastActive
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int teamLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: UnitType oldAvatar
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int oldAvatarOrdinal = CommonUtils.unpackInt(reader);
                                                    // Enums travel as int ordinals. An ordinal inside
                                                    // the bounds of valuesCached() selects that
                                                    // constant. Anything else, including a negative
                                                    // value, falls back to UnitType.DEFAULT instead of
                                                    // throwing. With five cached values, ordinals 0 to 4
                                                    // map directly, and 5 or -1 give DEFAULT.
                                                    warFight.attackerInfo.info.oldAvatar = oldAvatarOrdinal >= 0 && oldAvatarOrdinal < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[oldAvatarOrdinal]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int vIPLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long guildID
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildRole guildRole
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int GuildRoleOrdinal = CommonUtils.unpackInt(reader);
                                                    // An out-of-range role ordinal falls back to
                                                    // GuildRole.MEMBER, not to a DEFAULT constant. An
                                                    // unreadable role therefore decodes as
                                                    // GuildRole.MEMBER.
                                                    warFight.attackerInfo.info.guildRole = GuildRoleOrdinal >= 0 && GuildRoleOrdinal < GuildRole.valuesCached().length
                                                            ? GuildRole.valuesCached()[GuildRoleOrdinal]
                                                            : GuildRole.MEMBER;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long creationTime
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // avatar is a nested object inside info with its own
                                                // section. Its unit and skin runs must sit between
                                                // this beginSection and the endSection that follows
                                                // them.
                                                reader.beginNested();
                                                // FieldName: Avatar avatar
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.avatar = new Avatar();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: UnitType unit
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int unitOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.attackerInfo.info.avatar.unit = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unitOrdinal]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: ItemType skin
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int skinOrdinal = CommonUtils.unpackInt(reader);
                                                            // A skin ordinal outside ItemType.valuesCached()
                                                            // becomes ItemType.DEFAULT. The same check guards
                                                            // every ItemType field in this method.
                                                            warFight.attackerInfo.info.avatar.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[skinOrdinal]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                // Closes the avatar section. previousName below
                                                // belongs to info, not to avatar, so it must stay
                                                // after this line.
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String previousName
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.info.previousName = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Closes the info section. contribution and pointsEarned
                                        // below are fields of WarFightUserInfo itself.
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int contribution
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.contribution = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int pointsEarned
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // guildInfo is allocated on every fight before its iD,
                                        // name, emblem and warBorder runs fill it.
                                        reader.beginNested();
                                        // FieldName: BasicGuildInfo guildInfo
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.guildInfo = new BasicGuildInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildEmblemType emblem
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int emblemOrdinal = CommonUtils.unpackInt(reader);
                                                    // An out-of-range emblem ordinal falls back to
                                                    // GuildEmblemType.LUCKY_ORCS_FOOT. Ordinals from 0
                                                    // up to the cached length minus one map directly.
                                                    warFight.attackerInfo.guildInfo.emblem = emblemOrdinal >= 0 && emblemOrdinal < GuildEmblemType.valuesCached().length
                                                            ? GuildEmblemType.valuesCached()[emblemOrdinal]
                                                            : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int warBorder
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // lineup holds two stage summaries followed by points,
                                        // defeated and defeatedBy. Both stage sections are read
                                        // before those three runs.
                                        reader.beginNested();
                                        // FieldName: WarLineupData lineup
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.lineup = new WarLineupData();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // stage1 is allocated on every fight's attacker
                                                // lineup before power and the hero list are read
                                                // into it.
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage1
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.stage1 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.attackerInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // This section begins with one hero count per fight,
                                                        // and all counts are read before any hero field. It
                                                        // then carries the summary, health and energy runs,
                                                        // each covering every hero of every fight.
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Each fight carries its own hero count, read one
                                                            // fight at a time. Each count is bounded by the
                                                            // bytes left at the moment it is read, not by the
                                                            // sum of all counts. For example, with 40 bytes
                                                            // remaining, two fights that each declare 30 heroes
                                                            // are each checked against the bytes left at their
                                                            // own read. A failing count returns false after the
                                                            // earlier fights have already received their lists.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            // Each fight gets its own list, sized to its own
                                                            // count. A count of 0 gives that fight an empty
                                                            // list, and the hero runs below then read nothing
                                                            // for it.
                                                            warFight.attackerInfo.lineup.stage1.lineup = new ArrayList<>(i);
                                                            // The heroes are empty placeholders at this point.
                                                            // Their fields come from the runs below, which walk
                                                            // fights in list order and, within each fight,
                                                            // heroes in list order.
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.attackerInfo.lineup.stage1.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        // summary objects are allocated for every hero of
                                                        // every fight before the type, rarity, level, stars,
                                                        // isLegendary and skin runs fill them.
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    // The nested loop order sets the wire order: first
                                                                    // all heroes of fight 0, then all heroes of fight 1,
                                                                    // and so on. If two fights hold 2 and 3 heroes, this
                                                                    // run reads 5 ints, and the first two go to fight 0.
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                // A rarity ordinal outside the cached values decodes
                                                                                // as Rarity.DEFAULT.
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                // Closes the summary section. health and energy
                                                                // below are fields of ExtendedHeroSummary and are
                                                                // read outside that section.
                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        // health is per hero. This run reads one int for
                                                        // every hero across all fights, in the same
                                                        // fight-then-hero order as the summary runs.
                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        // Closes the stage1 hero list section that was
                                                        // opened before the per-fight counts.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                // Closes stage1. stage2 follows with the same
                                                // layout.
                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // stage2 repeats the stage1 layout exactly: power,
                                                // then a hero list with its own per-fight counts,
                                                // then the summary, health and energy runs.
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage2
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.stage2 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.attackerInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // stage2 counts are read separately from stage1, so
                                                            // one fight may have different hero counts in the
                                                            // two stages. The same bound against the remaining
                                                            // bytes applies to each count.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.attackerInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.attackerInfo.lineup.stage2.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.attackerInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // points, defeated and defeatedBy are read after both
                                        // stage sections. They belong to the lineup, not to either
                                        // stage.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int points
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: boolean defeated
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String defeatedBy
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.attackerInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // Closes the attacker lineup section. guildMMR below is a
                                        // field of attackerInfo.
                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // guildMMR is the last attackerInfo field and is read after the
                                // lineup section closes.
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int guildMMR
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.attackerInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // Closes attackerInfo. The defenderInfo section comes next.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // defenderInfo uses the same WarFightUserInfo layout as
                                // attackerInfo, field for field and in the same order. Any change
                                // to how WarFightUserInfo is read has to be made in both places in
                                // this method.
                                reader.beginNested();
                                // FieldName: WarFightUserInfo defenderInfo
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.defenderInfo = new WarFightUserInfo();

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // info must exist on every defender before its runs write
                                        // into it, just as on the attacker side.
                                        reader.beginNested();
                                        // FieldName: BasicUserInfo info
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.info = new BasicUserInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long userLastActive
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.userLastActive = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int teamLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.teamLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: UnitType oldAvatar
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int unitOrdinal = CommonUtils.unpackInt(reader);
                                                    // This uses the same range check as the attacker
                                                    // side. An out-of-range ordinal becomes
                                                    // UnitType.DEFAULT.
                                                    warFight.defenderInfo.info.oldAvatar = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unitOrdinal]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int vIPLevel
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.vIPLevel = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long guildID
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.guildID = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildRole guildRole
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int GuildRoleOrdinal = CommonUtils.unpackInt(reader);
                                                    // As on the attacker side, an out-of-range role
                                                    // decodes as GuildRole.MEMBER.
                                                    warFight.defenderInfo.info.guildRole = GuildRoleOrdinal >= 0 && GuildRoleOrdinal < GuildRole.valuesCached().length
                                                            ? GuildRole.valuesCached()[GuildRoleOrdinal]
                                                            : GuildRole.MEMBER;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long creationTime
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.creationTime = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // The defender avatar has its own section nested
                                                // inside the defender info section. Its unit and
                                                // skin runs go between the pair.
                                                reader.beginNested();
                                                // FieldName: Avatar avatar
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.avatar = new Avatar();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: UnitType unit
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int unitOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.defenderInfo.info.avatar.unit = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unitOrdinal]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: ItemType skin
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            int skinOrdinal = CommonUtils.unpackInt(reader);
                                                            warFight.defenderInfo.info.avatar.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[skinOrdinal]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String previousName
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.info.previousName = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int contribution
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.contribution = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int pointsEarned
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.pointsEarned = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        reader.beginNested();
                                        // FieldName: BasicGuildInfo guildInfo
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.guildInfo = new BasicGuildInfo();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: long iD
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.iD = CommonUtils.unpackLong(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String name
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.name = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: GuildEmblemType emblem
                                                for (WarFight warFight : this.battleLog.fights) {
                                                    int emblemOrdinal = CommonUtils.unpackInt(reader);
                                                    // As on the attacker side, an out-of-range emblem
                                                    // decodes as GuildEmblemType.LUCKY_ORCS_FOOT.
                                                    warFight.defenderInfo.guildInfo.emblem = emblemOrdinal >= 0 && emblemOrdinal < GuildEmblemType.valuesCached().length
                                                            ? GuildEmblemType.valuesCached()[emblemOrdinal]
                                                            : GuildEmblemType.LUCKY_ORCS_FOOT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int warBorder
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // The defender lineup is allocated on every fight before
                                        // its two stages and the points, defeated and defeatedBy
                                        // runs.
                                        reader.beginNested();
                                        // FieldName: WarLineupData lineup
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.lineup = new WarLineupData();

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage1
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.stage1 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.defenderInfo.lineup.stage1.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Defender stage1 hero counts are read one per
                                                            // fight. Each is checked against the bytes left at
                                                            // that moment, like the attacker counts.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.defenderInfo.lineup.stage1.lineup = new ArrayList<>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.defenderInfo.lineup.stage1.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // Defender hero summaries are allocated across all
                                                                // fights before any summary field is read, in the
                                                                // same fight-then-hero order.
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage1.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                reader.beginNested();
                                                // FieldName: LineupSummary stage2
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.stage2 = new LineupSummary();

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // FieldName: int power
                                                        for (WarFight warFight : this.battleLog.fights)
                                                            warFight.defenderInfo.lineup.stage2.power = CommonUtils.unpackInt(reader);
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        // FieldName: list of ExtendedHeroSummary lineup
                                                        for (WarFight warFight : this.battleLog.fights) {
                                                            // Defender stage2 counts are independent of defender
                                                            // stage1 counts and carry the same bound.
                                                            int i = CommonUtils.unpackSize(reader);
                                                            if (i < 0 || i > reader.available())
                                                                return false;
                                                            warFight.defenderInfo.lineup.stage2.lineup = new ArrayList<>(i);
                                                            for (int j = 0; j < i; j++) {
                                                                ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                                                warFight.defenderInfo.lineup.stage2.lineup.add(extendedHeroSummary);
                                                            }
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                reader.beginNested();
                                                                // FieldName: HeroSummary summary
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.summary = new HeroSummary();

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: UnitType type
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int typeOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[typeOrdinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: Rarity rarity
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int rarityOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[rarityOrdinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int level
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: int stars
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: boolean isLegendary
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                                    case READ:
                                                                        // FieldName: ItemType skin
                                                                        for (WarFight warFight : this.battleLog.fights)
                                                                            for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup) {
                                                                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                                                                extendedHeroSummary.summary.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[skinOrdinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                        break;
                                                                    case STOP:
                                                                        return false;
                                                                }

                                                                reader.endNested();
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int health
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.health = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                // FieldName: int energy
                                                                for (WarFight warFight : this.battleLog.fights)
                                                                    for (ExtendedHeroSummary extendedHeroSummary : warFight.defenderInfo.lineup.stage2.lineup)
                                                                        extendedHeroSummary.energy = CommonUtils.unpackInt(reader);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }

                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }

                                                reader.endNested();
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        // As on the attacker side, points, defeated and defeatedBy
                                        // follow both stages and belong to the lineup.
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: int points
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.points = CommonUtils.unpackInt(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: boolean defeated
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                // FieldName: String defeatedBy
                                                for (WarFight warFight : this.battleLog.fights)
                                                    warFight.defenderInfo.lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                break;
                                            case STOP:
                                                return false;
                                        }

                                        reader.endNested();
                                        break;
                                    case STOP:
                                        return false;
                                }

                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ:
                                        // FieldName: int guildMMR
                                        for (WarFight warFight : this.battleLog.fights)
                                            warFight.defenderInfo.guildMMR = CommonUtils.unpackInt(reader);
                                        break;
                                    case STOP:
                                        return false;
                                }

                                // Closes defenderInfo. The remaining runs are plain WarFight
                                // fields.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }

                        // winnerID, battleTime, lineupNum and shardID come after both user info
                        // sections. Each is read once per fight in list order.
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long winnerID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.winnerID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: long battleTime
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.battleTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: int lineupNum
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.lineupNum = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ:
                                // FieldName: int shardID
                                for (WarFight warFight : this.battleLog.fights)
                                    warFight.shardID = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }

                        // Closes the fights list section opened before the count. Everything from
                        // the count to shardID lies inside it.
                        reader.endNested();
                        break;
                    case STOP:
                        return false;
                }

                // Closes the battleLog section opened at the start of the NORMAL branch. Only the
                // path that reaches this line closes it. Every false return above exits while this
                // section and any inner ones are still open.
                reader.endNested();
                break;
            case STOP:
                return false;
        }
        // True here means the field was read or skipped as a whole, not that every nested field
        // was present. A skipped field keeps the value its object was constructed with.
        return true;
    }

    /**
     * Reads the warLog struct from the stream. It returns false only when shouldReadNext answers
     * ABORT, and true otherwise, including when the stream is already empty. Every field is
     * guarded by available(), so a stream that ends early leaves the remaining fields as they are
     * instead of failing. A ReadAction other than READ or ABORT matches no case, so that field is
     * skipped and keeps its current value.
     */
    protected boolean innerReadFieldWarLog(PacketReader reader)  throws IOException {
      if (reader.available() != 0) {
         // An ABORT here returns before anything is replaced, so warLog keeps its previous
         // instance.
         switch (this.shouldReadNext(16, reader)) {
            case READ:
               reader.beginNested();
               // The previous warLog is dropped before its contents are read. An ABORT partway
               // through therefore leaves a partly filled log here rather than the old one.
               this.warLog = new WarBattleLog();
               if (reader.available() != 0) {
                  // An ABORT at any nested level returns false at once. Fields read before that
                  // point stay in the new warLog.
                  switch (this.shouldReadNext(16, reader)) {
                     case READ:
                        // hasNew comes before the battle list in the stream. If the stream ends
                        // after it, battles is left as the new WarBattleLog created it.
                        this.warLog.hasNew = CommonUtils.unpackBoolean(reader);
                        break;
                     case STOP:
                        return false;
                  }
               }
               if (reader.available() != 0) {
                  switch (this.shouldReadNext(16, reader)) {
                     case READ:
                        reader.beginNested();
                        // The count is read inside the battles struct, before any column. Every
                        // column below depends on it.
                        int battleCount = CommonUtils.unpackSize(reader);
                        // battleCount is only the initial capacity. The list size comes from the
                        // loop below. A count of zero leaves an empty list, and every column block
                        // then reads nothing from the stream.
                        this.warLog.battles = new ArrayList(battleCount);

                        // Battles are read column by column, not battle by battle. Each block
                        // below reads one field for every battle before moving to the next field,
                        // so the number of elements created here sets how many values every later
                        // block consumes. With three battles, the iD block reads three longs, then
                        // warID reads three more, and so on. The block order must match the writer
                        // exactly, or every later value lands in the wrong field.
                        for(int index = 0; index < battleCount; ++index) {
                           WarBattle battle = new WarBattle();
                           this.warLog.battles.add(battle);
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // One long is read per battle in list order, so battle i gets
                                    // the i-th long of this column.
                                    battle.iD = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.warID = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.battleEndTime = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.battleStartTime = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.winningGuildID = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // attackerMMRChange and defenderMMRChange are separate
                                    // columns. The attacker column is read in full before the
                                    // defender column starts.
                                    battle.attackerMMRChange = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.defenderMMRChange = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // The attacking guild info is a nested struct. A fresh
                                 // BasicGuildInfo is created for every battle before any subfield
                                 // is read, so each subfield block below can assign into it. A
                                 // subfield missing from the stream leaves that object's field as
                                 // constructed.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Objects are created even for battles whose subfields may
                                    // never arrive. attackingGuildInfo is therefore non-null for
                                    // every battle once this block runs, whatever the subfields
                                    // hold.
                                    battle.attackingGuildInfo = new BasicGuildInfo();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             // Subfields of the nested struct follow the same
                                             // column order: every battle's guild iD, then every
                                             // name, then every emblem, then every warBorder.
                                             battle.attackingGuildInfo.iD = CommonUtils.unpackLong(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackingGuildInfo.name = CommonUtils.unpackString(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             int emblemIndex = CommonUtils.unpackInt(reader);
                                             // Emblems travel as ordinals. A negative index, or
                                             // one past the end of the cached values, falls back
                                             // to LUCKY_ORCS_FOOT instead of throwing, so an
                                             // emblem this side does not know still decodes.
                                             battle.attackingGuildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                                                ? GuildEmblemType.valuesCached()[emblemIndex]
                                                : GuildEmblemType.LUCKY_ORCS_FOOT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackingGuildInfo.warBorder = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the attacking guild info struct. An ABORT inside returns
                                 // before this call, so beginStruct and endStruct are paired only
                                 // when the read completes.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Defending guild info mirrors the attacking block field for
                                 // field. A new object is created for every battle first, then
                                 // each subfield is read as a column.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.defendingGuildInfo = new BasicGuildInfo();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.iD = CommonUtils.unpackLong(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.name = CommonUtils.unpackString(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             int emblemIndex = CommonUtils.unpackInt(reader);
                                             // Same ordinal fallback as the attacking guild's
                                             // emblem: an out-of-range index yields
                                             // LUCKY_ORCS_FOOT.
                                             battle.defendingGuildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                                                ? GuildEmblemType.valuesCached()[emblemIndex]
                                                : GuildEmblemType.LUCKY_ORCS_FOOT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.warBorder = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the defending guild info struct. This is reached only on
                                 // the READ path.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Map sizes for every battle come first, then all keys, then all values.
                                 ArrayList sizes = new ArrayList();
                                 // Each battle's map is replaced with a new empty map before any
                                 // entry is read. A battle whose size is zero therefore ends with
                                 // an empty map, not the one it had before. With sizes [2, 0, 1],
                                 // the next three longs are keys (two for the first battle, one
                                 // for the third), followed by three ints as values in the same
                                 // order.
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Created with capacity zero. The map grows as entries are
                                    // put, and battles whose size is zero never grow.
                                    battle.contribution = new HashMap(0);
                                    sizes.add(CommonUtils.unpackSize(reader));
                                 }

                                 ArrayList keyLists = new ArrayList();
                                 int battleIndex = 0;

                                 // battleIndex advances in the loop update together with the
                                 // iterator. It always gives the current battle's position in
                                 // sizes and keyLists, so the two must move in lockstep.
                                 for(Iterator keyIterator = this.warLog.battles.iterator(); keyIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)keyIterator.next();
                                    keyLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       // Keys are read as longs, and values below as ints. The two
                                       // must keep these types, because a mismatch shifts every
                                       // later value in the stream.
                                       Long key = CommonUtils.unpackLong(reader);
                                       ((List)keyLists.get(battleIndex)).add(key);
                                    }
                                 }

                                 ArrayList valueLists = new ArrayList();
                                 battleIndex = 0;

                                 // All keys for every battle were consumed above, so values start
                                 // only after the last key of the last battle. The same per-battle
                                 // sizes decide how many ints each battle takes.
                                 for(Iterator valueIterator = this.warLog.battles.iterator(); valueIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)valueIterator.next();
                                    valueLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Integer value = CommonUtils.unpackInt(reader);
                                       ((List)valueLists.get(battleIndex)).add(value);
                                    }
                                 }

                                 battleIndex = 0;

                                 // Keys and values are paired by position within each battle. A
                                 // duplicate key overwrites the earlier entry, so a map can end
                                 // with fewer entries than its size, holding the last value read
                                 // for that key.
                                 for(Iterator mapIterator = this.warLog.battles.iterator(); mapIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)mapIterator.next();
                                    List keys = (List)keyLists.get(battleIndex);
                                    List values = (List)valueLists.get(battleIndex);
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       ((Map)battle.contribution).put(keys.get(entry), values.get(entry));
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Map sizes for every battle come first, then all keys, then all values.
                                 ArrayList sizes = new ArrayList();
                                 // Same layout as contribution: every size first, then every key,
                                 // then every value. Each tokensEarned map is replaced with a new
                                 // empty one, even when its size is zero.
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.tokensEarned = new HashMap(0);
                                    sizes.add(CommonUtils.unpackSize(reader));
                                 }

                                 ArrayList keyLists = new ArrayList();
                                 int battleIndex = 0;

                                 for(Iterator keyIterator = this.warLog.battles.iterator(); keyIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)keyIterator.next();
                                    keyLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Long key = CommonUtils.unpackLong(reader);
                                       ((List)keyLists.get(battleIndex)).add(key);
                                    }
                                 }

                                 ArrayList valueLists = new ArrayList();
                                 battleIndex = 0;

                                 for(Iterator valueIterator = this.warLog.battles.iterator(); valueIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)valueIterator.next();
                                    valueLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Integer value = CommonUtils.unpackInt(reader);
                                       ((List)valueLists.get(battleIndex)).add(value);
                                    }
                                 }

                                 battleIndex = 0;

                                 // Paired by position like contribution. A repeated key keeps only
                                 // the last value read.
                                 for(Iterator mapIterator = this.warLog.battles.iterator(); mapIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)mapIterator.next();
                                    List keys = (List)keyLists.get(battleIndex);
                                    List values = (List)valueLists.get(battleIndex);
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       ((Map)battle.tokensEarned).put(keys.get(entry), values.get(entry));
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // consecutiveWins, attackerReceivedStreakBonus and shardID
                                    // each follow the same one-value-per-battle column pattern, in
                                    // this fixed order.
                                    battle.consecutiveWins = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Booleans are read one per battle like the numeric columns. A
                                    // missing column leaves each battle's flag as constructed.
                                    battle.attackerReceivedStreakBonus = CommonUtils.unpackBoolean(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.shardID = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Attacker progress is another nested struct. One
                                 // WarGuildProgress is created per battle before its seven int
                                 // columns are read, in the order rank, mmr, offensive wins and
                                 // losses, defensive wins and losses, then mmrChange.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // attackerProgress is replaced for every battle before any of
                                    // its fields are read, so earlier values are never carried
                                    // over.
                                    battle.attackerProgress = new WarGuildProgress();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.startingRank = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.startingMmr = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.offensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.offensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.defensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.defensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.mmrChange = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the attacker progress struct. An earlier ABORT returns
                                 // before this call.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Defender progress uses the same seven columns in the same order
                                 // as attacker progress. Changing one without the other breaks the
                                 // pairing with the writer.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // defenderProgress is replaced for every battle in the same
                                    // way before its columns are read.
                                    battle.defenderProgress = new WarGuildProgress();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.startingRank = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.startingMmr = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.offensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.offensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.defensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.defensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.mmrChange = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the defender progress struct.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        // Closes the battles struct opened before the count was read. It is
                        // reached only when every column block inside either read or was skipped.
                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                  }
               }

               // Closes the outer warLog struct opened at the top.
               reader.endNested();
               break;
            case STOP:
               return false;
         }
      }

      // Also reached when the stream held nothing to read. In that case warLog keeps the instance
      // it already had.
      return true;
   }

	public static String getFullName_Static() {
		return "WarLogs1";
	}

	protected boolean innerReadFieldAllTimeLog(PacketReader in) throws IOException {
		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
				case READ: {
					in.beginNested();
					{
						allTimeLog = new WarLog();
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case READ: {
									allTimeLog.hasNew = CommonUtils.unpackBoolean(in);
									break;
								}

								case STOP: {
									return false;
								}

							}
						}
						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
								case READ: {
									in.beginNested();
									{
										int tempCount = CommonUtils.unpackSize(in);
										allTimeLog.wars = new ArrayList<WarSummary>(tempCount);
										for (int i = 0; i < tempCount; ++i) {
											WarSummary war = new WarSummary();
											allTimeLog.wars.add(war);
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.rank = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.offensiveWins = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.offensiveLoses = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.defensiveWins = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.defensiveLoses = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.warStartTime = CommonUtils.unpackLong(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.mMR = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										if (in.available() != 0) {
											switch (shouldReadNext(16, in)) {
												case READ: {
													for (WarSummary war : allTimeLog.wars) {
														war.rewardTier = CommonUtils.unpackInt(in);
													}
													break;
												}

												case STOP: {
													return false;
												}

											}
										}
										in.endNested();
									}
									break;
								}

								case STOP: {
									return false;
								}

							}
						}

						in.endNested();
					}
					break;
				}

				case STOP: {
					return false;
				}

			}
		}
		return true;
	}

	public void innerReadV1(PacketReader in, boolean constructing) throws IOException {
		if (!constructing && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
			return;
		}

		attackLog = new WarFightLog();
		attackLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		defenseLog = new WarFightLog();
		defenseLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		battleLog = new WarFightLog();
		battleLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		warLog = new WarBattleLog();
		warLog.innerReadV1(in, false);
		if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
		} else {
			return;
		}

		allTimeLog = new WarLog();
		allTimeLog.innerReadV1(in, false);
	}

	@Override
	public void writeData(PacketWriter out) throws IOException {
		out.write(16);
		out.beginNested();
			attackLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			defenseLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			battleLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			warLog.writeData(out);
		out.endNested();

		out.write(16);
		out.beginNested();
			allTimeLog.writeData(out);
		out.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter out) throws IOException {
		CommonUtils.packInt(out, 42);
		attackLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		defenseLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		battleLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		warLog.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		allTimeLog.writeDataV1(out);
	}

	@Override
	public String toString() {
		String str = "";
		str += "attackLog=" + attackLog;
		str += ", defenseLog=" + defenseLog;
		str += ", battleLog=" + battleLog;
		str += ", warLog=" + warLog;
		str += ", allTimeLog=" + allTimeLog;
		return "WarLogs [" + str + "]";
	}
}
