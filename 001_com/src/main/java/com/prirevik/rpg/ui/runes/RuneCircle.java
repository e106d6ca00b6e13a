/*
 * RuneCircle is a scene2d Stack that draws a rune holder with six slots: two major slots at the
 * top, three minor slots along the bottom, and a keystone in the middle. Each slot has a
 * BaseRuneIcon, a holder-glow image and an invisible click group. updateLayout fills the icons
 * from the current user's hero, resets glows, then either plays an attach animation or restores
 * the previous selection, and finally chains the empowerment checks. Depending on tooltipsEnabled,
 * a tap either toggles selection through selectIcon, which notifies the RuneCircleListener, or the
 * click group supplies a RuneInfoCard. layout places every child as a fraction of the background's
 * fitted image rectangle.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack draws children in the order they were added, so the add sequence in the constructor is
 * also the drawing order, from back to front.
 */
public class RuneCircle extends Stack {
   private static final boolean DEBUG_LAYOUT = false;
   /**
    * May be null; each call through it is guarded by a null check.
    */
   private RuneCircleListener slotListener;
   private Table circleGlowWrapOuter;
   private Table circleGlowWrapInner;
   private Image background;
   private BaseRuneIcon topLeftRune;
   private Image topLeftHolderGlow;
   private Group topLeftClickArea;
   private BaseRuneIcon topRightRune;
   private Image topRightHolderGlow;
   private Group topRightClickArea;
   private BaseRuneIcon bottomRightRune;
   private Image bottomRightHolderGlow;
   private Group bottomRightClickArea;
   private BaseRuneIcon bottomLeftRune;
   private Image bottomLeftHolderGlow;
   private Group bottomLeftClickArea;
   private BaseRuneIcon bottomRune;
   private Image bottomHolderGlow;
   private Group bottomClickArea;
   private Image keystoneHolder;
   private Image centerHolderGlow;
   private BaseRuneIcon centerRune;
   private Group centerClickArea;
   private Image darkOverlay;
   /**
    * Compared by reference to make a second tap on the same slot clear the selection; null means
    * no slot is selected.
    */
   private BaseRuneIcon selectedIcon = null;
   /**
    * Read by createClickArea, so it must be assigned before any click area is built, as the
    * constructor does.
    */
   private boolean tooltipsEnabled = false;
   private RPGSkin skin;
   /**
    * Holds the stat tables attached by showRuneInfoStats, so hideRuneInfoStats can detach them
    * later.
    */
   private List<Table> statRunes;
   /**
    * Last list passed to updateGlowingRunes, or null until then; RuneClickGroup uses it to choose
    * between a remove action and a select action.
    */
   private List<IRune> glowRunes = null;

