package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ResourceType;

/**
 * The most of a resource a user can hold, Integer.MAX_VALUE.
 */
public class UpperLimit {

    public enum UpperLimitType {
        NOT_OVER_LIMIT,
        OVER_LIMIT,
        ALREADY_OVER_LIMIT;
    }

    public static final int LIMIT = Integer.MAX_VALUE;

    /**
     * Whether adding the amount keeps the resource under the limit, goes over it, or the user is
     * at the limit already.
     */
    public static UpperLimitType checkLimit(IUser<?> user, ResourceType resource, int amount) {
        long current = user.getResource(resource);
        if (current >= LIMIT) {
            return UpperLimitType.ALREADY_OVER_LIMIT;
        }
        return current + amount > LIMIT ? UpperLimitType.OVER_LIMIT : UpperLimitType.NOT_OVER_LIMIT;
    }

    /**
     * The resource after adding the amount, kept at the limit.
     */
    public static int getLimitedTotalResourceAmount(IUser<?> user, ResourceType resource, int amount) {
        return (int) Math.min((long) user.getResource(resource) + amount, LIMIT);
    }
}
