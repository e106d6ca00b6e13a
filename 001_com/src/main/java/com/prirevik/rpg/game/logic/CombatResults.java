/*
 * Collects the result of one combat: a float outcome, a star count, the attacking and defending
 * units, the time left in each stage and an optional exception. Fields are filled through setters
 * and through the arrays the getters return, and printResults writes everything to standard
 * output.
 */
package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Unit;

public class CombatResults {

    /**
     * Holds the time left per stage; printResults turns each entry into time spent as
     * COMBAT_STAGE_MAX_DURATION minus the entry.
     */
    private Array<Long> timesLeft;
    private Array<Unit> attackers, defenders;
    private float outcome;

    private int stars;
    private Exception exception;

    /**
     * The unit and time arrays start empty rather than null, so printResults can loop over them
     * even when nothing was added.
     */
    public CombatResults() {
        timesLeft = new Array<Long>();
        attackers = new Array<Unit>();
        defenders = new Array<Unit>();
    }

    public float getOutcome() {
        return outcome;
    }

    public void setOutcome(float outcome) {
        this.outcome = outcome;
    }

    /**
     * Stores the caller's array reference without copying it, so later changes made by the caller
     * show up here.
     */
    public void setTimesLeft(Array<Long> timesLeft) {
        this.timesLeft = timesLeft;
    }

    public Array<Unit> getAttackers() {
        return attackers;
    }

    public Array<Unit> getDefenders() {
        return defenders;
    }

    public Array<Long> getTimesLeft() {
        return timesLeft;
    }

    public void printResults() {
        System.out.println("/////// Results ///////");
        System.out.println("outcome = " + outcome);
        System.out.println("// Attackers");
        for (Unit unit : attackers)
            System.out.println(unit);
        System.out.println("// Defenders");
        for (Unit unit : defenders)
            System.out.println(unit);

        System.out.println("// Stages Time Spent");
        Array<Long> timesSpent = new Array<Long>();
        for (Long timeLeft : timesLeft)
            timesSpent.add(CombatHelper.COMBAT_STAGE_MAX_DURATION - timeLeft);
        System.out.println(timesSpent);
        System.out.println();
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

}
