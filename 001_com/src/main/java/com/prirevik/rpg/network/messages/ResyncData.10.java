package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Snapshot sent to resynchronize client state: user data, mail, events, guild, temples and
 * contests. Every field starts non-null, so a freshly built instance serializes with no extra
 * setup.
 */
public class ResyncData extends GruntMessage {

    public UserInfo userInfo = new UserInfo();
    public PrivateUserInfo privateUserInfo = new PrivateUserInfo();
    public UserExtra userExtra = new UserExtra();
    public Boolean showDialog = Boolean.FALSE;
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    public SpecialEventsRaw specialEvents = new SpecialEventsRaw();
    public BasicGuildInfo basicGuildInfo = new BasicGuildInfo();
    public Integer requestNum = 0;
    public TitanTempleSummaries titanTemples = new TitanTempleSummaries();
    public AllContestData allContests = new AllContestData();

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
