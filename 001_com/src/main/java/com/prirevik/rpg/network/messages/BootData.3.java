package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BootData extends GruntMessage {
    public PossibleChestDrops possibleChestDrops = new PossibleChestDrops();

    // readNext: 1 = read the next field, 2 = abort reading, anything else = skip the field
    protected boolean innerReadFieldPossibleChestDrops(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    possibleChestDrops = new PossibleChestDrops();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                int dropCount = CommonUtils.unpackSize(reader);
                                possibleChestDrops.bronzeDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.bronzeDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                            reader.beginNested();
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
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
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = CommonUtils.unpackInt(reader);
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
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // bonus map keys
                                                        List<List<String>> bonusKeys = new ArrayList<>();
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int runeIndex = 0;
                                                        while (iterator.hasNext()) {
                                                            for (RuneData rune : iterator.next().rune) {
                                                                bonusKeys.add(new ArrayList<String>());
                                                                int count = bonusCounts.get(runeIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.beginNested();
                                                        Iterator<RewardDrop> valueIterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int valueIndex = 0;
                                                        while (valueIterator.hasNext()) {
                                                            for (RuneData rune : valueIterator.next().rune) {
                                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                                int count = bonusCounts.get(valueIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    RuneBonusData data = new RuneBonusData();
                                                                    bonusValues.get(valueIndex).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                data.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        // join keys and values into each rune's bonus map
                                                        Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int index = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (RuneData data : dropIterator.next().rune) {
                                                                List<String> keys = bonusKeys.get(index);
                                                                List<RuneBonusData> values = bonusValues.get(index);
                                                                int count = bonusCounts.get(index);
                                                                for (int i = 0; i < count; i++) {
                                                                    ((Map) data.bonuses)
                                                                            .put(keys.get(i), values.get(i));
                                                                }
                                                                index++;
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
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = CommonUtils.unpackInt(reader);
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
                                if (!innerReadFieldPossibleChestDrops_GoldMonthlyDrop(reader)) {
                                    return false;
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
                                reader.beginNested();
                                int dropCount = CommonUtils.unpackSize(reader);
                                possibleChestDrops.goldDailyDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.goldDailyDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                            reader.beginNested();
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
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
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = CommonUtils.unpackInt(reader);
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
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // bonus map keys
                                                        List<List<String>> bonusKeys = new ArrayList<>();
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int runeIndex = 0;
                                                        while (iterator.hasNext()) {
                                                            for (RuneData rune : iterator.next().rune) {
                                                                bonusKeys.add(new ArrayList<String>());
                                                                int count = bonusCounts.get(runeIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.beginNested();
                                                        Iterator<RewardDrop> valueIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int valueIndex = 0;
                                                        while (valueIterator.hasNext()) {
                                                            for (RuneData rune : valueIterator.next().rune) {
                                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                                int count = bonusCounts.get(valueIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    RuneBonusData data = new RuneBonusData();
                                                                    bonusValues.get(valueIndex).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                data.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        // join keys and values into each rune's bonus map
                                                        Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int index = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (RuneData data : dropIterator.next().rune) {
                                                                List<String> keys = bonusKeys.get(index);
                                                                List<RuneBonusData> values = bonusValues.get(index);
                                                                int count = bonusCounts.get(index);
                                                                for (int i = 0; i < count; i++) {
                                                                    ((Map) data.bonuses)
                                                                            .put(keys.get(i), values.get(i));
                                                                }
                                                                index++;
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
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = CommonUtils.unpackInt(reader);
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
                                possibleChestDrops.gold10xGuarantee = CommonUtils.unpackString(reader);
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
                                possibleChestDrops.endTime = CommonUtils.unpackLong(reader);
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
        return true;
    }
}
