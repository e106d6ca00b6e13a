/*
 * Shows one unit during combat as a portrait with HP and energy bars, layered with particle
 * effects for charging, full charge, skill-ready, skill tap, near-death glow and, for some unit
 * types, an energy drain marker. The owning screen drives it: it plays effects through the public
 * methods, sets an activation delay and calls update with the render delta in milliseconds, while
 * act polls the bound unit every frame to show or hide the skill-ready overlay. Clicks go to the
 * UnitCombatListener along with the current unit. doppelgangerEnd can swap the view to a clone,
 * and resetIcon restores the remembered original.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill1;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.NearDeathGlow;
import com.prirevik.rpg.ui.animations.SkillReadyEffect;
import com.prirevik.rpg.util.UIHelper;

public class UnitCombatView extends UnitView {
    /**
     * Tracks whether the skill-ready overlay is on, so that its sound and effect start once per
     * change and not once per frame.
     */
    private boolean iSkillReady;
    private TweenManager tweenManager;
    private ParticleEffectStack charging;
    private ParticleEffectContainer burst;
    private ParticleEffectContainer skillBurst;
    private SkillReadyEffect skillReady;
    private NearDeathGlow nearDeathGlow;
    private Unit unit;
    /**
     * Milliseconds left before the active skill may be shown as ready; while above zero act skips
     * the readiness check and the view does not accept touches.
     */
    private long activateDelayTime;
    /**
     * Holds the unit that was shown before doppelgangerEnd switched the view to the clone, so
     * resetIcon can switch back.
     */
    private Unit originalUnit;
    private UnitCombatView.UnitCombatListener listener;
    private Table levelTable;
    private ParticleEffectActor drainEffect;

    public UnitCombatView(RPGSkin skin, Unit unit, UnitCombatView.UnitCombatListener listener) {
        super(skin, UnitViewStyle.COMBAT);
        this.listener = listener;
        // The level is shown through levelTable and setVisibleUnitLevel instead of the inherited
        // label.
        this.levelLabel.setVisible(false);
        this.charging = new ParticleEffectStack();
        this.charging.addParticleEffect(ParticleType.combat_HeroButton_FairyDragon_blueCirc_ANIM, true).bottom();
        this.charging.addParticleEffect(ParticleType.combat_HeroButton_FairyDragon_sparkles, true).bottom();
        this.charging.pause();
        // The full-charge burst pauses itself in onReset, so each play runs the effect once and
        // then stops until played again.
        this.burst = (new ParticleEffectContainer(ParticleType.combat_HeroButton_FairyDragon_FullCharge, true, new ParticleEffectActor.ParticleEffectListener() {
            public void onComplete(ParticleEffectActor particle) {
            }

            public void onReset(ParticleEffectActor particle) {
                UnitCombatView.this.burst.pause();
            }

            public void onEnd() {
            }
        })).bottom();
        this.burst.pause();
        this.skillReady = new SkillReadyEffect();
        this.skillReady.pause();
        this.nearDeathGlow = new NearDeathGlow();
        // Same one-shot pattern as burst, for the tap effect shown when the active skill fires.
        this.skillBurst = (new ParticleEffectContainer(ParticleType.combat_HeroButton_ActiveSkill_TAP, true, new ParticleEffectActor.ParticleEffectListener() {
            public void onComplete(ParticleEffectActor particle) {
            }

            public void onReset(ParticleEffectActor particle) {
                UnitCombatView.this.skillBurst.pause();
            }

            public void onEnd() {
            }
        })).bottom();
        this.skillBurst.pause();
        this.levelTable = new Table();
        // The drain marker is created only for the unit types in isEnergyBarDrainUnit; for any
        // other unit drainEffect stays null and setDrainMana and act leave the mana bar alone.
        if(this.isEnergyBarDrainUnit(unit)) {
            this.drainEffect = (new ParticleEffectActor(RPG.app.getAssetManager().getParticleEffect(ParticleType.HeroDruidinatrix_Skill1EnergyBar_drain), true)).pause();
            this.manaBarTable.add(this.drainEffect);
        }

        this.unitStack.add(this.charging);
        this.unitStack.add(this.skillReady);
        this.unitStack.add(this.burst);
        this.unitStack.add(this.skillBurst);
        this.unitStack.add(this.nearDeathGlow);
        this.unitStack.add(this.levelTable);
        // Each setZIndex(2) reinserts its actor at index 2 and pushes the one placed before it up
        // by one, so these three end up ordered skillReady, charging, nearDeathGlow from bottom to
        // top.
        this.nearDeathGlow.setZIndex(2);
        this.charging.setZIndex(2);
        this.skillReady.setZIndex(2);
        this.setTouchable(Touchable.enabled);
        this.addListener(new ButtonClickListener() {
            public void onClicked(InputEvent event) {
                if(UnitCombatView.this.listener != null) {
                    UnitCombatView.this.listener.unitClicked(UnitCombatView.this, UnitCombatView.this.unit);
                }

            }
        });
        // Binding the unit last means the bars are filled only after every child actor exists.
        this.setUnit(unit);
    }

    public void invalidate() {
        super.invalidate();
    }

    /**
     * Refreshes the bars from the unit without animation and places each effect at half the frame
     * height, scaled from the frame scale; with a frame scale of 1, charging is drawn at scale 3,
     * skillReady at 2.8, burst at 2 and skillBurst at 1.25.
     */
    public void layout() {
        super.layout();
        this.setHP(this.unit.getHP(), this.unit.getMaxHP(), false);
        this.setMana(this.unit.getEnergy(), false);
        if(this.drainEffect != null) {
            this.drainEffect.setScale(0.2F * this.getFrameScale());
        }

        this.charging.setPosition(0.0F, this.getFrameHeight() / 2.0F);
        this.charging.setEffectScale(3.0F * this.getFrameScale());
        this.burst.setPosition(0.0F, this.getFrameHeight() / 2.0F);
        this.burst.setEffectScale(this.getFrameScale() * 2.0F);
        this.skillReady.setPosition(-2.0F, this.getFrameHeight() / 2.0F + 4.0F);
        this.skillReady.setEffectScale(2.8F * this.getFrameScale());
        this.skillBurst.setPosition(0.0F, this.getFrameHeight() / 2.0F);
        this.skillBurst.setEffectScale(1.25F * this.getFrameScale());
        this.nearDeathGlow.setSize(this.getFrameWidth() * 0.74F, this.getFrameHeight() * 0.73F);
        // Centres the glow horizontally, one unit left of centre, and puts its bottom at the image
        // height minus 1.15 glow heights; with an image height of 100 and a glow height of 40 that
        // gives y = 100 - 46 = 54.
        this.nearDeathGlow.setPosition((this.getWidth() - this.nearDeathGlow.getWidth()) / 2.0F - 1.0F, this.unitFrame.getImageHeight() - this.nearDeathGlow.getHeight() * 1.15F);
        this.nearDeathGlow.layout();
    }

    public void setSkillReadyOverlayVisible(boolean visible) {
        // Acts only on a real change, because act calls this every frame and would otherwise
        // restart the effect and replay the sound each time.
        if(this.iSkillReady != visible) {
            if(visible) {
                this.setPressAnimationEnabled(true);
                this.activeSkillReady();
            } else {
                this.setPressAnimationEnabled(false);
                this.skillReady.resetEffects();
            }

            this.iSkillReady = visible;
        }

    }

    public boolean isActiveReady() {
        return this.iSkillReady;
    }

    public void setNearDeathOverlayVisible(boolean visible) {
        this.nearDeathGlow.setVisible(visible);
    }

    public void activeSkillReady() {
        this.skillReady.play();
        RPG.app.getSoundManager().playSound(Sounds.combat_hero_skill.getAsset());
    }

    public void activateSkill() {
        this.skillBurst.play();
        // Turning the overlay off here also disables the press animation and resets the ready
        // effect.
        this.setSkillReadyOverlayVisible(false);
    }

    public void burstEffect() {
        // Stops the charging loop first so it does not keep running under the full-charge burst.
        this.setCharging(false);
        this.burst.play();
    }

    public void setCharging(boolean active) {
        if(active) {
            this.charging.play();
        } else {
            this.charging.pause();
        }

    }

    public void setDrainMana(boolean drain) {
        if(this.manaBar != null && this.drainEffect != null) {
            // The first fill of the mana bar turns red while draining and goes back to yellow
            // otherwise.
            this.manaBar.setFirstManaBarFillColor(drain?Colors.get("red"):Colors.get("yellow"));
            this.drainEffect.setVisible(drain);
            if(drain) {
                this.drainEffect.play();
            } else {
                this.drainEffect.pause();
            }
        }

    }

    /**
     * Rebinds the view to another unit, reloads its portrait data and sets both bars at once, with
     * no animation.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
        this.setUnitData(unit.getData(), null);
        this.setHP(unit.getHP(), unit.getMaxHP(), false);
        this.setMana(unit.getEnergy(), false);
    }

    public Unit getUnit() {
        return this.unit;
    }

    public void act(float delta) {
        super.act(delta);
        // Readiness is checked only while the unit is alive, has an active combat skill and has no
        // activation delay pending; otherwise the overlay keeps its last state.
        if(this.unit.getHP() > 0.0F && this.unit.getActiveCombatSkill() != null && this.activateDelayTime <= 0L) {
            boolean available = this.unit.getActiveCombatSkill().activeAvailable();
            if(this.unit.getData().getType() == UnitType.DOPPELGANGER) {
                // a doppelganger shows the readiness of its clone's active skill
                CombatSkill doppelgangerSkill = this.unit.getCombatSkill(SkillType.DOPPELGANGER_1);
                if(doppelgangerSkill != null) {
                    // If the doppelganger has no clone yet, its own skill availability is kept; if
                    // the clone has no active skill, the overlay is hidden.
                    Unit clone = ((DoppelgangerSkill1)doppelgangerSkill).getClone();
                    if(clone != null) {
                        CombatSkill skill = clone.getActiveCombatSkill();
                        available = skill != null && skill.activeAvailable();
                    }
                }
            }

            this.setSkillReadyOverlayVisible(available);
        }

        if(this.manaBar != null && this.drainEffect != null) {
            // Keeps the drain marker on the visible edge of the fill: with a visual percent of
            // 0.5, a bar width of 100 and a bar x of 10, the marker sits at x = 60.
            this.drainEffect.setPosition(this.manaBar.getVisualPercent() * this.manaBar.getWidth() + this.manaBar.getX(), this.manaBar.getY());
        }

    }

    /**
     * Takes the delay in seconds and stores it in milliseconds, so 1.5 becomes 1500; it has no
     * effect on a unit without an active combat skill.
     */
    public void setActivateDelayTime(float delayTime) {
        if(this.unit.getActiveCombatSkill() != null) {
            this.activateDelayTime = (long)(1000.0F * delayTime);
            this.setTouchable(Touchable.disabled);
        }

    }

    /**
     * Must be called once per frame with the frame time in milliseconds. Touches are enabled again
     * on the frame where the delay reaches zero or less; for example, 1500 ms counted down by 16
     * ms frames unlocks after the 94th call.
     */
    public void update(long renderDeltaMS) {
        if(this.activateDelayTime > 0L) {
            this.activateDelayTime -= renderDeltaMS;
            this.setTouchable(this.activateDelayTime <= 0L?Touchable.enabled:Touchable.disabled);
        }

        if(this.tweenManager != null) {
            // The tween manager takes seconds, so the millisecond delta is divided by 1000.
            this.tweenManager.update((float)renderDeltaMS / 1000.0F);
        }

    }

    public void setVisibleUnitLevel(int level) {
        Label levelLabel = Styles.createLabel(UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 12, Style.color.white());
        // Clearing first means repeated calls replace the level label instead of stacking more
        // labels.
        this.levelTable.clearChildren();
        this.levelTable.add(levelLabel).expand().left().bottom().padBottom(UIHelper.dp(2.0F));
    }

    /**
     * Switches the view to the clone made by the doppelganger skill and plays the select sound;
     * nothing happens if the unit lacks that skill or has no clone.
     */
    public void doppelgangerEnd() {
        CombatSkill skill = this.unit.getCombatSkill(SkillType.DOPPELGANGER_1);
        if(skill != null) {
            Unit clone = ((DoppelgangerSkill1)skill).getClone();
            if(clone != null) {
                this.originalUnit = this.unit;
                this.setUnit(clone);
                RPG.app.getSoundManager().playSound(Sounds.ui_doppleganger_character_select.getAsset());
            }
        }

    }

    /**
     * Goes back to the unit saved by doppelgangerEnd, if any, then redraws the icon from the bound
     * unit's type and skin, stops the drain display and resets both bars without animation.
     */
    public void resetIcon() {
        if(this.originalUnit != null) {
            this.setUnit(this.originalUnit);
        }

        this.unitType = this.unit.getData().getType();
        this.skinType = this.unit.getData().getSkinType();
        this.unitImage.setDrawable(this.skin, UIHelper.getUnitIcon(this.skin, this.unitType, this.skinType));
        this.setDrainMana(false);
        this.setMana(this.unit.getEnergy(), false);
        this.setHP(this.unit.getHP(), this.unit.getMaxHP(), false);
    }

    protected void setStage(Stage stage) {
        Stage oldstage = this.getStage();
        super.setStage(stage);
        // Acts only on removal from a stage: the running tweens are killed and the manager is
        // dropped.
        if(stage == null && oldstage != null && this.tweenManager != null) {
            this.tweenManager.killAll();
            this.tweenManager = null;
        }

    }

    /**
     * Chooses the unit types that get an energy drain marker on the mana bar.
     */
    private boolean isEnergyBarDrainUnit(Unit unit) {
        UnitType t = unit.getData().getType();
        return t == UnitType.WEREDRAGON || t == UnitType.DRUIDINATRIX || t == UnitType.DRAGZILLA || t == UnitType.BANSHEE || t == UnitType.LAST_DEFENDER || t == UnitType.SHADOW_OF_SVEN || t == UnitType.FORGOTTEN_DRAGON || t == UnitType.GREED_DRAGON;
    }

    public interface UnitCombatListener {
        void unitClicked(UnitCombatView view, Unit unit);
    }
}
