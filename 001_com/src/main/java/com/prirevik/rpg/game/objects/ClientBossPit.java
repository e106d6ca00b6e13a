package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.network.messages.BossPitData;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.List;

/**
 * The client's boss pit run. It reads and writes the BossPitData of the user extra it was made
 * from, so that data stays current.
 */
public class ClientBossPit implements IBossPit {
    /** The phases of a boss are 0 to LAST_PHASE. */
    private static final int LAST_PHASE = 2;

    private final BossPitData data;

    public ClientBossPit(BossPitData data) {
        this.data = data;
    }

    @Override
    public UnitType getCurrentBoss() {
        return data.currentBoss;
    }

    @Override
    public void setCurrentBoss(UnitType boss) {
        data.currentBoss = boss;
    }

    @Override
    public int getCurrentPhase() {
        return data.currentPhase;
    }

    @Override
    public void setCurrentPhase(int phase) {
        data.currentPhase = phase;
    }

    @Override
    public int getPhase(UnitType boss) {
        if (boss == data.currentBoss) {
            return data.currentPhase;
        }
        return data.completedBosses.contains(boss) ? LAST_PHASE : 0;
    }

    @Override
    public ModeDifficulty getCurrentDifficulty() {
        return ModeDifficulty.get(Math.max(1, data.currentDifficulty));
    }

    @Override
    public void setCurrentDifficulty(ModeDifficulty difficulty) {
        data.currentDifficulty = difficulty.getIndex();
    }

    @Override
    public ModeDifficulty getCurrentDifficultyCap() {
        return ModeDifficulty.get(Math.max(1, data.currentDifficultyCap));
    }

    @Override
    public void setCurrentDifficultyCap(ModeDifficulty difficultyCap) {
        data.currentDifficultyCap = difficultyCap.getIndex();
    }

    @Override
    public boolean isCurrentPhaseComplete() {
        return data.currentPhaseComplete;
    }

    @Override
    public void setCurrentPhaseComplete(boolean complete) {
        data.currentPhaseComplete = complete;
    }

    @Override
    public long getLastAttackTime() {
        return data.lastAttackTime;
    }

    @Override
    public void setLastAttackTime(long time) {
        data.lastAttackTime = time;
    }

    @Override
    public List<UnitType> getCurrentCompletedBosses() {
        return data.completedBosses;
    }

    @Override
    public void addCompletedBoss(UnitType boss) {
        data.completedBosses.add(boss);
    }

    @Override
    public void clearCompletedBosses() {
        data.completedBosses.clear();
    }

    @Override
    public int getWins(UnitType boss, int phase, ModeDifficulty difficulty) {
        Integer wins = data.wins.get(UserHelper.getBossPitKey(boss, difficulty, phase));
        return wins == null ? 0 : wins;
    }

    @Override
    public void addWin(UnitType boss, int phase, ModeDifficulty difficulty) {
        data.wins.put(UserHelper.getBossPitKey(boss, difficulty, phase), getWins(boss, phase, difficulty) + 1);
    }
}
