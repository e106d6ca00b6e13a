/*
 * Shows the campaign map screen: a horizontally scrolling strip of chapter maps for the selected
 * difficulty, framed by a border, a title header, a footer of difficulty buttons, left and right
 * arrows, a rune badge, a locked-chapter label and a bobbing level arrow. The constructor builds
 * every widget plus one standalone map used for measurements, but the per-difficulty collections
 * stay empty until loadMaps runs. Navigation changes currChapter, loads that chapter's nodes,
 * scrolls to currChapter times the map width and refreshes the header through
 * updateChapterDisplay. act and layout re-place the arrow on every call.
 */
package com.prirevik.rpg.ui.widgets.campaign;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CampaignRuneStack;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.TutorialPointer;
import com.prirevik.rpg.ui.widgets.custom.LegendaryPathPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;

/**
 * Root group of the map screen; children are positioned by hand in layout rather than through a
 * table.
 */
public class CampaignNavView extends WidgetGroup 
{

    /**
     * Assigned to this group with setName in the constructor.
     */
    public static final String CAMPAIGN_MAP_NAME = "CampaignNavView";
    /**
     * Player whose progress decides the lock messages in updateChapterDisplay; read once in the
     * constructor.
     */
    private User user;
    /**
     * Difficulty the arrow targets; it holds the last accepted difficulty, which
     * behaviorWhenMapLocked uses to restore the checked button.
     */
    private CampaignType pointToCampaign;

    /**
     * Holds the maps of one campaign type side by side. Only the nodes of the
     * current chapter (and the previously shown one) are kept loaded.
     */
    public static class CampaignMapCollection extends WidgetGroup
    {
        /**
         * One map per chapter in chapter order; the index in this array is the chapter number,
         * which loadNodes and updateLevelPointer rely on.
         */
        com.badlogic.gdx.utils.Array<CampaignMapView> maps = new com.badlogic.gdx.utils.Array<>();
        /**
         * Set by the outer layout to the chapter count times one map width, and one map height, so
         * the scroll pane can give each chapter a full view.
         */
        public float prefWidth = 200, prefHeight = 200;
        private MapNodeListener listener;
        /**
         * Chapter map whose nodes were loaded by the latest loadNodes call.
         */
        private CampaignMapView currentNodeView;
        /**
         * Chapter shown just before currentNodeView; kept loaded so moving back one chapter finds
         * its nodes present.
         */
        private CampaignMapView cachedNodeView;
        /**
         * Passed to every map on updateNodes and loadNodes; null unless setFarmingItem is called.
         */
        private ItemType farmingItem = null;
        
        public CampaignMapCollection(MapNodeListener listener)
        {
            this.listener = listener;
        }

        /**
         * Creates one map per chapter reported by CampaignStats and adds each as a child; calling
         * it again would append a second set, which loadMaps avoids by checking isLoaded first.
         */
        public void loadMaps(RPGSkin skin, CampaignType campaignType)
        {
            for (int i = 0; i < CampaignStats.getNumChapters(campaignType); ++i)
            {
                maps.add(new CampaignMapView(skin, campaignType, i, listener));
            }
            for (CampaignMapView map : maps)
            {
                addActor(map);
            }
        }

        /**
         * True once loadMaps has added at least one chapter; a difficulty with zero chapters stays
         * unloaded.
         */
        public boolean isLoaded()
        {
            return maps.size > 0;
        }

        @Override
        public float getPrefWidth()
        {
            return prefWidth;
        }

        @Override
        public float getPrefHeight()
        {
            return prefHeight;
        }

        @Override
        public void layout()
        {
            // Skipped until maps exist, because the width is split by maps.size.
            if (isLoaded())
            {
                // Each chapter gets an equal slice of the collection width: with a width of 1200
                // and 4 maps, each is 300 wide and placed at x 0, 300, 600 and 900.
                float width = getWidth() / maps.size;
                float xPos = 0;

                float height = getHeight();
                float yPos = 0;
                CampaignMapView mapView = maps.get(0);
                mapView.setBounds(0, yPos, width, height);
                mapView.layout();
                for (CampaignMapView map : maps)
                {
                    map.setBounds(xPos, yPos, width, height);
                    map.layout();
                    xPos += width;
                }
            }
            
        }

        /**
         * Refreshes node state on every chapter map with the current farming item.
         */
        public void updateNodes()
        {
            for (CampaignMapView map : maps)
            {
                map.updateNodes(farmingItem);
            }
        }

        /**
         * Unloads every chapter and forgets both the current and cached views, so the next
         * loadNodes has nothing stale to evict.
         */
        public void unloadNodes()
        {
            for (int i = 0; i < maps.size; ++i)
            {
                maps.get(i).unloadNodes();
            }
            currentNodeView = null;
            cachedNodeView = null;
        }

