package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.BossBattleExtraData;
import com.prirevik.rpg.network.messages.BossBattleResponse;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.List;

/**
 * The client's state of one boss battle event, kept in the BossBattleExtraData of the server's
 * last BossBattleResponse, plus the opponents' lineups built for the next stage.
 */
public class ClientBossBattleData implements IBossBattleData<UnitData> {
    private long eventID;
    private BossBattleExtraData extraData = new BossBattleExtraData();
    private List<List<UnitData>> opponents;

    public void setEventID(long eventID) {
        this.eventID = eventID;
    }

    public void setData(BossBattleResponse response) {
        this.extraData = response.bossBattleData.extraData;
    }

    public List<List<UnitData>> getOpponents() {
        return opponents;
    }

    public void setOpponents(List<List<UnitData>> opponents) {
        this.opponents = opponents;
    }

    public int getTeamLevel() {
        return extraData.teamLevel;
    }

    public List<UnitType> getUsedUnits() {
        return extraData.usedUnits;
    }

    @Override
    public Integer getClearedChapter() {
        return extraData.clearedChapter;
    }

    @Override
    public Integer getClearedLevel() {
        return extraData.clearedLevel;
    }

    @Override
    public void setClearedLevel(int level) {
        extraData.clearedLevel = level;
    }

    @Override
    public void addUsedUnits(List<UnitType> units) {
        extraData.usedUnits.addAll(units);
    }

    @Override
    public long getTotalElapsedTime() {
        long total = 0;
        for (Long time : extraData.elapsedTimes) {
            total += time;
        }
        return total;
    }

    @Override
    public void addElapsedTime(long elapsedTime) {
        extraData.elapsedTimes.add(elapsedTime);
    }

    @Override
    public void setElapsedTimes(List<Long> elapsedTimes) {
        extraData.elapsedTimes = elapsedTimes;
    }

    @Override
    public List<String> getDistributedTimeBonusRanks() {
        return extraData.distributedTimeBonusRanks;
    }

    @Override
    public void setDistributedTimeBonusRanks(List<String> ranks) {
        extraData.distributedTimeBonusRanks = ranks;
    }
}
