package com.prirevik.rpg.util;

/** Direction in which UIHelper.showRewards moves the reward row while it fades out. */
public enum FadeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
