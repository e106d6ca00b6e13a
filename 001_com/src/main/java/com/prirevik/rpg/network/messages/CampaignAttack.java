/*
 * Converts the result of one campaign battle to and from network bytes. The data covers the attack
 * summary in base, the campaign type, chapter and level, the loot earned, the heroes used, stages
 * cleared, kills, loot-memory changes and a snapshot time. The reading constructor picks one of
 * two layouts from the first byte and passes control to innerRead or innerReadV1. writeData and
 * writeDataV1 produce those same two layouts. In the current layout every field, and every column
 * of a list, is gated by shouldReadNext, which answers READ, SKIP or STOP. Each read method must
 * consume fields in exactly the order its matching write method emits them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A message type with public, mutable fields that the reading constructor fills and that
 * writeData, writeDataV1 and toString read back. Both write methods dereference every field: they
 * call ordinal on enums, intValue or longValue on boxed numbers, and size on lists. No field may
 * therefore be null when the message is written. Nested element objects are read and written
 * column by column in the current layout. In the V1 layout they delegate to their own innerReadV1
 * and writeDataV1.
 */
public class CampaignAttack extends GruntMessage {

    /**
     * Both constructors pass this name to the superclass. getFullName_Static returns the same text
     * as a separate literal, so renaming the message means changing both places together.
     */
    private static final String FULL_NAME = "CampaignAttack1";

    /**
     * A fresh AttackBase by default. innerReadFieldBase and innerReadV1 each replace it with a new
     * instance before reading into it, so no values from an earlier read survive. If the base
     * field never arrives, this default instance is what writeData later serialises.
     */
    public AttackBase base = new AttackBase();
    /**
     * NORMAL is both the starting value and the fallback that both readers use when a received
     * ordinal is negative or not smaller than the length of CampaignType.valuesCached().
     */
    public CampaignType campaignType = CampaignType.NORMAL;
    /**
     * A boxed Integer. Both write methods call intValue on it, so chapter must be non-null
     * whenever the message is written. The readers store the unpacked int without any range check.
     */
    public Integer chapter = 0;
    /**
     * Read and written immediately after chapter in both layouts. Swapping the two in only one
     * method would silently exchange their values on the other side.
     */
    public Integer level = 0;
    /**
     * An empty list sized zero by default. A READ of this field replaces the list instead of
     * appending to it, so entries from a previous read never remain.
     */
    public List<RewardDrop> lootEarned = new ArrayList<RewardDrop>(0);
    /**
     * Unit types kept in the order received. Ordinals outside UnitType's cached values are stored
     * as UnitType.DEFAULT, so the list can contain several DEFAULT entries that were distinct
     * numbers on the wire.
     */
    public List<UnitType> heroes = new ArrayList<UnitType>(0);
    /**
     * Packed as a plain int in both layouts. The default 0 remains when the field is absent,
     * skipped or cut off by an earlier STOP.
     */
    public Integer stagesCleared = 0;
    /**
     * Read right after stagesCleared and handled exactly like it. A read that ends early leaves
     * kills at 0 or at its earlier value.
     */
    public Integer kills = 0;
    /**
     * In the current layout these changes are read inside their own nested block as three columns.
     * In the V1 layout each element is read by UserLootMemoryChange.innerReadV1 and written by its
     * writeDataV1.
     */
    public List<UserLootMemoryChange> memoryChanges = new ArrayList<UserLootMemoryChange>(0);
    /**
     * The last field in both layouts, packed as a long. It is read only if bytes remain after
     * memoryChanges has been handled.
     */
    public Long snapshotTime = 0L;

    /**
     * Creates a message whose fields are all at their declared defaults, ready for the caller to
     * fill before calling a write method.
     */
    public CampaignAttack() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from rdr. Once the superclass constructor has received the reader, the
     * next byte read here decides which layout follows. The method returns normally unless the
     * byte is an unknown tag, in which case it throws.
     */
    public CampaignAttack(PacketReader rdr) throws IOException {
        super(FULL_NAME, rdr);
        // With nothing left to read, the message is tagged V1 and every field keeps its
        // initialiser. No layout byte is consumed in this case.
        if (rdr.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the current one
            int firstByte = rdr.read();
            // V1 is selected only when all three bytes after 42 are zero. The && chain
            // short-circuits, so reading stops at the first non-zero byte. In that case neither
            // inner branch runs: the version is not set and every field keeps its default.
            if ((firstByte == 42)) {
                if ((rdr.read() == 0)
                        && (rdr.read() == 0)
                        && (rdr.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the leading marker is already consumed,
                    // so it starts reading base directly without checking another 42.
                    innerReadV1(rdr, true);
                }
            } else if ((firstByte == 43)) {
                // The boolean returned by innerRead is discarded. A STOP partway through leaves
                // later fields at their defaults, and this path does not call setVersion.
                innerRead(rdr);
            } else {
                // Any other tag raises an unchecked exception that includes the byte's value. For
                // example, a first byte of 7 produces the message Incompatable grunt version '7'.
                throw new RuntimeException(("Incompatable grunt version '" + firstByte + "'"));
            }
        }
    }

    /**
     * Reads the current layout in the order writeData emits it: base, campaignType, chapter,
     * level, lootEarned, heroes, stagesCleared, kills, memoryChanges, snapshotTime. Scalar fields
     * are read inline. The four composite fields are handled by innerReadField helpers that follow
     * the same contract. The method returns false as soon as any step reports STOP. It returns
     * true when every field was read or skipped, or when the data simply ended early.
     */
    protected boolean innerRead(PacketReader rdr) throws IOException {
            // base comes first. A false result from the helper ends the read before campaignType
            // is examined.
            if (!innerReadFieldBase(rdr)) {
                return false;
            }
            // Each inline field uses the same gate. If no bytes remain, the block is skipped.
            // Otherwise shouldReadNext is called with the same 16 that writeData writes before the
            // field. These switches have no SKIP branch, so any answer other than READ or STOP
            // leaves the field untouched and moves on.
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            int valueOrdinal = CommonUtils.unpackInt(rdr);
            // The ordinal is range-checked before indexing valuesCached(). A value of -1, or one
            // equal to the array length, falls back to NORMAL instead of throwing
            // ArrayIndexOutOfBoundsException.
            this.campaignType = (valueOrdinal >= 0 && valueOrdinal < CampaignType.valuesCached().length) ? CampaignType.valuesCached()[valueOrdinal] : CampaignType.NORMAL;
            break;
            case STOP:
            // STOP ends the whole message read. chapter and every field after it keep whatever
            // values they held.
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // A plain packed int with no range check; any value that arrives, negative included,
            // becomes the chapter.
            this.chapter = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // level is read exactly like chapter and must stay directly after it, because this
            // order mirrors writeData.
            this.level = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            // lootEarned and heroes sit between level and stagesCleared. Each helper performs its
            // own available() check, so no outer gate is needed here.
            if (!innerReadFieldLootEarned(rdr)) {
                return false;
            }
            // heroes is read without a nested block of its own, unlike lootEarned and
            // memoryChanges. The helper must therefore leave the reader right after the last hero
            // ordinal.
            if (!innerReadFieldHeroes(rdr)) {
                return false;
            }
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // A plain packed int read after the heroes list. A STOP here also prevents kills,
            // memoryChanges and snapshotTime from being read.
            this.stagesCleared = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // kills is handled like stagesCleared and must come before the memoryChanges block.
            this.kills = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            // memoryChanges is a nested, column-wise block handled by its helper. A false result
            // stops the read before snapshotTime.
            if (!innerReadFieldMemoryChanges(rdr)) {
                return false;
            }
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // Read with unpackLong to match the packLong call that writeData uses for this last
            // field.
            this.snapshotTime = CommonUtils.unpackLong(rdr);
            break;
            case STOP:
            return false;
            }
            }

