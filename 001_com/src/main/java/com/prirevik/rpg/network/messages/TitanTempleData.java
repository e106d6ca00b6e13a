/*
 * Encodes and decodes a temple-state message in two wire layouts: an expiry time, a list of reward
 * item types, a token reward, a list of per-round titan records, a level, an owner record and
 * three counters. The stream constructor reads one header byte and hands the rest to innerReadV1
 * for the older layout or innerRead for the current one. innerRead reads the top-level fields in
 * order and passes possibleRewards, titans and owner to their own helpers. In the current layout,
 * nested lists are stored column by column: every element's value for one field comes before the
 * next field, so the readers create all elements first and then fill one field across all of them.
 * writeData and writeDataV1 emit the two layouts from the public fields, and enum values travel as
 * ordinals that decode to a fallback constant when out of range.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * Each public field is a boxed type that both constructors set to a non-null default, so writeData
 * and toString can use it even when a stream left that field out. The readers overwrite fields in
 * place, so a field a stream skips keeps its constructor default instead of becoming null.
 */
public class TitanTempleData extends GruntMessage {
   /**
    * Holds the same literal that both constructors pass to super and that getFullName_Static
    * returns; if the name changes, all three must be changed together by hand.
    */
   private static final String FULL_NAME = "TitanTempleData1";
   /**
    * Packed as a long in both layouts: read with unpackLong in innerRead and innerReadV1, and
    * written with packLong in writeData and writeDataV1.
    */
   public Long expireTime;
   /**
    * Stored on the wire as a count followed by one enum ordinal per entry. Readers map any ordinal
    * outside ItemType's range to ItemType.DEFAULT, so the decoded list always has as many entries
    * as the count read.
    */
   public List<ItemType> possibleRewards;
   public Integer guildTokenReward;
   /**
    * Each entry is one round record. In the current layout its sub-fields are not stored entry by
    * entry but as columns that innerReadFieldTitans fills across every entry; writeData also
    * writes them column by column.
    */
   public List<TitanTempleRoundData> titans;
   public Integer level;
   /**
    * Starts as an empty BasicUserInfo so that writeData and writeDataV1 have an object to call
    * into. innerReadFieldOwner and innerReadV1 replace it with a new instance when the stream
    * carries an owner.
    */
   public BasicUserInfo owner;
   public Integer attemptsRemaining;
   public Boolean attackInProgress;
   public Integer winStreak;

   /**
    * Builds an empty message for sending: the lists are empty and every scalar is zero or false,
    * so calling writeData right away emits zero counts and zero values instead of failing on
    * nulls.
    */
   public TitanTempleData() {
      super("TitanTempleData1");
      this.expireTime = Long.valueOf(0L);
      // Capacity 0 because every reader path assigns a fresh list to this field rather than adding
      // to this one.
      this.possibleRewards = new ArrayList<>(0);
      this.guildTokenReward = Integer.valueOf(0);
      this.titans = new ArrayList<>(0);
      this.level = Integer.valueOf(0);
      // A default owner object rather than null, because writeData and writeDataV1 call methods on
      // owner unconditionally.
      this.owner = new BasicUserInfo();
      this.attemptsRemaining = Integer.valueOf(0);
      this.attackInProgress = Boolean.valueOf(false);
      this.winStreak = Integer.valueOf(0);
   }

   /**
    * Decodes a message from stream and picks the layout from one header byte; any field the stream
    * does not supply keeps the default set below.
    */
   public TitanTempleData(PacketReader stream) throws IOException {
      // The base class receives the stream first, so the header byte read below is whatever the
      // stream holds after that call.
      super("TitanTempleData1", stream);
      // Defaults are assigned here again because this constructor does not chain to the
      // no-argument one, and every read path below may stop early and rely on these values.
      this.expireTime = Long.valueOf(0L);
      this.possibleRewards = new ArrayList<>(0);
      this.guildTokenReward = Integer.valueOf(0);
      this.titans = new ArrayList<>(0);
      this.level = Integer.valueOf(0);
      this.owner = new BasicUserInfo();
      this.attemptsRemaining = Integer.valueOf(0);
      this.attackInProgress = Boolean.valueOf(false);
      this.winStreak = Integer.valueOf(0);
      // With nothing left to read, the message is tagged V1 and keeps all its defaults; no header
      // byte is consumed.
      if(stream.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // Header byte 42 followed by three zero bytes selects the V1 layout; 43 selects the current layout.
         int version = stream.read();
         if(version == 42) {
            // The && chain stops at the first non-zero byte. For input 42, 0, 5, only two of the
            // three bytes after the header are consumed; in that case neither setVersion nor
            // innerReadV1 runs and every field keeps its default.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing true makes innerReadV1 read expireTime at once, instead of first reading
               // an int and requiring it to be 42.
               this.innerReadV1(stream, true);
            }
         } else {
            if(version != 43) {
               // RuntimeException is unchecked, so callers that catch only the declared
               // IOException will not catch it; the message includes the byte value that was
               // rejected.
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
            // A false result from innerRead, which means a STOP action, is not turned into an
            // error here. Fields read before the stop keep their values and the rest keep their
            // defaults.
            this.innerRead(stream);
         }
      }
   }

