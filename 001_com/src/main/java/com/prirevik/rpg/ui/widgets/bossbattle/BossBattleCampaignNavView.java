/*
 * Shows a boss-battle campaign as a strip of chapter maps inside a scroll pane that is one map
 * wide, framed by a border, with a header holding the chapter title and difficulty icon and a
 * footer of layer, rewards, reset and advance buttons. The constructor builds the frame around a
 * single map view used for sizing, and loadMaps later swaps in a CampaignMapCollection holding one
 * map per chapter. Each frame, act decides whether reset and advance are allowed and shows the
 * blue or the gray button of each pair. The two waiting flags are set when a request is sent and
 * can be changed through the public setters.
 */
package com.prirevik.rpg.ui.widgets.bossbattle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.BossBattleNextLevelWindow;
import com.prirevik.rpg.ui.prompts.ResetBossBattleListener;
import com.prirevik.rpg.ui.prompts.ResetBossBattleWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.LegendaryPathPrompt;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * View for boss battle campaign map navigation
 */
public class BossBattleCampaignNavView extends WidgetGroup {
    /**
     * Assigned as this actor's name in the constructor.
     */
    public static final String BOSS_BATTLE_CAMPAIGN_MAP_NAME = "BossBattleCampaignNavView";

    private RPGSkin skin;
    private int currChapter;
    private int chaptersAvailable;
    /**
     * Starts at -1 so that the first layout sees a change for any chapter index of zero or more
     * and scrolls to it.
     */
    private int prevLayoutChapter = -1;

    private BossBattleInfo info;
    /**
     * Starts as info.eventID but pointToLevel can replace it; the reset and advance requests use
     * this field, while canReset and canAdvance read info.eventID.
     */
    private long eventID;

    private CampaignMapCollection maps;
    private BossBattleCampaignMapView mapView;
    private Image border;
    private Table header;
    private Label titleLabel;
    private Image difficultyIcon;
    private Table footer;
    private Button rewardsButton, layerButton;
	private DFTextButton resetButton;
	private DFTextButton resetDisabledButton;
	private Button advanceButton;
	private Button advanceDisabledButton;
	private Stack resetStack;
	private Stack advanceStack;
    private ScrollPane scroll;
    /**
     * While true, canReset returns false, so the gray reset button shows until the flag is cleared
     * through its setter.
     */
    private boolean waitingOnServerReset = false;
    private boolean waitingOnServerAdvance = false;
    
