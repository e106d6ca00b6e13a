package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class TitanTempleData extends GruntMessage {
    public List<TitanTempleRoundData> titans = new ArrayList<>(0);

    // Reads the titans list one field at a time for all entries; returns false on an unsupported field.
    protected boolean innerReadFieldTitans(PacketReader pr) throws IOException {
        if(pr.available() == 0) {
            return true;
        }
        switch(this.shouldReadNext((int)16, pr)) {
            case READ:
                break;
            case STOP:
                return false;
            default:
                return true;
        }

        pr.beginNested();
        {
            int titanCount = CommonUtils.unpackSize(pr);
            titans = new ArrayList(titanCount);
            for (int i = 0; i < titanCount; ++i) {
                TitanTempleRoundData titans = new TitanTempleRoundData();
                this.titans.add(titans);
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.titan = new HeroData();
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.titan.type = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.titan.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.titan.level  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.titan.eXP  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.titan.stars  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesskills = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                        sizeValuesskills.add(CommonUtils.unpackSize(pr));
                                    }

                                    ArrayList skillTypeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        skillTypeLists.add(new ArrayList());
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            SkillType skillType = null;
                                            int tval = CommonUtils.unpackInt(pr);
                                            skillType = tval >= 0 && tval < SkillType.valuesCached().length ? SkillType.valuesCached()[tval] : SkillType.DEFAULT;
                                            ((List) (skillTypeLists.get(i))).add(skillType);
                                        }
                                        ++i;
                                    }

                                    ArrayList skillValueLists = new ArrayList();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        skillValueLists.add(new ArrayList());
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            Integer skillValue = CommonUtils.unpackInt(pr);
                                            ((List) (skillValueLists.get(i))).add(skillValue);
                                        }
                                        ++i;
                                    }


                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List) skillTypeLists.get(i);
                                        List valObjs  = (List) skillValueLists.get(i);
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            titan.titan.skills.put((SkillType) typeObjs.get(j), (Integer) valObjs.get(j));
                                        }
                                        ++i;
                                    }

                                    break;
                                case STOP:
                                    return false;
                            }
                        }


                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesitems = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                        sizeValuesitems.add(CommonUtils.unpackSize(pr));
                                    }
                                    ArrayList slotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        slotLists.add(new ArrayList());
                                        int size = (int) sizeValuesitems.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            HeroEquipSlot slot = null;

                                            int tval = CommonUtils.unpackInt(pr);
                                            slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                            ((List) (slotLists.get(i))).add(slot);
                                        }
                                        ++i;
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        itemLists.add(new ArrayList());
                                        int size = (int) sizeValuesitems.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            EquippedItemData item = new EquippedItemData();
                                            ((List) (itemLists.get(i))).add(item);
                                        }
                                        ++i;
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.type = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        data.stars  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        data.totalPoints  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        data.enchantMaterialPoints  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List)(slotLists.get(i));
                                        List valObjs  = (List)(itemLists.get(i));
                                        int size = (int) sizeValuesitems.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            titan.titan.items.put((HeroEquipSlot)(typeObjs.get(j)), (EquippedItemData)(valObjs.get(j)));
                                        }
                                        ++i;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.heroNum  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesmodePersistentData = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                        sizeValuesmodePersistentData.add(CommonUtils.unpackSize(pr));
                                    }

                                    ArrayList modeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        modeLists.add(new ArrayList());
                                        int size = (int) sizeValuesmodePersistentData.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            GameMode mode = null;
                                            int tval = CommonUtils.unpackInt(pr);
                                            mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                            ((List) (modeLists.get(i))).add(mode);
                                        }
                                        ++i;
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        battleDataLists.add(new ArrayList());
                                        int size = (int) sizeValuesmodePersistentData.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            HeroBattleData battleData = new HeroBattleData();
                                            ((List) (battleDataLists.get(i))).add(battleData);
                                        }
                                        ++i;
                                    }

                                    UnitType defaultType = UnitType.DEFAULT;
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        UnitType discarded = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        data.health  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        data.energy  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesextra = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        data.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                        sizeValuesextra.add(CommonUtils.unpackSize(pr));
                                                    }
                                                    ++i;
                                                }

                                                ArrayList extraTypeLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        extraTypeLists.add(new ArrayList());
                                                        int size = (int) sizeValuesextra.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            HeroBattleDataExtraType extraType = null;
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            extraType = tval >= 0 && tval < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[tval] : HeroBattleDataExtraType.DEFAULT;
                                                            ((List) (extraTypeLists.get(k))).add(extraType);
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }

                                                ArrayList extraValueLists = new ArrayList();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        extraValueLists.add(new ArrayList());
                                                        int size = (int) sizeValuesextra.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            String extraValue = CommonUtils.unpackString(pr);
                                                            ((List)(extraValueLists.get(k))).add(extraValue);
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        List typeObjs = (List)(extraTypeLists.get(k));
                                                        List valObjs  = (List)(extraValueLists.get(k));
                                                        int size = (int) sizeValuesextra.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            data.extra.put((HeroBattleDataExtraType)(typeObjs.get(j)), (String)(valObjs.get(j)));
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List)(modeLists.get(i));
                                        List valObjs  = (List)(battleDataLists.get(i));
                                        int size = (int) sizeValuesmodePersistentData.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            titan.titan.modePersistentData.put((GameMode)(typeObjs.get(j)), (HeroBattleData)(valObjs.get(j)));
                                        }
                                        ++i;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.isMercenary  = CommonUtils.unpackBoolean(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.isLegendary  = CommonUtils.unpackBoolean(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.titan.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);
                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesrunes = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        titan.titan.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                        sizeValuesrunes.add(CommonUtils.unpackSize(pr));
                                    }

                                    ArrayList runeSlotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        runeSlotLists.add(new ArrayList());
                                        int size = (int) sizeValuesrunes.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            RuneEquipSlot runeSlot = null;
                                            int tval = CommonUtils.unpackInt(pr);
                                            runeSlot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                            ((List) (runeSlotLists.get(i))).add(runeSlot);
                                        }
                                        ++i;
                                    }

                                    ArrayList runeLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        runeLists.add(new ArrayList());
                                        int size = (int) sizeValuesrunes.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            RuneData rune = new RuneData();
                                            ((List) (runeLists.get(i))).add(rune);
                                        }
                                        ++i;
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        data.iD  = CommonUtils.unpackLong(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.type = tval >= 0 && tval < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[tval] : RuneSetType.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.slot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.heroRestriction = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        data.level  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        data.stars  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesbonuses = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        data.bonuses = new HashMap<String, RuneBonusData>(0);
                                                        sizeValuesbonuses.add(CommonUtils.unpackSize(pr));
                                                    }
                                                    ++i;
                                                }

                                                ArrayList bonusKeyLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        bonusKeyLists.add(new ArrayList());
                                                        int size = (int) sizeValuesbonuses.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            String bonusKey = CommonUtils.unpackString(pr);
                                                            ((List) (bonusKeyLists.get(k))).add(bonusKey);
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }

                                                ArrayList bonusLists = new ArrayList();
                                                pr.beginNested();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        bonusLists.add(new ArrayList());
                                                        int size = (int) sizeValuesbonuses.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            RuneBonusData bonus = new RuneBonusData();
                                                            ((List) (bonusLists.get(k))).add(bonus);
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        entry.statType  = CommonUtils.unpackString(pr);
                                                                    }
                                                                    ++k;
                                                                }
                                                                ++i;
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        int tval = CommonUtils.unpackInt(pr);
                                                                        entry.bonusType = tval >= 0 && tval < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[tval] : RuneBonusType.DEFAULT;
                                                                    }
                                                                    ++k;
                                                                }
                                                                ++i;
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        entry.subLevel  = CommonUtils.unpackInt(pr);
                                                                    }
                                                                    ++k;
                                                                }
                                                                ++i;
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                pr.endNested();

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {

                                                        List typeObjs = (List)(bonusKeyLists.get(k));
                                                        List valObjs  = (List)(bonusLists.get(k));
                                                        int size = (int) sizeValuesbonuses.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            data.bonuses.put((String)(typeObjs.get(j)), (RuneBonusData)(valObjs.get(j)));
                                                        }
                                                        ++k;
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        data.fusionPoints  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List)(runeSlotLists.get(i));
                                        List valObjs  = (List)(runeLists.get(i));
                                        int size = (int) sizeValuesrunes.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            titan.titan.runes.put((RuneEquipSlot)(typeObjs.get(j)), (RuneData)(valObjs.get(j)));
                                        }
                                        ++i;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        pr.endNested();
                        break;
                    case STOP:
                        return false;
                }
            }


            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        for (TitanTempleRoundData titans : this.titans) {
                            titans.killed = CommonUtils.unpackBoolean(pr);
                        }
                       break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.killedByUser = new BasicUserInfo();
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.iD  = CommonUtils.unpackLong(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.name  = CommonUtils.unpackString(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.userLastActive  = CommonUtils.unpackLong(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.teamLevel  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.killedByUser.oldAvatar = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.vIPLevel  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.guildID  = CommonUtils.unpackLong(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.killedByUser.guildRole = tval >= 0 && tval < GuildRole.valuesCached().length ? GuildRole.valuesCached()[tval] : GuildRole.MEMBER;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.creationTime  = CommonUtils.unpackLong(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    pr.beginNested();
                                    for(TitanTempleRoundData titanRound : this.titans) {
                                        titanRound.killedByUser.avatar = new Avatar();
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    int tval = CommonUtils.unpackInt(pr);
                                                    titan.killedByUser.avatar.unit = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    int tval = CommonUtils.unpackInt(pr);
                                                    titan.killedByUser.avatar.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    pr.endNested();
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.killedByUser.previousName  = CommonUtils.unpackString(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        for (TitanTempleRoundData titans : this.titans) {
                            titans.rewardCollected = CommonUtils.unpackBoolean(pr);
                        }
                       break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.reward = new RewardDrop();
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.reward.itemType = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        titan.reward.resourceType = tval >= 0 && tval < ResourceType.valuesCached().length ? ResourceType.valuesCached()[tval] : ResourceType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.reward.quantity  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.reward.wasHeroDrop  = CommonUtils.unpackBoolean(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    pr.beginNested();
                                    for(TitanTempleRoundData titanRound : this.titans) {
                                        int size = CommonUtils.unpackSize(pr);
                                        titanRound.reward.rune = new ArrayList(size);
                                        for (int i = 0; i < size; ++i) {
                                            RuneData rune = new RuneData();
                                            titanRound.reward.rune.add(rune);
                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        data.iD  = CommonUtils.unpackLong(pr);
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.type = tval >= 0 && tval < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[tval] : RuneSetType.DEFAULT;
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.slot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        data.heroRestriction = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        data.level  = CommonUtils.unpackInt(pr);
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        data.stars  = CommonUtils.unpackInt(pr);
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesrune_bonuses = new ArrayList();
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        data.bonuses = new HashMap<String, RuneBonusData>(0);
                                                        sizeValuesrune_bonuses.add(CommonUtils.unpackSize(pr));
                                                    }
                                                }

                                                ArrayList bonusKeyLists = new ArrayList();
                                                int i = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        bonusKeyLists.add(new ArrayList());
                                                        int size = (int) sizeValuesrune_bonuses.get(i);
                                                        for (int j = 0; j < size; ++j) {
                                                            String bonusKey = CommonUtils.unpackString(pr);
                                                            ((List) (bonusKeyLists.get(i))).add(bonusKey);
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList bonusLists = new ArrayList();
                                                pr.beginNested();
                                                i = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        bonusLists.add(new ArrayList());
                                                        int size = (int) sizeValuesrune_bonuses.get(i);
                                                        for (int j = 0; j < size; ++j) {
                                                            RuneBonusData bonus = new RuneBonusData();
                                                            ((List) (bonusLists.get(i))).add(bonus);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : titan.reward.rune) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(i))) {
                                                                        entry.statType  = CommonUtils.unpackString(pr);
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : titan.reward.rune) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(i))) {
                                                                        int tval = CommonUtils.unpackInt(pr);
                                                                        entry.bonusType = tval >= 0 && tval < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[tval] : RuneBonusType.DEFAULT;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : titan.reward.rune) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(i))) {
                                                                        entry.subLevel  = CommonUtils.unpackInt(pr);
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                pr.endNested();
                                                int i_ = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        List typeObjs = (List)(bonusKeyLists.get(i_));
                                                        List valObjs  = (List)(bonusLists.get(i_));
                                                        int size = (int) sizeValuesrune_bonuses.get(i_);
                                                        for (int j = 0; j < size; ++j) {
                                                            data.bonuses.put((String)(typeObjs.get(j)), (RuneBonusData)(valObjs.get(j)));
                                                        }
                                                        ++i_;
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        data.fusionPoints  = CommonUtils.unpackInt(pr);
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    pr.endNested();
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        titan.reward.tier  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            int size = CommonUtils.unpackSize(pr);
                            titanRound.stage1Minions = new ArrayList(size);
                            for (int i = 0; i < size; ++i) {
                                HeroData stage1Minions = new HeroData();
                                titanRound.stage1Minions.add(stage1Minions);
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.type = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.level  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.eXP  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.stars  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage1_minion_skills = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                            sizeValuesstage1_minion_skills.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList skillTypeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            skillTypeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_skills.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                SkillType skillType = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                skillType = tval >= 0 && tval < SkillType.valuesCached().length ? SkillType.valuesCached()[tval] : SkillType.DEFAULT;
                                                ((List) (skillTypeLists.get(i))).add(skillType);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList skillValueLists = new ArrayList();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            skillValueLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_skills.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                Integer skillValue = CommonUtils.unpackInt(pr);
                                                ((List) (skillValueLists.get(i))).add(skillValue);
                                            }
                                            ++i;
                                        }
                                    }

                                    int i_ = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {

                                            List typeObjs = (List)(skillTypeLists.get(i_));
                                            List valObjs  = (List)(skillValueLists.get(i_));
                                            int size = (int) sizeValuesstage1_minion_skills.get(i_);
                                            for (int j = 0; j < size; ++j) {
                                                data.skills.put((SkillType)(typeObjs.get(j)), (Integer)(valObjs.get(j)));
                                            }
                                            ++i_;
                                        }
                                    }

                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage1_minion_items = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                            sizeValuesstage1_minion_items.add(CommonUtils.unpackSize(pr));
                                        }
                                    }
                                    ArrayList slotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            slotLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_items.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                HeroEquipSlot slot = null;

                                                int tval = CommonUtils.unpackInt(pr);
                                                slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                                ((List) (slotLists.get(i))).add(slot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            itemLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_items.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                EquippedItemData item = new EquippedItemData();
                                                ((List) (itemLists.get(i))).add(item);
                                            }
                                            ++i;
                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas.type = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.stars  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.totalPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.enchantMaterialPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    pr.endNested();
                                    int i_ = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {

                                            List typeObjs = (List)(slotLists.get(i_));
                                            List valObjs  = (List)(itemLists.get(i_));
                                            int size = (int) sizeValuesstage1_minion_items.get(i_);
                                            for (int j = 0; j < size; ++j) {
                                                data.items.put((HeroEquipSlot)(typeObjs.get(j)), (EquippedItemData)(valObjs.get(j)));
                                            }
                                            ++i_;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.heroNum  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage1_minion_modePersistentData = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                            sizeValuesstage1_minion_modePersistentData.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList modeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            modeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                GameMode mode = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                                ((List) (modeLists.get(i))).add(mode);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            battleDataLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                HeroBattleData battleData = new HeroBattleData();
                                                ((List) (battleDataLists.get(i))).add(battleData);
                                            }
                                            ++i;
                                        }
                                    }

                                    UnitType defaultType = UnitType.DEFAULT;
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            UnitType discarded = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.health  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.energy  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesstage1_minion_extra = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                            sizeValuesstage1_minion_extra.add(CommonUtils.unpackSize(pr));
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList extraTypeLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            extraTypeLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage1_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                HeroBattleDataExtraType extraType = null;
                                                                int tval = CommonUtils.unpackInt(pr);
                                                                extraType = tval >= 0 && tval < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[tval] : HeroBattleDataExtraType.DEFAULT;
                                                                ((List) (extraTypeLists.get(k))).add(extraType);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList extraValueLists = new ArrayList();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            extraValueLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage1_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                String extraValue = CommonUtils.unpackString(pr);
                                                                ((List) (extraValueLists.get(k))).add(extraValue);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {

                                                            List typeObjs = (List)(extraTypeLists.get(k));
                                                            List valObjs  = (List)(extraValueLists.get(k));
                                                            int size = (int) sizeValuesstage1_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                datas1.extra.put((HeroBattleDataExtraType)(typeObjs.get(j)), (String)(valObjs.get(j)));
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();

                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {

                                            List typeObjs = (List)(modeLists.get(i));
                                            List valObjs  = (List)(battleDataLists.get(i));
                                            int size = (int) sizeValuesstage1_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                data.modePersistentData.put((GameMode)(typeObjs.get(j)), (HeroBattleData)(valObjs.get(j)));
                                            }
                                            ++i;
                                        }
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.isMercenary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.isLegendary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage1_minion_runes = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            data.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                            sizeValuesstage1_minion_runes.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList runeSlotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            runeSlotLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                RuneEquipSlot runeSlot = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                runeSlot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                ((List) (runeSlotLists.get(i))).add(runeSlot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList runeLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            runeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage1_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                RuneData rune = new RuneData();
                                                ((List) (runeLists.get(i))).add(rune);
                                            }
                                            ++i;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.iD  = CommonUtils.unpackLong(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.type = tval >= 0 && tval < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[tval] : RuneSetType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.slot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.heroRestriction = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.level  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.stars  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesstage1_minion_runes_bonuses = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.bonuses = new HashMap<String, RuneBonusData>(0);
                                                            sizeValuesstage1_minion_runes_bonuses.add(CommonUtils.unpackSize(pr));
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList bonusKeyLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            bonusKeyLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage1_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                String bonusKey = CommonUtils.unpackString(pr);
                                                                ((List) (bonusKeyLists.get(k))).add(bonusKey);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList bonusLists = new ArrayList();
                                                pr.beginNested();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            bonusLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage1_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                ((List) (bonusLists.get(k))).add(bonus);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage1Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            entry.statType  = CommonUtils.unpackString(pr);
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage1Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            int tval = CommonUtils.unpackInt(pr);
                                                                            entry.bonusType = tval >= 0 && tval < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[tval] : RuneBonusType.DEFAULT;
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage1Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            entry.subLevel  = CommonUtils.unpackInt(pr);
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                pr.endNested();

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {

                                                            List typeObjs = (List)(bonusKeyLists.get(k));
                                                            List valObjs  = (List)(bonusLists.get(k));
                                                            int size = (int) sizeValuesstage1_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                datas1.bonuses.put((String)(typeObjs.get(j)), (RuneBonusData)(valObjs.get(j)));
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.fusionPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage1Minions) {

                                            List typeObjs = (List)(runeSlotLists.get(i));
                                            List valObjs  = (List)(runeLists.get(i));
                                            int size = (int) sizeValuesstage1_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                data.runes.put((RuneEquipSlot)(typeObjs.get(j)), (RuneData)(valObjs.get(j)));
                                            }
                                            ++i;
                                        }
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext((int)16, pr);

                switch(readAction) {
                    case READ:
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            int size = CommonUtils.unpackSize(pr);
                            titanRound.stage2Minions = new ArrayList(size);
                            for (int i = 0; i < size; ++i) {
                                HeroData stage2Minions = new HeroData();
                                titanRound.stage2Minions.add(stage2Minions);
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.type = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.level  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.eXP  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.stars  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage2_minion_skills = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                            sizeValuesstage2_minion_skills.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList skillTypeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            skillTypeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_skills.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                SkillType skillType = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                skillType = tval >= 0 && tval < SkillType.valuesCached().length ? SkillType.valuesCached()[tval] : SkillType.DEFAULT;
                                                ((List) (skillTypeLists.get(i))).add(skillType);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList skillValueLists = new ArrayList();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            skillValueLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_skills.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                Integer skillValue = CommonUtils.unpackInt(pr);
                                                ((List) (skillValueLists.get(i))).add(skillValue);
                                            }
                                            ++i;
                                        }
                                    }

                                    int i_ = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {

                                            List typeObjs = (List)(skillTypeLists.get(i_));
                                            List valObjs  = (List)(skillValueLists.get(i_));
                                            int size = (int) sizeValuesstage2_minion_skills.get(i_);
                                            for (int j = 0; j < size; ++j) {
                                                data.skills.put((SkillType)(typeObjs.get(j)), (Integer)(valObjs.get(j)));
                                            }
                                            ++i_;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage2_minion_items = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                            sizeValuesstage2_minion_items.add(CommonUtils.unpackSize(pr));
                                        }
                                    }
                                    ArrayList slotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            slotLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_items.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                HeroEquipSlot slot = null;

                                                int tval = CommonUtils.unpackInt(pr);
                                                slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                                ((List) (slotLists.get(i))).add(slot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            itemLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_items.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                EquippedItemData item = new EquippedItemData();
                                                ((List) (itemLists.get(i))).add(item);
                                            }
                                            ++i;
                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas.type = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.stars  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.totalPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (EquippedItemData datas : (List<EquippedItemData>)(itemLists.get(i))) {
                                                            datas.enchantMaterialPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    pr.endNested();
                                    int i_ = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {

                                            List typeObjs = (List)(slotLists.get(i_));
                                            List valObjs  = (List)(itemLists.get(i_));
                                            int size = (int) sizeValuesstage2_minion_items.get(i_);
                                            for (int j = 0; j < size; ++j) {
                                                data.items.put((HeroEquipSlot)(typeObjs.get(j)), (EquippedItemData)(valObjs.get(j)));
                                            }
                                            ++i_;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.heroNum  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage2_minion_modePersistentData = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                            sizeValuesstage2_minion_modePersistentData.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList modeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            modeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                GameMode mode = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                                ((List) (modeLists.get(i))).add(mode);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            battleDataLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                HeroBattleData battleData = new HeroBattleData();
                                                ((List) (battleDataLists.get(i))).add(battleData);
                                            }
                                            ++i;
                                        }
                                    }

                                    UnitType defaultType = UnitType.DEFAULT;
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            UnitType discarded = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.health  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.energy  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;

                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesstage2_minion_extra = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            datas1.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                            sizeValuesstage2_minion_extra.add(CommonUtils.unpackSize(pr));
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList extraTypeLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            extraTypeLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage2_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                HeroBattleDataExtraType extraType = null;
                                                                int tval = CommonUtils.unpackInt(pr);
                                                                extraType = tval >= 0 && tval < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[tval] : HeroBattleDataExtraType.DEFAULT;
                                                                ((List) (extraTypeLists.get(k))).add(extraType);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList extraValueLists = new ArrayList();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            extraValueLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage2_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                String extraValue = CommonUtils.unpackString(pr);
                                                                ((List) (extraValueLists.get(k))).add(extraValue);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {

                                                            List typeObjs = (List)(extraTypeLists.get(k));
                                                            List valObjs  = (List)(extraValueLists.get(k));
                                                            int size = (int) sizeValuesstage2_minion_extra.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                datas1.extra.put((HeroBattleDataExtraType)(typeObjs.get(j)), (String)(valObjs.get(j)));
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();

                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {

                                            List typeObjs = (List)(modeLists.get(i));
                                            List valObjs  = (List)(battleDataLists.get(i));
                                            int size = (int) sizeValuesstage2_minion_modePersistentData.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                data.modePersistentData.put((GameMode)(typeObjs.get(j)), (HeroBattleData)(valObjs.get(j)));
                                            }
                                            ++i;
                                        }
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.isMercenary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.isLegendary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            data.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext((int)16, pr);

                            switch(readAction) {
                                case READ:
                                    ArrayList sizeValuesstage2_minion_runes = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            data.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                            sizeValuesstage2_minion_runes.add(CommonUtils.unpackSize(pr));
                                        }
                                    }

                                    ArrayList runeSlotLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            runeSlotLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                RuneEquipSlot runeSlot = null;
                                                int tval = CommonUtils.unpackInt(pr);
                                                runeSlot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                ((List) (runeSlotLists.get(i))).add(runeSlot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList runeLists = new ArrayList();
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            runeLists.add(new ArrayList());
                                            int size = (int) sizeValuesstage2_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                RuneData rune = new RuneData();
                                                ((List) (runeLists.get(i))).add(rune);
                                            }
                                            ++i;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.iD  = CommonUtils.unpackLong(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.type = tval >= 0 && tval < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[tval] : RuneSetType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.slot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            datas1.heroRestriction = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.level  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.stars  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                ArrayList sizeValuesstage2_minion_runes_bonuses = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.bonuses = new HashMap<String, RuneBonusData>(0);
                                                            sizeValuesstage2_minion_runes_bonuses.add(CommonUtils.unpackSize(pr));
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList bonusKeyLists = new ArrayList();
                                                i = 0;
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            bonusKeyLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage2_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                String bonusKey = CommonUtils.unpackString(pr);
                                                                ((List) (bonusKeyLists.get(k))).add(bonusKey);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }

                                                ArrayList bonusLists = new ArrayList();
                                                pr.beginNested();
                                                i = 0;
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            bonusLists.add(new ArrayList());
                                                            int size = (int) sizeValuesstage2_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                ((List) (bonusLists.get(k))).add(bonus);
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            entry.statType  = CommonUtils.unpackString(pr);
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            int tval = CommonUtils.unpackInt(pr);
                                                                            entry.bonusType = tval >= 0 && tval < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[tval] : RuneBonusType.DEFAULT;
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                if(pr.available() != 0) {
                                                    readAction = this.shouldReadNext((int)16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            entry.subLevel  = CommonUtils.unpackInt(pr);
                                                                        }
                                                                        ++k;
                                                                    }
                                                                    ++i;
                                                                }
                                                            }
                                                            break;
                                                        case STOP:
                                                            return false;
                                                    }
                                                }
                                                pr.endNested();

                                                i = 0; // Index by entry
                                                k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {

                                                            List typeObjs = (List)(bonusKeyLists.get(k));
                                                            List valObjs  = (List)(bonusLists.get(k));
                                                            int size = (int) sizeValuesstage2_minion_runes_bonuses.get(k);
                                                            for (int j = 0; j < size; ++j) {
                                                                datas1.bonuses.put((String)(typeObjs.get(j)), (RuneBonusData)(valObjs.get(j)));
                                                            }
                                                            ++k;
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext((int)16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            datas1.fusionPoints  = CommonUtils.unpackInt(pr);
                                                        }
                                                        ++i;
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        for (HeroData data : titan.stage2Minions) {

                                            List typeObjs = (List)(runeSlotLists.get(i));
                                            List valObjs  = (List)(runeLists.get(i));
                                            int size = (int) sizeValuesstage2_minion_runes.get(i);
                                            for (int j = 0; j < size; ++j) {
                                                data.runes.put((RuneEquipSlot)(typeObjs.get(j)), (RuneData)(valObjs.get(j)));
                                            }
                                            ++i;
                                        }
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        pr.endNested();
                        break;
                    case STOP:
                        return false;
                }
            }

            pr.endNested();

        }
        return true;
    }
}
