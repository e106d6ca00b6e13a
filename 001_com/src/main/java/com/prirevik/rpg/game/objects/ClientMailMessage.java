package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;
import java.util.Map;

/**
 * The client's mail message (a MailMessage of the user's mailbox).
 */
public class ClientMailMessage implements IMailMessage {
    private long id;
    private MailType type;
    private String subject;
    private String sender;
    private String message;
    private long sentDate;
    private long expiration;
    private boolean opened;
    private boolean persistent;
    private List<RewardDrop> attachments;
    private Map<MailExtraDataType, String> extraData;

    @Override
    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    @Override
    public MailType getType() {
        return type;
    }

    public void setType(MailType type) {
        this.type = type;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public long getSentDate() {
        return sentDate;
    }

    public void setSentDate(long sentDate) {
        this.sentDate = sentDate;
    }

    @Override
    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    @Override
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public List<RewardDrop> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<RewardDrop> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String getExtraData(MailExtraDataType type) {
        return extraData.get(type);
    }

    public void setExtraData(Map<MailExtraDataType, String> extraData) {
        this.extraData = extraData;
    }

    /**
     * On the client a message is always in your user's mailbox; it is removed from there whether
     * the server or a local action deletes it.
     */
    @Override
    public void delete(boolean fromServer) {
        RPG.app.getYourUser().deleteMailMessage(this);
    }
}
