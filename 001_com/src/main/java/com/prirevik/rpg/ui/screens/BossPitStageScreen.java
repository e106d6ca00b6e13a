/*
 * Shows one boss-pit boss in a live scene, along with its stage progress, hero tags, difficulty
 * picker, star rating and raid/continue buttons, and sends the player on to the hero chooser or a
 * raid window. create builds a raid scene that holds only the chosen boss, and update advances it
 * each frame through a ReplayPlayer. createUI builds the header once, while layoutUI rebuilds all
 * content each time the screen is shown or a difficulty is picked. layoutUI compares the state
 * from its previous run with the current one: if a boss that was AVAILABLE has since fled or been
 * defeated, it runs a timed animation through tweenManager instead of the static view.
 * StageProgressBar is an inner widget whose fill eases toward a target percent on every draw.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RaidCamera2D;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.IBossPit;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.HeroTagPrefix;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Replay;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.ChooseDifficultyListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.BossPitRaidOutcomeWindow;
import com.prirevik.rpg.ui.widgets.DifficultyChooserWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the replay listener so it can hand itself to ReplayPlayer; both combat callbacks
 * below do nothing.
 */
public class BossPitStageScreen extends BaseSceneScreen implements ReplayPlayer.PlayerListener {
	/**
	 * Left margin kept for the boss art. The info column, the tagline and the fled/defeated
	 * overlays are all offset or sized as fractions of it.
	 */
	private static final float BOSS_LEFT_PADDING = UIHelper.pw(30);
	/**
	 * Half of the boss margin; it is the square box the defeated stamp fills and scales around.
	 */
	private static final float DEFEATED_TEXT_SIZE = BOSS_LEFT_PADDING * .5f;

	public enum BossState {
		AVAILABLE, FLED, DEFEATED, NO_CHANCES_LEFT
	}

	private Table content;

	private RaidCamera2D orthoCam;
	private ReplayPlayer player;

	private RPGButton infoButton;
	private BaseScreenHeader header;

	/**
	 * previousBossState starts null, so the first layout never animates. layoutUI copies state
	 * into it at the end of each run, so a change seen between two runs triggers the fled or
	 * defeated animation once.
	 */
	private BossState state;
	private BossState previousBossState = null;
	private UnitType bossType;
	/**
	 * Read from the current user when the screen object is built, before create.
	 */
	private IBossPit bossPit = RPG.app.getYourUser().getBossPit();
	private Unit bossUnit;

	private Preferences prefs;
	/**
	 * Replaced by the saved per-boss preference at the start of every layoutUI.
	 */
	private ModeDifficulty difficulty = ModeDifficulty.ONE;
	/**
	 * Controls the red dot on the difficulty button; layoutUI sets it and opening the chooser
	 * clears it.
	 */
	private boolean hasNewDifficulty = false;
	/**
	 * Filled in layoutUI and read when the chooser opens, to record the highest ordinal seen.
	 */
	List<ModeDifficulty> availableDifficulties = new ArrayList<>();

	public BossPitStageScreen(UnitType bossType) {
		super("BossPitStageScreen");
		this.bossType = bossType;
		// The fled and defeated animations play these sounds from tween callbacks, so they are
		// registered as required assets with the screen.
		requireAsset(Sounds.boss_pit_ui_defeated.getAsset(), Sound.class);
		requireAsset(Sounds.boss_pit_ui_fled.getAsset(), Sound.class);
	}
	
