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
 * Every field starts out non-null, so a stream that ends early or misses a marker still leaves
 * defaults: zero, false, empty text, empty collections and fresh sub-objects.
 */
public class BootData extends GruntMessage {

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
}
