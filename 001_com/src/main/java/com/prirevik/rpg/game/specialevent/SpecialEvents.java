/*
 * Keeps the loaded events and contests, with the rule that each contest's eventInfo also sits in
 * the events list. The setters and the add/update and delete methods maintain that rule by
 * matching on event id. Callers read the live lists through the getters.
 */
package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.network.messages.SigninRewards;

import java.util.ArrayList;
import java.util.List;

public class SpecialEvents {
    
    public SigninRewards signinRewards         = new SigninRewards();
    public Boolean changed        = false;

    private List<ContestInfo>                   contests                       = new ArrayList<>(0);
    private List<SpecialEventInfo>              events                         = new ArrayList<>(0);

    public List<ContestInfo> getContests() {
        return this.contests;
    }

    public List<SpecialEventInfo> getEvents() {
        return this.events;
    }

    /**
     * Stores the given list itself and appends the current contests' event infos to it, so the
     * caller's list is modified.
     */
    public void setEvents(List<SpecialEventInfo> events) {
        this.events = events;
        
        // We need to add the contests into eventInfo separately.
        for (ContestInfo contest : contests) {
            this.events.add(contest.eventInfo);
        }
    }

    /**
     * Removes each old contest's eventInfo from events (List.remove drops the first equal element)
     * before adding the new ones, so events never keeps entries for contests that were replaced.
     */
    public void setContests(List<ContestInfo> contests) { 
        
        // First remove the old contestInfo
        for (ContestInfo contest : this.contests) {
            this.events.remove(contest.eventInfo);
        }
        
        // Now set up the new ones.
        this.contests = contests;
        for (ContestInfo contest : contests) {
            this.events.add(contest.eventInfo);
        }
    }

    /**
     * Replaces the first event with the same id in place, keeping its position; an id that is not
     * found is appended.
     */
    public void addOrUpdateEvent(SpecialEventInfo event) {
    	for (int i = 0; i < this.events.size(); i++) {
    		if (this.events.get(i).eventID.longValue() == event.eventID.longValue()) {
    			this.events.set(i, event);
    			return;
    		}
    	}
    	this.events.add(event);
    }

    /**
     * A matched contest is replaced and its eventInfo goes through addOrUpdateEvent, which keeps
     * the events list in step; a new contest is appended to both lists.
     */
    public void addOrUpdateContest(ContestInfo contest) {
    	for (int i = 0; i < this.contests.size(); i++) {
    		if (this.contests.get(i).eventInfo.eventID.longValue() == contest.eventInfo.eventID.longValue()) {
    			this.contests.set(i, contest);
    			this.addOrUpdateEvent(contest.eventInfo);
    			return;
    		}
    	}
    	this.contests.add(contest);
    	this.events.add(contest.eventInfo);
    }

	/**
	 * Removes only the first event with this id. When that event is a CONTEST, the first contest
	 * with the same id is removed too. Returns false when no event has the id, even if a contest
	 * does.
	 */
	public boolean deleteContestOrEvent(long eventID) {
		boolean deletedSomething = false;
		for (int i = 0; i < this.events.size(); i++) {
			SpecialEventInfo event = this.events.get(i);    		
			if (event.eventID == eventID) {
				this.events.remove(i);
				if (event.type == SpecialEventType.CONTEST) {
					for (int j = 0; j < this.contests.size(); j++) {
						if (this.contests.get(j).eventInfo.eventID == eventID) {
							this.contests.remove(j);
							break;
						}
					}
				}
				deletedSomething = true;
				break;
			}
		}	
		return deletedSomething;
	}

}
