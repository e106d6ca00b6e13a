/*
 * Fills the angle-bracket placeholders in skill description text with numbers computed for a unit.
 * The public entry points set up a per-thread helper with the unit, skill, color flag and optional
 * baseline snapshot, then call replaceTokens. replaceTokens evaluates nested groups with three
 * parallel stacks that hold the operation, the running value and a first-operand flag for each
 * group. Leaf tokens are literals or Param names resolved through SkillStats. Each outermost group
 * is formatted, as a percent with precision derived from its stat formula, and optionally colored
 * by what the stat scales with. For deltas, call snapShopParamters on the current unit, then pass
 * that snapshot to addValuesToDelta, which returns it to the pool.
 */
package com.prirevik.rpg.util;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;

import java.util.EnumMap;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.formula.eval.Formula;

public class SkillTextHelper {
    private static final Log LOG = LogHelper.getCallerLog();
    /**
     * Per-Param map from skill to its scaling source, filled lazily by isDynamic; the static block
     * gives every Param an empty inner map so the first get never returns null.
     */
    private static final EnumMap<Param, EnumMap<SkillType, ScalesOffOf>> SCALES_OFF_LEVEL_CACHE = new EnumMap(Param.class);
    /**
     * One helper per thread, so the stacks and per-call fields below are never shared between
     * threads that render text at the same time.
     */
    private static final ThreadLocal<SkillTextHelper> INSTANCE;
    private static Pool<SkillTextSnapshot> snapshotPool;
    /**
     * When non-null, each named Param value is reduced by this snapshot's value for the same
     * Param, so the output shows a difference instead of an absolute value.
     */
    private SkillTextSnapshot deltaSnapshot;
    /**
     * Set by any leaf token ending in '%' and cleared only after an outermost group is written, so
     * one percent leaf makes the whole top-level result print as a percent.
     */
    private boolean isPercent;
    private SkillType skill;
    /**
     * Holds the last Param name parsed; formatParam uses it to choose precision and color for the
     * whole outermost group.
     */
    private Param param = Param.x;
    private UnitData unit;
    private boolean useColor;
    /**
     * The three stacks always grow and shrink together: each group pushes one entry on each, and
     * each closing bracket pops one from each.
     */
    private final Stack<Boolean> isFirstParamStack = new Stack<>();
    private final Stack<Float> accumulators = new Stack<>();
    private final Stack<MathTokens> operations = new Stack<>();
    /**
     * Non-null only inside a skill group after its skill-name operand, so Param leaves there are
     * evaluated for that skill instead of the current one.
     */
    private SkillType tempSkill = null;

    /**
     * Walks the text once, counting bracket depth; text outside brackets is copied unchanged, and
     * each depth-0 close writes one formatted number. Example: "<add<x><5>>" with x = 3 pushes an
     * add frame, then a value frame for x that folds in as 3, then 5 folds in as 3 + 5, and the
     * final close writes "8".
     */
    private String replaceTokens(String desc) {
        // Returning the delimiters as tokens lets the loop see each '<' and '>' and treat
        // everything between them as one token.
        StringTokenizer tok = new StringTokenizer(desc, "<>", true);
        StringBuilder finalString = new StringBuilder();
        float accum = 0.0f;
        int depth = 0;

        while(tok.hasMoreTokens()) {
            String token = tok.nextToken();
            if (token.equals("<")) {
                ++depth;
            } else if (token.equals(">")) {
                --depth;
                // Closing a group discards its operation and flag and keeps only its computed
                // value.
                this.operations.pop();
                this.isFirstParamStack.pop();
                accum = this.accumulators.pop().floatValue();
                // An outermost group is printed; a nested group's value is instead folded into the
                // enclosing frame by compressAccumulators.
                if (depth == 0) {
                    try {
                        finalString.append(this.formatParam(accum));
                    } catch (Exception e) {
                        LOG.error("The skill string '" + desc + "' is invalid. ", e);
                        // On a formatting failure only the '>' delimiter is appended, and the
                        // error is logged with the whole source string.
                        finalString.append(token);
                    }

                    this.isPercent = false;
                } else {
                    this.compressAccumulators(Float.valueOf(accum));
                }
            } else if (depth > 0) {
                this.parseParam(token);
            } else {
                finalString.append(token);
            }
        }

        return finalString.toString();
    }

