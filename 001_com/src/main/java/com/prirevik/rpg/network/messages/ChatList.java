/*
 * Converts a list of chat entries, plus a last-view timestamp, to bytes and back. Each entry
 * carries a sender profile, guild details, a hero lineup and loose runes. There are two layouts.
 * In the older one, writeDataV1 and innerReadV1 write a 42 marker, a count and then each Chat's
 * own record in turn. In the newer one, writeData stores every nested field as a column across all
 * entries, each column led by a 16 marker. The stream constructor picks the reader from the first
 * byte, and innerReadFieldChats and writeData must list the same fields in the same order and
 * nesting, because values are matched by position only.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Holds its data in the public fields chats and lastViewTime, so callers fill them directly before
 * writeData or writeDataV1 and read them after the stream constructor returns. A message built
 * with the no-argument constructor can be sent as it is. writeData then emits a zero count, the
 * column markers with no values between them, and the time; nothing is dereferenced because every
 * loop runs over an empty list.
 */
public class ChatList extends GruntMessage {
    /**
     * Holds the same text that getFullName_Static returns. The constructors pass the method's
     * result, not this constant, to the superclass, so changing one without the other would make
     * them disagree.
     */
    private static final String FULL_NAME = "ChatList1";
	/**
	 * List order is wire order in both formats: the n-th Chat written is the n-th Chat read back.
	 * For writeData, every entry must have a non-null time, sender with avatar, extra map,
	 * guildInfo, heroes with a lineup, and runes list, plus non-null enum fields such as room and
	 * type. All of these are dereferenced without checks, and a null raises NullPointerException
	 * partway through the write.
	 */
	public List<Chat> chats;
    /**
     * A boxed Long that starts at 0. After decoding it stays 0 if the stream ends before its
     * column, if its column is skipped, or, in the old format, if the int before it is not 42. In
     * both formats it is the final value written.
     */
    public Long lastViewTime;

    /**
     * Starts from an empty list and a zero view time. Both readers replace the list once a count
     * is decoded, and a message built here can be sent without setting either field.
     */
    public ChatList() {
        super(getFullName_Static());
        // The initial capacity of 0 only reserves nothing. Both readers assign a new list sized
        // from the decoded count instead of adding to this one.
        this.chats = new ArrayList<Chat>(0);
        this.lastViewTime = 0L;
    }

    /**
     * Decodes a message from stream, after handing the superclass the same name the no-argument
     * constructor uses. The defaults are set before any byte is read, so every early return below
     * leaves an empty chat list and a zero time rather than unset fields.
     */
    public ChatList(final PacketReader stream) throws IOException {
        super(getFullName_Static(), stream);
        // The defaults must come before the version check: the empty-stream return and the
        // old-format path both rely on chats and lastViewTime already holding usable values.
        this.chats = new ArrayList<Chat>(0);
        this.lastViewTime = 0L;
        // A stream with no bytes left counts as an old-format message with no fields. The version
        // is set to V1 and nothing is read, so chats stays empty and lastViewTime stays 0.
        if (stream.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }
        // The first byte selects the layout. 42 leads into the old-format check, 43 selects the
        // column layout, and any other value raises an exception that names the byte it found.
        final int readU8_version = stream.read();
        if (readU8_version == 42) {
            final int readU8_version_original = stream.read();
            if (readU8_version_original == 0) {
                // Together with the previous read, this requires 42 followed by three zero bytes
                // before the old reader runs. The && stops at the first non-zero byte, so a
                // mismatch consumes fewer than three of them. For example, 42, 0, 5 reads only
                // those three bytes.
                if (stream.read() == 0 && stream.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passes markerRead as true because the leading 42 was already consumed here
                    // byte by byte. innerReadV1 therefore goes straight to the chat count instead
                    // of reading an int and comparing it with 42 again.
                    this.innerReadV1(stream, true);
                    return;
                }
            }
        }
        else {
            // For example, a first byte of 7 throws RuntimeException with the text Incompatable
            // grunt version '7'. The message is built from the integer just read, and nothing
            // after that byte is consumed.
            if (readU8_version != 43) {
                throw new RuntimeException("Incompatable grunt version '" + readU8_version + "'");
            }
            // Byte 43 hands the rest of the stream to the column-layout reader. That reader starts
            // directly with the chats group; no further version bytes are read in this layout.
            this.innerRead(stream);
        }
    }

    /**
     * Reads the chats column group through innerReadFieldChats and then the optional lastViewTime
     * column. It returns false only when shouldReadNext answers STOP for one of those fields, or
     * for any field inside the group. It returns true otherwise, including when the stream simply
     * runs out after the chats.
     */
    @Override
    protected boolean innerRead(final PacketReader stream) throws IOException {
        if (!this.innerReadFieldChats(stream)) {
            return false;
        }
        // Running out of bytes after the chats is accepted. lastViewTime keeps the 0 set by the
        // constructor, and the message still counts as fully read.
        if (stream.available() == 0) {
            return true;
        }
        // The argument 16 matches the marker byte writeData writes just before lastViewTime. The
        // three outcomes follow the same convention as every chat column: stop with failure, leave
        // the field at 0, or read it.
        switch (this.shouldReadNext(16,stream)) {
            case STOP: {
                return false;
            }
            case SKIP: {
                return true;
            }
            default: {
                // Read as a packed long, the counterpart of the packLong call that ends writeData.
                this.lastViewTime = CommonUtils.unpackLong(stream);
                return true;
            }
        }
    }

