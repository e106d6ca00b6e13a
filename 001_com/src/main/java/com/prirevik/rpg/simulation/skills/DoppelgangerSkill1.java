/*
 * Turns the hero into a copy of an enemy hero. On activation the hero sheds its debuffs and
 * becomes untargetable, then plays a start animation and a 500 ms loop. A tween callback then runs
 * onCast, which activateSecondary can also trigger directly. onCast picks the chosen or a random
 * eligible enemy and deep-copies its data with the hero's identity, level, rarity and stars. It
 * then rescales skill levels, runes and gear, spawns the clone with copied buffs and a stat buff,
 * and hides and stuns the hero. reset, run on removal and at stage end, hands HP, energy and
 * position back from the clone and discards it.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyToSpawnBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IPartiallyDefeatedBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.util.TempVars;

import java.util.Map;

public class DoppelgangerSkill1 extends CombatSkill {

    /*
     * Animation names
     */
    private final static String SKILL1START = "skill1";
    private final static String SKILL1CYCLE = "skill1_idle";
    
    /**
     * Live copy while the skill is in effect. A non-null value blocks canActivate until reset
     * clears it.
     */
    private Unit clone = null;
    /**
     * Target set from outside through setChosenUnit. It is cleared at each activation, and onCast
     * uses it only if it passes the blacklist test.
     */
    private Unit chosenUnit = null;
    /**
     * Becomes true once a clone has been spawned, and is read through getIsSkill.
     */
    private boolean useSkill = false;
    
    public static class DoppelgangerCloneBuff extends StatAdditionBuff {

        @Override
        public String getBuffName() {
            return "DoppelgangerCloneBuff";
        }
    }
    
    /**
     * Marker buff kept on the hero from activation until reset removes it.
     */
    public static class DoppelgangerActiveBuff implements IBuff {

        @Override
        public String getBuffName() {
            return "DoppelgangerActiveBuff";
        }
    }
    
    /**
     * Put on the hidden hero while the clone acts. It stuns the hero and carries the
     * partially-defeated and untargetable markers.
     */
    public static class DoppelgangerHasClonedBuff extends SimpleStunBuff implements IPartiallyDefeatedBuff, IUntargetable {
    }



    @Override
    protected void onInitialize() {
        setUseSkill(false);
    }

    @Override
    public boolean canActivate() {
        // Activation needs no live clone and at least one enemy passing DOPPELGANGER_BLACKLIST.
        // The pooled list is freed right away, and only its size is kept.
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, TargetingHelper.DOPPELGANGER_BLACKLIST);
        int targetSize = targets.size;
        TargetingHelper.freeTargets(targets);
        return (clone == null && (targetSize != 0) && super.canActivate());
    }

    @Override
    protected boolean onActivate() {
        
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, TargetingHelper.DOPPELGANGER_BLACKLIST);
        //Cannot cast if there are no targets.
        if (targets.size == 0) {
            TargetingHelper.freeTargets(targets);
            return false;
        } else {
            TargetingHelper.freeTargets(targets);
            // Drops any earlier choice, so only a unit set after this activation is honoured by
            // onCast.
            chosenUnit = null;
            DoppelgangerActiveBuff buff = new DoppelgangerActiveBuff();
            unit.addBuff(buff, unit);
            // The hero loses every IDebuff and the Kraken King heal debuff before transforming.
            unit.removeBuffs(IDebuff.class);
            unit.removeBuffs(KrakenKingSkill4.KrakenKingHealDebuff.class);
            // Queue order: the start animation once, the cycle animation for 500 ms, then a tween
            // callback into onCast. onCast clears the hero's actions before doing anything else.
            addAction(ActionPool.createAnimateAction(unit, SKILL1START, 1, false));
            addAction(ActionPool.createAnimateForDurationAction(unit, SKILL1CYCLE, 500l));
            addAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    DoppelgangerSkill1.this.onCast();
                }
            })));
            startUpdate();
            // Untargetable for 5000 ms while the cast plays. onCast removes it early when no
            // target is found.
            UntargetableBuff cloneBuff = new UntargetableBuff();
            cloneBuff.initDuration(5000L);
            unit.addBuff(cloneBuff, unit);
            return true;
        }
    }

    protected void onCast() {
        unit.clearSimActions(true);
        unit.clearParallelSimActions(true);

        target = chosenUnit;
        // A chosen unit that fails the blacklist test is dropped, and a random eligible enemy is
        // picked instead.
        if (target instanceof Unit && (!TargetingHelper.passesTest(unit, target, TargetingHelper.DOPPELGANGER_BLACKLIST))) {
            target = null;
        }
        if (target == null) {
            target = getRandomEnemy();
        }

        // If there is no target, then don't cast the skill.
        if (target == null) {
            unit.removeBuffs(UntargetableBuff.class);
        } else {

            // Set the created unit to the same data as the target, but with
            // Doppelganger's ID, level, rarity and stars. Also for all of its
            // skills, set the level to Doppelganger's skill level minus the
            // skill's level offset and the skill level stat (at least 1).
            RaidInstance raidInstance = (RaidInstance) unit.getScene();
            clone = new Unit(raidInstance);
            UnitData data = target.getData().deepCopy();
            data.setID(unit.getData().getID());
            data.setLevel(unit.getData().getLevel());
            data.setRarity(unit.getData().getRarity());
            data.setStars(unit.getData().getStars());

            for (SkillType skillType : SkillStats.getHeroSkills(data.getType())) {
                // Example: skill level 10, skill offset 2 and SKILL_LEVEL stat 1 give 7. The
                // DOPPELGANGER_4 skill's X is added when that skill exists, and the result is then
                // raised to at least 1.
                int level = getSkillLevel() - SkillStats.getSkillLevelOffset(skillType) - (int) unit.getData().getStat(StatType.SKILL_LEVEL);
                CombatSkill skill = unit.getCombatSkill(SkillType.DOPPELGANGER_4);
                if (skill != null) {
                    level += skill.getX();
                }
                level = Math.max(level, 1);
                // A skill whose rarity ordinal exceeds the copied rarity gets level 0, overriding
                // the computed value.
                if (SkillStats.getRarity(skillType).ordinal() > data.getRarity().ordinal()) {
                    level = 0;
                }
                data.setSkillLevel(skillType, level);
            }

            // Heroes below the required level can't have runes
            if (data.getLevel() < RuneStats.getHeroLevelReq(RPG.app.getYourUser().getShardID())) {
                for (RuneEquipSlot slot : RuneEquipSlot.valuesCached()) {
                    data.setRune(slot, null);

                }
            }

            // Doppelganger gets the gear for the hero's type and rarity. If the
            // target hero can't have an item equipped, then put null in that slot.
            for (Map.Entry<HeroEquipSlot, ItemType> entry : UnitStats.getGear(data.getType(), data.getRarity())) {
                // Each slot listed for the copied type and rarity gets its item only if the copied
                // data can equip it, otherwise null.
                ItemType value = (data.canEquipItem(entry.getValue()) ? entry.getValue() : null);
                data.setItem(entry.getKey(), value);
            }

            clone.setData(data);
            clone.setTeam(unit.getTeam());

            clone.setShouldGiveGold(false);
            clone.setParent(unit);
            // The hero's HP fraction carries over, plus X. For example, 600 of 1000 HP and a clone
            // max of 2000 give 1200 + X.
            clone.setHP((clone.getMaxHP() * (unit.getHP() / unit.getMaxHP()) + getX()));
            // Clone energy starts from the skill's Y value.
            clone.initEnergy(getY());
            clone.setInitialized(true);
            clone.setPosition(unit.getPosition());
            clone.setScale(1.0f);

            // Have the mimic also copy buffs from hero.
            for (IBuff buff : unit.getBuffs()) {
                if (buff instanceof ICopyToSpawnBuff) {
                    ICopyToSpawnBuff copyBuff = (ICopyToSpawnBuff) buff;
                    ICopyToSpawnBuff copy = BuffHelper.makeCopy(copyBuff);
                    if (copy != null) {
                        clone.addBuff(copy, unit);
                    }
                }
            }

            // Copy the values from the armor and MR combat skills to the clone's stat buff.
            ObjectMap<StatType, Float> map = new ObjectMap<StatType, Float>();
            // The ARMOR entry comes from the DOPPELGANGER_2 skill's Y and MAGIC_RESISTANCE from
            // the DOPPELGANGER_3 skill's W. Each entry is present only when the hero has that
            // skill.
            CombatSkill armor = unit.getCombatSkill(SkillType.DOPPELGANGER_2);
            CombatSkill mr = unit.getCombatSkill(SkillType.DOPPELGANGER_3);
            if (armor != null) {
                map.put(StatType.ARMOR, armor.getY());
            }
            if ( mr != null) {
                map.put(StatType.MAGIC_RESISTANCE, mr.getW());
            }
            
            DoppelgangerCloneBuff buff = new DoppelgangerCloneBuff();
            buff.initDuration(-1L);
            buff.initStatModification(map);
            buff.connectSourceSkill(this);
            clone.addBuff(buff, unit);

            // The hero is moved 4000 along x and 2000 along z, stunned and hidden. reset later
            // puts it back at the clone's position.
            unit.setPosition(unit.getPosition().x + 4000f, unit.getPosition().y, unit.getPosition().z + 2000f);
            unit.setScale(1.0f);
            unit.addBuff(new DoppelgangerHasClonedBuff(), unit);
            unit.setVisible(false);
            // Combat skills are built before the clone joins the scene and its AI is initialised.
            // Its active skill then takes on this skill's auto-cast setting.
            CombatSkillHelper.createCombatSkills(clone);
            raidInstance.addUnit(clone);
            AIHelper.onInit(clone);
            CombatSkill skill = clone.getActiveCombatSkill();
            if (skill != null) {
                skill.setAutoCast(isAutoCast());
            }
            setUseSkill(true);
        }
    }

    public Unit getRandomEnemy() {
        // Overwrites the target field as a side effect. It picks uniformly with the scene's random
        // generator and returns null when no enemy is eligible.
        target = null;
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, TargetingHelper.DOPPELGANGER_BLACKLIST);
        if (targets.size > 0) {
            target = targets.get(scene.getRnd().nextInt(targets.size));
        }
        TempVars.free(targets);
        return target;
    }

    public boolean hasMultipleEnemies() {
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, TargetingHelper.DOPPELGANGER_BLACKLIST);
        // True only with two or more enemies passing the blacklist.
        boolean multipleTargets = targets.size > 1;
        TempVars.free(targets);
        return multipleTargets;
    }

    private void reset() {
        // Does nothing without a clone, so repeated calls from onRemove and onEndStage are
        // harmless.
        if (clone != null) {
            unit.clearSimActions(true);
            unit.clearParallelSimActions(true);
            unit.removeBuffs(DoppelgangerActiveBuff.class);
            unit.removeBuffs(DoppelgangerHasClonedBuff.class);
            // Reverses the HP transfer by fraction. A clone at 500 of 2000 leaves a hero with 1000
            // max at 250.
            unit.setHP(unit.getMaxHP() * (clone.getHP() / clone.getMaxHP()));
            unit.setEnergy(clone.getEnergy());
            unit.setScale(unit.getData().getScale());
            // Takes x and y from the clone but z from the Doppelganger flying height, and the yaw
            // from the clone.
            unit.setPosition(clone.getPosition().x, clone.getPosition().y, DisplayDataUtil.getFlyingHeight(UnitType.DOPPELGANGER));
            unit.setYaw(clone.getYaw());
            unit.setVisible(true);
            clone.setParent(null);
            // The clone is detached, moved away, set to 0 HP and hidden. Nulling it lets
            // canActivate pass again.
            clone.setPosition(clone.getPosition().x + 4000f, clone.getPosition().y, clone.getPosition().z + 2000f);
            clone.setHP(0.0f);
            clone.setVisible(false);
            clone = null;
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        reset();
    }

    @Override
    public void onEndStage() {
        super.onEndStage();
        reset();
    }

    @Override
    public void activateSecondary() {
        // Runs onCast immediately instead of waiting for the queued tween callback.
        super.activateSecondary();
        onCast();
    }

    public Unit getClone() {
        return clone;
    }

    public void setChosenUnit(Unit chosenUnit) {
        this.chosenUnit = chosenUnit;
    }

    public void setUseSkill(boolean useSkill) {
        this.useSkill = useSkill;
    }

    public boolean getIsSkill() {
        return this.useSkill;
    }
}
