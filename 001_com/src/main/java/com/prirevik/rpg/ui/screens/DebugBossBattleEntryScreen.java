/*
 * Lists the boss battle events passed to the constructor as overlapping, horizontally scrolling
 * stacks. Each stack shows the boss, the layer name for the player's team level and a countdown,
 * and a tap on it opens the debug chapter screen for that event. The constructor reads the game's
 * cached boss battle data and asks the server for it only when some event ID is missing. createUI
 * builds HeroTable, which shows a spinning loading row until layoutBossBattle replaces it, and
 * server responses re-read the cache and rebuild every stack. Each frame, render forwards to
 * HeroTable, which starts a one-off intro scroll once the layout has a width.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.GetBossBattles;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResetBossBattleResponse;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.ScrollPaneAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DebugBossBattleEntryScreen extends BaseTitleScreen {
	
	/**
	 * Size of one boss stack cell; the overlap between stacks, the paddings and the touch area in
	 * BossStack are all taken as fractions of these two values.
	 */
	private static final float HERO_HEIGHT = UIHelper.ph(100) - UIHelper.HEADER_HEIGHT;
    private static final float HERO_WIDTH = UIHelper.pw(56);
	
    /**
     * Maps event ID to the player's battle state, read from the game's cache. If it is still null,
     * createUI leaves the loading row up and show skips the tutorial update.
     */
    private Map<Long, ClientBossBattleData> bossBattlesData = null;
    /**
     * Time of the last GetBossBattles request. Starting at zero lets the first request through,
     * and later ones within a minute are dropped; as an instance field, the limit only holds per
     * screen.
     */
    private long lastBossBattlesDataRequestTime = 0;
    
	private List<BossBattleInfo> bossBattles;
	
	private ScrollPane scroll;
	
	/**
	 * Created in createUI, so render and updateFromNetwork rely on createUI having run first.
	 */
	private HeroTable heroTable;
	
    public DebugBossBattleEntryScreen(List<BossBattleInfo> infoList) {
        super("BossBattleEntryScreen", "Debug " + Strings.MENU_BOSS_BATTLE);
        
        bossBattlesData = game.getBossBattlesData();
        // Requests data only when some listed event has no cache entry; the screen still works
        // from whatever map was cached.
        if (!isAllExistsBossBattlesData(infoList, bossBattlesData)) {
        	requestBossBattlesData();
        }
        
        bossBattles = infoList;
    }
	
	@Override
	public void createUI() {
		super.createUI();
		
		heroTable = new HeroTable(skin);
		content.add(heroTable).expand().fill();
		
        // Without cached data the loading row stays until a server response triggers
        // layoutBossBattle.
        if (bossBattlesData != null) {
        	updateBossBattleUI();
        }
	}

    @Override
    protected void createBackground() {
        RPGImage background = new RPGImage(skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
        background.setFillParent(true);
        background.setDesaturate(true);
        rootStack.add(background);
    }

    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.BOSS_BATTLE;
    }
    
    @Override
    public void show() {
        super.show();

        if (bossBattlesData != null) {
        	updateForTutorial();
        }
    }
	
	@Override
    public boolean updateFromNetwork(GruntMessage message) {
        // Any of these three responses may have changed the game's boss battle cache, so the map
        // is re-read and every stack is rebuilt from scratch. Returning true marks the message as
        // handled, and the base class never sees it.
        if (message instanceof BossBattlesResponse || message instanceof ResetBossBattleResponse || message instanceof AdvanceBossBattleResponse) {
        	bossBattlesData = game.getBossBattlesData();
        	heroTable.layoutBossBattle();
            return true;
        }
        return super.updateFromNetwork(message);
    }
	
	private void updateBossBattleUI() {
		if (bossBattlesData == null || heroTable == null) {
			return;
		}

		heroTable.layoutBossBattle();
	}
	
	/**
	 * True only when the map is non-null and holds every event ID in the list. A null map gives
	 * false, and an empty list with a non-null map gives true.
	 */
	private boolean isAllExistsBossBattlesData(final List<BossBattleInfo> infoList, final Map<Long, ClientBossBattleData> dataMap) {
        if (dataMap != null) {
            for (final BossBattleInfo info : infoList) {
                if (!dataMap.containsKey(info.eventID)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
	
	private void requestBossBattlesData() {
        // With the last request at 100000 ms, another goes out only once the clock reads 160000 ms
        // or later.
        if (System.currentTimeMillis() - lastBossBattlesDataRequestTime >= TimeUnit.MINUTES.toMillis(1)) {
            final GetBossBattles request = new GetBossBattles();
            RPG.app.getNetworkProvider().sendMessage(request);
            lastBossBattlesDataRequestTime = System.currentTimeMillis();
        }
    }
	
	@Override
	public void render(float delta) {
		super.render(delta);

		// Lets HeroTable check for its intro scroll every frame, after the base screen has
		// rendered.
		heroTable.render(delta);
	}
	
	/**
	 * Wraps a horizontal scroll pane whose inner table first holds a loading row and later the
	 * boss stacks. The scroll pane it creates is stored in the outer screen's scroll field, which
	 * render also uses.
	 */
	public class HeroTable extends Table {
        private RPGSkin skin;
        //Stays true until the boss stacks have been laid out
        private boolean firstLayout = true;
        //Set once the intro scroll tween has been started
        private boolean introScrollComplete = false;
        private Table content;
        
        public HeroTable(RPGSkin skin) {
            this.skin = skin;
            
            content = new Table();
            scroll = new ScrollPane(content);
            // Horizontal scrolling stays on and vertical is turned off, since the stacks form a
            // single row.
            scroll.setScrollingDisabled(false, true);
            add(scroll).expand().fill();
            layoutLoading();
        }

        public void layoutLoading() {
        	content.clearChildren();

        	Image reloading = new Image(skin.getDrawable("common/common/icon_loading"));
        	float iconsize = UIHelper.dp(30);
        	Table reloadingContainer = new Table(); // letting the container absorb the size
        	reloadingContainer.add(reloading).size(iconsize);
        	// Transform is enabled and the origin is set to the icon's centre so the container
        	// spins in place. The tween turns it a relative -360 degrees every 5 seconds,
        	// repeating forever.
        	reloadingContainer.setTransform(true);
        	reloadingContainer.setOrigin(iconsize / 2, iconsize / 2);
        	tweenManager.add(Tween.to(reloadingContainer, ActorAccessor.ROTATION, 5.0f).targetRelative(-360.0f).ease(aurelienribon.tweenengine.equations.Linear.INOUT).repeat(Tween.INFINITY, 0));

        	Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20, Style.color.white());

        	Table loadingLabelTable = new Table();
        	loadingLabelTable.add(reloadingContainer);
        	loadingLabelTable.add(loadingLabel).padLeft(UIHelper.dp(10));

        	content.add(loadingLabelTable).expand();
        }
        
        public void layoutBossBattle() {
        	// Does nothing while skin is null. Otherwise it discards the current children, whether
        	// the loading row or older stacks, and adds one stack per event in list order.
        	if (skin != null) {       		
        		content.clearChildren();
        		
        		int index = 0;
        		
        		for (BossBattleInfo info: bossBattles) {
        			// Every stack after the first is pulled left by 18.5% of HERO_WIDTH so
        			// neighbours overlap; with a width of 400 that is a padLeft of -74.
        			float unitXOffset = index == 0 ? 0 : HERO_WIDTH * -0.185f;
        			index++;
        			
        			BossStack bossStack = new BossStack(info);
        			content.add(bossStack).width(HERO_WIDTH).height(HERO_HEIGHT).padLeft(unitXOffset);
        		}
        		
        		content.add().expand(); //spacer at end
        		
        		// Clearing the flag lets render start the intro scroll.
        		firstLayout = false;
        	}
        }
        
        public void render(float delta) {
        	if (skin == null || firstLayout) {
        		return;
        	}
        	
        	//Scroll to show right (check on scroll width for 0 as it hasn't been computed at construction time)
        	if (scroll.getScrollWidth() > 0 && !introScrollComplete) {
				// Scrolls to 10% of the horizontal range over 1.5 seconds with an ease-out curve.
				// The flag keeps it from being queued again on later frames.
				tweenManager.add(Tween.to(scroll, ScrollPaneAccessor.SCROLL_PERCENT_X, 1.5f).target(0.1f).ease(aurelienribon.tweenengine.equations.Cubic.OUT));
        		introScrollComplete = true;
        	}

        	// Any touch stops the tween so it does not fight the user's own dragging.
        	if (com.badlogic.gdx.Gdx.input.isTouched()) {
        		tweenManager.killTarget(scroll, ScrollPaneAccessor.SCROLL_PERCENT_X);
        	}
        }
        
        /**
         * Layers the event background, the boss animation, an invisible touch area and the labels
         * and button in one Stack, where later children draw on top.
         */
        public class BossStack extends Stack {
        	private BossBattleInfo info;
        	private RPGImage background;
        	private UnitType bossType;
        	
        	public BossStack(BossBattleInfo info) {
        		this.info = info;
        		bossType = info.getBossUnitType();
    			
    			background = new RPGImage(skin.getDrawable(info.getEntryBackgorund()));
    			add(background);
    			
    			layoutBoss();
        	}
        	
        	private void layoutBoss() {
        		String maxLayer = "";
        		Integer currentTeamLevel = RPG.app.getBossBattleData(info.eventID).getTeamLevel();
                // Takes the first layer whose inclusive min..max team level range contains the
                // player's level. With layers 1-10 and 11-20 and level 15, the second layer's name
                // is used; with no match, the label ends in a bare colon.
                for (int layerIndex = 0; layerIndex < info.layers.size; layerIndex++) {
                    final BossBattleCampaignInfo.BossBattleLayer layer = info.layers.get(layerIndex);
                    final Integer minTeamLevel = layer.getMinTeamLevel();
                    final Integer maxTeamLevel = layer.getMaxTeamLevel();
                    
                    if (minTeamLevel <= currentTeamLevel && maxTeamLevel >= currentTeamLevel) {
                    	maxLayer = layer.getLayerName();
                    	break;
                    }
                }
                
                Label eventName = Styles.createLabel(info.eventName + ":" + maxLayer, Style.Fonts.Klepto_Shadow, 22);
                CountdownLabel countdownLabel = Styles.createCountdownLabel(info.end, Style.Fonts.Klepto_Shadow, 22, "white");
        		countdownLabel.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
        		countdownLabel.setPlaces(2);
        		
        		// Left empty; in labelContent it expands to fill the space between the labels and
        		// the button, pushing the button to the bottom.
        		Table unitContainer = new Table();
        		
        		//Display Boss Unit
        		try {
        			UnitSpineWidget unitSpine = new UnitSpineWidget(bossType, ItemType.DEFAULT, false);
        			Table unitContainer1 = new Table();
        			unitContainer1.add(unitSpine).expand().fill().pad(HERO_WIDTH * 0.2f).padBottom(UIHelper.ph(25));
        			add(unitContainer1);
        		} catch (Exception ex) {
        			com.badlogic.gdx.Gdx.app.error(DebugBossBattleEntryScreen.this.getScreenName(), "Could not load SpineWidget for " + bossType, ex);
        		}
        		
        		// Shared by the VIEW button and the invisible touch area, so a tap on either plays
        		// the tap sound and opens the debug chapter screen for this event.
        		ButtonClickListener buttonListener = new ButtonClickListener() {
                    @Override
                    public void onClicked(final InputEvent event) {
                    	ClientBossBattleData clientBossBattleData = RPG.app.getBossBattleData(info.eventID);
                    	BossBattleCampaignHelper.getLatestUnlockedLevel(clientBossBattleData, info);
                    	RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                        RPG.app.getScreenManager().pushScreen(new DebugCompleteBossBattleCampaignScreen(info));
                    }
                };
        		
        		Button enterButton = Styles.createTextButton(skin, Strings.VIEW, 14, ButtonColor.BLUE);
        		enterButton.addListener(buttonListener);
        		
        		// An empty table made touchable so it still receives taps. It covers 60% of the
        		// stack's width and height and is lifted by 20% of the height.
        		Table touchSurfaceTable = new Table();
        		
        		Table surfaceTable = new Table();
        		surfaceTable.add(touchSurfaceTable).expand().height(HERO_HEIGHT * 0.60f).width(HERO_WIDTH * 0.60f).padBottom(HERO_HEIGHT * 0.2f);
        		touchSurfaceTable.setTouchable(Touchable.enabled);
        		touchSurfaceTable.addListener(buttonListener);
        		
        		Table labelContent = new Table();
        		labelContent.add(eventName).expandX().padTop(UIHelper.dp(10)).padLeft(HERO_WIDTH * 0.15f);
        		labelContent.row();
        		labelContent.add(countdownLabel).expandX().padLeft(HERO_WIDTH * 0.15f);
        		labelContent.row();
        		labelContent.add(unitContainer).expand().fill();
        		labelContent.row();
        		labelContent.add(enterButton).minWidth(UIHelper.pw(20)).padRight(HERO_WIDTH * 0.16f).padBottom(UIHelper.dp(5));
        		
        		add(surfaceTable);
        		add(labelContent);
        	}
        }
    }
}
