package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.network.messages.ContestRaw;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.SpecialEventsRaw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the special events from the server's JSON. An event's "type" picks its class; an event
 * that is disabled or has no time range for the given server keeps begin and end at 0, so it is
 * never active.
 */
public class SpecialEventBuilder {

    public static SpecialEvents buildEvents(SpecialEventsRaw raw, int serverID) {
        SpecialEvents specialEvents = new SpecialEvents();
        specialEvents.signinRewards = raw.signinRewards;
        specialEvents.changed = raw.changed;
        updateSpecialEvents(specialEvents, raw.events, raw.contests, serverID);
        return specialEvents;
    }

    public static void updateSpecialEvents(SpecialEvents specialEvents, Collection<SpecialEventRaw> eventsRaw,
            Collection<ContestRaw> contestsRaw, int serverID) {
        List<SpecialEventInfo> events = new ArrayList<SpecialEventInfo>(eventsRaw.size());
        for (SpecialEventRaw eventRaw : eventsRaw) {
            events.add(buildEvent(eventRaw.jsonString, serverID));
        }
        specialEvents.setEvents(events);
        specialEvents.setContests(buildContests(new ArrayList<ContestRaw>(contestsRaw), serverID));
    }

    public static List<ContestInfo> buildContests(List<ContestRaw> contestsRaw, int serverID) {
        List<ContestInfo> contests = new ArrayList<ContestInfo>(contestsRaw.size());
        for (ContestRaw contestRaw : contestsRaw) {
            contests.add(buildContest(contestRaw, serverID));
        }
        return contests;
    }

    public static ContestInfo buildContest(ContestRaw contestRaw, int serverID) {
        ContestInfo contest = new ContestInfo();
        contest.eventInfo.load(SpecialEventType.CONTEST, new JsonReader().parse(contestRaw.eventInfo.jsonString), serverID);
        contest.tasks = contestRaw.tasks;
        contest.progressRewards = contestRaw.progressRewards;
        contest.rankRewards = contestRaw.rankRewards;
        return contest;
    }

    public static SpecialEventInfo buildEvent(String jsonString, int serverID) {
        JsonValue json = new JsonReader().parse(jsonString);
        SpecialEventType type = CommonUtils.tryValueOf(SpecialEventType.class, json.getString("type", null), SpecialEventType.GENERIC);
        SpecialEventInfo event;
        switch (type) {
            case XP_BONUS:
                event = new XPBonus();
                break;
            case FREE_STUFF_AT_TEAM_LEVEL:
                event = new TeamAtLevelEvent();
                break;
            case FREE_STUFF_EVERY_X_TEAM_LEVEL:
                event = new TeamLevelRecordEvent();
                break;
            case FREE_STUFF_AFTER_PURCHASE:
            case FREE_STUFF_AFTER_FIRST_PURCHASE:
            case FREE_STUFF_AFTER_FIRST_DAILY_PURCHASE:
            case GUILD_GIFT_AFTER_PURCHASE:
                event = new PurchaseEvent();
                break;
            case BOSS_BATTLE:
                event = new BossBattleInfo();
                break;
            case OPEN_MODES:
                event = new OpenModesEvent();
                break;
            default:
                event = new SpecialEventInfo();
                break;
        }
        event.load(type, json, serverID);
        return event;
    }
}
