/*
 * Holds one rune (an id, four enum attributes, level, stars, a string-keyed map of RuneBonusData
 * and fusion points) and converts it to and from a packet stream in two layouts. The reading
 * constructor chooses the layout from the first byte, as RuneBonusData does, and dispatches to
 * innerRead for the tagged layout or innerReadV1 for the marker layout. In the tagged layout the
 * bonus map is written column by column inside a nested block, so writeData and
 * innerReadFieldBonuses must agree on key order and column order. In the V1 layout each entry is a
 * key followed by that bonus's own writeDataV1 output.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RuneData extends GruntMessage {

  private static final String FULL_NAME = "RuneData1";
  public Long iD;
  public RuneSetType type;
  public RuneEquipSlot slot;
  public Rarity rarity;
  public UnitType heroRestriction;
  public Integer level;
  public Integer stars;
  /**
   * Both writers dereference every value, so entries must not be null.
   */
  public Map<String, RuneBonusData> bonuses;
  public Integer fusionPoints;

  /**
   * Every field starts non-null, since the writers unbox the numbers and call ordinal() on each
   * enum.
   */
  public RuneData() {
    super(FULL_NAME);
    this.iD = 0L;
    this.type = RuneSetType.DEFAULT;
    this.slot = RuneEquipSlot.DEFAULT;
    this.rarity = Rarity.DEFAULT;
    this.heroRestriction = UnitType.DEFAULT;
    this.level = 0;
    this.stars = 0;
    this.bonuses = new HashMap(0);
    this.fusionPoints = 0;
  }

  /**
   * Defaults are set before reading, so any field the stream omits or stops before keeps them.
   */
  public RuneData(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
    super(FULL_NAME, reader);
    this.iD = 0L;
    this.type = RuneSetType.DEFAULT;
    this.slot = RuneEquipSlot.DEFAULT;
    this.rarity = Rarity.DEFAULT;
    this.heroRestriction = UnitType.DEFAULT;
    this.level = 0;
    this.stars = 0;
    this.bonuses = new HashMap(0);
    this.fusionPoints = 0;

    // Empty input means V1 with all defaults.
    if(reader.available() == 0){
      setVersion(ProtocolVersion.V1);
      return;
    }

    int nextCode = reader.read();
    // 42 followed by three zero bytes marks the V1 format
    if(nextCode == 42){
      // Stops at the first non-zero byte after 42 and returns with defaults and no version set.
      if(reader.read() != 0 || reader.read() != 0 || reader.read() != 0){
        return;
      }
      setVersion(ProtocolVersion.V1);
      innerReadV1(reader, true);
    }else if(nextCode != 43){
      throw new RuntimeException("Incompatable grunt version '" + nextCode + "'");
    }else{
      innerRead(reader);
    }
  }

  /**
   * Reads fields in writeData order, each guarded by remaining bytes and a shouldReadNext check on
   * tag 16. STOP returns false at once, leaving later fields, including the bonus map, at
   * defaults; an answer other than READ or STOP skips only that field. The bonus map sits between
   * stars and fusionPoints and has its own reader.
   */
  protected boolean innerRead(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.iD = (Long) CommonUtils.unpackLong(reader);
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          // Out-of-range ordinals, for instance a negative value, map to DEFAULT, as in the three
          // enum reads below.
          final int ordinal0 = CommonUtils.unpackInt(reader);
          this.type = ordinal0 >= 0 && ordinal0 < RuneSetType.valuesCached().length ? RuneSetType
              .valuesCached()[ordinal0] : RuneSetType.DEFAULT;
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          final int ordinal1 = CommonUtils.unpackInt(reader);
          this.slot = ordinal1 >= 0 && ordinal1 < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal1]
              : RuneEquipSlot.DEFAULT;
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          final int ordinal2 = CommonUtils.unpackInt(reader);
          this.rarity = ordinal2 >= 0 && ordinal2 < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal2]
              : Rarity.DEFAULT;
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          final int ordinal3 = CommonUtils.unpackInt(reader);
          this.heroRestriction = ordinal3 >= 0 && ordinal3 < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal3]
              : UnitType.DEFAULT;
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.level = (Integer) CommonUtils.unpackInt(reader);
          break;
        case STOP:
          return false;
      }
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.stars = (Integer) CommonUtils.unpackInt(reader);
          break;
        case STOP:
          return false;
      }
    }

    // A false result means the map reader hit STOP, so fusionPoints is not read.
    if(!innerReadFieldBonuses(reader)){
      return false;
    }

    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          this.fusionPoints = (Integer) CommonUtils.unpackInt(reader);
          break;
        case STOP:
          return false;
      }
    }

    return true;
  }

  /**
   * Reads the columnar map written by writeData: a count, that many keys, then, inside a nested
   * block, one tagged column per RuneBonusData field with a value for every entry in key order.
   * The map is replaced only when the tag check answers READ. sizes, keyMap and valueLists each
   * hold one element and are only used at index 0.
   */
  protected boolean innerReadFieldBonuses(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
    if(reader.available() != 0){
      switch(shouldReadNext(16, reader)){
        case READ:
          final List sizes = new ArrayList();
          this.bonuses = new HashMap(0);
          // The entry count comes from unpackSize, and the keys that follow carry no tags.
          sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
          final List keyMap = new ArrayList();
          keyMap.add(new ArrayList());

          // keys come first, then each RuneBonusData field for all values in turn
          for(int count = ((Integer) sizes.get(0)).intValue(), i = 0; i < count; ++i){
            final String key = CommonUtils.unpackString(reader);
            ((List) keyMap.get(0)).add(key);
          }

          final List valueLists = new ArrayList();
          reader.beginNested();
          valueLists.add(new ArrayList());

          RuneBonusData bonusData;
          // Values are created with defaults before any column is read, so a column that is absent
          // or skipped leaves that field at its default for every entry.
          for(int count = ((Integer) sizes.get(0)).intValue(), i = 0; i < count; ++i){
            bonusData = new RuneBonusData();
            ((List) valueLists.get(0)).add(bonusData);
          }

          // Each column is one tag followed by count values, filled into the placeholder list in
          // the same order as the keys.
          if(reader.available() != 0){
            switch(shouldReadNext(16, reader)){
              case READ:
                Iterator statTypeIterator = ((List) valueLists.get(0)).iterator();

                while(statTypeIterator.hasNext()){
                  RuneBonusData bonus = (RuneBonusData) statTypeIterator.next();
                  bonus.statType = CommonUtils.unpackString(reader);
                }
                break;
              case STOP:
                return false;
            }
          }

          if(reader.available() != 0){
            switch(shouldReadNext(16, reader)){
              case READ:
                Iterator bonusTypeIterator = ((List) valueLists.get(0)).iterator();

                while(bonusTypeIterator.hasNext()){
                  RuneBonusData bonus = (RuneBonusData) bonusTypeIterator.next();
                  final int ordinal = CommonUtils.unpackInt(reader);
                  bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal]
                      : RuneBonusType.DEFAULT;
                }
                break;
              case STOP:
                return false;
            }
          }

          if(reader.available() != 0){
            switch(shouldReadNext(16, reader)){
              case READ:
                Iterator subLevelIterator = ((List) valueLists.get(0)).iterator();

                while(subLevelIterator.hasNext()){
                  bonusData = (RuneBonusData) subLevelIterator.next();
                  bonusData.subLevel = (Integer) CommonUtils.unpackInt(reader);
                }
                break;
              case STOP:
                return false;
            }
          }

          // Closes the nested block opened before the columns.
          reader.endNested();
          List keys = (List) keyMap.get(0);
          List values = (List) valueLists.get(0);
          int size = ((Integer) sizes.get(0)).intValue();

          // Pairs the i-th key with the i-th value, so keys a, b and statType column X, Y give
          // a->X, b->Y; a key that repeats keeps the value of its last occurrence.
          for(int i = 0; i < size; ++i){
            this.bonuses.put((String) keys.get(i), (RuneBonusData) values.get(i));
          }
          break;
        case STOP:
          return false;
      }
    }

    return true;
  }

  /**
   * Same marker chain as RuneBonusData.innerReadV1: each field needs a preceding int 42, and a
   * wrong marker ends reading with later fields at their defaults. skipMarker true means the
   * constructor already consumed the first marker.
   */
  public void innerReadV1(com.prirevik.grunt.translate.io.PacketReader reader, boolean skipMarker) throws IOException {
    if(skipMarker || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)){
      this.iD = CommonUtils.unpackLong(reader);

      if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
        final int typeOrdinal = CommonUtils.unpackInt(reader);
        this.type = typeOrdinal >= 0 && typeOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[typeOrdinal]
            : RuneSetType.DEFAULT;

        if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
          final int slotOrdinal = CommonUtils.unpackInt(reader);
          this.slot = slotOrdinal >= 0 && slotOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[slotOrdinal]
              : RuneEquipSlot.DEFAULT;

          if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
            final int rarityOrdinal = CommonUtils.unpackInt(reader);
            this.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityOrdinal] : Rarity.DEFAULT;

            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
              final int heroOrdinal = CommonUtils.unpackInt(reader);
              this.heroRestriction = heroOrdinal >= 0 && heroOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[heroOrdinal]
                  : UnitType.DEFAULT;

              if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
                this.level = (Integer) CommonUtils.unpackInt(reader);

                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
                  this.stars = (Integer) CommonUtils.unpackInt(reader);

                  if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
                    int bonusCount = CommonUtils.unpackInt(reader);

                    // Initial capacity is capped by the bytes still available and floored at 0.
                    // For example, a count of 1000000 with 50 bytes left gives capacity 50, and a
                    // negative count gives 0 and a loop that runs zero times.
                    this.bonuses = new HashMap(Math.max(0, Math.min(bonusCount, reader.available())));

                    for(int i = 0; i < bonusCount; ++i){
                      String key = CommonUtils.unpackString(reader);
                      RuneBonusData bonusData = new RuneBonusData();
                      // Passing false makes each bonus read its own leading 42 marker, which its
                      // writeDataV1 emits.
                      bonusData.innerReadV1(reader, false);
                      this.bonuses.put(key, bonusData);
                    }

                    // fusionPoints is read only when the bonus section was reached.
                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42){
                      this.fusionPoints = (Integer) CommonUtils.unpackInt(reader);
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

  @Override
  public void writeData(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
    // Each scalar is preceded by the tag byte 16 that innerRead checks.
    writer.write(16);
    CommonUtils.packLong(writer, this.iD.longValue());
    writer.write(16);
    CommonUtils.packInt(writer, this.type.ordinal());
    writer.write(16);
    CommonUtils.packInt(writer, this.slot.ordinal());
    writer.write(16);
    CommonUtils.packInt(writer, this.rarity.ordinal());
    writer.write(16);
    CommonUtils.packInt(writer, this.heroRestriction.ordinal());
    writer.write(16);
    CommonUtils.packInt(writer, this.level.intValue());
    writer.write(16);
    CommonUtils.packInt(writer, this.stars.intValue());

    // keysByMap, keyed by the map itself, records the keys in the order they are written, so every
    // column below follows that same order; the column reader pairs values with keys by position.
    final HashMap keysByMap = new HashMap();
    keysByMap.put(this.bonuses, new ArrayList());

    writer.write(16);
    // The count and then the untagged keys come before the nested block, matching the order
    // innerReadFieldBonuses reads them.
    CommonUtils.packInt(writer, this.bonuses.size());

    Object keys;

    String key;
    // The update clause appends each key to the recorded list after the body has packed it.
    for(Iterator keyIterator = this.bonuses.keySet().iterator(); keyIterator.hasNext(); ((List) keysByMap.get(this.bonuses)).add(key)){
      key = (String) keyIterator.next();
      CommonUtils.packString(writer, key);
    }

    // Inside the nested block come three tagged columns: all statTypes, then all bonusType
    // ordinals, then all subLevels. Example: {a->X, b->Y} gives tag, X.statType, Y.statType, tag,
    // X ordinal, Y ordinal, tag, X subLevel, Y subLevel.
    writer.beginNested();
    writer.write(16);
    keys = (List) keysByMap.get(this.bonuses);

    for(Iterator keyIterator = ((List) keys).iterator(); keyIterator.hasNext(); ){
      String bonusKey = (String) keyIterator.next();
      RuneBonusData bonus = this.bonuses.get(bonusKey);
      CommonUtils.packString(writer, bonus.statType);
    }

    RuneBonusData bonus;
    writer.write(16);
    keys = (List) keysByMap.get(this.bonuses);

    // packInt sits in the update clause, so it runs after the body has loaded the current bonus,
    // writing one ordinal per key.
    for(Iterator keyIterator = ((List) keys).iterator(); keyIterator.hasNext(); CommonUtils.packInt(writer, bonus.bonusType.ordinal())){
      String bonusKey = (String) keyIterator.next();
      bonus = this.bonuses.get(bonusKey);
    }

    writer.write(16);
    keys = (List) keysByMap.get(this.bonuses);

    for(Iterator keyIterator = ((List) keys).iterator(); keyIterator.hasNext(); CommonUtils.packInt(writer, bonus.subLevel.intValue())){
      String bonusKey = (String) keyIterator.next();
      bonus = this.bonuses.get(bonusKey);
    }

    // fusionPoints follows the nested block, where innerRead expects it after the map.
    writer.endNested();
    writer.write(16);
    CommonUtils.packInt(writer, this.fusionPoints.intValue());
  }

  @Override
  public void writeDataV1(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
    // Every field is preceded by the int 42 marker that innerReadV1 requires, in the same order.
    CommonUtils.packInt(writer, 42);
    CommonUtils.packLong(writer, this.iD.longValue());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.type.ordinal());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.slot.ordinal());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.rarity.ordinal());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.heroRestriction.ordinal());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.level.intValue());
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.stars.intValue());

    CommonUtils.packInt(writer, 42);
    // The entry count is followed by key and bonus pairs; each bonus writes its own markers
    // through RuneBonusData.writeDataV1 and is read back with skipMarker false.
    CommonUtils.packInt(writer, this.bonuses.size());
    Iterator entryIterator = this.bonuses.entrySet().iterator();

    while(entryIterator.hasNext()){
      Map.Entry entry = (Map.Entry) entryIterator.next();
      CommonUtils.packString(writer, (String) entry.getKey());
      ((RuneBonusData) entry.getValue()).writeDataV1(writer);
    }
    CommonUtils.packInt(writer, 42);
    CommonUtils.packInt(writer, this.fusionPoints.intValue());

  }

  @Override
  public String toString() {
    final String idPart = "iD=" + this.iD;
    final String typePart = ", type=" + this.type;
    final String slotPart = ", slot=" + this.slot;
    final String rarityPart = ", rarity=" + this.rarity;
    final String heroRestrictionPart = ", heroRestriction=" + this.heroRestriction;
    final String levelPart = ", level=" + this.level;
    final String starsPart = ", stars=" + this.stars;
    // The map's own toString lists each bonus through RuneBonusData.toString.
    final String bonusesPart = ", bonuses=" + this.bonuses;
    final String fusionPointsPart = ", fusionPoints=" + this.fusionPoints;
    return "RuneData [" + idPart + typePart + slotPart + rarityPart + heroRestrictionPart + levelPart + starsPart + bonusesPart + fusionPointsPart + "]";
  }

  public static String getFullName_Static() {
    return FULL_NAME;
  }
}
