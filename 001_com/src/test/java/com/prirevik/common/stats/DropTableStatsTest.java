package com.prirevik.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.BehaviorTable;
import com.prirevik.common.behavior.BehaviorTree;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.Variable;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

public class DropTableStatsTest {

    /** The context the test's variables read. */
    static final class Ctx extends BehaviorContext {
        String flag = "no";
        String color = "RED";
    }

    enum Loot { GOLD, RUBY, EMERALD, GEM_RED, GEM_BLUE, SWORD, WIN, LOSE, A, B }

    private static BehaviorTable<Ctx> registry() {
        BehaviorTable<Ctx> table = new BehaviorTable<Ctx>(Loot.class);
        table.addVariable("FLAG", new Variable<Ctx>("yes", "no") {
            @Override
            public String evaluate(Ctx context) {
                return context.flag;
            }
        });
        table.addVariable("COLOR", new Variable<Ctx>("RED", "BLUE") {
            @Override
            public String evaluate(Ctx context) {
                return context.color;
            }
        });
        return table;
    }

    /** Rows of "NODE|WEIGHT|QUANTITY|RESULT|BEHAVIOR", numbered from 1, as the tab-separated file. */
    private static String tab(String... rows) {
        StringBuilder text = new StringBuilder("ROW\tNODE\tWEIGHT\tQUANTITY\tRESULT\tBEHAVIOR\n");
        for (int i = 0; i < rows.length; i++) {
            text.append(i + 1).append('\t').append(rows[i].replace('|', '\t')).append('\n');
        }
        return text.toString();
    }

    /** Drop tables are validated where no libGDX application runs (the server side); other tests may start one. */
    @Before
    public void onServer() {
        Gdx.app = null;
    }

    private static DropTableStats<Ctx> load(String... rows) {
        return new DropTableStats<Ctx>("droptest.tab", tab(rows), registry());
    }

    @Test
    public void rowsArePickedByTheirWeightsAndQuantitiesScaleTheResults() {
        DropTableStats<Ctx> stats = load(
                "ROOT|3|1|GOLD|",
                "ROOT|1|2 to 4|<GEMS>|",
                "GEMS|1|1|RUBY|",
                "GEMS|1|1|EMERALD|");
        assertFalse(stats.hasErrors());
        assertNull(stats.getLog());
        BehaviorTree<Ctx> tree = stats.getTable();
        Random random = new Random(5);
        int gold = 0, ruby = 0;
        for (int i = 0; i < 4000; i++) {
            List<Result> results = tree.run(new Ctx(), random);
            assertEquals(1, results.size());
            Result result = results.get(0);
            if (result.getName().equals("GOLD")) {
                gold++;
                assertEquals(1f, result.getWeight(), 0f);
            } else {
                ruby += result.getName().equals("RUBY") ? 1 : 0;
                assertTrue(result.getWeight() >= 2f && result.getWeight() <= 4f);
            }
        }
        assertEquals(3000, gold, 120);
        assertEquals(500, ruby, 80);
    }

    @Test
    public void namesParamsAndBranchesFollowTheVariables() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|GEM_$COLOR$ { Bonus = <BONUS> }, <BRANCH>|",
                "BONUS|1|1|A|",
                "BRANCH|1|1|? FLAG(yes) ? WIN ? LOSE|");
        assertFalse(stats.hasErrors());
        Ctx ctx = new Ctx();
        ctx.color = "BLUE";
        List<Result> results = stats.getTable().run(ctx, new Random(1));
        assertEquals("GEM_BLUE", results.get(0).getName());
        assertEquals("A", results.get(0).getAttribute("Bonus"));
        assertEquals("LOSE", results.get(1).getName());
        assertNull(results.get(1).getAttribute("Bonus"));

        ctx.flag = "yes";
        assertEquals("WIN", stats.getTable().run(ctx, new Random(1)).get(1).getName());
    }

    @Test
    public void aRowWhoseCheckFailsIsRolledAgainAndNotInvertsIt() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|WIN|FLAG(yes)",
                "ROOT|1|1|LOSE|!FLAG(yes)");
        assertFalse(stats.hasErrors());
        Random random = new Random(3);
        Ctx ctx = new Ctx();
        for (int i = 0; i < 20; i++) {
            assertEquals("LOSE", stats.getTable().run(ctx, random).get(0).getName());
        }
        ctx.flag = "yes";
        for (int i = 0; i < 20; i++) {
            assertEquals("WIN", stats.getTable().run(ctx, random).get(0).getName());
        }
    }

    @Test
    public void noDupsRollsAgainUntilTheNamesDifferOrItsLimitIsPassed() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|<PICK>, <PICK>|NoDups",
                "PICK|1|1|A|",
                "PICK|1|1|B|",
                "ONLY_A|1|1|<JUST_A>, <JUST_A>|NoDups(0)",
                "JUST_A|1|1|A|");
        Random random = new Random(9);
        for (int i = 0; i < 30; i++) {
            List<Result> results = stats.getTable().run(new Ctx(), random);
            assertNotEquals(results.get(0).getName(), results.get(1).getName());
        }
        // with a limit of 0 the second roll (depth 1) is no longer checked
        List<Result> same = stats.getTable().runTree("ONLY_A", new Ctx(), random);
        assertEquals("A", same.get(0).getName());
        assertEquals("A", same.get(1).getName());
    }

    @Test(expected = IllegalStateException.class)
    public void aCheckWithoutLimitThatNeverPassesIsStoppedAsRunaway() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|<JUST_A>, <JUST_A>|NoDups(-1)",
                "JUST_A|1|1|A|");
        stats.getTable().run(new Ctx(), new Random(1));
    }

    @Test
    public void numOfItemsCutsExtraResultsAndShuffleReordersThem() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|A, B, A, B|NumOfItems(1, 2)",
                "MIX|1|1|A, B, GOLD|Shuffle");
        List<Result> results = stats.getTable().run(new Ctx(), new Random(2));
        assertEquals(2, results.size());
        assertEquals("A", results.get(0).getName());
        assertEquals("B", results.get(1).getName());
        Set<String> firsts = new HashSet<String>();
        for (long seed = 0; seed < 20; seed++) {
            List<Result> mixed = stats.getTable().runTree("MIX", new Ctx(), new Random(seed));
            assertEquals(3, mixed.size());
            firsts.add(mixed.get(0).getName());
        }
        assertEquals(3, firsts.size());
    }

    @Test
    public void validationReportsMissingNodesNamesAndTypes() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|1|<NOWHERE>|",
                "ROOT|1|1|SILVER|Lucky",
                "ROOT|x|1|A|");
        assertTrue(stats.hasErrors());
        String log = stats.getLog().toString();
        assertTrue(log, log.contains("Can't find Node 'NOWHERE'"));
        assertTrue(log, log.contains("Can't find the behavior or variable of name 'Lucky'"));
        assertTrue(log, log.contains("Unable to understand weight 'x'"));
        assertTrue(log, log.contains("SILVER is not valid for BehaviorTable table"));
    }

    @Test
    public void aReversedQuantityRangeIsAConfigError() {
        DropTableStats<Ctx> stats = load(
                "ROOT|1|5 to 2|A|",
                "ROOT|1|1|B|");
        assertTrue(stats.hasErrors());
        assertTrue(stats.getLog().toString().contains(
                "ERROR with row 1 : Quantity ranges need to be low to high. Not high to low."));
        // the bad row is left out; the other one still drops
        assertEquals("B", stats.getTable().run(new Ctx(), new Random(4)).get(0).getName());
    }
}