            // Reached when every field was read, skipped or simply absent. Missing trailing fields
            // are not treated as an error.
            return true;
    }


    /**
     * Reads the nested AttackBase. A fresh instance replaces base, then each of its fields is read
     * in a fixed order, each behind its own available() check and shouldReadNext gate. First come
     * the scalars (outcome, stars, three flags, lineup type), then the damageDoneInfo map, then
     * seventy int-keyed stat maps in attacker/defender pairs with heroesRemaining among them. The
     * method returns true when the whole block is skipped or the data ends, and false on any STOP.
     */
    @SuppressWarnings("unchecked")
    protected boolean innerReadFieldBase(PacketReader is) throws IOException {
        // An exhausted reader counts as success, and base keeps its current value.
        if (is.available() == 0) {
            return true;
        }
        // shouldReadNext: 1 reads the field, 2 aborts, anything else skips it
        switch (shouldReadNext(16, is)) {
            case SKIP:
                break;
            case READ:
                // Opens the nested block that writeData creates around base.writeData. The
                // matching endNested follows the last stat map.
                is.beginNested();
                // base is replaced before any of its fields is read. Fields absent from the stream
                // therefore keep AttackBase's constructor values, not values from an earlier read.
                base = new AttackBase();
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            int base_outcome_safe = CommonUtils.unpackInt(is);
                            // With n entries in CombatOutcome.valuesCached(), any received value
                            // below 0 or at least n is stored as RETREAT instead of throwing.
                            base.outcome = base_outcome_safe < 0 || base_outcome_safe >= CombatOutcome.valuesCached().length ?
                                CombatOutcome.RETREAT :
                                CombatOutcome.valuesCached()[base_outcome_safe];
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            // stars is stored exactly as received, with no range check.
                            base.stars = CommonUtils.unpackInt(is);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            // The three flags usedAuto, autoEnabled and twoXEnabled are read with
                            // unpackBoolean and must stay in this order, since each one is
                            // positional.
                            base.usedAuto = CommonUtils.unpackBoolean(is);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            base.autoEnabled = CommonUtils.unpackBoolean(is);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            base.twoXEnabled = CommonUtils.unpackBoolean(is);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            int base_attackLineupType_safe = CommonUtils.unpackInt(is);
                            // The lineup ordinal falls back to HeroLineupType.DEFAULT when it is
                            // negative or past the end of the cached values.
                            base.attackLineupType = base_attackLineupType_safe < 0 || base_attackLineupType_safe >= HeroLineupType.valuesCached().length ?
                                HeroLineupType.DEFAULT :
                                HeroLineupType.valuesCached()[base_attackLineupType_safe];
                            break;
                        case STOP:
                            return false;
                    }
                }
                // damageDoneInfo is an EnumMap from UnitType to DamageInfo, sent in columns. First
                // comes a count, then that many UnitType ordinals, then a nested block with one
                // column per DamageInfo field covering all entries. Keys and values are collected
                // in separate lists and joined into the map only after the nested block closes.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            // Only index 0 of these size, key and value holder lists is ever used.
                            // Each holds a single entry reached through get(0).
                            List<Integer> _base_damageDoneInfo_key_size = new ArrayList<Integer>();
                            // The map is created before the count is read. An abort later in this
                            // block leaves it empty rather than holding an older map. EnumMap
                            // iterates in UnitType ordinal order, not in arrival order.
                            base.damageDoneInfo = new EnumMap<UnitType, DamageInfo>(UnitType.class);
                            // One count drives both the key loop and the value loop, so keys and
                            // values always pair one to one.
                            _base_damageDoneInfo_key_size.add(CommonUtils.unpackSize(is));
                            List<List<UnitType>> _base_damageDoneInfo_key = new ArrayList<List<UnitType>>();
                            _base_damageDoneInfo_key.add(new ArrayList<UnitType>());
                            for (int base_damageDoneInfo_key_index = 0; base_damageDoneInfo_key_index < _base_damageDoneInfo_key_size.get(0); base_damageDoneInfo_key_index++) {
                                int base_damageDoneInfo_key_safe = CommonUtils.unpackInt(is);
                                // An out-of-range key ordinal becomes UnitType.DEFAULT. Two such
                                // keys collide, and the later put during the join overwrites the
                                // earlier DamageInfo.
                                UnitType _base_damageDoneInfo_key_element = base_damageDoneInfo_key_safe < 0 || base_damageDoneInfo_key_safe >= UnitType.valuesCached().length ?
                                    UnitType.DEFAULT :
                                    UnitType.valuesCached()[base_damageDoneInfo_key_safe];
                                _base_damageDoneInfo_key.get(0).add(_base_damageDoneInfo_key_element);
                            }
                            List<List<DamageInfo>> _base_damageDoneInfo_value = new ArrayList<List<DamageInfo>>();
                            // The values have their own nested block, opened only after every key
                            // has been consumed and closed by the endNested that follows the
                            // damageTaken column.
                            is.beginNested();
                            _base_damageDoneInfo_value.add(new ArrayList<DamageInfo>());
                            // One placeholder DamageInfo is made per key before any column is
                            // read. Every column loop then fills the same objects in the same
                            // order, and a skipped column leaves that field at DamageInfo's
                            // default.
                            for (int base_damageDoneInfo_value_index = 0; base_damageDoneInfo_value_index < _base_damageDoneInfo_key_size.get(0); base_damageDoneInfo_value_index++) {
                                DamageInfo _base_damageDoneInfo_value_element = new DamageInfo();
                                _base_damageDoneInfo_value.get(0).add(_base_damageDoneInfo_value_element);
                            }
                            if (is.available() != 0) {
                                switch (shouldReadNext(16, is)) {
                                    case SKIP:
                                        break;
                                    case READ:
                                        // Reads one float per entry in key order. With keys [A,
                                        // B], two floats are read, the first going to A's
                                        // DamageInfo.
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            value_element.amountHealed = CommonUtils.unpackFloat(is);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                }
                            }
                            if (is.available() != 0) {
                                switch (shouldReadNext(16, is)) {
                                    case SKIP:
                                        break;
                                    case READ:
                                        // subTypeDamage holds one map per entry and is itself sent
                                        // in columns: every entry's size first, then every entry's
                                        // HeroTag keys, then every entry's float values.
                                        List<Integer> _value_subTypeDamage_key_size = new ArrayList<Integer>();
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            // Each entry's map is created only when this column is
                                            // READ. If the column is skipped, subTypeDamage stays
                                            // whatever DamageInfo's constructor left it as.
                                            value_element.subTypeDamage = new EnumMap<HeroTag,Float>(HeroTag.class);
                                            _value_subTypeDamage_key_size.add(CommonUtils.unpackSize(is));
                                        }
                                        List<List<HeroTag>> _value_subTypeDamage_key = new ArrayList<List<HeroTag>>();
                                        // This counter, not the similarly named inner loop
                                        // variable, selects which entry's size and key list is
                                        // being filled.
                                        int _value_subTypeDamage_key_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            _value_subTypeDamage_key.add(new ArrayList<HeroTag>());
                                            // Worked example: sizes [2, 1] read three HeroTag
                                            // ordinals here, two for the first entry and one for
                                            // the second. The value loop then reads three floats
                                            // grouped the same way.
                                            for (int value_subTypeDamage_key_index = 0; value_subTypeDamage_key_index < _value_subTypeDamage_key_size.get(_value_subTypeDamage_key_index); value_subTypeDamage_key_index++) {
                                                int value_subTypeDamage_key_safe = CommonUtils.unpackInt(is);
                                                // Invalid HeroTag ordinals fall back to NONE rather
                                                // than a DEFAULT constant.
                                                HeroTag _value_subTypeDamage_key_element = value_subTypeDamage_key_safe < 0 || value_subTypeDamage_key_safe >= HeroTag.valuesCached().length ?
                                                    HeroTag.NONE :
                                                    HeroTag.valuesCached()[value_subTypeDamage_key_safe];
                                                _value_subTypeDamage_key.get(_value_subTypeDamage_key_index).add(_value_subTypeDamage_key_element);
                                            }
                                            _value_subTypeDamage_key_index++;
                                        }
                                        List<List<Float>> _value_subTypeDamage_value = new ArrayList<List<Float>>();
                                        int _value_subTypeDamage_value_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            _value_subTypeDamage_value.add(new ArrayList<Float>());
                                            // The value counts reuse the sizes list, so every
                                            // entry reads exactly as many floats as it had keys.
                                            for (int value_subTypeDamage_value_index = 0; value_subTypeDamage_value_index < _value_subTypeDamage_key_size.get(_value_subTypeDamage_value_index); value_subTypeDamage_value_index++) {
                                                Float _value_subTypeDamage_value_element = CommonUtils.unpackFloat(is);
                                                _value_subTypeDamage_value.get(_value_subTypeDamage_value_index).add(_value_subTypeDamage_value_element);
                                            }
                                            _value_subTypeDamage_value_index++;
                                        }
                                        // Joins keys to values entry by entry. A repeated HeroTag
                                        // key within one entry keeps the last float, because
                                        // EnumMap.put overwrites.
                                        int value_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            List<HeroTag> subTypeDamage_key = _value_subTypeDamage_key.get(value_index);
                                            List<Float> subTypeDamage_value = _value_subTypeDamage_value.get(value_index);
                                            for (int subTypeDamage_index = 0; subTypeDamage_index < _value_subTypeDamage_key_size.get(value_index); subTypeDamage_index++)
                                            {
                                                value_element.subTypeDamage.put(subTypeDamage_key.get(subTypeDamage_index), subTypeDamage_value.get(subTypeDamage_index));
                                            }
                                            value_index++;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                }
                            }
                            if (is.available() != 0) {
                                switch (shouldReadNext(16, is)) {
                                    case SKIP:
                                        break;
                                    case READ:
                                        // legendaryData uses the same three-pass layout as
                                        // subTypeDamage, with String keys and Integer values
                                        // stored in one HashMap per entry.
                                        List<Integer> _value_legendaryData_key_size = new ArrayList<Integer>();
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            value_element.legendaryData = new HashMap<String,Integer>(0);
                                            _value_legendaryData_key_size.add(CommonUtils.unpackSize(is));
                                        }
                                        List<List<String>> _value_legendaryData_key = new ArrayList<List<String>>();
                                        int _value_legendaryData_key_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            _value_legendaryData_key.add(new ArrayList<String>());
                                            for (int value_legendaryData_key_index = 0; value_legendaryData_key_index < _value_legendaryData_key_size.get(_value_legendaryData_key_index); value_legendaryData_key_index++) {
                                                // Keys are read with unpackString and stored without
                                                // any validation or deduplication.
                                                String _value_legendaryData_key_element = CommonUtils.unpackString(is);
                                                _value_legendaryData_key.get(_value_legendaryData_key_index).add(_value_legendaryData_key_element);
                                            }
                                            _value_legendaryData_key_index++;
                                        }
                                        List<List<Integer>> _value_legendaryData_value = new ArrayList<List<Integer>>();
                                        int _value_legendaryData_value_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            _value_legendaryData_value.add(new ArrayList<Integer>());
                                            for (int value_legendaryData_value_index = 0; value_legendaryData_value_index < _value_legendaryData_key_size.get(_value_legendaryData_value_index); value_legendaryData_value_index++) {
                                                Integer _value_legendaryData_value_element = CommonUtils.unpackInt(is);
                                                _value_legendaryData_value.get(_value_legendaryData_value_index).add(_value_legendaryData_value_element);
                                            }
                                            _value_legendaryData_value_index++;
                                        }
                                        // Joins each entry's strings to its ints by position. For
                                        // sizes [1, 0], the first entry gets one pair and the
                                        // second keeps an empty map.
                                        int value_index = 0;
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            List<String> legendaryData_key = _value_legendaryData_key.get(value_index);
                                            List<Integer> legendaryData_value = _value_legendaryData_value.get(value_index);
                                            for (int legendaryData_index = 0; legendaryData_index < _value_legendaryData_key_size.get(value_index); legendaryData_index++)
                                            {
                                                value_element.legendaryData.put(legendaryData_key.get(legendaryData_index), legendaryData_value.get(legendaryData_index));
                                            }
                                            value_index++;
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                }
                            }
                            if (is.available() != 0) {
                                switch (shouldReadNext(16, is)) {
                                    case SKIP:
                                        break;
                                    case READ:
                                        for (DamageInfo value_element : _base_damageDoneInfo_value.get(0))
                                        {
                                            // damageTaken is the last DamageInfo column: one float
                                            // per entry, in key order.
                                            value_element.damageTaken = CommonUtils.unpackFloat(is);
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                }
                            }
                            // Closes the value block. Keys and values are joined only after this
                            // point, so a STOP inside the block leaves the empty map created at
                            // the start of this READ.
                            is.endNested();
                            List<UnitType> base_damageDoneInfo_key = _base_damageDoneInfo_key.get(0);
                            List<DamageInfo> base_damageDoneInfo_value = _base_damageDoneInfo_value.get(0);
                            // think holds the entry count. A count of 3 runs the join three times,
                            // pairing key i with value i.
                            int think = _base_damageDoneInfo_key_size.get(0);
                            for (int base_damageDoneInfo_index = 0; base_damageDoneInfo_index < think; base_damageDoneInfo_index++)
                            {
                                base.damageDoneInfo.put(base_damageDoneInfo_key.get(base_damageDoneInfo_index), base_damageDoneInfo_value.get(base_damageDoneInfo_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // The first int-keyed stat map. Each such map is sent as a packed count, then all
                // keys as packed ints, then all values as packed floats, and is joined by position
                // afterwards. Example: count 2, keys 4 and 9, values 0.5 and 1.0 give {4=0.5,
                // 9=1.0}. A READ always installs a new HashMap, so count 0 produces an empty map
                // rather than keeping an older one.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            // Only index 0 of these size, key and value lists is used. The same
                            // shape repeats for every stat map below.
                            List<Integer> _base_attackerStartingHP_key_size = new ArrayList<Integer>();
                            base.attackerStartingHP = new HashMap<Integer, Float>(0);
                            _base_attackerStartingHP_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerStartingHP_key = new ArrayList<List<Integer>>();
                            _base_attackerStartingHP_key.add(new ArrayList<Integer>());
                            // Keys are plain ints, with no range or duplicate check.
                            for (int base_attackerStartingHP_key_index = 0; base_attackerStartingHP_key_index < _base_attackerStartingHP_key_size.get(0); base_attackerStartingHP_key_index++) {
                                Integer _base_attackerStartingHP_key_element = CommonUtils.unpackInt(is);
                                _base_attackerStartingHP_key.get(0).add(_base_attackerStartingHP_key_element);
                            }
                            List<List<Float>> _base_attackerStartingHP_value = new ArrayList<List<Float>>();
                            _base_attackerStartingHP_value.add(new ArrayList<Float>());
                            // Values are read only after every key, so the stream carries all keys
                            // before any value. A single interleaved loop would misread this
                            // layout.
                            for (int base_attackerStartingHP_value_index = 0; base_attackerStartingHP_value_index < _base_attackerStartingHP_key_size.get(0); base_attackerStartingHP_value_index++) {
                                Float _base_attackerStartingHP_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerStartingHP_value.get(0).add(_base_attackerStartingHP_value_element);
                            }
                            List<Integer> base_attackerStartingHP_key = _base_attackerStartingHP_key.get(0);
                            List<Float> base_attackerStartingHP_value = _base_attackerStartingHP_value.get(0);
                            // think1 caches the count so the join loop runs exactly that many
                            // times.
                            int think1 = _base_attackerStartingHP_key_size.get(0);
                            for (int base_attackerStartingHP_index = 0; base_attackerStartingHP_index < think1; base_attackerStartingHP_index++)
                            {
                                // HashMap.put keeps the last value for a repeated key. Count 3
                                // with keys 1, 1, 2 and values 5, 6, 7 yields {1=6, 2=7}.
                                base.attackerStartingHP.put(base_attackerStartingHP_key.get(base_attackerStartingHP_index), base_attackerStartingHP_value.get(base_attackerStartingHP_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Read the same way as attackerStartingHP and directly after it. The stat maps
                // alternate attacker then defender, so each map's meaning depends purely on its
                // position in this sequence.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderStartingHP_key_size = new ArrayList<Integer>();
                            base.defenderStartingHP = new HashMap<Integer, Float>(0);
                            _base_defenderStartingHP_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderStartingHP_key = new ArrayList<List<Integer>>();
                            _base_defenderStartingHP_key.add(new ArrayList<Integer>());
                            for (int base_defenderStartingHP_key_index = 0; base_defenderStartingHP_key_index < _base_defenderStartingHP_key_size.get(0); base_defenderStartingHP_key_index++) {
                                Integer _base_defenderStartingHP_key_element = CommonUtils.unpackInt(is);
                                _base_defenderStartingHP_key.get(0).add(_base_defenderStartingHP_key_element);
                            }
                            List<List<Float>> _base_defenderStartingHP_value = new ArrayList<List<Float>>();
                            _base_defenderStartingHP_value.add(new ArrayList<Float>());
                            for (int base_defenderStartingHP_value_index = 0; base_defenderStartingHP_value_index < _base_defenderStartingHP_key_size.get(0); base_defenderStartingHP_value_index++) {
                                Float _base_defenderStartingHP_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderStartingHP_value.get(0).add(_base_defenderStartingHP_value_element);
                            }
                            List<Integer> base_defenderStartingHP_key = _base_defenderStartingHP_key.get(0);
                            List<Float> base_defenderStartingHP_value = _base_defenderStartingHP_value.get(0);
                            int think2 = _base_defenderStartingHP_key_size.get(0);
                            for (int base_defenderStartingHP_index = 0; base_defenderStartingHP_index < think2; base_defenderStartingHP_index++)
                            {
                                base.defenderStartingHP.put(base_defenderStartingHP_key.get(base_defenderStartingHP_index), base_defenderStartingHP_value.get(base_defenderStartingHP_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerStartingEnergy: count, int keys, float values, then a join. Example:
                // count 1, key 3, value 40.0 gives {3=40.0}. A STOP here returns false, leaving
                // every later base field at AttackBase's defaults.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerStartingEnergy_key_size = new ArrayList<Integer>();
                            base.attackerStartingEnergy = new HashMap<Integer, Float>(0);
                            _base_attackerStartingEnergy_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerStartingEnergy_key = new ArrayList<List<Integer>>();
                            _base_attackerStartingEnergy_key.add(new ArrayList<Integer>());
                            for (int base_attackerStartingEnergy_key_index = 0; base_attackerStartingEnergy_key_index < _base_attackerStartingEnergy_key_size.get(0); base_attackerStartingEnergy_key_index++) {
                                Integer _base_attackerStartingEnergy_key_element = CommonUtils.unpackInt(is);
                                _base_attackerStartingEnergy_key.get(0).add(_base_attackerStartingEnergy_key_element);
                            }
                            List<List<Float>> _base_attackerStartingEnergy_value = new ArrayList<List<Float>>();
                            _base_attackerStartingEnergy_value.add(new ArrayList<Float>());
                            for (int base_attackerStartingEnergy_value_index = 0; base_attackerStartingEnergy_value_index < _base_attackerStartingEnergy_key_size.get(0); base_attackerStartingEnergy_value_index++) {
                                Float _base_attackerStartingEnergy_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerStartingEnergy_value.get(0).add(_base_attackerStartingEnergy_value_element);
                            }
                            List<Integer> base_attackerStartingEnergy_key = _base_attackerStartingEnergy_key.get(0);
                            List<Float> base_attackerStartingEnergy_value = _base_attackerStartingEnergy_value.get(0);
                            int think3 = _base_attackerStartingEnergy_key_size.get(0);
                            for (int base_attackerStartingEnergy_index = 0; base_attackerStartingEnergy_index < think3; base_attackerStartingEnergy_index++)
                            {
                                base.attackerStartingEnergy.put(base_attackerStartingEnergy_key.get(base_attackerStartingEnergy_index), base_attackerStartingEnergy_value.get(base_attackerStartingEnergy_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderStartingEnergy mirrors the attacker map above it. With count 0, no keys
                // or values are read and the field becomes an empty HashMap.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderStartingEnergy_key_size = new ArrayList<Integer>();
                            base.defenderStartingEnergy = new HashMap<Integer, Float>(0);
                            _base_defenderStartingEnergy_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderStartingEnergy_key = new ArrayList<List<Integer>>();
                            _base_defenderStartingEnergy_key.add(new ArrayList<Integer>());
                            for (int base_defenderStartingEnergy_key_index = 0; base_defenderStartingEnergy_key_index < _base_defenderStartingEnergy_key_size.get(0); base_defenderStartingEnergy_key_index++) {
                                Integer _base_defenderStartingEnergy_key_element = CommonUtils.unpackInt(is);
                                _base_defenderStartingEnergy_key.get(0).add(_base_defenderStartingEnergy_key_element);
                            }
                            List<List<Float>> _base_defenderStartingEnergy_value = new ArrayList<List<Float>>();
                            _base_defenderStartingEnergy_value.add(new ArrayList<Float>());
                            for (int base_defenderStartingEnergy_value_index = 0; base_defenderStartingEnergy_value_index < _base_defenderStartingEnergy_key_size.get(0); base_defenderStartingEnergy_value_index++) {
                                Float _base_defenderStartingEnergy_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderStartingEnergy_value.get(0).add(_base_defenderStartingEnergy_value_element);
                            }
                            List<Integer> base_defenderStartingEnergy_key = _base_defenderStartingEnergy_key.get(0);
                            List<Float> base_defenderStartingEnergy_value = _base_defenderStartingEnergy_value.get(0);
                            int think4 = _base_defenderStartingEnergy_key_size.get(0);
                            for (int base_defenderStartingEnergy_index = 0; base_defenderStartingEnergy_index < think4; base_defenderStartingEnergy_index++)
                            {
                                base.defenderStartingEnergy.put(base_defenderStartingEnergy_key.get(base_defenderStartingEnergy_index), base_defenderStartingEnergy_value.get(base_defenderStartingEnergy_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Unlike the float maps around it, both keys and values here are packed ints, read
                // with unpackInt. Example: count 2, keys 0 and 1, values 3 and 1 give {0=3, 1=1}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerActiveSkillUses_key_size = new ArrayList<Integer>();
                            base.attackerActiveSkillUses = new HashMap<Integer, Integer>(0);
                            _base_attackerActiveSkillUses_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerActiveSkillUses_key = new ArrayList<List<Integer>>();
                            _base_attackerActiveSkillUses_key.add(new ArrayList<Integer>());
                            for (int base_attackerActiveSkillUses_key_index = 0; base_attackerActiveSkillUses_key_index < _base_attackerActiveSkillUses_key_size.get(0); base_attackerActiveSkillUses_key_index++) {
                                Integer _base_attackerActiveSkillUses_key_element = CommonUtils.unpackInt(is);
                                _base_attackerActiveSkillUses_key.get(0).add(_base_attackerActiveSkillUses_key_element);
                            }
                            List<List<Integer>> _base_attackerActiveSkillUses_value = new ArrayList<List<Integer>>();
                            _base_attackerActiveSkillUses_value.add(new ArrayList<Integer>());
                            for (int base_attackerActiveSkillUses_value_index = 0; base_attackerActiveSkillUses_value_index < _base_attackerActiveSkillUses_key_size.get(0); base_attackerActiveSkillUses_value_index++) {
                                Integer _base_attackerActiveSkillUses_value_element = CommonUtils.unpackInt(is);
                                _base_attackerActiveSkillUses_value.get(0).add(_base_attackerActiveSkillUses_value_element);
                            }
                            List<Integer> base_attackerActiveSkillUses_key = _base_attackerActiveSkillUses_key.get(0);
                            List<Integer> base_attackerActiveSkillUses_value = _base_attackerActiveSkillUses_value.get(0);
                            int think5 = _base_attackerActiveSkillUses_key_size.get(0);
                            for (int base_attackerActiveSkillUses_index = 0; base_attackerActiveSkillUses_index < think5; base_attackerActiveSkillUses_index++)
                            {
                                // Same positional join as the float maps. A repeated key keeps the
                                // later use count, not the sum of the two.
                                base.attackerActiveSkillUses.put(base_attackerActiveSkillUses_key.get(base_attackerActiveSkillUses_index), base_attackerActiveSkillUses_value.get(base_attackerActiveSkillUses_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderActiveSkillUses has the same int-to-int layout as the attacker map.
                // Count, keys and values must all be present, or the join loop finds fewer
                // elements than the count.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderActiveSkillUses_key_size = new ArrayList<Integer>();
                            base.defenderActiveSkillUses = new HashMap<Integer, Integer>(0);
                            _base_defenderActiveSkillUses_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderActiveSkillUses_key = new ArrayList<List<Integer>>();
                            _base_defenderActiveSkillUses_key.add(new ArrayList<Integer>());
                            for (int base_defenderActiveSkillUses_key_index = 0; base_defenderActiveSkillUses_key_index < _base_defenderActiveSkillUses_key_size.get(0); base_defenderActiveSkillUses_key_index++) {
                                Integer _base_defenderActiveSkillUses_key_element = CommonUtils.unpackInt(is);
                                _base_defenderActiveSkillUses_key.get(0).add(_base_defenderActiveSkillUses_key_element);
                            }
                            List<List<Integer>> _base_defenderActiveSkillUses_value = new ArrayList<List<Integer>>();
                            _base_defenderActiveSkillUses_value.add(new ArrayList<Integer>());
                            for (int base_defenderActiveSkillUses_value_index = 0; base_defenderActiveSkillUses_value_index < _base_defenderActiveSkillUses_key_size.get(0); base_defenderActiveSkillUses_value_index++) {
                                Integer _base_defenderActiveSkillUses_value_element = CommonUtils.unpackInt(is);
                                _base_defenderActiveSkillUses_value.get(0).add(_base_defenderActiveSkillUses_value_element);
                            }
                            List<Integer> base_defenderActiveSkillUses_key = _base_defenderActiveSkillUses_key.get(0);
                            List<Integer> base_defenderActiveSkillUses_value = _base_defenderActiveSkillUses_value.get(0);
                            int think6 = _base_defenderActiveSkillUses_key_size.get(0);
                            for (int base_defenderActiveSkillUses_index = 0; base_defenderActiveSkillUses_index < think6; base_defenderActiveSkillUses_index++)
                            {
                                base.defenderActiveSkillUses.put(base_defenderActiveSkillUses_key.get(base_defenderActiveSkillUses_index), base_defenderActiveSkillUses_value.get(base_defenderActiveSkillUses_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // A single packed int between the skill-use maps and the max-HP maps. It is not a
                // map, so no count precedes it, and it is stored without a range check.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            base.heroesRemaining = CommonUtils.unpackInt(is);
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMaxHP starts the long run of paired float maps after heroesRemaining.
                // The layout and join match the starting-HP maps. Example: count 1, key 0, value
                // 250.0 gives {0=250.0}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMaxHP_key_size = new ArrayList<Integer>();
                            base.attackerMaxHP = new HashMap<Integer, Float>(0);
                            _base_attackerMaxHP_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMaxHP_key = new ArrayList<List<Integer>>();
                            _base_attackerMaxHP_key.add(new ArrayList<Integer>());
                            for (int base_attackerMaxHP_key_index = 0; base_attackerMaxHP_key_index < _base_attackerMaxHP_key_size.get(0); base_attackerMaxHP_key_index++) {
                                Integer _base_attackerMaxHP_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMaxHP_key.get(0).add(_base_attackerMaxHP_key_element);
                            }
                            List<List<Float>> _base_attackerMaxHP_value = new ArrayList<List<Float>>();
                            _base_attackerMaxHP_value.add(new ArrayList<Float>());
                            for (int base_attackerMaxHP_value_index = 0; base_attackerMaxHP_value_index < _base_attackerMaxHP_key_size.get(0); base_attackerMaxHP_value_index++) {
                                Float _base_attackerMaxHP_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMaxHP_value.get(0).add(_base_attackerMaxHP_value_element);
                            }
                            List<Integer> base_attackerMaxHP_key = _base_attackerMaxHP_key.get(0);
                            List<Float> base_attackerMaxHP_value = _base_attackerMaxHP_value.get(0);
                            int think7 = _base_attackerMaxHP_key_size.get(0);
                            for (int base_attackerMaxHP_index = 0; base_attackerMaxHP_index < think7; base_attackerMaxHP_index++)
                            {
                                base.attackerMaxHP.put(base_attackerMaxHP_key.get(base_attackerMaxHP_index), base_attackerMaxHP_value.get(base_attackerMaxHP_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMaxHP is read directly after attackerMaxHP. If the previous block ended
                // the method with STOP, this block is never reached.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMaxHP_key_size = new ArrayList<Integer>();
                            base.defenderMaxHP = new HashMap<Integer, Float>(0);
                            _base_defenderMaxHP_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMaxHP_key = new ArrayList<List<Integer>>();
                            _base_defenderMaxHP_key.add(new ArrayList<Integer>());
                            for (int base_defenderMaxHP_key_index = 0; base_defenderMaxHP_key_index < _base_defenderMaxHP_key_size.get(0); base_defenderMaxHP_key_index++) {
                                Integer _base_defenderMaxHP_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMaxHP_key.get(0).add(_base_defenderMaxHP_key_element);
                            }
                            List<List<Float>> _base_defenderMaxHP_value = new ArrayList<List<Float>>();
                            _base_defenderMaxHP_value.add(new ArrayList<Float>());
                            for (int base_defenderMaxHP_value_index = 0; base_defenderMaxHP_value_index < _base_defenderMaxHP_key_size.get(0); base_defenderMaxHP_value_index++) {
                                Float _base_defenderMaxHP_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMaxHP_value.get(0).add(_base_defenderMaxHP_value_element);
                            }
                            List<Integer> base_defenderMaxHP_key = _base_defenderMaxHP_key.get(0);
                            List<Float> base_defenderMaxHP_value = _base_defenderMaxHP_value.get(0);
                            int think8 = _base_defenderMaxHP_key_size.get(0);
                            for (int base_defenderMaxHP_index = 0; base_defenderMaxHP_index < think8; base_defenderMaxHP_index++)
                            {
                                base.defenderMaxHP.put(base_defenderMaxHP_key.get(base_defenderMaxHP_index), base_defenderMaxHP_value.get(base_defenderMaxHP_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerAttackDamage: all keys arrive before all values. With count 2, the
                // reader consumes two ints and then two floats before building {k0=v0, k1=v1}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerAttackDamage_key_size = new ArrayList<Integer>();
                            base.attackerAttackDamage = new HashMap<Integer, Float>(0);
                            _base_attackerAttackDamage_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerAttackDamage_key = new ArrayList<List<Integer>>();
                            _base_attackerAttackDamage_key.add(new ArrayList<Integer>());
                            for (int base_attackerAttackDamage_key_index = 0; base_attackerAttackDamage_key_index < _base_attackerAttackDamage_key_size.get(0); base_attackerAttackDamage_key_index++) {
                                Integer _base_attackerAttackDamage_key_element = CommonUtils.unpackInt(is);
                                _base_attackerAttackDamage_key.get(0).add(_base_attackerAttackDamage_key_element);
                            }
                            List<List<Float>> _base_attackerAttackDamage_value = new ArrayList<List<Float>>();
                            _base_attackerAttackDamage_value.add(new ArrayList<Float>());
                            for (int base_attackerAttackDamage_value_index = 0; base_attackerAttackDamage_value_index < _base_attackerAttackDamage_key_size.get(0); base_attackerAttackDamage_value_index++) {
                                Float _base_attackerAttackDamage_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerAttackDamage_value.get(0).add(_base_attackerAttackDamage_value_element);
                            }
                            List<Integer> base_attackerAttackDamage_key = _base_attackerAttackDamage_key.get(0);
                            List<Float> base_attackerAttackDamage_value = _base_attackerAttackDamage_value.get(0);
                            int think9 = _base_attackerAttackDamage_key_size.get(0);
                            for (int base_attackerAttackDamage_index = 0; base_attackerAttackDamage_index < think9; base_attackerAttackDamage_index++)
                            {
                                base.attackerAttackDamage.put(base_attackerAttackDamage_key.get(base_attackerAttackDamage_index), base_attackerAttackDamage_value.get(base_attackerAttackDamage_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderAttackDamage follows the same pattern. A READ replaces any earlier map
                // even when the new count is 0.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderAttackDamage_key_size = new ArrayList<Integer>();
                            base.defenderAttackDamage = new HashMap<Integer, Float>(0);
                            _base_defenderAttackDamage_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderAttackDamage_key = new ArrayList<List<Integer>>();
                            _base_defenderAttackDamage_key.add(new ArrayList<Integer>());
                            for (int base_defenderAttackDamage_key_index = 0; base_defenderAttackDamage_key_index < _base_defenderAttackDamage_key_size.get(0); base_defenderAttackDamage_key_index++) {
                                Integer _base_defenderAttackDamage_key_element = CommonUtils.unpackInt(is);
                                _base_defenderAttackDamage_key.get(0).add(_base_defenderAttackDamage_key_element);
                            }
                            List<List<Float>> _base_defenderAttackDamage_value = new ArrayList<List<Float>>();
                            _base_defenderAttackDamage_value.add(new ArrayList<Float>());
                            for (int base_defenderAttackDamage_value_index = 0; base_defenderAttackDamage_value_index < _base_defenderAttackDamage_key_size.get(0); base_defenderAttackDamage_value_index++) {
                                Float _base_defenderAttackDamage_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderAttackDamage_value.get(0).add(_base_defenderAttackDamage_value_element);
                            }
                            List<Integer> base_defenderAttackDamage_key = _base_defenderAttackDamage_key.get(0);
                            List<Float> base_defenderAttackDamage_value = _base_defenderAttackDamage_value.get(0);
                            int think10 = _base_defenderAttackDamage_key_size.get(0);
                            for (int base_defenderAttackDamage_index = 0; base_defenderAttackDamage_index < think10; base_defenderAttackDamage_index++)
                            {
                                base.defenderAttackDamage.put(base_defenderAttackDamage_key.get(base_defenderAttackDamage_index), base_defenderAttackDamage_value.get(base_defenderAttackDamage_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMagicPower: keys are not checked against any range, so negative ints are
                // stored as given. Example: key -1 with value 12.5 gives {-1=12.5}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMagicPower_key_size = new ArrayList<Integer>();
                            base.attackerMagicPower = new HashMap<Integer, Float>(0);
                            _base_attackerMagicPower_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMagicPower_key = new ArrayList<List<Integer>>();
                            _base_attackerMagicPower_key.add(new ArrayList<Integer>());
                            for (int base_attackerMagicPower_key_index = 0; base_attackerMagicPower_key_index < _base_attackerMagicPower_key_size.get(0); base_attackerMagicPower_key_index++) {
                                Integer _base_attackerMagicPower_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMagicPower_key.get(0).add(_base_attackerMagicPower_key_element);
                            }
                            List<List<Float>> _base_attackerMagicPower_value = new ArrayList<List<Float>>();
                            _base_attackerMagicPower_value.add(new ArrayList<Float>());
                            for (int base_attackerMagicPower_value_index = 0; base_attackerMagicPower_value_index < _base_attackerMagicPower_key_size.get(0); base_attackerMagicPower_value_index++) {
                                Float _base_attackerMagicPower_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMagicPower_value.get(0).add(_base_attackerMagicPower_value_element);
                            }
                            List<Integer> base_attackerMagicPower_key = _base_attackerMagicPower_key.get(0);
                            List<Float> base_attackerMagicPower_value = _base_attackerMagicPower_value.get(0);
                            int think11 = _base_attackerMagicPower_key_size.get(0);
                            for (int base_attackerMagicPower_index = 0; base_attackerMagicPower_index < think11; base_attackerMagicPower_index++)
                            {
                                base.attackerMagicPower.put(base_attackerMagicPower_key.get(base_attackerMagicPower_index), base_attackerMagicPower_value.get(base_attackerMagicPower_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMagicPower mirrors the attacker map. The join uses think12, the count
                // read at the start of this block.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMagicPower_key_size = new ArrayList<Integer>();
                            base.defenderMagicPower = new HashMap<Integer, Float>(0);
                            _base_defenderMagicPower_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMagicPower_key = new ArrayList<List<Integer>>();
                            _base_defenderMagicPower_key.add(new ArrayList<Integer>());
                            for (int base_defenderMagicPower_key_index = 0; base_defenderMagicPower_key_index < _base_defenderMagicPower_key_size.get(0); base_defenderMagicPower_key_index++) {
                                Integer _base_defenderMagicPower_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMagicPower_key.get(0).add(_base_defenderMagicPower_key_element);
                            }
                            List<List<Float>> _base_defenderMagicPower_value = new ArrayList<List<Float>>();
                            _base_defenderMagicPower_value.add(new ArrayList<Float>());
                            for (int base_defenderMagicPower_value_index = 0; base_defenderMagicPower_value_index < _base_defenderMagicPower_key_size.get(0); base_defenderMagicPower_value_index++) {
                                Float _base_defenderMagicPower_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMagicPower_value.get(0).add(_base_defenderMagicPower_value_element);
                            }
                            List<Integer> base_defenderMagicPower_key = _base_defenderMagicPower_key.get(0);
                            List<Float> base_defenderMagicPower_value = _base_defenderMagicPower_value.get(0);
                            int think12 = _base_defenderMagicPower_key_size.get(0);
                            for (int base_defenderMagicPower_index = 0; base_defenderMagicPower_index < think12; base_defenderMagicPower_index++)
                            {
                                base.defenderMagicPower.put(base_defenderMagicPower_key.get(base_defenderMagicPower_index), base_defenderMagicPower_value.get(base_defenderMagicPower_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerArmor: count, keys, values, join. Moving this block changes which bytes
                // every later stat map receives, because the stream carries no field names.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerArmor_key_size = new ArrayList<Integer>();
                            base.attackerArmor = new HashMap<Integer, Float>(0);
                            _base_attackerArmor_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerArmor_key = new ArrayList<List<Integer>>();
                            _base_attackerArmor_key.add(new ArrayList<Integer>());
                            for (int base_attackerArmor_key_index = 0; base_attackerArmor_key_index < _base_attackerArmor_key_size.get(0); base_attackerArmor_key_index++) {
                                Integer _base_attackerArmor_key_element = CommonUtils.unpackInt(is);
                                _base_attackerArmor_key.get(0).add(_base_attackerArmor_key_element);
                            }
                            List<List<Float>> _base_attackerArmor_value = new ArrayList<List<Float>>();
                            _base_attackerArmor_value.add(new ArrayList<Float>());
                            for (int base_attackerArmor_value_index = 0; base_attackerArmor_value_index < _base_attackerArmor_key_size.get(0); base_attackerArmor_value_index++) {
                                Float _base_attackerArmor_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerArmor_value.get(0).add(_base_attackerArmor_value_element);
                            }
                            List<Integer> base_attackerArmor_key = _base_attackerArmor_key.get(0);
                            List<Float> base_attackerArmor_value = _base_attackerArmor_value.get(0);
                            int think13 = _base_attackerArmor_key_size.get(0);
                            for (int base_attackerArmor_index = 0; base_attackerArmor_index < think13; base_attackerArmor_index++)
                            {
                                base.attackerArmor.put(base_attackerArmor_key.get(base_attackerArmor_index), base_attackerArmor_value.get(base_attackerArmor_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderArmor: with count 3, keys 2, 5, 2 and values 1.0, 2.0, 3.0, the join
                // yields {2=3.0, 5=2.0}, because the later put for key 2 wins.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderArmor_key_size = new ArrayList<Integer>();
                            base.defenderArmor = new HashMap<Integer, Float>(0);
                            _base_defenderArmor_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderArmor_key = new ArrayList<List<Integer>>();
                            _base_defenderArmor_key.add(new ArrayList<Integer>());
                            for (int base_defenderArmor_key_index = 0; base_defenderArmor_key_index < _base_defenderArmor_key_size.get(0); base_defenderArmor_key_index++) {
                                Integer _base_defenderArmor_key_element = CommonUtils.unpackInt(is);
                                _base_defenderArmor_key.get(0).add(_base_defenderArmor_key_element);
                            }
                            List<List<Float>> _base_defenderArmor_value = new ArrayList<List<Float>>();
                            _base_defenderArmor_value.add(new ArrayList<Float>());
                            for (int base_defenderArmor_value_index = 0; base_defenderArmor_value_index < _base_defenderArmor_key_size.get(0); base_defenderArmor_value_index++) {
                                Float _base_defenderArmor_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderArmor_value.get(0).add(_base_defenderArmor_value_element);
                            }
                            List<Integer> base_defenderArmor_key = _base_defenderArmor_key.get(0);
                            List<Float> base_defenderArmor_value = _base_defenderArmor_value.get(0);
                            int think14 = _base_defenderArmor_key_size.get(0);
                            for (int base_defenderArmor_index = 0; base_defenderArmor_index < think14; base_defenderArmor_index++)
                            {
                                base.defenderArmor.put(base_defenderArmor_key.get(base_defenderArmor_index), base_defenderArmor_value.get(base_defenderArmor_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMagicResistance starts another attacker/defender pair. Its READ branch
                // is reached only if every earlier block in this method avoided STOP.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMagicResistance_key_size = new ArrayList<Integer>();
                            base.attackerMagicResistance = new HashMap<Integer, Float>(0);
                            _base_attackerMagicResistance_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMagicResistance_key = new ArrayList<List<Integer>>();
                            _base_attackerMagicResistance_key.add(new ArrayList<Integer>());
                            for (int base_attackerMagicResistance_key_index = 0; base_attackerMagicResistance_key_index < _base_attackerMagicResistance_key_size.get(0); base_attackerMagicResistance_key_index++) {
                                Integer _base_attackerMagicResistance_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMagicResistance_key.get(0).add(_base_attackerMagicResistance_key_element);
                            }
                            List<List<Float>> _base_attackerMagicResistance_value = new ArrayList<List<Float>>();
                            _base_attackerMagicResistance_value.add(new ArrayList<Float>());
                            for (int base_attackerMagicResistance_value_index = 0; base_attackerMagicResistance_value_index < _base_attackerMagicResistance_key_size.get(0); base_attackerMagicResistance_value_index++) {
                                Float _base_attackerMagicResistance_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMagicResistance_value.get(0).add(_base_attackerMagicResistance_value_element);
                            }
                            List<Integer> base_attackerMagicResistance_key = _base_attackerMagicResistance_key.get(0);
                            List<Float> base_attackerMagicResistance_value = _base_attackerMagicResistance_value.get(0);
                            int think15 = _base_attackerMagicResistance_key_size.get(0);
                            for (int base_attackerMagicResistance_index = 0; base_attackerMagicResistance_index < think15; base_attackerMagicResistance_index++)
                            {
                                base.attackerMagicResistance.put(base_attackerMagicResistance_key.get(base_attackerMagicResistance_index), base_attackerMagicResistance_value.get(base_attackerMagicResistance_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMagicResistance uses the same columns as its attacker counterpart. When
                // this map is skipped, base keeps the value AttackBase's constructor gave it.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMagicResistance_key_size = new ArrayList<Integer>();
                            base.defenderMagicResistance = new HashMap<Integer, Float>(0);
                            _base_defenderMagicResistance_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMagicResistance_key = new ArrayList<List<Integer>>();
                            _base_defenderMagicResistance_key.add(new ArrayList<Integer>());
                            for (int base_defenderMagicResistance_key_index = 0; base_defenderMagicResistance_key_index < _base_defenderMagicResistance_key_size.get(0); base_defenderMagicResistance_key_index++) {
                                Integer _base_defenderMagicResistance_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMagicResistance_key.get(0).add(_base_defenderMagicResistance_key_element);
                            }
                            List<List<Float>> _base_defenderMagicResistance_value = new ArrayList<List<Float>>();
                            _base_defenderMagicResistance_value.add(new ArrayList<Float>());
                            for (int base_defenderMagicResistance_value_index = 0; base_defenderMagicResistance_value_index < _base_defenderMagicResistance_key_size.get(0); base_defenderMagicResistance_value_index++) {
                                Float _base_defenderMagicResistance_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMagicResistance_value.get(0).add(_base_defenderMagicResistance_value_element);
                            }
                            List<Integer> base_defenderMagicResistance_key = _base_defenderMagicResistance_key.get(0);
                            List<Float> base_defenderMagicResistance_value = _base_defenderMagicResistance_value.get(0);
                            int think16 = _base_defenderMagicResistance_key_size.get(0);
                            for (int base_defenderMagicResistance_index = 0; base_defenderMagicResistance_index < think16; base_defenderMagicResistance_index++)
                            {
                                base.defenderMagicResistance.put(base_defenderMagicResistance_key.get(base_defenderMagicResistance_index), base_defenderMagicResistance_value.get(base_defenderMagicResistance_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerPhysicalCrit: float values are stored exactly as received. Example:
                // count 1, key 7, value 0.25 gives {7=0.25}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerPhysicalCrit_key_size = new ArrayList<Integer>();
                            base.attackerPhysicalCrit = new HashMap<Integer, Float>(0);
                            _base_attackerPhysicalCrit_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerPhysicalCrit_key = new ArrayList<List<Integer>>();
                            _base_attackerPhysicalCrit_key.add(new ArrayList<Integer>());
                            for (int base_attackerPhysicalCrit_key_index = 0; base_attackerPhysicalCrit_key_index < _base_attackerPhysicalCrit_key_size.get(0); base_attackerPhysicalCrit_key_index++) {
                                Integer _base_attackerPhysicalCrit_key_element = CommonUtils.unpackInt(is);
                                _base_attackerPhysicalCrit_key.get(0).add(_base_attackerPhysicalCrit_key_element);
                            }
                            List<List<Float>> _base_attackerPhysicalCrit_value = new ArrayList<List<Float>>();
                            _base_attackerPhysicalCrit_value.add(new ArrayList<Float>());
                            for (int base_attackerPhysicalCrit_value_index = 0; base_attackerPhysicalCrit_value_index < _base_attackerPhysicalCrit_key_size.get(0); base_attackerPhysicalCrit_value_index++) {
                                Float _base_attackerPhysicalCrit_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerPhysicalCrit_value.get(0).add(_base_attackerPhysicalCrit_value_element);
                            }
                            List<Integer> base_attackerPhysicalCrit_key = _base_attackerPhysicalCrit_key.get(0);
                            List<Float> base_attackerPhysicalCrit_value = _base_attackerPhysicalCrit_value.get(0);
                            int think17 = _base_attackerPhysicalCrit_key_size.get(0);
                            for (int base_attackerPhysicalCrit_index = 0; base_attackerPhysicalCrit_index < think17; base_attackerPhysicalCrit_index++)
                            {
                                base.attackerPhysicalCrit.put(base_attackerPhysicalCrit_key.get(base_attackerPhysicalCrit_index), base_attackerPhysicalCrit_value.get(base_attackerPhysicalCrit_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderPhysicalCrit follows the attacker map. The key and value lists are local
                // to this block and discarded after the join.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderPhysicalCrit_key_size = new ArrayList<Integer>();
                            base.defenderPhysicalCrit = new HashMap<Integer, Float>(0);
                            _base_defenderPhysicalCrit_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderPhysicalCrit_key = new ArrayList<List<Integer>>();
                            _base_defenderPhysicalCrit_key.add(new ArrayList<Integer>());
                            for (int base_defenderPhysicalCrit_key_index = 0; base_defenderPhysicalCrit_key_index < _base_defenderPhysicalCrit_key_size.get(0); base_defenderPhysicalCrit_key_index++) {
                                Integer _base_defenderPhysicalCrit_key_element = CommonUtils.unpackInt(is);
                                _base_defenderPhysicalCrit_key.get(0).add(_base_defenderPhysicalCrit_key_element);
                            }
                            List<List<Float>> _base_defenderPhysicalCrit_value = new ArrayList<List<Float>>();
                            _base_defenderPhysicalCrit_value.add(new ArrayList<Float>());
                            for (int base_defenderPhysicalCrit_value_index = 0; base_defenderPhysicalCrit_value_index < _base_defenderPhysicalCrit_key_size.get(0); base_defenderPhysicalCrit_value_index++) {
                                Float _base_defenderPhysicalCrit_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderPhysicalCrit_value.get(0).add(_base_defenderPhysicalCrit_value_element);
                            }
                            List<Integer> base_defenderPhysicalCrit_key = _base_defenderPhysicalCrit_key.get(0);
                            List<Float> base_defenderPhysicalCrit_value = _base_defenderPhysicalCrit_value.get(0);
                            int think18 = _base_defenderPhysicalCrit_key_size.get(0);
                            for (int base_defenderPhysicalCrit_index = 0; base_defenderPhysicalCrit_index < think18; base_defenderPhysicalCrit_index++)
                            {
                                base.defenderPhysicalCrit.put(base_defenderPhysicalCrit_key.get(base_defenderPhysicalCrit_index), base_defenderPhysicalCrit_value.get(base_defenderPhysicalCrit_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMagicCrit: count first, then that many int keys, then that many floats.
                // For count 0, both loops run zero times and the join adds nothing.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMagicCrit_key_size = new ArrayList<Integer>();
                            base.attackerMagicCrit = new HashMap<Integer, Float>(0);
                            _base_attackerMagicCrit_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMagicCrit_key = new ArrayList<List<Integer>>();
                            _base_attackerMagicCrit_key.add(new ArrayList<Integer>());
                            for (int base_attackerMagicCrit_key_index = 0; base_attackerMagicCrit_key_index < _base_attackerMagicCrit_key_size.get(0); base_attackerMagicCrit_key_index++) {
                                Integer _base_attackerMagicCrit_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMagicCrit_key.get(0).add(_base_attackerMagicCrit_key_element);
                            }
                            List<List<Float>> _base_attackerMagicCrit_value = new ArrayList<List<Float>>();
                            _base_attackerMagicCrit_value.add(new ArrayList<Float>());
                            for (int base_attackerMagicCrit_value_index = 0; base_attackerMagicCrit_value_index < _base_attackerMagicCrit_key_size.get(0); base_attackerMagicCrit_value_index++) {
                                Float _base_attackerMagicCrit_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMagicCrit_value.get(0).add(_base_attackerMagicCrit_value_element);
                            }
                            List<Integer> base_attackerMagicCrit_key = _base_attackerMagicCrit_key.get(0);
                            List<Float> base_attackerMagicCrit_value = _base_attackerMagicCrit_value.get(0);
                            int think19 = _base_attackerMagicCrit_key_size.get(0);
                            for (int base_attackerMagicCrit_index = 0; base_attackerMagicCrit_index < think19; base_attackerMagicCrit_index++)
                            {
                                base.attackerMagicCrit.put(base_attackerMagicCrit_key.get(base_attackerMagicCrit_index), base_attackerMagicCrit_value.get(base_attackerMagicCrit_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMagicCrit mirrors the attacker map. The final map holds one entry per
                // distinct key, at most think20 entries.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMagicCrit_key_size = new ArrayList<Integer>();
                            base.defenderMagicCrit = new HashMap<Integer, Float>(0);
                            _base_defenderMagicCrit_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMagicCrit_key = new ArrayList<List<Integer>>();
                            _base_defenderMagicCrit_key.add(new ArrayList<Integer>());
                            for (int base_defenderMagicCrit_key_index = 0; base_defenderMagicCrit_key_index < _base_defenderMagicCrit_key_size.get(0); base_defenderMagicCrit_key_index++) {
                                Integer _base_defenderMagicCrit_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMagicCrit_key.get(0).add(_base_defenderMagicCrit_key_element);
                            }
                            List<List<Float>> _base_defenderMagicCrit_value = new ArrayList<List<Float>>();
                            _base_defenderMagicCrit_value.add(new ArrayList<Float>());
                            for (int base_defenderMagicCrit_value_index = 0; base_defenderMagicCrit_value_index < _base_defenderMagicCrit_key_size.get(0); base_defenderMagicCrit_value_index++) {
                                Float _base_defenderMagicCrit_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMagicCrit_value.get(0).add(_base_defenderMagicCrit_value_element);
                            }
                            List<Integer> base_defenderMagicCrit_key = _base_defenderMagicCrit_key.get(0);
                            List<Float> base_defenderMagicCrit_value = _base_defenderMagicCrit_value.get(0);
                            int think20 = _base_defenderMagicCrit_key_size.get(0);
                            for (int base_defenderMagicCrit_index = 0; base_defenderMagicCrit_index < think20; base_defenderMagicCrit_index++)
                            {
                                base.defenderMagicCrit.put(base_defenderMagicCrit_key.get(base_defenderMagicCrit_index), base_defenderMagicCrit_value.get(base_defenderMagicCrit_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerHPRegen begins the regeneration pair. Example: count 2, keys 1 and 2,
                // values 0.1 and 0.2 give {1=0.1, 2=0.2}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerHPRegen_key_size = new ArrayList<Integer>();
                            base.attackerHPRegen = new HashMap<Integer, Float>(0);
                            _base_attackerHPRegen_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerHPRegen_key = new ArrayList<List<Integer>>();
                            _base_attackerHPRegen_key.add(new ArrayList<Integer>());
                            for (int base_attackerHPRegen_key_index = 0; base_attackerHPRegen_key_index < _base_attackerHPRegen_key_size.get(0); base_attackerHPRegen_key_index++) {
                                Integer _base_attackerHPRegen_key_element = CommonUtils.unpackInt(is);
                                _base_attackerHPRegen_key.get(0).add(_base_attackerHPRegen_key_element);
                            }
                            List<List<Float>> _base_attackerHPRegen_value = new ArrayList<List<Float>>();
                            _base_attackerHPRegen_value.add(new ArrayList<Float>());
                            for (int base_attackerHPRegen_value_index = 0; base_attackerHPRegen_value_index < _base_attackerHPRegen_key_size.get(0); base_attackerHPRegen_value_index++) {
                                Float _base_attackerHPRegen_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerHPRegen_value.get(0).add(_base_attackerHPRegen_value_element);
                            }
                            List<Integer> base_attackerHPRegen_key = _base_attackerHPRegen_key.get(0);
                            List<Float> base_attackerHPRegen_value = _base_attackerHPRegen_value.get(0);
                            int think21 = _base_attackerHPRegen_key_size.get(0);
                            for (int base_attackerHPRegen_index = 0; base_attackerHPRegen_index < think21; base_attackerHPRegen_index++)
                            {
                                base.attackerHPRegen.put(base_attackerHPRegen_key.get(base_attackerHPRegen_index), base_attackerHPRegen_value.get(base_attackerHPRegen_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderHPRegen follows immediately. A STOP here also prevents the
                // energy-regeneration maps and every later base field from being read.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderHPRegen_key_size = new ArrayList<Integer>();
                            base.defenderHPRegen = new HashMap<Integer, Float>(0);
                            _base_defenderHPRegen_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderHPRegen_key = new ArrayList<List<Integer>>();
                            _base_defenderHPRegen_key.add(new ArrayList<Integer>());
                            for (int base_defenderHPRegen_key_index = 0; base_defenderHPRegen_key_index < _base_defenderHPRegen_key_size.get(0); base_defenderHPRegen_key_index++) {
                                Integer _base_defenderHPRegen_key_element = CommonUtils.unpackInt(is);
                                _base_defenderHPRegen_key.get(0).add(_base_defenderHPRegen_key_element);
                            }
                            List<List<Float>> _base_defenderHPRegen_value = new ArrayList<List<Float>>();
                            _base_defenderHPRegen_value.add(new ArrayList<Float>());
                            for (int base_defenderHPRegen_value_index = 0; base_defenderHPRegen_value_index < _base_defenderHPRegen_key_size.get(0); base_defenderHPRegen_value_index++) {
                                Float _base_defenderHPRegen_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderHPRegen_value.get(0).add(_base_defenderHPRegen_value_element);
                            }
                            List<Integer> base_defenderHPRegen_key = _base_defenderHPRegen_key.get(0);
                            List<Float> base_defenderHPRegen_value = _base_defenderHPRegen_value.get(0);
                            int think22 = _base_defenderHPRegen_key_size.get(0);
                            for (int base_defenderHPRegen_index = 0; base_defenderHPRegen_index < think22; base_defenderHPRegen_index++)
                            {
                                base.defenderHPRegen.put(base_defenderHPRegen_key.get(base_defenderHPRegen_index), base_defenderHPRegen_value.get(base_defenderHPRegen_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerEnergyRegen: all keys are consumed before any value, matching the layout
                // of every other stat map in this method.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerEnergyRegen_key_size = new ArrayList<Integer>();
                            base.attackerEnergyRegen = new HashMap<Integer, Float>(0);
                            _base_attackerEnergyRegen_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerEnergyRegen_key = new ArrayList<List<Integer>>();
                            _base_attackerEnergyRegen_key.add(new ArrayList<Integer>());
                            for (int base_attackerEnergyRegen_key_index = 0; base_attackerEnergyRegen_key_index < _base_attackerEnergyRegen_key_size.get(0); base_attackerEnergyRegen_key_index++) {
                                Integer _base_attackerEnergyRegen_key_element = CommonUtils.unpackInt(is);
                                _base_attackerEnergyRegen_key.get(0).add(_base_attackerEnergyRegen_key_element);
                            }
                            List<List<Float>> _base_attackerEnergyRegen_value = new ArrayList<List<Float>>();
                            _base_attackerEnergyRegen_value.add(new ArrayList<Float>());
                            for (int base_attackerEnergyRegen_value_index = 0; base_attackerEnergyRegen_value_index < _base_attackerEnergyRegen_key_size.get(0); base_attackerEnergyRegen_value_index++) {
                                Float _base_attackerEnergyRegen_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerEnergyRegen_value.get(0).add(_base_attackerEnergyRegen_value_element);
                            }
                            List<Integer> base_attackerEnergyRegen_key = _base_attackerEnergyRegen_key.get(0);
                            List<Float> base_attackerEnergyRegen_value = _base_attackerEnergyRegen_value.get(0);
                            int think23 = _base_attackerEnergyRegen_key_size.get(0);
                            for (int base_attackerEnergyRegen_index = 0; base_attackerEnergyRegen_index < think23; base_attackerEnergyRegen_index++)
                            {
                                base.attackerEnergyRegen.put(base_attackerEnergyRegen_key.get(base_attackerEnergyRegen_index), base_attackerEnergyRegen_value.get(base_attackerEnergyRegen_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderEnergyRegen mirrors the attacker map. Its join loop is bounded by
                // think24, read at the start of this block.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderEnergyRegen_key_size = new ArrayList<Integer>();
                            base.defenderEnergyRegen = new HashMap<Integer, Float>(0);
                            _base_defenderEnergyRegen_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderEnergyRegen_key = new ArrayList<List<Integer>>();
                            _base_defenderEnergyRegen_key.add(new ArrayList<Integer>());
                            for (int base_defenderEnergyRegen_key_index = 0; base_defenderEnergyRegen_key_index < _base_defenderEnergyRegen_key_size.get(0); base_defenderEnergyRegen_key_index++) {
                                Integer _base_defenderEnergyRegen_key_element = CommonUtils.unpackInt(is);
                                _base_defenderEnergyRegen_key.get(0).add(_base_defenderEnergyRegen_key_element);
                            }
                            List<List<Float>> _base_defenderEnergyRegen_value = new ArrayList<List<Float>>();
                            _base_defenderEnergyRegen_value.add(new ArrayList<Float>());
                            for (int base_defenderEnergyRegen_value_index = 0; base_defenderEnergyRegen_value_index < _base_defenderEnergyRegen_key_size.get(0); base_defenderEnergyRegen_value_index++) {
                                Float _base_defenderEnergyRegen_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderEnergyRegen_value.get(0).add(_base_defenderEnergyRegen_value_element);
                            }
                            List<Integer> base_defenderEnergyRegen_key = _base_defenderEnergyRegen_key.get(0);
                            List<Float> base_defenderEnergyRegen_value = _base_defenderEnergyRegen_value.get(0);
                            int think24 = _base_defenderEnergyRegen_key_size.get(0);
                            for (int base_defenderEnergyRegen_index = 0; base_defenderEnergyRegen_index < think24; base_defenderEnergyRegen_index++)
                            {
                                base.defenderEnergyRegen.put(base_defenderEnergyRegen_key.get(base_defenderEnergyRegen_index), base_defenderEnergyRegen_value.get(base_defenderEnergyRegen_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerLifeStealRating: keys are plain ints with no enum conversion, unlike the
                // UnitType keys of damageDoneInfo. Example: key 4, value 0.15 gives {4=0.15}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerLifeStealRating_key_size = new ArrayList<Integer>();
                            base.attackerLifeStealRating = new HashMap<Integer, Float>(0);
                            _base_attackerLifeStealRating_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerLifeStealRating_key = new ArrayList<List<Integer>>();
                            _base_attackerLifeStealRating_key.add(new ArrayList<Integer>());
                            for (int base_attackerLifeStealRating_key_index = 0; base_attackerLifeStealRating_key_index < _base_attackerLifeStealRating_key_size.get(0); base_attackerLifeStealRating_key_index++) {
                                Integer _base_attackerLifeStealRating_key_element = CommonUtils.unpackInt(is);
                                _base_attackerLifeStealRating_key.get(0).add(_base_attackerLifeStealRating_key_element);
                            }
                            List<List<Float>> _base_attackerLifeStealRating_value = new ArrayList<List<Float>>();
                            _base_attackerLifeStealRating_value.add(new ArrayList<Float>());
                            for (int base_attackerLifeStealRating_value_index = 0; base_attackerLifeStealRating_value_index < _base_attackerLifeStealRating_key_size.get(0); base_attackerLifeStealRating_value_index++) {
                                Float _base_attackerLifeStealRating_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerLifeStealRating_value.get(0).add(_base_attackerLifeStealRating_value_element);
                            }
                            List<Integer> base_attackerLifeStealRating_key = _base_attackerLifeStealRating_key.get(0);
                            List<Float> base_attackerLifeStealRating_value = _base_attackerLifeStealRating_value.get(0);
                            int think25 = _base_attackerLifeStealRating_key_size.get(0);
                            for (int base_attackerLifeStealRating_index = 0; base_attackerLifeStealRating_index < think25; base_attackerLifeStealRating_index++)
                            {
                                base.attackerLifeStealRating.put(base_attackerLifeStealRating_key.get(base_attackerLifeStealRating_index), base_attackerLifeStealRating_value.get(base_attackerLifeStealRating_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderLifeStealRating follows the attacker map. A READ always swaps in a fresh
                // HashMap before its count is read.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderLifeStealRating_key_size = new ArrayList<Integer>();
                            base.defenderLifeStealRating = new HashMap<Integer, Float>(0);
                            _base_defenderLifeStealRating_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderLifeStealRating_key = new ArrayList<List<Integer>>();
                            _base_defenderLifeStealRating_key.add(new ArrayList<Integer>());
                            for (int base_defenderLifeStealRating_key_index = 0; base_defenderLifeStealRating_key_index < _base_defenderLifeStealRating_key_size.get(0); base_defenderLifeStealRating_key_index++) {
                                Integer _base_defenderLifeStealRating_key_element = CommonUtils.unpackInt(is);
                                _base_defenderLifeStealRating_key.get(0).add(_base_defenderLifeStealRating_key_element);
                            }
                            List<List<Float>> _base_defenderLifeStealRating_value = new ArrayList<List<Float>>();
                            _base_defenderLifeStealRating_value.add(new ArrayList<Float>());
                            for (int base_defenderLifeStealRating_value_index = 0; base_defenderLifeStealRating_value_index < _base_defenderLifeStealRating_key_size.get(0); base_defenderLifeStealRating_value_index++) {
                                Float _base_defenderLifeStealRating_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderLifeStealRating_value.get(0).add(_base_defenderLifeStealRating_value_element);
                            }
                            List<Integer> base_defenderLifeStealRating_key = _base_defenderLifeStealRating_key.get(0);
                            List<Float> base_defenderLifeStealRating_value = _base_defenderLifeStealRating_value.get(0);
                            int think26 = _base_defenderLifeStealRating_key_size.get(0);
                            for (int base_defenderLifeStealRating_index = 0; base_defenderLifeStealRating_index < think26; base_defenderLifeStealRating_index++)
                            {
                                base.defenderLifeStealRating.put(base_defenderLifeStealRating_key.get(base_defenderLifeStealRating_index), base_defenderLifeStealRating_value.get(base_defenderLifeStealRating_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerDodge: with count 2, keys 0 and 0, values 0.3 and 0.4, the result is
                // {0=0.4}, because the later put for the same key overwrites the first.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerDodge_key_size = new ArrayList<Integer>();
                            base.attackerDodge = new HashMap<Integer, Float>(0);
                            _base_attackerDodge_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerDodge_key = new ArrayList<List<Integer>>();
                            _base_attackerDodge_key.add(new ArrayList<Integer>());
                            for (int base_attackerDodge_key_index = 0; base_attackerDodge_key_index < _base_attackerDodge_key_size.get(0); base_attackerDodge_key_index++) {
                                Integer _base_attackerDodge_key_element = CommonUtils.unpackInt(is);
                                _base_attackerDodge_key.get(0).add(_base_attackerDodge_key_element);
                            }
                            List<List<Float>> _base_attackerDodge_value = new ArrayList<List<Float>>();
                            _base_attackerDodge_value.add(new ArrayList<Float>());
                            for (int base_attackerDodge_value_index = 0; base_attackerDodge_value_index < _base_attackerDodge_key_size.get(0); base_attackerDodge_value_index++) {
                                Float _base_attackerDodge_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerDodge_value.get(0).add(_base_attackerDodge_value_element);
                            }
                            List<Integer> base_attackerDodge_key = _base_attackerDodge_key.get(0);
                            List<Float> base_attackerDodge_value = _base_attackerDodge_value.get(0);
                            int think27 = _base_attackerDodge_key_size.get(0);
                            for (int base_attackerDodge_index = 0; base_attackerDodge_index < think27; base_attackerDodge_index++)
                            {
                                base.attackerDodge.put(base_attackerDodge_key.get(base_attackerDodge_index), base_attackerDodge_value.get(base_attackerDodge_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderDodge mirrors the attacker map and must stay directly after it to keep
                // the pair order intact.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderDodge_key_size = new ArrayList<Integer>();
                            base.defenderDodge = new HashMap<Integer, Float>(0);
                            _base_defenderDodge_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderDodge_key = new ArrayList<List<Integer>>();
                            _base_defenderDodge_key.add(new ArrayList<Integer>());
                            for (int base_defenderDodge_key_index = 0; base_defenderDodge_key_index < _base_defenderDodge_key_size.get(0); base_defenderDodge_key_index++) {
                                Integer _base_defenderDodge_key_element = CommonUtils.unpackInt(is);
                                _base_defenderDodge_key.get(0).add(_base_defenderDodge_key_element);
                            }
                            List<List<Float>> _base_defenderDodge_value = new ArrayList<List<Float>>();
                            _base_defenderDodge_value.add(new ArrayList<Float>());
                            for (int base_defenderDodge_value_index = 0; base_defenderDodge_value_index < _base_defenderDodge_key_size.get(0); base_defenderDodge_value_index++) {
                                Float _base_defenderDodge_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderDodge_value.get(0).add(_base_defenderDodge_value_element);
                            }
                            List<Integer> base_defenderDodge_key = _base_defenderDodge_key.get(0);
                            List<Float> base_defenderDodge_value = _base_defenderDodge_value.get(0);
                            int think28 = _base_defenderDodge_key_size.get(0);
                            for (int base_defenderDodge_index = 0; base_defenderDodge_index < think28; base_defenderDodge_index++)
                            {
                                base.defenderDodge.put(base_defenderDodge_key.get(base_defenderDodge_index), base_defenderDodge_value.get(base_defenderDodge_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerIgnoreMagicResistance: count, keys, values, join. Example: count 1, key
                // 6, value 0.5 gives {6=0.5}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerIgnoreMagicResistance_key_size = new ArrayList<Integer>();
                            base.attackerIgnoreMagicResistance = new HashMap<Integer, Float>(0);
                            _base_attackerIgnoreMagicResistance_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerIgnoreMagicResistance_key = new ArrayList<List<Integer>>();
                            _base_attackerIgnoreMagicResistance_key.add(new ArrayList<Integer>());
                            for (int base_attackerIgnoreMagicResistance_key_index = 0; base_attackerIgnoreMagicResistance_key_index < _base_attackerIgnoreMagicResistance_key_size.get(0); base_attackerIgnoreMagicResistance_key_index++) {
                                Integer _base_attackerIgnoreMagicResistance_key_element = CommonUtils.unpackInt(is);
                                _base_attackerIgnoreMagicResistance_key.get(0).add(_base_attackerIgnoreMagicResistance_key_element);
                            }
                            List<List<Float>> _base_attackerIgnoreMagicResistance_value = new ArrayList<List<Float>>();
                            _base_attackerIgnoreMagicResistance_value.add(new ArrayList<Float>());
                            for (int base_attackerIgnoreMagicResistance_value_index = 0; base_attackerIgnoreMagicResistance_value_index < _base_attackerIgnoreMagicResistance_key_size.get(0); base_attackerIgnoreMagicResistance_value_index++) {
                                Float _base_attackerIgnoreMagicResistance_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerIgnoreMagicResistance_value.get(0).add(_base_attackerIgnoreMagicResistance_value_element);
                            }
                            List<Integer> base_attackerIgnoreMagicResistance_key = _base_attackerIgnoreMagicResistance_key.get(0);
                            List<Float> base_attackerIgnoreMagicResistance_value = _base_attackerIgnoreMagicResistance_value.get(0);
                            int think29 = _base_attackerIgnoreMagicResistance_key_size.get(0);
                            for (int base_attackerIgnoreMagicResistance_index = 0; base_attackerIgnoreMagicResistance_index < think29; base_attackerIgnoreMagicResistance_index++)
                            {
                                base.attackerIgnoreMagicResistance.put(base_attackerIgnoreMagicResistance_key.get(base_attackerIgnoreMagicResistance_index), base_attackerIgnoreMagicResistance_value.get(base_attackerIgnoreMagicResistance_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderIgnoreMagicResistance follows its attacker counterpart. If no bytes
                // remain, the block is skipped and the field keeps its previous value.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderIgnoreMagicResistance_key_size = new ArrayList<Integer>();
                            base.defenderIgnoreMagicResistance = new HashMap<Integer, Float>(0);
                            _base_defenderIgnoreMagicResistance_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderIgnoreMagicResistance_key = new ArrayList<List<Integer>>();
                            _base_defenderIgnoreMagicResistance_key.add(new ArrayList<Integer>());
                            for (int base_defenderIgnoreMagicResistance_key_index = 0; base_defenderIgnoreMagicResistance_key_index < _base_defenderIgnoreMagicResistance_key_size.get(0); base_defenderIgnoreMagicResistance_key_index++) {
                                Integer _base_defenderIgnoreMagicResistance_key_element = CommonUtils.unpackInt(is);
                                _base_defenderIgnoreMagicResistance_key.get(0).add(_base_defenderIgnoreMagicResistance_key_element);
                            }
                            List<List<Float>> _base_defenderIgnoreMagicResistance_value = new ArrayList<List<Float>>();
                            _base_defenderIgnoreMagicResistance_value.add(new ArrayList<Float>());
                            for (int base_defenderIgnoreMagicResistance_value_index = 0; base_defenderIgnoreMagicResistance_value_index < _base_defenderIgnoreMagicResistance_key_size.get(0); base_defenderIgnoreMagicResistance_value_index++) {
                                Float _base_defenderIgnoreMagicResistance_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderIgnoreMagicResistance_value.get(0).add(_base_defenderIgnoreMagicResistance_value_element);
                            }
                            List<Integer> base_defenderIgnoreMagicResistance_key = _base_defenderIgnoreMagicResistance_key.get(0);
                            List<Float> base_defenderIgnoreMagicResistance_value = _base_defenderIgnoreMagicResistance_value.get(0);
                            int think30 = _base_defenderIgnoreMagicResistance_key_size.get(0);
                            for (int base_defenderIgnoreMagicResistance_index = 0; base_defenderIgnoreMagicResistance_index < think30; base_defenderIgnoreMagicResistance_index++)
                            {
                                base.defenderIgnoreMagicResistance.put(base_defenderIgnoreMagicResistance_key.get(base_defenderIgnoreMagicResistance_index), base_defenderIgnoreMagicResistance_value.get(base_defenderIgnoreMagicResistance_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerImproveHealing begins the healing pair. The value column has exactly as
                // many floats as the key column has ints.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerImproveHealing_key_size = new ArrayList<Integer>();
                            base.attackerImproveHealing = new HashMap<Integer, Float>(0);
                            _base_attackerImproveHealing_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerImproveHealing_key = new ArrayList<List<Integer>>();
                            _base_attackerImproveHealing_key.add(new ArrayList<Integer>());
                            for (int base_attackerImproveHealing_key_index = 0; base_attackerImproveHealing_key_index < _base_attackerImproveHealing_key_size.get(0); base_attackerImproveHealing_key_index++) {
                                Integer _base_attackerImproveHealing_key_element = CommonUtils.unpackInt(is);
                                _base_attackerImproveHealing_key.get(0).add(_base_attackerImproveHealing_key_element);
                            }
                            List<List<Float>> _base_attackerImproveHealing_value = new ArrayList<List<Float>>();
                            _base_attackerImproveHealing_value.add(new ArrayList<Float>());
                            for (int base_attackerImproveHealing_value_index = 0; base_attackerImproveHealing_value_index < _base_attackerImproveHealing_key_size.get(0); base_attackerImproveHealing_value_index++) {
                                Float _base_attackerImproveHealing_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerImproveHealing_value.get(0).add(_base_attackerImproveHealing_value_element);
                            }
                            List<Integer> base_attackerImproveHealing_key = _base_attackerImproveHealing_key.get(0);
                            List<Float> base_attackerImproveHealing_value = _base_attackerImproveHealing_value.get(0);
                            int think31 = _base_attackerImproveHealing_key_size.get(0);
                            for (int base_attackerImproveHealing_index = 0; base_attackerImproveHealing_index < think31; base_attackerImproveHealing_index++)
                            {
                                base.attackerImproveHealing.put(base_attackerImproveHealing_key.get(base_attackerImproveHealing_index), base_attackerImproveHealing_value.get(base_attackerImproveHealing_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderImproveHealing mirrors the attacker map. For count 0, the result is an
                // empty map, never null.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderImproveHealing_key_size = new ArrayList<Integer>();
                            base.defenderImproveHealing = new HashMap<Integer, Float>(0);
                            _base_defenderImproveHealing_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderImproveHealing_key = new ArrayList<List<Integer>>();
                            _base_defenderImproveHealing_key.add(new ArrayList<Integer>());
                            for (int base_defenderImproveHealing_key_index = 0; base_defenderImproveHealing_key_index < _base_defenderImproveHealing_key_size.get(0); base_defenderImproveHealing_key_index++) {
                                Integer _base_defenderImproveHealing_key_element = CommonUtils.unpackInt(is);
                                _base_defenderImproveHealing_key.get(0).add(_base_defenderImproveHealing_key_element);
                            }
                            List<List<Float>> _base_defenderImproveHealing_value = new ArrayList<List<Float>>();
                            _base_defenderImproveHealing_value.add(new ArrayList<Float>());
                            for (int base_defenderImproveHealing_value_index = 0; base_defenderImproveHealing_value_index < _base_defenderImproveHealing_key_size.get(0); base_defenderImproveHealing_value_index++) {
                                Float _base_defenderImproveHealing_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderImproveHealing_value.get(0).add(_base_defenderImproveHealing_value_element);
                            }
                            List<Integer> base_defenderImproveHealing_key = _base_defenderImproveHealing_key.get(0);
                            List<Float> base_defenderImproveHealing_value = _base_defenderImproveHealing_value.get(0);
                            int think32 = _base_defenderImproveHealing_key_size.get(0);
                            for (int base_defenderImproveHealing_index = 0; base_defenderImproveHealing_index < think32; base_defenderImproveHealing_index++)
                            {
                                base.defenderImproveHealing.put(base_defenderImproveHealing_key.get(base_defenderImproveHealing_index), base_defenderImproveHealing_value.get(base_defenderImproveHealing_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerArmorPenetration: example count 2, keys 3 and 8, values 10.0 and 20.0
                // give {3=10.0, 8=20.0}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerArmorPenetration_key_size = new ArrayList<Integer>();
                            base.attackerArmorPenetration = new HashMap<Integer, Float>(0);
                            _base_attackerArmorPenetration_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerArmorPenetration_key = new ArrayList<List<Integer>>();
                            _base_attackerArmorPenetration_key.add(new ArrayList<Integer>());
                            for (int base_attackerArmorPenetration_key_index = 0; base_attackerArmorPenetration_key_index < _base_attackerArmorPenetration_key_size.get(0); base_attackerArmorPenetration_key_index++) {
                                Integer _base_attackerArmorPenetration_key_element = CommonUtils.unpackInt(is);
                                _base_attackerArmorPenetration_key.get(0).add(_base_attackerArmorPenetration_key_element);
                            }
                            List<List<Float>> _base_attackerArmorPenetration_value = new ArrayList<List<Float>>();
                            _base_attackerArmorPenetration_value.add(new ArrayList<Float>());
                            for (int base_attackerArmorPenetration_value_index = 0; base_attackerArmorPenetration_value_index < _base_attackerArmorPenetration_key_size.get(0); base_attackerArmorPenetration_value_index++) {
                                Float _base_attackerArmorPenetration_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerArmorPenetration_value.get(0).add(_base_attackerArmorPenetration_value_element);
                            }
                            List<Integer> base_attackerArmorPenetration_key = _base_attackerArmorPenetration_key.get(0);
                            List<Float> base_attackerArmorPenetration_value = _base_attackerArmorPenetration_value.get(0);
                            int think33 = _base_attackerArmorPenetration_key_size.get(0);
                            for (int base_attackerArmorPenetration_index = 0; base_attackerArmorPenetration_index < think33; base_attackerArmorPenetration_index++)
                            {
                                base.attackerArmorPenetration.put(base_attackerArmorPenetration_key.get(base_attackerArmorPenetration_index), base_attackerArmorPenetration_value.get(base_attackerArmorPenetration_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderArmorPenetration follows the attacker map. The position of this block is
                // fixed; only the order in the stream identifies which map it fills.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderArmorPenetration_key_size = new ArrayList<Integer>();
                            base.defenderArmorPenetration = new HashMap<Integer, Float>(0);
                            _base_defenderArmorPenetration_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderArmorPenetration_key = new ArrayList<List<Integer>>();
                            _base_defenderArmorPenetration_key.add(new ArrayList<Integer>());
                            for (int base_defenderArmorPenetration_key_index = 0; base_defenderArmorPenetration_key_index < _base_defenderArmorPenetration_key_size.get(0); base_defenderArmorPenetration_key_index++) {
                                Integer _base_defenderArmorPenetration_key_element = CommonUtils.unpackInt(is);
                                _base_defenderArmorPenetration_key.get(0).add(_base_defenderArmorPenetration_key_element);
                            }
                            List<List<Float>> _base_defenderArmorPenetration_value = new ArrayList<List<Float>>();
                            _base_defenderArmorPenetration_value.add(new ArrayList<Float>());
                            for (int base_defenderArmorPenetration_value_index = 0; base_defenderArmorPenetration_value_index < _base_defenderArmorPenetration_key_size.get(0); base_defenderArmorPenetration_value_index++) {
                                Float _base_defenderArmorPenetration_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderArmorPenetration_value.get(0).add(_base_defenderArmorPenetration_value_element);
                            }
                            List<Integer> base_defenderArmorPenetration_key = _base_defenderArmorPenetration_key.get(0);
                            List<Float> base_defenderArmorPenetration_value = _base_defenderArmorPenetration_value.get(0);
                            int think34 = _base_defenderArmorPenetration_key_size.get(0);
                            for (int base_defenderArmorPenetration_index = 0; base_defenderArmorPenetration_index < think34; base_defenderArmorPenetration_index++)
                            {
                                base.defenderArmorPenetration.put(base_defenderArmorPenetration_key.get(base_defenderArmorPenetration_index), base_defenderArmorPenetration_value.get(base_defenderArmorPenetration_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerEnergyConsumptionReduction: all keys are read before all values, then
                // paired by index through think35.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerEnergyConsumptionReduction_key_size = new ArrayList<Integer>();
                            base.attackerEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
                            _base_attackerEnergyConsumptionReduction_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerEnergyConsumptionReduction_key = new ArrayList<List<Integer>>();
                            _base_attackerEnergyConsumptionReduction_key.add(new ArrayList<Integer>());
                            for (int base_attackerEnergyConsumptionReduction_key_index = 0; base_attackerEnergyConsumptionReduction_key_index < _base_attackerEnergyConsumptionReduction_key_size.get(0); base_attackerEnergyConsumptionReduction_key_index++) {
                                Integer _base_attackerEnergyConsumptionReduction_key_element = CommonUtils.unpackInt(is);
                                _base_attackerEnergyConsumptionReduction_key.get(0).add(_base_attackerEnergyConsumptionReduction_key_element);
                            }
                            List<List<Float>> _base_attackerEnergyConsumptionReduction_value = new ArrayList<List<Float>>();
                            _base_attackerEnergyConsumptionReduction_value.add(new ArrayList<Float>());
                            for (int base_attackerEnergyConsumptionReduction_value_index = 0; base_attackerEnergyConsumptionReduction_value_index < _base_attackerEnergyConsumptionReduction_key_size.get(0); base_attackerEnergyConsumptionReduction_value_index++) {
                                Float _base_attackerEnergyConsumptionReduction_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerEnergyConsumptionReduction_value.get(0).add(_base_attackerEnergyConsumptionReduction_value_element);
                            }
                            List<Integer> base_attackerEnergyConsumptionReduction_key = _base_attackerEnergyConsumptionReduction_key.get(0);
                            List<Float> base_attackerEnergyConsumptionReduction_value = _base_attackerEnergyConsumptionReduction_value.get(0);
                            int think35 = _base_attackerEnergyConsumptionReduction_key_size.get(0);
                            for (int base_attackerEnergyConsumptionReduction_index = 0; base_attackerEnergyConsumptionReduction_index < think35; base_attackerEnergyConsumptionReduction_index++)
                            {
                                base.attackerEnergyConsumptionReduction.put(base_attackerEnergyConsumptionReduction_key.get(base_attackerEnergyConsumptionReduction_index), base_attackerEnergyConsumptionReduction_value.get(base_attackerEnergyConsumptionReduction_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderEnergyConsumptionReduction mirrors the attacker map. A repeated key
                // keeps its last float.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderEnergyConsumptionReduction_key_size = new ArrayList<Integer>();
                            base.defenderEnergyConsumptionReduction = new HashMap<Integer, Float>(0);
                            _base_defenderEnergyConsumptionReduction_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderEnergyConsumptionReduction_key = new ArrayList<List<Integer>>();
                            _base_defenderEnergyConsumptionReduction_key.add(new ArrayList<Integer>());
                            for (int base_defenderEnergyConsumptionReduction_key_index = 0; base_defenderEnergyConsumptionReduction_key_index < _base_defenderEnergyConsumptionReduction_key_size.get(0); base_defenderEnergyConsumptionReduction_key_index++) {
                                Integer _base_defenderEnergyConsumptionReduction_key_element = CommonUtils.unpackInt(is);
                                _base_defenderEnergyConsumptionReduction_key.get(0).add(_base_defenderEnergyConsumptionReduction_key_element);
                            }
                            List<List<Float>> _base_defenderEnergyConsumptionReduction_value = new ArrayList<List<Float>>();
                            _base_defenderEnergyConsumptionReduction_value.add(new ArrayList<Float>());
                            for (int base_defenderEnergyConsumptionReduction_value_index = 0; base_defenderEnergyConsumptionReduction_value_index < _base_defenderEnergyConsumptionReduction_key_size.get(0); base_defenderEnergyConsumptionReduction_value_index++) {
                                Float _base_defenderEnergyConsumptionReduction_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderEnergyConsumptionReduction_value.get(0).add(_base_defenderEnergyConsumptionReduction_value_element);
                            }
                            List<Integer> base_defenderEnergyConsumptionReduction_key = _base_defenderEnergyConsumptionReduction_key.get(0);
                            List<Float> base_defenderEnergyConsumptionReduction_value = _base_defenderEnergyConsumptionReduction_value.get(0);
                            int think36 = _base_defenderEnergyConsumptionReduction_key_size.get(0);
                            for (int base_defenderEnergyConsumptionReduction_index = 0; base_defenderEnergyConsumptionReduction_index < think36; base_defenderEnergyConsumptionReduction_index++)
                            {
                                base.defenderEnergyConsumptionReduction.put(base_defenderEnergyConsumptionReduction_key.get(base_defenderEnergyConsumptionReduction_index), base_defenderEnergyConsumptionReduction_value.get(base_defenderEnergyConsumptionReduction_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerStrength begins the attribute pairs (strength, agility, intellect).
                // Example: count 1, key 2, value 55.0 gives {2=55.0}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerStrength_key_size = new ArrayList<Integer>();
                            base.attackerStrength = new HashMap<Integer, Float>(0);
                            _base_attackerStrength_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerStrength_key = new ArrayList<List<Integer>>();
                            _base_attackerStrength_key.add(new ArrayList<Integer>());
                            for (int base_attackerStrength_key_index = 0; base_attackerStrength_key_index < _base_attackerStrength_key_size.get(0); base_attackerStrength_key_index++) {
                                Integer _base_attackerStrength_key_element = CommonUtils.unpackInt(is);
                                _base_attackerStrength_key.get(0).add(_base_attackerStrength_key_element);
                            }
                            List<List<Float>> _base_attackerStrength_value = new ArrayList<List<Float>>();
                            _base_attackerStrength_value.add(new ArrayList<Float>());
                            for (int base_attackerStrength_value_index = 0; base_attackerStrength_value_index < _base_attackerStrength_key_size.get(0); base_attackerStrength_value_index++) {
                                Float _base_attackerStrength_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerStrength_value.get(0).add(_base_attackerStrength_value_element);
                            }
                            List<Integer> base_attackerStrength_key = _base_attackerStrength_key.get(0);
                            List<Float> base_attackerStrength_value = _base_attackerStrength_value.get(0);
                            int think37 = _base_attackerStrength_key_size.get(0);
                            for (int base_attackerStrength_index = 0; base_attackerStrength_index < think37; base_attackerStrength_index++)
                            {
                                base.attackerStrength.put(base_attackerStrength_key.get(base_attackerStrength_index), base_attackerStrength_value.get(base_attackerStrength_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderStrength follows directly. A STOP anywhere from here on still leaves the
                // earlier maps filled, because they are assigned to base as they are read.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderStrength_key_size = new ArrayList<Integer>();
                            base.defenderStrength = new HashMap<Integer, Float>(0);
                            _base_defenderStrength_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderStrength_key = new ArrayList<List<Integer>>();
                            _base_defenderStrength_key.add(new ArrayList<Integer>());
                            for (int base_defenderStrength_key_index = 0; base_defenderStrength_key_index < _base_defenderStrength_key_size.get(0); base_defenderStrength_key_index++) {
                                Integer _base_defenderStrength_key_element = CommonUtils.unpackInt(is);
                                _base_defenderStrength_key.get(0).add(_base_defenderStrength_key_element);
                            }
                            List<List<Float>> _base_defenderStrength_value = new ArrayList<List<Float>>();
                            _base_defenderStrength_value.add(new ArrayList<Float>());
                            for (int base_defenderStrength_value_index = 0; base_defenderStrength_value_index < _base_defenderStrength_key_size.get(0); base_defenderStrength_value_index++) {
                                Float _base_defenderStrength_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderStrength_value.get(0).add(_base_defenderStrength_value_element);
                            }
                            List<Integer> base_defenderStrength_key = _base_defenderStrength_key.get(0);
                            List<Float> base_defenderStrength_value = _base_defenderStrength_value.get(0);
                            int think38 = _base_defenderStrength_key_size.get(0);
                            for (int base_defenderStrength_index = 0; base_defenderStrength_index < think38; base_defenderStrength_index++)
                            {
                                base.defenderStrength.put(base_defenderStrength_key.get(base_defenderStrength_index), base_defenderStrength_value.get(base_defenderStrength_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerAgility: count, int keys, float values, join by position.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerAgility_key_size = new ArrayList<Integer>();
                            base.attackerAgility = new HashMap<Integer, Float>(0);
                            _base_attackerAgility_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerAgility_key = new ArrayList<List<Integer>>();
                            _base_attackerAgility_key.add(new ArrayList<Integer>());
                            for (int base_attackerAgility_key_index = 0; base_attackerAgility_key_index < _base_attackerAgility_key_size.get(0); base_attackerAgility_key_index++) {
                                Integer _base_attackerAgility_key_element = CommonUtils.unpackInt(is);
                                _base_attackerAgility_key.get(0).add(_base_attackerAgility_key_element);
                            }
                            List<List<Float>> _base_attackerAgility_value = new ArrayList<List<Float>>();
                            _base_attackerAgility_value.add(new ArrayList<Float>());
                            for (int base_attackerAgility_value_index = 0; base_attackerAgility_value_index < _base_attackerAgility_key_size.get(0); base_attackerAgility_value_index++) {
                                Float _base_attackerAgility_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerAgility_value.get(0).add(_base_attackerAgility_value_element);
                            }
                            List<Integer> base_attackerAgility_key = _base_attackerAgility_key.get(0);
                            List<Float> base_attackerAgility_value = _base_attackerAgility_value.get(0);
                            int think39 = _base_attackerAgility_key_size.get(0);
                            for (int base_attackerAgility_index = 0; base_attackerAgility_index < think39; base_attackerAgility_index++)
                            {
                                base.attackerAgility.put(base_attackerAgility_key.get(base_attackerAgility_index), base_attackerAgility_value.get(base_attackerAgility_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderAgility mirrors the attacker map. For count 2 with keys 1 and 9, exactly
                // two floats are consumed after the two keys.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderAgility_key_size = new ArrayList<Integer>();
                            base.defenderAgility = new HashMap<Integer, Float>(0);
                            _base_defenderAgility_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderAgility_key = new ArrayList<List<Integer>>();
                            _base_defenderAgility_key.add(new ArrayList<Integer>());
                            for (int base_defenderAgility_key_index = 0; base_defenderAgility_key_index < _base_defenderAgility_key_size.get(0); base_defenderAgility_key_index++) {
                                Integer _base_defenderAgility_key_element = CommonUtils.unpackInt(is);
                                _base_defenderAgility_key.get(0).add(_base_defenderAgility_key_element);
                            }
                            List<List<Float>> _base_defenderAgility_value = new ArrayList<List<Float>>();
                            _base_defenderAgility_value.add(new ArrayList<Float>());
                            for (int base_defenderAgility_value_index = 0; base_defenderAgility_value_index < _base_defenderAgility_key_size.get(0); base_defenderAgility_value_index++) {
                                Float _base_defenderAgility_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderAgility_value.get(0).add(_base_defenderAgility_value_element);
                            }
                            List<Integer> base_defenderAgility_key = _base_defenderAgility_key.get(0);
                            List<Float> base_defenderAgility_value = _base_defenderAgility_value.get(0);
                            int think40 = _base_defenderAgility_key_size.get(0);
                            for (int base_defenderAgility_index = 0; base_defenderAgility_index < think40; base_defenderAgility_index++)
                            {
                                base.defenderAgility.put(base_defenderAgility_key.get(base_defenderAgility_index), base_defenderAgility_value.get(base_defenderAgility_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerIntellect completes the attribute triple on the attacker side. A READ
                // replaces any previous map on base.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerIntellect_key_size = new ArrayList<Integer>();
                            base.attackerIntellect = new HashMap<Integer, Float>(0);
                            _base_attackerIntellect_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerIntellect_key = new ArrayList<List<Integer>>();
                            _base_attackerIntellect_key.add(new ArrayList<Integer>());
                            for (int base_attackerIntellect_key_index = 0; base_attackerIntellect_key_index < _base_attackerIntellect_key_size.get(0); base_attackerIntellect_key_index++) {
                                Integer _base_attackerIntellect_key_element = CommonUtils.unpackInt(is);
                                _base_attackerIntellect_key.get(0).add(_base_attackerIntellect_key_element);
                            }
                            List<List<Float>> _base_attackerIntellect_value = new ArrayList<List<Float>>();
                            _base_attackerIntellect_value.add(new ArrayList<Float>());
                            for (int base_attackerIntellect_value_index = 0; base_attackerIntellect_value_index < _base_attackerIntellect_key_size.get(0); base_attackerIntellect_value_index++) {
                                Float _base_attackerIntellect_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerIntellect_value.get(0).add(_base_attackerIntellect_value_element);
                            }
                            List<Integer> base_attackerIntellect_key = _base_attackerIntellect_key.get(0);
                            List<Float> base_attackerIntellect_value = _base_attackerIntellect_value.get(0);
                            int think41 = _base_attackerIntellect_key_size.get(0);
                            for (int base_attackerIntellect_index = 0; base_attackerIntellect_index < think41; base_attackerIntellect_index++)
                            {
                                base.attackerIntellect.put(base_attackerIntellect_key.get(base_attackerIntellect_index), base_attackerIntellect_value.get(base_attackerIntellect_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderIntellect mirrors the attacker map. Its join is bounded by think42, the
                // count read at the start of this block.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderIntellect_key_size = new ArrayList<Integer>();
                            base.defenderIntellect = new HashMap<Integer, Float>(0);
                            _base_defenderIntellect_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderIntellect_key = new ArrayList<List<Integer>>();
                            _base_defenderIntellect_key.add(new ArrayList<Integer>());
                            for (int base_defenderIntellect_key_index = 0; base_defenderIntellect_key_index < _base_defenderIntellect_key_size.get(0); base_defenderIntellect_key_index++) {
                                Integer _base_defenderIntellect_key_element = CommonUtils.unpackInt(is);
                                _base_defenderIntellect_key.get(0).add(_base_defenderIntellect_key_element);
                            }
                            List<List<Float>> _base_defenderIntellect_value = new ArrayList<List<Float>>();
                            _base_defenderIntellect_value.add(new ArrayList<Float>());
                            for (int base_defenderIntellect_value_index = 0; base_defenderIntellect_value_index < _base_defenderIntellect_key_size.get(0); base_defenderIntellect_value_index++) {
                                Float _base_defenderIntellect_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderIntellect_value.get(0).add(_base_defenderIntellect_value_element);
                            }
                            List<Integer> base_defenderIntellect_key = _base_defenderIntellect_key.get(0);
                            List<Float> base_defenderIntellect_value = _base_defenderIntellect_value.get(0);
                            int think42 = _base_defenderIntellect_key_size.get(0);
                            for (int base_defenderIntellect_index = 0; base_defenderIntellect_index < think42; base_defenderIntellect_index++)
                            {
                                base.defenderIntellect.put(base_defenderIntellect_key.get(base_defenderIntellect_index), base_defenderIntellect_value.get(base_defenderIntellect_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerReducedCritDamage: example count 1, key 0, value 0.2 gives {0=0.2}.
                // Negative keys would be kept as given.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerReducedCritDamage_key_size = new ArrayList<Integer>();
                            base.attackerReducedCritDamage = new HashMap<Integer, Float>(0);
                            _base_attackerReducedCritDamage_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerReducedCritDamage_key = new ArrayList<List<Integer>>();
                            _base_attackerReducedCritDamage_key.add(new ArrayList<Integer>());
                            for (int base_attackerReducedCritDamage_key_index = 0; base_attackerReducedCritDamage_key_index < _base_attackerReducedCritDamage_key_size.get(0); base_attackerReducedCritDamage_key_index++) {
                                Integer _base_attackerReducedCritDamage_key_element = CommonUtils.unpackInt(is);
                                _base_attackerReducedCritDamage_key.get(0).add(_base_attackerReducedCritDamage_key_element);
                            }
                            List<List<Float>> _base_attackerReducedCritDamage_value = new ArrayList<List<Float>>();
                            _base_attackerReducedCritDamage_value.add(new ArrayList<Float>());
                            for (int base_attackerReducedCritDamage_value_index = 0; base_attackerReducedCritDamage_value_index < _base_attackerReducedCritDamage_key_size.get(0); base_attackerReducedCritDamage_value_index++) {
                                Float _base_attackerReducedCritDamage_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerReducedCritDamage_value.get(0).add(_base_attackerReducedCritDamage_value_element);
                            }
                            List<Integer> base_attackerReducedCritDamage_key = _base_attackerReducedCritDamage_key.get(0);
                            List<Float> base_attackerReducedCritDamage_value = _base_attackerReducedCritDamage_value.get(0);
                            int think43 = _base_attackerReducedCritDamage_key_size.get(0);
                            for (int base_attackerReducedCritDamage_index = 0; base_attackerReducedCritDamage_index < think43; base_attackerReducedCritDamage_index++)
                            {
                                base.attackerReducedCritDamage.put(base_attackerReducedCritDamage_key.get(base_attackerReducedCritDamage_index), base_attackerReducedCritDamage_value.get(base_attackerReducedCritDamage_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderReducedCritDamage follows the attacker map in the same column layout.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderReducedCritDamage_key_size = new ArrayList<Integer>();
                            base.defenderReducedCritDamage = new HashMap<Integer, Float>(0);
                            _base_defenderReducedCritDamage_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderReducedCritDamage_key = new ArrayList<List<Integer>>();
                            _base_defenderReducedCritDamage_key.add(new ArrayList<Integer>());
                            for (int base_defenderReducedCritDamage_key_index = 0; base_defenderReducedCritDamage_key_index < _base_defenderReducedCritDamage_key_size.get(0); base_defenderReducedCritDamage_key_index++) {
                                Integer _base_defenderReducedCritDamage_key_element = CommonUtils.unpackInt(is);
                                _base_defenderReducedCritDamage_key.get(0).add(_base_defenderReducedCritDamage_key_element);
                            }
                            List<List<Float>> _base_defenderReducedCritDamage_value = new ArrayList<List<Float>>();
                            _base_defenderReducedCritDamage_value.add(new ArrayList<Float>());
                            for (int base_defenderReducedCritDamage_value_index = 0; base_defenderReducedCritDamage_value_index < _base_defenderReducedCritDamage_key_size.get(0); base_defenderReducedCritDamage_value_index++) {
                                Float _base_defenderReducedCritDamage_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderReducedCritDamage_value.get(0).add(_base_defenderReducedCritDamage_value_element);
                            }
                            List<Integer> base_defenderReducedCritDamage_key = _base_defenderReducedCritDamage_key.get(0);
                            List<Float> base_defenderReducedCritDamage_value = _base_defenderReducedCritDamage_value.get(0);
                            int think44 = _base_defenderReducedCritDamage_key_size.get(0);
                            for (int base_defenderReducedCritDamage_index = 0; base_defenderReducedCritDamage_index < think44; base_defenderReducedCritDamage_index++)
                            {
                                base.defenderReducedCritDamage.put(base_defenderReducedCritDamage_key.get(base_defenderReducedCritDamage_index), base_defenderReducedCritDamage_value.get(base_defenderReducedCritDamage_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerAccuracy: all keys are consumed first, then all values, then the two
                // lists are zipped into a new HashMap.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerAccuracy_key_size = new ArrayList<Integer>();
                            base.attackerAccuracy = new HashMap<Integer, Float>(0);
                            _base_attackerAccuracy_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerAccuracy_key = new ArrayList<List<Integer>>();
                            _base_attackerAccuracy_key.add(new ArrayList<Integer>());
                            for (int base_attackerAccuracy_key_index = 0; base_attackerAccuracy_key_index < _base_attackerAccuracy_key_size.get(0); base_attackerAccuracy_key_index++) {
                                Integer _base_attackerAccuracy_key_element = CommonUtils.unpackInt(is);
                                _base_attackerAccuracy_key.get(0).add(_base_attackerAccuracy_key_element);
                            }
                            List<List<Float>> _base_attackerAccuracy_value = new ArrayList<List<Float>>();
                            _base_attackerAccuracy_value.add(new ArrayList<Float>());
                            for (int base_attackerAccuracy_value_index = 0; base_attackerAccuracy_value_index < _base_attackerAccuracy_key_size.get(0); base_attackerAccuracy_value_index++) {
                                Float _base_attackerAccuracy_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerAccuracy_value.get(0).add(_base_attackerAccuracy_value_element);
                            }
                            List<Integer> base_attackerAccuracy_key = _base_attackerAccuracy_key.get(0);
                            List<Float> base_attackerAccuracy_value = _base_attackerAccuracy_value.get(0);
                            int think45 = _base_attackerAccuracy_key_size.get(0);
                            for (int base_attackerAccuracy_index = 0; base_attackerAccuracy_index < think45; base_attackerAccuracy_index++)
                            {
                                base.attackerAccuracy.put(base_attackerAccuracy_key.get(base_attackerAccuracy_index), base_attackerAccuracy_value.get(base_attackerAccuracy_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderAccuracy mirrors the attacker map. If the data ends before this block,
                // the remaining maps in base all keep their defaults.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderAccuracy_key_size = new ArrayList<Integer>();
                            base.defenderAccuracy = new HashMap<Integer, Float>(0);
                            _base_defenderAccuracy_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderAccuracy_key = new ArrayList<List<Integer>>();
                            _base_defenderAccuracy_key.add(new ArrayList<Integer>());
                            for (int base_defenderAccuracy_key_index = 0; base_defenderAccuracy_key_index < _base_defenderAccuracy_key_size.get(0); base_defenderAccuracy_key_index++) {
                                Integer _base_defenderAccuracy_key_element = CommonUtils.unpackInt(is);
                                _base_defenderAccuracy_key.get(0).add(_base_defenderAccuracy_key_element);
                            }
                            List<List<Float>> _base_defenderAccuracy_value = new ArrayList<List<Float>>();
                            _base_defenderAccuracy_value.add(new ArrayList<Float>());
                            for (int base_defenderAccuracy_value_index = 0; base_defenderAccuracy_value_index < _base_defenderAccuracy_key_size.get(0); base_defenderAccuracy_value_index++) {
                                Float _base_defenderAccuracy_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderAccuracy_value.get(0).add(_base_defenderAccuracy_value_element);
                            }
                            List<Integer> base_defenderAccuracy_key = _base_defenderAccuracy_key.get(0);
                            List<Float> base_defenderAccuracy_value = _base_defenderAccuracy_value.get(0);
                            int think46 = _base_defenderAccuracy_key_size.get(0);
                            for (int base_defenderAccuracy_index = 0; base_defenderAccuracy_index < think46; base_defenderAccuracy_index++)
                            {
                                base.defenderAccuracy.put(base_defenderAccuracy_key.get(base_defenderAccuracy_index), base_defenderAccuracy_value.get(base_defenderAccuracy_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerFury: example count 2, keys 5 and 6, values 100.0 and 0.0 give {5=100.0,
                // 6=0.0}. A zero value is stored like any other.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerFury_key_size = new ArrayList<Integer>();
                            base.attackerFury = new HashMap<Integer, Float>(0);
                            _base_attackerFury_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerFury_key = new ArrayList<List<Integer>>();
                            _base_attackerFury_key.add(new ArrayList<Integer>());
                            for (int base_attackerFury_key_index = 0; base_attackerFury_key_index < _base_attackerFury_key_size.get(0); base_attackerFury_key_index++) {
                                Integer _base_attackerFury_key_element = CommonUtils.unpackInt(is);
                                _base_attackerFury_key.get(0).add(_base_attackerFury_key_element);
                            }
                            List<List<Float>> _base_attackerFury_value = new ArrayList<List<Float>>();
                            _base_attackerFury_value.add(new ArrayList<Float>());
                            for (int base_attackerFury_value_index = 0; base_attackerFury_value_index < _base_attackerFury_key_size.get(0); base_attackerFury_value_index++) {
                                Float _base_attackerFury_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerFury_value.get(0).add(_base_attackerFury_value_element);
                            }
                            List<Integer> base_attackerFury_key = _base_attackerFury_key.get(0);
                            List<Float> base_attackerFury_value = _base_attackerFury_value.get(0);
                            int think47 = _base_attackerFury_key_size.get(0);
                            for (int base_attackerFury_index = 0; base_attackerFury_index < think47; base_attackerFury_index++)
                            {
                                base.attackerFury.put(base_attackerFury_key.get(base_attackerFury_index), base_attackerFury_value.get(base_attackerFury_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderFury follows directly and uses the same join.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderFury_key_size = new ArrayList<Integer>();
                            base.defenderFury = new HashMap<Integer, Float>(0);
                            _base_defenderFury_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderFury_key = new ArrayList<List<Integer>>();
                            _base_defenderFury_key.add(new ArrayList<Integer>());
                            for (int base_defenderFury_key_index = 0; base_defenderFury_key_index < _base_defenderFury_key_size.get(0); base_defenderFury_key_index++) {
                                Integer _base_defenderFury_key_element = CommonUtils.unpackInt(is);
                                _base_defenderFury_key.get(0).add(_base_defenderFury_key_element);
                            }
                            List<List<Float>> _base_defenderFury_value = new ArrayList<List<Float>>();
                            _base_defenderFury_value.add(new ArrayList<Float>());
                            for (int base_defenderFury_value_index = 0; base_defenderFury_value_index < _base_defenderFury_key_size.get(0); base_defenderFury_value_index++) {
                                Float _base_defenderFury_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderFury_value.get(0).add(_base_defenderFury_value_element);
                            }
                            List<Integer> base_defenderFury_key = _base_defenderFury_key.get(0);
                            List<Float> base_defenderFury_value = _base_defenderFury_value.get(0);
                            int think48 = _base_defenderFury_key_size.get(0);
                            for (int base_defenderFury_index = 0; base_defenderFury_index < think48; base_defenderFury_index++)
                            {
                                base.defenderFury.put(base_defenderFury_key.get(base_defenderFury_index), base_defenderFury_value.get(base_defenderFury_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerTenacity: count, keys, values, join. When count is 0, the map is still
                // replaced with an empty one.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerTenacity_key_size = new ArrayList<Integer>();
                            base.attackerTenacity = new HashMap<Integer, Float>(0);
                            _base_attackerTenacity_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerTenacity_key = new ArrayList<List<Integer>>();
                            _base_attackerTenacity_key.add(new ArrayList<Integer>());
                            for (int base_attackerTenacity_key_index = 0; base_attackerTenacity_key_index < _base_attackerTenacity_key_size.get(0); base_attackerTenacity_key_index++) {
                                Integer _base_attackerTenacity_key_element = CommonUtils.unpackInt(is);
                                _base_attackerTenacity_key.get(0).add(_base_attackerTenacity_key_element);
                            }
                            List<List<Float>> _base_attackerTenacity_value = new ArrayList<List<Float>>();
                            _base_attackerTenacity_value.add(new ArrayList<Float>());
                            for (int base_attackerTenacity_value_index = 0; base_attackerTenacity_value_index < _base_attackerTenacity_key_size.get(0); base_attackerTenacity_value_index++) {
                                Float _base_attackerTenacity_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerTenacity_value.get(0).add(_base_attackerTenacity_value_element);
                            }
                            List<Integer> base_attackerTenacity_key = _base_attackerTenacity_key.get(0);
                            List<Float> base_attackerTenacity_value = _base_attackerTenacity_value.get(0);
                            int think49 = _base_attackerTenacity_key_size.get(0);
                            for (int base_attackerTenacity_index = 0; base_attackerTenacity_index < think49; base_attackerTenacity_index++)
                            {
                                base.attackerTenacity.put(base_attackerTenacity_key.get(base_attackerTenacity_index), base_attackerTenacity_value.get(base_attackerTenacity_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderTenacity mirrors the attacker map. With keys 2, 2, the later value is
                // the only one kept.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderTenacity_key_size = new ArrayList<Integer>();
                            base.defenderTenacity = new HashMap<Integer, Float>(0);
                            _base_defenderTenacity_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderTenacity_key = new ArrayList<List<Integer>>();
                            _base_defenderTenacity_key.add(new ArrayList<Integer>());
                            for (int base_defenderTenacity_key_index = 0; base_defenderTenacity_key_index < _base_defenderTenacity_key_size.get(0); base_defenderTenacity_key_index++) {
                                Integer _base_defenderTenacity_key_element = CommonUtils.unpackInt(is);
                                _base_defenderTenacity_key.get(0).add(_base_defenderTenacity_key_element);
                            }
                            List<List<Float>> _base_defenderTenacity_value = new ArrayList<List<Float>>();
                            _base_defenderTenacity_value.add(new ArrayList<Float>());
                            for (int base_defenderTenacity_value_index = 0; base_defenderTenacity_value_index < _base_defenderTenacity_key_size.get(0); base_defenderTenacity_value_index++) {
                                Float _base_defenderTenacity_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderTenacity_value.get(0).add(_base_defenderTenacity_value_element);
                            }
                            List<Integer> base_defenderTenacity_key = _base_defenderTenacity_key.get(0);
                            List<Float> base_defenderTenacity_value = _base_defenderTenacity_value.get(0);
                            int think50 = _base_defenderTenacity_key_size.get(0);
                            for (int base_defenderTenacity_index = 0; base_defenderTenacity_index < think50; base_defenderTenacity_index++)
                            {
                                base.defenderTenacity.put(base_defenderTenacity_key.get(base_defenderTenacity_index), base_defenderTenacity_value.get(base_defenderTenacity_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerLongerDisables: example count 1, key 4, value 1.5 gives {4=1.5}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerLongerDisables_key_size = new ArrayList<Integer>();
                            base.attackerLongerDisables = new HashMap<Integer, Float>(0);
                            _base_attackerLongerDisables_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerLongerDisables_key = new ArrayList<List<Integer>>();
                            _base_attackerLongerDisables_key.add(new ArrayList<Integer>());
                            for (int base_attackerLongerDisables_key_index = 0; base_attackerLongerDisables_key_index < _base_attackerLongerDisables_key_size.get(0); base_attackerLongerDisables_key_index++) {
                                Integer _base_attackerLongerDisables_key_element = CommonUtils.unpackInt(is);
                                _base_attackerLongerDisables_key.get(0).add(_base_attackerLongerDisables_key_element);
                            }
                            List<List<Float>> _base_attackerLongerDisables_value = new ArrayList<List<Float>>();
                            _base_attackerLongerDisables_value.add(new ArrayList<Float>());
                            for (int base_attackerLongerDisables_value_index = 0; base_attackerLongerDisables_value_index < _base_attackerLongerDisables_key_size.get(0); base_attackerLongerDisables_value_index++) {
                                Float _base_attackerLongerDisables_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerLongerDisables_value.get(0).add(_base_attackerLongerDisables_value_element);
                            }
                            List<Integer> base_attackerLongerDisables_key = _base_attackerLongerDisables_key.get(0);
                            List<Float> base_attackerLongerDisables_value = _base_attackerLongerDisables_value.get(0);
                            int think51 = _base_attackerLongerDisables_key_size.get(0);
                            for (int base_attackerLongerDisables_index = 0; base_attackerLongerDisables_index < think51; base_attackerLongerDisables_index++)
                            {
                                base.attackerLongerDisables.put(base_attackerLongerDisables_key.get(base_attackerLongerDisables_index), base_attackerLongerDisables_value.get(base_attackerLongerDisables_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderLongerDisables follows the attacker map in the same fixed position in
                // the sequence.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderLongerDisables_key_size = new ArrayList<Integer>();
                            base.defenderLongerDisables = new HashMap<Integer, Float>(0);
                            _base_defenderLongerDisables_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderLongerDisables_key = new ArrayList<List<Integer>>();
                            _base_defenderLongerDisables_key.add(new ArrayList<Integer>());
                            for (int base_defenderLongerDisables_key_index = 0; base_defenderLongerDisables_key_index < _base_defenderLongerDisables_key_size.get(0); base_defenderLongerDisables_key_index++) {
                                Integer _base_defenderLongerDisables_key_element = CommonUtils.unpackInt(is);
                                _base_defenderLongerDisables_key.get(0).add(_base_defenderLongerDisables_key_element);
                            }
                            List<List<Float>> _base_defenderLongerDisables_value = new ArrayList<List<Float>>();
                            _base_defenderLongerDisables_value.add(new ArrayList<Float>());
                            for (int base_defenderLongerDisables_value_index = 0; base_defenderLongerDisables_value_index < _base_defenderLongerDisables_key_size.get(0); base_defenderLongerDisables_value_index++) {
                                Float _base_defenderLongerDisables_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderLongerDisables_value.get(0).add(_base_defenderLongerDisables_value_element);
                            }
                            List<Integer> base_defenderLongerDisables_key = _base_defenderLongerDisables_key.get(0);
                            List<Float> base_defenderLongerDisables_value = _base_defenderLongerDisables_value.get(0);
                            int think52 = _base_defenderLongerDisables_key_size.get(0);
                            for (int base_defenderLongerDisables_index = 0; base_defenderLongerDisables_index < think52; base_defenderLongerDisables_index++)
                            {
                                base.defenderLongerDisables.put(base_defenderLongerDisables_key.get(base_defenderLongerDisables_index), base_defenderLongerDisables_value.get(base_defenderLongerDisables_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerExpertise: keys are packed ints and values are packed floats, read in
                // two separate passes.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerExpertise_key_size = new ArrayList<Integer>();
                            base.attackerExpertise = new HashMap<Integer, Float>(0);
                            _base_attackerExpertise_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerExpertise_key = new ArrayList<List<Integer>>();
                            _base_attackerExpertise_key.add(new ArrayList<Integer>());
                            for (int base_attackerExpertise_key_index = 0; base_attackerExpertise_key_index < _base_attackerExpertise_key_size.get(0); base_attackerExpertise_key_index++) {
                                Integer _base_attackerExpertise_key_element = CommonUtils.unpackInt(is);
                                _base_attackerExpertise_key.get(0).add(_base_attackerExpertise_key_element);
                            }
                            List<List<Float>> _base_attackerExpertise_value = new ArrayList<List<Float>>();
                            _base_attackerExpertise_value.add(new ArrayList<Float>());
                            for (int base_attackerExpertise_value_index = 0; base_attackerExpertise_value_index < _base_attackerExpertise_key_size.get(0); base_attackerExpertise_value_index++) {
                                Float _base_attackerExpertise_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerExpertise_value.get(0).add(_base_attackerExpertise_value_element);
                            }
                            List<Integer> base_attackerExpertise_key = _base_attackerExpertise_key.get(0);
                            List<Float> base_attackerExpertise_value = _base_attackerExpertise_value.get(0);
                            int think53 = _base_attackerExpertise_key_size.get(0);
                            for (int base_attackerExpertise_index = 0; base_attackerExpertise_index < think53; base_attackerExpertise_index++)
                            {
                                base.attackerExpertise.put(base_attackerExpertise_key.get(base_attackerExpertise_index), base_attackerExpertise_value.get(base_attackerExpertise_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderExpertise mirrors the attacker map. Its join loop runs think54 times.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderExpertise_key_size = new ArrayList<Integer>();
                            base.defenderExpertise = new HashMap<Integer, Float>(0);
                            _base_defenderExpertise_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderExpertise_key = new ArrayList<List<Integer>>();
                            _base_defenderExpertise_key.add(new ArrayList<Integer>());
                            for (int base_defenderExpertise_key_index = 0; base_defenderExpertise_key_index < _base_defenderExpertise_key_size.get(0); base_defenderExpertise_key_index++) {
                                Integer _base_defenderExpertise_key_element = CommonUtils.unpackInt(is);
                                _base_defenderExpertise_key.get(0).add(_base_defenderExpertise_key_element);
                            }
                            List<List<Float>> _base_defenderExpertise_value = new ArrayList<List<Float>>();
                            _base_defenderExpertise_value.add(new ArrayList<Float>());
                            for (int base_defenderExpertise_value_index = 0; base_defenderExpertise_value_index < _base_defenderExpertise_key_size.get(0); base_defenderExpertise_value_index++) {
                                Float _base_defenderExpertise_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderExpertise_value.get(0).add(_base_defenderExpertise_value_element);
                            }
                            List<Integer> base_defenderExpertise_key = _base_defenderExpertise_key.get(0);
                            List<Float> base_defenderExpertise_value = _base_defenderExpertise_value.get(0);
                            int think54 = _base_defenderExpertise_key_size.get(0);
                            for (int base_defenderExpertise_index = 0; base_defenderExpertise_index < think54; base_defenderExpertise_index++)
                            {
                                base.defenderExpertise.put(base_defenderExpertise_key.get(base_defenderExpertise_index), base_defenderExpertise_value.get(base_defenderExpertise_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMovementSpeedModifier: example count 2, keys 0 and 1, values -0.1 and
                // 0.2 give {0=-0.1, 1=0.2}. Negative floats are stored unchanged.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMovementSpeedModifier_key_size = new ArrayList<Integer>();
                            base.attackerMovementSpeedModifier = new HashMap<Integer, Float>(0);
                            _base_attackerMovementSpeedModifier_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMovementSpeedModifier_key = new ArrayList<List<Integer>>();
                            _base_attackerMovementSpeedModifier_key.add(new ArrayList<Integer>());
                            for (int base_attackerMovementSpeedModifier_key_index = 0; base_attackerMovementSpeedModifier_key_index < _base_attackerMovementSpeedModifier_key_size.get(0); base_attackerMovementSpeedModifier_key_index++) {
                                Integer _base_attackerMovementSpeedModifier_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMovementSpeedModifier_key.get(0).add(_base_attackerMovementSpeedModifier_key_element);
                            }
                            List<List<Float>> _base_attackerMovementSpeedModifier_value = new ArrayList<List<Float>>();
                            _base_attackerMovementSpeedModifier_value.add(new ArrayList<Float>());
                            for (int base_attackerMovementSpeedModifier_value_index = 0; base_attackerMovementSpeedModifier_value_index < _base_attackerMovementSpeedModifier_key_size.get(0); base_attackerMovementSpeedModifier_value_index++) {
                                Float _base_attackerMovementSpeedModifier_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMovementSpeedModifier_value.get(0).add(_base_attackerMovementSpeedModifier_value_element);
                            }
                            List<Integer> base_attackerMovementSpeedModifier_key = _base_attackerMovementSpeedModifier_key.get(0);
                            List<Float> base_attackerMovementSpeedModifier_value = _base_attackerMovementSpeedModifier_value.get(0);
                            int think55 = _base_attackerMovementSpeedModifier_key_size.get(0);
                            for (int base_attackerMovementSpeedModifier_index = 0; base_attackerMovementSpeedModifier_index < think55; base_attackerMovementSpeedModifier_index++)
                            {
                                base.attackerMovementSpeedModifier.put(base_attackerMovementSpeedModifier_key.get(base_attackerMovementSpeedModifier_index), base_attackerMovementSpeedModifier_value.get(base_attackerMovementSpeedModifier_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMovementSpeedModifier follows directly and is assigned to base before
                // its count is read.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMovementSpeedModifier_key_size = new ArrayList<Integer>();
                            base.defenderMovementSpeedModifier = new HashMap<Integer, Float>(0);
                            _base_defenderMovementSpeedModifier_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMovementSpeedModifier_key = new ArrayList<List<Integer>>();
                            _base_defenderMovementSpeedModifier_key.add(new ArrayList<Integer>());
                            for (int base_defenderMovementSpeedModifier_key_index = 0; base_defenderMovementSpeedModifier_key_index < _base_defenderMovementSpeedModifier_key_size.get(0); base_defenderMovementSpeedModifier_key_index++) {
                                Integer _base_defenderMovementSpeedModifier_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMovementSpeedModifier_key.get(0).add(_base_defenderMovementSpeedModifier_key_element);
                            }
                            List<List<Float>> _base_defenderMovementSpeedModifier_value = new ArrayList<List<Float>>();
                            _base_defenderMovementSpeedModifier_value.add(new ArrayList<Float>());
                            for (int base_defenderMovementSpeedModifier_value_index = 0; base_defenderMovementSpeedModifier_value_index < _base_defenderMovementSpeedModifier_key_size.get(0); base_defenderMovementSpeedModifier_value_index++) {
                                Float _base_defenderMovementSpeedModifier_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMovementSpeedModifier_value.get(0).add(_base_defenderMovementSpeedModifier_value_element);
                            }
                            List<Integer> base_defenderMovementSpeedModifier_key = _base_defenderMovementSpeedModifier_key.get(0);
                            List<Float> base_defenderMovementSpeedModifier_value = _base_defenderMovementSpeedModifier_value.get(0);
                            int think56 = _base_defenderMovementSpeedModifier_key_size.get(0);
                            for (int base_defenderMovementSpeedModifier_index = 0; base_defenderMovementSpeedModifier_index < think56; base_defenderMovementSpeedModifier_index++)
                            {
                                base.defenderMovementSpeedModifier.put(base_defenderMovementSpeedModifier_key.get(base_defenderMovementSpeedModifier_index), base_defenderMovementSpeedModifier_value.get(base_defenderMovementSpeedModifier_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerAttackSpeedModifier: count, keys, values, join by index.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerAttackSpeedModifier_key_size = new ArrayList<Integer>();
                            base.attackerAttackSpeedModifier = new HashMap<Integer, Float>(0);
                            _base_attackerAttackSpeedModifier_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerAttackSpeedModifier_key = new ArrayList<List<Integer>>();
                            _base_attackerAttackSpeedModifier_key.add(new ArrayList<Integer>());
                            for (int base_attackerAttackSpeedModifier_key_index = 0; base_attackerAttackSpeedModifier_key_index < _base_attackerAttackSpeedModifier_key_size.get(0); base_attackerAttackSpeedModifier_key_index++) {
                                Integer _base_attackerAttackSpeedModifier_key_element = CommonUtils.unpackInt(is);
                                _base_attackerAttackSpeedModifier_key.get(0).add(_base_attackerAttackSpeedModifier_key_element);
                            }
                            List<List<Float>> _base_attackerAttackSpeedModifier_value = new ArrayList<List<Float>>();
                            _base_attackerAttackSpeedModifier_value.add(new ArrayList<Float>());
                            for (int base_attackerAttackSpeedModifier_value_index = 0; base_attackerAttackSpeedModifier_value_index < _base_attackerAttackSpeedModifier_key_size.get(0); base_attackerAttackSpeedModifier_value_index++) {
                                Float _base_attackerAttackSpeedModifier_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerAttackSpeedModifier_value.get(0).add(_base_attackerAttackSpeedModifier_value_element);
                            }
                            List<Integer> base_attackerAttackSpeedModifier_key = _base_attackerAttackSpeedModifier_key.get(0);
                            List<Float> base_attackerAttackSpeedModifier_value = _base_attackerAttackSpeedModifier_value.get(0);
                            int think57 = _base_attackerAttackSpeedModifier_key_size.get(0);
                            for (int base_attackerAttackSpeedModifier_index = 0; base_attackerAttackSpeedModifier_index < think57; base_attackerAttackSpeedModifier_index++)
                            {
                                base.attackerAttackSpeedModifier.put(base_attackerAttackSpeedModifier_key.get(base_attackerAttackSpeedModifier_index), base_attackerAttackSpeedModifier_value.get(base_attackerAttackSpeedModifier_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderAttackSpeedModifier mirrors the attacker map. A STOP here leaves the
                // cooldown, shield, crit-bonus, energy-gain and magic-vamp maps unread.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderAttackSpeedModifier_key_size = new ArrayList<Integer>();
                            base.defenderAttackSpeedModifier = new HashMap<Integer, Float>(0);
                            _base_defenderAttackSpeedModifier_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderAttackSpeedModifier_key = new ArrayList<List<Integer>>();
                            _base_defenderAttackSpeedModifier_key.add(new ArrayList<Integer>());
                            for (int base_defenderAttackSpeedModifier_key_index = 0; base_defenderAttackSpeedModifier_key_index < _base_defenderAttackSpeedModifier_key_size.get(0); base_defenderAttackSpeedModifier_key_index++) {
                                Integer _base_defenderAttackSpeedModifier_key_element = CommonUtils.unpackInt(is);
                                _base_defenderAttackSpeedModifier_key.get(0).add(_base_defenderAttackSpeedModifier_key_element);
                            }
                            List<List<Float>> _base_defenderAttackSpeedModifier_value = new ArrayList<List<Float>>();
                            _base_defenderAttackSpeedModifier_value.add(new ArrayList<Float>());
                            for (int base_defenderAttackSpeedModifier_value_index = 0; base_defenderAttackSpeedModifier_value_index < _base_defenderAttackSpeedModifier_key_size.get(0); base_defenderAttackSpeedModifier_value_index++) {
                                Float _base_defenderAttackSpeedModifier_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderAttackSpeedModifier_value.get(0).add(_base_defenderAttackSpeedModifier_value_element);
                            }
                            List<Integer> base_defenderAttackSpeedModifier_key = _base_defenderAttackSpeedModifier_key.get(0);
                            List<Float> base_defenderAttackSpeedModifier_value = _base_defenderAttackSpeedModifier_value.get(0);
                            int think58 = _base_defenderAttackSpeedModifier_key_size.get(0);
                            for (int base_defenderAttackSpeedModifier_index = 0; base_defenderAttackSpeedModifier_index < think58; base_defenderAttackSpeedModifier_index++)
                            {
                                base.defenderAttackSpeedModifier.put(base_defenderAttackSpeedModifier_key.get(base_defenderAttackSpeedModifier_index), base_defenderAttackSpeedModifier_value.get(base_defenderAttackSpeedModifier_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerCooldownReduction: example count 1, key 3, value 0.3 gives {3=0.3}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerCooldownReduction_key_size = new ArrayList<Integer>();
                            base.attackerCooldownReduction = new HashMap<Integer, Float>(0);
                            _base_attackerCooldownReduction_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerCooldownReduction_key = new ArrayList<List<Integer>>();
                            _base_attackerCooldownReduction_key.add(new ArrayList<Integer>());
                            for (int base_attackerCooldownReduction_key_index = 0; base_attackerCooldownReduction_key_index < _base_attackerCooldownReduction_key_size.get(0); base_attackerCooldownReduction_key_index++) {
                                Integer _base_attackerCooldownReduction_key_element = CommonUtils.unpackInt(is);
                                _base_attackerCooldownReduction_key.get(0).add(_base_attackerCooldownReduction_key_element);
                            }
                            List<List<Float>> _base_attackerCooldownReduction_value = new ArrayList<List<Float>>();
                            _base_attackerCooldownReduction_value.add(new ArrayList<Float>());
                            for (int base_attackerCooldownReduction_value_index = 0; base_attackerCooldownReduction_value_index < _base_attackerCooldownReduction_key_size.get(0); base_attackerCooldownReduction_value_index++) {
                                Float _base_attackerCooldownReduction_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerCooldownReduction_value.get(0).add(_base_attackerCooldownReduction_value_element);
                            }
                            List<Integer> base_attackerCooldownReduction_key = _base_attackerCooldownReduction_key.get(0);
                            List<Float> base_attackerCooldownReduction_value = _base_attackerCooldownReduction_value.get(0);
                            int think59 = _base_attackerCooldownReduction_key_size.get(0);
                            for (int base_attackerCooldownReduction_index = 0; base_attackerCooldownReduction_index < think59; base_attackerCooldownReduction_index++)
                            {
                                base.attackerCooldownReduction.put(base_attackerCooldownReduction_key.get(base_attackerCooldownReduction_index), base_attackerCooldownReduction_value.get(base_attackerCooldownReduction_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderCooldownReduction follows the attacker map and is joined through
                // think60.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderCooldownReduction_key_size = new ArrayList<Integer>();
                            base.defenderCooldownReduction = new HashMap<Integer, Float>(0);
                            _base_defenderCooldownReduction_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderCooldownReduction_key = new ArrayList<List<Integer>>();
                            _base_defenderCooldownReduction_key.add(new ArrayList<Integer>());
                            for (int base_defenderCooldownReduction_key_index = 0; base_defenderCooldownReduction_key_index < _base_defenderCooldownReduction_key_size.get(0); base_defenderCooldownReduction_key_index++) {
                                Integer _base_defenderCooldownReduction_key_element = CommonUtils.unpackInt(is);
                                _base_defenderCooldownReduction_key.get(0).add(_base_defenderCooldownReduction_key_element);
                            }
                            List<List<Float>> _base_defenderCooldownReduction_value = new ArrayList<List<Float>>();
                            _base_defenderCooldownReduction_value.add(new ArrayList<Float>());
                            for (int base_defenderCooldownReduction_value_index = 0; base_defenderCooldownReduction_value_index < _base_defenderCooldownReduction_key_size.get(0); base_defenderCooldownReduction_value_index++) {
                                Float _base_defenderCooldownReduction_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderCooldownReduction_value.get(0).add(_base_defenderCooldownReduction_value_element);
                            }
                            List<Integer> base_defenderCooldownReduction_key = _base_defenderCooldownReduction_key.get(0);
                            List<Float> base_defenderCooldownReduction_value = _base_defenderCooldownReduction_value.get(0);
                            int think60 = _base_defenderCooldownReduction_key_size.get(0);
                            for (int base_defenderCooldownReduction_index = 0; base_defenderCooldownReduction_index < think60; base_defenderCooldownReduction_index++)
                            {
                                base.defenderCooldownReduction.put(base_defenderCooldownReduction_key.get(base_defenderCooldownReduction_index), base_defenderCooldownReduction_value.get(base_defenderCooldownReduction_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerLargerShields begins the two shield pairs. All keys arrive before any
                // value.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerLargerShields_key_size = new ArrayList<Integer>();
                            base.attackerLargerShields = new HashMap<Integer, Float>(0);
                            _base_attackerLargerShields_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerLargerShields_key = new ArrayList<List<Integer>>();
                            _base_attackerLargerShields_key.add(new ArrayList<Integer>());
                            for (int base_attackerLargerShields_key_index = 0; base_attackerLargerShields_key_index < _base_attackerLargerShields_key_size.get(0); base_attackerLargerShields_key_index++) {
                                Integer _base_attackerLargerShields_key_element = CommonUtils.unpackInt(is);
                                _base_attackerLargerShields_key.get(0).add(_base_attackerLargerShields_key_element);
                            }
                            List<List<Float>> _base_attackerLargerShields_value = new ArrayList<List<Float>>();
                            _base_attackerLargerShields_value.add(new ArrayList<Float>());
                            for (int base_attackerLargerShields_value_index = 0; base_attackerLargerShields_value_index < _base_attackerLargerShields_key_size.get(0); base_attackerLargerShields_value_index++) {
                                Float _base_attackerLargerShields_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerLargerShields_value.get(0).add(_base_attackerLargerShields_value_element);
                            }
                            List<Integer> base_attackerLargerShields_key = _base_attackerLargerShields_key.get(0);
                            List<Float> base_attackerLargerShields_value = _base_attackerLargerShields_value.get(0);
                            int think61 = _base_attackerLargerShields_key_size.get(0);
                            for (int base_attackerLargerShields_index = 0; base_attackerLargerShields_index < think61; base_attackerLargerShields_index++)
                            {
                                base.attackerLargerShields.put(base_attackerLargerShields_key.get(base_attackerLargerShields_index), base_attackerLargerShields_value.get(base_attackerLargerShields_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderLargerShields mirrors the attacker map. For count 0, both read loops are
                // skipped and the result is an empty map.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderLargerShields_key_size = new ArrayList<Integer>();
                            base.defenderLargerShields = new HashMap<Integer, Float>(0);
                            _base_defenderLargerShields_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderLargerShields_key = new ArrayList<List<Integer>>();
                            _base_defenderLargerShields_key.add(new ArrayList<Integer>());
                            for (int base_defenderLargerShields_key_index = 0; base_defenderLargerShields_key_index < _base_defenderLargerShields_key_size.get(0); base_defenderLargerShields_key_index++) {
                                Integer _base_defenderLargerShields_key_element = CommonUtils.unpackInt(is);
                                _base_defenderLargerShields_key.get(0).add(_base_defenderLargerShields_key_element);
                            }
                            List<List<Float>> _base_defenderLargerShields_value = new ArrayList<List<Float>>();
                            _base_defenderLargerShields_value.add(new ArrayList<Float>());
                            for (int base_defenderLargerShields_value_index = 0; base_defenderLargerShields_value_index < _base_defenderLargerShields_key_size.get(0); base_defenderLargerShields_value_index++) {
                                Float _base_defenderLargerShields_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderLargerShields_value.get(0).add(_base_defenderLargerShields_value_element);
                            }
                            List<Integer> base_defenderLargerShields_key = _base_defenderLargerShields_key.get(0);
                            List<Float> base_defenderLargerShields_value = _base_defenderLargerShields_value.get(0);
                            int think62 = _base_defenderLargerShields_key_size.get(0);
                            for (int base_defenderLargerShields_index = 0; base_defenderLargerShields_index < think62; base_defenderLargerShields_index++)
                            {
                                base.defenderLargerShields.put(base_defenderLargerShields_key.get(base_defenderLargerShields_index), base_defenderLargerShields_value.get(base_defenderLargerShields_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerLongerShields: example count 2, keys 1 and 1, values 2.0 and 4.0 give
                // {1=4.0}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerLongerShields_key_size = new ArrayList<Integer>();
                            base.attackerLongerShields = new HashMap<Integer, Float>(0);
                            _base_attackerLongerShields_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerLongerShields_key = new ArrayList<List<Integer>>();
                            _base_attackerLongerShields_key.add(new ArrayList<Integer>());
                            for (int base_attackerLongerShields_key_index = 0; base_attackerLongerShields_key_index < _base_attackerLongerShields_key_size.get(0); base_attackerLongerShields_key_index++) {
                                Integer _base_attackerLongerShields_key_element = CommonUtils.unpackInt(is);
                                _base_attackerLongerShields_key.get(0).add(_base_attackerLongerShields_key_element);
                            }
                            List<List<Float>> _base_attackerLongerShields_value = new ArrayList<List<Float>>();
                            _base_attackerLongerShields_value.add(new ArrayList<Float>());
                            for (int base_attackerLongerShields_value_index = 0; base_attackerLongerShields_value_index < _base_attackerLongerShields_key_size.get(0); base_attackerLongerShields_value_index++) {
                                Float _base_attackerLongerShields_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerLongerShields_value.get(0).add(_base_attackerLongerShields_value_element);
                            }
                            List<Integer> base_attackerLongerShields_key = _base_attackerLongerShields_key.get(0);
                            List<Float> base_attackerLongerShields_value = _base_attackerLongerShields_value.get(0);
                            int think63 = _base_attackerLongerShields_key_size.get(0);
                            for (int base_attackerLongerShields_index = 0; base_attackerLongerShields_index < think63; base_attackerLongerShields_index++)
                            {
                                base.attackerLongerShields.put(base_attackerLongerShields_key.get(base_attackerLongerShields_index), base_attackerLongerShields_value.get(base_attackerLongerShields_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderLongerShields follows the attacker map in the same layout.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderLongerShields_key_size = new ArrayList<Integer>();
                            base.defenderLongerShields = new HashMap<Integer, Float>(0);
                            _base_defenderLongerShields_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderLongerShields_key = new ArrayList<List<Integer>>();
                            _base_defenderLongerShields_key.add(new ArrayList<Integer>());
                            for (int base_defenderLongerShields_key_index = 0; base_defenderLongerShields_key_index < _base_defenderLongerShields_key_size.get(0); base_defenderLongerShields_key_index++) {
                                Integer _base_defenderLongerShields_key_element = CommonUtils.unpackInt(is);
                                _base_defenderLongerShields_key.get(0).add(_base_defenderLongerShields_key_element);
                            }
                            List<List<Float>> _base_defenderLongerShields_value = new ArrayList<List<Float>>();
                            _base_defenderLongerShields_value.add(new ArrayList<Float>());
                            for (int base_defenderLongerShields_value_index = 0; base_defenderLongerShields_value_index < _base_defenderLongerShields_key_size.get(0); base_defenderLongerShields_value_index++) {
                                Float _base_defenderLongerShields_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderLongerShields_value.get(0).add(_base_defenderLongerShields_value_element);
                            }
                            List<Integer> base_defenderLongerShields_key = _base_defenderLongerShields_key.get(0);
                            List<Float> base_defenderLongerShields_value = _base_defenderLongerShields_value.get(0);
                            int think64 = _base_defenderLongerShields_key_size.get(0);
                            for (int base_defenderLongerShields_index = 0; base_defenderLongerShields_index < think64; base_defenderLongerShields_index++)
                            {
                                base.defenderLongerShields.put(base_defenderLongerShields_key.get(base_defenderLongerShields_index), base_defenderLongerShields_value.get(base_defenderLongerShields_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerCritDamageBonus: count, keys, values, join. A READ discards any map base
                // already held.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerCritDamageBonus_key_size = new ArrayList<Integer>();
                            base.attackerCritDamageBonus = new HashMap<Integer, Float>(0);
                            _base_attackerCritDamageBonus_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerCritDamageBonus_key = new ArrayList<List<Integer>>();
                            _base_attackerCritDamageBonus_key.add(new ArrayList<Integer>());
                            for (int base_attackerCritDamageBonus_key_index = 0; base_attackerCritDamageBonus_key_index < _base_attackerCritDamageBonus_key_size.get(0); base_attackerCritDamageBonus_key_index++) {
                                Integer _base_attackerCritDamageBonus_key_element = CommonUtils.unpackInt(is);
                                _base_attackerCritDamageBonus_key.get(0).add(_base_attackerCritDamageBonus_key_element);
                            }
                            List<List<Float>> _base_attackerCritDamageBonus_value = new ArrayList<List<Float>>();
                            _base_attackerCritDamageBonus_value.add(new ArrayList<Float>());
                            for (int base_attackerCritDamageBonus_value_index = 0; base_attackerCritDamageBonus_value_index < _base_attackerCritDamageBonus_key_size.get(0); base_attackerCritDamageBonus_value_index++) {
                                Float _base_attackerCritDamageBonus_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerCritDamageBonus_value.get(0).add(_base_attackerCritDamageBonus_value_element);
                            }
                            List<Integer> base_attackerCritDamageBonus_key = _base_attackerCritDamageBonus_key.get(0);
                            List<Float> base_attackerCritDamageBonus_value = _base_attackerCritDamageBonus_value.get(0);
                            int think65 = _base_attackerCritDamageBonus_key_size.get(0);
                            for (int base_attackerCritDamageBonus_index = 0; base_attackerCritDamageBonus_index < think65; base_attackerCritDamageBonus_index++)
                            {
                                base.attackerCritDamageBonus.put(base_attackerCritDamageBonus_key.get(base_attackerCritDamageBonus_index), base_attackerCritDamageBonus_value.get(base_attackerCritDamageBonus_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderCritDamageBonus mirrors the attacker map. Its join is bounded by
                // think66.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderCritDamageBonus_key_size = new ArrayList<Integer>();
                            base.defenderCritDamageBonus = new HashMap<Integer, Float>(0);
                            _base_defenderCritDamageBonus_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderCritDamageBonus_key = new ArrayList<List<Integer>>();
                            _base_defenderCritDamageBonus_key.add(new ArrayList<Integer>());
                            for (int base_defenderCritDamageBonus_key_index = 0; base_defenderCritDamageBonus_key_index < _base_defenderCritDamageBonus_key_size.get(0); base_defenderCritDamageBonus_key_index++) {
                                Integer _base_defenderCritDamageBonus_key_element = CommonUtils.unpackInt(is);
                                _base_defenderCritDamageBonus_key.get(0).add(_base_defenderCritDamageBonus_key_element);
                            }
                            List<List<Float>> _base_defenderCritDamageBonus_value = new ArrayList<List<Float>>();
                            _base_defenderCritDamageBonus_value.add(new ArrayList<Float>());
                            for (int base_defenderCritDamageBonus_value_index = 0; base_defenderCritDamageBonus_value_index < _base_defenderCritDamageBonus_key_size.get(0); base_defenderCritDamageBonus_value_index++) {
                                Float _base_defenderCritDamageBonus_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderCritDamageBonus_value.get(0).add(_base_defenderCritDamageBonus_value_element);
                            }
                            List<Integer> base_defenderCritDamageBonus_key = _base_defenderCritDamageBonus_key.get(0);
                            List<Float> base_defenderCritDamageBonus_value = _base_defenderCritDamageBonus_value.get(0);
                            int think66 = _base_defenderCritDamageBonus_key_size.get(0);
                            for (int base_defenderCritDamageBonus_index = 0; base_defenderCritDamageBonus_index < think66; base_defenderCritDamageBonus_index++)
                            {
                                base.defenderCritDamageBonus.put(base_defenderCritDamageBonus_key.get(base_defenderCritDamageBonus_index), base_defenderCritDamageBonus_value.get(base_defenderCritDamageBonus_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerEnergyGain: example count 1, key 9, value 5.0 gives {9=5.0}.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerEnergyGain_key_size = new ArrayList<Integer>();
                            base.attackerEnergyGain = new HashMap<Integer, Float>(0);
                            _base_attackerEnergyGain_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerEnergyGain_key = new ArrayList<List<Integer>>();
                            _base_attackerEnergyGain_key.add(new ArrayList<Integer>());
                            for (int base_attackerEnergyGain_key_index = 0; base_attackerEnergyGain_key_index < _base_attackerEnergyGain_key_size.get(0); base_attackerEnergyGain_key_index++) {
                                Integer _base_attackerEnergyGain_key_element = CommonUtils.unpackInt(is);
                                _base_attackerEnergyGain_key.get(0).add(_base_attackerEnergyGain_key_element);
                            }
                            List<List<Float>> _base_attackerEnergyGain_value = new ArrayList<List<Float>>();
                            _base_attackerEnergyGain_value.add(new ArrayList<Float>());
                            for (int base_attackerEnergyGain_value_index = 0; base_attackerEnergyGain_value_index < _base_attackerEnergyGain_key_size.get(0); base_attackerEnergyGain_value_index++) {
                                Float _base_attackerEnergyGain_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerEnergyGain_value.get(0).add(_base_attackerEnergyGain_value_element);
                            }
                            List<Integer> base_attackerEnergyGain_key = _base_attackerEnergyGain_key.get(0);
                            List<Float> base_attackerEnergyGain_value = _base_attackerEnergyGain_value.get(0);
                            int think67 = _base_attackerEnergyGain_key_size.get(0);
                            for (int base_attackerEnergyGain_index = 0; base_attackerEnergyGain_index < think67; base_attackerEnergyGain_index++)
                            {
                                base.attackerEnergyGain.put(base_attackerEnergyGain_key.get(base_attackerEnergyGain_index), base_attackerEnergyGain_value.get(base_attackerEnergyGain_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderEnergyGain follows directly. Only magicVamp's two maps remain after this
                // pair.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderEnergyGain_key_size = new ArrayList<Integer>();
                            base.defenderEnergyGain = new HashMap<Integer, Float>(0);
                            _base_defenderEnergyGain_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderEnergyGain_key = new ArrayList<List<Integer>>();
                            _base_defenderEnergyGain_key.add(new ArrayList<Integer>());
                            for (int base_defenderEnergyGain_key_index = 0; base_defenderEnergyGain_key_index < _base_defenderEnergyGain_key_size.get(0); base_defenderEnergyGain_key_index++) {
                                Integer _base_defenderEnergyGain_key_element = CommonUtils.unpackInt(is);
                                _base_defenderEnergyGain_key.get(0).add(_base_defenderEnergyGain_key_element);
                            }
                            List<List<Float>> _base_defenderEnergyGain_value = new ArrayList<List<Float>>();
                            _base_defenderEnergyGain_value.add(new ArrayList<Float>());
                            for (int base_defenderEnergyGain_value_index = 0; base_defenderEnergyGain_value_index < _base_defenderEnergyGain_key_size.get(0); base_defenderEnergyGain_value_index++) {
                                Float _base_defenderEnergyGain_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderEnergyGain_value.get(0).add(_base_defenderEnergyGain_value_element);
                            }
                            List<Integer> base_defenderEnergyGain_key = _base_defenderEnergyGain_key.get(0);
                            List<Float> base_defenderEnergyGain_value = _base_defenderEnergyGain_value.get(0);
                            int think68 = _base_defenderEnergyGain_key_size.get(0);
                            for (int base_defenderEnergyGain_index = 0; base_defenderEnergyGain_index < think68; base_defenderEnergyGain_index++)
                            {
                                base.defenderEnergyGain.put(base_defenderEnergyGain_key.get(base_defenderEnergyGain_index), base_defenderEnergyGain_value.get(base_defenderEnergyGain_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // attackerMagicVamp, the last attacker map: count, keys, values, join, exactly as
                // for the others.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_attackerMagicVamp_key_size = new ArrayList<Integer>();
                            base.attackerMagicVamp = new HashMap<Integer, Float>(0);
                            _base_attackerMagicVamp_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_attackerMagicVamp_key = new ArrayList<List<Integer>>();
                            _base_attackerMagicVamp_key.add(new ArrayList<Integer>());
                            for (int base_attackerMagicVamp_key_index = 0; base_attackerMagicVamp_key_index < _base_attackerMagicVamp_key_size.get(0); base_attackerMagicVamp_key_index++) {
                                Integer _base_attackerMagicVamp_key_element = CommonUtils.unpackInt(is);
                                _base_attackerMagicVamp_key.get(0).add(_base_attackerMagicVamp_key_element);
                            }
                            List<List<Float>> _base_attackerMagicVamp_value = new ArrayList<List<Float>>();
                            _base_attackerMagicVamp_value.add(new ArrayList<Float>());
                            for (int base_attackerMagicVamp_value_index = 0; base_attackerMagicVamp_value_index < _base_attackerMagicVamp_key_size.get(0); base_attackerMagicVamp_value_index++) {
                                Float _base_attackerMagicVamp_value_element = CommonUtils.unpackFloat(is);
                                _base_attackerMagicVamp_value.get(0).add(_base_attackerMagicVamp_value_element);
                            }
                            List<Integer> base_attackerMagicVamp_key = _base_attackerMagicVamp_key.get(0);
                            List<Float> base_attackerMagicVamp_value = _base_attackerMagicVamp_value.get(0);
                            int think69 = _base_attackerMagicVamp_key_size.get(0);
                            for (int base_attackerMagicVamp_index = 0; base_attackerMagicVamp_index < think69; base_attackerMagicVamp_index++)
                            {
                                base.attackerMagicVamp.put(base_attackerMagicVamp_key.get(base_attackerMagicVamp_index), base_attackerMagicVamp_value.get(base_attackerMagicVamp_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // defenderMagicVamp is the last field read inside base. After it, the nested block
                // is closed and the method returns true.
                if (is.available() != 0) {
                    switch (shouldReadNext(16, is)) {
                        case SKIP:
                            break;
                        case READ:
                            List<Integer> _base_defenderMagicVamp_key_size = new ArrayList<Integer>();
                            base.defenderMagicVamp = new HashMap<Integer, Float>(0);
                            _base_defenderMagicVamp_key_size.add(CommonUtils.unpackSize(is));
                            List<List<Integer>> _base_defenderMagicVamp_key = new ArrayList<List<Integer>>();
                            _base_defenderMagicVamp_key.add(new ArrayList<Integer>());
                            for (int base_defenderMagicVamp_key_index = 0; base_defenderMagicVamp_key_index < _base_defenderMagicVamp_key_size.get(0); base_defenderMagicVamp_key_index++) {
                                Integer _base_defenderMagicVamp_key_element = CommonUtils.unpackInt(is);
                                _base_defenderMagicVamp_key.get(0).add(_base_defenderMagicVamp_key_element);
                            }
                            List<List<Float>> _base_defenderMagicVamp_value = new ArrayList<List<Float>>();
                            _base_defenderMagicVamp_value.add(new ArrayList<Float>());
                            for (int base_defenderMagicVamp_value_index = 0; base_defenderMagicVamp_value_index < _base_defenderMagicVamp_key_size.get(0); base_defenderMagicVamp_value_index++) {
                                Float _base_defenderMagicVamp_value_element = CommonUtils.unpackFloat(is);
                                _base_defenderMagicVamp_value.get(0).add(_base_defenderMagicVamp_value_element);
                            }
                            List<Integer> base_defenderMagicVamp_key = _base_defenderMagicVamp_key.get(0);
                            List<Float> base_defenderMagicVamp_value = _base_defenderMagicVamp_value.get(0);
                            int think70 = _base_defenderMagicVamp_key_size.get(0);
                            for (int base_defenderMagicVamp_index = 0; base_defenderMagicVamp_index < think70; base_defenderMagicVamp_index++)
                            {
                                base.defenderMagicVamp.put(base_defenderMagicVamp_key.get(base_defenderMagicVamp_index), base_defenderMagicVamp_value.get(base_defenderMagicVamp_index));
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Closes the block opened before outcome. It is reached only when no STOP
                // occurred, whether the individual fields were read, skipped or missing.
                is.endNested();
                break;
            case STOP:
                return false;
        }
        return true;
    }

	/**
	 * Reads lootEarned from its nested block. The block holds a count, then per-drop columns for
	 * itemType, resourceType, quantity and wasHeroDrop, then a nested rune sub-block, then tier.
	 * Each column is one pass over the list, reading one value per drop in list order. The method
	 * returns false on STOP and true when the block was read, skipped or missing.
	 */
	protected boolean innerReadFieldLootEarned(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
				case READ:
					// Paired with the endNested just before this case's break. writeData opens the
					// same block immediately before writing the loot count.
					reader.beginNested();

					int listSize;
					int i;

					// The count comes first inside the block and has no shouldReadNext gate of its
					// own.
					listSize = CommonUtils.unpackSize(reader);
					// A new ArrayList sized from the stream count replaces the old list, so a READ
					// with count 0 leaves lootEarned empty.
					this.lootEarned = new ArrayList(listSize);
					// Placeholder drops are added before any column is read, so every column below
					// walks the same objects. A skipped or missing column leaves that field at the
					// RewardDrop default.
					for (i = 0; i < listSize; ++i) {
						RewardDrop drop = new RewardDrop();
						this.lootEarned.add(drop);
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();
									int itemIndex = CommonUtils.unpackInt(reader);

									// ItemType ordinals outside the cached values become
									// ItemType.DEFAULT. A value of -1 never reaches the array
									// index.
									drop.itemType = itemIndex >= 0 && itemIndex < ItemType.valuesCached().length
											? ItemType.valuesCached()[itemIndex] : ItemType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();
									int resourceIndex = CommonUtils.unpackInt(reader);

									// resourceType uses the same out-of-range fallback, here to
									// ResourceType.DEFAULT.
									drop.resourceType = resourceIndex >= 0 && resourceIndex < ResourceType.valuesCached().length
											? ResourceType.valuesCached()[resourceIndex] : ResourceType.DEFAULT;
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									// One packed int per drop, stored without a range check.
									drop.quantity = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									// One boolean per drop, read with unpackBoolean in list order.
									drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					// Runes form a nested block inside the loot block. It starts with one rune
					// count per drop, followed by rune columns that walk the drops in order and
					// each drop's runes in order. Drops holding 2 and 1 runes read three iDs: the
					// first drop's two, then the second drop's one.
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								int runeCount;
								Iterator dropIterator;
								RewardDrop drop;
								RuneData rune;

								// Paired with the endNested after the fusionPoints column, before
								// tier is read.
								reader.beginNested();
								dropIterator = this.lootEarned.iterator();

								while (dropIterator.hasNext()) {
									drop = (RewardDrop) dropIterator.next();
									runeCount = CommonUtils.unpackSize(reader);
									// Each drop's rune list is replaced and filled with
									// placeholders. A count of 0 gives an empty list, and that
									// drop then contributes nothing to the rune columns.
									drop.rune = new ArrayList(runeCount);
									// Reuses the method-level counter i declared at the top of
									// this method.
									for (i = 0; i < runeCount; ++i) {
										rune = new RuneData();
										drop.rune.add(rune);
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													// Rune iDs are packed longs, one per rune across all
													// drops.
													runeData.iD = CommonUtils.unpackLong(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int setIndex = CommonUtils.unpackInt(reader);

													// A RuneSetType ordinal outside the cached values
													// becomes RuneSetType.DEFAULT.
													runeData.type = setIndex >= 0 && setIndex < RuneSetType.valuesCached().length
															? RuneSetType.valuesCached()[setIndex] : RuneSetType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int slotIndex = CommonUtils.unpackInt(reader);

													// The slot ordinal falls back to
													// RuneEquipSlot.DEFAULT when out of range.
													runeData.slot = slotIndex >= 0 && slotIndex < RuneEquipSlot.valuesCached().length
															? RuneEquipSlot.valuesCached()[slotIndex] : RuneEquipSlot.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int rarityIndex = CommonUtils.unpackInt(reader);

													// The rarity ordinal falls back to Rarity.DEFAULT
													// when out of range.
													runeData.rarity = rarityIndex >= 0 && rarityIndex < Rarity.valuesCached().length
															? Rarity.valuesCached()[rarityIndex] : Rarity.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													int unitIndex = CommonUtils.unpackInt(reader);

													// The heroRestriction ordinal falls back to
													// UnitType.DEFAULT when out of range.
													runeData.heroRestriction = unitIndex >= 0 && unitIndex < UnitType.valuesCached().length
															? UnitType.valuesCached()[unitIndex] : UnitType.DEFAULT;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													// Rune level is a plain packed int, stored as
													// received.
													runeData.level = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													// Rune stars is a plain packed int, stored as
													// received.
													runeData.stars = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								// The bonuses column: one String-to-RuneBonusData map per rune,
								// built from three passes plus a nested block of value columns.
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											// Bonus maps arrive as all sizes, then all keys, then a nested block of values.
											List bonusSizes = new ArrayList();
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													// Each rune's map is replaced before its size is
													// read, so a rune whose size is 0 ends with an empty
													// map.
													runeData.bonuses = new HashMap(0);
													// The sizes for every rune across all drops go into
													// one flat list. The index used below walks this
													// list in the same drop-then-rune order.
													bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List bonusKeys = new ArrayList();
											dropIterator = this.lootEarned.iterator();

											// index counts runes across all drops, not within one
											// drop. Drops holding 2 and 1 runes use indexes 0, 1
											// and 2.
											int index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													runeIterator.next();
													bonusKeys.add(new ArrayList());

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

													for (int j = 0; j < bonusCount; ++j) {
														// Bonus keys are strings read in rune order, grouped
														// by each rune's size.
														String key = CommonUtils.unpackString(reader);

														((List) bonusKeys.get(index)).add(key);
													}

													++index;
												}
											}
											List<List<RuneBonusData>> bonusValues = new ArrayList();
											// The bonus values sit in a further nested block, two
											// levels below the loot block. It closes after the
											// subLevel column.
											reader.beginNested();
											dropIterator = this.lootEarned.iterator();
											index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													runeIterator.next();
													bonusValues.add(new ArrayList());

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();

													for (int j = 0; j < bonusCount; ++j) {
														// Empty RuneBonusData objects are created up front,
														// one per key, so the three value columns fill
														// matching objects.
														RuneBonusData bonusData = new RuneBonusData();
														((List) bonusValues.get(index)).add(bonusData);
													}

													++index;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();

																	// statType is a string per bonus, read in the same
																	// rune-then-bonus order as the keys.
																	bonusData.statType = CommonUtils.unpackString(reader);
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();
																	int bonusIndex = CommonUtils.unpackInt(reader);

																	// The bonusType ordinal falls back to
																	// RuneBonusType.DEFAULT when out of range.
																	bonusData.bonusType = bonusIndex >= 0 && bonusIndex < RuneBonusType.valuesCached().length
																			? RuneBonusType.valuesCached()[bonusIndex] : RuneBonusType.DEFAULT;
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														dropIterator = this.lootEarned.iterator();
														index = 0;

														while (dropIterator.hasNext()) {
															drop = (RewardDrop) dropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while (runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

																while (bonusIterator.hasNext()) {
																	RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();

																	// subLevel is a plain packed int per bonus.
																	bonusData.subLevel = CommonUtils.unpackInt(reader);
																}

																++index;
															}
														}
														break;
													case STOP:
														return false;
												}
											}
											// Closes the bonus-value block. The keys and values
											// are joined only after this point.
											reader.endNested();
											// Joins keys to values per rune by position. Sizes [2,
											// 0] give the first rune two entries and the second
											// none. A repeated key string keeps the last value.
											dropIterator = this.lootEarned.iterator();
											index = 0;

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();
													List keys = (List) bonusKeys.get(index);
													List values = (List) bonusValues.get(index);

													int bonusCount = ((Integer) bonusSizes.get(index)).intValue();
													for (int j = 0; j < bonusCount; ++j) {
														((Map) runeData.bonuses).put(keys.get(j), values.get(j));
													}

													++index;
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											dropIterator = this.lootEarned.iterator();

											while (dropIterator.hasNext()) {
												drop = (RewardDrop) dropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while (runeIterator.hasNext()) {
													RuneData runeData = (RuneData) runeIterator.next();

													// fusionPoints is the last rune column: one packed
													// int per rune.
													runeData.fusionPoints = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
									}
								}
								// Closes the rune sub-block, so tier below is read at the
								// loot-block level.
								reader.endNested();
								break;
							case STOP:
								return false;
						}
					}
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								Iterator iterator = this.lootEarned.iterator();

								while (iterator.hasNext()) {
									RewardDrop drop = (RewardDrop) iterator.next();

									// One tier per drop, read after the rune block has closed.
									drop.tier = CommonUtils.unpackInt(reader);
								}
								break;
							case STOP:
								return false;
						}
					}
					// Closes the loot block opened before the count.
					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}
		// Also reached when no bytes were available or the field was skipped, in which case
		// lootEarned is unchanged.
		return true;
	}

    /**
     * Reads heroes as a count followed by that many UnitType ordinals. Unlike lootEarned and
     * memoryChanges, no nested block surrounds them, matching writeData. The method returns false
     * only on STOP.
     */
    protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
      if (reader.available() != 0) {
        ReadActionCodes readAction = shouldReadNext(16, reader);
        switch (readAction) {

        case READ:

          
            // The count is read with unpackSize, while writeData packs it with packInt.
            int size = CommonUtils.unpackSize(reader);
            // The list is replaced, so a count of 0 leaves heroes empty.
            this.heroes = new ArrayList<UnitType>();
            for (int i = 0; i < size; i++) {
              int tmpEnum = CommonUtils.unpackInt(reader);
              UnitType tmpEnumAsEnum;
              // An ordinal outside UnitType's cached values is stored as UnitType.DEFAULT, so the
              // list length always equals the count.
              if (tmpEnum >= 0 && tmpEnum < UnitType.valuesCached().length) {
                tmpEnumAsEnum = UnitType.valuesCached()[tmpEnum];
              } else {
                tmpEnumAsEnum = UnitType.DEFAULT;
              }
              this.heroes.add(tmpEnumAsEnum);
            }
          
          break;

        case STOP:
          return false;

        // Any other action, such as SKIP, leaves heroes unchanged.
        default:
          break;
        }
      }
      return true;
    }
    
    /**
     * Reads memoryChanges from a nested block: a count, then the columns itemType, startingMemory
     * and endingMemory, one value per change in list order. The method returns false on STOP and
     * true otherwise.
     */
    protected boolean innerReadFieldMemoryChanges(PacketReader reader) throws IOException {
      if (reader.available() != 0) {
        ReadActionCodes readAction = shouldReadNext(16, reader);
        switch (readAction) {

        case READ:

          
            // Paired with the endNested after the endingMemory column. writeData brackets the same
            // data.
            reader.beginNested();
            int size = CommonUtils.unpackSize(reader);
            // Placeholders are created first so that each column pass fills the same objects. A
            // count of 0 leaves an empty list.
            this.memoryChanges = new ArrayList<UserLootMemoryChange>();
            for (int i = 0; i < size; i++) {
              UserLootMemoryChange el = new UserLootMemoryChange(); this.memoryChanges.add(el);
            }
          
          
          if (reader.available() != 0) {

            readAction = shouldReadNext(16, reader);
            switch (readAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  int tmpEnum = CommonUtils.unpackInt(reader);
                  ItemType tmpEnumAsEnum;
                  // An out-of-range ItemType ordinal becomes ItemType.DEFAULT.
                  if (tmpEnum >= 0 && tmpEnum < ItemType.valuesCached().length) {
                    tmpEnumAsEnum = ItemType.valuesCached()[tmpEnum];
                  } else {
                    tmpEnumAsEnum = ItemType.DEFAULT;
                  }
                  el.itemType = tmpEnumAsEnum;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          if (reader.available() != 0) {

            readAction = shouldReadNext(16, reader);
            switch (readAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  // One float per change, read in list order.
                  float fl = CommonUtils.unpackFloat(reader);
                  el.startingMemory = fl;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          if (reader.available() != 0) {

            readAction = shouldReadNext(16, reader);
            switch (readAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  // endingMemory is the last column in this block.
                  float fl = CommonUtils.unpackFloat(reader);
                  el.endingMemory = fl;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          // Closes the block. It is reached whether the columns were read, skipped or missing.
          reader.endNested();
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
     * Reads the V1 layout, where each field is preceded by a packed int marker 42 and the fields
     * are nested conditionally. Reading continues only while data remains and each marker matches.
     * The first missing or mismatched marker ends the read, leaving that field and all later ones
     * at their current values. When finalMessage is true, the caller has already consumed the
     * leading marker.
     */
    public void innerReadV1(PacketReader reader, boolean finalMessage) throws IOException {
        // With finalMessage false, one int is consumed and must equal 42 before base is read.
        // Otherwise nothing at all is read.
        if ((finalMessage) || ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))) {
            this.base = new AttackBase();
            // base always gets a fresh AttackBase, which reads its own V1 data with finalMessage
            // false.
            this.base.innerReadV1(reader, false);


            // Each marker check consumes an int even when it is not 42, so a mismatch both stops
            // the read and moves past that int.
            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                int tmpEnum = CommonUtils.unpackInt(reader);
                CampaignType tmpEnumAsEnum;
                // An out-of-range campaign type falls back to NORMAL, as in the current-layout
                // reader.
                if ((tmpEnum >= 0) && (tmpEnum < CampaignType.valuesCached().length)) {
                    tmpEnumAsEnum = CampaignType.valuesCached()[tmpEnum];
                } else {
                    tmpEnumAsEnum = CampaignType.NORMAL;
                }
                this.campaignType = tmpEnumAsEnum;


                if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                    this.chapter = Integer.valueOf(CommonUtils.unpackInt(reader));


                    if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                        this.level = Integer.valueOf(CommonUtils.unpackInt(reader));


                        if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                            // The loot count is a plain packed int here, not unpackSize. Each drop
                            // then reads its own V1 encoding.
                            int lootCount = CommonUtils.unpackInt(reader);
                            this.lootEarned = new ArrayList();
                            for (int i = 0; i < lootCount; i++) {
                                RewardDrop el = new RewardDrop();
                                el.innerReadV1(reader, false);
                                this.lootEarned.add(el);
                            }


                            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                // The hero count and ordinals use packed ints. Out-of-range
                                // ordinals become UnitType.DEFAULT.
                                int heroCount = CommonUtils.unpackInt(reader);
                                this.heroes = new ArrayList();
                                for (int i = 0; i < heroCount; i++) {
                                    int heroOrdinal = CommonUtils.unpackInt(reader);
                                    UnitType heroType;
                                    if ((heroOrdinal >= 0) && (heroOrdinal < UnitType.valuesCached().length)) {
                                        heroType = UnitType.valuesCached()[heroOrdinal];
                                    } else {
                                        heroType = UnitType.DEFAULT;
                                    }
                                    this.heroes.add(heroType);
                                }


                                if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                    this.stagesCleared = Integer.valueOf(CommonUtils.unpackInt(reader));


                                    if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                        this.kills = Integer.valueOf(CommonUtils.unpackInt(reader));


                                        if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                            // Each memory change reads its own V1 encoding with
                                            // finalMessage false.
                                            int changeCount = CommonUtils.unpackInt(reader);
                                            this.memoryChanges = new ArrayList();
                                            for (int i = 0; i < changeCount; i++) {
                                                UserLootMemoryChange el = new UserLootMemoryChange();
                                                el.innerReadV1(reader, false);
                                                this.memoryChanges.add(el);
                                            }


                                            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                                // snapshotTime is the last V1 field, read only after
                                                // its marker matches.
                                                this.snapshotTime = Long.valueOf(CommonUtils.unpackLong(reader));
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
    }

    /**
     * Writes the current layout. A 16 goes before every field and every column, composite fields
     * are wrapped in beginNested and endNested, and lists are written column by column. innerRead
     * and its helpers read the data back in exactly this order.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {

        // This first 16 precedes base. innerReadFieldBase consults shouldReadNext about it before
        // opening its nested block.
        writer.write(16);

        // base is written inside its own nested block by AttackBase.writeData.
        writer.beginNested();
        this.base.writeData(writer);
        writer.endNested();
        writer.write(16);

        // Enums are written by ordinal, so reordering CampaignType's constants changes the meaning
        // of values that were already encoded.
        CommonUtils.packInt(writer, this.campaignType.ordinal());
        writer.write(16);

        CommonUtils.packInt(writer, this.chapter.intValue());
        writer.write(16);

        CommonUtils.packInt(writer, this.level.intValue());
        writer.write(16);

        // Opens the loot block. The count is written immediately, followed by a 16 before each
        // column.
        writer.beginNested();

            // Written with packInt and read back with unpackSize.
            CommonUtils.packInt(writer, this.lootEarned.size());
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  // One ordinal per drop. Every drop's itemType must be non-null.
                  CommonUtils.packInt(writer, drop.itemType.ordinal());
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  // resourceType ordinals, one per drop, in the same list order.
                  CommonUtils.packInt(writer, drop.resourceType.ordinal());
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  // quantity is packed as an int per drop.
                  CommonUtils.packInt(writer, drop.quantity);
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  // wasHeroDrop is packed as a boolean per drop.
                  CommonUtils.packBoolean(writer, drop.wasHeroDrop);
              }
            
            writer.write(16);


                    // Opens the rune sub-block. The per-drop rune counts come first, with no 16
                    // before them.
                    writer.beginNested();
                    
            for (RewardDrop drop : this.lootEarned) {
                // One count per drop. The reader uses these counts to size each rune list before
                // any rune column is read.
                CommonUtils.packInt(writer, drop.rune.size());
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // iDs are written drop by drop and rune by rune, the order the reader walks
                    // them.
                    CommonUtils.packLong(writer, rune.iD);
                }
            }
            
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // Rune set ordinals, in the same drop-then-rune order.
                    CommonUtils.packInt(writer, rune.type.ordinal());
                }
            }
              
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // Slot ordinals.
                    CommonUtils.packInt(writer, rune.slot.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // Rarity ordinals.
                    CommonUtils.packInt(writer, rune.rarity.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // heroRestriction ordinals. Every rune's restriction must be non-null.
                    CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // Rune levels as packed ints.
                    CommonUtils.packInt(writer, rune.level);
                }
            }
            
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // Rune stars as packed ints.
                    CommonUtils.packInt(writer, rune.stars);
                }
            }
            
                    writer.write(16);





            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // One bonus-map size per rune. The reader collects these into its flat sizes
                    // list.
                    CommonUtils.packInt(writer, rune.bonuses.size());
                }
            }
                    
                    // record each bonus map's key order so the later subfields are written in the same order
                    Map<Object, List<String>> bonusNameIndexMap = 
                        new HashMap<Object, List<String>>();
                    
            // For each rune, the bonus names are written as strings in keySet order and the same
            // order is saved. The value columns below iterate the saved list, so the i-th name and
            // the i-th value line up.
            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    bonusNameIndexMap.put(rune.bonuses, new ArrayList<String>());
                    for (String bonusName : rune.bonuses.keySet()) {
                        CommonUtils.packString(writer, bonusName);
                        bonusNameIndexMap.get(rune.bonuses).add(bonusName);
                    }
                }
            }
  
            // Opens the bonus-value block that the reader enters after reading all the keys.
            writer.beginNested();
            for (RewardDrop drop : this.lootEarned) {}
            writer.write(16);
            
            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        // statType is written for each bonus in the saved name order.
                        CommonUtils.packString(writer, rune.bonuses.get(bonusName).statType);
                    }
                }
            }
            
            writer.write(16);

            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        // bonusType ordinals, in the saved name order.
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusName).bonusType.ordinal());
                    }
                }
            }
            
            writer.write(16);

            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        // subLevel ints, in the saved name order.
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusName).subLevel);
                    }
                }
            }
            
            // Closes the bonus-value block before the fusionPoints column.
            writer.endNested();
            
            writer.write(16);


            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    // fusionPoints per rune, the last rune column.
                    CommonUtils.packInt(writer, rune.fusionPoints);
                }
            }
            // Closes the rune sub-block, so tier is written at the loot-block level.
            writer.endNested();
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  // One tier per drop.
                  CommonUtils.packInt(writer, drop.tier);
              }
            
            // Closes the loot block. Heroes follow without a block of their own.
            writer.endNested();
            
            writer.write(16);

            // The hero count followed by the ordinals, matching innerReadFieldHeroes.
            CommonUtils.packInt(writer, this.heroes.size());
            for (UnitType el : this.heroes) {
                CommonUtils.packInt(writer, el.ordinal());
            }
            writer.write(16);

            // stagesCleared and kills are each preceded by their own 16.
            CommonUtils.packInt(writer, this.stagesCleared.intValue());
            writer.write(16);

            CommonUtils.packInt(writer, this.kills.intValue());
            writer.write(16);

        // Opens the memoryChanges block. The count comes first, then three columns, each preceded
        // by a 16.
        writer.beginNested();
        CommonUtils.packInt(writer, this.memoryChanges.size());
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  // itemType ordinals, one per change.
                  CommonUtils.packInt(writer, el.itemType.ordinal());
              }
            
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  // startingMemory floats.
                  CommonUtils.packFloat(writer, el.startingMemory);
              }
            
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  // endingMemory floats, the last column in the block.
                  CommonUtils.packFloat(writer, el.endingMemory);
              }
            
        // Closes the memoryChanges block. The last 16 and snapshotTime follow.
        writer.endNested();
        writer.write(16);

        // snapshotTime is written with packLong and read back with unpackLong.
        CommonUtils.packLong(writer, this.snapshotTime.longValue());
    }

    /**
     * Writes the V1 layout: a packed int 42 before every field, in the order innerReadV1 checks
     * them. base, each loot drop and each memory change write their own V1 encodings.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // This leading marker is what innerReadV1 checks when finalMessage is false.
        CommonUtils.packInt(writer, 42);
        // base writes its own V1 data, which AttackBase.innerReadV1 consumes on the reading side.
        this.base.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.campaignType.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.chapter.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.level.intValue());

        CommonUtils.packInt(writer, 42);
        // The loot count is a plain packed int, matching innerReadV1's unpackInt.
        CommonUtils.packInt(writer, this.lootEarned.size());
        for (RewardDrop drop : this.lootEarned) {
            // Each drop writes itself in V1 form, read back by RewardDrop.innerReadV1.
            drop.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        // Hero count and ordinals, matching innerReadV1.
        CommonUtils.packInt(writer, this.heroes.size());
        for (UnitType el : this.heroes) {
            CommonUtils.packInt(writer, el.ordinal());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.stagesCleared.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.kills.intValue());

        CommonUtils.packInt(writer, 42);
        // Memory-change count, followed by each change's own V1 encoding.
        CommonUtils.packInt(writer, this.memoryChanges.size());
        for (UserLootMemoryChange el : this.memoryChanges) {
            el.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        // snapshotTime is the last V1 field, written after its marker.
        CommonUtils.packLong(writer, this.snapshotTime.longValue());
    }

    /**
     * Builds a single line listing every field in declaration order, for example "CampaignAttack
     * [base=..., campaignType=NORMAL, chapter=0, ...]". It relies on the toString methods of
     * AttackBase and the list elements.
     */
    @Override
    public String toString() {
        String ClassName = "CampaignAttack";

        String fieldStr0 = "base=" + this.base;
        String fieldStr1 = ", campaignType=" + this.campaignType;
        String fieldStr2 = ", chapter=" + this.chapter;
        String fieldStr3 = ", level=" + this.level;
        String fieldStr4 = ", lootEarned=" + this.lootEarned;
        String fieldStr5 = ", heroes=" + this.heroes;
        String fieldStr6 = ", stagesCleared=" + this.stagesCleared;
        String fieldStr7 = ", kills=" + this.kills;
        String fieldStr8 = ", memoryChanges=" + this.memoryChanges;
        String fieldStr9 = ", snapshotTime=" + this.snapshotTime;
        // The fields are joined without a trailing separator. Only the first part lacks the
        // leading comma.
        return ClassName + " [" + fieldStr0 + fieldStr1 + fieldStr2 + fieldStr3 + fieldStr4 + fieldStr5 + fieldStr6 + fieldStr7 + fieldStr8 + fieldStr9 + "]";
    }

	/**
	 * Static access to the same name the constructors pass upward. It returns the literal rather
	 * than FULL_NAME, so the two must be kept equal by hand.
	 */
	public static String getFullName_Static() {
		return "CampaignAttack1";
	}
}
