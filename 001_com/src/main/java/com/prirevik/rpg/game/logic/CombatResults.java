package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.utils.a_2;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Holds what one combat produced: outcome, stars, the units on each side, time left per stage, and
 * any exception raised.
 */
public class CombatResults {

    private a_2<Long> timesLeft;
    private a_2<Unit> attackers, defenders;
    private float outcome;

    private int stars;
    private Exception exception;

    public CombatResults() {
        timesLeft = new a_2<Long>();
        attackers = new a_2<Unit>();
        defenders = new a_2<Unit>();
    }

    public float getOutcome() {
        return outcome;
    }

    public void setOutcome(float outcome) {
        this.outcome = outcome;
    }

    /**
     * The given list is kept as is and not copied, so later changes by the caller show up here.
     */
    public void setTimesLeft(a_2<Long> timesLeft) {
        this.timesLeft = timesLeft;
    }

    public a_2<Unit> getAttackers() {
        return attackers;
    }

    public a_2<Unit> getDefenders() {
        return defenders;
    }

    public a_2<Long> getTimesLeft() {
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
        a_2<Long> timesSpent = new a_2<Long>();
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
