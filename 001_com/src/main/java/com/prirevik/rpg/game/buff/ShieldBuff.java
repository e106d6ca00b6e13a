package com.prirevik.rpg.game.buff;

/**
 * A shield on the unit; it lasts its duration or until it is destroyed.
 */
public class ShieldBuff extends SimpleDurationBuff {

    /**
     * Ends the shield (at its owner's next update).
     */
    public void destroyShield(boolean showEffect) {
        forceExpire();
    }
}
