package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network message for a crypt raid attack, with two encodings: a column-wise block form
 * (writeData) and a marker-prefixed row form (writeDataV1, read back by innerReadV1).
 */
public class CryptRaidAttack extends GruntMessage {
    /**
     * These defaults are what a reader keeps for any field after the point where innerReadV1
     * stops, so a short V1 stream yields rank 0, stage 0 and an empty defender list.
     */
    public AttackBase base = new AttackBase();
    public HeroLineup attackerHeroes = new HeroLineup();
    public List<HeroData> defenderHeroes = new ArrayList<>(0);
    public Integer rank = 0;
    public Integer stage = 0;

    // Each field is preceded by the marker 42; reading stops at the first field whose marker is missing.
    public void innerReadV1(PacketReader packetReader, boolean isInline) throws IOException {
        // When isInline is true the first marker is not read and base is read directly. A value is
        // consumed by unpackInt even when it is not 42, and reading then stops.
        if (isInline || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.base = new AttackBase();
            this.base.innerReadV1(packetReader, false);
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.attackerHeroes = new HeroLineup();
                this.attackerHeroes.innerReadV1(packetReader, false);
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    int len = CommonUtils.unpackInt(packetReader);
                    // The count is bounded by the bytes still available before any list is
                    // allocated, so a negative or oversized count fails here instead of growing
                    // the list. For example, a count of 500 with 120 bytes left throws.
                    if (len < 0 || len > packetReader.available()) {
                        throw new IOException("Invalid defenderHeroes length: " + len);
                    }
                    // Replaces the default list entirely, so a count of zero leaves an empty list.
                    this.defenderHeroes = new ArrayList<>(len);
                    for (int i = 0; i < len; ++i) {
                        HeroData curr = new HeroData();
                        curr.innerReadV1(packetReader, false);
                        this.defenderHeroes.add(curr);
                    }
                    // rank and stage are only read after the whole defender list, matching the
                    // order in writeDataV1.
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        this.rank = CommonUtils.unpackInt(packetReader);
                        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                            this.stage = CommonUtils.unpackInt(packetReader);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes every HeroData field as a column across all defenders: each column starts with 0x10,
     * then holds one value per hero in list order. For two heroes, the level column is 0x10, level
     * of hero 0, level of hero 1. An empty list still writes every column marker, with no values
     * after them.
     */
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
          // Each top-level field is wrapped in its own block after its 0x10 marker.
          packetWriter.write(0x10);
            packetWriter.beginNested();
          base.writeData(packetWriter);
          packetWriter.endNested();
        
          packetWriter.write(0x10);
            packetWriter.beginNested();
          attackerHeroes.writeData(packetWriter);
          packetWriter.endNested();
        
          packetWriter.write(0x10);
            // This block stays open until just before rank is written, so every defender column is
            // inside it.
            packetWriter.beginNested();
          // The hero count comes first so every later column has a known number of entries.
          CommonUtils.packInt(packetWriter, defenderHeroes.size());
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Enums are written by ordinal, so reordering or inserting constants in these enum types
          // changes the values on the wire.
          CommonUtils.packInt(packetWriter, current.type.ordinal());
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.rarity.ordinal());
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.level);
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.eXP);
        
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.stars);
            }
            packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Map columns are written in three passes: one size per hero, then all keys, then all
          // values.
          CommonUtils.packInt(packetWriter, current.skills.size());
            }
            
            // Records the key order used in the key pass so the value pass writes values in
            // exactly that order. Entries are looked up by map content, so no map may change
            // between the two passes.
            Map<HashMap<SkillType, Integer>, List<SkillType>> defenderHeroes$HashMapSkillTypeIntegerListSkillType0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapSkillTypeIntegerListSkillType0.put(current.skills, new ArrayList<>());
                for (SkillType currentIntegerMap0 : current.skills.keySet()) {
                  CommonUtils.packInt(packetWriter, currentIntegerMap0.ordinal());
                  defenderHeroes$HashMapSkillTypeIntegerListSkillType0.get(current.skills).add(currentIntegerMap0);
                }
            }

            for (HeroData current : defenderHeroes) {

              // Uses the recorded key list rather than iterating the map again, so values line up
              // with the keys already written.
              for (SkillType currentIntegerMap0 : defenderHeroes$HashMapSkillTypeIntegerListSkillType0.get(current.skills)) {
                  CommonUtils.packInt(packetWriter, current.skills.get(currentIntegerMap0));
              }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.items.size());
            }
            
            Map<HashMap<HeroEquipSlot, ItemData>, List<HeroEquipSlot>> defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.put(current.items, new ArrayList<>());
                for (HeroEquipSlot currentItemMap0 : current.items.keySet()) {
                  CommonUtils.packInt(packetWriter, currentItemMap0.ordinal());
                  defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items).add(currentItemMap0);
                }
            }
          // Values of the items maps get their own nested block, and each ItemData field is then a
          // column over all heroes and all their slots.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  ItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.type.ordinal());
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  ItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.stars);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  ItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.totalPoints);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (HeroEquipSlot currentItemMap0 : defenderHeroes$HashMapHeroEquipSlotItemDataListHeroEquipSlot0.get(current.items)) {
                  ItemData builtinItem = current.items.get(currentItemMap0);
          CommonUtils.packInt(packetWriter, builtinItem.enchantMaterialPoints);
        
            }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.heroNum);
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.modePersistentData.size());
            }
            
            Map<HashMap<GameMode, HeroBattleData>, List<GameMode>> defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.put(current.modePersistentData, new ArrayList<>());
                for (GameMode currentBuiltinMap0 : current.modePersistentData.keySet()) {
                  CommonUtils.packInt(packetWriter, currentBuiltinMap0.ordinal());
                  defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData).add(currentBuiltinMap0);
                }
            }
          // Mode data values get their own block, which begins with a single 0x20 write ahead of
          // the first column.
          packetWriter.beginNested();
          packetWriter.write(0x20);
        
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem.health);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem.energy);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
          // The sizes of the extra maps are written as one column over every hero and every mode
          // entry, in recorded key order.
          CommonUtils.packInt(packetWriter, builtinItem.extra.size());
            }
            }
            
            // Second-level key orders, keyed by the content of each extra map, so the string
            // values below follow the same order as these keys.
            Map<HashMap<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1 = new HashMap<>();
            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);
                  defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.put(builtinItem.extra, new ArrayList<>());
                  for (HeroBattleDataExtraType currentBuiltinMap1 : builtinItem.extra.keySet()) {
                    CommonUtils.packInt(packetWriter, currentBuiltinMap1.ordinal());
                    defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.get(builtinItem.extra).add(currentBuiltinMap1);
                  }
              }
            }

            for (HeroData current : defenderHeroes) {

              for (GameMode currentBuiltinMap0 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode0.get(current.modePersistentData)) {
                  HeroBattleData builtinItem = current.modePersistentData.get(currentBuiltinMap0);

              // Looks up this entry's recorded extra keys, so each string lands in the same
              // position as its key.
              for (HeroBattleDataExtraType currentBuiltinMap1 : defenderHeroes$HashMapGameModeHeroBattleDataListGameMode$HashMapHeroBattleDataExtraTypeStringListHeroBattleDataExtraType1.get(builtinItem.extra)) {
                  CommonUtils.packString(packetWriter, builtinItem.extra.get(currentBuiltinMap1));
                }
              }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          // Booleans go through packBoolean rather than packInt.
          CommonUtils.packBoolean(packetWriter, current.isMercenary);
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packBoolean(packetWriter, current.isLegendary);
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.skin.ordinal());
        
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {
          CommonUtils.packInt(packetWriter, current.runes.size());
            }
            
            Map<HashMap<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0 = new HashMap<>();
            for (HeroData current : defenderHeroes) {
                defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.put(current.runes, new ArrayList<>());
                for (RuneEquipSlot currentRuneMap0 : current.runes.keySet()) {
                  CommonUtils.packInt(packetWriter, currentRuneMap0.ordinal());
                  defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes).add(currentRuneMap0);
                }
            }
          // Rune values get a block that also encloses the nested bonus block and the fusionPoints
          // column.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
            // Rune iD is the only field written with packLong, so it keeps its full long range.
            CommonUtils.packLong(packetWriter, builtinItem.iD);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.type.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.slot.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.rarity.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.heroRestriction.ordinal());
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.level);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.stars);
        
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.bonuses.size());
            }
            }
            
            Map<HashMap<String, RuneBonusData>, List<String>> defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1 = new HashMap<>();
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
                  defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.put(builtinItem.bonuses, new ArrayList<>());
                  // Bonus keys are strings, so the key column uses packString, not ordinals.
                  for (String currentBuiltinMap0 : builtinItem.bonuses.keySet()) {
                    CommonUtils.packString(packetWriter, currentBuiltinMap0);
                    defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses).add(currentBuiltinMap0);
                  }
              }
            }
          // Bonus values are nested three levels deep: hero, then rune slot, then bonus key, each
          // in recorded order.
          packetWriter.beginNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packString(packetWriter, builtinItem1.statType);
        
            }
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem1.bonusType.ordinal());
        
            }
            }
            }
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);

              for (String currentBuiltinMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot$HashMapStringRuneBonusDataListString1.get(builtinItem.bonuses)) {
                  RuneBonusData builtinItem1 = builtinItem.bonuses.get(currentBuiltinMap0);
          CommonUtils.packInt(packetWriter, builtinItem1.subLevel);
        
            }
            }
            }
          packetWriter.endNested();
          packetWriter.write(0x10);
            for (HeroData current : defenderHeroes) {

              for (RuneEquipSlot currentRuneMap0 : defenderHeroes$HashMapRuneEquipSlotRuneDataListRuneEquipSlot0.get(current.runes)) {
                  RuneData builtinItem = current.runes.get(currentRuneMap0);
          CommonUtils.packInt(packetWriter, builtinItem.fusionPoints);
        
            }
            }
          // Closes the rune block, and the next endBlock closes the defender block opened before
          // the hero count.
          packetWriter.endNested();
          packetWriter.endNested();
          // rank and stage sit outside every block, each after its own 0x10 marker.
          packetWriter.write(0x10);
          CommonUtils.packInt(packetWriter, rank);
        
          packetWriter.write(0x10);
          CommonUtils.packInt(packetWriter, stage);
        
    }

    /**
     * Row form: each field is preceded by the marker 42, and each defender writes itself whole.
     * The order here must stay the same as innerReadV1, which stops at the first missing marker.
     */
    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        base.writeDataV1(packetWriter);
        CommonUtils.packInt(packetWriter, 42);
        attackerHeroes.writeDataV1(packetWriter);
        CommonUtils.packInt(packetWriter, 42);
        // The count precedes the heroes so the reader can bound its loop and check the count
        // against the remaining bytes.
        CommonUtils.packInt(packetWriter, defenderHeroes.size());
        for (HeroData current : defenderHeroes) {
            current.writeDataV1(packetWriter);
        }
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, rank);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, stage);
    }

    @Override
    public String toString() {
        // Lists all five fields, with defenderHeroes formatted by the list's own toString.
        return "CryptRaidAttack [" + "base=" + this.base + ", attackerHeroes=" + this.attackerHeroes + ", defenderHeroes=" + this.defenderHeroes + ", rank=" + this.rank + ", stage=" + this.stage + "]";
    }

    /**
     * The returned name ends with "1" and so differs from the simple class name; callers that use
     * this value see that suffix.
     */
    public static String getFullName_Static() {
        return "CryptRaidAttack1";
    }

}
