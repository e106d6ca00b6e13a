package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;

import java.util.List;
import java.util.Map;

/**
 * An act with no steps: it is complete from the start, sets no flags and shows no narrators or
 * pointers. The DEFAULT act is one; the acts that extend it change only their type and version.
 */
class DefaultTutorialAct extends AbstractTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.DEFAULT;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getMaxStep() {
        return 0;
    }

    @Override
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct userTutAct, TutorialFlag flag) {
        return false;
    }

    @Override
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct userTutAct, TutorialTransition transition, Map<TransitionDataType, Object> data) {
    }

    @Override
    public void getNarrators(IUser<?> user, IUserTutorialAct userTutAct, List<Narrator> output) {
    }

    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct userTutAct, List<TutorialPointerInfo> output) {
    }

    @Override
    public void clear() {
    }
}