    // Fields are stored column by column: one field of every element, then the next field.
    protected boolean innerReadFieldChats(final PacketReader stream) throws IOException {
        // The whole chats group sits behind one marker. If the stream is empty here, or the marker
        // answer is SKIP, this returns true and chats stays as the constructor left it. Example
        // layout for chats A and B: count 2, then a marker and A.chatID, B.chatID, then a marker
        // and A.room, B.room, and so on. Each column holds exactly one value per chat, in list
        // order.
        if (stream.available() != 0) {
            // Every field follows the same three-way pattern. STOP returns false at once and
            // abandons every field not yet read. SKIP moves past the field without reading its
            // values here. Any other answer reads the column. The 16 passed in is the marker
            // writeData writes before each such column.
            switch (this.shouldReadNext(16, stream)) {
                case STOP:
                    return false;
                case SKIP:
                    break;
                default: {
                    // Opens the nested region holding every chat column. It is closed just before
                    // this case ends, mirroring the beginNested/endNested pair that surrounds the
                    // whole group in writeData.
                    stream.beginNested();
                    // The count is validated by checkedSize before anything is allocated. A
                    // corrupt count such as 1000000 with only 200 bytes left fails with
                    // IOException instead of building a million empty Chat objects.
                    final int readSize_chatsLength = checkedSize(CommonUtils.unpackSize(stream), stream);
                    // Replaces the constructor's empty list. From here on, the list length is the
                    // authority for how many values every chat-level column holds.
                    this.chats = new ArrayList<Chat>(readSize_chatsLength);
                    // All Chat objects are created up front because each later column fills them
                    // by position. A column placed before this loop would have no objects to
                    // assign to.
                    for (int i = 0; i < readSize_chatsLength; ++i) {
                        final Chat value_chatsListObj = new Chat();
                        this.chats.add(value_chatsListObj);
                    }
                    // Each column is guarded by available(). A stream that stops after, say, the
                    // message column leaves time and every later field of every chat unassigned by
                    // this method, and the method still returns true.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                // Reads exactly one long per chat, in list order. For three chats
                                // that is three consecutive packed longs, with no marker between
                                // them.
                                for (final Chat chat : this.chats) {
                                    chat.chatID = CommonUtils.unpackLong(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                for (final Chat chat : this.chats) {
                                    final int roomPos = CommonUtils.unpackInt(stream);
                                    // Enum values travel as ordinals. An index outside
                                    // valuesCached(), such as -1 or one equal to its length,
                                    // becomes GLOBAL instead of failing. Because writeData sends
                                    // ordinal(), both ends must declare the constants in the same
                                    // order: inserting a constant in the middle shifts the meaning
                                    // of every stored index after it.
                                    chat.room = (roomPos >= 0 && roomPos < ChatRoomType.valuesCached().length) ? ChatRoomType.valuesCached()[roomPos] : ChatRoomType.GLOBAL;
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                for (final Chat chat : this.chats) {
                                    // One packed string per chat, read in the same order in which
                                    // packString wrote them in writeData.
                                    chat.message = CommonUtils.unpackString(stream);
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                for (final Chat chat : this.chats) {
                                    // The long is a millisecond count from the epoch, as
                                    // java.util.Date defines it, matching getTime() on the writing
                                    // side. A value of 0 produces the epoch itself.
                                    chat.time = new Date(CommonUtils.unpackLong(stream));
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                // sender is a column group in its own nested region. One
                                // BasicUserInfo per chat is created first, then each of its fields
                                // is read as a column across all chats. If the sender marker
                                // answers SKIP, no chat gets a sender from this method.
                                stream.beginNested();
                                for (final Chat chat : this.chats) {
                                    // Creating every sender before any sender column is what lets
                                    // each column below write chat.sender.something without a null
                                    // check.
                                    chat.sender = new BasicUserInfo();
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // Sender ids, one per chat. The sender columns are
                                                // read in the order iD, name, userLastActive,
                                                // teamLevel, oldAvatar, vIPLevel, guildID,
                                                // guildRole, creationTime, avatar, previousName. The
                                                // sender block in writeData must repeat that order
                                                // exactly.
                                                chat.sender.iD = CommonUtils.unpackLong(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // Sender names, one packed string per chat, in list
                                                // order.
                                                chat.sender.name = CommonUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // userLastActive is kept as a raw long. The chat's
                                                // own time, by contrast, is wrapped in a Date.
                                                chat.sender.userLastActive = CommonUtils.unpackLong(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // teamLevel is a plain packed int. No range check
                                                // applies, so negative or very large values pass
                                                // through unchanged.
                                                chat.sender.teamLevel = CommonUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                final int oldAvatarPos = CommonUtils.unpackInt(stream);
                                                // An oldAvatar index outside UnitType's range
                                                // becomes UnitType.DEFAULT. The same fallback is
                                                // used for hero types, avatar units and rune hero
                                                // restrictions.
                                                chat.sender.oldAvatar = (oldAvatarPos >= 0 && oldAvatarPos < UnitType.valuesCached().length) ? UnitType.valuesCached()[oldAvatarPos] : UnitType.DEFAULT;
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // vIPLevel is a plain int column, like teamLevel,
                                                // with no range check.
                                                chat.sender.vIPLevel = CommonUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // guildID is read per sender here, separately from
                                                // guildInfo.iD, which comes in a later group of the
                                                // chat itself. Nothing in this reader ties the two
                                                // values together.
                                                chat.sender.guildID = CommonUtils.unpackLong(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                final int guildRolePos = CommonUtils.unpackInt(stream);
                                                // guildRole falls back to MEMBER, not to a DEFAULT
                                                // constant, when the ordinal is out of range.
                                                chat.sender.guildRole = (guildRolePos >= 0 && guildRolePos < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[guildRolePos] : GuildRole.MEMBER;
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // creationTime is stored as a raw long, like
                                                // userLastActive, rather than as a Date.
                                                chat.sender.creationTime = CommonUtils.unpackLong(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            // avatar is a group nested inside the sender group, so
                                            // two regions are open at this point. The inner one
                                            // closes after skin and before previousName, which
                                            // belongs to the sender again.
                                            stream.beginNested();
                                            for (final Chat chat : this.chats) {
                                                // One Avatar per chat is created before the unit and
                                                // skin columns, so those columns can assign through
                                                // sender.avatar without checks.
                                                chat.sender.avatar = new Avatar();
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            final int unitPos = CommonUtils.unpackInt(stream);
                                                            // Avatar unit index, one per chat. Out-of-range
                                                            // indexes become UnitType.DEFAULT.
                                                            chat.sender.avatar.unit = (unitPos >= 0 && unitPos < UnitType.valuesCached().length) ? UnitType.valuesCached()[unitPos] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            final int skinPos = CommonUtils.unpackInt(stream);
                                                            // The avatar skin is an ItemType, not a UnitType.
                                                            // Out-of-range indexes give ItemType.DEFAULT.
                                                            chat.sender.avatar.skin = (skinPos >= 0 && skinPos < ItemType.valuesCached().length) ? ItemType.valuesCached()[skinPos] : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                }
                                            }
                                            // Closes only the avatar region. writeData closes it
                                            // at the same point, right before the previousName
                                            // marker.
                                            stream.endNested();
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // previousName is the last sender column. A new
                                                // sender field would have to be read after this one
                                                // and written after previousName in writeData, or
                                                // every later column would shift.
                                                chat.sender.previousName = CommonUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                // Closes the sender region opened when the sender group started.
                                // The remaining chat columns are read at the chat-list nesting
                                // level.
                                stream.endNested();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                for (final Chat chat : this.chats) {
                                    final int typePos = CommonUtils.unpackInt(stream);
                                    // Chat type falls back to NORMAL for an unknown ordinal.
                                    chat.type = (typePos >= 0 && typePos < ChatType.valuesCached().length) ? ChatType.valuesCached()[typePos] : ChatType.NORMAL;
                                }
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default: {
                                // The extra map arrives in three passes over all chats: first one
                                // size per chat, then all keys, then all values. Example with two
                                // chats sized 2 and 0: sizes 2, 0; keys k1, k2; values v1, v2. The
                                // first chat gets {k1=v1, k2=v2} and the second an empty map.
                                final var extraSizes = new ArrayList<Integer>();
                                for (final Chat chat : this.chats) {
                                    chat.extra = new EnumMap<>(ChatExtraType.class);
                                    // Each chat's map is replaced with a new EnumMap before its
                                    // size is read. A chat whose size is 0 therefore still ends
                                    // with an empty map rather than keeping an older one.
                                    extraSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                }
                                final var extraKeys = new ArrayList<List<ChatExtraType>>();
                                // listsItr walks the chats in step with the for-each loop and
                                // indexes the per-chat lists, since the loop itself carries no
                                // index. It is reset to 0 before each later pass.
                                var listsItr = 0;
                                for (final Chat chat : this.chats) {
                                    extraKeys.add(new ArrayList<ChatExtraType>());
                                    final int size = extraSizes.get(listsItr);
                                    for (int j = 0; j < size; ++j) {
                                        final int keyPos = CommonUtils.unpackInt(stream);
                                        // An unknown key ordinal becomes ChatExtraType.DEFAULT. If
                                        // a map also holds a real DEFAULT key, or the same key
                                        // arrives twice, the later put in the pairing pass
                                        // overwrites the earlier value.
                                        final ChatExtraType key = (keyPos >= 0 && keyPos < ChatExtraType.valuesCached().length) ? ChatExtraType.valuesCached()[keyPos] : ChatExtraType.DEFAULT;
                                        extraKeys.get(listsItr).add(key);
                                    }
                                    listsItr++;
                                }
                                final var extraValues = new ArrayList<List<String>>();
                                listsItr = 0;
                                for (final Chat chat : this.chats) {
                                    extraValues.add(new ArrayList<String>());
                                    final int size = extraSizes.get(listsItr);
                                    for (int j = 0; j < size; ++j) {
                                        // Values are read as strings in the same
                                        // chat-then-position order as the keys, so the j-th value
                                        // of a chat pairs with its j-th key.
                                        final String value = CommonUtils.unpackString(stream);
                                        extraValues.get(listsItr).add(value);
                                    }
                                    listsItr++;
                                }
                                listsItr = 0;
                                for (final Chat chat : this.chats) {
                                    final List<ChatExtraType> keyLst = extraKeys.get(listsItr);
                                    final List<String> valueLst = extraValues.get(listsItr);
                                    final int size = extraSizes.get(listsItr);
                                    for (int j = 0; j < size; ++j) {
                                        // Pairing happens only after both passes because all keys
                                        // of all chats come before all values on the wire. A
                                        // chat's map can end with fewer entries than its decoded
                                        // size when keys collide.
                                        chat.extra.put(keyLst.get(j), valueLst.get(j));
                                    }
                                    listsItr++;
                                }
                                break;
                            }
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                // guildInfo is a nested group like sender: one BasicGuildInfo per
                                // chat, then the columns iD, name, emblem and warBorder, all
                                // inside one region.
                                stream.beginNested();
                                for (final Chat chat : this.chats) {
                                    chat.guildInfo = new BasicGuildInfo();
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // Guild ids, one long per chat. This is the guild
                                                // group's own id, distinct from the sender's guildID
                                                // column read earlier.
                                                chat.guildInfo.iD = CommonUtils.unpackLong(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // Guild names, one packed string per chat.
                                                chat.guildInfo.name = CommonUtils.unpackString(stream);
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                final int emblemPos = CommonUtils.unpackInt(stream);
                                                // An out-of-range emblem ordinal becomes
                                                // LUCKY_ORCS_FOOT.
                                                chat.guildInfo.emblem = (emblemPos >= 0 && emblemPos < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[emblemPos] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                // warBorder is a plain int per chat, taken without
                                                // any range check.
                                                chat.guildInfo.warBorder = CommonUtils.unpackInt(stream);
                                            }
                                            break;
                                    }
                                }
                                // Closes the guildInfo region. The heroes group follows at the
                                // chat-list level.
                                stream.endNested();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                // heroes opens two regions: this one for each chat's Lineup object
                                // and a second one for its lineup list. Every hero column below
                                // runs over all heroes of all chats, chat by chat. With chats of 2
                                // and 1 heroes, each column holds three values.
                                stream.beginNested();
                                for (final Chat chat : this.chats) {
                                    chat.heroes = new Lineup();
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            // Opens the lineup region. Every hero column,
                                            // including the item, mode and rune groups, lives
                                            // inside it, so an answer of SKIP for the lineup
                                            // marker skips all of them.
                                            stream.beginNested();
                                            for (final Chat chat : this.chats) {
                                                // Each chat's lineup length is read and checked in
                                                // turn, and that many empty HeroData objects are
                                                // created. These lengths fix how many values every
                                                // later hero column holds.
                                                final int lineupLength = checkedSize(CommonUtils.unpackSize(stream), stream);
                                                chat.heroes.lineup = new ArrayList<HeroData>(lineupLength);
                                                for (int j = 0; j < lineupLength; ++j) {
                                                    final HeroData hero = new HeroData();
                                                    chat.heroes.lineup.add(hero);
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final int typePos = CommonUtils.unpackInt(stream);
                                                                // Hero type index, with UnitType.DEFAULT as
                                                                // fallback, one value per hero across all chats.
                                                                hero.type = (typePos >= 0 && typePos < UnitType.valuesCached().length) ? UnitType.valuesCached()[typePos] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final int rarityPos = CommonUtils.unpackInt(stream);
                                                                // Hero rarity index, with Rarity.DEFAULT as
                                                                // fallback.
                                                                hero.rarity = (rarityPos >= 0 && rarityPos < Rarity.valuesCached().length) ? Rarity.valuesCached()[rarityPos] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                // level, eXP and stars are plain ints, one per hero,
                                                                // read in that order without range checks.
                                                                hero.level = CommonUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.eXP = CommonUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.stars = CommonUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default: {
                                                        // Skills follow the same three-pass map layout as
                                                        // chat extras, but flattened over heroes: sizes for
                                                        // every hero of every chat, then all keys, then all
                                                        // values.
                                                        final var skillSizes = new ArrayList<Integer>();
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                // Every hero gets a fresh EnumMap before its size is
                                                                // read. A hero with a skill count of 0 ends with an
                                                                // empty map.
                                                                hero.skills = new EnumMap<>(SkillType.class);
                                                                skillSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                            }
                                                        }
                                                        final var skillKeys = new ArrayList<List<SkillType>>();
                                                        // heroIndex counts heroes across chats, not within
                                                        // one chat. Example: chat A with heroes h0 and h1
                                                        // and chat B with h2 use indexes 0, 1 and 2, so B's
                                                        // first hero reads skillSizes.get(2).
                                                        int heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                skillKeys.add(new ArrayList<SkillType>());
                                                                final int size = skillSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final int keyPos = CommonUtils.unpackInt(stream);
                                                                    // Unknown skill ordinals become SkillType.DEFAULT.
                                                                    // Like any repeated key, they can overwrite one
                                                                    // another when the pairs are put into the map.
                                                                    final SkillType key = (keyPos >= 0 && keyPos < SkillType.valuesCached().length) ? SkillType.valuesCached()[keyPos] : SkillType.DEFAULT;
                                                                    skillKeys.get(heroIndex).add(key);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        final var skillValues = new ArrayList<List<Integer>>();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                skillValues.add(new ArrayList<Integer>());
                                                                final int size = skillSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    // Skill values are ints, boxed into Integer for the
                                                                    // EnumMap. They are taken in the same
                                                                    // hero-then-position order as the keys.
                                                                    final Integer value = CommonUtils.unpackInt(stream);
                                                                    skillValues.get(heroIndex).add(value);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final List<SkillType> keyLst = skillKeys.get(heroIndex);
                                                                final List<Integer> valueLst = skillValues.get(heroIndex);
                                                                final int size = skillSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    // Entries go in only after all keys and values of
                                                                    // all heroes are read, because the wire groups keys
                                                                    // and values separately.
                                                                    hero.skills.put(keyLst.get(j), valueLst.get(j));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default: {
                                                        // Items use the map layout too, but their values are
                                                        // objects. Sizes and keys come first, then a nested
                                                        // region holds one column per EquippedItemData
                                                        // field.
                                                        final var itemSizes = new ArrayList<Integer>();
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                itemSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                            }
                                                        }
                                                        final var itemKeys = new ArrayList<List<HeroEquipSlot>>();
                                                        int heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                itemKeys.add(new ArrayList<HeroEquipSlot>());
                                                                final int size = itemSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final int keyPos = CommonUtils.unpackInt(stream);
                                                                    // An unknown equipment slot becomes
                                                                    // HeroEquipSlot.ONE.
                                                                    final HeroEquipSlot key = (keyPos >= 0 && keyPos < HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.valuesCached()[keyPos] : HeroEquipSlot.ONE;
                                                                    itemKeys.get(heroIndex).add(key);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        final var itemValues = new ArrayList<List<EquippedItemData>>();
                                                        // The keys lie before this region and the item
                                                        // fields inside it. writeData opens its region at
                                                        // the same point, right after writing the keys.
                                                        stream.beginNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                itemValues.add(new ArrayList<EquippedItemData>());
                                                                final int size = itemSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    // Empty EquippedItemData objects are created for
                                                                    // every slot of every hero, so the field columns
                                                                    // below can fill them in order.
                                                                    final EquippedItemData item = new EquippedItemData();
                                                                    itemValues.get(heroIndex).add(item);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            // Item type index, with ItemType.DEFAULT as
                                                                            // fallback. heroIndex selects each hero's list from
                                                                            // itemValues, since the items are not placed into
                                                                            // hero.items until the region closes.
                                                                            for (final EquippedItemData item : itemValues.get(heroIndex)) {
                                                                                final int typePos = CommonUtils.unpackInt(stream);
                                                                                item.type = (typePos >= 0 && typePos < ItemType.valuesCached().length) ? ItemType.valuesCached()[typePos] : ItemType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final EquippedItemData item : itemValues.get(heroIndex)) {
                                                                                // Item stars. The stars, totalPoints and
                                                                                // enchantMaterialPoints int columns follow in that
                                                                                // order, each walking heroes and their items exactly
                                                                                // as the type column did.
                                                                                item.stars = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final EquippedItemData item : itemValues.get(heroIndex)) {
                                                                                item.totalPoints = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final EquippedItemData item : itemValues.get(heroIndex)) {
                                                                                item.enchantMaterialPoints = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        // After the item region closes, each hero's keys and
                                                        // item objects are paired by position into
                                                        // hero.items.
                                                        stream.endNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final List<HeroEquipSlot> keyLst = itemKeys.get(heroIndex);
                                                                final List<EquippedItemData> valueLst = itemValues.get(heroIndex);
                                                                final int size = itemSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    hero.items.put(keyLst.get(j), valueLst.get(j));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                // heroNum is one int per hero, read after the items
                                                                // group and before the game-mode data.
                                                                hero.heroNum = CommonUtils.unpackInt(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default: {
                                                        // modePersistentData is another object-valued map.
                                                        // Each hero has a size and GameMode keys, and a
                                                        // nested region then holds the HeroBattleData fields
                                                        // as columns.
                                                        final var modeSizes = new ArrayList<Integer>();
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                modeSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                            }
                                                        }
                                                        final var modeKeys = new ArrayList<List<GameMode>>();
                                                        int heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                modeKeys.add(new ArrayList<GameMode>());
                                                                final int size = modeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final int keyPos = CommonUtils.unpackInt(stream);
                                                                    // Unknown GameMode ordinals fall back to CAMPAIGN.
                                                                    final GameMode key = (keyPos >= 0 && keyPos < GameMode.valuesCached().length) ? GameMode.valuesCached()[keyPos] : GameMode.CAMPAIGN;
                                                                    modeKeys.get(heroIndex).add(key);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        final var modeValues = new ArrayList<List<HeroBattleData>>();
                                                        // The mode-value region opens after all keys, where
                                                        // writeData opens its own region for the same data.
                                                        stream.beginNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                modeValues.add(new ArrayList<HeroBattleData>());
                                                                final int size = modeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final HeroBattleData battleData = new HeroBattleData();
                                                                    modeValues.get(heroIndex).add(battleData);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            // This column is checked with 32 instead of 16.
                                                            // writeData writes a 32 marker at this point with no
                                                            // unit-type values after it, followed by the 16
                                                            // marker that leads the health column.
                                                            switch (this.shouldReadNext(32, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                // this unit type is not kept; it is read only to move past it
                                                                                final int typePos = CommonUtils.unpackInt(stream);
                                                                                final UnitType droppedType = (typePos >= 0 && typePos < UnitType.valuesCached().length) ? UnitType.valuesCached()[typePos] : UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                // health and energy are int columns over every
                                                                                // battle entry of every hero, walked in chat, then
                                                                                // hero, then entry order.
                                                                                battleData.health = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                battleData.energy = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default: {
                                                                    // The battle extra map is a map inside a map value.
                                                                    // Its sizes, keys and values are each flattened over
                                                                    // all battle entries of all heroes of all chats.
                                                                    final var battleExtraSizes = new ArrayList<Integer>();
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                // Every battle entry gets a new EnumMap before its
                                                                                // size is read, so entries with a count of 0 end
                                                                                // with an empty map.
                                                                                battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                battleExtraSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    final var battleExtraKeys = new ArrayList<List<HeroBattleDataExtraType>>();
                                                                    heroIndex = 0;
                                                                    // battleIndex numbers battle entries across the
                                                                    // whole message, while heroIndex picks each hero's
                                                                    // entry list. Example: hero 0 with 2 modes and hero
                                                                    // 1 with 1 mode give battleIndex 0 and 1 for hero 0,
                                                                    // and 2 for hero 1.
                                                                    int battleIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                battleExtraKeys.add(new ArrayList<HeroBattleDataExtraType>());
                                                                                final int size = battleExtraSizes.get(battleIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    final int keyPos = CommonUtils.unpackInt(stream);
                                                                                    // Unknown extra keys become
                                                                                    // HeroBattleDataExtraType.DEFAULT.
                                                                                    final HeroBattleDataExtraType key = (keyPos >= 0 && keyPos < HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.valuesCached()[keyPos] : HeroBattleDataExtraType.DEFAULT;
                                                                                    battleExtraKeys.get(battleIndex).add(key);
                                                                                }
                                                                                battleIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    final var battleExtraValues = new ArrayList<List<String>>();
                                                                    heroIndex = 0;
                                                                    battleIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                battleExtraValues.add(new ArrayList<String>());
                                                                                final int size = battleExtraSizes.get(battleIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    final String value = CommonUtils.unpackString(stream);
                                                                                    battleExtraValues.get(battleIndex).add(value);
                                                                                }
                                                                                battleIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    heroIndex = 0;
                                                                    battleIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final HeroBattleData battleData : modeValues.get(heroIndex)) {
                                                                                final List<HeroBattleDataExtraType> keyLst = battleExtraKeys.get(battleIndex);
                                                                                final List<String> valueLst = battleExtraValues.get(battleIndex);
                                                                                final int size = battleExtraSizes.get(battleIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    // Keys and string values are paired per battle entry
                                                                                    // only after both passes finish, the same way as the
                                                                                    // chat extras.
                                                                                    battleData.extra.put(keyLst.get(j), valueLst.get(j));
                                                                                }
                                                                                battleIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The mode region closes before the mode keys are
                                                        // paired with their HeroBattleData objects in each
                                                        // hero's modePersistentData.
                                                        stream.endNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final List<GameMode> keyLst = modeKeys.get(heroIndex);
                                                                final List<HeroBattleData> valueLst = modeValues.get(heroIndex);
                                                                final int size = modeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    hero.modePersistentData.put(keyLst.get(j), valueLst.get(j));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                // isMercenary and isLegendary are packed booleans,
                                                                // one per hero, in that order.
                                                                hero.isMercenary = CommonUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.isLegendary = CommonUtils.unpackBoolean(stream);
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final int skinPos = CommonUtils.unpackInt(stream);
                                                                // Hero skin uses ItemType, with ItemType.DEFAULT as
                                                                // fallback, like the avatar skin.
                                                                hero.skin = (skinPos >= 0 && skinPos < ItemType.valuesCached().length) ? ItemType.valuesCached()[skinPos] : ItemType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default: {
                                                        // Runes equipped on heroes form the deepest group.
                                                        // Each hero has a map keyed by RuneEquipSlot, and
                                                        // its RuneData values have their own fields plus a
                                                        // nested bonuses map.
                                                        final var runeSizes = new ArrayList<Integer>();
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                runeSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                            }
                                                        }
                                                        final var runeKeys = new ArrayList<List<RuneEquipSlot>>();
                                                        int heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                runeKeys.add(new ArrayList<RuneEquipSlot>());
                                                                final int size = runeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final int keyPos = CommonUtils.unpackInt(stream);
                                                                    // Unknown rune slot keys become
                                                                    // RuneEquipSlot.DEFAULT.
                                                                    final RuneEquipSlot key = (keyPos >= 0 && keyPos < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[keyPos] : RuneEquipSlot.DEFAULT;
                                                                    runeKeys.get(heroIndex).add(key);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        final var runeValues = new ArrayList<List<RuneData>>();
                                                        // The rune-value region opens after the slot keys,
                                                        // matching writeData, and closes after the
                                                        // fusionPoints column.
                                                        stream.beginNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                runeValues.add(new ArrayList<RuneData>());
                                                                final int size = runeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    final RuneData rune = new RuneData();
                                                                    runeValues.get(heroIndex).add(rune);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                // Rune ids, one long per rune, taken hero by hero in
                                                                                // the order the slot keys were read.
                                                                                rune.iD = CommonUtils.unpackLong(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                final int typePos = CommonUtils.unpackInt(stream);
                                                                                // Rune set type, with RuneSetType.DEFAULT as
                                                                                // fallback.
                                                                                rune.type = (typePos >= 0 && typePos < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[typePos] : RuneSetType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                final int slotPos = CommonUtils.unpackInt(stream);
                                                                                // The rune's own slot field is read separately from
                                                                                // the map key, which also names a slot. Nothing here
                                                                                // checks that the two agree.
                                                                                rune.slot = (slotPos >= 0 && slotPos < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[slotPos] : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                final int rarityPos = CommonUtils.unpackInt(stream);
                                                                                // Rune rarity, with the same Rarity.DEFAULT fallback
                                                                                // as hero rarity.
                                                                                rune.rarity = (rarityPos >= 0 && rarityPos < Rarity.valuesCached().length) ? Rarity.valuesCached()[rarityPos] : Rarity.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                final int restrictionPos = CommonUtils.unpackInt(stream);
                                                                                // heroRestriction is a UnitType index with the usual
                                                                                // DEFAULT fallback.
                                                                                rune.heroRestriction = (restrictionPos >= 0 && restrictionPos < UnitType.valuesCached().length) ? UnitType.valuesCached()[restrictionPos] : UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                // level and stars are int columns, one value per
                                                                                // rune, read in that order.
                                                                                rune.level = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                rune.stars = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default: {
                                                                    // Bonuses are a HashMap keyed by string, so keys are
                                                                    // read with unpackString and no enum fallback
                                                                    // applies. Sizes, keys and values are each flattened
                                                                    // over every rune of every hero of every chat.
                                                                    final var bonusSizes = new ArrayList<Integer>();
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                rune.bonuses = new HashMap<>(0);
                                                                                bonusSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    final var bonusKeys = new ArrayList<List<String>>();
                                                                    heroIndex = 0;
                                                                    // runeIndex restarts at 0 for each pass and grows
                                                                    // per rune, while heroIndex grows per hero to pick
                                                                    // that hero's rune list. Example: heroes with 2 and
                                                                    // 3 runes give runeIndex values 0 to 1 and 2 to 4.
                                                                    int runeIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                bonusKeys.add(new ArrayList<String>());
                                                                                final int size = bonusSizes.get(runeIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    // A bonus key repeated within one rune makes the
                                                                                    // later value replace the earlier one when the pairs
                                                                                    // go into the HashMap.
                                                                                    final String key = CommonUtils.unpackString(stream);
                                                                                    bonusKeys.get(runeIndex).add(key);
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    final var bonusValues = new ArrayList<List<RuneBonusData>>();
                                                                    // Bonus values open a region nested inside the
                                                                    // rune-value region. It closes before the
                                                                    // fusionPoints column.
                                                                    stream.beginNested();
                                                                    heroIndex = 0;
                                                                    runeIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                                                final int size = bonusSizes.get(runeIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    final RuneBonusData bonus = new RuneBonusData();
                                                                                    bonusValues.get(runeIndex).add(bonus);
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    if (stream.available() != 0) {
                                                                        switch (this.shouldReadNext(16, stream)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case SKIP:
                                                                                break;
                                                                            default:
                                                                                heroIndex = 0;
                                                                                runeIndex = 0;
                                                                                for (final Chat chat : this.chats) {
                                                                                    for (final HeroData hero : chat.heroes.lineup) {
                                                                                        for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                            for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                // statType is a string column. It is followed by
                                                                                                // bonusType, an enum index with
                                                                                                // RuneBonusType.DEFAULT as fallback, and subLevel,
                                                                                                // an int.
                                                                                                bonus.statType = CommonUtils.unpackString(stream);
                                                                                            }
                                                                                            runeIndex++;
                                                                                        }
                                                                                        heroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (stream.available() != 0) {
                                                                        switch (this.shouldReadNext(16, stream)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case SKIP:
                                                                                break;
                                                                            default:
                                                                                heroIndex = 0;
                                                                                runeIndex = 0;
                                                                                for (final Chat chat : this.chats) {
                                                                                    for (final HeroData hero : chat.heroes.lineup) {
                                                                                        for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                            for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                final int bonusTypePos = CommonUtils.unpackInt(stream);
                                                                                                bonus.bonusType = (bonusTypePos >= 0 && bonusTypePos < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[bonusTypePos] : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            runeIndex++;
                                                                                        }
                                                                                        heroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (stream.available() != 0) {
                                                                        switch (this.shouldReadNext(16, stream)) {
                                                                            case STOP:
                                                                                return false;
                                                                            case SKIP:
                                                                                break;
                                                                            default:
                                                                                heroIndex = 0;
                                                                                runeIndex = 0;
                                                                                for (final Chat chat : this.chats) {
                                                                                    for (final HeroData hero : chat.heroes.lineup) {
                                                                                        for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                            for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                bonus.subLevel = CommonUtils.unpackInt(stream);
                                                                                            }
                                                                                            runeIndex++;
                                                                                        }
                                                                                        heroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closing the bonus region before pairing mirrors
                                                                    // writeData, which also closes it before the
                                                                    // fusionPoints column.
                                                                    stream.endNested();
                                                                    heroIndex = 0;
                                                                    runeIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                final List<String> keyLst = bonusKeys.get(runeIndex);
                                                                                final List<RuneBonusData> valueLst = bonusValues.get(runeIndex);
                                                                                final int size = bonusSizes.get(runeIndex);
                                                                                for (int j = 0; j < size; ++j) {
                                                                                    rune.bonuses.put(keyLst.get(j), valueLst.get(j));
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if (stream.available() != 0) {
                                                            switch (this.shouldReadNext(16, stream)) {
                                                                case STOP:
                                                                    return false;
                                                                case SKIP:
                                                                    break;
                                                                default:
                                                                    heroIndex = 0;
                                                                    for (final Chat chat : this.chats) {
                                                                        for (final HeroData hero : chat.heroes.lineup) {
                                                                            for (final RuneData rune : runeValues.get(heroIndex)) {
                                                                                // fusionPoints is the last rune column. It lies
                                                                                // outside the bonus region but inside the rune-value
                                                                                // region.
                                                                                rune.fusionPoints = CommonUtils.unpackInt(stream);
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the rune-value region. Each hero's rune
                                                        // keys and RuneData objects are then paired by
                                                        // position into hero.runes.
                                                        stream.endNested();
                                                        heroIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final HeroData hero : chat.heroes.lineup) {
                                                                final List<RuneEquipSlot> keyLst = runeKeys.get(heroIndex);
                                                                final List<RuneData> valueLst = runeValues.get(heroIndex);
                                                                final int size = runeSizes.get(heroIndex);
                                                                for (int j = 0; j < size; ++j) {
                                                                    hero.runes.put(keyLst.get(j), valueLst.get(j));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            // Closes the lineup region. The next endNested closes
                                            // the heroes region, matching the two regions
                                            // writeData opens for the heroes group.
                                            stream.endNested();
                                            break;
                                    }
                                }
                                stream.endNested();
                                break;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case STOP:
                                return false;
                            case SKIP:
                                break;
                            default:
                                // chat.runes is a plain list per chat, not a map. Its lengths come
                                // first, then the same rune columns as hero runes, walked chat by
                                // chat with no hero level.
                                stream.beginNested();
                                for (final Chat chat : this.chats) {
                                    // The lengths determine how many values every chat-rune column
                                    // holds. A chat with length 0 gets an empty list and adds
                                    // nothing to those columns.
                                    final int runesLength = checkedSize(CommonUtils.unpackSize(stream), stream);
                                    chat.runes = new ArrayList<RuneData>(runesLength);
                                    for (int j = 0; j < runesLength; ++j) {
                                        final RuneData rune = new RuneData();
                                        chat.runes.add(rune);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    // Chat-rune ids, one long per rune, walked chat by
                                                    // chat in list order.
                                                    rune.iD = CommonUtils.unpackLong(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    final int typePos = CommonUtils.unpackInt(stream);
                                                    // The enum columns use the same fallbacks as hero
                                                    // runes: RuneSetType.DEFAULT here, then
                                                    // RuneEquipSlot.DEFAULT, Rarity.DEFAULT and
                                                    // UnitType.DEFAULT in the columns that follow.
                                                    rune.type = (typePos >= 0 && typePos < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[typePos] : RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    final int slotPos = CommonUtils.unpackInt(stream);
                                                    rune.slot = (slotPos >= 0 && slotPos < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[slotPos] : RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    final int rarityPos = CommonUtils.unpackInt(stream);
                                                    rune.rarity = (rarityPos >= 0 && rarityPos < Rarity.valuesCached().length) ? Rarity.valuesCached()[rarityPos] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    final int restrictionPos = CommonUtils.unpackInt(stream);
                                                    rune.heroRestriction = (restrictionPos >= 0 && restrictionPos < UnitType.valuesCached().length) ? UnitType.valuesCached()[restrictionPos] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    // level and stars are int columns, identical in form
                                                    // to the hero-rune ones.
                                                    rune.level = CommonUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    rune.stars = CommonUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default: {
                                            // Chat-rune bonuses repeat the three-pass,
                                            // string-keyed layout. Here runeIndex counts runes
                                            // across chats only, since there is no hero level.
                                            final var bonusSizes = new ArrayList<Integer>();
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    rune.bonuses = new HashMap<>(0);
                                                    bonusSizes.add(checkedSize(CommonUtils.unpackSize(stream), stream));
                                                }
                                            }
                                            final var bonusKeys = new ArrayList<List<String>>();
                                            int runeIndex = 0;
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    bonusKeys.add(new ArrayList<String>());
                                                    final int size = bonusSizes.get(runeIndex);
                                                    for (int j = 0; j < size; ++j) {
                                                        final String key = CommonUtils.unpackString(stream);
                                                        bonusKeys.get(runeIndex).add(key);
                                                    }
                                                    runeIndex++;
                                                }
                                            }
                                            final var bonusValues = new ArrayList<List<RuneBonusData>>();
                                            // Opens the bonus-value region inside the chat-runes
                                            // region, matching the writer's region after the bonus
                                            // keys.
                                            stream.beginNested();
                                            runeIndex = 0;
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    bonusValues.add(new ArrayList<RuneBonusData>());
                                                    final int size = bonusSizes.get(runeIndex);
                                                    for (int j = 0; j < size; ++j) {
                                                        final RuneBonusData bonus = new RuneBonusData();
                                                        bonusValues.get(runeIndex).add(bonus);
                                                    }
                                                    runeIndex++;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        runeIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final RuneData rune : chat.runes) {
                                                                for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    // The statType, bonusType and subLevel columns walk
                                                                    // the runes and their bonuses in the same order in
                                                                    // which the keys were read.
                                                                    bonus.statType = CommonUtils.unpackString(stream);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        runeIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final RuneData rune : chat.runes) {
                                                                for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    final int bonusTypePos = CommonUtils.unpackInt(stream);
                                                                    bonus.bonusType = (bonusTypePos >= 0 && bonusTypePos < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[bonusTypePos] : RuneBonusType.DEFAULT;
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case STOP:
                                                        return false;
                                                    case SKIP:
                                                        break;
                                                    default:
                                                        runeIndex = 0;
                                                        for (final Chat chat : this.chats) {
                                                            for (final RuneData rune : chat.runes) {
                                                                for (final RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                    bonus.subLevel = CommonUtils.unpackInt(stream);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            // Closes the bonus region and then pairs keys with
                                            // RuneBonusData objects in each rune's bonuses.
                                            stream.endNested();
                                            runeIndex = 0;
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    final List<String> keyLst = bonusKeys.get(runeIndex);
                                                    final List<RuneBonusData> valueLst = bonusValues.get(runeIndex);
                                                    final int size = bonusSizes.get(runeIndex);
                                                    for (int j = 0; j < size; ++j) {
                                                        rune.bonuses.put(keyLst.get(j), valueLst.get(j));
                                                    }
                                                    runeIndex++;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case STOP:
                                            return false;
                                        case SKIP:
                                            break;
                                        default:
                                            for (final Chat chat : this.chats) {
                                                for (final RuneData rune : chat.runes) {
                                                    // fusionPoints is the last chat-rune column.
                                                    rune.fusionPoints = CommonUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                    }
                                }
                                // Closes the chat-runes region. The following endNested closes the
                                // chats region opened at the start of the group.
                                stream.endNested();
                                break;
                        }
                    }
                    stream.endNested();
                    break;
                }
            }
        }
        // Reached on success, and also whenever the whole chats group was absent or skipped.
        return true;
    }

    // Every element of a sized collection takes at least one byte of the remaining data.
    private static int checkedSize(final int size, final PacketReader stream) throws IOException {
        // Example: with 5 bytes available, a size of 5 passes and a size of 6 throws IOException
        // with the text Invalid size 6. A negative size also throws, and 0 always passes. The
        // check counts all remaining bytes, including those of later columns, so it only rejects
        // sizes that cannot possibly fit.
        if (size < 0 || size > stream.available()) {
            throw new IOException("Invalid size " + size);
        }
        return size;
    }

    // The old format marks each following field with 42.
    public void innerReadV1(final PacketReader stream, final boolean markerRead) throws IOException {
        // When markerRead is false, this reads an int and goes on only if it equals 42. With
        // markerRead true, the || short-circuits and nothing is read. An empty stream with
        // markerRead false leaves chats and lastViewTime untouched.
        if (markerRead || stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
            // In the old format the count is a packed int, not a packed size, but it still passes
            // through checkedSize.
            final int readSize_chatsLength = checkedSize(CommonUtils.unpackInt(stream), stream);
            this.chats = new ArrayList<Chat>(readSize_chatsLength);
            for (int i = 0; i < readSize_chatsLength; ++i) {
                final Chat value_chatsListObj = new Chat();
                // Each chat decodes its whole old-format record through its own innerReadV1,
                // called with false, before the next chat starts. This is row order, unlike the
                // column layout.
                value_chatsListObj.innerReadV1(stream, false);
                this.chats.add(value_chatsListObj);
            }
            // lastViewTime is optional here. It is read only when another int follows and equals
            // 42, and that int is consumed whether or not it matches.
            if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
                this.lastViewTime = CommonUtils.unpackLong(stream);
            }
        }
    }

    /**
     * Writes the column layout that innerRead reads. Each stream.write(16) is the marker the
     * reader tests with shouldReadNext(16, ...), and each beginNested/endNested pair stands where
     * the reader opens and closes a region. Every field below is dereferenced directly, including
     * map values looked up by key. Any null in a chat, sender, avatar, guildInfo, lineup hero,
     * map, item, battle entry, rune or bonus raises NullPointerException partway through.
     */
    @Override
    public void writeData(final PacketWriter stream) throws IOException {
        stream.write(16);
        stream.beginNested();
        // The chat count comes first inside the chats region. Every chat column after it holds
        // exactly that many values, because each loop walks the same list.
        CommonUtils.packInt(stream,this.chats.size());
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// One chatID per chat, with no separator between values. The reader relies on the
        	// count to know where this column ends.
        	CommonUtils.packLong(stream, value_chatsListObj.chatID);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// Enums are sent as ordinal(), which the reader turns back into constants by index.
        	CommonUtils.packInt(stream, value_chatsListObj.room.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// Messages are written in list order. The reader assigns them to the pre-built Chat
        	// objects in that same order.
        	CommonUtils.packString(stream, value_chatsListObj.message);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// time must be non-null. getTime() gives the milliseconds that the reader wraps in a
        	// new Date.
        	CommonUtils.packLong(stream, value_chatsListObj.time.getTime());
        }
        stream.write(16);
        // Opens the sender region. The avatar region opened below nests inside it and closes
        // before previousName.
        stream.beginNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packLong(stream, value_chatsListObj.sender.iD);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packString(stream, value_chatsListObj.sender.name);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packLong(stream, value_chatsListObj.sender.userLastActive);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.sender.teamLevel);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// oldAvatar is written as a UnitType ordinal, matching the UnitType lookup in the
        	// reader.
        	CommonUtils.packInt(stream, value_chatsListObj.sender.oldAvatar.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.sender.vIPLevel);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packLong(stream, value_chatsListObj.sender.guildID);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.sender.guildRole.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// creationTime goes out as a raw long, as userLastActive does.
        	CommonUtils.packLong(stream, value_chatsListObj.sender.creationTime);
        }
        stream.write(16);
        // Opens the avatar region. It holds exactly two columns, unit and skin.
        stream.beginNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.sender.avatar.unit.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.sender.avatar.skin.ordinal());
        }
        // Closes the avatar region after unit and skin.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packString(stream, value_chatsListObj.sender.previousName);
        }
        // Closes the sender region. The chat type and the extras follow at the chats level.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.type.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	// Extra maps are written in three passes: all sizes, then all keys, then all values.
        	CommonUtils.packInt(stream, value_chatsListObj.extra.size());
        }
        // listMap records, for each chat's extra map, the keys in the order they were written, so
        // the value pass can emit values in exactly that order. It is keyed by the map object
        // itself.
        var listMap = new HashMap<Object, List<ChatExtraType>>();
        for (final Chat value_chatsListObj : chats) {
        	listMap.put(value_chatsListObj.extra, new ArrayList<ChatExtraType>());
        	for (final ChatExtraType key : value_chatsListObj.extra.keySet()) {
        		CommonUtils.packInt(stream, key.ordinal());
        		listMap.get(value_chatsListObj.extra).add(key);
        	}
        }
        for (final Chat value_chatsListObj : chats) {
    		for (final ChatExtraType key : listMap.get(value_chatsListObj.extra)) {
    			// Values come out in the recorded key order, so on reading the j-th string pairs
    			// with the j-th key.
    			CommonUtils.packString(stream, value_chatsListObj.extra.get(key));
    		}
        }
        stream.write(16);
        // Opens the guildInfo region, which holds iD, name, emblem ordinal and warBorder.
        stream.beginNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packLong(stream, value_chatsListObj.guildInfo.iD);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packString(stream, value_chatsListObj.guildInfo.name);
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.guildInfo.emblem.ordinal());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.guildInfo.warBorder);
        }
        // Closes the guildInfo region before the heroes group.
        stream.endNested();
        stream.write(16);
        // Opens the heroes region. The lineup region opens just after it; both close together with
        // the rune region at the end of the hero columns.
        stream.beginNested();
        stream.write(16);
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        	// Lineup sizes, one per chat. They fix how many values every hero column below holds.
        	CommonUtils.packInt(stream, value_chatsListObj.heroes.lineup.size());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Hero columns are walked chat, then hero. For chats with 2 and 1 heroes, each
        		// column has three values.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.type.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.rarity.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// level, eXP and stars follow as three int columns, in the order the reader
        		// expects.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.level);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.eXP);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.stars);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Skill map sizes, one per hero. They are written before any key, as the reader's
        		// first pass expects.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.skills.size());
            }
        }
        // listMap1 plays the same role as listMap, but for skills: it keeps each hero's key order
        // for the value pass.
        var listMap1 = new HashMap<Object, List<SkillType>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		listMap1.put(value_chatsListObjheroeslineupListObj.skills, new ArrayList<SkillType>());
        		for (final SkillType key : value_chatsListObjheroeslineupListObj.skills.keySet()) {
        			CommonUtils.packInt(stream, key.ordinal());
        			listMap1.get(value_chatsListObjheroeslineupListObj.skills).add(key);
        		}
            }
        }
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final SkillType key : listMap1.get(value_chatsListObjheroeslineupListObj.skills)) {
    				// intValue() requires every skill value to be non-null.
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.skills.get(key).intValue());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Item map sizes, one per hero, before the slot keys.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.items.size());
            }
        }
        // listMap2 holds each hero's slot order. The item fields are then written as columns in
        // that order.
        var listMap2 = new HashMap<Object, List<HeroEquipSlot>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		listMap2.put(value_chatsListObjheroeslineupListObj.items, new ArrayList<HeroEquipSlot>());
        		for (final HeroEquipSlot key : value_chatsListObjheroeslineupListObj.items.keySet()) {
        			CommonUtils.packInt(stream, key.ordinal());
        			listMap2.get(value_chatsListObjheroeslineupListObj.items).add(key);
        		}
            }
        }
        // The item region starts after the keys, at the point where innerReadFieldChats begins
        // reading item fields.
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final HeroEquipSlot key : listMap2.get(value_chatsListObjheroeslineupListObj.items)) {
    				// Each item column looks the item up again by key. All four columns therefore
    				// visit items in the same order.
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.items.get(key).type.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final HeroEquipSlot key : listMap2.get(value_chatsListObjheroeslineupListObj.items)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.items.get(key).stars);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final HeroEquipSlot key : listMap2.get(value_chatsListObjheroeslineupListObj.items)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.items.get(key).totalPoints);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final HeroEquipSlot key : listMap2.get(value_chatsListObjheroeslineupListObj.items)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.items.get(key).enchantMaterialPoints);
    			}
            }
        }
        // Closes the item region. heroNum follows at the lineup level.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.heroNum);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Mode map sizes, one per hero, written before the GameMode keys.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.modePersistentData.size());
            }
        }
        // listMap3 keeps each hero's game-mode key order. The health, energy and extra passes all
        // reuse it.
        var listMap3 = new HashMap<Object, List<GameMode>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		listMap3.put(value_chatsListObjheroeslineupListObj.modePersistentData, new ArrayList<GameMode>());
        		for (final GameMode key : value_chatsListObjheroeslineupListObj.modePersistentData.keySet()) {
        			CommonUtils.packInt(stream, key.ordinal());
        			listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData).add(key);
        		}
            }
        }
        // Opens the mode-value region after the mode keys.
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        }
        // The 32 marker is written with no values after it and is followed directly by the 16
        // marker of the health column. The reader checks this point with shouldReadNext(32, ...).
        stream.write(32);
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final GameMode key : listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.modePersistentData.get(key).health);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final GameMode key : listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.modePersistentData.get(key).energy);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final GameMode key : listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData)) {
    				// Battle extra sizes, one per battle entry, walked chat, hero, mode.
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.modePersistentData.get(key).extra.size());
    			}
            }
        }
        // listMap4 records each battle entry's extra key order, so the values loop writes the
        // strings in the same order.
        var listMap4 = new HashMap<Object, List<HeroBattleDataExtraType>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final GameMode key : listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData)) {
    				final HeroBattleData battleData = value_chatsListObjheroeslineupListObj.modePersistentData.get(key);
    				listMap4.put(battleData.extra, new ArrayList<HeroBattleDataExtraType>());
            		for (final HeroBattleDataExtraType key1 : battleData.extra.keySet()) {
            			CommonUtils.packInt(stream, key1.ordinal());
            			listMap4.get(battleData.extra).add(key1);
            		}
    			}
            }
        }
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final GameMode key : listMap3.get(value_chatsListObjheroeslineupListObj.modePersistentData)) {
    				final HeroBattleData battleData = value_chatsListObjheroeslineupListObj.modePersistentData.get(key);
					for (final HeroBattleDataExtraType key1 : listMap4.get(battleData.extra)) {
            			CommonUtils.packString(stream, battleData.extra.get(key1));
					}
    			}
            }
        }
        // Closes the mode region. The boolean and skin columns follow at the lineup level.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// isMercenary, then isLegendary, as packed booleans.
        		CommonUtils.packBoolean(stream, value_chatsListObjheroeslineupListObj.isMercenary);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		CommonUtils.packBoolean(stream, value_chatsListObjheroeslineupListObj.isLegendary);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Hero skin, as an ItemType ordinal.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.skin.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		// Rune map sizes, one per hero.
        		CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.size());
        	}
        }
        // listMap5 records each hero's rune slot order. Every rune column and the bonus passes
        // walk the runes in this order.
        var listMap5 = new HashMap<Object, List<RuneEquipSlot>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
        		listMap5.put(value_chatsListObjheroeslineupListObj.runes, new ArrayList<RuneEquipSlot>());
        		for (final RuneEquipSlot key : value_chatsListObjheroeslineupListObj.runes.keySet()) {
        			CommonUtils.packInt(stream, key.ordinal());
        			listMap5.get(value_chatsListObjheroeslineupListObj.runes).add(key);
        		}
            }
        }
        // Opens the rune-value region after the slot keys.
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packLong(stream, value_chatsListObjheroeslineupListObj.runes.get(key).iD);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).type.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				// slot is written from the RuneData itself, independently of the key the rune
    				// is stored under.
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).slot.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).rarity.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).heroRestriction.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).level);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).stars);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				// Bonus map sizes, one per rune, across all heroes.
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).bonuses.size());
    			}
            }
        }
        // listMap6 records each rune's bonus key order. The keys are strings, so packString writes
        // them.
        var listMap6 = new HashMap<Object, List<String>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				final RuneData runeData = value_chatsListObjheroeslineupListObj.runes.get(key);
    				listMap6.put(runeData.bonuses, new ArrayList<String>());
            		for (final String key1 : runeData.bonuses.keySet()) {
            			CommonUtils.packString(stream, key1);
            			listMap6.get(runeData.bonuses).add(key1);
            		}
    			}
            }
        }
        // Opens the bonus-value region, which is closed before fusionPoints.
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				final RuneData runeData = value_chatsListObjheroeslineupListObj.runes.get(key);
        			for(final String key1 : listMap6.get(runeData.bonuses)) {
        				// The statType, bonusType ordinal and subLevel columns each walk the
        				// bonuses in recorded key order.
        				CommonUtils.packString(stream, runeData.bonuses.get(key1).statType);
    				}
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				final RuneData runeData = value_chatsListObjheroeslineupListObj.runes.get(key);
        			for(final String key1 : listMap6.get(runeData.bonuses)) {
        				CommonUtils.packInt(stream, runeData.bonuses.get(key1).bonusType.ordinal());
    				}
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				final RuneData runeData = value_chatsListObjheroeslineupListObj.runes.get(key);
        			for(final String key1 : listMap6.get(runeData.bonuses)) {
        				CommonUtils.packInt(stream, runeData.bonuses.get(key1).subLevel);
    				}
    			}
            }
        }
        // Closes the bonus region. fusionPoints follows inside the rune-value region.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final HeroData value_chatsListObjheroeslineupListObj : value_chatsListObj.heroes.lineup) {
    			for (final RuneEquipSlot key : listMap5.get(value_chatsListObjheroeslineupListObj.runes)) {
    				CommonUtils.packInt(stream, value_chatsListObjheroeslineupListObj.runes.get(key).fusionPoints);
    			}
            }
        }
        // These three closings end the rune-value, lineup and heroes regions, innermost first.
        stream.endNested();
        stream.endNested();
        stream.endNested();
        // Chat runes: a region with one length per chat, then the same rune columns as hero runes,
        // walked chat by chat.
        stream.write(16);
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        	CommonUtils.packInt(stream, value_chatsListObj.runes.size());
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packLong(stream, value_chatsListObjrunesListObj.iD);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.type.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.slot.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.rarity.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.heroRestriction.ordinal());
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.level);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.stars);
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		// Bonus sizes for chat runes, one per rune, walked chat by chat.
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.bonuses.size());
            }
        }
        // listMap7 records each chat rune's bonus key order for the value columns.
        var listMap7 = new HashMap<Object, List<String>>();
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		listMap7.put(value_chatsListObjrunesListObj.bonuses, new ArrayList<String>());
        		for (final String key1 : value_chatsListObjrunesListObj.bonuses.keySet()) {
        			CommonUtils.packString(stream, key1);
        			listMap7.get(value_chatsListObjrunesListObj.bonuses).add(key1);
        		}
            }
        }
        // Opens the chat-rune bonus region.
        stream.beginNested();
        for (final Chat value_chatsListObj : chats) {
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
    			for(final String key1 : listMap7.get(value_chatsListObjrunesListObj.bonuses)) {
    				CommonUtils.packString(stream, value_chatsListObjrunesListObj.bonuses.get(key1).statType);
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
    			for(final String key1 : listMap7.get(value_chatsListObjrunesListObj.bonuses)) {
    				CommonUtils.packInt(stream, value_chatsListObjrunesListObj.bonuses.get(key1).bonusType.ordinal());
    			}
            }
        }
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
    			for(final String key1 : listMap7.get(value_chatsListObjrunesListObj.bonuses)) {
    				CommonUtils.packInt(stream, value_chatsListObjrunesListObj.bonuses.get(key1).subLevel);
    			}
            }
        }
        // Closes the bonus region before fusionPoints.
        stream.endNested();
        stream.write(16);
        for (final Chat value_chatsListObj : chats) {
        	for (final RuneData value_chatsListObjrunesListObj : value_chatsListObj.runes) {
        		CommonUtils.packInt(stream, value_chatsListObjrunesListObj.fusionPoints);
            }
        }
        // Closes the chat-runes region. The next endNested closes the chats region opened at the
        // start.
        stream.endNested();
        stream.endNested();
        // lastViewTime goes last, outside every region, behind its own 16 marker, as innerRead
        // expects.
        stream.write(16);
        CommonUtils.packLong(stream, lastViewTime);
    }

    @Override
    public void writeDataV1(final PacketWriter stream) throws IOException {
    	// Old layout: the marker 42, the chat count, each chat's own old-format record in order,
    	// then 42 and lastViewTime. innerReadV1 reads exactly this sequence, and the stream
    	// constructor routes a stream whose first byte is 42 toward it.
    	CommonUtils.packInt(stream, 42);
        CommonUtils.packInt(stream, chats.size());
        for (final var value_chatsListObj2 : chats) {
        	value_chatsListObj2.writeDataV1(stream);
        }
        {
        	// The trailing marker and the time are always written, even though innerReadV1 treats
        	// them as optional.
        	CommonUtils.packInt(stream, 42);
        	CommonUtils.packLong(stream, lastViewTime);
        }
    }

    @Override
    public String toString() {
        // Builds text of the form ChatList [chats=..., lastViewTime=...]. The list is printed
        // through its own toString, so each Chat's text comes from Chat.
        final StringBuilder builder = new StringBuilder();
        builder.append("chats").append('=').append(chats);
        builder.append(", ");
        builder.append("lastViewTime").append('=').append(lastViewTime);
        return "ChatList [" + builder.toString() + "]";
    }

    /**
     * Returns the literal ChatList1, the same text as FULL_NAME. Both constructors use it as the
     * message name.
     */
    public static String getFullName_Static() {
        return "ChatList1";
    }
}
