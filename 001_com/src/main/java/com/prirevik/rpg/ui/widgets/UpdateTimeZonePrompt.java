/*
 * A window that compares the player's stored time zone offset with the device's offset and offers
 * an Update button when they differ and the paid-change cooldown has passed. The constructor reads
 * the cooldown length, picks a ChangeState and calls updateUI, which rebuilds the content from
 * that state. Clicking Update sends the device offset and the default zone id through
 * ClientActionHelper, switches the state to CANT_CHANGE and rebuilds. The back button notifies the
 * CloseListener before hiding.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.TimeZone;

import org.apache.commons.logging.Log;

public class UpdateTimeZonePrompt extends BorderedWindow {

	private static final Log     LOG				= LogHelper.getCallerLog();
	private CloseListener        listener;
	/**
	 * The display string for the user's offset is captured once at construction and is not
	 * refreshed after an update.
	 */
	private String               currString;
	private ChangeState          state		    = ChangeState.NO_CHANGE_NEEDED;
	/**
	 * The cooldown is held in milliseconds; it keeps the one-month default when the user value
	 * cannot be parsed.
	 */
	private long                 timeZoneChangeInterval;

	public UpdateTimeZonePrompt(final CloseListener listener) {
		super(Strings.UPDATE_TIMEZONE);

		long currentOffset = RPG.app.getYourUser().getTimeZoneOffset();
		currString = DisplayStringUtil.getTimezoneDisplayString(currentOffset);
		this.listener = listener;
		timeZoneChangeInterval = TimeUtil.MILLIS_PER_MONTH;
		try{
		    // The user value counts days; for example, "14" gives 14 * MILLIS_PER_DAY, and a
		    // non-numeric value triggers the warning below.
		    timeZoneChangeInterval = TimeUtil.MILLIS_PER_DAY * Long.parseLong(UserValues.getValue(UserValue.TIME_ZONE_CHANGE_INTERVAL));
		}catch(NumberFormatException e){
		    LOG.warn("Could not parse TIME_ZONE_CHANGE_INTERVAL UserValue!");
		}
		// A change is allowed once server time reaches the last paid change plus the interval.
		boolean canChange = TimeUtil.serverTimeNow() >= RPG.app.getYourUser().getTime(TimeType.LAST_NON_FREE_TIME_ZONE_CHANGE) + timeZoneChangeInterval;

		// Matching offsets mean there is nothing to change, whatever the cooldown.
		if (currentOffset != RPG.app.getNativeAccess().getTimeZoneOffset()) {
			if (canChange) {
				state = ChangeState.CAN_CHANGE;
			} else {
				state = ChangeState.CANT_CHANGE;
			}
		} else {
			state = ChangeState.NO_CHANGE_NEEDED;
		}

		updateUI();
	}

	private void updateUI() {
		// updateUI runs again after a click, so the old rows must be removed; otherwise a second
		// table would be added below the first.
		content.clearChildren();
		Table rowTable = new Table();
		Label oldTimeZoneLabel = Styles.createLabel(Strings.OLD_TIME_ZONE, Style.Fonts.Klepto_Shadow, 16, "white");
		Label newTimeZoneLabel = Styles.createLabel(Strings.NEW_TIME_ZONE, Style.Fonts.Klepto_Shadow, 16, "white");
		
		long deltaTime = RPG.app.getYourUser().getTime(TimeType.LAST_NON_FREE_TIME_ZONE_CHANGE)
		        + timeZoneChangeInterval - TimeUtil.serverTimeNow();
		long millisPerDay = TimeUtil.MILLIS_PER_DAY;
		// Adding one day before the integer division rounds partial days up; for example, 1.5 days
		// left gives 2.5 and shows 2, and 0.2 days left shows 1.
		final long daysLeft = ( deltaTime + millisPerDay) / millisPerDay;
		// These values are final so the click listener can capture them; the offset comes from the
		// device and the id from the JVM default zone.
		final long patchOffset = RPG.app.getNativeAccess().getTimeZoneOffset();
		final String id = TimeZone.getDefault().getID();
		
		Label currentTimeZoneLabel = Styles.createLabel(Strings.SHORT_TIME_ZONE_FORMAT.format(currString), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
		Label nextTimeZoneLabel = Styles.createLabel(Strings.SHORT_TIME_ZONE_FORMAT.format(DisplayStringUtil.getTimezoneDisplayString(patchOffset)), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
		
		Label timeZoneUpdateInfoLabel = Styles.createWrappedLabel(Strings.TIME_ZONE_UPDATE_INFO, Style.Fonts.Klepto_Shadow, 16, "white", Align.center);
		Label timeZoneMatchesLabel = Styles.createWrappedLabel(Strings.TIME_ZONE_MATCHES, Style.Fonts.Klepto_Shadow, 16, "white", Align.center);
		Label timeZoneCoolDownLabel = Styles.createWrappedLabel(Strings.TIME_ZONE_WAIT_TIME.format((int) daysLeft), Style.Fonts.Klepto_Shadow, 16, "red", Align.center);

		Button button = Styles.createTextButton(skin, Strings.UPDATE, Style.Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
		button.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				// The offset is cast to int; a time zone offset in milliseconds (at most about
				// 50,400,000) fits within that range.
				ClientActionHelper.updateTimezone((int) patchOffset, id);
				// The state switches immediately on the client, so the rebuilt UI shows the
				// cooldown message instead of the button.
				state = ChangeState.CANT_CHANGE;
				updateUI();
			}
		});
		
		// Create the table for showing the times
		// Old timezone
		rowTable.add(oldTimeZoneLabel).padRight(UIHelper.dp(10));
		rowTable.add(currentTimeZoneLabel).padLeft(UIHelper.dp(10));
		rowTable.row();
		// New timezone
		rowTable.add(newTimeZoneLabel).padRight(UIHelper.dp(10));
		rowTable.add(nextTimeZoneLabel).padLeft(UIHelper.dp(10));

		// If we dont need to change, we say so. If we can change, we present the button. Otherwise, we tell them to wait
		if (state.equals(ChangeState.NO_CHANGE_NEEDED)) {
			rowTable.row();
			rowTable.add(timeZoneMatchesLabel).width(UIHelper.dp(200)).colspan(2).center().padTop(UIHelper.dp(10));
		} else if (state.equals(ChangeState.CAN_CHANGE)) {
			rowTable.row();
			rowTable.add(timeZoneUpdateInfoLabel).width(UIHelper.dp(200)).colspan(2).center().padTop(UIHelper.dp(8));
			rowTable.row();
			rowTable.add(button).colspan(2).padTop(UIHelper.dp(5));
		} else {
			rowTable.row();
			rowTable.add(timeZoneCoolDownLabel).width(UIHelper.dp(200)).colspan(2).center().padTop(UIHelper.dp(10));
		}

		content.add(rowTable);
		content.row();
	}
	
	@Override
	public void onBackButtonPressed() {
		listener.onClose();
		hide();
	}

	enum ChangeState {
		NO_CHANGE_NEEDED,
		CAN_CHANGE,
		CANT_CHANGE;
	}

	public interface CloseListener {
		void onClose();
	}
	
}
