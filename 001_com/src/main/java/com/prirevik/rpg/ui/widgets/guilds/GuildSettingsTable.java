/*
 * Builds a scene2d form for editing a guild's name, motto, country flag, emblem, minimum team
 * level, privacy policy, crypt difficulty and time zone. Each control's click listener checks the
 * viewer's GuildRole through GuildHelper and shows a permission error if the check fails;
 * otherwise it opens a prompt or steps a value, then rewrites the widget's text. The chosen values
 * live partly in fields and partly in the widgets themselves (the name and motto labels and the
 * emblem icon). Callers seed the form through the setters and read the result back through the
 * getters. Time zones come from a fixed list of whole-hour Etc/GMT zones, and setTimezone snaps
 * any other zone onto that list.
 */
package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.GuildNewMemberPolicy;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChooseDifficultyListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.CreateGuildScreen;
import com.prirevik.rpg.ui.widgets.DifficultyChooserWindow;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.UpdateGuildTimezonePrompt;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Comparator;
import java.util.Random;
import java.util.TimeZone;

public class GuildSettingsTable extends Table {
	/**
	 * Shared template of 27 whole-hour zones. Each instance copies it into availableTimeZones, so
	 * one form never changes another's list.
	 */
	private static final Array<TimeZone> GMT_TIME_ZONES = new Array<TimeZone>();
	static {
		// Builds IDs from Etc/GMT-14 to Etc/GMT+12; i = 0 yields "Etc/GMT+0", the ID that
		// updateTimeZoneLabel special-cases. Under the Etc/GMT sign convention, Etc/GMT-14 is
		// fourteen hours ahead of UTC and Etc/GMT+12 is twelve hours behind.
		for (int i = -14; i <= 12; i++) {
			GMT_TIME_ZONES.add(TimeZone.getTimeZone("Etc/GMT" + (i < 0 ? i : "+" + i)));
		}
		// Sorting by raw offset reverses the build order, so index 0 is Etc/GMT+12 (UTC-12) and
		// the last index is Etc/GMT-14 (UTC+14). setTimezone's scan relies on this ascending
		// order.
		GMT_TIME_ZONES.sort(new Comparator<TimeZone>() {

			@Override
			public int compare(TimeZone zone1, TimeZone zone2) {
				// Subtraction cannot overflow: offsets span -12h to +14h, so the largest
				// difference is 26h = 93,600,000 ms, far below Integer.MAX_VALUE.
				return zone1.getRawOffset() - zone2.getRawOffset();
			}
		});
	}
	
	/**
	 * Starts at the guild unlock requirement, which is also the floor that decrementTeamLevel
	 * clamps to.
	 */
	private int             teamLevel  = Unlockables.getTeamLevelReq(Unlockable.GUILDS);
    private GuildNewMemberPolicy memberPolicy  = GuildNewMemberPolicy.OPEN;
    private ModeDifficulty  cryptDifficulty      = ModeDifficulty.ONE;
    /**
     * Stored by setHighestCryptDifficulty only.
     */
    private ModeDifficulty  highestCryptDifficulty      = ModeDifficulty.ONE;
    
    /**
     * Position of timezone inside availableTimeZones. It stays 0 while timezone holds the JVM
     * default, until setTimezone or the timezone prompt sets both.
     */
    private int timezoneIndex;
    private TimeZone timezone = TimeZone.getDefault();
    private Array<TimeZone> availableTimeZones = new Array<>(GMT_TIME_ZONES);
    private FlagData             flagData   = FlagData.USA;
		