   /**
    * The children are added back to front: the two circle glows, the background, then for each
    * outer slot its icon, its holder glow and its click area. After those come the keystone
    * holder, the center glow, the center icon and click area, and the dark overlay last, so the
    * overlay covers everything. statRunes starts empty, so hideRuneInfoStats can be called before
    * showRuneInfoStats.
    */
   public RuneCircle(RPGSkin skin, boolean tooltipsEnabled, RuneCircleListener slotListener) {
      this.statRunes = new ArrayList();
      this.skin = skin;
      this.slotListener = slotListener;
      this.tooltipsEnabled = tooltipsEnabled;
      Image outerGlow = new Image(skin.getDrawable("external_runes/external_runes/circle_glow_outer"), Scaling.fit);
      this.circleGlowWrapOuter = new Table();
      // Both circle glows start fully transparent and only become visible through the tweens in
      // animateRuneIconAttached.
      this.circleGlowWrapOuter.getColor().a = 0.0F;
      this.circleGlowWrapOuter.add(outerGlow).expand().fill();
      this.add(this.circleGlowWrapOuter);
      // The inner ring uses the same drawable as the outer one. In the attach animation it is told
      // apart only by its starting scale and its rotation speed.
      Image innerGlow = new Image(skin.getDrawable("external_runes/external_runes/circle_glow_outer"), Scaling.fit);
      this.circleGlowWrapInner = new Table();
      this.circleGlowWrapInner.getColor().a = 0.0F;
      this.circleGlowWrapInner.add(innerGlow).expand().fill();
      this.add(this.circleGlowWrapInner);
      // The on-screen rectangle of this image is the reference frame for every other child in
      // layout.
      this.background = new Image(skin.getDrawable("external_runes/external_runes/rune_holder"), Scaling.fit);
      this.background.setAlign(Align.center);
      this.add(this.background);
      this.topLeftRune = new BaseRuneIcon(skin, RuneEquipSlot.MAJOR_1);
      this.add(this.topLeftRune);
      this.topLeftHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_top_left"), Scaling.fit);
      this.topLeftHolderGlow.setVisible(false);
      this.add(this.topLeftHolderGlow);
      this.topLeftClickArea = this.createClickArea(this.topLeftRune);
      this.add(this.topLeftClickArea);
      this.topRightRune = new BaseRuneIcon(skin, RuneEquipSlot.MAJOR_2);
      this.add(this.topRightRune);
      this.topRightHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_top_right"), Scaling.fit);
      this.topRightHolderGlow.setVisible(false);
      this.add(this.topRightHolderGlow);
      this.topRightClickArea = this.createClickArea(this.topRightRune);
      this.add(this.topRightClickArea);
      this.bottomRightRune = new BaseRuneIcon(skin, RuneEquipSlot.MINOR_3);
      this.add(this.bottomRightRune);
      this.bottomRightHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_bottom_right"), Scaling.fit);
      this.bottomRightHolderGlow.setVisible(false);
      this.add(this.bottomRightHolderGlow);
      this.bottomRightClickArea = this.createClickArea(this.bottomRightRune);
      this.add(this.bottomRightClickArea);
      this.bottomLeftRune = new BaseRuneIcon(skin, RuneEquipSlot.MINOR_1);
      this.add(this.bottomLeftRune);
      this.bottomLeftHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_bottom_left"), Scaling.fit);
      this.bottomLeftHolderGlow.setVisible(false);
      this.add(this.bottomLeftHolderGlow);
      this.bottomLeftClickArea = this.createClickArea(this.bottomLeftRune);
      this.add(this.bottomLeftClickArea);
      this.bottomRune = new BaseRuneIcon(skin, RuneEquipSlot.MINOR_2);
      this.add(this.bottomRune);
      this.bottomHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_bottom"), Scaling.fit);
      this.bottomHolderGlow.setVisible(false);
      this.add(this.bottomHolderGlow);
      this.bottomClickArea = this.createClickArea(this.bottomRune);
      this.add(this.bottomClickArea);
      // Added after the five outer slots, so it draws over them, but before the center glow and
      // icon, which sit on top of it.
      this.keystoneHolder = new Image(skin.getDrawable("external_runes/external_runes/keystone_holder"), Scaling.fit);
      this.add(this.keystoneHolder);
      this.centerHolderGlow = new Image(skin.getDrawable("external_runes/external_runes/glow_keystone"), Scaling.fit);
      this.centerHolderGlow.setVisible(false);
      this.add(this.centerHolderGlow);
      this.centerRune = new BaseRuneIcon(skin, RuneEquipSlot.KEYSTONE);
      this.add(this.centerRune);
      this.centerClickArea = this.createClickArea(this.centerRune);
      this.add(this.centerClickArea);
      this.darkOverlay = new Image(skin.getDrawable("external_runes/external_runes/rune_holder_dark_overlay"), Scaling.fit);
      this.add(this.darkOverlay);
      this.darkOverlay.setVisible(false);
      // An alpha of 0.7 lets the slots show through dimmed while the overlay is visible.
      this.darkOverlay.getColor().a = 0.7F;
   }

   /**
    * Besides dimming the circle, a visible overlay makes the click listener ignore taps, so
    * selection is frozen until it is hidden again.
    */
   public void setDarkOverlayVisible(boolean visible) {
      this.darkOverlay.setVisible(visible);
   }

