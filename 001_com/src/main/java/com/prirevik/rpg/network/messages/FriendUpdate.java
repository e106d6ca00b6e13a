/*
 * Carries one Friend record and converts it to and from two wire formats. The reading constructor
 * inspects a leading version byte. It then dispatches either to innerReadV1, which hands the
 * record to Friend's own V1 reader, or to innerRead. innerRead decodes the record attribute by
 * attribute through innerReadFieldFriend and innerReadFieldFriend_OtherUserInfo, each inside its
 * own nested scope. writeData and writeDataV1 produce the two formats and delegate the record body
 * to Friend. The friend field is the only state, and a read that reaches the record replaces it
 * with a fresh Friend.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class FriendUpdate extends GruntMessage {
    /**
     * Name handed to GruntMessage by both constructors and returned by getFullName_Static, so all
     * three agree.
     */
    private static final String             FULL_NAME = "FriendUpdate1";

    /**
     * Starts as an empty Friend so writeData and toString have a record even when a read never
     * reaches the friend attribute; readers replace this instance rather than fill it.
     */
    public Friend      friend = new Friend();

    /**
     * Builds an outgoing message; friend is expected to be filled before writing.
     */
    public FriendUpdate() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message after the superclass constructor has consumed its part of reader. An empty
     * remainder yields a V1 message with a default Friend; any leading byte other than 42 or 43
     * throws a RuntimeException naming that byte.
     */
    public FriendUpdate(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int versionOrZero = reader.read();
            // 42 followed by three zero bytes marks the V1 format, 43 the current format
            if (versionOrZero == 42) {
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // true tells innerReadV1 to skip its availability and marker check for the
                    // record, since the constructor has already checked the header.
                    this.innerReadV1(reader, true);
                }
            } else if (versionOrZero == 43) {
                this.innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrZero + "'");
            }
        }
    }

    /**
     * The current format has a single attribute; false means shouldReadNext returned STOP
     * somewhere inside the record, and it is passed on unchanged.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {

        if (this.innerReadFieldFriend(reader) == false) return false;

        return true;
    }

    /**
     * Each step asks shouldReadNext with tag 16: READ consumes the value, STOP aborts with false,
     * and any other code skips the attribute with no bytes read. If the outer check skips, friend
     * is left as it was and true is returned.
     */
    protected boolean innerReadFieldFriend(PacketReader reader) throws IOException {
        if(reader.available() == 0) return true;
        ReadActionCodes action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                break;
            case STOP:
                return false;
            default:
                return true;
        }

        // The record's attributes sit in their own nested scope, closed by endNested once all six
        // blocks have been handled.
        reader.beginNested();

        // A fresh Friend means attributes absent from the stream keep Friend's defaults rather
        // than values from an earlier read.
        this.friend = new Friend();

        // Blocks are read in a fixed order: friendID, otherUserInfo, status, userID1, userID2,
        // requestMessage; moving a block would store values in the wrong fields. Once the nested
        // data runs out, each later block is passed over.
        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.friendID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:

                    // Called only after READ, so otherUserInfo is created only when the stream
                    // carries it.
                    if (this.innerReadFieldFriend_OtherUserInfo(reader) == false) return false;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    int friend_status_ordinal = CommonUtils.unpackInt(reader);
                    // An ordinal outside FriendStatus falls back to NOT_FRIENDS instead of
                    // throwing; for example -1, or any value equal to or above the number of
                    // constants, becomes NOT_FRIENDS.
                    this.friend.status = (friend_status_ordinal >= 0 && friend_status_ordinal < com.prirevik.rpg.network.messages.FriendStatus.valuesCached().length) ? com.prirevik.rpg.network.messages.FriendStatus.valuesCached()[friend_status_ordinal] : com.prirevik.rpg.network.messages.FriendStatus.NOT_FRIENDS;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.userID1 = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.userID2 = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.requestMessage = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        reader.endNested();
        return true;
    }

    /**
     * Decodes the friend's nested BasicUserInfo in its own scope, including a further nested
     * Avatar. It follows the same READ, STOP or skip rule for each attribute and returns false on
     * STOP so innerReadFieldFriend stops as well.
     */
    protected boolean innerReadFieldFriend_OtherUserInfo(PacketReader reader) throws IOException {

        reader.beginNested();

        // Replaced on every call, so attributes missing from the stream take BasicUserInfo
        // defaults.
        this.friend.otherUserInfo = new BasicUserInfo();

        ReadActionCodes action;

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.iD = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.name = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.userLastActive = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.teamLevel = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    int oldAvatar_ordinal = CommonUtils.unpackInt(reader);
                    // Out-of-range ordinals map to UnitType.DEFAULT, the same fallback the
                    // avatar's unit uses.
                    this.friend.otherUserInfo.oldAvatar = (oldAvatar_ordinal >= 0 && oldAvatar_ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[oldAvatar_ordinal] : UnitType.DEFAULT;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.vIPLevel = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.guildID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    int guildRole_ordinal = CommonUtils.unpackInt(reader);
                    // Out-of-range guild role ordinals become MEMBER.
                    this.friend.otherUserInfo.guildRole = (guildRole_ordinal >= 0 && guildRole_ordinal < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[guildRole_ordinal] : GuildRole.MEMBER;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.creationTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    // The avatar is a third nesting level; its scope is closed before the switch
                    // breaks, so previousName is then read in the BasicUserInfo scope.
                    reader.beginNested();

                    // Created only when the avatar attribute is READ; otherwise avatar keeps
                    // whatever the new BasicUserInfo set.
                    this.friend.otherUserInfo.avatar = new Avatar();

                    if(reader.available() != 0) {
                        action = this.shouldReadNext(16, reader);
                        switch (action) {
                            case READ:
                                int unit_ordinal = CommonUtils.unpackInt(reader);
                                this.friend.otherUserInfo.avatar.unit = (unit_ordinal >= 0 && unit_ordinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[unit_ordinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(reader.available() != 0) {
                        action = this.shouldReadNext(16, reader);
                        switch (action) {
                            case READ:
                                int skin_ordinal = CommonUtils.unpackInt(reader);
                                // Skin ordinals index ItemType, not UnitType; an out-of-range
                                // value gives ItemType.DEFAULT.
                                this.friend.otherUserInfo.avatar.skin = (skin_ordinal >= 0 && skin_ordinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[skin_ordinal] : ItemType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(reader.available() != 0) {
            action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ:
                    this.friend.otherUserInfo.previousName = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        reader.endNested();
        return true;
    }


    /**
     * Reads the V1 layout, where the record follows a 42 marker. With isManualCall true the check
     * is skipped. Otherwise an empty reader, or a marker other than 42, leaves friend unchanged,
     * and that marker has still been consumed.
     */
    public void innerReadV1(PacketReader reader, boolean isManualCall) throws IOException {
        if(isManualCall || reader.available() != 0) {
            // in the V1 format 42 marks a present attribute
            if(isManualCall || CommonUtils.unpackInt(reader) == 42) {
                {
                    this.friend = new Friend();
                    this.friend.innerReadV1(reader, false);
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // 16 is the tag innerReadFieldFriend checks with shouldReadNext, and the nested scope
        // matches the beginNested and endNested pair on the reading side.
        writer.write(16);
        writer.beginNested();
        this.friend.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The marker precedes the body as innerReadV1 expects when it is not called from the
        // constructor.
        CommonUtils.packInt(writer, 42);
        this.friend.writeDataV1(writer);
    }

    @Override
    public String toString() {
        // The record's text comes from Friend's own toString.
        String str_friend = "friend=" + this.friend;

        return "FriendUpdate [" + str_friend + "]";
    }

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
