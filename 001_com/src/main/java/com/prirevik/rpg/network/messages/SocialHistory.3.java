package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a social snapshot with chat lists keyed by room type, a guild-only flag, private-message
 * room summaries and friends.
 */
public class SocialHistory extends GruntMessage {

    public Map<ChatRoomType,ChatList> chatLists = new EnumMap<ChatRoomType,ChatList>(ChatRoomType.class);
    public Boolean guildOnly = false;
    public List<PMRoomSummary> pMRooms = new ArrayList<PMRoomSummary>(0);
    public List<Friend> friends = new ArrayList<Friend>(0);

    // Reads the friends list column by column: all entries are created first, then each
    // field is read for every friend in turn. Nested messages are framed by enterNested/exitNested.
    protected boolean innerReadFieldFriends(PacketReader in) throws IOException {
        if (in.available() != 0) {
            // FAIL aborts the whole read with false. Any result other than SUCCESS skips this
            // block and leaves friends unchanged.
            switch (shouldReadNext(16, in)) {
                case STOP:
                    return false;
                case READ:
                    int count;
                    in.beginNested();
                    count = CommonUtils.unpackSize(in);
                    // Each friend needs at least one byte, so a count larger than the remaining
                    // input is rejected before allocating. For example, 5 entries with 3 bytes
                    // left is refused.
                    if (count < 0 || count > in.available()) {
                        return false;
                    }
                    friends = new ArrayList<Friend>(count);
                    // Every entry exists before any column is read, so each column loop below
                    // fills the same count of friends in list order.
                    for (int i = 0; i < count; i++) {
                        friends.add(new Friend());
                    }
                    // Columns must come in the writer's order: friendID, otherUserInfo, status,
                    // userID1, userID2, requestMessage. A column that is absent or skipped keeps
                    // the Friend default.
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend obj : friends) {
                                    obj.friendID = CommonUtils.unpackLong(in);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                in.beginNested();
                                // Every friend gets a BasicUserInfo before its columns are read,
                                // so the sub-column loops can dereference it even when some
                                // columns are skipped.
                                for (Friend obj : friends) {
                                    obj.otherUserInfo = new BasicUserInfo();
                                }
                                // Sub-columns follow the writer's order: iD, name, userLastActive,
                                // teamLevel, oldAvatar, vIPLevel, guildID, guildRole,
                                // creationTime, avatar, previousName.
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.iD = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.name = CommonUtils.unpackString(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.userLastActive = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.teamLevel = CommonUtils.unpackInt(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                int id = CommonUtils.unpackInt(in);
                                                // An index outside the enum's range, including a
                                                // negative one, falls back to DEFAULT instead of
                                                // throwing.
                                                obj.otherUserInfo.oldAvatar = id >= 0 && id < UnitType.valuesCached().length ? UnitType.valuesCached()[id] : UnitType.DEFAULT;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.vIPLevel = CommonUtils.unpackInt(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.guildID = CommonUtils.unpackLong(in); 
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                int _v = CommonUtils.unpackInt(in);
                                                // An out-of-range role index falls back to MEMBER.
                                                obj.otherUserInfo.guildRole = _v >= 0 && _v < GuildRole.valuesCached().length ? GuildRole.valuesCached()[_v] : GuildRole.MEMBER;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.creationTime = CommonUtils.unpackLong(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            // Avatar is a third nesting level. It has its own
                                            // enter/exit pair, which must stay balanced with the
                                            // exitNested below.
                                            in.beginNested();
                                            // Avatars are created only when this column is read.
                                            // Otherwise avatar keeps whatever BasicUserInfo sets
                                            // by default.
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.avatar = new Avatar();
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (Friend obj : friends) {
                                                            int id = CommonUtils.unpackInt(in);
                                                            // An out-of-range unit index falls back to
                                                            // UnitType.DEFAULT.
                                                            obj.otherUserInfo.avatar.unit = id >= 0 && id < UnitType.valuesCached().length ? UnitType.valuesCached()[id] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (shouldReadNext(16, in)) {
                                                    case STOP:
                                                        return false;
                                                    case READ:
                                                        for (Friend obj : friends) {
                                                            int id = CommonUtils.unpackInt(in);
                                                            // An out-of-range skin index falls back to
                                                            // ItemType.DEFAULT.
                                                            obj.otherUserInfo.avatar.skin = id >= 0 && id < ItemType.valuesCached().length ? ItemType.valuesCached()[id] : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                        case STOP:
                                            return false;
                                        case READ:
                                            for (Friend obj : friends) {
                                                obj.otherUserInfo.previousName = CommonUtils.unpackString(in);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the otherUserInfo frame opened above before the remaining
                                // Friend columns are read.
                                in.endNested();
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend obj : friends) {
                                    int id = CommonUtils.unpackInt(in);
                                    // An unknown status index is treated as NOT_FRIENDS.
                                    obj.status = id >= 0 && id < FriendStatus.valuesCached().length ? FriendStatus.valuesCached()[id] : FriendStatus.NOT_FRIENDS;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend obj : friends) {
                                    obj.userID1 = CommonUtils.unpackLong(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend obj : friends) {
                                    obj.userID2 = CommonUtils.unpackLong(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case STOP:
                                return false;
                            case READ:
                                for (Friend obj : friends) {
                                    obj.requestMessage = CommonUtils.unpackString(in); 
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Closes the frame opened before the count was read.
                    in.endNested();
                    break;
                default:
                    break;
            }
        }
        // An empty stream also gives true, leaving friends as it was.
        return true;
    }

    // Legacy format: each field after the first is preceded by the marker 42.
    public void innerReadV1(PacketReader in, boolean isSubclass__) throws IOException  {
        // A subclass has already consumed its own marker, so only a top-level read checks for it.
        // If the input is empty or the marker does not match, every field keeps its default.
        if (!isSubclass__ && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        int count;

        // Reading map chatLists
        count = readCount(in);
        // The map is replaced even when count is 0, so any earlier entries are dropped.
        chatLists = new HashMap<ChatRoomType,ChatList>(count);
        for (int c = 0; c < count; ++c) {
            int index = CommonUtils.unpackInt(in);
            // An out-of-range key index maps to GLOBAL. Because put overwrites, repeated or
            // unknown keys keep only the last value read.
            ChatRoomType key = index >= 0 && index < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[index] : ChatRoomType.GLOBAL;
            ChatList value = new ChatList();
            // The nested read is a top-level read, so it checks its own leading marker.
            value.innerReadV1(in, false);
            chatLists.put(key, value);
        }

        // Reading field guildOnly
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        // A successful read replaces the default false with the decoded flag.
        guildOnly = CommonUtils.unpackBoolean(in);

        // Reading list pMRooms
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        // The previous list is replaced, in the same order the writer emitted it.
        count = readCount(in);
        pMRooms = new ArrayList<PMRoomSummary>(count);
        for (int i = 0; i < count; ++i) {
            PMRoomSummary obj = new PMRoomSummary();
            obj.innerReadV1(in, false);
            pMRooms.add(obj);
        }

        // Reading list friends
        if ((in.available() == 0 || CommonUtils.unpackInt(in) != 42)) {
            return;
        }
        // Friends come last in this format. They are read whole, one element at a time, unlike the
        // column layout used by innerReadFieldFriends.
        count = readCount(in);
        friends = new ArrayList<Friend>(count);
        for (int i = 0; i < count; ++i) {
            Friend obj = new Friend();
            obj.innerReadV1(in, false);
            friends.add(obj);
        }
    }

    // Every element of a collection takes at least one byte of the remaining input.
    private static int readCount(PacketReader in) throws IOException {
        // The count is an int read ahead of the elements, so a malformed value can be negative or
        // very large.
        int count = CommonUtils.unpackInt(in);
        // A count of 5 with 3 bytes left is rejected. A count of 0 is allowed and gives an empty
        // collection.
        if (count < 0 || count > in.available()) {
            // This reader reports a bad count by throwing, while innerReadFieldFriends returns
            // false.
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }
}
