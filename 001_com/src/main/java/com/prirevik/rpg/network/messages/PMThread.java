/*
 * Decodes and encodes a private-message thread: the other user's profile, that user's guild, and a
 * list of chats, each with its sender, guild info, hero lineup and runes. Reading starts in the
 * PacketReader constructor. It picks either the older layout, where blocks are separated by
 * markers (innerReadV1), or the tagged, column-wise layout (innerRead, which runs the three
 * innerReadField methods in turn). writeData produces the tagged layout and writeDataV1 the older
 * one, so each reader must consume fields in exactly the order its matching writer emits them. The
 * three public fields are the shared state: readers replace them and writers only read them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A GruntMessage whose payload lives in three public fields. In the tagged layout every list is
 * stored by columns rather than by element: for N chats, all N chat IDs come first, then all N
 * rooms, then all N messages, and the same holds one level down for heroes, runes and map entries,
 * which are flattened in chat order before being written column by column.
 */
public class PMThread extends GruntMessage {
    /**
     * Starts as a fresh BasicUserInfo, so writeData and writeDataV1 can call into it without a
     * null check. innerReadFieldOtherUserInfo and innerReadV1 replace it with a new object before
     * filling it, so a read never mixes old and new values inside this object.
     */
    public BasicUserInfo otherUserInfo = new BasicUserInfo();
    /**
     * Same lifecycle as otherUserInfo: a default object that is replaced by
     * innerReadFieldOtherUserGuildInfo or innerReadV1 only when the payload actually carries the
     * guild block; otherwise it keeps whatever it held before.
     */
    public BasicGuildInfo otherUserGuildInfo = new BasicGuildInfo();
    /**
     * Chats in wire order. Element i of every column read by innerReadFieldChats belongs to
     * element i of this list, so reordering the list between reading its count and reading its
     * columns would scatter fields across chats. The initial capacity of 0 keeps an empty message
     * cheap until a read swaps in a sized list.
     */
    public List<Chat> chats = new ArrayList<>(0);
    /**
     * Message name returned by getFullName_Static; both constructors pass the same literal to the
     * superclass instead of this constant, so a change here must be repeated there.
     */
    private static final String FULL_NAME = "PMThread1";

    /**
     * Builds an empty message for sending: every field keeps its default until the caller fills
     * it, and the superclass receives only the message name, with no reader and no version set
     * here.
     */
    public PMThread() {
        super("PMThread1");
    }

