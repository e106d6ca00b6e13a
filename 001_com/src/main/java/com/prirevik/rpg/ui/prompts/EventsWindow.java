/*
 * Shows the player's special events as a carousel of cards inside a bordered modal window, one
 * card at a time. getActiveEvents builds the list: a fixed daily-rewards entry plus each server
 * event the user may view, sorted. updateLayout rebuilds the dots and the current card, then
 * reschedules itself on a daemon Timer for the next refresh time. The arrows and setIndex move
 * currentCardIndex and call layoutEvent, which picks one of three card classes and also puts the
 * card's pinned button table into the window content. Timer callbacks and event-change
 * notifications are posted back to the libGDX thread before they touch actors, and hide cancels
 * the pending task and the timer.
 */
package com.prirevik.rpg.ui.prompts;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.SpecialEventsChangeEvent;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.specialevent.SpecialEvents;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.MarkupInfoWidget;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.custom.ProgressBar;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * The fields hold carousel state shared by the arrow listeners, updateLayout and layoutEvent. The
 * inner card classes read skin, CARD_WIDTH and CARD_HEIGHT from this window.
 */
public class EventsWindow extends BorderedWindow {
    /**
     * Opens on the first card and uses live server data. An initial event id of zero skips the
     * search for a starting card.
     */
    public EventsWindow() {
        this(0, null);
    }
    
    /**
     * Edge length of each pagination dot, in density-scaled units from UIHelper.dp.
     */
    private static final float DOT_SIZE = UIHelper.dp(15);
    
    /**
     * Cards take 75% of the screen width. Their height is 70% of the screen height, capped at
     * 250dp, so a tall screen whose 70% exceeds 250dp still gets a 250dp card.
     */
    private static final float CARD_WIDTH = UIHelper.pw(75);
    private static final float CARD_HEIGHT = Math.min(UIHelper.ph(70), UIHelper.dp(250));
    
    /**
     * Index into the list returned by getActiveEvents. The arrow listeners and setIndex change it
     * without bounds checks, and layoutEvent clamps it before use.
     */
    private int currentCardIndex = 0;
    
    /**
     * Holds only the 'on' dot images, one per event, in the same order as the events list, so
     * layoutEvent can show the one matching currentCardIndex.
     */
    private List<Image> dots = new ArrayList<Image>();
    private Stack dotStack;
    
    /**
     * A daemon timer, so a pending refresh never keeps the JVM alive. updateLayout keeps at most
     * one task scheduled on it at a time.
     */
    private Timer timer = new Timer(true);
    private TimerTask updateTask;
    
    /**
     * When non-null, this array is used as it stands: no daily-rewards card is added, no
     * visibility filter is applied and nothing is sorted.
     */
    private Array<SpecialEventInfo> debugLayoutEvents;
    
    private Button rightArrow;
    private Button leftArrow;
    
    /**
     * Sentinel entry that layoutEvent recognises by identity to draw the daily rewards card. It is
     * only ever added in getActiveEvents.
     */
    private SpecialEventInfo dailyRewardsEvent;
    
