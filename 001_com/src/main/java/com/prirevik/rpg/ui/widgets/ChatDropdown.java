/*
 * Builds a chat-room selector: a bar that always shows the current room, plus a hidden list of the
 * other rooms that can be opened from it. setCurrentRoom gathers one RowData per room: the current
 * room first, then the fixed rooms, then the unblocked private-message rooms in sorted order.
 * layoutRooms turns that data into clickable rows, using createRoomRow for each one, and places
 * them in currentRoomTable and a scrollable panel inside openTable. open and close show or hide
 * openTable by driving its X scale, swap the arrow icons and store the state in UserPref. The list
 * is empty until setCurrentRoom runs, and updateRooms rebuilds it from the room type and user ID
 * saved by the last call.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.Friend;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A popup dropdown bubble widget that can be clicked to show the other chat rooms to choose from. It always displays the current chat room. 
 */
public class ChatDropdown extends Stack {
	/**
	 * The name of this actor
	 */
	public static final String ACTOR_NAME = "ChatDropdown";
	
	/**
	 * Fixed rooms in the order they are listed after the current room; a non-PM current room shows
	 * up again here.
	 */
	private static final List<ChatRoomType> ROOMS = new ArrayList<ChatRoomType>();
	static {
		ROOMS.add(ChatRoomType.GLOBAL);
		ROOMS.add(ChatRoomType.GUILD);
		ROOMS.add(ChatRoomType.VIP);
		ROOMS.add(ChatRoomType.GUILD_WALL);
	}
	
	/**
	 * Mirrors whether openTable is shown, and is kept in step with UserPref.CHAT_DROPDOWN_OPEN by
	 * open and close.
	 */
	private boolean isOpen = false;
	private Image upArrow;
	private Image downArrow;
	private Table openTable;
	
	private Table currentRoomTable;
	
	//Saved values for lazy updating
	private ChatRoomType roomType = ChatRoomType.GLOBAL;
	/**
	 * Stays 0 for the fixed rooms; it holds the other player's ID only when roomType is
	 * PERSONAL_MESSAGE.
	 */
	private long messageUserID = 0;
	private RPGSkin skin;
	private float assignedWidth;
	private float assignedHeight;
	
	/**
	 * The current-room row runs this, so clicking the room already shown toggles the list rather
	 * than navigating.
	 */
	private Runnable currentRowRunnable = new Runnable()
	{
		@Override
		public void run() {
			toggle();
		}
	};
	
	public ChatDropdown(RPGSkin skin, float width, float height) {
		this.skin = skin;
		this.assignedWidth = width;
		this.assignedHeight = height;
		
		setName(ACTOR_NAME);
		
		openTable = new Table();
		openTable.setVisible(false);
		// openTable is added first, so the background, the current row and the arrows added later
		// are drawn above it.
		addActor(openTable);
		
        Image container = new Image(skin.getDrawable("base/chat_2_3/chat_panel_container"));
        Table bg = new Table();
        bg.add(container).expand().fill().padLeft(0).padRight(0).padBottom(UIHelper.dp(-2)).padTop(UIHelper.dp(-2));
		add(bg);
		
		currentRoomTable = new Table();
		add(currentRoomTable);
	
		Stack arrowStack = new Stack();
		
		upArrow = new Image(skin.getDrawable("base/chat/icon_dropdown_up"), Scaling.fit);
        upArrow.rotateBy(90);
        upArrow.getColor().a = 0.7F;
		upArrow.setVisible(false);
        downArrow = new Image(skin.getDrawable("base/chat/icon_dropdown_down"), Scaling.fit);
        downArrow.rotateBy(90);
        downArrow.getColor().a = 0.7F;
		
		arrowStack.add(upArrow);
        arrowStack.add(downArrow);
		
        Table arrowBg = new Table();
        // The negative right padding pushes the arrow slightly past the right edge of its cell.
        arrowBg.add(arrowStack).size(UIHelper.dp(10)).expand().right().padRight(UIHelper.dp(-4.3F)).padTop(UIHelper.dp(2));
		
		add(arrowBg);
		
		// Restores the open state saved from an earlier session; open also replays its sound and
		// writes the same preference back.
		if (UserPref.CHAT_DROPDOWN_OPEN.get()) {
			open();
		}
	}
	
