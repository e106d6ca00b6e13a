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

/**
 * Two-socket shrine with three stars: one socket takes a rune set offering, the other a rune slot
 * offering.
 */
public class CrystalShrine extends Shrine {
   private Image setSocketGlow;
   private Image slotSocketGlow;
   private ShrineSocket setSocket;
   private ShrineSocket slotSocket;

   public CrystalShrine(
      RuneShrineScreen screen, RPGSkin skin, TweenManager tweenManager, ShrineListener listener
   ) {
      super(screen, skin, tweenManager, RuneShrineType.CRYSTAL, listener);
   }

   @Override
   public void createUI() {
      // The parent builds the sockets through constructSockets, so the sockets and glows are only
      // non-null after this call.
      super.createUI();
      this.addActor(this.setSocket);
      this.addActor(this.slotSocket);
      this.add(this.setSocketGlow);
      this.add(this.slotSocketGlow);
   }

   @Override
   protected int getSlotCount() {
      return 2;
   }

   @Override
   protected int getStarCount() {
      return 3;
   }

   @Override
   protected String getShrineImage() {
      return "external_runes/external_runes/shrine_crystal";
   }

   @Override
   protected GenericString getDescription() {
      return Strings.CRYSTAL_SHRINE_AMOUNT;
   }

   @Override
   protected GenericString getTitle() {
      return Strings.CRYSTAL_SHRINE;
   }

   @Override
   protected Array<ShrineSocket> constructSockets() {
      Array<ShrineSocket> sockets = new Array<>();
      this.setSocketGlow = new Image(this.skin.getDrawable("external_runes/external_runes/shrine_crystal_set_slot_glow"), Scaling.fit);
      this.setSocket = new ShrineSocket(this.skin, this.type, this.setSocketGlow, RuneHelper.RUNE_SET_OFFERINGS, this.tweenManager, this.listener);
      sockets.add(this.setSocket);
      this.slotSocketGlow = new Image(this.skin.getDrawable("external_runes/external_runes/shrine_crystal_slot_slot_glow"), Scaling.fit);
      this.slotSocket = new ShrineSocket(this.skin, this.type, this.slotSocketGlow, RuneHelper.RUNE_SLOT_OFFERINGS, this.tweenManager, this.listener);
      sockets.add(this.slotSocket);
      return sockets;
   }

   @Override
   protected String getShrineFlickerImage() {
      return "external_runes/external_runes/shrine_crystal_glow";
   }

   @Override
   protected void createBackgroundParticleEffect() {
      ParticleEffectContainer container = new ParticleEffectContainer(ParticleType.Rune_Shrine_centerMagic, true);
      container.setEffectScale(UIHelper.ph(45.0F) / UIHelper.dp(100.0F));
      Table effectWrap = new Table();
      effectWrap.add(container).expand().fill().padBottom(UIHelper.ph(50.0F));
      this.add(effectWrap);
   }

   @Override
   public void layout() {
      super.layout();
      float imageWidth = this.background.getImageWidth();
      float imageHeight = this.background.getImageHeight();
      float imageX = this.background.getX() + this.background.getImageX();
      float imageY = this.background.getY() + this.background.getImageY();
      // Two sockets of 28% of the drawn image width side by side, at the height of the stone
      // shrine's socket.
      float socketSize = imageWidth * 0.28F;
      float socketY = imageHeight * 0.29F + imageY;
      this.setSocket.setBounds(imageWidth * 0.2F + imageX, socketY, socketSize, socketSize);
      this.slotSocket.setBounds(imageWidth * 0.52F + imageX, socketY, socketSize, socketSize);
   }

   public void reset() {
      this.setSocket.clearSocketVisualAndCount();
      this.slotSocket.clearSocketVisualAndCount();
   }

   public ShrineSocket getSetSocket() {
      return this.setSocket;
   }

   public ShrineSocket getSlotSocket() {
      return this.slotSocket;
   }
}
