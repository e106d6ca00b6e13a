/*
 * Casts a skill that picks the healthiest other ally, gives it an armor bonus, and makes the
 * remaining allies untargetable by enemies for the effect duration. The armor buff keeps the list
 * of allies it shields, and when it is removed it strips their untargetable buffs and frees that
 * list, so the shielding ends together with the armor bonus. The armor amount is read once from
 * getX() during initialization.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.IUntargetableEnemy;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

public class SniperWolfSkill2 extends CastingSkill {
    /**
     * Built in onInitialize with a single entry, ARMOR mapped to getX(), and handed to every armor
     * buff this skill creates.
     */
    private ObjectMap<StatType, Float> buffStats;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.buffStats = new ObjectMap<>();
        this.buffStats.put(StatType.ARMOR, Float.valueOf(getX()));
    }

    public boolean canActivate() {
        Array<Unit> targets = TargetingHelper.getAllyTargets(this.unit);
        // One ally or fewer means nobody to shield, so activation is refused; the array is freed
        // on both paths before returning.
        if (targets.size <= 1) {
            TempVars.free(targets);
            return false;
        }
        TempVars.free(targets);
        return super.canActivate();
    }

    protected void onCast() {
        Entity target = null;
        float maxHP = 0.0f;
        Array<Unit> allies = TargetingHelper.getAllyTargets(this.unit, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
        for (Entity ally : allies) {
            // Skips the caster and any ally already untargetable; among the rest the highest
            // current HP wins, and a tie keeps the ally found first.
            if (!(ally == this.unit || ally.hasBuff(IUntargetableEnemy.class))) {
                if (target == null || ally.getHP() > maxHP) {
                    target = ally;
                    maxHP = ally.getHP();
                }
            }
        }
        if (!(target == null || target == null)) {
            // Ownership of this temporary array passes to the armor buff, which frees it in
            // onRemove, so it is not freed here.
            Array<Entity> untargetable = TempVars.obtainArray();
            for (Entity ally2 : allies) {
                // Every entry except the chosen ally is recorded and made untargetable, including
                // those skipped in the search above.
                if (ally2 != target) {
                    untargetable.add(ally2);
                    addBuffTo(ally2, new SniperWolfSkill2UntargetableBuff().initDuration(getEffectDuration()));
                }
            }
            SniperWolfSkill2ArmorBuff buff = new SniperWolfSkill2ArmorBuff();
            buff.initUntargetableAllies(untargetable);
            buff.initStatModification(this.buffStats);
            buff.initDuration(getEffectDuration());
            buff.connectSourceSkill(this);
            // With other allies A at 500 HP and B at 800 HP, B receives the armor buff while A,
            // like every other entry in allies, received the untargetable buff.
            addBuffTo(target, buff);
        }
        TempVars.free(allies);
    }

    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

    public static class SniperWolfSkill2UntargetableBuff extends SimpleDurationBuff implements IUnclearableBuff, IUntargetableEnemy {
    }

    public static class SniperWolfSkill2ArmorBuff extends StatAdditionBuff implements IBuffIcon, IRemoveAwareBuff {
        private Array<Entity> untargetableAllies;

        public SniperWolfSkill2ArmorBuff initUntargetableAllies(Array<Entity> untargetableAllies) {
            this.untargetableAllies = untargetableAllies;
            return this;
        }

        public void onRemove(Entity owner) {
            // Set to null after the first removal, so a repeated onRemove does nothing and the
            // array is never freed twice.
            if (this.untargetableAllies != null) {
                for (Entity ally : this.untargetableAllies) {
                    ally.removeBuffs(SniperWolfSkill2UntargetableBuff.class);
                }
                TempVars.free(this.untargetableAllies);
                this.untargetableAllies = null;
            }
        }

        public void getBuffIcons(Array<BuffIcon> iconList) {
            iconList.add(new BuffIcon("base/buffs/buff_wolf"));
        }
    }
}
