/*
 * Carries the result of starting a temple attack (a guild token reward, a TitanTempleRoundData
 * snapshot and a list of UnitType buffs) and converts it to and from the packet stream in two
 * layouts. The reading constructor picks the layout from the first byte left after the superclass
 * constructor. 42 leads to innerReadV1, where each field follows a packed 42 marker. 43 leads to
 * innerRead, where each field is gated by shouldReadNext and is read, skipped or cut off by STOP.
 * The tagged reader decodes the whole titanData tree inline through innerReadFieldTitanData and
 * its three helpers, which fill the instance that method has just replaced, while writeData and
 * writeDataV1 hand titanData to its own writers. Lists and maps in the tagged layout are stored
 * column by column, so every decoding step creates placeholder objects first, fills them pass by
 * pass, and must keep the exact write order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * A response to starting a Titan Temple attack
 */
public class StartTempleAttackResponse extends GruntMessage {
    /**
     * Message name handed to GruntMessage by both constructors and returned by getFullName_Static;
     * because all three read this one constant, changing it changes the name everywhere this class
     * passes it on.
     */
    private static final String FULL_NAME = "StartTempleAttackResponse1";
    /**
     * Information about the current state of the Titan Temple
     */
    public TitanTempleRoundData titanData = new TitanTempleRoundData();
    /**
     * Guild tokens rewarded for this attack
     */
    public Integer guildTokenReward = 0;
    /**
     * Buffs that are currently active
     */
    public List<UnitType> activeBuffs = new ArrayList<>(0);

    /**
     * Builds a message for sending. Nothing is read, so the fields keep their initial values (a
     * guild token reward of 0, an empty buff list and a fresh TitanTempleRoundData) until the
     * caller assigns them before calling writeData or writeDataV1.
     */
    public StartTempleAttackResponse() {
        super(FULL_NAME);
    }

    /**
     * Reads the message from the given stream
     */
    public StartTempleAttackResponse(PacketReader buf) throws IOException {
        // The superclass constructor runs first and receives the same reader, so anything it
        // consumes is gone before the version byte below is examined; the dispatch in this
        // constructor only sees what is left.
        super(FULL_NAME, buf);
        // A reader with nothing left after the superclass is treated as a V1 message with no body:
        // the version is set to V1 and every field keeps its initial value, for example a reward
        // of 0 and no buffs.
        if (buf.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // One raw byte selects the layout. For example, a body starting with byte 43 goes
            // straight to the tagged reader. A body starting with 42 must be followed by three
            // zero bytes to count as V1. Any other first byte, such as 7, ends in the exception
            // below.
            final int DATA_VERSION = buf.read();
            // The test compares a single byte taken with read(), not a packed int, so exactly one
            // byte is consumed before the branch is chosen.
            if (DATA_VERSION == 42) {
                // the V1 marker is followed by three zero bytes
                if (buf.read() == 0 && buf.read() == 0 && buf.read() == 0) {
                    // The && chain short-circuits, so reading stops at the first nonzero byte. In
                    // that case the version is not set to V1 and innerReadV1 is never called. Up
                    // to three bytes are consumed and the message keeps its initial field values.
                    // Only the sequence 42, 0, 0, 0 reaches this line.
                    setVersion(ProtocolVersion.V1);
                    // The four byte checks above have already consumed the leading marker, so true
                    // tells innerReadV1 not to look for its own first 42 and to start directly at
                    // guildTokenReward.
                    innerReadV1(buf, true);
                }
            } else if (DATA_VERSION == 43) {
                // The boolean from innerRead is dropped, so a STOP part-way through is not
                // reported to the caller. Fields read before it keep their new values and the
                // remaining ones keep their initial values. This branch does not call setVersion.
                this.innerRead(buf);
            } else {
                // Any byte other than 42 or 43 fails here with an unchecked RuntimeException
                // rather than an IOException, so a caller that only catches IOException around
                // this constructor will not intercept it. The offending byte value is included in
                // the message text.
                throw new RuntimeException("Incompatable grunt version '" + DATA_VERSION + "'");
            }
        }
    }