	/**
	 * Toggles the dropdown closed or open. Does the tweens. 
	 */
	public void toggle() {
		// Flipping relies on isOpen, which only open and close change.
		if (isOpen) {
			close();
		} else {
			open();
		}
	}

	/**
	 * Opens dropdown with tweens
	 */
	public void open() {
		//Opening tweens
		RPG.app.getTweenManager().killTarget(openTable);
		openTable.setTransform(true);
		openTable.setVisible(true);
		// Puts the origin at the left edge (x 0), so scaling X grows and shrinks the list from the
		// left; with a table height of 300 and assignedHeight 40, the origin y is 280.
		openTable.setOrigin(0, openTable.getHeight() - assignedHeight * 0.5f);
		
		// The scale is forced to 0 first, so the tween always starts from fully collapsed.
		openTable.setScale(0, 1); 
		// SCALE_X is driven from 0 to 1 here and back to 0 in close; 0 and 1 act as scale
		// targets.
		Tween dropdownOpen = Tween.to(openTable, ActorAccessor.SCALE_X, 0.0f).target(1.0f);
		RPG.app.getTweenManager().add(dropdownOpen);
		
		//Swap up/down arrow
		upArrow.setVisible(true);
		downArrow.setVisible(false);
		
		isOpen = true;
		RPG.app.getSoundManager().playSound(Sounds.ui_chat_mini_open.getAsset(), 0.7F);
		UserPref.CHAT_DROPDOWN_OPEN.set(true);
	}

	/**
	 * Closes dropdown with tweens
	 */
	public void close() {
		//Closing tweens
		RPG.app.getTweenManager().killTarget(openTable);
		openTable.setTransform(true);
		openTable.setOrigin(0, openTable.getHeight() - assignedHeight * 0.5f);
		
		// Unlike open, the visibility is left on; the list is hidden only by reaching X scale 0.
		Tween dropdownClose = Tween.to(openTable, ActorAccessor.SCALE_X, 0.0f).target(0);
		RPG.app.getTweenManager().add(dropdownClose);
		
		//Swap up/down arrow
		upArrow.setVisible(false);
		downArrow.setVisible(true);
		
		isOpen = false;
		RPG.app.getSoundManager().playSound(Sounds.ui_chat_mini_close.getAsset(), 0.7F);
		UserPref.CHAT_DROPDOWN_OPEN.set(false);
	}

	/**
	 * @return true if the dropdown is open
	 */
	public boolean isOpen() {
		return this.isOpen;
	}
	
	/**
	 * Update the rooms
	 */
	public void updateRooms()
	{
		// Rebuilds every row from the saved room and user, for example after unread counts change.
		setCurrentRoom(roomType, messageUserID);
	}
	
