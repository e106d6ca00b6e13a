/*
 * Serializes and parses a message that claims guild war rewards: a result ID, a token count, a
 * nested list of picked rewards with their reward drops and rune data, and a start index. Two wire
 * layouts exist. The V1 layout, written by writeDataV1 and read by innerReadV1, puts a packed 42
 * before each top-level field and hands each list element to its own V1 reader and writer. The
 * other layout, written by writeData and read by innerRead, puts a 16 before every field and
 * stores nested lists column by column: all counts first, then one column per attribute across
 * every element. Reader and writer must visit elements in the same order or the columns stop
 * lining up.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message claiming the rewards of a guild war result, carrying the picked rewards that were claimed.
 */
public class ClaimGuildWarRewards extends GruntMessage {
    /**
     * Both constructors pass this name to the base class, and getFullName_Static returns it, so
     * every instance built here carries the same name.
     */
    private static final String FULL_NAME = "ClaimGuildWarRewards1";
    /**
     * Defaults to 0. A parse that skips this field, or stops before reaching it, leaves that
     * default in place.
     */
    public Long warResultID = 0L;
    /**
     * Read as a packed int in both layouts. It keeps 0 when the V1 marker chain ends before it or
     * when innerRead skips it.
     */
    public Integer claimedWarTokens = 0;
    /**
     * Starts as an empty list, so the writers can iterate it even when nothing was read. Both
     * readers replace it with a new list sized from the wire count; they never append to it.
     */
    public List<ClaimedPickRewards> claimedPickRewards = new ArrayList<>( 0 );
    /**
     * Last field in both layouts, so it is the first value lost when input ends early. It stays 0
     * in that case.
     */
    public Integer startRewardIndex = 0;
    
    /**
     * Builds an empty message for sending. Fields keep their initializer values until the caller
     * sets them.
     */
    public ClaimGuildWarRewards() {
        super( FULL_NAME );
    }
    
    /**
     * Parses a received message. If nothing is left after the base class has read its part, the
     * message is marked V1 and every field keeps its default. Otherwise one raw byte picks the
     * layout: 42 leads to the V1 parser, 43 to innerRead, and any other value throws a
     * RuntimeException that names the byte.
     */
    public ClaimGuildWarRewards(PacketReader in) throws java.io.IOException {
        super( FULL_NAME, in );
        
        // An empty remainder counts as V1, not as an error. An empty body therefore yields a
        // message that holds only default field values.
        if ( in.available() == 0 ) {
            setVersion( ProtocolVersion.V1 );
        }
        else {
            // The byte read here is consumed, so innerRead and innerReadV1 both start right after
            // it.
            int dataStart = in.read();
            if ( dataStart == 42 ) {
                // V1 data starts with the marker followed by three zero bytes
                if ( in.read() == 0 && in.read() == 0 && in.read() == 0 ) {
                    // Passing true tells innerReadV1 that the leading marker is already consumed,
                    // so it reads warResultID at once instead of expecting another packed 42. The
                    // && stops reading at the first nonzero byte, and in that case no version is
                    // set and no field is read.
                    setVersion( ProtocolVersion.V1 );
                    innerReadV1( in, true );
                }
            }
            else if ( dataStart == 43 ) {
                // The boolean result of innerRead is not checked. A STOP part way through simply
                // leaves the remaining fields at their defaults. No version is set on this path.
                innerRead( in );
            }
            else {
                throw new RuntimeException( "Incompatable grunt version '" + dataStart + "'" );
            }
        }
    }
    
