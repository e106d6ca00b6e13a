package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * A user's progress in one tutorial act (type, version, step).
 */
public interface IUserTutorialAct {

    TutorialActType getType();

    void setType(TutorialActType type);

    int getVersion();

    void setVersion(int version);

    int getStep();

    void setStep(int step);

    int getMaxStep();

    void setMaxStep(int step);

    void setUserID(long id);

    void setShouldUpdate(boolean shouldUpdate);
}
