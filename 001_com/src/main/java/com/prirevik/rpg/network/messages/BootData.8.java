package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import java.io.IOException;


/**
 * Boot message whose parts are read field by field in a fixed order. Each reader returns false at
 * the first field that does not match and true otherwise, including when the stream has no more
 * bytes for it.
 */
public class BootData extends GruntMessage {

    /**
     * Initialized here so each part is present even if the stream never carries it. The basicInfo
     * reader writes into userInfo without creating it.
     */
    public UserInfo userInfo = new UserInfo();
    public WarRedDotInfo warRedDotInfo = new WarRedDotInfo();
    public AllContestData allContests = new AllContestData();

    /**
     * The fields of warRedDotInfo must arrive in exactly the order below, so reordering these
     * blocks changes the wire format. Returns false at the first field that does not match.
     * Returns true when the field is read or absent.
     */
    protected boolean innerReadFieldWarRedDotInfo( PacketReader reader ) throws IOException {
        // If no bytes remain, the whole field is skipped and warRedDotInfo keeps the object it
        // already holds.
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    reader.beginNested();
                    // The object is replaced before any inner field is read. A NO_MATCH partway
                    // leaves the new object assigned, with only the fields before the mismatch
                    // set.
                    this.warRedDotInfo = new WarRedDotInfo();
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.attacksAvailable = CommonUtils.unpackInt( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.unviewedBattleResults = CommonUtils.unpackBoolean( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.unviewedWarResults = CommonUtils.unpackBoolean( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.canRegister = CommonUtils.unpackBoolean( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.canStartBattle = CommonUtils.unpackBoolean( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // Trailing fields may be missing. If the stream ends after canStartBattle,
                    // registrationStartTime keeps its constructed value.
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ:
                                this.warRedDotInfo.registrationStartTime = CommonUtils.unpackLong( reader );
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    protected boolean innerReadFieldAllContests( PacketReader reader ) throws IOException {
        // If no bytes remain, the field is skipped and allContests keeps the object it already
        // holds.
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    reader.beginNested();
                    // A new object replaces the old one, so nothing from an earlier read survives
                    // once this field is present.
                    this.allContests = new AllContestData();
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ: {
                                // Map entries arrive as all keys first, then the values' fields column by column.
                                java.util.List< Integer > contestsSize = new java.util.ArrayList< Integer >();
                                // Created before anything is read, so contests is an empty map,
                                // not a missing one, whenever this column is present.
                                this.allContests.contests = new java.util.HashMap<>( 0 );
                                contestsSize.add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
                                java.util.List< java.util.List< Long > > contestsKeys = new java.util.ArrayList< java.util.List< Long > >();
                                contestsKeys.add( new java.util.ArrayList< Long >() );
                                // Keys arrive as one unbroken run of longs. The key at position i
                                // later pairs with the value at position i.
                                for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
                                    Long contestsKey = CommonUtils.unpackLong( reader );
                                    contestsKeys.get( 0 ).add( contestsKey );
                                }
                                java.util.List< java.util.List< com.prirevik.rpg.network.messages.ContestData > > contestsValues = new java.util.ArrayList< java.util.List< com.prirevik.rpg.network.messages.ContestData > >();
                                reader.beginNested();
                                contestsValues.add( new java.util.ArrayList< com.prirevik.rpg.network.messages.ContestData >() );
                                // Every value object exists before any column is read, so each
                                // column below reads exactly one entry per contest, in key order.
                                // A column absent from the stream leaves that field as a newly
                                // constructed ContestData has it, for every entry.
                                for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
                                    ContestData contestsValue = new ContestData();
                                    contestsValues.get( 0 ).add( contestsValue );
                                }
                                if ( reader.available() != 0 ) {
                                    switch ( shouldReadNext( 16, reader ) ) {
                                        case READ:
                                            // This column holds points for all entries back to
                                            // back. The loop length is fixed by the count read
                                            // earlier, so exactly that many must be on the wire.
                                            for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
                                                data.points = CommonUtils.unpackLong( reader );
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch ( shouldReadNext(
                                            16, reader ) ) {
                                        case READ:
                                            for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
                                                data.rank = CommonUtils.unpackInt( reader );
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch ( shouldReadNext(
                                            16, reader ) ) {
                                        case READ:
                                            for ( com.prirevik.rpg.network.messages.ContestData data: contestsValues.get( 0 ) ) {
                                                data.totalPlayers = CommonUtils.unpackInt( reader );
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if ( reader.available() != 0 ) {
                                    switch ( shouldReadNext(
                                            16, reader ) ) {
                                        case READ: {
                                            reader.beginNested();
                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                    contestsValues.get( 0 ) ) {
                                                // Every contest gets a new ContestExtraData once the
                                                // extraData column is present, even if neither task
                                                // map follows.
                                                data.extraData = new ContestExtraData();
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch ( shouldReadNext( 16, reader ) ) {
                                                    case READ: {
                                                        java.util.List< Integer > taskCompletionCountSize =
                                                                new java.util.ArrayList< Integer >();
                                                        for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                contestsValues.get( 0 ) ) {
                                                            // Each contest gets its map here, before its size is
                                                            // known. A contest whose size is 0 therefore ends up
                                                            // with an empty map rather than none.
                                                            data.extraData.taskCompletionCount =
                                                                    new java.util.HashMap<>( 0 );
                                                            // All per-contest sizes come first, one per contest
                                                            // in map order, before any key. For example, two
                                                            // contests with sizes 1 and 2 arrive as sizes 1, 2,
                                                            // then keys a, b, c, then values x, y, z. The first
                                                            // contest gets {a=x} and the second gets {b=y, c=z}.
                                                            taskCompletionCountSize
                                                                    .add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
                                                        }
                                                        java.util.List< java.util.List< Integer > > taskCompletionCountKeys =
                                                                new java.util.ArrayList< java.util.List< Integer > >();
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                taskCompletionCountKeys
                                                                        .add( new java.util.ArrayList< Integer >() );
                                                                // This pass consumes the keys of every contest, so
                                                                // it must visit contests in the same order as the
                                                                // size loop above. Otherwise keys would be read
                                                                // against the wrong counts.
                                                                for ( int taskCompletionCountIndex = 0, taskCompletionCountMax =
                                                                        taskCompletionCountSize.get( index );
                                                                        taskCompletionCountIndex < taskCompletionCountMax;
                                                                        taskCompletionCountIndex++ ) {
                                                                    Integer taskCompletionCountKey =
                                                                            CommonUtils.unpackInt( reader );
                                                                    taskCompletionCountKeys
                                                                            .get( index ).add( taskCompletionCountKey );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        java.util.List< java.util.List< Integer > > taskCompletionCountValues =
                                                                new java.util.ArrayList< java.util.List< Integer > >();
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                taskCompletionCountValues
                                                                        .add( new java.util.ArrayList< Integer >() );
                                                                // Values follow all keys in the same per-contest
                                                                // grouping, so this loop must keep the same contest
                                                                // order and counts as the key loop.
                                                                for ( int taskCompletionCountIndex = 0,
                                                                        taskCompletionCountMax = taskCompletionCountSize
                                                                                .get( index );
                                                                        taskCompletionCountIndex < taskCompletionCountMax;
                                                                        taskCompletionCountIndex++ ) {
                                                                    Integer taskCompletionCountValue =
                                                                            Integer.valueOf( CommonUtils.unpackInt( reader ) );
                                                                    taskCompletionCountValues
                                                                            .get( index )
                                                                            .add( taskCompletionCountValue );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                java.util.List< Integer > taskCompletionCountKeysList =
                                                                        taskCompletionCountKeys.get( index );
                                                                java.util.List< Integer > taskCompletionCountValuesList =
                                                                        taskCompletionCountValues.get( index );
                                                                // Keys and values are paired by position within each
                                                                // contest's lists. A repeated key leaves only its
                                                                // later value in the map.
                                                                for ( int taskCompletionCountIndex = 0,
                                                                        taskCompletionCountMax = taskCompletionCountSize
                                                                                .get( index );
                                                                        taskCompletionCountIndex < taskCompletionCountMax;
                                                                        taskCompletionCountIndex++ ) {
                                                                    data.extraData.taskCompletionCount
                                                                            .put(
                                                                                    taskCompletionCountKeysList.get( taskCompletionCountIndex ),
                                                                                    taskCompletionCountValuesList
                                                                                            .get( taskCompletionCountIndex ) );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                    }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if ( reader.available() != 0 ) {
                                                switch ( shouldReadNext(
                                                        16, reader ) ) {
                                                    case READ: {
                                                        // taskPartialCount uses the same layout as
                                                        // taskCompletionCount: all sizes, then all keys,
                                                        // then all values, paired by position.
                                                        java.util.List< Integer > taskPartialCountSize =
                                                                new java.util.ArrayList< Integer >();
                                                        for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                contestsValues.get( 0 ) ) {
                                                            data.extraData.taskPartialCount =
                                                                    new java.util.HashMap<>( 0 );
                                                            taskPartialCountSize
                                                                    .add( Integer.valueOf( CommonUtils.unpackSize( reader ) ) );
                                                        }
                                                        java.util.List< java.util.List< Integer > > taskPartialCountKeys =
                                                                new java.util.ArrayList< java.util.List< Integer > >();
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                taskPartialCountKeys
                                                                        .add( new java.util.ArrayList< Integer >() );
                                                                for ( int taskPartialCountIndex = 0, taskPartialCountMax =
                                                                        taskPartialCountSize.get( index );
                                                                        taskPartialCountIndex < taskPartialCountMax;
                                                                        taskPartialCountIndex++ ) {
                                                                    Integer taskPartialCountKey =
                                                                            CommonUtils.unpackInt( reader );
                                                                    taskPartialCountKeys
                                                                            .get( index ).add( taskPartialCountKey );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        java.util.List< java.util.List< Integer > > taskPartialCountValues =
                                                                new java.util.ArrayList< java.util.List< Integer > >();
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                taskPartialCountValues
                                                                        .add( new java.util.ArrayList< Integer >() );
                                                                for ( int taskPartialCountIndex = 0,
                                                                        taskPartialCountMax = taskPartialCountSize
                                                                                .get( index );
                                                                        taskPartialCountIndex < taskPartialCountMax;
                                                                        taskPartialCountIndex++ ) {
                                                                    Integer taskPartialCountValue =
                                                                            Integer.valueOf( CommonUtils.unpackInt( reader ) );
                                                                    taskPartialCountValues
                                                                            .get( index )
                                                                            .add( taskPartialCountValue );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                        {
                                                            int index = 0;
                                                            for ( com.prirevik.rpg.network.messages.ContestData data:
                                                                    contestsValues.get( 0 ) ) {
                                                                java.util.List< Integer > taskPartialCountKeysList =
                                                                        taskPartialCountKeys.get( index );
                                                                java.util.List< Integer > taskPartialCountValuesList =
                                                                        taskPartialCountValues.get( index );
                                                                for ( int taskPartialCountIndex = 0,
                                                                        taskPartialCountMax = taskPartialCountSize
                                                                                .get( index );
                                                                        taskPartialCountIndex < taskPartialCountMax;
                                                                        taskPartialCountIndex++ ) {
                                                                    data.extraData.taskPartialCount
                                                                            .put(
                                                                                    taskPartialCountKeysList.get( taskPartialCountIndex ),
                                                                                    taskPartialCountValuesList
                                                                                            .get( taskPartialCountIndex ) );
                                                                }
                                                                ++index;
                                                            }
                                                        }
                                                    }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            reader.endNested();
                                        }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // Closes the struct opened for the value columns. The endStruct
                                // below closes allContests itself.
                                reader.endNested();
                                java.util.List< Long > contestsKeysList =
                                        contestsKeys.get( 0 );
                                java.util.List< com.prirevik.rpg.network.messages.ContestData > contestsValuesList =
                                        contestsValues.get( 0 );
                                // The map is filled only here, after every column has been read.
                                // If any NO_MATCH comes earlier, the method returns false and
                                // contests is still the empty map created above. Pairs go in by
                                // position. A repeated key keeps only its later value, so the map
                                // can end up smaller than the count.
                                for ( int contestsIndex = 0, contestsMax = contestsSize.get( 0 ); contestsIndex < contestsMax; contestsIndex++ ) {
                                    this.allContests.contests.put( contestsKeysList.get( contestsIndex ),
                                            contestsValuesList.get( contestsIndex ) );
                                }
                            }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    /**
     * Unlike the other readers, this one checks neither presence nor match before opening the
     * struct. It may only be called when the basicInfo struct is next in the stream. It writes
     * into userInfo, which the field declaration keeps non-null.
     */
    protected boolean innerReadFieldUserInfo_BasicInfo( PacketReader reader ) throws IOException {
        reader.beginNested();
        // A fresh object means fields absent from the stream keep BasicUserInfo's constructed
        // values, not values from an earlier read. A NO_MATCH partway through returns false with
        // the fields read so far already set.
        this.userInfo.basicInfo = new BasicUserInfo();
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.iD = CommonUtils.unpackLong( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.name = CommonUtils.unpackString( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.userLastActive = CommonUtils.unpackLong( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.teamLevel = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ: {
                    int oldAvatarTemp = CommonUtils.unpackInt( reader );
                    // The int is an index into UnitType.valuesCached(), so the order of that array
                    // is part of the wire format. A negative or too-large index falls back to
                    // DEFAULT instead of throwing. For example, with 10 entries, both 10 and -1
                    // give DEFAULT.
                    this.userInfo.basicInfo.oldAvatar = ( oldAvatarTemp < 0
                            || oldAvatarTemp >= UnitType.valuesCached().length ) ? UnitType.DEFAULT
                                    : UnitType.valuesCached()[oldAvatarTemp];
                }
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.vIPLevel = CommonUtils.unpackInt( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.guildID = CommonUtils.unpackLong( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ: {
                    int guildRoleTemp = CommonUtils.unpackInt( reader );
                    // An out-of-range role index falls back to MEMBER, not to a DEFAULT constant.
                    this.userInfo.basicInfo.guildRole =
                            ( guildRoleTemp < 0 || guildRoleTemp >= com.prirevik.rpg.network.messages.GuildRole
                                    .valuesCached().length ) ? com.prirevik.rpg.network.messages.GuildRole.MEMBER
                                            : com.prirevik.rpg.network.messages.GuildRole.valuesCached()[guildRoleTemp];
                }
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    this.userInfo.basicInfo.creationTime = CommonUtils.unpackLong( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    reader.beginNested();
                    // Avatar is a nested struct with its own start and end, and unit must come
                    // before skin.
                    this.userInfo.basicInfo.avatar = new Avatar();
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ: {
                                int unitTemp = CommonUtils.unpackInt( reader );
                                // Same index rule as oldAvatar: an out-of-range value gives
                                // UnitType.DEFAULT.
                                this.userInfo.basicInfo.avatar.unit =
                                        ( unitTemp < 0 || unitTemp >= UnitType.valuesCached()
                                                .length ) ? UnitType.DEFAULT
                                                        : UnitType.valuesCached()[unitTemp];
                            }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if ( reader.available() != 0 ) {
                        switch ( shouldReadNext( 16, reader ) ) {
                            case READ: {
                                int skinTemp = CommonUtils.unpackInt( reader );
                                // The skin index is checked against ItemType.valuesCached(), and
                                // an out-of-range value gives ItemType.DEFAULT.
                                this.userInfo.basicInfo.avatar.skin =
                                        ( skinTemp < 0 || skinTemp >= ItemType.valuesCached()
                                                .length ) ? ItemType.DEFAULT
                                                        : ItemType.valuesCached()[skinTemp];
                            }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        if ( reader.available() != 0 ) {
            switch ( shouldReadNext( 16, reader ) ) {
                case READ:
                    // Read last, so a stream that ends earlier leaves previousName as constructed.
                    this.userInfo.basicInfo.previousName = CommonUtils.unpackString( reader );
                    break;
                case STOP:
                    return false;
            }
        }
        reader.endNested();
        return true;
    }
}
