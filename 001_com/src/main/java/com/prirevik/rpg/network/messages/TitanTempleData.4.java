package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Message describing a titan temple: expiry, possible rewards, rounds, owner and attempt state.
 * writeData and writeDataV1 write the same fields in the same order. writeData lays nested data
 * out column by column inside blocks, while writeDataV1 writes record by record.
 */
public class TitanTempleData extends GruntMessage {

    public Long expireTime;
    public java.util.List<ItemType> possibleRewards;
    public Integer guildTokenReward;
    public java.util.List<TitanTempleRoundData> titans;
    public Integer level;
    public BasicUserInfo owner;
    public Integer attemptsRemaining;
    public Boolean attackInProgress;
    public Integer winStreak;

    /** Constructs a new instance. All properties are set to their default values. */
    public TitanTempleData() {
        // Every default is non-null because writeData calls size() on both lists and writeData on
        // owner without null checks. The empty lists write a count of 0 and no elements.
        expireTime = Long.valueOf(0);
        possibleRewards = new ArrayList<ItemType>(0);
        guildTokenReward = Integer.valueOf(0);
        titans = new ArrayList<TitanTempleRoundData>(0);
        level = Integer.valueOf(0);
        owner = new BasicUserInfo();
        attemptsRemaining = Integer.valueOf(0);
        attackInProgress = Boolean.valueOf(false);
        winStreak = Integer.valueOf(0);
    }

    @Override
    public void writeData(PacketWriter writer) throws java.io.IOException {
        // Nested lists are written column by column: one field for every element before the next field.
        writer.write(0x10);
        // Top-level fields go out in declaration order, each after a raw 0x10. The stream carries
        // no field names, so position alone identifies a value. Reordering or inserting a field
        // shifts the meaning of everything after it.
        CommonUtils.packLong(writer, this.expireTime);
        writer.write(0x10);
        CommonUtils.packInt(writer, this.possibleRewards.size());
        

        for (ItemType v : this.possibleRewards) {
            // Enums are sent as ordinals, so reordering or inserting constants changes the number
            // sent for existing values. A null element throws NullPointerException from ordinal().
            CommonUtils.packInt(writer, v.ordinal());
        }
        writer.write(0x10);
        CommonUtils.packInt(writer, this.guildTokenReward);
        writer.write(0x10);
        // Outer block for the whole titans list. It stays open across the titan record, killed,
        // killedByUser, rewardCollected, reward and both minion sections, and closes just before
        // level is written.
        writer.beginNested();
        CommonUtils.packInt(writer, this.titans.size());


        writer.write(0x10);
        // Opens the block for the titan record. It is closed by the second of the two endBlock
        // calls that follow the rune fusionPoints column.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // titan is a single object per round, so every titan column holds exactly one value
            // per round. v.titan must be non-null for every round.
            CommonUtils.packInt(writer, v.titan.type.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.rarity.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.level);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.eXP);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.stars);
        }
        writer.write(0x10);

        
        // Example: for two titans with 2 skills and 1 skill, this column writes 2 then 1. The key
        // pass then writes three ordinals and the value pass writes three values in the same key
        // order. Only these per-titan counts let the flat key and value runs be split back per
        // titan.
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.skills.size());

        }
        // This side map keeps the key order that was actually used when the keys were written, so
        // the value pass below can emit values in that same order. A reader pairs the nth key with
        // the nth value across the whole flattened column. Lookups go by map equality, so titans
        // whose skill maps are equal share one entry.
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType> > variableCountMap1 = new java.util.HashMap<java.util.Map<SkillType, Integer>,java.util.List<SkillType> >();
        
        for (TitanTempleRoundData v : this.titans) {
            // put replaces any list already stored under an equal map, so the recorded order for
            // equal maps is the one from the last such map written.
            variableCountMap1.put(v.titan.skills, new java.util.ArrayList<SkillType>());

            // Keys go out as ordinals in the map's own iteration order. The same order is recorded
            // here so the value pass does not depend on iterating the map a second time.
            for (SkillType k : v.titan.skills.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap1.get(v.titan.skills).add(k);
}

        }
        
        for (TitanTempleRoundData v : this.titans) {

    for (SkillType k : variableCountMap1.get(v.titan.skills)) {
// One value per recorded key, flattened over titans and then keys. A null value for a key that was
// written means there is nothing to pack for that position.
CommonUtils.packInt(writer, v.titan.skills.get(k) );
}
        }

        writer.write(0x10);

        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.items.size());

        }
        java.util.Map<java.util.Map<HeroEquipSlot, ?>, java.util.List<HeroEquipSlot> > variableCountMap2 = new java.util.HashMap<java.util.Map<HeroEquipSlot, ?>,java.util.List<HeroEquipSlot> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap2.put(v.titan.items, new java.util.ArrayList<HeroEquipSlot>());

            for (HeroEquipSlot k : v.titan.items.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap2.get(v.titan.items).add(k);
}

        }

        // The items block opens only after the item counts and slot keys, so those sit outside it
        // and the four per-item value columns sit inside.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