        /**
         * Keeps two chapters loaded at most: the requested one and the one shown just before it.
         * Example: loading 0, then 1, then 2 leaves 0 unloaded, 1 cached and 2 current.
         */
        public void loadNodes(int chapter)
        {
            // Evicts the chapter shown two moves ago before the current view shifts into the
            // cache.
            if (cachedNodeView != null)
            {
                cachedNodeView.unloadNodes();
            }
            if (currentNodeView != null)
            {
                cachedNodeView = currentNodeView;
            }
            for (int i = 0; i < maps.size; ++i)
            {
                // A chapter outside 0 to maps.size - 1 matches no index, so nothing is loaded and
                // currentNodeView keeps its old value.
                if (i == chapter)
                {
                    currentNodeView = maps.get(i);
                    maps.get(i).loadNodes(farmingItem);
                }
                else if (maps.get(i) != cachedNodeView)
                {
                    maps.get(i).unloadNodes();
                }
            }
        }

        /**
         * Only stores the item; the maps see it on the next loadNodes or updateNodes call.
         */
        public void setFarmingItem(ItemType farmingItem)
        {
            this.farmingItem = farmingItem;
        }
    }
    
    /**
     * Page indicator dot that can be switched on or off.
     */
    public static class CampaignPageIndicator extends Stack
    {
        /**
         * Both images are stacked; setOn and setOff show exactly one of them.
         */
        private Image on;
        private Image off;
        
        public CampaignPageIndicator(RPGSkin skin)
        {
            off = new Image(skin.getDrawable("base/textures/pagenation_off"));
            on = new Image(skin.getDrawable("base/textures/pagenation_on"));
            
            add(new Container<Image>(off).fill());
            add(new Container<Image>(on).fill());
            // The indicator starts in the off state.
            on.setVisible(false);
        }
        
        public void setOn()
        {
            on.setVisible(true);
            off.setVisible(false);
        }
        
        public void setOff()
        {
            on.setVisible(false);
            off.setVisible(true);
        }
    }

    // Data
    private final HashMap<CampaignType, Integer> chaptersAvailable = new HashMap<CampaignType, Integer>();
    /**
     * Zero-based chapter on screen; the scroll target for it is currChapter times one map width.
     */
    private int currChapter;
    /**
     * Map collections keyed by difficulty; each entry is one of the three fields below.
     */
    private final HashMap<CampaignType, CampaignMapCollection> chapterTypeToMaps = new HashMap<CampaignType, CampaignMapCollection>();
    /**
     * Footer toggle buttons keyed by difficulty; the checked one defines the selected difficulty.
     */
    private final HashMap<CampaignType, Button> chapterTypeToButton = new HashMap<CampaignType, Button>();
    private CampaignMapCollection mapsNormal;
    private CampaignMapCollection mapsElite;
    private CampaignMapCollection mapsExpert;
    /**
     * Target of the level arrow. A negative pointToLevel lets updateLevelPointer pick the latest
     * unlocked, unstarred level of pointToChapter.
     */
    private int pointToLevel, pointToChapter;
    /**
     * Chapter for which layout last set the scroll position; starting at -1 makes the first layout
     * snap to currChapter. The arrow listeners set it themselves so layout does not jump over
     * their animated scrollTo.
     */
    private int prevLayoutChapter = -1;
    /**
     * Node currently marked as pointed to; the branches that hide the arrow unmark it before
     * dropping the reference.
     */
    private MapNode pointerNode;
    
    ////
    // Resolution stuff
    private final float WIDTH_DEFAULT = 1f;
    /**
     * Horizontal factor for the locked label when the safe-area check in layout succeeds;
     * WIDTH_DEFAULT leaves the position unscaled.
     */
    private final float WIDTH_IPHONE_X = 0.85f;
    /**
     * Screen widths in pixels that layout compares with Gdx.graphics.getWidth on iOS to choose the
     * alternate rune badge placement.
     */
    private final float WIDTH_IPAD_MINI = 1024f;
    private final float WIDTH_IPAD_AIR = 2048f;
    private final float WIDTH_IPAD_PRO_10_5INCH = 2224f;
    private final float WIDTH_IPAD_PRO_12_9INCH = 2732f;
    
    // UI Components
    private RPGSkin skin;
    
    /**
     * Standalone map of the starting chapter: the first scroll widget, the source of map width,
     * height and bottom for all layout math, and the pointer fallback while collections are empty.
     */
    private CampaignMapView mapView;
    private Image border;
    private Image levelPointer;
    /**
     * Positioned by updateLevelPointer; the image inside carries the fade and bobbing actions.
     */
    private Container<Image> pointerContainer;

    private Table header;
    private Label titleLabel;
    
    private Table footer;
    private Button normalButton;
    private Button eliteButton;
    private Button expertButton;
    
    /**
     * Holds nextMap with the gray variant stacked above it; the gray one starts hidden and only
     * shows the unavailable notice when clicked.
     */
    private Stack nextMapStack;
    private Button nextMapGray;
    private Button nextMap;
    private Button prevMap;
    /**
     * Viewport one map wide over the current collection, so one chapter shows at a time.
     */
    private ScrollPane scroll;
    private Label lockedLabel;
    private Container<Label> lockedContainer;
    /**
     * Badge for the chapter's rune set; updateChapterDisplay hides it when the chapter has none.
     */
    private CampaignRuneStack runeStack;
    
