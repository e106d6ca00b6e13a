/*
 * Drives the expedition screen, which shows a run of rounds, each with three opponent nodes and a
 * reward chest. refreshData asks the server for the run, or starts a first run, or replays cached
 * data. updateFromNetwork turns each expedition reply into ExpeditionData through convert and
 * passes it to PathBox.layoutExpedition. PathBox picks the round to show and builds the nodes,
 * chest and info panel, and it plays check, chest and round-start animations. The screen-level
 * fields lastCompletedNodeSeen and lastCompletedRoundSeen persist between layouts, so each
 * animation plays only once for new progress.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.DefenderData;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GetExpedition;
import com.prirevik.rpg.network.messages.GetExpeditionResponse;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResetExpedition;
import com.prirevik.rpg.network.messages.ResetExpeditionResponse;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ExpeditionDifficultyWindow;
import com.prirevik.rpg.ui.prompts.ExpeditionDifficultyWindowListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.HeroInfoWidget;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.TintedBorder;
import com.prirevik.rpg.ui.widgets.custom.LootOverlay;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpeditionMainScreen extends BaseTitleScreen {

	/**
	 * The last chest reward overlay opened by handleChestClick. It stays null until a chest is
	 * opened, and PathBox.act waits for it to be hidden before it plays a pending round animation.
	 */
	private LootOverlay	lootWindow;
	private PathBox		box;
	
	private int 		lastCompletedNodeSeen = -1;		//Last completed node we've seen (for tracking node completion animation)
	private int 		lastCompletedRoundSeen = -1;	//Last round we've seen (for the round start animation)
	
	/**
	 * A one-shot flag set from outside. layoutRound clears it after it schedules selection of the
	 * next node to fight, so later layouts do not select a node again.
	 */
	private boolean 	autoSelectLevel;
	
	
	/**
	 * Display model for one opponent node, filled by convert from a DefenderData entry.
	 */
	class PlayerData
	{
		
		/**
		 * Node position counted across the whole expedition, not within its round. For example,
		 * the first node of the second round gets the index NODES_PER_ROUND.
		 */
		public int nodeIndex;
		public BasicUserInfo info = new BasicUserInfo();
		public List<UnitData> lineup = new ArrayList<UnitData>();
		public String icon = "";
		public boolean defeated = false;
		
		private PlayerData() {}
		
	}
	
	/**
	 * Display model for one round: its opponents in order, its title and background, and whether
	 * its chest has been opened.
	 */
	class RoundData
	{
		
		public int difficulty;
		public String roundName = "";
		public List<PlayerData> players = new ArrayList<PlayerData>();
		public boolean collectedRewards = false;
		public String background = "";
		
		private RoundData() {}
		
	}
	
	/**
	 * Rounds in play order. PathBox reads index 4 and player index 2 directly, so it expects at
	 * least five rounds of three players each.
	 */
	class ExpeditionData
	{
		
		public List<RoundData> rounds = new ArrayList<RoundData>();
		
		private ExpeditionData() {}
		
	}
	
	/**
	 * Preloads the expedition sounds that the check, chest and round animations play, so those
	 * sounds are loaded before the screen runs.
	 */
	public ExpeditionMainScreen() {
		super("ExpeditionMainScreen", DisplayStringUtil.getGameModeDisplay(GameMode.EXPEDITION));
		requireAsset(Sounds.expeditions_fightbutton_press.getAsset(), Sound.class);
		requireAsset(Sounds.expeditions_green_checkmark.getAsset(), Sound.class);
		requireAsset(Sounds.expeditions_wave_end_chest_open.getAsset(), Sound.class);
		requireAsset(Sounds.expeditions_chest_open_reward.getAsset(), Sound.class);	
		requireAsset(Sounds.expeditions_wave_start.getAsset(), Sound.class);	
	}
	
	/**
	 * Re-requests or replays expedition data each time the screen is shown, so the layout reflects
	 * progress made on other screens.
	 */
	@Override
	public void show() {
		super.show();
		refreshData();
	}
	
	/**
	 * Picks one data source and hands the result to the normal message path. The first matching
	 * branch wins, in this order: an old expedition ID, no expedition history, no cached run, and
	 * then the cached run.
	 */
	public void refreshData()
	{
		// A positive old expedition ID always fetches from the server, even when cached data
		// exists.
		if( game.getYourUser().getExtra().oldExpeditionID > 0 ){
			game.getNetworkProvider().sendMessage( new GetExpedition() );
		}
		else if( !game.getYourUser().hasExpeditionData() ){
			// haven't done anything in expedition before
			ResetExpedition reset = new ResetExpedition();
			// A user with no expedition history gets a first reset at difficulty 1. Its
			// ResetExpeditionResponse then sets up the first layout.
			reset.firstEverReset = true;
			reset.difficulty = 1;
			game.getNetworkProvider().sendMessage(reset);
		}else if(game.getExpeditionData() == null){
			game.getNetworkProvider().sendMessage( new GetExpedition() );
		}else{
			// A cached run is pushed through game.handleScreenMessage instead of being fetched
			// again.
			game.handleScreenMessage( game.getExpeditionData() );
		}
	}
	
	/**
	 * Returns true for the three expedition payloads, each of which re-lays out the PathBox. Any
	 * other message goes to the superclass, which decides whether it was handled.
	 */
	@Override
	public boolean updateFromNetwork(GruntMessage message) {
	    boolean handled = true;
	    if (message instanceof ResetExpeditionResponse) {
	        // A reset starts a new run, so both trackers go back to -1. The next layout then
	        // replays no old check animation, and because round 0 is greater than -1 it plays the
	        // round-start animation.
	        lastCompletedNodeSeen = -1;
	        lastCompletedRoundSeen = -1;
	        box.layoutExpedition(convert(((ResetExpeditionResponse)message).currentExpedition));
	    } else if (message instanceof GetExpeditionResponse) {
	        box.layoutExpedition(convert(((GetExpeditionResponse)message).currentExpedition));
	    } else if (message instanceof ExpeditionRunData) {
	        box.layoutExpedition(convert(((ExpeditionRunData)message)));
	    } else {
	        handled = super.updateFromNetwork(message);
	    }
	    
	    return handled;
	}
	
	/**
	 * Flattens the server run into rounds of nodes. A single running index walks data.defenders in
	 * order while the two loops assign each defender to its round and slot. A node counts as
	 * defeated when its running index is below nodesDefeated.
	 */
	private ExpeditionData convert(ExpeditionRunData data)
	{
		ExpeditionData result = new ExpeditionData();
		
		int currentNodeIndex = 0;
		for (int currentRoundIndex = 0; currentRoundIndex < ExpeditionHelper.ROUNDS; currentRoundIndex++) {
			
			//Round data
			RoundData roundData = new RoundData();
			roundData.roundName = getRoundName(currentRoundIndex);
			// For example, with chestsOpened 1, only round 0 reports collectedRewards. Chests are
			// treated as opened strictly in round order.
			roundData.collectedRewards = data.chestsOpened > currentRoundIndex;
			roundData.background = getRoundBG(currentRoundIndex);
			roundData.difficulty = data.difficulty;
			result.rounds.add(roundData);
			
			//Loop through a round
			for(int currentNode = 0; currentNode < ExpeditionHelper.NODES_PER_ROUND; currentNode++)
			{
				// Needs at least ROUNDS times NODES_PER_ROUND defenders. A shorter list makes get
				// throw.
				DefenderData defender = data.defenders.get(currentNodeIndex);
				
				//Player data
				PlayerData playerData = new PlayerData();
				roundData.players.add(playerData);
				playerData.icon = getPlayerIcon(currentRoundIndex, currentNode);
				playerData.info = defender.user;
				
				for(HeroData hero : defender.lineup)
				{
					playerData.lineup.add(ClientNetworkStateConverter.getHero(hero));
				}
				
				// For example, with nodesDefeated 4 and three nodes per round, nodes 0 to 3 are
				// marked defeated and node 4 is the next one to fight.
				playerData.defeated = data.nodesDefeated.intValue() > currentNodeIndex;
				playerData.nodeIndex = currentNodeIndex;
				
				currentNodeIndex++;
			}
		}
		
		return result;
	}
	
	/**
	 * Maps round indexes 0 to 4 to their backgrounds. Any other index falls back to the first
	 * background.
	 */
	private String getRoundBG(int roundIndex)
	{
		return (roundIndex == 0) ? "external_expeditions/external_expeditions/expedition_bg1" :
				(roundIndex == 1) ? "external_expeditions/external_expeditions/expedition_bg2" :
				(roundIndex == 2) ? "external_expeditions/external_expeditions/expedition_bg3" :
				(roundIndex == 3) ? "external_expeditions/external_expeditions/expedition_bg4" :
				(roundIndex == 4) ? "external_expeditions/external_expeditions/expedition_bg5" :
					"external_expeditions/external_expeditions/expedition_bg1";
	}
	
	/**
	 * Localized titles cover rounds 0 to 4. Other indexes get an unlocalized "Round n" built from
	 * the zero-based index.
	 */
	private String getRoundName(int roundIndex)
	{
		return (roundIndex == 0) ? Strings.EXPEDITION_ROUND_1.toString() :
				(roundIndex == 1) ? Strings.EXPEDITION_ROUND_2.toString() :
				(roundIndex == 2) ? Strings.EXPEDITION_ROUND_3.toString() :
				(roundIndex == 3) ? Strings.EXPEDITION_ROUND_4.toString() :
				(roundIndex == 4) ? Strings.EXPEDITION_ROUND_5.toString() :
					"Round " + roundIndex;
	}
	
	/**
	 * Gives each of the fifteen round and slot pairs for rounds 0 to 4 and slots 0 to 2 its own
	 * icon. Any other pair falls through to the first node icon.
	 */
	private String getPlayerIcon(int round, int node)
	{
		if(round == 0){
			if(node == 0)
				return "external_expeditions/external_expeditions/expedition_node1";
			if(node == 1)
				return "external_expeditions/external_expeditions/expedition_node2";
			if(node == 2)
				return "external_expeditions/external_expeditions/expedition_node3";
		}
		if(round == 1){
			if(node == 0)
				return "external_expeditions/external_expeditions/expedition_node4";
			if(node == 1)
				return "external_expeditions/external_expeditions/expedition_node5";
			if(node == 2)
				return "external_expeditions/external_expeditions/expedition_node6";
		}
		if(round == 2){
			if(node == 0)
				return "external_expeditions/external_expeditions/expedition_node7";
			if(node == 1)
				return "external_expeditions/external_expeditions/expedition_node8";
			if(node == 2)
				return "external_expeditions/external_expeditions/expedition_node9";
		}
		if(round == 3){
			if(node == 0)
				return "external_expeditions/external_expeditions/expedition_node10";
			if(node == 1)
				return "external_expeditions/external_expeditions/expedition_node11";
			if(node == 2)
				return "external_expeditions/external_expeditions/expedition_node12";
		}
		if(round == 4){
			if(node == 0)
				return "external_expeditions/external_expeditions/expedition_node13";
			if(node == 1)
				return "external_expeditions/external_expeditions/expedition_node14";
			if(node == 2)
				return "external_expeditions/external_expeditions/expedition_node15";
		}
		return "external_expeditions/external_expeditions/expedition_node1";
	}
	
	@Override
	protected HowToPlayDeckType getHowToPlayDeckType() {
		return HowToPlayDeckType.EXPEDITION;
	}
	
	/**
	 * Creates the PathBox in its loading state. Network replies later swap in the real layout
	 * through the box field, which updateFromNetwork needs to be non-null.
	 */
	@Override
	public void createUI() {
		super.createUI();
		
		box = new PathBox(skin);
		box.layoutLoading();
		content.add(box).expand().fill().padTop(UIHelper.dp(15));
	}
	
	/**
	 * Fills the root stack with a half-transparent, desaturated chest background, shown behind the
	 * path box's own round background.
	 */
	@Override
	protected void createBackground() {
		RPGImage silverPanel = new RPGImage(skin.getDrawable("base/chests/chests_background"));
		silverPanel.getColor().a = .5f;
		silverPanel.setDesaturate(true);
		silverPanel.setFillParent(true);
		rootStack.add(silverPanel);
	}
	
	@Override
	public boolean needs30FPSMinimum() {
		return true;
	}
	
	/**
	 * Only the else-if branch of layoutRound reads this flag. It takes effect only on a layout
	 * where no newly beaten node is being animated.
	 */
	public void setAutoSelectLevel(boolean autoSelect)
	{
		autoSelectLevel = autoSelect;
	}

	/**
	 * Bordered panel that holds the round map, the navigation arrows and the info or button strip.
	 * Its layout methods rebuild their children from scratch each time, and the node and player
	 * fields always belong to the round laid out last.
	 */
	class PathBox extends TintedBorder
	{

		private CircleNode node1;
		private Stack node1Stack;
		private CircleNode node2;
		private Stack node2Stack;
		private CircleNode node3;
		private Stack node3Stack;
		private Stack chestStack;
		
		
		/**
		 * Side length of each node circle. It is also used as the scale origin for the node and
		 * chest animations.
		 */
		private float circleSize;
		
		private Button leftArrow;
		private Button rightArrow;
		
		private Image pointer;
		
		private ExpeditionData data;	//Expedition data to use
		private int currentRoundIndex = 0;		//Round we're currently looking at
		
		/**
		 * Players of the round shown now, set by layoutRound. Click handlers and handleChestClick
		 * read them, so they need a round laid out first.
		 */
		private PlayerData player1;
		private PlayerData player2;
		private PlayerData player3;
		
		private PlayerInfoStack info;
		
		/**
		 * Stays true until the first expedition layout ends. While it is true, no check or
		 * round-start animation is started, so entering the screen does not replay old progress.
		 */
		private boolean firstLayout = true;
		private boolean roundAnimationPending = false;	//Play the round animation once the loot window is closed
		
		public PathBox(RPGSkin skin) {
			super(skin, null);
			this.circleSize = UIHelper.ph(25);
		}
		
		/**
		 * Clears both content tables and shows a spinner over a fixed background. It is used
		 * before the first reply and again when a reset is requested.
		 */
		public void layoutLoading()
		{
			content.clearChildren();
			noPaddingContent.clearChildren();
			
			bgImage.setDrawable(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/expedition_bg4"));
			
			Image loadingIcon = new Image(ExpeditionMainScreen.this.skin.getDrawable("common/common/icon_loading"));
			float LOADING_ICON_SIZE = UIHelper.dp(30);
			Table spinPanel = new Table();
			spinPanel.add(loadingIcon).size(LOADING_ICON_SIZE);
			
			//Infinite spinning on the loading icon
			spinPanel.setTransform(true);
			spinPanel.setOrigin(LOADING_ICON_SIZE / 2, LOADING_ICON_SIZE / 2);
			// Rotates the spinner by -360 degrees relative to its current angle every 5 seconds,
			// repeating forever with no pause between cycles.
			tweenManager.add(Tween.to(spinPanel, ActorAccessor.ROTATION, 5).targetRelative(-360).ease(Linear.INOUT).repeat(Tween.INFINITY, 0));
			
			Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20, Style.color.white());

			Table panel = new Table();
			panel.add(spinPanel);
			panel.add(loadingLabel).padLeft(UIHelper.dp(10));
			content.add( panel ).expand();
		}
		
		/**
		 * Chooses the round to show and builds it. The first round that has an undefeated node or
		 * an unopened chest is shown. Once the last node of round 4 is beaten it shows round 4, or
		 * the completion view if that chest is open. The navigation arrows are rebuilt on each
		 * call, and their listeners call move.
		 */
		public void layoutExpedition(ExpeditionData data)
		{
			// The screen skin may be gone, for example after the screen is disposed. Returning
			// early avoids drawable lookups on a null skin when a late reply arrives.
			if (ExpeditionMainScreen.this.skin == null) return;
			
			this.data = data;
			
			content.clearChildren();
			
			noPaddingContent.clearChildren();
			leftArrow = Styles.createImageButton(ExpeditionMainScreen.this.skin, "base/buttons/button_mapNav_left", "base/buttons/button_mapNav_left_on");
			leftArrow.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					move(-1);
				}
			});
			rightArrow = Styles.createImageButton(ExpeditionMainScreen.this.skin, "base/buttons/button_mapNav_right", "base/buttons/button_mapNav_right_on");
			rightArrow.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					move(1);
				}
			});
			
			Table arrows = new Table();
			arrows.add(leftArrow).expand().left().size(UIHelper.dp(40), UIHelper.dp(65)).padLeft(UIHelper.dp(-10));
			arrows.add(rightArrow).expand().right().size(UIHelper.dp(40), UIHelper.dp(65)).padRight(UIHelper.dp(-10));
			
			noPaddingContent.add(arrows).expand().fill();
			
			// Example with three nodes per round: nodesDefeated 4 and chestsOpened 1. Round 0 is
			// fully beaten and collected, so it raises lastCompletedNodeSeen to 2 and the loop
			// goes on. Round 1 has node 4 undefeated, so currentRoundIndex becomes 1.
			currentRoundIndex = 0;
			outer:
			for(int currentRound = 0; currentRound < data.rounds.size(); currentRound++)
			{
				RoundData roundData = data.rounds.get(currentRound);
				boolean roundCompleted = true;
				for (PlayerData player : roundData.players){
					roundCompleted = roundCompleted && player.defeated;
				}
				// Rounds that are fully finished count as already seen. Their last node index
				// becomes the baseline, so layoutRound does not replay their check animation.
				if(roundCompleted && roundData.collectedRewards){
					lastCompletedNodeSeen = Math.max(lastCompletedNodeSeen, roundData.players.get(2).nodeIndex);
				}
				
				// The labeled break leaves both loops at the first undefeated node. Its round
				// becomes the one shown.
				for (PlayerData player : roundData.players)
				{
					if (!player.defeated){
						currentRoundIndex = currentRound;
						break outer;
					}
				}
				// Every node in this round is beaten but its chest is unopened, so the round stays
				// on screen until the reward is collected.
				if(!roundData.collectedRewards){
					currentRoundIndex = currentRound;
					break;
				}
			}
			
			// When the loop finds nothing, currentRoundIndex keeps its earlier value. This check
			// then forces the last round once its final node is beaten.
			if(data.rounds.get(4).players.get(2).defeated){
				currentRoundIndex = 4;
				
				if(data.rounds.get(4).collectedRewards){
					layoutExpeditionComplete(data);
					firstLayout = false;
					return;
				}
			}
			
			
			layoutRound(data.rounds.get(currentRoundIndex));
			firstLayout = false;
		}
		
		/**
		 * Shows the finished-run panel with the shop and reset buttons instead of a node map. It
		 * also unlocks the next difficulty each time it is laid out.
		 */
		private void layoutExpeditionComplete(ExpeditionData data)
		{
			if (ExpeditionMainScreen.this.skin == null) return;
			
			content.clearChildren();
			
			PlayerInfoStack ddInfo = new PlayerInfoStack(ExpeditionMainScreen.this.skin);
			ddInfo.layoutButtons();
			
			Label titleLabel = Styles.createLabel(Strings.EXPEDITION_COMPLETE, Style.Fonts.Klepto_Shadow, 20, "white");
			Label descLabel = Styles.createLabel(Strings.EXPEDITION_COMPLETE_INFO, Style.Fonts.Klepto_Shadow, 14, "white");
			
			Image icon = new Image(ExpeditionMainScreen.this.skin.getDrawable("common/common/icon_check_large"), Scaling.fit);
			
			Table panel = new Table();
			panel.add(icon).size(UIHelper.pw(8)).pad(UIHelper.dp(5)).expandX().right();
			panel.add(titleLabel).expand().left().pad(UIHelper.dp(5)).padRight(UIHelper.dp(10));
			
			//Unlock the next difficulty and announce it if it is available
			User you = RPG.app.getYourUser();
			// The previous difficulty is read from the app's cached expedition data, not from the
			// data passed in. A label for the next difficulty appears only while prevDiff is below
			// the user's maximum.
			int prevDiff = RPG.app.getExpeditionData().difficulty;
			ExpeditionHelper.enableDifficulty(you, prevDiff + 1);
			if (prevDiff < ExpeditionHelper.getMaxDifficulty(you)) {
				Label diffLabel = Styles.createLabel(DisplayStringUtil.getExpeditionString(prevDiff+1,  ExpeditionHelper.ExpeditionStringType.AVAILABLE),
						Style.Fonts.Klepto_Shadow, 18, "bright_green");
				panel.row();
				panel.add(diffLabel).colspan(2).expandX();
			}		
			
			panel.row();
			panel.add(descLabel).colspan(2).expandX().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).padBottom(UIHelper.dp(5));
			
			Stack bgStack = new Stack();
			bgStack.add(Styles.colorImage(ExpeditionMainScreen.this.skin, 0, 0, 0, .7f, true));
			bgStack.add(panel);
			
			content.add(bgStack).expand();
			content.row();
			
			content.add(ddInfo).expandX().fillX().minHeight(UIHelper.ph(20));
			
			// A finished run has no rounds left to browse, so both arrows are hidden.
			leftArrow.setVisible(false);
			rightArrow.setVisible(false);
			
			// Marks the final round as seen, so a later layoutRound does not start the round-entry
			// animation for it.
			lastCompletedRoundSeen = currentRoundIndex;
			
			bgImage.setDrawable(ExpeditionMainScreen.this.skin.getDrawable(data.rounds.get(0).background));
		}
		
		/**
		 * Builds one round: the title, three node circles with glow and lock states, the chest,
		 * and the info strip. It also decides which completion and round animations to play by
		 * comparing against the screen-level trackers. It can be called again through move to
		 * browse earlier rounds.
		 */
		private void layoutRound(RoundData rd)
		{
			if (ExpeditionMainScreen.this.skin == null) return;
			
			content.clearChildren();
			
			bgImage.setDrawable(ExpeditionMainScreen.this.skin.getDrawable(rd.background));
			
			// Difficulties 2 and up add the difficulty name in bright green, using the label's
			// color markup.
			if (rd.difficulty >= 2) {
				String diffName = DisplayStringUtil.getExpeditionString(rd.difficulty, ExpeditionHelper.ExpeditionStringType.NAME);
				setTitle(rd.roundName + " [bright_green](" + diffName + ")[]");
			} else {
				setTitle(rd.roundName);
			}
			
			Table pointerStack = new Table();
			pointer = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/pointer"));
			pointer.getColor().a = .8f;
			pointerStack.add(pointer).expandX().left().size(UIHelper.dp(10)).padTop(UIHelper.dp(-10));
			
			info = new PlayerInfoStack(ExpeditionMainScreen.this.skin);
			info.layoutButtons();
			
			// The pointer stays hidden until selectNode places it under a chosen node.
			pointer.setVisible(false);
			
			// The left arrow needs a previous round. The right arrow also needs every node beaten
			// and the chest opened, which the two checks below enforce.
			leftArrow.setVisible(currentRoundIndex > 0);
			rightArrow.setVisible(currentRoundIndex < (data.rounds.size() - 1));
			
			//Hide the right arrow if there are still players they haven't defeated
			for (PlayerData p : rd.players){
				if (!p.defeated){
					rightArrow.setVisible(false);
					break;
				}
			}
			
			//Hide the right arrow until chest rewards for this round have been collected
			if (!rd.collectedRewards){
				rightArrow.setVisible(false);
			}
			
			player1 = rd.players.get(0);
			player2 = rd.players.get(1);
			player3 = rd.players.get(2);
			
			boolean showGlow1 = !player1.defeated;	//Always show first node if it hasn't been defeated yet
			boolean showGlow2 = !player2.defeated && player1.defeated;	//Show node if victory against previous node
			boolean showGlow3 = !player3.defeated && player2.defeated && player1.defeated;	//Show node if victory against all previous node
			
			// A node is desaturated while the node before it is unbeaten. For example, if only
			// node 1 is beaten, node 2 glows and is in color, and node 3 is desaturated.
			node1 = new CircleNode(circleSize, player1, showGlow1, false);
			node2 = new CircleNode(circleSize, player2, showGlow2, !player1.defeated);
			node3 = new CircleNode(circleSize, player3, showGlow3, !player2.defeated);
			
			// Ends up as the expedition-wide index of the last beaten node in this round, or -1 if
			// none is beaten.
			int lastNodeIndex = -1;
			if (player1.defeated) {
				lastNodeIndex = player1.nodeIndex;
			}
			if (player2.defeated) {
				lastNodeIndex = player2.nodeIndex;
			}
			if (player3.defeated) {
				lastNodeIndex = player3.nodeIndex;
			}
			// chestDelay holds the chest particle effect back until the check animation on the
			// last node has run.
			float chestDelay = 0;
			// Entering a round beyond the last one seen, after the first layout, queues the
			// staggered entry animation. act() starts it once no loot window is showing.
			if (!firstLayout && currentRoundIndex > lastCompletedRoundSeen){
				roundAnimationPending = true;
			}
			// Browsing back to an earlier round gives a lower lastNodeIndex, so nothing is
			// animated. For a new win the glow state shows which node was just beaten. For
			// example, if showGlow3 is true, node 2 was the last win and gets the check animation.
			if (lastNodeIndex > lastCompletedNodeSeen) {
				// Only update the count if it grew
				if(!firstLayout){
					//Node was beaten and not immediately on first layout
					//Show completion animation on recently beaten node
					if(showGlow2)
					{
						node1.doCheckAnimation();
					}
					else if(showGlow3)
					{
						node2.doCheckAnimation();
					}
					else if(player1.defeated && player2.defeated && player3.defeated)
					{
						//Wave completion
						node3.doCheckAnimation();
						
						chestDelay = 1;
					}
				}
                lastCompletedNodeSeen = lastNodeIndex;
			} else if (autoSelectLevel) {
				// We have only just joined the expedition scene
				// After layout is finished select the active node
				autoSelectLevel = false;
				// Copies the glow flags into finals so the deferred runnable can read the values
				// as they were at layout time.
				final boolean shouldSelect1 = showGlow1;
				final boolean shouldSelect2 = showGlow2;
				final boolean shouldSelect3 = showGlow3;
				// Deferred to a later frame so the new node stacks already have positions when
				// pointAt reads their X coordinate.
				com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						if (shouldSelect1) {
							selectNode(0);
						} else if (shouldSelect2) {
							selectNode(1);
						} else if (shouldSelect3) {
							selectNode(2);
						}
					}
				});
				
			}
			
			// Each node sits in its own stack so the glow can pulse behind the circle. The stacks
			// are also the actors that the round animation scales and pointAt targets.
			node1Stack = new Stack();
			if(showGlow1)
			{
				//Node to fight next
				node1Stack.add(new GlowAnimation(circleSize));
			}
			node1Stack.add(node1);
			
			node2Stack = new Stack();
			if(showGlow2)
			{
				//Node to fight next
				node2Stack.add(new GlowAnimation(circleSize));
			}
			node2Stack.add(node2);
			
			node3Stack = new Stack();
			if(showGlow3)
			{
				//Node to fight next
				node3Stack.add(new GlowAnimation(circleSize));
			}
			node3Stack.add(node3);
			
			node1.setTouchable(Touchable.enabled);
			node2.setTouchable(Touchable.enabled);
			node3.setTouchable(Touchable.enabled);
			
			// Clicking the selected node again deselects it and shows the shop and reset buttons.
			// Clicking any other node selects it.
			node1.addListener(new ButtonClickListener()
			{
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					if(node1.isActive())
					{
						RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
						selectButtons();
					}
					else
					{
						selectNode(0);
					}
				}
			});
			node2.addListener(new ButtonClickListener()
			{
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					// Nodes 2 and 3 refuse selection with an error until the node before them is
					// beaten. Node 1 has no such check.
					if(!player1.defeated)
					{
						showErrorNotif(Strings.COMPLETE_EARLIER_EXPEDITION_BATTLES);
					}
					else if(node2.isActive())
					{
						RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
						selectButtons();
					}
					else
					{
						selectNode(1);
					}
				}
			});
			node3.addListener(new ButtonClickListener()
			{
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					if(!player2.defeated)
					{
						showErrorNotif(Strings.COMPLETE_EARLIER_EXPEDITION_BATTLES);
					}
					else if(node3.isActive())
					{
						RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
						selectButtons();
					}
					else
					{
						selectNode(2);
					}
				}
			});
			
			// The chest is pressable in any state. handleChestClick decides whether it can open.
			chestStack = new PressableStack();
			chestStack.setTouchable(Touchable.enabled);
			chestStack.addListener(new ButtonClickListener()
			{
				@Override
				public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
					handleChestClick();
				}
			});
			
			// Automatic mode drives the run on its own: once all three nodes are beaten it opens
			// the chest after 0.5 seconds. Otherwise it opens hero selection for the next node,
			// waiting 2.5 seconds if that is the round's first node and 0.5 seconds otherwise.
			if (RPG.app.automaticExpedition) {
				if ((player1.defeated) && (player2.defeated) && (player3.defeated)) {
					UIHelper.schedule(new Runnable() {
						@Override
						public void run() {
							handleChestClick();
						}
					}, 0.5f);
				} else {
					// Falls to player3 when neither of the first two glows. This branch runs only
					// when not all three are beaten, so player3 is then the one left.
					final PlayerData next = (showGlow1) ? player1 : ((showGlow2) ? player2 : player3);
					float startDelay = showGlow1 ? 2.5f : 0.5f;
					final int index = next.nodeIndex;
					UIHelper.schedule(new Runnable() {
						@Override
						public void run() {
							game.getScreenManager().pushScreen(new ExpeditionHeroSelectionScreen(index));
						}
					}, startDelay);
				}
			}
			
			// A beaten round shows the chest in two parts with its own shadow. An unbeaten round
			// shows a closed chest with a wider shadow.
			float chestSize = UIHelper.ph(30);
			//Round has been completed
			if(rd.players.get(2).defeated)
			{
				Image chestShadow = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/chest_expedition_bottom_shadow"), Scaling.fit);
				Table shadowStack = new Table();
				shadowStack.add(chestShadow).expand().fill().pad(-0.025f * chestSize).padTop(0);
				
				chestStack.add(shadowStack);
				
				Image chestTop = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/chest_expedition_top"), Scaling.fit);
				Image chestBottom = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/chest_expedition_bottom"), Scaling.fit);
				
				chestStack.add(chestBottom);
				chestStack.add(chestTop);
				// Until the chest is opened, gold particles and the chest sound start after
				// chestDelay. That is 1 second when this layout also plays the final check
				// animation, and 0 otherwise.
				if (!rd.collectedRewards) {
					final float delay = chestDelay;
					Tween chestAnim = Tween.call(new TweenCallback() {
						
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							ParticleEffectContainer particleEffectBottom = new ParticleEffectContainer(ParticleType.chests_open_GOLD_FX_BG, true);
							particleEffectBottom.setEffectScale(1.5f);
							particleEffectBottom.getEffectActor().setColor(com.badlogic.gdx.graphics.Colors.get("soft_red"));
							
							Container<ParticleEffectContainer> effectBottomActor = new Container<ParticleEffectContainer>(particleEffectBottom);
							chestStack.add(effectBottomActor);
							effectBottomActor.toBack();
							
							ParticleEffectContainer particleEffectTop = new ParticleEffectContainer(ParticleType.chests_open_GOLD_FX_TOP, true);
							particleEffectTop.setEffectScale(1.5f);
							chestStack.add(new Container<ParticleEffectContainer>(particleEffectTop));
							
							RPG.app.getSoundManager().playSound(Sounds.expeditions_wave_end_chest_open.getAsset());
						}
					}).delay(delay);
					RPG.app.getTweenManager().add(chestAnim);
				}
			}
			else
			{
				Image chestShadow = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/chest_expedition_shadow"), Scaling.fit);
				Table shadowStack = new Table();
				shadowStack.add(chestShadow).expand().fill().pad(-0.08f * chestSize).padTop(0);
				
				chestStack.add(shadowStack);
				
				chestStack.add(new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/chest_expedition"), Scaling.fit));
			}
			
			//Nodes panel
			Table nodes = new Table();
			nodes.add(node1Stack).expand().size(circleSize);
			nodes.add(node2Stack).expand().size(circleSize);
			nodes.add(node3Stack).expand().size(circleSize);
			nodes.add(chestStack).expand().size(chestSize);
			
			Table progressPanel = new Table();
			
			Image progressArrow = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/arrow_node_progression"));
			progressArrow.getColor().a = .8f;
			
			progressPanel.add(Styles.colorImage(ExpeditionMainScreen.this.skin, 0, 0, 0, .8f, false)).height(UIHelper.dp(10)).padLeft(UIHelper.dp(30)).uniformX().expand().fillX();
			progressPanel.add(Styles.colorImage(ExpeditionMainScreen.this.skin, 0, 0, 0, .8f, false)).height(UIHelper.dp(10)).uniformX().expand().fillX();
			progressPanel.add(progressArrow).height(UIHelper.dp(35)).uniformX().expand().fillX().padBottom(UIHelper.dp(4)).padRight(UIHelper.dp(5));
			progressPanel.add().expand().uniformX();
			
			Stack mapStack = new Stack();
			mapStack.add(progressPanel);
			mapStack.add(nodes);
			
			
			// The nodes and chest start fully transparent so the pending round animation can
			// reveal them. The ALPHA tweens in animateNodeIn bring them back to 1.
			if (roundAnimationPending){
				node1Stack.getColor().a = 0;
				node2Stack.getColor().a = 0;
				node3Stack.getColor().a = 0;
				chestStack.getColor().a = 0;
			}
			
			content.add(mapStack).expand().fill();
			content.row();
			
			content.add(pointerStack).expandX().fillX();
			content.row();
			
			content.add(info).expandX().fillX().minHeight(UIHelper.ph(20));
			
			// Only raises the tracker. Browsing back to an earlier round never lowers it, so a
			// revisited round does not animate again.
			if(currentRoundIndex > lastCompletedRoundSeen){
				lastCompletedRoundSeen = currentRoundIndex;
			}
		}
		
		/**
		 * Opens the round chest only when all three nodes are beaten. On a successful result that
		 * is a collection, it wraps the drops, shows the loot overlay and refreshes the data, so
		 * the new layout marks the chest as collected.
		 */
		private void handleChestClick() {
			RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
			if((player1.defeated) && (player2.defeated) && (player3.defeated))
			{
				ClientActionHelper.openExpeditionChest(new ActionListener() {
					@Override
					public void onResult(boolean success, Object result) {
						if (success && result instanceof Collection<?>) {
							ChestHelper.LootResults lootResults = new ChestHelper.LootResults();
							// An unchecked raw cast copies whatever the result collection holds
							// into lootDrops.
							lootResults.lootDrops.addAll((Collection)result);

							lootWindow = new LootOverlay(ChestType.EXPEDITION, lootResults);
							lootWindow.show();

							RPG.app.getSoundManager().playSound(Sounds.expeditions_chest_open_reward.getAsset());

							// This refresh usually moves to the next round. Its round animation is
							// held back by act() until this lootWindow is hidden.
							refreshData();
						}
					}
				});
			}
			else
			{
				showErrorNotif(Strings.COMPLETE_EARLIER_EXPEDITION_BATTLES);
			}
		}
		
		/**
		 * Checks each frame for a pending round animation. It starts the animation only when no
		 * loot overlay has been opened or the last one is hidden, then clears the flag so it runs
		 * once.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if(roundAnimationPending && (lootWindow == null || lootWindow.getWindowState() == BaseModalWindow.WindowState.HIDDEN))
			{
				doRoundAnimation();
				roundAnimationPending = false;
			}
		}
		
		/**
		 * Show the shop and reset buttons and deselect all nodes
		 */
		private void selectButtons()
		{
			info.layoutButtons();
			node1.setActive(false);
			node2.setActive(false);
			node3.setActive(false);	
			// The pointer is hidden because no node is selected.
			pointer.setVisible(false);
		}
		
		/**
		 * Show the info for the chosen node and point at it
		 * @param index - node index (0 ,1 ,2)
		 */
		private void selectNode(int index)
		{
			// Resets every active flag before setting the chosen one, so at most one node is
			// active. An index outside 0 to 2 only plays the sound and leaves all nodes inactive.
			RPG.app.getSoundManager().playSound(Sounds.expeditions_fightbutton_press.getAsset());
			
			node1.setActive(false);
			node2.setActive(false);
			node3.setActive(false);	
			if(index == 0)
			{
				info.layoutPlayer(player1);
				node1.setActive(true);
				pointAt(node1Stack);
				pointer.setVisible(true);
			}
			if(index == 1)
			{
				info.layoutPlayer(player2);
				node2.setActive(true);
				pointAt(node2Stack);
				pointer.setVisible(true);
			}
			if(index == 2)
			{
				info.layoutPlayer(player3);
				node3.setActive(true);
				pointAt(node3Stack);
				pointer.setVisible(true);
			}
		}
		
		/**
		 * Do the round starting animation.  Scale the nodes and chests in with a slight 
		 * delay for each one.
		 */
		private void doRoundAnimation()
		{
			RPG.app.getSoundManager().playSound(Sounds.expeditions_wave_start.getAsset());
			
			// The animation is staggered 0.2 seconds apart, so the three nodes appear from left to
			// right and the chest last, at 0.6 seconds.
			animateNodeIn(node1Stack, 0);
			animateNodeIn(node2Stack, 0.2f);
			animateNodeIn(node3Stack, 0.4f);
			animateNodeIn(chestStack, 0.6f);
		}
		
		/**
		 * Animate a node to full opacity during the stagger
		 * @param node - node/stack/actor to animate
		 * @param delay - time to start tween
		 */
		private void animateNodeIn(final Stack node, float delay)
		{
			// Waits for the delay, then pops the actor in from scale 0. It grows to 1.2 and fades
			// to full opacity over 0.3 seconds, then settles back to 1 over the next 0.5 seconds.
			Tween nodeIn = Tween.call(new TweenCallback() {		
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					node.setTransform(true);
					node.setScale(0);
					// The origin uses circleSize for every actor, the chest stack included, whose
					// size is chestSize.
					node.setOrigin(circleSize / 2, circleSize / 2);
					
					tweenManager.add(Tween.to(node, ActorAccessor.SCALE, 0.3f).target(1.2f));
					tweenManager.add(Tween.to(node, ActorAccessor.ALPHA, 0.3f).target(1));
					
					tweenManager.add(Tween.to(node, ActorAccessor.SCALE, 0.5f).target(1).delay(0.3f));
					
					RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
				}
			}).delay(delay);
	    	tweenManager.add(nodeIn);
		}
		
		/**
		 * Snap the arrow over an actor (new node location)
		 * @param actor - actor that the arrow should point to
		 */
		private void pointAt(Actor actor) {
			// Centers the pointer under the actor. For example, an actor at x 100 with width 80
			// and a pointer 20 wide gives 100 + 40 - 10 = 130.
			pointer.setX(actor.getX() + (actor.getWidth() * 0.5f) - (pointer.getWidth() / 2));
		}
		
		/**
		 * Clamps to the valid round range. For example, move(-1) on round 0 gives clamp(-1, 0,
		 * size - 1) = 0 and just rebuilds the same round.
		 */
		private void move(int displacement) {
			currentRoundIndex = MathUtils.clamp(currentRoundIndex + displacement, 0, data.rounds.size() - 1);
			layoutRound(data.rounds.get(currentRoundIndex));
		}
	}

	/**
	 * Circular node button with the opponent portrait, frame, shadow, glow marker and, when
	 * beaten, a check mark. The active flag records whether it is the selected node.
	 */
	class CircleNode extends PressableStack {
		
		private Table checkWrap;
		private float circleSize;
		private boolean active;
		
		public CircleNode(float circleSize, PlayerData data, boolean showActive, boolean desaturate) {
			// Returning early leaves circleSize at 0 and checkWrap null, so doCheckAnimation then
			// does nothing.
			if (ExpeditionMainScreen.this.skin == null) return;
			
			this.circleSize = circleSize;
			
			RPGImage circleImage = new RPGImage(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/campaign_map_hero_button"), Scaling.fit);
			RPGImage portrait = new RPGImage(ExpeditionMainScreen.this.skin.getDrawable(data.icon), Scaling.fit);

			Table portraitStack = new Table();
			portraitStack.add(portrait).expand().fill().pad(UIHelper.dp(5));
			
			//Glow image
			Image indicator = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/node_active"), Scaling.fit);
			Table indicatorWrap = new Table();
			// Negative padding lets the glow spill past the circle, more on the right and less on
			// top.
			indicatorWrap.add(indicator).expand().fill().pad(circleSize * -0.1f).padTop(circleSize * -0.08f).padRight(circleSize * -0.15f);
			
			indicator.setVisible(showActive);
			
			//Shadow
			Image shadow = new Image(ExpeditionMainScreen.this.skin.getDrawable("external_expeditions/external_expeditions/campaign_map_hero_button_shadow"), Scaling.fit);
			Table shadowWrap = new Table();
			shadowWrap.add(shadow).expand().fill().pad(circleSize * -0.1f).padTop(0);
			
			// Stack children draw in the order added, so the portrait is drawn under the frame,
			// and the shadow and glow are drawn over both.
			add(portraitStack);
			
			add(circleImage);
			add(shadowWrap);
			add(indicatorWrap);
			
			// Desaturation is applied after the layers are added and affects only the portrait and
			// frame.
			if (desaturate) {
				portrait.setDesaturate(true);
				circleImage.setDesaturate(true);
			}
			
			//Defeated
			if (data.defeated) {
				portrait.setColor(0, 0, 0, 0.8f);
				
				Image checkImage = new Image(ExpeditionMainScreen.this.skin.getDrawable("common/common/icon_check_large"), Scaling.fit);
				checkWrap = new Table();
				checkWrap.add(checkImage).expand().fill().pad(circleSize * 0.2f);
				
				add(checkWrap);
			}
		}
		
		/**
		 * Only nodes built as defeated have a check to animate. For other nodes the call returns
		 * silently.
		 */
		public void doCheckAnimation() {
			if(checkWrap == null) return;
			
			RPG.app.getSoundManager().playSound(Sounds.expeditions_green_checkmark.getAsset());
			
			checkWrap.setTransform(true);
			checkWrap.setOrigin(circleSize / 2, circleSize / 2);
			checkWrap.setScale(5);
			checkWrap.getColor().a = 0;
			
			// Timeline: after 0.25 seconds the check shrinks from 5 times its size to 1 and fades
			// in over 0.2 seconds. Meanwhile the node dips to 0.75 scale and returns to 1 from
			// 0.45 seconds over 0.3 seconds.
			tweenManager.add(Tween.to(checkWrap, ActorAccessor.SCALE, 0.2f).delay(0.25f).target(1).ease(Linear.INOUT));
			tweenManager.add(Tween.to(checkWrap, ActorAccessor.ALPHA, 0.2f).delay(0.25f).target(1).ease(Linear.INOUT));
			
			setOrigin(circleSize / 2, circleSize / 2);
			tweenManager.add(Tween.to(this, ActorAccessor.SCALE, 0.2f).delay(0.25f).target(0.75f));
			tweenManager.add(Tween.to(this, ActorAccessor.SCALE, 0.3f).target(1).delay(0.45f));

			
			// At 0.4 seconds a pulse particle is added behind the node's layers. It fades out over
			// 0.5 seconds after another 0.5 second delay. The container stays in the stack after
			// it fades.
			Tween addPulseEffect = Tween.call(new TweenCallback() {		
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					ParticleEffectContainer particleEffectBottom = new ParticleEffectContainer(ParticleType.UI_Chest_13642_PULSE, true);
					particleEffectBottom.setEffectScale(1.2f);
					
					Container<ParticleEffectContainer> effectBottomActor = new Container<ParticleEffectContainer>(particleEffectBottom);
					add(effectBottomActor);
					effectBottomActor.toBack();
					
					tweenManager.add(Tween.to(effectBottomActor, ActorAccessor.ALPHA, 0.5f).target(0).delay(0.5f));
				}
			}).delay(0.4f);
			tweenManager.add(addPulseEffect);
		}
		
		/**
		 * Only PathBox sets this flag. The click listeners read it to decide between deselecting
		 * and selecting.
		 */
		public void setActive(boolean value)
		{
			active = value;
		}
		
		public boolean isActive()
		{
			return active;
		}
	}
	
	/**
	 * Glow that pulses endlessly behind the next node to fight. It uses the same drawable and
	 * padding as CircleNode's own indicator.
	 */
	class GlowAnimation extends Stack {
		
		public GlowAnimation(float circleSize) {
			if (skin == null) return;
			
			//Glow image
			Image indicator = new Image(skin.getDrawable("external_expeditions/external_expeditions/node_active"), Scaling.fit);
			Table indicatorWrap = new Table();
			indicatorWrap.add(indicator).expand().fill().pad(circleSize * -0.1f).padTop(circleSize * -0.08f).padRight(circleSize * -0.15f);
			
			add(indicatorWrap);
			
			indicatorWrap.setTransform(true);
			indicatorWrap.setScale(0.6f);
			indicatorWrap.setOrigin(circleSize / 2, circleSize / 2);

			// Each 2-second cycle grows the glow from 0.6 to 1.5 while it fades to 0, then snaps
			// back. Both tweens repeat forever with no pause.
			tweenManager.add(Tween.to(indicatorWrap, ActorAccessor.SCALE, 2f).target(1.5f).ease(Linear.INOUT).repeat(Tween.INFINITY, 0));
			tweenManager.add(Tween.to(indicatorWrap, ActorAccessor.ALPHA, 2f).target(0f).ease(Linear.INOUT).repeat(Tween.INFINITY, 0));
		}
		
	}
	
	/**
	 * Strip under the map. It switches between one opponent's details and the shop, difficulty and
	 * reset buttons. The dark background shows only for opponent details.
	 */
	class PlayerInfoStack extends Stack {

		private Table content;
		private Image bg;
		
		public PlayerInfoStack(RPGSkin skin) {
			if (skin == null) return;
			
			bg = Styles.colorImage(skin, 0, 0, 0, 0.8f, true);
			content = new Table();
			
			add(bg);
			add(content);
		}
		
		/**
		 * Rebuilds the strip for one node: name, team level, hero lineup and, only for an unbeaten
		 * node, a fight button that opens hero selection for that node's expedition-wide index.
		 */
		public void layoutPlayer(final PlayerData player)
		{
			if (skin == null) return;
			
			content.clearChildren();
			
			Button fightButton = Styles.createTextButton(skin, Strings.FIGHT, Style.Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
			fightButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					game.getScreenManager().pushScreen(new ExpeditionHeroSelectionScreen(player.nodeIndex));
				}
			});
			
			Table heroWrap = new Table();
			for(UnitData hero : player.lineup)
			{
				heroWrap.add(new UnitViewWidget(hero)).size(UIHelper.pw(10));
			}
			
			Label nameLabel = Styles.createLabel(player.info.name, Style.Fonts.Klepto_Shadow, 16, com.badlogic.gdx.graphics.Colors.get("soft_orange"));
			Label levelLabel = Styles.createLabel(Strings.LEVEL_FORMAT.format(player.info.teamLevel), Style.Fonts.Klepto_Shadow, 14, com.badlogic.gdx.graphics.Colors.get("bright_blue"));
			
			Table infoPanel = new Table();
			infoPanel.add(nameLabel);
			infoPanel.row();
			infoPanel.add(levelLabel).expand().top().left();
			
			
			content.add(infoPanel).padLeft(UIHelper.dp(5));
			content.add(heroWrap).expand().right().padRight(UIHelper.dp(10)).padLeft(UIHelper.dp(5));
			
			// A beaten opponent can be inspected but not fought again.
			if (!player.defeated) {
				content.add(fightButton).padRight(UIHelper.dp(5));
			}
			
			// The dark background is shown only for opponent details. layoutButtons hides it
			// again.
			bg.setVisible(true);
		}
		
		/**
		 * Rebuilds the strip as the shop, change-difficulty and reset controls. It reads the app's
		 * cached expedition data, so that data must be present.
		 */
		public void layoutButtons()
		{
			if (skin == null) return;
			
			content.clearChildren();
			
			DFTextButton shopButton = Styles.createTextButton(skin, Strings.EXPEDITION_SHOP_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
			// Leaves room on the left of the label for the shop icon, which overlaps the button
			// below.
			shopButton.setLabelLeftPadding(shopButton.getPrefHeight() * 0.5f);
			
			shopButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.EXPEDITIONS));
				}
			});
			// Read once for the label and button color. The reset click checks the count again, so
			// a stale strip still refuses when no resets remain.
			int resets = ExpeditionHelper.getResetsRemaining(game.getYourUser());
			// Both difficulty windows share this listener. A reset request puts the box back in
			// the loading state until the reply arrives.
			ExpeditionDifficultyWindowListener diffWindowListener = new ExpeditionDifficultyWindowListener() {
				@Override
				public void onResetRequested() {
					box.layoutLoading();
				}
			};
			
			// Above difficulty 1 the button is blue, and closing the window refreshes the data. At
			// difficulty 1 it is gray and closing causes no refresh.
			final boolean hasHarderDiff = RPG.app.getExpeditionData().difficulty > 1;
			Button changeDiffButton = Styles.createTextButton(skin, Strings.EXPEDITION_CHANGE_DIFFICULTY, Style.Fonts.Klepto_Shadow, 14, 
					hasHarderDiff ? ButtonColor.BLUE : ButtonColor.GRAY);
			changeDiffButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					ExpeditionDifficultyWindow diffWindow = new ExpeditionDifficultyWindow(false, diffWindowListener);
					if (hasHarderDiff) {
						diffWindow.setHideListener(new BaseModalWindow.HideListener() {
							@Override
							public void hidden() {
								refreshData();
							}
						});
					}
					diffWindow.show();
				}
			});
			
			Button resetButton = Styles.createTextButton(skin, Strings.EXPEDITION_RESET_BUTTON, Style.Fonts.Klepto_Shadow, 14, 
					resets > 0 ? ButtonColor.ORANGE : ButtonColor.GRAY);
			
			resetButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// The check happens at click time, not when the strip was built.
					if (ExpeditionHelper.getResetsRemaining(game.getYourUser()) <= 0) {
						showErrorNotif(Strings.NO_EXPEDITION_RESETS_REMAINING_ERROR);
					} else {
						new ExpeditionDifficultyWindow(true, diffWindowListener).show();
					}
				}
			});
			
			
			Label resetsLabel;
			// Exactly one reset uses a singular string. Any other count, including 0, uses the
			// formatted plural.
			if (resets == 1) {
				resetsLabel = Styles.createLabel(Strings.EXPEDITION_ONE_RESET_LEFT, Style.Fonts.Klepto_Shadow, 14, Style.color.white());
			} else {
				resetsLabel = Styles.createLabel(Strings.EXPEDITION_RESETS_LEFT.format(resets), Style.Fonts.Klepto_Shadow, 14, Style.color.white());
			}
			
			
			
			//Shop icon and button
			Table shopLabelStack = new Table();
			Image shopIcon = new Image(skin.getDrawable("common/common/icon_expedition_shop"), Scaling.fit);
			// The icon is 1.2 times the button height, and its right pad is -0.75 times that. For
			// example, a 40-pixel button gives a 48 icon that overlaps the button by 36.
			shopLabelStack.add(shopIcon).size(shopButton.getPrefHeight() * 1.2f).padRight(shopButton.getPrefHeight() * 1.2f * -0.75f);
			shopLabelStack.add(shopButton);
			
			shopIcon.toFront();
			
			Table resetLabelStack = new Table();
			resetLabelStack.add(resetButton).minWidth(shopButton.getPrefWidth()).expandX();
			resetLabelStack.row();
			resetLabelStack.add(resetsLabel);
			
			//Add columns
			//Shop button
			content.add(shopLabelStack).expandX().right().padBottom(resetsLabel.getPrefHeight()).uniformX().padRight(UIHelper.dp(5)).padTop(UIHelper.dp(-5));
			//Change difficulty button
			if (game.getExpeditionData().nodesDefeated < ExpeditionHelper.NODE_AMOUNT) {
				content.add(changeDiffButton).expandX().padBottom(resetsLabel.getPrefHeight()).padTop(UIHelper.dp(-5));
			}
			//Reset button
			content.add(resetLabelStack).expandX().left().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(-5));
			
			// Hidden because the buttons draw without the dark backdrop that layoutPlayer shows.
			bg.setVisible(false);
		}
		
	}
	
	
	/**
	 * Hero portrait in an opponent lineup that opens a sticky hero info popup. The popup goes
	 * above or below the portrait depending on where the portrait is on the stage.
	 */
	class UnitViewWidget extends Stack implements InfoWidgetProvider{

		private UnitData unitInfo;
		
		public UnitViewWidget(UnitData hero) {
			unitInfo = hero;
			this.setTouchable(Touchable.enabled);
			
			UnitView unit = new UnitView(skin, UnitViewStyle.EXPEDITION);
			unit.setUnitData(hero, GameMode.EXPEDITION);
			add(unit);
		}

		@Override
		public InfoWidget getInfoWidget() {
			// Measures a point at 20% of the widget's height in stage coordinates. When its y is
			// above UIHelper.ph(40), alignUp is true. getInfoPosition uses the same test.
			boolean alignUp = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() * 0.2f)).y > UIHelper.ph(40);

			
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					RPG.app.getScreenManager().getScreen().showInfoWidget(UnitViewWidget.this, UnitViewWidget.this);
				}
			};
			
			// The runnable shows this widget's info again through the current screen.
			return new HeroInfoWidget(skin, unitInfo, alignUp, runnable);
		}

		/**
		 * Returning true keeps the popup open.
		 */
		@Override
		public boolean isSticky() {
			return true;
		}

		@Override
		public Vector2 getInfoPosition() {
			Vector2 pos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() * 0.2f));
			boolean passedMidpoint = pos.y > UIHelper.ph(40);
			// For a portrait at or below the threshold, the anchor moves up by 55% of the widget
			// height, from 20% to 75% of it.
			if(!passedMidpoint) pos.y+= getHeight() * .55f;
			return pos;
		}
		
	}
}
