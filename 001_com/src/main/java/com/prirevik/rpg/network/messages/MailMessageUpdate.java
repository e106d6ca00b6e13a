/*
 * Encodes and decodes a list of mail messages, each carrying an extra section with keyed data,
 * resource and item maps, and reward-drop attachments that hold runes with keyed bonuses. The
 * reading constructor picks a decoder from the first byte after the superclass header: 42 leads to
 * innerReadV1, which reads a count and hands each element to MailMessage.innerReadV1, while 43
 * leads to innerRead and the column decoder. writeData lays every field out as one column across
 * all messages, each column preceded by tag 16, with nested sections bracketed by beginNested and
 * endNested, and the column decoder must consume them in exactly that order. checkSize bounds
 * every decoded count before anything is allocated.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the mail list as a public mutable field and carries both wire formats; GruntMessage
 * supplies the version handling, shouldReadNext and the writeData and writeDataV1 hooks overridden
 * here.
 */
public class MailMessageUpdate extends GruntMessage {

    /**
     * Name handed to GruntMessage by both constructors; getFullName_Static returns the same
     * literal without needing an instance.
     */
    private static final String FULL_NAME = "MailMessageUpdate1";

    /**
     * Starts as an empty list of capacity zero, so a message decoded from empty input, or whose
     * first column tag is not answered READ, carries no mail. Both decoders replace the list
     * outright rather than appending to it, and writeData and writeDataV1 take their element count
     * from its size.
     */
    public List<MailMessage> mailMessages = new ArrayList<>(0);

