package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.List;

/**
 * The user's boss pit run: the current boss, its phase and difficulty, the bosses beaten in this
 * run and the wins per boss, phase and difficulty.
 */
public interface IBossPit {

    UnitType getCurrentBoss();

    void setCurrentBoss(UnitType boss);

    int getCurrentPhase();

    void setCurrentPhase(int phase);

    /**
     * The phase the given boss is at: the current phase for the current boss, the last phase for
     * a boss beaten in this run, 0 for the others.
     */
    int getPhase(UnitType boss);

    ModeDifficulty getCurrentDifficulty();

    void setCurrentDifficulty(ModeDifficulty difficulty);

    ModeDifficulty getCurrentDifficultyCap();

    void setCurrentDifficultyCap(ModeDifficulty difficultyCap);

    boolean isCurrentPhaseComplete();

    void setCurrentPhaseComplete(boolean complete);

    long getLastAttackTime();

    void setLastAttackTime(long time);

    List<UnitType> getCurrentCompletedBosses();

    void addCompletedBoss(UnitType boss);

    void clearCompletedBosses();

    int getWins(UnitType boss, int phase, ModeDifficulty difficulty);

    void addWin(UnitType boss, int phase, ModeDifficulty difficulty);
}
