package com.prirevik.rpg.game.data.war;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.SectionType;

/**
 * One war modifier, as read from guildWarModifiers.tab: the stat it changes, on which units, and
 * how its tag icon is shown to each side.
 */
public class WarModifierData {

    /**
     * One '&'-separated group of a modifier's unit filter; a unit matches when it fits every set
     * field.
     */
    public static class UnitSet {
        private HeroTag tag;
        private StatType coreStat;
        private HeroRole role;
        private SectionType position;
        private boolean all;
        private int teamNumber;

        public void setTag(HeroTag tag) {
            this.tag = tag;
        }

        public void setCoreStat(StatType coreStat) {
            this.coreStat = coreStat;
        }

        public void setRole(HeroRole role) {
            this.role = role;
        }

        public void setPosition(SectionType position) {
            this.position = position;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public void setTeamNumber(int teamNumber) {
            this.teamNumber = teamNumber;
        }

        /** A group that names nothing known matches no unit. */
        boolean matches(IHero<?> hero, int team) {
            if (teamNumber != 0 && teamNumber != team) {
                return false;
            }
            if (all || teamNumber != 0) {
                return true;
            }
            if (tag == null && coreStat == null && role == null && position == null) {
                return false;
            }
            return (tag == null || UnitStats.getHeroAndSkillTags(hero).contains(tag))
                    && (coreStat == null || UnitStats.getCoreStat(hero.getType()) == coreStat)
                    && (role == null || UnitStats.getRole(hero.getType()) == role)
                    && (position == null || UnitStats.getSection(hero.getType()) == position);
        }
    }

    private final WarModifierType type;
    private StatType effect;
    private float effectAmount;
    private long effectDuration;
    private Array<UnitSet> effectTags = new Array<UnitSet>();
    private Array<UnitSet> effectUnit = new Array<UnitSet>();
    private HeroTag iconTag = HeroTag.NONE;
    private TagColor attackerColor = TagColor.WHITE;
    private TagColor defenderColor = TagColor.WHITE;
    private StatEffectType effectType = StatEffectType.FLAT;

    public WarModifierData(WarModifierType type) {
        this.type = type;
    }

    /** True when the unit fits every group of the modifier's EFFECT_UNIT filter. */
    public static boolean matchesUnit(Unit unit, WarModifierData modifier) {
        return matchesAll(modifier.effectUnit, unit.getData(), unit.getTeam());
    }

    /** True when the hero, on the given team (1 attacker, 2 defender), fits every EFFECT_TAGS group. */
    public boolean matchesTag(IHero<?> hero, int teamNumber) {
        return matchesAll(effectTags, hero, teamNumber);
    }

    private static boolean matchesAll(Array<UnitSet> sets, IHero<?> hero, int team) {
        if (sets.size == 0) {
            return false;
        }
        for (UnitSet set : sets) {
            if (!set.matches(hero, team)) {
                return false;
            }
        }
        return true;
    }

    /** Gives the unit the modifier's stat change, for the effect duration or, at 0, for the whole battle. */
    public void initializeOnUnit(Unit unit) {
        ObjectMap<StatType, Float> stats = new ObjectMap<StatType, Float>();
        stats.put(effect, effectAmount);
        StatAdditionBuff buff = new StatAdditionBuff().initStatModification(stats);
        buff.initDuration(effectDuration > 0 ? effectDuration : -1);
        unit.addBuff(buff, unit);
    }

    public WarModifierType getType() {
        return type;
    }

    public float getEffectAmount() {
        return effectAmount;
    }

    public HeroTag getIconTag() {
        return iconTag;
    }

    public TagColor getAttackerColor() {
        return attackerColor;
    }

    public TagColor getDefenderColor() {
        return defenderColor;
    }

    public void setEffect(StatType effect) {
        this.effect = effect;
    }

    public void setEffectAmount(float effectAmount) {
        this.effectAmount = effectAmount;
    }

    public void setEffectDuration(long effectDuration) {
        this.effectDuration = effectDuration;
    }

    public void setEffectTags(Array<UnitSet> effectTags) {
        this.effectTags = effectTags;
    }

    public void setIconTag(HeroTag iconTag) {
        this.iconTag = iconTag;
    }

    public void setAttackerColor(TagColor attackerColor) {
        this.attackerColor = attackerColor;
    }

    public void setDefenderColor(TagColor defenderColor) {
        this.defenderColor = defenderColor;
    }

    public void setEffectUnit(Array<UnitSet> effectUnit) {
        this.effectUnit = effectUnit;
    }

    public void setEffectType(StatEffectType effectType) {
        this.effectType = effectType;
    }
}