   /**
    * Builds the touch target for one slot. In selection mode, a tap on an unselected slot selects
    * it, and a tap on the already selected slot passes null, which deselects all slots. In tooltip
    * mode no listener is added and the group only acts as an InfoWidgetProvider.
    */
   public Group createClickArea(final BaseRuneIcon icon) {
      Group clickGroup = new RuneCircle.RuneClickGroup(this.skin, icon, this.tooltipsEnabled);
      clickGroup.setTransform(false);
      clickGroup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      // The listener is added only when tooltips are off, so a slot never both opens an info card
      // and changes the selection.
      if(!this.tooltipsEnabled) {
         clickGroup.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
               // While the dark overlay is shown, the tap is dropped silently: no sound plays and
               // the selection does not change.
               if(!RuneCircle.this.darkOverlay.isVisible()) {
                  RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                  // Example: tapping the bottom slot twice first calls selectIcon(bottomRune) and
                  // then selectIcon(null), which also notifies the listener with a null slot and
                  // rune.
                  if(RuneCircle.this.selectedIcon == icon) {
                     RuneCircle.this.selectIcon((BaseRuneIcon)null);
                  } else {
                     RuneCircle.this.selectIcon(icon);
                  }
               }
            }
         });
      }

      return clickGroup;
   }

   /**
    * Rebuilds the slot contents for the hero of the given type. attachedRune, when non-null, names
    * a rune just put into a slot and triggers its animation. clearSelection drops the current
    * selection instead of restoring it. The method always ends by recomputing empowerment and
    * dispatching a tutorial event.
    */
   public void updateLayout(UnitType type, IRune attachedRune, boolean clearSelection) {
      // Captured before clearSelection can null the field, so the restore branch below still knows
      // which icon was selected.
      BaseRuneIcon previousSelection = this.selectedIcon;
      // All twelve glows are switched off. Only the restore branch below turns a selection glow
      // back on, through selectIcon.
      this.topLeftRune.setGlowVisible(false);
      this.topLeftHolderGlow.setVisible(false);
      this.topRightRune.setGlowVisible(false);
      this.topRightHolderGlow.setVisible(false);
      this.bottomRightRune.setGlowVisible(false);
      this.bottomRightHolderGlow.setVisible(false);
      this.bottomRune.setGlowVisible(false);
      this.bottomHolderGlow.setVisible(false);
      this.bottomLeftRune.setGlowVisible(false);
      this.bottomLeftHolderGlow.setVisible(false);
      this.centerRune.setGlowVisible(false);
      this.centerHolderGlow.setVisible(false);
      if(clearSelection) {
         this.selectedIcon = null;
      }

      // With no hero for this type, all six icons are set to null data and no selection is
      // restored.
      UnitData hero = RPG.app.getYourUser().getHero(type);
      if(hero == null) {
         this.topLeftRune.setData((IRune)null);
         this.topRightRune.setData((IRune)null);
         this.bottomRightRune.setData((IRune)null);
         this.bottomRune.setData((IRune)null);
         this.bottomLeftRune.setData((IRune)null);
         this.centerRune.setData((IRune)null);
      } else {
         this.topLeftRune.setData(hero.getRune(RuneEquipSlot.MAJOR_1));
         this.topRightRune.setData(hero.getRune(RuneEquipSlot.MAJOR_2));
         this.bottomRightRune.setData(hero.getRune(RuneEquipSlot.MINOR_3));
         this.bottomRune.setData(hero.getRune(RuneEquipSlot.MINOR_2));
         this.bottomLeftRune.setData(hero.getRune(RuneEquipSlot.MINOR_1));
         this.centerRune.setData(hero.getRune(RuneEquipSlot.KEYSTONE));
      }

      // An attached rune takes priority: when one is given, the previous selection is not
      // re-applied in this call.
      if(attachedRune != null) {
         BaseRuneIcon attachedIcon = null;
         // Maps each slot to the icon created for it in the constructor. There is no default
         // branch, so any other slot value leaves attachedIcon null and nothing animates.
         switch(attachedRune.getSlot()) {
         case MINOR_1:
            attachedIcon = this.bottomLeftRune;
            break;
         case MINOR_2:
            attachedIcon = this.bottomRune;
            break;
         case MINOR_3:
            attachedIcon = this.bottomRightRune;
            break;
         case MAJOR_1:
            attachedIcon = this.topLeftRune;
            break;
         case MAJOR_2:
            attachedIcon = this.topRightRune;
            break;
         case KEYSTONE:
            attachedIcon = this.centerRune;
         }

         if(attachedIcon != null) {
            this.animateRuneIconAttached(attachedIcon);
         }
      } else if(!clearSelection && hero != null && previousSelection != null) {
         this.selectIcon(previousSelection);
      }

      // The six checks run in a fixed chain: MINOR_1, MINOR_2, MINOR_3, MAJOR_1, MAJOR_2, then
      // KEYSTONE. Each call receives the previous slot's result, and the first receives false.
      // Reordering these lines changes which result each slot is given.
      int runicite = RPG.app.getYourUser().getResource(ResourceType.RUNICITE);
      int shardID = RPG.app.getYourUser().getShardID();
      boolean bottomLeftEmpowered = this.bottomLeftRune.updateCanBeEmpowered(false, runicite, shardID);
      boolean bottomEmpowered = this.bottomRune.updateCanBeEmpowered(bottomLeftEmpowered, runicite, shardID);
      boolean bottomRightEmpowered = this.bottomRightRune.updateCanBeEmpowered(bottomEmpowered, runicite, shardID);
      boolean topLeftEmpowered = this.topLeftRune.updateCanBeEmpowered(bottomRightEmpowered, runicite, shardID);
      boolean topRightEmpowered = this.topRightRune.updateCanBeEmpowered(topLeftEmpowered, runicite, shardID);
      this.centerRune.updateCanBeEmpowered(topRightEmpowered, runicite, shardID);
      // Fired on every call, whether or not anything changed.
      EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.RUNE_CIRCLE_UPDATED));
   }

   /**
    * Timeline measured from this call: the icon starts at 2.5x scale and invisible. At 0.25s it
    * fades in over 0.05s and shrinks to 1x over 0.15s. At 0.4s the circle glow tweens start and
    * the particle effect is attached. At 3.25s the effect is removed.
    */
   private void animateRuneIconAttached(final BaseRuneIcon icon) {
      // Kills any running tweens on this icon so a second attach restarts the animation instead of
      // fighting the first.
      RPG.app.getTweenManager().killTarget(icon);
      icon.toFront();
      // A scene2d Group only renders its scale when transform is enabled, and the origin is
      // centered so the icon shrinks toward its own middle.
      icon.setTransform(true);
      icon.setOrigin(icon.getWidth() / 2.0F, icon.getHeight() / 2.0F);
      icon.setScale(2.5F);
      icon.getColor().a = 0.0F;
      Tween glowCallback = Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int eventType, BaseTween<?> source) {
            // Kills earlier ring tweens so overlapping attaches do not run two rotations or fades
            // on the same ring.
            RPG.app.getTweenManager().killTarget(RuneCircle.this.circleGlowWrapOuter);
            RPG.app.getTweenManager().killTarget(RuneCircle.this.circleGlowWrapInner);
            RuneCircle.this.circleGlowWrapOuter.setTransform(true);
            // The rotation and scale origin is half of the circle's own width and height, and
            // rotation and scale are reset so each run starts from the same pose.
            RuneCircle.this.circleGlowWrapOuter.setOrigin(RuneCircle.this.getWidth() / 2.0F, RuneCircle.this.getHeight() / 2.0F);
            RuneCircle.this.circleGlowWrapOuter.setRotation(0.0F);
            RuneCircle.this.circleGlowWrapOuter.setScale(1.0F);
            // The outer ring's four tweens run in parallel. It fades in over 0.1s, spins -500
            // degrees over 1.5s, fades out during 0.5s to 1.5s, and shrinks from 1.0 to 0.5. All
            // of them finish together 1.5s after the callback.
            Tween outerFadeIn = Tween.to(RuneCircle.this.circleGlowWrapOuter, ActorAccessor.ALPHA, 0.1F).target(1.0F);
            RPG.app.getTweenManager().add(outerFadeIn);
            Tween outerRotate = Tween.to(RuneCircle.this.circleGlowWrapOuter, ActorAccessor.ROTATION, 1.5F).ease(Linear.INOUT).targetRelative(-500.0F);
            RPG.app.getTweenManager().add(outerRotate);
            Tween outerFadeOut = Tween.to(RuneCircle.this.circleGlowWrapOuter, ActorAccessor.ALPHA, 1.0F).delay(0.5F).target(0.0F);
            RPG.app.getTweenManager().add(outerFadeOut);
            Tween outerShrink = Tween.to(RuneCircle.this.circleGlowWrapOuter, ActorAccessor.SCALE, 1.5F).target(0.5F).ease(Linear.INOUT);
            RPG.app.getTweenManager().add(outerShrink);
            RuneCircle.this.circleGlowWrapInner.setTransform(true);
            RuneCircle.this.circleGlowWrapInner.setOrigin(RuneCircle.this.getWidth() / 2.0F, RuneCircle.this.getHeight() / 2.0F);
            RuneCircle.this.circleGlowWrapInner.setRotation(0.0F);
            // The inner ring starts smaller at 0.8 and spins -900 degrees in the same 1.5s, so it
            // turns about 600 degrees per second against the outer ring's roughly 333.
            RuneCircle.this.circleGlowWrapInner.setScale(0.8F);
            Tween innerFadeIn = Tween.to(RuneCircle.this.circleGlowWrapInner, ActorAccessor.ALPHA, 0.1F).target(1.0F);
            RPG.app.getTweenManager().add(innerFadeIn);
            Tween innerRotate = Tween.to(RuneCircle.this.circleGlowWrapInner, ActorAccessor.ROTATION, 1.5F).ease(Linear.INOUT).targetRelative(-900.0F);
            RPG.app.getTweenManager().add(innerRotate);
            Tween innerFadeOut = Tween.to(RuneCircle.this.circleGlowWrapInner, ActorAccessor.ALPHA, 1.0F).delay(0.5F).target(0.0F);
            RPG.app.getTweenManager().add(innerFadeOut);
            Tween innerShrink = Tween.to(RuneCircle.this.circleGlowWrapInner, ActorAccessor.SCALE, 1.5F).target(0.5F).ease(Linear.INOUT);
            RPG.app.getTweenManager().add(innerShrink);
         }
      }).delay(0.4F);
      RPG.app.getTweenManager().add(glowCallback);
      Tween iconFadeIn = Tween.to(icon, ActorAccessor.ALPHA, 0.05F).delay(0.25F).target(1.0F);
      RPG.app.getTweenManager().add(iconFadeIn);
      Tween iconScale = Tween.to(icon, ActorAccessor.SCALE, 0.15F).delay(0.25F).ease(Linear.INOUT).target(1.0F);
      RPG.app.getTweenManager().add(iconScale);
      // The effect is created now but only attached by the callback at 0.4s, so it appears
      // together with the glow rings.
      final ParticleEffectContainer effect = new ParticleEffectContainer(ParticleType.newHero_whoosh);
      effect.setEffectScale(1.1F);
      Tween addEffect = Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int eventType, BaseTween<?> source) {
            // Index 0 puts the effect beneath the icon's existing children, so it draws behind the
            // rune art.
            icon.addActorAt(0, effect);
         }
      }).delay(0.4F);
      RPG.app.getTweenManager().add(addEffect);
      Tween removeEffect = Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int eventType, BaseTween<?> source) {
            effect.remove();
         }
      }).delay(3.25F);
      RPG.app.getTweenManager().add(removeEffect);
   }

   /**
    * For the given icon, exactly one glow turns on: the icon's own glow if its slot holds a rune,
    * otherwise the holder glow of the empty slot. Every other slot has both glows off, and null
    * turns all glows off. The listener receives the icon's slot and rune, with a null rune for an
    * empty slot, or null for both. selectedIcon is updated only after that.
    */
   private void selectIcon(BaseRuneIcon icon) {
      this.topLeftRune.setGlowVisible(icon == this.topLeftRune && this.topLeftRune.getRune() != null);
      this.topLeftHolderGlow.setVisible(icon == this.topLeftRune && this.topLeftRune.getRune() == null);
      this.topRightRune.setGlowVisible(icon == this.topRightRune && this.topRightRune.getRune() != null);
      this.topRightHolderGlow.setVisible(icon == this.topRightRune && this.topRightRune.getRune() == null);
      this.bottomRightRune.setGlowVisible(icon == this.bottomRightRune && this.bottomRightRune.getRune() != null);
      this.bottomRightHolderGlow.setVisible(icon == this.bottomRightRune && this.bottomRightRune.getRune() == null);
      this.bottomRune.setGlowVisible(icon == this.bottomRune && this.bottomRune.getRune() != null);
      this.bottomHolderGlow.setVisible(icon == this.bottomRune && this.bottomRune.getRune() == null);
      this.bottomLeftRune.setGlowVisible(icon == this.bottomLeftRune && this.bottomLeftRune.getRune() != null);
      this.bottomLeftHolderGlow.setVisible(icon == this.bottomLeftRune && this.bottomLeftRune.getRune() == null);
      this.centerRune.setGlowVisible(icon == this.centerRune && this.centerRune.getRune() != null);
      this.centerHolderGlow.setVisible(icon == this.centerRune && this.centerRune.getRune() == null);
      if(this.slotListener != null) {
         if(icon == null) {
            this.slotListener.onRuneSlotSelected((RuneEquipSlot)null, (IRune)null);
         } else {
            RuneEquipSlot slot = icon.getSlot();
            IRune rune = icon.getRune();
            this.slotListener.onRuneSlotSelected(slot, rune);
         }
      }

      this.selectedIcon = icon;
   }

   /**
    * Stores the list for RuneClickGroup and lights the icon glow of each slot whose rune ID
    * matches an ID in the list. Holder glows and selectedIcon are left untouched. The list must be
    * non-null because it is iterated directly. An empty list clears all icon glows.
    */
   public void updateGlowingRunes(List<IRune> glowRunes) {
      this.glowRunes = glowRunes;
      this.topLeftRune.setGlowVisible(false);
      this.topRightRune.setGlowVisible(false);
      this.bottomRightRune.setGlowVisible(false);
      this.bottomRune.setGlowVisible(false);
      this.bottomLeftRune.setGlowVisible(false);
      this.centerRune.setGlowVisible(false);
      Iterator iterator = glowRunes.iterator();

      while(iterator.hasNext()) {
         IRune rune = (IRune)iterator.next();
         // Every list entry is tested against all six slots, so an entry lights any slot with the
         // same ID, and duplicate entries only set the same glow twice.
         if(this.topLeftRune.getRune() != null && this.topLeftRune.getRune().getID() == rune.getID()) {
            this.topLeftRune.setGlowVisible(true);
         }

         if(this.topRightRune.getRune() != null && this.topRightRune.getRune().getID() == rune.getID()) {
            this.topRightRune.setGlowVisible(true);
         }

         if(this.bottomRightRune.getRune() != null && this.bottomRightRune.getRune().getID() == rune.getID()) {
            this.bottomRightRune.setGlowVisible(true);
         }

         if(this.bottomRune.getRune() != null && this.bottomRune.getRune().getID() == rune.getID()) {
            this.bottomRune.setGlowVisible(true);
         }

         if(this.bottomLeftRune.getRune() != null && this.bottomLeftRune.getRune().getID() == rune.getID()) {
            this.bottomLeftRune.setGlowVisible(true);
         }

         if(this.centerRune.getRune() != null && this.centerRune.getRune().getID() == rune.getID()) {
            this.centerRune.setGlowVisible(true);
         }
      }

   }

   public void act(float delta) {
      super.act(delta);
   }

   /**
    * super.layout lets the Stack size every child to the full area and validate it, which also
    * gives the background its fitted image rectangle. The rest of the method then overrides each
    * child's bounds as fractions of that rectangle. Example with a 400x400 image: top icons are
    * 124 wide, inset 36 from the sides, with their tops at the image top, and their holder glows
    * are 179.8 wide.
    */
   public void layout() {
      // This must run first: the reads below depend on the background's image size and offset,
      // which are computed when the Stack validates it.
      super.layout();
      float imageWidth = this.background.getImageWidth();
      float imageHeight = this.background.getImageHeight();
      // The image is fitted inside its actor, so its offset is added to the actor position to get
      // the drawn rectangle in circle coordinates.
      float imageX = this.background.getX() + this.background.getImageX();
      float imageY = this.background.getY() + this.background.getImageY();
      float topRuneSize = 0.31F * imageWidth;
      float topGlowSize = 1.45F * topRuneSize;
      float topInset = 0.09F * imageWidth;
      float topGlowInset = 0.02F * imageWidth;
      float bottomRightSize = 0.38F * imageWidth;
      float bottomLeftSize = 0.39F * imageWidth;
      float bottomLeftGlowSize = 1.2F * bottomLeftSize;
      float bottomRightGlowSize = 1.2F * bottomRightSize;
      float bottomSize = 0.342F * imageWidth;
      float bottomGlowSize = 1.4F * bottomSize;
      // The bottom and center click areas are narrower than their icons and centered under them.
      // With an image width of 400, the bottom icon is 136.8 wide but its touch area is 120. The
      // center icon is 180 wide and its touch area is 100, which keeps taps on neighbouring slots
      // from hitting these.
      float bottomClickWidth = 0.3F * imageWidth;
      float keystoneSize = 0.44F * imageWidth;
      float centerSize = 0.45F * imageWidth;
      float centerGlowSize = 1.25F * centerSize;
      float centerClickWidth = 0.25F * imageWidth;
      // Both glow rings cover the drawn image rectangle rather than the whole stack.
      this.circleGlowWrapOuter.setBounds(imageX, imageY, this.background.getImageWidth(), this.background.getImageHeight());
      this.circleGlowWrapInner.setBounds(imageX, imageY, this.background.getImageWidth(), this.background.getImageHeight());
      this.topLeftRune.setBounds(imageX + topInset, imageHeight + imageY - topRuneSize, topRuneSize, topRuneSize);
      this.topLeftHolderGlow.setBounds(imageX + topGlowInset, imageY + 0.6F * imageHeight, topGlowSize, topGlowSize);
      this.topLeftClickArea.setBounds(imageX + topInset, imageHeight + imageY - topRuneSize, topRuneSize, topRuneSize);
      this.topRightRune.setBounds(imageX + imageWidth - topRuneSize - topInset, imageHeight + imageY - topRuneSize, topRuneSize, topRuneSize);
      this.topRightHolderGlow.setBounds(imageX + imageWidth - topGlowSize - topGlowInset, imageY + 0.6F * imageHeight, topGlowSize, topGlowSize);
      this.topRightClickArea.setBounds(imageX + imageWidth - topRuneSize - topInset, imageHeight + imageY - topRuneSize, topRuneSize, topRuneSize);
      // The bottom-side slots are placed with small hand-tuned offsets, some slightly outside the
      // image, e.g. -0.017 of the width for the bottom-left icon.
      this.bottomLeftRune.setBounds(imageX - 0.017F * imageWidth, imageY + 0.25F * imageHeight, bottomLeftSize, bottomLeftSize);
      this.bottomLeftHolderGlow.setBounds(imageX - 0.035F * imageWidth, imageY + 0.19F * imageHeight, bottomLeftGlowSize, bottomLeftGlowSize);
      this.bottomLeftClickArea.setBounds(imageX - 0.028F * imageWidth, imageY + 0.23F * imageHeight, bottomLeftSize, bottomLeftSize);
      this.bottomRightRune.setBounds(imageX + imageWidth - bottomRightSize + 0.005F * imageWidth, imageY + 0.255F * imageHeight, bottomRightSize, bottomRightSize);
      this.bottomRightHolderGlow.setBounds(imageX + imageWidth - bottomRightGlowSize + 0.03F * imageWidth, imageY + 0.21F * imageHeight, bottomRightGlowSize, bottomRightGlowSize);
      this.bottomRightClickArea.setBounds(imageX + imageWidth - bottomRightSize + 0.005F * imageWidth, imageY + 0.255F * imageHeight, bottomRightSize, bottomRightSize);
      this.bottomRune.setBounds(imageX + imageWidth / 2.0F - bottomSize / 2.0F, imageY + 0.053F * imageHeight, bottomSize, bottomSize);
      this.bottomHolderGlow.setBounds(imageX + imageWidth / 2.0F - bottomGlowSize / 2.0F, imageY - 0.02F * imageHeight, bottomGlowSize, bottomGlowSize);
      this.bottomClickArea.setBounds(imageX + imageWidth / 2.0F - bottomClickWidth / 2.0F, imageY + 0.053F * imageHeight, bottomClickWidth, bottomSize);
      this.centerRune.setBounds(imageX + imageWidth / 2.0F - centerSize / 2.0F, imageY + 0.405F * imageHeight, centerSize, centerSize);
      this.centerHolderGlow.setBounds(imageX + imageWidth / 2.0F - centerGlowSize / 2.0F, imageY + 0.35F * imageHeight, centerGlowSize, centerGlowSize);
      this.centerClickArea.setBounds(imageX + imageWidth / 2.0F - centerClickWidth / 2.0F, imageY + 0.405F * imageHeight, centerClickWidth, centerSize);
      // The icons are laid out immediately so their contents match the bounds just set, within
      // this same pass.
      this.topLeftRune.layout();
      this.topRightRune.layout();
      this.bottomLeftRune.layout();
      this.bottomRightRune.layout();
      this.bottomRune.layout();
      this.centerRune.layout();
      // Centered horizontally, with its bottom edge at 0.425 of the image height. Example with
      // 400x400: 176 square at x = imageX + 112 and y = imageY + 170.
      this.keystoneHolder.setBounds(imageX + imageWidth / 2.0F - keystoneSize / 2.0F, imageY + imageHeight * 0.425F, keystoneSize, keystoneSize);
   }

   /**
    * For each filled slot, attaches a table with a "+level" label above a row of star images to
    * that slot's icon. The padding is taken from the icon's current size, so call this after the
    * icons have been laid out. The list is replaced here, so tables from an earlier call stay on
    * the icons unless hideRuneInfoStats ran first.
    */
   public void showRuneInfoStats() {
      this.statRunes = new ArrayList();
      int level;
      int stars;
      Label levelLabel;
      Table statsTable;
      Table starsTable;
      if(this.topLeftRune.getRune() != null) {
         level = this.topLeftRune.getRune().getLevel();
         stars = this.topLeftRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         // One star image per star, with negative padding so neighbouring stars overlap slightly.
         // Zero stars leaves the row empty and only the level shows.
         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         // Right and bottom padding shifts the table's content up and to the left of the top-left
         // icon's middle. The top-right slot mirrors this with left padding.
         statsTable.padRight(this.topLeftRune.getWidth() * 0.5F).padBottom(this.topLeftRune.getHeight() * 0.75F);
         this.topLeftRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

      if(this.topRightRune.getRune() != null) {
         level = this.topRightRune.getRune().getLevel();
         stars = this.topRightRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         statsTable.padLeft(this.topRightRune.getWidth() * 0.5F).padBottom(this.topRightRune.getHeight() * 0.75F);
         this.topRightRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

      if(this.centerRune.getRune() != null) {
         level = this.centerRune.getRune().getLevel();
         stars = this.centerRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         // The keystone gets only top padding, so its stats sit below the icon's center without
         // any sideways shift.
         statsTable.padTop(this.centerRune.getHeight() * 0.55F);
         this.centerRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

      if(this.bottomLeftRune.getRune() != null) {
         level = this.bottomLeftRune.getRune().getLevel();
         stars = this.bottomLeftRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         // The bottom side slots use 0.65 of the width as sideways padding and 0.4 of the height
         // as top padding, pushing their stats outward and down.
         statsTable.padRight(this.bottomLeftRune.getWidth() * 0.65F).padTop(this.bottomLeftRune.getHeight() * 0.4F);
         this.bottomLeftRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

      if(this.bottomRightRune.getRune() != null) {
         level = this.bottomRightRune.getRune().getLevel();
         stars = this.bottomRightRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         statsTable.padLeft(this.bottomRightRune.getWidth() * 0.65F).padTop(this.bottomRightRune.getHeight() * 0.4F);
         this.bottomRightRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

      if(this.bottomRune.getRune() != null) {
         level = this.bottomRune.getRune().getLevel();
         stars = this.bottomRune.getRune().getStars();
         levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Style.Fonts.Klepto_Shadow, 14, "soft_blue");
         statsTable = new Table();
         statsTable.add(levelLabel).padBottom(UIHelper.dp(-2.0F));
         statsTable.row();
         starsTable = new Table();

         for(int starIndex = 0; starIndex < stars; ++starIndex) {
            starsTable.add(new Image(this.skin.getDrawable("base/enchanting/star_on"), Scaling.fit)).size(UIHelper.dp(10.0F)).pad(UIHelper.dp(-2.0F));
         }

         statsTable.add(starsTable);
         // The bottom slot gets only a small top padding, so its stats sit just below the center.
         statsTable.padTop(this.bottomRune.getHeight() * 0.3F);
         this.bottomRune.addActor(statsTable);
         this.statRunes.add(statsTable);
      }

   }

   /**
    * Detaches each recorded table from its icon. The list is not cleared, so a repeated call only
    * calls remove again on actors that no longer have a parent.
    */
   public void hideRuneInfoStats() {
      for(int index = 0; index < this.statRunes.size(); ++index) {
         this.statRunes.get(index).remove();
      }

   }

   /**
    * A non-static inner class, so it can read the enclosing circle's glowRunes and slotListener.
    * It has no drawn content and serves as the touch target and info-card source for one icon.
    */
   class RuneClickGroup extends Group implements InfoWidgetProvider {
      private BaseRuneIcon icon;
      private boolean infoWidgetEnabled;
      private RPGSkin skin;

      public RuneClickGroup(RPGSkin skin, BaseRuneIcon icon, boolean infoWidgetEnabled) {
         this.icon = icon;
         this.infoWidgetEnabled = infoWidgetEnabled;
         this.skin = skin;
      }

      /**
       * Returns null when info widgets are disabled or the slot is empty. Otherwise exactly one of
       * the two listeners is non-null: remove if the rune is contained in glowRunes, judged by
       * List.contains, and select otherwise. Both listeners clear the current info widget before
       * notifying slotListener.
       */
      public InfoWidget getInfoWidget() {
         RuneInfoCard card = null;
         if(this.infoWidgetEnabled) {
            final IRune rune = this.icon.getRune();
            if(rune != null) {
               ChangeListener selectListener = null;
               ChangeListener removeListener = null;
               if(RuneCircle.this.glowRunes != null && RuneCircle.this.glowRunes.contains(rune)) {
                  removeListener = new ChangeListener() {
                     @Override
                     public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().getScreen().clearInfoWidget();
                        if(RuneCircle.this.slotListener != null) {
                           RuneCircle.this.slotListener.removeRune(rune);
                        }

                     }
                  };
               } else {
                  selectListener = new ChangeListener() {
                     @Override
                     public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().getScreen().clearInfoWidget();
                        if(RuneCircle.this.slotListener != null) {
                           RuneCircle.this.slotListener.onRuneSlotSelected(rune.getSlot(), rune);
                        }

                     }
                  };
               }

               // Compares the stage y of this group's center with UIHelper.ph(50.0F), and passes
               // the result to the card as inUpperHalf.
               boolean inUpperHalf = this.getInfoPosition().y > UIHelper.ph(50.0F);
               card = new RuneInfoCard(this.skin, rune, inUpperHalf, selectListener, removeListener);
            }
         }

         return card;
      }

      public boolean isSticky() {
         return true;
      }

      /**
       * Returns this group's center converted to stage coordinates, in a new vector on each call.
       */
      public Vector2 getInfoPosition() {
         return this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
      }
   }
}