    /**
     * Folds a closed child's value into the frame on top of the stacks. The first operand replaces
     * the placeholder zero, and later ones are combined with the frame's operation. The flag is
     * then set to false, so "<sub<10><4><1>>" yields 10, then 6, then 5.
     */
    private void compressAccumulators(Float newParam) {
        MathTokens op = this.operations.peek();
        Float curVal = this.accumulators.pop();
        if (this.isFirstParamStack.pop().booleanValue()) {
            this.accumulators.push(newParam);
        } else {
            // Operands are combined left to right with no precedence, so div by a zero operand
            // follows float rules and gives infinity or NaN.
            switch(op) {
                case add:
                    this.accumulators.push(Float.valueOf(curVal.floatValue() + newParam.floatValue()));
                    break;
                case sub:
                    this.accumulators.push(Float.valueOf(curVal.floatValue() - newParam.floatValue()));
                    break;
                case mul:
                    this.accumulators.push(Float.valueOf(curVal.floatValue() * newParam.floatValue()));
                    break;
                case div:
                    this.accumulators.push(Float.valueOf(curVal.floatValue() / newParam.floatValue()));
                    break;
                // The second operand of a skill group is its result value; clearing tempSkill ends
                // the skill override for later leaves.
                case skill:
                    this.tempSkill = null;
                    this.accumulators.push(newParam);
                    break;
                default:
                    this.accumulators.push(newParam);
            }
        }

        this.isFirstParamStack.push(Boolean.valueOf(false));
    }