// items.get(k) is dereferenced, so every key in items must map to a non-null item.
CommonUtils.packInt(writer, v.titan.items.get(k).type.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
CommonUtils.packInt(writer, v.titan.items.get(k).stars);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
CommonUtils.packInt(writer, v.titan.items.get(k).totalPoints);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
CommonUtils.packInt(writer, v.titan.items.get(k).enchantMaterialPoints);
}
        }


        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.heroNum);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.modePersistentData.size());

        }
        java.util.Map<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode> > variableCountMap3 = new java.util.HashMap<java.util.Map<GameMode, HeroBattleData>,java.util.List<GameMode> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap3.put(v.titan.modePersistentData, new java.util.ArrayList<GameMode>());

            for (GameMode k : v.titan.modePersistentData.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap3.get(v.titan.modePersistentData).add(k);
}

        }

        writer.beginNested();
        // This 32 is written once, before the first mode column, whether or not any titan has mode
        // data.
        writer.write(32);
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
CommonUtils.packInt(writer, v.titan.modePersistentData.get(k).health);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
CommonUtils.packInt(writer, v.titan.modePersistentData.get(k).energy);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
// One extra count per mode entry, flattened over titans and then recorded modes. A mode with no
// extras writes 0 and adds nothing to the key or value runs.
CommonUtils.packInt(writer, v.titan.modePersistentData.get(k).extra.size());

}

        }
        java.util.Map<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType> > variableCountMap4 = new java.util.HashMap<java.util.Map<HeroBattleDataExtraType, String>,java.util.List<HeroBattleDataExtraType> >();
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
// The extra lists are recorded while walking modes in the order kept in the mode side map. That
// keeps extra keys aligned with the order used by the health and energy columns.
variableCountMap4.put(v.titan.modePersistentData.get(k).extra, new java.util.ArrayList<HeroBattleDataExtraType>());

            for (HeroBattleDataExtraType k2 : v.titan.modePersistentData.get(k).extra.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap4.get(v.titan.modePersistentData.get(k).extra).add(k2);
}

}

        }
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {

for (HeroBattleDataExtraType k2 : variableCountMap4.get(v.titan.modePersistentData.get(k).extra)) {
// Innermost order is titan, then recorded mode, then recorded extra key. The values are strings.
CommonUtils.packString(writer, v.titan.modePersistentData.get(k).extra.get(k2));
}

}

        }


        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.titan.isMercenary);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.titan.isLegendary);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.skin.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.titan.runes.size());

        }
        java.util.Map<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot> > variableCountMap5 = new java.util.HashMap<java.util.Map<RuneEquipSlot, RuneData>,java.util.List<RuneEquipSlot> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap5.put(v.titan.runes, new java.util.ArrayList<RuneEquipSlot>());

            for (RuneEquipSlot k : v.titan.runes.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap5.get(v.titan.runes).add(k);
}

        }

        // Rune counts and slot keys are written before this block opens. The per-rune columns,
        // including the nested bonus block, sit inside it.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// Rune iD is the one rune field packed as a long. The others are ints or ordinals.
