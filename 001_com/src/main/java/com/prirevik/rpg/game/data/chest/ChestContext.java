/*
 * Per-roll state handed to chest drop tables: the two roll-count flags, the number of chests and
 * whether the roll is paid, which the ChestContextDTCode variables read back.
 */
package com.prirevik.rpg.game.data.chest;

import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;

class ChestContext extends UserDTContext {
    /**
     * Either flag may stay null, as in the preview runs that never set them; the matching table
     * variable then reads the count as 0.
     */
    private UserFlag chestRollFlag;
    private UserFlag freeRollFlag;
    private int count;
    private boolean isPaid;

    public ChestContext(IUser<?> user) {
        super(user);
    }

    public UserFlag getChestRollFlag() {
        return this.chestRollFlag;
    }

    public void setChestRollFlag(UserFlag chestRollFlag) {
        this.chestRollFlag = chestRollFlag;
    }

    public UserFlag getFreeChestRollFlag() {
        return this.freeRollFlag;
    }

    public void setFreeChestRollFlag(UserFlag chestRollFlag) {
        this.freeRollFlag = chestRollFlag;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isPaidRoll() {
        return this.isPaid;
    }

    public void setIsPaidRoll(boolean isPaid) {
        this.isPaid = isPaid;
    }
}
