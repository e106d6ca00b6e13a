package com.prirevik.rpg.game.buff;

/**
 * The sadistic dancer's avatar: a kill that SpectralDragonSkill3 aims at its owner takes the
 * avatar away instead (subAvatarCount); with none left the buff ends.
 */
public class SadisticDancerAvatarBuff extends SimpleDurationBuff {

    private int avatarCount = 1;

    public void subAvatarCount() {
        avatarCount--;
        if (avatarCount <= 0) {
            forceExpire();
        }
    }
}