    /**
     * Builds an empty message whose list the caller fills before writing; no version is set here.
     */
    public MailMessageUpdate() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message from in once super(FULL_NAME, in) has run. The next byte chooses the
     * layout, and the version is set only on the empty-input branch and on the 42 branch when its
     * header checks out.
     */
    public MailMessageUpdate(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        // No bytes left: the message is treated as V1 with an empty list and nothing further is
        // read.
        if (in.available() == 0) {
            super.setVersion(ProtocolVersion.V1);
        } else {
            // A single raw byte, read with in.read() rather than an unpack helper, so it is
            // compared as-is against the markers 42 and 43.
            int startByte = in.read();

            // Marker 42: if any of the three following bytes is nonzero, the && chain stops at
            // that byte, so one to three bytes are consumed and the constructor returns with the
            // list still empty and no version set.
            if (startByte == 42) {
                // a V1 header is followed by three zero bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    super.setVersion(ProtocolVersion.V1);
                    // true tells innerReadV1 that its marker is already consumed, so it goes
                    // straight to the element count instead of unpacking and comparing a marker
                    // int.
                    innerReadV1(in, true);
                }
            } else if (startByte == 43) {
                // Marker 43: the column layout written by writeData. The boolean innerRead
                // returns, false when a block is answered STOP, is dropped here, so a stopped
                // decode keeps whatever columns were filled before the stop; setVersion is not
                // called on this path.
                innerRead(in);
            } else {
                // Any other marker aborts with an unchecked RuntimeException carrying the byte
                // value, not the IOException that checkSize throws, so a caller catching only
                // IOException will not catch it.
                throw new RuntimeException("Incompatable grunt version '" + startByte + "'");
            }
        }
    }

    /**
     * Entry point for the column layout, protected so a subclass can replace it; the result is
     * true unless some block was answered STOP.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        return innerReadFieldMailMessages(in);
    }

    /**
     * Decodes the whole mail list from the column layout in one pass. Structure is created first
     * and each field column then fills it in place: the count block builds placeholder MailMessage
     * objects, and every later block loops over them in list order, so the n-th value in a column
     * belongs to the n-th message. Each block is guarded by in.available() != 0, which lets the
     * input end early and leaves later fields unset by this method.
     */
    protected boolean innerReadFieldMailMessages(PacketReader in) throws IOException {
        // shouldReadNext answers 1 to read the next field and 3 to stop reading
        if (in.available() != 0) {
            // Tag 16 is checked before every block. READ decodes it, STOP returns false at once,
            // and any other answer leaves the block unread here and moves on to the next guard;
            // the same three-way switch repeats for every block below.
            switch (shouldReadNext(16, in)) {
            case READ:
                // Opens the mail-list nesting level, closed by the last endNested before the
                // method returns true; writeData opens the matching level right after its first
                // tag.
                in.beginNested();
                // The count comes from unpackSize and must fit in the bytes still unread: with 12
                // bytes left, a count of 12 passes and 13 throws IOException before any
                // allocation.
                int mailMessagesSize1 = checkSize(CommonUtils.unpackSize(in), in);
                // The old list is replaced, not cleared, so a list object held from before
                // decoding is not modified. One placeholder is added per count so each following
                // column can assign into them by iteration order.
                this.mailMessages = new ArrayList<>(mailMessagesSize1);
                for (int i1 = 0; i1 < mailMessagesSize1; i1++) {
                    MailMessage mailMessage = new MailMessage();
                    this.mailMessages.add(mailMessage);
                }
                // Column of message ids, one unpacked long per message in list order, matching the
                // first column writeData emits after the count.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.iD = CommonUtils.unpackLong(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            int index = CommonUtils.unpackInt(in);
                            // Enum columns travel as ordinals. An index outside valuesCached(),
                            // negative or at least its length, falls back to MailType.DEFAULT
                            // rather than failing: with five cached values, 4 picks the fifth and
                            // 5 or -1 give DEFAULT. The same fallback is used for every enum
                            // column and enum map key below.
                            mailMessage.type = ((index < 0 || index >= MailType.valuesCached().length) ? MailType.DEFAULT : MailType.valuesCached()[index]);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Subject, sender, sent date, body, opened, expiration and persistent follow in
                // the same order writeData writes them; reading them in any other order would hand
                // each column's values to the wrong field.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.subject = CommonUtils.unpackString(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.fromSender = CommonUtils.unpackString(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            // sentDate, like expiration, is a plain unpacked long; this code does
                            // not interpret it further.
                            mailMessage.sentDate = CommonUtils.unpackLong(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.message = CommonUtils.unpackString(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.opened = CommonUtils.unpackBoolean(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.expiration = CommonUtils.unpackLong(in);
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
                        for (MailMessage mailMessage : this.mailMessages) {
                            mailMessage.persistent = CommonUtils.unpackBoolean(in);
                        }
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }
                // Block holding the extra section of every message, in its own nesting level
                // opened by beginNested below and closed by the endNested that follows the
                // attachments block.
                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        in.beginNested();
                        for (MailMessage mailMessage : this.mailMessages) {
                            // Each message gets a fresh MailExtra as soon as this block is
                            // entered, before any of its columns, so extra is non-null for every
                            // message even if all inner columns are skipped or the input ends.
                            mailMessage.extra = new MailExtra();
                        }
                        if (in.available() != 0) {
                            switch (shouldReadNext(16, in)) {
                            case READ:
                                // The data map is stored as three passes over all messages: every
                                // message's entry count, then all keys flattened in message order,
                                // then all values in the same order. dataSize keeps the counts so
                                // the key and value passes know how many to take per message.
                                int[] dataSize = new int[this.mailMessages.size()];
                                int count = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    mailMessage.extra.data = new EnumMap<>(MailExtraDataType.class);
                                    // The map is created before its count is read, so a message
                                    // whose count is 0 ends with an empty EnumMap rather than
                                    // none.
                                    dataSize[(count++)] = checkSize(CommonUtils.unpackSize(in), in);
                                }

                                // Keys are buffered in one list per message because values arrive
                                // only after every message's keys; for counts 2 and 1, three key
                                // ints are read here, then three strings in the value pass.
                                List<List<MailExtraDataType>> keys = new ArrayList<>();
                                int mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    keys.add(new ArrayList<MailExtraDataType>());
                                    int sizeObj = dataSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        int i1 = CommonUtils.unpackInt(in);
                                        // Unknown ordinals become MailExtraDataType.DEFAULT, so
                                        // two different unknown keys for one message land on the
                                        // same map entry.
                                        MailExtraDataType key = (i1 < 0 || i1 >= MailExtraDataType.valuesCached().length) ? MailExtraDataType.DEFAULT : MailExtraDataType.valuesCached()[i1];
                                        keys.get(mailMessagesIdx).add(key);
                                    }
                                    mailMessagesIdx++;
                                }
                                List<List<String>> vals = new ArrayList<>();
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    vals.add(new ArrayList<String>());
                                    int sizeObj = dataSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        String s1 = CommonUtils.unpackString(in);
                                        vals.get(mailMessagesIdx).add(s1);
                                    }
                                    mailMessagesIdx++;
                                }
                                // Pairs the i-th buffered key with the i-th buffered value per
                                // message. EnumMap.put replaces on a repeated key, so a message
                                // whose keys repeat, or collapse onto DEFAULT, ends with fewer
                                // entries than its count and the later value wins.
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    List<MailExtraDataType> curKeyList = keys.get(mailMessagesIdx);
                                    List<String> curValList = vals.get(mailMessagesIdx);
                                    int sizeObj = dataSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        mailMessage.extra.data.put(curKeyList.get(sizeObjIdx), curValList.get(sizeObjIdx));
                                    }
                                    mailMessagesIdx++;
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
                                // Resource attachments reuse the count, keys, values layout of the
                                // data map, with ResourceType keys and int values.
                                int[] resourceAttachmentsSize = new int[this.mailMessages.size()];
                                int count = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    mailMessage.extra.resourceAttachments = new EnumMap<>(ResourceType.class);
                                    resourceAttachmentsSize[(count++)] = checkSize(CommonUtils.unpackSize(in), in);
                                }

                                List<List<ResourceType>> keys = new ArrayList<>();
                                int mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    keys.add(new ArrayList<ResourceType>());
                                    int sizeObj = resourceAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        int i1 = CommonUtils.unpackInt(in);
                                        ResourceType key = (i1 < 0 || i1 >= ResourceType.valuesCached().length) ? ResourceType.DEFAULT : ResourceType.valuesCached()[i1];
                                        keys.get(mailMessagesIdx).add(key);
                                    }
                                    mailMessagesIdx++;
                                }
                                List<List<Integer>> vals = new ArrayList<>();
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    vals.add(new ArrayList<Integer>());
                                    int sizeObj = resourceAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        // Values are boxed once here so the pairing pass can put
                                        // them straight into the map.
                                        Integer s1 = Integer.valueOf(CommonUtils.unpackInt(in));
                                        vals.get(mailMessagesIdx).add(s1);
                                    }
                                    mailMessagesIdx++;
                                }
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    List<ResourceType> curKeyList = keys.get(mailMessagesIdx);
                                    List<Integer> curValList = vals.get(mailMessagesIdx);
                                    int sizeObj = resourceAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        mailMessage.extra.resourceAttachments.put(curKeyList.get(sizeObjIdx), curValList.get(sizeObjIdx));
                                    }
                                    mailMessagesIdx++;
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
                                // Item attachments follow the same three-pass layout, keyed by
                                // ItemType with int values; an out-of-range key ordinal becomes
                                // ItemType.DEFAULT and a later duplicate key overwrites an earlier
                                // one.
                                int[] itemAttachmentsSize = new int[this.mailMessages.size()];
                                int count = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    mailMessage.extra.itemAttachments = new EnumMap<>(ItemType.class);
                                    itemAttachmentsSize[(count++)] = checkSize(CommonUtils.unpackSize(in), in);
                                }

                                List<List<ItemType>> keys = new ArrayList<>();
                                int mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    keys.add(new ArrayList<ItemType>());
                                    int sizeObj = itemAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        int i1 = CommonUtils.unpackInt(in);
                                        ItemType key = (i1 < 0 || i1 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[i1];
                                        keys.get(mailMessagesIdx).add(key);
                                    }
                                    mailMessagesIdx++;
                                }
                                List<List<Integer>> vals = new ArrayList<>();
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    vals.add(new ArrayList<Integer>());
                                    int sizeObj = itemAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        Integer s1 = Integer.valueOf(CommonUtils.unpackInt(in));
                                        vals.get(mailMessagesIdx).add(s1);
                                    }
                                    mailMessagesIdx++;
                                }
                                mailMessagesIdx = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    List<ItemType> curKeyList = keys.get(mailMessagesIdx);
                                    List<Integer> curValList = vals.get(mailMessagesIdx);
                                    int sizeObj = itemAttachmentsSize[mailMessagesIdx];
                                    for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                        mailMessage.extra.itemAttachments.put(curKeyList.get(sizeObjIdx), curValList.get(sizeObjIdx));
                                    }
                                    mailMessagesIdx++;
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
                                // extra.opened is written and read as a column of its own,
                                // separate from the message-level opened column read earlier.
                                for (MailMessage mailMessage : this.mailMessages) {
                                    mailMessage.extra.opened = CommonUtils.unpackBoolean(in);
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
                                // Attachments open a third nesting level, closed by the endNested
                                // after the tier column, matching the beginNested writeData emits
                                // before the attachment counts.
                                in.beginNested();
                                int attachmentsTotal = 0;
                                for (MailMessage mailMessage : this.mailMessages) {
                                    // Each message's attachment count, and the running total over
                                    // all messages, is checked against the remaining input.
                                    int attachmentsSize1 = checkSize(CommonUtils.unpackSize(in), in);
                                    attachmentsTotal = checkSize(attachmentsTotal + attachmentsSize1, in);
                                    // With counts 2 and 3, two and three RewardDrop placeholders
                                    // are created, and every attachment column below then reads
                                    // five values, two for the first message and three for the
                                    // second.
                                    mailMessage.extra.attachments = new ArrayList<>(attachmentsSize1);
                                    for (int i1 = 0; i1 < attachmentsSize1; i1++) {
                                        RewardDrop attachment = new RewardDrop();
                                        mailMessage.extra.attachments.add(attachment);
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (shouldReadNext(16, in)) {
                                    case READ:
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            // This iterates mailMessage.extra.attachments, which is set
                                            // only when the counts block was read. The traversal
                                            // matches the flattened order written by writeData.
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                int i1 = CommonUtils.unpackInt(in);
                                                rewardDrop.itemType = ((i1 < 0 || i1 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[i1]);
                                            }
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
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                int i1 = CommonUtils.unpackInt(in);
                                                rewardDrop.resourceType = ((i1 < 0 || i1 >= ResourceType.valuesCached().length) ? ResourceType.DEFAULT : ResourceType.valuesCached()[i1]);
                                            }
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
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                // Quantity, like tier, is a raw unpacked int with no
                                                // range check, unlike the enum columns around it.
                                                rewardDrop.quantity = CommonUtils.unpackInt(in);
                                            }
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
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                rewardDrop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                                            }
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
                                        // Runes of every attachment form a fourth nesting level,
                                        // closed by the endNested after fusionPoints; if this
                                        // block is not read, no rune list is created here, and the
                                        // tier column after it is still checked for.
                                        in.beginNested();
                                        int runeTotal = 0;
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                // Each drop's rune count, and the running total, is
                                                // checked against the bytes still unread.
                                                int runeSize = checkSize(CommonUtils.unpackSize(in), in);
                                                runeTotal = checkSize(runeTotal + runeSize, in);
                                                // Each drop gets its own rune list sized by its
                                                // count, pre-filled with placeholders that the rune
                                                // columns fill by position through three nested
                                                // loops: message, drop, rune.
                                                rewardDrop.rune = new ArrayList<>(runeSize);
                                                for (int i1 = 0; i1 < runeSize; i1++) {
                                                    RuneData rune = new RuneData();
                                                    rewardDrop.rune.add(rune);
                                                }
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            // Every rune column walks messages, then their
                                                            // drops, then each drop's runes, the same triple
                                                            // order writeData uses, so the k-th value in a
                                                            // column goes to the k-th rune overall.
                                                            runeData.iD = CommonUtils.unpackLong(in);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            int i1 = CommonUtils.unpackInt(in);
                                                            runeData.type = ((i1 < 0 || i1 >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[i1]);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            int i1 = CommonUtils.unpackInt(in);
                                                            runeData.slot = ((i1 < 0 || i1 >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[i1]);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            int i1 = CommonUtils.unpackInt(in);
                                                            runeData.rarity = ((i1 < 0 || i1 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[i1]);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            int i1 = CommonUtils.unpackInt(in);
                                                            runeData.heroRestriction = ((i1 < 0 || i1 >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[i1]);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            // level and stars are plain ints read without
                                                            // bounds.
                                                            runeData.level = CommonUtils.unpackInt(in);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            runeData.stars = CommonUtils.unpackInt(in);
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                // Bonus counts go into a growable List, not an
                                                // int[], because the number of runes is known only
                                                // by walking every drop; the list holds one count
                                                // per rune in triple-loop order.
                                                List<Integer> bonusesSize = new ArrayList<>();
                                                int bonusesTotal = 0;
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            // The HashMap is created before its count is read,
                                                            // so a rune with count 0 keeps an empty map.
                                                            runeData.bonuses = new HashMap<>(0);
                                                            int bonusSize = checkSize(CommonUtils.unpackSize(in), in);
                                                            // The running total across all runes is also checked
                                                            // against the unread bytes: with at most 6 bytes
                                                            // left unread, counts 3 and then 4 make a total of 7
                                                            // and throw IOException.
                                                            bonusesTotal = checkSize(bonusesTotal + bonusSize, in);
                                                            bonusesSize.add(bonusSize);
                                                        }
                                                    }
                                                }

                                                List<List<String>> keys = new ArrayList<>();
                                                // mailMessagesIdx here counts runes, not messages:
                                                // with one message whose two drops carry 2 and 1
                                                // runes, it runs 0, 1, 2 and takes bonusesSize
                                                // entries in that order. Bonus keys are strings,
                                                // read for every rune before any bonus value.
                                                int mailMessagesIdx = 0;
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            keys.add(new ArrayList<String>());
                                                            int sizeObj = bonusesSize.get(mailMessagesIdx);
                                                            for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                                                String s1 = CommonUtils.unpackString(in);
                                                                keys.get(mailMessagesIdx).add(s1);
                                                            }
                                                            mailMessagesIdx++;
                                                        }
                                                    }
                                                }
                                                List<List<RuneBonusData>> vals = new ArrayList<>();
                                                // Bonus values sit in a fifth nesting level, opened
                                                // after all keys and closed by the endNested before
                                                // the pairing pass; writeData opens its level at the
                                                // same point, right after writing the keys.
                                                in.beginNested();
                                                mailMessagesIdx = 0;
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            vals.add(new ArrayList<RuneBonusData>());
                                                            int sizeObj = bonusesSize.get(mailMessagesIdx);
                                                            for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                                                // RuneBonusData placeholders are made per rune so
                                                                // the three value columns below can fill them field
                                                                // by field.
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                vals.get(mailMessagesIdx).add(bonus);
                                                            }
                                                            mailMessagesIdx++;
                                                        }
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (shouldReadNext(16, in)) {
                                                    case READ:
                                                        // The rune counter is reset before each value column
                                                        // so vals.get(index) lines up with the same rune as
                                                        // in the key pass.
                                                        mailMessagesIdx = 0;
                                                        for (MailMessage mailMessage : this.mailMessages) {
                                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                                for (RuneData runeData : rewardDrop.rune) {
                                                                    for (RuneBonusData runeBonusData : vals.get(mailMessagesIdx)) {
                                                                        runeBonusData.statType = CommonUtils.unpackString(in);
                                                                    }
                                                                    mailMessagesIdx++;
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
                                                if (in.available() != 0) {
                                                    switch (shouldReadNext(16, in)) {
                                                    case READ:
                                                        mailMessagesIdx = 0;
                                                        for (MailMessage mailMessage : this.mailMessages) {
                                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                                for (RuneData runeData : rewardDrop.rune) {
                                                                    for (RuneBonusData runeBonusData : vals.get(mailMessagesIdx)) {
                                                                        int i1 = CommonUtils.unpackInt(in);
                                                                        runeBonusData.bonusType = ((i1 < 0 || i1 >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[i1]);
                                                                    }
                                                                    mailMessagesIdx++;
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
                                                if (in.available() != 0) {
                                                    switch (shouldReadNext(16, in)) {
                                                    case READ:
                                                        mailMessagesIdx = 0;
                                                        for (MailMessage mailMessage : this.mailMessages) {
                                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                                for (RuneData runeData : rewardDrop.rune) {
                                                                    for (RuneBonusData runeBonusData : vals.get(mailMessagesIdx)) {
                                                                        runeBonusData.subLevel = CommonUtils.unpackInt(in);
                                                                    }
                                                                    mailMessagesIdx++;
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
                                                // Closes the bonus value level before keys and
                                                // values are joined; the join reads nothing from in.
                                                in.endNested();
                                                mailMessagesIdx = 0;
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            List<String> curKeyList = keys.get(mailMessagesIdx);
                                                            List<RuneBonusData> curValList = vals.get(mailMessagesIdx);
                                                            int sizeObj = bonusesSize.get(mailMessagesIdx);
                                                            for (int sizeObjIdx = 0; sizeObjIdx < sizeObj; sizeObjIdx++) {
                                                                // HashMap.put on a repeated key keeps the last
                                                                // RuneBonusData, so duplicate bonus names leave
                                                                // fewer entries than the count.
                                                                runeData.bonuses.put(curKeyList.get(sizeObjIdx), curValList.get(sizeObjIdx));
                                                            }
                                                            mailMessagesIdx++;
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
                                        if (in.available() != 0) {
                                            switch (shouldReadNext(16, in)) {
                                            case READ:
                                                for (MailMessage mailMessage : this.mailMessages) {
                                                    for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                        for (RuneData runeData : rewardDrop.rune) {
                                                            // fusionPoints is read after the bonus level closes
                                                            // but still inside the rune level, where writeData
                                                            // writes it.
                                                            runeData.fusionPoints = CommonUtils.unpackInt(in);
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
                                        // Closes the rune level; the tier column that follows
                                        // belongs to the attachment level.
                                        in.endNested();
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
                                        for (MailMessage mailMessage : this.mailMessages) {
                                            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                                                // tier is the last attachment column, one int per
                                                // drop after all rune data.
                                                rewardDrop.tier = CommonUtils.unpackInt(in);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the attachment level; the extra level closes next, then
                                // the mail-list level, mirroring the three endNested calls that
                                // end writeData.
                                in.endNested();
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
                in.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }
        // Reached only when no block answered STOP; true even if some blocks were skipped or the
        // input ran out.
        return true;
    }

    /**
     * Reads the V1 layout: a marker int 42 unless metaDataAlreadyRead, then an element count, then
     * each MailMessage decoded by its own innerReadV1. It returns nothing, so a missing marker is
     * not reported and the list is left as it was.
     */
    public void innerReadV1(PacketReader in, boolean metaDataAlreadyRead) throws IOException {
        boolean skipConditionMet = metaDataAlreadyRead;

        // Short-circuit order matters: with the flag set, no marker is unpacked; otherwise the
        // marker int is unpacked only when bytes remain, and any value other than 42 skips the
        // whole body.
        if ((skipConditionMet) || ((in.available() != 0) && (CommonUtils.unpackInt(in) == 42))) {
            // Unlike the column layout, the count is read with unpackInt, then bounded the same
            // way, so a negative count or one above the unread byte total throws IOException.
            int mailMsgSize1 = checkSize(CommonUtils.unpackInt(in), in);
            this.mailMessages = new ArrayList<>(mailMsgSize1);
            for (int i1 = 0; i1 < mailMsgSize1; i1++) {
                MailMessage mailMessage = new MailMessage();
                // Each element reads its own V1 fields with false for metaDataAlreadyRead; it is
                // added only after its read returns, so an exception leaves the list holding the
                // elements read before it.
                mailMessage.innerReadV1(in, false);
                this.mailMessages.add(mailMessage);
            }
        }
    }

    /**
     * Bound check shared by every decoded count, including running totals; it returns size
     * unchanged so it can wrap an unpack call inline.
     */
    private static int checkSize(int size, PacketReader in) throws IOException {
        // every element occupies at least one byte of the remaining input
        if (size < 0 || size > in.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }

    /**
     * Writes the column layout read by innerRead. Every block is preceded by tag 16 and written
     * unconditionally, and nested sections open and close in the order the reader expects. Every
     * message needs a non-null extra with non-null data, resourceAttachments, itemAttachments and
     * attachments, and every drop a non-null rune list, since each is dereferenced.
     */
    @Override
    public void writeData(PacketWriter out) throws IOException {
        out.write(16);
        out.beginNested();
        // The message count comes first inside the mail-list level, before any column.
        CommonUtils.packInt(out, this.mailMessages.size());
        out.write(16);

        // From here each field is one column: the same loop over mailMessages in list order, so
        // the reader's n-th value lines up with the n-th message.
        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packLong(out, mailMessage.iD);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            // Enum fields are sent as ordinal(), so a null enum throws NullPointerException here,
            // and the reader maps the number back through valuesCached().
            CommonUtils.packInt(out, mailMessage.type.ordinal());
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packString(out, mailMessage.subject);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packString(out, mailMessage.fromSender);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packLong(out, mailMessage.sentDate);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packString(out, mailMessage.message);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packBoolean(out, mailMessage.opened);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packLong(out, mailMessage.expiration);
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packBoolean(out, mailMessage.persistent);
        }
        out.write(16);
        // Opens the extra level; the reader creates every MailExtra when it enters the matching
        // block.
        out.beginNested();
        out.write(16);

        // Data map: all counts first, then all keys, then all values, each pass over messages in
        // list order.
        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packInt(out, mailMessage.extra.data.size());
        }
        // dataKeys records, per map, the keys in the order they were written, so the value pass
        // emits values in exactly that order; an EnumMap key set iterates in ordinal order.
        Map<Object, List<MailExtraDataType>> dataKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            dataKeys.put(mailMessage.extra.data, new ArrayList<MailExtraDataType>());
            for (MailExtraDataType data : mailMessage.extra.data.keySet()) {
                CommonUtils.packInt(out, data.ordinal());
                ((List)dataKeys.get(mailMessage.extra.data)).add(data);
            }
        }
        // Values are looked up through the recorded keys; the reader pairs them by position with
        // the keys it buffered.
        for (MailMessage mailMessage : this.mailMessages) {
            for (MailExtraDataType data : dataKeys.get(mailMessage.extra.data)) {
                CommonUtils.packString(out, mailMessage.extra.data.get(data));
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packInt(out, mailMessage.extra.resourceAttachments.size());
        }
        Map<Object, List<ResourceType>> resourceAttachmentsKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            resourceAttachmentsKeys.put(mailMessage.extra.resourceAttachments, new ArrayList<ResourceType>());
            for (ResourceType resourceAttachments : mailMessage.extra.resourceAttachments.keySet()) {
                CommonUtils.packInt(out, resourceAttachments.ordinal());
                ((List)resourceAttachmentsKeys.get(mailMessage.extra.resourceAttachments)).add(resourceAttachments);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ResourceType resourceAttachments : resourceAttachmentsKeys.get(mailMessage.extra.resourceAttachments)) {
                // intValue() requires every stored amount to be non-null.
                CommonUtils.packInt(out, mailMessage.extra.resourceAttachments.get(resourceAttachments).intValue());
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packInt(out, mailMessage.extra.itemAttachments.size());
        }
        Map<Object, List<ItemType>> itemAttachmentsKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            itemAttachmentsKeys.put(mailMessage.extra.itemAttachments, new ArrayList<ItemType>());
            for (ItemType itemAttachments : mailMessage.extra.itemAttachments.keySet()) {
                CommonUtils.packInt(out, itemAttachments.ordinal());
                ((List)itemAttachmentsKeys.get(mailMessage.extra.itemAttachments)).add(itemAttachments);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ItemType itemAttachments : itemAttachmentsKeys.get(mailMessage.extra.itemAttachments)) {
                CommonUtils.packInt(out, mailMessage.extra.itemAttachments.get(itemAttachments).intValue());
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packBoolean(out, mailMessage.extra.opened);
        }
        out.write(16);
        // Opens the attachment level: counts per message, then the drop columns, each flattened
        // over messages and their drops.
        out.beginNested();

        for (MailMessage mailMessage : this.mailMessages) {
            CommonUtils.packInt(out, mailMessage.extra.attachments.size());
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packInt(out, rewardDrop.itemType.ordinal());
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packInt(out, rewardDrop.resourceType.ordinal());
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packInt(out, rewardDrop.quantity);
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packBoolean(out, rewardDrop.wasHeroDrop);
            }
        }
        out.write(16);
        // Opens the rune level; all rune columns loop message, drop, rune.
        out.beginNested();

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packInt(out, rewardDrop.rune.size());
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packLong(out, runeData.iD);
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.type.ordinal());
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.slot.ordinal());
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.rarity.ordinal());
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.heroRestriction.ordinal());
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.level);
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.stars);
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    // Bonus counts per rune, then bonus keys; the key order per rune is recorded
                    // in bonusesKeys because a HashMap defines no ordering of its own and the
                    // value columns must follow the key order.
                    CommonUtils.packInt(out, runeData.bonuses.size());
                }
            }
        }
        Map<Object, List<String>> bonusesKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    bonusesKeys.put(runeData.bonuses, new ArrayList<String>());
                    for (String bonuses : runeData.bonuses.keySet()) {
                        CommonUtils.packString(out, bonuses);
                        ((List)bonusesKeys.get(runeData.bonuses)).add(bonuses);
                    }
                }
            }
        }
        // Opens the bonus value level after all keys, the point where the reader calls beginNested
        // before building bonus placeholders.
        out.beginNested();
        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    for (String bonuses : bonusesKeys.get(runeData.bonuses)) {
                        // Each bonus value is split into three columns, statType, bonusType
                        // ordinal and subLevel, each walking runes and their recorded keys in the
                        // same order.
                        CommonUtils.packString(out, runeData.bonuses.get(bonuses).statType);
                    }
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    for (String bonuses : bonusesKeys.get(runeData.bonuses)) {
                        CommonUtils.packInt(out, runeData.bonuses.get(bonuses).bonusType.ordinal());
                    }
                }
            }
        }
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    for (String bonuses : bonusesKeys.get(runeData.bonuses)) {
                        CommonUtils.packInt(out, runeData.bonuses.get(bonuses).subLevel);
                    }
                }
            }
        }
        // Closes the bonus value level; fusionPoints follows inside the rune level.
        out.endNested();
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                for (RuneData runeData : rewardDrop.rune) {
                    CommonUtils.packInt(out, runeData.fusionPoints);
                }
            }
        }
        // Closes the rune level before the tier column.
        out.endNested();
        out.write(16);

        for (MailMessage mailMessage : this.mailMessages) {
            for (RewardDrop rewardDrop : mailMessage.extra.attachments) {
                CommonUtils.packInt(out, rewardDrop.tier);
            }
        }
        // Closes the attachment, extra and mail-list levels in that order, matching the reader's
        // three closing endNested calls.
        out.endNested();
        out.endNested();
        out.endNested();
    }

    /**
     * Writes the V1 layout: marker 42 and the count as packed ints, then each element's own V1
     * encoding; innerReadV1 called with false reads this shape back.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.mailMessages.size());
        for (MailMessage mailMessage : this.mailMessages) {
            mailMessage.writeDataV1(out);
        }
    }

    @Override
    public String toString() {
        // Relies on List.toString, which calls toString on each MailMessage.
        return "MailMessageUpdate [" + "mailMessages=" + this.mailMessages + "]";
    }

    /**
     * Static twin of FULL_NAME returning the same literal, for lookups that have no instance.
     */
    public static String getFullName_Static() {
        return "MailMessageUpdate1";
    }
}
