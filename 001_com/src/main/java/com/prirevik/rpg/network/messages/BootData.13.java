package com.prirevik.rpg.network.messages;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Boot payload with two encodings. writeData lays out collections column by column inside nested
 * blocks, while writeDataV1 writes each field and entry in sequence. Every field is dereferenced
 * while writing, so none of them may be null.
 */
public class BootData extends GruntMessage {

    /** Current server timestamp */
    public Long serverTime = 0L;

    /** Basic user info */
    public UserInfo userInfo = new UserInfo();

    /** Private user info */
    public PrivateUserInfo privateUserInfo = new PrivateUserInfo();

    /** Extra user info */
    public UserExtra userExtra = new UserExtra();

    /** Whether an update is available */
    public Boolean updateAvailable = false;

    /** Login event */
    public String loginEvent = "";

    /** The user's stats */
    public Map<String, String> statData = new HashMap<>(0);

    /** IAP products */
    public IAPProducts iAPProducts = new IAPProducts();

    /** Possible chest drops */
    public PossibleChestDrops possibleChestDrops = new PossibleChestDrops();

    /** Mail messages for the player */
    public List<MailMessage> mailMessages = new ArrayList<>(0);

    /** Special events */
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();

    /** Guild-related info */
    public GuildInfo guildInfo = new GuildInfo();

    /** TapJoy data */
    public Map<PPEEvent, String> tapJoyPPEEvents = new EnumMap<PPEEvent, String>(PPEEvent.class);

    /** The user's current server info */
    public Server currentServer = new Server();

    /** Titan temple summaries */
    public TitanTempleSummaries titanTemples = new TitanTempleSummaries();

    /** Red dot info for the war feature */
    public WarRedDotInfo warRedDotInfo = new WarRedDotInfo();

    /** All contest data */
    public AllContestData allContests = new AllContestData();

    /** If this is the first time the user has booted */
    public Boolean firstBoot = false;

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
                CommonUtils.packInt(writer, ((Integer) message.extra.resourceAttachments.get(resourceType)).intValue());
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
                CommonUtils.packInt(writer, ((Integer) message.extra.itemAttachments.get(itemType)).intValue());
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