   /**
    * Reads the top-level fields in a fixed order: expireTime, possibleRewards, guildTokenReward,
    * titans, level, owner, attemptsRemaining, attackInProgress, winStreak. Each step checks
    * available() and then asks shouldReadNext with 16. READ consumes the value, STOP makes the
    * whole method return false, and any other code leaves the field unchanged. Running out of
    * bytes only skips the remaining steps, so a truncated stream still returns true.
    */
   protected boolean innerRead(PacketReader stream) throws IOException {
      boolean complete = false;
      // When the stream is already empty, no action code is requested and expireTime keeps its
      // current value.
      if(stream.available() != 0) {
         // The 16 passed here is the same value that writeData writes as 0x10 ahead of each
         // top-level field.
         ReadActionCodes expireTimeAction = this.shouldReadNext((byte)16, stream);
         switch(expireTimeAction) {
         case READ:
            // Only the READ branch consumes the packed long; STOP returns false before anything is
            // read, and all later fields stay untouched.
            this.expireTime = CommonUtils.unpackLong(stream);
            break;
         case STOP:
            return false;
         }
      }

      // The list is read by a helper that handles its size-prefixed format; a false result means
      // the helper saw STOP, and it is passed straight up.
      if(!this.innerReadFieldPossibleRewards(stream)) {
         return false;
      } else {
         if(stream.available() != 0) {
            ReadActionCodes guildTokenRewardAction = this.shouldReadNext((byte)16, stream);
            switch(guildTokenRewardAction) {
            case READ:
               // guildTokenReward is a single packed int. If the action code is neither READ nor
               // STOP, the int is not read and the field stays 0 from the constructor.
               this.guildTokenReward = CommonUtils.unpackInt(stream);
               break;
            case STOP:
               return false;
            }
         }

         // The titans helper reads a whole nested block of column data; when it returns false, the
         // level, owner and counter fields after it are never attempted.
         if(!this.innerReadFieldTitans(stream)) {
            return false;
         } else {
            if(stream.available() != 0) {
               ReadActionCodes levelAction = this.shouldReadNext((byte)16, stream);
               switch(levelAction) {
               case READ:
                  // level is read only after the titans helper finishes, so its place in the
                  // stream comes after the titans block's closing endNested.
                  this.level = CommonUtils.unpackInt(stream);
                  break;
               case STOP:
                  return false;
               }
            }

            // The owner helper returns true both when it reads the owner and when the stream is
            // empty, so only a STOP ends the chain here.
            if(!this.innerReadFieldOwner(stream)) {
               return false;
            } else {
               if(stream.available() != 0) {
                  ReadActionCodes attemptsRemainingAction = this.shouldReadNext((byte)16, stream);
                  switch(attemptsRemainingAction) {
                  case READ:
                     // attemptsRemaining, attackInProgress and winStreak are the last three
                     // fields, each read on its own. A stream that ends after attemptsRemaining
                     // still returns true, with the other two left at their defaults.
                     this.attemptsRemaining = CommonUtils.unpackInt(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(stream.available() != 0) {
                  ReadActionCodes attackInProgressAction = this.shouldReadNext((byte)16, stream);
                  switch(attackInProgressAction) {
                  case READ:
                     // Decoded with unpackBoolean, matching the packBoolean call in writeData.
                     this.attackInProgress = CommonUtils.unpackBoolean(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(stream.available() != 0) {
                  ReadActionCodes winStreakAction = this.shouldReadNext((byte)16, stream);
                  switch(winStreakAction) {
                  case READ:
                     // winStreak is the final field; nothing after it is checked, so any bytes
                     // left after it stay unread by this method.
                     this.winStreak = CommonUtils.unpackInt(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               // complete becomes true only here, after every step was read, skipped or found
               // absent; every earlier exit returns false directly.
               complete = true;
               return complete;
            }
         }
      }
   }

   /**
    * Reads possibleRewards as a packed size followed by that many enum ordinals. It returns true
    * when the list was read, when the stream is empty, or when the action code is neither READ nor
    * STOP; only STOP returns false.
    */
   protected boolean innerReadFieldPossibleRewards(PacketReader stream) throws IOException {
      if(stream.available() != 0) {
         // Uses the same 16 action check as the scalar fields in innerRead.
         ReadActionCodes action = this.shouldReadNext((byte)16, stream);
         switch(action) {
         case READ:
            // The count read here decides how many ints the loop below consumes, one per reward
            // entry.
            int size = CommonUtils.unpackSize(stream);
            // The initial capacity is capped by the bytes still available. A count of 1000000 with
            // 40 bytes left reserves room for 40 entries; the loop still runs the full count and
            // the list grows as needed.
            this.possibleRewards = new ArrayList<>(Math.min(size, stream.available()));

            for(int index = 0; index < size; ++index) {
               int ordinal = CommonUtils.unpackInt(stream);
               ItemType type;
               // Ordinals outside 0 to length-1 map to ItemType.DEFAULT instead of throwing. With
               // a five-constant enum, ordinal 3 picks valuesCached()[3], while 5 or -1 gives
               // DEFAULT.
               if(ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                  type = ItemType.valuesCached()[ordinal];
               } else {
                  type = ItemType.DEFAULT;
               }

               // Entries are appended in stream order, and the fallback still yields one entry per
               // ordinal, so the list size equals the decoded count.
               this.possibleRewards.add(type);
            }
            return true;
         case STOP:
            return false;
         // Any other action code counts as the field being skipped: nothing is read and
         // possibleRewards keeps its previous list.
         default:
            return true;
         }
      } else {
         // An exhausted stream is not an error here; the list stays as the constructor left it.
         return true;
      }
   }


    // A list count larger than the bytes left cannot be backed by data, since every entry takes at least one byte.
    private static int checkedSize(int size, PacketReader pr) throws IOException {
        // Example: a count of 50 with 12 bytes left throws, while a count of 12 with 12 bytes left
        // is accepted. A count of zero always passes.
        if (size > pr.available()) {
            throw new IOException("Invalid list size " + size);
        }
        return size;
    }

    // Reads the titans list one field at a time for all entries; returns false on an unsupported field.
    protected boolean innerReadFieldTitans(PacketReader pr) throws IOException {
        // At end of stream the titans list is left as it was; the remaining top-level fields in
        // innerRead are then skipped by their own checks.
        if(pr.available() == 0) {
            return true;
        }
        // Only READ goes on to the nested block. Any code other than READ or STOP returns true
        // without consuming anything, and titans is left unchanged.
        switch(this.shouldReadNext(16, pr)) {
            case READ:
                break;
            case STOP:
                return false;
            default:
                return true;
        }

        // Opens the nested block that holds every titan column. The endNested at the end of this
        // method closes it, and every return false in between leaves before that call.
        pr.beginNested();
        {
            // The round count is bounded by the bytes left, so a count larger than the remaining
            // data throws IOException before a list of that size is allocated.
            int titanCount = checkedSize(CommonUtils.unpackSize(pr), pr);
            // The previous list is replaced, not cleared, so any other reference to the old list
            // still sees the old rounds.
            titans = new ArrayList(titanCount);
            // All rounds are created up front because every following column holds one value per
            // round. The loop variable named titans hides the field inside this loop, which is why
            // the add goes through this.titans.
            for (int i = 0; i < titanCount; ++i) {
                TitanTempleRoundData titans = new TitanTempleRoundData();
                this.titans.add(titans);
            }

            // The next column group describes each round's titan hero. If the stream ends here,
            // each round keeps whatever titan its TitanTempleRoundData constructor gave it.
            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // Opens the hero sub-block; its matching endNested comes after the runes
                        // column, at the end of this READ branch.
                        pr.beginNested();
                        // Each round gets a fresh HeroData before any hero column is read, so
                        // later columns can assign into titan without null checks.
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.titan = new HeroData();
                        }

                        if(pr.available() != 0) {
                            // Every hero column below follows the same pattern: check available,
                            // ask shouldReadNext with 16, and on READ consume exactly one value
                            // per round in list order.
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // Unit type arrives as one ordinal per round: with three
                                        // rounds this reads three ints, and an out-of-range
                                        // ordinal such as -1 becomes UnitType.DEFAULT.
                                        titan.titan.type = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // A rarity ordinal outside the enum's range falls back to
                                        // Rarity.DEFAULT.
                                        titan.titan.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // level, eXP and stars are plain packed ints, read as
                                        // three separate columns with one value per round.
                                        titan.titan.level  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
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
                            readAction = this.shouldReadNext(16, pr);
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
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    // The skills map is decoded in three passes over all rounds:
                                    // one size per round, then every skill ordinal, then every
                                    // skill value, and finally keys and values are paired. With
                                    // two rounds of sizes 2 and 1, the stream holds 2, 1, then
                                    // three ordinals, then three ints; round 0 takes the first two
                                    // of each and round 1 the third.
                                    ArrayList sizeValuesskills = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        // A new EnumMap is set for every round even when its size
                                        // is 0, so skills is never left null once this column is
                                        // read.
                                        titan.titan.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                        sizeValuesskills.add(CommonUtils.unpackSize(pr));
                                    }

                                    ArrayList skillTypeLists = new ArrayList();
                                    int i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        skillTypeLists.add(new ArrayList());
                                        // The list holds boxed Integers from unpackSize; the cast
                                        // unboxes the count that decides how many ordinals this
                                        // round takes.
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            SkillType skillType = null;
                                            int tval = CommonUtils.unpackInt(pr);
                                            // An unknown ordinal becomes SkillType.DEFAULT, so two
                                            // unknown ordinals in one round produce the same key,
                                            // and the later value wins when the map is filled.
                                            skillType = tval >= 0 && tval < SkillType.valuesCached().length ? SkillType.valuesCached()[tval] : SkillType.DEFAULT;
                                            ((List) (skillTypeLists.get(i))).add(skillType);
                                        }
                                        // i advances once per round, which keeps sizeValuesskills,
                                        // skillTypeLists and skillValueLists aligned by round
                                        // index.
                                        ++i;
                                    }

                                    ArrayList skillValueLists = new ArrayList();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        skillValueLists.add(new ArrayList());
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // Values are read only after every round's ordinals,
                                            // the same order in which writeData writes all keys
                                            // before all values.
                                            Integer skillValue = CommonUtils.unpackInt(pr);
                                            ((List) (skillValueLists.get(i))).add(skillValue);
                                        }
                                        ++i;
                                    }


                                    // Restarts the round index so the j-th ordinal pairs with the
                                    // j-th value of the same round; both lists were sized from the
                                    // same count.
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List) skillTypeLists.get(i);
                                        List valObjs  = (List) skillValueLists.get(i);
                                        int size = (int) sizeValuesskills.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // EnumMap.put overwrites on a duplicate key, so the
                                            // map can end up with fewer entries than the size that
                                            // was read.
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
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    // Equipped items decode in stages: one size per round, then
                                    // one slot ordinal per item, then a nested block of item
                                    // columns, then the pairing of slots with items.
                                    ArrayList sizeValuesitems = new ArrayList();
                                    for (TitanTempleRoundData titan : titans) {
                                        // Each round's items map is replaced with an empty EnumMap
                                        // before its size is read.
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
                                            // An unknown slot ordinal falls back to
                                            // HeroEquipSlot.ONE rather than to a DEFAULT constant.
                                            slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                            ((List) (slotLists.get(i))).add(slot);
                                        }
                                        ++i;
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    // The item columns sit in their own nested block, opened after
                                    // the slot ordinals and closed before the pairing step.
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        itemLists.add(new ArrayList());
                                        int size = (int) sizeValuesitems.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // Item objects are created for every slot before any
                                            // item column is read, so the columns below assign
                                            // into existing objects; a round with size 0 gets an
                                            // empty list that every column loop skips.
                                            EquippedItemData item = new EquippedItemData();
                                            ((List) (itemLists.get(i))).add(item);
                                        }
                                        ++i;
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    // type is read for every item of round 0, then every
                                                    // item of round 1, and so on; i selects the round's
                                                    // item list.
                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        // An out-of-range item type ordinal becomes
                                                        // ItemType.DEFAULT.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (EquippedItemData data : (List<EquippedItemData>)(itemLists.get(i))) {
                                                        // stars, totalPoints and enchantMaterialPoints
                                                        // follow as three int columns over the same item
                                                        // order as type.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                    // Closes the item block before pairing; a STOP inside the
                                    // block returns before reaching this call.
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List)(slotLists.get(i));
                                        List valObjs  = (List)(itemLists.get(i));
                                        int size = (int) sizeValuesitems.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // Slot keys come from slotLists and items from
                                            // itemLists at the same index j; a slot repeated
                                            // within one round keeps the later item.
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
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        // heroNum is a single int column with one value per round.
                                        titan.titan.heroNum  = CommonUtils.unpackInt(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    // modePersistentData has the same staged shape as items:
                                    // per-round sizes, GameMode key ordinals, a nested block of
                                    // HeroBattleData columns, then pairing.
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
                                            // An unknown mode ordinal becomes GameMode.CAMPAIGN.
                                            mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                            ((List) (modeLists.get(i))).add(mode);
                                        }
                                        ++i;
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    // The battle-data columns are enclosed in a nested block that
                                    // ends at the endNested just before the pairing loop.
                                    pr.beginNested();
                                    i = 0;
                                    for (TitanTempleRoundData titan : titans) {
                                        battleDataLists.add(new ArrayList());
                                        int size = (int) sizeValuesmodePersistentData.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // One HeroBattleData is created per mode key, before
                                            // any of its columns are read.
                                            HeroBattleData battleData = new HeroBattleData();
                                            ((List) (battleDataLists.get(i))).add(battleData);
                                        }
                                        ++i;
                                    }

                                    UnitType defaultType = UnitType.DEFAULT;
                                    if(pr.available() != 0) {
                                        // This column is checked with 32 instead of 16; writeData
                                        // writes the byte 32 at the matching point of its
                                        // battle-data block.
                                        readAction = this.shouldReadNext(32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        // The ordinal is still consumed so the stream moves
                                                        // past this column: one int per battle entry, across
                                                        // all rounds.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        // health and energy are int columns over every
                                                        // battle entry of every round, ordered by round and
                                                        // then by key order within the round.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Each battle entry owns an extra map from
                                                // HeroBattleDataExtraType to String. It is read as
                                                // sizes, then key ordinals, then strings, and then
                                                // the two are paired.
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
                                                // Two counters run here: i picks the round's battle
                                                // list and k counts battle entries across all
                                                // rounds. If round 0 has two battle entries and
                                                // round 1 has one, k runs 0, 1, 2 while i runs 0 and
                                                // then 1.
                                                int k = 0;
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroBattleData data : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                        extraTypeLists.add(new ArrayList());
                                                        int size = (int) sizeValuesextra.get(k);
                                                        for (int j = 0; j < size; ++j) {
                                                            HeroBattleDataExtraType extraType = null;
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // An unknown extra-type ordinal becomes
                                                            // HeroBattleDataExtraType.DEFAULT.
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
                                                            // All strings are read after all key ordinals, so
                                                            // the k-th list of strings pairs with the k-th list
                                                            // of keys.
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
                                                            // put replaces the value for a repeated key, so a
                                                            // map can end up smaller than its recorded size.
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
                                    // Closes the battle-data block that was opened before the
                                    // placeholders were created.
                                    pr.endNested();
                                    i = 0; // Index by entry
                                    for (TitanTempleRoundData titan : titans) {
                                        List typeObjs = (List)(modeLists.get(i));
                                        List valObjs  = (List)(battleDataLists.get(i));
                                        int size = (int) sizeValuesmodePersistentData.get(i);
                                        for (int j = 0; j < size; ++j) {
                                            // Mode keys pair with battle objects by position; two
                                            // keys that both fell back to CAMPAIGN leave only the
                                            // later battle object.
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
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        // isMercenary and isLegendary are boolean columns with one
                                        // value per round.
                                        titan.titan.isMercenary  = CommonUtils.unpackBoolean(pr);
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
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
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // skin is one ItemType ordinal per round, with
                                        // ItemType.DEFAULT as the fallback.
                                        titan.titan.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);
                            switch(readAction) {
                                case READ:
                                    // Runes decode like items: per-round sizes, RuneEquipSlot key
                                    // ordinals, a nested block of RuneData columns, then pairing.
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
                                            // An unknown rune slot ordinal becomes
                                            // RuneEquipSlot.DEFAULT.
                                            runeSlot = tval >= 0 && tval < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[tval] : RuneEquipSlot.DEFAULT;
                                            ((List) (runeSlotLists.get(i))).add(runeSlot);
                                        }
                                        ++i;
                                    }

                                    ArrayList runeLists = new ArrayList();
                                    // The rune columns, including the nested bonus block, sit
                                    // inside this block; it closes just before the rune pairing
                                    // loop.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        // Rune ids are packed longs, one per rune, in round
                                                        // order.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        // The rune set type is a RuneSetType ordinal with
                                                        // DEFAULT as the fallback.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        // The rune's own slot field is decoded separately
                                                        // from the map key read earlier; nothing here checks
                                                        // that the two agree.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        int tval = CommonUtils.unpackInt(pr);
                                                        // Rarity and hero restriction ordinals each fall
                                                        // back to their enum's DEFAULT constant.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        // level and stars are plain int columns over every
                                                        // rune.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Rune bonuses are a String-keyed map per rune:
                                                // sizes for every rune, then the key strings, then a
                                                // nested block of RuneBonusData columns, then
                                                // pairing.
                                                ArrayList sizeValuesbonuses = new ArrayList();
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        // A new HashMap replaces each rune's bonuses before
                                                        // its size is read, so the map exists even when the
                                                        // size is 0.
                                                        data.bonuses = new HashMap<String, RuneBonusData>(0);
                                                        sizeValuesbonuses.add(CommonUtils.unpackSize(pr));
                                                    }
                                                    ++i;
                                                }

                                                ArrayList bonusKeyLists = new ArrayList();
                                                i = 0;
                                                // k counts runes across all rounds so that
                                                // sizeValuesbonuses, bonusKeyLists and bonusLists
                                                // share one flat index, while i still picks each
                                                // round's rune list.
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
                                                // The bonus columns have their own nested block
                                                // inside the rune block, closed before the bonus
                                                // pairing loop.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        // statType is a string column over every bonus of
                                                                        // every rune.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        int tval = CommonUtils.unpackInt(pr);
                                                                        // A bonusType ordinal outside the enum's range falls
                                                                        // back to RuneBonusType.DEFAULT.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                                    for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                        // subLevel is the last bonus column, with one int
                                                                        // per bonus.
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
                                                            // HashMap.put keeps the last value for a repeated
                                                            // key string.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {

                                                    for (RuneData data : (List<RuneData>)(runeLists.get(i))) {
                                                        // fusionPoints is the final rune column and sits
                                                        // outside the bonus block.
                                                        data.fusionPoints  = CommonUtils.unpackInt(pr);
                                                    }
                                                    ++i;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                        }
                                    }
                                    // Closes the rune block; pairing then uses runeSlotLists and
                                    // runeLists, which were built before the block.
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

                        // Closes the hero sub-block that was opened when the titan column was
                        // read.
                        pr.endNested();
                        break;
                    case STOP:
                        return false;
                }
            }


            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // killed is one boolean per round; the loop variable named titans stands
                        // for a single round here, while the list being iterated is the field.
                        for (TitanTempleRoundData titans : this.titans) {
                            titans.killed = CommonUtils.unpackBoolean(pr);
                        }
                       break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // killedByUser is a nested block of user columns; every round gets a new
                        // BasicUserInfo even if none of its columns follow.
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.killedByUser = new BasicUserInfo();
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // User ids are packed longs, one per round.
                                        titan.killedByUser.iD  = CommonUtils.unpackLong(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // name is one packed string per round.
                                        titan.killedByUser.name  = CommonUtils.unpackString(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // teamLevel and vIPLevel are int columns, while
                                        // userLastActive, guildID and creationTime are long
                                        // columns.
                                        titan.killedByUser.teamLevel  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // oldAvatar is a UnitType ordinal with UnitType.DEFAULT as
                                        // the fallback.
                                        titan.killedByUser.oldAvatar = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // An unknown guild role ordinal becomes GuildRole.MEMBER.
                                        titan.killedByUser.guildRole = tval >= 0 && tval < GuildRole.valuesCached().length ? GuildRole.valuesCached()[tval] : GuildRole.MEMBER;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // The avatar has its own nested block inside the killedByUser
                                    // block.
                                    pr.beginNested();
                                    for(TitanTempleRoundData titanRound : this.titans) {
                                        // A fresh Avatar is created per round so the unit and skin
                                        // columns can assign into existing objects.
                                        titanRound.killedByUser.avatar = new Avatar();
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                    // Closes the avatar block; previousName follows in the outer
                                    // user block.
                                    pr.endNested();
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // previousName is the last user column, with one string
                                        // per round.
                                        titan.killedByUser.previousName  = CommonUtils.unpackString(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        // Closes the killedByUser block opened when its column was read.
                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        for (TitanTempleRoundData titans : this.titans) {
                            // rewardCollected is one boolean per round, read outside any nested
                            // block.
                            titans.rewardCollected = CommonUtils.unpackBoolean(pr);
                        }
                       break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // reward is a nested block of RewardDrop columns; each round gets a new
                        // RewardDrop first.
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            titanRound.reward = new RewardDrop();
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        int tval = CommonUtils.unpackInt(pr);
                                        // itemType and resourceType are ordinals that fall back to
                                        // their DEFAULT constants.
                                        titan.reward.itemType = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // quantity is an int column and wasHeroDrop a boolean
                                        // column, both with one value per round.
                                        titan.reward.quantity  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Each reward's rune list is sized per round, and each count
                                    // is checked on its own against the bytes left at that point.
                                    pr.beginNested();
                                    for(TitanTempleRoundData titanRound : this.titans) {
                                        int size = checkedSize(CommonUtils.unpackSize(pr), pr);
                                        // Placeholder runes are created per round so the rune
                                        // columns below can fill them; these lists are iterated
                                        // directly, with no slot key.
                                        titanRound.reward.rune = new ArrayList(size);
                                        for (int i = 0; i < size; ++i) {
                                            RuneData rune = new RuneData();
                                            titanRound.reward.rune.add(rune);
                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext(16, pr);

                                        switch(readAction) {
                                            case READ:
                                                for (TitanTempleRoundData titan : this.titans) {
                                                    for (RuneData data : titan.reward.rune) {
                                                        // Reward rune ids are longs, read round by round and
                                                        // then rune by rune in list order.
                                                        data.iD  = CommonUtils.unpackLong(pr);
                                                    }
                                                }
                                               break;
                                            case STOP:
                                                return false;

                                        }
                                    }

                                    if(pr.available() != 0) {
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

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
                                        readAction = this.shouldReadNext(16, pr);

                                        switch(readAction) {
                                            case READ:
                                                // Bonuses for reward runes use one flat index i
                                                // across every rune of every round. With rounds
                                                // holding 2 and 1 runes, i runs 0, 1, 2 in each
                                                // pass.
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
                                                // The bonus columns for reward runes are framed by
                                                // their own nested block, closed before the pairing
                                                // loop.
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
                                                    readAction = this.shouldReadNext(16, pr);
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
                                                    readAction = this.shouldReadNext(16, pr);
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
                                                    readAction = this.shouldReadNext(16, pr);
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
                                                // A separate counter restarts at 0 so that pairing
                                                // walks the same flat rune order as the sizes and
                                                // key lists.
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
                                        readAction = this.shouldReadNext(16, pr);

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
                                    // Closes the reward rune block; tier follows in the reward
                                    // block.
                                    pr.endNested();
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // tier is the last reward column, with one int per round.
                                        titan.reward.tier  = CommonUtils.unpackInt(pr);
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        // Closes the reward block opened when its column was read.
                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // stage1Minions is a nested block of HeroData columns; each round's minion
                        // count is read and checked, then that many HeroData objects are created.
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            int size = checkedSize(CommonUtils.unpackSize(pr), pr);
                            titanRound.stage1Minions = new ArrayList(size);
                            for (int i = 0; i < size; ++i) {
                                HeroData stage1Minions = new HeroData();
                                titanRound.stage1Minions.add(stage1Minions);
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        // Minion columns go through the rounds in order and,
                                        // within each round, through its minions in list order,
                                        // consuming one value per minion.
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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Minion skills use a flat index i over every minion of every
                                    // round. With round 0 holding 2 minions and round 1 holding 1,
                                    // three sizes are read, then their ordinals, then their
                                    // values.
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

                                    // A separate counter restarts at 0 to pair keys and values in
                                    // the same flat minion order.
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Minion items use the same staged shape as the titan's items,
                                    // with i counting minions across all rounds instead of rounds.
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
                                                // As for titans, an unknown slot ordinal becomes
                                                // HeroEquipSlot.ONE.
                                                slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                                ((List) (slotLists.get(i))).add(slot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    // The minion item columns sit in a nested block that closes
                                    // before pairing.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        // datas is each equipped item of the current minion;
                                                        // i selects that minion's item list.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            // heroNum is one int per minion, in round and list
                                            // order.
                                            data.heroNum  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Minion mode data uses i per minion for the key and battle
                                    // lists and, in the extra-map step, k per battle entry.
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
                                                // An unknown mode ordinal becomes GameMode.CAMPAIGN,
                                                // the same fallback as for titans.
                                                mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                                ((List) (modeLists.get(i))).add(mode);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    // The minion battle-data columns are framed by a nested block
                                    // that ends before pairing.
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
                                        // Like the titan block, this column is checked with 32,
                                        // and writeData writes 32 at the same point of its minion
                                        // battle block.
                                        readAction = this.shouldReadNext(32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // The ordinal is consumed and dropped so the
                                                            // following health column starts at the right place.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            // health and energy are int columns over every
                                                            // battle entry of every minion.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Each minion battle entry's extra map is read as
                                                // sizes, key ordinals and strings, using k as the
                                                // flat battle-entry index.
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
                                                // k counts battle entries across every minion of
                                                // every round, while i steps once per minion.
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
                                                                // A repeated extra-type key keeps the later string.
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
                                                // Mode keys pair with battle objects by position
                                                // within each minion.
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            // isMercenary and isLegendary are boolean columns with
                                            // one value per minion.
                                            data.isMercenary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage1Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            // A minion's skin is an ItemType ordinal with DEFAULT
                                            // as the fallback.
                                            data.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Minion runes are read as sizes, slot ordinals and a nested
                                    // block of rune columns, with i counting minions.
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
                                    // The minion rune block holds every rune column and the bonus
                                    // block, and closes before rune pairing.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // Rune ids are packed longs, read minion by minion.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // A rune set type ordinal outside the enum's range
                                                            // becomes RuneSetType.DEFAULT.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // The rune's own slot field is decoded apart from
                                                            // the map key.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // level and stars are int columns over every minion
                                                            // rune.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Minion rune bonuses add a third level: i walks
                                                // minions across all rounds, while k walks every
                                                // rune of every minion and indexes the bonus sizes,
                                                // keys and objects.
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
                                                // The bonus columns get their own nested block
                                                // inside the rune block.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage1Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            // statType, bonusType and subLevel follow as three
                                                                            // columns over every bonus, in the same flat order.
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
                                                    readAction = this.shouldReadNext(16, pr);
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
                                                    readAction = this.shouldReadNext(16, pr);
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
                                                                // A repeated key string keeps the later bonus
                                                                // object.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage1Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // fusionPoints closes out the rune columns, outside
                                                            // the bonus block.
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
                                                // Rune slots pair with rune objects by position
                                                // within each minion.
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

                        // Closes the stage1Minions block.
                        pr.endNested();
                        break;
                    case STOP:
                        return false;

                }
            }

            if(pr.available() != 0) {
                ReadActionCodes readAction = this.shouldReadNext(16, pr);

                switch(readAction) {
                    case READ:
                        // stage2Minions repeats the stage1 block layout with its own counts and
                        // objects; the two lists are independent of each other.
                        pr.beginNested();
                        for(TitanTempleRoundData titanRound : this.titans) {
                            // Each round's stage-two count is checked against the bytes left at
                            // that point before the list is built.
                            int size = checkedSize(CommonUtils.unpackSize(pr), pr);
                            titanRound.stage2Minions = new ArrayList(size);
                            for (int i = 0; i < size; ++i) {
                                HeroData stage2Minions = new HeroData();
                                titanRound.stage2Minions.add(stage2Minions);
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            // The type ordinal per stage-two minion falls back to
                                            // UnitType.DEFAULT.
                                            data.type = tval >= 0 && tval < UnitType.valuesCached().length ? UnitType.valuesCached()[tval] : UnitType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            // The rarity ordinal falls back to Rarity.DEFAULT.
                                            data.rarity = tval >= 0 && tval < Rarity.valuesCached().length ? Rarity.valuesCached()[tval] : Rarity.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            // level, eXP and stars are plain int columns over
                                            // every stage-two minion.
                                            data.level  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Skills are read as per-minion sizes, then every ordinal,
                                    // then every value, with i as the flat minion index.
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
                                                // An unknown skill ordinal becomes
                                                // SkillType.DEFAULT, and duplicates collapse in the
                                                // EnumMap.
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Stage-two items use sizes, slot ordinals, a nested item
                                    // block, then pairing.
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
                                                // An unknown slot ordinal becomes HeroEquipSlot.ONE.
                                                slot = tval >= 0 && tval < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[tval] : HeroEquipSlot.ONE;

                                                ((List) (slotLists.get(i))).add(slot);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList itemLists = new ArrayList();
                                    // The item columns sit in a nested block that closes before
                                    // pairing.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        // type, stars, totalPoints and enchantMaterialPoints
                                                        // are read as columns over every item of every
                                                        // minion.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            // heroNum is one int per stage-two minion.
                                            data.heroNum  = CommonUtils.unpackInt(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Mode data is read as sizes, GameMode ordinals, a nested
                                    // battle block and pairing.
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
                                                // An unknown mode ordinal becomes GameMode.CAMPAIGN.
                                                mode = tval >= 0 && tval < GameMode.valuesCached().length ? GameMode.valuesCached()[tval] : GameMode.CAMPAIGN;
                                                ((List) (modeLists.get(i))).add(mode);
                                            }
                                            ++i;
                                        }
                                    }

                                    ArrayList battleDataLists = new ArrayList();
                                    // The battle-data columns are framed by a nested block.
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
                                        // Checked with 32, as in the other two battle-data blocks.
                                        readAction = this.shouldReadNext(32, pr);
                                        switch(readAction) {
                                            case READ:
                                                // This field is read and its value discarded.
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // The value is dropped, but reading it moves the
                                                            // stream past this column.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (HeroBattleData datas1 : (List<HeroBattleData>)(battleDataLists.get(i))) {
                                                            // health and energy are int columns over every
                                                            // battle entry.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Extra maps use k as the flat battle-entry index
                                                // across every stage-two minion.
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
                                                                // A repeated extra-type key keeps the later string.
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
                                    // Closes the battle block before mode pairing.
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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            // isMercenary and isLegendary are boolean columns, one
                                            // value per stage-two minion.
                                            data.isMercenary  = CommonUtils.unpackBoolean(pr);
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;
                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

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
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    for (TitanTempleRoundData titan : this.titans) {
                                        for (HeroData data : titan.stage2Minions) {
                                            int tval = CommonUtils.unpackInt(pr);
                                            // skin is an ItemType ordinal with DEFAULT as the
                                            // fallback.
                                            data.skin = tval >= 0 && tval < ItemType.valuesCached().length ? ItemType.valuesCached()[tval] : ItemType.DEFAULT;
                                        }
                                    }
                                   break;
                                case STOP:
                                    return false;

                            }
                        }

                        if(pr.available() != 0) {
                            readAction = this.shouldReadNext(16, pr);

                            switch(readAction) {
                                case READ:
                                    // Stage-two runes are read as sizes, slot ordinals, a nested
                                    // rune block, then pairing.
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
                                    // The rune block also contains the nested bonus block.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // Rune ids are packed longs.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {

                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            int tval = CommonUtils.unpackInt(pr);
                                                            // The set type, the rune's own slot, rarity and hero
                                                            // restriction each fall back to their DEFAULT
                                                            // constants.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // level and stars are int columns over every
                                                            // stage-two rune.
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
                                        readAction = this.shouldReadNext(16, pr);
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                // Bonuses use i per minion and k per rune as flat
                                                // indexes into the size, key and bonus lists.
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
                                                // The bonus columns are framed by their own nested
                                                // block.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            // statType is read as a string column over every
                                                                            // bonus.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            int tval = CommonUtils.unpackInt(pr);
                                                                            // A bonusType ordinal outside the enum's range falls
                                                                            // back to RuneBonusType.DEFAULT.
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
                                                    readAction = this.shouldReadNext(16, pr);
                                                    switch(readAction) {
                                                        case READ:
                                                            i = 0; // Index by entry
                                                            k = 0;
                                                            for (TitanTempleRoundData titan : titans) {
                                                                for (HeroData data : titan.stage2Minions) {
                                                                    for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                                        for (RuneBonusData entry : (List<RuneBonusData>)(bonusLists.get(k))) {
                                                                            // subLevel is one int per bonus.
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
                                                // Closes the bonus block before the bonus pairing
                                                // loop.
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
                                                                // A repeated key string keeps the later bonus
                                                                // object.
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
                                        readAction = this.shouldReadNext(16, pr);
                                        switch(readAction) {
                                            case READ:
                                                i = 0; // Index by entry
                                                for (TitanTempleRoundData titan : titans) {
                                                    for (HeroData data : titan.stage2Minions) {
                                                        for (RuneData datas1 : (List<RuneData>)(runeLists.get(i))) {
                                                            // fusionPoints is the last rune column.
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
                                    // Closes the rune block before rune pairing.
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

                        // Closes the stage2Minions block.
                        pr.endNested();
                        break;
                    case STOP:
                        return false;
                }
            }

            // Closes the titans block opened before the round count; killed, killedByUser,
            // rewardCollected, reward and both minion blocks all sit inside it.
            pr.endNested();

        }
        // Also reached when the stream ends partway through the block; fields not yet read keep
        // the values they had when the rounds were created.
        return true;
    }

  // Reads the owner field field by field; false means the reader asked to stop.
  protected boolean innerReadFieldOwner(PacketReader reader) throws IOException {
    // With nothing left, owner keeps the default object from the constructor.
    if (reader.available() == 0) {
      return true;
    }
    switch (shouldReadNext(16, reader)) {
      case READ: {
        // Opens the owner's nested block; it is closed only on the READ path below, after
        // previousName.
        reader.beginNested();
        // owner is replaced with a new object as soon as READ is seen, so any owner fields the
        // block omits come from a fresh BasicUserInfo, not from the previous owner.
        owner = new BasicUserInfo();
        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              // The owner id is a packed long; each owner field below checks available and
              // shouldReadNext with 16 on its own.
              owner.iD = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              // name and previousName are packed strings.
              owner.name = CommonUtils.unpackString(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              // userLastActive, guildID and creationTime are packed longs, while teamLevel and
              // vIPLevel are packed ints.
              owner.userLastActive = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.teamLevel = CommonUtils.unpackInt(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              {
                int ordinal = CommonUtils.unpackInt(reader);
                // An oldAvatar ordinal outside UnitType's range becomes UnitType.DEFAULT.
                owner.oldAvatar = (ordinal < 0 || ordinal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.vIPLevel = CommonUtils.unpackInt(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.guildID = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              {
                int ordinal = CommonUtils.unpackInt(reader);
                // An unknown guild role ordinal becomes GuildRole.MEMBER.
                owner.guildRole = (ordinal < 0 || ordinal >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[ordinal];
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.creationTime = CommonUtils.unpackLong(reader);
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              // The avatar helper runs only after READ has been decided here; it opens and closes
              // its own nested block and reports STOP as false.
              if (!innerReadFieldOwner_Avatar(reader)) {
                return false;
              }
              break;
            case STOP:
              return false;
          }
        }

        if (reader.available() != 0) {
          switch (shouldReadNext(16, reader)) {
            case READ:
              owner.previousName = CommonUtils.unpackString(reader);
              break;
            case STOP:
              return false;
          }
        }

        // Closes the owner block after the last owner field.
        reader.endNested();
        break;
      }
      case STOP:
        return false;
    }

    // Also returned when the action code for owner was neither READ nor STOP; in that case nothing
    // was consumed and owner is unchanged.
    return true;
  }

  /**
   * Reads the owner's avatar as a nested block holding unit and skin ordinals. It is called only
   * after innerReadFieldOwner got READ for the avatar, and it assigns into owner, so owner must
   * already be set. It returns false on STOP before reaching endNested, and true otherwise.
   */
  protected boolean innerReadFieldOwner_Avatar(PacketReader reader) throws IOException {
    reader.beginNested();
    // A new Avatar replaces any previous one before its fields are read.
    owner.avatar = new Avatar();
    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader)) {
        case READ:
          {
            int ordinal = CommonUtils.unpackInt(reader);
            // An out-of-range unit ordinal becomes UnitType.DEFAULT.
            owner.avatar.unit = (ordinal < 0 || ordinal >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
          }
          break;
        case STOP:
          return false;
      }
    }

    if (reader.available() != 0) {
      switch (shouldReadNext(16, reader)) {
        case READ:
          {
            int ordinal = CommonUtils.unpackInt(reader);
            // An out-of-range skin ordinal becomes ItemType.DEFAULT.
            owner.avatar.skin = (ordinal < 0 || ordinal >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
          }
          break;
        case STOP:
          return false;
      }
    }

    reader.endNested();
    return true;
  }

  // Each field after the first is preceded by the marker 42; reading stops at the first missing marker.
  public void innerReadV1(PacketReader reader, boolean nullOverride) throws IOException {
    // With nullOverride false, one int is read and decoding continues only if it is 42; any other
    // value has still been consumed. The stream constructor passes true. Nested round and owner
    // records are read through their own innerReadV1 with false.
    if (nullOverride || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
      int i1;

      this.expireTime = CommonUtils.unpackLong(reader);
      // Each marker check reads one int. For markers 42, 42, 7 after expireTime, possibleRewards
      // and guildTokenReward are read, the 7 ends the chain, and titans onward keep their
      // defaults.
      if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
        // In this layout the count is a plain int read with unpackInt, and the list is created
        // without a capacity hint.
        int count = CommonUtils.unpackInt(reader);  this.possibleRewards = new ArrayList<ItemType>();
        for (i1 = 0; i1 < count; i1++) {
          int i2;
          // An out-of-range ordinal maps to ItemType.DEFAULT, so one entry is still added per
          // count.
          i2 = CommonUtils.unpackInt(reader);  ItemType findByValue = (i2 < 0 || i2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[i2];
          this.possibleRewards.add(findByValue);
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
          this.guildTokenReward = CommonUtils.unpackInt(reader);
          if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // Here the rounds are stored record by record, not as columns: each round reads all of
            // its own fields before the next one starts.
            count = CommonUtils.unpackInt(reader);  this.titans = new ArrayList<TitanTempleRoundData>();
            for (i1 = 0; i1 < count; i1++) {
              TitanTempleRoundData data = new TitanTempleRoundData();
              data.innerReadV1(reader, false);
              this.titans.add(data);
            }
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
              this.level = CommonUtils.unpackInt(reader);
              if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                // A new owner is created before its V1 fields are read, so fields it does not
                // supply come from a fresh object.
                this.owner = new BasicUserInfo();
                this.owner.innerReadV1(reader, false);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                  this.attemptsRemaining = CommonUtils.unpackInt(reader);
                  if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.attackInProgress = CommonUtils.unpackBoolean(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                      // winStreak is the last V1 field; nothing is read after it.
                      this.winStreak = CommonUtils.unpackInt(reader);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

    /**
     * Writes the current layout, putting the byte 0x10 (the 16 that innerRead passes to
     * shouldReadNext) before each field and framing nested objects with beginNested and endNested.
     * Every object reached through titans must be non-null: titan and its maps and enum fields,
     * killedByUser and its avatar, reward and its rune list, and both minion lists. A null
     * anywhere throws NullPointerException partway through the output.
     */
    @Override
    public void writeData(PacketWriter writer) throws java.io.IOException {
        // Nested lists are written column by column: one field for every element before the next field.
        writer.write(0x10);
        CommonUtils.packLong(writer, this.expireTime);
        writer.write(0x10);
        // The reward count is written with packInt and is followed directly by one ordinal per
        // entry, with no 0x10 between them.
        CommonUtils.packInt(writer, this.possibleRewards.size());
        

        for (ItemType v : this.possibleRewards) {
            // ordinal() writes the constant's position, the inverse of the valuesCached() lookup
            // in the readers.
            CommonUtils.packInt(writer, v.ordinal());
        }
        writer.write(0x10);
        CommonUtils.packInt(writer, this.guildTokenReward);
        writer.write(0x10);
        // Opens the titans block, which is closed by the endNested just before level is written,
        // after every round column including both minion blocks.
        writer.beginNested();
        // The round count comes right after beginNested, where innerReadFieldTitans reads and
        // checks it.
        CommonUtils.packInt(writer, this.titans.size());


        // Marks the titan sub-object and then opens its nested block; the 0x10 after beginNested
        // marks the type column.
        writer.write(0x10);
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // One type ordinal per round, in list order; every later column uses the same round
            // order.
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

        
        for (TitanTempleRoundData v : this.titans) {
            // Skill counts for every round are written first, then all keys, then all values, the
            // order innerReadFieldTitans reads them in.
            CommonUtils.packInt(writer, v.titan.skills.size());

        }
        // Keyed by the skills map itself, this records the key order used while writing the
        // ordinals, so the value pass writes values in the same order. Lookups use the map's
        // equals and hashCode.
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType> > variableCountMap1 = new java.util.HashMap<java.util.Map<SkillType, Integer>,java.util.List<SkillType> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap1.put(v.titan.skills, new java.util.ArrayList<SkillType>());

            for (SkillType k : v.titan.skills.keySet()) {
    // EnumMap.keySet iterates in ordinal order, so within each round the ordinals come out
    // ascending.
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap1.get(v.titan.skills).add(k);
}

        }
        
        for (TitanTempleRoundData v : this.titans) {

    for (SkillType k : variableCountMap1.get(v.titan.skills)) {
// Values follow in the recorded key order, round by round, after every round's keys.
CommonUtils.packInt(writer, v.titan.skills.get(k) );
}
        }

        writer.write(0x10);

        
        for (TitanTempleRoundData v : this.titans) {
            // Item counts per round come before any slot ordinal.
            CommonUtils.packInt(writer, v.titan.items.size());

        }
        // Records each round's slot order so the item columns follow the slot ordinals written
        // next.
        java.util.Map<java.util.Map<HeroEquipSlot, ?>, java.util.List<HeroEquipSlot> > variableCountMap2 = new java.util.HashMap<java.util.Map<HeroEquipSlot, ?>,java.util.List<HeroEquipSlot> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap2.put(v.titan.items, new java.util.ArrayList<HeroEquipSlot>());

            for (HeroEquipSlot k : v.titan.items.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap2.get(v.titan.items).add(k);
}

        }

        // The item columns get their own nested block, closed after enchantMaterialPoints.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
// Each item is looked up by its recorded slot, so item types line up with the slot ordinals
// already written.
CommonUtils.packInt(writer, v.titan.items.get(k).type.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (HeroEquipSlot k : variableCountMap2.get(v.titan.items)) {
// stars, totalPoints and enchantMaterialPoints follow in the same slot order.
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
            // heroNum is written as one int per round.
            CommonUtils.packInt(writer, v.titan.heroNum);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // Mode counts per round precede the GameMode key ordinals.
            CommonUtils.packInt(writer, v.titan.modePersistentData.size());

        }
        // Records each round's GameMode key order for the battle-data columns.
        java.util.Map<java.util.Map<GameMode, HeroBattleData>, java.util.List<GameMode> > variableCountMap3 = new java.util.HashMap<java.util.Map<GameMode, HeroBattleData>,java.util.List<GameMode> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap3.put(v.titan.modePersistentData, new java.util.ArrayList<GameMode>());

            for (GameMode k : v.titan.modePersistentData.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap3.get(v.titan.modePersistentData).add(k);
}

        }

        // Opens the battle-data block, which is closed after the extra-map strings.
        writer.beginNested();
        // The byte 32 goes where the reader checks shouldReadNext with 32; no values follow it
        // before the 0x10 that introduces the health column.
        writer.write(32);
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
// health, then energy, one int per battle entry in recorded key order.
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
// One extra-map size per battle entry, across every round.
CommonUtils.packInt(writer, v.titan.modePersistentData.get(k).extra.size());

}

        }
        // Records each extra map's key order so the strings are written in the same order as the
        // key ordinals.
        java.util.Map<java.util.Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType> > variableCountMap4 = new java.util.HashMap<java.util.Map<HeroBattleDataExtraType, String>,java.util.List<HeroBattleDataExtraType> >();
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {
variableCountMap4.put(v.titan.modePersistentData.get(k).extra, new java.util.ArrayList<HeroBattleDataExtraType>());

            for (HeroBattleDataExtraType k2 : v.titan.modePersistentData.get(k).extra.keySet()) {
    // Key ordinals for every extra map come before any string value.
    CommonUtils.packInt(writer, k2 .ordinal());
    variableCountMap4.get(v.titan.modePersistentData.get(k).extra).add(k2);
}

}

        }
        
        for (TitanTempleRoundData v : this.titans) {

    for (GameMode k : variableCountMap3.get(v.titan.modePersistentData)) {

for (HeroBattleDataExtraType k2 : variableCountMap4.get(v.titan.modePersistentData.get(k).extra)) {
// String values follow in the recorded key order.
CommonUtils.packString(writer, v.titan.modePersistentData.get(k).extra.get(k2));
}

}

        }


        // Closes the battle-data block; isMercenary follows in the hero block.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // isMercenary and isLegendary are written as one boolean per round.
            CommonUtils.packBoolean(writer, v.titan.isMercenary);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.titan.isLegendary);
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // skin is one ItemType ordinal per round.
            CommonUtils.packInt(writer, v.titan.skin.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // Rune counts per round come before the slot ordinals.
            CommonUtils.packInt(writer, v.titan.runes.size());

        }
        // Records each round's rune slot order for all rune columns.
        java.util.Map<java.util.Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot> > variableCountMap5 = new java.util.HashMap<java.util.Map<RuneEquipSlot, RuneData>,java.util.List<RuneEquipSlot> >();
        
        for (TitanTempleRoundData v : this.titans) {
            variableCountMap5.put(v.titan.runes, new java.util.ArrayList<RuneEquipSlot>());

            for (RuneEquipSlot k : v.titan.runes.keySet()) {
    CommonUtils.packInt(writer, k .ordinal());
    variableCountMap5.get(v.titan.runes).add(k);
}

        }

        // Opens the rune block; it is closed after fusionPoints, together with the hero block.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// Rune ids are packed longs in the recorded slot order.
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
// The rune's own slot field is written here, separately from the map key written earlier.
CommonUtils.packInt(writer, v.titan.runes.get(k).slot.ordinal());
}
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// rarity, heroRestriction, level and stars follow as columns in the same rune order.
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
// One bonus count per rune, across every round.
CommonUtils.packInt(writer, v.titan.runes.get(k).bonuses.size());

}

        }
        // Bonus maps have String keys, so each map's iteration order is recorded once and reused
        // for the key strings and every bonus column.
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap6 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
variableCountMap6.put(v.titan.runes.get(k).bonuses, new java.util.ArrayList<String>());

            for (String k2 : v.titan.runes.get(k).bonuses.keySet()) {
    // Key strings are written here, before the nested bonus block.
    CommonUtils.packString(writer, k2);
    variableCountMap6.get(v.titan.runes.get(k).bonuses).add(k2);
}

}

        }

        // Opens the bonus block, which is closed after subLevel.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {

for (String k2 : variableCountMap6.get(v.titan.runes.get(k).bonuses) ) {
// statType is written as a string per bonus, in recorded key order.
CommonUtils.packString(writer, v.titan.runes.get(k).bonuses.get(k2).statType);
}

}

        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {

for (String k2 : variableCountMap6.get(v.titan.runes.get(k).bonuses) ) {
// bonusType is written as an ordinal, and subLevel follows as an int.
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

        // Closes the bonus block; fusionPoints follows in the rune block.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {

    for (RuneEquipSlot k : variableCountMap5.get(v.titan.runes)) {
// fusionPoints is one int per rune, in recorded slot order.
CommonUtils.packInt(writer, v.titan.runes.get(k).fusionPoints);
}
        }


        // The two endNested calls close the rune block and then the hero block opened for the
        // titan.
        writer.endNested();
        writer.endNested();
        // killed is written as one boolean per round.
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packBoolean(writer, v.killed);
        }
        // Marks the killedByUser column, opens its block, and then marks its first column.
        writer.write(0x10);

        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // iD, userLastActive, guildID and creationTime are longs; name and previousName are
            // strings; the rest are ints or ordinals.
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
            // oldAvatar and guildRole are written as ordinals.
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

        // Opens the avatar block, which holds unit and skin.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.avatar.unit.ordinal());
        }
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.killedByUser.avatar.skin.ordinal());
        }

        // Closes the avatar block and then marks the previousName column.
        writer.endNested();
        writer.write(0x10);

        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packString(writer, v.killedByUser.previousName);
        }

        // Closes the killedByUser block.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // rewardCollected is written as one boolean per round.
            CommonUtils.packBoolean(writer, v.rewardCollected);
        }
        writer.write(0x10);

        // Opens the reward block for the RewardDrop columns.
        writer.beginNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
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

        // The reward rune block starts directly with one size per round; the 0x10 for this column
        // was written before beginNested.
        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.reward.rune.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
// Reward runes are a plain list, so their columns iterate the list directly with no recorded key
// order.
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
// One bonus count per reward rune.
CommonUtils.packInt(writer, k .bonuses.size());

}

        }
        // Records each reward rune's bonus key order for the key strings and the bonus columns.
        java.util.Map<java.util.Map<String, ?>, java.util.List<String> > variableCountMap7 = new java.util.HashMap<java.util.Map<String, ?>,java.util.List<String> >();
        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
variableCountMap7.put(k.bonuses, new java.util.ArrayList<String>());

            for (String k2 : k.bonuses.keySet()) {
    CommonUtils.packString(writer, k2);
    variableCountMap7.get(k.bonuses).add(k2);
}

}

        }


        // Opens the bonus block for the reward runes.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {

for (String k2 : variableCountMap7.get(k.bonuses) ) {
// statType, bonusType and subLevel follow in the recorded key order.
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

        // Closes the bonus block; fusionPoints follows in the rune block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (RuneData k : v.reward.rune) {
CommonUtils.packInt(writer, k .fusionPoints);
}
        }


        // Closes the reward rune block; tier follows in the reward block.
        writer.endNested();
        writer.write(0x10);
        
        for (TitanTempleRoundData v : this.titans) {
            // tier is one int per round.
            CommonUtils.packInt(writer, v.reward.tier);
        }

        // Closes the reward block.
        writer.endNested();
        writer.write(0x10);

        // Opens the stage1Minions block, which starts with one minion count per round.
        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            CommonUtils.packInt(writer, v.stage1Minions.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// Minion columns go round by round and then minion by minion in list order.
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
// Skill counts per minion come before all skill keys and values.
CommonUtils.packInt(writer, k .skills.size());

}

        }
        // Records each minion's skill key order.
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
// Skill values follow in the recorded key order after every minion's keys.
CommonUtils.packInt(writer, k.skills.get(k2) );
}

}

        }

        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// Item counts per minion come before the slot ordinals.
