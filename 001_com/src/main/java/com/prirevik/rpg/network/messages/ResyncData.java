package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resync message decoded from a Grunt stream. Every field starts with a non-null default, so any
 * field the stream leaves out keeps the value set here.
 */
public class ResyncData extends GruntMessage {
    private static final String FULL_NAME = "ResyncData1";
    public UserInfo userInfo = new UserInfo();
    public PrivateUserInfo privateUserInfo = new PrivateUserInfo();
    public UserExtra userExtra = new UserExtra();
    /**
     * Boxed, but it starts as false rather than null, so a message that never reads it still
     * unboxes cleanly.
     */
    public Boolean showDialog = false;
    /**
     * Capacity zero keeps the default an empty list when the stream carries no mail.
     */
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();
    public BasicGuildInfo basicGuildInfo = new BasicGuildInfo();
    public Integer requestNum = 0;
    public TitanTempleSummaries titanTemples = new TitanTempleSummaries();
    public AllContestData allContests = new AllContestData();

    /**
     * For building an outgoing message; every field holds its default until the caller sets it.
     */
    public ResyncData() {
        super("ResyncData1");
    }

    /**
     * Decoding constructor. The first byte after the header selects the layout. An unknown value
     * throws a RuntimeException instead of returning a partly read message.
     */
    public ResyncData(PacketReader buffer) throws IOException {
        super("ResyncData1", buffer);
        // A body with no bytes is accepted as V1, and every field keeps its default.
        if (buffer.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 marks the V1 layout (followed by three zero bytes), 43 the current layout
        int versionMagic = buffer.read();
        switch (versionMagic) {
            case 42:
                // The && chain stops at the first non-zero byte, so fewer than three bytes may be
                // consumed.
                if (buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(buffer, true);
                    return;
                }
                return;
            case 43:
                // The boolean from innerRead is not checked here, so a partial read still yields a
                // message holding whatever fields were read before the stop.
                innerRead(buffer);
                return;
            default:
                throw new RuntimeException("Incompatable grunt version '" + versionMagic + "'");
        }
    }

    /**
     * Fields are read in a fixed wire order: userInfo, privateUserInfo, userExtra, showDialog,
     * mailMessages, specialEvents, basicGuildInfo, requestNum, titanTemples, allContests.
     * Reordering this or the writer desynchronizes the stream. After the first failed step no
     * later field is read, so the later fields keep their defaults.
     */
    protected boolean innerRead(PacketReader buffer) throws IOException {
        ReadActionCodes action;
        boolean allRead = true;
        boolean readOk;
        if (innerReadFieldUserInfo(buffer)) {
            readOk = innerReadFieldPrivateUserInfo(buffer);
        } else {
            readOk = false;
        }
        if (readOk) {
            readOk = innerReadFieldUserExtra(buffer);
        } else {
            readOk = false;
        }
        if (readOk) {
            // With no bytes left, showDialog keeps its default and reading moves on to the next
            // field reader.
            if (buffer.available() != 0) {
                action = shouldReadNext(16, buffer);
                // The mapped case 1 reads the value, case 2 abandons the whole message, and any
                // other case leaves the current value in place. Every switch on this map below
                // follows the same rule.
                switch (action) {
                    case READ:
                        this.showDialog = CommonUtils.unpackBoolean(buffer);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                }
            }
        } else {
            return false;
        }
        if (readOk) {
            readOk = innerReadFieldMailMessages(buffer);
        } else {
            readOk = false;
        }
        if (readOk) {
            readOk = innerReadFieldSpecialEvents(buffer);
        } else {
            readOk = false;
        }
        if (readOk) {
            readOk = innerReadFieldBasicGuildInfo(buffer);
        } else {
            readOk = false;
        }
        if (readOk) {
            if (buffer.available() != 0) {
                // Same rule as showDialog. requestNum stays 0 when it is absent or not read.
                action = shouldReadNext(16, buffer);
                switch (action) {
                    case READ:
                        this.requestNum = CommonUtils.unpackInt(buffer);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                }
            }
        } else {
            return false;
        }
        if (readOk) {
            readOk = innerReadFieldTitanTemples(buffer);
        } else {
            readOk = false;
        }
        // Only the last two steps clear allRead instead of returning early. A failure in either
        // gives false.
        if (!readOk || !innerReadFieldAllContests(buffer)) {
            allRead = false;
        }
        return allRead;
    }

    /**
     * Reads the nested UserInfo block. This returns true when no bytes remain or the field is not
     * read, and the existing userInfo is then left untouched.
     */
    protected boolean innerReadFieldUserInfo(PacketReader buffer) throws IOException {
        if (buffer.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, buffer);
            switch (action) {
                case READ:
                    buffer.beginNested();
                    // A fresh instance is created before reading, so sub-fields missing from the
                    // block take UserInfo defaults instead of carrying over values from the
                    // previous object.
                    this.userInfo = new UserInfo();
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                // A failed nested basic-info read fails the whole userInfo field.
                                if (!innerReadFieldUserInfo_BasicInfo(buffer)) {
                                    // This returns before endNested, so the stream is left inside
                                    // the nested block. Callers stop reading after a false result.
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                // Sub-fields follow in a fixed wire order. Once the block runs out
                                // of bytes, the remaining ones keep their defaults.
                                this.userInfo.diamonds = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                // creationTime and lastLoginTime are packed as longs and the other
                                // numeric sub-fields as ints. Each width must match the writer, or
                                // every later sub-field is misread.
                                this.userInfo.creationTime = CommonUtils.unpackLong(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.lastLoginTime = CommonUtils.unpackLong(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.vIPLevel = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.totalPower = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.teamPower = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.totalStars = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.totalPowerRank = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.teamPowerRank = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.totalStarsRank = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.userInfo.shardID = CommonUtils.unpackInt(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                // The only string in this block, read last. Moving it changes the
                                // wire layout.
                                this.userInfo.creationTimeServerTxt = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Reached only on the success path. Every early false return above skips this
                    // call.
                    buffer.endNested();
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
     * Reads the privateUserInfo block with the same rules as userInfo. A fresh instance is made
     * first, ten sub-fields come in fixed order, and an early false return leaves the nested block
     * open.
     */
    protected boolean innerReadFieldPrivateUserInfo(PacketReader buffer) throws IOException {
        if (buffer.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, buffer);
            switch (action) {
                case READ:
                    buffer.beginNested();
                    // Replacing the object means identity or name fields absent from this block
                    // fall back to PrivateUserInfo defaults rather than keeping earlier values.
                    this.privateUserInfo = new PrivateUserInfo();
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.email = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                // facebookID is the only non-string sub-field here and is packed
                                // as a long. Reading it as a string would misalign every sub-field
                                // after it.
                                this.privateUserInfo.facebookID = CommonUtils.unpackLong(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.googlePlusID = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.gameCenterID = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.gameCircleID = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.facebookName = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.googlePlusName = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.gameCenterName = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.gameCircleName = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (buffer.available() != 0) {
                        action = shouldReadNext(16, buffer);
                        switch (action) {
                            case READ:
                                this.privateUserInfo.zendeskUserToken = CommonUtils.unpackString(buffer);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the nested block only after all ten sub-fields were read or skipped
                    // without a failure.
                    buffer.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }
}