CommonUtils.packLong(writer, v.titan.runes.get(k).iD);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).type.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).slot.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).rarity.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).heroRestriction.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).level);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
CommonUtils.packInt(writer, v.titan.runes.get(k).stars);
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// One bonus count per rune, in recorded slot order. A rune with no bonuses writes 0 here.
CommonUtils.packInt(writer, v.titan.runes.get(k).bonuses.size());

}

        }
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap6 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
variableCountMap6.put(v.titan.runes.get(k).bonuses, new java.util.ArrayList<String>());

            for (String k2 : v.titan.runes.get(k).bonuses.keySet()) {
    // Bonus keys are strings written with packString, not ordinals.
    CommonUtils.packString(writer, k2);
    variableCountMap6.get(v.titan.runes.get(k).bonuses).add(k2);
}

}

        }

        // Bonus counts and keys stay outside this block. statType, bonusType and subLevel go
        // inside it.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {

for (String k2 : variableCountMap6.get(v.titan.runes.get(k).bonuses) ) {
CommonUtils.packString(writer, v.titan.runes.get(k).bonuses.get(k2).statType);
}

}

        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {

for (String k2 : variableCountMap6.get(v.titan.runes.get(k).bonuses) ) {
CommonUtils.packInt(writer, v.titan.runes.get(k).bonuses.get(k2).bonusType.ordinal());
}

}

        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {

for (String k2 : variableCountMap6.get(v.titan.runes.get(k).bonuses) ) {
CommonUtils.packInt(writer, v.titan.runes.get(k).bonuses.get(k2).subLevel);
}

}

        }

        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// fusionPoints is per rune rather than per bonus, so it follows the bonus block but stays inside
// the runes block.
CommonUtils.packInt(writer, v.titan.runes.get(k).fusionPoints);
}
        }


        // The first endBlock closes the runes block. The second closes the titan record.
        writer.endNested();
        writer.endNested();
        writer.write(0x10);
        
        // One killed flag per round, written outside the titan record but still inside the titans
        // list block.
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.killed);
        }
        writer.write(0x10);

        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // killedByUser is dereferenced for every round, including rounds where killed is
            // false. Each round therefore needs a non-null killedByUser, or NullPointerException
            // is thrown partway through writing.
            CommonUtils.packLong(writer, v.killedByUser.iD);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packString(writer, v.killedByUser.name);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packLong(writer, v.killedByUser.userLastActive);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.teamLevel);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.oldAvatar.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.vIPLevel);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packLong(writer, v.killedByUser.guildID);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.guildRole.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packLong(writer, v.killedByUser.creationTime);
        }
        writer.write(0x10);

        // avatar is a nested object, so its two columns get their own block inside the
        // killedByUser block.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.avatar.unit.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.avatar.skin.ordinal());
        }

        writer.endNested();
        writer.write(0x10);

        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packString(writer, v.killedByUser.previousName);
        }

        // Closes the killedByUser block. previousName is its last column.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.rewardCollected);
        }
        writer.write(0x10);

        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // reward is a single object per round, so each of its scalar columns has one value per
            // round. v.reward must be non-null.
            CommonUtils.packInt(writer, v.reward.itemType.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.reward.resourceType.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.reward.quantity);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.reward.wasHeroDrop);
        }
        writer.write(0x10);

        // A list field opens its block and then writes one count per owner, with no marker of its
        // own. Each column after the counts gets its own 0x10.
        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            // Reward runes form a list, not a map, so their columns are iterated in list order and
            // need no side map.
            CommonUtils.packInt(writer, v.reward.rune.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packLong(writer, k .iD);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .type.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .slot.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .rarity.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .heroRestriction.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .level);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .stars);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .bonuses.size());

}

        }
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap7 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
// Runes whose bonus maps are equal share one recorded key list, even across rounds.
variableCountMap7.put(k.bonuses, new java.util.ArrayList<String>());

            for (String k2 : k.bonuses.keySet()) {
    CommonUtils.packString(writer, k2);
    variableCountMap7.get(k.bonuses).add(k2);
}

}

        }


        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {

for (String k2 : variableCountMap7.get(k.bonuses) ) {
CommonUtils.packString(writer, k.bonuses.get(k2).statType);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {

for (String k2 : variableCountMap7.get(k.bonuses) ) {
CommonUtils.packInt(writer, k.bonuses.get(k2).bonusType.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {

for (String k2 : variableCountMap7.get(k.bonuses) ) {
CommonUtils.packInt(writer, k.bonuses.get(k2).subLevel);
}

}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .fusionPoints);
}
        }


        // Closes the reward rune list block. tier is then written inside the reward block, which
        // closes after it.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.reward.tier);
        }

        writer.endNested();
        writer.write(0x10);

        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            // Minion lists use the titan record layout one level deeper. There is a count per
            // round, then each column is flattened over rounds and then minions. An empty list
            // writes 0 and contributes nothing to any column.
            CommonUtils.packInt(writer, v.stage1Minions.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .type.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .rarity.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .level);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .eXP);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .stars);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .skills.size());

}

        }
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType> > variableCountMap8 = new java.util.HashMap<java.util.Map<SkillType, Integer>,java.util.List<SkillType> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
variableCountMap8.put(k.skills, new java.util.ArrayList<SkillType>());

            for (SkillType k2 : k.skills.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap8.get(k.skills).add(k2);
}

}

        }

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (SkillType k2 : variableCountMap8.get(k.skills)) {
CommonUtils.packInt(writer, k.skills.get(k2) );
}

}

        }

        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .items.size());

}

        }
        java.util.Map<java.util.Map<HeroEquipSlot, ?>, java.util.List<HeroEquipSlot> > variableCountMap9 = new java.util.HashMap<java.util.Map<HeroEquipSlot, ?>,java.util.List<HeroEquipSlot> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
