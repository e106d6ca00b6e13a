package com.prirevik.rpg.desktop;

import com.prirevik.rpg.ISupport;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.SupportLinks;

/**
 * Stand-in for the player support service on the desktop: the knowledge base is the FAQ page, a
 * ticket is an e-mail to the support address, and there is no list of tickets.
 */
public class DesktopSupport implements ISupport {

    @Override
    public void showKnowledgebase() {
        RPG.app.getNativeAccess().loadURL(SupportLinks.getValue(SupportLinks.SupportLink.FAQ_URL));
    }

    @Override
    public void showZendeskTicketCreation(String subject, String tag) {
        RPG.app.getNativeAccess().loadURL("mailto:" + SupportLinks.getValue(SupportLinks.SupportLink.OTHER_EMAIL_ADDRESS)
                + "?subject=" + subject.replace(" ", "%20"));
    }

    @Override
    public void showZendeskMyTickets() {
        showKnowledgebase();
    }
}
