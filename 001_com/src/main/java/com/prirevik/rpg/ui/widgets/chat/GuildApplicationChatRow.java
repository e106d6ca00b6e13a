/*
 * Builds and keeps current one chat row announcing a guild application: the sender's name in
 * bright green, the application text, an age label and a pin icon, all drawn over a background
 * patch. layoutChat must run first, because it stores the chat and listener and creates the
 * background and time label that act, setAltBackground and getInfoWidget later use. Each frame,
 * act refreshes the age text at most once a second. As an InfoWidgetProvider, the row offers a
 * ChatActionPopup for other players' join requests in the guild room.
 */
package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.concurrent.TimeUnit;

public class GuildApplicationChatRow
	extends Table
	implements InfoWidgetProvider, ChatRow
{
	private Image background;
	private ChatActionPopup.ChatActionListener listener;
	private ClientChat chat;
	private RPGSkin skin;
	private long lastUpdateTime;
	private Label timeLabel;
	
	public GuildApplicationChatRow(RPGSkin skin)
	{
		this.skin = skin;
		// A scene2d Table is childrenOnly by default; enabling touch lets the row itself be hit by
		// input, not only its labels and icon.
		setTouchable(Touchable.enabled);
	}
	
	@Override
	public void layoutChat(ClientChat c, ChatActionPopup.ChatActionListener listener)
	{
		chat = c;
		this.listener = listener;
		Image pinIcon = new Image(skin.getDrawable(UIHelper.getChatStickyIcon()), Scaling.fit);
		
		background = new BackgroundImage(skin.getDrawable("base/chat/chat_message_bg_alt_patch"));
		
		Label chatText = Styles.createWrappedLabel("[bright_green]" + c.chat.sender.name + "[] " + Strings.GUILD_APPLICATION_TEXT, Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
		timeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
		// The age text is set before lastUpdateTime is stamped, so act waits a full second before
		// the first refresh.
		timeLabel.setText(getTimestampText());
		lastUpdateTime = System.currentTimeMillis();
		
		Table contents = new Table();
		contents.add(chatText).expandX().fillX();
		contents.add(timeLabel).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
		contents.add(pinIcon).expandY().size(UIHelper.dp(20)).padRight(UIHelper.dp(5));
		
		Stack rowStack = new Stack();
		
		// Stack draws children in the order they are added, so the background goes in first to sit
		// beneath the contents.
		rowStack.add(background);
		rowStack.add(contents);
		
		add(rowStack).expandX().fillX();
	}
	
	protected String getTimestampText()
	{
		// Age is server time minus the chat's timestamp, so anything under 60000 ms reads as just
		// now; for example, an age of 120000 ms goes through convertTime and is wrapped in the
		// TIME_AGO string.
		long chatAge = TimeUtil.serverTimeNow() - chat.chat.time.getTime();
		return (chatAge < TimeUnit.MINUTES.toMillis(1)) ? Strings.JUST_NOW_TIME.toString() : Strings.TIME_AGO.format(DisplayStringUtil.convertTime(chatAge, 1));
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		// The refresh is throttled on the local wall clock, while the age itself is measured
		// against server time.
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
	public void setAltBackground(boolean yes)
	{
		// The flag is not consulted: each call tints the background bright_green, and
		// hasAltBackground still reports false.
		background.setColor(Colors.get("bright_green"));
	}
	
	@Override
	public boolean hasAltBackground()
	{
		return false;
	}

	@Override
	public ClientChat getChat()
	{
		return this.chat;
	}

	@Override
	public InfoWidget getInfoWidget()
	{
		InfoWidget chatDropdown = null; 
		
		// Returns null for your own messages, for any room other than GUILD and for any type other
		// than JOIN_GUILD_REQUEST.
		if (!chat.chat.sender.iD.equals(RPG.app.getYourUser().getID()))
		{
			ChatType type = chat.chat.type;
			ChatRoomType chatroom = chat.chat.room;
			
			if (chatroom == ChatRoomType.GUILD)
			{
				if (type == ChatType.JOIN_GUILD_REQUEST)
				{
					chatDropdown = new ChatActionPopup(skin, chat, false, listener);
				}
			}
		}
		
		return chatDropdown;
	}

	@Override
	public boolean isSticky()
	{
		return true;
	}
	
	@Override
	public Vector2 getInfoPosition() 
	{
		// Anchor is the row's bottom-left in stage coordinates, raised by half the row height and
		// shifted 50 dp right.
		Vector2 position = localToStageCoordinates(new Vector2());
		position.y += (getHeight() / 2.0f);
		position.x += (UIHelper.dp(50));
		return position;
	}
}