variableCountMap9.put(k.items, new java.util.ArrayList<HeroEquipSlot>());

            for (HeroEquipSlot k2 : k.items.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap9.get(k.items).add(k2);
}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (HeroEquipSlot k2 : variableCountMap9.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).type.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (HeroEquipSlot k2 : variableCountMap9.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).stars);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (HeroEquipSlot k2 : variableCountMap9.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).totalPoints);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (HeroEquipSlot k2 : variableCountMap9.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).enchantMaterialPoints);
}

}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .heroNum);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .modePersistentData.size());

}

        }
        java.util.Map<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode> > variableCountMap10 = new java.util.HashMap<java.util.Map<GameMode, HeroBattleData>,java.util.List<GameMode> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
variableCountMap10.put(k.modePersistentData, new java.util.ArrayList<GameMode>());

            for (GameMode k2 : k.modePersistentData.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap10.get(k.modePersistentData).add(k2);
}

}

        }


        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        // Written once before the minion mode columns, as in the titan block, whether or not any
        // minion has mode data.
        writer.write(32);
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).health);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).energy);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).extra.size());

}

}

        }
        java.util.Map<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType> > variableCountMap11 = new java.util.HashMap<java.util.Map<HeroBattleDataExtraType, String>,java.util.List<HeroBattleDataExtraType> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {
variableCountMap11.put(k.modePersistentData.get(k2).extra, new java.util.ArrayList<HeroBattleDataExtraType>());

            for (HeroBattleDataExtraType k3 : k.modePersistentData.get(k2).extra.keySet()) {
    CommonUtils.packInt(writer, k3 .ordinal());
    variableCountMap11.get(k.modePersistentData.get(k2).extra).add(k3);
}

}

}

        }

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {

                for (HeroBattleDataExtraType k3 : variableCountMap11.get(k.modePersistentData.get(k2).extra)) {
        CommonUtils.packString(writer, k.modePersistentData.get(k2).extra.get(k3) );
}
}
}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packBoolean(writer, k .isMercenary);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packBoolean(writer, k .isLegendary);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .skin.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
CommonUtils.packInt(writer, k .runes.size());

}

        }
        java.util.Map<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot> > variableCountMap12 = new java.util.HashMap<java.util.Map<RuneEquipSlot, RuneData>,java.util.List<RuneEquipSlot> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
