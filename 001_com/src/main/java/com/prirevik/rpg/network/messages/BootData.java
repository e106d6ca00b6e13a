package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boot message holding the user, event, guild and server state, decoded field by field from a
 * GruntInputStream.
 */
public class BootData extends GruntMessage {
    private static final String FULL_NAME = "BootData1";
    /**
     * Every field starts non-null, so a field missing from the stream still has a usable value.
     */
    public Long serverTime = 0L;
    public UserInfo userInfo = new UserInfo();
    public PrivateUserInfo privateUserInfo = new PrivateUserInfo();
    public UserExtra userExtra = new UserExtra();
    public Boolean updateAvailable = false;
    public String loginEvent = "";
    public Map<String, String> statData = new HashMap<>(0);
    public IAPProducts iAPProducts = new IAPProducts();
    public PossibleChestDrops possibleChestDrops = new PossibleChestDrops();
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();
    public GuildInfo guildInfo = new GuildInfo();
    public Map<PPEEvent, String> tapJoyPPEEvents = new EnumMap<>(PPEEvent.class);
    public Server currentServer = new Server();
    public TitanTempleSummaries titanTemples = new TitanTempleSummaries();
    public WarRedDotInfo warRedDotInfo = new WarRedDotInfo();
    public AllContestData allContests = new AllContestData();
    public Boolean firstBoot = false;

    /**
     * Creates a message with every field at its default, ready to be filled before sending.
     */
    public BootData() {
        super("BootData1");
    }

