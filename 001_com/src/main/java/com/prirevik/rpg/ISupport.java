package com.prirevik.rpg;

/**
 * The player support service of the platform.
 */
public interface ISupport {

    void showKnowledgebase();

    void showZendeskTicketCreation(String subject, String tag);

    void showZendeskMyTickets();
}
