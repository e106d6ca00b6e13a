package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class CryptRaidAttack extends GruntMessage {

    public List<HeroData> defenderHeroes = new ArrayList<>(0);

    protected boolean innerReadFieldDefenderHeroes(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ: {
                    in.beginNested();
                    int packedSize = CommonUtils.unpackSize(in);
                    if (packedSize < 0 || packedSize > in.available()) {
                        return false;
                    }
                    this.defenderHeroes = new ArrayList<>(packedSize);

                    for (int i = 0; i < packedSize; i++) {
                        HeroData newObj = new HeroData();
                        this.defenderHeroes.add(newObj);
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.type = enumHelper >= 0 && enumHelper < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[enumHelper] : UnitType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.rarity = enumHelper >= 0 && enumHelper < Rarity.valuesCached().length
                                            ? Rarity.valuesCached()[enumHelper] : Rarity.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.level = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.eXP = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.stars = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> skillCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.skills = new EnumMap<>(SkillType.class);
                                    skillCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<SkillType>> skillKeys = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<SkillType> keys = new ArrayList<>();
                                    skillKeys.add(keys);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        SkillType skillType = enumHelper >= 0
                                                && enumHelper < SkillType.valuesCached().length
                                                ? SkillType.valuesCached()[enumHelper] : SkillType.DEFAULT;
                                        keys.add(skillType);
                                    }
                                }

                                List<List<Integer>> skillValues = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<Integer> values = new ArrayList<>();
                                    skillValues.add(values);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        Integer value = CommonUtils.unpackInt(in);
                                        values.add(value);
                                    }
                                }

                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<SkillType> keys = skillKeys.get(heroIndex);
                                    List<Integer> values = skillValues.get(heroIndex);
                                    int count = skillCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.skills.put(keys.get(j), values.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> itemCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.items = new EnumMap<>(HeroEquipSlot.class);
                                    itemCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<HeroEquipSlot> slots = new ArrayList<>();
                                    itemSlots.add(slots);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        HeroEquipSlot slot = enumHelper >= 0
                                                && enumHelper < HeroEquipSlot.valuesCached().length
                                                ? HeroEquipSlot.valuesCached()[enumHelper] : HeroEquipSlot.ONE;
                                        slots.add(slot);
                                    }
                                }

                                List<List<EquippedItemData>> itemLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<EquippedItemData> items = new ArrayList<>();
                                    itemLists.add(items);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        EquippedItemData newObj = new EquippedItemData();
                                        items.add(newObj);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    item.type = enumHelper >= 0
                                                            && enumHelper < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[enumHelper] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.totalPoints = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<EquippedItemData> items : itemLists) {
                                                for (EquippedItemData item : items) {
                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<HeroEquipSlot> slots = itemSlots.get(heroIndex);
                                    List<EquippedItemData> items = itemLists.get(heroIndex);
                                    int count = itemCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.items.put(slots.get(j), items.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.heroNum = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> modeCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.modePersistentData = new EnumMap<>(GameMode.class);
                                    modeCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<GameMode>> modeKeys = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<GameMode> modes = new ArrayList<>();
                                    modeKeys.add(modes);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        GameMode mode = enumHelper >= 0
                                                && enumHelper < GameMode.valuesCached().length
                                                ? GameMode.valuesCached()[enumHelper] : GameMode.CAMPAIGN;
                                        modes.add(mode);
                                    }
                                }

                                List<List<HeroBattleData>> battleDataLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<HeroBattleData> battleDataList = new ArrayList<>();
                                    battleDataLists.add(battleDataList);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        HeroBattleData newObj = new HeroBattleData();
                                        battleDataList.add(newObj);
                                    }
                                }

                                UnitType type = UnitType.DEFAULT;
                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(32, in)) {
                                        case READ:
                                            // The unit type is consumed from the stream but not stored.
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (int j = 0; j < battleDataList.size(); j++) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    type = enumHelper >= 0
                                                            && enumHelper < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[enumHelper] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.health = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.energy = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ: {
                                            // One count per battle data entry, flattened across all heroes.
                                            List<Integer> extraCounts = new ArrayList<>();
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                    extraCounts.add(CommonUtils.unpackSize(in));
                                                }
                                            }

                                            List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                            for (int entryIndex = 0; entryIndex < extraCounts.size(); entryIndex++) {
                                                List<HeroBattleDataExtraType> keys = new ArrayList<>();
                                                extraKeys.add(keys);
                                                int count = extraCounts.get(entryIndex);
                                                for (int j = 0; j < count; j++) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    HeroBattleDataExtraType extraType = enumHelper >= 0
                                                            && enumHelper < HeroBattleDataExtraType.valuesCached().length
                                                            ? HeroBattleDataExtraType.valuesCached()[enumHelper]
                                                            : HeroBattleDataExtraType.DEFAULT;
                                                    keys.add(extraType);
                                                }
                                            }

                                            List<List<String>> extraValues = new ArrayList<>();
                                            for (int entryIndex = 0; entryIndex < extraCounts.size(); entryIndex++) {
                                                List<String> values = new ArrayList<>();
                                                extraValues.add(values);
                                                int count = extraCounts.get(entryIndex);
                                                for (int j = 0; j < count; j++) {
                                                    String value = CommonUtils.unpackString(in);
                                                    values.add(value);
                                                }
                                            }

                                            int entryIndex = 0;
                                            for (List<HeroBattleData> battleDataList : battleDataLists) {
                                                for (HeroBattleData battleData : battleDataList) {
                                                    List<HeroBattleDataExtraType> keys = extraKeys.get(entryIndex);
                                                    List<String> values = extraValues.get(entryIndex);
                                                    int count = extraCounts.get(entryIndex);
                                                    for (int j = 0; j < count; j++) {
                                                        battleData.extra.put(keys.get(j), values.get(j));
                                                    }
                                                    entryIndex++;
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

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<GameMode> modes = modeKeys.get(heroIndex);
                                    List<HeroBattleData> battleDataList = battleDataLists.get(heroIndex);
                                    int count = modeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.modePersistentData.put(modes.get(j), battleDataList.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.isMercenary = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.isLegendary = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ:
                                for (HeroData singleObj : this.defenderHeroes) {
                                    int enumHelper = CommonUtils.unpackInt(in);
                                    singleObj.skin = enumHelper >= 0 && enumHelper < ItemType.valuesCached().length
                                            ? ItemType.valuesCached()[enumHelper] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (this.shouldReadNext(16, in)) {
                            case READ: {
                                List<Integer> runeCounts = new ArrayList<>();
                                for (HeroData singleObj : this.defenderHeroes) {
                                    singleObj.runes = new EnumMap<>(RuneEquipSlot.class);
                                    runeCounts.add(CommonUtils.unpackSize(in));
                                }

                                List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<RuneEquipSlot> slots = new ArrayList<>();
                                    runeSlots.add(slots);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        int enumHelper = CommonUtils.unpackInt(in);
                                        RuneEquipSlot slot = enumHelper >= 0
                                                && enumHelper < RuneEquipSlot.valuesCached().length
                                                ? RuneEquipSlot.valuesCached()[enumHelper]
                                                : RuneEquipSlot.DEFAULT;
                                        slots.add(slot);
                                    }
                                }

                                List<List<RuneData>> runeLists = new ArrayList<>();
                                in.beginNested();
                                for (int heroIndex = 0; heroIndex < this.defenderHeroes.size(); heroIndex++) {
                                    List<RuneData> runes = new ArrayList<>();
                                    runeLists.add(runes);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        RuneData newObj = new RuneData();
                                        runes.add(newObj);
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.iD = CommonUtils.unpackLong(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.type = enumHelper >= 0
                                                            && enumHelper < RuneSetType.valuesCached().length
                                                            ? RuneSetType.valuesCached()[enumHelper]
                                                            : RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.slot = enumHelper >= 0
                                                            && enumHelper < RuneEquipSlot.valuesCached().length
                                                            ? RuneEquipSlot.valuesCached()[enumHelper]
                                                            : RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.rarity = enumHelper >= 0
                                                            && enumHelper < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[enumHelper]
                                                            : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    int enumHelper = CommonUtils.unpackInt(in);
                                                    rune.heroRestriction = enumHelper >= 0
                                                            && enumHelper < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[enumHelper]
                                                            : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ: {
                                            // One count per rune, flattened across all heroes.
                                            List<Integer> bonusCounts = new ArrayList<>();
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.bonuses = new HashMap<>(0);
                                                    bonusCounts.add(CommonUtils.unpackSize(in));
                                                }
                                            }

                                            List<List<String>> bonusKeys = new ArrayList<>();
                                            for (int runeIndex = 0; runeIndex < bonusCounts.size(); runeIndex++) {
                                                List<String> keys = new ArrayList<>();
                                                bonusKeys.add(keys);
                                                int count = bonusCounts.get(runeIndex);
                                                for (int j = 0; j < count; j++) {
                                                    String key = CommonUtils.unpackString(in);
                                                    keys.add(key);
                                                }
                                            }

                                            List<List<RuneBonusData>> bonusLists = new ArrayList<>();
                                            in.beginNested();
                                            for (int runeIndex = 0; runeIndex < bonusCounts.size(); runeIndex++) {
                                                List<RuneBonusData> bonuses = new ArrayList<>();
                                                bonusLists.add(bonuses);
                                                int count = bonusCounts.get(runeIndex);
                                                for (int j = 0; j < count; j++) {
                                                    RuneBonusData newObj = new RuneBonusData();
                                                    bonuses.add(newObj);
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                bonus.statType = CommonUtils.unpackString(in);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                int enumHelper = CommonUtils.unpackInt(in);
                                                                bonus.bonusType = enumHelper >= 0
                                                                        && enumHelper < RuneBonusType.valuesCached().length
                                                                        ? RuneBonusType.valuesCached()[enumHelper]
                                                                        : RuneBonusType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (in.available() != 0) {
                                                switch (this.shouldReadNext(16, in)) {
                                                    case READ:
                                                        for (List<RuneBonusData> bonuses : bonusLists) {
                                                            for (RuneBonusData bonus : bonuses) {
                                                                bonus.subLevel = CommonUtils.unpackInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            in.endNested();
                                            int runeIndex = 0;
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    List<String> keys = bonusKeys.get(runeIndex);
                                                    List<RuneBonusData> bonuses = bonusLists.get(runeIndex);
                                                    int count = bonusCounts.get(runeIndex);
                                                    for (int j = 0; j < count; j++) {
                                                        rune.bonuses.put(keys.get(j), bonuses.get(j));
                                                    }
                                                    runeIndex++;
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

                                if (in.available() != 0) {
                                    switch (this.shouldReadNext(16, in)) {
                                        case READ:
                                            for (List<RuneData> runes : runeLists) {
                                                for (RuneData rune : runes) {
                                                    rune.fusionPoints = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                in.endNested();
                                int heroIndex = 0;
                                for (HeroData singleObj : this.defenderHeroes) {
                                    List<RuneEquipSlot> slots = runeSlots.get(heroIndex);
                                    List<RuneData> runes = runeLists.get(heroIndex);
                                    int count = runeCounts.get(heroIndex);
                                    for (int j = 0; j < count; j++) {
                                        singleObj.runes.put(slots.get(j), runes.get(j));
                                    }
                                    heroIndex++;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    in.endNested();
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