    /**
     * Getter for which level we are pointing to currently
     * @return Level ID
     */
    public int getPointToLevel()
    {
        return pointToLevel;
    }

    public CampaignNavView(RPGSkin skin, CampaignType pointToCampaign, int currChapter, int pointToLevel, MapNodeListener listener)
    {
        // Kept for the lock checks in updateChapterDisplay; other methods fetch the user again
        // from RPG.app.
        this.user = RPG.app.getYourUser();
        
        setName(CAMPAIGN_MAP_NAME);
        this.skin = skin;
        this.currChapter = currChapter;
        // Each difficulty's chapter count is read once here and not refreshed later.
        chaptersAvailable.put(CampaignType.NORMAL, CampaignStats.getNumChapters(CampaignType.NORMAL));
        chaptersAvailable.put(CampaignType.ELITE, CampaignStats.getNumChapters(CampaignType.ELITE));
        chaptersAvailable.put(CampaignType.EXPERT, CampaignStats.getNumChapters(CampaignType.EXPERT));
        this.pointToLevel = pointToLevel;
        // The arrow starts on the opening chapter.
        this.pointToChapter = currChapter;
        this.pointToCampaign = pointToCampaign;
        
        // Collections start empty; loadMaps fills them later.
        this.mapsNormal = new CampaignMapCollection(listener);
        this.mapsElite = new CampaignMapCollection(listener);
        this.mapsExpert = new CampaignMapCollection(listener);
        
        chapterTypeToMaps.put(CampaignType.NORMAL, this.mapsNormal);
        chapterTypeToMaps.put(CampaignType.ELITE, this.mapsElite);
        chapterTypeToMaps.put(CampaignType.EXPERT, this.mapsExpert);
        
        // Close any open LegendaryPathPrompt popups
        for (int i=0;i<RPG.app.getScreenManager().getPopupWindows().size();++i) {
          if (RPG.app.getScreenManager().getPopupWindows().get(i) instanceof LegendaryPathPrompt) {
            RPG.app.getScreenManager().removePopup(RPG.app.getScreenManager().getPopupWindows().get(i));
          }
        }
        
        // Built directly for the starting difficulty and chapter, so measurements exist before
        // loadMaps runs.
        mapView = new CampaignMapView(skin, pointToCampaign, currChapter, listener);
        border = new Image(skin.getDrawable("base/borders/border_main_small"));
        border.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        levelPointer = new Image(skin.getDrawable("base/tutorial/tutorial_arrow_yellow"))
        {
            @Override
            public void act(float delta)
            {
                // Caps each action step at about 0.033 seconds so one long frame cannot make the
                // fade or the bobbing jump far ahead.
                super.act(Math.min(delta, 0.033333335f));
            }
        };
        // Starts fully transparent; loadMaps fades it in.
        levelPointer.getColor().a = 0;
        levelPointer.setSize(TutorialPointer.ARROW_WIDTH * 0.7f, TutorialPointer.ARROW_HEIGHT * 0.7f);
        pointerContainer = new Container<Image>(levelPointer);

        header = new Table();
        header.setBackground(skin.getDrawable("base/borders/header_small"));
        // Chapters are zero-based internally; getChapterTitle shows currChapter + 1.
        titleLabel = Styles.createLabel(getChapterTitle(currChapter), Style.Fonts.Klepto_Shadow, 20, "white");

        header.add(titleLabel).expand().center();

        footer = new Table();
        footer.setBackground(skin.getDrawable("base/borders/header_small"));

        normalButton = Styles.createTextCheckButton(skin, Strings.NORMAL_CHAPTER_NAME, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GREEN);
        eliteButton = Styles.createTextCheckButton(skin, Strings.ELITE_CHAPTER_NAME, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
        expertButton = Styles.createTextCheckButton(skin, Strings.EXPERT_CHAPTER_NAME, Style.Fonts.Klepto_Shadow, 12, ButtonColor.PINK);
        

        chapterTypeToButton.put(CampaignType.NORMAL, normalButton);
        chapterTypeToButton.put(CampaignType.ELITE, eliteButton);
        chapterTypeToButton.put(CampaignType.EXPERT, expertButton);
        // Group the difficulty buttons so only one is checked at a time
        new com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<Button>(normalButton, eliteButton, expertButton);
       
        // Normal is checked before any listener is attached, so this check triggers no difficulty
        // change.
        normalButton.setChecked(true);
        // Besides the message, this override also skips restoring the previously checked button.
        normalButton.addListener(new DifficultyChangeListener(CampaignType.NORMAL, null, null) {
          
            // The normal campaign shows no lock message
            @Override
            protected void behaviorWhenMapLocked(int chapter, int level) {
            }
          
        });
    
        // Add the Elite button functionality.
        eliteButton.addListener(new DifficultyChangeListener(CampaignType.ELITE, Unlockable.ELITE_CAMPAIGN, Strings.CAMPAIGN_NORMAL_LEVEL_INCOMPLETE) {
          
        });
       
        // Add the Expert Button functionality;
        expertButton.addListener(new DifficultyChangeListener(CampaignType.EXPERT, Unlockable.EXPERT_CAMPAIGN, Strings.CAMPAIGN_ELITE_LEVEL_INCOMPLETE) {
          
        });
        
        // Uniform cells give the three buttons equal widths of at least 100 dp.
        footer.defaults().fillX().uniform().minWidth(UIHelper.dp(100));

        // Buttons appear in CampaignType.valuesCached order.
        for (CampaignType type : CampaignType.valuesCached())
        {
            footer.add(chapterTypeToButton.get(type));
        }

        nextMapStack = new Stack();
        nextMapGray = new Button(skin.getDrawable("base/buttons/button_mapNav_right_gray"), skin.getDrawable("base/buttons/button_mapNav_right_on_gray"));
        nextMapGray.setVisible(false);
        nextMapGray.addListener(new ButtonClickListener()
        {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event)
            {
                RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MAP_UNAVAILABLE);
            }
        });