CommonUtils.packInt(writer, k .items.size());

}

        }
        // Records each minion's slot order for the item columns.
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

        // Opens the minion item block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (HeroEquipSlot k2 : variableCountMap9.get(k.items) ) {
// type, stars, totalPoints and enchantMaterialPoints follow as item columns.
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

        // Closes the minion item block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// heroNum is one int per minion.
CommonUtils.packInt(writer, k .heroNum);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// Mode counts per minion come before the key ordinals.
CommonUtils.packInt(writer, k .modePersistentData.size());

}

        }
        // Records each minion's mode key order.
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


        // Opens the minion battle-data block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        // The byte 32 marks the spot the reader checks with 32, followed directly by the 0x10 for
        // health.
        writer.write(32);
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (GameMode k2 : variableCountMap10.get(k.modePersistentData) ) {
// health, then energy, per battle entry.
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
// Extra-map sizes are written for every battle entry of every minion.
CommonUtils.packInt(writer, k.modePersistentData.get(k2).extra.size());

}

}

        }
        // Records each extra map's key order.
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
        // String values follow in the recorded key order.
        CommonUtils.packString(writer, k.modePersistentData.get(k2).extra.get(k3) );
}
}
}

        }

        // Closes the minion battle-data block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// isMercenary and isLegendary are written as one boolean per minion.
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
// skin is one ItemType ordinal per minion.
CommonUtils.packInt(writer, k .skin.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {
// Rune counts per minion come before the rune slot ordinals.
CommonUtils.packInt(writer, k .runes.size());

}

        }
        // Records each minion's rune slot order.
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

        // Opens the minion rune block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
