package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message describing one guild war attack: the attacker's deck, the targeted defender and lineup,
 * progress so far, and the defender lineups to fight. writeDataV1 and innerReadV1 share one field
 * order and marker scheme. writeData uses a separate, column-oriented layout with 0x10 between
 * fields.
 */
public
class GuildWarAttack extends GruntMessage {
    public AttackBase base = new AttackBase();
    /**
     * Attackers deck
     */
    public HeroLineup attackerHeroes = new HeroLineup();
    /**
     * The defender this attack is against
     */
    public Long defenderID = 0L;
    public Integer lineupNum = 0;
    /**
     * How many stages the attacker already cleared
     */
    public Integer stagesCleared = 0;
    /**
     * The defender heroes to use
     */
    public List<Lineup> defenderHeroes = new ArrayList<>(0);
    public Boolean acceptBattle = false;

    /**
     * Reads the V1 layout produced by writeDataV1. Fields must stay in the same order in both
     * methods, because each field is found only by its position after a marker.
     */
    public void innerReadV1(PacketReader reader, boolean recursive) throws IOException {
        // Each field is preceded by the marker 0x2a. Reading stops at the first missing marker or
        // at the end of input, and every field after that point keeps its default. When
        // available() is 0, the && stops before unpackInt, so nothing is consumed. When recursive
        // is true, base is read without checking for a leading marker.
        if ((recursive || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a))) {
            {
                this.base = new AttackBase();
                this.base.innerReadV1(reader, false);
            }

            // A marker value other than 0x2a has still been consumed when the check fails. The
            // fields that follow are then never read, so the stream is left just past that marker.
            if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                this.attackerHeroes = new HeroLineup();
                this.attackerHeroes.innerReadV1(reader, false);

                if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                    this.defenderID = CommonUtils.unpackLong(reader);

                    if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                        this.lineupNum = CommonUtils.unpackInt(reader);

                        if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                            this.stagesCleared = CommonUtils.unpackInt(reader);

                            if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                                int count = CommonUtils.unpackInt(reader);
                                // Bounds the list size by the bytes left before anything is
                                // allocated. For example, a count of 1,000,000 with 50 bytes
                                // remaining throws IOException instead of sizing a huge ArrayList.
                                // A negative count is rejected the same way.
                                if (count < 0 || count > reader.available()) {
                                    throw new IOException("Invalid list size: " + count);
                                }

                                // The list is replaced only when its marker is present. Otherwise
                                // the list from construction or from an earlier read is kept.
                                this.defenderHeroes = new ArrayList<>(count);
                                for (int index = 0; (index < count); index = (index + 1)) {


                                    Lineup lineup = new Lineup();

                                    lineup.innerReadV1(reader, false);
                                    this.defenderHeroes.add(lineup);
                                }

                                // acceptBattle is the last optional field. A payload that ends
                                // right after the lineups leaves it false.
                                if ((reader.available() != 0 && CommonUtils.unpackInt(reader) == 0x2a)) {


                                    this.acceptBattle = CommonUtils.unpackBoolean(reader);
                                }

                            }

                        }

                    }

                }

            }

        }
    }

    /**
     * Column layout: a 0x10 byte precedes each field group. Nested records are bracketed with
     * beginNested and endNested around their contents.
     */
    @Override
    public void writeData(final PacketWriter writer) throws IOException {

        writer.write(0x10);
        {
            writer.beginNested();
            this.base.writeData(writer);
            writer.endNested();
        }

        writer.write(0x10);
        {
            writer.beginNested();
            this.attackerHeroes.writeData(writer);
            writer.endNested();
        }

        writer.write(0x10);
        {
            CommonUtils.packLong(writer, this.defenderID);
        }

        writer.write(0x10);
        {
            CommonUtils.packInt(writer, this.lineupNum);
        }

        writer.write(0x10);
        {
            CommonUtils.packInt(writer, this.stagesCleared);
        }

        // The defender lineups are written column by column. First comes the lineup count, then
        // one hero count per lineup, then each hero field for every hero of every lineup. For
        // example, 2 lineups holding 3 and 2 heroes write 2, then 3 and 2, and then every per-hero
        // column has 5 values.
        writer.write(0x10);
        {

            writer.beginNested();

            CommonUtils.packInt(writer, this.defenderHeroes.size());
        }

        writer.write(0x10);
        {
            writer.beginNested();

            for (Lineup list_item : this.defenderHeroes) {
                CommonUtils.packInt(writer, list_item.lineup.size());
            }

        }
        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    // Enum values go on the wire as ordinal(). Reordering or inserting constants
                    // in these enums changes what a given number means to the reader.
                    CommonUtils.packInt(writer, map_key.type.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.rarity.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.level);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.eXP);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.stars);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.skills.size());
                }
            }
        }

        // Records each skills map's key order exactly as it is emitted here. The value column
        // below can then walk the same list, so the nth value lines up with the nth key.
        Map<Object, List<SkillType>> skills_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                skills_mapInternals.put(map_key.skills, new ArrayList<SkillType>());
                for (SkillType inner_map_key : map_key.skills.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    skills_mapInternals.get(map_key.skills).add(inner_map_key);
                }
            }
        }

        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (SkillType inner_map_key : skills_mapInternals.get(map_key.skills)) {
                    CommonUtils.packInt(writer, map_key.skills.get(inner_map_key));
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.items.size());
                }
            }
        }

        // Same key-order capture as for skills, here for equipment slots. The type, stars,
        // totalPoints and enchantMaterialPoints columns all follow this one recorded order.
        Map<Object, List<HeroEquipSlot>> items_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                items_mapInternals.put(map_key.items, new ArrayList<HeroEquipSlot>());
                for (HeroEquipSlot inner_map_key : map_key.items.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    items_mapInternals.get(map_key.items).add(inner_map_key);
                }
            }
        }

        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).type.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).stars);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).totalPoints);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (HeroEquipSlot inner_map_key : items_mapInternals.get(map_key.items)) {
                        CommonUtils.packInt(writer, map_key.items.get(inner_map_key).enchantMaterialPoints);
                    }
                }
            }
        }

        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.heroNum);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.modePersistentData.size());
                }
            }
        }

        // Captures the game-mode key order per hero. The health, energy and extra columns are then
        // emitted in matching order.
        Map<Object, List<GameMode>> modePersistentData_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                modePersistentData_mapInternals.put(map_key.modePersistentData, new ArrayList<GameMode>());
                for (GameMode inner_map_key : map_key.modePersistentData.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    modePersistentData_mapInternals.get(map_key.modePersistentData).add(inner_map_key);
                }
            }
        }

        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x20);
        writer.write(0x10);
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).health);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                        CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).energy);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                        CommonUtils.packInt(writer, map_key.modePersistentData.get(inner_map_key).extra.size());
                    }
                }
            }
        }

        // Captures the extra-type key order for each battle-data entry. The string values written
        // next follow the same sequence as the keys written here.
        Map<Object, List<HeroBattleDataExtraType>> extra_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    HeroBattleData inner_map_value = map_key.modePersistentData.get(inner_map_key);
                    extra_mapInternals.put(inner_map_value.extra, new ArrayList<HeroBattleDataExtraType>());
                    for (HeroBattleDataExtraType extra_inner_map_key : inner_map_value.extra.keySet()) {
                        CommonUtils.packInt(writer, extra_inner_map_key.ordinal());
                        extra_mapInternals.get(inner_map_value.extra).add(extra_inner_map_key);
                    }
                }
            }
        }

        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (GameMode inner_map_key : modePersistentData_mapInternals.get(map_key.modePersistentData)) {
                    HeroBattleData inner_map_value = map_key.modePersistentData.get(inner_map_key);
                    for (HeroBattleDataExtraType extra_inner_map_key : extra_mapInternals.get(inner_map_value.extra)) {
                        CommonUtils.packString(writer, inner_map_value.extra.get(extra_inner_map_key));
                    }
                }
            }
        }

        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packBoolean(writer, map_key.isMercenary);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packBoolean(writer, map_key.isLegendary);
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.skin.ordinal());
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    CommonUtils.packInt(writer, map_key.runes.size());
                }
            }
        }

        // Captures the rune-slot key order per hero. Every rune column below, from iD through
        // fusionPoints, is written in this order.
        Map<Object, List<RuneEquipSlot>> runes_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                runes_mapInternals.put(map_key.runes, new ArrayList<RuneEquipSlot>());
                for (RuneEquipSlot inner_map_key : map_key.runes.keySet()) {
                    CommonUtils.packInt(writer, inner_map_key.ordinal());
                    runes_mapInternals.get(map_key.runes).add(inner_map_key);
                }
            }
        }

        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packLong(writer, map_key.runes.get(inner_map_key).iD);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).type.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).slot.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).rarity.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).heroRestriction.ordinal());
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).level);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).stars);
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).bonuses.size());
                    }
                }
            }
        }

        // Bonus keys are written as strings. Their recorded order drives the statType, bonusType
        // and subLevel columns that follow.
        Map<Object, List<String>> bonuses_mapInternals = new HashMap<>();
        for (Lineup list_item : this.defenderHeroes) {
            for (HeroData map_key : list_item.lineup) {
                for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                    RuneData inner_map_value = map_key.runes.get(inner_map_key);
                    bonuses_mapInternals.put(inner_map_value.bonuses, new ArrayList<String>());
                    for (String bonuses_inner_map_key : inner_map_value.bonuses.keySet()) {
                        CommonUtils.packString(writer, bonuses_inner_map_key);
                        bonuses_mapInternals.get(inner_map_value.bonuses).add(bonuses_inner_map_key);
                    }
                }
            }
        }

        writer.beginNested();
        for (Lineup list_item : this.defenderHeroes) {
            // intentionally empty
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            CommonUtils.packString(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).statType);
                        }
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            CommonUtils.packInt(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).bonusType.ordinal());
                        }
                    }
                }
            }
        }

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        RuneData inner_map_value = map_key.runes.get(inner_map_key);
                        for (String bonuses_inner_map_key : bonuses_mapInternals.get(inner_map_value.bonuses)) {
                            CommonUtils.packInt(writer, inner_map_value.bonuses.get(bonuses_inner_map_key).subLevel);
                        }
                    }
                }
            }
        }

        writer.endNested();

        writer.write(0x10);
        {

            for (Lineup list_item : this.defenderHeroes) {
                for (HeroData map_key : list_item.lineup) {
                    for (RuneEquipSlot inner_map_key : runes_mapInternals.get(map_key.runes)) {
                        CommonUtils.packInt(writer, map_key.runes.get(inner_map_key).fusionPoints);
                    }
                }
            }
        }

        writer.endNested();
        writer.endNested();

        writer.endNested();

        writer.write(0x10);
        {
            CommonUtils.packBoolean(writer, this.acceptBattle);
        }

    }

    @Override
    public void writeDataV1(final PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2a);
        this.base.writeDataV1(writer);

        CommonUtils.packInt(writer, 0x2a);
        this.attackerHeroes.writeDataV1(writer);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packLong(writer, this.defenderID);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, this.lineupNum);

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, this.stagesCleared);

        CommonUtils.packInt(writer, 0x2a);
        // The lineup count goes first so the reader knows how many Lineup entries follow. It must
        // equal the number of writeDataV1 calls in the loop below.
        CommonUtils.packInt(writer, this.defenderHeroes.size());
        for (Lineup list_item : this.defenderHeroes) {
            list_item.writeDataV1(writer);
        }

        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packBoolean(writer, this.acceptBattle);

    }

    @Override
    public String toString() {
        String rVal = "GuildWarAttack [";
        rVal += "base=" + this.base;
        rVal += ", attackerHeroes=" + this.attackerHeroes;
        rVal += ", defenderID=" + this.defenderID;
        rVal += ", lineupNum=" + this.lineupNum;
        rVal += ", stagesCleared=" + this.stagesCleared;
        rVal += ", defenderHeroes=" + this.defenderHeroes;
        rVal += ", acceptBattle=" + this.acceptBattle;
        rVal += "]";
        return rVal;
    }

    /**
     * Returns "GuildWarAttack1" as the message name. Code that looks messages up by name has to
     * use this exact string, not the simple class name.
     */
    public static String getFullName_Static() {
        return "GuildWarAttack1";
    }
}