    public BossBattleCampaignNavView(RPGSkin skin, BossBattleInfo info, int startChapter, BossBattleMapNodeListener listener) {
        super();
        setName(BOSS_BATTLE_CAMPAIGN_MAP_NAME);

        currChapter = startChapter;
        this.skin = skin;

        chaptersAvailable = info.campaignInfo.getNumChapters();
        
        this.info = info;
        this.eventID = info.eventID;

        // Create the map collection
        maps = new CampaignMapCollection(listener);

        // Closes any open LegendaryPathPrompt popup before this view is shown.
        for (int i=0; i<RPG.app.getScreenManager().getPopupWindows().size(); i++){
        	if(RPG.app.getScreenManager().getPopupWindows().get(i) instanceof LegendaryPathPrompt){
        		RPG.app.getScreenManager().removePopup(RPG.app.getScreenManager().getPopupWindows().get(i));
        	}
        }
        
        // Single chapter map whose sizes drive layout; it is also the scroll pane's widget until
        // loadMaps puts the full collection there.
        mapView = new BossBattleCampaignMapView(skin, info, startChapter, listener);

        border = new Image(skin.getDrawable("base/borders/border_main_small"));
        border.setTouchable(Touchable.disabled);

        // Make header
        header = new Table();
        header.setBackground(skin.getDrawable("base/borders/header_small"));

        titleLabel = Styles.createLabel(getChapterTitle(startChapter), Style.Fonts.Klepto_Shadow, 20, "white");
        // Chapter indexes are zero-based, so chapter 0 uses ModeDifficulty.get(1) and chapter 2
        // uses ModeDifficulty.get(3).
        difficultyIcon = new Image(this.skin.getDrawable(UIHelper.getModeDifficultyIcon(ModeDifficulty.get(startChapter+1), false)));
        difficultyIcon.setSize(UIHelper.dp(31), UIHelper.dp(31));
        // Image computes its image width and height in layout, so this call must come before the
        // cell below reads them.
        difficultyIcon.layout();

        Table titleRow = new Table();
        titleRow.add(difficultyIcon).size(difficultyIcon.getImageWidth(), difficultyIcon.getImageHeight());
        // The negative top pad raises the label by 4dp beside the icon.
        titleRow.add(titleLabel).padTop(UIHelper.dp(-4));

        header.add(titleRow).expand().center();

        // Make footer
        footer = new Table();
        footer.setBackground(skin.getDrawable("base/borders/header_small"));

        // Make buttons
        rewardsButton = Styles.createTextButton(skin, Strings.BOSS_BATTLE_REWARDS_BUTTON, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
        
        // Each action gets a blue and a gray button with the same text; they share a Stack and act
        // shows one of the pair at a time.
        resetButton = Styles.createTextButton(skin, getResetButtonText(), Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
        resetDisabledButton = Styles.createTextButton(skin, getResetButtonText(), Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
        
        advanceButton = Styles.createTextButton(skin, Strings.BOSS_BATTLE_ADVANCE_BUTTON, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
        advanceDisabledButton = Styles.createTextButton(skin, Strings.BOSS_BATTLE_ADVANCE_BUTTON, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
        
        layerButton = Styles.createTextButton(skin, Strings.BOSS_BATTLE_LAYER_BUTTON, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);

        rewardsButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.BOSS_BATTLE_REWARD, rewardsButton, info).show();
            }
        });
        
        resetButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                ResetBossBattleWindow popup = new ResetBossBattleWindow(eventID, info, currChapter, new ResetBossBattleListener() {
                    @Override
                    public void doReset(BossBattleCampaignHelper.BossBattleResetType type, boolean isTA) {
                    	// The event window is checked again when the reset is confirmed: now must
                    	// lie in [begin, end). Otherwise the player is sent to the main menu with
                    	// a notice and no request is made.
                    	final long now = TimeUtil.serverTimeNow();
            			if ( !((info.begin <= now && now < info.end ))  ) {
                			RPG.app.getScreenManager().popToMainMenuScreen();
                			RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_HAS_ENDED);
                			return;
                		}
                    	
                        // The waiting flag is set only when the request call returns true and isTA
                        // is true; for other resets it stays false, so the button state follows
                        // the client data alone.
                        if ( ClientActionHelper.resetBossBattle(eventID, type, true) && isTA){
                        	waitingOnServerReset = true;
                        }
                    } 
                });
                popup.show();
            }    
        });
        
        resetDisabledButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            	// The gray reset button gives a notice only when units have been used; with no
            	// used units a tap does nothing.
            	ClientBossBattleData bbData = RPG.app.getBossBattleData(eventID);
            	if ( bbData.getUsedUnits().size() > 0 ) {
            		RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_RESET_DISABLE);
            	}
            }    
        });
        
        advanceButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            	
            	// Unlike reset, advance checks the event window before the confirmation window
            	// opens.
            	final long now = TimeUtil.serverTimeNow();
    			if ( !((info.begin <= now && now < info.end ))  ) {
        			RPG.app.getScreenManager().popToMainMenuScreen();
        			RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_HAS_ENDED);
        			return;
        		}
    			
            	// On the window's callback a FREE advance is requested; waitingOnServerAdvance is
            	// set only when that action reports success, which keeps the gray advance button
            	// showing.
            	BossBattleNextLevelWindow popup = new BossBattleNextLevelWindow(skin, currChapter, new ActionListener() {
                    @Override
                    public void onResult(boolean success, Object result) {
                    	ClientActionHelper.advanceBossBattle(eventID, BossBattleCampaignHelper.BossBattleAdvanceType.FREE, true, new ActionListener() {
    						@Override
    						public void onResult(boolean success, Object result) {
    							if ( success ) {
    								waitingOnServerAdvance = true;
    							}
    						}
            	    	});
                    }
                });
                popup.show();
            }    
        });
        
        advanceDisabledButton.addListener(new ButtonClickListener() {
            @Override
        	public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
        		ClientBossBattleData bbData = RPG.app.getBossBattleData(info.eventID);
        		// The layer is looked up from the team level, so a missing layer gives null and
        		// skips the last-level messages.
        		BossBattleCampaignInfo.BossBattleLayer currentLayer = info.getLayer(bbData.getTeamLevel());
        		BossBattleCampaignInfo.BossBattleLayer lastLayer = info.getLayers().get(info.getLayers().size - 1);
        		// The layer check compares the cleared chapter with the layer's end chapter minus
        		// 2. For example, a layer ending at chapter 5 with cleared chapter 3 gives the
        		// last-level notice, or its TA variant when that layer is also the last one.
        		if(currentLayer != null && bbData.getClearedChapter() == currentLayer.getEndChapter() - 2) {
        			if(bbData.getClearedChapter() == lastLayer.getEndChapter() - 2) {
        				RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_CAMPAIGN_LAST_LEVEL_TA);
        			} else
        				RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_CAMPAIGN_LAST_LEVEL);
        		} else if ( BossBattleCampaignHelper.getFreeAdvances(eventID, RPG.app.getYourUser()) <= 0 ) {
        			RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.NO_MORE_FREE_BOSS_BATTLE_ADVANCES);
            	} else {
            		RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_ADVANCE_DISABLE);
            	}
            } 
        });
        
        layerButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.BOSS_BATTLE_LAYER, layerButton, info).show();
            }
        });
        
        // Stacking both buttons in one footer cell lets act swap them in place without changing
        // the footer layout.
        resetStack = new Stack();
        resetStack.add(resetButton);
        resetStack.add(resetDisabledButton);
        
        advanceStack = new Stack();
        advanceStack.add(advanceButton);
        advanceStack.add(advanceDisabledButton);
        
        // The uniform cells with a 100dp minimum give the four footer buttons equal widths.
        footer.defaults().fillX().uniform().minWidth(UIHelper.dp(100));
        footer.add(layerButton);
        footer.add(rewardsButton);
        footer.add(resetStack);
        footer.add(advanceStack);

        // Put it all together
        scroll = new ScrollPane(mapView);
        // ScrollPane adds its own drag and fling listeners; clearing them means the view scrolls
        // only through setScrollX calls in this class.
        scroll.clearListeners();
        // Add order is draw order: the maps first, then the border over them, then the header and
        // footer on top.
        addActor(scroll);
        addActor(border);
        addActor(header);
        addActor(footer);

        updateChapterDisplay();
    }

    /**
     * Runs only once. layout() first sets the collection's preferred size, setWidget swaps it in,
     * and validate sizes it before scrolling. For example, chapter 2 with a 400-wide map gives
     * scrollX 800, and updateVisualScroll jumps there without animation. The current chapter's
     * nodes load last.
     */
    public void loadMaps() {
        if (!maps.isLoaded()) {
            maps.loadMaps(skin, info);
            layout();
            scroll.setWidget(maps);
            scroll.validate();
            scroll.setScrollX(currChapter * mapView.getMapWidth());
            scroll.updateVisualScroll();
            updateChapterDisplay();
            maps.loadNodes(currChapter);
        }
    }
    
    /**
     * Both checks query the boss-battle data on every frame, so the button pairs and the reset
     * text follow any change in that data.
     */
    @Override public void act(float delta){

    	super.act(delta);

    	boolean canReset = canReset();
    	if ( resetButton != null ) {
    		resetButton.setVisible(canReset);
    		resetButton.setText(getResetButtonText());
    	}
    	if ( resetDisabledButton != null ) {
    		resetDisabledButton.setVisible(!canReset);
    		resetDisabledButton.setText(getResetButtonText());
    	}
    	
    	boolean canAdvance = canAdvance();
    	if ( advanceButton != null ) {
    		advanceButton.setVisible(canAdvance);
    	}
    	if ( advanceDisabledButton != null ) {
    		advanceDisabledButton.setVisible(!canAdvance);
    	}
    }
    
    private boolean canReset() {
    	ClientBossBattleData bbData = RPG.app.getBossBattleData(info.eventID);
    	// Reset needs used units and no pending reset, plus either the cleared chapter equal to
    	// numChapters-2 or the cleared level not equal to the last level index of the last
    	// chapter. For example, with 5 chapters and 4 levels in the last one, clearedChapter 3 or
    	// any clearedLevel other than 3 passes.
    	return (bbData.getClearedChapter() == info.campaignInfo.getNumChapters()-2 || bbData.getClearedLevel() != info.campaignInfo.getNumLevels(info.campaignInfo.getNumChapters()-1)-1) && bbData.getUsedUnits().size() > 0 && !waitingOnServerReset;
    }

    private boolean canAdvance() {
    	ClientBossBattleData bbData = RPG.app.getBossBattleData(info.eventID);
    	BossBattleCampaignInfo.BossBattleLayer currentLayer = info.getLayer(bbData.getTeamLevel());
    	
    	// Advance needs the cleared level equal to the last level index of chapter
    	// clearedChapter+1, no pending advance, at least one free advance, a layer for the team
    	// level, and a cleared chapter other than that layer's end chapter minus 2. For example,
    	// clearedChapter 1 with 6 levels in chapter 2 needs clearedLevel 5.
    	return bbData.getClearedLevel() == info.campaignInfo.getNumLevels(bbData.getClearedChapter()+1)-1 && !waitingOnServerAdvance && BossBattleCampaignHelper.getFreeAdvances(eventID, RPG.app.getYourUser()) > 0 && currentLayer != null && bbData.getClearedChapter() != (currentLayer.getEndChapter()-2);
    }
    
    private CharSequence getResetButtonText() {
    	int freeResets = BossBattleCampaignHelper.getFreeResets(eventID, RPG.app.getYourUser());
    	// With 2 free resets the formatted label shows 2; with zero or fewer, the plain reset
    	// label shows.
    	return freeResets > 0 ? Strings.BOSS_BATTLE_RESET_FREE_REMAINDER_BUTTON.format(freeResets) : Strings.BOSS_BATTLE_RESET_BUTTON;
    }

    public void pointToLevel(int bossBattleID, int questID, int levelNumber) {
        // The int id is widened and stored as the event id used by later reset and advance
        // requests.
        eventID = bossBattleID;
        setMap(bossBattleID, questID);
    }

    public void setMap(long bossBattleID, int questID) {
        // questID is used as the zero-based chapter index. The invalidate call below leads to a
        // layout, which sees the changed chapter and scrolls to it.
        currChapter = questID;
        maps.loadNodes(currChapter);
        updateChapterDisplay();
        invalidate();
    }

    @Override
    public void layout() {
        // The footer is placed the same way as the header: centered horizontally and lifted by 80%
        // of its background top height so it overlaps the border's bottom edge.
        float curWidth = getWidth();
        float curHeight = getHeight();

        com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = border.getDrawable();
        // The insets are fixed fractions of the border drawable's minimum size: 7% at the sides
        // and 12% at the top and bottom. A 200-wide drawable gives a side inset of 14.
        float borderSideInset = drawable.getMinWidth() * 0.07f;
        float borderTopInset =  drawable.getMinHeight() * .12f;

        // Take care of the map view
        mapView.setSize(curWidth - 2 * borderSideInset, curHeight - 2 * borderTopInset);
        mapView.layout();

        // Take care of the scroll pane
        float curLeft = (Gdx.graphics.getWidth() - (mapView.getMapWidth() + 2 * borderSideInset)) / 2.0f;
        // The collection is one map width per chapter, while the viewport below is one map wide,
        // so a single chapter is visible at a time.
        maps.prefWidth = (mapView.getMapWidth() * chaptersAvailable);
        maps.prefHeight = (mapView.getMapHeight());
        scroll.setBounds(curLeft + borderSideInset, borderTopInset, mapView.getMapWidth(), curHeight - borderTopInset * 2);
        scroll.layout();

        // Take care of the border
        float adjustedBorderTopInset = (mapView.getHeight() - mapView.getMapHeight()) / 2.0f;
        border.setBounds(curLeft, adjustedBorderTopInset, borderSideInset*2 + mapView.getMapWidth(), curHeight - 2 * adjustedBorderTopInset);

        // Headers should be inset slightly to indicate they're part of the border run, but should still cut into the inner patch area

        com.badlogic.gdx.scenes.scene2d.utils.Drawable footerBackground = footer.getBackground();

        // Position the header - center it
        float headerWidth = header.getPrefWidth();
        // The header sits on the border's top edge, lowered by its own height and raised by 70% of
        // its background top height so it cuts into the border.
        header.setBounds((getWidth()-headerWidth)/2.0f,
                adjustedBorderTopInset + border.getHeight() - header.getBackground().getMinHeight() + header.getBackground().getTopHeight()*.7f,
                headerWidth,
                header.getBackground().getMinHeight());

        // Position the footer - center it horizontally on the bottom edge of the border
        footer.setBounds((getWidth()-footer.getPrefWidth())/2.0f,
                adjustedBorderTopInset - footerBackground.getMinHeight()/2.0f + footerBackground.getTopHeight()*.8f,
                footer.getPrefWidth(),
                footerBackground.getMinHeight()
        );

        // Check if the selected chapter changed
        if (currChapter != prevLayoutChapter) {
            // Scrolling happens only when the chapter changed since the last layout, so repeated
            // layouts keep the current position.
            prevLayoutChapter = currChapter;
            scroll.setScrollX(currChapter * mapView.getMapWidth());
            scroll.updateVisualScroll();
        }
    }
    
    private CharSequence getChapterTitle(int chapter) {
        // The title shows the chapter as 1-based, so index 0 is shown as chapter 1.
        return Strings.BOSS_BATTLE_CAMPAIGN_CHAPTER_FORMAT.format(chapter + 1, info.eventName);
    }

    public void updateChapterDisplay() {
        titleLabel.setText(getChapterTitle(currChapter));
        // The icon is kept in step with the title using the same chapter+1 difficulty mapping as
        // the constructor.
        difficultyIcon.setDrawable(skin.getDrawable(UIHelper.getModeDifficultyIcon(ModeDifficulty.get(currChapter+1), false)));
    }

    public void updateMapNodes() {
        maps.updateNodes();
    }
    
    public void setWaitingOnServerReset(boolean waitingOnServerReset) {
        this.waitingOnServerReset = waitingOnServerReset;
    }
    
    public void setWaitingOnServerAdvance(boolean waitingOnServerAdvance) {
        this.waitingOnServerAdvance = waitingOnServerAdvance;
    }

    // This widget holds all chapter maps side by side, and unloads node data of chapters other than the current and cached one
    public static class CampaignMapCollection extends WidgetGroup {
        /**
         * Map index equals the chapter index, which loadNodes relies on.
         */
        com.badlogic.gdx.utils.Array<BossBattleCampaignMapView> maps = new com.badlogic.gdx.utils.Array<BossBattleCampaignMapView>();
        /**
         * At most the current and the previously current chapter keep loaded nodes; all others are
         * unloaded.
         */
        private BossBattleCampaignMapView cachedNodeView;
        private BossBattleCampaignMapView currentNodeView;
        /**
         * These defaults of 200 are overwritten by the outer view's layout from the map size and
         * chapter count.
         */
        public float prefWidth = 200;
        public float prefHeight = 200;
        private BossBattleMapNodeListener listener;

        public CampaignMapCollection(BossBattleMapNodeListener listener) {
            this.listener = listener;
        }

        /**
         * Each call appends another full set of maps; the outer view calls it only while isLoaded
         * is false.
         */
        public void loadMaps(RPGSkin skin, BossBattleInfo info) {
            for(int i = 0; i < info.campaignInfo.getNumChapters(); i++){
                maps.add(new BossBattleCampaignMapView(skin, info,i, listener));
            }
            
            for (BossBattleCampaignMapView mapView : maps) {
                addActor(mapView);
            }
        }

        public boolean isLoaded() {
            // With zero chapters nothing is added, so the collection never counts as loaded.
            return maps.size > 0;
        }

        @Override
        public float getPrefWidth() {
            return prefWidth;
        }

        @Override
        public float getPrefHeight() {
            return prefHeight;
        }

        @Override
        public void layout() {
            if (isLoaded()){
                float curWidth = getWidth();
                // Width is split evenly, so 5 maps in a 2000-wide collection get 400 each at x 0,
                // 400, 800, 1200 and 1600.
                float mapWidth = curWidth / maps.size;
                
                BossBattleCampaignMapView firstChild = maps.get(0);
                firstChild.setBounds(0, 0, mapWidth, getHeight());
                firstChild.layout();

                float curX = 0.0f;
                for (BossBattleCampaignMapView mapView : maps) {
                    mapView.setBounds(curX, 0, mapWidth, getHeight());
                    mapView.layout();
                    curX += mapWidth;
                }
            }
        }

        public void updateNodes() {
            for (BossBattleCampaignMapView mapView : maps) {
                mapView.updateNodes();
            }
        }
        
        /**
         * Clearing both references means the next loadNodes has no cached view to keep.
         */
        public void unloadNodes() {
            for (int i=0; i<maps.size; i++) {
                maps.get(i).unloadNodes();
            }
            cachedNodeView = null;
            currentNodeView = null;
        }

        /**
         * Moving from chapter 1 to 2 unloads the old cached view, keeps chapter 1 as cached, loads
         * chapter 2 and unloads the rest. Calling again with the same index makes the current view
         * also the cached one; it is unloaded and then loaded again.
         */
        public void loadNodes(int index) {
            // Unload current cached map
            if (cachedNodeView != null) {
                cachedNodeView.unloadNodes();
            }

            // Current map becomes cached
            if (currentNodeView != null) {
                cachedNodeView = currentNodeView;
            }

            // Unload all views other than current and cached
            for (int i=0; i<maps.size; i++) {
                if (i == index) {
                    currentNodeView = maps.get(i);
                    maps.get(i).loadNodes();
                } else if (maps.get(i) != cachedNodeView) {
                    maps.get(i).unloadNodes();
                }
            }
        }
    }  
}