// Rune ids are packed longs.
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
// The rune's own slot field, then rarity, heroRestriction, level and stars.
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
// Bonus counts are written for every rune of every minion.
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.size());

}

}

        }
        // Records each bonus map's key order.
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

        // Opens the minion rune bonus block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {

for (String k3 : variableCountMap13.get(k.runes.get(k2).bonuses) ) {
// statType, bonusType and subLevel follow as columns.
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

        // Closes the bonus block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage1Minions) {

for (RuneEquipSlot k2 : variableCountMap12.get(k.runes) ) {
// fusionPoints is written per minion rune.
CommonUtils.packInt(writer, k.runes.get(k2).fusionPoints);
}

}

        }


        // Closes the minion rune block and then the stage1Minions block.
        writer.endNested();
        writer.endNested();
        writer.write(0x10);

        // Opens the stage2Minions block, laid out the same way as stage one.
        writer.beginNested();
        
        for (TitanTempleRoundData v : this.titans) {
            // One stage-two minion count per round.
            CommonUtils.packInt(writer, v.stage2Minions.size());

        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// type, rarity, level, eXP and stars are written as columns over every stage-two minion.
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
// Skill counts per stage-two minion.
CommonUtils.packInt(writer, k .skills.size());

}

        }
        // Records each stage-two minion's skill key order.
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
// Skill values follow in the recorded order.
CommonUtils.packInt(writer, k.skills.get(k2) );
}

}

        }

        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// Item counts per stage-two minion.