	private Label guildNameLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 24, "white");	
	/**
	 * Built from teamLevel's initial value, which is why this field is declared after teamLevel.
	 */
	private Label teamLevelLabel = Styles.createLabel(UIHelper.formatNumber(teamLevel), Fonts.Klepto_Shadow, 20, "white");
	private Label guildMottoLabel = Styles.createWrappedLabel("", Fonts.Klepto_Shadow, 16, "white", Align.left);
	private TextButton timezoneButton;
	private TextButton privacyButton;
	private TextButton cryptDifficultyButton;
	
    private GuildEmblemIcon emblemIcon;
    private FlagView flagView;
	
    /** Listener when a guild timezone is picked */
	public interface GuildTimezoneCloseListener {
		/** Picked a guild timezone */
		void onClose(int index);
	}
    
    public GuildSettingsTable(final RPGSkin skin, final boolean enableEditName, final GuildRole role, final int minRequiredLevel, final CreateGuildScreen.TextInputPromptListener promptListener) {        
        // Guild name container
        final Stack guildNameContainer = new Stack();
        guildNameContainer.setTouchable(Touchable.enabled);
        guildNameContainer.addListener(new ButtonClickListener() {
			
        	// A cancelled prompt leaves the name unchanged, but hideTextInput runs either way so
        	// the input UI is always dismissed.
        	private TextInputPrompt.TextInputListener listener = new TextInputPrompt.TextInputListener() {
				@Override
				public void result(final boolean cancelled, final String action) {
					if (!cancelled) {
						guildNameLabel.setText(action);
					}
					promptListener.hideTextInput();
				}
			};
			
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (enableEditName) {
					// The current text is passed so the prompt starts pre-filled; the name gets 16
					// as the second argument where the motto gets 50.
					promptListener.showTextInput(guildNameLabel.getText().toString(), 16, listener);
				} else {
					// Name editing depends on the enableEditName flag, not on the role, unlike
					// every other control here.
					RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.GUILD_SETTINGS_CANNOT_EDIT_NAME);
				}
			}
		
		});
        guildNameContainer.add(Styles.colorImage(skin, 0, 0, 0, 0.8f, true));
        guildNameContainer.add(new Container<Label>(guildNameLabel).pad(UIHelper.dp(2), UIHelper.dp(4), UIHelper.dp(2), UIHelper.dp(4)).fill());
        
        // Guild motto container
        final Stack guildMottoContainer = new Stack();
        guildMottoContainer.setTouchable(Touchable.enabled);
        guildMottoContainer.addListener(new ButtonClickListener() {
			
        	private TextInputPrompt.TextInputListener listener = new TextInputPrompt.TextInputListener() {
				@Override
				public void result(final boolean cancelled, final String action) {
					if (!cancelled) {
						guildMottoLabel.setText(action);
					}
					promptListener.hideTextInput();
				}
			};
			
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditDescription(role)) {
					promptListener.showTextInput(guildMottoLabel.getText().toString(), 50, listener);
				} else {
					showPermissionError();
				}
			}
		
		});
        guildMottoContainer.add(Styles.colorImage(skin, 0, 0, 0, 0.8f, true));
        guildMottoContainer.add(new Container<Label>(guildMottoLabel).pad(UIHelper.dp(2), UIHelper.dp(4), UIHelper.dp(2), UIHelper.dp(4)).fill());
        
        // Motto header
        Table mottoGroup = new Table();
        mottoGroup.add(Styles.createLabel(Strings.CREATE_GUILD_MOTTO_HEADER, Fonts.Klepto_Shadow, 24, "soft_orange"));
        mottoGroup.row();
        mottoGroup.add(Styles.createLabel("("+Strings.OPTIONAL+")", Fonts.Klepto_Shadow, 16, "white"));
        
        // Decrement team level button
        final ImageButton minusButton = new ImageButton(skin.getDrawable("base/guild/minus_red"));
        // Replaces the button's up drawable with a container frame while keeping the minus icon as
        // its image.
        minusButton.getStyle().up = skin.getDrawable("common/common/item_state_container");
        minusButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditMinTeamLevel(role)) {
					decrementTeamLevel();
				} else {
					showPermissionError();
				}
			}
		});
        
        // Increment team level button
        final ImageButton plusButton = new ImageButton(skin.getDrawable("common/common/item_state_ready_to_equip"));
        plusButton.getStyle().up = skin.getDrawable("common/common/item_state_container");
        plusButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditMinTeamLevel(role)) {
					incrementTeamLevel();
				} else {
					showPermissionError();
				}
			}
		});
        
        // Level container
        final Stack levelContainer = new Stack();
        final Table levelGroup = new Table();
        levelGroup.padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(2));
        // The icon is sized to the label's preferred height so the icon and the number line up on
        // one row.
        levelGroup.add(new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit)).size(teamLevelLabel.getPrefHeight()).padLeft(UIHelper.dp(-10));
        // The width is fixed at the label's preferred width for the initial value; if a longer
        // number is shown later, this cell does not grow.
        levelGroup.add(teamLevelLabel).width(teamLevelLabel.getPrefWidth()).padLeft(UIHelper.dp(5));
        levelContainer.add(Styles.colorImage(skin, 0, 0, 0, 0.8f, false));
        levelContainer.add(levelGroup);
        
        // Min level buttons
        Table levelButtons = new Table();
        Stack levelButtonStack = new PressableStack();
        levelButtonStack.add(minusButton);
        Stack levelButtonStack2 = new PressableStack();
        levelButtonStack2.add(plusButton);
        levelButtons.add(levelButtonStack);
        // Negative left and right padding makes the level box overlap the two buttons by 8dp on
        // each side.
        levelButtons.add(levelContainer).width(UIHelper.dp(90)).expandY().fillY().padTop(UIHelper.dp(4)).padBottom(UIHelper.dp(4)).padLeft(UIHelper.dp(-8)).padRight(UIHelper.dp(-8));
        levelButtons.add(levelButtonStack2);
        // Moves the level box behind the button stacks so the overlapping edges draw under the
        // minus and plus buttons.
        levelContainer.toBack();
        
        // Placeholder text shown until updateTimeZoneLabel runs from setTimezone or a prompt pick.
        timezoneButton = Styles.createTextButton(skin, "GMT -12:00 (23:00)", Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        timezoneButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (!GuildHelper.canEditTimeZone(role)) {
					showPermissionError();
					return;
				}
				// The prompt receives this instance's list, the current zone and its index, and
				// reports back only an index into that same list.
				new UpdateGuildTimezonePrompt(availableTimeZones, timezone, timezoneIndex, new GuildTimezoneCloseListener() {

					@Override
					public void onClose(int newTimeZoneIndex) {
						// The index must be stored before incrementTimeZone runs, because that
						// method reads timezoneIndex to choose the zone and label.
						timezoneIndex = newTimeZoneIndex;
						incrementTimeZone();						
						}
				}).show();
			}
		});
        
        privacyButton = Styles.createTextButton(skin, UIHelper.getGuildPrivacyText(memberPolicy), Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        privacyButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditGuildPrivacy(role)) {
					nextPrivacyMode();
				} else {
					showPermissionError();
				}
			}
		});
        
        cryptDifficultyButton = Styles.createTextButton(skin, DisplayStringUtil.getModeDifficultyString(cryptDifficulty), Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        cryptDifficultyButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditCryptDifficulty(role)) {
					// GameMode.CRYPT is passed with null and 0 as the other arguments; whatever
					// difficulty the window reports is applied unchanged through
					// setCryptDifficulty.
					new DifficultyChooserWindow(GameMode.CRYPT, null, 0, new ChooseDifficultyListener() {
						@Override
						public void onDifficulty(ModeDifficulty difficulty) {
							setCryptDifficulty(difficulty);
						}}).show();
				}
				else
				{
					showPermissionError();
				}
			}
		});
        
        // Emblem icon
        emblemIcon = new GuildEmblemIcon(skin, GuildEmblemType.valuesCached()[new Random().nextInt(GuildEmblemType.valuesCached().length)], 0);
		emblemIcon.setTouchable(Touchable.enabled);
		emblemIcon.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditEmblem(role)) {
					new GuildEmblemChooserPrompt(new GuildEmblemChooserPrompt.GuildEmblemChooserListener() {
						@Override
						public void pickedEmblem(GuildEmblemType which) {
							// Only the icon is updated; getGuildEmblem reads the type back from
							// the icon, so the icon is the single record of the emblem.
							emblemIcon.setGuildEmblemType(which, 0);
						}
					}, emblemIcon.getGuildEmblemType()).show();
				} else {
					showPermissionError();
				}
			}
		});
		
		// Flag icon
		flagView = new FlagView(skin);
		flagView.setFlagData(flagData);
		flagView.setTouchable(Touchable.enabled);
		flagView.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				if (GuildHelper.canEditCountry(role)) {
					new GuildLocationChooserPrompt(new GuildLocationChooserPrompt.GuildLocationChooserListener() {
						@Override
						public void pickedLocation(FlagData which) {
							// The view and the field are both updated, because the next prompt
							// opens with the field's value and getFlagData returns the field.
							flagView.setFlagData(which);
							flagData = which;
						}
					}, flagData).show();
				} else {
					showPermissionError();
				}
			}
		});
        
        // Header labels
        com.prirevik.common.ui.widgets.Label countryLabel = Styles.createLabel(Strings.CREATE_GUILD_COUNTRY, Fonts.Klepto_Shadow, 24, "soft_orange");
        com.prirevik.common.ui.widgets.Label nameHeaderLabel = Styles.createLabel(Strings.CREATE_GUILD_NAME_HEADER, Fonts.Klepto_Shadow, 24, "soft_orange");
        com.prirevik.common.ui.widgets.Label emblemLabel = Styles.createLabel(Strings.CREATE_GUILD_EMBLEM_HEADER, Fonts.Klepto_Shadow, 24, "soft_orange");
        com.prirevik.common.ui.widgets.Label levelLabel = Styles.createLabel(Strings.CREATE_GUILD_MIN_LEVEL_HEADER, Fonts.Klepto_Shadow, 24, "soft_orange");
        com.prirevik.common.ui.widgets.Label privacyLabel = Styles.createLabel(Strings.CREATE_GUILD_PRIVACY_HEADER, Fonts.Klepto_Shadow, 24, "soft_orange");
        Label cryptLabel = Styles.createLabel(Strings.GUILD_SETTINGS_CRYPT_DIFFICULTY, Fonts.Klepto_Shadow, 20, "soft_orange");
        cryptLabel.setAlignment(Align.right);
        com.prirevik.common.ui.widgets.Label localTimeLabel = Styles.createLabel(Strings.CREATE_GUILD_TIME_ZONE, Fonts.Klepto_Shadow, 24, "soft_orange");
        
        // Set up the layout
        Table rowTeam = new Table();
        // Flag width is a percentage of screen width (pw) while the emblem uses screen height
        // (ph), so their relative size depends on the aspect ratio.
        rowTeam.add(flagView).size(UIHelper.pw(10));
        
        rowTeam.add(emblemLabel).expandX().right();
        
        rowTeam.add(emblemIcon).size(UIHelper.ph(15));
        rowTeam.add(levelLabel).expandX().right();
        rowTeam.add(levelButtons);
        
        Table rowTimeZone = new Table();
        rowTimeZone.add(cryptDifficultyButton).minWidth(UIHelper.pw(25));
        rowTimeZone.add(localTimeLabel).expandX().right().padRight(UIHelper.dp(5));
        rowTimeZone.add(timezoneButton);
        
        Table rowPrivacy = new Table();
        rowPrivacy.add(guildMottoContainer).expandX().fillX().minHeight(UIHelper.ph(15));
        rowPrivacy.add(privacyLabel).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
        rowPrivacy.add(privacyButton).minWidth(UIHelper.pw(25));
        
        // Set before the first add so every cell of this outer table gets 5dp top padding.
        defaults().padTop(UIHelper.dp(5));
        // Name row
        add(nameHeaderLabel).uniform().right().padRight(UIHelper.dp(5));
        add(guildNameContainer).expandX().fillX();
        row();
        
        // Country, emblem and min level row
        add(countryLabel).uniform().right().padRight(UIHelper.dp(5));
        add(rowTeam).expandX().fillX();
        row();
        
        // Privacy + motto row
        add(mottoGroup).uniform().right().padRight(UIHelper.dp(5));
        
        add(rowPrivacy).expandX().fillX();
        row();
        
        // Crypt difficulty + time zone row
        add(cryptLabel).uniform().right().padRight(UIHelper.dp(5));
        add(rowTimeZone).expandX().fillX();        
    }
    
    /**
     * Shared denial path for every role-gated control; the name control uses its own message
     * instead.
     */
    private void showPermissionError() {
		RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.GUILD_SETTINGS_PERMISSION_ERROR);
    }

    /**
     * Increments the min level
     */
    private void incrementTeamLevel() {
        // Steps up by 5, capped at the maximum team level: a value within 5 of the maximum jumps
        // straight to the maximum.
        teamLevel = Math.min(teamLevel + 5, TeamLevelStats.getMaxLevel());
        teamLevelLabel.setText(UIHelper.formatNumber(teamLevel));
    }

    /**
     * Decrements the min level
     */
    private void decrementTeamLevel() {
        // Steps down by 5 but never below the guild unlock level, the same value the field starts
        // at.
        teamLevel = Math.max(teamLevel - 5, Unlockables.getTeamLevelReq(Unlockable.GUILDS));
        teamLevelLabel.setText(UIHelper.formatNumber(teamLevel));
    }
    
    /**
     * Applies the time zone at the current index
     */
    private void incrementTimeZone() {
        // Leaves timezoneIndex as it is and only applies the zone at that index, then refreshes
        // the button text; callers set the index first.
        timezone = availableTimeZones.get(timezoneIndex);
        updateTimeZoneLabel();
    }
    
    /**
     * Decrements the time zone
     */
    private void decrementTimeZone() {
        // Clamped at 0, so at the first zone (UTC-12) further calls keep the same zone.
        timezoneIndex = Math.max(timezoneIndex - 1, 0);
        timezone = availableTimeZones.get(timezoneIndex);
        updateTimeZoneLabel();
    }
    
    public String getTimezone() {
    	// Returns the snapped list zone's ID, such as "Etc/GMT-3", even when setTimezone was given
    	// a different ID.
    	return timezone.getID();
    }
    
    public void setTimezone(String timezoneId) {
    	// For an unknown ID, TimeZone.getTimeZone returns GMT, which then goes through the same
    	// snapping below.
    	timezone = TimeZone.getTimeZone(timezoneId);
    	// contains with false compares using equals, not identity, so a freshly looked-up TimeZone
    	// can match a list entry.
    	if (!availableTimeZones.contains(timezone, false)) {
    		long diff = TimeUtil.getTimeZoneOffset(timezone);
    		timezoneIndex = 0;
    		// Scans in ascending raw-offset order and stops at the first list zone whose TimeUtil
    		// offset is at least the requested zone's. A zone lying between two whole hours
    		// therefore lands on the next higher hour in the list.
    		for (TimeZone time : availableTimeZones) {
    			if (TimeUtil.getTimeZoneOffset(time) >= diff) {
    				break;
    			}
    			timezoneIndex++;
    		}
    		
    		// The field is replaced with the list entry, so timezone and timezoneIndex agree again
    		// after snapping.
    		timezone = availableTimeZones.get(timezoneIndex);
    	} else {
    		// indexOf also uses equals, matching the contains test above.
    		timezoneIndex = availableTimeZones.indexOf(timezone, false);
    	}
        updateTimeZoneLabel();    	
    }
    
    private void updateTimeZoneLabel() {
        // Only the UTC entry, whose ID the static block builds as "Etc/GMT+0", uses the short
        // guild format. Every other zone gets the long format with an offset string built from its
        // raw offset; both show the current guild time for that zone.
        if (timezone.getID().equals("Etc/GMT+0")) {
        	timezoneButton.setText(Strings.GUILD_TIME_ZONE_FORMAT.format("GMT+0", TimeUtil.getGuildTime(timezone.getID())));
        } else {
        	timezoneButton.setText(Strings.LONG_TIME_ZONE_FORMAT.format(DisplayStringUtil.getTimezoneDisplayString(timezone.getRawOffset()), TimeUtil.getGuildTime(timezone.getID())));
        }
    }
    
    /**
     * Each click moves one step around a fixed cycle: OPEN becomes APPLICATION_ONLY, which becomes
     * PRIVATE, which becomes OPEN again.
     */
    private void nextPrivacyMode() {
    	switch (memberPolicy) {
    	case APPLICATION_ONLY:
    		memberPolicy = GuildNewMemberPolicy.PRIVATE;
    		break;
    	case OPEN:
    		memberPolicy = GuildNewMemberPolicy.APPLICATION_ONLY;
    		break;
    	case PRIVATE:
    		memberPolicy = GuildNewMemberPolicy.OPEN;
    		break;    	
    	}
    	// The button text is rewritten after the switch so it always matches memberPolicy.
    	privacyButton.setText(UIHelper.getGuildPrivacyText(memberPolicy));
    }
    
    public void setGuildName(String name) {
    	guildNameLabel.setText(name);
    }
    
    public String getGuildName() {
    	// The label text is returned trimmed, so leading or trailing spaces typed into the prompt
    	// never reach the caller.
    	return guildNameLabel.getText().toString().trim();
    }
    
    public void setGuildMotto(String motto) {
    	guildMottoLabel.setText(motto);
    }
    
    public String getGuildMotto() {
    	return guildMottoLabel.getText().toString().trim();
    }
    
    public void setGuildEmblem(GuildEmblemType type, int level) {
    	emblemIcon.setGuildEmblemType(type, level);
    }
    
    public GuildEmblemType getGuildEmblem() {
    	return emblemIcon.getGuildEmblemType();
    }
    
    public void setMinTeamLevel(int level) {
    	// Not clamped, unlike the buttons; the next plus or minus press clamps starting from
    	// whatever value is set here.
    	teamLevel = level;
    	teamLevelLabel.setText(UIHelper.formatNumber(teamLevel));
    }
    
    public int getMinTeamLevel() {
    	return teamLevel; 
    }
    
    public void setNewMemberPolicy(GuildNewMemberPolicy policy) {
    	memberPolicy = policy;
    	privacyButton.setText(UIHelper.getGuildPrivacyText(memberPolicy));
    }
    
    public GuildNewMemberPolicy getNewMemberPolicy() {
    	return memberPolicy;
    }
    
    public void setCryptDifficulty(ModeDifficulty cryptDifficulty)
    {
    	this.cryptDifficulty = cryptDifficulty;
    	// Also called from the difficulty chooser callback, so a pick updates both the field and
    	// the button text.
    	cryptDifficultyButton.setText(DisplayStringUtil.getModeDifficultyString(cryptDifficulty));
    }
    
    public void setHighestCryptDifficulty(ModeDifficulty difficulty)
    {
    	this.highestCryptDifficulty = difficulty;
    }
    
    public ModeDifficulty getCryptDifficulty()
    {
    	return cryptDifficulty;
    }
    
    public void setFlagData(String region) {
    	// Passes FlagData.USA to tryValueOf as the fallback for a region string that does not name
    	// a FlagData constant.
    	setFlagData(CommonUtils.tryValueOf(FlagData.class, region, FlagData.USA));
    }
    
    public void setFlagData(FlagData flagData) {
    	// Keeps the field and the view in step; the location prompt and getFlagData both read the
    	// field.
    	this.flagData = flagData;
    	flagView.setFlagData(flagData);
    }
    
    public FlagData getFlagData() {
    	return flagData;
    }
}
