package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;

/**
 * A message in the user's mailbox.
 */
public interface IMailMessage {

    long getID();

    MailType getType();

    String getSubject();

    String getSender();

    String getMessage();

    void setMessage(String message);

    long getSentDate();

    long getExpiration();

    boolean isOpened();

    void setOpened(boolean opened);

    boolean isPersistent();

    List<RewardDrop> getAttachments();

    /**
     * The extra data of the given type, or null.
     */
    String getExtraData(MailExtraDataType type);

    /**
     * Removes the message from its mailbox.
     */
    void delete(boolean fromServer);
}