    /**
     * Interprets the token inside one bracket pair and pushes one frame for it; operation keywords
     * push a zero accumulator that waits for operands.
     */
    private void parseParam(String token) {
        float accum = 0.0f;
        // A token that is the first operand of a skill group is read as a SkillType name, and an
        // unknown name is only logged, leaving tempSkill unchanged. Its frame carries 0, which
        // compressAccumulators then drops when the second operand arrives.
        if (!this.operations.isEmpty() && this.operations.peek() == MathTokens.skill && !this.isFirstParamStack.isEmpty() && this.isFirstParamStack.peek().booleanValue()) {
            try {
                this.tempSkill = SkillType.valueOf(token);
            } catch (Exception e) {
                LOG.error("The skill type '" + token + "' is not a valid skill type. ", e);
            }

            this.operations.push(MathTokens.value);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else if (token.startsWith("add")) {
            this.operations.push(MathTokens.add);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else if (token.startsWith("sub")) {
            this.operations.push(MathTokens.sub);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else if (token.startsWith("mul")) {
            this.operations.push(MathTokens.mul);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else if (token.startsWith("div")) {
            this.operations.push(MathTokens.div);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else if (token.startsWith("skill")) {
            this.operations.push(MathTokens.skill);
            this.accumulators.push(Float.valueOf(0.0f));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        } else {
            // Leaf token: an optional leading '-' and trailing '%' are stripped before parsing, so
            // "-25%" becomes 25, is marked as a percent and is then negated to -25.
            boolean negative = false;
            if (token.startsWith("-")) {
                negative = true;
                token = token.substring(1);
            }

            if (token.endsWith("%")) {
                this.isPercent = true;
                token = token.substring(0, token.length() - 1);
            }

            // Numeric text is used directly; otherwise the token must be a Param name, and an
            // unsupported name leaves the value at 0 after logging.
            try {
                accum = Float.valueOf(token).floatValue();
            } catch (NumberFormatException notNumber) {
                try {
                    this.param = SkillTextHelper.Param.valueOf(token);
                    accum = getCurParamVal(this.param, this.tempSkill == null ? this.skill : this.tempSkill, this.unit);
                    // In delta mode the baseline comes from the snapshot for the same Param, e.g.
                    // a value of 12 against a snapshot value of 10 gives 2.
                    if (this.deltaSnapshot != null) {
                        accum -= this.deltaSnapshot.vals.get(this.param).floatValue();
                    }
                } catch (Exception e) {
                    LOG.error("The token string '" + token + "' is not supported. ", e);
                }
            }

            if (negative) {
                accum *= -1.0f;
            }

            this.operations.push(MathTokens.value);
            this.accumulators.push(Float.valueOf(accum));
            this.isFirstParamStack.push(Boolean.valueOf(true));
        }

    }

    /**
     * Builds the display text for one outermost value, using the Param and skill left over from
     * parsing to pick precision and color.
     */
    private String formatParam(float val) {
        StringBuilder b = new StringBuilder();
        if (this.isPercent) {
            // The formula precision drops by 2 because the value is multiplied by 100, e.g. a
            // precision of 3 and 0.125 print as "12.5%".
            int prec = Math.max(0, SkillTextHelper.getDecimalPrecision(this.param, this.skill, val) - 2);
            String formatStr = "%." + prec + "f%%";
            b.append(String.format(formatStr, new Object[]{Float.valueOf(val * 100.0F)}));
        } else {
            b.append(UIHelper.formatNumber(val));
        }

        // Color tags wrap the number in bracket markup, closed by "[]"; stats that scale with
        // nothing stay uncolored.
        if (this.useColor) {
            String color = null;
            switch(SkillTextHelper.isDynamic(this.param, this.skill)) {
                case ATTACK_DAMAGE:
                    color = "[orange]";
                    break;
                case LEVEL:
                    color = "[soft_blue]";
                    break;
                case SKILL_POWER:
                    color = "[green]";
            }

            if (color != null) {
                b.insert(0, color);
                b.append("[]");
            }
        }

        return b.toString();
    }

    /**
     * Memoizes isDynmaicUncached per Param and skill in the static cache, so the formula variables
     * are inspected once per pair.
     */
    private static ScalesOffOf isDynamic(Param param, SkillType skill) {
        ScalesOffOf result = SCALES_OFF_LEVEL_CACHE.get(param).get(skill);
        if (result == null) {
            result = isDynmaicUncached(param, skill);
            SCALES_OFF_LEVEL_CACHE.get(param).put(skill, result);
        }

        return result;
    }

    /**
     * Named Params backed by a formula are classified by that formula's variables; lvl always
     * counts as level-scaled, and cooldown, hp and any other Param count as not scaling.
     */
    private static ScalesOffOf isDynmaicUncached(Param param, SkillType skill) {
        ScalesOffOf scalesOffOf;
        switch(param) {
            case x:
                scalesOffOf = isParserDynamic(SkillStats.DYNAMIC_STATS.X.get(skill));
                break;
            case y:
                scalesOffOf = isParserDynamic(SkillStats.DYNAMIC_STATS.Y.get(skill));
                break;
            case z:
                scalesOffOf = isParserDynamic(SkillStats.DYNAMIC_STATS.Z.get(skill));
                break;
            case w:
                scalesOffOf = isParserDynamic(SkillStats.DYNAMIC_STATS.W.get(skill));
                break;
            case duration:
                scalesOffOf = isParserDynamic(SkillStats.DYNAMIC_STATS.EFFECT_DURATIONS.get(skill));
                break;
            case cooldown:
                scalesOffOf = ScalesOffOf.NONE;
                break;
            case lvl:
                scalesOffOf = ScalesOffOf.LEVEL;
                break;
            case hp:
                scalesOffOf = ScalesOffOf.NONE;
                break;
            default:
                scalesOffOf = ScalesOffOf.NONE;
        }

        return scalesOffOf;
    }

    /**
     * Classifies by which formula variables appear, with priority S before A before L; a null
     * formula or none of these gives NONE.
     */
    private static ScalesOffOf isParserDynamic(Formula parser) {
        if (parser != null) {
            // Locks on the formula object, as getDecimalPrecision does while it sets variables on
            // the same instance.
            synchronized(parser) {
                Set<String> tags = parser.getVariableNames();
                if (tags.contains("S")) {
                    return ScalesOffOf.SKILL_POWER;
                }

                if (tags.contains("A")) {
                    return ScalesOffOf.ATTACK_DAMAGE;
                }

                if (tags.contains("L")) {
                    return ScalesOffOf.LEVEL;
                }
            }
        }

        return ScalesOffOf.NONE;
    }

    /**
     * Computes one Param for a skill on a deep copy, so raising the skill level to at least 1
     * never alters the caller's unit and an unlearned skill shows its level-1 values.
     */
    private static float getCurParamVal(Param param, SkillType skill, UnitData unit) {
        UnitData data = unit.deepCopy();
        data.setSkillLevel(skill, Math.max(1, data.getSkillLevel(skill)));
        switch(param) {
            case x:
                return SkillStats.getX(skill, data);
            case y:
                return SkillStats.getY(skill, data);
            case z:
                return SkillStats.getZ(skill, data);
            case w:
                return SkillStats.getW(skill, data);
            case duration:
                // Duration and cooldown are divided by 1000, so 2500 shows as 2.5.
                return SkillStats.getEffectDuration(skill, data) / 1000.0F;
            case cooldown:
                return SkillStats.getCooldown(skill) / 1000.0F;
            case lvl:
                return SkillStats.getEffectiveLevel(skill, data.getSkillLevel(skill));
            case hp:
                return data.getStat(StatType.MAX_HP);
            default:
                return Float.NaN;
        }
    }

    /**
     * Picks decimal places for the Params backed by a per-skill formula; all other Params use 0.
     */
    private static int getDecimalPrecision(Param param, SkillType skill, float val) {
        int prec = 0;
        switch(param) {
            case x:
                prec = getDecimalPrecision(SkillStats.DYNAMIC_STATS.X.get(skill), val);
                break;
            case y:
                prec = getDecimalPrecision(SkillStats.DYNAMIC_STATS.Y.get(skill), val);
                break;
            case z:
                prec = getDecimalPrecision(SkillStats.DYNAMIC_STATS.Z.get(skill), val);
                break;
            case w:
                prec = getDecimalPrecision(SkillStats.DYNAMIC_STATS.W.get(skill), val);
                break;
            case duration:
                prec = getDecimalPrecision(SkillStats.DYNAMIC_STATS.EFFECT_DURATIONS.get(skill), val);
                break;
            default:
                prec = 0;
        }

        return prec;
    }

    /**
     * Measures the average change per level by evaluating the formula at level 0 and at the global
     * max level. With a nonzero slope it counts how many tenfold steps bring the slope to at least
     * 1, capped at 10. Example: 0.1 at level 0 and 0.6 at level 50 give a slope of 0.01 and
     * precision 2. A flat formula instead sizes precision from the value itself.
     */
    private static int getDecimalPrecision(Formula parser, float val) {
        int maxLevel = UnitStats.getGlobalMaxHeroLevel();
        double lowVal;
        double highVal;
        synchronized(parser) {
            parser.setVariable("L", 0.0);
            lowVal = parser.evaluate();
            parser.setVariable("L", maxLevel);
            highVal = parser.evaluate();
        }

        double testVal = Math.abs((highVal - lowVal) / (double)maxLevel);
        byte prec;
        // A constant formula has no per-level step, so small values get more digits: 0.005 gives
        // 2, and 0.2 or more gives 0.
        if (testVal == 0.0D) {
            if (val < 0.0001) {
                prec = 4;
            } else if (val < 0.001) {
                prec = 3;
            } else if (val < 0.01) {
                prec = 2;
            } else if (val < 0.1) {
                prec = 1;
            } else {
                prec = 0;
            }
        } else {
            for(prec = 0; testVal < 1.0D && prec < 10; ++prec) {
                testVal *= 10.0D;
            }
        }

        return prec;
    }

    /**
     * Renders a full description for display with colored numbers and absolute values.
     */
    public static String addValuesToDescription(String baseDesc, UnitData unit, SkillType skill) {
        SkillTextHelper helper = INSTANCE.get();
        helper.useColor = true;
        helper.unit = unit;
        helper.skill = skill;
        helper.deltaSnapshot = null;
        return helper.replaceTokens(baseDesc);
    }

    /**
     * Same evaluation without color and without a baseline, intended for the next unit's state.
     */
    public static String addValuesToPromoteDescription(String skillName, SkillType skill, UnitData nextUnit) {
        SkillTextHelper helper = INSTANCE.get();
        helper.useColor = false;
        helper.unit = nextUnit;
        helper.skill = skill;
        helper.deltaSnapshot = null;
        return helper.replaceTokens(skillName);
    }

    /**
     * Renders values for the next unit minus the given snapshot. The snapshot goes back to the
     * pool afterwards, so callers must not keep using it.
     */
    public static String addValuesToDelta(String skillString, SkillType skill, UnitData nextUnit, SkillTextSnapshot curStats) {
        SkillTextHelper helper = INSTANCE.get();
        helper.useColor = false;
        helper.unit = nextUnit;
        helper.skill = skill;
        helper.deltaSnapshot = curStats;
        String result = helper.replaceTokens(skillString);
        snapshotPool.free(curStats);
        return result;
    }

    /**
     * Records every Param for the skill and unit into a pooled snapshot; addValuesToDelta later
     * takes it and returns it to the pool.
     */
    public static SkillTextSnapshot snapShopParamters(SkillType skill, UnitData unit) {
        SkillTextSnapshot result = snapshotPool.obtain();
        Param[] vals = SkillTextHelper.Param.values();
        int length = vals.length;

        for(int i = 0; i < length; ++i) {
            Param p = vals[i];
            result.vals.put(p, Float.valueOf(getCurParamVal(p, skill, unit)));
        }

        return result;
    }

    static {
        // Every Param needs its inner map before isDynamic reads SCALES_OFF_LEVEL_CACHE, or
        // get(param) would return null.
        Param[] params = Param.values();
        int length = params.length;

        for(int i = 0; i < length; ++i) {
            Param p = params[i];
            SCALES_OFF_LEVEL_CACHE.put(p, new EnumMap(SkillType.class));
        }

        INSTANCE = new ThreadLocal<SkillTextHelper>() {
            protected final SkillTextHelper initialValue() {
                return new SkillTextHelper();
            }
        };
        // The pool creates empty snapshots on demand; reused snapshots keep old entries, but
        // snapShopParamters overwrites every Param.
        snapshotPool = new Pool<SkillTextSnapshot>() {
            protected final SkillTextSnapshot newObject() {
                return new SkillTextSnapshot();
            }
        };
    }

    /**
     * Holds one float per Param, keyed by the enum, as a baseline for delta rendering.
     */
    public static class SkillTextSnapshot {
        private final EnumMap<Param, Float> vals;

        public SkillTextSnapshot() {
            this.vals = new EnumMap(Param.class);
        }
    }

    /**
     * Source a stat scales with; it decides the color in formatParam.
     */
    static enum ScalesOffOf {
        ATTACK_DAMAGE,
        SKILL_POWER,
        LEVEL,
        NONE;

        private ScalesOffOf() {
        }
    }

    /**
     * Names usable as leaf tokens inside brackets; the parser matches a name with Param.valueOf,
     * so it is case-sensitive.
     */
    static enum Param {
        x,
        y,
        z,
        w,
        duration,
        lvl,
        cooldown,
        hp;

        private Param() {
        }
    }

    /**
     * Kind of frame on the parse stacks; value marks a leaf or the skill-name operand, and the
     * others combine child values.
     */
    static enum MathTokens {
        add,
        sub,
        mul,
        div,
        value,
        skill;

        private MathTokens() {
        }
    }
}