	/**
	 * Set what room the dropdown currently shows.
	 * 
	 * @param roomType to set to. If it's a private message, use PERSONAL_MESSAGE
	 * @param userID if roomType is PERSONAL_MESSAGE, set this to the userID to open the PM room for
	 */
	public void setCurrentRoom(ChatRoomType roomType, long userID) {
		// Saved before the blocked check, so a later updateRooms repeats this same call with these
		// values.
		this.roomType = roomType;
		this.messageUserID = userID;
		if (RPG.app.getSocialDataManager().isBlocked(userID)) //I'm not at all sure how this could get called when userID is blocked but just in case I'll do this
		{
			// Navigates away instead of building rows, and leaves the rows from the last layout in
			// place.
			UINavHelper.showChat(ChatRoomType.GLOBAL, 0);
		}
		else
		{
			List<RowData> rows_a = new ArrayList<RowData>();
			
			//Current room at the top
			if (roomType != ChatRoomType.PERSONAL_MESSAGE) {
				RowData data = new RowData();
				data.icon = new Image(skin.getDrawable(UIHelper.getChatRoomIcon(roomType)), Scaling.fit);
				data.name = DisplayStringUtil.getChatRoomTitle(roomType);
				data.listener = currentRowRunnable;
				data.maxHistory = SocialDataManager.getMaxHistory(roomType);
				rows_a.add(data);
			} else {
				// A PM room the social data does not know yet gets a summary built here, so the
				// current row always has a name.
				PMRoomSummary gotRoom = RPG.app.getSocialDataManager().getPMRooms().get(userID);
				if (gotRoom == null) {
					gotRoom = new PMRoomSummary();
					gotRoom.userInfo.iD = userID;
					final Friend friend = RPG.app.getSocialDataManager().getFriend(gotRoom.userInfo.iD);
					if (friend == null) {
						String name = RPG.app.getSocialDataManager().getCachedPlayerName(gotRoom.userInfo.iD);
						if (name != null) {
							gotRoom.userInfo.name = name;
						} else {
							// Fallback when neither a friend entry nor a cached name exists, e.g.
							// ID 42 shows as "User 42".
							gotRoom.userInfo.name = "User " + gotRoom.userInfo.iD;
						}
					} else {
						gotRoom.userInfo = friend.otherUserInfo;
					}
					RPG.app.getSocialDataManager().addPMRoom(gotRoom, true); //Because this is the current room
				}
				RowData data = new RowData();
				data.icon = new Image(skin.getDrawable("base/chat_2_3/icon_person"), Scaling.fit);
				data.name = gotRoom.userInfo.name;
				// The current row never shows an unread badge; createRoomRow skips it for the
				// current row anyway.
				data.unreadCount = 0;
				data.listener = currentRowRunnable;
				data.maxHistory = SocialDataManager.getMaxHistory(roomType);
				rows_a.add(data);
			}
			
			// Normal rooms after
			for (final ChatRoomType t : ROOMS) {
				RowData data = new RowData();
				data.icon = new Image(skin.getDrawable(UIHelper.getChatRoomIcon(t)), Scaling.fit);
				data.name = DisplayStringUtil.getChatRoomTitle(t);
				// The fixed rooms take their unread badge count from the social data manager.
				data.unreadCount = RPG.app.getSocialDataManager().getNewCount(t); 
				data.maxHistory = SocialDataManager.getMaxHistory(t);
				data.listener = new Runnable() {
					@Override
					public void run() {
						UINavHelper.showChat(t, 0);
					}
				};
				rows_a.add(data);
			}
			
			// That last but not least, the PM rooms (orderable)
			List<PMRoomSummary> sortedSummaries = new ArrayList<PMRoomSummary>(RPG.app.getSocialDataManager().getPMRooms().size());
			for (PMRoomSummary summary : RPG.app.getSocialDataManager().getPMRooms().values()) {
				if (!RPG.app.getSocialDataManager().isBlocked(summary.userInfo.iD)) //Add to list if not blocked
				{
					sortedSummaries.add(summary);
				}
			}
			// The order of the PM rows comes only from Comparators.PM_ROOM.
			Collections.sort(sortedSummaries, Comparators.PM_ROOM);
			for (PMRoomSummary summary : sortedSummaries) {
				RowData data = new RowData();
				data.name = summary.userInfo.name;
				data.icon = new Image(skin.getDrawable("base/chat_2_3/icon_person"), Scaling.fit);
				data.maxHistory = SocialDataManager.getMaxHistory(ChatRoomType.PERSONAL_MESSAGE);
				data.unreadCount = summary.unreadCount;
				final long playerID = summary.userInfo.iD;
				data.listener = new Runnable() {
					@Override
					public void run() {
						UINavHelper.showChat(ChatRoomType.PERSONAL_MESSAGE, playerID);
					}
				};
				
				rows_a.add(data);
			}
			
			layoutRooms(rows_a);
		}
		
	}
	
