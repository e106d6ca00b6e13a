package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class ResyncData extends GruntMessage {

    public List<MailMessage> mailMessages = new ArrayList<>(0);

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

}