        nextMap = new Button(skin.getDrawable("base/buttons/button_mapNav_right"), skin.getDrawable("base/buttons/button_mapNav_right_on"));
        nextMap.addListener(new ButtonClickListener()
        {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event)
            {
                // Blocks moving past the last chapter of pointToCampaign: with 5 chapters, a click
                // on chapter 4 shows the unavailable notice instead of advancing.
                if ((CampaignNavView.this.currChapter + 1) >= CampaignStats.getNumChapters(CampaignNavView.this.pointToCampaign))
                {
                    RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MAP_UNAVAILABLE);
                }
                else
                {
                    CampaignNavView.this.currChapter++;
                    // Marks this chapter as handled so the next layout does not snap the scroll
                    // and cut short the animated scrollTo below.
                    prevLayoutChapter = CampaignNavView.this.currChapter;
                    chapterTypeToMaps.get(CampaignNavView.this.pointToCampaign).loadNodes(CampaignNavView.this.currChapter);
                    // Chapters sit side by side, so chapter n starts at n times the map width;
                    // scrollTo animates to that window.
                    scroll.scrollTo(CampaignNavView.this.currChapter * mapView.getMapWidth(), 0, mapView.getMapWidth(), 0);
                    updateChapterDisplay();
                }
            }
        });
        nextMapStack.add(nextMap);
        nextMapStack.add(nextMapGray);

        prevMap = new Button(skin.getDrawable("base/buttons/button_mapNav_left"), skin.getDrawable("base/buttons/button_mapNav_left_on"));
        prevMap.addListener(new ButtonClickListener()
        {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event)
            {
                // Chapter 0 has no previous map, so the click does nothing; act also hides this
                // arrow there.
                if (CampaignNavView.this.currChapter != 0)
                {
                    CampaignNavView.this.currChapter--;
                    prevLayoutChapter = CampaignNavView.this.currChapter;
                    chapterTypeToMaps.get(CampaignNavView.this.pointToCampaign).loadNodes(CampaignNavView.this.currChapter);
                    scroll.scrollTo(CampaignNavView.this.currChapter * mapView.getMapWidth(), 0, mapView.getMapWidth(), 0);
                    updateChapterDisplay();
                }
            }
        });

        // Scrolls the standalone mapView until loadMaps replaces it with the selected collection.
        scroll = new ScrollPane(mapView);
        scroll.clearListeners(); // Remove the scroll pane's default input listeners.

        // Initial text only; updateChapterDisplay sets the real message at the end of the
        // constructor.
        lockedLabel = Styles.createLabel(Strings.CAMPAIGN_CHAPTER_LOCKED.format(0), Style.Fonts.Klepto_Shadow, 18, "soft_blue");
        lockedContainer = new Container<Label>(lockedLabel);
        
        // Add order is draw order: the scroll pane sits under the border, header, footer and
        // arrows, with the rune badge, level arrow and locked label on top.
        addActor(scroll);
        addActor(border);
        addActor(header);
        addActor(footer);
        addActor(nextMapStack);
        addActor(prevMap);
        
        runeStack = new CampaignRuneStack(skin);
        // Rune set depends on the user, the starting chapter and the difficulty; null leaves the
        // badge without a set.
        RuneSetType runeSetType = CampaignStats.getRuneSetType(RPG.app.getYourUser(), currChapter, pointToCampaign);
        if (runeSetType != null)
        {
            runeStack.setRuneSetType(runeSetType);
        }
        
        addActor(runeStack);
        addActor(pointerContainer);
        
        addActor(lockedContainer);
        
        updateChapterDisplay();
    }
    
    /**
     * Fills all three collections once, guarded by whether the normal collection has maps, then
     * shows the selected one. layout runs first so each collection's preferred width is set before
     * the scroll pane validates it, and the offset is set directly and applied with
     * updateVisualScroll so the view opens on currChapter without animation.
     */
    public void loadMaps()
    {
        if(!mapsNormal.isLoaded())
        {
            for (CampaignType type : CampaignType.valuesCached())
            {
                chapterTypeToMaps.get(type).loadMaps(skin, type);
            }

            layout();

            CampaignMapCollection maps = chapterTypeToMaps.get(getCampaignSelected());
            scroll.setWidget(maps);
            scroll.validate();
            scroll.setScrollX(currChapter * mapView.getMapWidth());
            scroll.updateVisualScroll();

            updateChapterDisplay();
            // Nodes load only for the visible chapter, after the scroll is placed.
            maps.loadNodes(currChapter);
            // Fades the arrow in over half a second, then moves it 10 dp down and back up, 0.75
            // seconds each way, forever.
            levelPointer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.5f, null));
            levelPointer.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -UIHelper.dp(10), 0.75f, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, UIHelper.dp(10), 0.75f, null)))); 
        }
    }

    /**
     * Returns the first checked footer button's difficulty in valuesCached order, or NORMAL when
     * none is checked.
     */
    private CampaignType getCampaignSelected()
    {
        for (CampaignType type : CampaignType.valuesCached())
        {
            if (chapterTypeToButton.get(type).isChecked())
            {
                return type;
            }
        }
        return CampaignType.NORMAL;

    }

    @Override
    public void act(float delta)
    {
        super.act(delta);

        // Next arrow shows while another chapter follows: with 5 chapters it is visible on
        // chapters 0 to 3 and hidden on 4.
        nextMap.setVisible(currChapter < (chaptersAvailable.get(getCampaignSelected()) - 1));
        prevMap.setVisible(currChapter > 0);
        // Runs every frame so the arrow follows chapter, difficulty and progress changes.
        updateLevelPointer();
    }
    
    /**
     * Retargets the arrow and switches the display to that difficulty and chapter.
     */
    public void pointToLevel(CampaignType campaign, int chapter, int level) {
      this.pointToLevel = level;
      this.pointToChapter = chapter;
      this.pointToCampaign = campaign;
      setMap(campaign, chapter);
    }
    
    /**
     * Leaves prevLayoutChapter unchanged, so the layout that follows invalidate jumps the scroll
     * straight to currChapter.
     */
    public void setMap(CampaignType campaign, int chapter) {
      currChapter = chapter;
      Button button = chapterTypeToButton.get(campaign);
      button.setChecked(true);
      chapterTypeToMaps.get(campaign).loadNodes(currChapter);
      updateChapterDisplay();
      invalidate();
    }
    
    /**
     * Positions every child from the border drawable and mapView's measured map size; it also
     * resizes the collections, snaps the scroll when currChapter changed since the last layout and
     * re-places the arrow.
     */
    @Override
    public void layout()
    {
        // Arrow buttons are half as wide as they are tall.
        nextMap.setSize(UIHelper.ph(20) / 2, UIHelper.ph(20));
        nextMapGray.setSize(UIHelper.ph(20) / 2, UIHelper.ph(20));
        prevMap.setSize(UIHelper.ph(20) / 2, UIHelper.ph(20));
        

        pointerContainer.setSize(levelPointer.getWidth(), levelPointer.getHeight());

        float width = getWidth();
        float height = getHeight();

        float insetWidth;
        float insetHeight;

        com.badlogic.gdx.scenes.scene2d.utils.Drawable borderDrawable = border.getDrawable();

        // The map area is inset from the group edges by fixed fractions of the border drawable's
        // minimum size.
        insetWidth = borderDrawable.getMinWidth() * 0.07f;
        insetHeight = borderDrawable.getMinHeight() * 0.12f;

        mapView.setSize(width - insetWidth * 2, height - insetHeight * 2);
        mapView.layout();

        // Centers the bordered map horizontally on the full screen width, not on this group's
        // width.
        float x = (com.badlogic.gdx.Gdx.graphics.getWidth() - (mapView.getMapWidth() + insetWidth * 2)) / 2;
        float y;

        // Set all map sizes
        for (CampaignType type : CampaignType.valuesCached()) {
          CampaignMapCollection map = chapterTypeToMaps.get(type);
          float chapterWidth = mapView.getMapWidth();
          // Each collection is as wide as all its chapters: 4 chapters of width 300 give a
          // prefWidth of 1200, which CampaignMapCollection.layout splits back into 300-wide maps.
          map.prefWidth = chaptersAvailable.get(type) * chapterWidth;
          map.prefHeight = mapView.getMapHeight();
        }

        // The viewport is exactly one map wide, so the scroll offset selects a whole chapter.
        scroll.setBounds(x + insetWidth, insetHeight, mapView.getMapWidth(), height - insetHeight * 2);
        scroll.layout();

        // Gap between mapView's height and its map height, split evenly above and below; the
        // border uses it for its bottom edge and its height.
        y = (mapView.getHeight() - mapView.getMapHeight()) / 2;

        border.setBounds(x, y, mapView.getMapWidth() + insetWidth * 2, height - y * 2);

        if (runeStack != null)
        {
            float size = UIHelper.dp(32);

            float x2;
            float y2;

            float adjustment;

            float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();

            // X,Y positions are adjusted on iOS when the screen width matches a known iPad width.
            boolean isIOSPadMatchingAspectRatio = com.badlogic.gdx.Application.ApplicationType.iOS == com.badlogic.gdx.Gdx.app.getType() && (screenWidth == WIDTH_IPAD_MINI || screenWidth == WIDTH_IPAD_AIR || screenWidth == WIDTH_IPAD_PRO_10_5INCH || screenWidth == WIDTH_IPAD_PRO_12_9INCH);
            if (isIOSPadMatchingAspectRatio)
            {
                // The X position is 10% of the border offset.
                adjustment = 0.1f;
                x2 = x * adjustment;
                // The Y position sits below the top of the border, scaled down slightly.
                y2 = height - insetHeight * 2 + y - size;
                y2 *= 0.85f;
            }
            else {
                // Both positions are offset by 10% of the stack size.
                adjustment = 0.1f;
                x2 = x - size * adjustment;
                
                y2 = height - insetHeight * 2 + y - size * adjustment;
            }
            
            runeStack.setBounds(x2, y2, size, size);
        }

        float headerWidth = header.getPrefWidth();
        // Header is centered horizontally and set near the border's top edge, sized by its
        // background's minimum height.
        header.setBounds((getWidth() - headerWidth) / 2, y + border.getHeight() - header.getBackground().getMinHeight() + header.getBackground().getTopHeight() * 0.7f, headerWidth, header.getBackground().getMinHeight());

        com.badlogic.gdx.scenes.scene2d.utils.Drawable footerBackground = footer.getBackground();
        // Footer is centered and straddles the border's bottom edge.
        footer.setBounds((getWidth() - footer.getPrefWidth()) / 2, y - footerBackground.getMinHeight() / 2 + footerBackground.getTopHeight() * 0.8f,
                         footer.getPrefWidth(), footerBackground.getMinHeight());

        // The locked label is shifted horizontally on the iPhone X
        float constantFactor;
        Vector3 iosSafeAreaInset = RPG.app.getIOSSafeAreaInsets();
        if (iosSafeAreaInset != null && iosSafeAreaInset.x != 0 && iosSafeAreaInset.y != 0 && iosSafeAreaInset.z != 0) // Is this an iPhone X?
        {
            constantFactor = WIDTH_IPHONE_X;
        }
        else // Regular style device.
        {
            constantFactor = WIDTH_DEFAULT;
        }
        
        // Packed first so getHeight below reflects the current label text.
        lockedContainer.pack();
        // On devices passing the safe-area check the whole offset is scaled by 0.85; elsewhere it
        // is unscaled.
        float calculatedWidth = constantFactor * (x / 2 + (mapView.getWidth() - lockedLabel.getPrefWidth()) / 2);
        // Puts the label's top edge at the top of the map.
        float calculatedHeight = mapView.getMapBottom() + mapView.getMapHeight() - lockedContainer.getHeight();
        lockedContainer.setPosition(calculatedWidth, calculatedHeight);
        
        // Next arrow sits half over the map's right edge; the previous arrow sits just inside the
        // left edge, both vertically centered.
        nextMapStack.setPosition(mapView.getMapWidth() + x - nextMap.getWidth() / 2, (getHeight() - nextMap.getHeight()) / 2);
        prevMap.setPosition(prevMap.getWidth() * 0.1f + x, (getHeight() - nextMap.getHeight()) / 2);

        // Snaps only when currChapter changed without a listener having scrolled already, such as
        // after setMap or on the first layout.
        if (currChapter != prevLayoutChapter)
        {
            prevLayoutChapter = currChapter;
            scroll.setScrollX(currChapter * mapView.getMapWidth());
            scroll.updateVisualScroll();
        }

        updateLevelPointer();
    }
    
    /**
     * Retargets the arrow within the difficulty it already points at, leaving pointToCampaign
     * unchanged.
     */
    public void setPointToLevel(int chapter, int level)
    {
        this.pointToLevel = level;
        this.pointToChapter = chapter;
        updateLevelPointer();
    }

    /**
     * Decides whether and where the arrow shows: pick the level, hide for an out-of-range target
     * or a finished last chapter, otherwise place it over the target node when the target matches
     * the chapter and difficulty on screen.
     */
    private void updateLevelPointer()
    {
        User user = RPG.app.getYourUser();
        int level = pointToLevel;

        CampaignType selectedType = getCampaignSelected();

        // Automatically point to latest playable level if we're not forcing any level
        if (pointToLevel < 0) {
          CampaignLevel latest = CampaignHelper.getLatestUnlockedLevel(user, selectedType);
          
          // Only use it if it's unlocked, in this chapter and has no stars yet
          if (CampaignHelper.isLevelUnlocked(user, selectedType, pointToChapter, latest.getLevel())) {
            if (latest.getChapter() == pointToChapter) {
              int stars = CampaignHelper.getStarsForLevel(user, latest.getCampaignType(), latest.getChapter(), latest.getLevel());
              if (stars == 0) {
                level = latest.getLevel();
              }
            }
          }
        }

        // Example: 10 chapters give maxChapter 9, and a chapter with 6 levels including minor ones
        // gives numLevels 5, so pointToChapter 10 or level 6 hides the arrow.
        int maxChapter = chaptersAvailable.get(selectedType) - 1;
        int numLevels = CampaignStats.getNumLevelsIncludingMinor(selectedType, pointToChapter) - 1;

        if (pointToChapter >= maxChapter + 1 || level >= numLevels + 1) {
          levelPointer.setVisible(false);
          if (pointerNode != null) {
            pointerNode.setPointedTo(false);
          }
          pointerNode = null;
          return;
        }
        
        // If the chapter number equals the maximum available chapter and all levels for the
        // chapter are complete, then the level pointer will not render.
        if (pointToChapter == maxChapter && CampaignHelper.isChapterComplete(RPG.app.getYourUser(), selectedType, pointToChapter)) {

            levelPointer.setVisible(false);
            if (pointerNode != null) {
                pointerNode.setPointedTo(false);
            }
            pointerNode = null;
        } else if (level >= 0 && currChapter == pointToChapter && selectedType == pointToCampaign) {
            CampaignMapCollection maps = chapterTypeToMaps.get(selectedType);
            Vector2 pos = new Vector2();
            // Before loadMaps the collection is empty, so size - 1 is -1 and the standalone
            // mapView answers instead.
            if (currChapter > maps.maps.size - 1)
            {
                pos = mapView.getPointerLocation(level, user, this);
                pointerNode = mapView.getPointerNode(level);
            }
            else
            {
                CampaignMapView map = maps.maps.get(currChapter);
                pos = map.getPointerLocation(level, user, this);
                pointerNode = map.getPointerNode(level);
            }
            // A position at or below zero on either axis counts as no position and hides the
            // arrow.
            if (pos != null && pos.x > 0 && pos.y > 0)
            {
                pointerNode.setPointedTo(true);
                levelPointer.setVisible(true);
                // Centers the arrow horizontally over the node with its base at the node's y.
                pointerContainer.setPosition(pos.x - levelPointer.getWidth() / 2, pos.y);
            }
            else
            {
                levelPointer.setVisible(false);
            }
        }
        else
        {
            levelPointer.setVisible(false);
            if (pointerNode != null)
            {
                pointerNode.setPointedTo(false);
            }
            pointerNode = null;
        }
    }

    public int getChapter()
    {
        return currChapter;
    }
    public CampaignType getCampaignType()
    {
        return getCampaignSelected();
    }
    public void updateForTutorial()
    {
        // Hides the level arrow whenever a tutorial pointer is shown, so the two do not appear
        // together.
        pointerContainer.setVisible(!TutorialHelper.isAnyPointerShowing());
    }

    private CharSequence getChapterTitle(int currChapter)
    {
        // Example: currChapter 0 is titled as chapter 1, with DisplayStringUtil supplying the
        // chapter name.
        return Strings.CAMPAIGN_CHAPTER_FORMAT.format(currChapter + 1, DisplayStringUtil.getChapterString(currChapter));
    }
    
    /**
     * Refreshes the locked-label text, the title and the rune badge for currChapter under the
     * checked difficulty. The lock status used is that of level 0, the chapter's first level.
     */
    public void updateChapterDisplay()
    {
        CampaignType type = getCampaignSelected();

        CampaignHelper.CampaignLevelLockStatusType statusType = CampaignHelper.getLevelLockStatus(user, type, currChapter, 0);
        switch(statusType)
        {
            case ELITE_CAMPAIGN_LOCKED: {
                // Whole-difficulty locks show the team level that unlocks that difficulty.
                int reqLevel = Unlockables.getTeamLevelReq(Unlockable.ELITE_CAMPAIGN);    
                lockedLabel.setText(Strings.CAMPAIGN_CHAPTER_LOCKED.format(reqLevel));
                break;
            }
            case EXPERT_CAMPAIGN_LOCKED: {
                int reqLevel = Unlockables.getTeamLevelReq(Unlockable.EXPERT_CAMPAIGN);    
                lockedLabel.setText(Strings.CAMPAIGN_CHAPTER_LOCKED.format(reqLevel));
                break;
            }
            case TEAM_LEVEL_NOT_HIGH_ENOUGH: {
                // The chapter's unlockable gives the team level needed for it
                int reqLevel = Unlockables.getTeamLevelReq(Unlockable.getUnlockableForChapter(currChapter));
                lockedLabel.setText(Strings.CAMPAIGN_CHAPTER_LOCKED.format(reqLevel));
                break;
            }
            case NORMAL_CHAPTER_NOT_COMPLETE: {
                lockedLabel.setText(Strings.CAMPAIGN_BEAT_NORMAL_TO_UNLOCK_ELITE);
                break;
            }
            case ELITE_CHAPTER_NOT_COMPLETE: {
                lockedLabel.setText(Strings.CAMPAIGN_BEAT_ELITE_TO_UNLOCK_EXPERT);
                break;
            }
            case PREVIOUS_LEVEL_NOT_COMPLETE:
                lockedLabel.setText(Strings.CAMPAIGN_MAKE_PROGRESS_TO_UNLOCK);
                break;
            // Unlocked chapters get an empty label.
            default:
                lockedLabel.setText("");
        }
        // Rename the current header based on the current chapter...
        titleLabel.setText(getChapterTitle(currChapter));
        // Rebuilds the header's single cell so it is sized to the new title.
        header.clearChildren();
        header.add(titleLabel).expand();
        
        // The badge follows pointToCampaign rather than the checked button.
        RuneSetType runeSetType = CampaignStats.getRuneSetType(RPG.app.getYourUser(), currChapter, pointToCampaign);
        if (runeSetType != null) {
          runeStack.setRuneSetType(runeSetType);
          runeStack.setVisible(true);
        }
        else
          runeStack.setVisible(false);
    }

    /**
     * Refreshes nodes across every difficulty's collection.
     */
    public void updateMapNodes()
    {
        for (CampaignType type : CampaignType.valuesCached())
        {
            chapterTypeToMaps.get(type).updateNodes();
        }
    }


    /**
     * Applies the item to all three collections; the maps see it on their next load or update.
     */
    public void setFarmingItem(ItemType farmingItem)
    {
        for (CampaignType type : CampaignType.valuesCached())
        {
            chapterTypeToMaps.get(type).setFarmingItem(farmingItem);
        }
    }
    
    /**
     * Reacts to a difficulty button being checked: switches the display when the difficulty's
     * first level is unlocked and it has chapters, otherwise reports why and restores the previous
     * button. The constructor attaches one anonymous subclass per difficulty.
     */
    public class DifficultyChangeListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    {

      /**
       * Unlockable gating the whole difficulty; null for normal, which skips the team-level
       * message.
       */
      protected Unlockable campaignUnlockable = null;
      /**
       * Message template formatted with the one-based chapter; null skips that message.
       */
      protected GenericString previousCampaignLevelIncompleteString = null;
      protected final CampaignType campaignType;
      
      public DifficultyChangeListener(CampaignType campaignType, Unlockable campaignUnlockable, GenericString previousCampaignLevelIncompleteString) {
        this.campaignType = campaignType;
        this.campaignUnlockable = campaignUnlockable;
        this.previousCampaignLevelIncompleteString = previousCampaignLevelIncompleteString;
      }
      
      @Override
      public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor)
      {
          Button button = (Button)event.getTarget();
          // The ButtonGroup also fires a change on the button it unchecks; the isChecked test
          // ignores that event.
          if(button != null && button.isChecked()) {
              // Chapter 0, level 0 serves as the gate for the whole difficulty.
              if (CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), campaignType, 0, 0) && CampaignStats.getNumChapters(campaignType) > 0) {
                  changeDifficultyOfMapDisplay(campaignType);
              }
              else {
                  behaviorWhenMapLocked(0, 0);
              }
          }
      }
      
      /**
       * Jumps to the chapter and level of the newest unlocked level in the chosen difficulty,
       * shows that difficulty's collection, keeps only its nodes loaded and snaps the scroll there
       * without animation.
       */
      protected void changeDifficultyOfMapDisplay(CampaignType campaignType) {
          pointToCampaign = campaignType;
                    
          // Gets the chapter we're in of the campaign you switched to
          CampaignLevel latest = CampaignHelper.getLatestUnlockedLevel(RPG.app.getYourUser(), campaignType);
          pointToChapter = latest.getChapter();
          pointToLevel = latest.getLevel();
          
          currChapter = pointToChapter;
          // Keeps the next layout from snapping again, since the scroll is set directly below.
          prevLayoutChapter = currChapter;

          CampaignMapCollection maps = chapterTypeToMaps.get(campaignType);
              
          // Only swap the scroll widget once the maps are loaded
          if (maps.isLoaded()) {
            scroll.setWidget(maps);
            scroll.validate();
          }
          
          // Other difficulties drop all their nodes, so only the visible collection holds loaded
          // nodes.
          for (CampaignType type : CampaignType.valuesCached()) {
              CampaignMapCollection collection = chapterTypeToMaps.get(type);
              if (type == campaignType) {
                  collection.loadNodes(currChapter);
              }
              else {
                  collection.unloadNodes();
              }
          }
          
          scroll.setScrollX(currChapter * mapView.getMapWidth()); // This updates the portion of the current campaign map that you see
          scroll.updateVisualScroll();

          updateChapterDisplay();          
      }
      
      /**
       * Shows one error at most, in priority order: team-level lock, no chapters, then the
       * previous-difficulty message. Example: chapter 0 formats that message with 1.
       */
      protected void behaviorWhenMapLocked(int chapter, int level) {
          Button button;
          if (campaignUnlockable != null && !Unlockables.isUnlocked(campaignUnlockable, RPG.app.getYourUser())) {
              RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.TEAM_LEVEL_LOCKED.format(DisplayStringUtil.getUnlockableString(campaignUnlockable), Unlockables.getTeamLevelReq(campaignUnlockable)));
          }
          else if (CampaignStats.getNumChapters(campaignType) <= 0) {
              RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.MAP_UNAVAILABLE);
          }
          else if (previousCampaignLevelIncompleteString != null) {
              RPG.app.getScreenManager().getScreen().showErrorNotif(previousCampaignLevelIncompleteString.format(chapter + 1));
          }
          
          // Re-check the previous difficulty's button without firing another change event
          button = chapterTypeToButton.get(pointToCampaign);
          button.setProgrammaticChangeEvents(false);
          button.setChecked(true);
          button.setProgrammaticChangeEvents(true);
      }
      
    }

}
