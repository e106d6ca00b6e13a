/*
 * A window where a guild member steps through a list of time zones and previews when the guild's
 * next crypt raid would start under the chosen one. The constructor builds the minus/plus
 * selector, the start-time row, an optional cooldown note and Cancel/Confirm buttons. Each
 * selector click checks the member's guild role, then moves timezoneIndex and timezone together
 * and calls updateLabels. updateLabels recomputes the start time from the raid and guild info that
 * RPG.app holds. Confirm hands the chosen index to the listener and hides the window, while Cancel
 * only hides it. Building the window also sends a GetCryptRaid request.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.CryptRaidHelper;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.GetCryptRaid;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.guilds.GuildSettingsTable;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UpdateGuildTimezonePrompt extends BorderedWindow {
	/**
	 * The zone used for every label; the constructor overwrites this default with desiredTimeZone,
	 * and the selector later reloads it from availableTimeZones at timezoneIndex.
	 */
	private TimeZone						timezone			= TimeZone.getDefault();
	private Array<TimeZone>	availableTimeZones;
	/**
	 * Position in availableTimeZones; the selector keeps it within 0 to size - 1, and it is the
	 * only value passed to the listener on Confirm.
	 */
	private int								timezoneIndex;
	/**
	 * Wrapper tables give the wrapped labels a fixed width of 28% of the screen width so their
	 * text wraps inside it.
	 */
	private Table labelOneTable = new Table();
	private Table labelTwoTable = new Table();
	private Label timeZoneLabel;
	private Label startLabel;
	private Label startTime;
	private Label caseLabel;
	private Label fullTimeLabel;

	/**
	 * Callers should pass a desiredTimeZone that is the entry at desiredTimeZoneIndex, because the
	 * selector buttons resync timezone only from the index.
	 */
	public UpdateGuildTimezonePrompt(Array<TimeZone> availableTimeZones, final TimeZone desiredTimeZone, final int desiredTimeZoneIndex,
			final GuildSettingsTable.GuildTimezoneCloseListener listener) {
		super(Strings.UPDATE_TIMEZONE);
		this.availableTimeZones = availableTimeZones;
		this.timezone = desiredTimeZone;
		this.timezoneIndex = desiredTimeZoneIndex;

		timeZoneLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "white");
		startLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
		startTime = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
		fullTimeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
		caseLabel = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 14, "white", Align.right);
		
		// This runs before the selector is laid out, so timeZoneLabel already holds the initial
		// zone's text when its preferred width is read for the middle cell.
		updateLabels();
		// The timezone change cooldown is measured in days, with 30 as both the starting value and
		// the upper bound.
		int max = 30;
		final int daysLeft;
		// With no raid data the cooldown shows the full 30 days; otherwise it shows 30 minus the days
		// since lastExtraCryptRaid, capped at 30. For example, 3.9 days elapsed converts down to 3.
		if(RPG.app.getCryptRaid() == null){
			daysLeft = max;
		} else {
			long lastExtraRaid = RPG.app.getYourGuildInfo().lastExtraCryptRaid;
			long daysSince = TimeUnit.DAYS.convert(TimeUtil.serverTimeNow() - lastExtraRaid, TimeUnit.MILLISECONDS);
			// daysSince is negative if lastExtraCryptRaid is ahead of server time; the cap then keeps
			// daysLeft at 30. The cooldown row below is only added when daysLeft is positive.
			daysLeft = Math.min(max - (int)daysSince, max);
		}
		
		startLabel = Styles.createWrappedLabel(Strings.CRYPT_TIMEZONE_CHANGE_START, Style.Fonts.Klepto_Shadow, 14, "white", Align.right);
		// The warning is formatted with the remaining days; for example, 4 days since the last
		// extra raid gives 26.
		Label changeCoolDown = Styles.createLabel(Strings.CRYPT_TIMEZONE_CHANGE_WARNING.format(daysLeft), Style.Fonts.Klepto_Shadow, 13, "white");

		labelOneTable.add(startLabel).width(UIHelper.pw(28));
		labelTwoTable.add(caseLabel).width(UIHelper.pw(28));


		Table cooldownLabelTable = new Table();
		cooldownLabelTable.add(changeCoolDown);
		
		

		// And set up the buttons
		Button confirmButton = Styles.createTextButton(skin, Strings.CONFIRM, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		confirmButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				// Only the index is reported; the selected TimeZone object itself is not handed to
				// the listener.
				listener.onClose(timezoneIndex);
				hide();
			}
		});
		Button cancelButton = Styles.createTextButton(skin, Strings.CANCEL, Style.Fonts.Klepto_Shadow, 14, ButtonColor.RED);
		cancelButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				hide();
			}
		});
		Table row = new Table();
		row.add(cancelButton).width(UIHelper.dp(100));
		row.add(confirmButton).width(UIHelper.dp(100));

		// Now the plus/minus buttons for moving between timezones
		ImageButton left = new ImageButton(skin.getDrawable("base/guild/minus_red"));
		left.getStyle().up = skin.getDrawable("common/common/item_state_container");
		left.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				// The role is read again on every click, so the permission check follows the
				// member's current guild role rather than the one at construction.
				if (GuildHelper.canEditTimeZone(RPG.app.getYourUser().getGuildRole())) {
					decrementTimeZone();
				} else {
					showPermissionError();
				}
			}
		});
		ImageButton right = new ImageButton(skin.getDrawable("common/common/item_state_ready_to_equip"));
		right.getStyle().up = skin.getDrawable("common/common/item_state_container");
		right.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				if (GuildHelper.canEditTimeZone(RPG.app.getYourUser().getGuildRole())) {
					incrementTimeZone();
				} else {
					showPermissionError();
				}
			}
		});
		// Place the timezone label over a translucent background between the two buttons
		Stack middle = new Stack();
		Table innerPadding = new Table();
		innerPadding.padTop(UIHelper.dp(2)).padBottom(UIHelper.dp(2));
		innerPadding.add(timeZoneLabel).width(timeZoneLabel.getPrefWidth());
		// Stack draws its children in the order they are added, so the 80%-opaque black backdrop
		// sits beneath the padded label.
		middle.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.8f, false));
		middle.add(innerPadding);
		Table timeZoneButtonsLayout = new Table();
		Stack leftButton = new PressableStack();
		leftButton.add(left);
		Stack rightButton = new PressableStack();
		rightButton.add(right);
		timeZoneButtonsLayout.add(leftButton);
		// The negative side padding makes the middle cell overlap each button by 8 dp.
		timeZoneButtonsLayout.add(middle).width(UIHelper.dp(130)).expandY().fillY().padTop(UIHelper.dp(4)).padBottom(UIHelper.dp(4)).padLeft(UIHelper.dp(-8)).padRight(UIHelper.dp(-8));
		timeZoneButtonsLayout.add(rightButton);
		// Moving middle to the back of the row makes the buttons draw over the overlapping edges
		// of the backdrop.
		middle.toBack();

		// One last bit of placement
		content.add(timeZoneButtonsLayout).colspan(2).padTop(UIHelper.dp(10));
		content.row();

		content.add(labelOneTable);
		content.add(startTime).left();
		content.row();
		if(daysLeft > 0){
			content.add(cooldownLabelTable).colspan(2).padTop(UIHelper.dp(10));
		}
		content.row();
		content.add(row).expandX().bottom().colspan(2);
			
		// The window is fully laid out before the request goes out, and the labels are refreshed
		// once more afterwards.
		requestRaidData();
	}
	

	/**
	 * Sends GetCryptRaid through the network provider, then refreshes the labels from whatever
	 * raid data RPG.app holds at that moment.
	 */
	private void requestRaidData() {
		GetCryptRaid network = new GetCryptRaid();
		RPG.app.getNetworkProvider().sendMessage(network);
		updateLabels();
	}

	// Selects the next timezone, stopping at the last one
	private void incrementTimeZone() {
		// The index is clamped at the last entry; for example, with 5 zones and index 4 it stays
		// 4.
		timezoneIndex = Math.min(timezoneIndex + 1, availableTimeZones.size - 1);
		timezone = availableTimeZones.get(timezoneIndex);
		updateLabels();
	}

	// Selects the previous timezone, stopping at the first one
	private void decrementTimeZone() {
		// The index is clamped at the first entry; for example, at index 0 max(-1, 0) keeps it at
		// 0.
		timezoneIndex = Math.max(timezoneIndex - 1, 0);
		timezone = availableTimeZones.get(timezoneIndex);
		updateLabels();
	}

	// Shows the selected timezone and its current time
	private void updateTimeZoneLabel() {
		// The label combines the zone's raw offset, which excludes daylight saving, with the
		// current guild time for the zone id.
		timeZoneLabel.setText(Strings.LONG_TIME_ZONE_FORMAT.format(DisplayStringUtil.getTimezoneDisplayString(timezone.getRawOffset()), TimeUtil.getGuildTime(timezone.getID())));
	}
	/**
	 * Fills startTime with the next raid start for the selected zone, converted to the client's
	 * clock and formatted for the current user.
	 */
	private void updateLabels(){
		updateTimeZoneLabel();
		if (RPG.app.getCryptRaid() == null) {
			// With no raid data, the helper gets 0 for the raid start and end times, and the case
			// and full-time labels are hidden.
			long nextTime = CryptRaidHelper.getNextRaidStartTime(TimeUtil.serverTimeNow(), 0, 0, RPG.app.getYourGuildInfo().lastExtraCryptRaid, timezone);
			startTime.setText(TimeUtil.getClientTimeString(RPG.app.getYourUser(), TimeUtil.convertToClientTime(nextTime)));
			caseLabel.setVisible(false);
			fullTimeLabel.setVisible(false);
		} else {
			GuildInfo myGuildsInfo = RPG.app.getYourGuildInfo();
			CryptRaidData raid = RPG.app.getCryptRaid();
			
			long startTime = raid.raidStartTime;
			long endTime = raid.raidEndTime;
			long nextStartTime = CryptRaidHelper.getNextRaidStartTime(TimeUtil.serverTimeNow(), startTime, endTime, myGuildsInfo.lastExtraCryptRaid, timezone);
			
			// This is the gap in milliseconds between the current raid's start and the next start
			// computed for the selected zone.
			long bonusTime = nextStartTime - startTime;
			// If the next raid starts less than a day after the current one, it is a bonus raid
			boolean isTimeBonus = bonusTime < CryptRaidHelper.DAY;
			
			caseLabel.setVisible(true);
			fullTimeLabel.setVisible(true);
			
			// The local startTime shadows the startTime label field, which is why the label is
			// reached through this.startTime; this value is based on the raid's nextRaidStartTime.
			startTime = CryptRaidHelper.getNextRaidStartTime(TimeUtil.serverTimeNow(), RPG.app.getCryptRaid().nextRaidStartTime, RPG.app.getCryptRaid().raidEndTime, RPG.app.getYourGuildInfo().lastExtraCryptRaid, timezone);
			this.startTime.setText(TimeUtil.getClientTimeString(RPG.app.getYourUser(), TimeUtil.convertToClientTime(startTime)));
			
			// Only the caseLabel text differs between the two branches; in both, fullTimeLabel
			// receives the start computed from raidStartTime.
			if(isTimeBonus){
				this.caseLabel.setText(Strings.CRYPT_TIMEZONE_CHANGE_BONUS);
				startTime = CryptRaidHelper.getNextRaidStartTime(TimeUtil.serverTimeNow(), RPG.app.getCryptRaid().raidStartTime, RPG.app.getCryptRaid().raidEndTime, RPG.app.getYourGuildInfo().lastExtraCryptRaid, timezone);
				this.fullTimeLabel.setText(TimeUtil.getClientTimeString(RPG.app.getYourUser(), TimeUtil.convertToClientTime(startTime)));
			}else{
				this.caseLabel.setText(Strings.CRYPT_TIMEZONE_CHANGE_NEXT_START);
				startTime = CryptRaidHelper.getNextRaidStartTime(TimeUtil.serverTimeNow(), RPG.app.getCryptRaid().raidStartTime, RPG.app.getCryptRaid().raidEndTime, RPG.app.getYourGuildInfo().lastExtraCryptRaid, timezone);
				this.fullTimeLabel.setText(TimeUtil.getClientTimeString(RPG.app.getYourUser(), TimeUtil.convertToClientTime(startTime)));
			}
		}
	}
	
	private void showPermissionError() {
		// The error notification is shown on whichever screen the screen manager reports as
		// current.
		RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.GUILD_SETTINGS_PERMISSION_ERROR);
	}

}
