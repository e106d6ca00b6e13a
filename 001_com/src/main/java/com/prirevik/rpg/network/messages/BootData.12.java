package com.prirevik.rpg.network.messages;

import com.prirevik.common.serialization.PackUtil;
import com.prirevik.protocol.core.Message;
import com.prirevik.protocol.core.io.MessageInputStream;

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
public class BootData extends Message {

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
    protected boolean innerReadFieldGuildInfo_BasicInfo(MessageInputStream in) throws IOException {
        in.beginStruct();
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
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.guildInfo.basicInfo.iD = PackUtil.unpackLong(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.guildInfo.basicInfo.name = PackUtil.unpackString(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1: {
                    int ordinal = PackUtil.unpackInt(in);
                    // An ordinal below zero or at or past the table length, such as -1 or length
                    // itself, falls back to LUCKY_ORCS_FOOT instead of throwing.
                    this.guildInfo.basicInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[ordinal]:GuildEmblemType.LUCKY_ORCS_FOOT;
                    break;
                }
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.guildInfo.basicInfo.warBorder = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        // This pairs with beginStruct above. It is reached only when no field asked to abort.
        in.endStruct();
        return true;
    }

    /**
     * Reads the temple summary field by field in wire order. It returns false as soon as any field
     * asks to abort, which leaves the open structs unclosed and the summary partly filled.
     */
    protected boolean innerReadFieldTitanTemples_YourTemple(MessageInputStream in) throws IOException {
        in.beginStruct();
        this.titanTemples.yourTemple = new TitanTempleSummary();
        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.templeID = PackUtil.unpackLong(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.expireTime = PackUtil.unpackLong(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.level = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    // The owner is a nested struct with its own begin and end. An abort inside it
                    // returns false from the whole method, so neither its endStruct nor the outer
                    // one runs.
                    in.beginStruct();
                    this.titanTemples.yourTemple.owner = new BasicUserInfo();
                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.iD = PackUtil.unpackLong(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.name = PackUtil.unpackString(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.userLastActive = PackUtil.unpackLong(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.teamLevel = PackUtil.unpackInt(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1: {
                                int ordinal = PackUtil.unpackInt(in);
                                // Out-of-range ordinals become UnitType.DEFAULT.
                                this.titanTemples.yourTemple.owner.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                break;
                            }
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.vIPLevel = PackUtil.unpackInt(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.guildID = PackUtil.unpackLong(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1: {
                                int ordinal = PackUtil.unpackInt(in);
                                // Out-of-range ordinals become GuildRole.MEMBER, so an unknown
                                // role reads as an ordinary member.
                                this.titanTemples.yourTemple.owner.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length?GuildRole.valuesCached()[ordinal]:GuildRole.MEMBER;
                                break;
                            }
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.creationTime = PackUtil.unpackLong(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                // This is a third level of nesting. The avatar struct has to be
                                // closed at its own endStruct before owner's remaining fields are
                                // read.
                                in.beginStruct();
                                this.titanTemples.yourTemple.owner.avatar = new Avatar();
                                if(in.available() != 0) {
                                    switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                                        case 1: {
                                            int ordinal = PackUtil.unpackInt(in);
                                            this.titanTemples.yourTemple.owner.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(in.available() != 0) {
                                    switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                                        case 1: {
                                            int ordinal = PackUtil.unpackInt(in);
                                            // Out-of-range skin ordinals fall back to
                                            // ItemType.DEFAULT.
                                            this.titanTemples.yourTemple.owner.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                                            break;
                                        }
                                        case 2:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                in.endStruct();
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(in.available() != 0) {
                        switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                            case 1:
                                this.titanTemples.yourTemple.owner.previousName = PackUtil.unpackString(in);
                                break;
                            case 2:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the owner struct. It must run before titansRemaining so that the
                    // later reads resume in the temple struct.
                    in.endStruct();
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.titansRemaining = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.totalTitans = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.attemptsRemaining = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.freeInvitesRemaining = PackUtil.unpackInt(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.attackInProgress = PackUtil.unpackBoolean(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.unclaimedRewards = PackUtil.unpackBoolean(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        if(in.available() != 0) {
            switch(BootData$1.$SwitchMap$com$prirevik$grunt$translate$ReadAction[this.shouldReadNext(16, in) - 1]) {
                case 1:
                    this.titanTemples.yourTemple.guildID = PackUtil.unpackLong(in);
                    break;
                case 2:
                    return false;
                default:
                    break;
            }
        }

        in.endStruct();
        return true;
    }

    // Every field after the first is preceded by the marker 42; reading stops at the first missing marker.
    public void innerReadV1(MessageInputStream in, boolean markerConsumed) throws IOException {
        // Java binds && tighter than ||, so when markerConsumed is true no marker is read and
        // serverTime is taken straight from the stream. Otherwise one int is consumed here and
        // must equal 42.
        if(markerConsumed || in.available() != 0 && PackUtil.unpackInt(in) == 42) {
            this.serverTime = PackUtil.unpackLong(in);
            // Each marker check consumes an int even when it is not 42, so a mismatch both ends
            // the read and removes that int from the stream. Fields not reached keep whatever
            // value they held before this call.
            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                this.userInfo = new UserInfo();
                this.userInfo.innerReadV1(in, false);
                if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                    this.privateUserInfo = new PrivateUserInfo();
                    this.privateUserInfo.innerReadV1(in, false);
                    if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                        this.userExtra = new UserExtra();
                        this.userExtra.innerReadV1(in, false);
                        if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                            this.updateAvailable = PackUtil.unpackBoolean(in);
                            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                this.loginEvent = PackUtil.unpackString(in);
                                if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                    // The count is taken from the stream as is. A count of zero or
                                    // less leaves the map empty because the loop never runs, and a
                                    // repeated key keeps the last value.
                                    int statCount = PackUtil.unpackInt(in);
                                    // The map is always replaced here, so stats from an earlier
                                    // read are dropped even when the count is zero.
                                    this.statData = new HashMap<>();

                                    for(int index = 0; index < statCount; ++index) {
                                        String key = PackUtil.unpackString(in);
                                        String value = PackUtil.unpackString(in);
                                        this.statData.put(key, value);
                                    }

                                    if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                        this.iAPProducts = new IAPProducts();
                                        this.iAPProducts.innerReadV1(in, false);
                                        if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                            // Read only to skip it; the promo card is not kept.
                                            (new VIPPromoCard()).innerReadV1(in, false);
                                            // The promo card above has to be consumed even though
                                            // it is dropped. Without that read, possibleChestDrops
                                            // would be parsed from the card's bytes.
                                            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                this.possibleChestDrops = new PossibleChestDrops();
                                                this.possibleChestDrops.innerReadV1(in, false);
                                                if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                    // As with the stats, a count of zero or less gives
                                                    // an empty list that replaces any earlier one.
                                                    int mailCount = PackUtil.unpackInt(in);
                                                    this.mailMessages = new ArrayList<>();

                                                    // Messages are read back to back in stream order
                                                    // with no separator, and each reads its own markers
                                                    // from the same stream.
                                                    for(int index = 0; index < mailCount; ++index) {
                                                        MailMessage message = new MailMessage();
                                                        message.innerReadV1(in, false);
                                                        this.mailMessages.add(message);
                                                    }

                                                    if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                        this.specialEvents = new SpecialEventsRaw();
                                                        this.specialEvents.innerReadV1(in, false);
                                                        if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                            this.guildInfo = new GuildInfo();
                                                            this.guildInfo.innerReadV1(in, false);
                                                            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                // A count of zero or less leaves the new map empty,
                                                                // replacing any earlier entries.
                                                                int eventCount = PackUtil.unpackInt(in);
                                                                this.tapJoyPPEEvents = new HashMap<>();

                                                                for(int index = 0; index < eventCount; ++index) {
                                                                    int ordinal = PackUtil.unpackInt(in);
                                                                    // Ordinals outside the PPEEvent table map to DEFAULT
                                                                    // rather than throwing. Several unknown events
                                                                    // therefore collapse into one DEFAULT key, and the
                                                                    // last value read for it wins.
                                                                    PPEEvent event = ordinal >= 0 && ordinal < PPEEvent.valuesCached().length?PPEEvent.valuesCached()[ordinal]:PPEEvent.DEFAULT;
                                                                    String value = PackUtil.unpackString(in);
                                                                    this.tapJoyPPEEvents.put(event, value);
                                                                }

                                                                if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                    this.currentServer = new Server();
                                                                    this.currentServer.innerReadV1(in, false);
                                                                    if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                        // Read only to skip it; this map is not kept.
                                                                        int blobCount = PackUtil.unpackInt(in);
                                                                        Map<String, byte[]> blobs = new HashMap<>();

                                                                        // Each entry is read as a key, then a size, then
                                                                        // that many bytes. A repeated key keeps the last
                                                                        // array.
                                                                        for(int index = 0; index < blobCount; ++index) {
                                                                            String key = PackUtil.unpackString(in);
                                                                            int size = PackUtil.unpackSize(in);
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
                                                                        if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                            this.titanTemples = new TitanTempleSummaries();
                                                                            this.titanTemples.innerReadV1(in, false);
                                                                            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                                this.warRedDotInfo = new WarRedDotInfo();
                                                                                this.warRedDotInfo.innerReadV1(in, false);
                                                                                if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                                    this.allContests = new AllContestData();
                                                                                    this.allContests.innerReadV1(in, false);
                                                                                    if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
                                                                                        // This is the final field. When its marker is
                                                                                        // missing, firstBoot keeps its prior value, which is
                                                                                        // false on a fresh object.
                                                                                        this.firstBoot = PackUtil.unpackBoolean(in);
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
