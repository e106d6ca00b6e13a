package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResyncData extends GruntMessage {
    public UserExtra userExtra = new UserExtra();

    protected boolean innerReadFieldUserExtra_OldExpeditionData(PacketReader reader) throws IOException {
        reader.beginNested();
        userExtra.oldExpeditionData = new ExpeditionRunData();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        reader.beginNested();
                        int defenderCount = CommonUtils.unpackSize(reader);
                        userExtra.oldExpeditionData.defenders = new ArrayList<>(defenderCount);
                        for (int i = 0; i < defenderCount; i++) {
                            DefenderData defender = new DefenderData();
                            userExtra.oldExpeditionData.defenders.add(defender);
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        reader.beginNested();
                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                        while (defenderIterator.hasNext()) {
                                            defenderIterator.next().user = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.iD = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.name = CommonUtils.unpackString(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.userLastActive = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.teamLevel = CommonUtils.unpackInt(reader);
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
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        defender.user.oldAvatar = ordinal >= 0
                                                                && ordinal < UnitType.valuesCached().length
                                                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.vIPLevel = CommonUtils.unpackInt(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.guildID = CommonUtils.unpackLong(reader);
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
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        defender.user.guildRole = ordinal >= 0
                                                                && ordinal < GuildRole.valuesCached().length
                                                                ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.creationTime = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        reader.beginNested();
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.avatar = new Avatar();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        defender.user.avatar.unit = ordinal >= 0
                                                                                && ordinal < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[ordinal]
                                                                                : UnitType.DEFAULT;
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
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        defender.user.avatar.skin = ordinal >= 0
                                                                                && ordinal < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[ordinal]
                                                                                : ItemType.DEFAULT;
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.previousName = CommonUtils.unpackString(reader);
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
                        // The hero lists read here are not stored; only the last defender's list is kept while consuming the data.
                        List heroList = new ArrayList<>(0);
                        if (reader.available() != 0) {
                            switch (shouldReadNext(32, reader)) {
                                case READ:
                                    {
                                        reader.beginNested();
                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                        List heroes = heroList;
                                        while (defenderIterator.hasNext()) {
                                            defenderIterator.next();
                                            int heroCount = CommonUtils.unpackSize(reader);
                                            List defenderHeroes = new ArrayList<>(heroCount);
                                            for (int i = 0; i < heroCount; i++) {
                                                defenderHeroes.add(new HeroPersistentData());
                                            }
                                            heroes = defenderHeroes;
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    reader.beginNested();
                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator it = heroes.iterator();
                                                        while (it.hasNext()) {
                                                            ((HeroPersistentData) it.next()).heroData = new HeroData();
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) heroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.type = ordinal >= 0 && ordinal
                                                                                < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[ordinal]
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
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) heroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.rarity = ordinal >= 0
                                                                                && ordinal < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[ordinal]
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
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.level = CommonUtils.unpackInt(reader);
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.eXP = CommonUtils.unpackInt(reader);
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.stars = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.skills = new EnumMap<>(SkillType.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                SkillType type = ordinal >= 0 && ordinal
                                                                                        < SkillType.valuesCached().length
                                                                                        ? SkillType.valuesCached()[ordinal]
                                                                                        : SkillType.DEFAULT;
                                                                                ((List) keys.get(keyIndex)).add(type);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    int valueOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                Integer value = CommonUtils.unpackInt(reader);
                                                                                ((List) values.get(valueIndex)).add(value);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    int putOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.skills)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                HeroEquipSlot slot = ordinal >= 0 && ordinal
                                                                                        < HeroEquipSlot.valuesCached().length
                                                                                        ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                        : HeroEquipSlot.ONE;
                                                                                ((List) keys.get(keyIndex)).add(slot);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                EquippedItemData item = new EquippedItemData();
                                                                                ((List) values.get(valueIndex)).add(item);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (EquippedItemData item : (List<EquippedItemData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                item.type = ordinal >= 0 && ordinal
                                                                                                        < ItemType.valuesCached().length
                                                                                                        ? ItemType.valuesCached()[ordinal]
                                                                                                        : ItemType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                    int putOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.items)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                GameMode mode = ordinal >= 0 && ordinal
                                                                                        < GameMode.valuesCached().length
                                                                                        ? GameMode.valuesCached()[ordinal]
                                                                                        : GameMode.CAMPAIGN;
                                                                                ((List) keys.get(keyIndex)).add(mode);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                HeroBattleData battleData = new HeroBattleData();
                                                                                ((List) values.get(valueIndex)).add(battleData);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    UnitType type = UnitType.DEFAULT;
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(32, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    // The unit type is read but not stored.
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                UnitType ignored = ordinal >= 0 && ordinal
                                                                                                        < UnitType.valuesCached().length
                                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                                        : UnitType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    List entrySizes = new ArrayList<>();
                                                                                    int heroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int heroIndex = heroOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(heroIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                            }
                                                                                            heroIndex++;
                                                                                        }
                                                                                        heroOffset = heroIndex;
                                                                                    }
                                                                                    List entryKeys = new ArrayList<>();
                                                                                    int keyEntryOffset = 0;
                                                                                    int keyHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int keyHeroIndex = keyHeroOffset;
                                                                                        int keyEntryIndex = keyEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(keyHeroIndex)) {
                                                                                                entryKeys.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                            && ordinal
                                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(extraType);
                                                                                                }
                                                                                                keyEntryIndex++;
                                                                                            }
                                                                                            keyHeroIndex++;
                                                                                        }
                                                                                        keyEntryOffset = keyEntryIndex;
                                                                                        keyHeroOffset = keyHeroIndex;
                                                                                    }
                                                                                    List entryValues = new ArrayList<>();
                                                                                    int valueEntryOffset = 0;
                                                                                    int valueHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int valueHeroIndex = valueHeroOffset;
                                                                                        int valueEntryIndex = valueEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(valueHeroIndex)) {
                                                                                                entryValues.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                                    ((List) entryValues.get(valueEntryIndex)).add(value);
                                                                                                }
                                                                                                valueEntryIndex++;
                                                                                            }
                                                                                            valueHeroIndex++;
                                                                                        }
                                                                                        valueEntryOffset = valueEntryIndex;
                                                                                        valueHeroOffset = valueHeroIndex;
                                                                                    }
                                                                                    int putEntryOffset = 0;
                                                                                    int putHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int putHeroIndex = putHeroOffset;
                                                                                        int defenderEntryIndex = putEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(putHeroIndex))
                                                                                                    .iterator();
                                                                                            int putEntryIndex = defenderEntryIndex;
                                                                                            while (entryIterator.hasNext()) {
                                                                                                HeroBattleData battleData = (HeroBattleData) entryIterator.next();
                                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    ((Map) battleData.extra)
                                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                                }
                                                                                                putEntryIndex++;
                                                                                            }
                                                                                            putHeroIndex++;
                                                                                            defenderEntryIndex = putEntryIndex;
                                                                                        }
                                                                                        putEntryOffset = defenderEntryIndex;
                                                                                        putHeroOffset = putHeroIndex;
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
                                                                    int putOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.modePersistentData)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    Iterator it = heroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                                for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) heroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.skin = ordinal >= 0 && ordinal
                                                                                < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[ordinal]
                                                                                : ItemType.DEFAULT;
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                RuneEquipSlot slot = ordinal >= 0 && ordinal
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                                ((List) keys.get(keyIndex)).add(slot);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                RuneData rune = new RuneData();
                                                                                ((List) values.get(valueIndex)).add(rune);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.type = ordinal >= 0 && ordinal
                                                                                                        < RuneSetType.valuesCached().length
                                                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                                                        : RuneSetType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.slot = ordinal >= 0 && ordinal
                                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                                        : RuneEquipSlot.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.rarity = ordinal >= 0 && ordinal
                                                                                                        < Rarity.valuesCached().length
                                                                                                        ? Rarity.valuesCached()[ordinal]
                                                                                                        : Rarity.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.heroRestriction = ordinal >= 0
                                                                                                        && ordinal
                                                                                                        < UnitType.valuesCached().length
                                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                                        : UnitType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    List entrySizes = new ArrayList<>();
                                                                                    int heroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int heroIndex = heroOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(heroIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                            }
                                                                                            heroIndex++;
                                                                                        }
                                                                                        heroOffset = heroIndex;
                                                                                    }
                                                                                    List entryKeys = new ArrayList<>();
                                                                                    int keyEntryOffset = 0;
                                                                                    int keyHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int keyHeroIndex = keyHeroOffset;
                                                                                        int keyEntryIndex = keyEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                                entryKeys.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(value);
                                                                                                }
                                                                                                keyEntryIndex++;
                                                                                            }
                                                                                            keyHeroIndex++;
                                                                                        }
                                                                                        keyEntryOffset = keyEntryIndex;
                                                                                        keyHeroOffset = keyHeroIndex;
                                                                                    }
                                                                                    List entryValues = new ArrayList<>();
                                                                                    reader.beginNested();
                                                                                    int valueEntryOffset = 0;
                                                                                    int valueHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int valueHeroIndex = valueHeroOffset;
                                                                                        int valueEntryIndex = valueEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                                entryValues.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                                    ((List) entryValues.get(valueEntryIndex)).add(bonus);
                                                                                                }
                                                                                                valueEntryIndex++;
                                                                                            }
                                                                                            valueHeroIndex++;
                                                                                        }
                                                                                        valueEntryOffset = valueEntryIndex;
                                                                                        valueHeroOffset = valueHeroIndex;
                                                                                    }
                                                                                    if (reader.available() != 0) {
                                                                                        switch (shouldReadNext(16, reader)) {
                                                                                            case READ:
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                                        Iterator it = heroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                                        .iterator();
                                                                                                                while (bonusIterator.hasNext()) {
                                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                                        Iterator it = heroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) entryValues.get(fieldEntryIndex)) {
                                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                                        Iterator it = heroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                                        .iterator();
                                                                                                                while (bonusIterator.hasNext()) {
                                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                    int putEntryOffset = 0;
                                                                                    int putHeroOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int putHeroIndex = putHeroOffset;
                                                                                        int defenderEntryIndex = putEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex))
                                                                                                    .iterator();
                                                                                            int putEntryIndex = defenderEntryIndex;
                                                                                            while (runeIterator.hasNext()) {
                                                                                                RuneData rune = (RuneData) runeIterator.next();
                                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    ((Map) rune.bonuses)
                                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                                }
                                                                                                putEntryIndex++;
                                                                                            }
                                                                                            putHeroIndex++;
                                                                                            defenderEntryIndex = putEntryIndex;
                                                                                        }
                                                                                        putEntryOffset = defenderEntryIndex;
                                                                                        putHeroOffset = putHeroIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                                        Iterator it = heroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                    int putOffset = 0;
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.runes)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    {
                                                        reader.beginNested();
                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                            Iterator it = heroes.iterator();
                                                            while (it.hasNext()) {
                                                                ((HeroPersistentData) it.next()).heroBattleData = new HeroBattleData();
                                                            }
                                                        }
                                                        UnitType type = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ:
                                                                    // The unit type is read but not stored.
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        for (Object hero : heroes) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            UnitType ignored = ordinal >= 0 && ordinal
                                                                                    < UnitType.valuesCached().length
                                                                                    ? UnitType.valuesCached()[ordinal]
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
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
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
                                                                    for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator it = heroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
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
                                                                    {
                                                                        List sizes = new ArrayList<>();
                                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                            Iterator it = heroes.iterator();
                                                                            while (it.hasNext()) {
                                                                                ((HeroPersistentData) it.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                        }
                                                                        List keys = new ArrayList<>();
                                                                        int keyOffset = 0;
                                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                            Iterator it = heroes.iterator();
                                                                            int keyIndex = keyOffset;
                                                                            while (it.hasNext()) {
                                                                                it.next();
                                                                                keys.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(keyIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                            && ordinal
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) keys.get(keyIndex)).add(extraType);
                                                                                }
                                                                                keyIndex++;
                                                                            }
                                                                            keyOffset = keyIndex;
                                                                        }
                                                                        List values = new ArrayList<>();
                                                                        int valueOffset = 0;
                                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                            Iterator it = heroes.iterator();
                                                                            int valueIndex = valueOffset;
                                                                            while (it.hasNext()) {
                                                                                it.next();
                                                                                values.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(valueIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) values.get(valueIndex)).add(value);
                                                                                }
                                                                                valueIndex++;
                                                                            }
                                                                            valueOffset = valueIndex;
                                                                        }
                                                                        int putOffset = 0;
                                                                        for (Object defender : userExtra.oldExpeditionData.defenders) {
                                                                            Iterator it = heroes.iterator();
                                                                            int putIndex = putOffset;
                                                                            while (it.hasNext()) {
                                                                                HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                                List keyList = (List) keys.get(putIndex);
                                                                                List valueList = (List) values.get(putIndex);
                                                                                int size = (Integer) sizes.get(putIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) hero.heroBattleData.extra)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putIndex++;
                                                                            }
                                                                            putOffset = putIndex;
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
                                    reader.beginNested();
                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                        int heroCount = CommonUtils.unpackSize(reader);
                                        defender.lineup = new ArrayList<>(heroCount);
                                        for (int i = 0; i < heroCount; i++) {
                                            HeroData hero = new HeroData();
                                            defender.lineup.add(hero);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.type = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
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
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().level = CommonUtils.unpackInt(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().eXP = CommonUtils.unpackInt(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().skills = new EnumMap<>(SkillType.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                SkillType type = ordinal >= 0
                                                                        && ordinal < SkillType.valuesCached().length
                                                                        ? SkillType.valuesCached()[ordinal]
                                                                        : SkillType.DEFAULT;
                                                                ((List) keys.get(keyIndex)).add(type);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                Integer value = CommonUtils.unpackInt(reader);
                                                                ((List) values.get(valueIndex)).add(value);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.skills).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                HeroEquipSlot slot = ordinal >= 0 && ordinal
                                                                        < HeroEquipSlot.valuesCached().length
                                                                        ? HeroEquipSlot.valuesCached()[ordinal]
                                                                        : HeroEquipSlot.ONE;
                                                                ((List) keys.get(keyIndex)).add(slot);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                EquippedItemData item = new EquippedItemData();
                                                                ((List) values.get(valueIndex)).add(item);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                item.type = ordinal >= 0 && ordinal
                                                                                        < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[ordinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.items).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().heroNum = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                GameMode mode = ordinal >= 0
                                                                        && ordinal < GameMode.valuesCached().length
                                                                        ? GameMode.valuesCached()[ordinal]
                                                                        : GameMode.CAMPAIGN;
                                                                ((List) keys.get(keyIndex)).add(mode);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                HeroBattleData battleData = new HeroBattleData();
                                                                ((List) values.get(valueIndex)).add(battleData);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    UnitType type = UnitType.DEFAULT;
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(32, reader)) {
                                                            case READ:
                                                                {
                                                                    // The unit type is read but not stored.
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                UnitType ignored = ordinal >= 0 && ordinal
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    List entrySizes = new ArrayList<>();
                                                                    Iterator<DefenderData> entrySizeIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int sizeHeroIndex = 0;
                                                                    while (entrySizeIterator.hasNext()) {
                                                                        for (Object hero : entrySizeIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(sizeHeroIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryKeys = new ArrayList<>();
                                                                    Iterator<DefenderData> entryKeyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    while (entryKeyIterator.hasNext()) {
                                                                        for (Object hero : entryKeyIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(keyHeroIndex)) {
                                                                                entryKeys.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                            && ordinal
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(extraType);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryValues = new ArrayList<>();
                                                                    Iterator<DefenderData> entryValueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    while (entryValueIterator.hasNext()) {
                                                                        for (Object hero : entryValueIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(valueHeroIndex)) {
                                                                                entryValues.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) entryValues.get(valueEntryIndex)).add(value);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    int putHeroOffset = 0;
                                                                    int putEntryOffset = 0;
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                                        int putHeroIndex = putHeroOffset;
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator entryIterator = ((List) values.get(putHeroIndex))
                                                                                    .iterator();
                                                                            int putEntryIndex = putEntryOffset;
                                                                            while (entryIterator.hasNext()) {
                                                                                HeroBattleData battleData = (HeroBattleData) entryIterator.next();
                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) battleData.extra)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                            putEntryOffset = putEntryIndex;
                                                                        }
                                                                        putHeroOffset = putHeroIndex;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.modePersistentData)
                                                                        .put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.skin = ordinal >= 0
                                                                    && ordinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[ordinal]
                                                                    : ItemType.DEFAULT;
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                RuneEquipSlot slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
                                                                ((List) keys.get(keyIndex)).add(slot);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                RuneData rune = new RuneData();
                                                                ((List) values.get(valueIndex)).add(rune);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.type = ordinal >= 0 && ordinal
                                                                                        < RuneSetType.valuesCached().length
                                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                                        : RuneSetType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.slot = ordinal >= 0 && ordinal
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.rarity = ordinal >= 0 && ordinal
                                                                                        < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[ordinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.heroRestriction = ordinal >= 0
                                                                                        && ordinal
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    List entrySizes = new ArrayList<>();
                                                                    Iterator<DefenderData> entrySizeIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int sizeHeroIndex = 0;
                                                                    while (entrySizeIterator.hasNext()) {
                                                                        for (Object hero : entrySizeIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(sizeHeroIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryKeys = new ArrayList<>();
                                                                    Iterator<DefenderData> entryKeyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    while (entryKeyIterator.hasNext()) {
                                                                        for (Object hero : entryKeyIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                entryKeys.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(value);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryValues = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    Iterator<DefenderData> entryValueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    while (entryValueIterator.hasNext()) {
                                                                        for (Object hero : entryValueIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                entryValues.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                    ((List) entryValues.get(valueEntryIndex)).add(bonus);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) entryValues.get(fieldEntryIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                    int putHeroOffset = 0;
                                                                    int putEntryOffset = 0;
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                                        int putHeroIndex = putHeroOffset;
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex))
                                                                                    .iterator();
                                                                            int putEntryIndex = putEntryOffset;
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData rune = (RuneData) runeIterator.next();
                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) rune.bonuses)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                            putEntryOffset = putEntryIndex;
                                                                        }
                                                                        putHeroOffset = putHeroIndex;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.runes).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
        Boolean.valueOf(false);
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ:
                    {
                        // The flag is read but not stored.
                        Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        new ArrayList<>(0);
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ:
                    {
                        // The reward drops read here are not stored.
                        reader.beginNested();
                        int dropCount = CommonUtils.unpackSize(reader);
                        List drops = new ArrayList<>(dropCount);
                        for (int i = 0; i < dropCount; i++) {
                            drops.add(new RewardDrop());
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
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
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.resourceType = ordinal >= 0
                                                && ordinal < ResourceType.valuesCached().length
                                                ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).quantity = CommonUtils.unpackInt(reader);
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
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int runeCount = CommonUtils.unpackSize(reader);
                                        drop.rune = new ArrayList<>(runeCount);
                                        for (int i = 0; i < runeCount; i++) {
                                            RuneData rune = new RuneData();
                                            drop.rune.add(rune);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.type = ordinal >= 0
                                                                    && ordinal < RuneSetType.valuesCached().length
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
                                            case READ:
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.slot = ordinal >= 0
                                                                    && ordinal < RuneEquipSlot.valuesCached().length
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
                                            case READ:
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.heroRestriction = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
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
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().level = CommonUtils.unpackInt(reader);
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
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                        Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                        while (runeIterator.hasNext()) {
                                                            runeIterator.next().bonuses = new HashMap<>(0);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator keyIterator = drops.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object rune : ((RewardDrop) keyIterator.next()).rune) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                String value = CommonUtils.unpackString(reader);
                                                                ((List) keys.get(keyIndex)).add(value);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator valueIterator = drops.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object rune : ((RewardDrop) valueIterator.next()).rune) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                ((List) values.get(valueIndex)).add(bonus);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                bonus.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                        Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                        int putIndex = putOffset;
                                                        while (runeIterator.hasNext()) {
                                                            RuneData rune = runeIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) rune.bonuses).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).tier = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.nodesDefeated = CommonUtils.unpackInt(reader);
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
                    {
                        reader.beginNested();
                        int rewardCount = CommonUtils.unpackSize(reader);
                        userExtra.oldExpeditionData.nodeRewards = new ArrayList<>(rewardCount);
                        for (int i = 0; i < rewardCount; i++) {
                            NodeReward reward = new NodeReward();
                            userExtra.oldExpeditionData.nodeRewards.add(reward);
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    reader.beginNested();
                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                        int dropCount = CommonUtils.unpackSize(reader);
                                        reward.rewardDrops = new ArrayList<>(dropCount);
                                        for (int i = 0; i < dropCount; i++) {
                                            RewardDrop drop = new RewardDrop();
                                            reward.rewardDrops.add(drop);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            drop.itemType = ordinal >= 0
                                                                    && ordinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[ordinal]
                                                                    : ItemType.DEFAULT;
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
                                                {
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            drop.resourceType = ordinal >= 0
                                                                    && ordinal < ResourceType.valuesCached().length
                                                                    ? ResourceType.valuesCached()[ordinal]
                                                                    : ResourceType.DEFAULT;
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
                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                    while (dropIterator.hasNext()) {
                                                        dropIterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                    while (dropIterator.hasNext()) {
                                                        dropIterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                                {
                                                    reader.beginNested();
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int runeCount = CommonUtils.unpackSize(reader);
                                                            drop.rune = new ArrayList<>(runeCount);
                                                            for (int i = 0; i < runeCount; i++) {
                                                                RuneData rune = new RuneData();
                                                                drop.rune.add(rune);
                                                            }
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                runeIterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.type = ordinal >= 0 && ordinal
                                                                                    < RuneSetType.valuesCached().length
                                                                                    ? RuneSetType.valuesCached()[ordinal]
                                                                                    : RuneSetType.DEFAULT;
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
                                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.slot = ordinal >= 0 && ordinal
                                                                                    < RuneEquipSlot.valuesCached().length
                                                                                    ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                    : RuneEquipSlot.DEFAULT;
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
                                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.rarity = ordinal >= 0 && ordinal
                                                                                    < Rarity.valuesCached().length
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
                                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.heroRestriction = ordinal >= 0
                                                                                    && ordinal
                                                                                    < UnitType.valuesCached().length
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
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                runeIterator.next().level = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                runeIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    Iterator<NodeReward> sizeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (sizeIterator.hasNext()) {
                                                                        for (RewardDrop drop : sizeIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                runeIterator.next().bonuses = new HashMap<>(0);
                                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                keys.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(keyIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) keys.get(keyIndex)).add(value);
                                                                                }
                                                                                keyIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                values.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(valueIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                    ((List) values.get(valueIndex)).add(bonus);
                                                                                }
                                                                                valueIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) values.get(fieldIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                    Iterator<NodeReward> putIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    int putOffset = 0;
                                                                    while (putIterator.hasNext()) {
                                                                        for (RewardDrop drop : putIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            int putIndex = putOffset;
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData rune = runeIterator.next();
                                                                                List keyList = (List) keys.get(putIndex);
                                                                                List valueList = (List) values.get(putIndex);
                                                                                int size = (Integer) sizes.get(putIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) rune.bonuses)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putIndex++;
                                                                            }
                                                                            putOffset = putIndex;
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
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                runeIterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                    while (dropIterator.hasNext()) {
                                                        dropIterator.next().tier = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.chestsOpened = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.totalGoldEarned = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.deprecatedHardMode = CommonUtils.unpackBoolean(reader);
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
                    userExtra.oldExpeditionData.difficulty = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        reader.endNested();
        return true;
    }
}
