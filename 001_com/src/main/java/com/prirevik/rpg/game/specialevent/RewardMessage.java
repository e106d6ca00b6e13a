package com.prirevik.rpg.game.specialevent;

/**
 * The subject and text of the mail that brings a special event's rewards.
 */
public class RewardMessage {
    private final String subject;
    private final String message;

    public RewardMessage(String subject, String message) {
        this.subject = subject;
        this.message = message;
    }
}