variableCountMap12.put(k.runes, new java.util.ArrayList<RuneEquipSlot>());

            for (RuneEquipSlot k2 : k.runes.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap12.get(k.runes).add(k2);
}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packLong(writer, k.runes.get(k2).iD);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).type.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).slot.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).rarity.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).heroRestriction.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).level);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).stars);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.size());

}

}

        }
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap13 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
variableCountMap13.put(k.runes.get(k2).bonuses, new java.util.ArrayList<String>());

            for (String k3 : k.runes.get(k2).bonuses.keySet()) {
    CommonUtils.packString(writer, k3);
    variableCountMap13.get(k.runes.get(k2).bonuses).add(k3);
}

}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {

for (String k3 : variableCountMap13.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packString(writer, k.runes.get(k2).bonuses.get(k3).statType);
}

}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {

for (String k3 : variableCountMap13.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.get(k3).bonusType.ordinal());
}

}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {

for (String k3 : variableCountMap13.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.get(k3).subLevel);
}

}

}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).fusionPoints);
}

}

        }


        // Closes the stage1 runes block and then the stage1 minion list block.
        writer.endNested();
        writer.endNested();
        writer.write(0x10);

        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            // stage2Minions repeats the stage1 layout field for field, in its own block.
            CommonUtils.packInt(writer, v.stage2Minions.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .type.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .rarity.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .level);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .eXP);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .stars);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .skills.size());

}

        }
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType> > variableCountMap14 = new java.util.HashMap<java.util.Map<SkillType, Integer>,java.util.List<SkillType> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
variableCountMap14.put(k.skills, new java.util.ArrayList<SkillType>());

            for (SkillType k2 : k.skills.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap14.get(k.skills).add(k2);
}

}

        }

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (SkillType k2 : variableCountMap14.get(k.skills)) {
CommonUtils.packInt(writer, k.skills.get(k2) );
}

}

        }

        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .items.size());

}

        }
        java.util.Map<java.util.Map<HeroEquipSlot, ?>, java.util.List<HeroEquipSlot> > variableCountMap15 = new java.util.HashMap<java.util.Map<HeroEquipSlot, ?>,java.util.List<HeroEquipSlot> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
variableCountMap15.put(k.items, new java.util.ArrayList<HeroEquipSlot>());

            for (HeroEquipSlot k2 : k.items.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap15.get(k.items).add(k2);
}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (HeroEquipSlot k2 : variableCountMap15.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).type.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (HeroEquipSlot k2 : variableCountMap15.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).stars);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (HeroEquipSlot k2 : variableCountMap15.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).totalPoints);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (HeroEquipSlot k2 : variableCountMap15.get(k.items) ) {
CommonUtils.packInt(writer, k.items.get(k2).enchantMaterialPoints);
}

}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .heroNum);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .modePersistentData.size());

}

        }
        java.util.Map<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode> > variableCountMap16 = new java.util.HashMap<java.util.Map<GameMode, HeroBattleData>,java.util.List<GameMode> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
variableCountMap16.put(k.modePersistentData, new java.util.ArrayList<GameMode>());

            for (GameMode k2 : k.modePersistentData.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap16.get(k.modePersistentData).add(k2);
}

}

        }


        // Written once before the stage2 mode columns, whether or not any minion has mode data.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(32);
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).health);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).energy);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {
CommonUtils.packInt(writer, k.modePersistentData.get(k2).extra.size());

}

}

        }
        java.util.Map<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType> > variableCountMap17 = new java.util.HashMap<java.util.Map<HeroBattleDataExtraType, String>,java.util.List<HeroBattleDataExtraType> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {
variableCountMap17.put(k.modePersistentData.get(k2).extra, new java.util.ArrayList<HeroBattleDataExtraType>());

            for (HeroBattleDataExtraType k3 : k.modePersistentData.get(k2).extra.keySet()) {
    CommonUtils.packInt(writer, k3 .ordinal());
    variableCountMap17.get(k.modePersistentData.get(k2).extra).add(k3);
}

}

}

        }

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {

                for (HeroBattleDataExtraType k3 : variableCountMap17.get(k.modePersistentData.get(k2).extra)) {
        CommonUtils.packString(writer, k.modePersistentData.get(k2).extra.get(k3) );
}
}
}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packBoolean(writer, k .isMercenary);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packBoolean(writer, k .isLegendary);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .skin.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
CommonUtils.packInt(writer, k .runes.size());

}

        }
        java.util.Map<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot> > variableCountMap18 = new java.util.HashMap<java.util.Map<RuneEquipSlot, RuneData>,java.util.List<RuneEquipSlot> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