    /**
     * Decodes a message from reader. The first raw byte selects the layout: 42 followed by three
     * zero bytes means the older layout, 43 means the tagged layout, and an empty reader yields a
     * message with default fields. Any other first byte throws, so callers see either a decoded
     * message or an exception for an unknown layout.
     */
    public PMThread(PacketReader reader) throws IOException {
        super("PMThread1", reader);
        // Nothing left to read: the message is marked as the older version and every field keeps
        // its default, with no exception.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // read() takes one raw byte here, not a packed int, so the marker is always a single byte
        // on the wire.
        int marker = reader.read();
        if (marker == 42) {
            // Each read() consumes a byte and the && chain stops at the first nonzero one. For
            // input 42 0 7 the check consumes the 0 and the 7, fails, and the constructor returns
            // with the fields at their defaults and no setVersion call on this path.
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // forceRead is true because the marker bytes were just consumed, so innerReadV1
                // must not look for its packed 42 before the user block.
                innerReadV1(reader, true);
            }

        } else if (marker == 43) {
            // Tagged layout. The boolean from innerRead is not checked here: a STOP part-way
            // through leaves the fields read so far in place and the rest at their defaults, and
            // setVersion is not called on this path.
            innerRead(reader);
        } else {
            // Any other first byte, for example 41 or 44, ends the constructor with an unchecked
            // exception whose text carries the byte value.
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
        }
    }

    /**
     * Reads the three top-level fields in the order writeData writes them. The && short-circuits,
     * so once one method returns false (a STOP code) the later fields are never read and keep
     * their current values, and the false reaches the caller.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return (innerReadFieldOtherUserInfo(reader) && innerReadFieldOtherUserGuildInfo(reader) && innerReadFieldChats(reader));

    }

    /**
     * Reads the tagged otherUserInfo block. Returns true when the reader is empty or the block is
     * skipped, leaving the current object; returns false as soon as any STOP code appears,
     * skipping every later step including endNested. Every inner field follows one pattern: test
     * available(), read one tag code with shouldReadNext, and read the value only on READ, so a
     * missing trailing field simply keeps the default of the fresh object.
     */
    protected boolean innerReadFieldOtherUserInfo(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            // The block tag is checked against 16, the byte writeData emits before every field,
            // including this nested block.
            ReadActionCodes field_id = shouldReadNext(16, reader);
            switch (field_id) {
                case READ:
                    // The writer wraps otherUserInfo.writeData in beginNested and endNested, so
                    // the reader opens a matching scope here and closes it after the last inner
                    // field.
                    reader.beginNested();
                    // A fresh object means any inner field that is absent, skipped or cut off by
                    // an empty reader takes the BasicUserInfo default rather than a value left
                    // from an earlier read.
                    otherUserInfo = new BasicUserInfo();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // First inner field: the user ID as a packed long.
                                otherUserInfo.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Second inner field: the user name as a packed string.
                                otherUserInfo.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Third inner field: userLastActive as a packed long.
                                otherUserInfo.userLastActive = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Fourth inner field: teamLevel as a packed int, stored without a
                                // range check.
                                otherUserInfo.teamLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int unpackInt = CommonUtils.unpackInt(reader);
                                // Enum fields travel as ordinals. An ordinal below zero or past
                                // the end of UnitType.valuesCached() becomes UnitType.DEFAULT
                                // instead of throwing; for instance, with 10 constants, ordinals
                                // 10 and -1 both give DEFAULT while 3 gives the constant at index
                                // 3. The same guard is used for every enum below, each with its
                                // own fallback constant.
                                otherUserInfo.oldAvatar = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Sixth inner field: vIPLevel as a packed int.
                                otherUserInfo.vIPLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Seventh inner field: guildID as a packed long.
                                otherUserInfo.guildID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int unpackInt = CommonUtils.unpackInt(reader);
                                // Out-of-range role ordinals fall back to GuildRole.MEMBER rather
                                // than to a DEFAULT constant.
                                otherUserInfo.guildRole = (unpackInt < 0 || unpackInt >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[unpackInt];
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Ninth inner field: creationTime as a packed long.
                                otherUserInfo.creationTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The avatar is its own nested block:
                                // innerReadFieldOtherUserInfo_Avatar opens and closes that scope,
                                // and a false from it (a STOP inside the avatar) ends this read
                                // with false too, before previousName and endNested.
                                if (!innerReadFieldOtherUserInfo_Avatar(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Last inner field; after it the nested user scope is closed.
                                otherUserInfo.previousName = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    reader.endNested();
                    break;
                // STOP on the block tag aborts before any part of the block is consumed, so
                // otherUserInfo keeps its previous object.
                case STOP:
                    return false;
                // Any other code skips the whole block: nothing further is read here,
                // otherUserInfo keeps its current value and the method returns true.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads the tagged otherUserGuildInfo block under the same rules as the user block: an empty
     * reader or a skipped tag leaves the current object, STOP returns false immediately, and READ
     * starts a fresh BasicGuildInfo inside a nested scope whose four inner fields are each
     * optional.
     */
    protected boolean innerReadFieldOtherUserGuildInfo(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            ReadActionCodes field_id = shouldReadNext(16, reader);
            switch (field_id) {
                case READ:
                    reader.beginNested();
                    otherUserGuildInfo = new BasicGuildInfo();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Guild ID as a packed long.
                                otherUserGuildInfo.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Guild name as a packed string.
                                otherUserGuildInfo.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int unpackInt = CommonUtils.unpackInt(reader);
                                // Emblem ordinals outside GuildEmblemType fall back to
                                // LUCKY_ORCS_FOOT.
                                otherUserGuildInfo.emblem = (unpackInt < 0 || unpackInt >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[unpackInt];
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // warBorder is a plain packed int with no range check.
                                otherUserGuildInfo.warBorder = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the guild scope; reached only when no inner STOP occurred.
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
     * Reads the chats list in column form. After the count, each column holds one value per chat,
     * or per hero, rune or map entry flattened in chat order, so every column loop must walk the
     * lists in the same order the count loops built them. Nested blocks (sender, avatar, guild
     * info, heroes, items, battle data, runes, bonuses) each open a reader scope that is closed
     * after their last column. Returns false on the first STOP and true otherwise.
     */
    protected boolean innerReadFieldChats(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            ReadActionCodes field_id = shouldReadNext(16, reader);
            switch (field_id) {
                case READ:
                    reader.beginNested();
                    // The chat count, read as a size; writeData writes it with packInt.
                    int arraySize0 = CommonUtils.unpackSize(reader);
                    // Every chat takes at least one byte in the columns that follow.
                    if (arraySize0 > reader.available()) {
                        throw new IOException("Chat count " + arraySize0 + " exceeds available bytes");
                    }
                    // The capacity is capped by the bytes still available, so a large or corrupt
                    // count does not allocate a huge array up front. For example, a negative count
                    // gives 0.
                    chats = new ArrayList<>(initialCapacity(arraySize0, reader));
                    // Empty Chat objects are created first so each later column can fill one field
                    // across all of them. A count of 0 leaves the list empty, and every column
                    // loop below then consumes nothing.
                    for (int array_i0 = 0; array_i0 < arraySize0; array_i0++) {
                        chats.add(new Chat());
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Chat ID column: one packed long per chat in list order, so 3
                                // chats consume 3 longs.
                                Iterator it = chats.iterator();
                                while (it.hasNext()) {
                                    ((Chat) it.next()).chatID = CommonUtils.unpackLong(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (Chat chat : chats) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Room ordinals outside ChatRoomType fall back to GLOBAL.
                                    chat.room = (unpackInt < 0 || unpackInt >= ChatRoomType.valuesCached().length) ? ChatRoomType.GLOBAL : ChatRoomType.valuesCached()[unpackInt];
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Message column: one packed string per chat.
                                Iterator it2 = chats.iterator();
                                while (it2.hasNext()) {
                                    ((Chat) it2.next()).message = CommonUtils.unpackString(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                Iterator it3 = chats.iterator();
                                while (it3.hasNext()) {
                                    ((Chat) it3.next()).time = new Date(CommonUtils.unpackLong(reader));
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The sender block is nested. Every chat gets a fresh
                                // BasicUserInfo before any sender column is read, so sender
                                // columns that are skipped keep that object's defaults, and later
                                // columns never meet a null sender.
                                reader.beginNested();
                                Iterator it4 = chats.iterator();
                                while (it4.hasNext()) {
                                    ((Chat) it4.next()).sender = new BasicUserInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender ID column, one packed long per chat.
                                            Iterator it5 = chats.iterator();
                                            while (it5.hasNext()) {
                                                ((Chat) it5.next()).sender.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender name column, one packed string per chat.
                                            Iterator it6 = chats.iterator();
                                            while (it6.hasNext()) {
                                                ((Chat) it6.next()).sender.name = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender userLastActive column, one packed long per
                                            // chat.
                                            Iterator it7 = chats.iterator();
                                            while (it7.hasNext()) {
                                                ((Chat) it7.next()).sender.userLastActive = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender teamLevel column, one packed int per chat.
                                            Iterator it8 = chats.iterator();
                                            while (it8.hasNext()) {
                                                ((Chat) it8.next()).sender.teamLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender oldAvatar column, with UnitType.DEFAULT for
                                            // any out-of-range ordinal.
                                            for (Chat chat : chats) {
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                chat.sender.oldAvatar = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender vIPLevel column, one packed int per chat.
                                            Iterator it9 = chats.iterator();
                                            while (it9.hasNext()) {
                                                ((Chat) it9.next()).sender.vIPLevel = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender guildID column, one packed long per chat.
                                            Iterator it10 = chats.iterator();
                                            while (it10.hasNext()) {
                                                ((Chat) it10.next()).sender.guildID = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender guildRole column, with GuildRole.MEMBER for
                                            // out-of-range ordinals.
                                            for (Chat chat : chats) {
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                chat.sender.guildRole = (unpackInt < 0 || unpackInt >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[unpackInt];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender creationTime column, one packed long per
                                            // chat.
                                            Iterator it11 = chats.iterator();
                                            while (it11.hasNext()) {
                                                ((Chat) it11.next()).sender.creationTime = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Sender avatars form a further nested block; every
                                            // sender gets a new Avatar before the two avatar
                                            // columns are read, so a skipped column leaves the
                                            // Avatar default.
                                            reader.beginNested();
                                            Iterator it12 = chats.iterator();
                                            while (it12.hasNext()) {
                                                ((Chat) it12.next()).sender.avatar = new Avatar();
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Avatar unit column, with UnitType.DEFAULT for
                                                        // out-of-range ordinals.
                                                        for (Chat chat : chats) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            chat.sender.avatar.unit = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Avatar skin column, with ItemType.DEFAULT for
                                                        // out-of-range ordinals.
                                                        for (Chat chat : chats) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            chat.sender.avatar.skin = (unpackInt < 0 || unpackInt >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[unpackInt];
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the avatar scope; writeData closes the same
                                            // scope right after its skin column.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // previousName is the last column of the sender block.
                                            Iterator it13 = chats.iterator();
                                            while (it13.hasNext()) {
                                                ((Chat) it13.next()).sender.previousName = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the sender scope opened at the start of this block.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (Chat chat : chats) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Chat type ordinals outside ChatType fall back to
                                    // ChatType.NORMAL.
                                    chat.type = (unpackInt < 0 || unpackInt >= ChatType.valuesCached().length) ? ChatType.NORMAL : ChatType.valuesCached()[unpackInt];
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The extra maps arrive as three flat columns: every chat's entry
                                // count, then every key, then every value. Each chat gets a new
                                // EnumMap here and its count is stored in extra_subSizes, so the
                                // later loops know how many keys and values belong to each chat.
                                // For counts [2, 0, 1], the key and value columns each hold 3
                                // items: two for the first chat, none for the second, one for the
                                // third.
                                List extra_subSizes = new ArrayList();
                                Iterator it14 = chats.iterator();
                                while (it14.hasNext()) {
                                    ((Chat) it14.next()).extra = new EnumMap<>(ChatExtraType.class);
                                    extra_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                }
                                // Keys for chat i go into list i, decoded as ChatExtraType
                                // ordinals with DEFAULT for out-of-range values; keyIndex follows
                                // chats in the same order as the count loop, so it always matches
                                // the right count.
                                List extra_keys = new ArrayList();
                                int keyIndex = 0;
                                for (Chat chat : chats) {
                                    extra_keys.add(new ArrayList());
                                    int size = ((Integer) extra_subSizes.get(keyIndex)).intValue();
                                    for (int k = 0; k < size; k++) {
                                        int unpackInt = CommonUtils.unpackInt(reader);
                                        ((List) extra_keys.get(keyIndex)).add((unpackInt < 0 || unpackInt >= ChatExtraType.valuesCached().length) ? ChatExtraType.DEFAULT : ChatExtraType.valuesCached()[unpackInt]);
                                    }
                                    keyIndex++;
                                }
                                // Values are plain packed strings, grouped per chat exactly like
                                // the keys.
                                List extra_values = new ArrayList();
                                int valueIndex = 0;
                                for (Chat chat : chats) {
                                    extra_values.add(new ArrayList());
                                    int size = ((Integer) extra_subSizes.get(valueIndex)).intValue();
                                    for (int k = 0; k < size; k++) {
                                        ((List) extra_values.get(valueIndex)).add(CommonUtils.unpackString(reader));
                                    }
                                    valueIndex++;
                                }
                                // Pairs key k with value k for each chat and fills its map. Two
                                // keys that decode to the same constant, such as two out-of-range
                                // ordinals both becoming DEFAULT, collapse into one entry, and the
                                // later value wins.
                                int putIndex = 0;
                                for (Chat chat : chats) {
                                    List curr_keys = (List) extra_keys.get(putIndex);
                                    List curr_values = (List) extra_values.get(putIndex);
                                    int currSize = ((Integer) extra_subSizes.get(putIndex)).intValue();
                                    for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                        ((Map) chat.extra).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                    }
                                    putIndex++;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Guild info per chat, nested; every chat gets a fresh
                                // BasicGuildInfo before the four guild columns are read.
                                reader.beginNested();
                                Iterator it18 = chats.iterator();
                                while (it18.hasNext()) {
                                    ((Chat) it18.next()).guildInfo = new BasicGuildInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Guild ID column, one packed long per chat.
                                            Iterator it19 = chats.iterator();
                                            while (it19.hasNext()) {
                                                ((Chat) it19.next()).guildInfo.iD = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Guild name column, one packed string per chat.
                                            Iterator it20 = chats.iterator();
                                            while (it20.hasNext()) {
                                                ((Chat) it20.next()).guildInfo.name = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Emblem column, with LUCKY_ORCS_FOOT for out-of-range
                                            // ordinals.
                                            for (Chat chat : chats) {
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                chat.guildInfo.emblem = (unpackInt < 0 || unpackInt >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[unpackInt];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // warBorder column, one packed int per chat.
                                            Iterator it21 = chats.iterator();
                                            while (it21.hasNext()) {
                                                ((Chat) it21.next()).guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the per-chat guild scope.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Hero lineups use two nested blocks: one for the Lineup wrapper
                                // and, inside it, one for its list. Each chat gets a new Lineup
                                // first, so a chat whose list block is skipped keeps the Lineup
                                // default.
                                reader.beginNested();
                                Iterator it22 = chats.iterator();
                                while (it22.hasNext()) {
                                    ((Chat) it22.next()).heroes = new Lineup();
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // The list block starts with one hero count per chat,
                                            // all read together before any hero column.
                                            reader.beginNested();
                                            for (Chat chat : chats) {
                                                int unpackSize = CommonUtils.unpackSize(reader);
                                                // Each count is checked against the bytes still
                                                // available; for example, a count of 500 with 120
                                                // bytes left throws IOException before anything is
                                                // allocated, and the whole read fails.
                                                if (unpackSize > reader.available()) {
                                                    throw new IOException("Hero count " + unpackSize + " exceeds available bytes");
                                                }
                                                chat.heroes.lineup = new ArrayList<>(initialCapacity(unpackSize, reader));
                                                // Placeholders per chat. Every hero column below
                                                // walks chats in order and then each chat's lineup,
                                                // so a column holds the sum of all counts; counts 2,
                                                // 0 and 3 mean each hero column holds 5 values.
                                                for (int array_i0_2 = 0; array_i0_2 < unpackSize; array_i0_2++) {
                                                    chat.heroes.lineup.add(new HeroData());
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Hero type column, with UnitType.DEFAULT for
                                                        // out-of-range ordinals.
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                hero.type = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Hero rarity column, with Rarity.DEFAULT for
                                                        // out-of-range ordinals.
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                hero.rarity = (unpackInt < 0 || unpackInt >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[unpackInt];
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Hero level column, one packed int per hero.
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Hero eXP column, one packed int per hero.
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.eXP = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Hero stars column, one packed int per hero.
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Skills maps use the counts, keys, values scheme,
                                                        // flattened over every hero of every chat in order:
                                                        // first one count per hero, then all keys, then all
                                                        // values. Each hero's skills map is replaced by a
                                                        // new EnumMap here, so a hero with count 0 ends with
                                                        // an empty map.
                                                        List skills_subSizes = new ArrayList();
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.skills = new EnumMap<>(SkillType.class);
                                                                skills_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // SkillType keys, with SkillType.DEFAULT for
                                                        // out-of-range ordinals; keyIndex is a running hero
                                                        // index across all chats, for example hero 0 of the
                                                        // second chat gets the index after every hero of the
                                                        // first.
                                                        List skills_keys = new ArrayList();
                                                        int keyIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                skills_keys.add(new ArrayList());
                                                                int size = ((Integer) skills_subSizes.get(keyIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    ((List) skills_keys.get(keyIndex)).add((unpackInt < 0 || unpackInt >= SkillType.valuesCached().length) ? SkillType.DEFAULT : SkillType.valuesCached()[unpackInt]);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        // Skill values are packed ints, grouped per hero at
                                                        // the same running index as the keys.
                                                        List skills_values = new ArrayList();
                                                        int valueIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                skills_values.add(new ArrayList());
                                                                int size = ((Integer) skills_subSizes.get(valueIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    Integer value = CommonUtils.unpackInt(reader);
                                                                    ((List) skills_values.get(valueIndex)).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        // Fills each hero's map from its key and value lists
                                                        // at the same running index; duplicate keys keep the
                                                        // last value.
                                                        int putIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                List curr_keys = (List) skills_keys.get(putIndex);
                                                                List curr_values = (List) skills_values.get(putIndex);
                                                                int currSize = ((Integer) skills_subSizes.get(putIndex)).intValue();
                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                    ((Map) hero.skills).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                }
                                                                putIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Items maps: counts and keys as for skills, but
                                                        // each value is an EquippedItemData object whose
                                                        // fields arrive column by column in a nested block.
                                                        List items_subSizes = new ArrayList();
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                items_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // HeroEquipSlot keys fall back to HeroEquipSlot.ONE
                                                        // for out-of-range ordinals.
                                                        List items_keys = new ArrayList();
                                                        int keyIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                items_keys.add(new ArrayList());
                                                                int size = ((Integer) items_subSizes.get(keyIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    ((List) items_keys.get(keyIndex)).add((unpackInt < 0 || unpackInt >= HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.ONE : HeroEquipSlot.valuesCached()[unpackInt]);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        // The item value block is nested. One empty
                                                        // EquippedItemData per recorded count is created for
                                                        // each hero before any item column, so every column
                                                        // loop below finds its objects.
                                                        List items_values = new ArrayList();
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                items_values.add(new ArrayList());
                                                                int size = ((Integer) items_subSizes.get(valueIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    ((List) items_values.get(valueIndex)).add(new EquippedItemData());
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Item type column, with ItemType.DEFAULT for
                                                                    // out-of-range ordinals; itemIndex is the running
                                                                    // hero index that selects each hero's item list.
                                                                    int itemIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) items_values.get(itemIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                item.type = (unpackInt < 0 || unpackInt >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[unpackInt];
                                                                            }
                                                                            itemIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Item stars column, walked in the same hero order.
                                                                    int itemIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) items_values.get(itemIndex)) {
                                                                                item.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            itemIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Item totalPoints column.
                                                                    int itemIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) items_values.get(itemIndex)) {
                                                                                item.totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            itemIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Item enchantMaterialPoints column.
                                                                    int itemIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) items_values.get(itemIndex)) {
                                                                                item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            itemIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // The item value scope is closed before the maps are
                                                        // filled, at the same point where writeData closes
                                                        // it.
                                                        reader.endNested();
                                                        // Each hero's items map gets its keys paired with
                                                        // the placeholder objects, now filled by the columns
                                                        // above.
                                                        int putIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                List curr_keys = (List) items_keys.get(putIndex);
                                                                List curr_values = (List) items_values.get(putIndex);
                                                                int currSize = ((Integer) items_subSizes.get(putIndex)).intValue();
                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                    ((Map) hero.items).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                }
                                                                putIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                // heroNum column, one packed int per hero.
                                                                hero.heroNum = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // modePersistentData maps: one count per hero, then
                                                        // GameMode keys, then HeroBattleData values read
                                                        // column by column in a nested block.
                                                        List modePersistentData_subSizes = new ArrayList();
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                modePersistentData_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List modePersistentData_keys = new ArrayList();
                                                        // GameMode keys fall back to GameMode.CAMPAIGN for
                                                        // out-of-range ordinals.
                                                        int keyIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                modePersistentData_keys.add(new ArrayList());
                                                                int size = ((Integer) modePersistentData_subSizes.get(keyIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    ((List) modePersistentData_keys.get(keyIndex)).add((unpackInt < 0 || unpackInt >= GameMode.valuesCached().length) ? GameMode.CAMPAIGN : GameMode.valuesCached()[unpackInt]);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List modePersistentData_values = new ArrayList();
                                                        // Nested battle-data block; one HeroBattleData
                                                        // placeholder is created per recorded entry of each
                                                        // hero.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                modePersistentData_values.add(new ArrayList());
                                                                int size = ((Integer) modePersistentData_subSizes.get(valueIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    ((List) modePersistentData_values.get(valueIndex)).add(new HeroBattleData());
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        UnitType unit = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            // This slot is tested with 32 rather than 16;
                                                            // writeData emits a 32 at the matching point, just
                                                            // before the 16 that tags its health column.
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // dataIndex steps once per hero to pick that hero's
                                                                    // list of battle-data entries.
                                                                    int dataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (Object battleData : (List) modePersistentData_values.get(dataIndex)) {
                                                                                // This field's value is read but not stored.
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                UnitType droppedUnit = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                                                            }
                                                                            dataIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Health column, one packed int per battle-data
                                                                    // entry across all heroes.
                                                                    int dataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (HeroBattleData battleData : (List<HeroBattleData>) modePersistentData_values.get(dataIndex)) {
                                                                                battleData.health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            dataIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Energy column, one packed int per battle-data
                                                                    // entry.
                                                                    int dataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (HeroBattleData battleData : (List<HeroBattleData>) modePersistentData_values.get(dataIndex)) {
                                                                                battleData.energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            dataIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Each battle-data entry has its own extra map, so
                                                                    // the scheme goes one level deeper: counts are
                                                                    // recorded per entry, flattened across all entries
                                                                    // of all heroes, while heroIndex picks each hero's
                                                                    // list of entries. For two heroes with 2 and 1
                                                                    // entries, extra_subSizes2 receives 3 counts.
                                                                    List extra_subSizes2 = new ArrayList();
                                                                    int heroIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (HeroBattleData battleData : (List<HeroBattleData>) modePersistentData_values.get(heroIndex)) {
                                                                                battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                extra_subSizes2.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    List extra_keys2 = new ArrayList();
                                                                    // keysHeroIndex selects a hero's entry list while
                                                                    // keysDataIndex counts entries across every hero, so
                                                                    // it indexes both extra_subSizes2 and extra_keys2;
                                                                    // HeroBattleDataExtraType.DEFAULT covers
                                                                    // out-of-range ordinals.
                                                                    int keysHeroIndex = 0;
                                                                    int keysDataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (Object battleData : (List) modePersistentData_values.get(keysHeroIndex)) {
                                                                                extra_keys2.add(new ArrayList());
                                                                                int size = ((Integer) extra_subSizes2.get(keysDataIndex)).intValue();
                                                                                for (int k = 0; k < size; k++) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    ((List) extra_keys2.get(keysDataIndex)).add((unpackInt < 0 || unpackInt >= HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.DEFAULT : HeroBattleDataExtraType.valuesCached()[unpackInt]);
                                                                                }
                                                                                keysDataIndex++;
                                                                            }
                                                                            keysHeroIndex++;
                                                                        }
                                                                    }
                                                                    List extra_values2 = new ArrayList();
                                                                    // Values are packed strings, indexed by the same
                                                                    // running entry count as the keys.
                                                                    int valuesHeroIndex = 0;
                                                                    int valuesDataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (Object battleData : (List) modePersistentData_values.get(valuesHeroIndex)) {
                                                                                extra_values2.add(new ArrayList());
                                                                                int size = ((Integer) extra_subSizes2.get(valuesDataIndex)).intValue();
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) extra_values2.get(valuesDataIndex)).add(value);
                                                                                }
                                                                                valuesDataIndex++;
                                                                            }
                                                                            valuesHeroIndex++;
                                                                        }
                                                                    }
                                                                    // putDataIndex runs over entries in the same order,
                                                                    // so each entry's map receives the keys and values
                                                                    // from the matching lists.
                                                                    int putHeroIndex = 0;
                                                                    int putDataIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (HeroBattleData battleData : (List<HeroBattleData>) modePersistentData_values.get(putHeroIndex)) {
                                                                                List curr_keys = (List) extra_keys2.get(putDataIndex);
                                                                                List curr_values = (List) extra_values2.get(putDataIndex);
                                                                                int currSize = ((Integer) extra_subSizes2.get(putDataIndex)).intValue();
                                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                                    ((Map) battleData.extra).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                                }
                                                                                putDataIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the battle-data scope before the per-hero
                                                        // maps are filled.
                                                        reader.endNested();
                                                        // Puts each HeroBattleData, already filled, under
                                                        // its GameMode key in the hero's map.
                                                        int putIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                List curr_keys = (List) modePersistentData_keys.get(putIndex);
                                                                List curr_values = (List) modePersistentData_values.get(putIndex);
                                                                int currSize = ((Integer) modePersistentData_subSizes.get(putIndex)).intValue();
                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                    ((Map) hero.modePersistentData).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                }
                                                                putIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                // isMercenary column, one packed boolean per hero.
                                                                hero.isMercenary = CommonUtils.unpackBoolean(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                // isLegendary column, one packed boolean per hero.
                                                                hero.isLegendary = CommonUtils.unpackBoolean(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Hero skin column, with ItemType.DEFAULT for
                                                                // out-of-range ordinals.
                                                                hero.skin = (unpackInt < 0 || unpackInt >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[unpackInt];
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // Runes maps per hero: counts and RuneEquipSlot
                                                        // keys, then RuneData values column by column in a
                                                        // nested block, which itself holds a deeper nested
                                                        // block for each rune's bonuses.
                                                        List runes_subSizes = new ArrayList();
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                runes_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List runes_keys = new ArrayList();
                                                        // RuneEquipSlot.DEFAULT covers out-of-range key
                                                        // ordinals.
                                                        int keyIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                runes_keys.add(new ArrayList());
                                                                int size = ((Integer) runes_subSizes.get(keyIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    ((List) runes_keys.get(keyIndex)).add((unpackInt < 0 || unpackInt >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[unpackInt]);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List runes_values = new ArrayList();
                                                        // Nested rune value block; placeholders are created
                                                        // per hero from the recorded counts.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                runes_values.add(new ArrayList());
                                                                int size = ((Integer) runes_subSizes.get(valueIndex)).intValue();
                                                                for (int k = 0; k < size; k++) {
                                                                    ((List) runes_values.get(valueIndex)).add(new RuneData());
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                // Rune ID column of packed longs; runeIndex is the
                                                                                // running hero index that picks each hero's rune
                                                                                // list.
                                                                                rune.iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Rune type column, with RuneSetType.DEFAULT for
                                                                                // out-of-range ordinals.
                                                                                rune.type = (unpackInt < 0 || unpackInt >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[unpackInt];
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Rune slot column, a field of each rune that is
                                                                                // separate from the map key holding it.
                                                                                rune.slot = (unpackInt < 0 || unpackInt >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[unpackInt];
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Rune rarity column, with Rarity.DEFAULT for
                                                                                // out-of-range ordinals.
                                                                                rune.rarity = (unpackInt < 0 || unpackInt >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[unpackInt];
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Rune heroRestriction column, with UnitType.DEFAULT
                                                                                // for out-of-range ordinals.
                                                                                rune.heroRestriction = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                // Rune level column, one packed int per rune.
                                                                                rune.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                // Rune stars column, one packed int per rune.
                                                                                rune.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Each rune's bonuses map is keyed by strings and
                                                                    // starts as an empty HashMap. One count per rune is
                                                                    // recorded, flattened over every rune of every hero,
                                                                    // while heroIndex picks the hero's rune list.
                                                                    List bonuses_subSizes = new ArrayList();
                                                                    int heroIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(heroIndex)) {
                                                                                rune.bonuses = new HashMap<>(0);
                                                                                bonuses_subSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    List bonuses_keys = new ArrayList();
                                                                    // Bonus keys are packed strings, grouped per rune by
                                                                    // keysRuneIndex, which keeps counting across heroes.
                                                                    int keysHeroIndex = 0;
                                                                    int keysRuneIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (Object rune : (List) runes_values.get(keysHeroIndex)) {
                                                                                bonuses_keys.add(new ArrayList());
                                                                                int size = ((Integer) bonuses_subSizes.get(keysRuneIndex)).intValue();
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String key = CommonUtils.unpackString(reader);
                                                                                    ((List) bonuses_keys.get(keysRuneIndex)).add(key);
                                                                                }
                                                                                keysRuneIndex++;
                                                                            }
                                                                            keysHeroIndex++;
                                                                        }
                                                                    }
                                                                    List bonuses_values = new ArrayList();
                                                                    // The RuneBonusData values sit in a further nested
                                                                    // block; placeholders are created per rune from the
                                                                    // recorded counts.
                                                                    reader.beginNested();
                                                                    int valuesHeroIndex = 0;
                                                                    int valuesRuneIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (Object rune : (List) runes_values.get(valuesHeroIndex)) {
                                                                                bonuses_values.add(new ArrayList());
                                                                                int size = ((Integer) bonuses_subSizes.get(valuesRuneIndex)).intValue();
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((List) bonuses_values.get(valuesRuneIndex)).add(new RuneBonusData());
                                                                                }
                                                                                valuesRuneIndex++;
                                                                            }
                                                                            valuesHeroIndex++;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                // statType column, one packed string per bonus;
                                                                                // bonusRuneIndex advances once per rune to pick its
                                                                                // bonus list.
                                                                                int bonusHeroIndex = 0;
                                                                                int bonusRuneIndex = 0;
                                                                                for (Chat chat : chats) {
                                                                                    for (HeroData hero : chat.heroes.lineup) {
                                                                                        for (Object rune : (List) runes_values.get(bonusHeroIndex)) {
                                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values.get(bonusRuneIndex)) {
                                                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                                                            }
                                                                                            bonusRuneIndex++;
                                                                                        }
                                                                                        bonusHeroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                // bonusType column, with RuneBonusType.DEFAULT for
                                                                                // out-of-range ordinals.
                                                                                int bonusHeroIndex = 0;
                                                                                int bonusRuneIndex = 0;
                                                                                for (Chat chat : chats) {
                                                                                    for (HeroData hero : chat.heroes.lineup) {
                                                                                        for (Object rune : (List) runes_values.get(bonusHeroIndex)) {
                                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values.get(bonusRuneIndex)) {
                                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                                bonus.bonusType = (unpackInt < 0 || unpackInt >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[unpackInt];
                                                                                            }
                                                                                            bonusRuneIndex++;
                                                                                        }
                                                                                        bonusHeroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                // subLevel column, one packed int per bonus.
                                                                                int bonusHeroIndex = 0;
                                                                                int bonusRuneIndex = 0;
                                                                                for (Chat chat : chats) {
                                                                                    for (HeroData hero : chat.heroes.lineup) {
                                                                                        for (Object rune : (List) runes_values.get(bonusHeroIndex)) {
                                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values.get(bonusRuneIndex)) {
                                                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            bonusRuneIndex++;
                                                                                        }
                                                                                        bonusHeroIndex++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closes the bonus value scope before keys and
                                                                    // filled bonuses are paired.
                                                                    reader.endNested();
                                                                    // A HashMap keeps one value per key, so duplicate
                                                                    // bonus keys within one rune leave only the last
                                                                    // bonus.
                                                                    int putHeroIndex = 0;
                                                                    int putRuneIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(putHeroIndex)) {
                                                                                List curr_keys = (List) bonuses_keys.get(putRuneIndex);
                                                                                List curr_values = (List) bonuses_values.get(putRuneIndex);
                                                                                int currSize = ((Integer) bonuses_subSizes.get(putRuneIndex)).intValue();
                                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                                    ((Map) rune.bonuses).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                                }
                                                                                putRuneIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (Chat chat : chats) {
                                                                        for (HeroData hero : chat.heroes.lineup) {
                                                                            for (RuneData rune : (List<RuneData>) runes_values.get(runeIndex)) {
                                                                                // fusionPoints column, the last rune field, read
                                                                                // after the bonus scope has closed.
                                                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            runeIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the rune value scope, then fills each
                                                        // hero's runes map by running hero index.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (HeroData hero : chat.heroes.lineup) {
                                                                List curr_keys = (List) runes_keys.get(putIndex);
                                                                List curr_values = (List) runes_values.get(putIndex);
                                                                int currSize = ((Integer) runes_subSizes.get(putIndex)).intValue();
                                                                for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                                    ((Map) hero.runes).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                                }
                                                                putIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the list scope opened before the hero counts.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the scope opened for the Lineup wrapper.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Runes attached to each chat itself, apart from hero runes: a
                                // nested block starting with one rune count per chat, then the
                                // RuneData columns, with bonuses encoded the same way as for hero
                                // runes.
                                reader.beginNested();
                                for (Chat chat : chats) {
                                    int unpackSize2 = CommonUtils.unpackSize(reader);
                                    // Same guard as for hero counts: a count larger than the
                                    // remaining bytes throws before allocation.
                                    if (unpackSize2 > reader.available()) {
                                        throw new IOException("Rune count " + unpackSize2 + " exceeds available bytes");
                                    }
                                    chat.runes = new ArrayList<>(initialCapacity(unpackSize2, reader));
                                    for (int array_i0_30 = 0; array_i0_30 < unpackSize2; array_i0_30++) {
                                        chat.runes.add(new RuneData());
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    // Rune ID column across all chats' runes, in chat
                                                    // order and then rune order.
                                                    rune.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Rune type column, with RuneSetType.DEFAULT for
                                                    // out-of-range ordinals.
                                                    rune.type = (unpackInt < 0 || unpackInt >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[unpackInt];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Rune slot column, with RuneEquipSlot.DEFAULT for
                                                    // out-of-range ordinals.
                                                    rune.slot = (unpackInt < 0 || unpackInt >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[unpackInt];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Rune rarity column, with Rarity.DEFAULT for
                                                    // out-of-range ordinals.
                                                    rune.rarity = (unpackInt < 0 || unpackInt >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[unpackInt];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Rune heroRestriction column, with UnitType.DEFAULT
                                                    // for out-of-range ordinals.
                                                    rune.heroRestriction = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    // Rune level column.
                                                    rune.level = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    // Rune stars column.
                                                    rune.stars = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Bonuses for chat runes: one count per rune flattened
                                            // across chats, then string keys, then RuneBonusData
                                            // values in a nested block; each rune's map is
                                            // replaced by a new empty HashMap first.
                                            List bonuses_subSizes2 = new ArrayList();
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    rune.bonuses = new HashMap<>(0);
                                                    bonuses_subSizes2.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List bonuses_keys2 = new ArrayList();
                                            // keyIndex counts runes across all chats to find each
                                            // rune's count and key list.
                                            int keyIndex = 0;
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    bonuses_keys2.add(new ArrayList());
                                                    int size = ((Integer) bonuses_subSizes2.get(keyIndex)).intValue();
                                                    for (int k = 0; k < size; k++) {
                                                        ((List) bonuses_keys2.get(keyIndex)).add(CommonUtils.unpackString(reader));
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List bonuses_values2 = new ArrayList();
                                            // Nested bonus block with one placeholder per recorded
                                            // bonus of each rune.
                                            reader.beginNested();
                                            int valueIndex = 0;
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    bonuses_values2.add(new ArrayList());
                                                    int size = ((Integer) bonuses_subSizes2.get(valueIndex)).intValue();
                                                    for (int k = 0; k < size; k++) {
                                                        ((List) bonuses_values2.get(valueIndex)).add(new RuneBonusData());
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int bonusIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (RuneData rune : chat.runes) {
                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values2.get(bonusIndex)) {
                                                                    // statType column, one packed string per bonus.
                                                                    bonus.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                bonusIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int bonusIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (RuneData rune : chat.runes) {
                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values2.get(bonusIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // bonusType column, with RuneBonusType.DEFAULT for
                                                                    // out-of-range ordinals.
                                                                    bonus.bonusType = (unpackInt < 0 || unpackInt >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[unpackInt];
                                                                }
                                                                bonusIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        int bonusIndex = 0;
                                                        for (Chat chat : chats) {
                                                            for (RuneData rune : chat.runes) {
                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonuses_values2.get(bonusIndex)) {
                                                                    // subLevel column, one packed int per bonus.
                                                                    bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                bonusIndex++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closed before pairing, in step with where writeData
                                            // closes its bonus scope.
                                            reader.endNested();
                                            // Fills each rune's bonuses by running rune index;
                                            // duplicate string keys keep the last bonus.
                                            int putIndex = 0;
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    List curr_keys = (List) bonuses_keys2.get(putIndex);
                                                    List curr_values = (List) bonuses_values2.get(putIndex);
                                                    int currSize = ((Integer) bonuses_subSizes2.get(putIndex)).intValue();
                                                    for (int curr_i = 0; curr_i < currSize; curr_i++) {
                                                        ((Map) rune.bonuses).put(curr_keys.get(curr_i), curr_values.get(curr_i));
                                                    }
                                                    putIndex++;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (Chat chat : chats) {
                                                for (RuneData rune : chat.runes) {
                                                    // fusionPoints column for chat runes.
                                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the chat-runes scope.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the scope opened for the chats field; reached only if no STOP
                    // occurred anywhere inside.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Also true when the field was absent or skipped, in which case chats keeps its earlier
        // list.
        return true;
    }

    /**
     * Reads the avatar block of otherUserInfo in its own nested scope. A fresh Avatar is installed
     * first, so skipped fields keep Avatar defaults; a STOP returns false at once and the scope is
     * left without endNested.
     */
    protected boolean innerReadFieldOtherUserInfo_Avatar(PacketReader reader) throws IOException {
        reader.beginNested();
        otherUserInfo.avatar = new Avatar();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt = CommonUtils.unpackInt(reader);
                    // Avatar unit, with UnitType.DEFAULT for out-of-range ordinals.
                    otherUserInfo.avatar.unit = (unpackInt < 0 || unpackInt >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[unpackInt];
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt = CommonUtils.unpackInt(reader);
                    // Avatar skin, with ItemType.DEFAULT for out-of-range ordinals.
                    otherUserInfo.avatar.skin = (unpackInt < 0 || unpackInt >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[unpackInt];
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Reached only when neither field hit STOP.
        reader.endNested();
        return true;
    }

    /**
     * Reads the older layout: each of the three blocks follows a packed int 42, and reading stops
     * at the first block whose marker is missing or different, leaving that block and every later
     * one at their current values. forceRead skips the marker check for the first block only.
     */
    public void innerReadV1(PacketReader reader, boolean forceRead) throws IOException {
        // With forceRead false, an empty reader or a first marker other than 42 reads nothing
        // more; a wrong marker is still consumed.
        if (forceRead || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            otherUserInfo = new BasicUserInfo();
            // The nested read is passed false for its own forceRead flag.
            otherUserInfo.innerReadV1(reader, false);
            // The guild block is read only if the user block was, since the checks nest.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                otherUserGuildInfo = new BasicGuildInfo();
                otherUserGuildInfo.innerReadV1(reader, false);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    // The chat count is a packed int here, unlike the size used by the tagged
                    // layout; each Chat then reads itself in turn.
                    int arraySize0 = CommonUtils.unpackInt(reader);
                    // Capacity is clamped by initialCapacity, but the loop below still runs
                    // arraySize0 times; a zero or negative count yields an empty list.
                    chats = new ArrayList<>(initialCapacity(arraySize0, reader));
                    for (int i = 0; i < arraySize0; i++) {
                        Chat chat = new Chat();
                        chat.innerReadV1(reader, false);
                        chats.add(chat);
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged, column-wise layout read by innerRead. Each field is preceded by a 16
     * byte, each nested structure is wrapped in beginNested and endNested, and every column walks
     * chats, lineups, maps and runes in the order the reader's loops expect. It calls methods on
     * every nested object and enum value, so each chat needs non-null time, sender, avatar, guild
     * info, heroes, extra, runes and map fields, or a NullPointerException ends the write.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The user and guild blocks are delegated to the nested objects' own writeData inside
        // their scopes.
        writer.write(16);
        writer.beginNested();
        otherUserInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        otherUserGuildInfo.writeData(writer);
        writer.endNested();
        // Opens the chats block; it is closed by the final endNested of this method.
        writer.write(16);
        writer.beginNested();
        // Count first, so the reader can build placeholders before any column.
        CommonUtils.packInt(writer, chats.size());
        writer.write(16);
        // One column per chat field from here on; 2 chats give 2 IDs, then 2 room ordinals, then 2
        // messages.
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.chatID);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.room.ordinal());
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packString(writer, chat.message);
        }
        writer.write(16);
        for (Chat chat : chats) {
            // Dates go out as epoch milliseconds.
            CommonUtils.packLong(writer, chat.time.getTime());
        }
        // Sender block: one tag, one nested scope, then the sender fields as columns in the
        // reader's order.
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.sender.iD);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packString(writer, chat.sender.name);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.sender.userLastActive);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.teamLevel);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.oldAvatar.ordinal());
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.vIPLevel);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.sender.guildID);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.guildRole.ordinal());
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.sender.creationTime);
        }
        writer.write(16);
        // Nested avatar scope with two columns, unit then skin.
        writer.beginNested();
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.avatar.unit.ordinal());
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.sender.avatar.skin.ordinal());
        }
        writer.endNested();
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packString(writer, chat.sender.previousName);
        }
        // Closes the sender scope.
        writer.endNested();
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.type.ordinal());
        }
        // extra maps, part one: one entry count per chat.
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.extra.size());
        }
        // Part two: keys per chat. The key order from each keySet is recorded so the value column
        // in part three follows the same order; for an EnumMap this is ordinal order. The lookup
        // map is keyed by the extra map itself through its equals and hashCode.
        Map extra_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            extra_keysByHolder.put(chat.extra, new ArrayList());
            for (ChatExtraType key : chat.extra.keySet()) {
                CommonUtils.packInt(writer, key.ordinal());
                ((List) extra_keysByHolder.get(chat.extra)).add(key);
            }
        }
        // Part three: values in the recorded key order, so value k lines up with key k on the
        // reader's side.
        for (Chat chat : chats) {
            for (ChatExtraType key : (List<ChatExtraType>) extra_keysByHolder.get(chat.extra)) {
                CommonUtils.packString(writer, chat.extra.get(key));
            }
        }
        // Per-chat guild info, nested, with four columns in the reader's order.
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packLong(writer, chat.guildInfo.iD);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packString(writer, chat.guildInfo.name);
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.guildInfo.emblem.ordinal());
        }
        writer.write(16);
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.guildInfo.warBorder);
        }
        writer.endNested();
        // Heroes: an outer scope for the Lineup and an inner one for its list, matching the
        // reader's two beginNested calls.
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        writer.beginNested();
        // Hero counts for all chats come before any hero column.
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.heroes.lineup.size());
        }
        writer.write(16);
        // Each hero column walks chats, then each lineup in order.
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.type.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.level);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.eXP);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.stars);
            }
        }
        // Skills maps: counts, then keys with their order recorded, then int values in that order.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.skills.size());
            }
        }
        Map skills_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                skills_keysByHolder.put(hero.skills, new ArrayList());
                for (SkillType key : hero.skills.keySet()) {
                    CommonUtils.packInt(writer, key.ordinal());
                    ((List) skills_keysByHolder.get(hero.skills)).add(key);
                }
            }
        }
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (SkillType key : (List<SkillType>) skills_keysByHolder.get(hero.skills)) {
                    CommonUtils.packInt(writer, hero.skills.get(key).intValue());
                }
            }
        }
        // Items maps: counts and keys here; the EquippedItemData fields follow in a nested scope.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.items.size());
            }
        }
        Map items_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                items_keysByHolder.put(hero.items, new ArrayList());
                for (HeroEquipSlot key : hero.items.keySet()) {
                    CommonUtils.packInt(writer, key.ordinal());
                    ((List) items_keysByHolder.get(hero.items)).add(key);
                }
            }
        }
        // Item value scope with four columns, each ordered by the recorded keys.
        writer.beginNested();
        for (Object o : chats) {}
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (HeroEquipSlot key : (List<HeroEquipSlot>) items_keysByHolder.get(hero.items)) {
                    CommonUtils.packInt(writer, hero.items.get(key).type.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (HeroEquipSlot key : (List<HeroEquipSlot>) items_keysByHolder.get(hero.items)) {
                    CommonUtils.packInt(writer, hero.items.get(key).stars);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (HeroEquipSlot key : (List<HeroEquipSlot>) items_keysByHolder.get(hero.items)) {
                    CommonUtils.packInt(writer, hero.items.get(key).totalPoints);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (HeroEquipSlot key : (List<HeroEquipSlot>) items_keysByHolder.get(hero.items)) {
                    CommonUtils.packInt(writer, hero.items.get(key).enchantMaterialPoints);
                }
            }
        }
        // Closes the item value scope, as the reader does before filling its maps.
        writer.endNested();
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.heroNum);
            }
        }
        // modePersistentData maps: counts, then GameMode keys with their order recorded.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.modePersistentData.size());
            }
        }
        Map modePersistentData_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                modePersistentData_keysByHolder.put(hero.modePersistentData, new ArrayList());
                for (GameMode key : hero.modePersistentData.keySet()) {
                    CommonUtils.packInt(writer, key.ordinal());
                    ((List) modePersistentData_keysByHolder.get(hero.modePersistentData)).add(key);
                }
            }
        }
        // Battle-data value scope.
        writer.beginNested();
        for (Object o : chats) {}
        // A 32 is written at the point where the reader checks a tag with 32, and the 16 right
        // after it tags the health column.
        writer.write(32);
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (GameMode key : (List<GameMode>) modePersistentData_keysByHolder.get(hero.modePersistentData)) {
                    CommonUtils.packInt(writer, hero.modePersistentData.get(key).health);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (GameMode key : (List<GameMode>) modePersistentData_keysByHolder.get(hero.modePersistentData)) {
                    CommonUtils.packInt(writer, hero.modePersistentData.get(key).energy);
                }
            }
        }
        // Per-entry extra maps: one count per battle-data entry across all heroes, then keys, then
        // string values in recorded order.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (GameMode key : (List<GameMode>) modePersistentData_keysByHolder.get(hero.modePersistentData)) {
                    CommonUtils.packInt(writer, hero.modePersistentData.get(key).extra.size());
                }
            }
        }
        // Records each entry's extra key order, keyed by the extra map itself, so the value loop
        // below can replay it.
        Map extra_keysByHolder2 = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (GameMode key : (List<GameMode>) modePersistentData_keysByHolder.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(key);
                    extra_keysByHolder2.put(battleData.extra, new ArrayList());
                    for (HeroBattleDataExtraType extraKey : battleData.extra.keySet()) {
                        CommonUtils.packInt(writer, extraKey.ordinal());
                        ((List) extra_keysByHolder2.get(battleData.extra)).add(extraKey);
                    }
                }
            }
        }
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (GameMode key : (List<GameMode>) modePersistentData_keysByHolder.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(key);
                    for (HeroBattleDataExtraType extraKey : (List<HeroBattleDataExtraType>) extra_keysByHolder2.get(battleData.extra)) {
                        CommonUtils.packString(writer, battleData.extra.get(extraKey));
                    }
                }
            }
        }
        // Closes the battle-data scope.
        writer.endNested();
        // isMercenary column, one packed boolean per hero.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packBoolean(writer, hero.isMercenary);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packBoolean(writer, hero.isLegendary);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.skin.ordinal());
            }
        }
        // Runes maps: counts, keys, then rune fields in a nested scope, with the bonuses nested
        // one level deeper.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                CommonUtils.packInt(writer, hero.runes.size());
            }
        }
        Map runes_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                runes_keysByHolder.put(hero.runes, new ArrayList());
                for (RuneEquipSlot key : hero.runes.keySet()) {
                    CommonUtils.packInt(writer, key.ordinal());
                    ((List) runes_keysByHolder.get(hero.runes)).add(key);
                }
            }
        }
        // Rune value scope.
        writer.beginNested();
        for (Object o : chats) {}
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packLong(writer, hero.runes.get(key).iD);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).type.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).slot.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).rarity.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).heroRestriction.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).level);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).stars);
                }
            }
        }
        // One bonus count per rune, in recorded key order.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).bonuses.size());
                }
            }
        }
        // String bonus keys are written in each HashMap's keySet order, which is recorded so the
        // value columns follow it.
        Map bonuses_keysByHolder = new HashMap();
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    RuneData rune = hero.runes.get(key);
                    bonuses_keysByHolder.put(rune.bonuses, new ArrayList());
                    for (String bonusKey : rune.bonuses.keySet()) {
                        CommonUtils.packString(writer, bonusKey);
                        ((List) bonuses_keysByHolder.get(rune.bonuses)).add(bonusKey);
                    }
                }
            }
        }
        // Bonus value scope with three columns.
        writer.beginNested();
        for (Object o : chats) {}
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    RuneData rune = hero.runes.get(key);
                    for (String bonusKey : (List<String>) bonuses_keysByHolder.get(rune.bonuses)) {
                        CommonUtils.packString(writer, rune.bonuses.get(bonusKey).statType);
                    }
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    RuneData rune = hero.runes.get(key);
                    for (String bonusKey : (List<String>) bonuses_keysByHolder.get(rune.bonuses)) {
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).bonusType.ordinal());
                    }
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    RuneData rune = hero.runes.get(key);
                    for (String bonusKey : (List<String>) bonuses_keysByHolder.get(rune.bonuses)) {
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).subLevel);
                    }
                }
            }
        }
        // Closes the bonus scope.
        writer.endNested();
        // fusionPoints comes after the bonus scope, matching the reader.
        writer.write(16);
        for (Chat chat : chats) {
            for (HeroData hero : chat.heroes.lineup) {
                for (RuneEquipSlot key : (List<RuneEquipSlot>) runes_keysByHolder.get(hero.runes)) {
                    CommonUtils.packInt(writer, hero.runes.get(key).fusionPoints);
                }
            }
        }
        // These three close, in turn, the rune value scope, the list scope and the heroes scope.
        writer.endNested();
        writer.endNested();
        writer.endNested();
        // Chat runes block: counts per chat, then the same rune columns as for hero runes.
        writer.write(16);
        writer.beginNested();
        for (Chat chat : chats) {
            CommonUtils.packInt(writer, chat.runes.size());
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packLong(writer, rune.iD);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.type.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.slot.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.level);
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.stars);
            }
        }
        // One bonus count per chat rune.
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.bonuses.size());
            }
        }
        // Bonus keys for chat runes, with their order recorded per map.
        Map bonuses_keysByHolder2 = new HashMap();
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                bonuses_keysByHolder2.put(rune.bonuses, new ArrayList());
                for (String bonusKey : rune.bonuses.keySet()) {
                    CommonUtils.packString(writer, bonusKey);
                    ((List) bonuses_keysByHolder2.get(rune.bonuses)).add(bonusKey);
                }
            }
        }
        // Bonus value scope for chat runes.
        writer.beginNested();
        for (Object o : chats) {}
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                for (String bonusKey : (List<String>) bonuses_keysByHolder2.get(rune.bonuses)) {
                    CommonUtils.packString(writer, rune.bonuses.get(bonusKey).statType);
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                for (String bonusKey : (List<String>) bonuses_keysByHolder2.get(rune.bonuses)) {
                    CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).bonusType.ordinal());
                }
            }
        }
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                for (String bonusKey : (List<String>) bonuses_keysByHolder2.get(rune.bonuses)) {
                    CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).subLevel);
                }
            }
        }
        // Closes that bonus scope.
        writer.endNested();
        writer.write(16);
        for (Chat chat : chats) {
            for (RuneData rune : chat.runes) {
                CommonUtils.packInt(writer, rune.fusionPoints);
            }
        }
        // Closes the chat-runes scope, then the chats scope opened after the third 16.
        writer.endNested();
        writer.endNested();
    }

    /**
     * Writes the older layout that innerReadV1 reads: a packed 42 before each of the three blocks,
     * the chat count as a packed int, then each chat writing itself.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        otherUserInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        otherUserGuildInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, chats.size());
        Iterator it = chats.iterator();
        while (it.hasNext()) {
            ((Chat) it.next()).writeDataV1(writer);
        }
    }

    /**
     * Builds the text from the nested objects' own toString output.
     */
    @Override
    public String toString() {
        return "PMThread [" + "otherUserInfo=" + otherUserInfo + ", otherUserGuildInfo=" + otherUserGuildInfo + ", chats=" + chats + "]";
    }

    /**
     * Static access to the message name for code that has no instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    /**
     * Clamps a declared count to the range from 0 to available(); a count of 1000 with 40 bytes
     * left gives 40, and 5 with 40 left gives 5. Only the starting capacity uses this value; the
     * fill loops still use the count.
     */
    private static int initialCapacity(int size, PacketReader reader) throws IOException {
        return Math.max(0, Math.min(size, reader.available()));
    }
}