    /**
     * Reads the four top-level fields in wire order. Each field has two guards. If no bytes
     * remain, the field is skipped. Otherwise shouldReadNext decides: READ reads the field, STOP
     * abandons the whole parse with false, and any other result leaves the field as it is and
     * moves on. The method returns true when it reaches the end, even if fields were skipped, and
     * false as soon as any step, including the nested list, reports STOP.
     */
    protected boolean innerRead(PacketReader in) throws java.io.IOException {
        if ( in.available() != 0 ) {
            // The switch has three outcomes: READ consumes the field, STOP ends the parse with
            // false, and any other value leaves warResultID untouched and goes on to the next
            // field.
            switch ( this.shouldReadNext( 16, in ) ) {
                case READ:
                    // unpackLong reads the packed form that packLong writes in writeData, and the
                    // two must stay paired. The same holds for unpackInt and packInt below.
                    this.warResultID = CommonUtils.unpackLong( in );
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        
        // The available() check runs before shouldReadNext is asked. Once input is used up, the
        // remaining fields are skipped without consulting it, and the method still returns true.
        if ( in.available() != 0 ) {
            switch ( this.shouldReadNext( 16, in ) ) {
                case READ:
                    this.claimedWarTokens = CommonUtils.unpackInt( in );
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        
        // The list is parsed in its own method because it spans many nested columns. Its false
        // result is passed up, so startRewardIndex is not read after a STOP inside the list.
        if ( !innerReadFieldClaimedPickRewards( in ) ) {
            return false;
        }
        if ( in.available() != 0 ) {
            switch ( this.shouldReadNext( 16, in ) ) {
                case READ:
                    this.startRewardIndex = CommonUtils.unpackInt( in );
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        
        // True means the reader walked past every field, not that every field was present.
        return true;
    }
    
    /**
     * Reads claimedPickRewards as a tree of columns. The element count comes first and fixes how
     * many ClaimedPickRewards objects exist. A nested section follows with each element's reward
     * count in order, then one column per RewardDrop attribute, then a further nested section for
     * runes, and finally the tier column. Objects are created empty during the count phases and
     * filled in during the attribute phases, so each attribute loop must walk elements in exactly
     * the order the writer used.
     */
    protected boolean innerReadFieldClaimedPickRewards(PacketReader in) throws java.io.IOException {
        if ( in.available() != 0 ) {
            switch ( this.shouldReadNext( 16, in ) ) {
                case READ:
                    // Opens the nested section that pairs with the beginNested after the 16 before
                    // the list count in writeData. The endNested at the end of this case closes
                    // it.
                    in.beginNested();
                    // The count may not exceed the bytes still available. With 3 bytes left, a
                    // count of 5 throws an IOException before any list is allocated. A count of 0
                    // gives an empty list, and no later column then has anything to read.
                    int claimedPickRewardsSize = checkedSize( CommonUtils.unpackSize( in ), in.available() );
                    // Empty elements are added now so that the column loops below can fill them in
                    // place.
                    this.claimedPickRewards = new ArrayList<>( claimedPickRewardsSize );
                    for ( int i = 0; i < claimedPickRewardsSize; i++ ) {
                        ClaimedPickRewards currentValue =  new ClaimedPickRewards(  ); 
                        this.claimedPickRewards.add( currentValue );
                    }

                    // The rewards section is optional like any other field. Skipping it leaves
                    // each element's rewards as its constructor set them, and also skips the tier
                    // column inside it.
                    if ( in.available() != 0 ) {
                        switch ( this.shouldReadNext( 16, in ) ) {
                            case READ:
                                in.beginNested();
                                // One budget, taken once before any count is read, is shared by
                                // every element's reward count.
                                int rewardsLimit = in.available();
                                for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                    int rewardsSize = checkedSize( CommonUtils.unpackSize( in ), rewardsLimit );
                                    // Subtracting each count keeps the sum of all counts within
                                    // the budget. With a budget of 10, counts 4 and 7 fail on the
                                    // second, because 7 exceeds the remaining 6.
                                    rewardsLimit -= rewardsSize;
                                    currentItem.rewards = new ArrayList<>( rewardsSize );
                                    for ( int i = 0; i < rewardsSize; i++ ) {
                                        RewardDrop currentValue =  new RewardDrop(  ); 
                                        currentItem.rewards.add( currentValue );
                                    }
                                }

                                // From here on, every RewardDrop column reads exactly one value
                                // per drop, in element-then-drop order. The number of values comes
                                // from the counts just read, not from any length prefix.
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    // Ordinals are mapped back through the cached values
                                                    // array. A negative value, or one past the end,
                                                    // becomes ItemType.DEFAULT instead of throwing. For
                                                    // example, if the array held four values, 2 maps to
                                                    // the third constant and 9 maps to DEFAULT.
                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                    currentValue.itemType = ( commonEnumTemp >= 0 && commonEnumTemp < ItemType.valuesCached().length ) ? ItemType.valuesCached()[ commonEnumTemp ] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                    // Uses the same bounds check as itemType, falling
                                                    // back to ResourceType.DEFAULT.
                                                    currentValue.resourceType = ( commonEnumTemp >= 0 && commonEnumTemp < ResourceType.valuesCached().length ) ? ResourceType.valuesCached()[ commonEnumTemp ] : ResourceType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                    // Quantities are stored as read, with no range
                                                    // check, so negative values pass through.
                                                    currentValue.quantity = commonEnumTemp;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    // unpackBoolean returns a boxed Boolean, which is
                                                    // stored directly in wasHeroDrop.
                                                    Boolean commonTemp = CommonUtils.unpackBoolean( in );
                                                    currentValue.wasHeroDrop = commonTemp;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            // Opens the rune section, nested inside the rewards
                                            // section and closed by the endNested after the
                                            // fusionPoints column. It pairs with the beginNested
                                            // after the 16 before the rune counts in writeData.
                                            in.beginNested();
                                            // One budget covers the rune counts of every reward
                                            // drop of every element, read in element-then-drop
                                            // order.
                                            int runeLimit = in.available();
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    // Uses the same running-budget check as the reward
                                                    // counts: a count above what remains throws an
                                                    // IOException.
                                                    int rewardSize = checkedSize( CommonUtils.unpackSize( in ), runeLimit );
                                                    runeLimit -= rewardSize;
                                                    currentValue.rune = new ArrayList<>( rewardSize );
                                                    for ( int i = 0; i < rewardSize; i++ ) {
                                                        RuneData currentValueInner =  new RuneData(  ); 
                                                        currentValue.rune.add( currentValueInner );
                                                    }
                                                }
                                            }

                                            // Columns inside the rune section read one value per
                                            // rune. Drops without runes, and elements without
                                            // drops, add nothing to them.
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    // IDs are read in flattened order: element, then
                                                                    // drop, then rune.
                                                                    currentValueInner.iD = CommonUtils.unpackLong( in );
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    // Out-of-range ordinals fall back to
                                                                    // RuneSetType.DEFAULT. The slot, rarity and
                                                                    // heroRestriction columns below apply the same rule,
                                                                    // each with its own enum.
                                                                    currentValueInner.type = ( commonEnumTemp >= 0 && commonEnumTemp < RuneSetType.valuesCached().length ) ? RuneSetType.valuesCached()[ commonEnumTemp ] : RuneSetType.DEFAULT;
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    currentValueInner.slot = ( commonEnumTemp >= 0 && commonEnumTemp < RuneEquipSlot.valuesCached().length ) ? RuneEquipSlot.valuesCached()[ commonEnumTemp ] : RuneEquipSlot.DEFAULT;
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    currentValueInner.rarity = ( commonEnumTemp >= 0 && commonEnumTemp < Rarity.valuesCached().length ) ? Rarity.valuesCached()[ commonEnumTemp ] : Rarity.DEFAULT;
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    // heroRestriction is decoded through UnitType, so
                                                                    // its ordinals must follow that enum's declaration
                                                                    // order on both ends.
                                                                    currentValueInner.heroRestriction = ( commonEnumTemp >= 0 && commonEnumTemp < UnitType.valuesCached().length ) ? UnitType.valuesCached()[ commonEnumTemp ] : UnitType.DEFAULT;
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    // level, and the stars column below it, are copied
                                                                    // as read with no range check.
                                                                    currentValueInner.level = commonEnumTemp;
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
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    currentValueInner.stars = commonEnumTemp;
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
                                            // The bonuses map is a single field even though it
                                            // spans several columns, so one READ here covers its
                                            // counts, its keys and all of its value columns.
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        // The bonus maps are rebuilt in four passes over the
                                                        // flattened runes: counts, then keys, then values
                                                        // inside a nested section, then assembly into each
                                                        // rune's map. bonusesSize holds one count per rune
                                                        // in traversal order, and every later pass indexes
                                                        // it by position.
                                                        List<Integer> bonusesSize = new ArrayList<>();
                                                        // One budget limits the sum of all bonus counts
                                                        // across every rune.
                                                        int bonusesLimit = in.available();
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    // Each rune's map is replaced here with a fresh
                                                                    // empty HashMap, even when its count turns out to be
                                                                    // 0.
                                                                    currentValueInner.bonuses = new HashMap<>( 0 );
                                                                    int bonusesEntryCount = checkedSize( CommonUtils.unpackSize( in ), bonusesLimit );
                                                                    bonusesLimit -= bonusesEntryCount;
                                                                    bonusesSize.add( bonusesEntryCount );
                                                                }
                                                            }
                                                        }
                                                        // bonusesKeyTemp gets one inner list per rune,
                                                        // aligned with bonusesSize by position.
                                                        List<List<String>> bonusesKeyTemp = new ArrayList<>();

                                                        int bonusesKeyTempIndex = 0;
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    bonusesKeyTemp.add( new ArrayList<String>() );
                                                                    // The keys of all runes arrive as one run of
                                                                    // strings. With counts [2, 1], three strings are
                                                                    // read: the first two belong to the first rune and
                                                                    // the third to the second.
                                                                    int bonusesTempSize = bonusesSize.get( bonusesKeyTempIndex );
                                                                    for ( int i = 0; i < bonusesTempSize; i++ ) {
                                                                        String bonusesTemp = CommonUtils.unpackString( in );
                                                                        bonusesKeyTemp.get( bonusesKeyTempIndex ).add( bonusesTemp );
                                                                    }
                                                                    bonusesKeyTempIndex += 1;
                                                                }
                                                            }
                                                        }

                                                        List<List<RuneBonusData>> bonusesValueTemp = new ArrayList<>();
                                                        // Opens the values section. It pairs with the
                                                        // beginNested that writeData writes after all the
                                                        // keys, and it is closed before assembly.
                                                        in.beginNested();

                                                        int bonusesValueTempIndex = 0;
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    // Value objects are created empty first, so that the
                                                                    // statType, bonusType and subLevel columns can fill
                                                                    // them one field at a time.
                                                                    bonusesValueTemp.add( new ArrayList<RuneBonusData>() );
                                                                    int bonusesTempSize = bonusesSize.get( bonusesValueTempIndex );
                                                                    for ( int i = 0; i < bonusesTempSize; i++ ) {
                                                                        RuneBonusData bonusesTemp =  new RuneBonusData(  ); 
                                                                        bonusesValueTemp.get( bonusesValueTempIndex ).add( bonusesTemp );
                                                                    }
                                                                    bonusesValueTempIndex += 1;
                                                                }
                                                            }
                                                        }

                                                        // Each value column in this section is optional. A
                                                        // skipped column leaves that attribute of every
                                                        // value object as RuneBonusData's constructor set
                                                        // it.
                                                        if ( in.available() != 0 ) {
                                                            switch ( this.shouldReadNext( 16, in ) ) {
                                                                case READ:
                                                                    int bonusesValIdx = 0;
                                                                    for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                                        for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                            for ( RuneData currentValueInner : currentValue.rune ) {
                                                                                // The index advances once per rune, even when the
                                                                                // inner list is empty, which keeps it aligned with
                                                                                // bonusesSize.
                                                                                for ( RuneBonusData bonusesValInner : bonusesValueTemp.get( bonusesValIdx ) ) {
                                                                                    String commonStringTemp = CommonUtils.unpackString( in );
                                                                                    bonusesValInner.statType = commonStringTemp;
                                                                                }
                                                                                bonusesValIdx += 1;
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
                                                        if ( in.available() != 0 ) {
                                                            switch ( this.shouldReadNext( 16, in ) ) {
                                                                case READ:
                                                                    int bonusesBonusTypeValIdx = 0;
                                                                    for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                                        for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                            for ( RuneData currentValueInner : currentValue.rune ) {
                                                                                for ( RuneBonusData bonusesValInner : bonusesValueTemp.get( bonusesBonusTypeValIdx ) ) {
                                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                                    // Out-of-range ordinals map to
                                                                                    // RuneBonusType.DEFAULT.
                                                                                    bonusesValInner.bonusType = ( commonEnumTemp >= 0 && commonEnumTemp < RuneBonusType.valuesCached().length ) ? RuneBonusType.valuesCached()[ commonEnumTemp ] : RuneBonusType.DEFAULT;
                                                                                }
                                                                                bonusesBonusTypeValIdx += 1;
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
                                                        if ( in.available() != 0 ) {
                                                            switch ( this.shouldReadNext( 16, in ) ) {
                                                                case READ:
                                                                    int bonusesSubLevelValIdx = 0;
                                                                    for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                                        for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                            for ( RuneData currentValueInner : currentValue.rune ) {
                                                                                for ( RuneBonusData bonusesValInner : bonusesValueTemp.get( bonusesSubLevelValIdx ) ) {
                                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                                    bonusesValInner.subLevel = commonEnumTemp;
                                                                                }
                                                                                bonusesSubLevelValIdx += 1;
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
                                                        // Closes the values section before keys and values
                                                        // are joined.
                                                        in.endNested();
                                                        int outerBonusArrIdx = 0;
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    List<String> bonusesKeyTempInner = bonusesKeyTemp.get( outerBonusArrIdx );
                                                                    List<RuneBonusData> bonusesValTempInner = bonusesValueTemp.get( outerBonusArrIdx );
                                                                    int bonusesSizeInt =  bonusesSize.get( outerBonusArrIdx ); 

                                                                    // Keys and values are paired by position: with keys
                                                                    // [a, b] and values [x, y], the map gets a to x and
                                                                    // b to y. Under HashMap.put a repeated key
                                                                    // overwrites the earlier entry, so a map can end up
                                                                    // smaller than its count.
                                                                    for ( int innerBonusArrIdx = 0; innerBonusArrIdx < bonusesSizeInt; innerBonusArrIdx++ ) {
                                                                        currentValueInner.bonuses.put( bonusesKeyTempInner.get( innerBonusArrIdx ), bonusesValTempInner.get( innerBonusArrIdx ) );
                                                                    }
                                                                    outerBonusArrIdx++;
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
                                            // fusionPoints is copied as read, with no range check.
                                            if ( in.available() != 0 ) {
                                                switch ( this.shouldReadNext( 16, in ) ) {
                                                    case READ:
                                                        for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                            for ( RewardDrop currentValue : currentItem.rewards ) {
                                                                for ( RuneData currentValueInner : currentValue.rune ) {
                                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                                    // fusionPoints is the last rune column. It sits
                                                                    // outside the bonus values section but inside the
                                                                    // rune section.
                                                                    currentValueInner.fusionPoints = commonEnumTemp;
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
                                            // Closes the rune section that was opened before the
                                            // rune counts.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ( in.available() != 0 ) {
                                    switch ( this.shouldReadNext( 16, in ) ) {
                                        case READ:
                                            for ( ClaimedPickRewards currentItem : this.claimedPickRewards ) {
                                                for ( RewardDrop currentValue : currentItem.rewards ) {
                                                    int commonEnumTemp = CommonUtils.unpackInt( in );
                                                    // tier is read after the rune section closes, which
                                                    // matches its position in writeData, after the rune
                                                    // endNested.
                                                    currentValue.tier = commonEnumTemp;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards section. The endNested that follows closes
                                // the list section opened before the element count.
                                in.endNested();
                                break;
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
    
    /**
     * Reads the V1 layout as a chain in which every field after the first needs a packed 42 before
     * it. A missing byte or any other marker value ends the chain, and that field and all later
     * ones keep their defaults. With shouldReadStartByte false, the leading marker is read and
     * checked too; with true, it is taken as already consumed. Nothing is returned, so callers
     * can't tell a complete read from a cut-short one.
     */
    public void innerReadV1(PacketReader in, boolean shouldReadStartByte) throws java.io.IOException {
        // The || short-circuits, so when shouldReadStartByte is true no int is consumed here at
        // all.
        if( shouldReadStartByte || (in.available() != 0 && CommonUtils.unpackInt( in ) == 42 )) {
            this.warResultID = CommonUtils.unpackLong( in );
            
            // The marker int is consumed even when it isn't 42, so a wrong marker is used up, not
            // left in the input.
            if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                this.claimedWarTokens = CommonUtils.unpackInt( in );
                
                if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                    // In V1 the count is a packed int, not a packed size, but it is held to the
                    // same limit of bytes still available.
                    int claimedPickRewardsSize = checkedSize( CommonUtils.unpackInt( in ), in.available() );
                    this.claimedPickRewards = new ArrayList<>( claimedPickRewardsSize );
                    for( int i = 0; i < claimedPickRewardsSize; i++ ) {
                        // Each element is read in full, row by row, by its own innerReadV1 before
                        // the next one starts, unlike the column layout.
                        ClaimedPickRewards currentItem = new ClaimedPickRewards(  );currentItem.innerReadV1( in, false);
                        this.claimedPickRewards.add( currentItem );
                    }
                    
                    // startRewardIndex is read only inside the list branch, so it needs the list
                    // marker to have matched as well.
                    if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                        this.startRewardIndex = CommonUtils.unpackInt( in );
                    }
                }
            }
        }
    }
                
    /**
     * Writes the column layout that innerRead parses. Each field or column follows a 16, the same
     * value innerRead passes to shouldReadNext before each field. Nested sections open and close
     * with beginNested and endNested at the same points where innerRead calls its own. Every
     * column walks elements, then drops, then runes in list order, so moving, adding or removing a
     * column here needs the matching change in innerReadFieldClaimedPickRewards.
     */
    @Override
    public void writeData(PacketWriter out) throws java.io.IOException {
        out.write( 16 );
        CommonUtils.packLong( out, this.warResultID);
        
        out.write( 16 );
        CommonUtils.packInt( out, this.claimedWarTokens);
        
        out.write( 16 );
        // Opens the list section. The count and everything up to the endNested pair near the end
        // belong to it.
        out.beginNested();

        // Only the element count is written here. The elements' contents follow as columns.
        CommonUtils.packInt( out, this.claimedPickRewards.size() );
        out.write( 16 );
        // The reward counts of all elements are written back to back in one nested section. The
        // reader consumes them in this order against its shared budget.
        out.beginNested();
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            CommonUtils.packInt( out, currentItem.rewards.size() );
        }

        // From this column on, each RewardDrop attribute has one value per drop across all
        // elements. The reader takes its sizes from the counts written above, so no column gets
        // its own length.
        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                // Enums are written as ordinal(), so reordering ItemType or any other enum used
                // here changes the meaning of stored values. A null enum field throws
                // NullPointerException at this call.
                CommonUtils.packInt( out, currentValue.itemType.ordinal() );
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                CommonUtils.packInt( out, currentValue.resourceType.ordinal() );
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                CommonUtils.packInt( out, currentValue.quantity );
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                CommonUtils.packBoolean( out, currentValue.wasHeroDrop );
                
            }
            
        }

        out.write( 16 );
        // Opens the rune section, which holds the rune counts, every rune column and fusionPoints.
        out.beginNested();
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                CommonUtils.packInt( out, currentValue.rune.size() );
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    // The rune IDs for every drop of every element form one continuous column.
                    CommonUtils.packLong( out, currentValueInner.iD );
                }
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.type.ordinal() );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.slot.ordinal() );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.rarity.ordinal() );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.heroRestriction.ordinal() );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.level );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.stars );
                    
                }
            
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    // One bonus count per rune, in the same flattened order that the reader stores
                    // in bonusesSize.
                    CommonUtils.packInt( out, currentValueInner.bonuses.size() );
                }
                
            }
            
        }

        // Records, for each bonus map, the keys in the order they were written. The value columns
        // below then follow the same order, even though the map itself sets no order.
        Map<Map<String,RuneBonusData>, List<String>> bonusKeyLists = new IdentityHashMap<>();

        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    // The map is keyed by the bonus map instance, so its lookup uses identity
                    // rather than equals and hashCode. Two runes with equal but distinct bonus
                    // maps each keep their own key list.
                    bonusKeyLists.put(currentValueInner.bonuses, new ArrayList<String>());
                    // The keys of all runes are written as one continuous run of strings. The
                    // reader splits that run using the counts written just before it.
                    for( String key : currentValueInner.bonuses.keySet() ) {
                        CommonUtils.packString( out, key );
                        bonusKeyLists.get( currentValueInner.bonuses ).add(key);
                    }
                }
                
            }
            
        }

        // Opens the bonus values section, closed by the endNested after the subLevel column. The
        // reader opens its own section at the same point, after reading all the keys.
        out.beginNested();

        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {

                
            }
            
        }

        // statType, bonusType and subLevel each form their own column inside the values section,
        // in the order the reader fills RuneBonusData.
        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    // Each value is looked up through the recorded key list, so the statType
                    // values line up one to one with the keys written above.
                    for(String bonusesKey : bonusKeyLists.get( currentValueInner.bonuses ) ) {
                        CommonUtils.packString( out, currentValueInner.bonuses.get( bonusesKey ).statType );
                    }
                }
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    for(String bonusesKey : bonusKeyLists.get( currentValueInner.bonuses ) ) {
                        CommonUtils.packInt( out, currentValueInner.bonuses.get( bonusesKey ).bonusType.ordinal() );
                    }
                }
                
            }
            
        }

        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    for(String bonusesKey : bonusKeyLists.get( currentValueInner.bonuses ) ) {
                        CommonUtils.packInt( out, currentValueInner.bonuses.get( bonusesKey ).subLevel );
                    }
                }
                
            }
            
        }

        // Closes the bonus values section. fusionPoints belongs to the rune section instead.
        out.endNested();
        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                for(RuneData currentValueInner : currentValue.rune) {
                    CommonUtils.packInt( out, currentValueInner.fusionPoints );
                    
                }
            
            }
            
        }

        // Closes the rune section. tier follows at the rewards level, where the reader expects it.
        out.endNested();
        out.write( 16 );
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            for(RewardDrop currentValue : currentItem.rewards) {
                CommonUtils.packInt( out, currentValue.tier );
                
            }
            
        }

        // These two calls close the rewards section and then the list section, mirroring the
        // reader's two endNested calls.
        out.endNested();
        out.endNested();
        
        out.write( 16 );
        // startRewardIndex comes last, outside every nested section.
        CommonUtils.packInt( out, this.startRewardIndex);
        
    }
                
    /**
     * Writes the V1 layout that innerReadV1 reads: a packed 42 before each top-level field, with
     * each list element writing its own fields through its writeDataV1. All four fields are always
     * written, so reading this output never reaches the early-end branches.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws java.io.IOException {
        // Each marker is written as a packed int, and innerReadV1 compares the packed int it reads
        // against 42.
        CommonUtils.packInt( out, 42 );
        CommonUtils.packLong( out, this.warResultID);
        
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, this.claimedWarTokens);
        
        CommonUtils.packInt( out, 42 );
        // The count is a packed int, matching the unpackInt the V1 reader uses for it.
        CommonUtils.packInt( out, this.claimedPickRewards.size() );
        // Elements write themselves in full, one after another, instead of in columns as in
        // writeData.
        for(ClaimedPickRewards currentItem : this.claimedPickRewards) {
            currentItem.writeDataV1(out);
        }
            
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, this.startRewardIndex);
        
    }
                
    /**
     * Builds a one-line summary of the four fields. The list part depends on the list's and the
     * elements' own toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("ClaimGuildWarRewards [");
        builder.append("warResultID=" + warResultID);
        builder.append(", claimedWarTokens=" + claimedWarTokens);
        builder.append(", claimedPickRewards=" + claimedPickRewards);
        builder.append(", startRewardIndex=" + startRewardIndex);
        return builder.append("]").toString();
    }
        
    /**
     * Rejects a decoded count below 0 or above limit with an IOException carrying the size, and
     * otherwise returns it unchanged. Callers pass the bytes still available, or a running budget,
     * as limit, so a corrupt count fails before any list or map is allocated. For example, size 3
     * with limit 3 passes, size 4 with limit 3 throws, and size -1 always throws.
     */
    private static int checkedSize(int size, int limit) throws java.io.IOException {
        if ( size < 0 || size > limit ) {
            throw new java.io.IOException( "Invalid size " + size );
        }
        return size;
    }
    
    /**
     * Returns the same name that both constructors pass to the base class, without needing an
     * instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
}