    /**
     * Decodes from the stream, choosing the reader from the leading layout byte.
     */
    public BootData(PacketReader in) throws IOException {
        super("BootData1", in);
        // An empty stream is taken as V1 with every field at its default, and nothing is read.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // The first byte selects the layout. Only 42 and 43 are accepted.
            int type = in.read();
            if (type == 42) {
                // 42 followed by three zero bytes marks the V1 layout
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    // The version is set before reading, so it holds even if the read stops early.
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(in, true);
                }
            } else if (type == 43) {
                this.innerRead(in);
            } else {
                // An unknown layout byte throws an unchecked exception rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + type + "'");
            }
        }
    }

    /**
     * Fields are read strictly in wire order, so reordering or removing a block misaligns
     * everything after it. Each field is read only while bytes remain, so a shorter stream leaves
     * the later fields at their defaults. ABORT returns false at once, keeping fields already read
     * and leaving the rest at their defaults. Returns true once all fields are read or the stream
     * runs out.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        // read fields for BootData1 from in
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                this.serverTime = CommonUtils.unpackLong(in);
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // Each struct field reader returns false on ABORT. The chain stops at the first false so
        // no later field is read.
        if (!this.innerReadFieldUserInfo(in)) {
            return false;
        } else if (!this.innerReadFieldPrivateUserInfo(in)) {
            return false;
        } else if (!this.innerReadFieldUserExtra(in)) {
            return false;
        } else {
            if (in.available() != 0) {
                switch (shouldReadNext(16, in)) {
                case READ:
                    this.updateAvailable = CommonUtils.unpackBoolean(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
                }
            }

            if (in.available() != 0) {
                switch (shouldReadNext(16, in)) {
                case READ:
                    this.loginEvent = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
                }
            }

            if (!this.innerReadFieldStatData(in)) {
                return false;
            } else if (!this.innerReadFieldIAPProducts(in)) {
                return false;
            } else {
                // a promo card is read here to advance the stream but is not kept
                if (in.available() != 0) {
                    // This block still has to consume its bytes, because skipping it would
                    // misalign every field read after it.
                    switch (shouldReadNext(32, in)) {
                    case READ:
                        in.beginNested();
                        VIPPromoCard promoCard = new VIPPromoCard();
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                promoCard.header = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                promoCard.subHeader = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                int size = CommonUtils.unpackSize(in);
                                // The initial capacity is capped by the bytes still available, so
                                // a large declared size cannot pre-allocate a huge list. For
                                // example, size 1,000,000 with 20 bytes left gives capacity 20,
                                // but the loop still runs 1,000,000 times. A negative size gives
                                // capacity 0 and the loop does not run.
                                promoCard.bulletPoints = new ArrayList<>(Math.max(0, Math.min(size, in.available())));

                                for (int index = 0; index < size; ++index) {
                                    String bulletPoint = CommonUtils.unpackString(in);
                                    promoCard.bulletPoints.add(bulletPoint);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        in.endNested();
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // These readers must keep this order because it matches the order on the wire.
                if (!this.innerReadFieldPossibleChestDrops(in)) {
                    return false;
                } else if (!this.innerReadFieldMailMessages(in)) {
                    return false;
                } else if (!this.innerReadFieldSpecialEvents(in)) {
                    return false;
                } else if (!this.innerReadFieldGuildInfo(in)) {
                    return false;
                } else if (!this.innerReadFieldTapJoyPPEEvents(in)) {
                    return false;
                } else if (!this.innerReadFieldCurrentServer(in)) {
                    return false;
                } else {
                    // a string-to-bytes map is read here to advance the stream but is not kept
                    if (in.available() != 0) {
                        // This block still has to consume its bytes so that titanTemples and later
                        // fields line up.
                        switch (shouldReadNext(32, in)) {
                        case READ:
                            List length = new ArrayList();
                            Map ids = new HashMap(0);
                            length.add(CommonUtils.unpackSize(in));

                            List keyLists = new ArrayList();
                            keyLists.add(new ArrayList());

                            // The single count is read once and reused for keys, values and
                            // pairing, so the wire holds all keys first, then all values, in
                            // matching order.
                            int count = ((Integer) length.get(0)).intValue();

                            for (int index = 0; index < count; ++index) {
                                String key = CommonUtils.unpackString(in);
                                ((List) keyLists.get(0)).add(key);
                            }

                            List valueLists = new ArrayList();
                            valueLists.add(new ArrayList());

                            count = ((Integer) length.get(0)).intValue();

                            for (int index = 0; index < count; ++index) {
                                // Each value length must be between 0 and the bytes still
                                // available, or an IOException ends the read. For example, a
                                // declared length of 10 with 6 bytes left throws.
                                byte[] value = new byte[checkedSize(CommonUtils.unpackSize(in), in)];
                                in.read(value);
                                ((List) valueLists.get(0)).add(value);
                            }

                            List keys = (List) keyLists.get(0);
                            List values = (List) valueLists.get(0);
                            count = ((Integer) length.get(0)).intValue();

                            // Keys and values pair by index. A duplicate key keeps only the value
                            // read last.
                            for (int index = 0; index < count; ++index) {
                                ids.put(keys.get(index), values.get(index));
                            }
                            break;
                        case STOP:
                            return false;
                        default:
                            break;
                        }
                    }

                    if (!this.innerReadFieldTitanTemples(in)) {
                        return false;
                    } else if (!this.innerReadFieldWarRedDotInfo(in)) {
                        return false;
                    } else if (!this.innerReadFieldAllContests(in)) {
                        return false;
                    } else {
                        // firstBoot is the last field, so an older, shorter stream leaves it
                        // false.
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                this.firstBoot = CommonUtils.unpackBoolean(in);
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
            }
        }
    }

    /**
     * Reads the optional UserInfo struct. Returns false only on ABORT. An absent struct keeps the
     * current userInfo and returns true.
     */
    protected boolean innerReadFieldUserInfo(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                in.beginNested();
                // A fresh UserInfo is created only when the struct is present, so fields missing
                // inside it take UserInfo defaults rather than earlier values.
                this.userInfo = new UserInfo();
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        // A false result from the nested basic-info read stops this struct and the
                        // whole message.
                        if (!this.innerReadFieldUserInfo_BasicInfo(in)) {
                            return false;
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.diamonds = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.creationTime = CommonUtils.unpackLong(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.lastLoginTime = CommonUtils.unpackLong(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.vIPLevel = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.totalPower = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.teamPower = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.totalStars = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.totalPowerRank = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.teamPowerRank = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.totalStarsRank = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.shardID = CommonUtils.unpackInt(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.userInfo.creationTimeServerTxt = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Closes the struct opened by beginStruct above, and is reached only when no field
                // inside aborted.
                in.endNested();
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
     * Rejects a negative length, or one longer than what remains in the stream, before it is used
     * to size a byte array. A size equal to available() is accepted.
     */
    private static int checkedSize(int size, PacketReader in) throws IOException {
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid size " + size);
        }
        return size;
    }

    /**
     * Reads the optional PrivateUserInfo struct with the same rules as the UserInfo read. Inner
     * fields are each optional and are read in fixed order.
     */
    protected boolean innerReadFieldPrivateUserInfo(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                in.beginNested();
                // Replacing the object means inner fields not present in the stream take
                // PrivateUserInfo defaults.
                this.privateUserInfo = new PrivateUserInfo();
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.email = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.facebookID = CommonUtils.unpackLong(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.googlePlusID = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.gameCenterID = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.gameCircleID = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.facebookName = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.googlePlusName = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.gameCenterName = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.gameCircleName = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        this.privateUserInfo.zendeskUserToken = CommonUtils.unpackString(in);
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // Closes the struct opened by beginStruct above, and is reached only when no inner
                // field aborted.
                in.endNested();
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
