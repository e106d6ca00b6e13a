/*
 * Builds one general chat row from a ClientChat: an avatar (with a guild-role badge in guild and
 * wall chats), a message line chosen by chat type, optional rune or hero-lineup icons, an age
 * label, and room-specific controls such as hero-wall likes and guild-wall sticky and edit
 * buttons. layoutChat does all construction and must run before act, the like handlers and the
 * info-widget methods, which read the fields it fills. setAltBackground may be called before or
 * after layout, because the flag is stored and re-applied once the background exists. Like and
 * unlike update the shared ClientChat's counter and the icons locally after sending the action.
 * getInfoWidget decides which popup, if any, appears for the row.
 */
package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ModerateWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.RuneIcon;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.GuildWallEditWidget;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.concurrent.TimeUnit;

public class NormalChatRow
	extends Table
	implements InfoWidgetProvider, ChatRow
{
	/**
	 * Avatar edge length; it also sizes the role badge, the multi-row indent and the width
	 * estimate for the row.
	 */
	private static final float AVATAR_SIZE = UIHelper.dp(27);
	
	private Image background;
	protected ChatActionPopup.ChatActionListener listener;
	private ClientChat chat;
	private RPGSkin skin;
	private long lastUpdateTime;
	/**
	 * Plain and alternate row tints; chat type and sender can override both in setAltBackground.
	 */
	public static final Color ROW_BG = new Color(0.8f, 0.8f, 0.8f, 1);
	public static final Color ROW_BG_ALT = new Color(0.5f, 0.5f, 0.5f, 1);
	private boolean altBackground = false;
	private Image likeIcon, youLikedIcon; 
	private Label likesLabel, timeLabel;
	private InfoWidgetButton settingsButton;
	
	public NormalChatRow(RPGSkin s)
	{
		this.skin = s;
		setTouchable(Touchable.enabled);
	}

	@Override
	public void setAltBackground(boolean yes)
	{
		altBackground = yes;
		
		// Before layoutChat there is no background yet; layoutChat re-applies the stored flag.
		if (background == null)
		{
			return;
		}
		
		// Colours are applied in order, so later rules win: the alternate or plain grey first,
		// then orange for join requests, then the room highlight for your own messages, which
		// beats orange.
		if (yes)
		{
			background.setColor(ROW_BG_ALT);
		}
		else
		{
			background.setColor(ROW_BG);
		}
		
		if (chat != null)
		{
			if (chat.chat.type == ChatType.JOIN_GUILD_REQUEST)
			{
				background.setColor(Colors.get("orange"));
			}
			
			if (chat.chat.sender.iD.equals(RPG.app.getYourUser().getID()))
			{
				background.setColor(Colors.get(UIHelper.getChatHighlightColor(chat.chat.room)));
			}
		}
	}

	
	@Override
	public void layoutChat(ClientChat chat, ChatActionPopup.ChatActionListener listener)
	{
		this.chat = chat;
		this.listener = listener;

		UnitView avatarView = new UnitView(skin, com.prirevik.rpg.ui.widgets.custom.UnitViewStyle.DEFAULT);
		avatarView.setAvatar(chat.chat.sender.avatar);
		// AVATAR END
		
		// ICON BEGIN
		
		if (SocialDataManager.isGuildOrWallChat(chat))
		{
			GuildRole role = chat.chat.sender.guildRole;
			// For your own messages the current user's guild role is used instead of the role
			// carried in the chat data.
			role = (chat.chat.sender.iD.equals(RPG.app.getYourUser().getID())) ? RPG.app.getYourUser().getGuildRole() : role;
			
			String iconPath = UIHelper.getGuildRoleIcon(role, true);
			
			if (iconPath != null)
			{
				Image roleIcon = new Image(skin.getDrawable(iconPath), Scaling.fit);
				
				Table targetBadge = new Table();
				// Badge is half the avatar size, about 13.5 dp, with a negative left pad of 20% of
				// the avatar, about 5.4 dp, so it overhangs the avatar's top-left corner.
				targetBadge.add(roleIcon).size(AVATAR_SIZE * 0.5f).expand().top().left().padLeft(AVATAR_SIZE * -0.20f);
				
				avatarView.getUnitStack().add(targetBadge);
			}
		}
		
		// ICON END
		
		background = new BackgroundImage(skin.getDrawable("base/chat/chat_message_bg_alt_patch"));
		// Re-applies whatever flag setAltBackground stored before the background existed.
		setAltBackground(altBackground);
		
		String chatColor = UIHelper.getChatHighlightColor(chat.chat);
		String nameDisplayed = chat.chat.sender.name;
		
		// Your own name is replaced by the CHAT_YOU string; moderators also see a shard ID after
		// names, their own from the user and others' from the chat extras when present.
		if (chat.chat.sender.iD.longValue() == RPG.app.getYourUser().getID())
		{
			nameDisplayed = Strings.CHAT_YOU.toString();
			if (RPG.app.getYourUser().getExtra().moderator)
			{
				nameDisplayed += " (" + RPG.app.getYourUser().getShardID() + ")";
			}
		}
		else if (RPG.app.getYourUser().getExtra().moderator && chat.chat.extra.containsKey(ChatExtraType.SHARD_ID))
		{
			nameDisplayed += " (" + chat.chat.extra.get(ChatExtraType.SHARD_ID) + ")";
		}
		
		String chatMessage = "";
		
		switch(chat.chat.type)
		{
			case JOIN_GUILD_REQUEST:
			{ 
				chatMessage = "[" + chatColor + "]" + nameDisplayed + "[]  " + Strings.GUILD_APPLICATION_TEXT;
				break;
			}
			case CHAT_APP_IMAGE:
			{
				chatMessage = "[" + chatColor + "]" + nameDisplayed + "[]  " + Strings.PLAYER_POSTED_IMAGE_IN_CHAT_APP;
				break;
			}
			case ADD_FRIEND:
			{
				// For your own friend add or remove, the line names the receiver from the extras
				// instead of you, or is left blank if the extra is missing.
				if (chat.chat.sender.iD.longValue() == RPG.app.getYourUser().getID())
				{
					nameDisplayed = chat.chat.extra.get(ChatExtraType.RECEIVER_NAME);
					
					if (nameDisplayed == null)
					{
						nameDisplayed = "";
					}
				}
				
				chatMessage = Strings.CHAT_ADD_FRIEND.format("[" + chatColor + "]" + nameDisplayed + "[]  ");
				break;
			}
			case REMOVE_FRIEND:
			{
				if (chat.chat.sender.iD.longValue() == RPG.app.getYourUser().getID())
				{
					nameDisplayed = chat.chat.extra.get(ChatExtraType.RECEIVER_NAME);
					
					if (nameDisplayed == null)
					{
						nameDisplayed = "";
					}
				}
				
				chatMessage = Strings.CHAT_REMOVE_FRIEND.format("[" + chatColor + "]" + nameDisplayed + "[]  ");
				break;
			}
			default:
			{
				// Colour tags are removed from the message body, while the name keeps its
				// highlight colour tag.
				chatMessage = "[" + chatColor + "]" + nameDisplayed + "[]  " + UIHelper.removeColorTags(chat.chat.message);
				break;
			}
		}
		
		timeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "white");
		timeLabel.setText(getTimestampText());
		lastUpdateTime = System.currentTimeMillis();
		
		// Create a generic row for the time label's table
		Table timeTable = new Table();
		// Alpha on the wrapping table makes the age text 80% opaque.
		timeTable.getColor().a = 0.8f;
		timeTable.add(timeLabel);
		
		// Generic contents table
		
		Table contents = new Table();
		Table runesOrLineup = null;
		
		if (!chat.chat.runes.isEmpty())
		{
			runesOrLineup = new Table();
			
			for (RuneData runeData : chat.chat.runes)
			{
				ClientRune r = ClientNetworkStateConverter.getRune(runeData, null);
					
				RuneIcon icon = new RuneIcon(skin, r);
				icon.setInfoWidgetEnabled(true);
				icon.setTouchable(Touchable.enabled);
				runesOrLineup.add(icon).size(UIHelper.dp(30)).padRight(UIHelper.dp(4));
			}
		}
		
		// A hero lineup replaces any rune table built above, so a chat with both shows only the
		// lineup.
		if (!chat.chat.heroes.lineup.isEmpty())
		{
			runesOrLineup = new ChatLineupTable(skin, chat.chat.heroes.lineup);
		}
		
		Label chatText = null;
		
		if (runesOrLineup != null)
		{
			// Width is measured on a throwaway unwrapped label; if message plus icons plus age
			// plus avatar exceeds pw(80), the icons move to a second line indented by the avatar
			// width, and otherwise everything stays in one row.
			float chatWidth = Styles.createLabel(chatMessage, Style.Fonts.Klepto_Shadow, 14, "white").getPrefWidth();
			
			if (chatWidth + runesOrLineup.getPrefWidth() + timeLabel.getPrefWidth()+ AVATAR_SIZE > UIHelper.pw(80))
			{
				// Too wide, need to do multi-row layout
				chatText = Styles.createWrappedLabel(chatMessage, Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
				
				Table chatRow = new Table();
				chatRow.add(avatarView).size(AVATAR_SIZE);
				chatRow.add(chatText).expandX().fillX();
				
				Table runeRow = new Table();
				runeRow.add(runesOrLineup).expandX().left().padLeft(AVATAR_SIZE);
				runeRow.add(timeTable).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
				
				contents.add(chatRow).expandX().fillX();
				contents.row();
				contents.add(runeRow).expandX().fillX();
			}
			else
			{
				// Leave in a single row
				chatText = Styles.createLabel(chatMessage, Style.Fonts.Klepto_Shadow, 14, "white");
				
				contents.add(avatarView).expandY().size(AVATAR_SIZE).top().padBottom(UIHelper.dp(-2));
				contents.add(chatText).top().padTop(UIHelper.dp(5));
				contents.add(runesOrLineup).expandX().left().padLeft(UIHelper.dp(5));
				contents.add(timeTable).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
			}
		}
		else
		{
			contents.add(avatarView).expandY().size(AVATAR_SIZE).top().padBottom(UIHelper.dp(-2));
			chatText = Styles.createWrappedLabel(chatMessage, Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
			
			contents.add(chatText).expandX().fillX();
			contents.add(timeTable).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
		}
		
		if (chat.chat.room == ChatRoomType.HERO_WALL)
		{
			boolean like = youLikedPost();
			likeIcon = new Image(skin.getDrawable(UIHelper.getNotLikedIcon()), Scaling.fit);
			youLikedIcon = new Image(skin.getDrawable(UIHelper.getLikedIcon()), Scaling.fit);
			// The placeholder count is only there so that minWidth below reserves room for four
			// digits; the real like count replaces it a few lines later.
			likesLabel = Styles.createLabel("9999", Style.Fonts.Klepto_Shadow, 14, "white");
			
			Stack iconStack = new Stack();
			iconStack.add(likeIcon);
			iconStack.add(youLikedIcon);
			
			// Both icons sit in one stack and only visibility changes, so liking never needs a
			// relayout.
			likeIcon.setVisible(!like);
			youLikedIcon.setVisible(like);
					
			Table actuallyLikeTable = new Table();
			actuallyLikeTable.add(iconStack).size(UIHelper.dp(15)).padRight(UIHelper.dp(1)).expandY();
			actuallyLikeTable.add(likesLabel).padRight(UIHelper.dp(5)).minWidth(likesLabel.getPrefWidth()).expandY();
			
			contents.add(actuallyLikeTable).expandY().fillY();
			
			likesLabel.setText(String.valueOf(chat.likes));
			
			actuallyLikeTable.setTouchable(Touchable.enabled);
			actuallyLikeTable.addListener(new ButtonClickListener() {
				@Override
				public void onClicked(InputEvent actor)
				{
					// Each click toggles, based on the user's current liked state rather than on
					// which icon is showing.
					if (!youLikedPost())
					{
						likePost();
					}
					else
					{
						unlikePost();
					}
				}
			});
			
			// On the hero wall, moderators can tap the message text to open a moderation window
			// for this chat.
			if (RPG.app.getYourUser().getExtra().moderator)
			{
				chatText.setTouchable(Touchable.enabled);
				chatText.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(InputEvent actor)
					{
						new ModerateWindow(chat.chat).show();
					}
				});
			}
		}
		
		if (SocialDataManager.isGuildWall(chat))
		{
			// Guild-wall rows get sticky and settings buttons only when the user's guild role
			// allows wall editing.
			if (GuildHelper.canEditGuildWall(RPG.app.getYourUser().getGuildRole()))
			{
				settingsButton = Styles.createInfoWidgetButton(skin, ButtonColor.CHAT_CIRCLE);
				settingsButton.setInfoWidgetProvider(editProvider);
				
				Image settingsIcon = new Image(skin.getDrawable("base/chat/settings"), Scaling.fit);
				
				Table buttonContent = new Table();
				buttonContent.setTouchable(Touchable.disabled);
				buttonContent.setFillParent(true);
				buttonContent.add(settingsIcon).expand().fill().pad(UIHelper.dp(3));
				settingsButton.addActor(buttonContent);
				
				RPGImage stickyImage = new RPGImage(skin.getDrawable(UIHelper.getChatStickyIcon()), Scaling.fit);
				// Sticky icon is greyed out when the chat is not sticky.
				stickyImage.setDesaturate(!SocialDataManager.isSticky(chat));
				
				Table stickyTable = new Table();
				stickyTable.add(stickyImage); 
				
				Button stickyButton = new Button();
				stickyButton.setStyle(new Button.ButtonStyle());
				stickyButton.add(stickyImage);
				stickyButton.addListener(new ButtonClickListener()
				{
					@Override
					public void onClicked(InputEvent actor)
					{
						// The click only reports ENABLE_STICKY or DISABLE_STICKY to the listener;
						// with no listener it does nothing, and this row does not change the icon
						// itself.
						if (listener != null)
						{
							if (SocialDataManager.isSticky(chat))
							{
								listener.onAction(ChatActionPopup.ChatAction.DISABLE_STICKY, chat);
							}
							else
							{
								listener.onAction(ChatActionPopup.ChatAction.ENABLE_STICKY, chat);
							}
						}
					}
				});
				
				contents.add(stickyButton).size(UIHelper.dp(25)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(-5)).padBottom(UIHelper.dp(-5));
				contents.add(settingsButton).size(UIHelper.dp(25)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(-5)).padBottom(UIHelper.dp(-5));
			}
		}
		
		// Users who cannot edit the wall see a plain sticky marker on sticky chats; editors get
		// one only through the guild-wall button above.
		if (!GuildHelper.canEditGuildWall(RPG.app.getYourUser().getGuildRole()) && SocialDataManager.isSticky(chat))
		{
			Image stickyImage = new Image(skin.getDrawable(UIHelper.getChatStickyIcon()), Scaling.fit);
			contents.add(stickyImage).size(UIHelper.dp(25)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(-5)).padBottom(UIHelper.dp(-5));
		}
		 
		Stack rowStack = new Stack();
		rowStack.add(background);
		rowStack.add(contents);

		add(rowStack).expandX().fillX();
	}
	
	private void likePost()
	{
		// The server action is sent, then the shared ClientChat counter and the label are bumped
		// locally with a +1 fly text.
		ClientActionHelper.likeHeroWallPost(chat.chat.chatID);
		chat.likes++;
		
		if (likesLabel != null)
		{
			likesLabel.setText(String.valueOf(chat.likes));
			UIHelper.showFlyText("+1", likesLabel.localToStageCoordinates(new Vector2()));
		}
		
		if (likeIcon != null)
		{
			likeIcon.setVisible(false);
		}
		
		if (youLikedIcon != null)
		{
			youLikedIcon.setVisible(true);
		}
	}
	
	private void unlikePost()
	{
		// Unlike does nothing for a chat ID of 0 or for your own post, leaving the count and icons
		// unchanged.
		if (chat.chat.chatID.equals(0L) || chat.chat.sender.iD.equals(RPG.app.getYourUser().getID()))
		{
			return;
		}
		
		ClientActionHelper.unlikeHeroWallPost(chat.chat.chatID);
		chat.likes--;
		
		if (likesLabel != null)
		{
			likesLabel.setText(String.valueOf(chat.likes));
			UIHelper.showFlyText("-1", likesLabel.localToStageCoordinates(new Vector2()));
		}
		
		if (likeIcon != null)
		{
			likeIcon.setVisible(true);
		}
		
		if (youLikedIcon != null)
		{
			youLikedIcon.setVisible(false);
		}
	}
	
	private boolean youLikedPost()
	{
		// The liked state comes from the current user's record, keyed by chat ID and sender ID.
		return RPG.app.getYourUser().likedHeroWallPost(chat.chat.chatID, chat.chat.sender.iD);
	}
	
	/**
	 * Supplies the guild-wall edit popup for the settings button, anchored at the button's left
	 * edge and vertically centred on it.
	 */
	private InfoWidgetProvider editProvider = new InfoWidgetProvider() 
	{
		@Override
		public InfoWidget getInfoWidget()
		{
			return new GuildWallEditWidget(skin, chat);
		}
		
		@Override
		public boolean isSticky()
		{
			return true;
		}
		
		@Override
		public Vector2 getInfoPosition()
		{
			return settingsButton.localToStageCoordinates(new Vector2(0, settingsButton.getHeight() / 2.0f));
		}
	};
	
	protected String getTimestampText()
	{
		long chatAge = TimeUtil.serverTimeNow() - chat.chat.time.getTime();
		
		// Unlike the guild application row, ages over a minute show the bare convertTime text
		// without a TIME_AGO wrapper.
		return (chatAge < TimeUnit.MINUTES.toMillis(1)) ? Strings.JUST_NOW_TIME.toString() : DisplayStringUtil.convertTime(chatAge, 1);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		// The label is refreshed at most once per second of wall-clock time, while the age is
		// computed from server time.
		if (System.currentTimeMillis() - lastUpdateTime >= 1000)
		{
			timeLabel.setText(getTimestampText());
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	@Override
	public Actor getActor()
	{
		return this;
	}
	
	@Override
	public ClientChat getChat()
	{
		return this.chat;
	}
	
	@Override
	public boolean hasAltBackground() 
	{
		return this.altBackground;
	}

	private InfoWidget getPlayerInfoWidget()
	{
		ChatActionPopup chatDropdown = null; 
		
		// Your own messages and app image posts get no popup, and neither do rooms outside the
		// five listed; guild join requests get the same popup type as other messages in those
		// rooms.
		if (!chat.chat.sender.iD.equals(RPG.app.getYourUser().getID()))
		{
			ChatType type = chat.chat.type;
			if (type == ChatType.CHAT_APP_IMAGE)
			{
				return chatDropdown;
			}
		
			ChatRoomType chatroom = chat.chat.room;
			
			if (chatroom == ChatRoomType.GUILD && type == ChatType.JOIN_GUILD_REQUEST)
			{
				chatDropdown = new ChatActionPopup(skin, chat, false, listener);
			}
			else if (chatroom == ChatRoomType.GLOBAL||
				chatroom == ChatRoomType.VIP	||
				chatroom == ChatRoomType.GUILD	||
				chatroom == ChatRoomType.GUILD_WALL||
				chatroom == ChatRoomType.PERSONAL_MESSAGE)
			{
				RPG.app.getScreenManager().getScreen().getPopupStack().findActor("ChatDropdown");
					
				chatDropdown = new ChatActionPopup(skin, chat, false, listener);
			}
		}
		
		return chatDropdown;
	}
	
	@Override
	public InfoWidget getInfoWidget()
	{
		// Chats with sender ID 0 and all hero-wall chats get no info widget.
		if (!chat.chat.sender.iD.equals(Long.valueOf(0L)) && chat.chat.room != ChatRoomType.HERO_WALL)
		{
			return getPlayerInfoWidget();
		}
		
		return null;
	}

	@Override
	public boolean isSticky()
	{
		return true;
	}
	
	private Vector2 getPlayerInfoPosition() 
	{
		// Popup anchor is the row's bottom-left in stage space, lifted to mid-height and moved 50
		// dp right.
		Vector2 position = localToStageCoordinates(new Vector2());
		position.y += (getHeight() / 2.0f);
		position.x += (UIHelper.dp(50));
		return position;
	}
	
	@Override
	public Vector2 getInfoPosition() 
	{
		return getPlayerInfoPosition();
	}
}
