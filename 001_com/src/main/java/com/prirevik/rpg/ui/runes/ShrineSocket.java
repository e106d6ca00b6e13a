/*
 * Models one offering slot on a shrine as a Stack holding an item icon inside a transformable
 * wrapper, plus an activation particle effect that starts paused. currentItemType is the socket's
 * only item state, and null means empty. tryAddingItemToSocket sets it if socketAcceptsItem allows
 * the type. The clear methods reset it and report the removed type to the ShrineListener, with a
 * stage position when the icon's location matters. Clicking the icon empties the socket.
 * doActivateAnimation shrinks, spins and fades the icon, then hides it without touching the stored
 * type.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

import java.util.Set;

public class ShrineSocket extends Stack {
   private Set<ItemType> acceptedTypes;
   private ShrineListener listener;
   private ItemIcon icon;
   private ParticleEffectContainer activationEffect;
   private RuneShrineType shrineType;
   /**
    * The item type placed in this socket, or null when empty; isEmpty and every clear method key
    * off this field.
    */
   private ItemType currentItemType = null;
   /**
    * Transformable wrapper around the icon, so the activation tweens can scale and rotate it.
    * Effects added by tryAddingItemToSocket also go here.
    */
   private Table iconWrap;
   private Image glow;
   private TweenManager tweenManager;

   public ShrineSocket(
      final RPGSkin skin, RuneShrineType shrineType, final Image glow, final Set<ItemType> acceptedTypes, TweenManager tweenManager, final ShrineListener listener
   ) {
      this.acceptedTypes = acceptedTypes;
      this.listener = listener;
      this.glow = glow;
      this.tweenManager = tweenManager;
      this.shrineType = shrineType;
      // The glow starts hidden; only setGlowVisible shows it.
      glow.setVisible(false);
      this.icon = new ItemIcon(skin);
      this.icon.setTouchable(Touchable.enabled);
      this.icon.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            ShrineSocket.this.clearSocketVisualAndCount();
         }
      });
      this.icon.setVisible(false);
      this.iconWrap = new Table();
      this.iconWrap.setTransform(true);
      this.iconWrap.add(this.icon).expand().fill();
      this.add(this.iconWrap);
      this.activationEffect = new ParticleEffectContainer(ParticleType.Rune_ActivationGlowA, true);
      this.activationEffect
         .setEffectScale(UIHelper.ph(14.0F) / UIHelper.dp(100.0F));
      this.activationEffect.pause();
      this.addActor(this.activationEffect);
   }

   public void doActivateAnimation() {
      // Kills any tweens still running on the wrapper and resets its scale, so a repeated
      // activation starts from full size instead of racing the old tweens.
      this.tweenManager.killTarget(this.iconWrap);
      this.iconWrap.setScale(1.0F);
      // The origin moves to the wrapper's centre, so the scale and rotation tweens pivot there and
      // not at its lower-left corner.
      this.iconWrap.setOrigin(this.iconWrap.getWidth() / 2.0F, this.iconWrap.getHeight() / 2.0F);
      Tween tween = Tween.to(this.iconWrap, ActorAccessor.SCALE, 0.7F).target(0.0F);
      this.tweenManager.add(tween);
      tween = Tween.to(this.iconWrap, ActorAccessor.ROTATION, 0.7F).target(360.0F);
      this.tweenManager.add(tween);
      tween = Tween.to(this.iconWrap, ActorAccessor.ALPHA, 0.7F).target(0.0F);
      this.tweenManager.add(tween);
      // Restores the wrapper and hides the icon once the animation has played
      tween = Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int eventType, BaseTween<?> source) {
            ShrineSocket.this.iconWrap.setScale(1.0F);
            ShrineSocket.this.iconWrap.getColor().a = 1.0F;
            ShrineSocket.this.iconWrap.setRotation(0.0F);
            // Only hides the icon; currentItemType is kept, so the listener is not told of a
            // removal here.
            ShrineSocket.this.clearSocketVisual();
         }
      }).delay(0.7F);
      this.tweenManager.add(tween);
   }

   public boolean tryAddingItemToSocket(ItemType currentItemType) {
      boolean accepted;
      if (this.socketAcceptsItem(currentItemType)) {
         // An accepted type replaces any type already stored, and the listener is not notified of
         // the old one.
         this.currentItemType = currentItemType;
         this.icon.setVisible(true);
         this.icon.setType(currentItemType);
         ParticleEffectContainer container;
         // The effect colour follows the shrine type: CRYSTAL and WOODEN each have their own altar
         // effect, and every other type uses the blue one.
         if (this.shrineType.equals(RuneShrineType.CRYSTAL)) {
            container = new ParticleEffectContainer(ParticleType.ui_rune_altar_PRP);
         } else if (this.shrineType.equals(RuneShrineType.WOODEN)) {
            container = new ParticleEffectContainer(ParticleType.ui_rune_altar_GLD);
         } else {
            container = new ParticleEffectContainer(ParticleType.ui_rune_altar_BLU);
         }

         container.setEffectScale(1.5F);
         Table effectWrap = new Table();
         // Padding by the icon's height below and its width on the left offsets the effect up and
         // right by one icon size.
         effectWrap.add(container).padBottom(this.icon.getHeight()).padLeft(this.icon.getWidth());
         this.iconWrap.addActor(effectWrap);
         // Moves the icon in front of the effect just added, so the effect draws behind the icon.
         this.icon.toFront();
         accepted = true;
      } else {
         accepted = false;
      }

      return accepted;
   }

   /**
    * No effect on an empty socket. The type is cleared before the callback, so the listener
    * already sees the socket as empty. It receives the icon's centre in stage coordinates.
    */
   public void clearSocketVisualAndCount() {
      if (this.currentItemType != null) {
         ItemType removedType = this.currentItemType;
         this.currentItemType = null;
         this.icon.setVisible(false);
         Vector2 position = this.icon.localToStageCoordinates(new Vector2(this.icon.getWidth() / 2.0F, this.icon.getHeight() / 2.0F));
         this.listener.onItemRemovedFromSocket(removedType, position);
      }
   }

   /**
    * Clears the stored type like clearSocketVisualAndCount but leaves the icon visible and passes
    * a null position.
    */
   public void clearSocketCount() {
      if (this.currentItemType != null) {
         ItemType removedType = this.currentItemType;
         this.currentItemType = null;
         this.listener.onItemRemovedFromSocket(removedType, null);
      }
   }

   public void clearSocketVisual() {
      this.icon.setVisible(false);
   }

   /**
    * The tutorial flags decide first: a disabled STONE or CRYSTAL shrine refuses every type,
    * without looking at acceptedTypes.
    */
   public boolean socketAcceptsItem(ItemType type) {
      boolean accepts = true;
      if (this.shrineType == RuneShrineType.STONE && TutorialHelper.isFlagSet(TutorialFlag.RUNE_SHRINE_DISABLE_STONE)) {
         accepts = false;
      } else if (this.shrineType == RuneShrineType.CRYSTAL && TutorialHelper.isFlagSet(TutorialFlag.RUNE_SHRINE_DISABLE_CRYSTAL)) {
         accepts = false;
      } else {
         accepts = this.acceptedTypes.contains(type);
      }

      return accepts;
   }

   public void setGlowVisible(boolean visible) {
      this.glow.setVisible(visible);
   }

   public ItemType getCurrentItemType() {
      return this.currentItemType;
   }

   public boolean isEmpty() {
      return this.currentItemType == null;
   }

   /**
    * Only acts on a filled socket. It clears the type and hides the icon, then reports a drag with
    * the given icon's own type. When withoutPosition is true the reported position is null; when
    * icon is null the socket is still cleared but the listener is not called.
    */
   public void setIconPosition(ItemIcon icon, boolean withoutPosition) {
      Vector2 position = null;
      if (this.currentItemType != null) {
         this.currentItemType = null;
         this.icon.setVisible(false);
         if (icon != null) {
            ShrineListener shrineListener = this.listener;
            ItemType itemType = icon.getType();
            if (!withoutPosition) {
               position = icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2.0F, icon.getHeight() / 2.0F));
            }

            shrineListener.onItemDraggedFromSocket(icon, itemType, position);
         }
      }
   }

   public ItemIcon getIcon() {
      return this.icon;
   }

   /**
    * Plays or pauses the looping effect created in the constructor.
    */
   public void playActivationAnimation(boolean play) {
      if (play) {
         this.activationEffect.play();
      } else {
         this.activationEffect.pause();
      }
   }
}
