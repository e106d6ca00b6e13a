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

public class GuildWarAttack extends GruntMessage {
    public AttackBase base = new AttackBase();
    public HeroLineup attackerHeroes = new HeroLineup();

    // Reads the nested AttackBase field by field; returns false when reading has to stop.
    protected boolean innerReadFieldBase(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    in.beginNested();
                    base = new AttackBase();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(in);
                                base.outcome = ordinal >= 0 && ordinal < CombatOutcome.valuesCached().length
                                        ? CombatOutcome.valuesCached()[ordinal] : CombatOutcome.RETREAT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.stars = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.usedAuto = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.autoEnabled = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.twoXEnabled = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(in);
                                base.attackLineupType = ordinal >= 0
                                        && ordinal < HeroLineupType.valuesCached().length
                                        ? HeroLineupType.valuesCached()[ordinal] : HeroLineupType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.damageDoneInfo = new EnumMap<>(UnitType.class);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List unitTypeLists = new ArrayList<>();
                                unitTypeLists.add(new ArrayList());
                                int unitCount = (Integer) sizes.get(0);
                                for (int index = 0; index < unitCount; index++) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    ((List) unitTypeLists.get(0)).add(unitType);
                                }
                                List damageInfoLists = new ArrayList<>();
                                in.beginNested();
                                damageInfoLists.add(new ArrayList());
                                int infoCount = (Integer) sizes.get(0);
                                for (int index = 0; index < infoCount; index++) {
                                    DamageInfo damageInfo = new DamageInfo();
                                    ((List) damageInfoLists.get(0)).add(damageInfo);
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).amountHealed = CommonUtils.unpackFloat(in);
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List tagCounts = new ArrayList<>();
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).subTypeDamage = new EnumMap<>(HeroTag.class);
                                                tagCounts.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                            }
                                            List tagLists = new ArrayList<>();
                                            int tagListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                tagLists.add(new ArrayList());
                                                int tagCount = (Integer) tagCounts.get(tagListIndex);
                                                for (int tagIndex = 0; tagIndex < tagCount; tagIndex++) {
                                                    int ordinal = CommonUtils.unpackInt(in);
                                                    HeroTag tag = ordinal >= 0
                                                            && ordinal < HeroTag.valuesCached().length
                                                            ? HeroTag.valuesCached()[ordinal] : HeroTag.NONE;
                                                    ((List) tagLists.get(tagListIndex)).add(tag);
                                                }
                                                tagListIndex++;
                                            }
                                            List damageLists = new ArrayList<>();
                                            int damageListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                damageLists.add(new ArrayList());
                                                int tagCount = (Integer) tagCounts.get(damageListIndex);
                                                for (int valueIndex = 0; valueIndex < tagCount; valueIndex++) {
                                                    Float damage = CommonUtils.unpackFloat(in);
                                                    ((List) damageLists.get(damageListIndex)).add(damage);
                                                }
                                                damageListIndex++;
                                            }
                                            int infoIndex = 0;
                                            for (DamageInfo damageInfo : (List<DamageInfo>) damageInfoLists.get(0)) {
                                                List tags = (List) tagLists.get(infoIndex);
                                                List damages = (List) damageLists.get(infoIndex);
                                                int tagCount = (Integer) tagCounts.get(infoIndex);
                                                for (int entryIndex = 0; entryIndex < tagCount; entryIndex++) {
                                                    ((Map) damageInfo.subTypeDamage).put(tags.get(entryIndex), damages.get(entryIndex));
                                                }
                                                infoIndex++;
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            List keyCounts = new ArrayList<>();
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).legendaryData = new HashMap<>(0);
                                                keyCounts.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                            }
                                            List keyLists = new ArrayList<>();
                                            int keyListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) keyCounts.get(keyListIndex);
                                                for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                                    String key = CommonUtils.unpackString(in);
                                                    ((List) keyLists.get(keyListIndex)).add(key);
                                                }
                                                keyListIndex++;
                                            }
                                            List valueLists = new ArrayList<>();
                                            int valueListIndex = 0;
                                            for (Object entry : (List) damageInfoLists.get(0)) {
                                                valueLists.add(new ArrayList());
                                                int keyCount = (Integer) keyCounts.get(valueListIndex);
                                                for (int valueIndex = 0; valueIndex < keyCount; valueIndex++) {
                                                    Integer value = CommonUtils.unpackInt(in);
                                                    ((List) valueLists.get(valueListIndex)).add(value);
                                                }
                                                valueListIndex++;
                                            }
                                            int infoIndex = 0;
                                            for (DamageInfo damageInfo : (List<DamageInfo>) damageInfoLists.get(0)) {
                                                List keys = (List) keyLists.get(infoIndex);
                                                List values = (List) valueLists.get(infoIndex);
                                                int keyCount = (Integer) keyCounts.get(infoIndex);
                                                for (int entryIndex = 0; entryIndex < keyCount; entryIndex++) {
                                                    ((Map) damageInfo.legendaryData).put(keys.get(entryIndex), values.get(entryIndex));
                                                }
                                                infoIndex++;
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
                                    switch (shouldReadNext(16, in)) {
                                        case READ: {
                                            Iterator iterator = ((List) damageInfoLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((DamageInfo) iterator.next()).damageTaken = CommonUtils.unpackFloat(in);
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
                                List unitTypes = (List) unitTypeLists.get(0);
                                List damageInfos = (List) damageInfoLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.damageDoneInfo).put(unitTypes.get(index), damageInfos.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerStartingHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStartingHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderStartingHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStartingHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerStartingEnergy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStartingEnergy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderStartingEnergy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStartingEnergy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerActiveSkillUses = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Integer value = CommonUtils.unpackInt(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerActiveSkillUses).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderActiveSkillUses = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Integer value = CommonUtils.unpackInt(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderActiveSkillUses).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                base.heroesRemaining = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMaxHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMaxHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMaxHP = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMaxHP).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerAttackDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAttackDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderAttackDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAttackDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMagicPower = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicPower).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMagicPower = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicPower).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerArmor = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerArmor).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderArmor = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderArmor).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerPhysicalCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerPhysicalCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderPhysicalCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderPhysicalCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMagicCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMagicCrit = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicCrit).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerHPRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerHPRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderHPRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderHPRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerEnergyRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderEnergyRegen = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyRegen).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerLifeStealRating = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLifeStealRating).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderLifeStealRating = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLifeStealRating).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerDodge = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerDodge).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderDodge = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderDodge).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerIgnoreMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerIgnoreMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderIgnoreMagicResistance = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderIgnoreMagicResistance).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerImproveHealing = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerImproveHealing).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderImproveHealing = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderImproveHealing).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerArmorPenetration = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerArmorPenetration).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderArmorPenetration = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderArmorPenetration).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerEnergyConsumptionReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyConsumptionReduction)
                                            .put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderEnergyConsumptionReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyConsumptionReduction)
                                            .put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerStrength = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerStrength).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderStrength = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderStrength).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerAgility = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAgility).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderAgility = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAgility).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerIntellect = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerIntellect).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderIntellect = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderIntellect).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerReducedCritDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerReducedCritDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderReducedCritDamage = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderReducedCritDamage).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerAccuracy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAccuracy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderAccuracy = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAccuracy).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerFury = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerFury).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderFury = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderFury).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerTenacity = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerTenacity).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderTenacity = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderTenacity).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerLongerDisables = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLongerDisables).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderLongerDisables = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLongerDisables).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerExpertise = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerExpertise).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderExpertise = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderExpertise).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMovementSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMovementSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMovementSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMovementSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerAttackSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerAttackSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderAttackSpeedModifier = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderAttackSpeedModifier).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerCooldownReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerCooldownReduction).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderCooldownReduction = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderCooldownReduction).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerLargerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLargerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderLargerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLargerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerLongerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerLongerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderLongerShields = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderLongerShields).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerCritDamageBonus = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerCritDamageBonus).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderCritDamageBonus = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderCritDamageBonus).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerEnergyGain = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerEnergyGain).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderEnergyGain = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderEnergyGain).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.attackerMagicVamp = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.attackerMagicVamp).put(keys.get(index), values.get(index));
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                List sizes = new ArrayList<>();
                                base.defenderMagicVamp = new HashMap<>(0);
                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int keyCount = (Integer) sizes.get(0);
                                for (int index = 0; index < keyCount; index++) {
                                    Integer key = CommonUtils.unpackInt(in);
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Float value = CommonUtils.unpackFloat(in);
                                    ((List) valueLists.get(0)).add(value);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (int index = 0; index < entryCount; index++) {
                                    ((Map) base.defenderMagicVamp).put(keys.get(index), values.get(index));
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
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    // Reads the nested HeroLineup of the attacker; returns false when reading has to stop.
    protected boolean innerReadFieldAttackerHeroes(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    in.beginNested();
                    attackerHeroes = new HeroLineup();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                int heroCount = CommonUtils.unpackSize(in);
                                attackerHeroes.heroes = new ArrayList<>(Math.min(heroCount, in.available()));
                                for (int index = 0; index < heroCount; index++) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                    attackerHeroes.heroes.add(unitType);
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
                        switch (shouldReadNext(16, in)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(in);
                                attackerHeroes.mercenaryType = ordinal >= 0
                                        && ordinal < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }
}
