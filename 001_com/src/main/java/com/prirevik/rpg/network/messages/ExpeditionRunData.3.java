package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpeditionRunData extends GruntMessage {

    public List<NodeReward> nodeRewards = new ArrayList<>(0);

    /*
     * Reads the node rewards column by column: every nested field is read for all
     * elements at once, in its own block. Returns false when reading has to stop.
     */
    protected boolean innerReadFieldNodeRewards(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    reader.beginNested();
                    int __nodeRewards_len = CommonUtils.unpackSize(reader);
                    nodeRewards = new ArrayList<>(__nodeRewards_len);
                    for (int __i = 0; __i < __nodeRewards_len; ++__i) {
                        NodeReward __nodeRewards_item = new NodeReward();
                        nodeRewards.add(__nodeRewards_item);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                for (NodeReward _nodeRewards : this.nodeRewards) {
                                    int __nodeRewards_rewardDrops_len = CommonUtils.unpackSize(reader);
                                    _nodeRewards.rewardDrops = new ArrayList<>(__nodeRewards_rewardDrops_len);
                                    for (int __i = 0; __i < __nodeRewards_rewardDrops_len; ++__i) {
                                        RewardDrop __nodeRewards_rewardDrops_item = new RewardDrop();
                                        _nodeRewards.rewardDrops.add(__nodeRewards_rewardDrops_item);
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    int _nodeRewards_rewardDrops_itemType = CommonUtils.unpackInt(reader);
                                                    _nodeRewards_rewardDrops.itemType =
                                                        _nodeRewards_rewardDrops_itemType >= 0 && _nodeRewards_rewardDrops_itemType < ItemType.valuesCached().length ?
                                                            ItemType.valuesCached()[_nodeRewards_rewardDrops_itemType] :
                                                            ItemType.DEFAULT;
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    int _nodeRewards_rewardDrops_resourceType = CommonUtils.unpackInt(reader);
                                                    _nodeRewards_rewardDrops.resourceType =
                                                        _nodeRewards_rewardDrops_resourceType >= 0 && _nodeRewards_rewardDrops_resourceType < ResourceType.valuesCached().length ?
                                                            ResourceType.valuesCached()[_nodeRewards_rewardDrops_resourceType] :
                                                            ResourceType.DEFAULT;
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    _nodeRewards_rewardDrops.quantity = CommonUtils.unpackInt(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    _nodeRewards_rewardDrops.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    int __nodeRewards_rewardDrops_rune_len = CommonUtils.unpackSize(reader);
                                                    _nodeRewards_rewardDrops.rune = new ArrayList<>(__nodeRewards_rewardDrops_rune_len);
                                                    for (int __i = 0; __i < __nodeRewards_rewardDrops_rune_len; ++__i) {
                                                        RuneData __nodeRewards_rewardDrops_rune_item = new RuneData();
                                                        _nodeRewards_rewardDrops.rune.add(__nodeRewards_rewardDrops_rune_item);
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.iD = CommonUtils.unpackLong(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_type = CommonUtils.unpackInt(reader);
                                                                    _nodeRewards_rewardDrops_rune.type = _nodeRewards_rewardDrops_rune_type >= 0 && _nodeRewards_rewardDrops_rune_type < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[_nodeRewards_rewardDrops_rune_type] : RuneSetType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_slot = CommonUtils.unpackInt(reader);
                                                                    _nodeRewards_rewardDrops_rune.slot = _nodeRewards_rewardDrops_rune_slot >= 0 && _nodeRewards_rewardDrops_rune_slot < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[_nodeRewards_rewardDrops_rune_slot] : RuneEquipSlot.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_rarity = CommonUtils.unpackInt(reader);
                                                                    _nodeRewards_rewardDrops_rune.rarity = _nodeRewards_rewardDrops_rune_rarity >= 0 && _nodeRewards_rewardDrops_rune_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[_nodeRewards_rewardDrops_rune_rarity] : Rarity.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_heroRestriction = CommonUtils.unpackInt(reader);
                                                                    _nodeRewards_rewardDrops_rune.heroRestriction = _nodeRewards_rewardDrops_rune_heroRestriction >= 0 && _nodeRewards_rewardDrops_rune_heroRestriction < UnitType.valuesCached().length ? UnitType.valuesCached()[_nodeRewards_rewardDrops_rune_heroRestriction] : UnitType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.level = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.stars = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        java.util.List<Integer> __nodeRewards_rewardDrops_rune_bonuses_lens = new ArrayList<>();
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.bonuses = new HashMap<>(0);
                                                                    __nodeRewards_rewardDrops_rune_bonuses_lens.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }

                                                        java.util.List<List<String>> __nodeRewards_rewardDrops_rune_bonuses_keys_lens = new ArrayList<>();
                                                        int _nodeRewards_rewardDrops_bonuses_index = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    __nodeRewards_rewardDrops_rune_bonuses_keys_lens.add(new ArrayList<String>());
                                                                    int __bonuses_size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_index);
                                                                    for (int __i = 0; __i < __bonuses_size; ++__i) {
                                                                        String _nodeRewards_rewardDrops_rune_bonuses_item_keys = CommonUtils.unpackString(reader);
                                                                        __nodeRewards_rewardDrops_rune_bonuses_keys_lens.get(_nodeRewards_rewardDrops_bonuses_index).add(_nodeRewards_rewardDrops_rune_bonuses_item_keys);
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_index;
                                                                }
                                                            }
                                                        }

                                                        java.util.List<List<RuneBonusData>> __nodeRewards_rewardDrops_rune_bonuses_values_lens = new ArrayList<>();
                                                        reader.beginNested();
                                                        int _nodeRewards_rewardDrops_bonuses_keys_index = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    __nodeRewards_rewardDrops_rune_bonuses_values_lens.add(new ArrayList<RuneBonusData>());
                                                                    int __bonuses_size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_keys_index);
                                                                    for (int __i = 0; __i < __bonuses_size; ++__i) {
                                                                        RuneBonusData _nodeRewards_rewardDrops_rune_bonuses_item_values = new RuneBonusData();
                                                                        __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_keys_index).add(_nodeRewards_rewardDrops_rune_bonuses_item_values);
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_keys_index;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    int _nodeRewards_rewardDrops_rune_bonuses_bonusType = CommonUtils.unpackInt(reader);
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.bonusType = _nodeRewards_rewardDrops_rune_bonuses_bonusType >= 0 && _nodeRewards_rewardDrops_rune_bonuses_bonusType < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[_nodeRewards_rewardDrops_rune_bonuses_bonusType] : RuneBonusType.DEFAULT;
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.subLevel = CommonUtils.unpackInt(reader);
                                                                                    ;
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        reader.endNested();
                                                        int _nodeRewards_rewardDrops_bonuses_index_2 = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    List<String> __sublist = __nodeRewards_rewardDrops_rune_bonuses_keys_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    List<RuneBonusData> __sublist_1 = __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    int __size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    for (int __i = 0; __i < __size; ++__i) {
                                                                        _nodeRewards_rewardDrops_rune.bonuses.put(__sublist.get(__i), __sublist_1.get(__i));
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_index_2;
                                                                }
                                                            }
                                                        }

                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            reader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    _nodeRewards_rewardDrops.tier = CommonUtils.unpackInt(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            default: {
                                break;
                            }
                        }
                    }

                    reader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }
        return true;
    }

}
