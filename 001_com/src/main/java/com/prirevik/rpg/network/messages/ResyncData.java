package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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


    // Reads the mail messages one field at a time across the whole list, including each message's
    // extra data, reward drop attachments and their runes. Returns false when shouldReadNext reports a failure.
    @SuppressWarnings("all")
    protected boolean innerReadFieldMailMessages(PacketReader readerIn) throws IOException {
        int length = 0;
        if (readerIn.available() == 0)
            return true;
        switch (shouldReadNext(16, readerIn)) {
            case READ: {
                readerIn.beginNested();
                length = CommonUtils.unpackSize(readerIn);
                this.mailMessages = new ArrayList<>(length);
                for (int i = 0; i < length; i++)
                    this.mailMessages.add(new com.prirevik.rpg.network.messages.MailMessage());
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.iD = CommonUtils.unpackLong(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                int tmp = CommonUtils.unpackInt(readerIn);
                                v.type = (tmp >= 0 && tmp < MailType.valuesCached().length) ? MailType.valuesCached()[tmp] : MailType.DEFAULT;
                            }
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.subject = CommonUtils.unpackString(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.fromSender = CommonUtils.unpackString(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.sentDate = CommonUtils.unpackLong(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.message = CommonUtils.unpackString(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.opened = CommonUtils.unpackBoolean(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.expiration = CommonUtils.unpackLong(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ:
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                v.persistent = CommonUtils.unpackBoolean(readerIn);
                            break;
                        case STOP:
                            return false;
                    }
                }
                if (readerIn.available() != 0) {
                    switch (shouldReadNext(16, readerIn)) {
                        case READ: {
                            readerIn.beginNested();
                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                v.extra = new MailExtra();
                            }
                            if (readerIn.available() != 0) {
                                switch (shouldReadNext(16, readerIn)) {
                                    case READ: {
                                        // Sizes, keys and values come in separate passes and are paired up at the end
                                        List<Integer> dataSize = new ArrayList<>();
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            v.extra.data = new EnumMap<>(MailExtraDataType.class);
                                            dataSize.add(CommonUtils.unpackSize(readerIn));
                                        }
                                        List<List<MailExtraDataType>> tmpDataKeys = new ArrayList<>();
                                        int index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataKeys.add(new ArrayList<MailExtraDataType>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                int type = CommonUtils.unpackInt(readerIn);
                                                MailExtraDataType tmp = (type >= 0 && type < MailExtraDataType.valuesCached().length) ? MailExtraDataType.valuesCached()[type]
                                                        : MailExtraDataType.DEFAULT;
                                                tmpDataKeys.get(index).add(tmp);
                                            }
                                            index++;
                                        }
                                        List<List<String>> tmpDataValues = new ArrayList<>();
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataValues.add(new ArrayList<String>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                String value = CommonUtils.unpackString(readerIn);
                                                tmpDataValues.get(index).add(value);
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            List<MailExtraDataType> keyList = tmpDataKeys.get(index);
                                            List<String> valueList = tmpDataValues.get(index);
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                v.extra.data.put(keyList.get(i), valueList.get(i));
                                            }
                                            index++;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                            }
                            if (readerIn.available() != 0) {
                                switch (shouldReadNext(16, readerIn)) {
                                    case READ: {
                                        List<Integer> dataSize = new ArrayList<>();
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            v.extra.resourceAttachments = new EnumMap<>(ResourceType.class);
                                            dataSize.add(CommonUtils.unpackSize(readerIn));
                                        }
                                        List<List<ResourceType>> tmpDataKeys = new ArrayList<>();
                                        int index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataKeys.add(new ArrayList<ResourceType>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                int type = CommonUtils.unpackInt(readerIn);
                                                ResourceType tmp = (type >= 0 && type < ResourceType.valuesCached().length) ? ResourceType.valuesCached()[type]
                                                        : ResourceType.DEFAULT;
                                                tmpDataKeys.get(index).add(tmp);
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> tmpDataValues = new ArrayList<>();
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataValues.add(new ArrayList<Integer>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                Integer value = CommonUtils.unpackInt(readerIn);
                                                tmpDataValues.get(index).add(value);
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            List<ResourceType> keyList = tmpDataKeys.get(index);
                                            List<Integer> valueList = tmpDataValues.get(index);
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                v.extra.resourceAttachments.put(keyList.get(i), valueList.get(i));
                                            }
                                            index++;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                            }
                            if (readerIn.available() != 0) {
                                switch (shouldReadNext(16, readerIn)) {
                                    case READ: {
                                        List<Integer> dataSize = new ArrayList<>();
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            v.extra.itemAttachments = new EnumMap<>(ItemType.class);
                                            dataSize.add(CommonUtils.unpackSize(readerIn));
                                        }
                                        List<List<ItemType>> tmpDataKeys = new ArrayList<>();
                                        int index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataKeys.add(new ArrayList<ItemType>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                int type = CommonUtils.unpackInt(readerIn);
                                                ItemType tmp = (type >= 0 && type < ItemType.valuesCached().length) ? ItemType.valuesCached()[type]
                                                        : ItemType.DEFAULT;
                                                tmpDataKeys.get(index).add(tmp);
                                            }
                                            index++;
                                        }
                                        List<List<Integer>> tmpDataValues = new ArrayList<>();
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            tmpDataValues.add(new ArrayList<Integer>());
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                Integer value = CommonUtils.unpackInt(readerIn);
                                                tmpDataValues.get(index).add(value);
                                            }
                                            index++;
                                        }
                                        index = 0;
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            List<ItemType> keyList = tmpDataKeys.get(index);
                                            List<Integer> valueList = tmpDataValues.get(index);
                                            int len = dataSize.get(index);
                                            for (int i = 0; i < len; i++) {
                                                v.extra.itemAttachments.put(keyList.get(i), valueList.get(i));
                                            }
                                            index++;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                            }
                            if (readerIn.available() != 0) {
                                switch (shouldReadNext(16, readerIn)) {
                                    case READ:
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                            v.extra.opened = CommonUtils.unpackBoolean(readerIn);
                                        break;
                                    case STOP:
                                        return false;
                                }
                            }
                            if (readerIn.available() != 0) {
                                switch (shouldReadNext(16, readerIn)) {
                                    case READ: {
                                        readerIn.beginNested();
                                        for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages) {
                                            int tempLength = CommonUtils.unpackSize(readerIn);
                                            v.extra.attachments = new ArrayList<>(tempLength);
                                            for (int i = 0; i < tempLength; i++)
                                                v.extra.attachments.add(new com.prirevik.rpg.network.messages.RewardDrop());
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ:
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments) {
                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                            v2.itemType = (tmp >= 0 && tmp < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmp]
                                                                    : ItemType.DEFAULT;
                                                        }
                                                    break;
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ:
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments) {
                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                            v2.resourceType = (tmp >= 0 && tmp < ResourceType.valuesCached().length)
                                                                    ? ResourceType.valuesCached()[tmp]
                                                                    : ResourceType.DEFAULT;
                                                        }
                                                    break;
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ:
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                            v2.quantity = CommonUtils.unpackInt(readerIn);
                                                    break;
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ:
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                            v2.wasHeroDrop = CommonUtils.unpackBoolean(readerIn);
                                                    break;
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ: {
                                                    readerIn.beginNested();
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments) {
                                                            int tempRuneLength = CommonUtils.unpackSize(readerIn);
                                                            v2.rune = new ArrayList<>(tempRuneLength);
                                                            for (int i = 0; i < tempRuneLength; i++)
                                                                v2.rune.add(new com.prirevik.rpg.network.messages.RuneData());
                                                        }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune)
                                                                            v3.iD = CommonUtils.unpackLong(readerIn);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                                            v3.type = (tmp >= 0 && tmp < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[tmp]
                                                                                    : RuneSetType.DEFAULT;
                                                                        }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                                            v3.slot = (tmp >= 0 && tmp < RuneEquipSlot.valuesCached().length)
                                                                                    ? RuneEquipSlot.valuesCached()[tmp] : RuneEquipSlot.DEFAULT;
                                                                        }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                                            v3.rarity = (tmp >= 0 && tmp < Rarity.valuesCached().length)
                                                                                    ? Rarity.valuesCached()[tmp] : Rarity.DEFAULT;
                                                                        }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                                            v3.heroRestriction = (tmp >= 0 && tmp < UnitType.valuesCached().length)
                                                                                    ? UnitType.valuesCached()[tmp] : UnitType.DEFAULT;
                                                                        }
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune)
                                                                            v3.level = CommonUtils.unpackInt(readerIn);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune)
                                                                            v3.stars = CommonUtils.unpackInt(readerIn);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ: {
                                                                List<Integer> dataSize = new ArrayList<>();
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            v3.bonuses = new HashMap<>(0);
                                                                            dataSize.add(CommonUtils.unpackSize(readerIn));
                                                                        }
                                                                List<List<String>> tmpDataKeys = new ArrayList<>();
                                                                int index = 0;
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            tmpDataKeys.add(new ArrayList<String>());
                                                                            int len = dataSize.get(index);
                                                                            for (int i = 0; i < len; i++) {
                                                                                String value = CommonUtils.unpackString(readerIn);
                                                                                tmpDataKeys.get(index).add(value);
                                                                            }
                                                                            index++;
                                                                        }
                                                                List<List<com.prirevik.rpg.network.messages.RuneBonusData>> tmpDataValues = new ArrayList<>();
                                                                readerIn.beginNested();
                                                                index = 0;
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            tmpDataValues.add(new ArrayList<com.prirevik.rpg.network.messages.RuneBonusData>());
                                                                            int len = dataSize.get(index);
                                                                            for (int i = 0; i < len; i++) {
                                                                                com.prirevik.rpg.network.messages.RuneBonusData value = new com.prirevik.rpg.network.messages.RuneBonusData();
                                                                                tmpDataValues.get(index).add(value);
                                                                            }
                                                                            index++;
                                                                        }
                                                                if (readerIn.available() != 0) {
                                                                    switch (shouldReadNext(16, readerIn)) {
                                                                        case READ:
                                                                            index = 0;
                                                                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                                for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                                    for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                                        for (com.prirevik.rpg.network.messages.RuneBonusData valueV : tmpDataValues
                                                                                                .get(index))
                                                                                            valueV.statType = CommonUtils.unpackString(readerIn);
                                                                                        index++;
                                                                                    }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                    }
                                                                }
                                                                if (readerIn.available() != 0) {
                                                                    switch (shouldReadNext(16, readerIn)) {
                                                                        case READ:
                                                                            index = 0;
                                                                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                                for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                                    for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                                        for (com.prirevik.rpg.network.messages.RuneBonusData valueV : tmpDataValues
                                                                                                .get(index)) {
                                                                                            int tmp = CommonUtils.unpackInt(readerIn);
                                                                                            valueV.bonusType = (tmp >= 0 && tmp < RuneBonusType.valuesCached().length)
                                                                                                    ? RuneBonusType.valuesCached()[tmp] : RuneBonusType.DEFAULT;
                                                                                        }
                                                                                        index++;
                                                                                    }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                    }
                                                                }
                                                                if (readerIn.available() != 0) {
                                                                    switch (shouldReadNext(16, readerIn)) {
                                                                        case READ:
                                                                            index = 0;
                                                                            for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                                for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                                    for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                                        for (com.prirevik.rpg.network.messages.RuneBonusData valueV : tmpDataValues
                                                                                                .get(index))
                                                                                            valueV.subLevel = CommonUtils.unpackInt(readerIn);
                                                                                        index++;
                                                                                    }
                                                                            break;
                                                                        case STOP:
                                                                            return false;
                                                                    }
                                                                }
                                                                readerIn.endNested();
                                                                index = 0;
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune) {
                                                                            List<String> keyList = tmpDataKeys.get(index);
                                                                            List<com.prirevik.rpg.network.messages.RuneBonusData> valueList = tmpDataValues.get(index);
                                                                            int len = dataSize.get(index);
                                                                            for (int i = 0; i < len; i++) {
                                                                                v3.bonuses.put(keyList.get(i), valueList.get(i));
                                                                            }
                                                                            index++;
                                                                        }
                                                                break;
                                                            }
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    if (readerIn.available() != 0) {
                                                        switch (shouldReadNext(16, readerIn)) {
                                                            case READ:
                                                                for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                                    for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                                        for (com.prirevik.rpg.network.messages.RuneData v3 : v2.rune)
                                                                            v3.fusionPoints = CommonUtils.unpackInt(readerIn);
                                                                break;
                                                            case STOP:
                                                                return false;
                                                        }
                                                    }
                                                    readerIn.endNested();
                                                    break;
                                                }
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        if (readerIn.available() != 0) {
                                            switch (shouldReadNext(16, readerIn)) {
                                                case READ:
                                                    for (com.prirevik.rpg.network.messages.MailMessage v : this.mailMessages)
                                                        for (com.prirevik.rpg.network.messages.RewardDrop v2 : v.extra.attachments)
                                                            v2.tier = CommonUtils.unpackInt(readerIn);
                                                    break;
                                                case STOP:
                                                    return false;
                                            }
                                        }
                                        readerIn.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                            }
                            readerIn.endNested();
                            break;
                        }
                        case STOP:
                            return false;
                    }
                }
                readerIn.endNested();
                break;
            }
            case STOP:
                return false;
        }
        return true;
    }

	protected boolean innerReadFieldSpecialEvents(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.specialEvents = new SpecialEventsRaw();
					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								if (!this.innerReadFieldSpecialEvents_SigninRewards(reader)) {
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
						switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								int eventCount = CommonUtils.unpackSize(reader);
								this.specialEvents.events = new ArrayList<>(eventCount);
								for (int i = 0; i < eventCount; i++) {
									SpecialEventRaw event = new SpecialEventRaw();
									this.specialEvents.events.add(event);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.jsonString = CommonUtils.unpackString(reader);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											for (SpecialEventRaw event : this.specialEvents.events) {
												event.eventID = CommonUtils.unpackLong(reader);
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

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ:
								this.specialEvents.changed = CommonUtils.unpackBoolean(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (this.shouldReadNext(16, reader)) {
							case READ: {
								reader.beginNested();
								int contestCount = CommonUtils.unpackSize(reader);
								this.specialEvents.contests = new ArrayList<>(contestCount);
								for (int i = 0; i < contestCount; i++) {
									ContestRaw contest = new ContestRaw();
									this.specialEvents.contests.add(contest);
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.eventInfo = new SpecialEventRaw();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.jsonString = CommonUtils.unpackString(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.eventInfo.eventID = CommonUtils.unpackLong(reader);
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
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.tasks = new ContestTasks();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.tasks.taskGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int taskCount = CommonUtils.unpackSize(reader);
															contest.tasks.tasks = new ArrayList<>(taskCount);
															for (int i = 0; i < taskCount; i++) {
																ContestTaskInfo info = new ContestTaskInfo();
																contest.tasks.tasks.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskIndex = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			int ordinal = CommonUtils.unpackInt(reader);
																			info.type = ordinal >= 0 && ordinal < ContestTaskType.valuesCached().length ? ContestTaskType.valuesCached()[ordinal] : ContestTaskType.DEFAULT;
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.taskData = CommonUtils.unpackString(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.countNeeded = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.pointsEarned = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestTaskInfo info : contest.tasks.tasks) {
																			info.maxTimes = CommonUtils.unpackInt(reader);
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

											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if (reader.available() != 0) {
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.progressRewards = new ContestProgressRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = CommonUtils.unpackSize(reader);
															contest.progressRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestProgressRewardInfo info = new ContestProgressRewardInfo();
																contest.progressRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.progressIndex = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			info.requiredPoints = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ: {
																	reader.beginNested();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																			int rewardCount = CommonUtils.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = CommonUtils.unpackInt(reader);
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				reader.beginNested();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = CommonUtils.unpackSize(reader);
																							drop.rune = new ArrayList<>(runeCount);
																							for (int i = 0; i < runeCount; i++) {
																								RuneData data = new RuneData();
																								drop.rune.add(data);
																							}
																						}
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = CommonUtils.unpackLong(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = CommonUtils.unpackInt(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = CommonUtils.unpackInt(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																										}
																									}
																								}
																							}

																							List<List<String>> bonusKeys = new ArrayList<>();
																							int keyIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusKeys.add(new ArrayList<>());
																											int count = bonusCounts.get(keyIndex);
																											for (int j = 0; j < count; j++) {
																												String key = CommonUtils.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginNested();
																							int valueIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusValues.add(new ArrayList<>());
																											int count = bonusCounts.get(valueIndex);
																											for (int j = 0; j < count; j++) {
																												RuneBonusData bonus = new RuneBonusData();
																												bonusValues.get(valueIndex).add(bonus);
																											}
																											valueIndex++;
																										}
																									}
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = CommonUtils.unpackString(reader);
																														}
																														readIndex++;
																													}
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
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = CommonUtils.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
																													}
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
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = CommonUtils.unpackInt(reader);
																														}
																														readIndex++;
																													}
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
																							int mergeIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											List<String> keys = bonusKeys.get(mergeIndex);
																											List<RuneBonusData> values = bonusValues.get(mergeIndex);
																											int count = bonusCounts.get(mergeIndex);
																											for (int j = 0; j < count; j++) {
																												((Map) data.bonuses).put(keys.get(j), values.get(j));
																											}
																											mergeIndex++;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = CommonUtils.unpackInt(reader);
																										}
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

																				reader.endNested();
																				break;
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = CommonUtils.unpackInt(reader);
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
									switch (this.shouldReadNext(16, reader)) {
										case READ:
											reader.beginNested();
											for (ContestRaw contest : this.specialEvents.contests) {
												contest.rankRewards = new ContestRankRewards();
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														for (ContestRaw contest : this.specialEvents.contests) {
															contest.rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if (reader.available() != 0) {
												switch (this.shouldReadNext(16, reader)) {
													case READ:
														reader.beginNested();
														for (ContestRaw contest : this.specialEvents.contests) {
															int infoCount = CommonUtils.unpackSize(reader);
															contest.rankRewards.rewardInfo = new ArrayList<>(infoCount);
															for (int i = 0; i < infoCount; i++) {
																ContestRankRewardInfo info = new ContestRankRewardInfo();
																contest.rankRewards.rewardInfo.add(info);
															}
														}

														if (reader.available() != 0) {
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.rankIndex = CommonUtils.unpackInt(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ:
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			info.maxRank = CommonUtils.unpackString(reader);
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
															switch (this.shouldReadNext(16, reader)) {
																case READ: {
																	reader.beginNested();
																	for (ContestRaw contest : this.specialEvents.contests) {
																		for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																			int rewardCount = CommonUtils.unpackSize(reader);
																			info.rewards = new ArrayList<>(rewardCount);
																			for (int i = 0; i < rewardCount; i++) {
																				RewardDrop drop = new RewardDrop();
																				info.rewards.add(drop);
																			}
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int ordinal = CommonUtils.unpackInt(reader);
																							drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.quantity = CommonUtils.unpackInt(reader);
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				reader.beginNested();
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							int runeCount = CommonUtils.unpackSize(reader);
																							drop.rune = new ArrayList<>(runeCount);
																							for (int i = 0; i < runeCount; i++) {
																								RuneData data = new RuneData();
																								drop.rune.add(data);
																							}
																						}
																					}
																				}

																				if (reader.available() != 0) {
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.iD = CommonUtils.unpackLong(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											int ordinal = CommonUtils.unpackInt(reader);
																											data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.level = CommonUtils.unpackInt(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.stars = CommonUtils.unpackInt(reader);
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ: {
																							// bonuses come as one size per rune, then all keys, then the grouped values
																							List<Integer> bonusCounts = new ArrayList<>();
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.bonuses = new HashMap<>(0);
																											bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																										}
																									}
																								}
																							}

																							List<List<String>> bonusKeys = new ArrayList<>();
																							int keyIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusKeys.add(new ArrayList<>());
																											int count = bonusCounts.get(keyIndex);
																											for (int j = 0; j < count; j++) {
																												String key = CommonUtils.unpackString(reader);
																												bonusKeys.get(keyIndex).add(key);
																											}
																											keyIndex++;
																										}
																									}
																								}
																							}

																							List<List<RuneBonusData>> bonusValues = new ArrayList<>();
																							reader.beginNested();
																							int valueIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											bonusValues.add(new ArrayList<>());
																											int count = bonusCounts.get(valueIndex);
																											for (int j = 0; j < count; j++) {
																												RuneBonusData bonus = new RuneBonusData();
																												bonusValues.get(valueIndex).add(bonus);
																											}
																											valueIndex++;
																										}
																									}
																								}
																							}

																							if (reader.available() != 0) {
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.statType = CommonUtils.unpackString(reader);
																														}
																														readIndex++;
																													}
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
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															int ordinal = CommonUtils.unpackInt(reader);
																															bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
																														}
																														readIndex++;
																													}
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
																								switch (this.shouldReadNext(16, reader)) {
																									case READ: {
																										int readIndex = 0;
																										for (ContestRaw contest : this.specialEvents.contests) {
																											for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																												for (RewardDrop drop : info.rewards) {
																													for (RuneData data : drop.rune) {
																														for (RuneBonusData bonus : bonusValues.get(readIndex)) {
																															bonus.subLevel = CommonUtils.unpackInt(reader);
																														}
																														readIndex++;
																													}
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
																							int mergeIndex = 0;
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											List<String> keys = bonusKeys.get(mergeIndex);
																											List<RuneBonusData> values = bonusValues.get(mergeIndex);
																											int count = bonusCounts.get(mergeIndex);
																											for (int j = 0; j < count; j++) {
																												((Map) data.bonuses).put(keys.get(j), values.get(j));
																											}
																											mergeIndex++;
																										}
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
																					switch (this.shouldReadNext(16, reader)) {
																						case READ:
																							for (ContestRaw contest : this.specialEvents.contests) {
																								for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																									for (RewardDrop drop : info.rewards) {
																										for (RuneData data : drop.rune) {
																											data.fusionPoints = CommonUtils.unpackInt(reader);
																										}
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

																				reader.endNested();
																				break;
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}

																	if (reader.available() != 0) {
																		switch (this.shouldReadNext(16, reader)) {
																			case READ:
																				for (ContestRaw contest : this.specialEvents.contests) {
																					for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
																						for (RewardDrop drop : info.rewards) {
																							drop.tier = CommonUtils.unpackInt(reader);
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
											}

											reader.endNested();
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
		}

		return true;
	}

	{
		// Defaults, so both fields are non-null even when the input holds nothing for them.
		this.basicGuildInfo = new BasicGuildInfo();
		this.titanTemples = new TitanTempleSummaries();
	}

	// shouldReadNext gives 1 when the next field is to be read and 2 when reading has to stop.
	protected boolean innerReadFieldBasicGuildInfo(PacketReader in) throws IOException {
		// With no bytes left, the field is skipped and counts as success, keeping whatever object
		// it already held.
		if(in.available() == 0) return true;
		switch (shouldReadNext(16, in)) {
			case READ:
				in.beginNested();
				// A fresh object, so fields missing from the stream keep their defaults instead of
				// values from an earlier read.
				this.basicGuildInfo = new BasicGuildInfo();

				// Each field is read only while bytes remain and the result is 1. Any result other
				// than 1 or 2 skips the field and goes on to the next.
				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.iD = CommonUtils.unpackLong(in);
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.name = CommonUtils.unpackString(in);
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						int ordinal = CommonUtils.unpackInt(in);
						// An ordinal outside the enum, such as -1 or values().length, becomes
						// LUCKY_ORCS_FOOT instead of throwing.
						this.basicGuildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length
								? GuildEmblemType.valuesCached()[ordinal]
								: GuildEmblemType.LUCKY_ORCS_FOOT;
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.warBorder = CommonUtils.unpackInt(in);
						break;
					case STOP:
						return false;
				}

				// Pairs with the beginNested above, once the last sub-field has been tried.
				in.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}

	protected boolean innerReadFieldTitanTemples(PacketReader in) throws IOException {
		if(in.available() == 0) return true;
		switch (shouldReadNext(16, in)) {
			case READ:
				in.beginNested();
				// Replaced as a whole, so summaries from an earlier read never mix with this one.
				this.titanTemples = new TitanTempleSummaries();

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						// A stop signal from the nested reader is passed straight up.
						if (!innerReadFieldTitanTemples_YourTemple(in)) {
							return false;
						}
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						in.beginNested();
						int size = CommonUtils.unpackSize(in);
						// The count is checked before any allocation. For example, a count of 1000
						// with 40 bytes left throws instead of building 1000 summaries.
						if (size < 0 || size > in.available()) {
							throw new IOException("Invalid invited temple count: " + size);
						}
						this.titanTemples.invitedTemples = new ArrayList<>(size);

						// The list is stored column by column: all templeIDs, then all
						// expireTimes, and so on. Every summary must exist before the first column
						// loop runs. The loop order below must match the writer's field order.
						for(int i = 0; i < size; ++i) {
							TitanTempleSummary summary = new TitanTempleSummary();
							this.titanTemples.invitedTemples.add(summary);
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								// With a count of 0 these loops read nothing, but the
								// shouldReadNext markers are still consumed.
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.templeID = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.expireTime = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}


						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.level = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								in.beginNested();
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									// Every owner is created before any owner column is read,
									// because each column loop writes into summary.owner for every
									// element.
									summary.owner = new BasicUserInfo();
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.iD = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.name = CommonUtils.unpackString(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.userLastActive = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.teamLevel = CommonUtils.unpackInt(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											int ordinal = CommonUtils.unpackInt(in);
											// Unknown unit ordinals fall back to UnitType.DEFAULT.
											summary.owner.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length
													? UnitType.valuesCached()[ordinal]
													: UnitType.DEFAULT;
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.vIPLevel = CommonUtils.unpackInt(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.guildID = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											int ordinal = CommonUtils.unpackInt(in);
											// Unknown role ordinals fall back to GuildRole.MEMBER.
											summary.owner.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length
													? GuildRole.valuesCached()[ordinal]
													: GuildRole.MEMBER;
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.creationTime = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										in.beginNested();
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											// As with owners, every avatar must exist before the
											// unit and skin columns are filled.
											summary.owner.avatar = new Avatar();
										}

										if(in.available() != 0) switch (shouldReadNext(16, in)) {
											case READ:
												for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
													int ordinal = CommonUtils.unpackInt(in);
													summary.owner.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length
															? UnitType.valuesCached()[ordinal]
															: UnitType.DEFAULT;
												}
												break;
											case STOP:
												return false;
										}

										if(in.available() != 0) switch (shouldReadNext(16, in)) {
											case READ:
												for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
													int ordinal = CommonUtils.unpackInt(in);
													// Unknown item ordinals fall back to
													// ItemType.DEFAULT.
													summary.owner.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
															? ItemType.valuesCached()[ordinal]
															: ItemType.DEFAULT;
												}
												break;
											case STOP:
												return false;
										}

										in.endNested();
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.previousName = CommonUtils.unpackString(in);
										}
										break;
									case STOP:
										return false;
								}

								in.endNested();
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.titansRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.totalTitans = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.attemptsRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.freeInvitesRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.attackInProgress = CommonUtils.unpackBoolean(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.unclaimedRewards = CommonUtils.unpackBoolean(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.guildID = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}

						// Closes the invited-temples scope opened before the count was read.
						in.endNested();
						break;
					case STOP:
						return false;
				}

				// Closes the TitanTempleSummaries scope opened at the top of this method.
				in.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}


	protected boolean innerReadFieldAllContests(PacketReader byteIn) throws IOException {
		// UPDATE reads the field, FORGET aborts the read, any other action skips the field
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					byteIn.beginNested();
					// The old value is replaced before anything is read, so a FORGET further down
					// leaves a new instance whose contests map is still empty.
					allContests = new AllContestData();
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								List<Integer> mapSizes = new ArrayList<Integer>();
								// Stays empty until every column has been read; entries are only
								// added at the end.
								allContests.contests = new HashMap<>(0);
								// Getting Map size
								mapSizes.add(CommonUtils.unpackSize(byteIn));
								// Getting Map keys
								List<List<Long>> mapKeys = new ArrayList<List<Long>>();
								mapKeys.add(new ArrayList<Long>());
								for (int i = 0; i < mapSizes.get(0); i++) {
									Long mapKey = CommonUtils.unpackLong(byteIn);
									mapKeys.get(0).add(mapKey);
								}
								// Getting Map values
								List<List<ContestData>> mapValues = new ArrayList<List<ContestData>>();
								// The map keys come before this block and the values come inside
								// it, so the block must open after the key loop.
								byteIn.beginNested();
								mapValues.add(new ArrayList<ContestData>());
								// One ContestData per key is made up front, because the values
								// arrive column by column (all points, then all ranks, then all
								// totalPlayers, then extraData), and each pass fills the same
								// objects in key order.
								for (int j = 0; j < mapSizes.get(0); j++) {
									ContestData mapValue = new ContestData();
									mapValues.get(0).add(mapValue);
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.points = CommonUtils.unpackLong(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.rank = CommonUtils.unpackInt(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												contestData.totalPlayers = CommonUtils.unpackInt(byteIn);
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (byteIn.available() != 0) {
									switch (shouldReadNext(16, byteIn)) {
										case READ:
											byteIn.beginNested();
											// Getting ContestData
											for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
												ContestData contestData = iterator.next();
												// Every contest gets its own ContestExtraData
												// whenever this column is sent, even if neither of
												// its maps follows.
												contestData.extraData = new ContestExtraData();
											}
											if (byteIn.available() != 0) {
												switch (shouldReadNext(16, byteIn)) {
													case READ: {
														// Getting Value lengths
														List<Integer> completionLengths = new ArrayList<Integer>();

														// Getting map lengths
														for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
															ContestData contestData = iterator.next();
															// Sizes for all contests come first, then all keys,
															// then all values. For example, with sizes 2 and 1
															// the stream holds keys k1 k2 k3 and then values v1
															// v2 v3, and the first contest gets k1->v1 and
															// k2->v2.
															contestData.extraData.taskCompletionCount = new HashMap<>(0);
															completionLengths.add(CommonUtils.unpackSize(byteIn));
														}
														// Getting Map keys
														List<List<Integer>> completionKeys = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																completionKeys.add(new ArrayList<Integer>());

																for (int i = 0; i < completionLengths.get(listNum); i++) {
																	Integer mapKey = CommonUtils.unpackInt(byteIn);
																	completionKeys.get(listNum).add(mapKey);
																}
																listNum++;
															}
														}
														// Getting Map values
														List<List<Integer>> completionValues = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																completionValues.add(new ArrayList<Integer>());

																for (int j = 0; j < completionLengths.get(listNum); j++) {
																	Integer mapValue = CommonUtils.unpackInt(byteIn);
																	completionValues.get(listNum).add(mapValue);
																}
																listNum++;
															}
														}
														int listNum = 0;
														for (ContestData contestData : mapValues.get(0)) {
															for (int i = 0; i < completionLengths.get(listNum); i++) {
																// The keys and values lists line up by index, and a
																// repeated key keeps the later value.
																contestData.extraData.taskCompletionCount.put(completionKeys.get(listNum).get(i), completionValues.get(listNum).get(i));
															}
															listNum++;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (byteIn.available() != 0) {
												switch (shouldReadNext(16, byteIn)) {
													case READ: {
														// Getting Value lengths
														List<Integer> partialLengths = new ArrayList<Integer>();

														// Getting map lengths
														for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
															ContestData contestData = iterator.next();
															// Uses the same layout as taskCompletionCount: all
															// sizes, then all keys, then all values.
															contestData.extraData.taskPartialCount = new HashMap<>(0);
															partialLengths.add(CommonUtils.unpackSize(byteIn));
														}
														// Getting Map keys
														List<List<Integer>> partialKeys = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																partialKeys.add(new ArrayList<Integer>());

																for (int i = 0; i < partialLengths.get(listNum); i++) {
																	Integer mapKey = CommonUtils.unpackInt(byteIn);
																	partialKeys.get(listNum).add(mapKey);
																}
																listNum++;
															}
														}
														// Getting Map values
														List<List<Integer>> partialValues = new ArrayList<List<Integer>>();
														{
															int listNum = 0;
															for (Iterator<ContestData> iterator = mapValues.get(0).iterator(); iterator.hasNext();) {
																iterator.next();
																partialValues.add(new ArrayList<Integer>());

																for (int j = 0; j < partialLengths.get(listNum); j++) {
																	Integer mapValue = CommonUtils.unpackInt(byteIn);
																	partialValues.get(listNum).add(mapValue);
																}
																listNum++;
															}
														}
														int listNum = 0;
														for (ContestData contestData : mapValues.get(0)) {
															for (int i = 0; i < partialLengths.get(listNum); i++) {
																contestData.extraData.taskPartialCount.put(partialKeys.get(listNum).get(i), partialValues.get(listNum).get(i));
															}
															listNum++;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}

											// Closes the block opened for extraData, so the next
											// read starts after it.
											byteIn.endNested();

											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								// Closes the value block; the key stream was read outside it.
								byteIn.endNested();
								for (int i = 0; i < mapSizes.get(0); i++) {
									// If a key repeats, the later ContestData replaces the earlier
									// one, but both were still read from the stream.
									allContests.contests.put(mapKeys.get(0).get(i), mapValues.get(0).get(i));
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}

					// Closes the block opened for allContests.
					byteIn.endNested();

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
	 * Reads the fields of BasicUserInfo in a fixed order, and any of them may be skipped. A FORGET
	 * returns false before the closing endBlock runs.
	 */
	protected boolean innerReadFieldUserInfo_BasicInfo(PacketReader byteIn) throws IOException {
		byteIn.beginNested();
		userInfo.basicInfo = new BasicUserInfo();
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.iD = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.name = CommonUtils.unpackString(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.userLastActive = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.teamLevel = CommonUtils.unpackInt(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ: {
					int oldAvatar_ordinal = CommonUtils.unpackInt(byteIn);
					// The ordinal is an index into UnitType.valuesCached(). A negative or too
					// large value falls back to UnitType.DEFAULT instead of throwing, and
					// reordering those constants changes which unit a stored number means.
					userInfo.basicInfo.oldAvatar = oldAvatar_ordinal < 0 || oldAvatar_ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[oldAvatar_ordinal];
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.vIPLevel = CommonUtils.unpackInt(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.guildID = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ: {
					int guildRole_ordinal = CommonUtils.unpackInt(byteIn);
					// An out-of-range ordinal falls back to GuildRole.MEMBER.
					userInfo.basicInfo.guildRole = guildRole_ordinal < 0 || guildRole_ordinal >= GuildRole.valuesCached().length ? GuildRole.MEMBER : GuildRole.valuesCached()[guildRole_ordinal];
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.creationTime = CommonUtils.unpackLong(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					// Avatar is nested in its own block, and the endBlock below must close it
					// before previousName is read.
					byteIn.beginNested();
					userInfo.basicInfo.avatar = new Avatar();
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								int unit_ordinal = CommonUtils.unpackInt(byteIn);
								userInfo.basicInfo.avatar.unit = unit_ordinal < 0 || unit_ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[unit_ordinal];
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (byteIn.available() != 0) {
						switch (shouldReadNext(16, byteIn)) {
							case READ: {
								int skin_ordinal = CommonUtils.unpackInt(byteIn);
								// An out-of-range skin ordinal falls back to ItemType.DEFAULT.
								userInfo.basicInfo.avatar.skin = skin_ordinal < 0 || skin_ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[skin_ordinal];
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					byteIn.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}
		if (byteIn.available() != 0) {
			switch (shouldReadNext(16, byteIn)) {
				case READ:
					userInfo.basicInfo.previousName = CommonUtils.unpackString(byteIn);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Closes the block opened at the start of this method.
		byteIn.endNested();

		return true;
	}

    protected boolean innerReadFieldUserExtra_OldExpeditionData(PacketReader reader) throws IOException {
        reader.beginNested();
        userExtra.oldExpeditionData = new ExpeditionRunData();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        reader.beginNested();
                        int defenderCount = CommonUtils.unpackSize(reader);
                        userExtra.oldExpeditionData.defenders = new ArrayList<>(defenderCount);
                        for (int i = 0; i < defenderCount; i++) {
                            DefenderData defender = new DefenderData();
                            userExtra.oldExpeditionData.defenders.add(defender);
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        reader.beginNested();
                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                        while (defenderIterator.hasNext()) {
                                            defenderIterator.next().user = new BasicUserInfo();
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.iD = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.name = CommonUtils.unpackString(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.userLastActive = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.teamLevel = CommonUtils.unpackInt(reader);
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
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        defender.user.oldAvatar = ordinal >= 0
                                                                && ordinal < UnitType.valuesCached().length
                                                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.vIPLevel = CommonUtils.unpackInt(reader);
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.guildID = CommonUtils.unpackLong(reader);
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
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                        defender.user.guildRole = ordinal >= 0
                                                                && ordinal < GuildRole.valuesCached().length
                                                                ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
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
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.creationTime = CommonUtils.unpackLong(reader);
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
                                                    {
                                                        reader.beginNested();
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.avatar = new Avatar();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        defender.user.avatar.unit = ordinal >= 0
                                                                                && ordinal < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[ordinal]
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
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        defender.user.avatar.skin = ordinal >= 0
                                                                                && ordinal < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[ordinal]
                                                                                : ItemType.DEFAULT;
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
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    {
                                                        Iterator<DefenderData> it = userExtra.oldExpeditionData.defenders.iterator();
                                                        while (it.hasNext()) {
                                                            it.next().user.previousName = CommonUtils.unpackString(reader);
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
                        // The hero lists read here are not stored; each defender's list is kept while consuming the data.
                        List heroList = new ArrayList<>(0);
                        if (reader.available() != 0) {
                            switch (shouldReadNext(32, reader)) {
                                case READ:
                                    {
                                        reader.beginNested();
                                        Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                        List<List> heroes = heroList;
                                        while (defenderIterator.hasNext()) {
                                            defenderIterator.next();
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
                                                    reader.beginNested();
                                                    for (List defenderHeroes : heroes) {
                                                        Iterator it = defenderHeroes.iterator();
                                                        while (it.hasNext()) {
                                                            ((HeroPersistentData) it.next()).heroData = new HeroData();
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                for (List defenderHeroes : heroes) {
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) defenderHeroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.type = ordinal >= 0 && ordinal
                                                                                < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[ordinal]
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
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) defenderHeroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.rarity = ordinal >= 0
                                                                                && ordinal < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[ordinal]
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.level = CommonUtils.unpackInt(reader);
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.eXP = CommonUtils.unpackInt(reader);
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.stars = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.skills = new EnumMap<>(SkillType.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                SkillType type = ordinal >= 0 && ordinal
                                                                                        < SkillType.valuesCached().length
                                                                                        ? SkillType.valuesCached()[ordinal]
                                                                                        : SkillType.DEFAULT;
                                                                                ((List) keys.get(keyIndex)).add(type);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    int valueOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                Integer value = CommonUtils.unpackInt(reader);
                                                                                ((List) values.get(valueIndex)).add(value);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    int putOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.skills)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                HeroEquipSlot slot = ordinal >= 0 && ordinal
                                                                                        < HeroEquipSlot.valuesCached().length
                                                                                        ? HeroEquipSlot.valuesCached()[ordinal]
                                                                                        : HeroEquipSlot.ONE;
                                                                                ((List) keys.get(keyIndex)).add(slot);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                EquippedItemData item = new EquippedItemData();
                                                                                ((List) values.get(valueIndex)).add(item);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (EquippedItemData item : (List<EquippedItemData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                item.type = ordinal >= 0 && ordinal
                                                                                                        < ItemType.valuesCached().length
                                                                                                        ? ItemType.valuesCached()[ordinal]
                                                                                                        : ItemType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (itemIterator.hasNext()) {
                                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                    int putOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.items)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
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
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                GameMode mode = ordinal >= 0 && ordinal
                                                                                        < GameMode.valuesCached().length
                                                                                        ? GameMode.valuesCached()[ordinal]
                                                                                        : GameMode.CAMPAIGN;
                                                                                ((List) keys.get(keyIndex)).add(mode);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                HeroBattleData battleData = new HeroBattleData();
                                                                                ((List) values.get(valueIndex)).add(battleData);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    UnitType type = UnitType.DEFAULT;
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(32, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    // The unit type is read but not stored.
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                UnitType ignored = ordinal >= 0 && ordinal
                                                                                                        < UnitType.valuesCached().length
                                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                                        : UnitType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    List entrySizes = new ArrayList<>();
                                                                                    int heroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int heroIndex = heroOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(heroIndex))
                                                                                                    .iterator();
                                                                                            while (entryIterator.hasNext()) {
                                                                                                ((HeroBattleData) entryIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                            }
                                                                                            heroIndex++;
                                                                                        }
                                                                                        heroOffset = heroIndex;
                                                                                    }
                                                                                    List entryKeys = new ArrayList<>();
                                                                                    int keyEntryOffset = 0;
                                                                                    int keyHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int keyHeroIndex = keyHeroOffset;
                                                                                        int keyEntryIndex = keyEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(keyHeroIndex)) {
                                                                                                entryKeys.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                                            && ordinal
                                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(extraType);
                                                                                                }
                                                                                                keyEntryIndex++;
                                                                                            }
                                                                                            keyHeroIndex++;
                                                                                        }
                                                                                        keyEntryOffset = keyEntryIndex;
                                                                                        keyHeroOffset = keyHeroIndex;
                                                                                    }
                                                                                    List entryValues = new ArrayList<>();
                                                                                    int valueEntryOffset = 0;
                                                                                    int valueHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int valueHeroIndex = valueHeroOffset;
                                                                                        int valueEntryIndex = valueEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object entry : (List) values.get(valueHeroIndex)) {
                                                                                                entryValues.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                                    ((List) entryValues.get(valueEntryIndex)).add(value);
                                                                                                }
                                                                                                valueEntryIndex++;
                                                                                            }
                                                                                            valueHeroIndex++;
                                                                                        }
                                                                                        valueEntryOffset = valueEntryIndex;
                                                                                        valueHeroOffset = valueHeroIndex;
                                                                                    }
                                                                                    int putEntryOffset = 0;
                                                                                    int putHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int putHeroIndex = putHeroOffset;
                                                                                        int defenderEntryIndex = putEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator entryIterator = ((List) values.get(putHeroIndex))
                                                                                                    .iterator();
                                                                                            int putEntryIndex = defenderEntryIndex;
                                                                                            while (entryIterator.hasNext()) {
                                                                                                HeroBattleData battleData = (HeroBattleData) entryIterator.next();
                                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    ((Map) battleData.extra)
                                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                                }
                                                                                                putEntryIndex++;
                                                                                            }
                                                                                            putHeroIndex++;
                                                                                            defenderEntryIndex = putEntryIndex;
                                                                                        }
                                                                                        putEntryOffset = defenderEntryIndex;
                                                                                        putHeroOffset = putHeroIndex;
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
                                                                    int putOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.modePersistentData)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                                    Iterator it = defenderHeroes.iterator();
                                                                    while (it.hasNext()) {
                                                                        ((HeroPersistentData) it.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                                    for (HeroPersistentData hero : (List<HeroPersistentData>) defenderHeroes) {
                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                        hero.heroData.skin = ordinal >= 0 && ordinal
                                                                                < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[ordinal]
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
                                                            case READ:
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                        }
                                                                    }
                                                                    List keys = new ArrayList<>();
                                                                    int keyOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int keyIndex = keyOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            keys.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(keyIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                RuneEquipSlot slot = ordinal >= 0 && ordinal
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                                ((List) keys.get(keyIndex)).add(slot);
                                                                            }
                                                                            keyIndex++;
                                                                        }
                                                                        keyOffset = keyIndex;
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int valueIndex = valueOffset;
                                                                        while (it.hasNext()) {
                                                                            it.next();
                                                                            values.add(new ArrayList());
                                                                            int size = (Integer) sizes.get(valueIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                RuneData rune = new RuneData();
                                                                                ((List) values.get(valueIndex)).add(rune);
                                                                            }
                                                                            valueIndex++;
                                                                        }
                                                                        valueOffset = valueIndex;
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.type = ordinal >= 0 && ordinal
                                                                                                        < RuneSetType.valuesCached().length
                                                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                                                        : RuneSetType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.slot = ordinal >= 0 && ordinal
                                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                                        : RuneEquipSlot.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.rarity = ordinal >= 0 && ordinal
                                                                                                        < Rarity.valuesCached().length
                                                                                                        ? Rarity.valuesCached()[ordinal]
                                                                                                        : Rarity.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                                rune.heroRestriction = ordinal >= 0
                                                                                                        && ordinal
                                                                                                        < UnitType.valuesCached().length
                                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                                        : UnitType.DEFAULT;
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                                {
                                                                                    List entrySizes = new ArrayList<>();
                                                                                    int heroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int heroIndex = heroOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(heroIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                            }
                                                                                            heroIndex++;
                                                                                        }
                                                                                        heroOffset = heroIndex;
                                                                                    }
                                                                                    List entryKeys = new ArrayList<>();
                                                                                    int keyEntryOffset = 0;
                                                                                    int keyHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int keyHeroIndex = keyHeroOffset;
                                                                                        int keyEntryIndex = keyEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                                entryKeys.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(value);
                                                                                                }
                                                                                                keyEntryIndex++;
                                                                                            }
                                                                                            keyHeroIndex++;
                                                                                        }
                                                                                        keyEntryOffset = keyEntryIndex;
                                                                                        keyHeroOffset = keyHeroIndex;
                                                                                    }
                                                                                    List entryValues = new ArrayList<>();
                                                                                    reader.beginNested();
                                                                                    int valueEntryOffset = 0;
                                                                                    int valueHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int valueHeroIndex = valueHeroOffset;
                                                                                        int valueEntryIndex = valueEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                                entryValues.add(new ArrayList());
                                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                                    ((List) entryValues.get(valueEntryIndex)).add(bonus);
                                                                                                }
                                                                                                valueEntryIndex++;
                                                                                            }
                                                                                            valueHeroIndex++;
                                                                                        }
                                                                                        valueEntryOffset = valueEntryIndex;
                                                                                        valueHeroOffset = valueHeroIndex;
                                                                                    }
                                                                                    if (reader.available() != 0) {
                                                                                        switch (shouldReadNext(16, reader)) {
                                                                                            case READ:
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (List defenderHeroes : heroes) {
                                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                                        .iterator();
                                                                                                                while (bonusIterator.hasNext()) {
                                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (List defenderHeroes : heroes) {
                                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) entryValues.get(fieldEntryIndex)) {
                                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                                {
                                                                                                    int fieldEntryOffset = 0;
                                                                                                    int fieldHeroOffset = 0;
                                                                                                    for (List defenderHeroes : heroes) {
                                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                                        int fieldHeroIndex = fieldHeroOffset;
                                                                                                        int fieldEntryIndex = fieldEntryOffset;
                                                                                                        while (it.hasNext()) {
                                                                                                            it.next();
                                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                                        .iterator();
                                                                                                                while (bonusIterator.hasNext()) {
                                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                                }
                                                                                                                fieldEntryIndex++;
                                                                                                            }
                                                                                                            fieldHeroIndex++;
                                                                                                        }
                                                                                                        fieldEntryOffset = fieldEntryIndex;
                                                                                                        fieldHeroOffset = fieldHeroIndex;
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
                                                                                    int putEntryOffset = 0;
                                                                                    int putHeroOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int putHeroIndex = putHeroOffset;
                                                                                        int defenderEntryIndex = putEntryOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex))
                                                                                                    .iterator();
                                                                                            int putEntryIndex = defenderEntryIndex;
                                                                                            while (runeIterator.hasNext()) {
                                                                                                RuneData rune = (RuneData) runeIterator.next();
                                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                                for (int k = 0; k < size; k++) {
                                                                                                    ((Map) rune.bonuses)
                                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                                }
                                                                                                putEntryIndex++;
                                                                                            }
                                                                                            putHeroIndex++;
                                                                                            defenderEntryIndex = putEntryIndex;
                                                                                        }
                                                                                        putEntryOffset = defenderEntryIndex;
                                                                                        putHeroOffset = putHeroIndex;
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
                                                                                {
                                                                                    int fieldOffset = 0;
                                                                                    for (List defenderHeroes : heroes) {
                                                                                        Iterator it = defenderHeroes.iterator();
                                                                                        int fieldIndex = fieldOffset;
                                                                                        while (it.hasNext()) {
                                                                                            it.next();
                                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                                    .iterator();
                                                                                            while (runeIterator.hasNext()) {
                                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            fieldIndex++;
                                                                                        }
                                                                                        fieldOffset = fieldIndex;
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
                                                                    int putOffset = 0;
                                                                    for (List defenderHeroes : heroes) {
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        int putIndex = putOffset;
                                                                        while (it.hasNext()) {
                                                                            HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                            List keyList = (List) keys.get(putIndex);
                                                                            List valueList = (List) values.get(putIndex);
                                                                            int size = (Integer) sizes.get(putIndex);
                                                                            for (int k = 0; k < size; k++) {
                                                                                ((Map) hero.heroData.runes)
                                                                                        .put(keyList.get(k), valueList.get(k));
                                                                            }
                                                                            putIndex++;
                                                                        }
                                                                        putOffset = putIndex;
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
                                                case STOP:
                                                    return false;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (shouldReadNext(16, reader)) {
                                                case READ:
                                                    {
                                                        reader.beginNested();
                                                        for (List defenderHeroes : heroes) {
                                                            Iterator it = defenderHeroes.iterator();
                                                            while (it.hasNext()) {
                                                                ((HeroPersistentData) it.next()).heroBattleData = new HeroBattleData();
                                                            }
                                                        }
                                                        UnitType type = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(32, reader)) {
                                                                case READ:
                                                                    // The unit type is read but not stored.
                                                                    for (List defenderHeroes : heroes) {
                                                                        for (Object hero : defenderHeroes) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            UnitType ignored = ordinal >= 0 && ordinal
                                                                                    < UnitType.valuesCached().length
                                                                                    ? UnitType.valuesCached()[ordinal]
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
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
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
                                                                        Iterator it = defenderHeroes.iterator();
                                                                        while (it.hasNext()) {
                                                                            ((HeroPersistentData) it.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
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
                                                                    {
                                                                        List sizes = new ArrayList<>();
                                                                        for (List defenderHeroes : heroes) {
                                                                            Iterator it = defenderHeroes.iterator();
                                                                            while (it.hasNext()) {
                                                                                ((HeroPersistentData) it.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                        }
                                                                        List keys = new ArrayList<>();
                                                                        int keyOffset = 0;
                                                                        for (List defenderHeroes : heroes) {
                                                                            Iterator it = defenderHeroes.iterator();
                                                                            int keyIndex = keyOffset;
                                                                            while (it.hasNext()) {
                                                                                it.next();
                                                                                keys.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(keyIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                            && ordinal
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) keys.get(keyIndex)).add(extraType);
                                                                                }
                                                                                keyIndex++;
                                                                            }
                                                                            keyOffset = keyIndex;
                                                                        }
                                                                        List values = new ArrayList<>();
                                                                        int valueOffset = 0;
                                                                        for (List defenderHeroes : heroes) {
                                                                            Iterator it = defenderHeroes.iterator();
                                                                            int valueIndex = valueOffset;
                                                                            while (it.hasNext()) {
                                                                                it.next();
                                                                                values.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(valueIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) values.get(valueIndex)).add(value);
                                                                                }
                                                                                valueIndex++;
                                                                            }
                                                                            valueOffset = valueIndex;
                                                                        }
                                                                        int putOffset = 0;
                                                                        for (List defenderHeroes : heroes) {
                                                                            Iterator it = defenderHeroes.iterator();
                                                                            int putIndex = putOffset;
                                                                            while (it.hasNext()) {
                                                                                HeroPersistentData hero = (HeroPersistentData) it.next();
                                                                                List keyList = (List) keys.get(putIndex);
                                                                                List valueList = (List) values.get(putIndex);
                                                                                int size = (Integer) sizes.get(putIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) hero.heroBattleData.extra)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putIndex++;
                                                                            }
                                                                            putOffset = putIndex;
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
                                    reader.beginNested();
                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                        int heroCount = CommonUtils.unpackSize(reader);
                                        defender.lineup = new ArrayList<>(heroCount);
                                        for (int i = 0; i < heroCount; i++) {
                                            HeroData hero = new HeroData();
                                            defender.lineup.add(hero);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.type = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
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
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().level = CommonUtils.unpackInt(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().eXP = CommonUtils.unpackInt(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().skills = new EnumMap<>(SkillType.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                SkillType type = ordinal >= 0
                                                                        && ordinal < SkillType.valuesCached().length
                                                                        ? SkillType.valuesCached()[ordinal]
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
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                Integer value = CommonUtils.unpackInt(reader);
                                                                ((List) values.get(valueIndex)).add(value);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.skills).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                HeroEquipSlot slot = ordinal >= 0 && ordinal
                                                                        < HeroEquipSlot.valuesCached().length
                                                                        ? HeroEquipSlot.valuesCached()[ordinal]
                                                                        : HeroEquipSlot.ONE;
                                                                ((List) keys.get(keyIndex)).add(slot);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                EquippedItemData item = new EquippedItemData();
                                                                ((List) values.get(valueIndex)).add(item);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (EquippedItemData item : (List<EquippedItemData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                item.type = ordinal >= 0 && ordinal
                                                                                        < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[ordinal]
                                                                                        : ItemType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator itemIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (itemIterator.hasNext()) {
                                                                                ((EquippedItemData) itemIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.items).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().heroNum = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                GameMode mode = ordinal >= 0
                                                                        && ordinal < GameMode.valuesCached().length
                                                                        ? GameMode.valuesCached()[ordinal]
                                                                        : GameMode.CAMPAIGN;
                                                                ((List) keys.get(keyIndex)).add(mode);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                HeroBattleData battleData = new HeroBattleData();
                                                                ((List) values.get(valueIndex)).add(battleData);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    UnitType type = UnitType.DEFAULT;
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(32, reader)) {
                                                            case READ:
                                                                {
                                                                    // The unit type is read but not stored.
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                UnitType ignored = ordinal >= 0 && ordinal
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    List entrySizes = new ArrayList<>();
                                                                    Iterator<DefenderData> entrySizeIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int sizeHeroIndex = 0;
                                                                    while (entrySizeIterator.hasNext()) {
                                                                        for (Object hero : entrySizeIterator.next().lineup) {
                                                                            Iterator entryIterator = ((List) values.get(sizeHeroIndex))
                                                                                    .iterator();
                                                                            while (entryIterator.hasNext()) {
                                                                                ((HeroBattleData) entryIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryKeys = new ArrayList<>();
                                                                    Iterator<DefenderData> entryKeyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    while (entryKeyIterator.hasNext()) {
                                                                        for (Object hero : entryKeyIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(keyHeroIndex)) {
                                                                                entryKeys.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                    HeroBattleDataExtraType extraType = ordinal >= 0
                                                                                            && ordinal
                                                                                            < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(extraType);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryValues = new ArrayList<>();
                                                                    Iterator<DefenderData> entryValueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    while (entryValueIterator.hasNext()) {
                                                                        for (Object hero : entryValueIterator.next().lineup) {
                                                                            for (Object entry : (List) values.get(valueHeroIndex)) {
                                                                                entryValues.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) entryValues.get(valueEntryIndex)).add(value);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    int putHeroOffset = 0;
                                                                    int putEntryOffset = 0;
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                                        int putHeroIndex = putHeroOffset;
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator entryIterator = ((List) values.get(putHeroIndex))
                                                                                    .iterator();
                                                                            int putEntryIndex = putEntryOffset;
                                                                            while (entryIterator.hasNext()) {
                                                                                HeroBattleData battleData = (HeroBattleData) entryIterator.next();
                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) battleData.extra)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                            putEntryOffset = putEntryIndex;
                                                                        }
                                                                        putHeroOffset = putHeroIndex;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.modePersistentData)
                                                                        .put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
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
                                                for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                    Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                    while (heroIterator.hasNext()) {
                                                        heroIterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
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
                                                {
                                                    Iterator<DefenderData> defenderIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    while (defenderIterator.hasNext()) {
                                                        for (HeroData hero : defenderIterator.next().lineup) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            hero.skin = ordinal >= 0
                                                                    && ordinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[ordinal]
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
                                            case READ:
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        while (heroIterator.hasNext()) {
                                                            heroIterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator<DefenderData> keyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object hero : keyIterator.next().lineup) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                RuneEquipSlot slot = ordinal >= 0 && ordinal
                                                                        < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                        : RuneEquipSlot.DEFAULT;
                                                                ((List) keys.get(keyIndex)).add(slot);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator<DefenderData> valueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object hero : valueIterator.next().lineup) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                RuneData rune = new RuneData();
                                                                ((List) values.get(valueIndex)).add(rune);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.type = ordinal >= 0 && ordinal
                                                                                        < RuneSetType.valuesCached().length
                                                                                        ? RuneSetType.valuesCached()[ordinal]
                                                                                        : RuneSetType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.slot = ordinal >= 0 && ordinal
                                                                                        < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[ordinal]
                                                                                        : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.rarity = ordinal >= 0 && ordinal
                                                                                        < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[ordinal]
                                                                                        : Rarity.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            for (RuneData rune : (List<RuneData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                rune.heroRestriction = ordinal >= 0
                                                                                        && ordinal
                                                                                        < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[ordinal]
                                                                                        : UnitType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    List entrySizes = new ArrayList<>();
                                                                    Iterator<DefenderData> entrySizeIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int sizeHeroIndex = 0;
                                                                    while (entrySizeIterator.hasNext()) {
                                                                        for (Object hero : entrySizeIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(sizeHeroIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
                                                                                entrySizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                            }
                                                                            sizeHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryKeys = new ArrayList<>();
                                                                    Iterator<DefenderData> entryKeyIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int keyHeroIndex = 0;
                                                                    int keyEntryIndex = 0;
                                                                    while (entryKeyIterator.hasNext()) {
                                                                        for (Object hero : entryKeyIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(keyHeroIndex)) {
                                                                                entryKeys.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(keyEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) entryKeys.get(keyEntryIndex)).add(value);
                                                                                }
                                                                                keyEntryIndex++;
                                                                            }
                                                                            keyHeroIndex++;
                                                                        }
                                                                    }
                                                                    List entryValues = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    Iterator<DefenderData> entryValueIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int valueHeroIndex = 0;
                                                                    int valueEntryIndex = 0;
                                                                    while (entryValueIterator.hasNext()) {
                                                                        for (Object hero : entryValueIterator.next().lineup) {
                                                                            for (Object rune : (List) values.get(valueHeroIndex)) {
                                                                                entryValues.add(new ArrayList());
                                                                                int size = (Integer) entrySizes.get(valueEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                    ((List) entryValues.get(valueEntryIndex)).add(bonus);
                                                                                }
                                                                                valueEntryIndex++;
                                                                            }
                                                                            valueHeroIndex++;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) entryValues.get(fieldEntryIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                                {
                                                                                    Iterator<DefenderData> bonusFieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                                    int fieldHeroIndex = 0;
                                                                                    int fieldEntryIndex = 0;
                                                                                    while (bonusFieldIterator.hasNext()) {
                                                                                        for (Object hero : bonusFieldIterator.next().lineup) {
                                                                                            for (Object rune : (List) values.get(fieldHeroIndex)) {
                                                                                                Iterator bonusIterator = ((List) entryValues.get(fieldEntryIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                fieldEntryIndex++;
                                                                                            }
                                                                                            fieldHeroIndex++;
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
                                                                    int putHeroOffset = 0;
                                                                    int putEntryOffset = 0;
                                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                                        int putHeroIndex = putHeroOffset;
                                                                        while (heroIterator.hasNext()) {
                                                                            heroIterator.next();
                                                                            Iterator runeIterator = ((List) values.get(putHeroIndex))
                                                                                    .iterator();
                                                                            int putEntryIndex = putEntryOffset;
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData rune = (RuneData) runeIterator.next();
                                                                                List keyList = (List) entryKeys.get(putEntryIndex);
                                                                                List valueList = (List) entryValues.get(putEntryIndex);
                                                                                int size = (Integer) entrySizes.get(putEntryIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) rune.bonuses)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putEntryIndex++;
                                                                            }
                                                                            putHeroIndex++;
                                                                            putEntryOffset = putEntryIndex;
                                                                        }
                                                                        putHeroOffset = putHeroIndex;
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
                                                                {
                                                                    Iterator<DefenderData> fieldIterator = userExtra.oldExpeditionData.defenders.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object hero : fieldIterator.next().lineup) {
                                                                            Iterator runeIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (runeIterator.hasNext()) {
                                                                                ((RuneData) runeIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (DefenderData defender : userExtra.oldExpeditionData.defenders) {
                                                        Iterator<HeroData> heroIterator = defender.lineup.iterator();
                                                        int putIndex = putOffset;
                                                        while (heroIterator.hasNext()) {
                                                            HeroData hero = heroIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) hero.runes).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
        Boolean.valueOf(false);
        if (reader.available() != 0) {
            switch (shouldReadNext(32, reader)) {
                case READ:
                    {
                        // The flag is read but not stored.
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
                case READ:
                    {
                        // The reward drops read here are not stored.
                        reader.beginNested();
                        int dropCount = CommonUtils.unpackSize(reader);
                        List drops = new ArrayList<>(dropCount);
                        for (int i = 0; i < dropCount; i++) {
                            drops.add(new RewardDrop());
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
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
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.resourceType = ordinal >= 0
                                                && ordinal < ResourceType.valuesCached().length
                                                ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).quantity = CommonUtils.unpackInt(reader);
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
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                        int runeCount = CommonUtils.unpackSize(reader);
                                        drop.rune = new ArrayList<>(runeCount);
                                        for (int i = 0; i < runeCount; i++) {
                                            RuneData rune = new RuneData();
                                            drop.rune.add(rune);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().iD = CommonUtils.unpackLong(reader);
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
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.type = ordinal >= 0
                                                                    && ordinal < RuneSetType.valuesCached().length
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
                                            case READ:
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.slot = ordinal >= 0
                                                                    && ordinal < RuneEquipSlot.valuesCached().length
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
                                            case READ:
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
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
                                                {
                                                    Iterator it = drops.iterator();
                                                    while (it.hasNext()) {
                                                        for (RuneData rune : ((RewardDrop) it.next()).rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.heroRestriction = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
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
                                                for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().level = CommonUtils.unpackInt(reader);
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
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().stars = CommonUtils.unpackInt(reader);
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
                                                {
                                                    List sizes = new ArrayList<>();
                                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                        Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                        while (runeIterator.hasNext()) {
                                                            runeIterator.next().bonuses = new HashMap<>(0);
                                                            sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                        }
                                                    }
                                                    List keys = new ArrayList<>();
                                                    Iterator keyIterator = drops.iterator();
                                                    int keyIndex = 0;
                                                    while (keyIterator.hasNext()) {
                                                        for (Object rune : ((RewardDrop) keyIterator.next()).rune) {
                                                            keys.add(new ArrayList());
                                                            int size = (Integer) sizes.get(keyIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                String value = CommonUtils.unpackString(reader);
                                                                ((List) keys.get(keyIndex)).add(value);
                                                            }
                                                            keyIndex++;
                                                        }
                                                    }
                                                    List values = new ArrayList<>();
                                                    reader.beginNested();
                                                    Iterator valueIterator = drops.iterator();
                                                    int valueIndex = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object rune : ((RewardDrop) valueIterator.next()).rune) {
                                                            values.add(new ArrayList());
                                                            int size = (Integer) sizes.get(valueIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                ((List) values.get(valueIndex)).add(bonus);
                                                            }
                                                            valueIndex++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) values.get(fieldIndex)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                bonus.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            fieldIndex++;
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
                                                                {
                                                                    Iterator fieldIterator = drops.iterator();
                                                                    int fieldIndex = 0;
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (Object rune : ((RewardDrop) fieldIterator.next()).rune) {
                                                                            Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            fieldIndex++;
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
                                                    int putOffset = 0;
                                                    for (RewardDrop drop : (List<RewardDrop>) drops) {
                                                        Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                        int putIndex = putOffset;
                                                        while (runeIterator.hasNext()) {
                                                            RuneData rune = runeIterator.next();
                                                            List keyList = (List) keys.get(putIndex);
                                                            List valueList = (List) values.get(putIndex);
                                                            int size = (Integer) sizes.get(putIndex);
                                                            for (int k = 0; k < size; k++) {
                                                                ((Map) rune.bonuses).put(keyList.get(k), valueList.get(k));
                                                            }
                                                            putIndex++;
                                                        }
                                                        putOffset = putIndex;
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
                                                    Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                    while (runeIterator.hasNext()) {
                                                        runeIterator.next().fusionPoints = CommonUtils.unpackInt(reader);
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
                                case READ:
                                    {
                                        Iterator it = drops.iterator();
                                        while (it.hasNext()) {
                                            ((RewardDrop) it.next()).tier = CommonUtils.unpackInt(reader);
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
                case READ:
                    {
                        reader.beginNested();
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
                                        int dropCount = CommonUtils.unpackSize(reader);
                                        reward.rewardDrops = new ArrayList<>(dropCount);
                                        for (int i = 0; i < dropCount; i++) {
                                            RewardDrop drop = new RewardDrop();
                                            reward.rewardDrops.add(drop);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            drop.itemType = ordinal >= 0
                                                                    && ordinal < ItemType.valuesCached().length
                                                                    ? ItemType.valuesCached()[ordinal]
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
                                            case READ:
                                                {
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            drop.resourceType = ordinal >= 0
                                                                    && ordinal < ResourceType.valuesCached().length
                                                                    ? ResourceType.valuesCached()[ordinal]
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
                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                    while (dropIterator.hasNext()) {
                                                        dropIterator.next().quantity = CommonUtils.unpackInt(reader);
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
                                                        dropIterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                                {
                                                    reader.beginNested();
                                                    Iterator<NodeReward> rewardIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                    while (rewardIterator.hasNext()) {
                                                        for (RewardDrop drop : rewardIterator.next().rewardDrops) {
                                                            int runeCount = CommonUtils.unpackSize(reader);
                                                            drop.rune = new ArrayList<>(runeCount);
                                                            for (int i = 0; i < runeCount; i++) {
                                                                RuneData rune = new RuneData();
                                                                drop.rune.add(rune);
                                                            }
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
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
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.type = ordinal >= 0 && ordinal
                                                                                    < RuneSetType.valuesCached().length
                                                                                    ? RuneSetType.valuesCached()[ordinal]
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
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.slot = ordinal >= 0 && ordinal
                                                                                    < RuneEquipSlot.valuesCached().length
                                                                                    ? RuneEquipSlot.valuesCached()[ordinal]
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
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.rarity = ordinal >= 0 && ordinal
                                                                                    < Rarity.valuesCached().length
                                                                                    ? Rarity.valuesCached()[ordinal]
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
                                                                        for (RuneData rune : dropIterator.next().rune) {
                                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                                            rune.heroRestriction = ordinal >= 0
                                                                                    && ordinal
                                                                                    < UnitType.valuesCached().length
                                                                                    ? UnitType.valuesCached()[ordinal]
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
                                                            case READ:
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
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
                                                            case READ:
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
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
                                                            case READ:
                                                                {
                                                                    List sizes = new ArrayList<>();
                                                                    Iterator<NodeReward> sizeIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (sizeIterator.hasNext()) {
                                                                        for (RewardDrop drop : sizeIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            while (runeIterator.hasNext()) {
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
                                                                                int size = (Integer) sizes.get(keyIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    String value = CommonUtils.unpackString(reader);
                                                                                    ((List) keys.get(keyIndex)).add(value);
                                                                                }
                                                                                keyIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    List values = new ArrayList<>();
                                                                    reader.beginNested();
                                                                    int valueIndex = 0;
                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                        while (dropIterator.hasNext()) {
                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                values.add(new ArrayList());
                                                                                int size = (Integer) sizes.get(valueIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                    ((List) values.get(valueIndex)).add(bonus);
                                                                                }
                                                                                valueIndex++;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) values.get(fieldIndex)) {
                                                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                                                    bonus.bonusType = ordinal >= 0 && ordinal
                                                                                                            < RuneBonusType.valuesCached().length
                                                                                                            ? RuneBonusType.valuesCached()[ordinal]
                                                                                                            : RuneBonusType.DEFAULT;
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                                {
                                                                                    int fieldIndex = 0;
                                                                                    for (NodeReward reward : userExtra.oldExpeditionData.nodeRewards) {
                                                                                        Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                                                        while (dropIterator.hasNext()) {
                                                                                            for (Object rune : dropIterator.next().rune) {
                                                                                                Iterator bonusIterator = ((List) values.get(fieldIndex))
                                                                                                        .iterator();
                                                                                                while (bonusIterator.hasNext()) {
                                                                                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                                                }
                                                                                                fieldIndex++;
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
                                                                    Iterator<NodeReward> putIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    int putOffset = 0;
                                                                    while (putIterator.hasNext()) {
                                                                        for (RewardDrop drop : putIterator.next().rewardDrops) {
                                                                            Iterator<RuneData> runeIterator = drop.rune.iterator();
                                                                            int putIndex = putOffset;
                                                                            while (runeIterator.hasNext()) {
                                                                                RuneData rune = runeIterator.next();
                                                                                List keyList = (List) keys.get(putIndex);
                                                                                List valueList = (List) values.get(putIndex);
                                                                                int size = (Integer) sizes.get(putIndex);
                                                                                for (int k = 0; k < size; k++) {
                                                                                    ((Map) rune.bonuses)
                                                                                            .put(keyList.get(k), valueList.get(k));
                                                                                }
                                                                                putIndex++;
                                                                            }
                                                                            putOffset = putIndex;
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
                                                                {
                                                                    Iterator<NodeReward> fieldIterator = userExtra.oldExpeditionData.nodeRewards.iterator();
                                                                    while (fieldIterator.hasNext()) {
                                                                        for (RewardDrop drop : fieldIterator.next().rewardDrops) {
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
                                                    Iterator<RewardDrop> dropIterator = reward.rewardDrops.iterator();
                                                    while (dropIterator.hasNext()) {
                                                        dropIterator.next().tier = CommonUtils.unpackInt(reader);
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
        reader.endNested();
        return true;
    }


	// Each field is read only while data remains; case 1 reads the field, case 2 aborts the whole read.
	protected boolean innerReadFieldUserExtra_BossPitData(PacketReader reader) throws java.io.IOException {
		reader.beginNested();
		
		// A fresh object replaces any earlier one, so fields missing from the stream keep the new
		// object's defaults rather than older values.
		this.userExtra.bossPitData = new com.prirevik.rpg.network.messages.BossPitData();
		
		// Fields are positional and must be read in this exact order; reordering these blocks
		// shifts every later field.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					// An out-of-range ordinal, such as one from a newer enum, falls back to
					// DEFAULT instead of throwing.
					if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
						this.userExtra.bossPitData.currentBoss = UnitType.valuesCached()[ordinal];
					} else {
						this.userExtra.bossPitData.currentBoss = UnitType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentPhase = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentDifficulty = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentDifficultyCap = CommonUtils.unpackInt(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.currentPhaseComplete = CommonUtils.unpackBoolean(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					this.userExtra.bossPitData.lastAttackTime = CommonUtils.unpackLong(reader);
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int size = CommonUtils.unpackSize(reader);
					// The list is always replaced, so a size of 0 yields an empty list rather than
					// null.
					this.userExtra.bossPitData.completedBosses = new java.util.ArrayList<UnitType>();
					for(int i = 0; i < size; ++i){
					final UnitType completedBosses;
						do {
							int ordinal = CommonUtils.unpackInt(reader);
							if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
								completedBosses = UnitType.valuesCached()[ordinal];
							} else {
								completedBosses = UnitType.DEFAULT;
							}
						} while (false);
						
						this.userExtra.bossPitData.completedBosses.add(completedBosses);
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
				int size0;
				java.util.List<String> keys;
					java.util.List<Integer> values;
				
				// The map is sent as all keys first, then all values.
				do {
					java.util.List<Object> tmp0 = new java.util.ArrayList<Object>();
					// The map is replaced before reading, so a zero-size map leaves it empty.
					this.userExtra.bossPitData.wins = new java.util.HashMap<String, Integer>(0);
					tmp0.add(CommonUtils.unpackSize(reader));
					java.util.List<java.util.List<String>> tmp1 = new java.util.ArrayList<java.util.List<String>>();
					tmp1.add(new java.util.ArrayList<String>());
					size0 = (Integer)tmp0.get(0);
					for(int i = 0; i < size0; ++i){
						String key = CommonUtils.unpackString(reader);
						tmp1.get(0).add(key);
					}
					java.util.List<java.util.List<Integer>> tmp2 = new java.util.ArrayList<java.util.List<Integer>>();
					tmp2.add(new java.util.ArrayList<Integer>());
					size0 = (Integer)tmp0.get(0);
					for(int i = 0; i < size0; ++i){
						Integer value = CommonUtils.unpackInt(reader);
						tmp2.get(0).add(value);
					}
					keys = tmp1.get(0);
					values = tmp2.get(0);
					size0 = (Integer)tmp0.get(0);
					for(int i0 = 0; i0 < size0; ++i0){
						// Keys and values pair by index, so keys [a, b] with values [3, 5] give
						// a=3 and b=5; a repeated key keeps its last value, and the map can end up
						// smaller than size0.
						this.userExtra.bossPitData.wins.put(keys.get(i0), values.get(i0));
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		// This is reached only when no field aborted the read.
		reader.endNested();
		return true;
    }

			
	protected boolean innerReadFieldUserExtra_Avatar(PacketReader reader) throws java.io.IOException {
		reader.beginNested();
		
		this.userExtra.avatar = new com.prirevik.rpg.network.messages.Avatar();
		
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					if(ordinal >= 0 && ordinal<UnitType.valuesCached().length){
						this.userExtra.avatar.unit = UnitType.valuesCached()[ordinal];
					} else {
						this.userExtra.avatar.unit = UnitType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ : {
					
				do {
					int ordinal = CommonUtils.unpackInt(reader);
					if(ordinal >= 0 && ordinal<ItemType.valuesCached().length){
						this.userExtra.avatar.skin = ItemType.valuesCached()[ordinal];
					} else {
						// An unknown skin ordinal falls back to ItemType.DEFAULT, independent of
						// the unit read above.
						this.userExtra.avatar.skin = ItemType.DEFAULT;
					}
				} while (false);
				
					break;
				}
				case STOP : return false;
			}
		}
		reader.endNested();
		return true;
    }

    /**
     * Reads the signinRewards part of specialEvents in a fixed order: lastMonth, thisMonth and
     * nextMonth, each a SigninReward, then the siginHeroes map. Returns false as soon as any field
     * reports EndOfEntity, and true otherwise. IOException from the reader propagates. Each object
     * is attached to its parent before its own fields are read, so after a false return the tree
     * holds partly filled objects: earlier fields set, later ones left at their defaults.
     */
    protected boolean innerReadFieldSpecialEvents_SigninRewards(PacketReader reader) throws IOException {
        // The returned string is discarded. It opens the SigninRewards entity and is matched by
        // the stopMemoizing just before the final return.
        reader.beginNested();

        SigninRewards signinRewardsEntity = new SigninRewards();
        // Attached before any field is read, so even an early false return replaces whatever
        // signinRewards held before with this new object.
        this.specialEvents.signinRewards = signinRewardsEntity;

        // START FIELD: lastMonth
        if (reader.available() != 0) {
            // A field is read only when the reader still has bytes and shouldReadNext answers
            // NextField. With nothing left, the field keeps its default and reading moves on to
            // the next field. A result other than NextField or EndOfEntity falls out of the
            // switch, leaving the field unread. EndOfEntity stops the whole method with false.
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // The returned string is discarded. It opens lastMonth's SigninReward, and the
                    // stopMemoizing after signinHero closes it.
                    reader.beginNested();

                    SigninReward lastMonthEntity = new SigninReward();
                    // Set on the parent before its fields are read, so an EndOfEntity below still
                    // leaves lastMonth pointing at a partly filled object.
                    signinRewardsEntity.lastMonth = lastMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // Fields of a SigninReward are read in this order: startTime,
                                // endTime, rewards, signinHero. Moving a block changes which bytes
                                // each field receives.
                                lastMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                lastMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The returned string is discarded. It opens the list of
                                // RewardDrop entities and is matched by the stopMemoizing after
                                // tier.
                                reader.beginNested();

                                // One size for the whole rewards list of this month. A negative
                                // size would make the ArrayList constructor throw
                                // IllegalArgumentException.
                                int listSize = CommonUtils.unpackSize(reader);
                                lastMonthEntity.rewards = new ArrayList<RewardDrop>(listSize);
                                // Drops are created empty before any field is read, so each field
                                // below is read as one column over all drops. With 3 drops, the
                                // stream holds 3 itemType ordinals, then 3 resourceType ordinals,
                                // then 3 quantities, and so on.
                                for (int i = 0; i < listSize; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    lastMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // One ordinal is read for every drop, in list order,
                                            // before any resourceType is read.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                // An ordinal outside 0 to length - 1 becomes
                                                // ItemType.DEFAULT instead of throwing. If
                                                // valuesCached() has n entries, both v = -1 and v =
                                                // n give DEFAULT. The same rule applies to every
                                                // enum read in this method.
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                // Same out-of-range rule as itemType, falling back
                                                // to ResourceType.DEFAULT.
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                // One quantity per drop, read in list order as a
                                                // single column.
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                // One flag per drop, read in list order as a single
                                                // column.
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // The returned string is discarded. It opens the rune
                                            // entities and is matched by the stopMemoizing after
                                            // fusionPoints.
                                            reader.beginNested();

                                            // One list size is read per drop, in drop order, and
                                            // all sizes come before any rune field. A drop with
                                            // size zero gets an empty list and adds nothing to the
                                            // columns below. Sizes 2, 0 and 1 make each rune
                                            // column read 3 values.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                int listSize1 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize1);
                                                for (int i = 0; i < listSize1; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // One long per rune, with drops in the outer loop
                                                                // and runes in the inner loop. Every rune column
                                                                // below uses this same order.
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to RuneSetType.DEFAULT.
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to
                                                                // RuneEquipSlot.DEFAULT.
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to Rarity.DEFAULT.
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        // Both temp lists are indexed by a flat rune
                                                        // position that runs across all drops, not per drop.
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Every rune gets a new empty map, even one whose
                                                                // size turns out to be zero. Entries go into it only
                                                                // at the very end, after all three value columns
                                                                // have been read.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                // All rune sizes come first, one per rune across
                                                                // every drop, before any key is read. For runes with
                                                                // 2, 0 and 1 bonuses, the reader takes three sizes
                                                                // here and then 2 + 0 + 1 = 3 key strings in the
                                                                // next pass.
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Second pass over the same runes, walked in the
                                                        // same order as the size pass: drops first, then
                                                        // runes within each drop. This makes position i in
                                                        // every temp list refer to the same rune. For
                                                        // example, drops holding 2 and 1 runes give indices
                                                        // 0 and 1 to the first drop's runes and index 2 to
                                                        // the second drop's rune. Every later pass over
                                                        // bonuses depends on keeping this order.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // The key list is added before the size is checked,
                                                                // so a rune with no bonuses still has an empty list.
                                                                // This keeps listOfLists_bonuses_Keys one-to-one
                                                                // with keySizeList_bonuses.
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                // The index advances once per rune, whether or not
                                                                // that rune had any keys.
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The string read just above is discarded. It comes
                                                        // between the last key and the value entities, and
                                                        // the stopMemoizing after subLevel closes it. The
                                                        // key section has no such marker because keys are
                                                        // plain strings. The index restarts at zero because
                                                        // this pass walks the runes again from the first
                                                        // one.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                // The value count is taken from the same stored size
                                                                // as the key count, so each rune gets exactly one
                                                                // RuneBonusData per key.
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                // Value objects start empty and are filled column by
                                                                // column below. First comes statType for every bonus
                                                                // of every rune, then bonusType for all of them,
                                                                // then subLevel for all of them. With sizes 2, 0 and
                                                                // 1, each column reads three values.
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Reset so this column starts again at the first
                                                                    // rune's value list. The index must advance once per
                                                                    // rune, including runes with no values; skipping one
                                                                    // would shift every later rune onto another rune's
                                                                    // values.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                // Reads one string per value object, which means one
                                                                                // per key of each rune, in the flat rune order.
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                // Unknown ordinals fall back to
                                                                                // RuneBonusType.DEFAULT. As with statType, the index
                                                                                // advances once per rune.
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                // Last value column. Only after it does the stream
                                                                                // move on to the fusionPoints column.
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Keys and values are joined only after all value
                                                        // columns are read. If an EndOfEntity comes in any
                                                        // column, the method returns false before this
                                                        // point, and every rune's bonuses map stays empty
                                                        // even though its keys were read.
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                // This count is the same stored size that filled
                                                                // both the key list and the value list, so get(i)
                                                                // stays within both lists.
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // The i-th key of a rune maps to its i-th value
                                                                    // object. HashMap.put keeps only the last value for
                                                                    // a repeated key, so a rune with repeated keys ends
                                                                    // with fewer entries than its stored size.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // fusionPoints follows the whole bonuses block in
                                                                // the stream. Its column can only line up if the
                                                                // bonuses sizes, keys, marker string and all three
                                                                // value columns were consumed first.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            // The stopMemoizing just above closes the rune
                                            // entities opened by the readString before the size
                                            // pass. Each entity-valued field keeps this pairing.
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // tier is the last drop column and comes after the
                                            // entire rune section.
                                            for (RewardDrop rewardDrop : lastMonthEntity.rewards) {
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                // The stopMemoizing above closes the rewards list opened by the
                                // readString before the drop count.
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                lastMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes lastMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: lastMonth

        // START FIELD: thisMonth
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // thisMonth is read with the same layout as lastMonth: marker string,
                    // startTime, endTime, rewards, signinHero.
                    reader.beginNested();

                    SigninReward thisMonthEntity = new SigninReward();
                    // Attached before its fields are read, as lastMonth is.
                    signinRewardsEntity.thisMonth = thisMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                thisMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                thisMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();

                                // One size for thisMonth's whole drop list, read the same way as
                                // lastMonth's.
                                int listSize1 = CommonUtils.unpackSize(reader);
                                thisMonthEntity.rewards = new ArrayList<RewardDrop>(listSize1);
                                for (int i = 0; i < listSize1; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    thisMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Column layout as in lastMonth: each drop field is
                                            // read once per drop before the next field starts.
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();

                                            // One rune list size per drop, all read before any
                                            // rune field.
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                int listSize2 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize2);
                                                for (int i = 0; i < listSize2; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Fresh empty map per rune, filled only after the
                                                                // value columns, exactly as in lastMonth.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Flat rune index over thisMonth's drops. Every pass
                                                        // must walk drops and runes in this same order.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The discarded string just above separates the keys
                                                        // from the value entities, as in lastMonth.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Restarts at the first rune. The index moves once
                                                                    // per rune even when that rune has no values.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Keys and values are joined by position only after
                                                        // the value columns. An EndOfEntity earlier leaves
                                                        // these maps empty.
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // A repeated key keeps only its last value.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Read only after the whole bonuses section of
                                                                // thisMonth has been consumed.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : thisMonthEntity.rewards) {
                                                // Last drop column for thisMonth, after the rune
                                                // section.
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                thisMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes thisMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: thisMonth

        // START FIELD: nextMonth
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // nextMonth repeats the SigninReward layout used for lastMonth and thisMonth.
                    reader.beginNested();

                    SigninReward nextMonthEntity = new SigninReward();
                    // Attached before its fields are read, so a false return can leave it partly
                    // filled.
                    signinRewardsEntity.nextMonth = nextMonthEntity;

                    // START FIELD: startTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                nextMonthEntity.startTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: startTime

                    // START FIELD: endTime
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                nextMonthEntity.endTime = CommonUtils.unpackLong(reader);
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: endTime

                    // START FIELD: rewards
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                reader.beginNested();

                                // One size for nextMonth's whole drop list.
                                int listSize = CommonUtils.unpackSize(reader);
                                nextMonthEntity.rewards = new ArrayList<RewardDrop>(listSize);
                                for (int i = 0; i < listSize; i++) {
                                    RewardDrop rewardDrop = new RewardDrop();
                                    nextMonthEntity.rewards.add(rewardDrop);
                                }

                                // START FIELD: itemType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Each drop field is read as a column over all of
                                            // nextMonth's drops.
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.itemType = v >= 0 && v < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[v] : ItemType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: itemType

                                // START FIELD: resourceType
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int v = CommonUtils.unpackInt(reader);
                                                rewardDrop.resourceType = v >= 0
                                                        && v < ResourceType.valuesCached().length
                                                                ? ResourceType.valuesCached()[v]
                                                                : ResourceType.DEFAULT;
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: resourceType

                                // START FIELD: quantity
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                rewardDrop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: quantity

                                // START FIELD: wasHeroDrop
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: wasHeroDrop

                                // START FIELD: rune
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            reader.beginNested();

                                            // One rune list size per drop, all read before any
                                            // rune field of nextMonth.
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                int listSize1 = CommonUtils.unpackSize(reader);
                                                rewardDrop.rune = new ArrayList<RuneData>(listSize1);
                                                for (int i = 0; i < listSize1; i++) {
                                                    RuneData runeData = new RuneData();
                                                    rewardDrop.rune.add(runeData);
                                                }
                                            }

                                            // START FIELD: iD
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: iD

                                            // START FIELD: type
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.type = v >= 0
                                                                        && v < RuneSetType.valuesCached().length
                                                                                ? RuneSetType.valuesCached()[v]
                                                                                : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: type

                                            // START FIELD: slot
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.slot = v >= 0
                                                                        && v < RuneEquipSlot.valuesCached().length
                                                                                ? RuneEquipSlot
                                                                                        .valuesCached()[v]
                                                                                : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: slot

                                            // START FIELD: rarity
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.rarity = v >= 0
                                                                        && v < Rarity.valuesCached().length
                                                                                ? Rarity.valuesCached()[v]
                                                                                : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: rarity

                                            // START FIELD: heroRestriction
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                int v = CommonUtils.unpackInt(reader);
                                                                runeData.heroRestriction = v >= 0
                                                                        && v < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[v]
                                                                                : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: heroRestriction

                                            // START FIELD: level
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: level

                                            // START FIELD: stars
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                runeData.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: stars

                                            // START FIELD: bonuses
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<Integer> keySizeList_bonuses = new ArrayList<Integer>();
                                                        List<List<String>> listOfLists_bonuses_Keys = new ArrayList<List<String>>();

                                                        // Start binary nested entity
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Each rune gets a new empty map, which is filled
                                                                // only after all value columns.
                                                                runeData.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                keySizeList_bonuses.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                                        // Flat rune index over nextMonth's drops, walked in
                                                        // the same order by every later pass.
                                                        int binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Keys.add(new ArrayList<String>());
                                                                int keySize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keySize; i++) {
                                                                    // Read map Key
                                                                    String key_bonuses = CommonUtils.unpackString(reader);
                                                                    listOfLists_bonuses_Keys
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(key_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        // End binary entity.

                                                        // Start binary entity. Use temp lists to aggregate the values.
                                                        List<List<RuneBonusData>> listOfLists_bonuses_Values = new ArrayList<List<RuneBonusData>>();

                                                        // Start binary nested entity
                                                        reader.beginNested();
                                                        // The discarded string just above separates the keys
                                                        // from the value entities.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                listOfLists_bonuses_Values.add(new ArrayList<RuneBonusData>());
                                                                int valueSize = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < valueSize; i++) {
                                                                    // Map values are created first, their fields follow
                                                                    RuneBonusData value_bonuses = new RuneBonusData();
                                                                    listOfLists_bonuses_Values
                                                                            .get(binaryNestedListIndex_bonuses)
                                                                            .add(value_bonuses);
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }

                                                        // START FIELD: statType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // Restarts at the first rune and advances once per
                                                                    // rune, including runes with no bonuses.
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: statType

                                                        // START FIELD: bonusType
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                int v = CommonUtils.unpackInt(reader);
                                                                                bonusData.bonusType = v >= 0
                                                                                        && v < RuneBonusType.valuesCached().length
                                                                                                ? RuneBonusType.valuesCached()[v]
                                                                                                : RuneBonusType.DEFAULT;
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: bonusType

                                                        // START FIELD: subLevel
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    binaryNestedListIndex_bonuses = 0;
                                                                    for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                                        for (RuneData runeData : rewardDrop.rune) {
                                                                            for (RuneBonusData bonusData : listOfLists_bonuses_Values
                                                                                    .get(binaryNestedListIndex_bonuses)) {
                                                                                bonusData.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            binaryNestedListIndex_bonuses++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // END FIELD: subLevel

                                                        reader.endNested();
                                                        // End binary entity.

                                                        // Assign the read values onto the actual Map objects.
                                                        binaryNestedListIndex_bonuses = 0;
                                                        // Pairing by position happens only here. An
                                                        // EndOfEntity in a value column returns before it,
                                                        // leaving the maps empty.
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                List<String> keyList_bonuses = listOfLists_bonuses_Keys
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                List<RuneBonusData> valueList_bonuses = listOfLists_bonuses_Values
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                int keyValueCount = keySizeList_bonuses
                                                                        .get(binaryNestedListIndex_bonuses);
                                                                for (int i = 0; i < keyValueCount; i++) {
                                                                    // A repeated key keeps only its last value.
                                                                    runeData.bonuses.put(keyList_bonuses.get(i),
                                                                            valueList_bonuses.get(i));
                                                                }
                                                                binaryNestedListIndex_bonuses++;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: bonuses

                                            // START FIELD: fusionPoints
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                            for (RuneData runeData : rewardDrop.rune) {
                                                                // Read after nextMonth's whole bonuses section.
                                                                runeData.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // END FIELD: fusionPoints

                                            reader.endNested();
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: rune

                                // START FIELD: tier
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (RewardDrop rewardDrop : nextMonthEntity.rewards) {
                                                // Last drop column for nextMonth.
                                                rewardDrop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        }
                                        case STOP:
                                            return false;
                                    }
                                }
                                // END FIELD: tier

                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: rewards

                    // START FIELD: signinHero
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int v = CommonUtils.unpackInt(reader);
                                // Unknown ordinals fall back to UnitType.DEFAULT.
                                nextMonthEntity.signinHero = v >= 0 && v < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                    }
                    // END FIELD: signinHero

                    reader.endNested();
                    // The stopMemoizing above closes nextMonth's SigninReward.
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: nextMonth

        // START FIELD: siginHeroes
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Start binary entity. Use temp lists to aggregate the values.
                    List<Integer> keySizeList_sigInHeroes = new ArrayList<Integer>();
                    // There is a single map, so each temp list holds exactly one entry at index 0.
                    // The stream carries one size, then that many long keys, then that many unit
                    // type ordinals.
                    List<List<Long>> listOfLists_sigInHeroes_Keys = new ArrayList<List<Long>>();

                    // Start binary nested entity
                    signinRewardsEntity.siginHeroes = new HashMap<Long, UnitType>(0);
                    // The map is replaced by a new empty one before its size is read. It gets no
                    // entries if the size is zero or an EndOfEntity never arrives before the join.
                    keySizeList_sigInHeroes.add(CommonUtils.unpackSize(reader));
                    int binaryNestedListIndex_sigInHeroes = 0;
                    // No readString or stopMemoizing surrounds this map, because neither its keys
                    // nor its values are entities.
                    listOfLists_sigInHeroes_Keys.add(new ArrayList<Long>());
                    int keySize = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // All keys are read before any value. Key i pairs with value i.
                    for (int i = 0; i < keySize; i++) {
                        // Read map Key
                        Long key_sigInHeroes = CommonUtils.unpackLong(reader);
                        listOfLists_sigInHeroes_Keys.get(binaryNestedListIndex_sigInHeroes).add(key_sigInHeroes);
                    }
                    // End binary entity.

                    // Start binary entity. Use temp lists to aggregate the values.
                    List<List<UnitType>> listOfLists_sigInHeroes_Values = new ArrayList<List<UnitType>>();

                    // Start binary nested entity
                    listOfLists_sigInHeroes_Values.add(new ArrayList<UnitType>());
                    int valueSize = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // Values are read after the last key. An out-of-range ordinal becomes
                    // UnitType.DEFAULT, so several keys can map to DEFAULT.
                    for (int i = 0; i < valueSize; i++) {
                        // Read map Value
                        int v = CommonUtils.unpackInt(reader);
                        UnitType value_sigInHeroes = v >= 0 && v < UnitType.valuesCached().length
                                ? UnitType.valuesCached()[v] : UnitType.DEFAULT;
                        listOfLists_sigInHeroes_Values.get(binaryNestedListIndex_sigInHeroes).add(value_sigInHeroes);
                    }
                    // End binary entity.

                    // Assign the read values onto the actual Map objects.
                    List<Long> keyList_sigInHeroes = listOfLists_sigInHeroes_Keys.get(binaryNestedListIndex_sigInHeroes);
                    List<UnitType> valueList_sigInHeroes = listOfLists_sigInHeroes_Values
                            .get(binaryNestedListIndex_sigInHeroes);
                    int keyValueCount = keySizeList_sigInHeroes.get(binaryNestedListIndex_sigInHeroes);
                    // Joined by position. HashMap.put keeps the last value for a repeated long
                    // key, so the map can end up smaller than the stored size.
                    for (int i = 0; i < keyValueCount; i++) {
                        signinRewardsEntity.siginHeroes.put(keyList_sigInHeroes.get(i), valueList_sigInHeroes.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
            }
        }
        // END FIELD: siginHeroes

        reader.endNested();
        // Reached only when no field reported EndOfEntity. Fields skipped because the reader ran
        // out of bytes still count as success and keep their defaults.
        return true;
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

    public static String getFullName_Static() {
        return "ResyncData1";
    }
    
    /**
     * Mail is written column by column. Each MailMessage field goes out for all messages before
     * the next field starts, so the write order here is the wire layout. Moving any block changes
     * what a reader sees.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        out.beginNested();
        this.userInfo.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        this.privateUserInfo.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        this.userExtra.writeData(out);
        out.endNested();
        out.write(16);
        CommonUtils.packBoolean(out, this.showDialog);
        out.write(16);
        out.beginNested();
        // The message count comes first so every column that follows can be split per message.
        // With zero messages, only the count and the markers are written, because every loop below
        // writes nothing.
        CommonUtils.packInt(out, this.mailMessages.size());
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packLong(out, message.iD);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            // Enum values are sent by ordinal, so reordering or inserting enum constants changes
            // the numbers on the wire.
            CommonUtils.packInt(out, message.type.ordinal());
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packString(out, message.subject);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packString(out, message.fromSender);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packLong(out, message.sentDate);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packString(out, message.message);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packBoolean(out, message.opened);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packLong(out, message.expiration);
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packBoolean(out, message.persistent);
        }
        // Opens a nested level for MailMessage.extra. It is closed by one of the three pops at the
        // end of the mail section.
        out.write(16);
        out.beginNested();
        // Per-message map sizes go first. For two messages with 2 and 1 data entries, this writes
        // 2, 1, then three key ordinals, then three strings.
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packInt(out, message.extra.data.size());
        }
        // Keys are recorded in the order written so the values follow in the same order.
        Map<Object, List> dataKeyOrder = new HashMap<>();
        // Each message's map is itself the lookup key. A map must not change between the key pass
        // and the value pass, or its recorded order can no longer be found.
        for (MailMessage message : this.mailMessages) {
            dataKeyOrder.put(message.extra.data, new ArrayList());
            for (MailExtraDataType dataType : message.extra.data.keySet()) {
                CommonUtils.packInt(out, dataType.ordinal());
                dataKeyOrder.get(message.extra.data).add(dataType);
            }
        }
        // The second pass writes values in the recorded key order, so the nth value lines up with
        // the nth key written above.
        for (MailMessage message : this.mailMessages) {
            for (MailExtraDataType dataType : (List<MailExtraDataType>) dataKeyOrder.get(message.extra.data)) {
                CommonUtils.packString(out, message.extra.data.get(dataType));
            }
        }
        // Resource attachments use the same layout: sizes, then key ordinals, then values in the
        // same order.
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packInt(out, message.extra.resourceAttachments.size());
        }
        Map<Object, List> resourceKeyOrder = new HashMap<>();
        for (MailMessage message : this.mailMessages) {
            resourceKeyOrder.put(message.extra.resourceAttachments, new ArrayList());
            for (ResourceType resourceType : message.extra.resourceAttachments.keySet()) {
                CommonUtils.packInt(out, resourceType.ordinal());
                resourceKeyOrder.get(message.extra.resourceAttachments).add(resourceType);
            }
        }
        for (MailMessage message : this.mailMessages) {
            for (ResourceType resourceType : (List<ResourceType>) resourceKeyOrder.get(message.extra.resourceAttachments)) {
                CommonUtils.packInt(out, message.extra.resourceAttachments.get(resourceType));
            }
        }
        // Item attachments use the same layout as resource attachments.
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packInt(out, message.extra.itemAttachments.size());
        }
        Map<Object, List> itemKeyOrder = new HashMap<>();
        for (MailMessage message : this.mailMessages) {
            itemKeyOrder.put(message.extra.itemAttachments, new ArrayList());
            for (ItemType itemType : message.extra.itemAttachments.keySet()) {
                CommonUtils.packInt(out, itemType.ordinal());
                itemKeyOrder.get(message.extra.itemAttachments).add(itemType);
            }
        }
        for (MailMessage message : this.mailMessages) {
            for (ItemType itemType : (List<ItemType>) itemKeyOrder.get(message.extra.itemAttachments)) {
                CommonUtils.packInt(out, message.extra.itemAttachments.get(itemType));
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packBoolean(out, message.extra.opened);
        }
        out.write(16);
        // Opens the level for RewardDrop attachments. The sizes let a reader assign the flattened
        // drop columns back to their messages.
        out.beginNested();
        for (MailMessage message : this.mailMessages) {
            CommonUtils.packInt(out, message.extra.attachments.size());
        }
        // Drops from all messages are flattened into one run per field. With messages holding 2
        // and 3 drops, each of these columns holds 5 values.
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packInt(out, drop.itemType.ordinal());
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packInt(out, drop.resourceType.ordinal());
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packInt(out, drop.quantity);
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packBoolean(out, drop.wasHeroDrop);
            }
        }
        out.write(16);
        // Opens the rune level. Each rune column is flattened across every drop of every message,
        // in the same nesting order as the size list.
        out.beginNested();
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packInt(out, drop.rune.size());
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packLong(out, runeData.iD);
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.type.ordinal());
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.slot.ordinal());
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.rarity.ordinal());
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.heroRestriction.ordinal());
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.level);
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.stars);
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.bonuses.size());
                }
            }
        }
        // Rune bonus keys are strings. The order recorded here fixes the order of all three bonus
        // columns below.
        Map<Object, List> bonusKeyOrder = new HashMap<>();
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    bonusKeyOrder.put(runeData.bonuses, new ArrayList());
                    for (String bonusKey : runeData.bonuses.keySet()) {
                        CommonUtils.packString(out, bonusKey);
                        bonusKeyOrder.get(runeData.bonuses).add(bonusKey);
                    }
                }
            }
        }
        out.beginNested();
        for (MailMessage message : this.mailMessages) {
            for (Object drop : message.extra.attachments) {
            }
        }
        // Bonus columns walk messages, drops, runes and recorded keys in the same order used when
        // the keys were written.
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    for (String bonusKey : (List<String>) bonusKeyOrder.get(runeData.bonuses)) {
                        CommonUtils.packString(out, runeData.bonuses.get(bonusKey).statType);
                    }
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    for (String bonusKey : (List<String>) bonusKeyOrder.get(runeData.bonuses)) {
                        CommonUtils.packInt(out, runeData.bonuses.get(bonusKey).bonusType.ordinal());
                    }
                }
            }
        }
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    for (String bonusKey : (List<String>) bonusKeyOrder.get(runeData.bonuses)) {
                        CommonUtils.packInt(out, runeData.bonuses.get(bonusKey).subLevel);
                    }
                }
            }
        }
        // Closes the bonus level. fusionPoints belongs to the rune level again.
        out.endNested();
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                for (RuneData runeData : drop.rune) {
                    CommonUtils.packInt(out, runeData.fusionPoints);
                }
            }
        }
        // Closes the rune level. tier is a per-drop field.
        out.endNested();
        out.write(16);
        for (MailMessage message : this.mailMessages) {
            for (RewardDrop drop : message.extra.attachments) {
                CommonUtils.packInt(out, drop.tier);
            }
        }
        // These three pops close the attachments, extra and mail levels opened earlier. Pushes and
        // pops must stay balanced before the next top-level field.
        out.endNested();
        out.endNested();
        out.endNested();
        out.write(16);
        out.beginNested();
        this.specialEvents.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        this.basicGuildInfo.writeData(out);
        out.endNested();
        out.write(16);
        CommonUtils.packInt(out, this.requestNum);
        out.write(16);
        out.beginNested();
        this.titanTemples.writeData(out);
        out.endNested();
        out.write(16);
        out.beginNested();
        this.allContests.writeData(out);
        out.endNested();
    }

    /**
     * Row-oriented variant: each nested object writes its own fields in turn, and every top-level
     * field is preceded by the same 0x2A marker.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 0x2A);
        this.userInfo.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        this.privateUserInfo.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        this.userExtra.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        CommonUtils.packBoolean(out, this.showDialog);
        CommonUtils.packInt(out, 0x2A);
        // The count is written before the messages so a reader knows how many MailMessage records
        // follow.
        CommonUtils.packInt(out, this.mailMessages.size());
        for (MailMessage message : this.mailMessages) {
            message.writeDataV1(out);
        }
        CommonUtils.packInt(out, 0x2A);
        this.specialEvents.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        this.basicGuildInfo.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        CommonUtils.packInt(out, this.requestNum);
        CommonUtils.packInt(out, 0x2A);
        this.titanTemples.writeDataV1(out);
        CommonUtils.packInt(out, 0x2A);
        this.allContests.writeDataV1(out);
    }

    /**
     * Includes every nested object and the whole mail list, so the output grows with the number of
     * messages.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("userInfo=");
        sb.append(this.userInfo);
        sb.append(", privateUserInfo=");
        sb.append(this.privateUserInfo);
        sb.append(", userExtra=");
        sb.append(this.userExtra);
        sb.append(", showDialog=");
        sb.append(this.showDialog);
        sb.append(", mailMessages=");
        sb.append(this.mailMessages);
        sb.append(", specialEvents=");
        sb.append(this.specialEvents);
        sb.append(", basicGuildInfo=");
        sb.append(this.basicGuildInfo);
        sb.append(", requestNum=");
        sb.append(this.requestNum);
        sb.append(", titanTemples=");
        sb.append(this.titanTemples);
        sb.append(", allContests=");
        sb.append(this.allContests);

        return "ResyncData [" + sb.toString() + "]";
    }
}
