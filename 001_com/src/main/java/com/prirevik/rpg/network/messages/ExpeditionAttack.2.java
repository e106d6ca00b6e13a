package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class ExpeditionAttack extends GruntMessage {

    public List<HeroData> attackerHeroes = new ArrayList<>(0);

    // Heroes are read column by column: one property for every hero, then the next.
    // Each property may be read, skipped, or end the read; maps come as sizes, then keys, then values.
    protected boolean innerReadFieldAttackerHeroes(PacketReader arg0) throws IOException {
        if (arg0.available() != 0) {
            switch (shouldReadNext(16, arg0)) {
                case READ: {
                    arg0.beginNested();
                    int heroCount = CommonUtils.unpackSize(arg0);
                    attackerHeroes = new ArrayList<HeroData>(heroCount);
                    for (int i = 0; i < heroCount; i++) {
                        HeroData hero = new HeroData();
                        attackerHeroes.add(hero);
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(arg0);
                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(arg0);
                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.level = CommonUtils.unpackInt(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.eXP = CommonUtils.unpackInt(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.stars = CommonUtils.unpackInt(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                    mapSizes.add(CommonUtils.unpackSize(arg0));
                                }
                                List<List<SkillType>> mapKeys = new ArrayList<List<SkillType>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<SkillType>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(arg0);
                                        SkillType key = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<Integer>> mapValues = new ArrayList<List<Integer>>();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<Integer>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        Integer value = CommonUtils.unpackInt(arg0);
                                        mapValues.get(heroIndex).add(value);
                                    }
                                    heroIndex++;
                                }
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<SkillType> keys = mapKeys.get(mapIndex);
                                    List<Integer> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.skills.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                    mapSizes.add(CommonUtils.unpackSize(arg0));
                                }
                                List<List<HeroEquipSlot>> mapKeys = new ArrayList<List<HeroEquipSlot>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<HeroEquipSlot>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(arg0);
                                        HeroEquipSlot key = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<EquippedItemData>> mapValues = new ArrayList<List<EquippedItemData>>();
                                arg0.beginNested();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<EquippedItemData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        EquippedItemData item = new EquippedItemData();
                                        mapValues.get(heroIndex).add(item);
                                    }
                                    heroIndex++;
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.stars = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.totalPoints = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (EquippedItemData item : mapValues.get(index)) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                arg0.endNested();
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<HeroEquipSlot> keys = mapKeys.get(mapIndex);
                                    List<EquippedItemData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.items.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.heroNum = CommonUtils.unpackInt(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                    mapSizes.add(CommonUtils.unpackSize(arg0));
                                }
                                List<List<GameMode>> mapKeys = new ArrayList<List<GameMode>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<GameMode>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(arg0);
                                        GameMode key = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<HeroBattleData>> mapValues = new ArrayList<List<HeroBattleData>>();
                                arg0.beginNested();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<HeroBattleData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        HeroBattleData battleData = new HeroBattleData();
                                        mapValues.get(heroIndex).add(battleData);
                                    }
                                    heroIndex++;
                                }
                                UnitType type = UnitType.DEFAULT;
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(32, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    // the unit type is consumed from the stream but not stored
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    battleData.health = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    battleData.energy = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            List<Integer> extraSizes = new ArrayList<Integer>();
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    battleData.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                    extraSizes.add(CommonUtils.unpackSize(arg0));
                                                }
                                                index++;
                                            }
                                            List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<List<HeroBattleDataExtraType>>();
                                            index = 0;
                                            int dataIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    extraKeys.add(new ArrayList<HeroBattleDataExtraType>());
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        int ordinal = CommonUtils.unpackInt(arg0);
                                                        HeroBattleDataExtraType key = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                        extraKeys.get(dataIndex).add(key);
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            List<List<String>> extraValues = new ArrayList<List<String>>();
                                            index = 0;
                                            dataIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    extraValues.add(new ArrayList<String>());
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        String value = CommonUtils.unpackString(arg0);
                                                        extraValues.get(dataIndex).add(value);
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            index = 0;
                                            dataIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (HeroBattleData battleData : mapValues.get(index)) {
                                                    List<HeroBattleDataExtraType> keys = extraKeys.get(dataIndex);
                                                    List<String> values = extraValues.get(dataIndex);
                                                    int extraSize = extraSizes.get(dataIndex);
                                                    for (int k = 0; k < extraSize; k++) {
                                                        battleData.extra.put(keys.get(k), values.get(k));
                                                    }
                                                    dataIndex++;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                arg0.endNested();
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<GameMode> keys = mapKeys.get(mapIndex);
                                    List<HeroBattleData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.modePersistentData.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.isMercenary = CommonUtils.unpackBoolean(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    hero.isLegendary = CommonUtils.unpackBoolean(arg0);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ:
                                for (HeroData hero : attackerHeroes) {
                                    int ordinal = CommonUtils.unpackInt(arg0);
                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (arg0.available() != 0) {
                        switch (shouldReadNext(16, arg0)) {
                            case READ: {
                                List<Integer> mapSizes = new ArrayList<Integer>();
                                for (HeroData hero : attackerHeroes) {
                                    hero.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                    mapSizes.add(CommonUtils.unpackSize(arg0));
                                }
                                List<List<RuneEquipSlot>> mapKeys = new ArrayList<List<RuneEquipSlot>>();
                                int heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapKeys.add(new ArrayList<RuneEquipSlot>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        int ordinal = CommonUtils.unpackInt(arg0);
                                        RuneEquipSlot key = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                        mapKeys.get(heroIndex).add(key);
                                    }
                                    heroIndex++;
                                }
                                List<List<RuneData>> mapValues = new ArrayList<List<RuneData>>();
                                arg0.beginNested();
                                heroIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    mapValues.add(new ArrayList<RuneData>());
                                    int mapSize = mapSizes.get(heroIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        RuneData rune = new RuneData();
                                        mapValues.get(heroIndex).add(rune);
                                    }
                                    heroIndex++;
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.iD = CommonUtils.unpackLong(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.level = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.stars = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            List<Integer> bonusSizes = new ArrayList<Integer>();
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                    bonusSizes.add(CommonUtils.unpackSize(arg0));
                                                }
                                                index++;
                                            }
                                            List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                            index = 0;
                                            int runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    bonusKeys.add(new ArrayList<String>());
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        String key = CommonUtils.unpackString(arg0);
                                                        bonusKeys.get(runeIndex).add(key);
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                            arg0.beginNested();
                                            index = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    bonusValues.add(new ArrayList<RuneBonusData>());
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        RuneBonusData bonus = new RuneBonusData();
                                                        bonusValues.get(runeIndex).add(bonus);
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            if (arg0.available() != 0) {
                                                switch (shouldReadNext(16, arg0)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    bonus.statType = CommonUtils.unpackString(arg0);
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (arg0.available() != 0) {
                                                switch (shouldReadNext(16, arg0)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(arg0);
                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (arg0.available() != 0) {
                                                switch (shouldReadNext(16, arg0)) {
                                                    case READ: {
                                                        int fieldIndex = 0;
                                                        int fieldRuneIndex = 0;
                                                        for (HeroData hero : attackerHeroes) {
                                                            for (RuneData rune : mapValues.get(fieldIndex)) {
                                                                for (RuneBonusData bonus : bonusValues.get(fieldRuneIndex)) {
                                                                    bonus.subLevel = CommonUtils.unpackInt(arg0);
                                                                }
                                                                fieldRuneIndex++;
                                                            }
                                                            fieldIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            arg0.endNested();
                                            index = 0;
                                            runeIndex = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    List<String> keys = bonusKeys.get(runeIndex);
                                                    List<RuneBonusData> values = bonusValues.get(runeIndex);
                                                    int bonusSize = bonusSizes.get(runeIndex);
                                                    for (int k = 0; k < bonusSize; k++) {
                                                        rune.bonuses.put(keys.get(k), values.get(k));
                                                    }
                                                    runeIndex++;
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (arg0.available() != 0) {
                                    switch (shouldReadNext(16, arg0)) {
                                        case READ: {
                                            int index = 0;
                                            for (HeroData hero : attackerHeroes) {
                                                for (RuneData rune : mapValues.get(index)) {
                                                    rune.fusionPoints = CommonUtils.unpackInt(arg0);
                                                }
                                                index++;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                arg0.endNested();
                                int mapIndex = 0;
                                for (HeroData hero : attackerHeroes) {
                                    List<RuneEquipSlot> keys = mapKeys.get(mapIndex);
                                    List<RuneData> values = mapValues.get(mapIndex);
                                    int mapSize = mapSizes.get(mapIndex);
                                    for (int j = 0; j < mapSize; j++) {
                                        hero.runes.put(keys.get(j), values.get(j));
                                    }
                                    mapIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    arg0.endNested();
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

}