	@Override
	public void create() {
		super.create();
		// The boss's current phase picks both the environment and the defender set shown.
		int phase = bossPit.getPhase(bossType);
		// Seeded with the clock, so each visit gets a different random stream.
		raidInstance = new RaidInstance(new PickingRandom(System.currentTimeMillis()));
		raidInstance.setEnvType(DisplayDataUtil.getBossPitEnvironmentType(bossType, phase));
		raidInstance.setFlag(SceneFlag.ONLY_IDLE_AI, true);
		raidInstance.setFlag(SceneFlag.DONT_FADE_ON_REMOVE, true);
		raidInstance.setFlag(SceneFlag.DONT_SKEW_WORLD, true);
		
		// A single empty attacker wave: the scene holds no heroes, only defenders.
		Array<Array<UnitData>> attackerInfos = new Array<>();
		attackerInfos.add(new Array<>());
		// Defenders are always built at difficulty ONE and create runs once, so the boss shown
		// does not change when the player picks another difficulty.
		Array<Array<UnitData>> stageDefenderInfos = BossPitAttackScreen.createDefenders(bossType, phase, ModeDifficulty.ONE);
		raidInstance.setAttackerInfos(attackerInfos);
		raidInstance.setStageDefenderInfos(stageDefenderInfos);
		
		// An empty Replay drives the scene. Calling resume lets update advance the simulation
		// every frame.
		player = new ReplayPlayer(new Replay(), this, raidInstance);
		player.resume();
		
		// Assets are first registered with LOAD_ONLY. After the camera exists they are loaded with
		// FULL, and the background stage is built from them.
		repManager.loadRaidInstance(raidInstance, AssetLoadType.LOAD_ONLY);
		raidInstance.addSceneListener(repManager);
		SoundUtil.loadRaidInstance(raidInstance, this);
		raidInstance.addSceneListener(RPG.app.getSoundManager());

		// The camera takes the longer screen side as its width, so it is landscape-shaped whatever
		// the device orientation.
		float longDim = Math.max(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		float shortDim = Math.min(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		orthoCam = new RaidCamera2D(longDim, shortDim);
		orthoCam.setWorldSize(4000, 3000);
		
		repManager.loadRaidInstance(raidInstance, AssetLoadType.FULL);
		repManager.createBackgroundStage();
		
		// Only units in the first defender wave whose type equals bossType are created. Each
		// starts at full HP, scaled 1.35 times, 350 to the right of the playable left edge. If
		// none match, bossUnit stays null.
		for (UnitData data : raidInstance.getStageDefenderInfos().first()) {
			if (data.getType() == bossType) {
				bossUnit = new Unit(raidInstance);
				bossUnit.setData(data);
				bossUnit.setTeam(TeamHelper.DEFENDING_TEAM);
				bossUnit.setHP(bossUnit.getMaxHP());
				bossUnit.setInitialized(true);
				bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 350f, -850f);
				bossUnit.setScale(1.35f);
				raidInstance.addUnit(bossUnit);
			}
		}
		
		// Set last, once the scene, camera and boss unit all exist.
		loadState = LoadState.CREATED;
	}
	
	/**
	 * Moves the boss instead of removing it, so it stays in the raid instance and can be brought
	 * back. A y of -15000 is far below the on-screen y values of -1000 to -1250. Does nothing when
	 * create found no unit of bossType.
	 */
	private void setBossOnScreen(boolean onScreen) {
		if (bossUnit != null) {
			if (onScreen) {
				// Per-boss placement: the gold colossus sits lowest at y -1250 and 320 from the
				// edge, the giant plant at 280, and every other boss at 240.
				switch (bossType) {
					case NPC_GOLD_COLOSSUS:
						bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 320, -1250);
						break;
					case NPC_GIANT_PLANT:
						bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 280, -1000);
						break;
					default:
						bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 240, -1000);
						break;
				}
			} else {
				bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 350f, -15000f);
			}
		}
	}

	/**
	 * DEFEATED wins when this boss is in the completed list, or when the current phase is 2 and
	 * complete. Otherwise a completed phase means FLED, and anything else is AVAILABLE. Example:
	 * phase 1 complete and the boss not in the list gives FLED.
	 */
	private BossState getBossState(UnitType bossType) {
		if (bossPit.getCurrentCompletedBosses().contains(bossType) || (bossPit.getCurrentPhase() == 2 && bossPit.isCurrentPhaseComplete()))
			return BossState.DEFEATED;
		if (bossPit.isCurrentPhaseComplete())
			return BossState.FLED;
		return BossState.AVAILABLE;
	}
	
	@Override
	protected com.badlogic.gdx.graphics.Camera getCamera() {
		return orthoCam;
	}

	@Override
	public void createUI() {
		content = new Table();
		
		// Build the header
		header = new BaseScreenHeader(skin, false, UIHelper.HEADER_HEIGHT);

		Label modeTitle = Styles.createLabel(DisplayStringUtil.getGameModeDisplay(GameMode.BOSS_PIT), Style.Fonts.Klepto_Shadow, 30, "white");

		Table titleWrapper = new Table();
		titleWrapper.setBackground(skin.getDrawable("base/textures/hud_texture"));
		titleWrapper.add(modeTitle);

		infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
		infoButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				new HowToPlayWindow(HowToPlayDeckType.BOSS_PIT, infoButton).show();
			}
		});
		titleWrapper.add(infoButton).size(BaseTitleScreen.INFO_BUTTON_SIZE);

		header.getContentArea().setActor(titleWrapper);

		// Content height is the full screen height minus the larger of two values: the header's
		// preferred height less dp(5), or the fixed header height. The bottom-aligned content
		// container therefore stays below the header.
		float maxHeight = UIHelper.ph(100) - Math.max(header.getPrefHeight() - UIHelper.dp(5), UIHelper.HEADER_HEIGHT);
		rootStack.add(new com.badlogic.gdx.scenes.scene2d.ui.Container<>(content).fill().height(maxHeight).bottom());
		rootStack.add(new com.badlogic.gdx.scenes.scene2d.ui.Container<>(header).top().fillX().maxHeight(UIHelper.ph(90)));
		// Keeps the header drawn above the content, which was added to the stack first.
		header.toFront();
		
		UIHelper.addInfoButtonGlow(infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, HowToPlayDeckType.BOSS_PIT);
	}
	
	@Override
	public void show() {
		// The header show is skipped if createUI has not built it yet; layoutUI then rebuilds the
		// content either way.
		super.show();
		if (header != null) {
			header.show();
		}
		layoutUI();
	}
	
	/**
	 * Rebuilds the whole screen body from the current boss-pit and user data. It is safe to call
	 * repeatedly because it first empties the content and background stage. It is called from show
	 * and again whenever a difficulty is picked.
	 */
	private void layoutUI() {
		Vector3 safeInset = RPG.app.getIOSSafeAreaInsets();
		
		float topSafeAreaPadding = 0;
		float bottomSafeAreaPadding = UIHelper.dp(5);
		
		// Insets are used only if x, y and z are all non-zero. With a null or any zero inset, the
		// top padding stays 0 and the bottom padding stays dp(5). y later pads the description's
		// right side and z pads the bottom of the raid controls.
		if (safeInset == null || safeInset.x == 0 || safeInset.y == 0 || safeInset.z == 0) {
			// Without usable insets, keep the default paddings
		} else {
			topSafeAreaPadding = safeInset.y;
			bottomSafeAreaPadding = safeInset.z;
		}
		
		// Both the content table and the background stage are cleared, so no actors from an
		// earlier layout survive.
		content.clearChildren();
		repManager.getBackgroundStage().clear();
		
		// Cycle through the available difficulties to see if the player qualifies for any of them, reload the previous difficulty the user had chosen
		prefs = com.badlogic.gdx.Gdx.app.getPreferences("rpgPrefs");
		hasNewDifficulty = false;
		
		// Reloads the difficulty saved for this boss, so the value picked in the chooser survives
		// leaving the screen.
		difficulty = UserPref.getDifficulty(GameMode.BOSS_PIT, bossType);
		for (ModeDifficulty dif : ModeDifficulty.valuesCached()) {
			if (DifficultyModeHelper.isBossDifficultyVisible(bossType, difficulty)) {
				if (Unlockables.isBossPitUnlocked(RPG.app.getYourUser(), bossType, dif)) {
					availableDifficulties.add(dif);
				}
			}
		}
		
		// If there's a new difficulty to select, make sure to show that
		int highestAvailableDifficulty = prefs.contains(getHighestAvailableDifficultyKey(GameMode.BOSS_PIT, bossType)) ? prefs.getInteger(getHighestAvailableDifficultyKey(GameMode.BOSS_PIT, bossType)) : 0;
		// With no stored key the threshold is 0, so any available difficulty with an ordinal above
		// 0 counts as new. Opening the chooser stores the highest ordinal, which ends that.
		for (ModeDifficulty d : availableDifficulties) {
			if (d.ordinal() > highestAvailableDifficulty) {
				hasNewDifficulty = true;
			}
		}

		// Logic to figure out what state we're in, for use in a couple different places
		int realStage = bossPit.getPhase(bossType);
		// realStage is the boss's phase, 0 to 2. state decides which of the branches below runs.
		state = getBossState(bossType);
		
		// Since we need to account for the animation, set a current percent value (for not animating) and a visual percent value (for
		// animating the progress)
		final StageProgressBar stageProgress = new StageProgressBar();
		// Highlights the label of the phase being played: 0 to 2 map to Stage 1 to 3.
		stageProgress.setCurrentStage(realStage);

		// Count the current phase as done once it's complete or this boss is beaten
		int stage = (!bossPit.isCurrentPhaseComplete() && !bossPit.getCurrentCompletedBosses().contains(bossType)) ? realStage : realStage + 1;

		// Check if we need to do the Fled animation
		if (previousBossState != null && previousBossState == BossState.AVAILABLE && state == BossState.FLED) {
			// The animated branches need the previous layout to have seen AVAILABLE. On the first
			// layout previousBossState is null, so the static branches below are used instead.
			doFledAnimation(stage, stageProgress);

		// Check if we need to do the defeated/poloroid animation
		} else if (previousBossState != null && previousBossState == BossState.AVAILABLE && state == BossState.DEFEATED) {
			doDefeatedAnimation(stageProgress);
		}

		// Otherwise show the boss's current state without animating
		else if (state == BossState.FLED) {
			// Static fled view: the boss is moved off screen, and the cloud icon and fled text are
			// overlaid as fill-parent tables, left-aligned inside the boss margin.
			setBossOnScreen(false);
			// Show the FLED banner
			Image flee = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled_icon"), Scaling.fit);
			Table fledIcon = new Table();
			fledIcon.setFillParent(true);
			fledIcon.add(flee).size(BOSS_LEFT_PADDING*.8f).expand().left().padLeft(BOSS_LEFT_PADDING*.2f).padBottom(UIHelper.ph(20));
			content.addActor(fledIcon);

			Image fled = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled"), Scaling.fit);
			Table fledText = new Table();
			fledText.setFillParent(true);
			fledText.add(fled).size(BOSS_LEFT_PADDING*.7f).expand().left().padLeft(BOSS_LEFT_PADDING*.1f).padBottom(UIHelper.ph(20));
			content.addActor(fledText);

			// Fill the progress bar up to and including the finished stage
			stageProgress.setPercent(.33f * stage);
			// updateFillInstantly copies the target into visualPercent so the bar does not ease
			// in. Example: realStage 1 with the phase complete gives stage 2 and a fill of .66.
			stageProgress.updateFillInstantly();
			
		} else if (state == BossState.DEFEATED) {
			// Static defeated view: the polaroid fills the whole boss margin and the stamp, half
			// that size, sits over it a quarter margin in.
			setBossOnScreen(false);
			Image poloroidImage = new Image(skin.getDrawable(UIHelper.getBossPitPoloroid(bossType)), Scaling.fit);
			Table poloroidBack = new Table();
			poloroidBack.setFillParent(true);
			poloroidBack.add(poloroidImage).size(BOSS_LEFT_PADDING).expand().left().padLeft(0).padBottom(UIHelper.ph(10));
			content.addActor(poloroidBack);

			Image defeated = new Image(skin.getDrawable(UIHelper.getBossPitDefeatedImage()), Scaling.fit);
			Table stamp = new Table();
			stamp.setFillParent(true);
			stamp.add(defeated).size(DEFEATED_TEXT_SIZE).expand().left().padLeft(BOSS_LEFT_PADDING*.25f).padBottom(UIHelper.ph(15));
			content.addActor(stamp);

			// Fill the progress bar up to and including the finished stage
			stageProgress.setPercent(.33f * stage);
			stageProgress.updateFillInstantly();

		} else {
			// For an available boss the stage equals realStage, so phase 0 gives a fill of 0 and
			// the bar draws nothing.
			setBossOnScreen(true);
			// Put the progress bar at the current stage we're on
			stageProgress.setPercent(.33f * stage);
			stageProgress.updateFillInstantly();
		}
		
		// Gain a description of this boss
		Label description = Styles.createWrappedLabel(state == BossState.DEFEATED || state == BossState.FLED ? DisplayStringUtil.getBossPitStageCompleteDescription(bossType, realStage) : DisplayStringUtil.getBossPitStageDescription(bossType, realStage), Style.Fonts.Swanse_Shadow, 16, Align.left);
		// Tags come from the boss stats for realStage, not from the adjusted stage used for the
		// bar.
		Table tagTable = createBossPitTagTable(skin, bossType, realStage);
		Table bossInfoContent = new Table();
		bossInfoContent.add(description).expandX().fillX().pad(UIHelper.dp(5)).padRight(topSafeAreaPadding);

		// The description sits on a 40% black backdrop stacked under it.
		Stack background = new Stack();
		background.add(Styles.colorImage(skin, 0f, 0f, 0f, .4f, true));
		background.add(bossInfoContent);

		Label bossTagline = Styles.createLabel(DisplayStringUtil.getUnitString(bossType) + " " + DisplayStringUtil.getBossPitTagline(bossType), Style.Fonts.Klepto_Shadow, 24, "soft_orange");
		
		// Place the tagline on the background stage
		Table taglineStack = new Table();
		taglineStack.add(bossTagline).expandX().left();
		
		Table root = new Table();
		root.setFillParent(true);
		root.add(taglineStack).expand().left().top().padTop(UIHelper.HEADER_HEIGHT + UIHelper.dp(10)).padLeft(BOSS_LEFT_PADDING + UIHelper.dp(5));
		
		repManager.getBackgroundStage().addActor(root);

		// Lay out tag descriptions
		Table info = new Table();
		info.add(bossTagline).expandX().left();
		info.row();
		info.add(stageProgress).expandX().left().padTop(UIHelper.dp(5)).padLeft(UIHelper.dp(-5));
		info.row();
		info.add(background).expandX().fillX().padTop(UIHelper.dp(5));
		info.row();
		info.add(tagTable).expand().top().left().padTop(UIHelper.dp(10));

		// Read once here for the button colours; the continue listener rereads the count at click
		// time.
		int attemptsLeft = RPG.app.getYourUser().getDailyChances("bossPit");
		
		// The first style uses the gray drawables and the second the orange ones. The raid button
		// gets the orange one only when all five raid conditions below hold.
		DFTextButton.DFTextButtonStyle redStyle = new DFTextButton.DFTextButtonStyle(
				skin.getDrawable(ButtonColor.GRAY.up), skin.getDrawable(ButtonColor.GRAY.down),
				Style.Fonts.Klepto_Shadow.getFontName(), 16, Label.FontStyle.PLAIN);
		
		DFTextButton.DFTextButtonStyle blueStyle = new DFTextButton.DFTextButtonStyle(
				skin.getDrawable(ButtonColor.ORANGE.up), skin.getDrawable(ButtonColor.ORANGE.down),
				Style.Fonts.Klepto_Shadow.getFontName(), 16, Label.FontStyle.PLAIN);
		
		Button raidButton = Styles.createTextButton(skin, Strings.RAID_X.format(Integer.valueOf(1)), Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
		// The listener is attached whatever the style, so a gray raid button still calls doRaid,
		// which reports the first requirement that failed.
		raidButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				doRaid(realStage);
			}
		});
		
		ItemIcon ticketIcon = new ItemIcon(skin);
		ticketIcon.setType(ItemType.RAID_TICKET);
		// Counts of 0 and 1 are shown too, so the ticket total is always visible.
		ticketIcon.setShowZeroCount(true);
		ticketIcon.setShowOneCount(true);
		ticketIcon.setItemCount(RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET));

		Table raidWrapper = new Table();
		raidWrapper.add(ticketIcon).size(UIHelper.dp(35)).padBottom(bottomSafeAreaPadding);
		raidWrapper.add(raidButton).minWidth(UIHelper.dp(90)).padBottom(bottomSafeAreaPadding);

		User yourUser = RPG.app.getYourUser();
		boolean canRaidBossPit = VIPStats.getValue(yourUser.getVIPLevel(), VIPFeature.RAID_BOSS_PIT) > 0;
		// Raiding needs 3 stars on this boss, at the chosen difficulty and real stage.
		boolean raidUnlocked = yourUser.getBossPitStars(bossType, difficulty, realStage) >= 3;
		boolean hasTickets = yourUser.getItemAmount(ItemType.RAID_TICKET) > 0;

		raidButton.setStyle(state == BossState.AVAILABLE && attemptsLeft > 0 && canRaidBossPit && raidUnlocked && hasTickets ? blueStyle : redStyle);
		
		// The button is blue only when the boss is available and daily chances remain. It stays
		// clickable when gray, and the listener explains why play is blocked.
		Button continueButton = Styles.createTextButton(skin, Strings.CONTINUE, 14, state == BossState.AVAILABLE && attemptsLeft > 0 ? ButtonColor.BLUE : ButtonColor.GRAY);
		continueButton.setName(UIComponentName.BOSS_PIT_STATE_CONTINUE_BUTTON.name());
		continueButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
		
				// Checks run in this order: daily boss-pit chances, boss state, unlock, the mode's
				// own chance key, then cooldown. The hero chooser is pushed only when all of them
				// pass.
				if (RPG.app.getYourUser().getDailyChances("bossPit") <= 0) {
					showInfoNotif(Strings.BOSS_PIT_NO_CHANCES_LEFT);
				} else if (state == BossState.AVAILABLE) {
					String chanceString = DifficultyModeHelper.getChanceKey(GameMode.BOSS_PIT);
					CooldownType cooldownType = DifficultyModeHelper.getCooldownType(GameMode.BOSS_PIT);
					if (isModeUnlocked(difficulty)) {
						if (chanceString != null && RPG.app.getYourUser().getDailyChances(chanceString) <= 0) {
							RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CHOOSE_DIFFICULTY_NO_ATTEMPTS);
							return;
						}
						
						// A null cooldown type counts as no cooldown. Otherwise the time left is
						// the user's cooldown end minus server time now, and any positive value
						// blocks.
						long timeLeft = cooldownType == null ? 0 : RPG.app.getYourUser().getCooldownEnd(cooldownType) - TimeUtil.serverTimeNow();
						if (timeLeft > 0) {
							RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CHOOSE_DIFFICULTY_WAIT_COOLDOWN);
						} else {
							RPG.app.getScreenManager().pushScreen(new BossPitHeroChooserScreen(bossType, realStage, difficulty, false));
						}

					} else {
						// A locked difficulty above the boss pit's current cap gets the too-late
						// message. One within the cap is locked by team level, and the message
						// names the unlockable and its required level.
						if (difficulty.ordinal() > RPG.app.getYourUser().getBossPit().getCurrentDifficultyCap().ordinal()) {
							showInfoNotif(Strings.BOSS_PIT_DIFFICULTY_TOO_LATE);
						} else {
							Unlockable requiredUnlockable = Unlockable.getUnlockableForBossPit(bossType, difficulty);
							showInfoNotif(Strings.TEAM_LEVEL_LOCKED.format(DisplayStringUtil.getUnlockableString(requiredUnlockable), Unlockables.getTeamLevelReq(requiredUnlockable)).toString());
						}
					}					
				} else {
					// Fled and defeated each get their own error; getErrorString gives empty text
					// for any other state.
					showInfoNotif(getErrorString(state));
				}
			}
		});

		// UI FOR SELECTING A DIFFICULTY
		Stack difficultyInfoStack = getDifficultyButtonStack();

		// The info column starts after the boss margin, leaving that strip for the boss and its
		// overlays.
		content.add(info).expand().fill().padLeft(BOSS_LEFT_PADDING).padRight(UIHelper.dp(15)).padTop(UIHelper.dp(5));

		// A defeated boss gets no bottom row, only a dp(10) spacer, so the difficulty, star, raid
		// and continue controls are all absent.
		if (state != BossState.DEFEATED) {
			int maxAttempts = DailyActivityHelper.getMaxDailyChances(RPG.app.getYourUser(), "bossPit");
			int chancesLeft = RPG.app.getYourUser().getDailyChances("bossPit");
			
			String color = chancesLeft > 0 ? "green" : "soft_red";
			com.badlogic.gdx.scenes.scene2d.ui.Label chancesLeftLabel = Styles.createLabel(Strings.ELITE_CHANCES_LEFT.format(color, Integer.valueOf(chancesLeft), Integer.valueOf(maxAttempts)), Style.Fonts.Klepto_Shadow, 14);
			if (state == BossState.FLED) {
				// For a fled boss the label keeps its layout space but is not drawn.
				chancesLeftLabel.setVisible(false);
			}
			Table continueRaidWrapper = new Table();
			continueRaidWrapper.add(chancesLeftLabel).padTop(UIHelper.dp(-15));
			continueRaidWrapper.row();
			continueRaidWrapper.add(continueButton).minWidth(UIHelper.pw(20)).pad(UIHelper.dp(5)).right().padBottom(UIHelper.dp(7));

			Table starTable = new Table();
			Array<Image> stars = new Array<>();
			// Three star slots, each a placeholder with the filled star stacked on top of it.
			for (int i = 0; i < 3; i++) {
				Stack starContainer = new Stack();
				Image foreground = new Image(skin.getDrawable("base/icons_test/star"));
				stars.add(foreground);
				starContainer.add(new Image(skin.getDrawable("base/icons_test/star_placeholder")));
				starContainer.add(foreground);

				starTable.add(starContainer).expand().size(UIHelper.dp(25)).padTop(UIHelper.dp(7));
			}
			
			int starCount = yourUser.getBossPitStars(bossType, difficulty, realStage);
			int index = 0;
			// Filled stars are shown for each index below starCount. Example: 2 stars shows the
			// first two, and any count of 3 or more shows all three.
			for (Image img : stars) {
				img.setVisible(index < starCount);
				index++;
			}
			
			Table bottomRow = new Table();
			bottomRow.add(difficultyInfoStack).padRight(UIHelper.dp(10));
			bottomRow.add(starTable).padRight(UIHelper.dp(20)).padBottom(UIHelper.dp(13));
			bottomRow.add(raidWrapper);
			bottomRow.add(continueRaidWrapper).right();

			content.row();
			content.add(bottomRow);
		} else {
			content.row();
			content.add().height(UIHelper.dp(10));
		}

		// Developer-only buttons to jump to a specific stage
		if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
			Table testStageButtons = new Table();
			for (int i = 0; i < 3; i++) {
				Button testStageButton = Styles.createTextButton(skin, "Test Stage " + (i + 1), 14, ButtonColor.ORANGE);
				final int stageI = i;
				testStageButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
					@Override
					public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
						RPG.app.getScreenManager().pushScreen(new BossPitHeroChooserScreen(bossType, stageI, difficulty, false));
					}
				});				
				testStageButtons.add(testStageButton);
			}
			
			Table testStageButtonWrapper = new Table();
			testStageButtonWrapper.setFillParent(true);
			testStageButtonWrapper.add(testStageButtons).expand().bottom().left().padLeft(UIHelper.dp(45)).padBottom(UIHelper.dp(55));
			content.addActor(testStageButtonWrapper);
		}

		// Stored last, so the next layoutUI can detect a change away from AVAILABLE.
		previousBossState = state;
	}
	
	/**
	 * Builds the difficulty control: a button labelled with the current difficulty, a caption
	 * above it, and the difficulty icon laid over the button's left end.
	 */
	private Stack getDifficultyButtonStack() {
		Stack difficultyInfoStack = new Stack();
		Label difficultyLabel = Styles.createLabel("Change Difficulty", Style.Fonts.Klepto_Shadow, 16, "white");

		// Set up a button to allow players to select a difficulty
		Button difficultyButton = Styles.createTextButton(skin, DisplayStringUtil.getModeDifficultyString(difficulty), Style.Fonts.Klepto_Shadow, 12, ButtonColor.ORANGE);
		// The red dot follows hasNewDifficulty as computed by the current layoutUI run.
		UIHelper.addRedDot(skin, difficultyButton, true, .0f).setVisible(hasNewDifficulty);

		// Picking a difficulty saves it for this boss and then rebuilds the whole layout, which
		// reads it back from the preference.
		ChooseDifficultyListener difficultyListener = new ChooseDifficultyListener() {
			@Override
			public void onDifficulty(ModeDifficulty difficulty) {
				BossPitStageScreen.this.difficulty = difficulty;
				// Save this number into the user preferences per boss type
				UserPref.setDifficulty(GameMode.BOSS_PIT, BossPitStageScreen.this.difficulty, bossType);

				layoutUI();
			}
		};
		difficultyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
				// A fled boss's difficulty cannot be changed; the chooser is not opened.
				if (state == BossState.FLED) {
					showInfoNotif(Strings.BOSS_PIT_FLED_ERROR);
				} else {
					new DifficultyChooserWindow(GameMode.BOSS_PIT, bossType, bossPit.getPhase(bossType), difficultyListener).show();

					// Remember the highest available difficulty so it no longer counts as new
					int visitedHighestDifficulty = 0;
					// Stores the largest ordinal among the available difficulties and flushes at
					// once, so the next layout shows no red dot. An empty list stores 0.
					for (ModeDifficulty d : availableDifficulties) {
						visitedHighestDifficulty = Math.max(visitedHighestDifficulty, d.ordinal());
					}
					prefs.putInteger(getHighestAvailableDifficultyKey(GameMode.BOSS_PIT, bossType), visitedHighestDifficulty);
					prefs.flush();
					hasNewDifficulty = false;
				}
			}
		});

		RPGImage locationImage = new RPGImage(skin.getDrawable(UIHelper.getModeDifficultyIcon(difficulty)));

		Table locImageWrapper = new Table();
		// Touch is disabled on the icon overlay so taps reach the difficulty button beneath it.
		locImageWrapper.setTouchable(Touchable.disabled);
		locImageWrapper.add(locationImage).size(UIHelper.dp(35)).expandX().left().padLeft(UIHelper.dp(-5));

		Table buttonWrapper = new Table();
		buttonWrapper.add(difficultyButton).minWidth(UIHelper.dp(150));

		Table labelWrapper = new Table();
		// Pads the caption's bottom by the button's height so, within the stack, it sits above the
		// button.
		labelWrapper.add(difficultyLabel).padBottom(difficultyButton.getHeight());

		difficultyInfoStack.add(buttonWrapper);
		difficultyInfoStack.add(labelWrapper);
		difficultyInfoStack.add(locImageWrapper);
		return difficultyInfoStack;
	}
	
	/**
	 * A difficulty counts as unlocked only when it is at or below the boss pit's current cap and
	 * the boss-pit unlockable for this boss and difficulty is met.
	 */
	private boolean isModeUnlocked(ModeDifficulty difficulty) {
		if (RPG.app.getYourUser().getBossPit().getCurrentDifficultyCap().ordinal() < difficulty.ordinal()) {
			return false;
		}
		return Unlockables.isBossPitUnlocked(RPG.app.getYourUser(), bossType, difficulty);
	}

	/**
	 * Timeline from the call: at 0.5s the bar target is set; at 0.6s smoke plays, the boss is
	 * hidden and the fled sound plays; at 0.9s the glow runs; at 1.6s both fled images fade in
	 * over 0.1s.
	 */
	private void doFledAnimation(final int stage, final StageProgressBar stageProgress) {
		setBossOnScreen(true);
		String animName = null;
		// Only the giant plant, gold colossus and evil wizard have a flee animation; other bosses
		// simply vanish when the smoke plays.
		switch (bossType) {
			case NPC_GIANT_PLANT:
				animName = "flee_start";
				break;
			case NPC_GOLD_COLOSSUS:
				animName = "jump";
				break;
			case NPC_EVIL_WIZARD:
				animName = "flee_start";
				break;
			default:
				break;
		}
		// The animation is queued only if the boss unit exists and has an animation element to
		// play it on.
		if (animName != null && bossUnit != null && bossUnit.getAnimationElement() != null) {
			AnimateAction anim = ActionPool.createAnimateAction(bossUnit, animName, 1, false);
			if (bossType == UnitType.NPC_GOLD_COLOSSUS) {
				anim.setOffset(0.4f / 3f);
				bossUnit.setYaw(180f);
			}
			bossUnit.addSimAction(anim, false);
		}
		
		Image cloud = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled_icon"), Scaling.fit);
		Table fledIcon = new Table();
		fledIcon.setFillParent(true);
		fledIcon.add(cloud).size(BOSS_LEFT_PADDING * .8f).expand().left().padLeft(BOSS_LEFT_PADDING * .2f).padBottom(UIHelper.ph(20));
		content.addActor(fledIcon);
		// Both fled images start fully transparent so the later alpha tweens can fade them in.
		cloud.getColor().a = 0;

		Image fled = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled"), Scaling.fit);
		Table fledText = new Table();
		fledText.setFillParent(true);
		fledText.add(fled).size(BOSS_LEFT_PADDING * .7f).expand().left().padLeft(BOSS_LEFT_PADDING * .1f).padBottom(UIHelper.ph(20));
		content.addActor(fledText);
		fled.getColor().a = 0;
		
		// Paused until the flee callback plays it. It is placed at half the boss margin and mid
		// screen height.
		final ParticleEffectContainer whoosh = new ParticleEffectContainer(ParticleType.FledSmoke);
		whoosh.setX(BOSS_LEFT_PADDING / 2f);
		whoosh.setY(UIHelper.ph(50));
		whoosh.setEffectScale(1.25f);
		whoosh.pause();
		content.addActor(whoosh);

		// After a delay, play the smoke, hide the boss and fade in the fled icons
		Tween fleeSequence = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				whoosh.play();
				setBossOnScreen(false);
				tweenManager.add(Tween.to(cloud, ActorAccessor.ALPHA, .1f).delay(1f).target(1f));

				tweenManager.add(Tween.to(fled, ActorAccessor.ALPHA, .1f).delay(1f).target(1f));

				RPG.app.getSoundManager().playSound(Sounds.boss_pit_ui_fled.getAsset());
				
			}
		}).delay(.6f);
		tweenManager.add(fleeSequence);

		// The visual fill starts one whole bar below the target, for example -.34 for stage 2. The
		// target is still 0 until the 0.5s callback, so the fill never passes 0 and draw shows
		// nothing. After that it eases up to .66.
		stageProgress.setVisualPercent(.33f * stage - 1f);
		Tween progressBarAnimation = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				stageProgress.setPercent(.33f * stage);

			}
		}).delay(.5f);
		tweenManager.add(progressBarAnimation);

		Tween boostProgressBarAnimation = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				// Glow position depends on stage. Stage 1 pads .66 of the label row width from the
				// right, putting the glow over the first segment; other stages pad .33, over the
				// middle segment. No particles are shown here.
				if (stage == 1) {
					stageProgress.doCompleteAnimation(stageProgress.getContentPrefWidth() * .66f, false);
				} else {
					stageProgress.doCompleteAnimation(stageProgress.getContentPrefWidth() * .33f, false);
					}
			}
		}).delay(.9f);
		tweenManager.add(boostProgressBarAnimation);
	}

	/**
	 * Timeline: the bar is held at .66. At 0.5s the hidden polaroid is added and the stamp, added
	 * at 4x scale, shrinks to 1x over 0.15s. At 0.65s the boss is hidden, the polaroid shown, gold
	 * particles and the sound play, and polaroid and stamp shake. At 1s the target becomes 1, and
	 * at 1.4s the complete glow plays with particles.
	 */
	private void doDefeatedAnimation(final StageProgressBar stageProgress) {
		setBossOnScreen(true);
		// Keep the progress bar where it was
		stageProgress.setVisualPercent(.33f * 2);
		stageProgress.setPercent(.33f * 2);

		Tween defeatedAnimation = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {

				// This will be the actual, scaled in stamp
				final Image defeated = new Image(skin.getDrawable(UIHelper.getBossPitDefeatedImage()), Scaling.fit);
				final Image poloroidImage = new Image(skin.getDrawable(UIHelper.getBossPitPoloroid(bossType)), Scaling.fit);
				
				final Table poloroidBack = new Table();
				poloroidBack.setFillParent(true);
				poloroidBack.add(poloroidImage).size(BOSS_LEFT_PADDING).expand().left().padLeft(0).padBottom(UIHelper.ph(10));
				content.addActor(poloroidBack);
				poloroidImage.setVisible(false);
				
				final Table stamp = new Table();
				stamp.add(defeated);
				stamp.setTransform(true);
				// The origin is the centre of the stamp's DEFEATED_TEXT_SIZE box, so the 4x-to-1x
				// scale collapses toward its centre.
				stamp.setOrigin(DEFEATED_TEXT_SIZE / 2f, DEFEATED_TEXT_SIZE / 2f);
				stamp.setScale(4);
				tweenManager.add(Tween.to(stamp, ActorAccessor.SCALE, .15f).target(1).ease(Linear.INOUT));

				final Table fullStamp = new Table();
				fullStamp.setFillParent(true);
				fullStamp.add(stamp).size(DEFEATED_TEXT_SIZE).expand().left().padLeft(BOSS_LEFT_PADDING * .25f).padBottom(UIHelper.ph(15));
				content.addActor(fullStamp);
				
				ParticleEffectContainer chestFx = new ParticleEffectContainer(ParticleType.chests_open_GOLD_FX_TOP, false);
				chestFx.pause();
				chestFx.setEffectScale(1.5f);
				
				Table chestWrapper = new Table();
				chestWrapper.setFillParent(true);
				chestWrapper.add(chestFx).expand().left().padLeft(BOSS_LEFT_PADDING*.5f).padBottom(UIHelper.ph(5));
				content.addActor(chestWrapper);

				Tween revealTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						setBossOnScreen(false);
						poloroidImage.setVisible(true);
						chestFx.play();
						// Shake the stamp after it lands
						tweenManager.add(Tween.to(poloroidBack, ActorAccessor.X, .1f).target(UIHelper.dp(3)));

						// The three X steps start at 0, 0.1 and 0.2s, swinging to +dp(3), then
						// -dp(3), then back to 0. The stamp also bumps up dp(6) and returns at
						// 0.15s.
						tweenManager.add(Tween.to(poloroidBack, ActorAccessor.X, .1f).delay(.1f).target(UIHelper.dp(-3)));

						tweenManager.add(Tween.to(poloroidBack, ActorAccessor.X, .1f).delay(.2f).target(0));

						tweenManager.add(Tween.to(fullStamp, ActorAccessor.X, .1f).target(UIHelper.dp(3)));

						tweenManager.add(Tween.to(fullStamp, ActorAccessor.X, .1f).delay(.1f).target(UIHelper.dp(-3)));

						tweenManager.add(Tween.to(fullStamp, ActorAccessor.X, .1f).delay(.2f).target(0));

						tweenManager.add(Tween.to(fullStamp, ActorAccessor.Y, .05f).target(UIHelper.dp(6)));

						tweenManager.add(Tween.to(fullStamp, ActorAccessor.Y, .05f).delay(.15f).target(0));
						
						// Play the stamp sound effect
						RPG.app.getSoundManager().playSound(Sounds.boss_pit_ui_defeated.getAsset());
					}
				}).delay(.15f);
				tweenManager.add(revealTween);

			}
		}).delay(.5f);
		tweenManager.add(defeatedAnimation);

		Tween completeProgress = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
			@Override
			public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
				// Setting the target to 1 lets the draw-time easing fill the last segment before
				// the glow plays 0.4s later.
				stageProgress.setPercent(1);
				
				Tween completeBar = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
					@Override
					public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
						// Padding 0 places the right-aligned glow over the last segment, and
						// particles are shown only for this full completion.
						stageProgress.doCompleteAnimation(0, true);
					}
				}).delay(.4f);
				tweenManager.add(completeBar);
			}
		}).delay(1);
		tweenManager.add(completeProgress);
	}
	
	/**
	 * Maps a blocked state to its notification text; AVAILABLE and NO_CHANCES_LEFT give an empty
	 * string.
	 */
	private CharSequence getErrorString(BossState state) {
		switch (state) {
			case DEFEATED:
				return Strings.BOSS_PIT_DEFEATED_ERROR;
			case FLED:
				return Strings.BOSS_PIT_FLED_ERROR;
			default:
				return "";
		}
	}
	

	@Override
	public void update(float deltaTime) {
		player.update(deltaTime);
		super.update(deltaTime);
	}

	@Override
	public void doCombatUpdate(long simTimeLeft) {
	}

	@Override
	public void doCombatDone() {
	}
	
	/**
	 * Builds a single row. For each prefix in enum order that has tags, it adds a blue prefix
	 * label and then one 30dp icon per tag. Every prefix is looked up, so the map needs an entry
	 * for each.
	 */
	private Table createBossPitTagTable(RPGSkin skin, final UnitType boss, int phase) {
		Table iconTable = new Table();
		Map<HeroTagPrefix, Array<HeroTag>> tags = BossPitStats.getTags(boss, phase);
		for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
			Array<HeroTag> prefixTags = tags.get(prefix);
			if (!prefixTags.isEmpty()) {
				iconTable.add(Styles.createLabel(DisplayStringUtil.getHeroTagPrefix(prefix), Style.Fonts.Klepto_Shadow, 16, "soft_blue")).padRight(UIHelper.dp(5));
				for (HeroTag tag : prefixTags) {
					iconTable.add(UIHelper.getHeroTagGeneric(skin, tag, true, boss, phase)).size(UIHelper.dp(30)).padRight(UIHelper.dp(8));
				}
			}
		}
		return iconTable;
	}
	
	/**
	 * The key is per user, mode and boss, for example highestAvailableDifficulty_<user
	 * id>_BOSS_PIT_<boss type name>, so each account and boss keeps its own red-dot record.
	 */
	public static String getHighestAvailableDifficultyKey(GameMode mode, UnitType type) {
        return "highestAvailableDifficulty_" + RPG.app.getYourUser().getID() + "_" + mode.name() + "_" + type.name();
    }

	public UnitType getBossType() { return bossType; }
	/**
	 * Returns the state from the most recent layoutUI, or null before the first one.
	 */
	public BossState getDisplayState() { return state; }
	
	/**
	 * Checks run in this order: VIP raid feature, tickets, 3 stars, daily chances. A missing VIP
	 * feature shows an upsell with that feature's unlock level, and missing tickets show one with
	 * level -1. Only when all pass does the raid outcome window open.
	 */
	private void doRaid(int stage) {
		User yourUser = RPG.app.getYourUser();
		int chances = RPG.app.getYourUser().getDailyChances("bossPit");
		boolean canBossPitRaid = VIPStats.getValue(yourUser.getVIPLevel(), VIPFeature.RAID_BOSS_PIT) > 0;
		boolean bossPitStarReq = yourUser.getBossPitStars(bossType, difficulty, stage) >= 3;
		boolean hasTickets = yourUser.getItemAmount(ItemType.RAID_TICKET) > 0;
		
		if (!canBossPitRaid) {
			new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.RAID_BOSS_PIT), Strings.UNLOCK_BOSS_PIT_RAID.toString()).show();
		} else if (!hasTickets) {
			new VIPUpsellWindow(-1, Strings.VIP_BENEFIT_MORE_RAID_TICKETS.toString()).show();
		} else if (!bossPitStarReq) {
			RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.BOSS_RAID_DIFFICULTY_STARS_REQUIREMENT.format(DisplayStringUtil.getModeDifficultyString(difficulty)));
		} else if (chances <= 0) {
			RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CHOOSE_DIFFICULTY_NO_ATTEMPTS);
		} else {
			// New raid confirmation modal
			new BossPitRaidOutcomeWindow(bossType, stage, difficulty).setup();
		}
	}
	
	// Custom LibGDX widget to display 1-3 stage progress
	class StageProgressBar extends Stack {
		/**
		 * percent is the target fill and visualPercent the fill actually drawn, both as a share of
		 * the bar's width. lerp is the easing rate per second.
		 */
		private Table content;
		private com.badlogic.gdx.scenes.scene2d.ui.Label stage1Label, stage2Label, stage3Label;
		private float percent = 0f;
		private float visualPercent = 0f;
		private float lerp = 5f;

		public StageProgressBar() {
			// The fill image eases and clips itself in its own draw, so callers only set percent
			// and the bar animates with no tween.
			Image fillImage = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/progress_bar")) {
				@Override
				public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
					// Each frame moves the drawn fill toward the target by lerp times delta. At 60
					// fps that is about 5 times 0.0167, or roughly 8% of the remaining gap.
					visualPercent = MathUtils.lerp(visualPercent, percent, lerp * com.badlogic.gdx.Gdx.graphics.getDeltaTime());

					boolean noContent = visualPercent <= 0;

					// Nothing is drawn at or below 0, which also covers the negative start used by
					// the fled animation.
					if (noContent)
						return;

					if (visualPercent >= 1f) {
						super.draw(batch, parentAlpha);
					}

					// Draws only the left visualPercent share of the image. The scissor rectangle
					// comes from the UI stage camera and the batch transform, and the batch is
					// flushed before pushing and before popping so other draws are not clipped.
					// Example: a width of 300 at .66 shows the left 198.
					final Rectangle clipBounds = new Rectangle();
					final Rectangle clipArea = new Rectangle(getX(), getY(), getWidth() * visualPercent, getHeight());
					com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.calculateScissors(RPG.app.getStage().getCamera(), batch.getTransformMatrix(), clipArea, clipBounds);
					batch.flush();
					if (com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(clipBounds)) {
						super.draw(batch, parentAlpha);
						batch.flush();
						com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
					}
				}
			};

			content = new Table();
			content.defaults().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(8));

			stage1Label = Styles.createLabel(Strings.STAGE_FORMAT.format(Integer.valueOf(1)), Style.Fonts.Klepto_Shadow, 16, "white");
			content.add(stage1Label).expandX().padLeft(UIHelper.dp(12)).padRight(UIHelper.dp(12));

			stage2Label = Styles.createLabel(Strings.STAGE_FORMAT.format(Integer.valueOf(2)), Style.Fonts.Klepto_Shadow, 16, "white");
			content.add(stage2Label).expandX();

			stage3Label = Styles.createLabel(Strings.STAGE_FORMAT.format(Integer.valueOf(3)), Style.Fonts.Klepto_Shadow, 16, "white");
			content.add(stage3Label).expandX().padLeft(UIHelper.dp(12)).padRight(UIHelper.dp(12));

			Image background = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/progress_bg"));
			background.getColor().a = .4f;

			Image frame = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/progress_frame"));

			// Layers from bottom to top: the 40% background, the clipped fill, the frame, then the
			// stage labels.
			add(background);
			add(fillImage);
			add(frame);
			add(content);
		}
		
		public float getContentPrefWidth() {
			return content.getPrefWidth();
		}

		/**
		 * Adds glow overlays for a finished segment. padding shifts the right-aligned glow left
		 * from the bar's right edge, and showParticles adds a blue star burst behind the glows.
		 */
		public void doCompleteAnimation(float padding, boolean showParticles) {
			Image pulseGlow = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/progress_glow"));
			Table glowWrapper = new Table();
			glowWrapper.add(pulseGlow).width(content.getPrefWidth() * .37f).expand().fillY().right().padRight(padding);

			Image pulseGlowTwo = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/progress_glow"));
			Table glowWrapperTwo = new Table();
			glowWrapperTwo.setTransform(true);
			// The scaling origin is near the centre of the right-aligned glow: .8 of the label
			// width minus padding, at half height. That makes the second glow grow around itself.
			glowWrapperTwo.setOrigin(content.getPrefWidth()*.8f - padding, content.getPrefHeight()*.5f);
			
			glowWrapperTwo.add(pulseGlowTwo).width(content.getPrefWidth() * .37f).expand().fillY().right().padRight(padding);
			
			// Grow and fade out the second glow
			tweenManager.add(Tween.to(glowWrapperTwo, ActorAccessor.SCALE_Y, 2f).target(2f).ease(Linear.INOUT));

			// Over 2s the second glow doubles in height, widens to 1.3x and fades to 0, while the
			// first stays as a steady highlight.
			tweenManager.add(Tween.to(glowWrapperTwo, ActorAccessor.SCALE_X, 2f).target(1.3f).ease(Linear.INOUT));

			tweenManager.add(Tween.to(glowWrapperTwo, ActorAccessor.ALPHA, 2f).target(0f).ease(Linear.INOUT));
			
			// FX for particle burst
			final ParticleEffectContainer chestFx = new ParticleEffectContainer(ParticleType.newHero_starCircle, false);
			chestFx.setEffectScale(.8f);
			chestFx.getEffectActor().setColor(com.badlogic.gdx.graphics.Colors.get("blue"));
			
			Table chestWrapper = new Table();
			chestWrapper.add(chestFx).expand().right().padRight((content.getPrefWidth()*.2f + padding));

			// Re-add the labels last so they stay on top
			content.remove();
			
			// Only show the particles when asked
			if (showParticles) {
				add(chestWrapper);
			}

			// The labels table was removed just above and is added back last, so the stage labels
			// draw over the new glow and particles.
			add(glowWrapper);
			add(glowWrapperTwo);
			add(content);
		}

		public void setVisualPercent(float percent) {
			this.visualPercent = percent;
		}

		public float getVisualPercent() {
			return visualPercent;
		}

		public void updateFillInstantly() {
			// Skips the easing by making the drawn fill equal the current target.
			this.visualPercent = percent;
		}

		public void setPercent(float percent) {
			this.percent = percent;
		}

		/**
		 * Resets all three labels to white at 40% alpha, then brightens the one for stage 0, 1 or
		 * 2 in bright blue at full alpha. Any other value leaves all three dimmed.
		 */
		public void setCurrentStage(int stage) {
			stage1Label.setColor(com.badlogic.gdx.graphics.Colors.get("white"));
			stage1Label.getColor().a = .4f;
			stage2Label.setColor(com.badlogic.gdx.graphics.Colors.get("white"));
			stage2Label.getColor().a = .4f;
			stage3Label.setColor(com.badlogic.gdx.graphics.Colors.get("white"));
			stage3Label.getColor().a = .4f;

			if (stage == 0) {
				stage1Label.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
				stage1Label.getColor().a = 1f;
			}
			if (stage == 1) {
				stage2Label.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
				stage2Label.getColor().a = 1f;
			}
			if (stage == 2) {
				stage3Label.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
				stage3Label.getColor().a = 1f;
			}
		}
	}
}
