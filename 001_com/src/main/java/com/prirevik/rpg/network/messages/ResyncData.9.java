package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.util.ArrayList;
import java.util.List;

public class ResyncData extends GruntMessage {

    public UserInfo userInfo; 
    public PrivateUserInfo privateUserInfo; 
    public UserExtra userExtra; 
    public java.lang.Boolean showDialog; 
    public List<MailMessage> mailMessages; 
    public SpecialEventsRaw specialEvents; 
    public BasicGuildInfo basicGuildInfo; 
    public java.lang.Integer requestNum; 
    public TitanTempleSummaries titanTemples; 
    public AllContestData allContests; 

    /**
     * Every field starts non-null, so a stream that ends early still leaves each field holding a
     * constructed default.
     */
    public ResyncData() {
        userInfo = new UserInfo();
        privateUserInfo = new PrivateUserInfo();
        userExtra = new UserExtra();
        showDialog = false;
        // The list starts empty with zero capacity. A read later replaces it rather than adding to
        // it.
        mailMessages = new ArrayList<>(0);
        specialEvents = new SpecialEventsRaw();
        basicGuildInfo = new BasicGuildInfo();
        requestNum = 0;
        titanTemples = new TitanTempleSummaries();
        allContests = new AllContestData();
    }

    /**
     * Reads titanTemples.yourTemple field by field, in the order they were written, so
     * titanTemples must be non-null. It returns false as soon as any shouldReadNext call reports
     * END, leaving the summary partly filled. It returns true only after the closing endObject.
     */
    protected boolean innerReadFieldTitanTemples_YourTemple(PacketReader bitReader) throws java.io.IOException {
        bitReader.beginNested();
        // A fresh summary replaces any earlier one, so skipped or absent fields hold
        // TitanTempleSummary defaults, not values from a previous read.
        titanTemples.yourTemple = new TitanTempleSummary();
        // Once the reader is empty, this and every later field stay as constructed. The same guard
        // precedes each field below.
        if (bitReader.available() != 0) {
            // READ reads this field and END aborts the whole read. Any other result skips only
            // this field and moves on to the next.
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.templeID = CommonUtils.unpackLong(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.expireTime = CommonUtils.unpackLong(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.level = CommonUtils.unpackInt(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    // The owner is a nested object bracketed by its own beginObject and endObject.
                    // An END anywhere inside it returns false before the inner endObject is
                    // reached.
                    bitReader.beginNested();
                    // The owner is created only when READ is returned here. Otherwise
                    // yourTemple.owner keeps whatever the fresh summary was constructed with.
                    titanTemples.yourTemple.owner = new BasicUserInfo();
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.iD = CommonUtils.unpackLong(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.name = CommonUtils.unpackString(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.userLastActive = CommonUtils.unpackLong(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.teamLevel = CommonUtils.unpackInt(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                { 
                                    int lookupIndex = CommonUtils.unpackInt(bitReader);
                                    // An index outside UnitType.valuesCached() falls back to
                                    // UnitType.DEFAULT instead of throwing. For example, with 50
                                    // cached values, -1 and 50 both give DEFAULT while 49 gives
                                    // the last entry.
                                    titanTemples.yourTemple.owner.oldAvatar = (lookupIndex >= 0 && lookupIndex < UnitType.valuesCached().length) ? UnitType.valuesCached()[lookupIndex] : UnitType.DEFAULT;
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.vIPLevel = CommonUtils.unpackInt(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.guildID = CommonUtils.unpackLong(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                { 
                                    int lookupIndex = CommonUtils.unpackInt(bitReader);
                                    // An out-of-range index, negative or at least the number of
                                    // cached roles, falls back to GuildRole.MEMBER.
                                    titanTemples.yourTemple.owner.guildRole = (lookupIndex >= 0 && lookupIndex < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[lookupIndex] : GuildRole.MEMBER;
                                    break;
                                }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.creationTime = CommonUtils.unpackLong(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                // The avatar is nested one level deeper, inside the owner, with
                                // its own beginObject and endObject pair.
                                bitReader.beginNested();
                                titanTemples.yourTemple.owner.avatar = new Avatar();
                                if (bitReader.available() != 0) {
                                    switch (shouldReadNext(16, bitReader)) {
                                        case READ:
                                            { 
                                                int lookupIndex = CommonUtils.unpackInt(bitReader);
                                                // The same bounds check as oldAvatar applies,
                                                // falling back to UnitType.DEFAULT.
                                                titanTemples.yourTemple.owner.avatar.unit = (lookupIndex >= 0 && lookupIndex < UnitType.valuesCached().length) ? UnitType.valuesCached()[lookupIndex] : UnitType.DEFAULT;
                                                break;
                                            }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (bitReader.available() != 0) {
                                    switch (shouldReadNext(16, bitReader)) {
                                        case READ:
                                            { 
                                                int lookupIndex = CommonUtils.unpackInt(bitReader);
                                                // An index outside ItemType.valuesCached() falls
                                                // back to ItemType.DEFAULT.
                                                titanTemples.yourTemple.owner.avatar.skin = (lookupIndex >= 0 && lookupIndex < ItemType.valuesCached().length) ? ItemType.valuesCached()[lookupIndex] : ItemType.DEFAULT;
                                                break;
                                            }
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                bitReader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (bitReader.available() != 0) {
                        switch (shouldReadNext(16, bitReader)) {
                            case READ:
                                titanTemples.yourTemple.owner.previousName = CommonUtils.unpackString(bitReader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // This closes the owner object, and it is reached only when no END was
                    // reported inside it.
                    bitReader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.titansRemaining = CommonUtils.unpackInt(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.totalTitans = CommonUtils.unpackInt(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.attemptsRemaining = CommonUtils.unpackInt(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.freeInvitesRemaining = CommonUtils.unpackInt(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.attackInProgress = CommonUtils.unpackBoolean(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.unclaimedRewards = CommonUtils.unpackBoolean(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (bitReader.available() != 0) {
            switch (shouldReadNext(16, bitReader)) {
                case READ:
                    titanTemples.yourTemple.guildID = CommonUtils.unpackLong(bitReader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // This closes the summary opened at the top. It is reached only when every field either
        // was read, was skipped, or ran into an empty reader.
        bitReader.endNested();
        return true;
    }

    // Each field after the first is only present when preceded by the marker value 42.
    public void innerReadV1(PacketReader bitReader, boolean hasFields) throws java.io.IOException {
        // When hasFields is true the first marker is taken as given and not read. Every marker
        // check consumes an int even when it is not 42. On a mismatch or an empty reader, that
        // field and every later one keep whatever they already held.
        if (hasFields || bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
            userInfo = new UserInfo();
            userInfo.innerReadV1(bitReader, false);
            // Nested objects are read with hasFields false, so each one reads its own leading
            // marker.
            if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                privateUserInfo = new PrivateUserInfo();
                privateUserInfo.innerReadV1(bitReader, false);
                if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                    userExtra = new UserExtra();
                    userExtra.innerReadV1(bitReader, false);
                    if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                        showDialog = CommonUtils.unpackBoolean(bitReader);
                        if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                            { 
                                int count = CommonUtils.unpackInt(bitReader);
                                // The capacity is clamped between zero and the value of
                                // available(), so a negative or oversized count can neither throw
                                // nor reserve a huge list. For example, a count of -3 gives 0, and
                                // a count of 1,000,000 with available() at 64 gives 64.
                                mailMessages = new ArrayList<>((int) Math.max(0L, Math.min((long) count, bitReader.available())));
                                // The loop stops at count or when the reader runs dry, whichever
                                // comes first, so the list can hold fewer than count messages, and
                                // a negative count reads none.
                                for (int i = 0; i < count && bitReader.available() != 0; i++) {
                                    MailMessage listObject = new MailMessage();
                                    listObject.innerReadV1(bitReader, false);
                                    mailMessages.add(listObject);
                                }
                            }
                            if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                                specialEvents = new SpecialEventsRaw();
                                specialEvents.innerReadV1(bitReader, false);
                                if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                                    basicGuildInfo = new BasicGuildInfo();
                                    basicGuildInfo.innerReadV1(bitReader, false);
                                    if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                                        requestNum = CommonUtils.unpackInt(bitReader);
                                        if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                                            titanTemples = new TitanTempleSummaries();
                                            titanTemples.innerReadV1(bitReader, false);
                                            if (bitReader.available() != 0 && CommonUtils.unpackInt(bitReader) == 42) {
                                                allContests = new AllContestData();
                                                allContests.innerReadV1(bitReader, false);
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
