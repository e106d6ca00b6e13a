/*
 * Builds the settings window as a vertical column of framed sections, each a Stack with the
 * generic window background under a padded Table. The constructor picks one of two layouts from
 * chatOnly. The chat-only layout shows chat previews, personal messages, chat push notifications
 * and the blocked-list button. The full layout shows sound, chat previews, personal messages, all
 * push notifications and the time zone. Toggles write their UserPref as soon as they flip, while
 * volume buttons only change the SoundManager until handleHide stores them. updateUI rebuilds the
 * same column after the time zone prompt closes so the displayed time refreshes.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.BlockedPlayersWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.NotificationHelper;
import com.prirevik.rpg.util.NotificationHelper.NotificationType;
import com.prirevik.rpg.util.SoundManager;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;

/**
 * Sections are added to the inherited scrollContent table, and widgets are styled with the
 * inherited skin.
 */
public class SettingsWindow extends BorderedWindow {
    
    /**
     * Kept as fields so the volume button listeners can rewrite their text. They are only assigned
     * when the full layout builds the sound section, so they stay null in chat-only mode.
     */
    private SettingsPlusMinusTable musicTable, effectsTable;
    /**
     * Reassigned every time the push notification section is built, so after updateUI it points at
     * the newest toggle.
     */
    private AllPushNotificationToggle allToggle;
    
    /**
     * Stored so that updateUI rebuilds the same layout the constructor chose.
     */
    private boolean chatOnly;

