package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.UnitType;

import java.util.List;

/**
 * The user's progress in one boss battle event: the last cleared chapter and level, the heroes
 * already used, the elapsed times of the current run and the time bonus ranks already given.
 * T is the hero type of the opponents' lineups.
 */
public interface IBossBattleData<T extends IHero<?>> {

    Integer getClearedChapter();

    Integer getClearedLevel();

    void setClearedLevel(int level);

    void addUsedUnits(List<UnitType> units);

    long getTotalElapsedTime();

    void addElapsedTime(long elapsedTime);

    void setElapsedTimes(List<Long> elapsedTimes);

    List<String> getDistributedTimeBonusRanks();

    void setDistributedTimeBonusRanks(List<String> ranks);
}