variableCountMap18.put(k.runes, new java.util.ArrayList<RuneEquipSlot>());

            for (RuneEquipSlot k2 : k.runes.keySet()) {
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap18.get(k.runes).add(k2);
}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packLong(writer, k.runes.get(k2).iD);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).type.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).slot.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).rarity.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).heroRestriction.ordinal());
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).level);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).stars);
}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.size());

}

}

        }
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap19 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
variableCountMap19.put(k.runes.get(k2).bonuses, new java.util.ArrayList<String>());

            for (String k3 : k.runes.get(k2).bonuses.keySet()) {
    CommonUtils.packString(writer, k3);
    variableCountMap19.get(k.runes.get(k2).bonuses).add(k3);
}

}

}

        }

        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {

for (String k3 : variableCountMap19.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packString(writer, k.runes.get(k2).bonuses.get(k3).statType);
}

}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {

for (String k3 : variableCountMap19.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.get(k3).bonusType.ordinal());
}

}

}

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {

for (String k3 : variableCountMap19.get(k.runes.get(k2).bonuses) ) {
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.get(k3).subLevel);
}

}

}

        }

        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
CommonUtils.packInt(writer, k.runes.get(k2).fusionPoints);
}

}

        }


        // Closes the stage2 runes block, then the stage2 minion list block, then the outer titans
        // list block.
        writer.endNested();
        writer.endNested();

        writer.endNested();
        writer.write(0x10);
        // Back at top level once the titans list block has closed.
        CommonUtils.packInt(writer, this.level);
        writer.write(0x10);
        // Individual serialization method for owner

        writer.beginNested();
        // owner is a single object, so it is written whole by its own writeData inside a block
        // rather than as columns.
        this.owner.writeData(writer);
        writer.endNested();
        writer.write(0x10);
        CommonUtils.packInt(writer, this.attemptsRemaining);
        writer.write(0x10);
        CommonUtils.packBoolean(writer, this.attackInProgress);
        writer.write(0x10);
        // winStreak is the last field. Nothing after it marks the end of the message.
        CommonUtils.packInt(writer, this.winStreak);

    }
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // In this layout every field is preceded by packInt(42), where writeData uses a raw 0x10.
        // Nested objects write themselves through their own writeDataV1.
        CommonUtils.packInt(writer, 42);
CommonUtils.packLong(writer, this.expireTime);
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.possibleRewards.size());

for (ItemType v : possibleRewards) {
CommonUtils.packInt(writer, v.ordinal());
}
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.guildTokenReward);
CommonUtils.packInt(writer, 42);
// The count comes first so the number of round records that follow is known. An empty list writes
// only 0 here.
CommonUtils.packInt(writer, this.titans.size());
for (TitanTempleRoundData v : this.titans) {
// Each round writes all of its own fields before the next round starts, unlike the columnar
// writeData.
v.writeDataV1(writer);
}
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.level);
CommonUtils.packInt(writer, 42);
// owner is written with no surrounding block, since this layout uses no blocks.
this.owner.writeDataV1(writer);
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.attemptsRemaining);
CommonUtils.packInt(writer, 42);
CommonUtils.packBoolean(writer, this.attackInProgress);
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.winStreak);

    }

    @Override
    public java.lang.String toString() {
        return "TitanTempleData ["            + "expireTime=" + this.expireTime
            + ", possibleRewards=" + this.possibleRewards
            + ", guildTokenReward=" + this.guildTokenReward
            + ", titans=" + this.titans
            + ", level=" + this.level
            + ", owner=" + this.owner
            + ", attemptsRemaining=" + this.attemptsRemaining
            + ", attackInProgress=" + this.attackInProgress
            + ", winStreak=" + this.winStreak
            + "]";

    }
    /**
     * The returned name is not the simple class name, so anything matching on it has to use this
     * exact string.
     */
    public static String getFullName_Static() {
        return "TitanTempleData1";
    }

    }
