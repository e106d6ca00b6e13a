/*
 * Implements a boss casting skill with three variants, each summoning copies of hero types onto
 * the caster's team once the count of remaining defenders drops below its threshold.
 * initGhostTypes fills static pools of candidate types when an instance initializes. onCast draws
 * types from those pools and builds each copy through summonGhost, then adjusts its tint,
 * immunities or weaknesses. It then lines the copies up with positionGhosts, knocks enemies back
 * and fades the copies in. The generator and type pools are static and shared by every instance,
 * while summonedTypes, unusedTypes and units belong to one instance and are reset during each
 * cast.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.GhostBuff;
import com.prirevik.rpg.game.buff.ImmovableBuff;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.tween.ColorAccessor;
import com.prirevik.rpg.util.TempVars;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class EvilWizardSummon extends CastingSkill
{
    /**
     * Fills and returns the shared allTypes pool for a stage. Stage 0 draws from all unit types
     * uniformly at random, keeping only available, non-excluded heroes. It collects three distinct
     * tanks, three distinct DPS and three more of any role not already in either list, so allTypes
     * ends with nine entries. Each loop runs until it finds enough matches, so at least three
     * qualifying types of each kind must exist. Stage 1 copies the four stage2Types, and any other
     * stage yields only the zombie squire. The static array itself is returned.
     */
    public static Array<UnitType> initGhostTypes(int stage)
    {
        // The incoming Stage values are 0 for 1st boss value, 1 for 2nd, etc
        allTypes.clear();
        // Every call empties all pools, so a call for stage 1 or 2 also leaves tanks empty, which
        // is what lets a stage 0 instance rebuild in onInitialize.
        tanks.clear();
        dps.clear();
        random.clear();
        if (stage == 0)
        {
            UnitType[] availableHeroes = UnitType.valuesCached();
            while (tanks.size < 3)
            {
                UnitType possibleTank = availableHeroes[rnd.nextInt(availableHeroes.length)];
                if (UnitStats.isHero(possibleTank)
                        && UnitStats.getRole(possibleTank) == HeroRole.TANK
                        && !excludedUnitTypes.contains(possibleTank, false)
                        && !tanks.contains(possibleTank, false)
                        && ContentHelper.getStats().isHeroAvailable(possibleTank))
                {
                    tanks.add(possibleTank);
                }
            }

            while (dps.size < 3)
            {
                UnitType possibleDPS = availableHeroes[rnd.nextInt(availableHeroes.length)];
                if (UnitStats.isHero(possibleDPS)
                        && UnitStats.getRole(possibleDPS) == HeroRole.DPS
                        && !excludedUnitTypes.contains(possibleDPS, false)
                        && !dps.contains(possibleDPS, false)
                        && ContentHelper.getStats().isHeroAvailable(possibleDPS))
                {
                    dps.add(possibleDPS);
                }
            }

            // Random picks may be tanks or DPS too, as long as they appear in neither earlier
            // list.
            while (random.size < 3)
            {
                UnitType possibleUT = availableHeroes[rnd.nextInt(availableHeroes.length)];
                if (UnitStats.isHero(possibleUT)
                        && !tanks.contains(possibleUT, false)
                        && !dps.contains(possibleUT, false)
                        && !random.contains(possibleUT, false)
                        && !excludedUnitTypes.contains(possibleUT, false)
                        && ContentHelper.getStats().isHeroAvailable(possibleUT))
                {
                    random.add(possibleUT);
                }
            }

            // The combined order is tanks, then DPS, then random picks.
            allTypes.addAll(tanks);
            allTypes.addAll(dps);
            allTypes.addAll(random);
        }
        else if (stage == 1)
        {
            allTypes.addAll(stage2Types);
        }
        else
        {
            allTypes.add(UnitType.ZOMBIE_SQUIRE);
        }
        return allTypes;
    }

    @Override
    protected void onInitialize()
    {
        super.onInitialize();
        // rnd is static, so the most recently initialized instance's scene supplies the generator
        // for every instance and for initGhostTypes.
        rnd = unit.getScene().getRnd();

        // The pools are filled only while allTypes is empty, or while the stage 0 pools are empty
        // for a stage 0 skill, so later instances reuse whatever an earlier summon skill built.
        if (allTypes.size == 0 || (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_0 && tanks.size == 0))
        {
            // onCast reads tanks, dps, random and stage2Types directly, so allTypes only decides
            // whether to build here. Example: after a stage 1 instance initializes, allTypes holds
            // four types but tanks is empty, so a later stage 0 instance still builds its pools.
            if (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_0)
            {
                initGhostTypes(0);
            }
            if (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_1)
            {
                initGhostTypes(1);
            }
            if (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_2)
            {
                initGhostTypes(2);
            }
        }
    }

    @Override
    public boolean canActivate()
    {
        // Each variant adds a defender count check on top of the base casting checks; any other
        // skill type never activates.
        switch(skill)
        {
        case NPC_EVIL_WIZARD_SUMMON_0:
            // Summon ghosts when there are fewer than 10 enemies left on the field
            return (super.canActivate() && unit.getScene().getDefendersRemaining() < 10);
        case NPC_EVIL_WIZARD_SUMMON_1:
            // Summon ghosts when there are fewer than 5 enemies left on the field
            return (super.canActivate() && unit.getScene().getDefendersRemaining() < 5);
        case NPC_EVIL_WIZARD_SUMMON_2:
            // Summon ghost when there is but 1 enemy left on the field
            return (super.canActivate() && unit.getScene().getDefendersRemaining() == 1);
        }
        return false;
    }

    @Override
    public boolean areTargetsInRange()
    {
        // The summon needs no target in range, since copies spawn relative to the caster.
        return true;
    }

    @Override
    protected void onCast()
    {
        // units collects each copy made during this cast through summonGhost, so it must be
        // emptied before any summoning.
        units.clear();
        unit.setYaw(180.0f);
        if (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_0)
        {
            // Seeding summonedTypes with the types of the caster's allies, excluding the caster,
            // lets pickSkipExisting avoid types already on the field.
            summonedTypes.clear();
            Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
            for (Entity u : allies)
            {
                if (u != unit)
                {
                    summonedTypes.add(((Unit)u).getData().getType());
                }
            }
            TargetingHelper.freeTargets(allies);

            // Stage 1, randomly pull one tank, one dps and one random hero
            // One ghost tank, one ghost DPS, and one ghost of the random hero
            Unit summoned = summonGhost(pickSkipExisting(tanks));
            applyStage1(summoned);

            summoned = summonGhost(pickSkipExisting(dps));
            applyStage1(summoned);

            summoned = summonGhost(pickSkipExisting(random));
            applyStage1(summoned);
        }
        else if (skill == SkillType.NPC_EVIL_WIZARD_SUMMON_1)
        {
            summonedTypes.clear();
            Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
            for (Entity u : allies)
            {
                if (u != unit)
                {
                    summonedTypes.add(((Unit)u).getData().getType());
                }
            }
            TargetingHelper.freeTargets(allies);

            // spawn two more types, up to four types in total
            int spawnCount = Math.min(4, summonedTypes.size() + 2);
            while (summonedTypes.size() < spawnCount)
            {
                // Draws repeat until an unused stage2Types entry comes up; used ones are skipped
                // with continue.
                int rndNum = rnd.nextInt(stage2Types.length);
                UnitType type = stage2Types[rndNum];
                if (summonedTypes.contains(type))
                {
                    continue;
                }

                Unit summoned = summonGhost(type);
                // give them a new element they are damaged by, and a matching tint
                switch (summoned.getData().getType())
                {
                default:
                    break;
                case NPC_TROLL_BLOB:
                    summoned.getData().getDamageTypeData().addDamagedBy(DamageSource.DamageSubType.NECROTIC);
                    summoned.getBuff(GhostBuff.class).setTintColor(new Color(0.65f, 0.65f, 1.0f, 1.0f));
                    break;
                case SNAP_DRAGON:
                    summoned.getData().getDamageTypeData().addDamagedBy(DamageSource.DamageSubType.TOXIC);
                    summoned.getBuff(GhostBuff.class).setTintColor(new Color(0.5f, 1.0f, 0.5f, 1.0f));
                    break;
                case MOON_DRAKE:
                    summoned.getData().getDamageTypeData().addDamagedBy(DamageSource.DamageSubType.WATER);
                    summoned.getBuff(GhostBuff.class).setTintColor(new Color(0.75f, 0.75f, 1.0f, 1.0f));
                    break;
                case GROOVY_DRUID:
                    summoned.getData().getDamageTypeData().addDamagedBy(DamageSource.DamageSubType.ELECTRICAL);
                    summoned.getBuff(GhostBuff.class).setTintColor(new Color(0.7f, 0.7f, 0.5f, 1.0f));
                    break;
                }

                // All the spawned ghosts get a slight scale increase
                summoned.setScale(1.1f);
                // track the type so it is not summoned again
                summonedTypes.add(type);
            }
        }
        else // stage 3, the zombie boss
        {
            // Reached by every skill other than the first two variants. The copy gets an
            // ImmovableBuff and a fully opaque white tint, unlike the 0.65 alpha given to stage 0
            // copies.
            Unit summoned = summonGhost(UnitType.ZOMBIE_SQUIRE);
            summoned.addBuff(new ImmovableBuff(), summoned);
            // Ghost of hero gets larger
            summoned.setScale(2.0f);
            summoned.getBuff(GhostBuff.class).setTintColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        }

        // Placement runs only after all copies exist, because each section's offsets depend on how
        // many copies share it.
        positionGhosts(units);

        // Knock back all enemies on the field so the ghosts gain some space
        Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit);
        for (Entity t : enemies)
        {
            // Every enemy is pushed by 350 along the caster's current facing.
            CombatHelper.doDirectKnockback(unit, t, AIHelper.getDirection(unit), 350f);
        }
        TargetingHelper.freeTargets(enemies);

        // Fade in each ghost, pause it briefly and show the summon particles
        for (Entity e : units)
        {
            // The tint alpha is set to zero, then tweened back to its former value after a 0.3
            // delay. The pause action is added after the tween action.
            GhostBuff gb = e.getBuff(GhostBuff.class);
            float oldAlpha = gb.getTintColor().a;
            gb.getTintColor().a = 0f;
            e.addSimAction(ActionPool.createTweenAction(e,
                    Tween.to(gb.getTintColor(), ColorAccessor.A, 0.35f).target(oldAlpha)
                            .delay(0.3f)), false);
            e.addSimAction(ActionPool.createPauseAction(e, 500L), false);
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(e.getPosition(), ParticleType.BosspitEvilWizard_CastSmoke, false));
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(e.getPosition(), ParticleType.BosspitEvilWizard_SummonGhostHero, false));
            // spawn the ai for the new unit
            AIHelper.onInit((Unit)e);
        }
    }

    /**
     * Chooses a type from list that is not yet in summonedTypes, or any entry of list when all are
     * used, and records it. Example: tanks = [A, B, C] with A already on the field leaves
     * unusedTypes = [B, C], and one of those is drawn with equal chance. list must not be empty,
     * since rnd.nextInt(0) throws.
     */
    private UnitType pickSkipExisting(Array<UnitType> list)
    {
        UnitType type;
        unusedTypes.clear();
        unusedTypes.addAll(list);
        for (UnitType summoned : summonedTypes) unusedTypes.removeValue(summoned, false);
        if (unusedTypes.size <= 0) // just pick one from the list
        {
            type = list.get(rnd.nextInt(list.size));
        }
        else
        {
            type =  unusedTypes.get(rnd.nextInt(unusedTypes.size));
        }
        // one way or another, store it so it doesn't get picked again
        summonedTypes.add(type);
        return type;
    }

    /**
     * The parameter shadows the caster field, so every line here acts on the copy. Stage 0 copies
     * are made translucent and immune to piercing and bashing damage.
     */
    private void applyStage1(Unit unit)
    {
        unit.getBuff(GhostBuff.class).setTintColor(new Color(1.0f, 1.0f, 1.0f, 0.65f));
        unit.getData().getDamageTypeData().addImmunity(DamageSource.DamageSubType.PIERCING);
        unit.getData().getDamageTypeData().addImmunity(DamageSource.DamageSubType.BASHING);
        // All the spawned ghosts get a slight scale increase
        unit.setScale(1.1f);
    }

    /**
     * Builds a hero unit of the given type that takes the caster's level and stars, plus its
     * rarity or the squire's raised rarity. It is fully geared, enchanted and skilled, and starts
     * with zero energy. Max HP is the caster's max HP times getX(): for example, 10000 times 0.25
     * gives 2500. The int cast truncates only the override, while setHP receives the unrounded
     * value. The copy starts 400 from the caster along its facing, joins the scene, then gets
     * combat skills and a GhostBuff sourced from the caster.
     */
    private Unit summonGhost(UnitType type)
    {
        RaidInstance raidScene = (RaidInstance) unit.getScene();
        UnitData heroData = new UnitData();
        Unit summoned = new Unit(raidScene);

        if (type != UnitType.ZOMBIE_SQUIRE)
        {
            heroData.setRarity(unit.getData().getRarity());
        }
        else
        {
            // The zombie squire is at least purple rarity, or the boss's rarity if higher
            Rarity maxRarity = Rarity.PURPLE;
            Rarity unitRarity = unit.getData().getRarity();
            // Rarities are ranked by declaration order. Example: a caster rarity ordered before
            // PURPLE yields PURPLE, while one ordered after it is kept.
            maxRarity = (maxRarity.ordinal() < unitRarity.ordinal()) ? unitRarity : maxRarity;
            heroData.setRarity(maxRarity);
        }
        heroData.setLevel(unit.getData().getLevel());
        heroData.setStars(unit.getData().getStars());
        heroData.setType(type);

        // Give gear/enchant/skills
        giveFullGear(heroData);
        // Must follow giveFullGear, because it only touches items already equipped.
        giveMaxEnchant(heroData);
        HeroHelper.giveMaxSkills(heroData);

        summoned.setData(heroData);

        float healthAmount = unit.getMaxHP() * getX();
        summoned.setOverrideMaxHP((int) healthAmount);
        summoned.setHP(healthAmount);
        summoned.initEnergy(0);

        summoned.setTeam(unit.getTeam());
        summoned.setYaw(180.0f);
        summoned.setParent(unit);

        // Minions spawn 400 along x from the boss: +400 when its direction is right, else -400
        Vector3 spawnPos = TempVars.obtainVec3();
        spawnPos.set(unit.getPosition());
        spawnPos.x += 400 * (AIHelper.getDirection(unit) == Direction.RIGHT ? 1 : -1);
        summoned.setPosition(spawnPos);
        TempVars.free(spawnPos);

        // Finalize summoned unit
        summoned.setInitialized(true);

        raidScene.addUnit(summoned);
        CombatSkillHelper.createCombatSkills(summoned);

        // Mark the summoned unit as a ghost of the boss
        summoned.addBuff(new GhostBuff().setSource(unit), unit);

        // track this ghost so it can be lined up after
        units.add(summoned);
        return summoned;
    }

    /**
     * Sorts copies into front, central and back groups, orders each group by vertical sorting
     * value, then shifts each copy from its spawn point. Along x, front copies move 750, central
     * copies 375 and back copies 0, plus 75 per index, toward the caster's facing. Example: the
     * first front copy ends 1150 from the caster. Copies of any other section stay where
     * summonGhost put them. Every shifted position is clamped by keepInBounds.
     */
    private void positionGhosts(Array<Unit> units)
    {
        Array<Unit> sideUnits = new Array<Unit>();
        Array<Unit> middleUnits = new Array<Unit>();
        Array<Unit> rearUnits = new Array<Unit>();
        // sort on section
        int size = units.size;
        for (int i = 0; i < size; i++)
        {
            Unit unit = units.get(i);

            switch (unit.getSectionType())
            {
            case BACK:
                rearUnits.add(unit);
                break;
            case CENTRAL:
                middleUnits.add(unit);
                break;
            case FRONT:
                sideUnits.add(unit);
                break;
            default:
                break;
            }
        }
        sideUnits.sort(VERT_UNIT_COMPARATOR);
        middleUnits.sort(VERT_UNIT_COMPARATOR);
        rearUnits.sort(VERT_UNIT_COMPARATOR);

        // The loop variable unit shadowed the caster only inside the first loop, so this reads the
        // caster's facing.
        int xVal = AIHelper.getDirection(unit) == Direction.RIGHT ? 1 : -1;
        for (int i = 0; i < sideUnits.size; i++)
        {
            Unit u = sideUnits.get(i);
            // y offsets: two copies move to -175 and +175, and three go to -350, 0 and +350. Each
            // further copy adds 350 more, and a lone copy keeps its y.
            if (sideUnits.size == 2)
            {
                u.getPosition().y -= (175.0 - i * 350);
            }
            else if (sideUnits.size > 2)
            {
                u.getPosition().y -= (350 - i * 350);
            }
            // front section ghosts are placed farthest from the boss
            u.getPosition().x += (750 + i * 75) * xVal;
            AIHelper.keepInBounds(u.getPosition());
        }

        for (int i = 0; i < middleUnits.size; i++)
        {
            Unit u = middleUnits.get(i);
            if (middleUnits.size == 2)
            {
                u.getPosition().y -= (175.0 - i * 350);
            }
            else if (middleUnits.size > 2)
            {
                u.getPosition().y -= (350 - i * 350);
            }
            u.getPosition().x += (375 + i * 75) * xVal;
            AIHelper.keepInBounds(u.getPosition());
        }

        for (int i = 0; i < rearUnits.size; i++)
        {
            Unit u = rearUnits.get(i);
            if (rearUnits.size == 2)
            {
                u.getPosition().y -= (175.0 - i * 350);
            }
            else if (rearUnits.size > 2)
            {
                u.getPosition().y -= (350 - i * 350);
            }
            u.getPosition().x += (0 + i * 75) * xVal;
            AIHelper.keepInBounds(u.getPosition());
        }
    }

    /**
     * Equips each slot that UnitStats.getGear lists for the type and rarity, so the rarity must be
     * set before this call.
     */
    private void giveFullGear(UnitData data)
    {
        for (Map.Entry<HeroEquipSlot, ItemType> entry : UnitStats.getGear(data.getType(), data.getRarity()))
        {
            data.setItem(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets each equipped item's stars to the maximum allowed for that item's own rarity.
     */
    static void giveMaxEnchant(UnitData data)
    {
        for (ClientEquippedItem i : data.getItems())
        {
            i.setStars(EnchantingStats.getMaxStars(ItemStats.getRarity(i.getType())));
        }
    }

    @Override protected String getCastAnimation() { return "summon"; }

    /**
     * Null until the first instance's onInitialize sets it. initGhostTypes and pickSkipExisting
     * both read it.
     */
    public static Random rnd;
    /**
     * The tanks, dps, random and allTypes pools are shared by all instances and rebuilt only
     * through initGhostTypes.
     */
    private static Array<UnitType> tanks = new Array<UnitType>();
    private static Array<UnitType> dps = new Array<UnitType>();
    private static Array<UnitType> random = new Array<UnitType>();
    private static Array<UnitType> allTypes = new Array<UnitType>();
    /**
     * Fixed pool for stage 1. onCast tints and weakens exactly these four types.
     */
    private static UnitType[] stage2Types = { UnitType.SNAP_DRAGON, UnitType.NPC_TROLL_BLOB, UnitType.MOON_DRAKE, UnitType.GROOVY_DRUID };
    /**
     * Per instance: types already among the caster's allies or picked in the current cast.
     */
    Set<UnitType> summonedTypes = new HashSet<UnitType>();
    /**
     * Scratch list refilled on each pickSkipExisting call.
     */
    private Array<UnitType> unusedTypes = new Array<UnitType>();
    /**
     * Copies made in the current cast, positioned and faded in at its end.
     */
    private Array<Unit> units = new Array<Unit>();

    // Units that are never summoned as stage 1 ghosts
    private static Array<UnitType> excludedUnitTypes = new Array<UnitType>();
    static {
            excludedUnitTypes.add(UnitType.GENIE);
            excludedUnitTypes.add(UnitType.ZOMBIE_SQUIRE);
            excludedUnitTypes.add(UnitType.BLACK_WING);
            excludedUnitTypes.add(UnitType.VULTURE_DRAGON);
            excludedUnitTypes.add(UnitType.ANGEL_DRAGON);
            excludedUnitTypes.add(UnitType.ANGELIC_HERALD);
            excludedUnitTypes.add(UnitType.BULWARK_ANGEL);
            excludedUnitTypes.add(UnitType.TOMB_ANGEL);
            excludedUnitTypes.add(UnitType.SPECTRAL_DRAGON);
            excludedUnitTypes.add(UnitType.KARAOKE_KING);
            excludedUnitTypes.add(UnitType.GREED_DRAGON);
            excludedUnitTypes.add(UnitType.PCH_ANUBIS_DRAGON);
    }

    /**
     * Orders units ascending by the vertical sorting value of their type.
     */
    private static Comparator<Unit> VERT_UNIT_COMPARATOR = new Comparator<Unit>()
        {
            @Override
            public int compare(Unit u1, Unit u2)
            {
                return UnitStats.getVerticalSorting(u1.getData().getType()) - UnitStats.getVerticalSorting(u2.getData().getType());
            }
        };
}
