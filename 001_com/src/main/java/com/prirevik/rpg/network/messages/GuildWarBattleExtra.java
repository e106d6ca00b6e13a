/*
 * Reads and writes one guild war battle message: times, surrender and end flags, earned and target
 * points, a map from defender id to opponent data with nested lineups, heroes, items and runes,
 * and a map from attacker id to member battle data. The reading constructor picks a layout from
 * the first byte: 43 goes to innerRead, the layout writeData produces, and 42 with three zero
 * bytes goes to innerReadV1, the layout writeDataV1 produces. The current layout sends nested data
 * column by column, so readers build blank objects from counts first and then fill one field
 * across all of them per pass.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Every field is public and starts at zero, false or an empty map, so any field the input never
 * reaches keeps that value after reading. Both readers assign new map instances to defenders and
 * attackers instead of clearing the old ones, so a reference to a map taken before a read keeps
 * its earlier contents.
 */
public class GuildWarBattleExtra extends GruntMessage {
   /**
    * Holds the same literal that both constructors pass to the superclass and that
    * getFullName_Static returns. Those places repeat the string rather than use this constant, so
    * a change to the name has to be made in each of them.
    */
   private static final String FULL_NAME = "GuildWarBattleExtra1";
   /**
    * Times travel as longs through unpackLong and packLong in both layouts; this class applies no
    * unit, offset or check to them.
    */
   public Long startTime = 0L;
   public Long victoryTime = 0L;
   public Boolean surrendered = false;
   /**
    * pointsEarned and targetPoints are plain ints on the wire in both layouts; nothing here
    * compares them or keeps one below the other.
    */
   public Integer pointsEarned = 0;
   public Integer targetPoints = 0;
   /**
    * Keyed by defender id. writeData emits the ids in this map's iteration order, then emits every
    * nested column in that same order and looks each value up again by id, so the map must not
    * change while writeData runs.
    */
   public Map<Long, WarOpponentData> defenders = new HashMap<>(0);
   /**
    * Keyed by attacker id; written as all ids first, then one column per member field, each column
    * walking the ids in the order they were written.
    */
   public Map<Long, WarMemberBattleData> attackers = new HashMap<>(0);
   /**
    * Last field in both layouts; in the current layout it is read only after both map readers
    * returned true.
    */
   public Boolean ended = false;

   /**
    * Leaves every field at its initializer; nothing is read and no version is set here.
    */
   public GuildWarBattleExtra() {
      super("GuildWarBattleExtra1");
   }

