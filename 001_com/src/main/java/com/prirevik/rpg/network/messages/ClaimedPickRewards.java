/*
 * Holds a list of claimed reward drops, each with nested rune records and per-rune bonus maps, and
 * converts it to and from bytes in two layouts. The reading constructor picks the layout from the
 * first byte: 42 followed by three zero bytes selects the V1 layout read by innerReadV1, and 43
 * selects the streaming layout read by innerRead. The streaming reader and writeData walk the same
 * column order. In that order each field is one run of values covering every drop, every rune or
 * every bonus, preceded by a tag byte 16, and beginNested and endNested bracket the same groups on
 * both sides. writeDataV1 emits the V1 layout drop by drop, and every list length read from the
 * stream must pass checkSize against the bytes still available.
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message carrying claimed drops. Both writers iterate rewards directly and call ordinal() on
 * its enum fields, so a null list, rune list, bonus map or enum field would throw
 * NullPointerException while writing.
 */
public class ClaimedPickRewards extends GruntMessage {

    /**
     * String concatenation makes this "ClaimedPickRewards1". It is passed to the superclass by
     * both constructors and returned by getFullName_Static.
     */
    private final static String FULL_NAME = "ClaimedPickRewards" + 1;
    /**
     * Both constructors start this as an empty list, so a payload that is empty, cut short or has
     * an unmatched header still leaves a usable list.
     */
    public List<RewardDrop> rewards;

    /**
     * Builds an empty message for sending; rewards is filled by the caller before writeData or
     * writeDataV1 runs.
     */
    public ClaimedPickRewards() {
        super(FULL_NAME);
        this.rewards = new ArrayList<>(0);
    }

    public ClaimedPickRewards(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        this.rewards = new ArrayList<>(0);
        // An empty payload counts as V1 with no drops, and nothing is read.
        if(reader.available()==0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // The first byte is a layout marker: 42 means V1, 43 means the streaming layout, and
            // anything else throws; for example, a first byte of 7 raises RuntimeException naming
            // 7.
            int v = reader.read();
            // For 42 the next three bytes must all be zero. The || chain stops reading at the
            // first nonzero byte, and in that case no version is set and rewards stays empty.
            if(v==42) {
                // check header (the next three bytes must be zero)
                if((reader.read() != 0) || (reader.read() != 0) || (reader.read() != 0)) {
                    // isn't really V1 packet
                } else {
                    setVersion(ProtocolVersion.V1);
                    // The marker and its zero bytes are already consumed here, so isRoot true
                    // makes innerReadV1 skip its own marker check.
                    innerReadV1(reader, true);
                }
            } else if(v==43) {
                // This path sets no version, and the boolean result is not checked, so a STOP
                // partway through keeps whatever columns were decoded before it.
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '"+v+"'");
            }
        }
    }
    //--------
    // Streaming
    //--------