CommonUtils.packInt(writer, k .items.size());

}

        }
        // Records the slot order for the stage-two item columns.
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

        // Opens the stage-two item block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (HeroEquipSlot k2 : variableCountMap15.get(k.items) ) {
// Item columns follow in the recorded slot order.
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

        // Closes the stage-two item block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// heroNum is one int per stage-two minion.
CommonUtils.packInt(writer, k .heroNum);
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// Mode counts per stage-two minion.
CommonUtils.packInt(writer, k .modePersistentData.size());

}

        }
        // Records each stage-two minion's mode key order.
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


        // Opens the stage-two battle-data block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        // The byte 32 is written at the same point as in the other battle-data blocks.
        writer.write(32);
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (GameMode k2 : variableCountMap16.get(k.modePersistentData) ) {
// health, then energy, per battle entry.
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
// Extra-map sizes are written for every stage-two battle entry.
CommonUtils.packInt(writer, k.modePersistentData.get(k2).extra.size());

}

}

        }
        // Records each extra map's key order.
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
        // String values follow in the recorded key order.
        CommonUtils.packString(writer, k.modePersistentData.get(k2).extra.get(k3) );
}
}
}

        }

        // Closes the stage-two battle-data block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// isMercenary and isLegendary are written as one boolean per stage-two minion.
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
// skin is written as an ItemType ordinal.
CommonUtils.packInt(writer, k .skin.ordinal());
}
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {
// Rune counts per stage-two minion.
CommonUtils.packInt(writer, k .runes.size());

}

        }
        // Records each stage-two minion's rune slot order.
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

        // Opens the stage-two rune block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