   /**
    * Chooses the layout from the first byte. Empty input marks the message V1 and reads nothing. A
    * 42 must be followed by three zero bytes before the V1 reader runs; if one is non-zero, the
    * remaining checks are skipped by short-circuit, no version is set here and no field is read.
    * Any byte other than 42 or 43 throws. A 43 runs innerRead, whose result is dropped, so a
    * message cut short still constructs, with defaults for the fields not reached.
    */
   public GuildWarBattleExtra(PacketReader in) throws IOException {
      super("GuildWarBattleExtra1", in);
      // No bytes remain once the superclass constructor returns, so the message keeps every
      // default and is tagged V1 without reading anything further.
      if (in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 layout, 43 the current one
         int marker = in.read();
         // Example: bytes 42, 0, 0, 0 set V1 and call innerReadV1 with ergonomic true, because the
         // first field marker has already been consumed here; bytes 42, 0, 5 stop after the third
         // byte, leave whatever follows unread and set no version.
         if (marker == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(in, true);
            }
         } else {
            // Example: a first byte of 7 throws a RuntimeException whose message includes 7. The
            // exception is unchecked, so callers that catch only IOException do not intercept it.
            if (marker != 43) {
               throw new RuntimeException("Incompatable grunt version '" + marker + "'");
            }

            // Current layout. The version is not set here, so it stays whatever the superclass
            // constructor left, and the boolean innerRead returns to say whether reading completed
            // is discarded.
            this.innerRead(in);
         }
      }

   }

   /**
    * Reads the top-level fields of the current layout in wire order, each guarded by a
    * remaining-input check and a shouldReadNext call with 16. Returns true once both map readers
    * returned true, even if the input ran out early: an empty remainder skips every scalar, both
    * map readers return true and the result is true with all defaults kept. A STOP anywhere
    * returns false and leaves the later fields untouched.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      // Stays false on every early return; it becomes true only after both map readers succeed.
      boolean complete = false;
      if (in.available() != 0) {
         // READ consumes the field, STOP ends the whole read as incomplete, and any other code
         // reads nothing for this field and keeps its current value, after which the next field is
         // tried in order.
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.startTime = CommonUtils.unpackLong(in);
            break;
         // Returning here means victoryTime and every later field, including both maps, keep
         // whatever they held before this call.
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.victoryTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.surrendered = CommonUtils.unpackBoolean(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.pointsEarned = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.targetPoints = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      // The && short-circuits, so attackers are read only when the defender reader returned true.
      // Both maps sit back to back in the stream, and after a STOP inside the defender data the
      // reader is still positioned within it.
      if (this.innerReadFieldDefenders(in) && this.innerReadFieldAttackers(in)) {
         // ended does not affect the result: when the input ends before it, complete still becomes
         // true and ended keeps its previous value.
         if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ:
               this.ended = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return complete;
            default:
               break;
            }
         }

         complete = true;
      }

      return complete;
   }


    // Fields are read column by column across all defenders, lineups and heroes;
    // maps are read as sizes, then keys, then values, and joined at the end.
    protected boolean innerReadFieldDefenders(PacketReader reader) throws IOException {
        // Returns false when any column inside meets STOP and true otherwise, including when no
        // input is left, in which case defenders keeps its old map. On READ the map is replaced at
        // once but filled only at the very end, so a STOP part-way through leaves defenders empty
        // and discards every opponent built so far.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // defenderCounts, defenderIds and defenderDatas each hold a single element at
                    // index 0: the entry count, the ids in wire order and the blank opponents in
                    // that same order. The one count drives both the id loop and the opponent
                    // loop, so ids and opponents always have equal length and pair up by position
                    // at the end.
                    List<Integer> defenderCounts = new ArrayList<>();
                    defenders = new HashMap<>(0);
                    // The entry count is not bounded against the remaining input, unlike the
                    // lineup and hero counts below; it only sets how many ids are read and how
                    // many blank opponents are created.
                    defenderCounts.add(CommonUtils.unpackSize(reader));
                    List<List<Long>> defenderIds = new ArrayList<>();
                    defenderIds.add(new ArrayList<>());
                    int idCount = defenderCounts.get(0);
                    // All ids come before any opponent field. Example: a count of 2 followed by
                    // ids 7 and 9 gives the list [7, 9], and the opponent built at position 0 is
                    // the one later stored under 7.
                    for (int index = 0; index < idCount; index++) {
                        Long defenderId = CommonUtils.unpackLong(reader);
                        defenderIds.get(0).add(defenderId);
                    }
                    List<List<WarOpponentData>> defenderDatas = new ArrayList<>();
                    // Opens the nested section for opponent values, closed after the totalPower
                    // column; the writer likewise opens its section right after writing the keys.
                    reader.beginNested();
                    defenderDatas.add(new ArrayList<>());
                    int dataCount = defenderCounts.get(0);
                    // Blank opponents are created before any of their data is read so that every
                    // later column can assign one field across all of them by position.
                    for (int index = 0; index < dataCount; index++) {
                        WarOpponentData opponent = new WarOpponentData();
                        defenderDatas.get(0).add(opponent);
                    }
                    if (reader.available() != 0) {
                        // First opponent column, the lineup lists. The writer puts a 16 before
                        // every column and each column here calls shouldReadNext with 16: READ
                        // fills the column, STOP ends the whole method with false, and any other
                        // code leaves the column unread, so the affected objects keep the values
                        // they were constructed with.
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Nested section for lineup data, closed after the defeatedBy
                                // column; it matches the writer's beginNested just before the
                                // lineup counts.
                                reader.beginNested();
                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                    // One lineup count per opponent, in opponent order, checked
                                    // against the remaining input before the list is sized.
                                    // Example: counts 3 and 1 give four lineups, walked from here
                                    // on as opponent 0's three lineups and then opponent 1's
                                    // single lineup.
                                    int lineupCount = unpackBoundedSize(reader);
                                    opponent.lineups = new ArrayList<>(lineupCount);
                                    for (int index = 0; index < lineupCount; index++) {
                                        FullWarLineupData lineup = new FullWarLineupData();
                                        opponent.lineups.add(lineup);
                                    }
                                }
                                if (reader.available() != 0) {
                                    // stage1 hero lists. This column's nested section stays open
                                    // through every stage1 hero column, rune data included, and is
                                    // closed just before the stage2 column begins.
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    // One bounded hero count per lineup across all
                                                    // opponents. With lineup counts 3 and 1 and hero
                                                    // counts 5, 5, 4 and 2, sixteen blank heroes exist
                                                    // afterwards, and each plain hero column below
                                                    // carries sixteen values in that order.
                                                    int heroCount = unpackBoundedSize(reader);
                                                    lineup.stage1 = new ArrayList<>(heroCount);
                                                    for (int index = 0; index < heroCount; index++) {
                                                        HeroData hero = new HeroData();
                                                        lineup.stage1.add(hero);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Every hero column walks opponents, then lineups,
                                                        // then stage1 heroes, the same nesting the writer
                                                        // uses; changing the loop order on one side only
                                                        // would shift every value after the first difference
                                                        // onto the wrong hero.
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Ordinals outside the enum's range, negatives
                                                                    // included, map to UnitType.DEFAULT instead of
                                                                    // throwing. Example: with five constants, ordinals 0
                                                                    // to 4 select a constant while 5 and -1 both give
                                                                    // DEFAULT.
                                                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // The wire carries the constant's ordinal, so
                                                                    // reordering or inserting Rarity constants changes
                                                                    // the meaning of every value already sent;
                                                                    // out-of-range ordinals give Rarity.DEFAULT.
                                                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    // Plain ints with no range check. level, eXP and
                                                                    // stars each occupy their own column of one value
                                                                    // per stage1 hero, in that order, so with sixteen
                                                                    // heroes each column is sixteen ints.
                                                                    hero.level = CommonUtils.unpackInt(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    // A skipped eXP column leaves each hero's eXP at its
                                                                    // constructed value; the stars column is still tried
                                                                    // next, because a skip does not end the method.
                                                                    hero.eXP = CommonUtils.unpackInt(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.stars = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // Skills arrive in three passes over all stage1
                                                        // heroes: every entry count, then every key, then
                                                        // every value, and only afterwards are pairs joined.
                                                        // Each hero's skills is replaced with a new EnumMap
                                                        // as its count is read, so earlier skills are gone
                                                        // even if the method stops before the join.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.skills = new EnumMap<>(SkillType.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<SkillType>> keys = new ArrayList<>();
                                                        // keyHeroIndex is the hero's flat position across
                                                        // all opponents and lineups, so keys.get(i) and
                                                        // sizes.get(i) belong to the same hero. Example:
                                                        // sizes [2, 0, 1] give key lists of length 2, 0 and
                                                        // 1, consuming three ordinals in total.
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Unknown skill ordinals become SkillType.DEFAULT.
                                                                        // If two wire keys of one hero decode to the same
                                                                        // constant, the later put in the join overwrites the
                                                                        // earlier value, so that hero ends with fewer
                                                                        // entries than its count.
                                                                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length
                                                                                ? SkillType.valuesCached()[ordinal]
                                                                                : SkillType.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(skill);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        // Values follow only after every hero's keys, in the
                                                        // same flat order and with the same counts, so with
                                                        // sizes [2, 0, 1] three ints follow the three key
                                                        // ordinals.
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        Integer value = CommonUtils.unpackInt(reader);
                                                                        values.get(valueHeroIndex).add(value);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        // Pairs the i-th key of a hero with its i-th value.
                                                        // Both lists were filled from that hero's count in
                                                        // sizes, so every index stays in range, and no input
                                                        // is consumed here.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<SkillType> heroKeys = keys.get(mapHeroIndex);
                                                                    List<Integer> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.skills.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                    case READ: {
                                                        // Item map per hero: counts and slot keys are read
                                                        // first, outside the item section, then the item
                                                        // values are created blank and filled one field at a
                                                        // time inside it.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Unknown slot ordinals fall back to
                                                                        // HeroEquipSlot.ONE rather than a DEFAULT constant,
                                                                        // so a bad key lands on a real slot and, at the
                                                                        // join, overwrites any item that slot already
                                                                        // received for the same hero.
                                                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length
                                                                                ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                : HeroEquipSlot.ONE;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<EquippedItemData>> values = new ArrayList<>();
                                                        // Nested section for item values, matching the
                                                        // writer's beginNested after the slot keys; it is
                                                        // closed before the join, so the join itself reads
                                                        // nothing.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        EquippedItemData item = new EquippedItemData();
                                                                        values.get(valueHeroIndex).add(item);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // heroIndex walks heroes in flat order, and
                                                                    // values.get(heroIndex) lists that hero's items in
                                                                    // key order, so one column carries exactly the sum
                                                                    // of all item counts. Example: item counts [3, 0, 2]
                                                                    // mean five type ordinals, and the hero with zero
                                                                    // items still advances heroIndex.
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // Item types fall back to ItemType.DEFAULT for
                                                                                    // out-of-range ordinals; the same enum also holds
                                                                                    // each hero's skin further down.
                                                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                            ? ItemType.valuesCached()[ordinal]
                                                                                            : ItemType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    // stars, totalPoints and enchantMaterialPoints
                                                                                    // follow as three more columns with the same walk; a
                                                                                    // skipped column leaves that field at its
                                                                                    // constructed value on every item.
                                                                                    item.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                        // Closes the item value section; from here the
                                                        // reader is back at hero level for the heroNum
                                                        // column.
                                                        reader.endNested();
                                                        // Joins slots to items by position using the count
                                                        // read for each hero; slots that decoded to the same
                                                        // constant keep only the last item.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<HeroEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<EquippedItemData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.items.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    // One int per stage1 hero, read after the item data
                                                                    // and before the mode data, which is where the
                                                                    // writer places it.
                                                                    hero.heroNum = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // Per-hero map from game mode to battle data, again
                                                        // as counts and keys outside a nested section and
                                                        // values inside one.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<GameMode>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Unknown mode ordinals fall back to
                                                                        // GameMode.CAMPAIGN, so a bad key lands on that mode
                                                                        // and can replace real data stored under it at the
                                                                        // join.
                                                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length
                                                                                ? GameMode.valuesCached()[ordinal]
                                                                                : GameMode.CAMPAIGN;
                                                                        keys.get(keyHeroIndex).add(mode);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroBattleData>> values = new ArrayList<>();
                                                        // Nested section for battle-data values, closed
                                                        // after the extra column; it matches the writer's
                                                        // beginNested placed right after the mode keys.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        HeroBattleData battleData = new HeroBattleData();
                                                                        values.get(valueHeroIndex).add(battleData);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        UnitType unusedType = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            // This column is checked against 32, while every
                                                            // other column here uses 16; the writer emits a
                                                            // single 32 directly after opening this section.
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // the values are read and discarded
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    unusedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    // health and energy are one int per battle entry,
                                                                                    // walked hero by hero and, within a hero, in that
                                                                                    // hero's key order.
                                                                                    battleData.health = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.energy = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    // Extra map per battle entry, read in three passes
                                                                    // with two counters. keyIndex counts battle entries
                                                                    // across all heroes and picks the extra lists;
                                                                    // keyBattleHeroIndex counts heroes and picks that
                                                                    // hero's entries from values. Example: two heroes
                                                                    // with 2 and 1 mode entries give battle entries 0, 1
                                                                    // and 2, and extraSizes [1, 0, 2] then read three
                                                                    // key ordinals and three strings.
                                                                    List<Integer> extraSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                    extraSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    int keyBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(keyBattleHeroIndex)) {
                                                                                    extraKeys.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(keyIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Unknown extra ordinals give
                                                                                        // HeroBattleDataExtraType.DEFAULT; as with the other
                                                                                        // enum keys, two wire keys that decode to the same
                                                                                        // constant leave one entry after the join.
                                                                                        HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                && ordinal < HeroBattleDataExtraType.valuesCached().length
                                                                                                ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                                        extraKeys.get(keyIndex).add(extraType);
                                                                                    }
                                                                                    keyIndex++;
                                                                                }
                                                                                keyBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> extraValues = new ArrayList<>();
                                                                    int valueIndex = 0;
                                                                    int valueBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(valueBattleHeroIndex)) {
                                                                                    extraValues.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(valueIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        // Extra values are strings, read with unpackString
                                                                                        // in the same entry order the keys used.
                                                                                        String value = CommonUtils.unpackString(reader);
                                                                                        extraValues.get(valueIndex).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                                valueBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    // Joins each battle entry's extra keys and strings
                                                                    // by position; entryIndex and entryBattleHeroIndex
                                                                    // advance exactly as in the key and value passes, so
                                                                    // all three passes agree on which lists belong
                                                                    // together.
                                                                    int entryIndex = 0;
                                                                    int entryBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (HeroBattleData battleData : values.get(entryBattleHeroIndex)) {
                                                                                    List<HeroBattleDataExtraType> entryKeys = extraKeys.get(entryIndex);
                                                                                    List<String> entryValues = extraValues.get(entryIndex);
                                                                                    int count = extraSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        battleData.extra.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryBattleHeroIndex++;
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
                                                        // Closes the battle-data section before the join,
                                                        // mirroring the writer's endNested after the extra
                                                        // strings.
                                                        reader.endNested();
                                                        // Attaches each hero's battle entries to its modes
                                                        // by position, one put per entry counted in sizes.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<GameMode> heroKeys = keys.get(mapHeroIndex);
                                                                    List<HeroBattleData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.modePersistentData.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    // One boolean per stage1 hero; isMercenary and
                                                                    // isLegendary are separate columns in that order.
                                                                    hero.isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // The skin is stored as an ItemType, the same enum
                                                                    // as item types, with ItemType.DEFAULT for ordinals
                                                                    // out of range.
                                                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[ordinal]
                                                                            : ItemType.DEFAULT;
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
                                                    case READ: {
                                                        // Rune map per hero, the deepest branch: slot keys,
                                                        // then a nested section of rune values, inside which
                                                        // each rune's bonus map opens one more section.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Unknown slot ordinals give RuneEquipSlot.DEFAULT,
                                                                        // and two keys decoding to the same slot keep only
                                                                        // the last rune at the join.
                                                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                : RuneEquipSlot.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneData>> values = new ArrayList<>();
                                                        // Nested section for rune values, closed after the
                                                        // fusionPoints column.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        RuneData rune = new RuneData();
                                                                        values.get(valueHeroIndex).add(rune);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // Rune ids are longs, one per rune, in hero order
                                                                                    // and then key order within each hero.
                                                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // Rune set type ordinal, with RuneSetType.DEFAULT
                                                                                    // for out-of-range values.
                                                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                                                            ? RuneSetType.valuesCached()[ordinal]
                                                                                            : RuneSetType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // Each rune also carries its own slot column,
                                                                                    // separate from the map key it is stored under;
                                                                                    // nothing here checks that the two agree.
                                                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                            ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                            : RuneEquipSlot.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                            ? Rarity.valuesCached()[ordinal]
                                                                                            : Rarity.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // heroRestriction is a UnitType ordinal, the same
                                                                                    // enum as the hero type, with UnitType.DEFAULT for
                                                                                    // out-of-range values.
                                                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // level, and stars in the next column, are plain
                                                                                    // ints, one per rune with no range check.
                                                                                    rune.level = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    // Bonus map per rune, keyed by string. The rune
                                                                    // counters count runes across all heroes and pick
                                                                    // the bonus lists, while the hero counters pick that
                                                                    // hero's runes from values. Example: hero A with
                                                                    // runes r1 and r2 and hero B with r3, with bonus
                                                                    // sizes [2, 0, 1], read three key strings, two for
                                                                    // r1 and one for r3.
                                                                    List<Integer> bonusSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.bonuses = new HashMap<>(0);
                                                                                    bonusSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> bonusKeys = new ArrayList<>();
                                                                    int keyRuneIndex = 0;
                                                                    int keyRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(keyRuneHeroIndex)) {
                                                                                    bonusKeys.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(keyRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String key = CommonUtils.unpackString(reader);
                                                                                        bonusKeys.get(keyRuneIndex).add(key);
                                                                                    }
                                                                                    keyRuneIndex++;
                                                                                }
                                                                                keyRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                                    // Innermost nested section, holding bonus values
                                                                    // only; closed before the bonus join and before
                                                                    // fusionPoints.
                                                                    reader.beginNested();
                                                                    int valueRuneIndex = 0;
                                                                    int valueRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(valueRuneHeroIndex)) {
                                                                                    bonusValues.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(valueRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        RuneBonusData bonus = new RuneBonusData();
                                                                                        bonusValues.get(valueRuneIndex).add(bonus);
                                                                                    }
                                                                                    valueRuneIndex++;
                                                                                }
                                                                                valueRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    // statType is read as a string, unlike most other
                                                                                                    // type fields here, which travel as enum ordinals.
                                                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    // bonusType falls back to RuneBonusType.DEFAULT for
                                                                                                    // ordinals out of range.
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage1) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    // subLevel is a plain int, one per bonus, in the
                                                                                                    // same rune-then-key order as the other bonus
                                                                                                    // columns.
                                                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                    // Closes the bonus section before the join so that
                                                                    // fusionPoints is read back at rune level.
                                                                    reader.endNested();
                                                                    // Joins bonus keys to values by position into the
                                                                    // HashMap made for each rune; a repeated key string
                                                                    // keeps only the last value.
                                                                    int entryIndex = 0;
                                                                    int entryHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(entryHeroIndex)) {
                                                                                    List<String> entryKeys = bonusKeys.get(entryIndex);
                                                                                    List<RuneBonusData> entryValues = bonusValues.get(entryIndex);
                                                                                    int count = bonusSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        rune.bonuses.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryHeroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage1) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // fusionPoints comes after the bonus section, still
                                                                                    // inside the rune section, one int per rune.
                                                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                        // Closes the rune section; the join that follows
                                                        // reads no input.
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage1) {
                                                                    List<RuneEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<RuneData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        // Runes are attached to the slot keys read for each
                                                                        // hero, in the order the keys arrived.
                                                                        hero.runes.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                            // Closes the stage1 section opened with its hero
                                            // counts; the stage2 column follows at lineup level.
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
                                        case READ: {
                                            // stage2 opens its own nested section and repeats the
                                            // stage1 columns in the same order, walking
                                            // lineup.stage2 instead; the writer emits the same
                                            // sequence for stage2.
                                            reader.beginNested();
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    // One bounded stage2 count per lineup. Example:
                                                    // lineups with stage2 counts 0, 3, 3 and 1 create
                                                    // seven heroes, and every plain stage2 hero column
                                                    // then holds seven values.
                                                    int heroCount = unpackBoundedSize(reader);
                                                    lineup.stage2 = new ArrayList<>(heroCount);
                                                    for (int index = 0; index < heroCount; index++) {
                                                        HeroData hero = new HeroData();
                                                        lineup.stage2.add(hero);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Same range guard as for stage1: an ordinal equal
                                                                    // to the constant count is already out of range and
                                                                    // yields UnitType.DEFAULT.
                                                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // Rarity for stage2 heroes; each stage2 hero is a
                                                                    // separate object from every stage1 hero, even when
                                                                    // the field values match.
                                                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    // level, eXP and stars for stage2 heroes, one int
                                                                    // each per hero in the flat stage2 order.
                                                                    hero.level = CommonUtils.unpackInt(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    // A lineup with no stage2 heroes contributes nothing
                                                                    // to this column but is still visited by the loops.
                                                                    hero.eXP = CommonUtils.unpackInt(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.stars = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // stage2 skills use their own sizes, keys and values
                                                        // lists, independent of the stage1 lists already
                                                        // joined above.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.skills = new EnumMap<>(SkillType.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<SkillType>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Example with three skill constants: ordinals 0, 2
                                                                        // and 3 become constant 0, constant 2 and
                                                                        // SkillType.DEFAULT.
                                                                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length
                                                                                ? SkillType.valuesCached()[ordinal]
                                                                                : SkillType.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(skill);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        Integer value = CommonUtils.unpackInt(reader);
                                                                        values.get(valueHeroIndex).add(value);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        // Join for stage2 skills; each hero's i-th key and
                                                        // i-th value come from lists sized by the same
                                                        // count.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<SkillType> heroKeys = keys.get(mapHeroIndex);
                                                                    List<Integer> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.skills.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                    case READ: {
                                                        // stage2 item map, read as counts and slot keys
                                                        // first, then blank items filled inside a nested
                                                        // section.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Same HeroEquipSlot.ONE fallback as for stage1, so
                                                                        // out-of-range slots collide on slot one at the
                                                                        // join.
                                                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length
                                                                                ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                : HeroEquipSlot.ONE;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<EquippedItemData>> values = new ArrayList<>();
                                                        // Nested section for stage2 item values, closed
                                                        // after enchantMaterialPoints.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        EquippedItemData item = new EquippedItemData();
                                                                        values.get(valueHeroIndex).add(item);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // heroIndex restarts at 0 for every item column, so
                                                                    // each column walks the same stage2 hero sequence
                                                                    // from the start.
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                            ? ItemType.valuesCached()[ordinal]
                                                                                            : ItemType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    // Item stars for stage2, one int per item in hero
                                                                                    // order then slot order.
                                                                                    item.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.totalPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (EquippedItemData item : values.get(heroIndex)) {
                                                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                        // Closes the stage2 item section before joining
                                                        // slots to items.
                                                        reader.endNested();
                                                        // Joins each stage2 hero's slot keys to its items by
                                                        // position.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<HeroEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<EquippedItemData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.items.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    // heroNum for stage2 heroes, placed between the item
                                                                    // and mode data as for stage1.
                                                                    hero.heroNum = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // stage2 mode data: counts, GameMode keys, then
                                                        // battle entries inside a nested section.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<GameMode>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Out-of-range mode ordinals again become
                                                                        // GameMode.CAMPAIGN.
                                                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length
                                                                                ? GameMode.valuesCached()[ordinal]
                                                                                : GameMode.CAMPAIGN;
                                                                        keys.get(keyHeroIndex).add(mode);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<HeroBattleData>> values = new ArrayList<>();
                                                        // Nested section for stage2 battle entries, closed
                                                        // after their extra column.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        HeroBattleData battleData = new HeroBattleData();
                                                                        values.get(valueHeroIndex).add(battleData);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        UnitType unusedType = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            // Checked against 32 like the stage1 counterpart;
                                                            // the writer emits a 32 right after opening this
                                                            // section.
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // the values are read and discarded
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    unusedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    // health and energy, one int each per stage2 battle
                                                                                    // entry.
                                                                                    battleData.health = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.energy = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    // Example for stage2: three heroes with 0, 2 and 1
                                                                    // mode entries give battle entries 0 and 1 for the
                                                                    // second hero and 2 for the third; the first hero
                                                                    // adds no entry but still advances the hero counter.
                                                                    List<Integer> extraSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(heroIndex)) {
                                                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                    extraSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    int keyBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(keyBattleHeroIndex)) {
                                                                                    extraKeys.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(keyIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Unknown extra ordinals give
                                                                                        // HeroBattleDataExtraType.DEFAULT, as for stage1.
                                                                                        HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                && ordinal < HeroBattleDataExtraType.valuesCached().length
                                                                                                ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                                        extraKeys.get(keyIndex).add(extraType);
                                                                                    }
                                                                                    keyIndex++;
                                                                                }
                                                                                keyBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> extraValues = new ArrayList<>();
                                                                    int valueIndex = 0;
                                                                    int valueBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(valueBattleHeroIndex)) {
                                                                                    extraValues.add(new ArrayList<>());
                                                                                    int count = extraSizes.get(valueIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        // One string per extra entry, read after every
                                                                                        // entry's keys.
                                                                                        String value = CommonUtils.unpackString(reader);
                                                                                        extraValues.get(valueIndex).add(value);
                                                                                    }
                                                                                    valueIndex++;
                                                                                }
                                                                                valueBattleHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    // Joins stage2 extra keys and strings with the same
                                                                    // two counters the key and value passes used.
                                                                    int entryIndex = 0;
                                                                    int entryBattleHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (HeroBattleData battleData : values.get(entryBattleHeroIndex)) {
                                                                                    List<HeroBattleDataExtraType> entryKeys = extraKeys.get(entryIndex);
                                                                                    List<String> entryValues = extraValues.get(entryIndex);
                                                                                    int count = extraSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        battleData.extra.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryBattleHeroIndex++;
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
                                                        // Closes the stage2 battle-data section, matching
                                                        // the writer's endNested after the extra strings.
                                                        reader.endNested();
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<GameMode> heroKeys = keys.get(mapHeroIndex);
                                                                    List<HeroBattleData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        // Attaches stage2 battle entries to their modes by
                                                                        // position.
                                                                        hero.modePersistentData.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    // isMercenary and, in the next column, isLegendary
                                                                    // for stage2 heroes, one boolean each.
                                                                    hero.isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // stage2 skin, an ItemType ordinal with
                                                                    // ItemType.DEFAULT fallback.
                                                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[ordinal]
                                                                            : ItemType.DEFAULT;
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
                                                    case READ: {
                                                        // stage2 rune maps: counts, slot keys, then rune
                                                        // values in a nested section with a further section
                                                        // for bonuses.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                    sizes.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneEquipSlot>> keys = new ArrayList<>();
                                                        int keyHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    keys.add(new ArrayList<>());
                                                                    int count = sizes.get(keyHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        // Out-of-range rune slots become
                                                                        // RuneEquipSlot.DEFAULT.
                                                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                : RuneEquipSlot.DEFAULT;
                                                                        keys.get(keyHeroIndex).add(slot);
                                                                    }
                                                                    keyHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneData>> values = new ArrayList<>();
                                                        // Nested section for stage2 rune values, closed
                                                        // after fusionPoints.
                                                        reader.beginNested();
                                                        int valueHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    values.add(new ArrayList<>());
                                                                    int count = sizes.get(valueHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        RuneData rune = new RuneData();
                                                                        values.get(valueHeroIndex).add(rune);
                                                                    }
                                                                    valueHeroIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // One long id per stage2 rune.
                                                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // Rune set type with RuneSetType.DEFAULT fallback.
                                                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                                                            ? RuneSetType.valuesCached()[ordinal]
                                                                                            : RuneSetType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // The rune's own slot field, read separately from
                                                                                    // its map key.
                                                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                                            ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                            : RuneEquipSlot.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                            ? Rarity.valuesCached()[ordinal]
                                                                                            : Rarity.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    // heroRestriction as a UnitType ordinal with
                                                                                    // UnitType.DEFAULT fallback.
                                                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                            ? UnitType.valuesCached()[ordinal]
                                                                                            : UnitType.DEFAULT;
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // Rune level and, next, stars as plain ints.
                                                                                    rune.level = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                                case READ: {
                                                                    // stage2 bonus maps. Example: runes with bonus sizes
                                                                    // [1, 3] make four bonuses; the string keys are read
                                                                    // in that order and every bonus column below then
                                                                    // holds four values.
                                                                    List<Integer> bonusSizes = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    rune.bonuses = new HashMap<>(0);
                                                                                    bonusSizes.add(CommonUtils.unpackSize(reader));
                                                                                }
                                                                                heroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<String>> bonusKeys = new ArrayList<>();
                                                                    int keyRuneIndex = 0;
                                                                    int keyRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(keyRuneHeroIndex)) {
                                                                                    bonusKeys.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(keyRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        String key = CommonUtils.unpackString(reader);
                                                                                        bonusKeys.get(keyRuneIndex).add(key);
                                                                                    }
                                                                                    keyRuneIndex++;
                                                                                }
                                                                                keyRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                                    // Innermost section for stage2 bonus values.
                                                                    reader.beginNested();
                                                                    int valueRuneIndex = 0;
                                                                    int valueRuneHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(valueRuneHeroIndex)) {
                                                                                    bonusValues.add(new ArrayList<>());
                                                                                    int count = bonusSizes.get(valueRuneIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        RuneBonusData bonus = new RuneBonusData();
                                                                                        bonusValues.get(valueRuneIndex).add(bonus);
                                                                                    }
                                                                                    valueRuneIndex++;
                                                                                }
                                                                                valueRuneHeroIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    // statType strings, one per stage2 bonus.
                                                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    // bonusType ordinals with RuneBonusType.DEFAULT
                                                                                                    // fallback.
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                            case READ: {
                                                                                int runeIndex = 0;
                                                                                int runeHeroIndex = 0;
                                                                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                                    for (FullWarLineupData lineup : opponent.lineups) {
                                                                                        for (HeroData hero : lineup.stage2) {
                                                                                            for (RuneData rune : values.get(runeHeroIndex)) {
                                                                                                for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                    // subLevel ints, one per stage2 bonus.
                                                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                runeIndex++;
                                                                                            }
                                                                                            runeHeroIndex++;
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
                                                                    // Closes the stage2 bonus section before the join.
                                                                    reader.endNested();
                                                                    // Joins stage2 bonus keys to values; a repeated key
                                                                    // string keeps the last value.
                                                                    int entryIndex = 0;
                                                                    int entryHeroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(entryHeroIndex)) {
                                                                                    List<String> entryKeys = bonusKeys.get(entryIndex);
                                                                                    List<RuneBonusData> entryValues = bonusValues.get(entryIndex);
                                                                                    int count = bonusSizes.get(entryIndex);
                                                                                    for (int i = 0; i < count; i++) {
                                                                                        rune.bonuses.put(entryKeys.get(i), entryValues.get(i));
                                                                                    }
                                                                                    entryIndex++;
                                                                                }
                                                                                entryHeroIndex++;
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
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                                        for (FullWarLineupData lineup : opponent.lineups) {
                                                                            for (HeroData hero : lineup.stage2) {
                                                                                for (RuneData rune : values.get(heroIndex)) {
                                                                                    // fusionPoints for stage2 runes, inside the rune
                                                                                    // section.
                                                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                heroIndex++;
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
                                                        // Closes the stage2 rune section.
                                                        reader.endNested();
                                                        // Attaches stage2 runes to their slot keys by
                                                        // position.
                                                        int mapHeroIndex = 0;
                                                        for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                            for (FullWarLineupData lineup : opponent.lineups) {
                                                                for (HeroData hero : lineup.stage2) {
                                                                    List<RuneEquipSlot> heroKeys = keys.get(mapHeroIndex);
                                                                    List<RuneData> heroValues = values.get(mapHeroIndex);
                                                                    int count = sizes.get(mapHeroIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        hero.runes.put(heroKeys.get(i), heroValues.get(i));
                                                                    }
                                                                    mapHeroIndex++;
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
                                            // Closes the stage2 section; the remaining lineup
                                            // columns follow at lineup level.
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
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    // One int per lineup in opponent-then-lineup order;
                                                    // with lineup counts 3 and 1 this column holds four
                                                    // values.
                                                    lineup.points = CommonUtils.unpackInt(reader);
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
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    // One boolean per lineup, same order as points.
                                                    lineup.defeated = CommonUtils.unpackBoolean(reader);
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
                                            for (WarOpponentData opponent : defenderDatas.get(0)) {
                                                for (FullWarLineupData lineup : opponent.lineups) {
                                                    // One string per lineup, the last lineup column
                                                    // before the lineup section closes.
                                                    lineup.defeatedBy = CommonUtils.unpackString(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the lineup section opened before the lineup counts;
                                // totalPower follows at opponent level.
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
                                for (WarOpponentData opponent : defenderDatas.get(0)) {
                                    // One int per opponent, the only opponent-level scalar,
                                    // written after all lineup data.
                                    opponent.totalPower = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the opponent section opened right after the ids.
                    reader.endNested();
                    // Only now are ids and opponents paired into the map. A repeated id keeps the
                    // later opponent, so the map can end with fewer entries than the count read.
                    List<Long> ids = defenderIds.get(0);
                    List<WarOpponentData> opponents = defenderDatas.get(0);
                    int entryCount = defenderCounts.get(0);
                    for (int index = 0; index < entryCount; index++) {
                        defenders.put(ids.get(index), opponents.get(index));
                    }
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

    /**
     * Reads a collection size and rejects it before any list is sized from it: negatives and sizes
     * above the remaining byte count throw IOException. Example: a size of 1000 with 20 bytes left
     * throws, while 20 with 20 left passes.
     */
    private static int unpackBoundedSize(PacketReader reader) throws IOException {
        int size = CommonUtils.unpackSize(reader);
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining message length");
        }
        return size;
    }

	/**
	 * Reads the attacker map of the current layout. The outer while and each inner while run at
	 * most once, because every path through their bodies ends in break or return, so they act as
	 * if statements. Returns false on any STOP and true otherwise, including when no input is
	 * left, in which case attackers keeps its old map.
	 */
	protected boolean innerReadFieldAttackers(PacketReader reader) throws IOException {
		while (reader.available() != 0) {
			ReadActionCodes action = shouldReadNext(16, reader);
			switch (action) {
			
				case STOP :
					return false;
					
				case READ :
					
					// Single-element lists, as in the defender reader: index 0 holds the count,
					// the ids and the blank members.
					List<Integer> _attackers_size_ = new ArrayList<>();
					List<List<Long>> _attackers_keys_ = new ArrayList<>();
					List<List<WarMemberBattleData>> _attackers_val_ = new ArrayList<>();

					// Replaced on READ but filled only at the end, so a STOP part-way through
					// leaves attackers empty.
					this.attackers = new HashMap<>(0);

					// The attacker count is not bounded against the remaining input; it sets how
					// many ids are read and how many blank members are created.
					_attackers_size_.add(CommonUtils.unpackSize(reader));
					_attackers_keys_.add(new ArrayList<Long>());
					
					// Example: count 3 followed by ids 4, 8 and 15 gives keys [4, 8, 15], and the
					// member at position 1 is later stored under 8.
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size_.get(0); ++_attackers_inner_) {
						Long _attackers_temp_;
						_attackers_temp_ = CommonUtils.unpackLong(reader);
						_attackers_keys_.get(0).add(_attackers_temp_);
					}
					_attackers_val_.add(new ArrayList<WarMemberBattleData>());
					// Nested section for member values, matching the writer's beginNested after
					// the ids.
					reader.beginNested();
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size_.get(0); ++_attackers_inner_) {
						WarMemberBattleData _attackers_temp_ = new WarMemberBattleData();
						_attackers_val_.get(0).add(_attackers_temp_);
					}
					// the values are read column by column: one pass over all entries per field
					while (reader.available() != 0) {
						// First member column, status; a STOP here returns false with attackers
						// still empty.
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									int ordinal = CommonUtils.unpackInt(reader);
									// Out-of-range status ordinals become GuildWarStatus.UNKNOWN.
									_attackers_inner_.status = ordinal >= 0 && ordinal < GuildWarStatus.valuesCached().length
											? GuildWarStatus.valuesCached()[ordinal] : GuildWarStatus.UNKNOWN;
								}
								break;
							default :
								break;
						}
						// This break leaves the while after one pass, so each column is read at
						// most once.
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									// One contribution int per member, in id order.
									_attackers_inner_.contribution = CommonUtils.unpackInt(reader);
								}
								break;
							default :
								break;
						}
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									// One attacksDone int per member, in id order.
									_attackers_inner_.attacksDone = CommonUtils.unpackInt(reader);
								}
								break;
							default :
								break;
						}
						break;
					}
					while (reader.available() != 0) {
						ReadActionCodes action2 = shouldReadNext(16, reader);
						switch (action2) {
							case STOP :
								return false;
							case READ :
								for (WarMemberBattleData _attackers_inner_ : _attackers_val_.get(0)) {
									// Unlike the other member fields, attacks are not split into
									// columns: each member's count is followed directly by its
									// booleans before the next member's count. Example: members
									// with [true, false] and [] put 2, true, false, 0 on the wire.
									int _attackers_size2_ = CommonUtils.unpackSize(reader);
									// initialCapacity only caps the starting capacity at the
									// remaining input; the loop still runs the full count and adds
									// one Boolean per pass.
									_attackers_inner_.attacks = new ArrayList<Boolean>(initialCapacity(_attackers_size2_, reader));
									for (int _attackers_inner2_ = 0; _attackers_inner2_ < _attackers_size2_; ++_attackers_inner2_) {
										Boolean _attackers_temp_;
										_attackers_temp_ = CommonUtils.unpackBoolean(reader);
										_attackers_inner_.attacks.add(_attackers_temp_);
									}
								}
								break;
							default :
								break;
						}
						break;
					}
					// Closes the member section; the join below reads no input.
					reader.endNested();
					List<Long> _attackers_keys3_ = _attackers_keys_.get(0);
					List<WarMemberBattleData> _attackers_val3_ = _attackers_val_.get(0);
					int _attackers_size3_ = _attackers_size_.get(0);
					// Pairs ids with members by position; a repeated id keeps the later member.
					for (int _attackers_inner_ = 0; _attackers_inner_ < _attackers_size3_; ++_attackers_inner_) {
						this.attackers.put(_attackers_keys3_.get(_attackers_inner_), _attackers_val3_.get(_attackers_inner_));
					}
					

					break;
				default:
					break;
			}
			// Reached after one pass of the outer loop, whether the map was read or skipped.
			return true;
		}
		
		// Reached only when no input was left at entry; attackers is unchanged.
		return true;
	}
	
	/**
	 * Clamps a declared size to the range from 0 to the remaining byte count for use as a starting
	 * capacity; long arithmetic keeps the comparison exact. Example: size 500 with 40 bytes left
	 * gives 40, size -3 gives 0, size 12 with 40 left gives 12.
	 */
	private static int initialCapacity(int size, PacketReader reader) throws IOException {
		// every entry takes at least one byte of the remaining input
		return (int) Math.max(0L, Math.min((long) size, (long) reader.available()));
	}

	/**
	 * Each field is read only if the one before it was, so the first missing or wrong marker
	 * leaves that field and all later ones unchanged. A wrong marker is consumed by unpackInt
	 * before the comparison fails. With ergonomic set, the first check is skipped entirely,
	 * including the remaining-input test.
	 */
	@Override
	public void innerReadV1(PacketReader r, boolean ergonomic) throws IOException {
		// every field is preceded by the marker 42 (only the first one is skipped when ergonomic is set);
		// reading stops at the first field whose marker is missing
		if (ergonomic || r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
			// startTime is read without its own marker when ergonomic is true, because the
			// constructor consumed the marker bytes.
			this.startTime = CommonUtils.unpackLong(r);
			if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
				this.victoryTime = CommonUtils.unpackLong(r);
				if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
					this.surrendered = CommonUtils.unpackBoolean(r);
					if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
						this.pointsEarned = CommonUtils.unpackInt(r);
						if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
							this.targetPoints = CommonUtils.unpackInt(r);
							if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
								// V1 map sizes are plain unpackInt values rather than unpackSize;
								// a negative size skips the loop and leaves an empty map.
								int defenders_size = CommonUtils.unpackInt(r);
								// The starting capacity is capped at the remaining byte count,
								// while the loop still runs the full declared size.
								this.defenders = new HashMap<>(initialCapacity(defenders_size, r));
								for (int defenders_inner = 0; defenders_inner < defenders_size; ++defenders_inner) {
									Long defenders_key = CommonUtils.unpackLong(r);
									WarOpponentData defenders_val = new WarOpponentData();
									// Each opponent reads its own V1 fields, passed ergonomic
									// false, the value this class uses when no marker has been
									// consumed in advance.
									defenders_val.innerReadV1(r, false);
									this.defenders.put(defenders_key, defenders_val);
								}
								if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
									// Attackers follow the same pattern: count, then for each
									// entry an id and the member's own V1 data.
									int attackers_size = CommonUtils.unpackInt(r);
									this.attackers = new HashMap<>(initialCapacity(attackers_size, r));
									for (int attackers_inner = 0; attackers_inner < attackers_size; ++attackers_inner) {
										Long attackers_key = CommonUtils.unpackLong(r);
										WarMemberBattleData attackers_val = new WarMemberBattleData();
										attackers_val.innerReadV1(r, false);
										this.attackers.put(attackers_key, attackers_val);
									}
									if (r.available() != 0 && CommonUtils.unpackInt(r) == 42) {
										// ended is the last V1 field; a missing marker leaves it
										// unchanged.
										this.ended = CommonUtils.unpackBoolean(r);
									}
								}
							}
						}
					}
				}
			}
		}
	}

    // Nested data is written column by column: one field of every nested element per pass,
    // in the key order recorded when each map's keys were written.
    @Override
    public void writeData(PacketWriter buffer_) throws IOException {
        // allNullBitsStart_ is the 16 written before every column, the value reader columns pass
        // to shouldReadNext. Fields are written in exactly the order innerRead and the two map
        // readers expect, and every beginNested below has a matching endNested at the point where
        // the reader calls its own.
        final int allNullBitsStart_ = 16;
        buffer_.write(allNullBitsStart_);
        // Top-level scalars are written unconditionally, each after its 16; no field can be left
        // out here.
        CommonUtils.packLong(buffer_, startTime);
        buffer_.write(allNullBitsStart_);
        CommonUtils.packLong(buffer_, victoryTime);
        buffer_.write(allNullBitsStart_);
        CommonUtils.packBoolean(buffer_, surrendered);
        buffer_.write(allNullBitsStart_);
        CommonUtils.packInt(buffer_, pointsEarned);
        buffer_.write(allNullBitsStart_);
        CommonUtils.packInt(buffer_, targetPoints);

        buffer_.write(allNullBitsStart_);
        // Defender count as a packed int, read back with unpackSize.
        CommonUtils.packInt(buffer_, defenders.size());
        // orderMap_ holds one entry, the defender ids in the order written below; every later
        // column walks this list rather than the map, so keys and values line up by position on
        // the wire. Example: ids written as 9 then 7 make every column carry 9's data first.
        Map<Map<Long, WarOpponentData>, List<Long>> orderMap_ = new HashMap<Map<Long, WarOpponentData>, List<Long>>();
        orderMap_.put(defenders, new ArrayList<Long>());
        for (Map.Entry<Long, WarOpponentData> entry : defenders.entrySet())
        {
            CommonUtils.packLong(buffer_, entry.getKey());
            orderMap_.get(defenders).add(entry.getKey());
        }
        // Opens the opponent section; the reader opens its own right after reading the ids.
        buffer_.beginNested();

        buffer_.write(allNullBitsStart_);
        // Lineup counts get their own section, which stays open until after the defeatedBy column.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            // lineups must be non-null for every opponent, since size() is called on it here and
            // it is iterated in every later column.
            CommonUtils.packInt(buffer_, element_.lineups.size());
        }

        buffer_.write(allNullBitsStart_);
        // stage1 section; it closes with the second of the two endNested calls after the stage1
        // rune data.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                // One count per lineup in opponent-then-lineup order; the reader bounds each
                // against the remaining input.
                CommonUtils.packInt(buffer_, child.stage1.size());
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // type must be non-null for every stage1 hero, since ordinal() is called on
                    // it; the reader maps the int back through the enum's cached values.
                    CommonUtils.packInt(buffer_, middle.type.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    CommonUtils.packInt(buffer_, middle.rarity.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    CommonUtils.packInt(buffer_, middle.level);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    CommonUtils.packInt(buffer_, middle.eXP);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    CommonUtils.packInt(buffer_, middle.stars);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // Skill map sizes for every hero come first, then all keys, then all values,
                    // with no 16 between them, because the reader consumes all three under one
                    // shouldReadNext.
                    CommonUtils.packInt(buffer_, middle.skills.size());
                }
            }
        }

        // childOrderMap_ records each hero's skill keys in the order they are written, so the
        // value pass writes values in that same order; the reader pairs the i-th key with the i-th
        // value.
        Map<Map<SkillType, ?>, List<SkillType>> childOrderMap_ = new HashMap<Map<SkillType, ?>, List<SkillType>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    childOrderMap_.put(middle.skills, new ArrayList<SkillType>());
                    for (SkillType elem : middle.skills.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap_.get(middle.skills).add(elem);
                    }
                }
            }
        }

        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (SkillType elem : childOrderMap_.get(middle.skills))
                    {
                        // Skill values must be non-null, because intValue is called on each.
                        CommonUtils.packInt(buffer_, middle.skills.get(elem).intValue());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // Item counts, then slot keys, are written before the item section opens,
                    // matching the reader, which reads both before its beginNested.
                    CommonUtils.packInt(buffer_, middle.items.size());
                }
            }
        }

        // childOrderMap2_ keeps each items map's slot order for the four item columns that follow.
        Map<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>> childOrderMap2_ = new HashMap<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    childOrderMap2_.put(middle.items, new ArrayList<HeroEquipSlot>());
                    for (HeroEquipSlot elem : middle.items.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap2_.get(middle.items).add(elem);
                    }
                }
            }
        }
        // Opens the item value section, closed after the enchantMaterialPoints column.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (HeroEquipSlot inner : childOrderMap2_.get(middle.items))
                    {
                        // Each item's type must be non-null; one ordinal per item, hero by hero,
                        // in recorded slot order.
                        CommonUtils.packInt(buffer_, middle.items.get(inner).type.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (HeroEquipSlot inner : childOrderMap2_.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).stars);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (HeroEquipSlot inner : childOrderMap2_.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).totalPoints);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (HeroEquipSlot inner : childOrderMap2_.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).enchantMaterialPoints);
                    }
                }
            }
        }
        // Closes the item section; heroNum follows outside it.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // One heroNum per stage1 hero, between the item and mode data.
                    CommonUtils.packInt(buffer_, middle.heroNum);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // Mode map sizes for every stage1 hero, then keys below, before the
                    // battle-data section opens.
                    CommonUtils.packInt(buffer_, middle.modePersistentData.size());
                }
            }
        }

        // childOrderMap3_ keeps each hero's mode key order so all battle-data columns follow it.
        Map<Map<GameMode, ?>, List<GameMode>> childOrderMap3_ = new HashMap<Map<GameMode, ?>, List<GameMode>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    childOrderMap3_.put(middle.modePersistentData, new ArrayList<GameMode>());
                    for (GameMode elem : middle.modePersistentData.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap3_.get(middle.modePersistentData).add(elem);
                    }
                }
            }
        }
        // Opens the battle-data section, closed after the extra strings.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }
        // A 32 follows the section start here, at the spot where the reader's first battle-data
        // column checks against 32 instead of 16.
        buffer_.write(32);

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (GameMode elem : childOrderMap3_.get(middle.modePersistentData))
                    {
                        // One health int per battle entry, hero by hero, in recorded mode order.
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).health);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (GameMode elem : childOrderMap3_.get(middle.modePersistentData))
                    {
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).energy);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (GameMode elem : childOrderMap3_.get(middle.modePersistentData))
                    {
                        // Extra map sizes per battle entry; sizes, keys and strings follow without
                        // a 16 between them, matching the reader's single shouldReadNext for the
                        // extra column.
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).extra.size());
                    }
                }
            }
        }

        // childOrderMap42_ records each battle entry's extra key order for the string pass below.
        Map<Map<HeroBattleDataExtraType, ?>, List<HeroBattleDataExtraType>> childOrderMap42_ = new HashMap<Map<HeroBattleDataExtraType, ?>, List<HeroBattleDataExtraType>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (GameMode elem : childOrderMap3_.get(middle.modePersistentData))
                    {
                        HeroBattleData battleData = middle.modePersistentData.get(elem);
                        childOrderMap42_.put(battleData.extra, new ArrayList<HeroBattleDataExtraType>());
                        for (HeroBattleDataExtraType elem2 : battleData.extra.keySet())
                        {
                            CommonUtils.packInt(buffer_, elem2.ordinal());
                            childOrderMap42_.get(battleData.extra).add(elem2);
                        }
                    }
                }
            }
        }

        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (GameMode elem : childOrderMap3_.get(middle.modePersistentData))
                    {
                        HeroBattleData battleData = middle.modePersistentData.get(elem);
                        for (HeroBattleDataExtraType inner : childOrderMap42_.get(battleData.extra))
                        {
                            // One string per extra entry, in the recorded key order.
                            CommonUtils.packString(buffer_, battleData.extra.get(inner));
                        }
                    }
                }
            }
        }
        // Closes the battle-data section.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // One boolean per stage1 hero; isLegendary follows in its own column.
                    CommonUtils.packBoolean(buffer_, middle.isMercenary);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    CommonUtils.packBoolean(buffer_, middle.isLegendary);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // skin must be non-null, as ordinal() is called on it.
                    CommonUtils.packInt(buffer_, middle.skin.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    // Rune map sizes for every stage1 hero, followed by slot keys, before the rune
                    // section opens.
                    CommonUtils.packInt(buffer_, middle.runes.size());
                }
            }
        }

        // childOrderMap52_ records each hero's rune slot order for every rune column.
        Map<Map<RuneEquipSlot, ?>, List<RuneEquipSlot>> childOrderMap52_ = new HashMap<Map<RuneEquipSlot, ?>, List<RuneEquipSlot>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    childOrderMap52_.put(middle.runes, new ArrayList<RuneEquipSlot>());
                    for (RuneEquipSlot elem : middle.runes.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap52_.get(middle.runes).add(elem);
                    }
                }
            }
        }
        // Opens the rune value section, closed after fusionPoints.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        // One long id per rune in recorded slot order.
                        CommonUtils.packLong(buffer_, middle.runes.get(inner).iD);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).type.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        // The rune's own slot field is written separately from its map key.
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).slot.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).rarity.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).heroRestriction.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).level);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).stars);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        // Bonus map sizes per rune, before the string keys.
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).bonuses.size());
                    }
                }
            }
        }

        // Bonus keys are strings, written as strings rather than ordinals. Their order is recorded
        // per bonus map, and those maps are looked up by identity.
        Map<Map<String, ?>, List<String>> childOrderMap62_ = new IdentityHashMap<Map<String, ?>, List<String>>();
        // Each rune's bonus keys are written as strings in the map's iteration order and recorded
        // so the three bonus columns follow that order.
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        childOrderMap62_.put(rune.bonuses, new ArrayList<String>());
                        for (String elem3 : rune.bonuses.keySet())
                        {
                            CommonUtils.packString(buffer_, elem3);
                            childOrderMap62_.get(rune.bonuses).add(elem3);
                        }
                    }
                }
            }
        }
        // Opens the innermost bonus section, closed before fusionPoints.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_.get(rune.bonuses))
                        {
                            // statType written as a string, one per bonus.
                            CommonUtils.packString(buffer_, rune.bonuses.get(middle2).statType);
                        }
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_.get(rune.bonuses))
                        {
                            CommonUtils.packInt(buffer_, rune.bonuses.get(middle2).bonusType.ordinal());
                        }
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_.get(rune.bonuses))
                        {
                            CommonUtils.packInt(buffer_, rune.bonuses.get(middle2).subLevel);
                        }
                    }
                }
            }
        }
        // Closes the bonus section; fusionPoints is written at rune level.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage1)
                {
                    for (RuneEquipSlot inner : childOrderMap52_.get(middle.runes))
                    {
                        // One fusionPoints int per rune.
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).fusionPoints);
                    }
                }
            }
        }
        // Closes the rune section, then the stage1 section on the next call.
        buffer_.endNested();
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        // Opens the stage2 section; the stage2 columns repeat the stage1 sequence over stage2
        // lists.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                // One stage2 count per lineup.
                CommonUtils.packInt(buffer_, child.stage2.size());
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    // stage2 type must be non-null for each hero.
                    CommonUtils.packInt(buffer_, middle.type.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.rarity.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.level);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.eXP);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.stars);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.skills.size());
                }
            }
        }

        // childOrderMap_1 is the stage2 counterpart of the skill key order map.
        Map<Map<SkillType, ?>, List<SkillType>> childOrderMap_1 = new HashMap<Map<SkillType, ?>, List<SkillType>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    childOrderMap_1.put(middle.skills, new ArrayList<SkillType>());
                    for (SkillType elem : middle.skills.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap_1.get(middle.skills).add(elem);
                    }
                }
            }
        }

        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (SkillType elem : childOrderMap_1.get(middle.skills))
                    {
                        CommonUtils.packInt(buffer_, middle.skills.get(elem).intValue());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.items.size());
                }
            }
        }

        // Records stage2 item slot order for the item columns.
        Map<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>> childOrderMap2_1 = new HashMap<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    childOrderMap2_1.put(middle.items, new ArrayList<HeroEquipSlot>());
                    for (HeroEquipSlot elem : middle.items.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap2_1.get(middle.items).add(elem);
                    }
                }
            }
        }
        // Opens the stage2 item section.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (HeroEquipSlot inner : childOrderMap2_1.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).type.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (HeroEquipSlot inner : childOrderMap2_1.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).stars);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (HeroEquipSlot inner : childOrderMap2_1.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).totalPoints);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (HeroEquipSlot inner : childOrderMap2_1.get(middle.items))
                    {
                        CommonUtils.packInt(buffer_, middle.items.get(inner).enchantMaterialPoints);
                    }
                }
            }
        }
        // Closes the stage2 item section.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.heroNum);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.modePersistentData.size());
                }
            }
        }

        // Records stage2 mode key order.
        Map<Map<GameMode, ?>, List<GameMode>> childOrderMap3_1 = new HashMap<Map<GameMode, ?>, List<GameMode>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    childOrderMap3_1.put(middle.modePersistentData, new ArrayList<GameMode>());
                    for (GameMode elem : middle.modePersistentData.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap3_1.get(middle.modePersistentData).add(elem);
                    }
                }
            }
        }
        // Opens the stage2 battle-data section.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }
        // Same 32 as for stage1, right after the section start.
        buffer_.write(32);

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (GameMode elem : childOrderMap3_1.get(middle.modePersistentData))
                    {
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).health);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (GameMode elem : childOrderMap3_1.get(middle.modePersistentData))
                    {
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).energy);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (GameMode elem : childOrderMap3_1.get(middle.modePersistentData))
                    {
                        CommonUtils.packInt(buffer_, middle.modePersistentData.get(elem).extra.size());
                    }
                }
            }
        }

        // Records stage2 extra key order per battle entry.
        Map<Map<HeroBattleDataExtraType, ?>, List<HeroBattleDataExtraType>> childOrderMap42_1 = new HashMap<Map<HeroBattleDataExtraType, ?>, List<HeroBattleDataExtraType>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (GameMode elem : childOrderMap3_1.get(middle.modePersistentData))
                    {
                        HeroBattleData battleData = middle.modePersistentData.get(elem);
                        childOrderMap42_1.put(battleData.extra, new ArrayList<HeroBattleDataExtraType>());
                        for (HeroBattleDataExtraType elem2 : battleData.extra.keySet())
                        {
                            CommonUtils.packInt(buffer_, elem2.ordinal());
                            childOrderMap42_1.get(battleData.extra).add(elem2);
                        }
                    }
                }
            }
        }

        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (GameMode elem : childOrderMap3_1.get(middle.modePersistentData))
                    {
                        HeroBattleData battleData = middle.modePersistentData.get(elem);
                        for (HeroBattleDataExtraType inner : childOrderMap42_1.get(battleData.extra))
                        {
                            CommonUtils.packString(buffer_, battleData.extra.get(inner));
                        }
                    }
                }
            }
        }
        // Closes the stage2 battle-data section.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packBoolean(buffer_, middle.isMercenary);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packBoolean(buffer_, middle.isLegendary);
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.skin.ordinal());
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    CommonUtils.packInt(buffer_, middle.runes.size());
                }
            }
        }

        // Records stage2 rune slot order.
        Map<Map<RuneEquipSlot, ?>, List<RuneEquipSlot>> childOrderMap52_1 = new HashMap<Map<RuneEquipSlot, ?>, List<RuneEquipSlot>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    childOrderMap52_1.put(middle.runes, new ArrayList<RuneEquipSlot>());
                    for (RuneEquipSlot elem : middle.runes.keySet())
                    {
                        CommonUtils.packInt(buffer_, elem.ordinal());
                        childOrderMap52_1.get(middle.runes).add(elem);
                    }
                }
            }
        }
        // Opens the stage2 rune section.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packLong(buffer_, middle.runes.get(inner).iD);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).type.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).slot.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).rarity.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).heroRestriction.ordinal());
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).level);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).stars);
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).bonuses.size());
                    }
                }
            }
        }

        // Records stage2 bonus key order per bonus map.
        Map<Map<String, ?>, List<String>> childOrderMap62_1 = new IdentityHashMap<Map<String, ?>, List<String>>();
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        childOrderMap62_1.put(rune.bonuses, new ArrayList<String>());
                        for (String elem3 : rune.bonuses.keySet())
                        {
                            CommonUtils.packString(buffer_, elem3);
                            childOrderMap62_1.get(rune.bonuses).add(elem3);
                        }
                    }
                }
            }
        }
        // Opens the stage2 bonus section.
        buffer_.beginNested();
        for (Long ele_ : orderMap_.get(defenders))
        {
            for (Object lineup : defenders.get(ele_).lineups) {}
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_1.get(rune.bonuses))
                        {
                            CommonUtils.packString(buffer_, rune.bonuses.get(middle2).statType);
                        }
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_1.get(rune.bonuses))
                        {
                            CommonUtils.packInt(buffer_, rune.bonuses.get(middle2).bonusType.ordinal());
                        }
                    }
                }
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        RuneData rune = middle.runes.get(inner);
                        for (String middle2 : childOrderMap62_1.get(rune.bonuses))
                        {
                            CommonUtils.packInt(buffer_, rune.bonuses.get(middle2).subLevel);
                        }
                    }
                }
            }
        }
        // Closes the stage2 bonus section.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                for (HeroData middle : child.stage2)
                {
                    for (RuneEquipSlot inner : childOrderMap52_1.get(middle.runes))
                    {
                        CommonUtils.packInt(buffer_, middle.runes.get(inner).fusionPoints);
                    }
                }
            }
        }
        // Closes the stage2 rune section, then the stage2 section on the next call.
        buffer_.endNested();
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                // One points int per lineup in opponent-then-lineup order.
                CommonUtils.packInt(buffer_, child.points);
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                // One defeated boolean per lineup.
                CommonUtils.packBoolean(buffer_, child.defeated);
            }
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            for (FullWarLineupData child : element_.lineups)
            {
                // One defeatedBy string per lineup, the last lineup column.
                CommonUtils.packString(buffer_, child.defeatedBy);
            }
        }
        // Closes the lineup section opened before the lineup counts.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap_.get(defenders))
        {
            WarOpponentData element_ = defenders.get(ele_);
            // One totalPower int per opponent.
            CommonUtils.packInt(buffer_, element_.totalPower);
        }
        // Closes the opponent section.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        // Attacker count, read back with unpackSize.
        CommonUtils.packInt(buffer_, attackers.size());
        // orderMap2_ records attacker ids in written order so every member column follows it.
        Map<Map<Long, WarMemberBattleData>, List<Long>> orderMap2_ = new HashMap<Map<Long, WarMemberBattleData>, List<Long>>();
        orderMap2_.put(attackers, new ArrayList<Long>());
        for (Map.Entry<Long, WarMemberBattleData> entry : attackers.entrySet())
        {
            CommonUtils.packLong(buffer_, entry.getKey());
            orderMap2_.get(attackers).add(entry.getKey());
        }
        // Opens the member section, closed after the attacks column.
        buffer_.beginNested();

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap2_.get(attackers))
        {
            WarMemberBattleData element_ = attackers.get(ele_);
            // status must be non-null for each member, as ordinal() is called on it.
            CommonUtils.packInt(buffer_, element_.status.ordinal());
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap2_.get(attackers))
        {
            WarMemberBattleData element_ = attackers.get(ele_);
            CommonUtils.packInt(buffer_, element_.contribution);
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap2_.get(attackers))
        {
            WarMemberBattleData element_ = attackers.get(ele_);
            CommonUtils.packInt(buffer_, element_.attacksDone);
        }

        buffer_.write(allNullBitsStart_);
        for (Long ele_ : orderMap2_.get(attackers))
        {
            WarMemberBattleData element_ = attackers.get(ele_);
            // Each member's attack count is followed directly by its booleans, not split into
            // columns.
            CommonUtils.packInt(buffer_, element_.attacks.size());
            for (Boolean child : element_.attacks)
            {
                CommonUtils.packBoolean(buffer_, child);
            }
        }
        // Closes the member section; ended follows at top level.
        buffer_.endNested();

        buffer_.write(allNullBitsStart_);
        // ended is the final field, written after its 16.
        CommonUtils.packBoolean(buffer_, ended);
    }

    /**
     * Writes the V1 layout: a packed 42 before every field, then the field; map entries are an id
     * followed by the value's own writeDataV1 output, with no column passes or nested sections.
     * innerReadV1 reads it back field by field.
     */
    @Override
    public void writeDataV1(final PacketWriter buffer_) throws IOException {
        int oldClassVersion_ = 42;
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packLong(buffer_, startTime);
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packLong(buffer_, victoryTime);
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packBoolean(buffer_, surrendered);
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packInt(buffer_, pointsEarned);
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packInt(buffer_, targetPoints);
        CommonUtils.packInt(buffer_, oldClassVersion_);
        // Defender count as a plain packed int, read back with unpackInt.
        CommonUtils.packInt(buffer_, defenders.size());
        for (Map.Entry<Long, WarOpponentData> entry : defenders.entrySet())
        {
            CommonUtils.packLong(buffer_, entry.getKey().longValue());
            // Each opponent writes its own V1 data directly after its id.
            entry.getValue().writeDataV1(buffer_);
        }
        CommonUtils.packInt(buffer_, oldClassVersion_);
        CommonUtils.packInt(buffer_, attackers.size());
        for (Map.Entry<Long, WarMemberBattleData> entry : attackers.entrySet())
        {
            CommonUtils.packLong(buffer_, entry.getKey().longValue());
            entry.getValue().writeDataV1(buffer_);
        }
        CommonUtils.packInt(buffer_, oldClassVersion_);
        // ended is the last V1 field.
        CommonUtils.packBoolean(buffer_, ended);
    }

    /**
     * Lists the eight fields as name=value pairs inside "GuildWarBattleExtra [...]"; the maps
     * print through HashMap.toString, which calls toString on every key and value.
     */
    @Override
    public String toString() {
        StringBuilder builder_ = new StringBuilder();

        builder_.append("startTime").append("=").append(startTime);
        builder_.append(", ").append("victoryTime").append("=").append(victoryTime);
        builder_.append(", ").append("surrendered").append("=").append(surrendered);
        builder_.append(", ").append("pointsEarned").append("=").append(pointsEarned);
        builder_.append(", ").append("targetPoints").append("=").append(targetPoints);
        builder_.append(", ").append("defenders").append("=").append(defenders);
        builder_.append(", ").append("attackers").append("=").append(attackers);
        builder_.append(", ").append("ended").append("=").append(ended);

        return "GuildWarBattleExtra [" + builder_.toString() + "]";
    }

    /**
     * Returns the same name literal the constructors pass to the superclass; being static, it
     * needs no instance.
     */
    public static String getFullName_Static() {
        return "GuildWarBattleExtra1";
    }
}
