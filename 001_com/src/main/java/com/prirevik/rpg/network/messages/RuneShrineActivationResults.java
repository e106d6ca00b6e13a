/*
 * Carries the outcome of a rune shrine activation (shrine type, offered items, diamond count, free
 * item, resulting runes and activation type) and converts it to and from a packet stream in two
 * layouts. The tagged layout (writeData and innerRead) puts tag byte 16 before each field and
 * stores the rune list column by column inside a nested section, so one rune attribute is written
 * for all runes before the next attribute starts. The legacy layout (writeDataV1 and innerReadV1)
 * puts the int marker 42 before each field and lets each rune read and write itself through
 * RuneData. The reading constructor picks the layout from the first byte it finds. Every enum
 * ordinal that is read falls back to a default constant when it is out of range, and checkedSize
 * rejects any collection count larger than the bytes left.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All fields are public and mutable and start at non-null defaults, so a message read from an
 * empty or cut-short stream still has usable values, and writeData can dereference every field
 * without a null check.
 */
public class RuneShrineActivationResults extends GruntMessage {
    /**
     * The type of shrine used.
     */
    public RuneShrineType shrineType = RuneShrineType.DEFAULT;
    /**
     * The items offered to the shrine.
     */
    public List<ItemType> offerings = new ArrayList<ItemType>(0);
    /**
     * If using diamonds for the activation, how many.
     */
    public Integer diamondsUsed = Integer.valueOf( 0 );
    /**
     * If using a regular ticket, which one.
     */
    public ItemType freeItem = ItemType.DEFAULT;
    /**
     * The runes received from the shrine.
     */
    public List<RuneData> runes = new ArrayList<RuneData>(0);
    /**
     * Defaults to RESOURCE, and the readers also use RESOURCE for an unknown activation ordinal,
     * while the other enum fields fall back to DEFAULT.
     */
    public RuneShrineActivationType activationType = RuneShrineActivationType.RESOURCE;

    /**
     * Message name passed to GruntMessage by both constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "RuneShrineActivationResults1";

    /**
     * Creates a message with all default field values, ready to be filled in and written.
     */
    public RuneShrineActivationResults(){
        super( FULL_NAME );
    }

    /**
     * Decodes a message from r after GruntMessage's constructor has taken its part; the next byte
     * selects the layout, with 42 meaning the legacy marker layout and 43 the tagged layout, and
     * any other value is rejected with a RuntimeException.
     */
    public RuneShrineActivationResults(PacketReader r) throws IOException {
        super( FULL_NAME, r );
        // An empty remainder counts as legacy V1, and every field keeps its default.
        if(r.available()==0)
        {
          setVersion( ProtocolVersion.V1 );
        }
        else
        {
          // r.read() takes a single raw byte here, not a packed int.
          int version = r.read();
          // For 42 the && chain reads up to three more bytes and stops at the first non-zero one;
          // the version is set and the legacy body read only when all three are zero, otherwise
          // the fields keep their defaults.
          if (version == 42){
            // version 42 is followed by three zero bytes
            if (r.read() == 0 && r.read() == 0 && r.read() == 0){
              setVersion( ProtocolVersion.V1 );
              // root is true because the leading marker has just been consumed here, so
              // innerReadV1 must not look for it again.
              innerReadV1( r, true );
            }
          }
          else
          {
            // Only 43 reaches the tagged reader, and setVersion is not called on this path.
            if (version != 43){
              throw new RuntimeException( "Incompatable grunt version '" + version + "'" );
            }
            innerRead( r );
          }
        }
    }