	/**
	 * Lays out a list of rooms in the correct table containers, depending on whether they are current, or under current. 
	 */
	private void layoutRooms(List<RowData> rows) {
		// Both containers are cleared on every call, so rebuilding never stacks duplicate rows.
		currentRoomTable.clearChildren();
		openTable.clearChildren();
		
		// An empty list leaves both containers empty; in practice setCurrentRoom always adds at
		// least the current row.
		if (!rows.isEmpty()) {
			Table other = new Table();
			// Index 0 is always the current room, because setCurrentRoom adds it first.
			final RowData currentRowData = rows.get(0);
			final Stack currentRow = createRoomRow(currentRowData, 0, true, false);
			currentRow.setTouchable(Touchable.enabled);

			currentRow.addListener(new ButtonClickListener() {
				@Override
				public void onClicked(InputEvent event) {
					if (currentRowData.listener != null) {
						// Converts the stage position of the release into row coordinates, and
						// runs the action only if that point still hits part of the row.
						Vector2 point = currentRow.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
						Actor hitActor = currentRow.hit(point.x, point.y, true);
						if (hitActor != null) {
							currentRowData.listener.run();
						}
					}
				}
			});
			currentRoomTable.add(currentRow).height(assignedHeight).expandX().fillX().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
			
			for (int i = 1; i < rows.size(); i++) {
				final RowData rowData = rows.get(i);
				// The last row is flagged so createRoomRow can give it bottom padding.
				final Stack row = createRoomRow(rowData, i, false, i == rows.size() - 1);
				row.setTouchable(Touchable.enabled);
				row.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(InputEvent event) {
						if (rowData.listener != null) {
							Vector2 point = row.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
							Actor hitActor = row.hit(point.x, point.y, true);
							if (hitActor != null) {
								rowData.listener.run();
							}
						}
					}
				});
				other.add(row).height(assignedHeight).expandX().fillX().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2)).padBottom(UIHelper.dp(3));
				other.row();
			}
			
			ScrollPane otherScroll = new ScrollPane(other);
			// Only vertical scrolling is allowed, and overscroll bounce is off on both axes.
			otherScroll.setScrollingDisabled(true, false);
			otherScroll.setOverscroll(false, false);
			
			Stack panelCombined = new Stack();
			{
				Table panelBg = new Table();
				// The negative top padding of half a row pulls the panel background up behind the
				// lower half of the current row.
				panelBg.add(new Image(skin.getDrawable("base/chat_2_3/chat_panel_container"))).expand().fill().padTop(-assignedHeight * 0.5f).height(UIHelper.ph(90)).top();
				panelCombined.add(panelBg);
				panelCombined.add(otherScroll);
			}
			
			// Keeps the panel between three rows and 75% of the screen height, e.g. with
			// assignedHeight 40 a list 80 tall still gets 120, and a very long list is capped at
			// ph(75) and scrolls.
			float cappedHeight = MathUtils.clamp(other.getPrefHeight(), assignedHeight * 3.0f, UIHelper.ph(75));
			
			openTable.add(panelCombined).expand().fill().height(cappedHeight);
			// The top padding reserves the panel height, plus one row, plus dp(3) above the cell.
			openTable.padTop(cappedHeight + assignedHeight + UIHelper.dp(3));
		}
	}
	
	/**
	 * Creates a row of the proper type according to specs
	 */
	private Stack createRoomRow(final RowData data, int rowIndex, boolean isCurrent, boolean isBottom) {
		final Stack row = new Stack();
		
		// Even and odd indexes alternate between the medium and light backgrounds; the current row
		// replaces either one with the button background.
		String bgString = ((rowIndex % 2) == 0) ? "base/chat_2_3/chat_list_style_medium" : "base/chat_2_3/chat_list_style_light";
		if (isCurrent) {
			bgString = "base/chat_2_3/chat_minimal_button_full";
		}
		
		final Image bg = new Image(skin.getDrawable(bgString));
		final Image selectedBg = new Image(skin.getDrawable("base/chat_2_3/chat_minimal_button_full_on"));
		selectedBg.setVisible(false);
		Stack bgCleared = new Stack();
		bgCleared.add(bg);
		if (isCurrent) {
			// Only the current row gets the pressed-state image, so on other rows a press only
			// hides bg.
			bgCleared.add(selectedBg);
		}
		Table bgPadded = new Table();
		bgPadded.add(bgCleared).expand().fill().padLeft(UIHelper.dp(1)).padRight(UIHelper.dp(1)).padTop(isCurrent ? UIHelper.dp(1) : 0).padBottom(isBottom ? UIHelper.dp(1) : 0);
		row.add(bgPadded);
		
		Table contentTable = new Table();
		row.add(contentTable);
		
		com.badlogic.gdx.scenes.scene2d.ui.Label name = Styles.createLabel(data.name, Style.Fonts.Klepto_Shadow, 12, "white");
		name.setEllipsis(true);
		
		//Unread icon
		Table unreadPadded = new Table();
		{
			if (!isCurrent) {
				// A badge appears only on non-current rows with at least one unread message; a
				// count of 0 produces no badge, and unreadPadded stays empty.
				if (data.unreadCount > 0) {
					Stack unreadStack = new Stack();
					String unreadString = String.valueOf(data.unreadCount);
					// Cap display at (max - 1), so for max of 10, if you get 10, you show 9+
					Label unreadLabel = Styles.createLabel(data.unreadCount >= data.maxHistory ? data.maxHistory - 1 + "+" : unreadString, Style.Fonts.Klepto_Shadow, 10, "white");
					Table unreadLabelCell = new Table();
					unreadLabelCell.add(unreadLabel).padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
					
					unreadStack.add(new Image(skin.getDrawable("base/chat_2_3/chat_list_style_dark")));
					unreadStack.add(unreadLabelCell);
					
					unreadPadded.add(unreadStack).padRight(UIHelper.dp(3));
				}
			}
		}
		//Icon
		float iconWidth = name.getPrefHeight() * 1.3f;
		
		// The name gets whatever width is left after the icon, a fixed dp(10) margin and the
		// badge, so a wider badge truncates the name sooner through the ellipsis.
		float nameWidth = assignedWidth - iconWidth - UIHelper.dp(10) - unreadPadded.getPrefWidth();
		if (isCurrent) {
			nameWidth -= UIHelper.dp(10);
		}
		
		if (data.name == DisplayStringUtil.getChatRoomTitle(ChatRoomType.GUILD)) {
			// The GUILD icon is drawn at twice the text height, and its negative right padding
			// lets it overlap the name.
			contentTable.add(data.icon).size(name.getPrefHeight() * 2).padRight(-name.getPrefHeight() * .7f);
		} else {
			contentTable.add(data.icon).size(name.getPrefHeight() * 1.3f).padLeft(UIHelper.dp(2));	
		}
		
		contentTable.add(name).width(nameWidth).expand().left().padLeft(UIHelper.dp(3));
		
		contentTable.add(unreadPadded); 
		
		row.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				selectedBg.setVisible(true);
				bg.setVisible(false);
				// Returning true claims the touch, so this listener also receives the touchUp that
				// restores the normal background.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				selectedBg.setVisible(false);
				bg.setVisible(true);
			};
		});
		
		return row;
	}
	
	/**
	 * Intermediate collection class for data in a chat room row. 
	 */
	class RowData {
		/**
		 * Defaults used by any field the builder does not set: a blank actor, the text "Name", no
		 * action and zero counts.
		 */
		public Actor icon = new Actor();
		public CharSequence name = "Name";
		public Runnable listener = null;
		public int unreadCount = 0;
		public int maxHistory = 0;

		/**
		 * With a private constructor, only ChatDropdown's own code can create rows.
		 */
		private RowData() {}
	}
}
