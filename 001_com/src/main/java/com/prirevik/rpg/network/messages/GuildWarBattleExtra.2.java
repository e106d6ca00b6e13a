package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuildWarBattleExtra extends GruntMessage {
    public Map<Long, WarOpponentData> defenders = new HashMap<>(0);

    // Fields are read column by column across all defenders, lineups and heroes;
    // maps are read as sizes, then keys, then values, and joined at the end.
    protected boolean innerReadFieldDefenders(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    List<Integer> defenderCounts = new ArrayList<>();
                    defenders = new HashMap<>(0);
                    defenderCounts.add(CommonUtils.unpackSize(reader));
                    List<List<Long>> defenderIds = new ArrayList<>();
                    defenderIds.add(new ArrayList<>());
                    int idCount = defenderCounts.get(0);
                    for (int index = 0; index < idCount; index++) {
                        Long defenderId = CommonUtils.unpackLong(reader);
                        defenderIds.get(0).add(defenderId);
                    }
                    List<List<WarOpponentData>> defenderDatas = new ArrayList<>();
                    reader.beginNested();
                    defenderDatas.add(new ArrayList<>());
                    int dataCount = defenderCounts.get(0);
                    for (int index = 0; index < dataCount; index++) {
                        WarOpponentData opponent = new WarOpponentData();
                        defenderDatas.get(0).add(opponent);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                reader.beginNested();
                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                    int lineupCount = unpackBoundedSize(reader);
                                    opponent.lineups = new ArrayList<>(lineupCount);
                                    for (int index = 0; index < lineupCount; index++) {
                                        FullWarLineupData lineup = new FullWarLineupData();
                                        opponent.lineups.add(lineup);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    int heroCount = unpackBoundedSize(reader);
                                                    lineup.stage1 = new ArrayList<>(heroCount);
                                                    for (int index = 0; index < heroCount; index++) {
                                                        HeroData hero = new HeroData();
                                                        lineup.stage1.add(hero);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[ordinal]
                                                                            : UnitType.DEFAULT;
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[ordinal]
                                                                            : Rarity.DEFAULT;
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.level = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.eXP = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.stars = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.skills = new EnumMap<>(SkillType.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<SkillType>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length
                                                                                ? SkillType.valuesCached()[ordinal]
                                                                                : SkillType.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(skill);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        Integer value = CommonUtils.unpackInt(reader);
                                                                        values.get(valueHeroIndex).add(value);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<SkillType> heroKeys = keys.get(mapHeroIndex);
                                                                    List<Integer> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.skills.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length
                                                                                ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                : HeroEquipSlot.ONE;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<EquippedItemData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        EquippedItemData item = new EquippedItemData();
                                                                        values.get(valueHeroIndex).add(item);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                            ? ItemType.valuesCached()[ordinal]
                                                                                            : ItemType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<HeroEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<EquippedItemData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.items.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.heroNum = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<GameMode>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length
                                                                                ? GameMode.valuesCached()[ordinal]
                                                                                : GameMode.CAMPAIGN;
                                                                        keys.get(keyHeroIndex).add(mode);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroBattleData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        HeroBattleData battleData = new HeroBattleData();
                                                                        values.get(valueHeroIndex).add(battleData);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        UnitType unusedType = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // the values are read and discarded
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    unusedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.health = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.energy = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    List<Integer> extraSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                    extraSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    int keyBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(keyBattleHeroIndex)) {
                                                                                    extraKeys.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(keyIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                && ordinal < HeroBattleDataExtraType.valuesCached().length
                                                                                                ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                                        extraKeys.get(keyIndex).add(extraType);
                                                                                    }
                                                                                    keyIndex++;
                                                                                }
                                                                                keyBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> extraValues = new ArrayList<>();
                                                                    int valueIndex = 0;
                                                                    int valueBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(valueBattleHeroIndex)) {
                                                                                    extraValues.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(valueIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String value = CommonUtils.unpackString(reader);
                                                                                        extraValues.get(valueIndex).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                                valueBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    int entryIndex = 0;
                                                                    int entryBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(entryBattleHeroIndex)) {
                                                                                    List<HeroBattleDataExtraType> entryKeys = extraKeys.get(entryIndex);
                                                                                    List<String> entryValues = extraValues.get(entryIndex);
                                                                                    int count = extraSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        battleData.extra.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<GameMode> heroKeys = keys.get(mapHeroIndex);
                                                                    List<HeroBattleData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.modePersistentData.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.isMercenary = CommonUtils.unpackBoolean(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[ordinal]
                                                                            : ItemType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                : RuneEquipSlot.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        RuneData rune = new RuneData();
                                                                        values.get(valueHeroIndex).add(rune);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                                                            ? RuneSetType.valuesCached()[ordinal]
                                                                                            : RuneSetType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                            ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                            : RuneEquipSlot.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                            ? Rarity.valuesCached()[ordinal]
                                                                                            : Rarity.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.level = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    List<Integer> bonusSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.bonuses = new HashMap<>(0);
                                                                                    bonusSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> bonusKeys = new ArrayList<>();
                                                                    int keyRuneIndex = 0;
                                                                    int keyRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(keyRuneHeroIndex)) {
                                                                                    bonusKeys.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(keyRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String key = CommonUtils.unpackString(reader);
                                                                                        bonusKeys.get(keyRuneIndex).add(key);
                                                                                    }
                                                                                    keyRuneIndex++;
                                                                                }
                                                                                keyRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueRuneIndex = 0;
                                                                    int valueRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(valueRuneHeroIndex)) {
                                                                                    bonusValues.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(valueRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        RuneBonusData bonus = new RuneBonusData();
                                                                                        bonusValues.get(valueRuneIndex).add(bonus);
                                                                                    }
                                                                                    valueRuneIndex++;
                                                                                }
                                                                                valueRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    reader.endNested();
                                                                    int entryIndex = 0;
                                                                    int entryHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(entryHeroIndex)) {
                                                                                    List<String> entryKeys = bonusKeys.get(entryIndex);
                                                                                    List<RuneBonusData> entryValues = bonusValues.get(entryIndex);
                                                                                    int count = bonusSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        rune.bonuses.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<RuneEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<RuneData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.runes.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    int heroCount = unpackBoundedSize(reader);
                                                    lineup.stage2 = new ArrayList<>(heroCount);
                                                    for (int index = 0; index < heroCount; index++) {
                                                        HeroData hero = new HeroData();
                                                        lineup.stage2.add(hero);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[ordinal]
                                                                            : UnitType.DEFAULT;
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[ordinal]
                                                                            : Rarity.DEFAULT;
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.level = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.eXP = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.stars = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.skills = new EnumMap<>(SkillType.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<SkillType>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length
                                                                                ? SkillType.valuesCached()[ordinal]
                                                                                : SkillType.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(skill);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        Integer value = CommonUtils.unpackInt(reader);
                                                                        values.get(valueHeroIndex).add(value);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<SkillType> heroKeys = keys.get(mapHeroIndex);
                                                                    List<Integer> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.skills.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length
                                                                                ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                : HeroEquipSlot.ONE;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<EquippedItemData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        EquippedItemData item = new EquippedItemData();
                                                                        values.get(valueHeroIndex).add(item);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                            ? ItemType.valuesCached()[ordinal]
                                                                                            : ItemType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<HeroEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<EquippedItemData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.items.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.heroNum = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<GameMode>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length
                                                                                ? GameMode.valuesCached()[ordinal]
                                                                                : GameMode.CAMPAIGN;
                                                                        keys.get(keyHeroIndex).add(mode);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroBattleData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        HeroBattleData battleData = new HeroBattleData();
                                                                        values.get(valueHeroIndex).add(battleData);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        UnitType unusedType = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // the values are read and discarded
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    unusedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.health = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.energy = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    List<Integer> extraSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                    extraSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    int keyBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(keyBattleHeroIndex)) {
                                                                                    extraKeys.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(keyIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                && ordinal < HeroBattleDataExtraType.valuesCached().length
                                                                                                ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                                        extraKeys.get(keyIndex).add(extraType);
                                                                                    }
                                                                                    keyIndex++;
                                                                                }
                                                                                keyBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> extraValues = new ArrayList<>();
                                                                    int valueIndex = 0;
                                                                    int valueBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(valueBattleHeroIndex)) {
                                                                                    extraValues.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(valueIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String value = CommonUtils.unpackString(reader);
                                                                                        extraValues.get(valueIndex).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                                valueBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    int entryIndex = 0;
                                                                    int entryBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(entryBattleHeroIndex)) {
                                                                                    List<HeroBattleDataExtraType> entryKeys = extraKeys.get(entryIndex);
                                                                                    List<String> entryValues = extraValues.get(entryIndex);
                                                                                    int count = extraSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        battleData.extra.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<GameMode> heroKeys = keys.get(mapHeroIndex);
                                                                    List<HeroBattleData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.modePersistentData.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.isMercenary = CommonUtils.unpackBoolean(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                }
                                                            }
                                                        }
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[ordinal]
                                                                            : ItemType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                : RuneEquipSlot.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneData>> values = new ArrayList<>();
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        RuneData rune = new RuneData();
                                                                        values.get(valueHeroIndex).add(rune);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                                                            ? RuneSetType.valuesCached()[ordinal]
                                                                                            : RuneSetType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                            ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                            : RuneEquipSlot.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                            ? Rarity.valuesCached()[ordinal]
                                                                                            : Rarity.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.level = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    List<Integer> bonusSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.bonuses = new HashMap<>(0);
                                                                                    bonusSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> bonusKeys = new ArrayList<>();
                                                                    int keyRuneIndex = 0;
                                                                    int keyRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(keyRuneHeroIndex)) {
                                                                                    bonusKeys.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(keyRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String key = CommonUtils.unpackString(reader);
                                                                                        bonusKeys.get(keyRuneIndex).add(key);
                                                                                    }
                                                                                    keyRuneIndex++;
                                                                                }
                                                                                keyRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueRuneIndex = 0;
                                                                    int valueRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(valueRuneHeroIndex)) {
                                                                                    bonusValues.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(valueRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        RuneBonusData bonus = new RuneBonusData();
                                                                                        bonusValues.get(valueRuneIndex).add(bonus);
                                                                                    }
                                                                                    valueRuneIndex++;
                                                                                }
                                                                                valueRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    reader.endNested();
                                                                    int entryIndex = 0;
                                                                    int entryHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(entryHeroIndex)) {
                                                                                    List<String> entryKeys = bonusKeys.get(entryIndex);
                                                                                    List<RuneBonusData> entryValues = bonusValues.get(entryIndex);
                                                                                    int count = bonusSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        rune.bonuses.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<RuneEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<RuneData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.runes.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    lineup.points = CommonUtils.unpackInt(reader);
                                                }
                                            }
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
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    lineup.defeated = CommonUtils.unpackBoolean(reader);
                                                }
                                            }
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
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.endNested();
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
                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                    opponent.totalPower = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    reader.endNested();
                    List<Long> ids = defenderIds.get(0);
                    List<WarOpponentData> opponents = defenderDatas.get(0);
                    int entryCount = defenderCounts.get(0);
                    for (int index = 0; index < entryCount; index++) {
                        defenders.put(ids.get(index), opponents.get(index));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    private static int unpackBoundedSize(PacketReader reader) throws IOException {
        int size = CommonUtils.unpackSize(reader);
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining message length");
        }
        return size;
    }
}