    /**
     * Reads the tagged layout field by field, in the order writeData emits them. For each field
     * shouldReadNext is asked about tag 16: READ decodes the field, STOP returns false at once and
     * leaves later fields at their defaults, and any other result skips just that field. Once the
     * stream runs out, the remaining fields are skipped and the method returns true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException{
        // The switch is the whole body of this if, so an exhausted stream skips the shrineType
        // read entirely.
        if( reader.available() != 0 )
        switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        {

          // Example: ordinal 3 selects the fourth RuneShrineType constant, while -1 or a value
          // past the last constant yields DEFAULT.
          int unpackInt = CommonUtils.unpackInt( reader );
          RuneShrineType[] enum_constants = RuneShrineType.valuesCached();
          // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
          this.shrineType = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneShrineType.DEFAULT;
        }
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    // Offerings and runes are read by helper methods; a false result from them means STOP and is
    // passed on, so no later field is read.
    if(!innerReadFieldOfferings(reader))
      return false;
    if( reader.available() != 0 )
      switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        
          // Taken as a plain int with no range check, so any packed value, including a negative
          // one, is accepted.
          this.diamondsUsed = CommonUtils.unpackInt( reader );
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    if( reader.available() != 0 )
        switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        {

          int unpackInt = CommonUtils.unpackInt( reader );
          ItemType[] enum_constants = ItemType.valuesCached();
          // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
          this.freeItem = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : ItemType.DEFAULT;
        }
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    // Runes come after freeItem and before activationType, matching the order in writeData.
    if(!innerReadFieldRunes(reader))
      return false;
    if( reader.available() != 0 )
      switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        {

          int unpackInt = CommonUtils.unpackInt( reader );
          RuneShrineActivationType[] enum_constants = RuneShrineActivationType.valuesCached();
          // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
          this.activationType = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneShrineActivationType.RESOURCE;
        }
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    return true;
    }
    /**
     * Reads the offering list as a count checked against the remaining bytes, followed by one
     * ItemType ordinal per entry. It returns false only on STOP; result itself is never changed
     * from true.
     */
    protected boolean innerReadFieldOfferings(PacketReader reader) throws IOException{
        boolean result = true;
    if( reader.available() != 0 )
      switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        {
          int unpackSize = checkedSize( CommonUtils.unpackSize( reader ), reader );
          // The list is replaced rather than appended to, so a count of 0 leaves an empty list.
          this.offerings = new ArrayList<ItemType>( unpackSize ) ;
          for( int i = 0; i < unpackSize; i++ ) {

            int unpackInt = CommonUtils.unpackInt( reader );
            ItemType[] enum_constants = ItemType.valuesCached();
            // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
            ItemType local = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : ItemType.DEFAULT;
            this.offerings.add( local );
          }
        }
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    return result;
    }
    /**
     * Reads the rune list column by column inside a nested section. After the count, every rune is
     * created empty, and then each attribute is read for all runes in turn (iD, type, slot,
     * rarity, heroRestriction, level, stars, bonuses, fusionPoints), each column behind its own
     * tag 16.
     */
    protected boolean innerReadFieldRunes(PacketReader reader) throws IOException{
        boolean result = true;
    if( reader.available() != 0 )
      switch(shouldReadNext( 16, reader ) ) {
        default: // Didn't read anything
            break;
        case READ: // Next field exists in stream
        {
          // This beginNested pairs with the endNested at the end of the READ case; the writer also
          // opens its section after the tag and before the count.
          reader.beginNested();
          int unpackSize = checkedSize( CommonUtils.unpackSize( reader ), reader );
          this.runes = new ArrayList<RuneData>( unpackSize ) ;
          // Runes are created up front so each later column loop fills the same objects in index
          // order; a column that is skipped leaves that attribute as RuneData's constructor set
          // it.
          for( int i = 0; i < unpackSize; i++ ) {
            RuneData local = new RuneData() ;
            this.runes.add( local );
          }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  // Each column holds exactly one value per rune, so for 2 runes the iD column is
                  // two packed longs.
                  for(RuneData c : this.runes){
                      c.iD=CommonUtils.unpackLong( reader );
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){

                      int unpackInt = CommonUtils.unpackInt( reader );
                      RuneSetType[] enum_constants = RuneSetType.valuesCached();
                      // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                      c.type = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneSetType.DEFAULT;
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){

                      int unpackInt = CommonUtils.unpackInt( reader );
                      RuneEquipSlot[] enum_constants = RuneEquipSlot.valuesCached();
                      // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                      c.slot = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneEquipSlot.DEFAULT;
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){

                      int unpackInt = CommonUtils.unpackInt( reader );
                      Rarity[] enum_constants = Rarity.valuesCached();
                      // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                      c.rarity = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : Rarity.DEFAULT;
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){

                      int unpackInt = CommonUtils.unpackInt( reader );
                      UnitType[] enum_constants = UnitType.valuesCached();
                      // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                      c.heroRestriction = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : UnitType.DEFAULT;
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){
                      // level and stars are stored as read, with no range check.
                      c.level=CommonUtils.unpackInt( reader );
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){
                      c.stars=CommonUtils.unpackInt( reader );
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                    // Bonus maps are rebuilt in four steps: the entry count for each rune, then
                    // every rune's keys, then in a nested section the statType, bonusType and
                    // subLevel columns across all entries, and last the keys and values paired
                    // back into maps.
                    ArrayList<Integer> bonusSizes = new ArrayList<Integer>();
                  for(RuneData c : this.runes){
                      // Every rune gets a fresh map before any entry is read, so a rune with count
                      // 0 still ends up with an empty, non-null map.
                      c.bonuses=new HashMap<String, RuneBonusData>(0);
                      // Each count is checked against the bytes still left at the moment it is
                      // read.
                      bonusSizes.add( checkedSize( CommonUtils.unpackSize( reader ), reader ) );
                  }
                    List<List<String>> bonusKeys = new ArrayList<List<String>>();
                    int keyRuneIndex = -1;
                    for (RuneData c : this.runes)
                    {
                      keyRuneIndex++;
                      bonusKeys.add( new ArrayList<String> ( ) );
                        // Example: with counts [2, 1] this reads two keys for the first rune and
                        // one for the second, three strings in all.
                        final int keyCount = bonusSizes.get(keyRuneIndex);
                        for( int j = 0; j < keyCount; j++ )
                        {
                          String local = CommonUtils.unpackString( reader );
                          bonusKeys.get( keyRuneIndex ).add( local );
                        }
                    }
                    List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                    // The value columns have their own nested section, opened after all keys and
                    // closed once the three columns are read, the same place where writeData opens
                    // and closes it.
                    reader.beginNested();
                    int valueRuneIndex = -1;
                    for (RuneData c : this.runes)
                    {
                      valueRuneIndex++;
                      bonusValues.add( new ArrayList<RuneBonusData> ( ) );
                        final int valueCount = bonusSizes.get(valueRuneIndex);
                        for( int j = 0; j < valueCount; j++ )
                        {
                          // Empty value objects are created first so the three column loops below
                          // can fill the same objects.
                          RuneBonusData local = new RuneBonusData() ;
                          bonusValues.get( valueRuneIndex ).add( local );
                        }
                    }
                    if( reader.available() != 0 )
                      switch(shouldReadNext( 16, reader ) ) {
                        default: // Didn't read anything
                              break;
                        case READ: // Next field exists in stream
                            // The index walks the runes in step with bonusValues, so each rune's
                            // values are visited in the same order as its keys.
                            int statRuneIndex = -1;
                            for(RuneData c : this.runes){
                                statRuneIndex++;
                                for( RuneBonusData bonus : bonusValues.get(statRuneIndex)){
                                  bonus.statType=CommonUtils.unpackString( reader );
                                }
                            }
                            break;
                        case STOP: // Next field comes later in stream
                            return false;
                        }
                    if( reader.available() != 0 )
                      switch(shouldReadNext( 16, reader ) ) {
                        default: // Didn't read anything
                              break;
                        case READ: // Next field exists in stream
                            int typeRuneIndex = -1;
                            for(RuneData c : this.runes){
                                typeRuneIndex++;
                                for( RuneBonusData bonus : bonusValues.get(typeRuneIndex)){

                                    // Unknown bonus type ordinals become RuneBonusType.DEFAULT, as
                                    // with the other enums.
                                    int unpackInt = CommonUtils.unpackInt( reader );
                                    RuneBonusType[] enum_constants = RuneBonusType.valuesCached();
                                    // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                                    bonus.bonusType = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneBonusType.DEFAULT;
                                }
                            }
                            break;
                        case STOP: // Next field comes later in stream
                            return false;
                        }
                    if( reader.available() != 0 )
                      switch(shouldReadNext( 16, reader ) ) {
                        default: // Didn't read anything
                              break;
                        case READ: // Next field exists in stream
                            int levelRuneIndex = -1;
                            for(RuneData c : this.runes){
                                levelRuneIndex++;
                                for( RuneBonusData bonus : bonusValues.get(levelRuneIndex)){
                                  bonus.subLevel=CommonUtils.unpackInt( reader );
                                }
                            }
                            break;
                        case STOP: // Next field comes later in stream
                            return false;
                        }
                      reader.endNested();
                  // Keys and values are paired by position: the j-th key read for a rune gets its
                  // j-th value. If one rune repeats a key, Map.put keeps only the later value.
                  valueRuneIndex = -1;
                  for (RuneData c : this.runes)
                  {
                    valueRuneIndex++;
                      List<String> keyList = bonusKeys.get( valueRuneIndex );
                      List<RuneBonusData> valueList = bonusValues.get( valueRuneIndex );
                      final int entryCount = bonusSizes.get(valueRuneIndex);
                      for( int j = 0; j < entryCount; j++ )
                      {
                              c.bonuses.put( keyList.get(j), valueList.get(j) );
                      }
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
          if( reader.available() != 0 )
            switch(shouldReadNext( 16, reader ) ) {
              default: // Didn't read anything
                  break;
              case READ: // Next field exists in stream
                  for(RuneData c : this.runes){
                      // fusionPoints is the last column; it is read after the bonus section closes
                      // and before the rune section's endNested.
                      c.fusionPoints=CommonUtils.unpackInt( reader );
                  }
                  break;
              case STOP: // Next field comes later in stream
                  return false;
              }
            // Closes the section opened by beginNested at the start of the READ case.
            reader.endNested();
        }
            break;
        case STOP: // Next field comes later in stream
            return false;
        }
    return result;
    }

    /**
     * Reads the legacy layout, where each field is preceded by an int marker that must equal 42.
     * The checks are nested, so an empty stream or the first missing or wrong marker stops reading
     * and leaves that field and all later ones at their defaults. With root false the method first
     * reads and checks its own leading marker; with root true the caller has already consumed it.
     */
    public void innerReadV1(PacketReader r, boolean root) throws IOException {
        // Each marker check consumes an int even when it is not 42.
        if ( root || (r.available() != 0 && CommonUtils.unpackInt( r ) == 42)) {

                int unpackInt = CommonUtils.unpackInt( r );
                RuneShrineType[] enum_constants = RuneShrineType.valuesCached();
                // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                this.shrineType = (unpackInt >= 0 && unpackInt < enum_constants.length) ? enum_constants[unpackInt] : RuneShrineType.DEFAULT;
          if (r.available() != 0 && CommonUtils.unpackInt( r ) == 42) {
                // Counts here are read with unpackInt rather than unpackSize, because writeDataV1
                // writes them with packInt.
                int unpackSize = checkedSize( CommonUtils.unpackInt( r ), r );
                this.offerings = new ArrayList<ItemType>( unpackSize ) ;
                for( int i = 0; i < unpackSize; i++ ) {

                    int offeringOrdinal = CommonUtils.unpackInt( r );
                    ItemType[] item_constants = ItemType.valuesCached();
                    // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                    ItemType local = (offeringOrdinal >= 0 && offeringOrdinal < item_constants.length) ? item_constants[offeringOrdinal] : ItemType.DEFAULT;
                    this.offerings.add( local );
                }
            if (r.available() != 0 && CommonUtils.unpackInt( r ) == 42) {
                // The diamond count is taken as a plain int, with no range check.
                this.diamondsUsed = CommonUtils.unpackInt( r );
              if (r.available() != 0 && CommonUtils.unpackInt( r ) == 42) {

                  int freeItemOrdinal = CommonUtils.unpackInt( r );
                  ItemType[] item_constants = ItemType.valuesCached();
                  // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                  this.freeItem = (freeItemOrdinal >= 0 && freeItemOrdinal < item_constants.length) ? item_constants[freeItemOrdinal] : ItemType.DEFAULT;
              if (r.available() != 0 && CommonUtils.unpackInt( r ) == 42) {
                  // Each rune decodes itself through RuneData.innerReadV1 with root false, the
                  // same flag this method receives when it is not the outermost message.
                  int runeCount = checkedSize( CommonUtils.unpackInt( r ), r );
                  this.runes = new ArrayList<RuneData>( runeCount ) ;
                  for( int i = 0; i < runeCount; i++ ) {
                    RuneData local = new RuneData() ;
                      local.innerReadV1 (r, false);
                    this.runes.add( local );
                  }
                if (r.available() != 0 && CommonUtils.unpackInt( r ) == 42) {

                    // activationType is the last legacy field and falls back to RESOURCE for
                    // unknown ordinals.
                    int activationOrdinal = CommonUtils.unpackInt( r );
                    RuneShrineActivationType[] activation_constants = RuneShrineActivationType.valuesCached();
                    // Avoid an ArrayIndexOutOfBoundsException on unknown ordinals.
                    this.activationType = (activationOrdinal >= 0 && activationOrdinal < activation_constants.length) ? activation_constants[activationOrdinal] : RuneShrineActivationType.RESOURCE;
                    }
              }
              }
          }
            }
        }
    }

    /**
     * Writes the tagged layout: tag byte 16 before each top-level field and before each rune
     * column, in the order innerRead and innerReadFieldRunes expect. Enums are written as
     * ordinal(), so the order of the enum constants is part of the wire format.
     */
    @Override
    public void writeData(PacketWriter w) throws IOException {
          w.write( 16 );
          CommonUtils.packInt( w, this.shrineType.ordinal() ); 
          w.write( 16 );
          // The count and the ordinals follow one tag with no tag between them, which matches the
          // reader's single check for the whole list.
          CommonUtils.packInt( w, this.offerings.size() );
          for( ItemType offering : this.offerings )
          {
            CommonUtils.packInt( w, offering.ordinal() );
          }
          w.write( 16 );
          // diamondsUsed is unboxed here, so it must not be null.
          CommonUtils.packInt( w, this.diamondsUsed );
          w.write( 16 );
          CommonUtils.packInt( w, this.freeItem.ordinal() ); 
          w.write( 16 );
          // The nested section starts after the runes tag and before the count, the same order
          // innerReadFieldRunes reads them in.
          w.beginNested();
          CommonUtils.packInt( w, this.runes.size() );
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packLong( w, rune.iD );
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.type.ordinal() );
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.slot.ordinal() ); 
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.rarity.ordinal() );
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.heroRestriction.ordinal() );
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.level );
          }
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.stars );
          }
          w.write( 16 );
          // The bonus counts for all runes come first, so the reader can size its key and value
          // lists before reading any key.
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.bonuses.size() );
          }
          // Remember the key order written for each bonus map so the values follow it.
          Map<Map<String, RuneBonusData>, List<String>> 
              key_bonuses = new HashMap<Map<String, RuneBonusData>, List<String>>();
          for( RuneData rune : this.runes )
          {
            key_bonuses.put(rune.bonuses, new ArrayList<String>());
            // Keys are written in the map's own iteration order; the recorded list makes the three
            // value columns below follow that same order.
            for( String key : rune.bonuses.keySet() )
            {
              CommonUtils.packString( w, key );
              key_bonuses.get(rune.bonuses).add( key );
            }
          }
          // The value columns get a nested section of their own, closed before the fusionPoints
          // column.
          w.beginNested();
          w.write( 16 ); 
          for( RuneData rune : this.runes )
          {
            for( String key : key_bonuses.get(rune.bonuses) )
            {
              CommonUtils.packString( w, rune.bonuses.get(key).statType );
            }
          }
          w.write( 16 ); 
          for( RuneData rune : this.runes )
          {
            for( String key : key_bonuses.get(rune.bonuses) )
            {
              CommonUtils.packInt( w, rune.bonuses.get(key).bonusType.ordinal() ); 
            }
          }
          w.write( 16 ); 
          for( RuneData rune : this.runes )
          {
            for( String key : key_bonuses.get(rune.bonuses) )
            {
              CommonUtils.packInt( w, rune.bonuses.get(key).subLevel );
            }
          }
          // Closes the bonus value section; fusionPoints is written outside it but still inside
          // the rune section.
          w.endNested();
          w.write( 16 );
          for( RuneData rune : this.runes )
          {
            CommonUtils.packInt( w, rune.fusionPoints );
          }
          // Closes the rune section before the activationType tag, as the reader expects.
          w.endNested();
          w.write( 16 );
          CommonUtils.packInt( w, this.activationType.ordinal() ); 
    }

    /**
     * Writes the legacy layout: the int 42 before each field and then its value, in the order
     * innerReadV1 reads them. Each rune writes itself through RuneData.writeDataV1 after the rune
     * count.
     */
    @Override
    public void writeDataV1(PacketWriter w) throws IOException {
        // This first marker is the one innerReadV1 does not check when called with root true.
        CommonUtils.packInt( w, 42 );

            CommonUtils.packInt( w, this.shrineType.ordinal() );
            CommonUtils.packInt( w, 42 );
            CommonUtils.packInt( w, this.offerings.size() );
                for( ItemType offering : this.offerings )
                {
                  CommonUtils.packInt( w, offering.ordinal() );
                }
        CommonUtils.packInt( w, 42 );

            CommonUtils.packInt( w, this.diamondsUsed );
        CommonUtils.packInt( w, 42 );

            CommonUtils.packInt( w, this.freeItem.ordinal() );
        CommonUtils.packInt( w, 42 );
            CommonUtils.packInt( w, this.runes.size() );
                for( RuneData rune : this.runes )
                {
                    rune.writeDataV1( w );
                }
        CommonUtils.packInt( w, 42 );

            CommonUtils.packInt( w, this.activationType.ordinal() );
      }

    @Override
    public String toString() {
        String shrineTypeField = "shrineType=" + shrineType;
        String offeringsField = ", offerings=" + offerings;
        String diamondsUsedField = ", diamondsUsed=" + diamondsUsed;
        String freeItemField = ", freeItem=" + freeItem;
        String runesField = ", runes=" + runes;
        String activationTypeField = ", activationType=" + activationType;
        return "RuneShrineActivationResults [" + shrineTypeField + offeringsField + diamondsUsedField + freeItemField + runesField + activationTypeField + "]";
    }
    
    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static(){
    	return FULL_NAME;
    }

    // Every element takes at least one byte in the stream, so a count can never exceed what remains.
    private static int checkedSize(int size, PacketReader reader) throws IOException {
        // Example: a count of 10 with 4 bytes left throws, while a count of 0 passes.
        if (size < 0 || size > reader.available()) {
            throw new IOException( "Invalid collection size " + size );
        }
        return size;
    }
}