    public EventsWindow(long initialEventId, Array<SpecialEventInfo> debugLayoutEvents) {
    	super(Strings.EVENTS_WINDOW_TITLE.toString());
        
        this.debugLayoutEvents = debugLayoutEvents;
        
        dailyRewardsEvent = new SpecialEventInfo();
        dailyRewardsEvent.type = SpecialEventType.GENERIC;
        // An end of Long.MAX_VALUE keeps it from ever counting as expired. The largest possible
        // sortIndex is the value Comparators.SPECIAL_EVENTS sees for it.
        dailyRewardsEvent.end = Long.MAX_VALUE;
        dailyRewardsEvent.sortIndex = Integer.MAX_VALUE;
        
        // Picks the starting card by event id. If several entries match, the last one wins; an
        // unknown id leaves index 0. Later rebuilds may change the list, and layoutEvent then
        // clamps the index.
        if(initialEventId > 0) {
        	Array<SpecialEventInfo> activeEvents = getActiveEvents();
        	
        	for(int i = 0; i < activeEvents.size; i++) {
        		SpecialEventInfo event = activeEvents.get(i);
        		
        		if(event.eventID.equals(initialEventId)) {
        			currentCardIndex = i;
        		}
        	}
        }
        
        // Right/Left arrows for switching events
        rightArrow = Styles.createImageButton(skin, "base/buttons/button_mapNav_right", "base/buttons/button_mapNav_right_on");
        // Both arrows start hidden. layoutEvent shows each one only when a card exists in that
        // direction.
        rightArrow.setVisible(false);
        rightArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // There is no bounds check here. The list is rebuilt and layoutEvent clamps the
                // index, so a click past the end stays on the last card.
                currentCardIndex++;
                layoutEvent(getActiveEvents());
            }
        });
        leftArrow = Styles.createImageButton(skin, "base/buttons/button_mapNav_left", "base/buttons/button_mapNav_left_on");
        leftArrow.setVisible(false);
        leftArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                currentCardIndex--;
                layoutEvent(getActiveEvents());
            }
        });
        
        // Dots for tracking which card we're looking at
        dotStack = new Stack();
        // Placeholder dots. The first updateLayout that runs while the window is not hidden clears
        // them and lays out the real count.
        layoutDots(3);
        
        Table arrowTable = new Table();
        arrowTable.add(leftArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().left().padLeft(UIHelper.dp(-10));
        arrowTable.add(rightArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().right().padRight(UIHelper.dp(-10));
        
        noPaddingContent.add(arrowTable).expand().fill();
        noPaddingContent.row();
        // The negative bottom pad, equal to the dot row's height, lets the dots hang below the
        // arrow row without making the table taller.
        noPaddingContent.add(dotStack).expandX().padBottom(-dotStack.getPrefHeight());
        
        // Builds from the events already known at construction time; later changes arrive through
        // the listener registered next.
        updateLayout();
        
        // Rebuilds whenever the special events change. Posting to the libGDX application thread
        // keeps actor changes on the render thread, whichever thread raised the event.
        addManagedEventListener(SpecialEventsChangeEvent.class, new EventListener<SpecialEventsChangeEvent>() {
            @Override
            public void onEvent(SpecialEventsChangeEvent event) {
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        updateLayout();
                    }
                });
            }
        });
        
        // Request the events for this player from server
        ClientActionHelper.refreshSpecialEvents();
        
        // Add the blank card as a placeholder while the event is loading
        if(customScrollContent.getChildren().size == 0) {
        	customScrollContent.add().expand().fill().width(CARD_WIDTH).height(CARD_HEIGHT); 
        }
    }
    
    /**
     * Updates the view of the latest set of events.
     * Sets a timer to tick again when the next event(s) will end.
     */
    private void updateLayout() {
        // While the window is hidden, nothing is rebuilt and nothing is rescheduled.
        if(state != BaseModalWindow.WindowState.HIDDEN) {
            // Cancelling the old task first keeps at most one refresh pending. Without this, every
            // rebuild would queue another timer task.
            if(updateTask != null) {
                updateTask.cancel();
                updateTask = null;
            }
            
            dotStack.clearChildren();
            
            long nextUpdate = SpecialEventsHelper.getNextRefreshTime();
            long serverNow = TimeUtil.serverTimeNow();
            
            // Schedule a refresh unless the next refresh time is more than a second in the past
            if(nextUpdate + 1000 >= serverNow) {
                updateTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the Timer's own thread, so the rebuild is posted to
                        // the libGDX thread instead of running here.
                        com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                updateLayout();
                            }
                        });
                    }
                };
                
                // The delay is at least 1ms, because a refresh time up to one second in the past
                // gives a zero or negative difference. For example, nextUpdate 500ms behind gives
                // max(1, -500) = 1.
                timer.schedule(updateTask, Math.max(1, nextUpdate - serverNow));
            }
            
            Array<SpecialEventInfo> events = getActiveEvents();
            // Dots are rebuilt before the card, so layoutEvent lights the current dot in the new
            // list.
            layoutDots(events.size);
            layoutEvent(events);
        }
    }
    
    /**
     * Get the event info of the events the player is allowed to see.
     */
    private Array<SpecialEventInfo> getActiveEvents() {
        Array<SpecialEventInfo> activeEvents;
        
        if(debugLayoutEvents != null) {
            activeEvents = debugLayoutEvents;
        }
        else {
            SpecialEvents events = SpecialEventsHelper.getSpecialEvents();
            User user = RPG.app.getYourUser();
            long now = TimeUtil.serverTimeNow();
            
            // Check if we can view the event and it's up and running
            activeEvents = new Array<SpecialEventInfo>();
            
            // Always add in the daily rewards event
            activeEvents.add(dailyRewardsEvent);
            
            for(SpecialEventInfo event : events.getEvents()) {
                // One server 'now' is used for every check, so all events are judged at the same
                // instant.
                if(SpecialEventsHelper.canUserViewEvent(user, event, now)) {
                    activeEvents.add(event);
                }
            }
            
            // Sorts in place with libGDX's shared Sort instance. The daily rewards entry is
            // ordered by the comparator along with the server events.
            Sort.instance().sort(activeEvents, Comparators.SPECIAL_EVENTS);
        }
        
        return activeEvents;
    }
    
    /**
     * Adds the dots to the display so the player knows how many events
     * there are and which card you're viewing.
     */
    private void layoutDots(int count) {
        // Both the actors and the list of 'on' images are reset, so the dots always match the
        // count passed in.
        dotStack.clearChildren();
        dots.clear();
        
        // A single card gets no dots. dots then stays empty, and the dot loop in layoutEvent does
        // nothing.
        if(count > 1) {
            Table offTable = new Table();
            Table onTable = new Table();
            
            // Two aligned rows are stacked: every 'off' dot is always drawn, and the 'on' row on
            // top shows only the current dot. For example, count 4 with index 2 lights the third
            // dot.
            for(int i = 0; i < count; i++) {
                offTable.add(new Image(skin.getDrawable("base/textures/pagenation_off"), Scaling.fit)).size(DOT_SIZE);
                Image on = new Image(skin.getDrawable("base/textures/pagenation_on"), Scaling.fit);
                on.setVisible(false);
                dots.add(on);
                onTable.add(on).size(DOT_SIZE);
            }
            
            dotStack.add(offTable);
            dotStack.add(onTable);
        }
    }
    
    /**
     * Replaces the card with new info.
     */
    private void layoutEvent(Array<SpecialEventInfo> activeEvents) {
        // Clamps into the valid range. For example, index 5 with 4 cards becomes 3. For an empty
        // list, clamp(0, 0, -1) returns -1, nothing is drawn, and the next non-empty list clamps
        // the index back to 0.
        currentCardIndex = MathUtils.clamp(currentCardIndex, 0, activeEvents.size - 1);
        
        // Both the scrolling card area and the pinned content area are cleared, so an old card's
        // button never outlives its card.
        customScrollContent.clearChildren();
        content.clearChildren();
        
        if(!activeEvents.isEmpty()) {
            SpecialEventInfo info = activeEvents.get(currentCardIndex);
            
            // Identity comparison: only the sentinel built in the constructor gets the daily card.
            // This card adds nothing to content, so no pinned button shows for it.
            if(info == dailyRewardsEvent) {
            	DailyEventsCard card = new DailyEventsCard(skin);
            	customScrollContent.add(card).expand().fill().width(CARD_WIDTH).height(CARD_HEIGHT);
            } else if(info.isLadderRewards()) {
            	LadderDealEventCard card = new LadderDealEventCard(skin, info);
            	customScrollContent.add(card).expand().fill().width(CARD_WIDTH).height(CARD_HEIGHT);
            	content.add(card.getPinnedTable()).expand().fill();
            } else {
            	GenericEventCard card = new GenericEventCard(skin, info);
            	customScrollContent.add(card).expand().fill().width(CARD_WIDTH).height(CARD_HEIGHT);
            	content.add(card.getPinnedTable()).expand().fill();
            }
            
            // Update the dot that indicates which card we're viewing
            for(int i = 0; i < dots.size(); i++) {
                // Works because dots was just rebuilt by layoutDots with one image per event, in
                // list order.
                dots.get(i).setVisible(i == currentCardIndex);
            }
            
            // Enable or disable the arrows based on which card we're on in the list
            rightArrow.setVisible(currentCardIndex < activeEvents.size - 1);
            leftArrow.setVisible(currentCardIndex <= 0 ? false : true);
        }
    }
    
    @Override
    public BaseModalWindow show() {
        // The flag is set here and cleared in hide, so it tracks whether this window is showing.
        RPG.app.getYourUser().setFlag(UserFlag.EVENTS_WINDOW_ON_MAINSCREEN, true);
        
        // Record when the events were last viewed
        Map<ActionExtraType, String> extraMap = new EnumMap<ActionExtraType, String>(ActionExtraType.class);
        // Sends an UPDATE_TIME action carrying the LAST_EVENT_VIEW_TIME type and the current
        // server time in milliseconds, so the view is recorded before the window appears.
        extraMap.put(ActionExtraType.TYPE, TimeType.LAST_EVENT_VIEW_TIME.name());
        extraMap.put(ActionExtraType.TIME, Long.toString(TimeUtil.serverTimeNow()));
        ActionHelper.doAction(CommandType.UPDATE_TIME, null, null, yourUser, extraMap, null);
        
        return super.show();
    }
    
    @Override
    public void hide(int frame, boolean playSound) {
    	RPG.app.getYourUser().setFlag(UserFlag.EVENTS_WINDOW_ON_MAINSCREEN, false);
        super.hide(frame, playSound);
        
        // Cancel the callbacks
        if(updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        
        // Cancels the Timer itself as well, which ends its background thread.
        timer.cancel();
    }
    
    /**
     * Gets the event info main image or returns a default one.
     */
    private String getEventImageKey(SpecialEventInfo eventInfo) {
        String imageKey;
        
        // Default to the merchant image if one isn't assigned
        if(eventInfo.image.isEmpty()) {
            imageKey = "base/events/event_merchant_sale";
        } else {
        	String newImageKey = null;
            // Image names containing 'external' come from an optional atlas loaded on demand. If
            // that atlas cannot be loaded or lacks the region, extra-chest events fall back to the
            // large chest art and all other events to the calendar image.
            if(eventInfo.image.contains("external")) {
                if(UIHelper.loadOptionalDynamicUI("ui/external_events.atlas") && skin.hasDynamic(eventInfo.image, TextureRegion.class)) {
                	newImageKey = eventInfo.image;
                } else if(eventInfo.type == SpecialEventType.EXTRA_CHEST) {
                	newImageKey = "base/chests/event_chest_large_closed";
                } else {
                	newImageKey = "base/purchasing/calendar";
                }
            }
            else if(skin.has(eventInfo.image, TextureRegion.class)) {
            	newImageKey = eventInfo.image;
            }
            imageKey = newImageKey != null ? newImageKey : "base/events/event_merchant_sale";
        }
        
        return imageKey;
    }
    
    /**
     * Switches to the event card at the given index.
     */
    public void setIndex(int index) {
        // Any index is accepted here because layoutEvent clamps it. For example, 10 with 4 cards
        // shows the last card.
        currentCardIndex = index;
        layoutEvent(getActiveEvents());
    }
    
    /**
     * Card listing the times of day at which recurring rewards occur, one row per displayed time,
     * built from getEvents. It has no pinned button.
     */
    class DailyEventsCard extends Stack {
    	
        public DailyEventsCard(final RPGSkin skin) {
        	Label titleLabel = Styles.createWrappedLabel(Strings.DAILY_REWARDS_EVENT_TITLE, Style.Fonts.Klepto_Shadow, 24, "soft_orange", Align.left);
        	
        	Image chestImage = new Image(skin.getDrawable("base/how_to_play/about_currency"), Scaling.fit);
        	
        	Table daysTable = new Table();
        	daysTable.pad(UIHelper.dp(5));

        	// Rows follow the iteration order of the LinkedHashMap that getEvents returns, which
        	// is sorted by time.
        	for(Map.Entry<String, String> event : getEvents().entrySet()) {
        		Label timeStamp = Styles.createLabel(event.getKey(), Style.Fonts.Swanse_Shadow, 18, "orange");
        		Label eventDesc = Styles.createWrappedLabel(event.getValue(), Style.Fonts.Swanse_Shadow, 16, "white", Align.left);
        		daysTable.row();
        		daysTable.add(timeStamp).top().right();
        		daysTable.add(eventDesc).top().left().padLeft(UIHelper.dp(5)).fill().expandX();
        	}

        	Stack daysLabelStack = new Stack();
        	// A 40% black image under the rows dims the area behind the list.
        	daysLabelStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.4f, true));
        	daysLabelStack.add(daysTable);
        	
        	Table infoTable = new Table();
        	infoTable.padTop(UIHelper.dp(15)).padLeft(UIHelper.dp(15)).padRight(UIHelper.dp(15));
        	// The negative bottom pads, each 5% of the card height, pull the image and title row
        	// closer to the list below.
        	infoTable.add(chestImage).size(CARD_HEIGHT * 0.35f).padBottom(CARD_HEIGHT * -0.05f);
        	
        	infoTable.add(titleLabel).expandX().fillX().padBottom(CARD_HEIGHT * -0.05f);
        	infoTable.row();
        	infoTable.add(daysLabelStack).expand().fillX().top().colspan(2);

        	ScrollPane scrollPane = new ScrollPane(infoTable);
            // Only vertical scrolling is enabled, so a long list scrolls while the width stays
            // fixed to the card.
            scrollPane.setScrollingDisabled(true, false);

            add(scrollPane);
        }
        
        /**
         * Builds a map from formatted time string to comma-joined reward labels. Entries whose
         * times format to the same string share one key, so their labels join into one row, and
         * allEventTimes keeps the time added last for that key.
         */
        private Map<String, String> getEvents() {
        	User user = RPG.app.getYourUser();
        	
        	Map<String, List<Object>> allEvents = new HashMap<String, List<Object>>();
        	Map<String, Long> allEventTimes = new HashMap<String, Long>();
        	
        	// An offset of 5 hours, which is 18,000,000 ms, into the user's day.
        	// computeUserServerTimeForDay turns it into a server time.
        	long puzzleBossSpawnTime = TimeUtil.computeUserServerTimeForDay(user, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS));
        	String puzzleEventTimeStr = TimeUtil.getShortClientTimeString(user, puzzleBossSpawnTime);
        	List<Object> puzzleEvents = allEvents.get(puzzleEventTimeStr);
        	if(puzzleEvents == null) {
        		puzzleEvents = new LinkedList<Object>();
        		allEvents.put(puzzleEventTimeStr, puzzleEvents);
        	}
        	puzzleEvents.add(Strings.DAILY_REWARDS_CHANCES);
        	allEventTimes.put(puzzleEventTimeStr, puzzleBossSpawnTime);
        	
        	// Each free stamina offset adds a stamina label, merged into any row that shows the
        	// same time.
        	for(long stamTimeOffset : QuestHelper.getFreeStaminaOffsets(user)) { 
        		long staminaTime = TimeUtil.computeUserServerTimeForDay(user, stamTimeOffset);
        		String staminaTimeStr = TimeUtil.getShortClientTimeString(user, staminaTime);
        		List<Object> staminaEvents = allEvents.get(staminaTimeStr);
        		if(staminaEvents == null) {
        			staminaEvents = new LinkedList<Object>();
        			allEvents.put(staminaTimeStr, staminaEvents);
        		}
        		staminaEvents.add(Strings.DAILY_REWARDS_STAMINA);
        		allEventTimes.put(staminaTimeStr, staminaTime);
        	}
        	
        	// Each auto-refresh time of the normal merchant adds a trader label, merged the same
        	// way.
        	for(long merchantTimeOffset : MerchantStats.getAutoRefreshTimes(MerchantType.NORMAL)) { 
        		long merchantTime = TimeUtil.computeUserServerTimeForDay(user, merchantTimeOffset);
        		String merchantTimeStr = TimeUtil.getShortClientTimeString(user, merchantTime);
        		List<Object> merchantEvents = allEvents.get(merchantTimeStr);
        		if(merchantEvents == null) {
        			merchantEvents = new LinkedList<Object>();
        			allEvents.put(merchantTimeStr, merchantEvents);
        		}
        		merchantEvents.add(Strings.DAILY_REWARDS_TRADER);
        		allEventTimes.put(merchantTimeStr, merchantTime);
        	}
        	
        	// Do the fight pit reward
        	long fightPitBossSpawnTime = TimeUtil.computeTimeForDay(TimeUnit.MILLISECONDS.convert(ArenaStats.getConstant(ArenaStats.ArenaConstant.DAILY_REWARD_HOUR, ArenaType.FIGHT_PIT), TimeUnit.HOURS));
    		String fightPitTimeStr = TimeUtil.getShortClientTimeString(user, fightPitBossSpawnTime);
    		List<Object> fightPitEvents = allEvents.get(fightPitTimeStr);
    		if(fightPitEvents == null) {
    			fightPitEvents = new LinkedList<Object>();
    			allEvents.put(fightPitTimeStr, fightPitEvents);
    		}
    		fightPitEvents.add(Strings.DAILY_REWARDS_FIGHT_PIT);
    		allEventTimes.put(fightPitTimeStr, fightPitBossSpawnTime);
        	
        	// Join the events together
        	Map<String, String> listOfEvents = new LinkedHashMap<String, String>();
        	// Keys are ordered by their stored times and copied into a LinkedHashMap so that order
        	// is kept. Each value is the labels joined with ', '; for example, two labels at one
        	// time give 'A, B'.
        	List<Map.Entry<String, Long>> sortedEventTimes = CommonUtils.getEntriesSortedByValue(allEventTimes, true);
        	for(Map.Entry<String, Long> event : sortedEventTimes) {
        		listOfEvents.put(event.getKey(), StringUtils.join(allEvents.get(event.getKey()), ", "));
        	}
        	
        	return listOfEvents;
        }
    }
    
    /**
     * Card for an ordinary special event: image, title, countdown, details button, summary and an
     * optional reward grid, in a vertically scrolling area. It also builds a pinned action button
     * that layoutEvent places outside the scroll area.
     */
    class GenericEventCard extends Stack {
        
        private Table pinnedTable;
        
        public GenericEventCard(final RPGSkin skin, final SpecialEventInfo event) {
            // Images and text
            Image topImage = new Image(skin.getDrawable(getEventImageKey(event)), Scaling.fit);
            final Label titleLabel = Styles.createWrappedLabel(event.title, Style.Fonts.Klepto_Shadow, 24, "soft_orange", Align.left);
            final Label descLabel = Styles.createWrappedLabel(event.summary, Style.Fonts.Swanse_Shadow, 16, Align.left);
            
            // Countdown if it's running
            Stack countdownStack = new Stack();
            countdownStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.4f, true));
            final CountdownLabel timeLabel = Styles.createCountdownLabel(0, Style.Fonts.Swanse_Shadow, 16, "white");
            final long now = TimeUtil.serverTimeNow();
            // This value is negative once the event has ended; it is only consulted in the 60-day
            // branch.
            final long timeBeforeExpire = event.end - now;
            boolean showCountdown = true;
            
            // Branch order matters. An ended event shows the completed label even if it has a
            // maxUserAge, and an event that has not started counts down to its start time.
            if(now > event.end) {
                timeLabel.setUpdating(false);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_blue"));
                timeLabel.setPrefix("");
                timeLabel.setText(Strings.EVENT_CARD_COMPLETE);
            }
            else if(now < event.begin) { // Event hasn't started yet
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("red"));
                timeLabel.setPrefix(Strings.STARTS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(event.begin);
            }
            else if (event.maxUserAge > 0) {
            	// Event ends once the account reaches the maximum age
                User you = RPG.app.getYourUser();
                // The end time works out to creation time plus maxUserAge. For example, a 7-day
                // limit on an account created 2 days ago counts down 5 days.
                long userAge = now - you.getCreationTime();
                long remainingUserAge = event.maxUserAge - userAge;
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_blue"));
                timeLabel.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(now + remainingUserAge);
            }
            else if(timeBeforeExpire < TimeUnit.DAYS.toMillis(60)) { // Only show presence if less than 60 days left
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("bright_green"));
                timeLabel.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(event.end);
            }
            else {
                // Beyond 60 days (5,184,000,000 ms) the countdown stack is hidden and also left
                // out of the details row, so it takes no space.
                timeLabel.setUpdating(false);
                countdownStack.setVisible(false);
                showCountdown = false;
            }
            
            Table countdownTable = new Table();
            Table detailsTable = new Table();
            // Display countdown string
            countdownTable.add(timeLabel).expand().pad(UIHelper.dp(3));
            // The label sits over the 40% black backing added above.
            countdownStack.add(countdownTable);
            // Countdown table
            if(showCountdown) {
                detailsTable.add(countdownStack).padRight(UIHelper.dp(5));
            }
            
            // Event or currency details
            if(!event.details.isEmpty()) {
                // DetailStack shows the details text in an info bubble that opens on tap.
                detailsTable.add(new DetailStack(skin, event.details, event));
            }
            
            // An empty expanding cell pushes the countdown and details to the left.
            detailsTable.add().expandX();
            
            // Event coming soon, title label, detailed info button, desc
            Table texts = new Table();
            
            // Uses the same not-yet-started test as the countdown, adding a large 'coming soon'
            // header above the title.
            if(now < event.begin) {
            	com.badlogic.gdx.scenes.scene2d.ui.Label comingSoon = Styles.createLabel(Strings.COMING_SOON_ALL_CAPS, Style.Fonts.Klepto_Shadow, 35, "orange");
            	texts.add(comingSoon).expandX().fillX().padTop(UIHelper.dp(-5));
            	texts.row();
            }
            
            texts.add(titleLabel).expand().fillX().bottom().padBottom(UIHelper.dp(2));
            texts.row();
            texts.add(detailsTable).expandX().left();
            texts.row();
            texts.add(descLabel).expand().fillX().top().padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(5));
            
            Table imageTable = new Table();
           
            List<RewardDrop> rewards = event.getRewards();
            if(!rewards.isEmpty()) {
                // Event has rewards so show a portrait setup 
                imageTable.top();
                // The smaller image, 50% of the card height, leaves room for the reward grid in
                // the next row.
                imageTable.add(topImage).size(CARD_HEIGHT * 0.5f).padTop(UIHelper.dp(10)).top();
                imageTable.add(texts).expandX().top().fillX().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(20)).padRight(UIHelper.dp(10));
                imageTable.row();
                
                Table eventRewardsTable = new Table();
                Table icons = new Table();
                
                // Icons are grouped in threes, two groups per row. With 7 rewards, the group of
                // 0-2 and the group of 3-5 close at i=3 and i=6, a new row starts at i=6, and the
                // last group holds reward 6.
                for(int i = 0; i < rewards.size(); i++) {
                    
                    if(i > 0 && i % 3 == 0) {
                        eventRewardsTable.add(wrapRewardGroup(icons)).expandX().fillX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3)).padBottom(UIHelper.dp(2));
                        icons = new Table();
                        if(i % 6 == 0) {
                        	eventRewardsTable.row();
                        }
                    }
                    
                    RewardIcon rewardIcon = new RewardIcon(skin, rewards.get(i));
                    rewardIcon.setShowInfoWindow(true);
                    rewardIcon.setShowOneCount(true);
                    // Each icon is a sixth of the card width minus 60dp, so two groups of three
                    // fill about one row.
                    icons.add(rewardIcon).size((CARD_WIDTH - UIHelper.dp(60)) / 6.0f).pad(UIHelper.dp(2));
                }
                
                // The last group, which may be partial, is added after the loop.
                eventRewardsTable.add(wrapRewardGroup(icons)).expandX().fillX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3)).padBottom(UIHelper.dp(2));
                
                // The reward grid spans both columns, under the image and the text.
                imageTable.add(eventRewardsTable).colspan(2).expand().top();
            }
            else if(event.summary.length() > 400) {
            	imageTable.top();
                imageTable.add(topImage).size(CARD_HEIGHT * 0.6f).top().padTop(UIHelper.dp(20));
                imageTable.add(texts).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(10)).top().padTop(UIHelper.dp(20));
                imageTable.row();
            }
            else {
                // Short summaries keep the default vertical centring of image and text.
                imageTable.add(topImage).size(CARD_HEIGHT * 0.6f).pad(UIHelper.dp(5));
                imageTable.add(texts).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(10));
                imageTable.row();

            }
            
            ScrollPane scrollPane = new ScrollPane(imageTable);
            scrollPane.setScrollingDisabled(true, false);

            add(scrollPane);
            
            pinnedTable = new Table();
            
            // The pinned button appears only when the event has button text. A click navigates
            // only when action is non-empty.
            if(!event.button.isEmpty()) {
                Button button = Styles.createTextButton(skin, getButtonDisplayText(event), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
                button.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent clickEvent) {
                        if(!event.action.isEmpty()) {
                            UINavHelper.navigateTo(event.action, "eventCard");
                        }
                    }
                });
                
                // The negative bottom pad pushes the button 30dp below the bottom edge of the
                // content area.
                pinnedTable.add(button).minWidth(UIHelper.pw(17)).expand().bottom().padBottom(UIHelper.dp(-30));
            }
        }

        
        /**
         * For a purchase event with a purchasing service, the second '/'-separated part of action
         * is the product id. For example, 'shop/gems1' asks for the cost of 'gems1' and formats it
         * with the button text. Otherwise the plain button text is used.
         */
        private String getButtonDisplayText(SpecialEventInfo event) {
            if (SpecialEventsHelper.isPurchasEevent(event)) {
                IPurchasing purchasing = RPG.app.getPurchasing();
                if (purchasing != null) {
                    String[] split = event.action.split("/");
                    if (split.length > 1) {
                        String cost = purchasing.getProductCost(split[1]);
                        return Strings.EVENT_DIRECT_BUY.format(event.button, cost);
                    }
                }
            }
            
            // abbreviate keeps text up to 28 characters; longer text becomes 25 characters
            // followed by '...'.
            return StringUtils.abbreviate(event.button, 28);
        }

        /**
         * Returns the row built in the constructor; it is an empty table when the event has no
         * button.
         */
        public Table getPinnedTable() {
            return pinnedTable;
        }
        
        /**
         * Puts a 50% black backing behind one group of reward icons, using the window's skin.
         */
        private Stack wrapRewardGroup(Table actors) {
            Stack holder = new Stack();
            holder.add(Styles.colorImage(EventsWindow.this.skin, 0.0f, 0.0f, 0.0f, 0.5f, true));
            holder.add(actors);
            return holder;
        }
    }
    
    
    /**
     * Card for ladder reward events. It has the same header, countdown, details and pinned button
     * as GenericEventCard, but groups rewards by tier into a horizontally scrolling strip.
     * Completed tiers are checked, the next tier glows and later tiers are greyed.
     */
    class LadderDealEventCard extends Stack { 
        
        private Table pinnedTable;
        
        public LadderDealEventCard(final RPGSkin skin, final SpecialEventInfo event) {
            // Images and text
            Image topImage = new Image(skin.getDrawable(getEventImageKey(event)), Scaling.fit);
            final Label titleLabel = Styles.createWrappedLabel(event.title, Style.Fonts.Klepto_Shadow, 24, "soft_orange", Align.left);
            final Label descLabel = Styles.createWrappedLabel(event.summary, Style.Fonts.Swanse_Shadow, 16, Align.left);
            
            // Countdown if it's running
            Stack countdownStack = new Stack();
            countdownStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.4f, true));
            final CountdownLabel timeLabel = Styles.createCountdownLabel(0, Style.Fonts.Swanse_Shadow, 16, "white");
            final long now = TimeUtil.serverTimeNow();
            final long timeBeforeExpire = event.end - now;
            boolean showCountdown = true;
            
            // Same countdown rules, in the same branch order, as in GenericEventCard.
            if(now > event.end) {
                timeLabel.setUpdating(false);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_blue"));
                timeLabel.setPrefix("");
                timeLabel.setText(Strings.EVENT_CARD_COMPLETE);
            }
            else if(now < event.begin) { // Event hasn't started yet
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("red"));
                timeLabel.setPrefix(Strings.STARTS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(event.begin);
            }
            else if (event.maxUserAge > 0) {
            	// Event ends once the account reaches the maximum age
                User you = RPG.app.getYourUser();
                long userAge = now - you.getCreationTime();
                long remainingUserAge = event.maxUserAge - userAge;
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("soft_blue"));
                timeLabel.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(now + remainingUserAge);
            }
            else if(timeBeforeExpire < TimeUnit.DAYS.toMillis(60)) { // Only show presence if less than 60 days left
                timeLabel.setUpdating(true);
                timeLabel.setColor(com.badlogic.gdx.graphics.Colors.get("bright_green"));
                timeLabel.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
                timeLabel.setPlaces(2);
                timeLabel.setEndTime(event.end);
            }
            else {
                timeLabel.setUpdating(false);
                countdownStack.setVisible(false);
                showCountdown = false;
            }
            
            Table countdownTable = new Table();
            Table detailsTable = new Table();
            // Display countdown string
            countdownTable.add(timeLabel).expand().pad(UIHelper.dp(3));
            countdownStack.add(countdownTable);
            // Countdown table
            if(showCountdown) {
                detailsTable.add(countdownStack).padRight(UIHelper.dp(5));
            }
            
            // Event or currency details
            if(!event.details.isEmpty()) {
                detailsTable.add(new DetailStack(skin, event.details, event));
            }
            
            detailsTable.add().expandX();
            
            // Event coming soon, title label, detailed info button, desc
            Table texts = new Table();
            
            if(now < event.begin) {
            	com.badlogic.gdx.scenes.scene2d.ui.Label comingSoon = Styles.createLabel(Strings.COMING_SOON_ALL_CAPS, Style.Fonts.Klepto_Shadow, 35, "orange");
            	texts.add(comingSoon).expandX().fillX().padTop(UIHelper.dp(-5));
            	texts.row();
            }
            
            texts.add(titleLabel).expand().fillX().bottom().padBottom(UIHelper.dp(2));
            texts.row();
            texts.add(detailsTable).expandX().left();
            texts.row();
            texts.add(descLabel).expand().fillX().top().padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(5));
            
            Table imageTable = new Table();
           
            List<RewardDrop> rewards = event.getRewards();
            // Without rewards, the layout falls through to the same two text layouts as the
            // generic card.
            if(!rewards.isEmpty()) {
                // Event has rewards so show a portrait setup 
                imageTable.top();
                imageTable.add(topImage).size(CARD_HEIGHT * 0.5f).padTop(UIHelper.dp(10)).top();
                imageTable.add(texts).expandX().top().fillX().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(20)).padRight(UIHelper.dp(10));
                imageTable.row();
                
                Table groupTable = new Table();
                Table eventRewardsTable = new Table();
                
                // Get the rewards per tier
                List<List<RewardDrop>> rewardsPerTier = new ArrayList<List<RewardDrop>>();
                // Rewards must be ordered by tier, starting at 1 and rising by at most one, or the
                // get below fails with an index error. A new list opens each time a tier exceeds
                // the lists so far; for example, tiers 1,1,2,3 give lists of sizes 2, 1 and 1.
                for(int i = 0; i < rewards.size(); i++) {
                    RewardDrop reward = rewards.get(i);
                    // Create new list for this tier
                    if(reward.tier > rewardsPerTier.size()) {
                        rewardsPerTier.add(new ArrayList<RewardDrop>());
                    }
                    
                    List<RewardDrop> rewardsInTier = rewardsPerTier.get(reward.tier - 1);
                    rewardsInTier.add(reward);
                }
                
                // Get the deal completion count to show which tiers are still available
                int completionCount = RPG.app.getYourUser().getEventCompletionCount(event.eventID);
                
                for(int i = 0; i < rewardsPerTier.size(); i++) {
                    Table icons = new Table();
                    // Tiers are numbered from 1, so index 0 gets the first rank string.
                    com.badlogic.gdx.scenes.scene2d.ui.Label buyLabel = getBuyLabel(i + 1);
                    Table groupHolder = new Table();
                    
                    Image clickGlow = new Image(skin.getDrawable("common/common/list_glow"));
                    clickGlow.setVisible(false);
                    List<RewardIcon> rewardIcons = new ArrayList<RewardIcon>();
                    
                    List<RewardDrop> rewardArray = rewardsPerTier.get(i);
                    int size = rewardArray.size();
                    // Icons go into two rows, and the first row holds half the count rounded up.
                    // For example, 5 icons give rows of 3 and 2.
                    int widthOfRow = size / 2;
                    if(size % 2 == 1) {
                    	widthOfRow += 1;
                    }
                    
                    int iconX = 0;
                    
                    
                    Stack rewardHolder = new Stack();
                    // Only multi-icon tiers get a dark backing; a single icon stands alone.
                    if(size > 1) {
                    	rewardHolder.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.8f, true));
                    }
                    rewardHolder.add(groupHolder);
                    // The glow sits above the group and is shown only for the next tier available
                    // to buy.
                    rewardHolder.add(clickGlow);
                    
                    float leftCellPadding = 2.5f;
                    float rightCellPadding = 0f;
                    
                    for(RewardDrop drop : rewardArray) {
                        RewardIcon rewardIcon = new RewardIcon(skin, drop);
                        rewardIcon.setShowInfoWindow(true);
                        rewardIcon.setShowOneCount(true);
                        
                        // Once the first row is full, the second row starts and the 2.5dp pad
                        // moves from above the icons to below them.
                        if(iconX >= widthOfRow) {
                        	groupHolder.row();
                        	iconX = 0;
                        	
                        	leftCellPadding = 0f;
                        	rightCellPadding = 2.5f;
                        }
                        
                        float topCellPadding = iconX == 0 ? 2.5f : 0f;
                        float bottomCellPadding = iconX == widthOfRow - 1 ? 2.5f : 0f;
                        
                        // Cell.pad takes top, left, bottom, right. So first-row icons get 2.5dp
                        // above, second-row icons 2.5dp below, the icon at a row's first position
                        // 2.5dp on its left and the icon at its last position 2.5dp on its right.
                        groupHolder.add(rewardIcon)
                        .pad(UIHelper.dp(leftCellPadding), UIHelper.dp(topCellPadding), UIHelper.dp(rightCellPadding), UIHelper.dp(bottomCellPadding));
                        rewardIcons.add(rewardIcon);
                        iconX++;
                    }
                    
                    // Buy label
                    icons.add(buyLabel).expand().center();
                    icons.row();
                    
                    // The cell unit is (CARD_WIDTH - 60dp) / 7.5. A single icon gets a square of
                    // one unit; a group is one unit high and widthOfRow/2 units wide, so 5 icons
                    // give 1.5 units.
                    if(size == 1) {
                    	// Reward icons
                    	icons.add(rewardHolder).height((CARD_WIDTH - UIHelper.dp(60)) / 7.5f).width((CARD_WIDTH - UIHelper.dp(60)) / 7.5f)
                    	.pad(UIHelper.dp(2), UIHelper.dp(0), UIHelper.dp(2), UIHelper.dp(0));
                    }
                    else {
                    	// Reward icons
                    	icons.add(rewardHolder).height((CARD_WIDTH - UIHelper.dp(60)) / 7.5f).width(((CARD_WIDTH - UIHelper.dp(60)) / 7.5f) * widthOfRow / 2.0f)
                    	.pad(UIHelper.dp(2), UIHelper.dp(0), UIHelper.dp(2), UIHelper.dp(0));
                    }
                    
                    
                    groupTable.add(icons);
                    
                    ProgressBar orangeProgressBar = new ProgressBar(skin.getDrawable("base/attack/attack_bar_bg"), skin.getDrawable("base/attack/attack_bar_orange"));
                    
                    
                    // Tier state by index: below completionCount is done (full bar and check),
                    // equal is next (glow), above is locked (desaturated). For example,
                    // completionCount 1 with 3 tiers checks the first tier, makes the second glow
                    // and greys the third.
                    if(i < completionCount) {
                    	orangeProgressBar.setPercent(100f);
                    	
                    	Table checkTableHolder = new Table();
                    	
                    	if(size == 1) {
                    		// The check is offset by 75% of the cell unit from the bottom and from
                    		// the left; for groups, the left offset uses the group's width
                    		// instead.
                    		checkTableHolder.add(new Image(skin.getDrawable("common/common/icon_check_large"))).size(UIHelper.dp(25))
                        	.padBottom(((CARD_WIDTH - UIHelper.dp(60)) / 7.5f) * 0.75f).padLeft(((CARD_WIDTH - UIHelper.dp(60)) / 7.5f) * 0.75f);
                    	}
                    	else {
                    		checkTableHolder.add(new Image(skin.getDrawable("common/common/icon_check_large"))).size(UIHelper.dp(25))
                        	.padBottom(((CARD_WIDTH - UIHelper.dp(60)) / 7.5f) * 0.75f).padLeft((((CARD_WIDTH - UIHelper.dp(60)) / 7.5f) * widthOfRow / 2.0f) * 0.75f);
                    	}
	                    
	                    // Added last to rewardHolder, so the check is drawn over the icons and the
	                    // glow.
	                    rewardHolder.addActor(checkTableHolder);
                    }
                    else if(i == completionCount) {
                    	orangeProgressBar.setPercent(0f);
                    	clickGlow.setVisible(true);
                    }
                    else {
                    	for(RewardIcon icon : rewardIcons) {
                    		icon.setDesaturate(true);
                    	}
                    	orangeProgressBar.setPercent(0f);
                    }
                    
                    orangeProgressBar.setFillPadding(UIHelper.dp(2), UIHelper.dp(2));
                    orangeProgressBar.setHeight(UIHelper.dp(8) * 0.85f);
                    
                    // A connecting bar follows every tier except the last. Its -15dp side pads
                    // tuck it under the neighbouring groups.
                    if(i < rewardsPerTier.size() - 1) {
                    	groupTable.add(orangeProgressBar).width(UIHelper.dp(55)).padLeft(UIHelper.dp(-15)).padRight(UIHelper.dp(-15)).padTop(UIHelper.dp(15));
                    }
                    // Moves the bar to the back of its parent, so the tier groups are drawn over
                    // its ends.
                    orangeProgressBar.toBack();
                }
                
                eventRewardsTable.add(groupTable).expandX().fillX().padBottom(UIHelper.dp(2));

                ScrollPane scrollPane = new ScrollPane(eventRewardsTable);
                // Only horizontal scrolling is enabled, so many tiers form one strip that can be
                // wider than the card.
                scrollPane.setScrollingDisabled(false, true);
                
                imageTable.add(scrollPane).colspan(2).expand().top();
                
            }
            else if(event.summary.length() > 400) {
            	imageTable.top();
                imageTable.add(topImage).size(CARD_HEIGHT * 0.6f).top().padTop(UIHelper.dp(20));
                imageTable.add(texts).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(10)).top().padTop(UIHelper.dp(20));
                imageTable.row();
            }
            else {
                imageTable.add(topImage).size(CARD_HEIGHT * 0.6f).pad(UIHelper.dp(5));
                imageTable.add(texts).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(10));
                imageTable.row();
            }
            
            ScrollPane scrollPane = new ScrollPane(imageTable);
            scrollPane.setScrollingDisabled(true, false);

            add(scrollPane);
            
            pinnedTable = new Table();
            
            if(!event.button.isEmpty()) {
                Button button = Styles.createTextButton(skin, getButtonDisplayText(event), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
                button.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent clickEvent) {
                        if(!event.action.isEmpty()) {
                            UINavHelper.navigateTo(event.action, "eventCard");
                        }
                    }
                });
                
                pinnedTable.add(button).minWidth(UIHelper.pw(17)).expand().bottom().padBottom(UIHelper.dp(-30));
            }
        }

        
        private String getButtonDisplayText(SpecialEventInfo event) {
            if (SpecialEventsHelper.isPurchasEevent(event)) {
                IPurchasing purchasing = RPG.app.getPurchasing();
                if (purchasing != null) {
                    String[] split = event.action.split("/");
                    if (split.length > 1) {
                        String cost = purchasing.getProductCost(split[1]);
                        return Strings.EVENT_DIRECT_BUY.format(event.button, cost);
                    }
                }
            }
            
            return StringUtils.abbreviate(event.button, 28);
        }

        public Table getPinnedTable() {
            return pinnedTable;
        }
        
        /**
         * Fills BUY_ORDINAL_FORMAT with the rank string that DisplayStringUtil returns for the
         * 1-based tier.
         */
        private com.badlogic.gdx.scenes.scene2d.ui.Label getBuyLabel(int tier) {
            String label = DisplayStringUtil.getRankString(tier);
            return Styles.createLabel(Strings.BUY_ORDINAL_FORMAT.format(label),
            		Style.Fonts.Klepto_Shadow, 14, "white");
        }
    }
    
    
    /**
     * A touch target showing the 'detailed info' label and an info icon. As an InfoWidgetProvider
     * it supplies a markup bubble with the details text, anchored at getInfoPosition. Opening the
     * bubble sets the event's hasTappedInfoButton, which removes a current glow and stops new
     * ones.
     */
    class DetailStack extends Stack implements InfoWidgetProvider {
        private String text;
        private SpecialEventInfo event;
        private Stack infoButtonStack;
        
        public DetailStack(RPGSkin skin, final String text, SpecialEventInfo event) {
            this.text = text;
            this.event = event;
            // Makes the stack itself receive touches, not only its children.
            setTouchable(Touchable.enabled);
            
            add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.4f, true));
            
            infoButtonStack = new Stack();
            infoButtonStack.add(new Image(skin.getDrawable("base/buttons/info"), Scaling.fit));
            
            com.badlogic.gdx.scenes.scene2d.ui.Label infoLabel = Styles.createLabel(Strings.EVENT_DETAILED_INFO, Style.Fonts.Swanse_Shadow, 16, "soft_blue");
            Table labelTable = new Table();
            
            // Check if the user has opened the info bubble.
            if(!event.hasTappedInfoButton) {
            	// The glow matches the icon cell below: 1.3 times the label's preferred height.
            	addInfoButtonGlow(infoLabel.getPrefHeight() * 1.3f);
            }
            
            labelTable.add(infoLabel).expand().pad(UIHelper.dp(3));
            labelTable.add(infoButtonStack).size(infoLabel.getPrefHeight() * 1.3f);
            add(labelTable);
        }
        
        @Override
        public InfoWidget getInfoWidget() {
        	// Sets the flag that the glow holder's act checks, so the glow is removed on the next
        	// frame after the bubble opens.
        	event.hasTappedInfoButton = true;
            // The flag passed to MarkupInfoWidget is true when the anchor's stage y is above 40%
            // of the screen height.
            boolean isNearBottomOfScreen = getInfoPosition().y > UIHelper.ph(40);
            return new MarkupInfoWidget(EventsWindow.this.skin, text, isNearBottomOfScreen);
        }
        
        @Override
        public boolean isSticky() {
            return true;
        }
        
        @Override
        public Vector2 getInfoPosition() {
            // The anchor is at the horizontal centre, 20% up from the stack's bottom, converted to
            // stage coordinates.
            return localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() * 0.2f));
        }
        
        private void addInfoButtonGlow(float size) {
            // Takes the glow drawable from the current screen's skin, not from the window's skin.
            final Image glowImage = new Image(RPG.app.getScreenManager().getScreen().getSkin().getDrawable("base/how_to_play/info_button_glow"), Scaling.fit);
            final Table holder = new Table() {
                @Override
                public void act(float delta) {
                    super.act(delta);

                    // Checked every frame; removal also drops the glow from the screen while its
                    // tweens keep repeating.
                    if (event.hasTappedInfoButton) {
                        remove();
                    }
                }
            };
            // Transform is needed for scale to affect drawing of a Table. An origin at the centre
            // of the icon-sized area makes the glow grow evenly outward.
            holder.setTransform(true);
            holder.setOrigin(size / 2.0f, size / 2.0f);
            holder.setFillParent(true);
            holder.add(glowImage).expand().fill().pad(-0.1f * size).padLeft(-0.05f * size);
            // Starts fully transparent, so nothing shows during the 0.2 seconds before the tweens
            // start.
            holder.getColor().a = 0.0f;
            
            infoButtonStack.addActor(holder);
            
            // Now schedule the callback
            UIHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    // The tweens repeat without end. They only stop affecting the screen once
                    // holder is removed after the info button is tapped.
                    Tween scaleUp = Tween.to(holder, ActorAccessor.SCALE, 1.5f).target(1.8f).ease(Linear.INOUT).repeat(Tween.INFINITY, 0f);
                    RPG.app.getScreenManager().getScreen().getTweenManager().add(scaleUp);
                    holder.getColor().a = 1.0f;
                    Tween fadeOutTween = Tween.to(holder, ActorAccessor.ALPHA, 1.5f).target(0f).ease(Linear.INOUT).repeat(Tween.INFINITY, 0f);
                    RPG.app.getScreenManager().getScreen().getTweenManager().add(fadeOutTween);
                }
            }, 0.2f);
        }
    }
}
