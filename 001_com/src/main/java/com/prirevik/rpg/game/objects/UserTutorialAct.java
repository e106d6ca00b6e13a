/*
 * Plain mutable record of progress through one tutorial act: its type, version, current step and
 * maximum step, with a toString that prints all four. The user id and update flag required by the
 * interface are accepted but not stored.
 */
package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.TutorialActType;

public class UserTutorialAct implements IUserTutorialAct {

    /**
     * Starts as DEFAULT, so getType does not return null before setType is called.
     */
    private TutorialActType type = TutorialActType.DEFAULT;
    private int version;
    private int step;
    private int maxStep;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserTutorialAct [type=");
        builder.append(this.type);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(", step=");
        builder.append(this.step);
        builder.append(", maxStep=");
        builder.append(this.maxStep);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public TutorialActType getType() {
        return this.type;
    }

    @Override
    public void setType(TutorialActType type) {
        this.type = type;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int getStep() {
        return this.step;
    }

    @Override
    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public int getMaxStep() {
        return this.maxStep;
    }

    @Override
    public void setMaxStep(int step) {
        this.maxStep = step;
    }

    /**
     * The body is empty: the id is discarded, so this class keeps no link to a user.
     */
    @Override
    public void setUserID(long id) {
    }

    /**
     * Also empty; the flag is not kept.
     */
    @Override
    public void setShouldUpdate(boolean shouldUpdate) {
    }
}
