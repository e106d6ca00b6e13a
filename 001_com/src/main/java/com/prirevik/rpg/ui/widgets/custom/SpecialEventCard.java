/*
 * Shows one special event as a card with two vertically scrolled pages. The first page holds the
 * image, date or "available now" text, summary and a scroll hint; the second holds the details
 * text. The user does not drag the scroll pane: tapping either page scrolls to the other. validate
 * records the pane's visible height as firstPageHeight, and both pages use that as a minimum
 * preferred height, so each fills at least one viewport. update sets the date range and shows the
 * action button only while the event is active and has a non-empty action.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.ui.widgets.Label.LabelStyle;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.TimeUtil;

import java.util.Date;

public class SpecialEventCard extends AbstractSpecialEventCard {
	
	protected RPGImage image;
	protected Label durationLabel, summaryLabel, scrollForDetailsLabel, detailsLabel;
	protected Button actionButton;
	protected Table scrollTable, firstPageTable, detailsWrap, buttonWrap;
	/**
	 * Visible height of the scroll pane as measured in the last validate. Each page uses it as its
	 * minimum preferred height.
	 */
	protected float firstPageHeight;
	/**
	 * Cached by calcIsActive, which only runs inside update.
	 */
	protected boolean active;
	
	protected LabelStyle titleStyle, durationStyle, summaryStyle, buttonTextStyle, detailsStyle;
	
	public SpecialEventCard(RPGSkin skin, SpecialEventInfo info) {
		super(skin, info, false);
		
	    durationStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14);
	    summaryStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16);
	    buttonTextStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16);
	    detailsStyle = Styles.makeStyle(Style.Fonts.Swanse, 14, "black");
	    
	    createUI();
	}
	
	private void createUI() {

		durationLabel = new Label("", durationStyle, RPG.app.getUICommon());
		if (data.begin == 0) {
			durationLabel.setText(Strings.AVAILABLE_NOW);
		}
		
		scrollTable = new Table();
		
		// when the scroll pane measures itself, it will measure the second page as well
		// by returning the max of the two, the table will stay a constant size regardless
		// of whether it's showing the first or the second page
		firstPageTable = new Table() {
			@Override
			public float getPrefHeight() {
				return Math.max(firstPageHeight, super.getPrefHeight());
			}
		};

		addImageToTable(firstPageTable);
		firstPageTable.add(durationLabel);
		firstPageTable.row();
		
		summaryLabel = Styles.createLabel(data.summary, Style.Fonts.Swanse_Shadow, 16, "white");
		summaryLabel.setWrap(true);
		summaryLabel.setAlignment(Align.center, Align.center);
		firstPageTable.add(summaryLabel).expand().fill();
		firstPageTable.row();
		
		scrollForDetailsLabel = new Label(Strings.SCROLL_FOR_DETAILS, summaryStyle, RPG.app.getUICommon());
		firstPageTable.add(scrollForDetailsLabel);
		
		detailsWrap = new Table() {
			@Override
			public float getPrefHeight() {
				return Math.max(firstPageHeight, super.getPrefHeight());
			}
		};
		detailsWrap.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		detailsWrap.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				// Scrolls back to the first page. If that page is taller than the viewport, it
				// targets only its top part. Example: a height of 300 with firstPageHeight 200
				// gives y + 100 and a height of 200, which is the upper 200 units in scene2d's
				// bottom-up coordinates.
				float x = firstPageTable.getX();
				float y = firstPageTable.getY();
				float width = firstPageTable.getWidth();
				float height = firstPageTable.getHeight();
				if (firstPageHeight < height) {
					y += height - firstPageHeight;
					height = firstPageHeight;
				}
				scrollPane.scrollTo(x, y, width, height);
			}
		});
		
		detailsLabel = Styles.createLabel(data.details, Style.Fonts.Swanse, 13, "black");
		detailsLabel.setWrap(true);
		detailsWrap.add(detailsLabel).fill().expand();
		
		scrollTable.add(firstPageTable).expandX().fill();
		scrollTable.row();
		scrollTable.add(detailsWrap).fill().expand();
		
		// A preferred height of 0 means the pane's size comes only from the fill and expand of its
		// cell, never from its content.
		scrollPane = new ScrollPane(scrollTable) {
			@Override
			public float getPrefHeight() {
				return 0;
			}
		};
		
		// Removing the pane's own listeners stops drag and fling input from moving it. Movement
		// comes only from the scrollTo calls in the tap handlers.
		scrollPane.clearListeners();
		scrollPane.setCancelTouchFocus(false);
		scrollPane.setOverscroll(false, false);
		
		firstPageTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		firstPageTable.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				float x = detailsLabel.getX();
				float y = detailsLabel.getY();
				float width = detailsLabel.getWidth();
				float height = detailsLabel.getHeight();
				if (firstPageHeight < height) {
					y += height - firstPageHeight;
					height = firstPageHeight;
				}
				scrollPane.scrollTo(x, y, width, height);
			}
		});
		
		mainTable.add(scrollPane).fill().expand();
		
		actionButton = Styles.createTextButton(skin, data.button, 14, ButtonColor.BLUE);
		actionButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				UINavHelper.navigateTo(data.action, "SpecialEvents");
			}
		});
		
		buttonWrap = new Table();
		buttonWrap.add(actionButton).expand().fill();
		mainTable.row();
		mainTable.add(buttonWrap).fill().expandX();
		
		update();
	}
	
	public void update() {
		// An event counts as active only when begin < now < end. A begin of 0 satisfies the lower
		// bound.
		boolean showButton = calcIsActive() && data.action.length() > 0;
		
		if (data.begin > 0) {
			String dateString = Strings.DATE_RANGE.format(new Date(data.begin), new Date(data.end));
			durationLabel.setText(dateString);
		}
		
		buttonWrap.clearChildren();		
		if (showButton) {
			buttonWrap.add(actionButton).expand().fill();
		}
	}

	/**
	 * The check runs again only when the pane's height changes, so it settles after one extra
	 * layout pass. Invalidating firstPageTable's hierarchy makes both pages' preferred heights use
	 * the new firstPageHeight before the pane validates again.
	 */
	@Override
	public void validate() {
		super.validate();
		
		float height = scrollPane.getHeight();
		if (height != firstPageHeight) {
			firstPageHeight = height;
			firstPageTable.invalidateHierarchy();
			scrollPane.validate();
		}
	}
	
	private boolean calcIsActive() {
        long now = TimeUtil.serverTimeNow();
        active = data.begin < now && data.end > now;
        return active;
	}

	public boolean isActive() {
		return active;
	}
}