    /**
     * Reads the three top-level fields in the order writeData emits them: guildTokenReward, then
     * titanData, then activeBuffs. Returns false as soon as any shouldReadNext call anywhere in
     * the tree answers STOP, and true once all three have been read or skipped. A field is left
     * untouched when the reader is already empty, or when shouldReadNext answers anything other
     * than READ or STOP, so a partial stream still yields a usable object.
     */
    protected boolean innerRead(final PacketReader buf) throws IOException {
        // Every field read in this class sits behind the same available() check. Once the reader
        // is exhausted, all later fields are skipped without consulting shouldReadNext, which is
        // how a stream that ends early is tolerated.
        if (buf.available() != 0) {
            // shouldReadNext is given 16 and decides this field's fate. writeData emits the byte
            // 16 before each of its three top-level fields, so reader and writer use the same
            // value at this level.
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // The reward is decoded with CommonUtils.unpackInt, the counterpart of the
                    // packInt call in writeData, and replaces the initial value of 0.
                    guildTokenReward = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    // STOP abandons the whole read at once: titanData and activeBuffs are not
                    // visited and keep whatever values they already had.
                    return false;
                default:
                    // Any answer other than READ or STOP lands here and leaves guildTokenReward
                    // unchanged; reading then continues with titanData.
                    break;
            }
        }
        // Each field reader returns false only on STOP, and that false is passed straight up, so
        // the caller gets one result for the whole message.
        if (!innerReadFieldTitanData(buf))
            return false;
        if (!innerReadFieldActiveBuffs(buf))
            return false;
        // Reached when no STOP was seen, even if some fields were skipped or the stream ran out
        // early.
        return true;
    }

    /**
     * Decodes the whole TitanTempleRoundData tree inline in this order: titan, killed,
     * killedByUser, rewardCollected, reward, stage1Minions, stage2Minions. Scalar fields are read
     * directly. The three single objects go through the _Titan, _KilledByUser and _Reward helpers.
     * Both minion lists use the column layout, in which a count is followed by one field for every
     * hero, then the next field. Returns false on the first STOP at any depth and true otherwise.
     */
    protected boolean innerReadFieldTitanData(final PacketReader buf) throws IOException {
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Opens the scope that wraps titanData on the wire. It corresponds to the
                    // beginNested/endNested pair around titanData.writeData in writeData; the
                    // matching endNested for this read is the one just before this case's break.
                    buf.beginNested();
                    // The object is replaced before any sub-field is read, so a round-data field
                    // that the stream skips or never reaches ends up with a fresh default rather
                    // than a value left from an earlier read. The helpers called below all write
                    // into this new instance.
                    titanData = new TitanTempleRoundData();
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                // The titan helper opens and closes its own nested scope and
                                // builds a new HeroData, so this call site only has to forward its
                                // STOP result.
                                if (!innerReadFieldTitanData_Titan(buf))
                                    return false;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                // killed is a plain boolean written straight into the new round
                                // data; no scope is opened for it.
                                titanData.killed = CommonUtils.unpackBoolean(buf);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                // The user who killed the titan is a nested BasicUserInfo read by
                                // its own helper, which, like the titan helper, manages its own
                                // scope.
                                if (!innerReadFieldTitanData_KilledByUser(buf))
                                    return false;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                // rewardCollected is another flat boolean. It sits between the
                                // killer and the reward on the wire, and that position must be
                                // kept when fields are added.
                                titanData.rewardCollected = CommonUtils.unpackBoolean(buf);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                // The reward helper builds a fresh RewardDrop and reads its
                                // fields, including its rune list, inside its own nested scope.
                                if (!innerReadFieldTitanData_Reward(buf))
                                    return false;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                {
                                    // The stage1Minions list has a scope of its own. Everything
                                    // from the count down to the rune bonuses of every hero lies
                                    // inside it, and the endNested just before this case's break
                                    // closes it.
                                    buf.beginNested();
                                    // The hero count comes first and fixes the size of every
                                    // column that follows: each later column reads exactly one
                                    // value per hero created here.
                                    int _count = CommonUtils.unpackSize(buf);
                                    // A new list replaces any earlier one. A negative count would
                                    // make the ArrayList constructor throw
                                    // IllegalArgumentException. With a count of 0 the list is
                                    // empty, and each column step below still consults
                                    // shouldReadNext but reads no values.
                                    titanData.stage1Minions = new ArrayList(_count);
                                    for (int _j = 0; _j < _count; ++_j){
                                        // Blank HeroData placeholders are created before any field
                                        // is read, because each column below walks the whole list.
                                        // For example, a count of 3 gives three empty heroes, then
                                        // three types are read, then three rarities, and so on,
                                        // rather than all fields of the first hero before the
                                        // second.
                                        HeroData _v = new HeroData();
                                        titanData.stage1Minions.add(_v);
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // One ordinal per hero, in list order. An ordinal
                                                    // outside 0 to UnitType.valuesCached().length minus
                                                    // one, such as -1, is not rejected but mapped to
                                                    // UnitType.DEFAULT, so unknown values never throw
                                                    // here.
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    _v.type = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    // Rarity uses the same range check. An ordinal equal
                                                    // to the length of the cached values array is
                                                    // already out of range and becomes Rarity.DEFAULT.
                                                    _v.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // Levels arrive as a column of plain ints, one per
                                                    // hero, with no range check; whatever unpackInt
                                                    // returns is stored.
                                                    _v.level = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // The experience column follows the levels in the
                                                    // same hero order, so the i-th int read belongs to
                                                    // the i-th placeholder created above.
                                                    _v.eXP = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // Stars close the run of simple int columns; the
                                                    // map-valued columns for skills, items and modes
                                                    // begin after this.
                                                    _v.stars = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    // map sizes come first, then all keys, then all values
                                                    List<Integer> _counts7 = new ArrayList<Integer>();
                                                    // Each hero's skills map is replaced by an empty
                                                    // EnumMap before its size is read, so a hero ends up
                                                    // with only the skills sent in this message. The
                                                    // sizes are kept in _counts7 in hero order for the
                                                    // two passes that follow.
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _v.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                                        _counts7.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<SkillType>> _keys7 = new ArrayList<List<SkillType>>();
                                                    // _idx7 walks _counts7 in step with the hero loop.
                                                    // It is reset to 0 before each later pass because
                                                    // every pass starts again from the first hero.
                                                    int _idx7 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _keys7.add(new ArrayList<SkillType>());
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Skill keys outside the cached range become
                                                            // SkillType.DEFAULT. Two such keys for one hero
                                                            // therefore map to the same key, and when the pairs
                                                            // are stored the later value replaces the earlier
                                                            // one.
                                                            SkillType _key = ((_ordinal >= 0) && (_ordinal < SkillType.valuesCached().length)) ? SkillType.valuesCached()[_ordinal] : SkillType.DEFAULT;
                                                            _keys7.get(_idx7).add(_key);
                                                        }
                                                        _idx7++;
                                                    }
                                                    List<List<Integer>> _values7 = new ArrayList<List<Integer>>();
                                                    _idx7 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _values7.add(new ArrayList<Integer>());
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // All skill values come after all skill keys of all
                                                            // heroes. For example, two heroes with sizes 2 and 1
                                                            // read three keys, then three ints, and the first
                                                            // two ints belong to the first hero.
                                                            Integer _el7 = CommonUtils.unpackInt(buf);
                                                            _values7.get(_idx7).add(_el7);
                                                        }
                                                        _idx7++;
                                                    }
                                                    _idx7 = 0;
                                                    // Keys and values are paired by position only after
                                                    // both passes are complete; until this loop, no
                                                    // hero's skills map has any entry.
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        List<SkillType> _keylist = _keys7.get(_idx7);
                                                        List<Integer> _vallist = _values7.get(_idx7);
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // EnumMap.put replaces an existing entry, so
                                                            // duplicate keys in the stream leave fewer entries
                                                            // than the size read earlier. For example, keys A, A
                                                            // with values 5, 9 end as a single entry A=9.
                                                            _v.skills.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx7++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts10 = new ArrayList<Integer>();
                                                    // Items follow the same sizes-then-keys pattern, but
                                                    // their values are whole EquippedItemData objects,
                                                    // read column by column inside a nested scope.
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _v.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                                        _counts10.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<HeroEquipSlot>> _keys10 = new ArrayList<List<HeroEquipSlot>>();
                                                    int _idx10 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _keys10.add(new ArrayList<HeroEquipSlot>());
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // An unknown slot ordinal falls back to
                                                            // HeroEquipSlot.ONE rather than a DEFAULT constant,
                                                            // so an invalid slot is stored under ONE and can
                                                            // replace an item sent for ONE itself.
                                                            HeroEquipSlot _key = ((_ordinal >= 0) && (_ordinal < HeroEquipSlot.valuesCached().length)) ? HeroEquipSlot.valuesCached()[_ordinal] : HeroEquipSlot.ONE;
                                                            _keys10.get(_idx10).add(_key);
                                                        }
                                                        _idx10++;
                                                    }
                                                    List<List<EquippedItemData>> _values10 = new ArrayList<List<EquippedItemData>>();
                                                    // The slot keys were read outside this scope; the
                                                    // item fields are read inside it, and the scope is
                                                    // closed before keys and items are paired.
                                                    buf.beginNested();
                                                    _idx10 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _values10.add(new ArrayList<EquippedItemData>());
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One blank item is created per key, so the item
                                                            // columns below read a total equal to the sum of all
                                                            // item-map sizes. For example, sizes 2 and 0 give
                                                            // two item types, two star values and so on, all for
                                                            // the first hero.
                                                            EquippedItemData _el10 = new EquippedItemData();
                                                            _values10.get(_idx10).add(_el10);
                                                        }
                                                        _idx10++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Item types use the same range fallback, here to
                                                                        // ItemType.DEFAULT, one ordinal per item in hero
                                                                        // order.
                                                                        _el.type = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // Item stars are read for every item of every hero
                                                                        // in the same nested order as the types. Resetting
                                                                        // _idx10 before the loop keeps each hero aligned
                                                                        // with its own item list.
                                                                        _el.stars = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // totalPoints forms the third item column and is
                                                                        // read in the same hero-then-item order as the first
                                                                        // two.
                                                                        _el.totalPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // enchantMaterialPoints is the last item column
                                                                        // inside the scope; a new item column added after it
                                                                        // would have to be added before the endNested below.
                                                                        _el.enchantMaterialPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // The items scope ends here. The pairing loop that
                                                    // follows touches only lists already in memory and
                                                    // reads nothing from the stream.
                                                    buf.endNested();
                                                    _idx10 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        List<HeroEquipSlot> _keylist = _keys10.get(_idx10);
                                                        List<EquippedItemData> _vallist = _values10.get(_idx10);
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Items are stored under their slot keys in wire
                                                            // order, and a repeated slot keeps the last item
                                                            // read for it.
                                                            _v.items.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx10++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // heroNum is a plain int column, read after the
                                                    // items map and before the per-mode data.
                                                    _v.heroNum = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts14 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        // modePersistentData is reset for every hero and its
                                                        // sizes are gathered first, in the same way as for
                                                        // skills and items.
                                                        _v.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                                        _counts14.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<GameMode>> _keys14 = new ArrayList<List<GameMode>>();
                                                    int _idx14 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _keys14.add(new ArrayList<GameMode>());
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Unknown game mode ordinals fall back to
                                                            // GameMode.CAMPAIGN, so several invalid modes for
                                                            // one hero would merge into a single CAMPAIGN entry.
                                                            GameMode _key = ((_ordinal >= 0) && (_ordinal < GameMode.valuesCached().length)) ? GameMode.valuesCached()[_ordinal] : GameMode.CAMPAIGN;
                                                            _keys14.get(_idx14).add(_key);
                                                        }
                                                        _idx14++;
                                                    }
                                                    List<List<HeroBattleData>> _values14 = new ArrayList<List<HeroBattleData>>();
                                                    // The HeroBattleData values live in a scope of their
                                                    // own, entered only after all mode keys of all
                                                    // heroes have been read.
                                                    buf.beginNested();
                                                    _idx14 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _values14.add(new ArrayList<HeroBattleData>());
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One blank HeroBattleData is made for each mode
                                                            // key, so a hero with three modes gets three battle
                                                            // entries, which the columns below fill.
                                                            HeroBattleData _el14 = new HeroBattleData();
                                                            _values14.get(_idx14).add(_el14);
                                                        }
                                                        _idx14++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        // This column alone is checked with 32 instead of
                                                        // 16; the same 32 appears at the matching step for
                                                        // stage2Minions and for the titan, so the three
                                                        // sites must change together.
                                                        switch (shouldReadNext(32, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // the unit type is read but not stored
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // The unpack above still has to run, because it
                                                                        // consumes the ordinal so that the health column
                                                                        // below starts at the right place in the stream; the
                                                                        // range check has no lasting effect since _unused is
                                                                        // discarded.
                                                                        UnitType _unused = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // Health values follow for every battle entry of
                                                                        // every hero, walking heroes with _idx14 and each
                                                                        // hero's entries in creation order.
                                                                        _el.health = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // Energy is read in the same order as health, one
                                                                        // int per battle entry.
                                                                        _el.energy = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                {
                                                                    // one flat list entry per battle data of every hero
                                                                    List<Integer> _counts18 = new ArrayList<Integer>();
                                                                    // _idx14 is reused here to step through heroes. Each
                                                                    // battle entry's extra map is replaced before its
                                                                    // size is read, so it holds only the extras sent
                                                                    // now.
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _el.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                                            _counts18.add(CommonUtils.unpackSize(buf));
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> _keys18 = new ArrayList<List<HeroBattleDataExtraType>>();
                                                                    // _idx18 counts battle entries across all heroes and
                                                                    // is never reset per hero. For example, heroes with
                                                                    // 2 and 1 battle entries use _counts18 indexes 0 and
                                                                    // 1 for the first hero and 2 for the second.
                                                                    int _idx18 = 0;
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _keys18.add(new ArrayList<HeroBattleDataExtraType>());
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                int _ordinal = CommonUtils.unpackInt(buf);
                                                                                // Unknown extra keys become
                                                                                // HeroBattleDataExtraType.DEFAULT, so several of
                                                                                // them on one entry collapse into one key.
                                                                                HeroBattleDataExtraType _key = ((_ordinal >= 0) && (_ordinal < HeroBattleDataExtraType.valuesCached().length)) ? HeroBattleDataExtraType.valuesCached()[_ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                                                _keys18.get(_idx18).add(_key);
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    List<List<String>> _values18 = new ArrayList<List<String>>();
                                                                    _idx18 = 0;
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _values18.add(new ArrayList<String>());
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Extra values are strings, read only after every
                                                                                // extra key of every battle entry has been read.
                                                                                String _el18 = CommonUtils.unpackString(buf);
                                                                                _values18.get(_idx18).add(_el18);
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    _idx18 = 0;
                                                                    // Both counters restart at 0 for the pairing pass,
                                                                    // which has to visit heroes and battle entries in
                                                                    // the same nested order as the reading passes;
                                                                    // otherwise keys would be paired with another
                                                                    // entry's values.
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            List<HeroBattleDataExtraType> _keylist = _keys18.get(_idx18);
                                                                            List<String> _vallist = _values18.get(_idx18);
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // The extra map is an EnumMap too, so a duplicate
                                                                                // key keeps the last string.
                                                                                _el.extra.put(_keylist.get(_j), _vallist.get(_j));
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the scope opened before the battle data
                                                    // columns; the mode keys and battle entries are
                                                    // paired only after this.
                                                    buf.endNested();
                                                    _idx14 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        List<GameMode> _keylist = _keys14.get(_idx14);
                                                        List<HeroBattleData> _vallist = _values14.get(_idx14);
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Each battle entry is stored under its mode key.
                                                            // The entries were filled before this point, so the
                                                            // map receives complete objects.
                                                            _v.modePersistentData.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx14++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // isMercenary is a boolean column with one value per
                                                    // hero.
                                                    _v.isMercenary = CommonUtils.unpackBoolean(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    // isLegendary follows isMercenary in the same hero
                                                    // order.
                                                    _v.isLegendary = CommonUtils.unpackBoolean(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage1Minions) {
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    // The skin ordinal is decoded against ItemType, not
                                                    // UnitType, with ItemType.DEFAULT as the fallback.
                                                    _v.skin = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts25 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        // Runes are the deepest structure here: a per-hero
                                                        // map from RuneEquipSlot to RuneData, where each
                                                        // RuneData holds its own map of bonuses. The map is
                                                        // reset before its size is read.
                                                        _v.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                                        _counts25.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<RuneEquipSlot>> _keys25 = new ArrayList<List<RuneEquipSlot>>();
                                                    int _idx25 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _keys25.add(new ArrayList<RuneEquipSlot>());
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Unknown rune slot keys fall back to
                                                            // RuneEquipSlot.DEFAULT, so invalid slots for one
                                                            // hero merge into that one key.
                                                            RuneEquipSlot _key = ((_ordinal >= 0) && (_ordinal < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal] : RuneEquipSlot.DEFAULT;
                                                            _keys25.get(_idx25).add(_key);
                                                        }
                                                        _idx25++;
                                                    }
                                                    List<List<RuneData>> _values25 = new ArrayList<List<RuneData>>();
                                                    // Rune fields live in their own scope, which is
                                                    // closed only after the bonus scope inside it has
                                                    // been closed.
                                                    buf.beginNested();
                                                    _idx25 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        _values25.add(new ArrayList<RuneData>());
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One blank RuneData is made per map key; every rune
                                                            // column below reads as many values as the sum of
                                                            // all rune-map sizes.
                                                            RuneData _el25 = new RuneData();
                                                            _values25.get(_idx25).add(_el25);
                                                        }
                                                        _idx25++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune IDs are read with unpackLong rather than
                                                                        // unpackInt, one per rune across all heroes.
                                                                        _el.iD = CommonUtils.unpackLong(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // The rune's type is a RuneSetType ordinal, with
                                                                        // RuneSetType.DEFAULT as the fallback.
                                                                        _el.type = ((_ordinal >= 0) && (_ordinal < RuneSetType.valuesCached().length)) ? RuneSetType.valuesCached()[_ordinal] : RuneSetType.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // The rune's own slot field is read independently of
                                                                        // the map key it will be stored under; nothing in
                                                                        // this method compares the two.
                                                                        _el.slot = ((_ordinal >= 0) && (_ordinal < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal] : RuneEquipSlot.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Rune rarity reuses the Rarity enum and the
                                                                        // fallback applied to the heroes themselves.
                                                                        _el.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // heroRestriction is a UnitType ordinal;
                                                                        // out-of-range values become UnitType.DEFAULT.
                                                                        _el.heroRestriction = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune levels are plain ints, one per rune, walking
                                                                        // heroes and then each hero's runes in map-key
                                                                        // order.
                                                                        _el.level = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune stars are the last simple rune column before
                                                                        // the bonus maps.
                                                                        _el.stars = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                {
                                                                    // one flat list entry per rune of every hero
                                                                    List<Integer> _counts35 = new ArrayList<Integer>();
                                                                    // Each rune's bonuses become a new HashMap with
                                                                    // initial capacity 0, and sizes are gathered for
                                                                    // every rune of every hero before any key is read.
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            _el.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                            _counts35.add(CommonUtils.unpackSize(buf));
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    List<List<String>> _keys35 = new ArrayList<List<String>>();
                                                                    // _idx35 counts runes across all heroes, like _idx18
                                                                    // does for battle entries, while _idx25 tracks the
                                                                    // current hero.
                                                                    int _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            _keys35.add(new ArrayList<String>());
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Bonus keys are strings rather than enum ordinals,
                                                                                // so no range fallback applies to them.
                                                                                String _el35 = CommonUtils.unpackString(buf);
                                                                                _keys35.get(_idx35).add(_el35);
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    List<List<RuneBonusData>> _values35 = new ArrayList<List<RuneBonusData>>();
                                                                    // The bonus objects get a scope nested inside the
                                                                    // rune scope; this is the innermost level decoded in
                                                                    // this method.
                                                                    buf.beginNested();
                                                                    _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            _values35.add(new ArrayList<RuneBonusData>());
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // One blank RuneBonusData is made per key, so each
                                                                                // of the three bonus columns reads one value per
                                                                                // bonus across every rune.
                                                                                RuneBonusData _el35 = new RuneBonusData();
                                                                                _values35.get(_idx35).add(_el35);
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            // statType is a string, read for every bonus in
                                                                                            // hero, rune, bonus order.
                                                                                            _e.statType = CommonUtils.unpackString(buf);
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                                                            // bonusType decodes against RuneBonusType and falls
                                                                                            // back to RuneBonusType.DEFAULT.
                                                                                            _e.bonusType = ((_ordinal >= 0) && (_ordinal < RuneBonusType.valuesCached().length)) ? RuneBonusType.valuesCached()[_ordinal] : RuneBonusType.DEFAULT;
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            // subLevel is the last bonus column inside the bonus
                                                                                            // scope.
                                                                                            _e.subLevel = CommonUtils.unpackInt(buf);
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closes the bonus scope; the rune scope opened
                                                                    // earlier is still open at this point.
                                                                    buf.endNested();
                                                                    _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage1Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            List<String> _keylist = _keys35.get(_idx35);
                                                                            List<RuneBonusData> _vallist = _values35.get(_idx35);
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Bonuses are stored in a HashMap keyed by the
                                                                                // strings read earlier; a repeated string keeps only
                                                                                // the last bonus.
                                                                                _el.bonuses.put(_keylist.get(_j), _vallist.get(_j));
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage1Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // fusionPoints is read after the bonus scope is
                                                                        // closed, so on the wire it belongs to the rune
                                                                        // scope, not the bonus scope; moving it across the
                                                                        // endNested above would change the layout.
                                                                        _el.fusionPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the rune scope before the runes are paired
                                                    // with their slots.
                                                    buf.endNested();
                                                    _idx25 = 0;
                                                    for (HeroData _v : titanData.stage1Minions) {
                                                        List<RuneEquipSlot> _keylist = _keys25.get(_idx25);
                                                        List<RuneData> _vallist = _values25.get(_idx25);
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Runes are stored under the slot keys read before
                                                            // the scope; their own slot field is not used as the
                                                            // key.
                                                            _v.runes.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx25++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Ends the stage1Minions scope, so the stage2 list starts at
                                    // the round-data level.
                                    buf.endNested();
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                {
                                    // stage2Minions uses the same wire layout as stage1Minions in
                                    // its own nested scope. The two lists are independent: their
                                    // counts, placeholders and column data share no state.
                                    buf.beginNested();
                                    // The second stage's count is read fresh, so the two stages
                                    // may hold different numbers of heroes.
                                    int _count = CommonUtils.unpackSize(buf);
                                    // The previous stage2 list is discarded. With a count of 0,
                                    // each column step below still consults shouldReadNext but
                                    // reads no values.
                                    titanData.stage2Minions = new ArrayList(_count);
                                    for (int _j = 0; _j < _count; ++_j){
                                        // Placeholders for every stage-two hero exist before the
                                        // type column, which fills them in list order.
                                        HeroData _v = new HeroData();
                                        titanData.stage2Minions.add(_v);
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // Type ordinals for stage two; an out-of-range value
                                                    // such as -1 becomes UnitType.DEFAULT.
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    _v.type = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    // Rarity for stage two, with the same fallback to
                                                    // Rarity.DEFAULT.
                                                    _v.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // Stage-two levels, one int per hero, read after all
                                                    // the rarities.
                                                    _v.level = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // The experience column is matched to heroes purely
                                                    // by position in stage2Minions.
                                                    _v.eXP = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // Stars for stage two; the map-valued columns for
                                                    // these heroes begin after it.
                                                    _v.stars = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    // The stage-two skill sizes are collected in a list
                                                    // local to this block, so nothing carries over from
                                                    // the stage-one pass even though the variable names
                                                    // are the same.
                                                    List<Integer> _counts7 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _v.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                                        _counts7.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<SkillType>> _keys7 = new ArrayList<List<SkillType>>();
                                                    // _idx7 here indexes stage-two heroes only and
                                                    // starts at 0 regardless of how many stage-one
                                                    // heroes were read.
                                                    int _idx7 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _keys7.add(new ArrayList<SkillType>());
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Invalid skill ordinals become SkillType.DEFAULT,
                                                            // and several of them for one hero collapse into one
                                                            // entry when paired.
                                                            SkillType _key = ((_ordinal >= 0) && (_ordinal < SkillType.valuesCached().length)) ? SkillType.valuesCached()[_ordinal] : SkillType.DEFAULT;
                                                            _keys7.get(_idx7).add(_key);
                                                        }
                                                        _idx7++;
                                                    }
                                                    List<List<Integer>> _values7 = new ArrayList<List<Integer>>();
                                                    _idx7 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _values7.add(new ArrayList<Integer>());
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Skill values are ints, read after all stage-two
                                                            // keys in the same hero order.
                                                            Integer _el7 = CommonUtils.unpackInt(buf);
                                                            _values7.get(_idx7).add(_el7);
                                                        }
                                                        _idx7++;
                                                    }
                                                    _idx7 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        List<SkillType> _keylist = _keys7.get(_idx7);
                                                        List<Integer> _vallist = _values7.get(_idx7);
                                                        int _n = _counts7.get(_idx7);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Keys and values are paired by index; a duplicate
                                                            // key keeps the later value.
                                                            _v.skills.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx7++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts10 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        // Item maps for stage two are reset before their
                                                        // sizes are read.
                                                        _v.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                                        _counts10.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<HeroEquipSlot>> _keys10 = new ArrayList<List<HeroEquipSlot>>();
                                                    int _idx10 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _keys10.add(new ArrayList<HeroEquipSlot>());
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Unknown slots fall back to HeroEquipSlot.ONE here
                                                            // too, so they share that key with any real ONE
                                                            // item.
                                                            HeroEquipSlot _key = ((_ordinal >= 0) && (_ordinal < HeroEquipSlot.valuesCached().length)) ? HeroEquipSlot.valuesCached()[_ordinal] : HeroEquipSlot.ONE;
                                                            _keys10.get(_idx10).add(_key);
                                                        }
                                                        _idx10++;
                                                    }
                                                    List<List<EquippedItemData>> _values10 = new ArrayList<List<EquippedItemData>>();
                                                    // The stage-two item objects are read in a nested
                                                    // scope that opens only after all stage-two item
                                                    // keys.
                                                    buf.beginNested();
                                                    _idx10 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _values10.add(new ArrayList<EquippedItemData>());
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One placeholder item is made per key, filled by
                                                            // the four item columns below.
                                                            EquippedItemData _el10 = new EquippedItemData();
                                                            _values10.get(_idx10).add(_el10);
                                                        }
                                                        _idx10++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Item type column for stage two, with fallback to
                                                                        // ItemType.DEFAULT.
                                                                        _el.type = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // Stars for each stage-two item, in hero-then-item
                                                                        // order.
                                                                        _el.stars = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // totalPoints column for stage-two items.
                                                                        _el.totalPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx10 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (EquippedItemData _el : _values10.get(_idx10)) {
                                                                        // enchantMaterialPoints is the last column inside
                                                                        // the stage-two item scope.
                                                                        _el.enchantMaterialPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx10++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the stage-two item scope before pairing;
                                                    // the pairing below reads nothing from the stream.
                                                    buf.endNested();
                                                    _idx10 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        List<HeroEquipSlot> _keylist = _keys10.get(_idx10);
                                                        List<EquippedItemData> _vallist = _values10.get(_idx10);
                                                        int _n = _counts10.get(_idx10);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Stores each item under its slot; a repeated slot
                                                            // keeps the last item.
                                                            _v.items.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx10++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // heroNum column for stage two, between the items
                                                    // and the mode data.
                                                    _v.heroNum = CommonUtils.unpackInt(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts14 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        // Mode data maps are reset and their sizes gathered
                                                        // for every stage-two hero.
                                                        _v.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                                        _counts14.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<GameMode>> _keys14 = new ArrayList<List<GameMode>>();
                                                    int _idx14 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _keys14.add(new ArrayList<GameMode>());
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // CAMPAIGN is the fallback for unknown mode
                                                            // ordinals, as in stage one.
                                                            GameMode _key = ((_ordinal >= 0) && (_ordinal < GameMode.valuesCached().length)) ? GameMode.valuesCached()[_ordinal] : GameMode.CAMPAIGN;
                                                            _keys14.get(_idx14).add(_key);
                                                        }
                                                        _idx14++;
                                                    }
                                                    List<List<HeroBattleData>> _values14 = new ArrayList<List<HeroBattleData>>();
                                                    // The stage-two battle data scope opens after all
                                                    // mode keys.
                                                    buf.beginNested();
                                                    _idx14 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _values14.add(new ArrayList<HeroBattleData>());
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One placeholder battle entry is made per mode key.
                                                            HeroBattleData _el14 = new HeroBattleData();
                                                            _values14.get(_idx14).add(_el14);
                                                        }
                                                        _idx14++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        // Checked with 32, like the stage-one and titan unit
                                                        // type steps.
                                                        switch (shouldReadNext(32, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // the unit type is read but not stored
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // The ordinal is consumed so the health column stays
                                                                        // aligned; the decoded value itself is dropped.
                                                                        UnitType _unused = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // Health for each stage-two battle entry.
                                                                        _el.health = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx14 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                        // Energy for each stage-two battle entry, in the
                                                                        // same order as health.
                                                                        _el.energy = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx14++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                {
                                                                    List<Integer> _counts18 = new ArrayList<Integer>();
                                                                    // _counts18 is flattened across all stage-two
                                                                    // heroes' battle entries, one size per entry.
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _el.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                                            _counts18.add(CommonUtils.unpackSize(buf));
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> _keys18 = new ArrayList<List<HeroBattleDataExtraType>>();
                                                                    // _idx18 runs across heroes without resetting,
                                                                    // matching the flattened _counts18.
                                                                    int _idx18 = 0;
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _keys18.add(new ArrayList<HeroBattleDataExtraType>());
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                int _ordinal = CommonUtils.unpackInt(buf);
                                                                                // Unknown extra keys become
                                                                                // HeroBattleDataExtraType.DEFAULT.
                                                                                HeroBattleDataExtraType _key = ((_ordinal >= 0) && (_ordinal < HeroBattleDataExtraType.valuesCached().length)) ? HeroBattleDataExtraType.valuesCached()[_ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                                                _keys18.get(_idx18).add(_key);
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    List<List<String>> _values18 = new ArrayList<List<String>>();
                                                                    _idx18 = 0;
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            _values18.add(new ArrayList<String>());
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Extra string values follow all the extra keys.
                                                                                String _el18 = CommonUtils.unpackString(buf);
                                                                                _values18.get(_idx18).add(_el18);
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    _idx18 = 0;
                                                                    // Both counters restart for the pairing pass, which
                                                                    // keeps the reading order.
                                                                    _idx14 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (HeroBattleData _el : _values14.get(_idx14)) {
                                                                            List<HeroBattleDataExtraType> _keylist = _keys18.get(_idx18);
                                                                            List<String> _vallist = _values18.get(_idx18);
                                                                            int _n = _counts18.get(_idx18);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Extras are stored per battle entry; duplicate keys
                                                                                // keep the last string.
                                                                                _el.extra.put(_keylist.get(_j), _vallist.get(_j));
                                                                            }
                                                                            _idx18++;
                                                                        }
                                                                        _idx14++;
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the stage-two battle data scope before
                                                    // pairing.
                                                    buf.endNested();
                                                    _idx14 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        List<GameMode> _keylist = _keys14.get(_idx14);
                                                        List<HeroBattleData> _vallist = _values14.get(_idx14);
                                                        int _n = _counts14.get(_idx14);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Stores each battle entry under its mode key.
                                                            _v.modePersistentData.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx14++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // isMercenary column for stage two.
                                                    _v.isMercenary = CommonUtils.unpackBoolean(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    // isLegendary column for stage two, following
                                                    // isMercenary.
                                                    _v.isLegendary = CommonUtils.unpackBoolean(buf);
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                for (HeroData _v : titanData.stage2Minions) {
                                                    int _ordinal = CommonUtils.unpackInt(buf);
                                                    // Stage-two skins decode against ItemType, with
                                                    // ItemType.DEFAULT as the fallback.
                                                    _v.skin = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (buf.available() != 0) {
                                        switch (shouldReadNext(16, buf)) {
                                            case READ:
                                                {
                                                    List<Integer> _counts25 = new ArrayList<Integer>();
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        // Rune maps for stage two are reset and their sizes
                                                        // collected.
                                                        _v.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                                        _counts25.add(CommonUtils.unpackSize(buf));
                                                    }
                                                    List<List<RuneEquipSlot>> _keys25 = new ArrayList<List<RuneEquipSlot>>();
                                                    int _idx25 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _keys25.add(new ArrayList<RuneEquipSlot>());
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // Unknown rune slot keys fall back to
                                                            // RuneEquipSlot.DEFAULT.
                                                            RuneEquipSlot _key = ((_ordinal >= 0) && (_ordinal < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal] : RuneEquipSlot.DEFAULT;
                                                            _keys25.get(_idx25).add(_key);
                                                        }
                                                        _idx25++;
                                                    }
                                                    List<List<RuneData>> _values25 = new ArrayList<List<RuneData>>();
                                                    // The stage-two rune scope opens after all rune
                                                    // keys.
                                                    buf.beginNested();
                                                    _idx25 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        _values25.add(new ArrayList<RuneData>());
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // One placeholder RuneData is made per rune key.
                                                            RuneData _el25 = new RuneData();
                                                            _values25.get(_idx25).add(_el25);
                                                        }
                                                        _idx25++;
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune IDs as longs, one per stage-two rune.
                                                                        _el.iD = CommonUtils.unpackLong(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Rune type ordinals against RuneSetType.
                                                                        _el.type = ((_ordinal >= 0) && (_ordinal < RuneSetType.valuesCached().length)) ? RuneSetType.valuesCached()[_ordinal] : RuneSetType.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // The rune's own slot field, read separately from
                                                                        // its map key.
                                                                        _el.slot = ((_ordinal >= 0) && (_ordinal < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal] : RuneEquipSlot.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Rune rarity against Rarity.
                                                                        _el.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        int _ordinal = CommonUtils.unpackInt(buf);
                                                                        // Hero restriction ordinals against UnitType.
                                                                        _el.heroRestriction = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune levels as plain ints.
                                                                        _el.level = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // Rune stars, the last simple rune column.
                                                                        _el.stars = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                {
                                                                    List<Integer> _counts35 = new ArrayList<Integer>();
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            // Bonus maps are reset per rune and sizes gathered
                                                                            // across every stage-two rune.
                                                                            _el.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                            _counts35.add(CommonUtils.unpackSize(buf));
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    List<List<String>> _keys35 = new ArrayList<List<String>>();
                                                                    // _idx35 counts runes across all stage-two heroes
                                                                    // while _idx25 tracks the hero.
                                                                    int _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            _keys35.add(new ArrayList<String>());
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Bonus keys are strings, read for every rune before
                                                                                // any bonus object.
                                                                                String _el35 = CommonUtils.unpackString(buf);
                                                                                _keys35.get(_idx35).add(_el35);
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    List<List<RuneBonusData>> _values35 = new ArrayList<List<RuneBonusData>>();
                                                                    // The innermost bonus scope for stage two.
                                                                    buf.beginNested();
                                                                    _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            _values35.add(new ArrayList<RuneBonusData>());
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // One placeholder bonus is made per key.
                                                                                RuneBonusData _el35 = new RuneBonusData();
                                                                                _values35.get(_idx35).add(_el35);
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            // statType strings for every bonus.
                                                                                            _e.statType = CommonUtils.unpackString(buf);
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                                                            // bonusType ordinals with RuneBonusType.DEFAULT as
                                                                                            // the fallback.
                                                                                            _e.bonusType = ((_ordinal >= 0) && (_ordinal < RuneBonusType.valuesCached().length)) ? RuneBonusType.valuesCached()[_ordinal] : RuneBonusType.DEFAULT;
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (buf.available() != 0) {
                                                                        switch (shouldReadNext(16, buf)) {
                                                                            case READ:
                                                                                _idx35 = 0;
                                                                                _idx25 = 0;
                                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                                                            // subLevel ints, the last bonus column.
                                                                                            _e.subLevel = CommonUtils.unpackInt(buf);
                                                                                        }
                                                                                        _idx35++;
                                                                                    }
                                                                                    _idx25++;
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closes the bonus scope; the rune scope remains
                                                                    // open for fusionPoints.
                                                                    buf.endNested();
                                                                    _idx35 = 0;
                                                                    _idx25 = 0;
                                                                    for (HeroData _v : titanData.stage2Minions) {
                                                                        for (RuneData _el : _values25.get(_idx25)) {
                                                                            List<String> _keylist = _keys35.get(_idx35);
                                                                            List<RuneBonusData> _vallist = _values35.get(_idx35);
                                                                            int _n = _counts35.get(_idx35);
                                                                            for (int _j = 0; _j < _n; ++_j){
                                                                                // Bonuses keyed by string; a repeated key keeps the
                                                                                // last bonus.
                                                                                _el.bonuses.put(_keylist.get(_j), _vallist.get(_j));
                                                                            }
                                                                            _idx35++;
                                                                        }
                                                                        _idx25++;
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (buf.available() != 0) {
                                                        switch (shouldReadNext(16, buf)) {
                                                            case READ:
                                                                _idx25 = 0;
                                                                for (HeroData _v : titanData.stage2Minions) {
                                                                    for (RuneData _el : _values25.get(_idx25)) {
                                                                        // fusionPoints is read inside the rune scope but
                                                                        // outside the bonus scope.
                                                                        _el.fusionPoints = CommonUtils.unpackInt(buf);
                                                                    }
                                                                    _idx25++;
                                                                }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the stage-two rune scope before pairing
                                                    // runes with slots.
                                                    buf.endNested();
                                                    _idx25 = 0;
                                                    for (HeroData _v : titanData.stage2Minions) {
                                                        List<RuneEquipSlot> _keylist = _keys25.get(_idx25);
                                                        List<RuneData> _vallist = _values25.get(_idx25);
                                                        int _n = _counts25.get(_idx25);
                                                        for (int _j = 0; _j < _n; ++_j){
                                                            // Stores each rune under its slot key.
                                                            _v.runes.put(_keylist.get(_j), _vallist.get(_j));
                                                        }
                                                        _idx25++;
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Ends the stage2Minions scope.
                                    buf.endNested();
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the titanData scope opened at the start of this case.
                    buf.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // True when titanData was read, skipped or absent without any STOP being seen.
        return true;
    }

    /**
     * Reads activeBuffs as a count followed by that many UnitType ordinals, with one
     * shouldReadNext check for the whole list and no nested scope. This matches writeData, which
     * writes the count and ordinals right after its third 16 byte without beginNested.
     */
    protected boolean innerReadFieldActiveBuffs(final PacketReader buf) throws IOException {
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        // The count sizes the new list. A negative count would make the ArrayList
                        // constructor throw IllegalArgumentException, and 0 yields an empty list.
                        int _i = CommonUtils.unpackSize(buf);
                        activeBuffs = new ArrayList(_i);
                        for (int _j = 0; _j < _i; ++_j){
                            int _ordinal = CommonUtils.unpackInt(buf);
                            // Unknown buff ordinals are kept as UnitType.DEFAULT entries rather
                            // than dropped, so the list length always equals the count read.
                            UnitType _v = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                            activeBuffs.add(_v);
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
     * Reads the titan as a single HeroData in the same field order as the minion lists, but for
     * one hero, so each sizes-then-keys-then-values structure holds only index 0. It opens its own
     * nested scope first and closes it at the end; the READ branch that calls it does not open
     * one.
     */
    protected boolean innerReadFieldTitanData_Titan(final PacketReader buf) throws IOException {
        // Opens the titan's scope; the endNested at the end of this method closes it.
        buf.beginNested();
        // A new HeroData replaces any titan already present, so titan fields missing from the
        // stream stay at HeroData defaults.
        titanData.titan = new HeroData();
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal = CommonUtils.unpackInt(buf);
                        // Same UnitType range fallback as for the minions.
                        titanData.titan.type = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal = CommonUtils.unpackInt(buf);
                        // Titan rarity, with the Rarity.DEFAULT fallback.
                        titanData.titan.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan level as a single int.
                    titanData.titan.level = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan experience as a single int.
                    titanData.titan.eXP = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan stars, the last scalar before the skills map.
                    titanData.titan.stars = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        List<Integer> _counts7 = new ArrayList<Integer>();
                        // With one hero, the sizes list holds a single value; the map is reset
                        // before that value is read.
                        titanData.titan.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                        _counts7.add(CommonUtils.unpackSize(buf));
                        List<List<SkillType>> _keys7 = new ArrayList<List<SkillType>>();
                        _keys7.add(new ArrayList<SkillType>());
                        // _i is that single size: exactly _i skill keys follow, then exactly _i
                        // values.
                        int _i = _counts7.get(0);
                        for (int _j = 0; _j < _i; ++_j){
                            int _ordinal = CommonUtils.unpackInt(buf);
                            SkillType _v = ((_ordinal >= 0) && (_ordinal < SkillType.valuesCached().length)) ? SkillType.valuesCached()[_ordinal] : SkillType.DEFAULT;
                            _keys7.get(0).add(_v);
                        }
                        List<List<Integer>> _values7 = new ArrayList<List<Integer>>();
                        _values7.add(new ArrayList<Integer>());
                        int _i2 = _counts7.get(0);
                        for (int _j = 0; _j < _i2; ++_j){
                            // Values follow all keys, so with a size of 2 the stream holds key,
                            // key, value, value.
                            Integer _el7 = CommonUtils.unpackInt(buf);
                            _values7.get(0).add(_el7);
                        }
                        List<SkillType> _keylist = _keys7.get(0);
                        List<Integer> _vallist = _values7.get(0);
                        int _i3 = _counts7.get(0);
                        for (int _j = 0; _j < _i3; ++_j){
                            // Pairs keys with values by index into the titan's EnumMap; a
                            // duplicate key keeps the later value.
                            titanData.titan.skills.put(_keylist.get(_j), _vallist.get(_j));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        List<Integer> _counts10 = new ArrayList<Integer>();
                        // The titan's items map is reset before its single size is read.
                        titanData.titan.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                        _counts10.add(CommonUtils.unpackSize(buf));
                        List<List<HeroEquipSlot>> _keys10 = new ArrayList<List<HeroEquipSlot>>();
                        _keys10.add(new ArrayList<HeroEquipSlot>());
                        int _i = _counts10.get(0);
                        for (int _j = 0; _j < _i; ++_j){
                            int _ordinal = CommonUtils.unpackInt(buf);
                            // Unknown slot ordinals fall back to HeroEquipSlot.ONE.
                            HeroEquipSlot _v = ((_ordinal >= 0) && (_ordinal < HeroEquipSlot.valuesCached().length)) ? HeroEquipSlot.valuesCached()[_ordinal] : HeroEquipSlot.ONE;
                            _keys10.get(0).add(_v);
                        }
                        List<List<EquippedItemData>> _values10 = new ArrayList<List<EquippedItemData>>();
                        // Item objects for the titan are read inside their own scope.
                        buf.beginNested();
                        _values10.add(new ArrayList<EquippedItemData>());
                        int _i2 = _counts10.get(0);
                        for (int _j = 0; _j < _i2; ++_j){
                            // One placeholder item is made per slot key.
                            EquippedItemData _el10 = new EquippedItemData();
                            _values10.get(0).add(_el10);
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (EquippedItemData _el : _values10.get(0)) {
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Item type ordinals, one per titan item.
                                        _el.type = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (EquippedItemData _el : _values10.get(0)) {
                                        // Stars for each titan item.
                                        _el.stars = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (EquippedItemData _el : _values10.get(0)) {
                                        // totalPoints for each titan item.
                                        _el.totalPoints = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (EquippedItemData _el : _values10.get(0)) {
                                        // enchantMaterialPoints, the last item column inside the
                                        // scope.
                                        _el.enchantMaterialPoints = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // Closes the titan item scope before pairing.
                        buf.endNested();
                        List<HeroEquipSlot> _keylist = _keys10.get(0);
                        List<EquippedItemData> _vallist = _values10.get(0);
                        int _i3 = _counts10.get(0);
                        for (int _j = 0; _j < _i3; ++_j){
                            // Stores each item under its slot key.
                            titanData.titan.items.put(_keylist.get(_j), _vallist.get(_j));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan heroNum as a single int.
                    titanData.titan.heroNum = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        List<Integer> _counts14 = new ArrayList<Integer>();
                        // The titan's mode map is reset and its one size read.
                        titanData.titan.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                        _counts14.add(CommonUtils.unpackSize(buf));
                        List<List<GameMode>> _keys14 = new ArrayList<List<GameMode>>();
                        _keys14.add(new ArrayList<GameMode>());
                        int _i = _counts14.get(0);
                        for (int _j = 0; _j < _i; ++_j){
                            int _ordinal = CommonUtils.unpackInt(buf);
                            // Unknown modes fall back to GameMode.CAMPAIGN.
                            GameMode _v = ((_ordinal >= 0) && (_ordinal < GameMode.valuesCached().length)) ? GameMode.valuesCached()[_ordinal] : GameMode.CAMPAIGN;
                            _keys14.get(0).add(_v);
                        }
                        List<List<HeroBattleData>> _values14 = new ArrayList<List<HeroBattleData>>();
                        // Battle data for the titan is read in its own scope.
                        buf.beginNested();
                        _values14.add(new ArrayList<HeroBattleData>());
                        int _i2 = _counts14.get(0);
                        for (int _j = 0; _j < _i2; ++_j){
                            // One placeholder battle entry is made per mode key.
                            HeroBattleData _el14 = new HeroBattleData();
                            _values14.get(0).add(_el14);
                        }
                        if (buf.available() != 0) {
                            // The 32 here matches the unit type steps in both minion lists.
                            switch (shouldReadNext(32, buf)) {
                                case READ:
                                    for (HeroBattleData _el : _values14.get(0)) {
                                        // the unit type is read but not stored
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Consumes the ordinal to keep health aligned; the value
                                        // is not stored.
                                        UnitType _unused = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (HeroBattleData _el : _values14.get(0)) {
                                        // Health for each titan battle entry.
                                        _el.health = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (HeroBattleData _el : _values14.get(0)) {
                                        // Energy for each titan battle entry.
                                        _el.energy = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    {
                                        List<Integer> _counts18 = new ArrayList<Integer>();
                                        for (HeroBattleData _el : _values14.get(0)) {
                                            // Extras are read per battle entry of the one titan,
                                            // so _counts18 holds one size per mode entry.
                                            _el.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                            _counts18.add(CommonUtils.unpackSize(buf));
                                        }
                                        List<List<HeroBattleDataExtraType>> _keys18 = new ArrayList<List<HeroBattleDataExtraType>>();
                                        // _idx18 walks the titan's battle entries; there is no
                                        // outer hero loop here.
                                        int _idx18 = 0;
                                        for (HeroBattleData _el : _values14.get(0)) {
                                            _keys18.add(new ArrayList<HeroBattleDataExtraType>());
                                            int _n = _counts18.get(_idx18);
                                            for (int _j = 0; _j < _n; ++_j){
                                                int _ordinal = CommonUtils.unpackInt(buf);
                                                // Unknown extra keys become
                                                // HeroBattleDataExtraType.DEFAULT.
                                                HeroBattleDataExtraType _key = ((_ordinal >= 0) && (_ordinal < HeroBattleDataExtraType.valuesCached().length)) ? HeroBattleDataExtraType.valuesCached()[_ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                _keys18.get(_idx18).add(_key);
                                            }
                                            _idx18++;
                                        }
                                        List<List<String>> _values18 = new ArrayList<List<String>>();
                                        _idx18 = 0;
                                        for (HeroBattleData _el : _values14.get(0)) {
                                            _values18.add(new ArrayList<String>());
                                            int _n = _counts18.get(_idx18);
                                            for (int _j = 0; _j < _n; ++_j){
                                                // Extra string values follow all the extra keys.
                                                String _el18 = CommonUtils.unpackString(buf);
                                                _values18.get(_idx18).add(_el18);
                                            }
                                            _idx18++;
                                        }
                                        _idx18 = 0;
                                        for (HeroBattleData _el : _values14.get(0)) {
                                            List<HeroBattleDataExtraType> _keylist = _keys18.get(_idx18);
                                            List<String> _vallist = _values18.get(_idx18);
                                            int _n = _counts18.get(_idx18);
                                            for (int _j = 0; _j < _n; ++_j){
                                                // Stores extras per battle entry; duplicate keys
                                                // keep the last string.
                                                _el.extra.put(_keylist.get(_j), _vallist.get(_j));
                                            }
                                            _idx18++;
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // Closes the titan battle data scope.
                        buf.endNested();
                        List<GameMode> _keylist = _keys14.get(0);
                        List<HeroBattleData> _vallist = _values14.get(0);
                        int _i3 = _counts14.get(0);
                        for (int _j = 0; _j < _i3; ++_j){
                            // Stores each battle entry under its mode key.
                            titanData.titan.modePersistentData.put(_keylist.get(_j), _vallist.get(_j));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan isMercenary flag.
                    titanData.titan.isMercenary = CommonUtils.unpackBoolean(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Titan isLegendary flag.
                    titanData.titan.isLegendary = CommonUtils.unpackBoolean(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal2 = CommonUtils.unpackInt(buf);
                        // Titan skin decoded against ItemType, with ItemType.DEFAULT as the
                        // fallback.
                        titanData.titan.skin = ((_ordinal2 >= 0) && (_ordinal2 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal2] : ItemType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        List<Integer> _counts25 = new ArrayList<Integer>();
                        // The titan's rune map is reset before its size is read.
                        titanData.titan.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                        _counts25.add(CommonUtils.unpackSize(buf));
                        List<List<RuneEquipSlot>> _keys25 = new ArrayList<List<RuneEquipSlot>>();
                        _keys25.add(new ArrayList<RuneEquipSlot>());
                        int _i = _counts25.get(0);
                        for (int _j = 0; _j < _i; ++_j){
                            int _ordinal3 = CommonUtils.unpackInt(buf);
                            // Unknown rune slot keys fall back to RuneEquipSlot.DEFAULT.
                            RuneEquipSlot _v = ((_ordinal3 >= 0) && (_ordinal3 < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal3] : RuneEquipSlot.DEFAULT;
                            _keys25.get(0).add(_v);
                        }
                        List<List<RuneData>> _values25 = new ArrayList<List<RuneData>>();
                        // Rune fields for the titan are read inside their own scope.
                        buf.beginNested();
                        _values25.add(new ArrayList<RuneData>());
                        int _i2 = _counts25.get(0);
                        for (int _j = 0; _j < _i2; ++_j){
                            // One placeholder RuneData is made per slot key.
                            RuneData _el25 = new RuneData();
                            _values25.get(0).add(_el25);
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        // Rune IDs as longs.
                                        _el.iD = CommonUtils.unpackLong(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        int _ordinal3 = CommonUtils.unpackInt(buf);
                                        // Rune type ordinals against RuneSetType.
                                        _el.type = ((_ordinal3 >= 0) && (_ordinal3 < RuneSetType.valuesCached().length)) ? RuneSetType.valuesCached()[_ordinal3] : RuneSetType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        int _ordinal3 = CommonUtils.unpackInt(buf);
                                        // The rune's own slot field, independent of its map key.
                                        _el.slot = ((_ordinal3 >= 0) && (_ordinal3 < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal3] : RuneEquipSlot.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        int _ordinal3 = CommonUtils.unpackInt(buf);
                                        // Rune rarity ordinals.
                                        _el.rarity = ((_ordinal3 >= 0) && (_ordinal3 < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal3] : Rarity.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        int _ordinal3 = CommonUtils.unpackInt(buf);
                                        // Hero restriction ordinals against UnitType.
                                        _el.heroRestriction = ((_ordinal3 >= 0) && (_ordinal3 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal3] : UnitType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        // Rune levels.
                                        _el.level = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        // Rune stars.
                                        _el.stars = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    {
                                        List<Integer> _counts35 = new ArrayList<Integer>();
                                        for (RuneData _el : _values25.get(0)) {
                                            // Each titan rune gets a new bonus HashMap, and its
                                            // size is gathered before any key.
                                            _el.bonuses = new HashMap<String, RuneBonusData>(0);
                                            _counts35.add(CommonUtils.unpackSize(buf));
                                        }
                                        List<List<String>> _keys35 = new ArrayList<List<String>>();
                                        // _idx35 walks the titan's runes; there is only one hero,
                                        // so no hero counter is needed.
                                        int _idx35 = 0;
                                        for (RuneData _el : _values25.get(0)) {
                                            _keys35.add(new ArrayList<String>());
                                            int _n = _counts35.get(_idx35);
                                            for (int _j = 0; _j < _n; ++_j){
                                                // Bonus keys are strings, read for every rune before
                                                // any bonus object.
                                                String _el35 = CommonUtils.unpackString(buf);
                                                _keys35.get(_idx35).add(_el35);
                                            }
                                            _idx35++;
                                        }
                                        List<List<RuneBonusData>> _values35 = new ArrayList<List<RuneBonusData>>();
                                        // The innermost bonus scope for the titan.
                                        buf.beginNested();
                                        _idx35 = 0;
                                        for (RuneData _el : _values25.get(0)) {
                                            _values35.add(new ArrayList<RuneBonusData>());
                                            int _n = _counts35.get(_idx35);
                                            for (int _j = 0; _j < _n; ++_j){
                                                // One placeholder bonus is made per key.
                                                RuneBonusData _el35 = new RuneBonusData();
                                                _values35.get(_idx35).add(_el35);
                                            }
                                            _idx35++;
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _el : _values25.get(0)) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            // statType strings.
                                                            _e.statType = CommonUtils.unpackString(buf);
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _el : _values25.get(0)) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            int _ordinal3 = CommonUtils.unpackInt(buf);
                                                            // bonusType ordinals with RuneBonusType.DEFAULT as
                                                            // the fallback.
                                                            _e.bonusType = ((_ordinal3 >= 0) && (_ordinal3 < RuneBonusType.valuesCached().length)) ? RuneBonusType.valuesCached()[_ordinal3] : RuneBonusType.DEFAULT;
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _el : _values25.get(0)) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            // subLevel ints, the last bonus column.
                                                            _e.subLevel = CommonUtils.unpackInt(buf);
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Closes the bonus scope; the rune scope stays open for
                                        // fusionPoints.
                                        buf.endNested();
                                        _idx35 = 0;
                                        for (RuneData _el : _values25.get(0)) {
                                            List<String> _keylist2 = _keys35.get(_idx35);
                                            List<RuneBonusData> _vallist2 = _values35.get(_idx35);
                                            int _n = _counts35.get(_idx35);
                                            for (int _j = 0; _j < _n; ++_j){
                                                // Bonuses keyed by string; a repeated key keeps the
                                                // last bonus.
                                                _el.bonuses.put(_keylist2.get(_j), _vallist2.get(_j));
                                            }
                                            _idx35++;
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _el : _values25.get(0)) {
                                        // fusionPoints belongs to the rune scope, after the bonus
                                        // scope.
                                        _el.fusionPoints = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // Closes the titan's rune scope before pairing.
                        buf.endNested();
                        List<RuneEquipSlot> _keylist3 = _keys25.get(0);
                        List<RuneData> _vallist3 = _values25.get(0);
                        int _i3 = _counts25.get(0);
                        for (int _j = 0; _j < _i3; ++_j){
                            // Stores each rune under its slot key.
                            titanData.titan.runes.put(_keylist3.get(_j), _vallist3.get(_j));
                        }
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the titan scope opened at the top of this method.
        buf.endNested();
        // True only when no STOP was met while reading the titan.
        return true;
    }

    /**
     * Reads the killer's BasicUserInfo in its own scope: ID, name, last active time, team level,
     * old avatar, VIP level, guild ID, guild role, creation time, a nested Avatar and the previous
     * name, each gated separately and in exactly this order.
     */
    protected boolean innerReadFieldTitanData_KilledByUser(final PacketReader buf) throws IOException {
        buf.beginNested();
        // A fresh BasicUserInfo replaces any earlier one, so unsent fields keep that object's
        // defaults.
        titanData.killedByUser = new BasicUserInfo();
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // The user ID is read as a long.
                    titanData.killedByUser.iD = CommonUtils.unpackLong(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // The name is read as a packed string.
                    titanData.killedByUser.name = CommonUtils.unpackString(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // userLastActive is a long, read directly after the name.
                    titanData.killedByUser.userLastActive = CommonUtils.unpackLong(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // teamLevel is a plain int.
                    titanData.killedByUser.teamLevel = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal2 = CommonUtils.unpackInt(buf);
                        // oldAvatar is a UnitType ordinal with UnitType.DEFAULT as the fallback.
                        titanData.killedByUser.oldAvatar = ((_ordinal2 >= 0) && (_ordinal2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal2] : UnitType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // vIPLevel is a plain int.
                    titanData.killedByUser.vIPLevel = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // guildID is a long.
                    titanData.killedByUser.guildID = CommonUtils.unpackLong(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal3 = CommonUtils.unpackInt(buf);
                        // Unknown guild role ordinals fall back to GuildRole.MEMBER rather than a
                        // DEFAULT constant.
                        titanData.killedByUser.guildRole = ((_ordinal3 >= 0) && (_ordinal3 < GuildRole.valuesCached().length)) ? GuildRole.valuesCached()[_ordinal3] : GuildRole.MEMBER;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // creationTime is a long.
                    titanData.killedByUser.creationTime = CommonUtils.unpackLong(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // The avatar opens a scope nested inside the user scope and is closed before
                    // previousName is read.
                    buf.beginNested();
                    // A new Avatar replaces any existing one before its two fields are read.
                    titanData.killedByUser.avatar = new Avatar();
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                {
                                    int _ordinal = CommonUtils.unpackInt(buf);
                                    // Avatar unit as a UnitType ordinal.
                                    titanData.killedByUser.avatar.unit = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buf.available() != 0) {
                        switch (shouldReadNext(16, buf)) {
                            case READ:
                                {
                                    int _ordinal2 = CommonUtils.unpackInt(buf);
                                    // Avatar skin as an ItemType ordinal.
                                    titanData.killedByUser.avatar.skin = ((_ordinal2 >= 0) && (_ordinal2 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal2] : ItemType.DEFAULT;
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the avatar scope only; the user scope continues.
                    buf.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // previousName is the last user field and lies outside the avatar scope.
                    titanData.killedByUser.previousName = CommonUtils.unpackString(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the user scope opened at the top of this method.
        buf.endNested();
        return true;
    }

    /**
     * Reads the RewardDrop in its own scope: item type, resource type, quantity, the hero-drop
     * flag, a column-laid rune list in a nested scope, and finally the tier.
     */
    protected boolean innerReadFieldTitanData_Reward(final PacketReader buf) throws IOException {
        buf.beginNested();
        // A fresh RewardDrop replaces any earlier reward.
        titanData.reward = new RewardDrop();
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal = CommonUtils.unpackInt(buf);
                        // The item type ordinal falls back to ItemType.DEFAULT.
                        titanData.reward.itemType = ((_ordinal >= 0) && (_ordinal < ItemType.valuesCached().length)) ? ItemType.valuesCached()[_ordinal] : ItemType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        int _ordinal = CommonUtils.unpackInt(buf);
                        // The resource type ordinal falls back to ResourceType.DEFAULT.
                        titanData.reward.resourceType = ((_ordinal >= 0) && (_ordinal < ResourceType.valuesCached().length)) ? ResourceType.valuesCached()[_ordinal] : ResourceType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // Quantity as a plain int.
                    titanData.reward.quantity = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // wasHeroDrop as a boolean.
                    titanData.reward.wasHeroDrop = CommonUtils.unpackBoolean(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    {
                        // The rune list opens its own scope inside the reward scope.
                        buf.beginNested();
                        // The rune count comes first and sizes every rune column that follows.
                        int _count = CommonUtils.unpackSize(buf);
                        // A negative count would make the ArrayList constructor throw
                        // IllegalArgumentException; 0 leaves the list empty.
                        titanData.reward.rune = new ArrayList(_count);
                        for (int _j = 0; _j < _count; ++_j){
                            // Placeholder runes are made up front so that each column can walk the
                            // whole list.
                            RuneData _v = new RuneData();
                            titanData.reward.rune.add(_v);
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        // Rune IDs as longs, one per rune.
                                        _v.iD = CommonUtils.unpackLong(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Rune types against RuneSetType.
                                        _v.type = ((_ordinal >= 0) && (_ordinal < RuneSetType.valuesCached().length)) ? RuneSetType.valuesCached()[_ordinal] : RuneSetType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Rune slots against RuneEquipSlot.
                                        _v.slot = ((_ordinal >= 0) && (_ordinal < RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[_ordinal] : RuneEquipSlot.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Rune rarities against Rarity.
                                        _v.rarity = ((_ordinal >= 0) && (_ordinal < Rarity.valuesCached().length)) ? Rarity.valuesCached()[_ordinal] : Rarity.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        int _ordinal = CommonUtils.unpackInt(buf);
                                        // Hero restrictions against UnitType.
                                        _v.heroRestriction = ((_ordinal >= 0) && (_ordinal < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal] : UnitType.DEFAULT;
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        // Rune levels.
                                        _v.level = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        // Rune stars.
                                        _v.stars = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    {
                                        List<Integer> _counts35 = new ArrayList<Integer>();
                                        for (RuneData _v : titanData.reward.rune) {
                                            // Each reward rune gets a new bonus HashMap, and all
                                            // sizes are gathered first.
                                            _v.bonuses = new HashMap<String, RuneBonusData>(0);
                                            _counts35.add(CommonUtils.unpackSize(buf));
                                        }
                                        List<List<String>> _keys35 = new ArrayList<List<String>>();
                                        // _idx35 walks the reward runes directly; there is no hero
                                        // level in this list.
                                        int _idx35 = 0;
                                        for (RuneData _v : titanData.reward.rune) {
                                            _keys35.add(new ArrayList<String>());
                                            int _i2 = _counts35.get(_idx35);
                                            for (int _j2 = 0; _j2 < _i2; ++_j2){
                                                // Bonus keys are strings, read for every rune before
                                                // any bonus object.
                                                String _el35 = CommonUtils.unpackString(buf);
                                                _keys35.get(_idx35).add(_el35);
                                            }
                                            _idx35++;
                                        }
                                        List<List<RuneBonusData>> _values35 = new ArrayList<List<RuneBonusData>>();
                                        // The bonus scope nests inside the rune list scope.
                                        buf.beginNested();
                                        _idx35 = 0;
                                        for (RuneData _v : titanData.reward.rune) {
                                            _values35.add(new ArrayList<RuneBonusData>());
                                            int _i2 = _counts35.get(_idx35);
                                            for (int _j2 = 0; _j2 < _i2; ++_j2){
                                                // One placeholder bonus is made per key.
                                                RuneBonusData _el35 = new RuneBonusData();
                                                _values35.get(_idx35).add(_el35);
                                            }
                                            _idx35++;
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _v : titanData.reward.rune) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            // statType strings.
                                                            _e.statType = CommonUtils.unpackString(buf);
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _v : titanData.reward.rune) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            int _ordinal = CommonUtils.unpackInt(buf);
                                                            // bonusType ordinals with RuneBonusType.DEFAULT as
                                                            // the fallback.
                                                            _e.bonusType = ((_ordinal >= 0) && (_ordinal < RuneBonusType.valuesCached().length)) ? RuneBonusType.valuesCached()[_ordinal] : RuneBonusType.DEFAULT;
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (buf.available() != 0) {
                                            switch (shouldReadNext(16, buf)) {
                                                case READ:
                                                    _idx35 = 0;
                                                    for (RuneData _v : titanData.reward.rune) {
                                                        for (RuneBonusData _e : _values35.get(_idx35)) {
                                                            // subLevel ints.
                                                            _e.subLevel = CommonUtils.unpackInt(buf);
                                                        }
                                                        _idx35++;
                                                    }
                                                    break;
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Closes the bonus scope; the rune list scope continues
                                        // for fusionPoints.
                                        buf.endNested();
                                        _idx35 = 0;
                                        for (RuneData _v : titanData.reward.rune) {
                                            List<String> _keylist = _keys35.get(_idx35);
                                            List<RuneBonusData> _vallist = _values35.get(_idx35);
                                            int _i3 = _counts35.get(_idx35);
                                            for (int _j3 = 0; _j3 < _i3; ++_j3){
                                                // Bonuses keyed by string; a repeated key keeps the
                                                // last bonus.
                                                _v.bonuses.put(_keylist.get(_j3), _vallist.get(_j3));
                                            }
                                            _idx35++;
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (buf.available() != 0) {
                            switch (shouldReadNext(16, buf)) {
                                case READ:
                                    for (RuneData _v : titanData.reward.rune) {
                                        // fusionPoints for each reward rune, inside the rune list
                                        // scope.
                                        _v.fusionPoints = CommonUtils.unpackInt(buf);
                                    }
                                    break;
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // Closes the rune list scope.
                        buf.endNested();
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (buf.available() != 0) {
            switch (shouldReadNext(16, buf)) {
                case READ:
                    // The tier is read after the rune list scope closes, at the reward level.
                    titanData.reward.tier = CommonUtils.unpackInt(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the reward scope opened at the top of this method.
        buf.endNested();
        return true;
    }

    /**
     * Reads the data in V1 format
     */
    public void innerReadV1(final PacketReader buf, final boolean alreadyReadMarker) throws IOException {
        // The leading marker is either vouched for by the caller through alreadyReadMarker or read
        // here as a packed int. If it is absent or not 42, nothing is read and all fields keep
        // their values. Each later field is guarded by its own 42 marker, and a marker that does
        // not match ends the read there, with the int it occupied already consumed.
        if (alreadyReadMarker || ((buf.available() != 0) && (CommonUtils.unpackInt(buf) == 42))) {
            // guildTokenReward is read directly after the first marker, with no separate presence
            // check.
            guildTokenReward = CommonUtils.unpackInt(buf);
            // The round data is attempted only when a second 42 marker is present; if the int read
            // here is anything else, titanData and activeBuffs keep their old values.
            if ((buf.available() != 0) && (CommonUtils.unpackInt(buf) == 42)) {
                // titanData is replaced before it reads itself, so round-data fields come from
                // TitanTempleRoundData.innerReadV1 rather than from the inline decoding used by
                // innerRead.
                titanData = new TitanTempleRoundData();
                // false is passed as alreadyReadMarker here, whereas the constructor passes true
                // when it calls this method.
                titanData.innerReadV1(buf, false);
                // The third marker gates the buff list; as with the second, a mismatch ends the
                // read with activeBuffs unchanged.
                if ((buf.available() != 0) && (CommonUtils.unpackInt(buf) == 42)) {
                    // The buff count is read with unpackInt here, not with unpackSize as in the
                    // tagged layout.
                    int _i = CommonUtils.unpackInt(buf);
                    // The count must lie between 0 and the bytes still available. For example,
                    // with 10 bytes left a count of 11 throws IOException before any list is
                    // allocated, and a negative count never reaches the ArrayList constructor.
                    if (_i < 0 || _i > buf.available()) {
                        throw new IOException("Invalid activeBuffs count " + _i);
                    }
                    // A list sized to the validated count replaces the old buffs.
                    activeBuffs = new ArrayList<UnitType>(_i);
                    for (int _j = 0; _j < _i; ++_j){
                        int _ordinal2 = CommonUtils.unpackInt(buf);
                        // Unknown buff ordinals become UnitType.DEFAULT entries, so the list
                        // length equals the count.
                        UnitType _v = ((_ordinal2 >= 0) && (_ordinal2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[_ordinal2] : UnitType.DEFAULT;
                        activeBuffs.add(_v);
                    }
                }
            }
        }
    }

    /**
     * Writes the data to the buffer in the current version format
     */
    @Override
    public void writeData(final PacketWriter buf) throws IOException {
        // Emits the tagged layout that innerRead decodes: the byte 16 before each field, the
        // reward as a packed int, titanData inside a nested scope written by its own writeData,
        // and activeBuffs as a packed size followed by one packed ordinal per buff. No version
        // byte is written here, while the reading constructor expects 43 in front of this data.
        buf.write(16);
        // The reward goes out as a packed int, the form innerRead decodes with unpackInt.
        CommonUtils.packInt(buf, guildTokenReward);
        // The second field tag precedes the round-data scope.
        buf.write(16);
        // The nested scope around titanData corresponds to the beginNested/endNested pair in
        // innerReadFieldTitanData.
        buf.beginNested();
        // titanData writes its own fields, while innerReadFieldTitanData decodes them inline, so
        // the two must keep the same field order.
        titanData.writeData(buf);
        buf.endNested();
        // The third field tag precedes the buff list, which has no scope of its own.
        buf.write(16);
        // The size is written first, so innerReadFieldActiveBuffs knows how many ordinals follow.
        CommonUtils.packInt(buf, activeBuffs.size());
        for (UnitType _el : activeBuffs) {
            // Buffs are written as ordinals, so their meaning depends on the enum order at both
            // ends; a reader whose UnitType has fewer values turns the extra ordinals into
            // UnitType.DEFAULT.
            CommonUtils.packInt(buf, _el.ordinal());
        }
    }

    /**
     * Writes the data to the buffer in V1 format
     */
    @Override
    public void writeDataV1(final PacketWriter buf) throws IOException {
        // Emits the V1 layout that innerReadV1 decodes: a packed 42 marker before each of the
        // three fields, titanData delegated to its own writeDataV1, and no nested scopes. The buff
        // count is written unchecked, and innerReadV1 rejects it only if it exceeds the bytes
        // remaining when it is read.
        CommonUtils.packInt(buf, 42);
        // The reward follows the first marker directly, with no tag byte.
        CommonUtils.packInt(buf, guildTokenReward);
        // The second marker precedes the round data.
        CommonUtils.packInt(buf, 42);
        // titanData writes its own V1 data, matching the delegation in innerReadV1.
        titanData.writeDataV1(buf);
        // The third marker precedes the buff count.
        CommonUtils.packInt(buf, 42);
        // The count is written with packInt, matching the unpackInt read in innerReadV1.
        CommonUtils.packInt(buf, activeBuffs.size());
        for (UnitType _el : activeBuffs) {
            // A null entry in activeBuffs would throw NullPointerException at _el.ordinal().
            CommonUtils.packInt(buf, _el.ordinal());
        }
    }

    /**
     * Returns a string representation of this object
     */
    @Override
    public String toString() {
        // Builds a one-line description from the three fields in wire order, relying on the
        // toString of titanData and of the list for the nested parts. For example, a fresh message
        // starts with "StartTempleAttackResponse [guildTokenReward=0, titanData=" and ends with
        // "activeBuffs=[]]".
        StringBuilder result = new StringBuilder();
        result.append("StartTempleAttackResponse").append(" [");
        result.append("guildTokenReward=").append(guildTokenReward);
        result.append(", ");
        // titanData is appended through its own toString; a null titanData would print as "null"
        // rather than throw, because StringBuilder.append(Object) accepts null.
        result.append("titanData=").append(titanData);
        result.append(", ");
        result.append("activeBuffs=").append(activeBuffs);
        result.append("]");
        // The closing bracket pairs with the " [" appended after the class name.
        return result.toString();
    }

    /**
     * Gives static access to the message name, returning the same constant both constructors pass
     * to GruntMessage, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
