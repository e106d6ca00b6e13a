package com.prirevik.rpg;

/**
 * An offer wall where the player earns rewards.
 */
public interface IOfferwall {

    void displayOfferwall();
}
