package com.prirevik.rpg.network.messages;

import com.prirevik.common.pack.PackUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.stream.PacketReader;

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
            switch (readNext(16, reader)) {
                case 1:
                    reader.pushScope();
                    possibleChestDrops = new PossibleChestDrops();
                    if (reader.available() != 0) {
                        switch (readNext(16, reader)) {
                            case 1: {
                                reader.pushScope();
                                int dropCount = PackUtils.unpackSize(reader);
                                possibleChestDrops.bronzeDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.bronzeDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = PackUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = PackUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = PackUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = PackUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            reader.pushScope();
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int runeCount = PackUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = PackUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(PackUtils.unpackSize(reader)));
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
                                                                    String key = PackUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.pushScope();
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
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = PackUtils.unpackString(reader);
                                                                            }
                                                                            index++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = PackUtils.unpackInt(reader);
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
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = PackUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.popScope();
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
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            reader.popScope();
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = PackUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.popScope();
                                break;
                            }
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (readNext(16, reader)) {
                            case 1:
                                if (!innerReadFieldPossibleChestDrops_GoldMonthlyDrop(reader)) {
                                    return false;
                                }
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (readNext(16, reader)) {
                            case 1: {
                                reader.pushScope();
                                int dropCount = PackUtils.unpackSize(reader);
                                possibleChestDrops.goldDailyDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.goldDailyDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = PackUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = PackUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = PackUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = PackUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1:
                                            reader.pushScope();
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int runeCount = PackUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = PackUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = PackUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1: {
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(PackUtils.unpackSize(reader)));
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
                                                                    String key = PackUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.pushScope();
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
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = PackUtils.unpackString(reader);
                                                                            }
                                                                            index++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = PackUtils.unpackInt(reader);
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
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (readNext(16, reader)) {
                                                                case 1: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = PackUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case 2:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.popScope();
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
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (readNext(16, reader)) {
                                                    case 1:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = PackUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            reader.popScope();
                                            break;
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readNext(16, reader)) {
                                        case 1: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = PackUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.popScope();
                                break;
                            }
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (readNext(16, reader)) {
                            case 1:
                                possibleChestDrops.gold10xGuarantee = PackUtils.unpackString(reader);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (readNext(16, reader)) {
                            case 1:
                                possibleChestDrops.endTime = PackUtils.unpackLong(reader);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }
                    reader.popScope();
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }
}
