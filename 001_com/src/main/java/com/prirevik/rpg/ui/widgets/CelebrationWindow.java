/*
 * Builds a celebratory modal window: a header image with a title, trumpet and banner sprite
 * animations, four confetti particle emitters and a bordered content area that subclasses fill
 * through contentTable and contentTableAboveBanner. The constructor creates every animation paused
 * and colours it from the overridable getters, then a custom Stack layout places each decoration
 * at fractions of the measured header size. onShowComplete starts the horns, banners and confetti,
 * hide pauses them all, and handleHide releases the sprite animations. Subclasses change the look
 * by overriding getTitle, getConfettiType, getBannerColor, getConfettiColor, getContentBackground,
 * showCloseButton, animateConfetti and tapped.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.UISpriteAnimation;
import com.prirevik.rpg.util.UIHelper;

public class CelebrationWindow extends BaseModalWindow {
    
	/**
	 * Resolved once, when the window is constructed, so subclasses read this cached user.
	 */
	protected User yourUser = RPG.app.getYourUser();
    
	/**
	 * Chooses which falling-confetti effect the two top emitters use; see getLeftConfettiParticle
	 * and getRightConfettiParticle.
	 */
	public enum ConfettiType {
		LIGHT, MEDIUM, HEAVY, DENSE
	}
	
	/**
	 * Field initializers run after the super constructor returns and before the constructor body.
	 */
	private Container<Image> leftBannerTransition = new Container<>(new Image(skin.getDrawable("base/chests/bannerTop_L"), Scaling.fit));
	private Container<Image> rightBannerTransition = new Container<>(new Image(skin.getDrawable("base/chests/bannerTop_R"), Scaling.fit));
	/**
	 * Created paused and started in onShowComplete, so the banner stays still until the open
	 * animation ends.
	 */
	private UISpriteAnimation leftBanner = new UISpriteAnimation("world/particles/ui_chests.atlas", "bannerDrop_L", RotationType.NONE, 1f/12.5f).pause();
	private UISpriteAnimation rightBanner;
	private UISpriteAnimation leftHorn;
	private UISpriteAnimation rightHorn;
	private Container<UISpriteAnimation> leftBannerContain;
	private Container<UISpriteAnimation> rightBannerContain;
	private Container<UISpriteAnimation> leftHornContain;
	private Container<UISpriteAnimation> rightHornContain;
	
	private ParticleEffectContainer rightTopConfetti;
	private ParticleEffectContainer leftTopConfetti;
	private ParticleEffectContainer rightConfetti;
	private ParticleEffectContainer leftConfetti;
	
	private Container<Image> header;
	protected Label titleLabel;
	private Container<Label> title;
	
	protected Table contentTable;
	protected Table contentTableAboveBanner;
	private Container<Table> contentContainer;
	private Container<Stack> stackContainer;

	private Container<Table> aboveBannerContainer;
    
	protected Stack mainStack;
    
    public CelebrationWindow() {
    	super(getScreenSkin());
    	
		// Sprites are not freed when the window leaves the stage; handleHide disposes them
		// instead.
		leftBanner.setDisposeOnStageRemove(false);
		rightBanner = new UISpriteAnimation("world/particles/ui_chests.atlas", "bannerDrop_R", RotationType.NONE, 1f/12.5f).pause();
		rightBanner.setDisposeOnStageRemove(false);
		leftHorn = new UISpriteAnimation("world/particles/ui_trumpets.atlas", "trumpet_ANIM_L", RotationType.NONE, 0.075f).pause();
		leftHorn.setDisposeOnStageRemove(false);
		rightHorn = new UISpriteAnimation("world/particles/ui_trumpets.atlas", "trumpet_R_ANIM", RotationType.NONE, 0.075f).pause();
		rightHorn.setDisposeOnStageRemove(false);
		
		
		leftBannerContain = new Container<UISpriteAnimation>(leftBanner);
		rightBannerContain = new Container<UISpriteAnimation>(rightBanner);
		leftHornContain = new Container<UISpriteAnimation>(leftHorn);
		rightHornContain = new Container<UISpriteAnimation>(rightHorn);
		
		// The falling-confetti particle type depends on getConfettiType().
		rightTopConfetti = new ParticleEffectContainer(getRightConfettiParticle(), false).pause();
		rightTopConfetti.setEffectScale(0.6f);
		leftTopConfetti = new ParticleEffectContainer(getLeftConfettiParticle(), false).pause();
		leftTopConfetti.setEffectScale(0.6f);
		
		// The side emitters use a fixed blowing effect no matter what the confetti type is.
		rightConfetti = new ParticleEffectContainer(ParticleType.confetti_BLOW_R, false).pause();
		rightConfetti.setEffectScale(0.5f);
		leftConfetti = new ParticleEffectContainer(ParticleType.confetti_BLOW_L, false).pause();
		leftConfetti.setEffectScale(0.7f);
		
		
    	// Every decoration's size and padding is a fraction of the header's measured size, so it
    	// can only be set once the header has been laid out.
    	Stack contentStack = new Stack() {
    		@Override
    		public void layout() {
    			super.layout();
    			// Validating the header gives its image a real width and height before the ratios
    			// below use them.
    			header.validate();
    			float headerWidth = header.getActor().getWidth();
    			float headerHeight = header.getActor().getHeight();
    			// Worked example: a header 1000 wide and 200 high gives this emitter a top pad of
    			// 240 and a right pad of 250.
    			rightTopConfetti.top().right().padTop(headerHeight * 1.2f).padRight(headerWidth * 0.25f);
    			leftTopConfetti.top().left().padTop(headerHeight * 1.2f).padLeft(-headerWidth * 0.15f);
    			leftConfetti.left().bottom().padLeft(headerWidth * .044f).padBottom(headerHeight * .72f);
    			rightConfetti.right().bottom().padRight(headerWidth * .08f).padBottom(headerHeight * .84f);
    			leftHornContain.size(headerWidth * 0.18f, headerHeight * 0.88f).left().bottom().padLeft(headerWidth * 0.068f).padBottom(headerHeight * .62f);
    			rightHornContain.size(headerWidth * 0.18f, headerHeight * 0.88f).right().bottom().padRight(headerWidth * 0.085f).padBottom(headerHeight * .62f);
    			leftBannerContain.width(headerWidth * .099f).height(headerHeight).left().bottom().padLeft(headerWidth * .105f).padBottom(headerHeight * -.23f);
    			rightBannerContain.width(headerWidth * .082f).height(headerHeight).right().bottom().padRight(headerWidth * .12f).padBottom(headerHeight * -.23f);
    			leftBannerTransition.width(headerWidth * 0.068f).left().top().padLeft(headerWidth * 0.115f).padTop(headerHeight * .51f);
    			rightBannerTransition.width(headerWidth * 0.068f).right().top().padRight(headerWidth * 0.13f).padTop(headerHeight * .51f);
    			
				// Each container lays out again so the new alignment and padding take effect in
				// this pass.
				rightTopConfetti.layout();
				leftTopConfetti.layout();
				leftConfetti.layout();
				rightConfetti.layout();
				leftBannerContain.layout();
				rightBannerContain.layout();
				leftHornContain.layout();
				rightHornContain.layout();
				leftBannerTransition.layout();
				rightBannerTransition.layout();
    			// Replaces the pad set when mainStack was built; with a header 200 high the
    			// bordered panel starts 110 down and the above-banner table 40 down.
    			stackContainer.padTop(headerHeight * 0.55f);
    			aboveBannerContainer.padTop(headerHeight * 0.20f);
    			// Second pass places the children using the padding just computed.
    			super.layout();
    			
    			// Asks the parents to re-measure, since this stack's preferred size can change
    			// after the header's size is known.
    			invalidateHierarchy();
    		}
    	};
		
		
		header = new Container<Image>(new Image(skin.getDrawable("base/borders/header_victory_with_banner"))).fillX();
		
		
		titleLabel = Styles.createLabel(getTitle(), Style.Fonts.Klepto_Shadow, 30, "white");
		title = new Container<Label>(titleLabel).padBottom(UIHelper.dp(8));
		
		// Each emitter gets its own copy of the colour because getConfettiColor returns a new
		// Color on every call.
		rightTopConfetti.getEffectActor().setColor(getConfettiColor());
		leftTopConfetti.getEffectActor().setColor(getConfettiColor());
		rightConfetti.getEffectActor().setColor(getConfettiColor());
		leftConfetti.getEffectActor().setColor(getConfettiColor());
		leftBanner.setColor(getBannerColor());
		rightBanner.setColor(getBannerColor());
		leftBannerTransition.getActor().setColor(getBannerColor());
		rightBannerTransition.getActor().setColor(getBannerColor());
		
		
    	// Order of adding sets draw order: the header and title go under the side confetti,
    	// banners and horns, and the top confetti is drawn last.
    	contentStack.add(header);
    	contentStack.add(title);
		contentStack.add(leftConfetti);
		contentStack.add(rightConfetti);
		contentStack.add(leftBannerContain);
		contentStack.add(rightBannerContain);
		contentStack.add(leftHornContain);
		contentStack.add(rightHornContain);
		contentStack.add(rightTopConfetti);
		contentStack.add(leftTopConfetti);
		
		contentTable = new Table();
		contentTableAboveBanner = new Table();
    	// The border's minimum width and height serve as reference sizes for insetting the
    	// background texture and the content inside the frame.
    	com.badlogic.gdx.scenes.scene2d.utils.Drawable borderDrawable = skin.getDrawable("base/borders/border_main");
    	final float left = borderDrawable.getMinWidth();
    	final float bot = borderDrawable.getMinHeight();
    	
    	
    	
		// The background texture is inset slightly less than the content, so it shows just inside
		// the border.
		final BackgroundImage backgroudnTexture = new BackgroundImage(getContentBackground());
		contentContainer = new Container<Table>(contentTable);
		Stack modalBackgroundStack = new Stack();
		modalBackgroundStack.add(new Container<BackgroundImage>(backgroudnTexture)
				.fill()
				.padLeft(left * .08f)
				.padRight(left * .07f)
				.padTop(bot * .15f)
				.padBottom(bot * .15f));
		modalBackgroundStack.add(new BackgroundImage(borderDrawable));
		// The content area keeps a minimum height of 30 percent of the screen height even when
		// contentTable is empty.
		modalBackgroundStack.add(contentContainer
				.minHeight(UIHelper.ph(30))
				.fill()
				.padTop(bot * .22f)
				.padBottom(bot *.2f)
				.padLeft(left * .1f)
				.padRight(left * .1f));

		Button closeButton = Styles.createImageButton(skin, "base/buttons/button_close", "base/buttons/button_close_on");
		// The click sound is turned off because the listener plays the menu-close sound itself.
		ButtonClickSound.disableClickSound(closeButton);
		closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
		// Closing goes through onClose so subclasses can override it.
		closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
	        @Override
	        public void changed (com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
	        	RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
	        	onClose();
	        };
	    });
		// The pads scale with the button's preferred height, so the button keeps its place against
		// the frame at any size.
		Container<Button> closeButtonContainer = new Container<Button>(closeButton)
				.top()
				.right()
				.padTop(closeButton.getPrefHeight() * .6f)
				.padRight(closeButton.getPrefHeight() * .1f);
		
		
		stackContainer = new Container<Stack>(modalBackgroundStack).fill();
		aboveBannerContainer = new Container<Table>(contentTableAboveBanner).top().fill();
		mainStack = new Stack();
		// Starting pad from the header stack's preferred height; the first layout pass replaces
		// it.
		mainStack.add(stackContainer.padTop(contentStack.getPrefHeight() * .4f));
		mainStack.add(new Container<>(contentStack).top().fillX());
		mainStack.add(aboveBannerContainer);
		// Added last so it draws over the content and receives touches first.
		if (showCloseButton()) {
			mainStack.add(closeButtonContainer.padTop(contentStack.getPrefHeight() * .55f));	
		}
		
		
		// Width is capped at 85 percent of the screen width.
		add(mainStack)
		.expand()
		.maxWidth(UIHelper.pw(85f));
		
		// handle tapping on window
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        addListener(new InputListener() {
        	
        	@Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button){
                // Returning true only when no child handled the touch makes this listener receive
                // touchUp, so taps on buttons don't also reach tapped.
                return !event.isHandled();
            }
            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // x and y are in this window's local coordinates.
                tapped(x, y);
            }
        });
        
    }
    
    /**
     * MEDIUM, and any value without a case, falls through to the "_B" effect.
     */
    private ParticleType getLeftConfettiParticle() {
    	switch (getConfettiType()) {
    	case LIGHT:
    		return ParticleType.confetti_FALL_L_A;
    	case HEAVY:
    		return ParticleType.confetti_FALL_L_C;
    	case DENSE:
    		return ParticleType.confetti_FALL_L_D;
    	}
    	return ParticleType.confetti_FALL_L_B;
    }
    
    /**
     * Mirrors getLeftConfettiParticle with the right-side effects.
     */
    private ParticleType getRightConfettiParticle() {
    	switch (getConfettiType()) {
    	case LIGHT:
    		return ParticleType.confetti_FALL_R_A;
    	case HEAVY:
    		return ParticleType.confetti_FALL_R_C;
    	case DENSE:
    		return ParticleType.confetti_FALL_R_D;
    	}
    	return ParticleType.confetti_FALL_R_B;
    }
	
	/**
	 * Read while the constructor runs, so an override must not depend on subclass fields set
	 * later.
	 */
	public ConfettiType getConfettiType() {
		return ConfettiType.LIGHT;
	}
	
	/**
	 * Recolours only the two banner animations.
	 */
	public void setBannerColor(final com.badlogic.gdx.graphics.Color color) {
		leftBanner.setColor(color);
		rightBanner.setColor(color);
	}
	
	/**
	 * Recolours all four emitters at once, the same set the constructor colours from
	 * getConfettiColor.
	 */
	public void setConfettiColor(final com.badlogic.gdx.graphics.Color color) {
		rightTopConfetti.getEffectActor().setColor(color);
		leftTopConfetti.getEffectActor().setColor(color);
		rightConfetti.getEffectActor().setColor(color);
		leftConfetti.getEffectActor().setColor(color);
	}
    
    /**
     * After hiding, the screen manager is told so tutorial state can move on.
     */
    protected void onClose() {
    	hide();
        RPG.app.getScreenManager().updateForTutorial();
    }

    /**
     * Called on every touch-up on the window that no child handled; x and y are local.
     */
    protected void tapped(float x, float y) {
        // do nothing by default
    }

    @Override
    protected boolean animateOpen() {
        return true;
    }

    @Override
    protected boolean animateClosed() {
        return true;
    }
    
    @Override
    public BaseModalWindow show() {
    	// Invalidates after showing so the header-based layout is recomputed for the current stage
    	// size.
    	super.show();
    	invalidateHierarchy();
    	return this;
    }
    
    /**
     * Returning false leaves horns, banners and confetti paused, so the window opens without the
     * celebration effects.
     */
    protected boolean animateConfetti() {
    	return true;
    }
    
    @Override
    protected void onShowComplete() {
    	// Small delays start the effects after the show completes; the right banner waits 0.3
    	// against 0.1 for the others, so the two banners don't drop in step.
    	if (animateConfetti()) {
    		leftHorn.play();
    		rightHorn.play();
    		rightTopConfetti.play(.1f);
    		leftTopConfetti.play(.1f);
    		rightConfetti.play(.1f);
    		leftConfetti.play(.1f);
    		leftBanner.play(.1f);
    		rightBanner.play(.3f);
    	}
    	// The base handling runs after the effects have been started.
    	super.onShowComplete();
    }
    
    @Override
    public void hide() {
    	// Pausing before super.hide() stops every effect while the close animation plays.
    	rightTopConfetti.pause();
    	leftTopConfetti.pause();
    	rightConfetti.pause();
    	leftConfetti.pause();
    	leftBanner.pause();
    	rightBanner.pause();
    	leftHorn.pause();
    	rightHorn.pause();
    	super.hide();
    }
    
    @Override
    protected void handleHide() {
        // These sprites opted out of disposal on stage removal, so they are released here.
        leftBanner.disposeSprite();
        rightBanner.disposeSprite();
        leftHorn.disposeSprite();
        rightHorn.disposeSprite();
    }
    
    /**
     * Called from the constructor; the default empty string shows no title text.
     */
    protected CharSequence getTitle() {
    	return "";
    }
    
    /**
     * Read once in the constructor; returning false means the close button is never added to
     * mainStack.
     */
    protected boolean showCloseButton() {
    	return true;
    }
    
    /**
     * A new Color is returned on each call, so each actor's colour can change without affecting
     * the others.
     */
    protected com.badlogic.gdx.graphics.Color getBannerColor() {
    	return new com.badlogic.gdx.graphics.Color(0xc4a757ff);
    }
    
    protected com.badlogic.gdx.graphics.Color getConfettiColor() {
    	return new com.badlogic.gdx.graphics.Color(0x66bfffff);
    }
    
    /**
     * Drawn behind contentTable, inset within the border frame.
     */
    protected com.badlogic.gdx.scenes.scene2d.utils.Drawable getContentBackground() {
    	return skin.getDrawable("base/textures/blue_slate_texture");
    }
    
    @Override
    protected boolean playOpenCloseSounds() {
        return false;
    }
    
    /**
     * Static so it can be called in the super(...) argument before this instance exists; it takes
     * the skin from the current screen.
     */
    private static RPGSkin getScreenSkin() {
        return RPG.app.getScreenManager().getScreen().getSkin();
    }
}
