/*
 * A main-menu banner that advertises contest progress with a title and a detail line over a star
 * icon. It is always visible. Tapping it opens the contests screen for the user's current contest
 * and turns off that contest's progress-banner flag, or shows a notice when no contest is open.
 * animateIn hides the banner, builds a new star stack and, after the given delay, puts the banner
 * in place, fades its labels in, spins the star and slides it sideways. At 0.9 s past the delay it
 * reveals the star fill, plays a sparkle effect and starts an endless pulse on the detail text.
 */
package com.prirevik.rpg.ui.widgets.home;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.DFLabelAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.ContestsScreen;
import com.prirevik.rpg.util.UIHelper;

import org.apache.commons.lang.math.RandomUtils;

public class ContestProgressBanner extends MainMenuTextBanner
{
	private Label detail;
	private Table starImageTable;
	private Table labelTable;
	/**
	 * The skin is kept because animateIn builds its star images later.
	 */
	RPGSkin skin;

	public ContestProgressBanner(RPGSkin skin)
	{
		// The superclass gets empty text; the title and detail labels below supply the visible
		// text.
		super(skin, "", 16, "white");
		this.skin = skin;

		Label title = Styles.createLabel(Strings.CONTEST_PROGRESS_BANNER, Style.Fonts.Klepto_Shadow, 16, "bright_blue");
		this.detail = Styles.createLabel(Strings.CONTEST_PROGRESS_BANNER_DETAILS, Style.Fonts.Klepto_Shadow, 14, "white");

		this.starImageTable = new Table();
		this.labelTable = new Table();

		this.labelTable.add(title).padLeft(UIHelper.dp(50));
		this.labelTable.row();
		this.labelTable.add(this.detail).padTop(UIHelper.dp(-3)).padLeft(UIHelper.dp(50));

		// The star table is added before the label table, so the star draws beneath the text.
		bannerStack.addActor(this.starImageTable);
		bannerStack.add(labelTable);

		doNotShowStackBackground();

		// The stack starts fully transparent and the tween fades it in over 0.75 s.
		bannerStack.getColor().a = 0f;

		Tween tw = Tween.to(bannerStack, ActorAccessor.ALPHA, 0.75f).target(1f);
		RPG.app.getTweenManager().add(tw);
	}

	@Override
	protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            	// The overview tab is set before the contest check, so it changes even when no
            	// contest is found.
            	RPG.app.setContestTabOpen(ContestsScreen.ContestScreenTabState.OVERVIEW);
            	ContestInfo ci = SpecialEventsHelper.getContestForUser(RPG.app.getYourUser());
            	//ensure there is still a contest active (if contests just ended we arent
            	// going to be able to view the contest)
            	if(ci != null) {
            		// This assumes the user's contest data has an entry for the active contest's
            		// event id; a missing entry would make ccd null.
            		ClientContestData ccd = RPG.app.getYourUser().getContestData().get(ci.eventInfo.eventID);
            		// The flag is cleared before the screen is pushed, so the banner's display
            		// flag is off from then on.
            		ccd.setShouldShowProgressBanner(false);
            		RPG.app.getScreenManager().pushScreen(new ContestsScreen(ci));
            	}
            	else {
            		RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CONTESTS_NO_OPEN_CONTESTS, 5f);
            	}
            }
        };
    }

	@Override
	protected void updateVisibility()
	{
		// The banner ignores any condition and always forces itself visible.
		this.setVisible(true);
	}

	@Override
	public void act(final float delta)
	{
		super.act(delta);

		// This runs after super.act every frame, so any visibility change made elsewhere is undone
		// on the next frame.
		this.updateVisibility();
	}

	@Override
	public void animateIn(final float delay, boolean immediate)
	{
		// Only tweens whose target is the banner itself are killed; tweens on bannerStack,
		// starBase or starStack from earlier calls are left running.
		RPG.app.getTweenManager().killTarget(this);

		Stack starStack = new Stack();
		final Image starBase = new Image(this.skin.getDrawable("base/enchanting/star_base"));
		final Image starFill = new Image(this.skin.getDrawable("base/enchanting/star_fill"), Scaling.fit);
		Table baseTable = new Table();
		baseTable.add(starBase).size(UIHelper.dp(40f));
		Table fillTable = new Table();
		fillTable.add(starFill).size(UIHelper.dp(40f));
		// The fill stays hidden until the callback at delay + 0.9 s.
		starFill.setVisible(false);
		starStack.setOrigin(UIHelper.pw(-115f),UIHelper.pw(-115));
		final ParticleEffectContainer flash = new ParticleEffectContainer(ParticleType.contests_meterSparkle);
        flash.setEffectScale(1.5f);
        // The sparkle is paused so that it starts only when the fill appears.
        flash.pause();

        starStack.add(baseTable);
		starStack.add(fillTable);
		starStack.add(flash);

		// The origin is the centre of the 40dp star so the rotation tween spins it in place.
		starBase.setOrigin(UIHelper.dp(40f)/2,UIHelper.dp(40f)/2);
		starStack.setX(UIHelper.pw(-10));
		starStack.setY(-UIHelper.dp(22));

		this.starImageTable.addActor(starStack);

		// The banner is made transparent and moved off to ph(115) until the scheduled run brings
		// it back.
		this.getColor().a = 0; //hide ourselves
		this.setY(UIHelper.ph(115));
		this.bannerStack.getColor().a = 0f;

		UIHelper.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				ContestProgressBanner.this.setY(UIHelper.ph(0));
				ContestProgressBanner.this.getColor().a = 1f;

				// The alpha is reset again in case the constructor's fade-in has raised it during
				// the delay.
				ContestProgressBanner.this.bannerStack.getColor().a = 0f;

				// The label stack starts fading 0.75 s after the run and is fully opaque 1.5 s
				// after it. The star turns a full 360 degrees in 1 s while sliding from pw(-10) to
				// pw(-1.5).
				Tween tw = Tween.to(bannerStack, ActorAccessor.ALPHA, 0.75f).delay(0.75f).target(1f);
				RPG.app.getTweenManager().add(tw);

				tw = Tween.to(starBase, ActorAccessor.ROTATION, 1f).targetRelative(360f);
				RPG.app.getTweenManager().add(tw);

				tw = Tween.to(starStack, ActorAccessor.X, 1f).targetRelative(UIHelper.pw(8.5f));
				RPG.app.getTweenManager().add(tw);

			}
		}, delay);

		// This fires at delay + 0.9 s, just before the 1 s spin and slide finish.
		Tween anim = Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				starFill.setVisible(true);
				flash.play();
				// The detail text pulses forever; a random start offset of up to 0.5 s varies when
				// it begins. detail is the project's Label, so this is a SET_COLOR tween on its font
				// colour, not an alpha fade; the single relative target goes to the red channel.
				Tween pulse = Tween.to(ContestProgressBanner.this.detail,
						DFLabelAccessor.SET_COLOR, 2f)
						.delay(RandomUtils
								.nextFloat() * 0.5f)
						.targetRelative(0.5f)
						.repeatYoyo(Tween.INFINITY, 0);
				RPG.app.getTweenManager().add(pulse);

			}
		}).delay(delay + 0.9f);

		RPG.app.getTweenManager().add(anim);
	}
}