    protected boolean innerRead(PacketReader reader) throws IOException {
        
        // Reads the one field group and passes on its result: false once any column reports STOP,
        // true otherwise.
        if(!innerReadFieldRewards(reader)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Decodes rewards column by column: first the drop count, then one column per drop field, with
     * rune lists and bonus maps in nested groups. Each column is optional at the tail. When no
     * bytes remain, the column is skipped and its field keeps the value set when the object was
     * created, so shorter payloads still decode. Returns false when shouldReadNext yields STOP for
     * any column.
     */
    protected boolean innerReadFieldRewards(PacketReader reader) throws IOException {
        // With no bytes left the whole list is absent, and rewards keeps the empty list from the
        // constructor.
        if(reader.available()!=0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                {
                    // Opens the outer group, matching the beginNested that writeData calls right
                    // after its first tag byte; the matching endNested comes after the tier
                    // column.
                    reader.beginNested();
                    // A negative count, or one larger than the remaining byte count, is rejected
                    // before anything is allocated; for example, a count of 500 with 20 bytes
                    // available throws IOException instead of reserving 500 slots.
                    int length = checkSize(CommonUtils.unpackSize(reader), reader.available());
                    rewards = new ArrayList<RewardDrop>(length);
                    // create any objects
                    for(int i=0;i<length;i++) {
                        // All drops are created before any field is read, because each later
                        // column fills one field of every drop in list order.
                        RewardDrop arrayEntry = new RewardDrop();
                        rewards.add(arrayEntry);
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop entry : rewards) {
                                    int readInt = CommonUtils.unpackInt(reader);
                                    // Enums travel as ordinals. An index outside 0 to length-1 of
                                    // valuesCached() falls back to DEFAULT instead of throwing, so
                                    // with five constants both 5 and -1 become DEFAULT.
                                    entry.itemType = (readInt >= 0 && readInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[readInt] : ItemType.DEFAULT;
                                }
                                break;
                            // STOP ends decoding at once. A result matching neither case leaves
                            // this column unread and moves on to the next check.
                            case STOP:
                                return false;
                        }
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop entry : rewards) {
                                    int readInt = CommonUtils.unpackInt(reader);
                                    // Same ordinal decoding with DEFAULT fallback as itemType,
                                    // here against ResourceType.
                                    entry.resourceType = (readInt >= 0 && readInt < ResourceType.valuesCached().length) ? ResourceType.valuesCached()[readInt] : ResourceType.DEFAULT;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop entry : rewards) {
                                    // Plain ints are stored as read, with no range check.
                                    entry.quantity = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop entry : rewards) {
                                    // One boolean per drop, in list order.
                                    entry.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // start next level of array
                                reader.beginNested();
                                // Running total of runes across all drops. It is checked on every
                                // addition, so the combined allocation also stays within the
                                // remaining bytes.
                                int totalRunes = 0;
                                for (RewardDrop entry : rewards) {
                                    // One rune count per drop comes first, in list order. For
                                    // example, counts 2, 0 and 4 give running totals 2, 2 and 6,
                                    // and each total must not exceed available() at that moment; a
                                    // sum that overflows to a negative value fails the size < 0
                                    // test.
                                    int newArrayLength = checkSize(CommonUtils.unpackSize(reader), reader.available());
                                    totalRunes = checkSize(totalRunes + newArrayLength, reader.available());
                                    entry.rune = new ArrayList<RuneData>(newArrayLength);
                                    // create any objects
                                    for(int i=0;i<newArrayLength;i++) {
                                        // Runes are created up front so the following columns can
                                        // fill them in drop-then-rune order.
                                        RuneData arrayEntry = new RuneData();
                                        entry.rune.add(arrayEntry);
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                // Each rune column covers every rune of every drop
                                                // in this nested order, flattening all runes into
                                                // one run per field.
                                                for (RuneData arrayEntry : entry.rune) {
                                                    arrayEntry.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    int readInt = CommonUtils.unpackInt(reader);
                                                    // type, slot, rarity and heroRestriction all use the
                                                    // same ordinal decoding with DEFAULT fallback, each
                                                    // against its own enum.
                                                    arrayEntry.type = (readInt >= 0 && readInt < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[readInt] : RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    int readInt = CommonUtils.unpackInt(reader);
                                                    arrayEntry.slot = (readInt >= 0 && readInt < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[readInt] : RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    int readInt = CommonUtils.unpackInt(reader);
                                                    arrayEntry.rarity = (readInt >= 0 && readInt < Rarity.valuesCached().length) ? Rarity.valuesCached()[readInt] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    int readInt = CommonUtils.unpackInt(reader);
                                                    arrayEntry.heroRestriction = (readInt >= 0 && readInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[readInt] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    // level and stars are plain int columns with no
                                                    // range check.
                                                    arrayEntry.level = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    arrayEntry.stars = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Bonus maps are decoded in passes. First comes one
                                            // count per rune, then all keys, then the value
                                            // objects in their own nested group. Only after that
                                            // are keys and values paired into each map.
                                            List<Integer> _bonuses = new ArrayList<Integer>();
                                            int totalBonuses = 0;
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    // Every rune gets a fresh empty map, even when its
                                                    // bonus count turns out to be zero.
                                                    arrayEntry.bonuses = new HashMap<String, RuneBonusData>(0);
                                                    // Counts are checked one by one and as a running
                                                    // total, the same way the rune counts are.
                                                    int bonusCount = checkSize(CommonUtils.unpackSize(reader), reader.available());
                                                    totalBonuses = checkSize(totalBonuses + bonusCount, reader.available());
                                                    // _bonuses holds one count per rune in
                                                    // drop-then-rune order; a position in it is also the
                                                    // position in the key and value lists built below.
                                                    _bonuses.add(bonusCount);
                                                }
                                            }
                                            // Keys are read as one string column. With counts 2, 0
                                            // and 1 on three runes, the first two strings go to
                                            // the first list, none to the second and the third
                                            // string to the third list.
                                            List<List<String>> _bonuses_keys = new ArrayList<List<String>>();
                                            int totalKeys = 0;
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    _bonuses_keys.add(new ArrayList<String>());
                                                    // totalKeys is the count index, and after the
                                                    // increment it is one past the list being filled,
                                                    // which is why the next lines use totalKeys - 1.
                                                    int arrayLength = _bonuses.get(totalKeys++);
                                                    for(int i=0;i<arrayLength;i++) {
                                                        String readEntry = CommonUtils.unpackString(reader);
                                                        _bonuses_keys.get(totalKeys - 1).add(readEntry);
                                                    }
                                                }
                                            }
                                            
                                            // The value lists mirror the key lists entry for
                                            // entry, so value k of a rune pairs with key k.
                                            List<List<RuneBonusData>> _bonuses_values = new ArrayList<List<RuneBonusData>>();
                                            int totalValues = 0;
                                            // Opens the value group, matching the beginNested that
                                            // writeData calls after the keys; it closes before
                                            // keys and values are paired.
                                            reader.beginNested();
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    _bonuses_values.add(new ArrayList<RuneBonusData>());
                                                    int arrayLength = _bonuses.get(totalValues++);
                                                    for(int i=0;i<arrayLength;i++) {
                                                        // Value objects are created first and filled column
                                                        // by column afterwards, as for drops and runes.
                                                        RuneBonusData arrayEntryEntry = new RuneBonusData();
                                                        _bonuses_values.get(totalValues - 1).add(arrayEntryEntry);
                                                    }
                                                }
                                            }
                                            if(reader.available()!=0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        
                                                        // j steps once per rune through the value lists in
                                                        // the order they were built, including runes whose
                                                        // list is empty.
                                                        int j = 0;
                                                        for (RewardDrop entry : rewards) {
                                                            for (RuneData arrayEntry : entry.rune) {
                                                                for (RuneBonusData arrayEntryEntry : _bonuses_values.get(j++)) {
                                                                    // One statType string per bonus, across all runes in
                                                                    // order.
                                                                    arrayEntryEntry.statType = CommonUtils.unpackString(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if(reader.available()!=0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        
                                                        int j = 0;
                                                        for (RewardDrop entry : rewards) {
                                                            for (RuneData arrayEntry : entry.rune) {
                                                                for (RuneBonusData arrayEntryEntry : _bonuses_values.get(j++)) {
                                                                    int readInt = CommonUtils.unpackInt(reader);
                                                                    // bonusType uses the same ordinal decoding with
                                                                    // DEFAULT fallback against RuneBonusType.
                                                                    arrayEntryEntry.bonusType = (readInt >= 0 && readInt < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[readInt] : RuneBonusType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if(reader.available()!=0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        
                                                        int j = 0;
                                                        for (RewardDrop entry : rewards) {
                                                            for (RuneData arrayEntry : entry.rune) {
                                                                for (RuneBonusData arrayEntryEntry : _bonuses_values.get(j++)) {
                                                                    // subLevel is the last value column inside the value
                                                                    // group.
                                                                    arrayEntryEntry.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the value group before pairing, matching
                                            // writeData's endNested after its subLevel column.
                                            reader.endNested();
                                            
                                            // Pairs key k with value k for each rune. A key
                                            // repeated within one rune overwrites the earlier
                                            // value, so that map ends up smaller than its count.
                                            int j = 0;
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    List<String> keys = _bonuses_keys.get(j);
                                                    List<RuneBonusData> values = _bonuses_values.get(j);
                                                    int count = _bonuses.get(j++);
                                                    
                                                    for(int k=0;k<count;k++) {
                                                        arrayEntry.bonuses.put(keys.get(k),values.get(k));
                                                    }
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if(reader.available()!=0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop entry : rewards) {
                                                for (RuneData arrayEntry : entry.rune) {
                                                    // fusionPoints is the last rune column, read after
                                                    // the bonus maps are complete.
                                                    arrayEntry.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the rune group, because tier belongs to the outer drop
                                // group again.
                                reader.endNested();
                                    break;
                            case STOP:
                                return false;
                        }
                    }
                    if(reader.available()!=0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop entry : rewards) {
                                    // tier is the last drop column, one plain int per drop.
                                    entry.tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes the outer group opened after the drop count was read.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
            }
        }

        // Reaching here means every column was either read or missing at the tail.
        return true;
    }

    /**
     * Reads the V1 layout: an int marker 42 when isRoot is false, then a drop count, then each
     * drop in full before the next. When isRoot is false, an empty reader or a first int other
     * than 42 returns with no changes, and that first int has been consumed by then. At the root
     * the constructor has already consumed the header.
     */
    public void innerReadV1(PacketReader reader,boolean isRoot) throws IOException {
        if((!isRoot) && (reader.available()==0||CommonUtils.unpackInt(reader)!=42)) {
            return;
        }
        // V1 reads the count with unpackInt instead of unpackSize, but it goes through the same
        // checkSize bound against the remaining bytes.
        final int length = checkSize(CommonUtils.unpackInt(reader), reader.available());
        this.rewards = new ArrayList<RewardDrop>(length);
        // create any objects
        for(int i=0;i<length;i++) {
            RewardDrop arrayEntry = new RewardDrop();
            // Each drop decodes its own fields from the stream, in list order, the same order
            // writeDataV1 writes them.
            arrayEntry.innerReadV1(reader,false);
            this.rewards.add(arrayEntry);
        }
    }

    /**
     * Writes the streaming layout in exactly the column order innerReadFieldRewards reads, with
     * each column preceded by tag byte 16. Any column added or moved here has to move the same way
     * in the reader, and appending at the tail keeps shorter older payloads readable.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag for the whole rewards group, then the outer nested group that the reader opens after
        // its first shouldReadNext.
        writer.write(16);
        writer.beginNested();
        
        // array length
        CommonUtils.packInt(writer,this.rewards.size());
        
        //value
        writer.write(16);
        // Each drop column is one pass over rewards, so position i in every column refers to the
        // same drop.
        for(RewardDrop entry : this.rewards) {
            CommonUtils.packInt(writer,entry.itemType.ordinal());
        }
        
        //value
        writer.write(16);
        for(RewardDrop entry : this.rewards) {
            CommonUtils.packInt(writer,entry.resourceType.ordinal());
        }
        
        //value
        writer.write(16);
        for(RewardDrop entry : this.rewards) {
            CommonUtils.packInt(writer,entry.quantity);
        }
        
        //value
        writer.write(16);
        for(RewardDrop entry : this.rewards) {
            CommonUtils.packBoolean(writer,entry.wasHeroDrop);
        }
        
        //array value
        writer.write(16);
        // Rune group: rune counts per drop first, then one column per rune field over all runes of
        // all drops.
        writer.beginNested();
        
        // array length
        for(RewardDrop entry : this.rewards) {
        // One rune count per drop; the reader sizes each drop's rune list from these counts.
        CommonUtils.packInt(writer,entry.rune.size());
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                // Rune ids are written as longs, matching the reader's unpackLong.
                CommonUtils.packLong(writer,entryRune.iD);
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                // Enum rune fields are written by ordinal(), which the reader maps back through
                // valuesCached().
                CommonUtils.packInt(writer,entryRune.type.ordinal());
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.slot.ordinal());
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.rarity.ordinal());
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.heroRestriction.ordinal());
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.level);
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.stars);
            }
        }
        
        //map
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                // Bonus counts, one per rune, in the drop-then-rune order the reader uses to index
                // _bonuses.
                CommonUtils.packInt(writer,entryRune.bonuses.size());
            }
        }
        
        //map key
        Map<Map<String,RuneBonusData>,List<String>> map_bonuses_keys = new IdentityHashMap<Map<String,RuneBonusData>,List<String>>();
        
        // Records each map's key order as written, keyed by the map object itself through the
        // IdentityHashMap. The value columns below then follow the same order as the keys, and
        // separate runes holding equal maps still get separate entries.
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                map_bonuses_keys.put(entryRune.bonuses, new ArrayList<String>());
                for(String key : entryRune.bonuses.keySet()) {
                    // Each key is written and recorded in the same step, so the recorded list
                    // matches the stream order.
                    CommonUtils.packString(writer,key);
                    map_bonuses_keys.get(entryRune.bonuses).add(key);
                }
            }
        }
        //map value
        writer.beginNested();
        for(RewardDrop entry : this.rewards) {
        }
        //array value
        writer.write(16);
        
        // The value columns sit inside the nested group opened just above, matching the reader's
        // beginNested before its value columns. Each value is looked up through the recorded key
        // order.
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                for(String key : map_bonuses_keys.get(entryRune.bonuses)) {
                    CommonUtils.packString(writer,entryRune.bonuses.get(key).statType);
                }
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                for(String key : map_bonuses_keys.get(entryRune.bonuses)) {
                    // bonusType goes out by ordinal in the same key order as statType.
                    CommonUtils.packInt(writer,entryRune.bonuses.get(key).bonusType.ordinal());
                }
            }
        }
        
        //value
        writer.write(16);
        
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                for(String key : map_bonuses_keys.get(entryRune.bonuses)) {
                    // subLevel is the last value column before the value group closes.
                    CommonUtils.packInt(writer,entryRune.bonuses.get(key).subLevel);
                }
            }
        }
        
        //map value
        writer.endNested();
        
        //value
        writer.write(16);
        
        // fusionPoints follows the closed value group and is the last column inside the rune
        // group.
        for(RewardDrop entry : this.rewards) {
            for( RuneData entryRune : entry.rune) {
                CommonUtils.packInt(writer,entryRune.fusionPoints);
            }
        }
        
        //array value
        writer.endNested();
        
        //value
        writer.write(16);
        // tier is written after the rune group closes, as the last column of the outer group.
        for(RewardDrop entry : this.rewards) {
            CommonUtils.packInt(writer,entry.tier);
        }
        
        //array value
        writer.endNested();
    }

    //--------
    // Non- Streaming
    //--------
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // V1 layout: marker int 42, the drop count, then each drop's full record. innerReadV1
        // reads the same sequence.
        CommonUtils.packInt(writer,42);
        CommonUtils.packInt(writer,this.rewards.size());
        for(RewardDrop entry : this.rewards) {
            entry.writeDataV1(writer);
        }
    }

    @Override
    public String toString() {
        // Uses the list's toString, which formats each drop through that drop's own toString.
        String data = "";
        data += "rewards="+this.rewards;
        return "ClaimedPickRewards ["+data+"]";
    }

    /**
     * Gives the message name without an instance, the same "ClaimedPickRewards1" passed to the
     * superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Bounds a count by the bytes still unread. Negative values, including running totals that
     * overflowed, and values above limit throw IOException; with limit 3, a size of 3 passes and a
     * size of 4 fails.
     */
    private static int checkSize(int size, int limit) throws IOException {
        if (size < 0 || size > limit) {
            throw new IOException("Invalid array length: " + size);
        }
        return size;
    }
    
}
