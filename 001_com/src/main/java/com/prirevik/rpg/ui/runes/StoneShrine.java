/*
 * Stone variant of a shrine: one socket that accepts every rune offering, two stars, and stone
 * images and text. constructSockets creates the socket and its glow image. createUI then adds
 * both, which relies on constructSockets having run first. layout places the socket by fixed
 * fractions of the drawn background image, so it follows the art at any size.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.util.UIHelper;

public class StoneShrine extends Shrine {
   private Image socketGlow;
   private ShrineSocket socket;

   public StoneShrine(
      RuneShrineScreen screen, RPGSkin skin, TweenManager tweenManager, ShrineListener listener
   ) {
      super(screen, skin, tweenManager, RuneShrineType.STONE, listener);
   }

   @Override
   public void createUI() {
      super.createUI();
      // Added after super.createUI, so the socket and glow are placed above whatever the base
      // class added.
      this.addActor(this.socket);
      this.add(this.socketGlow);
   }

   @Override
   protected int getSlotCount() {
      return 1;
   }

   @Override
   protected int getStarCount() {
      return 2;
   }

   @Override
   protected String getShrineImage() {
      return "external_runes/external_runes/shrine_stone";
   }

   @Override
   protected GenericString getDescription() {
      return Strings.STONE_SHRINE_AMOUNT;
   }

   @Override
   protected GenericString getTitle() {
      return Strings.STONE_SHRINE;
   }

   @Override
   protected Array<ShrineSocket> constructSockets() {
      Array<ShrineSocket> sockets = new Array<>();
      this.socketGlow = new Image(this.skin.getDrawable("external_runes/external_runes/shrine_stone_slot_glow"), Scaling.fit);
      // The socket accepts the full offering set, so any offering type can go in; the stone
      // tutorial flag can still block it.
      this.socket = new ShrineSocket(this.skin, this.type, this.socketGlow, RuneHelper.ALL_RUNE_OFFERINGS, this.tweenManager, this.listener);
      sockets.add(this.socket);
      return sockets;
   }

   @Override
   protected String getShrineFlickerImage() {
      return "external_runes/external_runes/shrine_stone_glow";
   }

   @Override
   protected void createBackgroundParticleEffect() {
      ParticleEffectContainer container = new ParticleEffectContainer(ParticleType.Rune_Shrine_centerMagic, true);
      // Scales the effect to 45 height-units per 100 dp.
      container.setEffectScale(UIHelper.ph(45.0F) / UIHelper.dp(100.0F));
      // Advancing the effect five seconds up front makes it appear already running instead of
      // starting from nothing.
      container.getEffectActor().getEffect().update(5.0F);
      Table effectWrap = new Table();
      effectWrap.add(container).expand().fill().padTop(UIHelper.ph(50.0F));
      this.add(effectWrap);
   }

   @Override
   public void layout() {
      super.layout();
      // Positions come from the image's drawn area, not the background actor's bounds, since the
      // image is fitted inside the actor.
      float imageWidth = this.background.getImageWidth();
      float imageHeight = this.background.getImageHeight();
      float imageX = this.background.getX() + this.background.getImageX();
      float imageY = this.background.getY() + this.background.getImageY();
      // The socket is a square 32% of the image width, set 49% of the leftover width in from the
      // image's left edge. For a 400-wide image that is 128 square at x 133.28 from the image's
      // left, with its bottom 29% of the image height up.
      float socketSize = imageWidth * 0.32F;
      float socketX = (imageWidth - socketSize) * 0.49F + imageX;
      float socketY = imageHeight * 0.29F + imageY;
      this.socket.setBounds(socketX, socketY, socketSize, socketSize);
   }

   public void reset() {
      // Empties the socket and reports the removed type with the icon's stage position; an empty
      // socket is left as is.
      this.socket.clearSocketVisualAndCount();
   }

   public ShrineSocket getSocket() {
      return this.socket;
   }
}