    public SettingsWindow(boolean chatOnly) {
        super(Strings.SETTINGS.toString());
        this.chatOnly = chatOnly;
        
        // add up padding for the background and border pixels
        float padding = UIHelper.dp(10);
        
        // Chat sections get a minimum width of 70% of the screen width here, so that the narrow
        // chat-only window does not shrink them. Any change to either layout must also be made in
        // updateUI, which repeats this code.
        if (chatOnly) {
        	scrollContent.add(createChatPreviews()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
        	scrollContent.row();
			scrollContent.add(createPersonalMessageSettings()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createPushNotifications(chatOnly)).expandX().fillX().padBottom(padding);
			scrollContent.row();
			scrollContent.add(createViewBlockedListRow()).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
		}
		else {
	        scrollContent.add(createSound()).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
	        scrollContent.row();
	        scrollContent.add(createChatPreviews()).expandX().fillX().padBottom(padding);
	        scrollContent.row();
	        scrollContent.add(createPersonalMessageSettings()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
	        scrollContent.row();
	        scrollContent.add(createPushNotifications(chatOnly)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
	        scrollContent.row();
	        // The time zone box is last and gets no bottom padding.
	        scrollContent.add(createTimeZoneBox()).expandX().fillX();
		}
    }
    
    private Stack createChatPreviews() {
    	Table showPreviewContainer = new Table();
    	showPreviewContainer.pad(UIHelper.dp(10));
        
        // add the chat preview label at the top
        Strings chatPreviewsText = Strings.CHAT_PREVIEWS;
        Label showChatPreviewLabel = Styles.createLabel(chatPreviewsText, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        showPreviewContainer.add(showChatPreviewLabel).colspan(5).top().padTop(UIHelper.dp(-20));
        showPreviewContainer.row();
        
        // Rooms with no pref are skipped before any cell is added, so they take no place in the
        // grid.
        ChatRoomType[] roomTypes = ChatRoomType.valuesCached();
        int row = 0;
        int col = 0;
        for (final ChatRoomType room : roomTypes) {

            UserPref chatPref = UserPref.getPrefForChatRoom(room);
            if (chatPref == null) {
                continue;
            }
            // Each row holds two label-and-toggle pairs (four cells). For example, the third room
            // that has a pref ends row 0 and starts row 1 with col reset to 0.
            if (col > 1) {
                showPreviewContainer.row();
                col = 0;
                ++row;
            }
            // The toggle starts in the state stored in the room's pref.
            ToggleButton chatButton = new ToggleButton(skin, chatPref.get());
            chatButton.setToggleListener(new ToggleButton.ToggleListener() {
                @Override
                public void onToggle(boolean toggledOn) {
                    // Each flip is written to the room's pref right away, not when the window
                    // hides.
                    UserPref.getPrefForChatRoom(room).set(toggledOn);
                }
            });
            
            // add the label of the room
            String labelText = DisplayStringUtil.getChatRoomTitle(room);
            Label chatTypeLabel = Styles.createWrappedLabel(labelText, Style.Fonts.Klepto_Shadow, 14, "white", Align.right);
            // uniformX gives every label column the same width, so the toggles in both pairs line
            // up across rows.
            showPreviewContainer.add(chatTypeLabel).right().expand().fillX().uniformX().padRight(UIHelper.dp(5));

            // add the toggle right next to the label
            showPreviewContainer.add(chatButton).width(chatButton.getPrefWidth()).left().padTop(row > 0 ? UIHelper.dp(5) : 0);
            ++col;
        }
        
        // now add it to a stack along with the background
        Stack showPreviewStack = new Stack();
    	// Stack children draw in the order they are added, so the background goes first and the
    	// content is drawn over it.
    	showPreviewStack.add(getGenericWindowBackground());
    	showPreviewStack.add(showPreviewContainer);
    	return showPreviewStack;
	}
    
    private Stack createPersonalMessageSettings() {
    	Table showPreviewContainer = new Table();
    	// add up padding for the background and border pixels
    	showPreviewContainer.pad(UIHelper.dp(10));
        
        // add the personal messages label at the top
        Strings personalMessagesText = Strings.PERSONAL_MESSAGES;
        Label showPersonalMessageLabel = Styles.createLabel(personalMessagesText, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        // The title spans the grid's columns, and its negative top padding lifts it up onto the
        // section's border.
        showPreviewContainer.add(showPersonalMessageLabel).colspan(5).top().padTop(UIHelper.dp(-20));
        showPreviewContainer.row();
        showPreviewContainer.row();
        
        // now just add the private chats to this one
        createPMOption(UserPref.GUILD_PRIVATE_CHAT, showPreviewContainer);
        showPreviewContainer.row();
        createPMOption(UserPref.GLOBAL_PRIVATE_CHAT, showPreviewContainer);
        
        // now add it to a stack along with the background
        Stack showPreviewStack = new Stack();
    	showPreviewStack.add(getGenericWindowBackground());
    	showPreviewStack.add(showPreviewContainer);
        return showPreviewStack;
	}
    
    private Stack createViewBlockedListRow() {
    	Stack container = new Stack();
    	container.add(getGenericWindowBackground());
    	
    	// Clicking opens a separate BlockedPlayersWindow; this window only provides the entry
    	// point to it.
    	Button viewBlockedListButton = Styles.createTextButton(skin, Strings.BLOCKED_LIST_FULL_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        viewBlockedListButton.addListener(new ButtonClickListener() {
        	@Override
        	public void onClicked(InputEvent actor) {
        		new BlockedPlayersWindow().show();
        	}
        });
        
        Label unblockPlayersLabel = Styles.createLabel(Strings.VIEW_BLOCKED_PLAYERS, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        
        Table outterContainer = new Table();
        outterContainer.pad(UIHelper.dp(10));
        // The title spans three columns. The empty cells on either side of the button make the
        // middle column hold it, which centres it under the title.
        outterContainer.add(unblockPlayersLabel).colspan(3).top().padTop(UIHelper.dp(-20));
        outterContainer.row();
        outterContainer.add();
        outterContainer.add(viewBlockedListButton).center();
        outterContainer.add();
        
        container.add(outterContainer);
        
		return container;
	}

	/**
	 * Adds a right-aligned label spanning three columns, then the toggle, to the current row of
	 * the given table. The label text is looked up by the key "PREF_" plus the pref's name, so
	 * GUILD_PRIVATE_CHAT uses "PREF_GUILD_PRIVATE_CHAT".
	 */
	private void createPMOption(final UserPref pref, Table showPreviewContainer) {
        ToggleButton guildPMToggle = new ToggleButton(skin, pref.get());
        guildPMToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean toggledOn) {
                pref.set(toggledOn);
            }
        });
        
        // labels for the toggles
        Label guildPMLabel = Styles.createWrappedLabel(DisplayStringUtil.getGenericString("PREF_" + pref.name(), DisplayStringUtil.getuserLocale()), Style.Fonts.Klepto_Shadow, 14, "white", Align.right);
        showPreviewContainer.add(guildPMLabel).colspan(3).right().expand().fillX().uniformX().padRight(UIHelper.dp(5));
        showPreviewContainer.add(guildPMToggle).width(guildPMToggle.getPrefWidth()).left().padTop(UIHelper.dp(5));        
        
    }
    
    private Stack createSound() {
        // The initial text comes from the stored percentage pref, not from the SoundManager's
        // current volume.
        int musicLevel = UserPref.MUSIC_LEVEL.getInt();
        musicTable = new SettingsPlusMinusTable(skin, "100%", UIHelper.dp(30));
        musicTable.setText(String.valueOf(musicLevel) + "%");
        musicTable.setIncreaseListener(new Runnable() {
            @Override
            public void run() {
                // Each press moves the volume by 0.1 of the 0 to 1 range, which shows as 10%.
                updateMusicVolume(musicTable, 0.1f);
            }
        });
        musicTable.setDecreaseListener(new Runnable() {
            @Override
            public void run() {
                updateMusicVolume(musicTable, -0.1f);
            }
        });
        
        int effectsLevel = UserPref.SOUND_LEVEL.getInt();
        effectsTable = new SettingsPlusMinusTable(skin, "100%", UIHelper.dp(30));
        effectsTable.setText(String.valueOf(effectsLevel) + "%");
        effectsTable.setIncreaseListener(new Runnable() {
            @Override
            public void run() {
                updateEffectsVolume(effectsTable, 0.1f);
            }
        });
        effectsTable.setDecreaseListener(new Runnable() {
            @Override
            public void run() {
                updateEffectsVolume(effectsTable, -0.1f);
            }
        });

        Label musicLabel = Styles.createLabel(Strings.MUSIC, Style.Fonts.Klepto_Shadow, 14);
        Label everythingElseLabel = Styles.createLabel(Strings.EVERYTHING_ELSE, Style.Fonts.Klepto_Shadow, 14);
        
        Table soundsTable = new Table();
        soundsTable.pad(UIHelper.dp(10));
        Strings soundsText = Strings.SOUNDS;
        Label soundsLabel = Styles.createLabel(soundsText, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        soundsTable.add(soundsLabel).colspan(5).top().padTop(UIHelper.dp(-20));
        soundsTable.row();
        soundsTable.add(musicLabel).expandX().right().padRight(UIHelper.dp(10));
        soundsTable.add(musicTable).padRight(UIHelper.dp(15));
        soundsTable.add(everythingElseLabel).expandX().right().padRight(UIHelper.dp(10));
        soundsTable.add(effectsTable);
        
        Stack container = new Stack();
        container.add(getGenericWindowBackground());
        container.add(soundsTable);
        return container;
    }
    
    /**
     * Adds the adjustment to the SoundManager's current music volume, clamps it to 0 through 1,
     * applies it, and shows the rounded percentage. For example, 0.95 + 0.1 clamps to 1.0 and
     * shows "100%". Rounding absorbs float drift, so 0.3 - 0.1 shows "20%". It is static, so any
     * SettingsPlusMinusTable can be driven with it.
     */
    public static void updateMusicVolume(SettingsPlusMinusTable musicTable, float adjustment) {
        SoundManager manager = RPG.app.getSoundManager();
        float newLevel = MathUtils.clamp(manager.getMusicVolume() + adjustment, 0f, 1f);
        int percentage = Math.round(newLevel * 100);
        manager.setMusicVolume(newLevel);
        musicTable.setText(String.valueOf(percentage) + "%");
    }
    
    /**
     * Works like updateMusicVolume but for the effects volume. For example, 0.05 - 0.1 clamps to 0
     * and shows "0%".
     */
    public static void updateEffectsVolume(SettingsPlusMinusTable effectsTable, float adjustment) {
        SoundManager manager = RPG.app.getSoundManager();
        float newLevel = MathUtils.clamp(manager.getEffectsVolume() + adjustment, 0f, 1f);
        int percentage = Math.round(newLevel * 100);
        manager.setEffectsVolume(newLevel);
        effectsTable.setText(String.valueOf(percentage) + "%");
    }

    /**
     * Volume presses only change the SoundManager, so this is where they are saved: both volumes
     * are stored as whole percentages, for example 0.7 becomes 70.
     */
    @Override
    public void handleHide() {
        super.handleHide();
        int roundedMusic = Math.round(RPG.app.getSoundManager().getMusicVolume() * 100);
        int roundedEffects = Math.round(RPG.app.getSoundManager().getEffectsVolume() * 100);
        UserPref.MUSIC_LEVEL.set(roundedMusic);
        UserPref.SOUND_LEVEL.set(roundedEffects);
    }
    
    /**
     * Lays out one label-and-toggle pair per notification type that has a pref. The
     * ALL_PUSH_NOTIFICATIONS type gets its own row at the end, and in chat-only mode only the
     * three chat types are kept. A full row has five cells: label, toggle, spacer, label, toggle.
     * That matches the title's colspan of 5.
     */
    private Stack createPushNotifications(boolean chatOnly) {
    	Table rowOne = new Table();
    	rowOne.defaults().padBottom(UIHelper.dp(4));
    	rowOne.pad(UIHelper.dp(10));
        Label label = Styles.createLabel(Strings.PUSH_NOTIFICATIONS, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        rowOne.add(label).colspan(5).top().padTop(UIHelper.dp(-20));
        rowOne.row();
       
        ArrayList<PushNotificationToggle> pushToggles = new ArrayList<>();
        int count = 0;
        for (NotificationHelper.NotificationType type : NotificationHelper.getNotificationTypes()) {
        	UserPref notifPref = UserPref.getPrefForNotif(type);
        	if (notifPref == null) {
        		continue;
        	} else if (type == NotificationType.ALL_PUSH_NOTIFICATIONS) {
        		continue;
        	} else if (chatOnly) {
        		// break only leaves the switch, so the three chat types go on to get a toggle;
        		// continue skips every other type in the for loop.
        		switch(type) {
				case GUILD_CHAT:
				case GUILD_WALL_CHAT:
				case PRIVATE_CHAT:
					break;
				default:
					continue;
        		}
        	}
        	++count;
        	
        	PushNotificationToggle chatButton = new PushNotificationToggle(skin, type);
        	// These toggles are collected so that the all-notifications toggle can set every one
        	// of them.
        	pushToggles.add(chatButton);
        	
        	// add the label of the row
            String labelText = NotificationHelper.getNotificationTitle(type);
            Label chatTypeLabel = Styles.createWrappedLabel(labelText, Style.Fonts.Klepto_Shadow, 14, Align.right);
            rowOne.add(chatTypeLabel).padRight(UIHelper.dp(5)).right().expand().fillX().uniformX();
        	rowOne.add(chatButton).width(chatButton.getPrefWidth()).left();
			// After an even-numbered pair the row ends. After an odd-numbered one, an empty cell
			// with 15dp right padding separates it from the next pair.
			if (count % 2 == 0) {
				rowOne.row();
			} else {
				rowOne.add().padRight(UIHelper.dp(15));
			}
		}
    	// Closes the last row. When the count is odd, that row ends with the trailing spacer cell.
    	rowOne.row();
    	Table rowTwo = new Table();
    	// The all toggle is built after the loop so that it receives the complete list of toggles.
    	allToggle = new AllPushNotificationToggle(skin, NotificationType.ALL_PUSH_NOTIFICATIONS, pushToggles);
    	String labelText = NotificationHelper.getNotificationTitle(NotificationType.ALL_PUSH_NOTIFICATIONS);
        Label chatTypeLabel = Styles.createWrappedLabel(labelText, Style.Fonts.Klepto_Shadow, 14, Align.right);
    	rowTwo.add(chatTypeLabel).padRight(UIHelper.dp(5)).right().expand().fillX().uniformX();
    	rowTwo.add(allToggle).width(allToggle.getPrefWidth()).left();
    	// The all toggle's nested table spans four columns and sits at the right edge, under the
    	// right-hand pair.
    	rowOne.add(rowTwo).colspan(4).right();
    	
    	Stack container = new Stack();
        container.add(getGenericWindowBackground());
        container.add(rowOne);
		return container;
	}
    
    private Stack createTimeZoneBox() {
    	// add the base background
    	Stack container = new Stack();
    	container.add(getGenericWindowBackground());
    	
    	// add up padding for the background and border pixels
    	Table outterContainer = new Table();
    	outterContainer.defaults().padBottom(UIHelper.dp(4));
    	outterContainer.pad(UIHelper.dp(10));
    	
    	// add the title at the top
    	Strings timeZoneText = Strings.TIME_ZONE;
        Label timeZoneLabel = Styles.createLabel(timeZoneText, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        outterContainer.add(timeZoneLabel).center().top().padTop(UIHelper.dp(-20)).colspan(2);
        
    	// now add the label showing the time to the player
		Strings currentTimeZoneLabelText = Strings.CURRENT_TIME_ZONE;
    	Label currentTimeZoneLabel = Styles.createLabel(currentTimeZoneLabelText, Style.Fonts.Klepto_Shadow, 14, "white");
    	
    	Label timeZoneLabelDisplay = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
    	
    	// Builds the displayed text from the user's time zone offset and the current server time
    	// converted to client time, then formats the two together into one string.
    	String userTimeZoneDisplay = DisplayStringUtil.getTimezoneDisplayString(RPG.app.getYourUser().getTimeZoneOffset());
    	long now = TimeUtil.serverTimeNow();
    	long userToday = TimeUtil.convertToClientTime(now);
    	String userTimeZoneText = TimeUtil.getClientTimeString(RPG.app.getYourUser(), userToday);
    	String longTimeDisplay = Strings.LONG_TIME_ZONE_FORMAT.format(userTimeZoneDisplay, userTimeZoneText);
    	timeZoneLabelDisplay.setText(longTimeDisplay);
    	
    	// now add the button to update the time zone
    	Button showPreviewButton = Styles.createTextButton(skin, Strings.UPDATE, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
    	showPreviewButton.addListener(new ButtonClickListener() {
			
			@Override
			public void onClicked(InputEvent actor) {
				// When the prompt closes, updateUI rebuilds every section, so this label shows the
				// new zone. The rebuild also recreates musicTable, effectsTable and allToggle.
				new UpdateTimeZonePrompt(new UpdateTimeZonePrompt.CloseListener() {
					
					@Override
					public void onClose() {
						updateUI();
					}
				}).show();
			}
		});
    	
    	// add the labels and the update button
    	outterContainer.row();
    	outterContainer.add(currentTimeZoneLabel).padRight(UIHelper.dp(5));
    	outterContainer.add(timeZoneLabelDisplay).padLeft(UIHelper.dp(5));
        outterContainer.row();
        outterContainer.add(showPreviewButton).pad(UIHelper.dp(-3)).colspan(2);      
        
    	container.add(outterContainer);
    	
		return container;
	}
    
    /**
     * Clears scrollContent and re-adds fresh sections in the same order and with the same sizing
     * as the constructor. Each section re-reads its prefs while it is built.
     */
    private void updateUI() {
        scrollContent.clearChildren();
        // add up padding for the background and border pixels
        float padding = UIHelper.dp(10);
        
		if (chatOnly) {
			scrollContent.add(createChatPreviews()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createPersonalMessageSettings()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createPushNotifications(chatOnly)).expandX().fillX().padBottom(padding);
			scrollContent.row();
			scrollContent.add(createViewBlockedListRow()).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
		}
		else {
			scrollContent.add(createSound()).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createChatPreviews()).expandX().fillX().padBottom(padding);
			scrollContent.row();
			scrollContent.add(createPersonalMessageSettings()).minWidth(UIHelper.pw(70)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createPushNotifications(chatOnly)).expandX().fillX().padBottom(padding).padTop(UIHelper.dp(5));
			scrollContent.row();
			scrollContent.add(createTimeZoneBox()).expandX().fillX();
		}
    }
    
    /**
     * A toggle that starts from, and writes to, the pref of one notification type. It dereferences
     * the pref lookup directly, so it is only built after createPushNotifications has checked that
     * the pref is non-null.
     */
    class PushNotificationToggle extends ToggleButton {
		
    	private NotificationType type;
    	
		public PushNotificationToggle(RPGSkin skin, final NotificationType notifType) {
			super(skin, UserPref.getPrefForNotif(notifType).get());
			this.type = notifType;
			
	        setToggleListener(new ToggleListener() {
	            @Override
	            public void onToggle(boolean toggledOn) {
	                UserPref.getPrefForNotif(type).set(toggledOn);
	            }
	        });
		}
	}
    
    /**
     * Flipping this toggle stores the new state in the ALL_PUSH_NOTIFICATIONS pref. It then sets
     * every listed child toggle to the same state and writes each child's pref directly. Flipping
     * a child never changes this toggle.
     */
    class AllPushNotificationToggle extends ToggleButton {
    	
		public AllPushNotificationToggle(RPGSkin skin, final NotificationType notifType, final ArrayList<PushNotificationToggle> allToggles) {
			super(skin, UserPref.getPrefForNotif(notifType).get());
	        setToggleListener(new ToggleListener() {
	            @Override
	            public void onToggle(boolean toggledOn) {
	            	// set the all type
	            	UserPref.getPrefForNotif(NotificationType.ALL_PUSH_NOTIFICATIONS).set(toggledOn);
	            	
	            	// change all the other ones
	            	for (PushNotificationToggle push : allToggles) {
	            		push.setState(toggledOn);
	                	UserPref.getPrefForNotif(push.type).set(toggledOn);
					}
	            }
	        });
		}
	}
}
