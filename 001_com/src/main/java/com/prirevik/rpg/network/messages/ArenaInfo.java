/*
 * Holds one arena standings message and converts it to and from bytes: two tables of ranked rows,
 * the receiving player's own row, and scalar rank, tier, division and type values. Decoding starts
 * in the PacketReader constructor, which picks a layout from the first byte and hands off to
 * innerRead (newer layout) or innerReadV1 (marker-based layout). innerRead calls the three
 * innerReadField methods in order and then reads the scalars. writeData and writeDataV1 produce
 * those same two layouts in the field order the readers expect. In the newer layout, table
 * contents are stored column by column, so readers and writers must visit rows in identical order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All decoded state lives in public mutable fields. The constructors, the read methods and both
 * writers work on these fields directly. A read that stops early therefore leaves whatever was
 * decoded up to that point in place, and every later field keeps its initial value from the
 * declarations below.
 */
public class ArenaInfo extends GruntMessage {

    /**
     * Single source for the message name. Both constructors pass it to GruntMessage, and
     * getFullName_Static returns the same constant, so callers can obtain the name without
     * building an instance.
     */
    private static final String FULL_NAME = "ArenaInfo1";

    /**
     * Rows of the main table. It starts as an empty list with capacity zero, so the writers can
     * iterate it and emit a size of 0 when nothing was read. Both readers assign a new list rather
     * than appending, so rows from an earlier decode never mix with newly read ones.
     */
    public List<ArenaRow> leagueData = new ArrayList<ArenaRow>(0);
    /**
     * Second table with the same row structure as leagueData. It is read and written by separate
     * but parallel code. Any change to the row layout must be made in both table readers, in the
     * yourInfo reader and in the matching writer blocks.
     */
    public List<ArenaRow> challengerLeagueData = new ArrayList<ArenaRow>(0);
    /**
     * The receiving player's own row. It is created up front so that writeData and writeDataV1 can
     * call its methods without a null check. innerReadFieldYourInfo and innerReadV1 replace it
     * with a fresh ArenaRow only when that field is present in the input.
     */
    public ArenaRow yourInfo = new ArenaRow();
    /**
     * Boxed Integer fields like this one are unboxed when passed to CommonUtils.packInt in both
     * writers. They must not be set to null before writing, or the write throws
     * NullPointerException.
     */
    public Integer yourRank = 0;
    /**
     * Enum fields travel as ordinal() numbers. Reordering or inserting constants in ArenaTier
     * therefore changes what already-encoded values decode to. DEFAULT is both the starting value
     * and the fallback when a received ordinal is out of range.
     */
    public ArenaTier yourTier = ArenaTier.DEFAULT;
    public Integer yourDivision = 0;
    public Integer promotePositions = 0;
    /**
     * Decoded with the same bounds-checked ordinal lookup as yourTier, but independently of it; no
     * code here relates the two tiers or the two divisions.
     */
    public ArenaTier topTier = ArenaTier.DEFAULT;
    public Integer topDivision = 0;
    /**
     * The arena type is the last field in both layouts. An input that ends early, or a STOP before
     * it is reached, leaves it at ArenaType.DEFAULT.
     */
    public ArenaType type = ArenaType.DEFAULT;