// Rune ids are packed longs.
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
// The rune's own slot, then rarity, heroRestriction, level and stars.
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
// Bonus counts per stage-two rune.
CommonUtils.packInt(writer, k.runes.get(k2).bonuses.size());

}

}

        }
        // Records each bonus map's key order.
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

        // Opens the stage-two bonus block.
        writer.beginNested();
        for (TitanTempleRoundData v : this.titans) {
        }
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {

for (String k3 : variableCountMap19.get(k.runes.get(k2).bonuses) ) {
// statType, bonusType and subLevel follow as columns.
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

        // Closes the stage-two bonus block.
        writer.endNested();
        writer.write(0x10);

        for (TitanTempleRoundData v : this.titans) {

    for (HeroData k : v.stage2Minions) {

for (RuneEquipSlot k2 : variableCountMap18.get(k.runes) ) {
// fusionPoints is written per stage-two rune.
CommonUtils.packInt(writer, k.runes.get(k2).fusionPoints);
}

}

        }


        // Closes the stage-two rune block and then the stage2Minions block.
        writer.endNested();
        writer.endNested();

        // Closes the titans block opened before the round count.
        writer.endNested();
        writer.write(0x10);
        // level is written as a single int after the titans block.
        CommonUtils.packInt(writer, this.level);
        writer.write(0x10);
        // Individual serialization method for owner

        writer.beginNested();
        // The owner's own writeData fills a nested block that innerReadFieldOwner reads field by
        // field.
        this.owner.writeData(writer);
        writer.endNested();
        writer.write(0x10);
        CommonUtils.packInt(writer, this.attemptsRemaining);
        writer.write(0x10);
        CommonUtils.packBoolean(writer, this.attackInProgress);
        writer.write(0x10);
        // winStreak is the last field written.
        CommonUtils.packInt(writer, this.winStreak);

    }
    /**
     * Writes the older layout: the int 42 before every field, including the first, in the same
     * order innerReadV1 reads them. Round records and the owner write themselves through their own
     * writeDataV1.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
CommonUtils.packLong(writer, this.expireTime);
CommonUtils.packInt(writer, 42);
// The reward count is a plain packed int, which innerReadV1 reads back with unpackInt.
CommonUtils.packInt(writer, this.possibleRewards.size());

for (ItemType v : possibleRewards) {
CommonUtils.packInt(writer, v.ordinal());
}
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.guildTokenReward);
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.titans.size());
for (TitanTempleRoundData v : this.titans) {
// Each round writes all of its own fields before the next round, not as columns.
v.writeDataV1(writer);
}
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.level);
CommonUtils.packInt(writer, 42);
// The owner record follows its 42 marker directly.
this.owner.writeDataV1(writer);
CommonUtils.packInt(writer, 42);
CommonUtils.packInt(writer, this.attemptsRemaining);
CommonUtils.packInt(writer, 42);
CommonUtils.packBoolean(writer, this.attackInProgress);
CommonUtils.packInt(writer, 42);
// winStreak ends the V1 output.
CommonUtils.packInt(writer, this.winStreak);

    }

    /**
     * Builds a readable summary; the lists and owner use their own toString, so nested rounds are
     * printed however TitanTempleRoundData formats itself.
     */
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
     * Returns the message name without needing an instance; it is the same literal passed to super
     * in both constructors.
     */
    public static String getFullName_Static() {
        return "TitanTempleData1";
    }
}
