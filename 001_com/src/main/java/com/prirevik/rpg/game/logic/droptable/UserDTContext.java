package com.prirevik.rpg.game.logic.droptable;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.rpg.game.objects.IUser;

/**
 * The context of a drop table roll for one user.
 */
public class UserDTContext extends BehaviorContext {
    private final IUser<?> user;

    public UserDTContext(IUser<?> user) {
        this.user = user;
    }

    public IUser<?> getUser() {
        return user;
    }
}