    /**
     * Builds a message for sending. Each field keeps its declared initial value until the caller
     * sets it before calling writeData or writeDataV1.
     */
    public ArenaInfo() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from the reader. GruntMessage's constructor runs first with the same
     * reader, so the byte examined here is the first one it leaves behind. That byte selects the
     * layout: 42 means the marker-based V1 layout, 43 means the column-wise layout read by
     * innerRead, and any other value is rejected.
     */
    public ArenaInfo(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // An empty body is accepted as a V1 message rather than an error. A zero-length payload
        // therefore decodes to the same field values as the no-argument constructor.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // read() takes a single unit from the reader, not a packed int; it is compared against the
        // two layout codes below.
        int version = in.read();
        switch (version) {
            // The three header bytes are read through an && chain, which stops at the first
            // non-zero byte. A malformed header may therefore consume only one or two of them.
            // innerReadV1 runs only when all three are zero.
            case 42:
                // V1 header: 42 followed by three zero bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // With firstRun set to true, innerReadV1 skips its usual marker check and
                    // reads the leagueData row count as the very next value.
                    innerReadV1(in, true);
                }
                // Also reached when a header byte is non-zero. In that case the constructor
                // returns with no version set by this class and every field still at its initial
                // value.
                return;
            // Code 43 selects the column-wise layout. The boolean returned by innerRead is not
            // inspected here, so a STOP ends decoding with the fields read up to that point kept
            // and the rest at their initial values.
            case 43:
                innerRead(in);
                return;
        }
        // Any other leading value fails the decode with an unchecked RuntimeException rather than
        // IOException. A caller catching only IOException will not intercept it.
        throw new RuntimeException("Incompatable grunt version '" + version + "'");
    }

    /**
     * Reads the column-wise layout in wire order: the three composite fields through their
     * helpers, then the seven scalars. It returns false as soon as a step meets STOP, and true
     * when it runs out of fields or input. Fields after the point where input ends are never
     * touched, so they keep their previous values.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        // The helpers must run in this order because writeData emits leagueData, then
        // challengerLeagueData, then yourInfo. A false result from any helper is passed straight
        // up, so nothing after a STOP is consumed.
        if (!innerReadFieldLeagueData(in)) {
            return false;
        }

        if (!innerReadFieldChallengerLeagueData(in)) {
            return false;
        }

        if (!innerReadFieldYourInfo(in)) {
            return false;
        }

        // Each optional field follows one pattern. If available() reports nothing, the field is
        // skipped. Otherwise shouldReadNext is called with 16, the same value writeData places
        // before each field slot. READ decodes the value, STOP abandons the message by returning
        // false, and any other result leaves the field untouched and moves on to the next one.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The rank is stored as the packed int received, with no range check; zero or
                    // negative values are kept as they are.
                    yourRank = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    int v;
                    v = CommonUtils.unpackInt(in);
                    // Out-of-range ordinals fall back to DEFAULT instead of throwing. For example,
                    // if ArenaTier had five constants, a received 5 or -1 yields DEFAULT while 2
                    // yields the third constant.
                    yourTier = (v<0 || v>=ArenaTier.valuesCached().length) ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[v];
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The division is stored unchecked. Nothing here verifies that it fits the
                    // tier decoded just before it.
                    yourDivision = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // promotePositions is a plain packed int, taken as received like the rank and
                    // division fields.
                    promotePositions = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    int v;
                    v = CommonUtils.unpackInt(in);
                    // Same bounds-checked lookup as yourTier. An ordinal from a sender whose
                    // ArenaTier has more constants than this one becomes DEFAULT rather than an
                    // error.
                    topTier = (v<0 || v>=ArenaTier.valuesCached().length) ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[v];
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    topDivision = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    int v;
                    v = CommonUtils.unpackInt(in);
                    // Last scalar of the layout; an out-of-range value becomes ArenaType.DEFAULT.
                    type = (v<0 || v>=ArenaType.valuesCached().length) ? ArenaType.DEFAULT : ArenaType.valuesCached()[v];
                    break;
                case STOP:
                    return false;
            }
        }

        // Reaching this point counts as success in each of three cases: every field was read, some
        // were passed over by shouldReadNext, or input ran out before the end.
        return true;
    }

    /**
     * Reads leagueData in the column-wise layout. It first creates all rows from one count, then
     * fills one field at a time across every row: all ids, then all names, and so on. Nested
     * objects are handled the same way: the object is allocated in every row, then its fields are
     * read column by column. For example, a row count of 3 followed by the id column means three
     * packed longs in a row, the first belonging to row 0.
     */
    protected boolean innerReadFieldLeagueData(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // beginNested brackets the whole table. Its matching endNested is the last
                    // call of this READ branch, so any new column must be read before that call.
                    in.beginNested();
                    // The row count comes first inside the bracket. checkedSize throws IOException
                    // for a negative count or one larger than available(), so a corrupt count
                    // cannot force a huge list allocation.
                    int rowSize = checkedSize(CommonUtils.unpackSize(in), in);
                    // The list is replaced even if it already held rows. It is filled with blank
                    // rows before any field is read because every later column loop iterates this
                    // list to decide how many values to consume.
                    leagueData = new ArrayList<ArenaRow>(rowSize);
                    for (int i = 0; i < rowSize; i ++){
                        ArenaRow row;
                        row = new ArenaRow();
                        leagueData.add(row);
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            // playerRow is a nested object. It is allocated in every row first so
                            // the column loops below can write through row.playerRow. If this
                            // field is skipped, row.playerRow keeps whatever the ArenaRow
                            // constructor gave it.
                            case READ://       PlayerRow playerRow; 
                                in.beginNested();
                                for (ArenaRow row : leagueData){
                                    row.playerRow = new PlayerRow();
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         BasicUserInfo info;
                                            // BasicUserInfo gets its own bracket inside
                                            // playerRow's bracket. The objects are created for all
                                            // rows before any of their fields are read, for the
                                            // same reason as playerRow.
                                            in.beginNested();
                                            for (ArenaRow row : leagueData){
                                                row.playerRow.info = new BasicUserInfo();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long iD;
                                                        for (ArenaRow row : leagueData){
                                                            // Column of ids: one packed long per row, in list
                                                            // order. With two rows the input holds the id of row
                                                            // 0, then the id of row 1. Reading them in any other
                                                            // order would swap ids between rows.
                                                            row.playerRow.info.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String name;
                                                        for (ArenaRow row : leagueData){
                                                            // Names are read with unpackString in the same row
                                                            // order. How an absent or empty name is encoded is
                                                            // decided inside CommonUtils, not here.
                                                            row.playerRow.info.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long userLastActive;
                                                        for (ArenaRow row : leagueData){
                                                            // userLastActive is a packed long per row and is
                                                            // stored without interpretation.
                                                            row.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int teamLevel;
                                                        for (ArenaRow row : leagueData){
                                                            // teamLevel is an int column with no range check.
                                                            row.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           UnitType oldAvatar;
                                                        for (ArenaRow row : leagueData){
                                                            int v;
                // Enum columns are checked row by row. An out-of-range value sets only that row to
                // UnitType.DEFAULT, and the rest of the column is still consumed, so one bad value
                // does not shift the following rows.
                v = CommonUtils.unpackInt(in);
                row.playerRow.info.oldAvatar = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int vIPLevel;
                                                        for (ArenaRow row : leagueData){
                                                            // vIPLevel is an int column stored as received.
                                                            row.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long guildID;
                                                        for (ArenaRow row : leagueData){
                                                            // guildID is the guild id as held in the user info.
                                                            // It is a separate column from guildInfo.iD further
                                                            // below, and nothing here checks that the two agree.
                                                            row.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           GuildRole guildRole;
                                                        for (ArenaRow row : leagueData){
                                                            int v;
        v = CommonUtils.unpackInt(in);
        // Unlike most enum fields in this message, an out-of-range guild role falls back to
        // GuildRole.MEMBER rather than to a DEFAULT constant.
        row.playerRow.info.guildRole = (v<0 || v>=GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long creationTime;
                                                        for (ArenaRow row : leagueData){
                                                            // creationTime is a packed long per row and is not
                                                            // interpreted here.
                                                            row.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           Avatar avatar;
                                                        // avatar adds a further nesting level, with its own
                                                        // beginNested and endNested pair. The path is table,
                                                        // then playerRow, then info, then avatar. Its two
                                                        // columns, unit then skin, are read for all rows
                                                        // before the bracket closes.
                                                        in.beginNested();
                                                        for (ArenaRow row : leagueData){
                                                            row.playerRow.info.avatar = new Avatar();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             UnitType unit;
                                                                    for (ArenaRow row : leagueData){
                                                                        int v;
        v = CommonUtils.unpackInt(in);
        // An out-of-range unit ordinal becomes UnitType.DEFAULT, the same fallback used for
        // oldAvatar.
        row.playerRow.info.avatar.unit = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             ItemType skin;
                                                                    for (ArenaRow row : leagueData){
                                                                        int v;
        v = CommonUtils.unpackInt(in);
        // An out-of-range skin ordinal becomes ItemType.DEFAULT.
        row.playerRow.info.avatar.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the avatar bracket before previousName,
                                                        // which is a field of info and not of avatar.
                                                        // writeData closes its avatar block at the same
                                                        // point, so the two stay aligned.
                                                        in.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String previousName;
                                                        for (ArenaRow row : leagueData){
                                                            // previousName is the last info column; it is read
                                                            // in row order with unpackString.
                                                            row.playerRow.info.previousName = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the info bracket. The columns that follow, up
                                            // to guildInfo, are fields of playerRow itself.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalPower;
                                            for (ArenaRow row : leagueData){
                                                // From here the columns belong to PlayerRow: three
                                                // totals and three ranks, one int per row each,
                                                // stored without any range check.
                                                row.playerRow.totalPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int teamPower;
                                            for (ArenaRow row : leagueData){
                                                // teamPower follows totalPower; swapping the order
                                                // of these two reads would silently exchange the
                                                // values, because both are plain ints.
                                                row.playerRow.teamPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalStars;
                                            for (ArenaRow row : leagueData){
                                                row.playerRow.totalStars = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalPowerRank;
                                            for (ArenaRow row : leagueData){
                                                // The three rank columns come after the three totals
                                                // and in the same relative order: power, team power,
                                                // stars.
                                                row.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int teamPowerRank;
                                            for (ArenaRow row : leagueData){
                                                row.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalStarsRank;
                                            for (ArenaRow row : leagueData){
                                                row.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         BasicGuildInfo guildInfo;
                                            // guildInfo mirrors info. A BasicGuildInfo is
                                            // allocated in every row, then the id, name, emblem
                                            // and warBorder columns are read inside its own
                                            // bracket. Each row consumes one value per column,
                                            // whatever its guildID was.
                                            in.beginNested();
                                            for (ArenaRow row : leagueData){
                                                row.playerRow.guildInfo = new BasicGuildInfo();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long iD;
                                                        for (ArenaRow row : leagueData){
                                                            // Guild id column, one packed long per row.
                                                            row.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String name;
                                                        for (ArenaRow row : leagueData){
                                                            row.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           GuildEmblemType emblem;
                                                        for (ArenaRow row : leagueData){
                                                            int v;
        v = CommonUtils.unpackInt(in);
        // An out-of-range emblem ordinal falls back to GuildEmblemType.LUCKY_ORCS_FOOT, a named
        // constant rather than a DEFAULT.
        row.playerRow.guildInfo.emblem = (v<0 || v>=GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int warBorder;
                                                        for (ArenaRow row : leagueData){
                                                            // warBorder is an int column and the last field
                                                            // inside the guildInfo bracket.
                                                            row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the guildInfo bracket.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the playerRow bracket. heroPower and the later columns
                                // are direct fields of ArenaRow.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       int heroPower;
                                for (ArenaRow row : leagueData){
                                    // heroPower is one int per row, read after all of playerRow
                                    // has been consumed.
                                    row.heroPower = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       List<HeroSummary> lineup;
                                // lineup is a list inside each row, which adds one more layer.
                                // First comes one size per row, with all sizes before any hero
                                // data. Then each hero column spans every hero of row 0, then
                                // every hero of row 1, and so on.
                                in.beginNested();
                                for (ArenaRow row : leagueData){
                                    // Each size is checked against available() separately. For
                                    // example, rows with lineups of 3 and 1 give sizes 3 then 1,
                                    // and the type column that follows holds four ordinals: three
                                    // for row 0 and one for row 1.
                                    int lineupSize = checkedSize(CommonUtils.unpackSize(in), in);
                                    row.lineup = new ArrayList<HeroSummary>(lineupSize);
                                    for (int i = 0; i < lineupSize; i ++){
                                        HeroSummary hero;
                                        hero = new HeroSummary();
                                        row.lineup.add(hero);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         UnitType type;
                                            // Heroes are visited row by row, then in list order
                                            // within a row. writeData uses the same double loop,
                                            // which keeps each value paired with the right hero.
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        hero.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         Rarity rarity;
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        // Rarity ordinals fall back to Rarity.DEFAULT when out of range.
        hero.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int level;
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    // level is one int per hero across all rows; rows
                                                    // with an empty lineup contribute no values.
                                                    hero.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int stars;
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    // stars is read exactly like level, one int per
                                                    // hero.
                                                    hero.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         boolean isLegendary;
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    // Booleans are read with unpackBoolean. The column
                                                    // has exactly one entry per hero, so an empty lineup
                                                    // contributes nothing.
                                                    hero.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         ItemType skin;
                                            for (ArenaRow row: leagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        // Hero skin is the last lineup column; out-of-range ordinals become ItemType.DEFAULT.
        hero.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the lineup bracket opened before the per-row sizes.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long promotionEndTime;
                                for (ArenaRow row : leagueData){
                                    // Timestamps such as promotionEndTime are packed longs per
                                    // row. This code neither interprets their unit nor compares
                                    // them with one another.
                                    row.promotionEndTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       boolean provisional;
                                for (ArenaRow row : leagueData){
                                    // provisional is one boolean per row.
                                    row.provisional = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long demotionEndTime;
                                for (ArenaRow row : leagueData){
                                    // demotionEndTime is a packed long per row, stored as
                                    // received.
                                    row.demotionEndTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       int rankDelta;
                                for (ArenaRow row : leagueData){
                                    // rankDelta is one int per row, stored as received.
                                    row.rankDelta = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       boolean isNew;
                                for (ArenaRow row : leagueData){
                                    // isNew is one boolean per row.
                                    row.isNew = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long promotionFreezeTime;
                                for (ArenaRow row : leagueData){
                                    // promotionFreezeTime is one packed long per row.
                                    row.promotionFreezeTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       double countUpScalar;
                                for (ArenaRow row : leagueData){
                                    // countUpScalar is the only double column in a row; it is read
                                    // with unpackDouble in row order like the others.
                                    row.countUpScalar = CommonUtils.unpackDouble(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       List<LineupSummary> lineups;
                                // lineups is a list of LineupSummary per row, and each
                                // LineupSummary holds its own list of ExtendedHeroSummary. This
                                // block therefore nests three counts deep: rows, lineups per row,
                                // and heroes per lineup.
                                in.beginNested();
                                for (ArenaRow row : leagueData){
                                    // One lineup count per row, all read before any LineupSummary
                                    // field, each validated by checkedSize.
                                    int lineupSize = checkedSize(CommonUtils.unpackSize(in), in);
                                    row.lineups = new ArrayList<LineupSummary>(lineupSize);
                                    for (int i = 0; i < lineupSize; i ++){
                                        LineupSummary lineupSummary;
                                        lineupSummary = new LineupSummary();
                                        row.lineups.add(lineupSummary);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int power;
                                            for (ArenaRow row: leagueData){
                                                for (LineupSummary lineupSummary : row.lineups){
                                                    // One power value per LineupSummary across all rows,
                                                    // in row-then-lineup order; a row with zero lineups
                                                    // contributes none.
                                                    lineupSummary.power = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         List<ExtendedHeroSummary> lineup;
                                            // The hero lists inside each LineupSummary get their
                                            // own bracket, and all their counts come first, in
                                            // row-then-lineup order. For example, row 0 with
                                            // lineups of 2 and 3 heroes and row 1 with one lineup
                                            // of 1 hero gives counts 2, 3, 1, followed by six
                                            // entries per hero column.
                                            in.beginNested();
                                            for (ArenaRow row : leagueData){
                                                for (LineupSummary lineupSummary : row.lineups){
                                                    int heroCount = checkedSize(CommonUtils.unpackSize(in), in);
                                                    lineupSummary.lineup = new ArrayList<ExtendedHeroSummary>(heroCount);
                                                    for (int i = 0; i < heroCount; i ++){
                                                        ExtendedHeroSummary extended;
                                                        extended = new ExtendedHeroSummary();
                                                        lineupSummary.lineup.add(extended);
                                                    }
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           HeroSummary summary;
                                                        // summary wraps a HeroSummary inside each
                                                        // ExtendedHeroSummary. It is read the same way as
                                                        // the plain lineup heroes, but one bracket deeper
                                                        // and through three nested loops.
                                                        in.beginNested();
                                                        for (ArenaRow row : leagueData){
                                                            for (LineupSummary lineupSummary : row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    extended.summary = new HeroSummary();
                                                                }
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             UnitType type;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        // Same UnitType fallback as elsewhere, applied once per extended hero.
        extended.summary.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             Rarity rarity;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             int level;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                // Level of each extended hero, in the same
                                                                                // three-loop order as the type column.
                                                                                extended.summary.level = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             int stars;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                extended.summary.stars = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             boolean isLegendary;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                extended.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             ItemType skin;
                                                                    for (ArenaRow row : leagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the summary bracket.
                                                        in.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int health;
                                                        for (ArenaRow row : leagueData){
                                                            for (LineupSummary lineupSummary: row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    // health and energy are fields of
                                                                    // ExtendedHeroSummary itself. They therefore come
                                                                    // after the summary bracket closes but before the
                                                                    // hero-list bracket does.
                                                                    extended.health = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int energy;
                                                        for (ArenaRow row : leagueData){
                                                            for (LineupSummary lineupSummary: row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    // Energy column, one int per extended hero, same
                                                                    // order as health.
                                                                    extended.energy = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the bracket around the per-lineup hero lists.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the lineups bracket that was opened before the per-row
                                // lineup counts.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long lastAttackTime;
                                for (ArenaRow row : leagueData){
                                    // lastAttackTime is the final row column. A new column added
                                    // after it must be read here, before the closing endNested,
                                    // and written after lastAttackTime in writeData.
                                    row.lastAttackTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes the bracket opened at the start of the table. Unless input ran out,
                    // all of leagueData's columns have been consumed at this point.
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // Also returned when the whole field was absent or skipped, in which case leagueData keeps
        // its previous contents.
        return true;
    }

    /**
     * Reads challengerLeagueData with the same column-wise layout used for leagueData, only
     * targeting the other list. The two methods share no code. A change to the row format must be
     * applied to both bodies and to the two matching blocks in writeData.
     */
    protected boolean innerReadFieldChallengerLeagueData(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    in.beginNested();
                    // The count is independent of leagueData's, so the challenger table may be
                    // empty while the main one is not, or the reverse.
                    int rowSize = checkedSize(CommonUtils.unpackSize(in), in);
                    // The list is replaced only when this field is present; if it is skipped, the
                    // previous challenger rows stay.
                    challengerLeagueData = new ArrayList<ArenaRow>(rowSize);
                    for (int i = 0; i < rowSize; i ++){
                        ArenaRow row;
                        row = new ArenaRow();
                        challengerLeagueData.add(row);
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       PlayerRow playerRow; 
                                in.beginNested();
                                // playerRow objects are allocated in every challenger row before
                                // any of their columns are read.
                                for (ArenaRow row : challengerLeagueData){
                                    row.playerRow = new PlayerRow();
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         BasicUserInfo info;
                                            in.beginNested();
                                            for (ArenaRow row : challengerLeagueData){
                                                // info gets its own bracket inside playerRow's,
                                                // matching the leagueData reader level for level.
                                                row.playerRow.info = new BasicUserInfo();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long iD;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            // Id column for the challenger rows, one packed long
                                                            // each in list order.
                                                            row.playerRow.info.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String name;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            // Names of challenger players, read in the same row
                                                            // order.
                                                            row.playerRow.info.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long userLastActive;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int teamLevel;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           UnitType oldAvatar;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            int v;
        v = CommonUtils.unpackInt(in);
        // Out-of-range values become UnitType.DEFAULT, row by row, without disturbing later rows.
        row.playerRow.info.oldAvatar = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int vIPLevel;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long guildID;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           GuildRole guildRole;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            int v;
        v = CommonUtils.unpackInt(in);
        // The guild role falls back to GuildRole.MEMBER, as in the main table.
        row.playerRow.info.guildRole = (v<0 || v>=GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long creationTime;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           Avatar avatar;
                                                        // The avatar bracket nests inside info, with its
                                                        // unit and skin columns read for every challenger
                                                        // row.
                                                        in.beginNested();
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.info.avatar = new Avatar();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             UnitType unit;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        int v;
        v = CommonUtils.unpackInt(in);
        row.playerRow.info.avatar.unit = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             ItemType skin;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        int v;
        v = CommonUtils.unpackInt(in);
        row.playerRow.info.avatar.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes avatar before previousName, keeping the
                                                        // same boundary writeData uses.
                                                        in.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String previousName;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            // Last info column of the challenger rows.
                                                            row.playerRow.info.previousName = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the info bracket; the playerRow totals and
                                            // ranks follow.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalPower;
                                            for (ArenaRow row : challengerLeagueData){
                                                // Six int columns follow on playerRow, in this
                                                // order: totalPower, teamPower, totalStars, then the
                                                // three matching ranks.
                                                row.playerRow.totalPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int teamPower;
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.teamPower = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalStars;
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.totalStars = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalPowerRank;
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int teamPowerRank;
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int totalStarsRank;
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         BasicGuildInfo guildInfo;
                                            // guildInfo is allocated in every challenger row, then
                                            // read as four columns inside its own bracket.
                                            in.beginNested();
                                            for (ArenaRow row : challengerLeagueData){
                                                row.playerRow.guildInfo = new BasicGuildInfo();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           long iD;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           String name;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           GuildEmblemType emblem;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            int v;
        v = CommonUtils.unpackInt(in);
        // An out-of-range emblem becomes GuildEmblemType.LUCKY_ORCS_FOOT.
        row.playerRow.guildInfo.emblem = (v<0 || v>=GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[v];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int warBorder;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes guildInfo.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes playerRow; the remaining columns are ArenaRow fields.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       int heroPower;
                                for (ArenaRow row : challengerLeagueData){
                                    // heroPower column for the challenger table.
                                    row.heroPower = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       List<HeroSummary> lineup;
                                in.beginNested();
                                for (ArenaRow row : challengerLeagueData){
                                    // One lineup size per challenger row, all before any hero
                                    // column; each size is validated by checkedSize.
                                    int lineupSize = checkedSize(CommonUtils.unpackSize(in), in);
                                    row.lineup = new ArrayList<HeroSummary>(lineupSize);
                                    for (int i = 0; i < lineupSize; i ++){
                                        HeroSummary hero;
                                        hero = new HeroSummary();
                                        row.lineup.add(hero);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         UnitType type;
                                            for (ArenaRow row: challengerLeagueData){
                                                // Heroes are visited row by row and then in lineup
                                                // order, matching writeData's loops for this table.
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        hero.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         Rarity rarity;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        hero.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int level;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    hero.level = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int stars;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    hero.stars = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         boolean isLegendary;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    // One boolean per hero; rows with empty lineups add
                                                    // nothing to the column.
                                                    hero.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         ItemType skin;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (HeroSummary hero : row.lineup){
                                                    int v;
        v = CommonUtils.unpackInt(in);
        hero.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the challenger lineup bracket.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long promotionEndTime;
                                for (ArenaRow row : challengerLeagueData){
                                    // The per-row scalars follow in the same order as in
                                    // leagueData, from promotionEndTime to countUpScalar.
                                    row.promotionEndTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       boolean provisional;
                                for (ArenaRow row : challengerLeagueData){
                                    row.provisional = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long demotionEndTime;
                                for (ArenaRow row : challengerLeagueData){
                                    row.demotionEndTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       int rankDelta;
                                for (ArenaRow row : challengerLeagueData){
                                    row.rankDelta = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       boolean isNew;
                                for (ArenaRow row : challengerLeagueData){
                                    row.isNew = CommonUtils.unpackBoolean(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long promotionFreezeTime;
                                for (ArenaRow row : challengerLeagueData){
                                    row.promotionFreezeTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       double countUpScalar;
                                for (ArenaRow row : challengerLeagueData){
                                    // Double column read with unpackDouble.
                                    row.countUpScalar = CommonUtils.unpackDouble(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       List<LineupSummary> lineups;
                                // Opens the three-level lineups structure for challenger rows:
                                // rows, lineups per row, heroes per lineup.
                                in.beginNested();
                                for (ArenaRow row : challengerLeagueData){
                                    // One lineup count per challenger row.
                                    int lineupSize = checkedSize(CommonUtils.unpackSize(in), in);
                                    row.lineups = new ArrayList<LineupSummary>(lineupSize);
                                    for (int i = 0; i < lineupSize; i ++){
                                        LineupSummary lineupSummary;
                                        lineupSummary = new LineupSummary();
                                        row.lineups.add(lineupSummary);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         int power;
                                            for (ArenaRow row: challengerLeagueData){
                                                for (LineupSummary lineupSummary : row.lineups){
                                                    // Power of each LineupSummary, in row-then-lineup
                                                    // order.
                                                    lineupSummary.power = CommonUtils.unpackInt(in);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://         List<ExtendedHeroSummary> lineup;
                                            // All hero counts, one per LineupSummary, precede the
                                            // extended hero columns.
                                            in.beginNested();
                                            for (ArenaRow row : challengerLeagueData){
                                                for (LineupSummary lineupSummary : row.lineups){
                                                    // Each count is validated against available() before
                                                    // the hero list is allocated.
                                                    int heroCount = checkedSize(CommonUtils.unpackSize(in), in);
                                                    lineupSummary.lineup = new ArrayList<ExtendedHeroSummary>(heroCount);
                                                    for (int i = 0; i < heroCount; i ++){
                                                        ExtendedHeroSummary extended;
                                                        extended = new ExtendedHeroSummary();
                                                        lineupSummary.lineup.add(extended);
                                                    }
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           HeroSummary summary;
                                                        // summary objects are created for every extended
                                                        // hero before their columns are read.
                                                        in.beginNested();
                                                        for (ArenaRow row : challengerLeagueData){
                                                            for (LineupSummary lineupSummary : row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    extended.summary = new HeroSummary();
                                                                }
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             UnitType type;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        // Type ordinal per extended hero; out-of-range values become UnitType.DEFAULT.
        extended.summary.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             Rarity rarity;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             int level;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                extended.summary.level = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             int stars;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                extended.summary.stars = CommonUtils.unpackInt(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             boolean isLegendary;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                extended.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://             ItemType skin;
                                                                    for (ArenaRow row : challengerLeagueData){
                                                                        for (LineupSummary lineupSummary: row.lineups){
                                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                                int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the summary bracket; health and energy
                                                        // follow as ExtendedHeroSummary fields.
                                                        in.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int health;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            for (LineupSummary lineupSummary: row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    // One health int per extended hero, in the same
                                                                    // three-loop order.
                                                                    extended.health = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://           int energy;
                                                        for (ArenaRow row : challengerLeagueData){
                                                            for (LineupSummary lineupSummary: row.lineups){
                                                                for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                    extended.energy = CommonUtils.unpackInt(in);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the hero-list bracket.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the lineups bracket.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://       long lastAttackTime;
                                for (ArenaRow row : challengerLeagueData){
                                    // Final column of the challenger rows.
                                    row.lastAttackTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes the challenger table bracket.
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // Returning true lets innerRead continue with yourInfo.
        return true;
    }

    /**
     * Reads the single yourInfo row. With only one row, each field holds one value instead of a
     * column. The same marker check still precedes each field, and the same brackets surround
     * playerRow, lineup and lineups. The playerRow part is handed to
     * innerReadFieldYourInfo_PlayerRow.
     */
    protected boolean innerReadFieldYourInfo(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://       ArenaRow yourInfo;
                    in.beginNested();
                    // A new row is created only when this field is present. A message without it
                    // keeps the row from the field initializer or from an earlier read.
                    yourInfo = new ArenaRow();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         PlayerRow playerRow; 
                                // The helper opens and closes its own bracket and returns false on
                                // STOP; that result is passed up unchanged.
                                if (!innerReadFieldYourInfo_PlayerRow(in)){
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         int heroPower;
                                // A single int, not a column, since only one row is being read.
                                yourInfo.heroPower = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         List<HeroSummary> lineup;
                                in.beginNested();
                                // Only yourInfo's own lineup length is read here; checkedSize
                                // applies the same limits as for the table rows.
                                int rowSize = checkedSize(CommonUtils.unpackSize(in), in);
                                yourInfo.lineup = new ArrayList<HeroSummary>(rowSize);
                                for (int i = 0; i < rowSize; i ++){
                                    HeroSummary hero;
                                    hero = new HeroSummary();
                                    yourInfo.lineup.add(hero);
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           UnitType type;
                                            // Each hero column is a flat run of values over
                                            // yourInfo.lineup; with three heroes, the type column
                                            // holds three ordinals.
                                            for (HeroSummary hero: yourInfo.lineup){
                                                int v;
        v = CommonUtils.unpackInt(in);
        hero.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           Rarity rarity;
                                            for (HeroSummary hero: yourInfo.lineup){
                                                int v;
        v = CommonUtils.unpackInt(in);
        // Rarity ordinal per hero, with Rarity.DEFAULT for out-of-range values.
        hero.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           int level;
                                            for (HeroSummary hero: yourInfo.lineup){
                                                hero.level = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           int stars;
                                            for (HeroSummary hero: yourInfo.lineup){
                                                hero.stars = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           boolean isLegendary;
                                            for (HeroSummary hero: yourInfo.lineup){
                                                // One boolean per hero, in lineup order.
                                                hero.isLegendary = CommonUtils.unpackBoolean(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           ItemType skin;
                                            for (HeroSummary hero: yourInfo.lineup){
                                                int v;
        v = CommonUtils.unpackInt(in);
        hero.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the lineup bracket of yourInfo.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         long promotionEndTime;
                                // Single values from here on, in the same field order as the table
                                // rows.
                                yourInfo.promotionEndTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         boolean provisional;
                                yourInfo.provisional = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         long demotionEndTime;
                                yourInfo.demotionEndTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         int rankDelta;
                                yourInfo.rankDelta = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         boolean isNew;
                                yourInfo.isNew = CommonUtils.unpackBoolean(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         long promotionFreezeTime;
                                yourInfo.promotionFreezeTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         double countUpScalar;
                                // Single double value for this row.
                                yourInfo.countUpScalar = CommonUtils.unpackDouble(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         List<LineupSummary> lineups;
                                in.beginNested();
                                // Count of yourInfo's lineups, validated before the list is
                                // allocated.
                                int rowSize = checkedSize(CommonUtils.unpackSize(in), in);
                                yourInfo.lineups = new ArrayList<LineupSummary>(rowSize);
                                for (int i = 0; i < rowSize; i ++){
                                    LineupSummary lineupSummary;
                                    lineupSummary = new LineupSummary();
                                    yourInfo.lineups.add(lineupSummary);
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           int power;
                                            for (LineupSummary lineupSummary: yourInfo.lineups){
                                                // One power value per lineup.
                                                lineupSummary.power = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://           List<ExtendedHeroSummary> lineup;
                                            in.beginNested();
                                            for (LineupSummary lineupSummary : yourInfo.lineups){
                                                // One hero count per LineupSummary, all before any
                                                // hero field. For example, two lineups of 5 and 4
                                                // heroes give counts 5 then 4, and nine entries per
                                                // hero column below.
                                                int lineupSize = checkedSize(CommonUtils.unpackSize(in), in);
                                                lineupSummary.lineup = new ArrayList<ExtendedHeroSummary>(lineupSize);
                                                for (int i = 0; i < lineupSize; i ++){
                                                    ExtendedHeroSummary extended;
                                                    extended = new ExtendedHeroSummary();
                                                    lineupSummary.lineup.add(extended);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://             HeroSummary summary;
                                                        // summary objects are created for every extended
                                                        // hero of every lineup before the summary columns
                                                        // are read.
                                                        in.beginNested();
                                                        for (LineupSummary lineupSummary : yourInfo.lineups){
                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                extended.summary = new HeroSummary();
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               UnitType type;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            int v;
        v = CommonUtils.unpackInt(in);
        // Two loops replace the three used for the tables, because there is only one row.
        extended.summary.type = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               Rarity rarity;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.rarity = (v<0 || v>=Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[v];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               int level;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            extended.summary.level = CommonUtils.unpackInt(in);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               int stars;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            extended.summary.stars = CommonUtils.unpackInt(in);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               boolean isLegendary;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            extended.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (shouldReadNext(16, in)) {
                                                                case READ://               ItemType skin;
                                                                    for (LineupSummary lineupSummary: yourInfo.lineups){
                                                                        for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                            int v;
        v = CommonUtils.unpackInt(in);
        extended.summary.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the summary bracket.
                                                        in.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://             int health;
                                                        for (LineupSummary lineupSummary: yourInfo.lineups){
                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                // health, then energy, one value per extended hero,
                                                                // outside the summary bracket.
                                                                extended.health = CommonUtils.unpackInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case READ://             int energy;
                                                        for (LineupSummary lineupSummary: yourInfo.lineups){
                                                            for (ExtendedHeroSummary extended : lineupSummary.lineup){
                                                                extended.energy = CommonUtils.unpackInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // Closes the hero-list bracket.
                                            in.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the lineups bracket.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://         long lastAttackTime;
                                // lastAttackTime is the last field inside yourInfo's bracket.
                                yourInfo.lastAttackTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes yourInfo's outer bracket; innerRead continues with the scalars.
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // Also returned when yourInfo was absent or skipped, leaving the existing row in place.
        return true;
    }

    /**
     * Reads yourInfo.playerRow after the caller has already received READ for it. Unlike the other
     * blocks, it therefore opens its bracket without a marker check of its own. It always replaces
     * playerRow with a new PlayerRow first, then reads info, the six power and star values, and
     * guildInfo, each behind the usual marker check.
     */
    protected boolean innerReadFieldYourInfo_PlayerRow(PacketReader in) throws IOException {
        // This bracket is opened unconditionally because the caller has already decided the field
        // is present.
        in.beginNested();
        yourInfo.playerRow = new PlayerRow();
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         BasicUserInfo info;
                    in.beginNested();
                    // A new BasicUserInfo replaces any earlier one only when this field is
                    // present.
                    yourInfo.playerRow.info = new BasicUserInfo();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           long iD;
                                // Single id value, read as a packed long.
                                yourInfo.playerRow.info.iD = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           String name;
                                // Name and, later, previousName are the two string fields of info.
                                yourInfo.playerRow.info.name = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           long userLastActive;
                                yourInfo.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           int teamLevel;
                                yourInfo.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           UnitType oldAvatar;
                                int v;
        v = CommonUtils.unpackInt(in);
        // Same out-of-range fallback to UnitType.DEFAULT as in the tables.
        yourInfo.playerRow.info.oldAvatar = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           int vIPLevel;
                                yourInfo.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           long guildID;
                                yourInfo.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           GuildRole guildRole;
                                int v;
        v = CommonUtils.unpackInt(in);
        // Out-of-range roles become GuildRole.MEMBER.
        yourInfo.playerRow.info.guildRole = (v<0 || v>=GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[v];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           long creationTime;
                                yourInfo.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           Avatar avatar;
                                // The avatar has its own bracket inside info, holding the unit and
                                // skin values.
                                in.beginNested();
                                yourInfo.playerRow.info.avatar = new Avatar();
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://             UnitType unit;
                                            int v;
        v = CommonUtils.unpackInt(in);
        yourInfo.playerRow.info.avatar.unit = (v<0 || v>=UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[v];
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case READ://             ItemType skin;
                                            int v;
        v = CommonUtils.unpackInt(in);
        yourInfo.playerRow.info.avatar.skin = (v<0 || v>=ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[v];
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes avatar before previousName, as in the table readers.
                                in.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           String previousName;
                                // previousName is the last field of info.
                                yourInfo.playerRow.info.previousName = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes info; the playerRow values follow.
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int totalPower;
                    // Six single ints follow, in the same order as the table columns: three
                    // totals, then three ranks.
                    yourInfo.playerRow.totalPower = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int teamPower;
                    yourInfo.playerRow.teamPower = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int totalStars;
                    yourInfo.playerRow.totalStars = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int totalPowerRank;
                    yourInfo.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int teamPowerRank;
                    yourInfo.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         int totalStarsRank;
                    yourInfo.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ://         BasicGuildInfo guildInfo;
                    // guildInfo is replaced with a new BasicGuildInfo only when present, then its
                    // four fields are read inside its own bracket.
                    in.beginNested();
                    yourInfo.playerRow.guildInfo = new BasicGuildInfo();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           long iD;
                                yourInfo.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           String name;
                                yourInfo.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           GuildEmblemType emblem;
                                int v;
        v = CommonUtils.unpackInt(in);
        // An out-of-range emblem becomes GuildEmblemType.LUCKY_ORCS_FOOT.
        yourInfo.playerRow.guildInfo.emblem = (v<0 || v>=GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[v];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ://           int warBorder;
                                yourInfo.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Closes guildInfo.
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // The closing endNested is reached only when no STOP occurred. Returning true tells the
        // caller to continue with heroPower.
        in.endNested();
        return true;
    }

    /**
     * Reads the V1 layout. Fields come in the same order as the newer layout, but the table rows
     * are stored whole, one row after another, through ArenaRow.innerReadV1 rather than column by
     * column. firstRun only controls whether the marker in front of leagueData is checked. A V1
     * message that ends early leaves the later fields at their initial values.
     */
    public void innerReadV1(PacketReader in, boolean firstRun) throws IOException {
        // every V1 field is preceded by the marker 42; reading stops at the first missing marker
        if (!firstRun && (in.available() == 0 || CommonUtils.unpackInt(in) != 42))
        {
            // With nothing to read, or a wrong first marker, no field is changed.
            return;
        }
        int code;
        {
            // code holds the raw count before checkedSize validates it. For example, a count of 2
            // reads two complete rows, with the first row's data finished before the second
            // begins.
            code = CommonUtils.unpackInt(in);
            int rowSize = checkedSize(code, in);
            leagueData = new ArrayList<ArenaRow>(rowSize);
            for (int i = 0; i < rowSize; i++) {
                ArenaRow row = new ArenaRow();
                // Each row is handed to ArenaRow.innerReadV1 with firstRun false before it is
                // added, so a row's entire V1 encoding is consumed here.
                row.innerReadV1(in, false);
                leagueData.add(row);
            }
        }
        // Because of short-circuit evaluation, unpackInt runs only when input remains. A value
        // other than 42 is still consumed, so the reader is left just past that value when the
        // method returns.
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            code = CommonUtils.unpackInt(in);
            int rowSize = checkedSize(code, in);
            challengerLeagueData = new ArrayList<ArenaRow>(rowSize);
            for (int i = 0; i < rowSize; i++) {
                ArenaRow row = new ArenaRow();
                row.innerReadV1(in, false);
                challengerLeagueData.add(row);
            }
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            // yourInfo is replaced with a fresh row and read in the V1 row format.
            yourInfo = new ArenaRow();
            yourInfo.innerReadV1(in, false);
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            // The scalars each take one marker and one packed int, with no range checks except for
            // the enum ordinals.
            yourRank = CommonUtils.unpackInt(in);
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            code = CommonUtils.unpackInt(in);
            // Same fallback as innerRead, with the condition written the other way round: in-range
            // codes pick the constant, and anything else becomes DEFAULT.
            yourTier = (code >= 0 && code < ArenaTier.valuesCached().length) ? ArenaTier.valuesCached()[code] : ArenaTier.DEFAULT;
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            yourDivision = CommonUtils.unpackInt(in);
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            promotePositions = CommonUtils.unpackInt(in);
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            code = CommonUtils.unpackInt(in);
            // topTier uses the same range check; an unknown ordinal becomes ArenaTier.DEFAULT.
            topTier = (code >= 0 && code < ArenaTier.valuesCached().length) ? ArenaTier.valuesCached()[code] : ArenaTier.DEFAULT;
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            topDivision = CommonUtils.unpackInt(in);
        }
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42)
        {
            return;
        }
        {
            code = CommonUtils.unpackInt(in);
            // type is the last V1 field. Nothing is read after it, so any extra trailing data
            // stays in the reader.
            type = (code >= 0 && code < ArenaType.valuesCached().length) ? ArenaType.valuesCached()[code] : ArenaType.DEFAULT;
        }
    }

    /**
     * Writes the column-wise layout that innerRead reads back. Each field slot begins with
     * write(16), which shouldReadNext later checks, and nested objects and lists are wrapped in
     * beginNested and endNested. Every row must have non-null playerRow, info, avatar, guildInfo,
     * lineup, lineups and summary objects and non-null enum values, since each is dereferenced
     * without checks. Track the nesting through the begin and end calls, because the braces are
     * plain blocks and do not line up with them.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Slot marker for leagueData, matched by the first shouldReadNext in
        // innerReadFieldLeagueData.
        out.write(16);
        {
            // Opens the leagueData bracket, closed after the lastAttackTime column.
            out.beginNested();
            // The row count comes before any column, as the reader needs it to create the rows.
            CommonUtils.packInt( out,leagueData.size());
            // Marker for the playerRow slot, followed by its own bracket.
            out.write(16);
            {
                out.beginNested();
                out.write(16);
                {
                    // Opens the info bracket inside playerRow.
                    out.beginNested();
                    out.write(16);
                    // Id column, written in list order; the reader assigns the values back in that
                    // same order.
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.playerRow.info.iD);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packString( out,val.playerRow.info.name);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.playerRow.info.userLastActive);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packInt( out,val.playerRow.info.teamLevel);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // ordinal() writes the enum's position, and the reader maps it back
                        // through valuesCached(). A null oldAvatar throws here, and reordering
                        // UnitType changes what the number means.
                        CommonUtils.packInt( out,val.playerRow.info.oldAvatar.ordinal());
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packInt( out,val.playerRow.info.vIPLevel);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.playerRow.info.guildID);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // guildRole is written as an ordinal, which the reader falls back to
                        // MEMBER for if out of range.
                        CommonUtils.packInt( out,val.playerRow.info.guildRole.ordinal());
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.playerRow.info.creationTime);
                    }
                    // Marker and bracket for avatar, holding the unit and skin columns.
                    out.write(16);
                    {
                        out.beginNested();
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.info.avatar.unit.ordinal());
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.info.avatar.skin.ordinal());
                        }
                        // Closes avatar before previousName is written, matching where the reader
                        // closes its avatar bracket.
                        out.endNested();
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packString( out,val.playerRow.info.previousName);
                        }
                        // This endNested closes info; the following columns belong to playerRow.
                        out.endNested();
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            // The six playerRow int columns are written in the order the reader
                            // expects: three totals, then three ranks.
                            CommonUtils.packInt( out,val.playerRow.totalPower);
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.teamPower);
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.totalStars);
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.totalPowerRank);
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.teamPowerRank);
                        }
                        out.write(16);
                        for (ArenaRow val : leagueData){
                            CommonUtils.packInt( out,val.playerRow.totalStarsRank);
                        }
                        // Marker and bracket for guildInfo, with four columns inside.
                        out.write(16);
                        {
                            out.beginNested();
                            out.write(16);
                            for (ArenaRow val : leagueData){
                                CommonUtils.packLong( out,val.playerRow.guildInfo.iD);
                            }
                            out.write(16);
                            for (ArenaRow val : leagueData){
                                CommonUtils.packString( out,val.playerRow.guildInfo.name);
                            }
                            out.write(16);
                            for (ArenaRow val : leagueData){
                                // The emblem ordinal is written per row, so every row needs a
                                // non-null guildInfo.emblem.
                                CommonUtils.packInt( out,val.playerRow.guildInfo.emblem.ordinal());
                            }
                            out.write(16);
                            for (ArenaRow val : leagueData){
                                CommonUtils.packInt( out,val.playerRow.guildInfo.warBorder);
                            }
                            out.endNested();
                        }
                        // Closes playerRow; the remaining leagueData columns are ArenaRow fields.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // heroPower column, one int per row.
                        CommonUtils.packInt( out,val.heroPower);
                    }
                    out.write(16);
                    {
                        out.beginNested();
                        // All lineup sizes are written before any hero column, one per row, so the
                        // reader can build every lineup first.
                        for (ArenaRow val : leagueData)
                        {
            CommonUtils.packInt( out,val.lineup.size());
                        }
                        out.write(16);
                        // Hero columns run row by row and then in lineup order; the reader uses
                        // the same double loop.
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.type.ordinal());
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.rarity.ordinal());
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.level);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.stars);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                // One boolean per hero.
                                CommonUtils.packBoolean( out,val.isLegendary);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.skin.ordinal());
                            }
                        }
                        // Closes the lineup bracket.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // The per-row scalar columns follow, from promotionEndTime to
                        // countUpScalar, in the reader's order.
                        CommonUtils.packLong( out,val.promotionEndTime);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packBoolean( out,val.provisional);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.demotionEndTime);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packInt( out,val.rankDelta);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packBoolean( out,val.isNew);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        CommonUtils.packLong( out,val.promotionFreezeTime);
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // countUpScalar is written with packDouble to match the reader's
                        // unpackDouble.
                        CommonUtils.packDouble( out,val.countUpScalar);
                    }
                    out.write(16);
                    {
                        out.beginNested();
                        // Opens the lineups bracket, then writes one lineups size per row before
                        // anything else.
                        for (ArenaRow val : leagueData)
                        {
            CommonUtils.packInt( out,val.lineups.size());
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : leagueData){
                            for (LineupSummary val : arenaRow.lineups){
                                // Power per LineupSummary, row by row and then lineup by lineup.
                                CommonUtils.packInt( out,val.power);
                            }
                        }
                        out.write(16);
                        {
                            out.beginNested();
                            // Opens the hero-list bracket and writes one hero count per
                            // LineupSummary before the hero data.
                            for (ArenaRow arenaRow : leagueData){
                                for (LineupSummary val : arenaRow.lineups)
                                {
            CommonUtils.packInt( out,val.lineup.size());
                                }
                            }
                            out.write(16);
                            {
                                // Opens the summary bracket; the summary columns start with type.
                                out.beginNested();
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup)
                                        {
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            // summary.type for every extended hero, in row, lineup
                                            // and hero order.
                                            CommonUtils.packInt( out,val.summary.type.ordinal());
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.rarity.ordinal());
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.level);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.stars);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            // Legendary flag per extended hero.
                                            CommonUtils.packBoolean( out,val.summary.isLegendary);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : leagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.skin.ordinal());
                                        }
                                    }
                                }
                                // Closes the summary bracket, so health and energy land outside
                                // it, as the reader expects.
                                out.endNested();
                            }
                            out.write(16);
                            for (ArenaRow arenaRow : leagueData){
                                for (LineupSummary generator : arenaRow.lineups){
                                    for (ExtendedHeroSummary val : generator.lineup){
                                        // health, then energy, one int per extended hero.
                                        CommonUtils.packInt( out,val.health);
                                    }
                                }
                            }
                            out.write(16);
                            for (ArenaRow arenaRow : leagueData){
                                for (LineupSummary generator : arenaRow.lineups){
                                    for (ExtendedHeroSummary val : generator.lineup){
                                        CommonUtils.packInt( out,val.energy);
                                    }
                                }
                            }
                            // Closes the hero-list bracket.
                            out.endNested();
                        }
                        // Closes the lineups bracket.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : leagueData){
                        // Last leagueData column; a new row column would be written after it and
                        // read after lastAttackTime.
                        CommonUtils.packLong( out,val.lastAttackTime);
                    }
                    // Closes the leagueData bracket.
                    out.endNested();
                }
                // Slot marker for challengerLeagueData, matched by the first shouldReadNext in its
                // reader.
                out.write(16);
            }
            out.beginNested();
            // Challenger row count, written first inside its own bracket; it may differ from
            // leagueData's count.
            CommonUtils.packInt( out,challengerLeagueData.size());
            // The challenger block repeats the leagueData block with the other list; both must
            // change together.
            out.write(16);
            {
                out.beginNested();
                out.write(16);
                {
                    out.beginNested();
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        // Id column for challenger rows.
                        CommonUtils.packLong( out,val.playerRow.info.iD);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packString( out,val.playerRow.info.name);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.playerRow.info.userLastActive);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packInt( out,val.playerRow.info.teamLevel);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        // Ordinals are written per row, so each challenger row needs non-null enum
                        // fields.
                        CommonUtils.packInt( out,val.playerRow.info.oldAvatar.ordinal());
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packInt( out,val.playerRow.info.vIPLevel);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.playerRow.info.guildID);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packInt( out,val.playerRow.info.guildRole.ordinal());
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.playerRow.info.creationTime);
                    }
                    out.write(16);
                    {
                        // Avatar bracket for challenger rows.
                        out.beginNested();
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.info.avatar.unit.ordinal());
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.info.avatar.skin.ordinal());
                        }
                        // Closes avatar before previousName, as in the main table.
                        out.endNested();
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packString( out,val.playerRow.info.previousName);
                        }
                        // Closes info; the playerRow totals and ranks follow.
                        out.endNested();
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.totalPower);
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.teamPower);
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.totalStars);
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.totalPowerRank);
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.teamPowerRank);
                        }
                        out.write(16);
                        for (ArenaRow val : challengerLeagueData){
                            CommonUtils.packInt( out,val.playerRow.totalStarsRank);
                        }
                        out.write(16);
                        {
                            // guildInfo bracket for challenger rows.
                            out.beginNested();
                            out.write(16);
                            for (ArenaRow val : challengerLeagueData){
                                CommonUtils.packLong( out,val.playerRow.guildInfo.iD);
                            }
                            out.write(16);
                            for (ArenaRow val : challengerLeagueData){
                                CommonUtils.packString( out,val.playerRow.guildInfo.name);
                            }
                            out.write(16);
                            for (ArenaRow val : challengerLeagueData){
                                CommonUtils.packInt( out,val.playerRow.guildInfo.emblem.ordinal());
                            }
                            out.write(16);
                            for (ArenaRow val : challengerLeagueData){
                                CommonUtils.packInt( out,val.playerRow.guildInfo.warBorder);
                            }
                            out.endNested();
                        }
                        // Closes playerRow for the challenger table.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packInt( out,val.heroPower);
                    }
                    out.write(16);
                    {
                        out.beginNested();
                        // Lineup sizes for all challenger rows come before their hero columns.
                        for (ArenaRow val : challengerLeagueData)
                        {
            CommonUtils.packInt( out,val.lineup.size());
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.type.ordinal());
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.rarity.ordinal());
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.level);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.stars);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packBoolean( out,val.isLegendary);
                            }
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (HeroSummary val : arenaRow.lineup){
                                CommonUtils.packInt( out,val.skin.ordinal());
                            }
                        }
                        // Closes the challenger lineup bracket.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.promotionEndTime);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packBoolean( out,val.provisional);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.demotionEndTime);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packInt( out,val.rankDelta);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packBoolean( out,val.isNew);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.promotionFreezeTime);
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packDouble( out,val.countUpScalar);
                    }
                    out.write(16);
                    {
                        // Opens lineups for challenger rows and writes one lineups size per row.
                        out.beginNested();
                        for (ArenaRow val : challengerLeagueData)
                        {
            CommonUtils.packInt( out,val.lineups.size());
                        }
                        out.write(16);
                        for (ArenaRow arenaRow : challengerLeagueData){
                            for (LineupSummary val : arenaRow.lineups){
                                CommonUtils.packInt( out,val.power);
                            }
                        }
                        out.write(16);
                        {
                            // Hero counts per LineupSummary for the challenger table.
                            out.beginNested();
                            for (ArenaRow arenaRow : challengerLeagueData){
                                for (LineupSummary val : arenaRow.lineups)
                                {
            CommonUtils.packInt( out,val.lineup.size());
                                }
                            }
                            out.write(16);
                            {
                                // summary bracket for the challenger extended heroes.
                                out.beginNested();
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup)
                                        {
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.type.ordinal());
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.rarity.ordinal());
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.level);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.stars);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packBoolean( out,val.summary.isLegendary);
                                        }
                                    }
                                }
                                out.write(16);
                                for (ArenaRow arenaRow : challengerLeagueData){
                                    for (LineupSummary generator : arenaRow.lineups){
                                        for (ExtendedHeroSummary val : generator.lineup){
                                            CommonUtils.packInt( out,val.summary.skin.ordinal());
                                        }
                                    }
                                }
                                // Closes summary; health and energy follow outside it.
                                out.endNested();
                            }
                            out.write(16);
                            for (ArenaRow arenaRow : challengerLeagueData){
                                for (LineupSummary generator : arenaRow.lineups){
                                    for (ExtendedHeroSummary val : generator.lineup){
                                        CommonUtils.packInt( out,val.health);
                                    }
                                }
                            }
                            out.write(16);
                            for (ArenaRow arenaRow : challengerLeagueData){
                                for (LineupSummary generator : arenaRow.lineups){
                                    for (ExtendedHeroSummary val : generator.lineup){
                                        CommonUtils.packInt( out,val.energy);
                                    }
                                }
                            }
                            // Closes the challenger hero-list bracket.
                            out.endNested();
                        }
                        // Closes the challenger lineups bracket.
                        out.endNested();
                    }
                    out.write(16);
                    for (ArenaRow val : challengerLeagueData){
                        CommonUtils.packLong( out,val.lastAttackTime);
                    }
                    // Closes the challenger table bracket.
                    out.endNested();
                }
                // Slot marker for yourInfo, matched by the first shouldReadNext in
                // innerReadFieldYourInfo.
                out.write(16);
            }
            out.beginNested();
            // The bytes inside this bracket come from ArenaRow.writeData. innerReadFieldYourInfo
            // parses them field by field with the same marker checks, so both must list the row's
            // fields in the same order.
            yourInfo.writeData( out);
            out.endNested();
        }
        // Each scalar gets its own slot marker followed by one packed int, in the same order
        // innerRead reads them.
        out.write(16);
        CommonUtils.packInt( out,yourRank);
        out.write(16);
        // Tier ordinals are written here; the reader turns out-of-range numbers back into DEFAULT.
        CommonUtils.packInt( out,yourTier.ordinal());
        out.write(16);
        CommonUtils.packInt( out,yourDivision);
        out.write(16);
        CommonUtils.packInt( out,promotePositions);
        out.write(16);
        CommonUtils.packInt( out,topTier.ordinal());
        out.write(16);
        CommonUtils.packInt( out,topDivision);
        out.write(16);
        // type is the last slot; nothing follows it in this layout.
        CommonUtils.packInt( out,type.ordinal());
    }

    /**
     * Writes the V1 layout that innerReadV1 reads. A packed 42 precedes each of the ten fields,
     * each table has its count before its rows, and each row is written whole by
     * ArenaRow.writeDataV1. Enum fields are written as ordinals, so they must be non-null.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        {
            CommonUtils.packInt( out,42);
            // The count must equal the number of rows written next, since the reader uses it to
            // decide how many rows to read.
            CommonUtils.packInt( out,leagueData.size());
            // Rows go out in list order, each complete before the next, unlike the column order of
            // writeData.
            for (ArenaRow val : leagueData) {
                val.writeDataV1( out);
            }

            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,challengerLeagueData.size());
            for (ArenaRow val : challengerLeagueData) {
                val.writeDataV1( out);
            }

            CommonUtils.packInt( out,42);
            // yourInfo is written in the V1 row format after its marker.
            yourInfo.writeDataV1( out);
            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,yourRank);
            CommonUtils.packInt( out,42);
            // Ordinals are written as plain packed ints; innerReadV1 maps out-of-range ones to
            // DEFAULT.
            CommonUtils.packInt( out,yourTier.ordinal());
            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,yourDivision);
            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,promotePositions);
            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,topTier.ordinal());
            CommonUtils.packInt( out,42);
            CommonUtils.packInt( out,topDivision);
            CommonUtils.packInt( out,42);
            // Last V1 field, matching the last read in innerReadV1.
            CommonUtils.packInt( out,type.ordinal());
        }
    }

    /**
     * Builds a one-line summary listing every field in declaration order. The two tables and
     * yourInfo are rendered through List and ArenaRow string conversion, so long tables produce
     * long strings.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("leagueData=").append(leagueData);
        result.append(", challengerLeagueData=").append(challengerLeagueData);
        result.append(", yourInfo=").append(yourInfo);
        result.append(", yourRank=").append(yourRank);
        result.append(", yourTier=").append(yourTier);
        result.append(", yourDivision=").append(yourDivision);
        result.append(", promotePositions=").append(promotePositions);
        result.append(", topTier=").append(topTier);
        result.append(", topDivision=").append(topDivision);
        result.append(", type=").append(type);
		// The field list is wrapped as ArenaInfo [ ... ] after all the appends.
		return "ArenaInfo [" + result + "]";
    }

    /**
     * Validates a decoded collection size before any list is allocated. It rejects negative sizes
     * and sizes larger than available(), throwing IOException. For example, a size of 5 with 3
     * reported available fails, while 3 passes. Zero is allowed and yields an empty list.
     */
    private static int checkedSize(int size, PacketReader in) throws IOException {
        // The remaining input acts as an upper bound on element count, which caps how much a
        // corrupt size can make ArrayList preallocate.
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }

    /**
     * Returns the same name both constructors pass to GruntMessage, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
