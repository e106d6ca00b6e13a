package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Iterator;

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

    /**
     * Reads the optional UserExtra struct field by field. Returns false only when reading has to
     * stop. An absent struct keeps the current userExtra and returns true.
     */
    protected boolean innerReadFieldUserExtra(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
            case READ:
                reader.beginNested();
                this.userExtra = new UserExtra();
                if (reader.available() != 0) {
                    switch (shouldReadNext(16, reader)) {
                    case READ:
                        int resourcesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.resources = new EnumMap<ResourceType, Integer>(ResourceType.class);
                        List<ResourceType> resourcesKeys = new ArrayList<ResourceType>();
                        for (int i = 0; i < resourcesSize; i++) {
                            ResourceType key;
                            int ordinal1 = CommonUtils.unpackInt(reader);
                            key = ordinal1 < 0 || ordinal1 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal1];
                            resourcesKeys.add(key);
                        }
                        for (ResourceType key : resourcesKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.resources.put(key, value);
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
                        int itemsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.items = new EnumMap<ItemType, Integer>(ItemType.class);
                        List<ItemType> itemsKeys = new ArrayList<ItemType>();
                        for (int i = 0; i < itemsSize; i++) {
                            ItemType key;
                            int ordinal2 = CommonUtils.unpackInt(reader);
                            key = ordinal2 < 0 || ordinal2 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal2];
                            itemsKeys.add(key);
                        }
                        for (ItemType key : itemsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.items.put(key, value);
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
                        int heroesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.heroes = new EnumMap<UnitType, HeroData>(UnitType.class);
                        List<UnitType> heroesKeys = new ArrayList<UnitType>();
                        for (int i = 0; i < heroesSize; i++) {
                            UnitType key;
                            int ordinal3 = CommonUtils.unpackInt(reader);
                            key = ordinal3 < 0 || ordinal3 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal3];
                            heroesKeys.add(key);
                        }
                        reader.beginNested();
                        for (UnitType key : heroesKeys) {
                            HeroData value = new HeroData();
                            reader.beginNested();
                            if (!value.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.heroes.put(key, value);
                        }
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
                        reader.beginNested();
                        int runesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.runes = new ArrayList<RuneData>(Math.max(0, Math.min(runesSize, reader.available())));
                        for (int i = 0; i < runesSize; i++) {
                            RuneData element = new RuneData();
                            reader.beginNested();
                            if (!element.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.runes.add(element);
                        }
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
                        this.userExtra.nextRuneID = CommonUtils.unpackLong(reader);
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
                        int heroLineupsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.heroLineups = new EnumMap<HeroLineupType, HeroLineup>(HeroLineupType.class);
                        List<HeroLineupType> heroLineupsKeys = new ArrayList<HeroLineupType>();
                        for (int i = 0; i < heroLineupsSize; i++) {
                            HeroLineupType key;
                            int ordinal4 = CommonUtils.unpackInt(reader);
                            key = ordinal4 < 0 || ordinal4 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal4];
                            heroLineupsKeys.add(key);
                        }
                        reader.beginNested();
                        for (HeroLineupType key : heroLineupsKeys) {
                            HeroLineup value = new HeroLineup();
                            reader.beginNested();
                            if (!value.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.heroLineups.put(key, value);
                        }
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
                        reader.beginNested();
                        int tutorialActsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.tutorialActs = new ArrayList<TutorialAct>(Math.max(0, Math.min(tutorialActsSize, reader.available())));
                        for (int i = 0; i < tutorialActsSize; i++) {
                            TutorialAct element = new TutorialAct();
                            reader.beginNested();
                            if (!element.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.tutorialActs.add(element);
                        }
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
                        int completedQuestsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.completedQuests = new HashMap<Integer, Integer>(Math.max(0, Math.min(completedQuestsSize, reader.available())));
                        List<Integer> completedQuestsKeys = new ArrayList<Integer>();
                        for (int i = 0; i < completedQuestsSize; i++) {
                            Integer key;
                            key = CommonUtils.unpackInt(reader);
                            completedQuestsKeys.add(key);
                        }
                        for (Integer key : completedQuestsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.completedQuests.put(key, value);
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
                        reader.beginNested();
                        int levelStatusesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.levelStatuses = new ArrayList<CampaignLevelStatus>(Math.max(0, Math.min(levelStatusesSize, reader.available())));
                        for (int i = 0; i < levelStatusesSize; i++) {
                            CampaignLevelStatus element = new CampaignLevelStatus();
                            reader.beginNested();
                            if (!element.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.levelStatuses.add(element);
                        }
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
                        int merchantDataSize = CommonUtils.unpackSize(reader);
                        this.userExtra.merchantData = new EnumMap<MerchantType, MerchantData>(MerchantType.class);
                        List<MerchantType> merchantDataKeys = new ArrayList<MerchantType>();
                        for (int i = 0; i < merchantDataSize; i++) {
                            MerchantType key;
                            int ordinal5 = CommonUtils.unpackInt(reader);
                            key = ordinal5 < 0 || ordinal5 >= MerchantType.valuesCached().length ? MerchantType.DEFAULT : MerchantType.valuesCached()[ordinal5];
                            merchantDataKeys.add(key);
                        }
                        reader.beginNested();
                        for (MerchantType key : merchantDataKeys) {
                            MerchantData value = new MerchantData();
                            reader.beginNested();
                            if (!value.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.merchantData.put(key, value);
                        }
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
                        int flagsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.flags = new HashMap<String, Boolean>(Math.max(0, Math.min(flagsSize, reader.available())));
                        List<String> flagsKeys = new ArrayList<String>();
                        for (int i = 0; i < flagsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            flagsKeys.add(key);
                        }
                        for (String key : flagsKeys) {
                            Boolean value;
                            value = CommonUtils.unpackBoolean(reader);
                            this.userExtra.flags.put(key, value);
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
                        int countsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.counts = new HashMap<String, Integer>(Math.max(0, Math.min(countsSize, reader.available())));
                        List<String> countsKeys = new ArrayList<String>();
                        for (int i = 0; i < countsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            countsKeys.add(key);
                        }
                        for (String key : countsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.counts.put(key, value);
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
                        int timesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.times = new EnumMap<TimeType, Long>(TimeType.class);
                        List<TimeType> timesKeys = new ArrayList<TimeType>();
                        for (int i = 0; i < timesSize; i++) {
                            TimeType key;
                            int ordinal6 = CommonUtils.unpackInt(reader);
                            key = ordinal6 < 0 || ordinal6 >= TimeType.valuesCached().length ? TimeType.DEFAULT : TimeType.valuesCached()[ordinal6];
                            timesKeys.add(key);
                        }
                        for (TimeType key : timesKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.times.put(key, value);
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
                        int cooldownsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.cooldowns = new EnumMap<CooldownType, Long>(CooldownType.class);
                        List<CooldownType> cooldownsKeys = new ArrayList<CooldownType>();
                        for (int i = 0; i < cooldownsSize; i++) {
                            CooldownType key;
                            int ordinal7 = CommonUtils.unpackInt(reader);
                            key = ordinal7 < 0 || ordinal7 >= CooldownType.valuesCached().length ? CooldownType.CHALLENGES_DRAGON_ATTACK : CooldownType.valuesCached()[ordinal7];
                            cooldownsKeys.add(key);
                        }
                        for (CooldownType key : cooldownsKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.cooldowns.put(key, value);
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
                        int dailyUsesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.dailyUses = new HashMap<String, Integer>(Math.max(0, Math.min(dailyUsesSize, reader.available())));
                        List<String> dailyUsesKeys = new ArrayList<String>();
                        for (int i = 0; i < dailyUsesSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            dailyUsesKeys.add(key);
                        }
                        for (String key : dailyUsesKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.dailyUses.put(key, value);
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
                        int dailyChancesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.dailyChances = new HashMap<String, Integer>(Math.max(0, Math.min(dailyChancesSize, reader.available())));
                        List<String> dailyChancesKeys = new ArrayList<String>();
                        for (int i = 0; i < dailyChancesSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            dailyChancesKeys.add(key);
                        }
                        for (String key : dailyChancesKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.dailyChances.put(key, value);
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
                        int lastResourceGenerationTimesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.lastResourceGenerationTimes = new EnumMap<ResourceType, Long>(ResourceType.class);
                        List<ResourceType> lastResourceGenerationTimesKeys = new ArrayList<ResourceType>();
                        for (int i = 0; i < lastResourceGenerationTimesSize; i++) {
                            ResourceType key;
                            int ordinal8 = CommonUtils.unpackInt(reader);
                            key = ordinal8 < 0 || ordinal8 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal8];
                            lastResourceGenerationTimesKeys.add(key);
                        }
                        for (ResourceType key : lastResourceGenerationTimesKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.lastResourceGenerationTimes.put(key, value);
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
                        int storedSeedsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.storedSeeds = new EnumMap<RandomSeedType, Long>(RandomSeedType.class);
                        List<RandomSeedType> storedSeedsKeys = new ArrayList<RandomSeedType>();
                        for (int i = 0; i < storedSeedsSize; i++) {
                            RandomSeedType key;
                            int ordinal9 = CommonUtils.unpackInt(reader);
                            key = ordinal9 < 0 || ordinal9 >= RandomSeedType.valuesCached().length ? RandomSeedType.DEFAULT : RandomSeedType.valuesCached()[ordinal9];
                            storedSeedsKeys.add(key);
                        }
                        for (RandomSeedType key : storedSeedsKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.storedSeeds.put(key, value);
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
                        int lootMemorySize = CommonUtils.unpackSize(reader);
                        this.userExtra.lootMemory = new EnumMap<ItemType, Float>(ItemType.class);
                        List<ItemType> lootMemoryKeys = new ArrayList<ItemType>();
                        for (int i = 0; i < lootMemorySize; i++) {
                            ItemType key;
                            int ordinal10 = CommonUtils.unpackInt(reader);
                            key = ordinal10 < 0 || ordinal10 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal10];
                            lootMemoryKeys.add(key);
                        }
                        for (ItemType key : lootMemoryKeys) {
                            Float value;
                            value = CommonUtils.unpackFloat(reader);
                            this.userExtra.lootMemory.put(key, value);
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
                        if (!this.innerReadFieldUserExtra_Avatar(reader)) {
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
                        this.userExtra.language = CommonUtils.unpackString(reader);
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
                        this.userExtra.timeZone = CommonUtils.unpackString(reader);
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
                        this.userExtra.timeZoneOffset = CommonUtils.unpackInt(reader);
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
                        this.userExtra.previousName = CommonUtils.unpackString(reader);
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
                        int ordinal11 = CommonUtils.unpackInt(reader);
                        this.userExtra.appReviewStatus = ordinal11 < 0 || ordinal11 >= AppReviewStatus.valuesCached().length ? AppReviewStatus.NO_RESPONSE : AppReviewStatus.valuesCached()[ordinal11];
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
                        this.userExtra.admin = CommonUtils.unpackBoolean(reader);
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
                        this.userExtra.moderator = CommonUtils.unpackBoolean(reader);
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
                        this.userExtra.monthlySignins = CommonUtils.unpackInt(reader);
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
                        int previousSigninStatusSize = CommonUtils.unpackSize(reader);
                        this.userExtra.previousSigninStatus = new HashMap<Integer, DailySignInClaimableStatus>(Math.max(0, Math.min(previousSigninStatusSize, reader.available())));
                        List<Integer> previousSigninStatusKeys = new ArrayList<Integer>();
                        for (int i = 0; i < previousSigninStatusSize; i++) {
                            Integer key;
                            key = CommonUtils.unpackInt(reader);
                            previousSigninStatusKeys.add(key);
                        }
                        for (Integer key : previousSigninStatusKeys) {
                            DailySignInClaimableStatus value;
                            int ordinal12 = CommonUtils.unpackInt(reader);
                            value = ordinal12 < 0 || ordinal12 >= DailySignInClaimableStatus.valuesCached().length ? DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED : DailySignInClaimableStatus.valuesCached()[ordinal12];
                            this.userExtra.previousSigninStatus.put(key, value);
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
                        int eventSigninBonusLastSigninTimeSize = CommonUtils.unpackSize(reader);
                        this.userExtra.eventSigninBonusLastSigninTime = new HashMap<Long, Long>(Math.max(0, Math.min(eventSigninBonusLastSigninTimeSize, reader.available())));
                        List<Long> eventSigninBonusLastSigninTimeKeys = new ArrayList<Long>();
                        for (int i = 0; i < eventSigninBonusLastSigninTimeSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            eventSigninBonusLastSigninTimeKeys.add(key);
                        }
                        for (Long key : eventSigninBonusLastSigninTimeKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.eventSigninBonusLastSigninTime.put(key, value);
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
                        int eventSigninBonusMonthlySigninsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.eventSigninBonusMonthlySignins = new HashMap<Long, Integer>(Math.max(0, Math.min(eventSigninBonusMonthlySigninsSize, reader.available())));
                        List<Long> eventSigninBonusMonthlySigninsKeys = new ArrayList<Long>();
                        for (int i = 0; i < eventSigninBonusMonthlySigninsSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            eventSigninBonusMonthlySigninsKeys.add(key);
                        }
                        for (Long key : eventSigninBonusMonthlySigninsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.eventSigninBonusMonthlySignins.put(key, value);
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
                        int previousEventSigninStatusSize = CommonUtils.unpackSize(reader);
                        this.userExtra.previousEventSigninStatus = new HashMap<Long, String>(Math.max(0, Math.min(previousEventSigninStatusSize, reader.available())));
                        List<Long> previousEventSigninStatusKeys = new ArrayList<Long>();
                        for (int i = 0; i < previousEventSigninStatusSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            previousEventSigninStatusKeys.add(key);
                        }
                        for (Long key : previousEventSigninStatusKeys) {
                            String value;
                            value = CommonUtils.unpackString(reader);
                            this.userExtra.previousEventSigninStatus.put(key, value);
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
                        int questCompletionTimesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.questCompletionTimes = new HashMap<Integer, Long>(Math.max(0, Math.min(questCompletionTimesSize, reader.available())));
                        List<Integer> questCompletionTimesKeys = new ArrayList<Integer>();
                        for (int i = 0; i < questCompletionTimesSize; i++) {
                            Integer key;
                            key = CommonUtils.unpackInt(reader);
                            questCompletionTimesKeys.add(key);
                        }
                        for (Integer key : questCompletionTimesKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.questCompletionTimes.put(key, value);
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
                        int questCountersSize = CommonUtils.unpackSize(reader);
                        this.userExtra.questCounters = new HashMap<String, Integer>(Math.max(0, Math.min(questCountersSize, reader.available())));
                        List<String> questCountersKeys = new ArrayList<String>();
                        for (int i = 0; i < questCountersSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            questCountersKeys.add(key);
                        }
                        for (String key : questCountersKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.questCounters.put(key, value);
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
                        int viewedDailyQuestsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.viewedDailyQuests = new ArrayList<Integer>(Math.max(0, Math.min(viewedDailyQuestsSize, reader.available())));
                        for (int i = 0; i < viewedDailyQuestsSize; i++) {
                            Integer element;
                            element = CommonUtils.unpackInt(reader);
                            this.userExtra.viewedDailyQuests.add(element);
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
                        int thirdPartyQuestStatusesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.thirdPartyQuestStatuses = new HashMap<Integer, Integer>(Math.max(0, Math.min(thirdPartyQuestStatusesSize, reader.available())));
                        List<Integer> thirdPartyQuestStatusesKeys = new ArrayList<Integer>();
                        for (int i = 0; i < thirdPartyQuestStatusesSize; i++) {
                            Integer key;
                            key = CommonUtils.unpackInt(reader);
                            thirdPartyQuestStatusesKeys.add(key);
                        }
                        for (Integer key : thirdPartyQuestStatusesKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.thirdPartyQuestStatuses.put(key, value);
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
                        int iAPProductPurchasesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.iAPProductPurchases = new HashMap<String, Integer>(Math.max(0, Math.min(iAPProductPurchasesSize, reader.available())));
                        List<String> iAPProductPurchasesKeys = new ArrayList<String>();
                        for (int i = 0; i < iAPProductPurchasesSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            iAPProductPurchasesKeys.add(key);
                        }
                        for (String key : iAPProductPurchasesKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.iAPProductPurchases.put(key, value);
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
                        int promoCodesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.promoCodes = new ArrayList<String>(Math.max(0, Math.min(promoCodesSize, reader.available())));
                        for (int i = 0; i < promoCodesSize; i++) {
                            String element;
                            element = CommonUtils.unpackString(reader);
                            this.userExtra.promoCodes.add(element);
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
                        int aBGroupsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.aBGroups = new HashMap<String, Integer>(Math.max(0, Math.min(aBGroupsSize, reader.available())));
                        List<String> aBGroupsKeys = new ArrayList<String>();
                        for (int i = 0; i < aBGroupsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            aBGroupsKeys.add(key);
                        }
                        for (String key : aBGroupsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.aBGroups.put(key, value);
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
                        int settingsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.settings = new HashMap<String, Integer>(Math.max(0, Math.min(settingsSize, reader.available())));
                        List<String> settingsKeys = new ArrayList<String>();
                        for (int i = 0; i < settingsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            settingsKeys.add(key);
                        }
                        for (String key : settingsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.settings.put(key, value);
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
                        int howToPlayFlagsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.howToPlayFlags = new EnumMap<HowToPlayDeckType, Boolean>(HowToPlayDeckType.class);
                        List<HowToPlayDeckType> howToPlayFlagsKeys = new ArrayList<HowToPlayDeckType>();
                        for (int i = 0; i < howToPlayFlagsSize; i++) {
                            HowToPlayDeckType key;
                            int ordinal13 = CommonUtils.unpackInt(reader);
                            key = ordinal13 < 0 || ordinal13 >= HowToPlayDeckType.valuesCached().length ? HowToPlayDeckType.GOLD_CHEST : HowToPlayDeckType.valuesCached()[ordinal13];
                            howToPlayFlagsKeys.add(key);
                        }
                        for (HowToPlayDeckType key : howToPlayFlagsKeys) {
                            Boolean value;
                            value = CommonUtils.unpackBoolean(reader);
                            this.userExtra.howToPlayFlags.put(key, value);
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
                        int combatAutoSettingsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.combatAutoSettings = new EnumMap<HeroLineupType, Integer>(HeroLineupType.class);
                        List<HeroLineupType> combatAutoSettingsKeys = new ArrayList<HeroLineupType>();
                        for (int i = 0; i < combatAutoSettingsSize; i++) {
                            HeroLineupType key;
                            int ordinal14 = CommonUtils.unpackInt(reader);
                            key = ordinal14 < 0 || ordinal14 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal14];
                            combatAutoSettingsKeys.add(key);
                        }
                        for (HeroLineupType key : combatAutoSettingsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.combatAutoSettings.put(key, value);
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
                        int consumableItemsViewedSize = CommonUtils.unpackSize(reader);
                        this.userExtra.consumableItemsViewed = new ArrayList<ItemType>(Math.max(0, Math.min(consumableItemsViewedSize, reader.available())));
                        for (int i = 0; i < consumableItemsViewedSize; i++) {
                            ItemType element;
                            int ordinal15 = CommonUtils.unpackInt(reader);
                            element = ordinal15 < 0 || ordinal15 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal15];
                            this.userExtra.consumableItemsViewed.add(element);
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
                        int newSkinsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.newSkins = new EnumMap<ItemType, Integer>(ItemType.class);
                        List<ItemType> newSkinsKeys = new ArrayList<ItemType>();
                        for (int i = 0; i < newSkinsSize; i++) {
                            ItemType key;
                            int ordinal16 = CommonUtils.unpackInt(reader);
                            key = ordinal16 < 0 || ordinal16 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal16];
                            newSkinsKeys.add(key);
                        }
                        for (ItemType key : newSkinsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.newSkins.put(key, value);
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
                        int ordinal17 = CommonUtils.unpackInt(reader);
                        this.userExtra.unclaimedArenaPromotionTier = ordinal17 < 0 || ordinal17 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal17];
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
                        this.userExtra.unclaimedArenaPromotionDivision = CommonUtils.unpackInt(reader);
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
                        int ordinal18 = CommonUtils.unpackInt(reader);
                        this.userExtra.unclaimedArenaDemotionTier = ordinal18 < 0 || ordinal18 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal18];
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
                        this.userExtra.unclaimedArenaDemotionDivision = CommonUtils.unpackInt(reader);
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
                        int ordinal19 = CommonUtils.unpackInt(reader);
                        this.userExtra.unclaimedColiseumPromotionTier = ordinal19 < 0 || ordinal19 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal19];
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
                        this.userExtra.unclaimedColiseumPromotionDivision = CommonUtils.unpackInt(reader);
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
                        int ordinal20 = CommonUtils.unpackInt(reader);
                        this.userExtra.unclaimedColiseumDemotionTier = ordinal20 < 0 || ordinal20 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal20];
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
                        this.userExtra.unclaimedColiseumDemotionDivision = CommonUtils.unpackInt(reader);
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
                        int claimedArenaRewardsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.claimedArenaRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedArenaRewardsSize, reader.available())));
                        List<String> claimedArenaRewardsKeys = new ArrayList<String>();
                        for (int i = 0; i < claimedArenaRewardsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            claimedArenaRewardsKeys.add(key);
                        }
                        for (String key : claimedArenaRewardsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.claimedArenaRewards.put(key, value);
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
                        int claimedColiseumRewardsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.claimedColiseumRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedColiseumRewardsSize, reader.available())));
                        List<String> claimedColiseumRewardsKeys = new ArrayList<String>();
                        for (int i = 0; i < claimedColiseumRewardsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            claimedColiseumRewardsKeys.add(key);
                        }
                        for (String key : claimedColiseumRewardsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.claimedColiseumRewards.put(key, value);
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
                        this.userExtra.expeditionID = CommonUtils.unpackLong(reader);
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
                        this.userExtra.oldExpeditionID = CommonUtils.unpackLong(reader);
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
                        if (!this.innerReadFieldUserExtra_OldExpeditionData(reader)) {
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
                        int gameModeProgressionTrackerSize = CommonUtils.unpackSize(reader);
                        this.userExtra.gameModeProgressionTracker = new HashMap<String, Integer>(Math.max(0, Math.min(gameModeProgressionTrackerSize, reader.available())));
                        List<String> gameModeProgressionTrackerKeys = new ArrayList<String>();
                        for (int i = 0; i < gameModeProgressionTrackerSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            gameModeProgressionTrackerKeys.add(key);
                        }
                        for (String key : gameModeProgressionTrackerKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.gameModeProgressionTracker.put(key, value);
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
                        if (!this.innerReadFieldUserExtra_BossPitData(reader)) {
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
                        int bossPitStarsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.bossPitStars = new HashMap<String, Integer>(Math.max(0, Math.min(bossPitStarsSize, reader.available())));
                        List<String> bossPitStarsKeys = new ArrayList<String>();
                        for (int i = 0; i < bossPitStarsSize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            bossPitStarsKeys.add(key);
                        }
                        for (String key : bossPitStarsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.bossPitStars.put(key, value);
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
                        int hiredHeroesSize = CommonUtils.unpackSize(reader);
                        this.userExtra.hiredHeroes = new EnumMap<GameMode, MercenaryHeroData>(GameMode.class);
                        List<GameMode> hiredHeroesKeys = new ArrayList<GameMode>();
                        for (int i = 0; i < hiredHeroesSize; i++) {
                            GameMode key;
                            int ordinal21 = CommonUtils.unpackInt(reader);
                            key = ordinal21 < 0 || ordinal21 >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[ordinal21];
                            hiredHeroesKeys.add(key);
                        }
                        reader.beginNested();
                        for (GameMode key : hiredHeroesKeys) {
                            MercenaryHeroData value = new MercenaryHeroData();
                            reader.beginNested();
                            if (!value.innerRead(reader)) {
                                return false;
                            }
                            reader.endNested();
                            this.userExtra.hiredHeroes.put(key, value);
                        }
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
                        this.userExtra.mercenariesPostedAtGuildID = CommonUtils.unpackLong(reader);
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
                        this.userExtra.guildJoinTime = CommonUtils.unpackLong(reader);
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
                        this.userExtra.currentTitanTemple = CommonUtils.unpackLong(reader);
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
                        this.userExtra.optedOutOfWarBy = CommonUtils.unpackString(reader);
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
                        this.userExtra.lastViewedWarBattle = CommonUtils.unpackLong(reader);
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
                        int modeAutoUnlocksSize = CommonUtils.unpackSize(reader);
                        this.userExtra.modeAutoUnlocks = new ArrayList<String>(Math.max(0, Math.min(modeAutoUnlocksSize, reader.available())));
                        for (int i = 0; i < modeAutoUnlocksSize; i++) {
                            String element;
                            element = CommonUtils.unpackString(reader);
                            this.userExtra.modeAutoUnlocks.add(element);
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
                        int personalMessageHideTimeSize = CommonUtils.unpackSize(reader);
                        this.userExtra.personalMessageHideTime = new HashMap<Long, Long>(Math.max(0, Math.min(personalMessageHideTimeSize, reader.available())));
                        List<Long> personalMessageHideTimeKeys = new ArrayList<Long>();
                        for (int i = 0; i < personalMessageHideTimeSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            personalMessageHideTimeKeys.add(key);
                        }
                        for (Long key : personalMessageHideTimeKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.personalMessageHideTime.put(key, value);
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
                        int likedHeroWallPostsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.likedHeroWallPosts = new ArrayList<Long>(Math.max(0, Math.min(likedHeroWallPostsSize, reader.available())));
                        for (int i = 0; i < likedHeroWallPostsSize; i++) {
                            Long element;
                            element = CommonUtils.unpackLong(reader);
                            this.userExtra.likedHeroWallPosts.add(element);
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
                        int blockedUsersSize = CommonUtils.unpackSize(reader);
                        this.userExtra.blockedUsers = new HashMap<Long, Integer>(Math.max(0, Math.min(blockedUsersSize, reader.available())));
                        List<Long> blockedUsersKeys = new ArrayList<Long>();
                        for (int i = 0; i < blockedUsersSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            blockedUsersKeys.add(key);
                        }
                        for (Long key : blockedUsersKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.blockedUsers.put(key, value);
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
                        this.userExtra.expLootPool = CommonUtils.unpackInt(reader);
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
                        int snapshotEventsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.snapshotEvents = new ArrayList<Long>(Math.max(0, Math.min(snapshotEventsSize, reader.available())));
                        for (int i = 0; i < snapshotEventsSize; i++) {
                            Long element;
                            element = CommonUtils.unpackLong(reader);
                            this.userExtra.snapshotEvents.add(element);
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
                        int completedEventsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.completedEvents = new HashMap<Long, Integer>(Math.max(0, Math.min(completedEventsSize, reader.available())));
                        List<Long> completedEventsKeys = new ArrayList<Long>();
                        for (int i = 0; i < completedEventsSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            completedEventsKeys.add(key);
                        }
                        for (Long key : completedEventsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.completedEvents.put(key, value);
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
                        int teamLevelEventStartsSize = CommonUtils.unpackSize(reader);
                        this.userExtra.teamLevelEventStarts = new HashMap<Long, Integer>(Math.max(0, Math.min(teamLevelEventStartsSize, reader.available())));
                        List<Long> teamLevelEventStartsKeys = new ArrayList<Long>();
                        for (int i = 0; i < teamLevelEventStartsSize; i++) {
                            Long key;
                            key = CommonUtils.unpackLong(reader);
                            teamLevelEventStartsKeys.add(key);
                        }
                        for (Long key : teamLevelEventStartsKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.teamLevelEventStarts.put(key, value);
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
                        int runeEmpowerMemorySize = CommonUtils.unpackSize(reader);
                        this.userExtra.runeEmpowerMemory = new HashMap<String, Float>(Math.max(0, Math.min(runeEmpowerMemorySize, reader.available())));
                        List<String> runeEmpowerMemoryKeys = new ArrayList<String>();
                        for (int i = 0; i < runeEmpowerMemorySize; i++) {
                            String key;
                            key = CommonUtils.unpackString(reader);
                            runeEmpowerMemoryKeys.add(key);
                        }
                        for (String key : runeEmpowerMemoryKeys) {
                            Float value;
                            value = CommonUtils.unpackFloat(reader);
                            this.userExtra.runeEmpowerMemory.put(key, value);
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
                        int activeDropMultipliersSize = CommonUtils.unpackSize(reader);
                        this.userExtra.activeDropMultipliers = new HashMap<Integer, Integer>(Math.max(0, Math.min(activeDropMultipliersSize, reader.available())));
                        List<Integer> activeDropMultipliersKeys = new ArrayList<Integer>();
                        for (int i = 0; i < activeDropMultipliersSize; i++) {
                            Integer key;
                            key = CommonUtils.unpackInt(reader);
                            activeDropMultipliersKeys.add(key);
                        }
                        for (Integer key : activeDropMultipliersKeys) {
                            Integer value;
                            value = CommonUtils.unpackInt(reader);
                            this.userExtra.activeDropMultipliers.put(key, value);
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
                        int activeUseItemEventMultipliersSize = CommonUtils.unpackSize(reader);
                        this.userExtra.activeUseItemEventMultipliers = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);
                        List<UseItemEventType> activeUseItemEventMultipliersKeys = new ArrayList<UseItemEventType>();
                        for (int i = 0; i < activeUseItemEventMultipliersSize; i++) {
                            UseItemEventType key;
                            int ordinal22 = CommonUtils.unpackInt(reader);
                            key = ordinal22 < 0 || ordinal22 >= UseItemEventType.valuesCached().length ? UseItemEventType.DEFAULT : UseItemEventType.valuesCached()[ordinal22];
                            activeUseItemEventMultipliersKeys.add(key);
                        }
                        for (UseItemEventType key : activeUseItemEventMultipliersKeys) {
                            Long value;
                            value = CommonUtils.unpackLong(reader);
                            this.userExtra.activeUseItemEventMultipliers.put(key, value);
                        }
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
        return true;
    }


    protected boolean innerReadFieldStatData(PacketReader reader) throws IOException {
		final int TYPE_ID = 16;
		if(reader.available() == 0)
            return true;
        switch(shouldReadNext(TYPE_ID, reader)) {
        case READ:
            {
                List<Integer> featureMap = new ArrayList<Integer>();
                statData = new HashMap<String, String>(0);
                featureMap.add(CommonUtils.unpackSize(reader));

                // keys and values arrive as two columns of the same length
                List<List<String>> featureMap1 = new ArrayList<List<String>>();
                featureMap1.add(new ArrayList<String>());
                for(int i=0;i<featureMap.get(0);i++){
                    String name = CommonUtils.unpackString(reader);
                    featureMap1.get(0).add(name);
                }

                List<List<String>> featureMap2 = new ArrayList<List<String>>();
                featureMap2.add(new ArrayList<String>());
                for(int i=0;i<featureMap.get(0);i++){
                    String value = CommonUtils.unpackString(reader);
                    featureMap2.get(0).add(value);
                }

                List<String> nameCol = featureMap1.get(0);
                List<String> valueCol = featureMap2.get(0);
                for (int instIdx = 0; instIdx < featureMap.get(0); instIdx++) {
                    String name = nameCol.get(instIdx);
                    String value = valueCol.get(instIdx);
                    statData.put(name, value);
                }
            }
            break;
        case STOP:
            return false;
        default:
            break;
        }
        return true;
    }

    protected boolean innerReadFieldIAPProducts(PacketReader reader) throws IOException {
		final int TYPE_ID = 16;
		if(reader.available() == 0)
            return true;
        switch(shouldReadNext(TYPE_ID, reader)) {
        case READ:
            reader.beginNested();
            iAPProducts=new IAPProducts();
            if(reader.available() != 0) {
                switch(shouldReadNext(TYPE_ID, reader)) {
                case READ:
                    {
                    reader.beginNested();
                    int __GRUNT_TR_size__=CommonUtils.unpackSize(reader);
                    iAPProducts.products=new ArrayList<IAPProduct>(__GRUNT_TR_size__);
                    for(int __GRUNT_TR_idx__=0;__GRUNT_TR_idx__<__GRUNT_TR_size__;__GRUNT_TR_idx__++){
                        IAPProduct __GRUNT_TR_elem__=new IAPProduct();
                        iAPProducts.products.add(__GRUNT_TR_elem__);
                    }

                    // each product field follows as a column over all products
                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.productID = CommonUtils.unpackString(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.baseDiamonds = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.bonusDiamonds = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.baseVIPTickets = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.bonusVIPTickets = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                  for (IAPProduct product : iAPProducts.products) {
                    int saleBadgeTypeOrdinal = CommonUtils.unpackInt(reader);
                    
                    // an unknown ordinal falls back to NONE
                    product.saleBadgeType = (saleBadgeTypeOrdinal < 0 || saleBadgeTypeOrdinal >= SaleBadgeType.valuesCached().length) ? SaleBadgeType.NONE : SaleBadgeType.valuesCached()[saleBadgeTypeOrdinal];
                  }
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    reader.endNested();
                    break;
                    }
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
        return true;
    }

    // readNext: 1 = read the next field, 2 = abort reading, anything else = skip the field
    protected boolean innerReadFieldPossibleChestDrops(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    possibleChestDrops = new PossibleChestDrops();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();
                                int dropCount = CommonUtils.unpackSize(reader);
                                possibleChestDrops.bronzeDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.bronzeDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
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
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                        case READ:
                                            reader.beginNested();
                                            for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                    case READ: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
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
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = CommonUtils.unpackInt(reader);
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
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // bonus map keys
                                                        List<List<String>> bonusKeys = new ArrayList<>();
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int runeIndex = 0;
                                                        while (iterator.hasNext()) {
                                                            for (RuneData rune : iterator.next().rune) {
                                                                bonusKeys.add(new ArrayList<String>());
                                                                int count = bonusCounts.get(runeIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.beginNested();
                                                        Iterator<RewardDrop> valueIterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int valueIndex = 0;
                                                        while (valueIterator.hasNext()) {
                                                            for (RuneData rune : valueIterator.next().rune) {
                                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                                int count = bonusCounts.get(valueIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    RuneBonusData data = new RuneBonusData();
                                                                    bonusValues.get(valueIndex).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                data.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        reader.endNested();
                                                        // join keys and values into each rune's bonus map
                                                        Iterator<RewardDrop> dropIterator = possibleChestDrops.bronzeDrops.iterator();
                                                        int index = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (RuneData data : dropIterator.next().rune) {
                                                                List<String> keys = bonusKeys.get(index);
                                                                List<RuneBonusData> values = bonusValues.get(index);
                                                                int count = bonusCounts.get(index);
                                                                for (int i = 0; i < count; i++) {
                                                                    ((Map) data.bonuses)
                                                                            .put(keys.get(i), values.get(i));
                                                                }
                                                                index++;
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
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.bronzeDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.bronzeDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.endNested();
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
                            case READ:
                                if (!innerReadFieldPossibleChestDrops_GoldMonthlyDrop(reader)) {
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
                            case READ: {
                                reader.beginNested();
                                int dropCount = CommonUtils.unpackSize(reader);
                                possibleChestDrops.goldDailyDrops = new ArrayList<>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    possibleChestDrops.goldDailyDrops.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.itemType = ordinal >= 0
                                                        && ordinal < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                drop.resourceType = ordinal >= 0
                                                        && ordinal < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[ordinal]
                                                        : ResourceType.DEFAULT;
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
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                        case READ:
                                            reader.beginNested();
                                            for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData data = new RuneData();
                                                    drop.rune.add(data);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                    case READ: {
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.type = ordinal >= 0 && ordinal
                                                                        < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                        : RuneSetType.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.rarity = ordinal >= 0 && ordinal
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[ordinal]
                                                                        : Rarity.DEFAULT;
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
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        while (iterator.hasNext()) {
                                                            for (RuneData data : iterator.next().rune) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                data.heroRestriction = ordinal >= 0
                                                                        && ordinal
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[ordinal]
                                                                        : UnitType.DEFAULT;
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
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().level = CommonUtils.unpackInt(reader);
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
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // bonus map sizes, one per rune
                                                        List<Integer> bonusCounts = new ArrayList<>();
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().bonuses = new HashMap<>(0);
                                                                bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // bonus map keys
                                                        List<List<String>> bonusKeys = new ArrayList<>();
                                                        Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int runeIndex = 0;
                                                        while (iterator.hasNext()) {
                                                            for (RuneData rune : iterator.next().rune) {
                                                                bonusKeys.add(new ArrayList<String>());
                                                                int count = bonusCounts.get(runeIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    bonusKeys.get(runeIndex).add(key);
                                                                }
                                                                runeIndex++;
                                                            }
                                                        }
                                                        // bonus map values
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                        reader.beginNested();
                                                        Iterator<RewardDrop> valueIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int valueIndex = 0;
                                                        while (valueIterator.hasNext()) {
                                                            for (RuneData rune : valueIterator.next().rune) {
                                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                                int count = bonusCounts.get(valueIndex);
                                                                for (int i = 0; i < count; i++) {
                                                                    RuneBonusData data = new RuneBonusData();
                                                                    bonusValues.get(valueIndex).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            for (RuneBonusData data : bonusValues.get(index)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                data.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                                    Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                                    int index = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            Iterator<RuneBonusData> bonusIterator = bonusValues.get(index)
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                bonusIterator.next().subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        reader.endNested();
                                                        // join keys and values into each rune's bonus map
                                                        Iterator<RewardDrop> dropIterator = possibleChestDrops.goldDailyDrops.iterator();
                                                        int index = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (RuneData data : dropIterator.next().rune) {
                                                                List<String> keys = bonusKeys.get(index);
                                                                List<RuneBonusData> values = bonusValues.get(index);
                                                                int count = bonusCounts.get(index);
                                                                for (int i = 0; i < count; i++) {
                                                                    ((Map) data.bonuses)
                                                                            .put(keys.get(i), values.get(i));
                                                                }
                                                                index++;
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
                                                    case READ:
                                                        for (RewardDrop drop : possibleChestDrops.goldDailyDrops) {
                                                            Iterator<RuneData> iterator = drop.rune.iterator();
                                                            while (iterator.hasNext()) {
                                                                iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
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
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<RewardDrop> iterator = possibleChestDrops.goldDailyDrops.iterator();
                                            while (iterator.hasNext()) {
                                                iterator.next().tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.endNested();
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
                            case READ:
                                possibleChestDrops.gold10xGuarantee = CommonUtils.unpackString(reader);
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
                                possibleChestDrops.endTime = CommonUtils.unpackLong(reader);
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
        return true;
    }

	// Messages are read column by column: each member is read for every message before the
	// next one. Nested structures are read inside their own group, which is always closed
	// again, even when the data runs out early.
	protected boolean innerReadFieldMailMessages(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				int count = CommonUtils.unpackSize(reader);
				mailMessages = new ArrayList<MailMessage>(count);
				for (int idx = 0; idx < count; ++idx) {
					MailMessage mail = new MailMessage();
					mailMessages.add(mail);
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().iD = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch(shouldReadNext(16, reader)) {
					case READ:
						for (MailMessage mail: mailMessages) {
							int ordinal = CommonUtils.unpackInt(reader);
							mail.type = (ordinal >= 0 && ordinal < MailType.valuesCached().length ? MailType.valuesCached()[ordinal] : MailType.DEFAULT);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().subject = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().fromSender = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().sentDate = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().message = CommonUtils.unpackString(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().opened = CommonUtils.unpackBoolean(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().expiration = CommonUtils.unpackLong(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						Iterator<MailMessage> it = mailMessages.iterator();
						while(it.hasNext()) {
							it.next().persistent = CommonUtils.unpackBoolean(reader);
						}
						break;
					}
					case STOP:
						return false;
					}
				}
				if (reader.available() != 0) {
					switch (shouldReadNext(16, reader)) {
					case READ: {
						reader.beginNested();
						Iterator<MailMessage> extraIt = mailMessages.iterator();
						while(extraIt.hasNext()) {
							extraIt.next().extra = new MailExtra();
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.data = new EnumMap<MailExtraDataType, String>(MailExtraDataType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<MailExtraDataType>> keys = new ArrayList<List<MailExtraDataType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<MailExtraDataType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										MailExtraDataType key = (ordinal >= 0 && ordinal < MailExtraDataType.valuesCached().length ? MailExtraDataType.valuesCached()[ordinal] : MailExtraDataType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<String>> values = new ArrayList<List<String>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<String>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										String value = CommonUtils.unpackString(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<MailExtraDataType> mailKeys = keys.get(index);
									List<String> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.data.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.resourceAttachments = new EnumMap<ResourceType, Integer>(ResourceType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<ResourceType>> keys = new ArrayList<List<ResourceType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<ResourceType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										ResourceType key = (ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<Integer>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										int value = CommonUtils.unpackInt(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<ResourceType> mailKeys = keys.get(index);
									List<Integer> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.resourceAttachments.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch(shouldReadNext(16, reader)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for (MailMessage mail: mailMessages) {
									mail.extra.itemAttachments = new EnumMap<ItemType, Integer>(ItemType.class);
									sizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<ItemType>> keys = new ArrayList<List<ItemType>>();
								int keyIndex = 0;
								for (MailMessage mail: mailMessages) {
									keys.add(new ArrayList<ItemType>());
									int size = sizes.get(keyIndex);
									for (int n = 0; n < size; ++n) {
										int ordinal = CommonUtils.unpackInt(reader);
										ItemType key = (ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
										keys.get(keyIndex).add(key);
									}
									++keyIndex;
								}
								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int index = 0;
								for (MailMessage mail: mailMessages) {
									values.add(new ArrayList<Integer>());
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										int value = CommonUtils.unpackInt(reader);
										values.get(index).add(value);
									}
									++index;
								}
								index = 0;
								for (MailMessage mail: mailMessages) {
									List<ItemType> mailKeys = keys.get(index);
									List<Integer> mailValues = values.get(index);
									int size = sizes.get(index);
									for (int n = 0; n < size; ++n) {
										mail.extra.itemAttachments.put(mailKeys.get(n), mailValues.get(n));
									}
									++index;
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								Iterator<MailMessage> it = mailMessages.iterator();
								while(it.hasNext()) {
									it.next().extra.opened = CommonUtils.unpackBoolean(reader);
								}
								break;
							}
							case STOP:
								return false;
							}
						}
						if (reader.available() != 0) {
							switch (shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								for (MailMessage mail: mailMessages) {
									int dropCount = CommonUtils.unpackSize(reader);
									mail.extra.attachments = new ArrayList<RewardDrop>(dropCount);
									for (int n = 0; n < dropCount; ++n) {
										RewardDrop drop = new RewardDrop();
										mail.extra.attachments.add(drop);
									}
								}
								if (reader.available() != 0) {
									switch(shouldReadNext(16, reader)) {
									case READ: {
										Iterator<MailMessage> it = mailMessages.iterator();
										while(it.hasNext()) {
											MailMessage mail = it.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int ordinal = CommonUtils.unpackInt(reader);
												drop.itemType = (ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT);
											}
										}
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										Iterator<MailMessage> it = mailMessages.iterator();
										while(it.hasNext()) {
											MailMessage mail = it.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int ordinal = CommonUtils.unpackInt(reader);
												drop.resourceType = (ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT);
											}
										}
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.quantity = CommonUtils.unpackInt(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ: {
										reader.beginNested();
										Iterator<MailMessage> runeIt = mailMessages.iterator();
										while(runeIt.hasNext()) {
											MailMessage mail = runeIt.next();
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												int runeCount = CommonUtils.unpackSize(reader);
												drop.rune = new ArrayList<RuneData>(runeCount);
												for (int n = 0; n < runeCount; ++n) {
													RuneData rune = new RuneData();
													drop.rune.add(rune);
												}
											}
										}
										if (reader.available() != 0) {
											switch(shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().iD = CommonUtils.unpackLong(reader);
														}
													}
												}
												break;
											}
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.type = (ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.slot = (ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.rarity = (ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ:
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															int ordinal = CommonUtils.unpackInt(reader);
															rune.heroRestriction = (ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT);
														}
													}
												}
												break;
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().level = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().stars = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch(shouldReadNext(16, reader)) {
											case READ: {
												List<Integer> sizes = new ArrayList<Integer>();
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															RuneData rune = runeDataIt.next();
															rune.bonuses = new HashMap<String, RuneBonusData>(0);
															sizes.add(CommonUtils.unpackSize(reader));
														}
													}
												}
												List<List<String>> keys = new ArrayList<List<String>>();
												int keyIndex = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
															keys.add(new ArrayList<String>());
															int size = sizes.get(keyIndex);
															for (int n = 0; n < size; ++n) {
															    String key = CommonUtils.unpackString(reader);
															    keys.get(keyIndex).add(key);
															}
															++keyIndex;
														}
													}
												}
												List<List<RuneBonusData>> values = new ArrayList<List<RuneBonusData>>();
												reader.beginNested();
												int index = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
															values.add(new ArrayList<RuneBonusData>());
															int size = sizes.get(index);
															for (int n = 0; n < size; ++n) {
															RuneBonusData bonus = new RuneBonusData();
															values.get(index).add(bonus);
															}
															++index;
														}
													}
												}
												if (reader.available() != 0) {
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    bonus.statType = CommonUtils.unpackString(reader);
																	}
																	++bonusIndex;
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													}
												}
												if (reader.available() != 0) {
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    int ordinal = CommonUtils.unpackInt(reader);
																	    bonus.bonusType = (ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT);
																	}
																	++bonusIndex;
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													}
												}
												if (reader.available() != 0) {
													switch(shouldReadNext(16, reader)) {
													case READ: {
														int bonusIndex = 0;
														for (MailMessage mail: mailMessages) {
															Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
															while(dropIt.hasNext()) {
																RewardDrop drop = dropIt.next();
																for (@SuppressWarnings("unused") RuneData rune: drop.rune) {
																	for (RuneBonusData bonus: values.get(bonusIndex)) {
																	    bonus.subLevel = CommonUtils.unpackInt(reader);
																	}
																	++bonusIndex;
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													}
												}
												reader.endNested();
												int bonusIndex = 0;
												for (MailMessage mail: mailMessages) {
													Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
													while(dropIt.hasNext()) {
														RewardDrop drop = dropIt.next();
														for (RuneData rune: drop.rune) {
															List<String> runeKeys = keys.get(bonusIndex);
															List<RuneBonusData> runeValues = values.get(bonusIndex);
															int size = sizes.get(bonusIndex);
															for (int n = 0; n < size; ++n) {
																rune.bonuses.put(runeKeys.get(n), runeValues.get(n));
															}
															++bonusIndex;
														}
													}
												}
												break;
											}
											case STOP:
												return false;
											}
										}
										if (reader.available() != 0) {
											switch (shouldReadNext(16, reader)) {
											case READ: {
												Iterator<MailMessage> it = mailMessages.iterator();
												while(it.hasNext()) {
													Iterator<RewardDrop> dropIt = it.next().extra.attachments.iterator();
													while(dropIt.hasNext()) {
														Iterator<RuneData> runeDataIt = dropIt.next().rune.iterator();
														while(runeDataIt.hasNext()) {
															runeDataIt.next().fusionPoints = CommonUtils.unpackInt(reader);
														}
													}
												}
												break;
											}
											case STOP:
												return false;
											}
										}
										reader.endNested();
										break;
									}
									case STOP:
										return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
									case READ:
										for (MailMessage mail: mailMessages) {
											Iterator<RewardDrop> dropIt = mail.extra.attachments.iterator();
											while(dropIt.hasNext()) {
												RewardDrop drop = dropIt.next();
												drop.tier = CommonUtils.unpackInt(reader);
											}
										}
										break;
									case STOP:
										return false;
									}
								}
								reader.endNested();
								break;
							}
							case STOP:
								return false;
							}
						}
						reader.endNested();
						break;
					}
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
	 * Reads the specialEvents subtree. Every field uses the same guard: no bytes left skips the
	 * field, READ reads it, STOP returns false at once, and any other answer leaves the field as
	 * the object already held it. Returns true when the subtree ends, including when the reader
	 * runs out of bytes early.
	 */
	protected boolean innerReadFieldSpecialEvents(PacketReader reader) throws IOException {
		// Once available() reports zero, every later check fails as well. All remaining fields
		// keep their current values and the method still returns true.
		if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
			case READ: {
				reader.beginNested();
				// The old object is replaced before any child is read. An aborted read therefore
				// leaves a partly filled new object in specialEvents, not the previous data.
				specialEvents = new SpecialEventsRaw();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	// Sign-in rewards are read by a helper inside the same group. Its false result is passed
	// straight up as an abort.
	if (!innerReadFieldSpecialEvents_SigninRewards(reader)) {
		return false;
	}
		break;
	}
	// STOP aborts the whole method, not just this field. The groups opened above are not ended on
	// this path, and the caller gets false with the reader still inside them.
	case STOP: return false;
	default: break; }
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	reader.beginNested();
					// The element objects are created before any of their fields arrive, because
					// each later field is read in one pass over the whole list. A negative size
					// makes the ArrayList constructor throw IllegalArgumentException. A size of
					// zero gives an empty list, and every column below then reads nothing for it.
					int size = CommonUtils.unpackSize(reader);
					specialEvents.events = new ArrayList<>(size);
					while ((size--) > 0) {
						SpecialEventRaw el = new SpecialEventRaw();
						specialEvents.events.add(el);
					}
// Reads one string per event, in list order. With three events this reads exactly three strings,
// and the eventID column starts at the next value.
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<SpecialEventRaw> iter = specialEvents.events.iterator();
					while (iter.hasNext()) iter.next().jsonString = CommonUtils.unpackString(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<SpecialEventRaw> iter = specialEvents.events.iterator();
					while (iter.hasNext()) iter.next().eventID = CommonUtils.unpackLong(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
// Balances the startGroup at the top of the events field. The nested groups below close in the
// reverse order of opening.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// changed is a single boolean, read inside the specialEvents group after the
				// events list.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	specialEvents.changed = CommonUtils.unpackBoolean(reader);
		break;
	}
	case STOP: return false;
	default: break; }
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	reader.beginNested();
					// Only the count is read here. eventInfo, tasks, progressRewards and
					// rankRewards follow as sibling subgroups, and each one walks every contest.
					int contestCount = CommonUtils.unpackSize(reader);
					specialEvents.contests = new ArrayList<>(contestCount);
					while ((contestCount--) > 0) {
						ContestRaw el = new ContestRaw();
						specialEvents.contests.add(el);
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter = specialEvents.contests.iterator();
					while (iter.hasNext()) iter.next().eventInfo = new SpecialEventRaw();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().eventInfo.jsonString = CommonUtils.unpackString(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().eventInfo.eventID = CommonUtils.unpackLong(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter = specialEvents.contests.iterator();
					while (iter.hasNext()) iter.next().tasks = new ContestTasks();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().tasks.taskGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) {
						ContestRaw el = iter1.next();
						// Reads one task-list size per contest, in contest order. Example: sizes 2
						// and 0 make each task column below read two values, both for the first
						// contest.
						int size = CommonUtils.unpackSize(reader);
						el.tasks.tasks = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestTaskInfo el2 = new ContestTaskInfo();
							el.tasks.tasks.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter2 = specialEvents.contests.iterator();
					while (iter2.hasNext()) {
						ContestRaw el = iter2.next();
						Iterator<ContestTaskInfo> iter3 = el.tasks.tasks.iterator();
					while (iter3.hasNext()) iter3.next().taskIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter4 = specialEvents.contests.iterator();
					while (iter4.hasNext()) {
						ContestRaw el = iter4.next();
						Iterator<ContestTaskInfo> iter5 = el.tasks.tasks.iterator();
					while (iter5.hasNext()) {
						ContestTaskInfo val = iter5.next();
						int ordinal = CommonUtils.unpackInt(reader);
						// An ordinal below zero or past the cached values maps to DEFAULT instead
						// of throwing. The enum columns below follow the same rule.
						val.type = ordinal < 0 || ordinal >= ContestTaskType.valuesCached().length ? ContestTaskType.DEFAULT : ContestTaskType.valuesCached()[ordinal];
					}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter6 = specialEvents.contests.iterator();
					while (iter6.hasNext()) {
						ContestRaw el = iter6.next();
						Iterator<ContestTaskInfo> iter7 = el.tasks.tasks.iterator();
					while (iter7.hasNext()) iter7.next().taskData = CommonUtils.unpackString(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter8 = specialEvents.contests.iterator();
					while (iter8.hasNext()) {
						ContestRaw el = iter8.next();
						Iterator<ContestTaskInfo> iter9 = el.tasks.tasks.iterator();
					while (iter9.hasNext()) iter9.next().countNeeded = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter10 = specialEvents.contests.iterator();
					while (iter10.hasNext()) {
						ContestRaw el = iter10.next();
						Iterator<ContestTaskInfo> iter11 = el.tasks.tasks.iterator();
					while (iter11.hasNext()) iter11.next().pointsEarned = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter12 = specialEvents.contests.iterator();
					while (iter12.hasNext()) {
						ContestRaw el = iter12.next();
						Iterator<ContestTaskInfo> iter13 = el.tasks.tasks.iterator();
					while (iter13.hasNext()) iter13.next().maxTimes = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the tasks group. The endGroup just before it closed the inner task-list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter14 = specialEvents.contests.iterator();
					while (iter14.hasNext()) iter14.next().progressRewards = new ContestProgressRewards();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter15 = specialEvents.contests.iterator();
					while (iter15.hasNext()) iter15.next().progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter16 = specialEvents.contests.iterator();
					while (iter16.hasNext()) {
						ContestRaw el = iter16.next();
						// Reads one reward-info size per contest. The progressIndex and
						// requiredPoints columns then run over contest, then reward info.
						int size = CommonUtils.unpackSize(reader);
						el.progressRewards.rewardInfo = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestProgressRewardInfo el2 = new ContestProgressRewardInfo();
							el.progressRewards.rewardInfo.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter17 = specialEvents.contests.iterator();
					while (iter17.hasNext()) {
						ContestRaw el = iter17.next();
						Iterator<ContestProgressRewardInfo> iter18 = el.progressRewards.rewardInfo.iterator();
					while (iter18.hasNext()) iter18.next().progressIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter19 = specialEvents.contests.iterator();
					while (iter19.hasNext()) {
						ContestRaw el = iter19.next();
						Iterator<ContestProgressRewardInfo> iter20 = el.progressRewards.rewardInfo.iterator();
					while (iter20.hasNext()) iter20.next().requiredPoints = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter21 = specialEvents.contests.iterator();
					while (iter21.hasNext()) {
						ContestRaw el = iter21.next();
						Iterator<ContestProgressRewardInfo> iter22 = el.progressRewards.rewardInfo.iterator();
					while (iter22.hasNext()) {
						ContestProgressRewardInfo el2 = iter22.next();
						// Reads one reward count per reward info, walking contest, then reward
						// info. Every reward column below must visit rewards in exactly this
						// order, or values land on the wrong reward.
						int size = CommonUtils.unpackSize(reader);
						el2.rewards = new ArrayList<>(size);
						while ((size--) > 0) {
							RewardDrop el3 = new RewardDrop();
							el2.rewards.add(el3);
						}
					}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter23 = specialEvents.contests.iterator();
					while (iter23.hasNext()) {
						ContestRaw el = iter23.next();
						Iterator<ContestProgressRewardInfo> iter24 = el.progressRewards.rewardInfo.iterator();
					while (iter24.hasNext()) {
						ContestProgressRewardInfo el2 = iter24.next();
						Iterator<RewardDrop> iter25 = el2.rewards.iterator();
					while (iter25.hasNext()) {
						RewardDrop val = iter25.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.itemType = ordinal < 0 || ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter26 = specialEvents.contests.iterator();
					while (iter26.hasNext()) {
						ContestRaw el = iter26.next();
						Iterator<ContestProgressRewardInfo> iter27 = el.progressRewards.rewardInfo.iterator();
					while (iter27.hasNext()) {
						ContestProgressRewardInfo el2 = iter27.next();
						Iterator<RewardDrop> iter28 = el2.rewards.iterator();
					while (iter28.hasNext()) {
						RewardDrop val = iter28.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.resourceType = ordinal < 0 || ordinal >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter29 = specialEvents.contests.iterator();
					while (iter29.hasNext()) {
						ContestRaw el = iter29.next();
						Iterator<ContestProgressRewardInfo> iter30 = el.progressRewards.rewardInfo.iterator();
					while (iter30.hasNext()) {
						ContestProgressRewardInfo el2 = iter30.next();
						Iterator<RewardDrop> iter31 = el2.rewards.iterator();
					while (iter31.hasNext()) iter31.next().quantity = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter32 = specialEvents.contests.iterator();
					while (iter32.hasNext()) {
						ContestRaw el = iter32.next();
						Iterator<ContestProgressRewardInfo> iter33 = el.progressRewards.rewardInfo.iterator();
					while (iter33.hasNext()) {
						ContestProgressRewardInfo el2 = iter33.next();
						Iterator<RewardDrop> iter34 = el2.rewards.iterator();
					while (iter34.hasNext()) iter34.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter35 = specialEvents.contests.iterator();
					while (iter35.hasNext()) {
						ContestRaw el = iter35.next();
						Iterator<ContestProgressRewardInfo> iter36 = el.progressRewards.rewardInfo.iterator();
					while (iter36.hasNext()) {
						ContestProgressRewardInfo el2 = iter36.next();
						Iterator<RewardDrop> iter37 = el2.rewards.iterator();
					while (iter37.hasNext()) {
						RewardDrop el3 = iter37.next();
						int size = CommonUtils.unpackSize(reader);
						// Reads one rune count per reward, four levels deep. Each rune column
						// below reads a value for every rune across all contests before the next
						// column starts.
						el3.rune = new ArrayList<>(size);
						while ((size--) > 0) {
							RuneData el4 = new RuneData();
							el3.rune.add(el4);
						}
					}
				}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter38 = specialEvents.contests.iterator();
					while (iter38.hasNext()) {
						ContestRaw el = iter38.next();
						Iterator<ContestProgressRewardInfo> iter39 = el.progressRewards.rewardInfo.iterator();
					while (iter39.hasNext()) {
						ContestProgressRewardInfo el2 = iter39.next();
						Iterator<RewardDrop> iter40 = el2.rewards.iterator();
					while (iter40.hasNext()) {
						RewardDrop el3 = iter40.next();
						Iterator<RuneData> iter41 = el3.rune.iterator();
					while (iter41.hasNext()) iter41.next().iD = CommonUtils.unpackLong(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter42 = specialEvents.contests.iterator();
					while (iter42.hasNext()) {
						ContestRaw el = iter42.next();
						Iterator<ContestProgressRewardInfo> iter43 = el.progressRewards.rewardInfo.iterator();
					while (iter43.hasNext()) {
						ContestProgressRewardInfo el2 = iter43.next();
						Iterator<RewardDrop> iter44 = el2.rewards.iterator();
					while (iter44.hasNext()) {
						RewardDrop el3 = iter44.next();
						Iterator<RuneData> iter45 = el3.rune.iterator();
					while (iter45.hasNext()) {
						RuneData val = iter45.next();
						int ordinal = CommonUtils.unpackInt(reader);
						// type, slot, rarity and heroRestriction each arrive as a separate ordinal
						// column. Out-of-range values fall back to each enum's DEFAULT.
						val.type = ordinal < 0 || ordinal >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter46 = specialEvents.contests.iterator();
					while (iter46.hasNext()) {
						ContestRaw el = iter46.next();
						Iterator<ContestProgressRewardInfo> iter47 = el.progressRewards.rewardInfo.iterator();
					while (iter47.hasNext()) {
						ContestProgressRewardInfo el2 = iter47.next();
						Iterator<RewardDrop> iter48 = el2.rewards.iterator();
					while (iter48.hasNext()) {
						RewardDrop el3 = iter48.next();
						Iterator<RuneData> iter49 = el3.rune.iterator();
					while (iter49.hasNext()) {
						RuneData val = iter49.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.slot = ordinal < 0 || ordinal >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter50 = specialEvents.contests.iterator();
					while (iter50.hasNext()) {
						ContestRaw el = iter50.next();
						Iterator<ContestProgressRewardInfo> iter51 = el.progressRewards.rewardInfo.iterator();
					while (iter51.hasNext()) {
						ContestProgressRewardInfo el2 = iter51.next();
						Iterator<RewardDrop> iter52 = el2.rewards.iterator();
					while (iter52.hasNext()) {
						RewardDrop el3 = iter52.next();
						Iterator<RuneData> iter53 = el3.rune.iterator();
					while (iter53.hasNext()) {
						RuneData val = iter53.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter54 = specialEvents.contests.iterator();
					while (iter54.hasNext()) {
						ContestRaw el = iter54.next();
						Iterator<ContestProgressRewardInfo> iter55 = el.progressRewards.rewardInfo.iterator();
					while (iter55.hasNext()) {
						ContestProgressRewardInfo el2 = iter55.next();
						Iterator<RewardDrop> iter56 = el2.rewards.iterator();
					while (iter56.hasNext()) {
						RewardDrop el3 = iter56.next();
						Iterator<RuneData> iter57 = el3.rune.iterator();
					while (iter57.hasNext()) {
						RuneData val = iter57.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.heroRestriction = ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter58 = specialEvents.contests.iterator();
					while (iter58.hasNext()) {
						ContestRaw el = iter58.next();
						Iterator<ContestProgressRewardInfo> iter59 = el.progressRewards.rewardInfo.iterator();
					while (iter59.hasNext()) {
						ContestProgressRewardInfo el2 = iter59.next();
						Iterator<RewardDrop> iter60 = el2.rewards.iterator();
					while (iter60.hasNext()) {
						RewardDrop el3 = iter60.next();
						Iterator<RuneData> iter61 = el3.rune.iterator();
					while (iter61.hasNext()) iter61.next().level = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter62 = specialEvents.contests.iterator();
					while (iter62.hasNext()) {
						ContestRaw el = iter62.next();
						Iterator<ContestProgressRewardInfo> iter63 = el.progressRewards.rewardInfo.iterator();
					while (iter63.hasNext()) {
						ContestProgressRewardInfo el2 = iter63.next();
						Iterator<RewardDrop> iter64 = el2.rewards.iterator();
					while (iter64.hasNext()) {
						RewardDrop el3 = iter64.next();
						Iterator<RuneData> iter65 = el3.rune.iterator();
					while (iter65.hasNext()) iter65.next().stars = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	// Rune bonuses arrive as a map split into parallel runs. First comes one pair count per rune,
	// walking every contest, reward info, reward and rune in order. Then all keys follow as one
	// flat run of strings. Last comes a group holding the value fields, one column at a time.
	// pairSizes is indexed by a rune's position in that flat walk, not by its place in any single
	// list.
	List<Integer> pairSizes = new ArrayList<>();
					Iterator<ContestRaw> iter66 = specialEvents.contests.iterator();
					while (iter66.hasNext()) {
						ContestRaw el = iter66.next();
						Iterator<ContestProgressRewardInfo> iter67 = el.progressRewards.rewardInfo.iterator();
					while (iter67.hasNext()) {
						ContestProgressRewardInfo el2 = iter67.next();
						Iterator<RewardDrop> iter68 = el2.rewards.iterator();
					while (iter68.hasNext()) {
						RewardDrop el3 = iter68.next();
						Iterator<RuneData> iter69 = el3.rune.iterator();
					while (iter69.hasNext()) {
						RuneData val = iter69.next();
						// Each rune's map is replaced with an empty one, even when its count is
						// zero. Any bonuses it held before are dropped.
						val.bonuses = new HashMap<>(0);
pairSizes.add(CommonUtils.unpackSize(reader));
					}
				}
				}
				}
// The keys have no shouldReadNext check of their own, so once the bonuses field is READ they must
// follow the counts directly. Example: counts [2, 1] read three strings, the first two for the
// first rune and the third for the second.
List<List<String>> keys = new ArrayList<>();
					Iterator<ContestRaw> iter70 = specialEvents.contests.iterator();
					int index = 0;
					while (iter70.hasNext()) {
						ContestRaw el = iter70.next();
						Iterator<ContestProgressRewardInfo> iter71 = el.progressRewards.rewardInfo.iterator();
					while (iter71.hasNext()) {
						ContestProgressRewardInfo el2 = iter71.next();
						Iterator<RewardDrop> iter72 = el2.rewards.iterator();
					while (iter72.hasNext()) {
						RewardDrop el3 = iter72.next();
						Iterator<RuneData> iter73 = el3.rune.iterator();
					while (iter73.hasNext()) {
						iter73.next();
						keys.add(new ArrayList<String>());
						// index moves once per rune and must stay in step with the walk that
						// filled pairSizes. Any other iteration order here would give keys to the
						// wrong rune.
						int size = pairSizes.get(index);
						for (int i = 0; i < size; i++) {
							String item = CommonUtils.unpackString(reader);
							keys.get(index).add(item);
						}
						index++;
					}
				}
				}
				}
// A value object is built for every pair before any value field is read. If a value column is
// skipped, its objects keep RuneBonusData's defaults and still end up in the map.
List<List<RuneBonusData>> bonusValues = new ArrayList<>();
					reader.beginNested();
					Iterator<ContestRaw> iter74 = specialEvents.contests.iterator();
					int index2 = 0;
					while (iter74.hasNext()) {
						ContestRaw el = iter74.next();
						Iterator<ContestProgressRewardInfo> iter75 = el.progressRewards.rewardInfo.iterator();
					while (iter75.hasNext()) {
						ContestProgressRewardInfo el2 = iter75.next();
						Iterator<RewardDrop> iter76 = el2.rewards.iterator();
					while (iter76.hasNext()) {
						RewardDrop el3 = iter76.next();
						Iterator<RuneData> iter77 = el3.rune.iterator();
					while (iter77.hasNext()) {
						iter77.next();
						bonusValues.add(new ArrayList<RuneBonusData>());
						int size = pairSizes.get(index2);
						for (int i = 0; i < size; i++) {
							RuneBonusData output = new RuneBonusData();
							bonusValues.get(index2).add(output);
						}
						index2++;
					}
				}
				}
				}
				// Each value column walks bonusValues by the same flat index, reading one entry
				// per key above. Example: counts [2, 1] make this column read three strings, in
				// the same order as the keys.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter78 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter78.hasNext()) {
						ContestRaw el = iter78.next();
						Iterator<ContestProgressRewardInfo> iter79 = el.progressRewards.rewardInfo.iterator();
					while (iter79.hasNext()) {
						ContestProgressRewardInfo el2 = iter79.next();
						Iterator<RewardDrop> iter80 = el2.rewards.iterator();
					while (iter80.hasNext()) {
						RewardDrop el3 = iter80.next();
						Iterator<RuneData> iter81 = el3.rune.iterator();
					while (iter81.hasNext()) {
						iter81.next();
						// Runes with a count of zero get an empty list here, so no string is read
						// for them. temp still moves past them.
						for (RuneBonusData val : bonusValues.get(temp)) val.statType = CommonUtils.unpackString(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter82 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter82.hasNext()) {
						ContestRaw el = iter82.next();
						Iterator<ContestProgressRewardInfo> iter83 = el.progressRewards.rewardInfo.iterator();
					while (iter83.hasNext()) {
						ContestProgressRewardInfo el2 = iter83.next();
						Iterator<RewardDrop> iter84 = el2.rewards.iterator();
					while (iter84.hasNext()) {
						RewardDrop el3 = iter84.next();
						Iterator<RuneData> iter85 = el3.rune.iterator();
					while (iter85.hasNext()) {
						iter85.next();
						for (RuneBonusData val : bonusValues.get(temp)) {
							int ordinal = CommonUtils.unpackInt(reader);
							// Reads one ordinal per bonus value. Out-of-range values become
							// RuneBonusType.DEFAULT.
							val.bonusType = ordinal < 0 || ordinal >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinal];
						}
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter86 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter86.hasNext()) {
						ContestRaw el = iter86.next();
						Iterator<ContestProgressRewardInfo> iter87 = el.progressRewards.rewardInfo.iterator();
					while (iter87.hasNext()) {
						ContestProgressRewardInfo el2 = iter87.next();
						Iterator<RewardDrop> iter88 = el2.rewards.iterator();
					while (iter88.hasNext()) {
						RewardDrop el3 = iter88.next();
						Iterator<RuneData> iter89 = el3.rune.iterator();
					while (iter89.hasNext()) {
						iter89.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.subLevel = CommonUtils.unpackInt(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the values group before the pairing. The counts and keys were read outside it, so this
// call balances only the startGroup just before the value objects were built.
reader.endNested();
					// pair the keys read above with their bonus values
					Iterator<ContestRaw> iter90 = specialEvents.contests.iterator();
					// put overwrites on a repeated key. A rune with duplicate keys therefore ends
					// with fewer entries than its count and keeps the last value read for that
					// key.
					int temp2 = 0;
					while (iter90.hasNext()) {
						ContestRaw el = iter90.next();
						Iterator<ContestProgressRewardInfo> iter91 = el.progressRewards.rewardInfo.iterator();
					while (iter91.hasNext()) {
						ContestProgressRewardInfo el2 = iter91.next();
						Iterator<RewardDrop> iter92 = el2.rewards.iterator();
					while (iter92.hasNext()) {
						RewardDrop el3 = iter92.next();
						Iterator<RuneData> iter93 = el3.rune.iterator();
					while (iter93.hasNext()) {
						RuneData val = iter93.next();
						List<String> keyList = keys.get(temp2);
List<RuneBonusData> values = bonusValues.get(temp2);
int size = pairSizes.get(temp2);
for (int i = 0; i < size; i++) {
	val.bonuses.put(keyList.get(i), values.get(i));
}
temp2++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// fusionPoints follows the whole bonus block in the stream. Moving this block before the bonuses
// would change which values it reads.
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter94 = specialEvents.contests.iterator();
					while (iter94.hasNext()) {
						ContestRaw el = iter94.next();
						Iterator<ContestProgressRewardInfo> iter95 = el.progressRewards.rewardInfo.iterator();
					while (iter95.hasNext()) {
						ContestProgressRewardInfo el2 = iter95.next();
						Iterator<RewardDrop> iter96 = el2.rewards.iterator();
					while (iter96.hasNext()) {
						RewardDrop el3 = iter96.next();
						Iterator<RuneData> iter97 = el3.rune.iterator();
					while (iter97.hasNext()) iter97.next().fusionPoints = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
				// Closes the rune group. tier below belongs to the reward itself and is read
				// outside that group.
				reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// Reads one tier per reward, walking contest, reward info and reward.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	Iterator<ContestRaw> iter98 = specialEvents.contests.iterator();
					while (iter98.hasNext()) {
						ContestRaw el = iter98.next();
						Iterator<ContestProgressRewardInfo> iter99 = el.progressRewards.rewardInfo.iterator();
					while (iter99.hasNext()) {
						ContestProgressRewardInfo el2 = iter99.next();
						Iterator<RewardDrop> iter100 = el2.rewards.iterator();
					while (iter100.hasNext()) iter100.next().tier = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the progress rewards list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the reward-info group of progressRewards.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the progressRewards group. rankRewards is its sibling under the same contests group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// rankRewards has the same layout as progressRewards. Its entries carry rankIndex
				// and a string maxRank where progress entries carry progressIndex and
				// requiredPoints.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter101 = specialEvents.contests.iterator();
					while (iter101.hasNext()) iter101.next().rankRewards = new ContestRankRewards();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter102 = specialEvents.contests.iterator();
					while (iter102.hasNext()) iter102.next().rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter103 = specialEvents.contests.iterator();
					while (iter103.hasNext()) {
						ContestRaw el = iter103.next();
						// Reads one rank reward-info size per contest, in contest order.
						int size = CommonUtils.unpackSize(reader);
						el.rankRewards.rewardInfo = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestRankRewardInfo el2 = new ContestRankRewardInfo();
							el.rankRewards.rewardInfo.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter104 = specialEvents.contests.iterator();
					while (iter104.hasNext()) {
						ContestRaw el = iter104.next();
						Iterator<ContestRankRewardInfo> iter105 = el.rankRewards.rewardInfo.iterator();
					while (iter105.hasNext()) iter105.next().rankIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter106 = specialEvents.contests.iterator();
					while (iter106.hasNext()) {
						ContestRaw el = iter106.next();
						Iterator<ContestRankRewardInfo> iter107 = el.rankRewards.rewardInfo.iterator();
					while (iter107.hasNext()) iter107.next().maxRank = CommonUtils.unpackString(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter108 = specialEvents.contests.iterator();
					while (iter108.hasNext()) {
						ContestRaw el = iter108.next();
						Iterator<ContestRankRewardInfo> iter109 = el.rankRewards.rewardInfo.iterator();
					while (iter109.hasNext()) {
						ContestRankRewardInfo el2 = iter109.next();
						int size = CommonUtils.unpackSize(reader);
						el2.rewards = new ArrayList<>(size);
						while ((size--) > 0) {
							RewardDrop el3 = new RewardDrop();
							el2.rewards.add(el3);
						}
					}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter110 = specialEvents.contests.iterator();
					while (iter110.hasNext()) {
						ContestRaw el = iter110.next();
						Iterator<ContestRankRewardInfo> iter111 = el.rankRewards.rewardInfo.iterator();
					while (iter111.hasNext()) {
						ContestRankRewardInfo el2 = iter111.next();
						Iterator<RewardDrop> iter112 = el2.rewards.iterator();
					while (iter112.hasNext()) {
						RewardDrop val = iter112.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.itemType = ordinal < 0 || ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter113 = specialEvents.contests.iterator();
					while (iter113.hasNext()) {
						ContestRaw el = iter113.next();
						Iterator<ContestRankRewardInfo> iter114 = el.rankRewards.rewardInfo.iterator();
					while (iter114.hasNext()) {
						ContestRankRewardInfo el2 = iter114.next();
						Iterator<RewardDrop> iter115 = el2.rewards.iterator();
					while (iter115.hasNext()) {
						RewardDrop val = iter115.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.resourceType = ordinal < 0 || ordinal >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter116 = specialEvents.contests.iterator();
					while (iter116.hasNext()) {
						ContestRaw el = iter116.next();
						Iterator<ContestRankRewardInfo> iter117 = el.rankRewards.rewardInfo.iterator();
					while (iter117.hasNext()) {
						ContestRankRewardInfo el2 = iter117.next();
						Iterator<RewardDrop> iter118 = el2.rewards.iterator();
					while (iter118.hasNext()) iter118.next().quantity = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter119 = specialEvents.contests.iterator();
					while (iter119.hasNext()) {
						ContestRaw el = iter119.next();
						Iterator<ContestRankRewardInfo> iter120 = el.rankRewards.rewardInfo.iterator();
					while (iter120.hasNext()) {
						ContestRankRewardInfo el2 = iter120.next();
						Iterator<RewardDrop> iter121 = el2.rewards.iterator();
					while (iter121.hasNext()) iter121.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter122 = specialEvents.contests.iterator();
					while (iter122.hasNext()) {
						ContestRaw el = iter122.next();
						Iterator<ContestRankRewardInfo> iter123 = el.rankRewards.rewardInfo.iterator();
					while (iter123.hasNext()) {
						ContestRankRewardInfo el2 = iter123.next();
						Iterator<RewardDrop> iter124 = el2.rewards.iterator();
					while (iter124.hasNext()) {
						RewardDrop el3 = iter124.next();
						// Reads one rune count per rank reward. The rune columns below walk
						// contest, reward info, reward and rune in this order.
						int size = CommonUtils.unpackSize(reader);
						el3.rune = new ArrayList<>(size);
						while ((size--) > 0) {
							RuneData el4 = new RuneData();
							el3.rune.add(el4);
						}
					}
				}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter125 = specialEvents.contests.iterator();
					while (iter125.hasNext()) {
						ContestRaw el = iter125.next();
						Iterator<ContestRankRewardInfo> iter126 = el.rankRewards.rewardInfo.iterator();
					while (iter126.hasNext()) {
						ContestRankRewardInfo el2 = iter126.next();
						Iterator<RewardDrop> iter127 = el2.rewards.iterator();
					while (iter127.hasNext()) {
						RewardDrop el3 = iter127.next();
						Iterator<RuneData> iter128 = el3.rune.iterator();
					while (iter128.hasNext()) iter128.next().iD = CommonUtils.unpackLong(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter129 = specialEvents.contests.iterator();
					while (iter129.hasNext()) {
						ContestRaw el = iter129.next();
						Iterator<ContestRankRewardInfo> iter130 = el.rankRewards.rewardInfo.iterator();
					while (iter130.hasNext()) {
						ContestRankRewardInfo el2 = iter130.next();
						Iterator<RewardDrop> iter131 = el2.rewards.iterator();
					while (iter131.hasNext()) {
						RewardDrop el3 = iter131.next();
						Iterator<RuneData> iter132 = el3.rune.iterator();
					while (iter132.hasNext()) {
						RuneData val = iter132.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.type = ordinal < 0 || ordinal >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter133 = specialEvents.contests.iterator();
					while (iter133.hasNext()) {
						ContestRaw el = iter133.next();
						Iterator<ContestRankRewardInfo> iter134 = el.rankRewards.rewardInfo.iterator();
					while (iter134.hasNext()) {
						ContestRankRewardInfo el2 = iter134.next();
						Iterator<RewardDrop> iter135 = el2.rewards.iterator();
					while (iter135.hasNext()) {
						RewardDrop el3 = iter135.next();
						Iterator<RuneData> iter136 = el3.rune.iterator();
					while (iter136.hasNext()) {
						RuneData val = iter136.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.slot = ordinal < 0 || ordinal >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter137 = specialEvents.contests.iterator();
					while (iter137.hasNext()) {
						ContestRaw el = iter137.next();
						Iterator<ContestRankRewardInfo> iter138 = el.rankRewards.rewardInfo.iterator();
					while (iter138.hasNext()) {
						ContestRankRewardInfo el2 = iter138.next();
						Iterator<RewardDrop> iter139 = el2.rewards.iterator();
					while (iter139.hasNext()) {
						RewardDrop el3 = iter139.next();
						Iterator<RuneData> iter140 = el3.rune.iterator();
					while (iter140.hasNext()) {
						RuneData val = iter140.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter141 = specialEvents.contests.iterator();
					while (iter141.hasNext()) {
						ContestRaw el = iter141.next();
						Iterator<ContestRankRewardInfo> iter142 = el.rankRewards.rewardInfo.iterator();
					while (iter142.hasNext()) {
						ContestRankRewardInfo el2 = iter142.next();
						Iterator<RewardDrop> iter143 = el2.rewards.iterator();
					while (iter143.hasNext()) {
						RewardDrop el3 = iter143.next();
						Iterator<RuneData> iter144 = el3.rune.iterator();
					while (iter144.hasNext()) {
						RuneData val = iter144.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.heroRestriction = ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter145 = specialEvents.contests.iterator();
					while (iter145.hasNext()) {
						ContestRaw el = iter145.next();
						Iterator<ContestRankRewardInfo> iter146 = el.rankRewards.rewardInfo.iterator();
					while (iter146.hasNext()) {
						ContestRankRewardInfo el2 = iter146.next();
						Iterator<RewardDrop> iter147 = el2.rewards.iterator();
					while (iter147.hasNext()) {
						RewardDrop el3 = iter147.next();
						Iterator<RuneData> iter148 = el3.rune.iterator();
					while (iter148.hasNext()) iter148.next().level = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter149 = specialEvents.contests.iterator();
					while (iter149.hasNext()) {
						ContestRaw el = iter149.next();
						Iterator<ContestRankRewardInfo> iter150 = el.rankRewards.rewardInfo.iterator();
					while (iter150.hasNext()) {
						ContestRankRewardInfo el2 = iter150.next();
						Iterator<RewardDrop> iter151 = el2.rewards.iterator();
					while (iter151.hasNext()) {
						RewardDrop el3 = iter151.next();
						Iterator<RuneData> iter152 = el3.rune.iterator();
					while (iter152.hasNext()) iter152.next().stars = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	// Same split-map layout as the progress-reward rune bonuses, with its own pairSizes, keys and
	// bonusValues. Indices here count only runes under rank rewards.
	List<Integer> pairSizes = new ArrayList<>();
					Iterator<ContestRaw> iter153 = specialEvents.contests.iterator();
					while (iter153.hasNext()) {
						ContestRaw el = iter153.next();
						Iterator<ContestRankRewardInfo> iter154 = el.rankRewards.rewardInfo.iterator();
					while (iter154.hasNext()) {
						ContestRankRewardInfo el2 = iter154.next();
						Iterator<RewardDrop> iter155 = el2.rewards.iterator();
					while (iter155.hasNext()) {
						RewardDrop el3 = iter155.next();
						Iterator<RuneData> iter156 = el3.rune.iterator();
					while (iter156.hasNext()) {
						RuneData val = iter156.next();
						val.bonuses = new HashMap<>(0);
pairSizes.add(CommonUtils.unpackSize(reader));
					}
				}
				}
				}
List<List<String>> keys = new ArrayList<>();
					Iterator<ContestRaw> iter157 = specialEvents.contests.iterator();
					int index = 0;
					while (iter157.hasNext()) {
						ContestRaw el = iter157.next();
						Iterator<ContestRankRewardInfo> iter158 = el.rankRewards.rewardInfo.iterator();
					while (iter158.hasNext()) {
						ContestRankRewardInfo el2 = iter158.next();
						Iterator<RewardDrop> iter159 = el2.rewards.iterator();
					while (iter159.hasNext()) {
						RewardDrop el3 = iter159.next();
						Iterator<RuneData> iter160 = el3.rune.iterator();
					while (iter160.hasNext()) {
						iter160.next();
						keys.add(new ArrayList<String>());
						int size = pairSizes.get(index);
						for (int i = 0; i < size; i++) {
							String item = CommonUtils.unpackString(reader);
							keys.get(index).add(item);
						}
						index++;
					}
				}
				}
				}
List<List<RuneBonusData>> bonusValues = new ArrayList<>();
					reader.beginNested();
					Iterator<ContestRaw> iter161 = specialEvents.contests.iterator();
					int index2 = 0;
					while (iter161.hasNext()) {
						ContestRaw el = iter161.next();
						Iterator<ContestRankRewardInfo> iter162 = el.rankRewards.rewardInfo.iterator();
					while (iter162.hasNext()) {
						ContestRankRewardInfo el2 = iter162.next();
						Iterator<RewardDrop> iter163 = el2.rewards.iterator();
					while (iter163.hasNext()) {
						RewardDrop el3 = iter163.next();
						Iterator<RuneData> iter164 = el3.rune.iterator();
					while (iter164.hasNext()) {
						iter164.next();
						bonusValues.add(new ArrayList<RuneBonusData>());
						int size = pairSizes.get(index2);
						for (int i = 0; i < size; i++) {
							RuneBonusData output = new RuneBonusData();
							bonusValues.get(index2).add(output);
						}
						index2++;
					}
				}
				}
				}
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter165 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter165.hasNext()) {
						ContestRaw el = iter165.next();
						Iterator<ContestRankRewardInfo> iter166 = el.rankRewards.rewardInfo.iterator();
					while (iter166.hasNext()) {
						ContestRankRewardInfo el2 = iter166.next();
						Iterator<RewardDrop> iter167 = el2.rewards.iterator();
					while (iter167.hasNext()) {
						RewardDrop el3 = iter167.next();
						Iterator<RuneData> iter168 = el3.rune.iterator();
					while (iter168.hasNext()) {
						iter168.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.statType = CommonUtils.unpackString(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter169 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter169.hasNext()) {
						ContestRaw el = iter169.next();
						Iterator<ContestRankRewardInfo> iter170 = el.rankRewards.rewardInfo.iterator();
					while (iter170.hasNext()) {
						ContestRankRewardInfo el2 = iter170.next();
						Iterator<RewardDrop> iter171 = el2.rewards.iterator();
					while (iter171.hasNext()) {
						RewardDrop el3 = iter171.next();
						Iterator<RuneData> iter172 = el3.rune.iterator();
					while (iter172.hasNext()) {
						iter172.next();
						for (RuneBonusData val : bonusValues.get(temp)) {
							int ordinal = CommonUtils.unpackInt(reader);
							val.bonusType = ordinal < 0 || ordinal >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinal];
						}
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter173 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter173.hasNext()) {
						ContestRaw el = iter173.next();
						Iterator<ContestRankRewardInfo> iter174 = el.rankRewards.rewardInfo.iterator();
					while (iter174.hasNext()) {
						ContestRankRewardInfo el2 = iter174.next();
						Iterator<RewardDrop> iter175 = el2.rewards.iterator();
					while (iter175.hasNext()) {
						RewardDrop el3 = iter175.next();
						Iterator<RuneData> iter176 = el3.rune.iterator();
					while (iter176.hasNext()) {
						iter176.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.subLevel = CommonUtils.unpackInt(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
					// pair the keys read above with their bonus values
					Iterator<ContestRaw> iter177 = specialEvents.contests.iterator();
					// Same pairing as for progress rewards. A repeated key keeps the last value
					// read, and the map can end up smaller than its count.
					int temp2 = 0;
					while (iter177.hasNext()) {
						ContestRaw el = iter177.next();
						Iterator<ContestRankRewardInfo> iter178 = el.rankRewards.rewardInfo.iterator();
					while (iter178.hasNext()) {
						ContestRankRewardInfo el2 = iter178.next();
						Iterator<RewardDrop> iter179 = el2.rewards.iterator();
					while (iter179.hasNext()) {
						RewardDrop el3 = iter179.next();
						Iterator<RuneData> iter180 = el3.rune.iterator();
					while (iter180.hasNext()) {
						RuneData val = iter180.next();
						List<String> keyList = keys.get(temp2);
List<RuneBonusData> values = bonusValues.get(temp2);
int size = pairSizes.get(temp2);
for (int i = 0; i < size; i++) {
	val.bonuses.put(keyList.get(i), values.get(i));
}
temp2++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter181 = specialEvents.contests.iterator();
					while (iter181.hasNext()) {
						ContestRaw el = iter181.next();
						Iterator<ContestRankRewardInfo> iter182 = el.rankRewards.rewardInfo.iterator();
					while (iter182.hasNext()) {
						ContestRankRewardInfo el2 = iter182.next();
						Iterator<RewardDrop> iter183 = el2.rewards.iterator();
					while (iter183.hasNext()) {
						RewardDrop el3 = iter183.next();
						Iterator<RuneData> iter184 = el3.rune.iterator();
					while (iter184.hasNext()) iter184.next().fusionPoints = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
				reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// Reads one tier per rank reward, after that reward's rune group has been closed.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	Iterator<ContestRaw> iter185 = specialEvents.contests.iterator();
					while (iter185.hasNext()) {
						ContestRaw el = iter185.next();
						Iterator<ContestRankRewardInfo> iter186 = el.rankRewards.rewardInfo.iterator();
					while (iter186.hasNext()) {
						ContestRankRewardInfo el2 = iter186.next();
						Iterator<RewardDrop> iter187 = el2.rewards.iterator();
					while (iter187.hasNext()) iter187.next().tier = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rank rewards list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rank reward-info group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rankRewards group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the contests group opened when the contest count was read.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the specialEvents group. It is reached only when the outer field was READ.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
		// Also reached when no bytes were left or the outer field was skipped. In that case
		// specialEvents keeps the object it had before the call.
		return true;
	}

    /**
     * Returns true when the field was read, skipped or absent, and false only when shouldReadNext
     * answers 2, which also stops the caller's read.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader input) throws IOException {
        // Running out of input is not an error: the field keeps its current value, so a shorter
        // message still parses.
        if (input.available() == 0)
            return true;
        // Only results 1 and 2 are acted on; any other result leaves guildInfo untouched and reads
        // nothing for it.
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read the struct
                input.beginNested();

                // Reinitialize this item's data
                this.guildInfo = new GuildInfo();

                // The struct was just replaced, so any member skipped below keeps the GuildInfo
                // default, not a value from an earlier read.
                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // A failure inside the nested reader is passed straight up so no later
                            // member is read out of alignment.
                            if (!innerReadFieldGuildInfo_BasicInfo(input))
                                return false;
                            break;
                        case STOP:
                            return false;
                    }
                }

                // Each member block has the same shape: no input left means keep the default, 1
                // means unpack, 2 means abort. Moving a block changes which bytes each member
                // gets.
                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.memberCount = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.motto = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // An ordinal outside the known values, including a negative one,
                            // becomes PRIVATE instead of throwing. With 3 known values, ordinal 7
                            // gives PRIVATE.
                            this.guildInfo.newMemberPolicy = ((ord >= 0) && (ord < GuildNewMemberPolicy.valuesCached().length) ? GuildNewMemberPolicy.valuesCached()[ord] : GuildNewMemberPolicy.PRIVATE);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.minTeamLevel = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.country = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalPower = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalStars = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalPowerRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalStarsRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.fightPitWins = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.campaignKills = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.teamPower = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.teamPowerRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptRaidWins = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.timeZone = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptDifficulty = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // This member is unpacked as a long, unlike its int neighbours;
                            // reading it as an int would misalign every member after it.
                            this.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.birthdayPoints = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.birthdayRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Reached only when no member aborted; an early return false leaves endStruct
                // uncalled.
                input.endNested();
                break;
            case STOP:
                return false;
        }

        return true;
    }
    /**
     * Map layout on the wire is one size, then that many key ordinals, then that many strings,
     * with keys and values paired by position.
     */
    protected boolean innerReadFieldTapJoyPPEEvents(PacketReader input) throws IOException {
        if (input.available() == 0)
            return true;
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read length of collection
                List intPackerCollectionSize_0 = new ArrayList();
                // The map is replaced before the size is read, so a size of zero leaves an empty
                // map rather than the old entries.
                this.tapJoyPPEEvents = new EnumMap<PPEEvent, String>(PPEEvent.class);
                // The size is read once and reused for the key loop, the value loop and the
                // pairing loop, so all three run the same count.
                intPackerCollectionSize_0.add(CommonUtils.unpackSize(input));

                // Read the keys
                List intPackerOriginalCollecton_0 = new ArrayList();
                intPackerOriginalCollecton_0.add(new ArrayList());
                int collectionSize_0 = (Integer) intPackerCollectionSize_0.get(0);
                for(int itemIndex_0 = 0; itemIndex_0 < collectionSize_0; ++itemIndex_0) {
                    // Unpack key
                    int ord = CommonUtils.unpackInt(input);
                    // Unknown or negative ordinals map to DEFAULT, so several unknown keys all
                    // land on the same entry.
                    PPEEvent unpackedKeyExpanded = ((ord >= 0) && (ord < PPEEvent.valuesCached().length) ? PPEEvent.valuesCached()[ord] : PPEEvent.DEFAULT);
                    ((List)intPackerOriginalCollecton_0.get(0)).add(unpackedKeyExpanded);
                }


                // Read the values
                List intPackerCompressedCollecton_0 = new ArrayList();
                intPackerCompressedCollecton_0.add(new ArrayList());
                int collectionSize_1 = (Integer) intPackerCollectionSize_0.get(0);
                // Values are read only after every key, matching the layout; reading a key and
                // value together would pair the wrong data.
                for(int itemIndex_1 = 0; itemIndex_1 < collectionSize_1; ++itemIndex_1) {
                    // Unpack value
                    String unpackedKeyCompressed = CommonUtils.unpackString(input);
                    ((List)intPackerCompressedCollecton_0.get(0)).add(unpackedKeyCompressed);
                }

                List intPackerOriginalKeys_0 = (List)intPackerOriginalCollecton_0.get(0);
                List intPackerCompressedKeys_0 = (List)intPackerCompressedCollecton_0.get(0);
                int collectionSize_2 = (Integer) intPackerCollectionSize_0.get(0);
                // Pairing is by index; a repeated key, or several keys that fell back to DEFAULT,
                // keep only the value with the highest index.
                for(int compKeysIndex = 0; compKeysIndex < collectionSize_2; ++compKeysIndex) {
                    tapJoyPPEEvents.put(
                            (PPEEvent) intPackerOriginalKeys_0.get(compKeysIndex), 
                            (String) intPackerCompressedKeys_0.get(compKeysIndex));
                }
                break;
            case STOP:
                return false;
        }

        return true;
    }
    /**
     * Same pattern as the guild struct: replace currentServer, then read each member in wire
     * order, stopping with false on a 2.
     */
    protected boolean innerReadFieldCurrentServer(PacketReader input) throws IOException {
        if (input.available() == 0)
            return true;
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read the struct
                input.beginNested();

                // Reinitialize this item's data
                this.currentServer = new Server();

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.shardID = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.maxTeamLevel = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // Unpacked as a long; changing the width here shifts every member read
                            // after it.
                            this.currentServer.openTime = CommonUtils.unpackLong(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.haveAccount = CommonUtils.unpackBoolean(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.full = CommonUtils.unpackBoolean(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // An icon ordinal outside ItemType's range falls back to
                            // ItemType.DEFAULT.
                            this.currentServer.icon = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.numChaptersAvailable = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // A rarity ordinal outside Rarity's range falls back to Rarity.DEFAULT
                            // rather than failing the message.
                            this.currentServer.maxRarity = ((ord >= 0) && (ord < Rarity.valuesCached().length) ? Rarity.valuesCached()[ord] : Rarity.DEFAULT);
                            break;
                        case STOP:
                            return false;
                    }
                }

                // Reached only when no member aborted; input left inside the struct is not checked
                // here.
                input.endNested();
                break;
            case STOP:
                return false;
        }

        return true;
    }

    // shouldReadNext: 1 reads the field, 2 aborts the read, anything else skips it
    protected boolean innerReadFieldTitanTemples(final PacketReader packetReader) throws IOException {
        // An exhausted reader is not an error: the field is left as initialised and the method
        // still returns true.
        if (packetReader.available() != 0) {
            // Case 2 aborts the whole read by returning false, while any other value leaves
            // titanTemples untouched.
            switch (this.shouldReadNext(16, packetReader)) {
                default: {
                    break;
                }
                case READ: {
                    // Opens the TitanTempleSummaries struct. The matching endStruct is the one
                    // just before the outer break, after every nested field has been read or
                    // skipped.
                    packetReader.beginNested();
                    // Replaces the initial value, so nothing from an earlier read survives once
                    // this field is present, even if none of its nested fields follow.
                    this.titanTemples = new TitanTempleSummaries();
                    if (packetReader.available() != 0) {
                        // This switch has no default, but any value other than 1 or 2 has the same
                        // effect as a skip: yourTemple keeps whatever the fresh
                        // TitanTempleSummaries gave it.
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                // A false from the nested reader is passed straight up and stops
                                // all further decoding.
                                if (!this.innerReadFieldTitanTemples_YourTemple(packetReader)) {
                                    return false;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Each nested field is only attempted while bytes remain, so a packet may end
                    // early and the trailing fields keep their defaults.
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            default: {
                                break;
                            }
                            case READ: {
                                // invitedTemples is sent column by column. A count comes first,
                                // then each field block holds that field for every entry back to
                                // back. With 3 temples, the templeID block is 3 longs, then the
                                // expireTime block is 3 longs, and so on.
                                packetReader.beginNested();
                                // This count fixes how many values every column block below reads.
                                // A block written for a different count would shift every later
                                // read.
                                final int unpackSize = CommonUtils.unpackSize(packetReader);
                                // Rejects negative counts and counts larger than the bytes left,
                                // before anything is allocated. With 5 bytes available, a count of
                                // 10 returns false, so a corrupt count cannot force a huge list.
                                if (unpackSize < 0 || unpackSize > packetReader.available()) {
                                    return false;
                                }
                                // A count of 0 gives an empty list, and every column loop below
                                // then consumes nothing for its field.
                                this.titanTemples.invitedTemples = new ArrayList<TitanTempleSummary>(unpackSize);
                                // All entries are created up front so that each column block can
                                // fill one field across the whole list in order.
                                for (int i = 0; i < unpackSize; ++i) {
                                    final TitanTempleSummary summary = new TitanTempleSummary();
                                    this.titanTemples.invitedTemples.add(summary);
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            // Iterates the list in insertion order, which is the
                                            // wire order of entries. Reordering the list between
                                            // blocks would assign values to the wrong temples.
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.templeID = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.expireTime = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.level = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            // Opens the nested owner struct, which is also
                                            // column-encoded across all temples. It is closed by
                                            // the endStruct just before this case's break.
                                            packetReader.beginNested();
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // Every entry gets its own BasicUserInfo before any
                                                // owner column is read, so the per-field loops below
                                                // can dereference owner without a check. If this
                                                // block is skipped, owner keeps whatever
                                                // TitanTempleSummary assigns by default.
                                                summary.owner = new BasicUserInfo();
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.iD = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.name = CommonUtils.unpackString(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.userLastActive = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.teamLevel = CommonUtils.unpackInt(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // Enum values travel as ordinal indexes. Any index
                                                            // outside the cached values array, including
                                                            // negatives, falls back to UnitType.DEFAULT instead
                                                            // of failing the read. With 40 values, index 40 or
                                                            // -1 yields DEFAULT.
                                                            final int index = CommonUtils.unpackInt(packetReader);
                                                            summary.owner.oldAvatar = index >= 0
                                                                    && index < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[index]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.vIPLevel = CommonUtils.unpackInt(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.guildID = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            final int index = CommonUtils.unpackInt(packetReader);
                                                            // An out-of-range guild role index decodes as
                                                            // GuildRole.MEMBER rather than aborting, so an
                                                            // unknown role sent by a newer peer still reads.
                                                            summary.owner.guildRole = index >= 0
                                                                    && index < GuildRole.valuesCached().length
                                                                    ? GuildRole.valuesCached()[index]
                                                                    : GuildRole.MEMBER;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.creationTime = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        // Avatar is a third level of nested struct inside
                                                        // owner and follows the same column layout. Its
                                                        // endStruct must come before the owner fields that
                                                        // follow it.
                                                        packetReader.beginNested();
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // An Avatar is created for every owner before its
                                                            // columns are read. This relies on owner having been
                                                            // set for every entry just above in the same case.
                                                            summary.owner.avatar = new Avatar();
                                                        }
                                                        if (packetReader.available() != 0) {
                                                            switch (this.shouldReadNext(16, packetReader)) {
                                                                default: {
                                                                    break;
                                                                }
                                                                case READ: {
                                                                    for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                                        final int index = CommonUtils.unpackInt(packetReader);
                                                                        // Same bounds check as the other enum columns: an
                                                                        // invalid unit index becomes UnitType.DEFAULT.
                                                                        summary.owner.avatar.unit = index >= 0
                                                                                && index < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[index]
                                                                                : UnitType.DEFAULT;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        if (packetReader.available() != 0) {
                                                            switch (this.shouldReadNext(16, packetReader)) {
                                                                default: {
                                                                    break;
                                                                }
                                                                case READ: {
                                                                    for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                                        final int index = CommonUtils.unpackInt(packetReader);
                                                                        // An invalid skin index becomes ItemType.DEFAULT.
                                                                        summary.owner.avatar.skin = index >= 0
                                                                                && index < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[index]
                                                                                : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        // Closes the avatar struct. Dropping or moving this
                                                        // would leave previousName and every later field
                                                        // read inside the wrong struct.
                                                        packetReader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // previousName is the last owner column, and it is
                                                            // read after the avatar struct has been closed.
                                                            summary.owner.previousName = CommonUtils.unpackString(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes the owner struct, so the temple-level columns
                                            // that follow (titansRemaining onward) are read at the
                                            // invitedTemples level again.
                                            packetReader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // These remaining columns are temple fields rather than owner
                                // fields. Their position after the owner block is part of the wire
                                // order.
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.titansRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.totalTitans = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.attemptsRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.freeInvitesRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // Booleans are read one per entry, like every other
                                                // column.
                                                summary.attackInProgress = CommonUtils.unpackBoolean(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.unclaimedRewards = CommonUtils.unpackBoolean(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // This is the temple's own guildID, separate from
                                                // owner.guildID read inside the owner struct.
                                                summary.guildID = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the invitedTemples struct opened at the start of this
                                // case.
                                packetReader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the TitanTempleSummaries struct. It is reached only on the case-1
                    // path, after both nested fields have been handled.
                    packetReader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // True covers both a fully read field and one that was skipped or cut short by the end of
        // data. False comes only from an abort signal, a failed nested read or a bad count.
        return true;
    }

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

    /**
     * Reads userExtra.oldExpeditionData field by field; returns false when the reader asks to abort.
     */
    protected boolean innerReadFieldUserExtra_OldExpeditionData(PacketReader reader) throws IOException {
        // Every field of this object is optional and comes in a fixed order. A field is tried only
        // while reader.available() is nonzero, so a stream that ends early leaves the rest of the
        // fields at their defaults and the method still returns true.
        reader.beginNested();
        // A fresh ExpeditionRunData replaces any earlier one before anything is read. Fields
        // missing from the stream therefore keep a new object's defaults, not values from an
        // earlier read.
        userExtra.oldExpeditionData = new ExpeditionRunData();
        if (reader.available() != 0) {
            // shouldReadNext decides each field. READ consumes it, ABORT makes the whole method
            // return false at once, and any other result leaves the field unread and moves on. On
            // ABORT no endObject is called for the objects still open, and the data read so far
            // stays in oldExpeditionData.
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Defenders are sent column by column: first the count, then one field for
                    // every defender in list order, then the next field. With two defenders, the
                    // stream holds two user iD longs back to back, then two names, and so on.
                    reader.beginNested();
                    // A count of 0 gives an empty list, and every later per-defender pass then
                    // reads nothing.
                    int defenderCount = CommonUtils.unpackSize(reader);
                    userExtra.oldExpeditionData.defenders = new ArrayList<>(defenderCount);
                    // Empty DefenderData placeholders are made up front so the later field passes
                    // can fill them by position.
                    for (int i = 0; i < defenderCount; i++) {
                        DefenderData data = new DefenderData();
                        userExtra.oldExpeditionData.defenders.add(data);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The user sub-object has its own beginObject/endObject pair. A
                                // BasicUserInfo is created for every defender before any of its
                                // fields, because every later pass in this block writes through
                                // data.user.
                                reader.beginNested();
                                Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().user = new BasicUserInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                // One long per defender, in list order.
                                                defenderIterator.next().user.iD = CommonUtils.unpackLong(reader);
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
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                // One string per defender, in the same order as the
                                                // iD pass.
                                                defenderIterator.next().user.name = CommonUtils.unpackString(reader);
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
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.userLastActive = CommonUtils.unpackLong(reader);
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
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.teamLevel = CommonUtils.unpackInt(reader);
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
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                // The wire carries an enum ordinal. A negative or
                                                // too-large ordinal becomes UnitType.DEFAULT instead
                                                // of throwing an index exception.
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                // Example: with five UnitType constants, ordinals 0
                                                // to 4 map directly, while 5 or -1 both give
                                                // UnitType.DEFAULT.
                                                data.user.oldAvatar = unpackInt >= 0
                                                        && unpackInt < UnitType.valuesCached().length
                                                        ? UnitType.valuesCached()[unpackInt] : UnitType.DEFAULT;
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
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.vIPLevel = CommonUtils.unpackInt(reader);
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
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.guildID = CommonUtils.unpackLong(reader);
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
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                // Out-of-range guild role ordinals fall back to
                                                // GuildRole.MEMBER, not to a DEFAULT constant.
                                                data.user.guildRole = unpackInt >= 0
                                                        && unpackInt < GuildRole.valuesCached().length
                                                        ? GuildRole.valuesCached()[unpackInt] : GuildRole.MEMBER;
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
                                        case READ: {
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.creationTime = CommonUtils.unpackLong(reader);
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
                                            // The avatar is a nested object inside user with its
                                            // own begin/end pair. An Avatar is created for every
                                            // defender before unit or skin is read, since both
                                            // passes write through user.avatar.
                                            reader.beginNested();
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.avatar = new Avatar();
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            // Out-of-range ordinals become UnitType.DEFAULT.
                                                            data.user.avatar.unit = unpackInt >= 0
                                                                    && unpackInt < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[unpackInt]
                                                                    : UnitType.DEFAULT;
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
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            int unpackInt = CommonUtils.unpackInt(reader);
                                                            // Out-of-range ordinals become ItemType.DEFAULT.
                                                            data.user.avatar.skin = unpackInt >= 0
                                                                    && unpackInt < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[unpackInt]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the avatar object. It sits inside the READ
                                            // branch, so a skipped avatar field opens and closes
                                            // nothing.
                                            reader.endNested();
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
                                            Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (defenderIterator.hasNext()) {
                                                defenderIterator.next().user.previousName = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the user object opened at the start of this READ branch.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Starting value for heroes. With zero defenders no size is read, heroes stays
                    // this empty list, and every per-hero pass below reads nothing.
                    List noHeroes = new ArrayList<>(0);
                    if (reader.available() != 0) {
                        switch (shouldReadNext(32, reader)) {
                            case READ: {
                                reader.beginNested();
                                Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                // The hero list of each defender is kept for the reads below.
                                List<List> heroes = noHeroes;
                                // One hero count is read per defender, in defender order, and each
                                // round adds its list to heroes. Example: counts 2 then 3 for two
                                // defenders leave heroes holding lists of 2 and 3 new entries.
                                while (iterator.hasNext()) {
                                    iterator.next();
                                    // A count of 0 gives an empty list for that round.
                                    int heroCount = CommonUtils.unpackSize(reader);
                                    List defenderHeroes = new ArrayList<>(heroCount);
                                    for (int i = 0; i < heroCount; i++) {
                                        defenderHeroes.add(new HeroPersistentData());
                                    }
                                    heroes.add(defenderHeroes);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // The heroData sub-object has its own begin/end pair,
                                            // closed after the last heroData field pass.
                                            reader.beginNested();
                                            // Every per-hero pass below runs the hero loop once
                                            // per defender over that defender's heroes. Example:
                                            // defenders of 2 and 3 heroes mean 5 values per field.
                                            for (List defenderHeroes : heroes) {
                                                Iterator heroIterator = defenderHeroes.iterator();
                                                while (heroIterator.hasNext()) {
                                                    ((HeroPersistentData) heroIterator.next()).heroData = new HeroData();
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (List defenderHeroes : heroes) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become UnitType.DEFAULT.
                                                                data.heroData.type = unpackInt >= 0 && unpackInt
                                                                        < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[unpackInt]
                                                                        : UnitType.DEFAULT;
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
                                                        for (List defenderHeroes : heroes) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become Rarity.DEFAULT.
                                                                data.heroData.rarity = unpackInt >= 0 && unpackInt
                                                                        < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[unpackInt]
                                                                        : Rarity.DEFAULT;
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.level = CommonUtils.unpackInt(reader);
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.eXP = CommonUtils.unpackInt(reader);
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.stars = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // The skills map is read in three passes over the
                                                        // same hero order: all sizes, then all keys, then
                                                        // all values. The entries are put only after that.
                                                        // Example: sizes [2, 0] mean two key ints and none,
                                                        // then two value ints and none.
                                                        List sizes = new ArrayList<>();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.skills = new EnumMap<>(SkillType.class);
                                                                // sizes gets one entry per hero per defender round;
                                                                // keys and values later index it by the same running
                                                                // position.
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        // keyIndex counts hero positions across all defender
                                                        // rounds. It has to follow the exact loop order of
                                                        // the sizes pass, or keys would be matched to the
                                                        // wrong counts.
                                                        int keyIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range key ordinals become
                                                                    // SkillType.DEFAULT.
                                                                    SkillType type = unpackInt >= 0 && unpackInt
                                                                            < SkillType.valuesCached().length
                                                                            ? SkillType.valuesCached()[unpackInt]
                                                                            : SkillType.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(type);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // valueIndex walks the same positions as keyIndex,
                                                        // so entry k of values pairs with entry k of keys.
                                                        int valueIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // Skill values are plain ints.
                                                                    Integer value = CommonUtils.unpackInt(reader);
                                                                    ((List) values.get(valueIndex)).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        // putIndex walks the same positions again, pairing
                                                        // the k-th key with the k-th value for each hero.
                                                        int putIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // Map.put keeps the last value for a repeated key.
                                                                // Two out-of-range ordinals both map to
                                                                // SkillType.DEFAULT, so only the later value
                                                                // survives.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.skills)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                                        // The items map has enum keys and object values.
                                                        // Sizes and keys come first, then the values form a
                                                        // nested object whose fields are sent column by
                                                        // column.
                                                        List sizes = new ArrayList<>();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot ordinals fall back to
                                                                    // HeroEquipSlot.ONE.
                                                                    HeroEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                            < HeroEquipSlot.valuesCached().length
                                                                            ? HeroEquipSlot.valuesCached()[unpackInt]
                                                                            : HeroEquipSlot.ONE;
                                                                    ((List) keys.get(keyIndex)).add(slot);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The item values object opens only after all keys
                                                        // are read, and it closes before the entries are put
                                                        // into the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty EquippedItemData per key, to be filled
                                                                    // by the following field passes.
                                                                    EquippedItemData data = new EquippedItemData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // heroIndex picks the item list for the current hero
                                                                    // position. It advances once per hero, even for a
                                                                    // hero with no items, so it stays in step with
                                                                    // values.
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (EquippedItemData data : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become ItemType.DEFAULT.
                                                                                data.type = unpackInt >= 0 && unpackInt
                                                                                        < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[unpackInt]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        // Closes the item values object. The items are put
                                                        // into the maps only after every item field has been
                                                        // read.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // The k-th slot key gets the k-th EquippedItemData.
                                                                // A repeated slot keeps the later item.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.items)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                                    case READ:
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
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
                                                    case READ: {
                                                        // modePersistentData maps GameMode to
                                                        // HeroBattleData. Sizes and keys come first, then
                                                        // the battle values form a nested object.
                                                        List sizes = new ArrayList<>();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range mode ordinals fall back to
                                                                    // GameMode.CAMPAIGN.
                                                                    GameMode mode = unpackInt >= 0 && unpackInt
                                                                            < GameMode.valuesCached().length
                                                                            ? GameMode.valuesCached()[unpackInt]
                                                                            : GameMode.CAMPAIGN;
                                                                    ((List) keys.get(keyIndex)).add(mode);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The battle values object opens after all keys are
                                                        // read and closes before the entries are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty HeroBattleData per mode key, filled by
                                                                    // the following field passes.
                                                                    HeroBattleData data = new HeroBattleData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        UnitType type = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ: {
                                                                    // The unit type is read and discarded.
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(heroIndex)) {
                                                                                // One int is still consumed per battle entry, so the
                                                                                // health and energy passes that follow stay aligned
                                                                                // with the stream.
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                if (unpackInt >= 0 && unpackInt
                                                                                        < UnitType.valuesCached().length) {
                                                                                    UnitType.valuesCached();
                                                                                    continue;
                                                                                }
                                                                                UnitType fallback = UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            // The battle list for the current hero position;
                                                                            // heroIndex advances once per hero, even when that
                                                                            // list is empty.
                                                                            Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    // Each battle entry has its own extra map, so there
                                                                    // are two running counters. The hero position
                                                                    // selects the battle list, and the entry index
                                                                    // counts battle entries across all heroes. Example:
                                                                    // hero 0 with 2 entries and hero 1 with 1 entry give
                                                                    // entry indices 0, 1, 2.
                                                                    List extraSizes = new ArrayList<>();
                                                                    int sizeHeroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                ((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                // One size per battle entry, in hero order then
                                                                                // entry order.
                                                                                extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List extraKeys = new ArrayList<>();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(keyHeroIndex)) {
                                                                                extraKeys.add(new ArrayList());
                                                                                // keyEntryIndex must walk battle entries in the same
                                                                                // order as the size pass.
                                                                                int intValue = (Integer) extraSizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // HeroBattleDataExtraType.DEFAULT.
                                                                                    HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                                            && unpackInt
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List extraValues = new ArrayList<>();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object battle : (List) values.get(valueHeroIndex)) {
                                                                                extraValues.add(new ArrayList());
                                                                                int intValue = (Integer) extraSizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    // Extra values are strings, read after all extra
                                                                                    // keys of every entry.
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) extraValues.get(valueEntryIndex)).add(value);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    int putHeroIndex = 0;
                                                                    int putEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator battleIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                            while (battleIterator.hasNext()) {
                                                                                HeroBattleData data = (HeroBattleData) battleIterator.next();
                                                                                List entryKeys = (List) extraKeys.get(putEntryIndex);
                                                                                List entryValues = (List) extraValues.get(putEntryIndex);
                                                                                int intValue = (Integer) extraSizes.get(putEntryIndex);
                                                                                // Repeated keys in one entry, including several that
                                                                                // fell back to DEFAULT, keep only the last string.
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    ((Map) data.extra)
                                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                                }
                                                                                putEntryIndex++;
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
                                                        // Closes the battle values object before the mode
                                                        // entries are put into the maps.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // The k-th mode key gets the k-th HeroBattleData; a
                                                                // repeated mode keeps the later one.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.modePersistentData)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                                    case READ:
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                        for (List defenderHeroes : heroes) {
                                                            for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                // Out-of-range ordinals become ItemType.DEFAULT.
                                                                data.heroData.skin = unpackInt >= 0 && unpackInt
                                                                        < ItemType.valuesCached().length
                                                                        ? ItemType.valuesCached()[unpackInt]
                                                                        : ItemType.DEFAULT;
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
                                                    case READ: {
                                                        // The runes map has RuneEquipSlot keys and RuneData
                                                        // values. Sizes and keys come first, then the rune
                                                        // values form a nested object that also holds each
                                                        // rune's bonus map.
                                                        List sizes = new ArrayList<>();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot ordinals become
                                                                    // RuneEquipSlot.DEFAULT.
                                                                    RuneEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(slot);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The rune values object opens after all slot keys
                                                        // are read and closes before the runes are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    // One empty RuneData per key, filled by the
                                                                    // following field passes.
                                                                    RuneData data = new RuneData();
                                                                    ((List) values.get(valueIndex)).add(data);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                                data.type = unpackInt >= 0 && unpackInt
                                                                                        < RuneSetType.valuesCached().length
                                                                                        ? RuneSetType.valuesCached()[unpackInt]
                                                                                        : RuneSetType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // The rune's own slot field is read separately from
                                                                                // the map key; both fall back to
                                                                                // RuneEquipSlot.DEFAULT.
                                                                                data.slot = unpackInt >= 0 && unpackInt
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become Rarity.DEFAULT.
                                                                                data.rarity = unpackInt >= 0 && unpackInt
                                                                                        < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[unpackInt]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                // Out-of-range ordinals become UnitType.DEFAULT.
                                                                                data.heroRestriction = unpackInt >= 0
                                                                                        && unpackInt
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[unpackInt]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                                    // Each rune's bonuses map has string keys and
                                                                    // RuneBonusData values. The hero position selects
                                                                    // the rune list, and the entry index counts runes
                                                                    // across all heroes for bonusSizes, bonusKeys and
                                                                    // bonusValues.
                                                                    List bonusSizes = new ArrayList<>();
                                                                    int sizeHeroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List bonusKeys = new ArrayList<>();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                bonusKeys.add(new ArrayList());
                                                                                // keyEntryIndex must walk runes in the same order as
                                                                                // the size pass.
                                                                                int intValue = (Integer) bonusSizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) bonusKeys.get(keyEntryIndex)).add(value);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List bonusValues = new ArrayList<>();
                                                                    // The bonus values object opens after all bonus keys
                                                                    // are read and closes before the bonuses are put
                                                                    // into the maps.
                                                                    reader.beginNested();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                bonusValues.add(new ArrayList());
                                                                                int intValue = (Integer) bonusSizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    // One empty RuneBonusData per key, filled by the
                                                                                    // statType, bonusType and subLevel passes.
                                                                                    RuneBonusData data = new RuneBonusData();
                                                                                    ((List) bonusValues.get(valueEntryIndex)).add(data);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ: {
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (List defenderHeroes : heroes) {
                                                                                    Iterator heroIterator = defenderHeroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            // entryIndex counts runes across all heroes, so it
                                                                                            // picks the bonus list for the current rune.
                                                                                            Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                            while (bonusIterator.hasNext()) {
                                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (List defenderHeroes : heroes) {
                                                                                    Iterator heroIterator = defenderHeroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(entryIndex)) {
                                                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                                                // Out-of-range ordinals become
                                                                                                // RuneBonusType.DEFAULT.
                                                                                                data.bonusType = unpackInt >= 0 && unpackInt
                                                                                                        < RuneBonusType.valuesCached().length
                                                                                                        ? RuneBonusType.valuesCached()[unpackInt]
                                                                                                        : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                                int heroIndex = 0;
                                                                                int entryIndex = 0;
                                                                                for (List defenderHeroes : heroes) {
                                                                                    Iterator heroIterator = defenderHeroes.iterator();
                                                                                    while (heroIterator.hasNext()) {
                                                                                        heroIterator.next();
                                                                                        for (Object rune : (List) values.get(heroIndex)) {
                                                                                            Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                            while (bonusIterator.hasNext()) {
                                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            entryIndex++;
                                                                                        }
                                                                                        heroIndex++;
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
                                                                    // Closes the bonus values object; the bonuses are
                                                                    // put into the maps after it.
                                                                    reader.endNested();
                                                                    int putHeroIndex = 0;
                                                                    int putEntryIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData data = (RuneData) runeIterator.next();
                                                                                List entryKeys = (List) bonusKeys.get(putEntryIndex);
                                                                                List entryValues = (List) bonusValues.get(putEntryIndex);
                                                                                int intValue = (Integer) bonusSizes.get(putEntryIndex);
                                                                                // A repeated key string within one rune keeps only
                                                                                // the later RuneBonusData.
                                                                                for (int k = 0; k < intValue; k++) {
                                                                                    ((Map) data.bonuses)
                                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                                }
                                                                                putEntryIndex++;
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
                                                                    int heroIndex = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator heroIterator = defenderHeroes.iterator();
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            heroIndex++;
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
                                                        // Closes the rune values object before the runes are
                                                        // put into the hero maps.
                                                        reader.endNested();
                                                        int putIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // A repeated slot keeps the later RuneData.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroData.runes)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            // Closes the heroData object opened inside this READ
                                            // branch.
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
                                        case READ: {
                                            // The heroBattleData sub-object has its own begin/end
                                            // pair. A HeroBattleData is created for every hero
                                            // before its fields are read.
                                            reader.beginNested();
                                            for (List defenderHeroes : heroes) {
                                                Iterator heroIterator = defenderHeroes.iterator();
                                                while (heroIterator.hasNext()) {
                                                    ((HeroPersistentData) heroIterator.next()).heroBattleData = new HeroBattleData();
                                                }
                                            }
                                            UnitType type = UnitType.DEFAULT;
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(32, reader)) {
                                                    case READ:
                                                        // The unit type is read and discarded.
                                                        for (List defenderHeroes : heroes) {
                                                            for (Object hero : defenderHeroes) {
                                                                // One int is consumed per hero per defender round,
                                                                // so the health pass that follows stays aligned.
                                                                int unpackInt = CommonUtils.unpackInt(reader);
                                                                if (unpackInt >= 0 && unpackInt
                                                                        < UnitType.valuesCached().length) {
                                                                    UnitType.valuesCached();
                                                                    continue;
                                                                }
                                                                UnitType fallback = UnitType.DEFAULT;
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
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
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // The extra map of heroBattleData: sizes, then enum
                                            // keys, then string values, all in the same hero
                                            // order, then the entries are put into the maps.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        List sizes = new ArrayList<>();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                ((HeroPersistentData) heroIterator.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                keys.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(keyIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become
                                                                    // HeroBattleDataExtraType.DEFAULT.
                                                                    HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                            && unpackInt
                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                            ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                    ((List) keys.get(keyIndex)).add(extraType);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                values.add(new ArrayList());
                                                                int intValue = (Integer) sizes.get(valueIndex);
                                                                for (int k = 0; k < intValue; k++) {
                                                                    String value = CommonUtils.unpackString(reader);
                                                                    ((List) values.get(valueIndex)).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int putIndex = 0;
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator heroIterator = defenderHeroes.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                HeroPersistentData data = (HeroPersistentData) heroIterator.next();
                                                                List entryKeys = (List) keys.get(putIndex);
                                                                List entryValues = (List) values.get(putIndex);
                                                                int intValue = (Integer) sizes.get(putIndex);
                                                                // Repeated keys, including ones that fell back to
                                                                // DEFAULT, keep the last string.
                                                                for (int k = 0; k < intValue; k++) {
                                                                    ((Map) data.heroBattleData.extra)
                                                                            .put(entryKeys.get(k), entryValues.get(k));
                                                                }
                                                                putIndex++;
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
                                            // Closes the heroBattleData object.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the hero object opened at the start of this 32-tagged
                                // READ branch.
                                reader.endNested();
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
                            case READ:
                                // Lineups have their own object. One count is read per defender,
                                // in defender order, and each list is stored on its own defender.
                                reader.beginNested();
                                for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                    // A count of 0 gives an empty lineup, and every later pass
                                    // reads nothing for that defender.
                                    int lineupSize = CommonUtils.unpackSize(reader);
                                    data.lineup = new ArrayList<>(lineupSize);
                                    for (int i = 0; i < lineupSize; i++) {
                                        HeroData hero = new HeroData();
                                        data.lineup.add(hero);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                // Lineup fields are read defender by defender, then
                                                // by lineup position, for every pass.
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                    data.type = unpackInt >= 0
                                                            && unpackInt < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unpackInt]
                                                            : UnitType.DEFAULT;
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
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become Rarity.DEFAULT.
                                                    data.rarity = unpackInt >= 0
                                                            && unpackInt < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().level = CommonUtils.unpackInt(reader);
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().eXP = CommonUtils.unpackInt(reader);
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                        case READ: {
                                            // Lineup skills use the same three-pass layout as
                                            // above: all sizes, then all keys, then all values.
                                            // One running index counts heroes across every
                                            // defender's lineup.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    // A new EnumMap per lineup hero, so skills is empty
                                                    // rather than unset when its size is 0.
                                                    iterator.next().skills = new EnumMap<>(SkillType.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    // keyIndex follows the same defender-then-position
                                                    // order as the size pass.
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range ordinals become SkillType.DEFAULT.
                                                        SkillType type = unpackInt >= 0
                                                                && unpackInt < SkillType.valuesCached().length
                                                                ? SkillType.valuesCached()[unpackInt]
                                                                : SkillType.DEFAULT;
                                                        ((List) keys.get(keyIndex)).add(type);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        Integer value = CommonUtils.unpackInt(reader);
                                                        ((List) values.get(valueIndex)).add(value);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    // A repeated skill key keeps the later value.
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.skills).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                            // Lineup items: sizes and slot keys first, then a
                                            // nested object of EquippedItemData values read column
                                            // by column.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range slot ordinals fall back to
                                                        // HeroEquipSlot.ONE.
                                                        HeroEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                < HeroEquipSlot.valuesCached().length
                                                                ? HeroEquipSlot.valuesCached()[unpackInt]
                                                                : HeroEquipSlot.ONE;
                                                        ((List) keys.get(keyIndex)).add(slot);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The item values object opens after all keys are read
                                            // and closes before the items are put into the maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        EquippedItemData data = new EquippedItemData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        // heroIndex counts heroes across all lineups and
                                                        // advances even for a hero with no items.
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (EquippedItemData data : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < ItemType.valuesCached().length
                                                                            ? ItemType.valuesCached()[unpackInt]
                                                                            : ItemType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator itemIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (itemIterator.hasNext()) {
                                                                    ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            // Closes the item values object.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.items).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().heroNum = CommonUtils.unpackInt(reader);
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
                                        case READ: {
                                            // Lineup modePersistentData: sizes and mode keys
                                            // first, then a nested object of HeroBattleData
                                            // values.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range mode ordinals fall back to
                                                        // GameMode.CAMPAIGN.
                                                        GameMode mode = unpackInt >= 0
                                                                && unpackInt < GameMode.valuesCached().length
                                                                ? GameMode.valuesCached()[unpackInt]
                                                                : GameMode.CAMPAIGN;
                                                        ((List) keys.get(keyIndex)).add(mode);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The battle values object opens after all mode keys
                                            // are read and closes before the entries are put into
                                            // the maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        HeroBattleData data = new HeroBattleData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            UnitType type = UnitType.DEFAULT;
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(32, reader)) {
                                                    case READ: {
                                                        // The unit type is read and discarded.
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (Object battle : (List) values.get(heroIndex)) {
                                                                    // One int is consumed per battle entry, so the
                                                                    // health pass stays aligned.
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    if (unpackInt >= 0 && unpackInt
                                                                            < UnitType.valuesCached().length) {
                                                                        UnitType.valuesCached();
                                                                        continue;
                                                                    }
                                                                    UnitType fallback = UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        // Each battle entry's extra map is tracked by two
                                                        // counters. The hero position selects the battle
                                                        // list, and the entry index counts battle entries
                                                        // across all lineups.
                                                        List extraSizes = new ArrayList<>();
                                                        Iterator<DefenderData> sizeDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int sizeHeroIndex = 0;
                                                        while (sizeDefenders.hasNext()) {
                                                            for (Object hero : sizeDefenders.next().lineup) {
                                                                Iterator battleIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    ((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                    extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                                sizeHeroIndex++;
                                                            }
                                                        }
                                                        List extraKeys = new ArrayList<>();
                                                        Iterator<DefenderData> keyDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int keyHeroIndex = 0;
                                                        int keyEntryIndex = 0;
                                                        while (keyDefenders.hasNext()) {
                                                            for (Object hero : keyDefenders.next().lineup) {
                                                                for (Object battle : (List) values.get(keyHeroIndex)) {
                                                                    extraKeys.add(new ArrayList());
                                                                    int intValue = (Integer) extraSizes.get(keyEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                                        // Out-of-range ordinals become
                                                                        // HeroBattleDataExtraType.DEFAULT.
                                                                        HeroBattleDataExtraType extraType = unpackInt >= 0
                                                                                && unpackInt
                                                                                < HeroBattleDataExtraType.valuesCached().length
                                                                                ? HeroBattleDataExtraType.valuesCached()[unpackInt]
                                                                                : HeroBattleDataExtraType.DEFAULT;
                                                                        ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                                                                    }
                                                                    keyEntryIndex++;
                                                                }
                                                                keyHeroIndex++;
                                                            }
                                                        }
                                                        List extraValues = new ArrayList<>();
                                                        Iterator<DefenderData> valueDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int valueHeroIndex = 0;
                                                        int valueEntryIndex = 0;
                                                        while (valueDefenders.hasNext()) {
                                                            for (Object hero : valueDefenders.next().lineup) {
                                                                for (Object battle : (List) values.get(valueHeroIndex)) {
                                                                    extraValues.add(new ArrayList());
                                                                    int intValue = (Integer) extraSizes.get(valueEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) extraValues.get(valueEntryIndex)).add(value);
                                                                    }
                                                                    valueEntryIndex++;
                                                                }
                                                                valueHeroIndex++;
                                                            }
                                                        }
                                                        int putHeroIndex = 0;
                                                        int putEntryIndex = 0;
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                Iterator battleIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                while (battleIterator.hasNext()) {
                                                                    HeroBattleData battle = (HeroBattleData) battleIterator.next();
                                                                    List entryKeys = (List) extraKeys.get(putEntryIndex);
                                                                    List entryValues = (List) extraValues.get(putEntryIndex);
                                                                    int intValue = (Integer) extraSizes.get(putEntryIndex);
                                                                    // Repeated keys in one entry keep the last string.
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) battle.extra)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putEntryIndex++;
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
                                            // Closes the battle values object.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.modePersistentData)
                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                        case READ:
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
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
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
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
                                        case READ: {
                                            Iterator<DefenderData> iterator = userExtra.oldExpeditionData.defenders.iterator();
                                            while (iterator.hasNext()) {
                                                for (HeroData data : iterator.next().lineup) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                    data.skin = unpackInt >= 0
                                                            && unpackInt < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[unpackInt]
                                                            : ItemType.DEFAULT;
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
                                            // Lineup runes: sizes and slot keys first, then a
                                            // nested object of RuneData values. That object also
                                            // holds each rune's bonus map.
                                            List sizes = new ArrayList<>();
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> iterator = data.lineup.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object hero : keyIterator.next().lineup) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        int unpackInt = CommonUtils.unpackInt(reader);
                                                        // Out-of-range slot ordinals become
                                                        // RuneEquipSlot.DEFAULT.
                                                        RuneEquipSlot slot = unpackInt >= 0 && unpackInt
                                                                < RuneEquipSlot.valuesCached().length
                                                                ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                : RuneEquipSlot.DEFAULT;
                                                        ((List) keys.get(keyIndex)).add(slot);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The rune values object opens after all slot keys are
                                            // read and closes before the runes are put into the
                                            // maps.
                                            reader.beginNested();
                                            Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object hero : valueIterator.next().lineup) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        RuneData data = new RuneData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < RuneSetType.valuesCached().length
                                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                                            : RuneSetType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.rarity = unpackInt >= 0 && unpackInt
                                                                            < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[unpackInt]
                                                                            : Rarity.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                for (RuneData data : (List<RuneData>) values.get(heroIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                                    data.heroRestriction = unpackInt >= 0
                                                                            && unpackInt
                                                                            < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[unpackInt]
                                                                            : UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                                        // Rune bonuses for lineup heroes. The hero position
                                                        // selects the rune list, and the entry index counts
                                                        // runes across every lineup for bonusSizes,
                                                        // bonusKeys and bonusValues.
                                                        List bonusSizes = new ArrayList<>();
                                                        Iterator<DefenderData> sizeDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int sizeHeroIndex = 0;
                                                        while (sizeDefenders.hasNext()) {
                                                            for (Object hero : sizeDefenders.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(sizeHeroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                    bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                                sizeHeroIndex++;
                                                            }
                                                        }
                                                        List bonusKeys = new ArrayList<>();
                                                        Iterator<DefenderData> keyDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int keyHeroIndex = 0;
                                                        int keyEntryIndex = 0;
                                                        while (keyDefenders.hasNext()) {
                                                            for (Object hero : keyDefenders.next().lineup) {
                                                                for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                    bonusKeys.add(new ArrayList());
                                                                    int intValue = (Integer) bonusSizes.get(keyEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) bonusKeys.get(keyEntryIndex)).add(value);
                                                                    }
                                                                    keyEntryIndex++;
                                                                }
                                                                keyHeroIndex++;
                                                            }
                                                        }
                                                        List bonusValues = new ArrayList<>();
                                                        // The bonus values object opens after all bonus keys
                                                        // are read and closes before the bonuses are put
                                                        // into the maps.
                                                        reader.beginNested();
                                                        Iterator<DefenderData> valueDefenders = userExtra.oldExpeditionData.defenders.iterator();
                                                        int valueHeroIndex = 0;
                                                        int valueEntryIndex = 0;
                                                        while (valueDefenders.hasNext()) {
                                                            for (Object hero : valueDefenders.next().lineup) {
                                                                for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                    bonusValues.add(new ArrayList());
                                                                    int intValue = (Integer) bonusSizes.get(valueEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        RuneBonusData data = new RuneBonusData();
                                                                        ((List) bonusValues.get(valueEntryIndex)).add(data);
                                                                    }
                                                                    valueEntryIndex++;
                                                                }
                                                                valueHeroIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(entryIndex)) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // RuneBonusType.DEFAULT.
                                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                                            < RuneBonusType.valuesCached().length
                                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                                            : RuneBonusType.DEFAULT;
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int heroIndex = 0;
                                                                    int entryIndex = 0;
                                                                    while (defenderIterator.hasNext()) {
                                                                        for (Object hero : defenderIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                Iterator bonusIterator = ((List) bonusValues.get(entryIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                entryIndex++;
                                                                            }
                                                                            heroIndex++;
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
                                                        reader.endNested();
                                                        int putHeroIndex = 0;
                                                        int putEntryIndex = 0;
                                                        for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                            Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                            while (heroIterator.hasNext()) {
                                                                heroIterator.next();
                                                                Iterator runeIterator = ((List) values.get(putHeroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    RuneData rune = (RuneData) runeIterator.next();
                                                                    List entryKeys = (List) bonusKeys.get(putEntryIndex);
                                                                    List entryValues = (List) bonusValues.get(putEntryIndex);
                                                                    int intValue = (Integer) bonusSizes.get(putEntryIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) rune.bonuses)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putEntryIndex++;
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
                                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                        int heroIndex = 0;
                                                        while (defenderIterator.hasNext()) {
                                                            for (Object hero : defenderIterator.next().lineup) {
                                                                Iterator runeIterator = ((List) values.get(heroIndex)).iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                }
                                                                heroIndex++;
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
                                            // Closes the rune values object before the runes are
                                            // put into the lineup heroes' maps.
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (DefenderData data : userExtra.oldExpeditionData.defenders) {
                                                Iterator<HeroData> heroIterator = data.lineup.iterator();
                                                while (heroIterator.hasNext()) {
                                                    HeroData hero = heroIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) hero.runes).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                // Closes the lineup object.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the defender object opened at the start of the first field.
                    reader.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        Boolean.valueOf(false);
        // This field sits between the defenders and the drop list, so its position in the order
        // has to be kept.
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ: {
                    Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        new ArrayList<>(0);
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ: {
                    // A drop list with its own object: the count first, then passes for itemType,
                    // resourceType, quantity, wasHeroDrop, rune and tier, each over all drops.
                    reader.beginNested();
                    // A count of 0 gives an empty list, and every drop pass then reads nothing.
                    int dropCount = CommonUtils.unpackSize(reader);
                    List drops = new ArrayList<>(dropCount);
                    for (int i = 0; i < dropCount; i++) {
                        drops.add(new RewardDrop());
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                    drop.itemType = unpackInt >= 0 && unpackInt < ItemType.valuesCached().length
                                            ? ItemType.valuesCached()[unpackInt] : ItemType.DEFAULT;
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
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int unpackInt = CommonUtils.unpackInt(reader);
                                    // Out-of-range ordinals become ResourceType.DEFAULT.
                                    drop.resourceType = unpackInt >= 0
                                            && unpackInt < ResourceType.valuesCached().length
                                            ? ResourceType.valuesCached()[unpackInt] : ResourceType.DEFAULT;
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
                            case READ: {
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).quantity = CommonUtils.unpackInt(reader);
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
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                            case READ:
                                // The runes of each drop form a nested object. One count is read
                                // per drop, in drop order, before any rune field.
                                reader.beginNested();
                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                    int runeCount = CommonUtils.unpackSize(reader);
                                    drop.rune = new ArrayList<>(runeCount);
                                    for (int i = 0; i < runeCount; i++) {
                                        RuneData data = new RuneData();
                                        drop.rune.add(data);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().iD = CommonUtils.unpackLong(reader);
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
                                        case READ: {
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                    data.type = unpackInt >= 0
                                                            && unpackInt < RuneSetType.valuesCached().length
                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                            : RuneSetType.DEFAULT;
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
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.slot = unpackInt >= 0
                                                            && unpackInt < RuneEquipSlot.valuesCached().length
                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                            : RuneEquipSlot.DEFAULT;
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
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.rarity = unpackInt >= 0
                                                            && unpackInt < Rarity.valuesCached().length
                                                            ? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
                                            Iterator iterator = drops.iterator();
                                            while (iterator.hasNext()) {
                                                for (RuneData data : ((RewardDrop) iterator.next()).rune) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    data.heroRestriction = unpackInt >= 0
                                                            && unpackInt < UnitType.valuesCached().length
                                                            ? UnitType.valuesCached()[unpackInt]
                                                            : UnitType.DEFAULT;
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
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().level = CommonUtils.unpackInt(reader);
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
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().stars = CommonUtils.unpackInt(reader);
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
                                        case READ: {
                                            // Bonus maps for drop runes: sizes, then string keys,
                                            // then a nested object of RuneBonusData values. One
                                            // running index counts runes across all drops.
                                            List sizes = new ArrayList<>();
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    // A new HashMap per rune, so bonuses is empty rather
                                                    // than unset when its size is 0.
                                                    iterator.next().bonuses = new HashMap<>(0);
                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                            }
                                            List keys = new ArrayList<>();
                                            Iterator keyIterator = drops.iterator();
                                            int keyIndex = 0;
                                            while (keyIterator.hasNext()) {
                                                for (Object rune : ((RewardDrop) keyIterator.next()).rune) {
                                                    keys.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        String value = CommonUtils.unpackString(reader);
                                                        ((List) keys.get(keyIndex)).add(value);
                                                    }
                                                    keyIndex++;
                                                }
                                            }
                                            List values = new ArrayList<>();
                                            // The bonus values object opens after all keys are
                                            // read and closes before the bonuses are put into the
                                            // maps.
                                            reader.beginNested();
                                            Iterator valueIterator = drops.iterator();
                                            int valueIndex = 0;
                                            while (valueIterator.hasNext()) {
                                                for (Object rune : ((RewardDrop) valueIterator.next()).rune) {
                                                    values.add(new ArrayList());
                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        RuneBonusData data = new RuneBonusData();
                                                        ((List) values.get(valueIndex)).add(data);
                                                    }
                                                    valueIndex++;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                while (bonusIterator.hasNext()) {
                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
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
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                for (RuneBonusData data : (List<RuneBonusData>) values.get(runeIndex)) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                            < RuneBonusType.valuesCached().length
                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                            : RuneBonusType.DEFAULT;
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
                                                        Iterator dropIterator = drops.iterator();
                                                        int runeIndex = 0;
                                                        while (dropIterator.hasNext()) {
                                                            for (Object rune : ((RewardDrop) dropIterator.next()).rune) {
                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                while (bonusIterator.hasNext()) {
                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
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
                                            reader.endNested();
                                            int putIndex = 0;
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                while (runeIterator.hasNext()) {
                                                    RuneData data = runeIterator.next();
                                                    List entryKeys = (List) keys.get(putIndex);
                                                    List entryValues = (List) values.get(putIndex);
                                                    int intValue = (Integer) sizes.get(putIndex);
                                                    for (int k = 0; k < intValue; k++) {
                                                        ((Map) data.bonuses).put(entryKeys.get(k), entryValues.get(k));
                                                    }
                                                    putIndex++;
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
                                        case READ:
                                            for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                Iterator<RuneData> iterator = drop.rune.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the drop rune object.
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
                            case READ: {
                                Iterator iterator = drops.iterator();
                                while (iterator.hasNext()) {
                                    ((RewardDrop) iterator.next()).tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the drop list object.
                    reader.endNested();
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
                case READ:
                    // A single int, read only when its tag says READ; otherwise it keeps the fresh
                    // object's default.
                    userExtra.oldExpeditionData.nodesDefeated = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Node rewards: the count first, then a nested object for the drops of each
                    // reward.
                    reader.beginNested();
                    // A count of 0 gives an empty nodeRewards list, and every later pass reads
                    // nothing.
                    int rewardCount = CommonUtils.unpackSize(reader);
                    userExtra.oldExpeditionData.nodeRewards = new ArrayList<>(rewardCount);
                    for (int i = 0; i < rewardCount; i++) {
                        NodeReward reward = new NodeReward();
                        userExtra.oldExpeditionData.nodeRewards.add(reward);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                reader.beginNested();
                                for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                    // One drop count per reward, in reward order.
                                    int dropCount = CommonUtils.unpackSize(reader);
                                    reward.rewardDrops = new ArrayList<>(dropCount);
                                    for (int i = 0; i < dropCount; i++) {
                                        RewardDrop drop = new RewardDrop();
                                        reward.rewardDrops.add(drop);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            Iterator<NodeReward> iterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (iterator.hasNext()) {
                                                for (RewardDrop drop : iterator.next().rewardDrops) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ItemType.DEFAULT.
                                                    drop.itemType = unpackInt >= 0
                                                            && unpackInt < ItemType.valuesCached().length
                                                            ? ItemType.valuesCached()[unpackInt]
                                                            : ItemType.DEFAULT;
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
                                            Iterator<NodeReward> iterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (iterator.hasNext()) {
                                                for (RewardDrop drop : iterator.next().rewardDrops) {
                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                    // Out-of-range ordinals become ResourceType.DEFAULT.
                                                    drop.resourceType = unpackInt >= 0
                                                            && unpackInt < ResourceType.valuesCached().length
                                                            ? ResourceType.valuesCached()[unpackInt]
                                                            : ResourceType.DEFAULT;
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
                                        case READ:
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                        case READ: {
                                            // Runes of every drop of every reward form a nested
                                            // object. Counts are read reward by reward, then drop
                                            // by drop.
                                            reader.beginNested();
                                            Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                            while (rewardIterator.hasNext()) {
                                                for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                    int runeCount = CommonUtils.unpackSize(reader);
                                                    drop.rune = new ArrayList<>(runeCount);
                                                    for (int i = 0; i < runeCount; i++) {
                                                        RuneData data = new RuneData();
                                                        drop.rune.add(data);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().iD = CommonUtils.unpackLong(reader);
                                                                }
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
                                                    case READ:
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become RuneSetType.DEFAULT.
                                                                    data.type = unpackInt >= 0 && unpackInt
                                                                            < RuneSetType.valuesCached().length
                                                                            ? RuneSetType.valuesCached()[unpackInt]
                                                                            : RuneSetType.DEFAULT;
                                                                }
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
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.slot = unpackInt >= 0 && unpackInt
                                                                            < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[unpackInt]
                                                                            : RuneEquipSlot.DEFAULT;
                                                                }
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
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    data.rarity = unpackInt >= 0 && unpackInt
                                                                            < Rarity.valuesCached().length
                                                                            ? Rarity.valuesCached()[unpackInt]
                                                                            : Rarity.DEFAULT;
                                                                }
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
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (RuneData data : dropIterator.next().rune) {
                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range ordinals become UnitType.DEFAULT.
                                                                    data.heroRestriction = unpackInt >= 0
                                                                            && unpackInt
                                                                            < UnitType.valuesCached().length
                                                                            ? UnitType.valuesCached()[unpackInt]
                                                                            : UnitType.DEFAULT;
                                                                }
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
                                                    case READ: {
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().level = CommonUtils.unpackInt(reader);
                                                                }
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
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().stars = CommonUtils.unpackInt(reader);
                                                                }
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
                                                        // Bonus sizes are read for every rune in reward,
                                                        // drop, rune order; keys and values follow that same
                                                        // order through one running index.
                                                        List sizes = new ArrayList<>();
                                                        Iterator<NodeReward> sizeNodes = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (sizeNodes.hasNext()) {
                                                            for (RewardDrop drop : sizeNodes.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    // A new HashMap per rune, so bonuses is empty rather
                                                                    // than unset when its size is 0.
                                                                    runeIterator.next().bonuses = new HashMap<>(0);
                                                                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                }
                                                            }
                                                        }
                                                        List keys = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (Object rune : dropIterator.next().rune) {
                                                                    keys.add(new ArrayList());
                                                                    int intValue = (Integer) sizes.get(keyIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        String value = CommonUtils.unpackString(reader);
                                                                        ((List) keys.get(keyIndex)).add(value);
                                                                    }
                                                                    keyIndex++;
                                                                }
                                                            }
                                                        }
                                                        List values = new ArrayList<>();
                                                        // The bonus values object opens after all keys are
                                                        // read and closes before the bonuses are put into
                                                        // the maps.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                            Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                            while (dropIterator.hasNext()) {
                                                                for (Object rune : dropIterator.next().rune) {
                                                                    values.add(new ArrayList());
                                                                    int intValue = (Integer) sizes.get(valueIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        RuneBonusData data = new RuneBonusData();
                                                                        ((List) values.get(valueIndex)).add(data);
                                                                    }
                                                                    valueIndex++;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int runeIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                runeIndex++;
                                                                            }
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
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                for (RuneBonusData data : (List<RuneBonusData>) values.get(runeIndex)) {
                                                                                    int unpackInt = CommonUtils.unpackInt(reader);
                                                                                    // Out-of-range ordinals become
                                                                                    // RuneBonusType.DEFAULT.
                                                                                    data.bonusType = unpackInt >= 0 && unpackInt
                                                                                            < RuneBonusType.valuesCached().length
                                                                                            ? RuneBonusType.valuesCached()[unpackInt]
                                                                                            : RuneBonusType.DEFAULT;
                                                                                }
                                                                                runeIndex++;
                                                                            }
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
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                Iterator bonusIterator = ((List) values.get(runeIndex)).iterator();
                                                                                while (bonusIterator.hasNext()) {
                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                }
                                                                                runeIndex++;
                                                                            }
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
                                                        reader.endNested();
                                                        Iterator<NodeReward> putNodes = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        int putIndex = 0;
                                                        while (putNodes.hasNext()) {
                                                            for (RewardDrop drop : putNodes.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    RuneData data = runeIterator.next();
                                                                    List entryKeys = (List) keys.get(putIndex);
                                                                    List entryValues = (List) values.get(putIndex);
                                                                    int intValue = (Integer) sizes.get(putIndex);
                                                                    for (int k = 0; k < intValue; k++) {
                                                                        ((Map) data.bonuses)
                                                                                .put(entryKeys.get(k), entryValues.get(k));
                                                                    }
                                                                    putIndex++;
                                                                }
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
                                                        Iterator<NodeReward> nodeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                        while (nodeIterator.hasNext()) {
                                                            for (RewardDrop drop : nodeIterator.next().rewardDrops) {
                                                                Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                while (runeIterator.hasNext()) {
                                                                    runeIterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                                }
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
                                            // Closes the node reward rune object.
                                            reader.endNested();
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
                                        case READ:
                                            for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                Iterator<RewardDrop> iterator = reward.rewardDrops.iterator();
                                                while (iterator.hasNext()) {
                                                    iterator.next().tier = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the reward drops object.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the nodeRewards object.
                    reader.endNested();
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
                case READ:
                    userExtra.oldExpeditionData.chestsOpened = CommonUtils.unpackInt(reader);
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
                    userExtra.oldExpeditionData.totalGoldEarned = CommonUtils.unpackInt(reader);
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
                    // A boolean field; when skipped it keeps the fresh object's default.
                    userExtra.oldExpeditionData.deprecatedHardMode = CommonUtils.unpackBoolean(reader);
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
                    userExtra.oldExpeditionData.difficulty = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the object opened at the start. Reaching here returns true even when fields were
        // skipped or the stream ended early.
        reader.endNested();
        return true;
    }
    

    /**
     * Reads the boss pit group field by field in wire order, into a fresh BossPitData. The READ
     * order here must match the order the fields are written. Returns false as soon as any field
     * aborts; fields after that are not read.
     */
    protected boolean innerReadFieldUserExtra_BossPitData(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.userExtra.bossPitData = new BossPitData();
      // Each field is read only while the group still has bytes. If the group ends early, the
      // remaining fields keep the defaults of the new object.
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          // An ordinal outside the enum's range becomes UnitType.DEFAULT instead of throwing. For
          // example, 99 against a 40-value enum yields DEFAULT.
          this.userExtra.bossPitData.currentBoss = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
          break;
        // ABORT stops the whole read, not just this field.
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentPhase = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentDifficulty = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentDifficultyCap = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentPhaseComplete = CommonUtils.unpackBoolean(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.lastAttackTime = CommonUtils.unpackLong(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // A count of zero leaves an empty list rather than null.
          int size = checkedSize(CommonUtils.unpackSize(reader), reader);
          this.userExtra.bossPitData.completedBosses = new ArrayList(size);
          for (int i = 0; i < size; i++) {
            int ord = CommonUtils.unpackInt(reader);
            // An unknown ordinal inside the list is still added as DEFAULT, so the list length
            // always equals the declared count.
            UnitType type = (ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT;
            this.userExtra.bossPitData.completedBosses.add(type);
          }
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int fieldSize = 0;
          int filledSize = 0;
          
          List<Integer> sizes = new ArrayList();
          
          // filledSize is always 0 here, so the map starts at default capacity whatever the count
          // is.
          this.userExtra.bossPitData.wins = new HashMap(filledSize);
          // One count covers both the key list and the value list.
          sizes.add(checkedSize(CommonUtils.unpackSize(reader), reader));
          // keys and values arrive as separate lists and are paired afterwards
          List<List<String>> keys = new ArrayList();
          keys.add(new ArrayList());
          // All keys are read first, then all values. With a count of 2 the stream holds key0,
          // key1, value0, value1.
          fieldSize = sizes.get(0).intValue();
          for (int outerI = 0; outerI < fieldSize; outerI++)
          {
            String field = CommonUtils.unpackString(reader);
            ((List)keys.get(0)).add(field);
          }
          List<List<Integer>> values = new ArrayList();
          values.add(new ArrayList());
          fieldSize = sizes.get(0).intValue();
          for (int outerI = 0; outerI < fieldSize; outerI++)
          {
            Integer field = CommonUtils.unpackInt(reader);
            ((List)values.get(0)).add(field);
          }
          List<String> resolvedKeys = (List)keys.get(0);
          List<Integer> resolvedValues = (List)values.get(0);
          fieldSize = sizes.get(0).intValue();
          // Keys are paired with values by position. A repeated key keeps the value paired with
          // its later occurrence.
          for (int resolveI = 0; resolveI < fieldSize; resolveI++) {
            ((Map)this.userExtra.bossPitData.wins).put(resolvedKeys.get(resolveI), resolvedValues.get(resolveI));
          }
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
     * Reads the avatar group: a unit ordinal, then a skin ordinal. An out-of-range ordinal falls
     * back to the enum's DEFAULT.
     */
    protected boolean innerReadFieldUserExtra_Avatar(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.userExtra.avatar = new Avatar();
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.userExtra.avatar.unit = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.userExtra.avatar.skin = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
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
     * Reads the monthly gold drop in wire order. The rune list is a nested group between
     * wasHeroDrop and tier.
     */
    protected boolean innerReadFieldPossibleChestDrops_GoldMonthlyDrop(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.possibleChestDrops.goldMonthlyDrop = new RewardDrop();
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.possibleChestDrops.goldMonthlyDrop.itemType = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.possibleChestDrops.goldMonthlyDrop.resourceType = ((ord >= 0) && (ord < ResourceType.valuesCached().length) ? ResourceType.valuesCached()[ord] : ResourceType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.quantity = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // The rune list has its own group. Its fields are laid out column by column, not rune by
          // rune.
          reader.beginNested();
          int size = checkedSize(CommonUtils.unpackSize(reader), reader);
          // Every RuneData is created before any field is read, so each column loop below fills
          // the same objects in the same order. If a column is absent or skipped, that field keeps
          // its RuneData default on every rune.
          this.possibleChestDrops.goldMonthlyDrop.rune = new ArrayList(size);
          for (int i = 0; i < size; i++)
          {
            RuneData el = new RuneData();
            this.possibleChestDrops.goldMonthlyDrop.rune.add(el);
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              // One column holds every rune's iD in list order. With 3 runes, three longs are read
              // here before any type is read.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.iD = CommonUtils.unpackLong(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.type = ((ord >= 0) && (ord < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[ord] : RuneSetType.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.slot = ((ord >= 0) && (ord < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[ord] : RuneEquipSlot.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.rarity = ((ord >= 0) && (ord < Rarity.valuesCached().length) ? Rarity.valuesCached()[ord] : Rarity.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.heroRestriction = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.level = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.stars = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              int fieldSize = 0;
              int filledSize = 0;
              
              List<Integer> sizes = new ArrayList();
              // The map count of every rune is read before any key. With 2 runes, two counts come
              // first, then all keys of rune 0, then all keys of rune 1.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.bonuses = new HashMap(filledSize);
                sizes.add(checkedSize(CommonUtils.unpackSize(reader), reader));
              }
              // The counts are summed as a long. Each count alone passed checkedSize, but two
              // counts near Integer.MAX_VALUE could still overflow an int sum.
              long totalBonuses = 0L;
              for (Integer bonusCount : sizes) {
                totalBonuses += bonusCount.intValue();
              }
              // Rejects the batch when all bonus entries together claim more than the remaining
              // bytes. For example, counts 2 and 3 need at least 5 bytes left.
              if (totalBonuses > reader.available()) {
                throw new IOException("Declared size " + totalBonuses + " exceeds remaining input");
              }
              // keys and values arrive as separate lists per rune and are paired afterwards
              List<List<String>> keys = new ArrayList();
              // sizeI advances once per rune, so keys, values and sizes share the index of the
              // rune they belong to.
              int sizeI = 0;
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                // The rune itself is not used here. next() only keeps the loop count equal to the
                // rune count.
                it.next();
                keys.add(new ArrayList());
                fieldSize = sizes.get(sizeI).intValue();
                for (int outerI = 0; outerI < fieldSize; outerI++)
                {
                  String field = CommonUtils.unpackString(reader);
                  ((List)keys.get(sizeI)).add(field);
                }
                sizeI++;
              }
              List<List<RuneBonusData>> values = new ArrayList();
              // The bonus values are a nested group of their own. Their columns (statType,
              // bonusType, subLevel) follow after every rune's keys.
              reader.beginNested();
              sizeI = 0;
              // Empty RuneBonusData objects are created first, so the three columns below can fill
              // them in place.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                it.next();
                values.add(new ArrayList());
                fieldSize = sizes.get(sizeI).intValue();
                for (int outerI = 0; outerI < fieldSize; outerI++)
                {
                  RuneBonusData field = new RuneBonusData();
                  ((List)values.get(sizeI)).add(field);
                }
                sizeI++;
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  // The bonuses of all runes form one flat column: every statType of rune 0, then
                  // every statType of rune 1.
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (Iterator bonusIt = ((List)values.get(sizeI)).iterator(); bonusIt.hasNext();)
                    {
                      RuneBonusData bonus = (RuneBonusData)bonusIt.next();
                      bonus.statType = CommonUtils.unpackString(reader);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (RuneBonusData bonus : values.get(sizeI)) {
                      int ord = CommonUtils.unpackInt(reader);
                      bonus.bonusType = ((ord >= 0) && (ord < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[ord] : RuneBonusType.DEFAULT);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (Iterator bonusIt = ((List)values.get(sizeI)).iterator(); bonusIt.hasNext();)
                    {
                      RuneBonusData bonus = (RuneBonusData)bonusIt.next();
                      bonus.subLevel = CommonUtils.unpackInt(reader);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              // The value group is closed before pairing, because pairing reads nothing further
              // from the stream.
              reader.endNested();
              
              // Each rune's keys are paired with its values by position. A repeated key within one
              // rune keeps the later value.
              sizeI = 0;
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                List<String> resolvedKeys = (List)keys.get(sizeI);
                List<RuneBonusData> resolvedValues = (List)values.get(sizeI);
                fieldSize = sizes.get(sizeI).intValue();
                for (int resolveI = 0; resolveI < fieldSize; resolveI++) {
                  ((Map)el.bonuses).put(resolvedKeys.get(resolveI), resolvedValues.get(resolveI));
                }
                sizeI++;
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          // fusionPoints is the last rune column. It is read after the bonus maps and before the
          // rune group closes.
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.fusionPoints = CommonUtils.unpackInt(reader);
              }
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
      // tier follows the closed rune group at the level of the drop itself.
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.tier = CommonUtils.unpackInt(reader);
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

    // Reads the sign-in rewards of the special events; returns false when the reader says to stop.
    protected boolean innerReadFieldSpecialEvents_SigninRewards(PacketReader $reader) throws IOException {
        // Holds the latest shouldReadNext result. A result of 1 means read the field, 2 means stop
        // and return false, and anything else leaves the field as constructed.
        ReadActionCodes $afterLastSerialized;
        // Opens the scope for the whole SigninRewards value. It pairs with the endNested just
        // before return true, and no false return reaches that call.
        $reader.beginNested();
        // A fresh SigninRewards replaces any earlier one on every call, so a field missing from
        // the stream ends up as the constructor leaves it, not with a value from an earlier read.
        this.specialEvents.signinRewards = new SigninRewards();
        final SigninRewards $serializableSigninRewards = this.specialEvents.signinRewards;
        // Every field sits behind this available() check. When it reports 0, the field is skipped
        // and the next field's check runs; nothing is read for the skipped one here.
        if ($reader.available() != 0) {
            // Fields are positional: lastMonth, thisMonth, nextMonth, then siginHeroes. Moving one
            // of these blocks changes which bytes land in which field.
            $afterLastSerialized = shouldReadNext(16, $reader);
            // Subtracting 1 turns a result of 1 into case 0, which reads the field, and a result
            // of 2 into case 1, which stops. Every other result falls to default and skips the
            // field.
            switch ($afterLastSerialized) {
                case READ:
                    // Each month's SigninReward is read inside its own nested scope, which the
                    // endNested just before this case's break closes.
                    $reader.beginNested();
                    // lastMonth is only allocated when its field is present. Otherwise it stays as
                    // the new SigninRewards set it.
                    $serializableSigninRewards.lastMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.lastMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // SigninReward fields come in a fixed order: startTime, endTime,
                                // rewards, then signinHero.
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                // Returning here skips every endNested still pending above.
                                // Whatever was read before this point stays on
                                // specialEvents.signinRewards, and the caller gets false.
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // endTime is read independently of startTime, so either can be
                                // present without the other.
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // The rewards list has its own nested scope, closed by the
                                // endNested just before this case's break. That scope covers the
                                // element count and every per-element column that follows.
                                $reader.beginNested();
                                // The count is read once, and each RewardDrop field then arrives
                                // as a column across all elements. With a count of 3, the stream
                                // holds 3 itemType ordinals, then 3 resourceType ordinals, then 3
                                // quantities, then 3 booleans, and so on.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list, and every column loop below
                                // then reads nothing. A negative count would make the ArrayList
                                // constructor throw IllegalArgumentException.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                // Placeholders are created up front so each column pass can fill
                                // the same objects in list order. A RewardDrop whose column is
                                // skipped keeps its constructor values.
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // itemType column: one ordinal per reward, in the
                                            // order the placeholders were added.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                // An ordinal below 0 or not below
                                                // valuesCached().length maps to DEFAULT and does not
                                                // throw. With 10 values, both -1 and 10 give
                                                // DEFAULT.
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // resourceType column: one ordinal per reward, with
                                            // the same out-of-range fallback to DEFAULT.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // quantity column: one int per reward. It is stored as
                                            // read, with no range check.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // wasHeroDrop column: one boolean per reward.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // Rune lists are read inside a further nested scope,
                                            // closed by the endNested just before this case's
                                            // break. All per-reward rune counts come before any
                                            // rune field.
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // Example: with 2 rewards, the counts 1 and 2 are
                                                // read first, giving 3 RuneData in total. Every rune
                                                // column below then reads 3 values.
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                // Every reward gets a list here, even when its count
                                                // is 0, so the rune loops below never meet a reward
                                                // without one.
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // Rune columns walk the rewards in order and each
                                                        // reward's runes in order. Using the example above,
                                                        // the 3 iDs belong to reward 0 rune 0, reward 1 rune
                                                        // 0, and reward 1 rune 1.
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                // iD is read as a long, unlike the other numeric
                                                                // rune fields, which are read as ints.
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // type column: one ordinal per rune. Out-of-range
                                                                // values become RuneSetType.DEFAULT.
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // slot column: one ordinal per rune. Out-of-range
                                                                // values become RuneEquipSlot.DEFAULT.
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // rarity column: one ordinal per rune. Out-of-range
                                                                // values become Rarity.DEFAULT.
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                // heroRestriction uses the UnitType ordinals, with
                                                                // the same DEFAULT fallback.
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // level column: one int per rune, stored as read.
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // stars column: one int per rune, stored as read.
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // Bonus maps are read in three passes: the per-rune
                                                        // sizes, then all keys, then the value columns. The
                                                        // entries are only put into the maps at the end.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                // Each rune gets an empty map even when its size is
                                                                // 0. A rune whose map block is skipped keeps its
                                                                // constructor value instead.
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                // Sizes are collected in the same rewards-then-runes
                                                                // order that the later passes index with $i. Every
                                                                // pass below must keep that traversal.
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        // Keys pass. Example: with map sizes [2, 0, 1], this
                                                        // reads 2 keys for the first rune, none for the
                                                        // second, and 1 for the third.
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // $i indexes the flattened rune sequence, so it
                                                                    // advances once per rune and never once per reward.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        // Value placeholders are built per rune to match the
                                                        // key lists one for one. Each value is then filled
                                                        // column by column.
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // Bonus value columns are read inside a nested
                                                            // scope, closed before the zip below. The sizes and
                                                            // keys above are read outside that scope.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    // With map sizes [2, 0, 1], this builds 3
                                                                    // RuneBonusData in lists of 2, 0 and 1 entries.
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    // statType column: one string per bonus value across
                                                                    // all runes, in the same flattened order as the
                                                                    // keys.
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                // bonusType column: one ordinal per bonus value.
                                                                                // Out-of-range values become RuneBonusType.DEFAULT.
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                // subLevel column: one int per bonus value.
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the value scope. It must come after all
                                                        // three value columns and before the zip, which
                                                        // reads nothing more from the stream.
                                                        $reader.endNested();
                                                        // Zips key j with value j for each rune. Values
                                                        // whose columns were skipped are still stored with
                                                        // their constructor fields.
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can end up smaller than its size. The raw Map
                                                                // cast lets the Object elements from the raw lists
                                                                // be put directly.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                // fusionPoints is the last rune column, read after
                                                                // the bonus maps.
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rune-list scope. Every rune column above
                                            // must stay between the beginNested and this call.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // tier is a RewardDrop column, but it comes after the
                                            // whole rune block in the stream, not next to the
                                            // other per-reward columns.
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards scope. Nothing more belonging to the rewards
                                // list is read after this.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                // signinHero is the last SigninReward field. It uses the UnitType
                                // ordinals with the DEFAULT fallback.
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes lastMonth's scope. thisMonth starts outside it.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // thisMonth uses exactly the same SigninReward layout as lastMonth. A change to one
        // month's block has to be made in all three, or their streams stop matching.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    $reader.beginNested();
                    // Allocated only when present. A skipped thisMonth keeps the value the new
                    // SigninRewards gave it.
                    $serializableSigninRewards.thisMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.thisMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                // startTime, endTime, rewards and signinHero follow in the same
                                // order as for lastMonth.
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $reader.beginNested();
                                // Same column layout as lastMonth: the count comes first, then one
                                // column per RewardDrop field.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list. A negative count would make
                                // the ArrayList constructor throw.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                // Out-of-range ordinals fall back to
                                                // ItemType.DEFAULT, as in lastMonth.
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            // The per-reward rune counts come first, then each
                                            // rune field as a column over all runes in
                                            // rewards-then-runes order.
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                // Every reward gets a rune list, even an empty one,
                                                // so the rune loops that follow can run for all
                                                // rewards.
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // The bonus maps follow the same three passes as in
                                                        // lastMonth: sizes, then keys, then value columns,
                                                        // then the zip.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // $i walks runes across all rewards, matching the
                                                                    // order in which the sizes were collected.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // The value columns sit in their own nested scope.
                                                            // The keys above are read outside it.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the value scope before the zip, which reads
                                                        // nothing from the stream.
                                                        $reader.endNested();
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can hold fewer entries than the size read.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rune-list scope opened at the start of
                                            // this case.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // tier comes after the rune block, as in lastMonth.
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the rewards scope for thisMonth.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes thisMonth's scope. nextMonth starts outside it.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // nextMonth repeats the lastMonth layout field for field. Keep all three month blocks
        // identical.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    $reader.beginNested();
                    // Allocated only when present. A skipped nextMonth keeps the value the new
                    // SigninRewards gave it.
                    $serializableSigninRewards.nextMonth = new SigninReward();
                    final SigninReward $serializableSigninReward = $serializableSigninRewards.nextMonth;
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.startTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $serializableSigninReward.endTime = CommonUtils.unpackLong($reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                $reader.beginNested();
                                // Same layout: the count first, then one column per RewardDrop
                                // field, each column one value per reward.
                                int $listSize = CommonUtils.unpackSize($reader);
                                // A count of 0 gives an empty list. A negative count would make
                                // the ArrayList constructor throw.
                                $serializableSigninReward.rewards = new ArrayList<RewardDrop>($listSize);
                                for (int $i = 0; $i < $listSize; $i++)  {
                                    RewardDrop $element = new RewardDrop();
                                    $serializableSigninReward.rewards.add($element);
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.itemType = $enumOrdinal >= 0 && $enumOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[$enumOrdinal] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                $entry.resourceType = $enumOrdinal >= 0 && $enumOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[$enumOrdinal] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.quantity = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                boolean $elementPrimitive = CommonUtils.unpackBoolean($reader);
                                                $entry.wasHeroDrop = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            $reader.beginNested();
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                // The per-reward rune counts come first, and all
                                                // rune columns then walk rewards then runes.
                                                int $listSize2 = CommonUtils.unpackSize($reader);
                                                $entry.rune = new ArrayList<RuneData>($listSize2);
                                                for (int $i = 0; $i < $listSize2; $i++)  {
                                                    RuneData $element = new RuneData();
                                                    $entry.rune.add($element);
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                long $elementPrimitive = CommonUtils.unpackLong($reader);
                                                                $entry2.iD = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.type = $enumOrdinal >= 0 && $enumOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[$enumOrdinal] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.slot = $enumOrdinal >= 0 && $enumOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[$enumOrdinal] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.rarity = $enumOrdinal >= 0 && $enumOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[$enumOrdinal] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                $entry2.heroRestriction = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.level = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.stars = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        // The bonus maps use the same sizes, keys, value
                                                        // columns and zip as the other months.
                                                        List<Integer> $runeMapSizes = new ArrayList<Integer>();
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                $entry2.bonuses = new HashMap<>(0);
                                                                int $mapSize = CommonUtils.unpackSize($reader);
                                                                $runeMapSizes.add($mapSize);
                                                            }
                                                        }
                                                        List<List<String>> $bonusKeys = new ArrayList<>();
                                                        {
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusKeys.add(new ArrayList());
                                                                    // Relies on the same traversal as the size pass, so
                                                                    // that size $i belongs to the same rune.
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        String $mapKey = CommonUtils.unpackString($reader);
                                                                        $bonusKeys.get($i).add($mapKey);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> $bonusValues = new ArrayList<>();
                                                        {
                                                            // Value columns in their own nested scope, closed
                                                            // before the zip.
                                                            $reader.beginNested();
                                                            int $i = 0;
                                                            for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                for (RuneData $temp : $tempField.rune) {
                                                                    $bonusValues.add(new ArrayList());
                                                                    int $mapSize = $runeMapSizes.get($i);
                                                                    for (int $j = 0; $j < $mapSize; $j++) {
                                                                        RuneBonusData $mapValue = new RuneBonusData();
                                                                        $bonusValues.get($i).add($mapValue);
                                                                    }
                                                                    $i++;
                                                                }
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                String $elementPrimitive = CommonUtils.unpackString($reader);
                                                                                $entry2.statType = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                                                                $entry2.bonusType = $enumOrdinal >= 0 && $enumOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[$enumOrdinal] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if ($reader.available() != 0) {
                                                            $afterLastSerialized = shouldReadNext(16, $reader);
                                                            switch ($afterLastSerialized) {
                                                                case READ:
                                                                    int $i = 0;
                                                                    for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                                        for (RuneData $temp : $tempField.rune) {
                                                                            for (RuneBonusData $entry2 : $bonusValues.get($i)) {
                                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                                $entry2.subLevel = $elementPrimitive;
                                                                            }
                                                                            $i++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        $reader.endNested();
                                                        int $i = 0;
                                                        for (RewardDrop $tempField : $serializableSigninReward.rewards) {
                                                            for (RuneData $temp : $tempField.rune) {
                                                                List $bonusKeysList = $bonusKeys.get($i);
                                                                List $bonusValuesList = $bonusValues.get($i);
                                                                int $mapSize = $runeMapSizes.get($i);
                                                                // A repeated key replaces the earlier entry, so the
                                                                // map can end smaller than its size.
                                                                for (int $j = 0; $j < $mapSize; $j++) {
                                                                    ((Map) $temp.bonuses).put($bonusKeysList.get($j), $bonusValuesList.get($j));
                                                                }
                                                                $i++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if ($reader.available() != 0) {
                                                $afterLastSerialized = shouldReadNext(16, $reader);
                                                switch ($afterLastSerialized) {
                                                    case READ:
                                                        for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                            for (RuneData $entry2 : $entry.rune) {
                                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                                $entry2.fusionPoints = $elementPrimitive;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes nextMonth's rune-list scope.
                                            $reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if ($reader.available() != 0) {
                                    $afterLastSerialized = shouldReadNext(16, $reader);
                                    switch ($afterLastSerialized) {
                                        case READ:
                                            for (RewardDrop $entry : $serializableSigninReward.rewards) {
                                                int $elementPrimitive = CommonUtils.unpackInt($reader);
                                                $entry.tier = $elementPrimitive;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes nextMonth's rewards scope.
                                $reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if ($reader.available() != 0) {
                        $afterLastSerialized = shouldReadNext(16, $reader);
                        switch ($afterLastSerialized) {
                            case READ:
                                int $enumOrdinal = CommonUtils.unpackInt($reader);
                                $serializableSigninReward.signinHero = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes nextMonth's scope. siginHeroes follows at the SigninRewards level.
                    $reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // siginHeroes is the last SigninRewards field. Unlike the bonus maps, it is read without a
        // nested scope of its own.
        if ($reader.available() != 0) {
            $afterLastSerialized = shouldReadNext(16, $reader);
            switch ($afterLastSerialized) {
                case READ:
                    // Map entries arrive as all keys first, then all values.
                    List<Integer> $mapKeySizes = new ArrayList<Integer>();
                    // A new map is made on every read, so absent entries never carry over from an
                    // earlier read.
                    $serializableSigninRewards.siginHeroes = new HashMap<>(0);
                    // There is only one map here, so the size list holds a single entry and $i
                    // stays 0 in both passes.
                    int $mapSize = CommonUtils.unpackSize($reader);
                    $mapKeySizes.add($mapSize);
                    List<List<Long>> $mapKeys = new ArrayList<>();
                    {
                        int $i = 0;
                        $mapKeys.add(new ArrayList());
                        int $mapSize2 = $mapKeySizes.get($i);
                        for (int $j = 0; $j < $mapSize2; $j++) {
                            // Keys are read as longs and boxed to Long for the map.
                            Long $mapKey = CommonUtils.unpackLong($reader);
                            $mapKeys.get($i).add($mapKey);
                        }
                    }
                    List<List<UnitType>> $mapValues = new ArrayList<>();
                    {
                        int $i = 0;
                        $mapValues.add(new ArrayList());
                        int $mapSize2 = $mapKeySizes.get($i);
                        for (int $j = 0; $j < $mapSize2; $j++) {
                            // Values are UnitType ordinals. With 10 values, an ordinal of 10 or -1
                            // becomes UnitType.DEFAULT.
                            int $enumOrdinal = CommonUtils.unpackInt($reader);
                            final UnitType $mapValue = $enumOrdinal >= 0 && $enumOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[$enumOrdinal] : UnitType.DEFAULT;
                            $mapValues.get($i).add($mapValue);
                        }
                    }
                    {
                        // Zips key j with value j. A repeated key keeps the last value read, so
                        // the map can hold fewer entries than the size.
                        List $entryKeys = $mapKeys.get(0);
                        List $entryValues = $mapValues.get(0);
                        int $entrySize = $mapKeySizes.get(0);
                        for (int $j = 0; $j < $entrySize; $j++) {
                            ((Map) $serializableSigninRewards.siginHeroes).put($entryKeys.get($j), $entryValues.get($j));
                        }
                    }
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the scope opened at the start. Returning true means every field was either read
        // or skipped without a stop result.
        $reader.endNested();
        return true;
    }

    // Each field is preceded by a read action: case 1 reads the field, case 2 aborts the read.
    protected boolean innerReadFieldGuildInfo_BasicInfo(PacketReader in) throws IOException {
        in.beginNested();
        // The new object is assigned before any field is read. Even an empty or aborted struct
        // therefore replaces the previous basicInfo, and fields that are never read keep their
        // constructor defaults.
        this.guildInfo.basicInfo = new BasicGuildInfo();
        // Once the stream is exhausted, the remaining fields are skipped without error and
        // endStruct still runs.
        if(in.available() != 0) {
            // The action code from shouldReadNext is shifted down by one to index the switch map.
            // A false return skips endStruct below, which leaves the struct open and basicInfo
            // only partly filled.
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.guildInfo.basicInfo.iD = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.guildInfo.basicInfo.name = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ: {
                    int ordinal = CommonUtils.unpackInt(in);
                    // An ordinal below zero or at or past the table length, such as -1 or length
                    // itself, falls back to LUCKY_ORCS_FOOT instead of throwing.
                    this.guildInfo.basicInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[ordinal]:GuildEmblemType.LUCKY_ORCS_FOOT;
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        // This pairs with beginStruct above. It is reached only when no field asked to abort.
        in.endNested();
        return true;
    }

    /**
     * Reads the temple summary field by field in wire order. It returns false as soon as any field
     * asks to abort, which leaves the open structs unclosed and the summary partly filled.
     */
    protected boolean innerReadFieldTitanTemples_YourTemple(PacketReader in) throws IOException {
        in.beginNested();
        this.titanTemples.yourTemple = new TitanTempleSummary();
        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.templeID = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.expireTime = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.level = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    // The owner is a nested struct with its own begin and end. An abort inside it
                    // returns false from the whole method, so neither its endStruct nor the outer
                    // one runs.
                    in.beginNested();
                    this.titanTemples.yourTemple.owner = new BasicUserInfo();
                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.iD = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.name = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.userLastActive = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.teamLevel = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(in);
                                // Out-of-range ordinals become UnitType.DEFAULT.
                                this.titanTemples.yourTemple.owner.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.vIPLevel = CommonUtils.unpackInt(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.guildID = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ: {
                                int ordinal = CommonUtils.unpackInt(in);
                                // Out-of-range ordinals become GuildRole.MEMBER, so an unknown
                                // role reads as an ordinary member.
                                this.titanTemples.yourTemple.owner.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length?GuildRole.valuesCached()[ordinal]:GuildRole.MEMBER;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.creationTime = CommonUtils.unpackLong(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                // This is a third level of nesting. The avatar struct has to be
                                // closed at its own endStruct before owner's remaining fields are
                                // read.
                                in.beginNested();
                                this.titanTemples.yourTemple.owner.avatar = new Avatar();
                                if(in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                        case READ: {
                                            int ordinal = CommonUtils.unpackInt(in);
                                            this.titanTemples.yourTemple.owner.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(in.available() != 0) {
                                    switch(this.shouldReadNext(16, in)) {
                                        case READ: {
                                            int ordinal = CommonUtils.unpackInt(in);
                                            // Out-of-range skin ordinals fall back to
                                            // ItemType.DEFAULT.
                                            this.titanTemples.yourTemple.owner.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                                            break;
                                        }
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

                    if(in.available() != 0) {
                        switch(this.shouldReadNext(16, in)) {
                            case READ:
                                this.titanTemples.yourTemple.owner.previousName = CommonUtils.unpackString(in);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the owner struct. It must run before titansRemaining so that the
                    // later reads resume in the temple struct.
                    in.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.titansRemaining = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.totalTitans = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.attemptsRemaining = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.freeInvitesRemaining = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.attackInProgress = CommonUtils.unpackBoolean(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.unclaimedRewards = CommonUtils.unpackBoolean(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
                case READ:
                    this.titanTemples.yourTemple.guildID = CommonUtils.unpackLong(in);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        in.endNested();
        return true;
    }

    // Every field after the first is preceded by the marker 42; reading stops at the first missing marker.
    public void innerReadV1(PacketReader in, boolean markerConsumed) throws IOException {
        // Java binds && tighter than ||, so when markerConsumed is true no marker is read and
        // serverTime is taken straight from the stream. Otherwise one int is consumed here and
        // must equal 42.
        if(markerConsumed || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.serverTime = CommonUtils.unpackLong(in);
            // Each marker check consumes an int even when it is not 42, so a mismatch both ends
            // the read and removes that int from the stream. Fields not reached keep whatever
            // value they held before this call.
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                this.userInfo = new UserInfo();
                this.userInfo.innerReadV1(in, false);
                if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                    this.privateUserInfo = new PrivateUserInfo();
                    this.privateUserInfo.innerReadV1(in, false);
                    if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        this.userExtra = new UserExtra();
                        this.userExtra.innerReadV1(in, false);
                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                            this.updateAvailable = CommonUtils.unpackBoolean(in);
                            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                this.loginEvent = CommonUtils.unpackString(in);
                                if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                    // The count is taken from the stream as is. A count of zero or
                                    // less leaves the map empty because the loop never runs, and a
                                    // repeated key keeps the last value.
                                    int statCount = CommonUtils.unpackInt(in);
                                    // The map is always replaced here, so stats from an earlier
                                    // read are dropped even when the count is zero.
                                    this.statData = new HashMap<>();

                                    for(int index = 0; index < statCount; ++index) {
                                        String key = CommonUtils.unpackString(in);
                                        String value = CommonUtils.unpackString(in);
                                        this.statData.put(key, value);
                                    }

                                    if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                        this.iAPProducts = new IAPProducts();
                                        this.iAPProducts.innerReadV1(in, false);
                                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                            // Read only to skip it; the promo card is not kept.
                                            (new VIPPromoCard()).innerReadV1(in, false);
                                            // The promo card above has to be consumed even though
                                            // it is dropped. Without that read, possibleChestDrops
                                            // would be parsed from the card's bytes.
                                            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                this.possibleChestDrops = new PossibleChestDrops();
                                                this.possibleChestDrops.innerReadV1(in, false);
                                                if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                    // As with the stats, a count of zero or less gives
                                                    // an empty list that replaces any earlier one.
                                                    int mailCount = CommonUtils.unpackInt(in);
                                                    this.mailMessages = new ArrayList<>();

                                                    // Messages are read back to back in stream order
                                                    // with no separator, and each reads its own markers
                                                    // from the same stream.
                                                    for(int index = 0; index < mailCount; ++index) {
                                                        MailMessage message = new MailMessage();
                                                        message.innerReadV1(in, false);
                                                        this.mailMessages.add(message);
                                                    }

                                                    if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                        this.specialEvents = new SpecialEventsRaw();
                                                        this.specialEvents.innerReadV1(in, false);
                                                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                            this.guildInfo = new GuildInfo();
                                                            this.guildInfo.innerReadV1(in, false);
                                                            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                // A count of zero or less leaves the new map empty,
                                                                // replacing any earlier entries.
                                                                int eventCount = CommonUtils.unpackInt(in);
                                                                this.tapJoyPPEEvents = new HashMap<>();

                                                                for(int index = 0; index < eventCount; ++index) {
                                                                    int ordinal = CommonUtils.unpackInt(in);
                                                                    // Ordinals outside the PPEEvent table map to DEFAULT
                                                                    // rather than throwing. Several unknown events
                                                                    // therefore collapse into one DEFAULT key, and the
                                                                    // last value read for it wins.
                                                                    PPEEvent event = ordinal >= 0 && ordinal < PPEEvent.valuesCached().length?PPEEvent.valuesCached()[ordinal]:PPEEvent.DEFAULT;
                                                                    String value = CommonUtils.unpackString(in);
                                                                    this.tapJoyPPEEvents.put(event, value);
                                                                }

                                                                if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                    this.currentServer = new Server();
                                                                    this.currentServer.innerReadV1(in, false);
                                                                    if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                        // Read only to skip it; this map is not kept.
                                                                        int blobCount = CommonUtils.unpackInt(in);
                                                                        Map<String, byte[]> blobs = new HashMap<>();

                                                                        // Each entry is read as a key, then a size, then
                                                                        // that many bytes. A repeated key keeps the last
                                                                        // array.
                                                                        for(int index = 0; index < blobCount; ++index) {
                                                                            String key = CommonUtils.unpackString(in);
                                                                            int size = CommonUtils.unpackSize(in);
                                                                            // The size is checked before allocating, so a
                                                                            // negative value, or one above what available()
                                                                            // reports, throws IOException instead of creating
                                                                            // the array. For example, size 500 with 120 bytes
                                                                            // available fails here.
                                                                            if(size < 0 || size > in.available()) {
                                                                                throw new IOException("Blob size out of range: " + size);
                                                                            }
                                                                            byte[] bytes = new byte[size];
                                                                            in.read(bytes);
                                                                            blobs.put(key, bytes);
                                                                        }

                                                                        // The blob map is read through and discarded so that
                                                                        // titanTemples starts at the right place in the
                                                                        // stream.
                                                                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                            this.titanTemples = new TitanTempleSummaries();
                                                                            this.titanTemples.innerReadV1(in, false);
                                                                            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                                this.warRedDotInfo = new WarRedDotInfo();
                                                                                this.warRedDotInfo.innerReadV1(in, false);
                                                                                if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                                    this.allContests = new AllContestData();
                                                                                    this.allContests.innerReadV1(in, false);
                                                                                    if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                                                                                        // This is the final field. When its marker is
                                                                                        // missing, firstBoot keeps its prior value, which is
                                                                                        // false on a fresh object.
                                                                                        this.firstBoot = CommonUtils.unpackBoolean(in);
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
     * The order of calls here is the wire layout. Each field is preceded by the same write(16)
     * call, so inserting, dropping or reordering a field shifts every field after it.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packLong(writer, this.serverTime);
        writer.write(16);
        // The nested object is wrapped in its own block, and every beginBlock here is closed
        // before the next field starts.
        writer.beginNested();
        this.userInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.privateUserInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.userExtra.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packBoolean(writer, this.updateAvailable);
        writer.write(16);
        CommonUtils.packString(writer, this.loginEvent);
        writer.write(16);
        // The count comes first, then all keys, then all values in the same order. For example,
        // {"a":"1","b":"2"} gives 2, "a", "b", "1", "2", with the keys in the map's iteration
        // order.
        CommonUtils.packInt(writer, this.statData.size());
        // Keys are remembered in write order so that the values follow in the same order
        Map orderedStatDataHelper = new HashMap();
        // The helper is keyed by the statData map itself, so lookups go through the map's equals
        // and hashCode. The map must not change between the key pass and the value pass, or the
        // list can no longer be found and the counts no longer agree.
        orderedStatDataHelper.put(this.statData, new ArrayList());
        Iterator keyIterator = this.statData.keySet().iterator();

        String statKey;
        while (keyIterator.hasNext()) {
            statKey = (String) keyIterator.next();
            CommonUtils.packString(writer, statKey);
            ((List) orderedStatDataHelper.get(this.statData)).add(statKey);
        }

        // Values are read back through the recorded key list, so they follow exactly the order the
        // keys were written in.
        keyIterator = ((List) orderedStatDataHelper.get(this.statData)).iterator();

        while (keyIterator.hasNext()) {
            statKey = (String) keyIterator.next();
            CommonUtils.packString(writer, this.statData.get(statKey));
        }

        // The IAP products block is followed by an extra write(32) before the next field's
        // write(16).
        writer.write(16);
        writer.beginNested();
        this.iAPProducts.writeData(writer);
        writer.endNested();
        writer.write(32);
        writer.write(16);
        writer.beginNested();
        this.possibleChestDrops.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        // Mail is written column by column rather than message by message. The message count comes
        // first, then every ID, then every type ordinal, and so on. For two messages the ID column
        // holds two longs before any type is written, so a reader must split each column using
        // this single count.
        CommonUtils.packInt(writer, this.mailMessages.size());
        writer.write(16);
        Iterator m = this.mailMessages.iterator();

        MailMessage message;
        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packLong(writer, message.iD);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            // Enum ordinals go on the wire here and in every ordinal column below. Reordering or
            // inserting enum constants changes the values a reader sees.
            CommonUtils.packInt(writer, message.type.ordinal());
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packString(writer, message.subject);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packString(writer, message.fromSender);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packLong(writer, message.sentDate);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packString(writer, message.message);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packBoolean(writer, message.opened);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packLong(writer, message.expiration);
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packBoolean(writer, message.persistent);
        }

        writer.write(16);
        writer.beginNested();
        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            // Nested maps follow the same column pattern. First come all per-message sizes, then
            // the keys of every message in turn, then the values in the same order. With sizes 2
            // and 0 this writes 2, 0, then two key ordinals, then two strings.
            CommonUtils.packInt(writer, message.extra.data.size());
        }

        Iterator dataTypeIterator;
        MailExtraDataType dataType;
        Map orderedDataHelper = new HashMap();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            // Two messages with equal extra.data maps, such as two empty ones, collapse into one
            // helper entry. The later list replaces the earlier one. Because the maps are equal,
            // the key order each message reads back in the value pass still matches its own map.
            orderedDataHelper.put(message.extra.data, new ArrayList());
            dataTypeIterator = message.extra.data.keySet().iterator();

            while (dataTypeIterator.hasNext()) {
                dataType = (MailExtraDataType) dataTypeIterator.next();
                CommonUtils.packInt(writer, dataType.ordinal());
                ((List) orderedDataHelper.get(message.extra.data)).add(dataType);
            }
        }

        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            dataTypeIterator = ((List) orderedDataHelper.get(message.extra.data)).iterator();

            while (dataTypeIterator.hasNext()) {
                dataType = (MailExtraDataType) dataTypeIterator.next();
                CommonUtils.packString(writer, message.extra.data.get(dataType));
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packInt(writer, message.extra.resourceAttachments.size());
        }

        Iterator innerIterator;
        ResourceType resourceType;
        Map orderedResourceHelper = new HashMap();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            orderedResourceHelper.put(message.extra.resourceAttachments, new ArrayList());
            innerIterator = message.extra.resourceAttachments.keySet().iterator();

            while (innerIterator.hasNext()) {
                resourceType = (ResourceType) innerIterator.next();
                CommonUtils.packInt(writer, resourceType.ordinal());
                ((List) orderedResourceHelper.get(message.extra.resourceAttachments)).add(resourceType);
            }
        }

        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            innerIterator = ((List) orderedResourceHelper.get(message.extra.resourceAttachments)).iterator();

            while (innerIterator.hasNext()) {
                resourceType = (ResourceType) innerIterator.next();
                // The Integer is unboxed, so a null value in resourceAttachments throws a
                // NullPointerException partway through the packet.
                CommonUtils.packInt(writer, message.extra.resourceAttachments.get(resourceType).intValue());
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packInt(writer, message.extra.itemAttachments.size());
        }

        Iterator subIterator;
        ItemType itemType;
        Map orderedItemHelper = new HashMap();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            orderedItemHelper.put(message.extra.itemAttachments, new ArrayList());
            subIterator = message.extra.itemAttachments.keySet().iterator();

            while (subIterator.hasNext()) {
                itemType = (ItemType) subIterator.next();
                CommonUtils.packInt(writer, itemType.ordinal());
                ((List) orderedItemHelper.get(message.extra.itemAttachments)).add(itemType);
            }
        }

        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = ((List) orderedItemHelper.get(message.extra.itemAttachments)).iterator();

            while (subIterator.hasNext()) {
                itemType = (ItemType) subIterator.next();
                // A null count in itemAttachments throws the same way during unboxing.
                CommonUtils.packInt(writer, message.extra.itemAttachments.get(itemType).intValue());
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            CommonUtils.packBoolean(writer, message.extra.opened);
        }

        writer.write(16);
        writer.beginNested();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            // Attachment lists are flattened across all messages. The per-message counts come
            // first. Each later column then holds one entry per drop over every message, so two
            // messages with 1 and 3 drops give four entries per column.
            CommonUtils.packInt(writer, message.extra.attachments.size());
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                CommonUtils.packInt(writer, drop.itemType.ordinal());
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                CommonUtils.packInt(writer, drop.resourceType.ordinal());
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                CommonUtils.packInt(writer, drop.quantity);
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                CommonUtils.packBoolean(writer, drop.wasHeroDrop);
            }
        }

        writer.write(16);
        writer.beginNested();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                // Rune counts are written per drop across all messages. Each following rune column
                // holds the sum of these counts in entries, in message, drop, rune order.
                CommonUtils.packInt(writer, drop.rune.size());
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packLong(writer, rune.iD);
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.type.ordinal());
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.slot.ordinal());
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.rarity.ordinal());
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.level);
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.stars);
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    // Bonus counts are written per rune. The key pass and the three value columns
                    // after it are each sized by the sum of these counts.
                    CommonUtils.packInt(writer, rune.bonuses.size());
                }
            }
        }

        Map orderedBonusHelper = new HashMap();
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                innerIterator = drop.rune.iterator();

                while (innerIterator.hasNext()) {
                    RuneData rune = (RuneData) innerIterator.next();
                    // Runes whose bonus maps are equal share one helper entry, and each put
                    // replaces the list. Equal maps hold the same keys, so the values written
                    // later still line up with the keys written here.
                    orderedBonusHelper.put(rune.bonuses, new ArrayList());
                    Iterator bonusKeyIterator = rune.bonuses.keySet().iterator();

                    while (bonusKeyIterator.hasNext()) {
                        String bonusKey = (String) bonusKeyIterator.next();
                        CommonUtils.packString(writer, bonusKey);
                        ((List) orderedBonusHelper.get(rune.bonuses)).add(bonusKey);
                    }
                }
            }
        }

        writer.beginNested();
        m = this.mailMessages.iterator();

        // Walks the attachments without writing anything
        while (m.hasNext()) {
            message = (MailMessage) m.next();
            for (Object attachment : message.extra.attachments) {
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    Iterator bonusKeyIterator = ((List) orderedBonusHelper.get(rune.bonuses)).iterator();

                    while (bonusKeyIterator.hasNext()) {
                        String bonusKey = (String) bonusKeyIterator.next();
                        CommonUtils.packString(writer, rune.bonuses.get(bonusKey).statType);
                    }
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    Iterator bonusKeyIterator = ((List) orderedBonusHelper.get(rune.bonuses)).iterator();

                    while (bonusKeyIterator.hasNext()) {
                        String bonusKey = (String) bonusKeyIterator.next();
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).bonusType.ordinal());
                    }
                }
            }
        }

        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    Iterator bonusKeyIterator = ((List) orderedBonusHelper.get(rune.bonuses)).iterator();

                    while (bonusKeyIterator.hasNext()) {
                        String bonusKey = (String) bonusKeyIterator.next();
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).subLevel);
                    }
                }
            }
        }

        writer.endNested();
        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                Iterator runeIterator = drop.rune.iterator();

                while (runeIterator.hasNext()) {
                    RuneData rune = (RuneData) runeIterator.next();
                    CommonUtils.packInt(writer, rune.fusionPoints);
                }
            }
        }

        writer.endNested();
        writer.write(16);
        m = this.mailMessages.iterator();

        while (m.hasNext()) {
            message = (MailMessage) m.next();
            subIterator = message.extra.attachments.iterator();

            while (subIterator.hasNext()) {
                RewardDrop drop = (RewardDrop) subIterator.next();
                CommonUtils.packInt(writer, drop.tier);
            }
        }

        // These three endBlock calls close, in order, the attachment block opened before the drop
        // counts, the extra block, and the outer mail block. With the two endBlock calls above
        // them, they balance the five beginBlock calls in the mail section. Adding or moving any
        // one of them changes the nesting of everything after it.
        writer.endNested();
        writer.endNested();
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.specialEvents.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.guildInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        // With the default EnumMap, keys iterate in ordinal order, and the value pass below
        // repeats that order through the helper list.
        CommonUtils.packInt(writer, this.tapJoyPPEEvents.size());
        Map orderedEventHelper = new HashMap();
        orderedEventHelper.put(this.tapJoyPPEEvents, new ArrayList());
        subIterator = this.tapJoyPPEEvents.keySet().iterator();

        PPEEvent event;
        while (subIterator.hasNext()) {
            event = (PPEEvent) subIterator.next();
            CommonUtils.packInt(writer, event.ordinal());
            ((List) orderedEventHelper.get(this.tapJoyPPEEvents)).add(event);
        }

        subIterator = ((List) orderedEventHelper.get(this.tapJoyPPEEvents)).iterator();

        while (subIterator.hasNext()) {
            event = (PPEEvent) subIterator.next();
            CommonUtils.packString(writer, this.tapJoyPPEEvents.get(event));
        }

        // As after the IAP products block, an extra write(32) follows the server block.
        writer.write(16);
        writer.beginNested();
        this.currentServer.writeData(writer);
        writer.endNested();
        writer.write(32);
        writer.write(16);
        writer.beginNested();
        this.titanTemples.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.warRedDotInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        this.allContests.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packBoolean(writer, this.firstBoot);
    }

    /**
     * Row-by-row encoding. The value 42 is written before each field, and each mail message
     * serializes itself in full before the next one starts.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.serverTime);
        CommonUtils.packInt(writer, 42);
        this.userInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.privateUserInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.userExtra.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.updateAvailable);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.loginEvent);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.statData.size());
        // In this encoding each key is written directly before its value, unlike the separate key
        // and value columns in writeData.
        Iterator statIterator = this.statData.entrySet().iterator();

        while (statIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) statIterator.next();
            CommonUtils.packString(writer, (String) entry.getKey());
            CommonUtils.packString(writer, (String) entry.getValue());
        }

        CommonUtils.packInt(writer, 42);
        this.iAPProducts.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        (new VIPPromoCard()).writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.possibleChestDrops.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.mailMessages.size());
        Iterator messageIterator = this.mailMessages.iterator();

        while (messageIterator.hasNext()) {
            MailMessage message = (MailMessage) messageIterator.next();
            message.writeDataV1(writer);
        }

        CommonUtils.packInt(writer, 42);
        this.specialEvents.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.guildInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.tapJoyPPEEvents.size());
        Iterator eventIterator = this.tapJoyPPEEvents.entrySet().iterator();

        while (eventIterator.hasNext()) {
            Map.Entry eventEntry = (Map.Entry) eventIterator.next();
            // The event is written as its ordinal, just as in writeData.
            CommonUtils.packInt(writer, ((PPEEvent) eventEntry.getKey()).ordinal());
            CommonUtils.packString(writer, (String) eventEntry.getValue());
        }

        CommonUtils.packInt(writer, 42);
        this.currentServer.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        // rawData is always empty here, so only a count of zero is written and the loop body never
        // runs.
        Map rawData = new HashMap(0);
        CommonUtils.packInt(writer, rawData.size());
        Iterator rawIterator = rawData.entrySet().iterator();

        while (rawIterator.hasNext()) {
            Map.Entry rawEntry = (Map.Entry) rawIterator.next();
            CommonUtils.packString(writer, (String) rawEntry.getKey());
            CommonUtils.packInt(writer, ((byte[]) rawEntry.getValue()).length);
            writer.write((byte[]) rawEntry.getValue());
        }

        CommonUtils.packInt(writer, 42);
        this.titanTemples.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.warRedDotInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        this.allContests.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.firstBoot);
    }

    /**
     * Each field is appended using string concatenation, so a null field prints as "null" rather
     * than throwing.
     */
    @Override
    public String toString() {
        String fields = "serverTime=" + this.serverTime;
        fields = fields + ", userInfo=" + this.userInfo;
        fields = fields + ", privateUserInfo=" + this.privateUserInfo;
        fields = fields + ", userExtra=" + this.userExtra;
        fields = fields + ", updateAvailable=" + this.updateAvailable;
        fields = fields + ", loginEvent=" + this.loginEvent;
        fields = fields + ", statData=" + this.statData;
        fields = fields + ", iAPProducts=" + this.iAPProducts;
        fields = fields + ", possibleChestDrops=" + this.possibleChestDrops;
        fields = fields + ", mailMessages=" + this.mailMessages;
        fields = fields + ", specialEvents=" + this.specialEvents;
        fields = fields + ", guildInfo=" + this.guildInfo;
        fields = fields + ", tapJoyPPEEvents=" + this.tapJoyPPEEvents;
        fields = fields + ", currentServer=" + this.currentServer;
        fields = fields + ", titanTemples=" + this.titanTemples;
        fields = fields + ", warRedDotInfo=" + this.warRedDotInfo;
        fields = fields + ", allContests=" + this.allContests;
        fields = fields + ", firstBoot=" + this.firstBoot;
        return "BootData [" + fields + "]";
    }

    public static String getFullName_Static() {
        return "BootData1";
    }
}
