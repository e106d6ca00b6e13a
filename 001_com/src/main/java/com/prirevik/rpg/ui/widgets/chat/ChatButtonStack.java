/*
 * Draws a chat button and, below it, a speech-bubble preview of the most recently received chat,
 * and opens or closes a ChatWindow when the button is pressed. As a SocialDataManager listener,
 * incoming chats go through updateRecentChat, which keeps the latest accepted chat for each room
 * in recentChats. checkChatLayout then picks one of those chats and layoutChat rebuilds the
 * preview row for it. Each frame, act calls updateVisibility, which fades the preview and then
 * hides it, based on the last-preview timestamp stored in SocialDataManager. The chatWindow field
 * is non-null only while a window is open; that window's hide listener unregisters it and clears
 * the field.
 */
package com.prirevik.rpg.ui.widgets.chat;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.network.messages.PMThread;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.RuneIcon;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.ChangeNamePrompt;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatButtonStack extends Stack implements SocialDataManager.SocialDataListener
{
    public static final String ACTOR_NAME = "ChatButtonStack";
    private static final boolean DEBUG_LAYOUT = false;
    /**
     * Limit on sender name length plus message length before layoutChat truncates the message;
     * e.g. a 10-character name with a 55-character message totals 65, so the message is cut to 50
     * characters and "..." is appended.
     */
    private static final int MAX_LENGTH = 60;
    
    private Button button;
    
    /** The stack that shows the chat */
    private Stack stack;
    
    /** The background color of the chat window stack, for grayscale */
    private Image bg;
    
    /** The content stack that shows the chat */
    private Table content;
    
    /** Owns the chat arrow and the stack, necessary for alignment/size stuff */
    private Table box;
    
    /** The wraps everything in order to manage its position independently of the button */
    private Table wrap;
    
    /** The speech arrow that points to the chat button */
    private Image arrow;
    
    /**
     * Fixed size reported by the overridden size getters, so a parent layout always allocates
     * exactly this box; width is derived from height, e.g. a height of 100 gives a width of 94.5.
     */
    private float width;
    private float height;
    private RPGSkin skin;
    
    /**
     * Non-null from showChatWindow until the window's hide listener runs; the button listener and
     * updateVisibility both branch on it to decide whether a window is open.
     */
    private ChatWindow chatWindow;
    
    /**
     * Red dot drawn above the button's top-right corner; pressing the button hides it.
     */
    private Image redDot;
    /**
     * Exactly one of previewOn and previewOff is visible, chosen every frame in updateVisibility:
     * previewOn while the window is open, previewOff otherwise.
     */
    private Image previewOn;
    private Image previewOff;
    
    private List<Chat> testChats = new ArrayList<Chat>();
    private int testIndex = 0;
    private long lastTestTime = 0;
    
    /**
     * Latest accepted chat for each room; removing an entry (clear, remove, player purge) makes
     * checkChatLayout fall back to the other rooms.
     */
    private Map<ChatRoomType, Chat> recentChats = new HashMap<>();
    /**
     * Room of the last chat stored in recentChats; checkChatLayout prefers this room's chat over a
     * comparison by time.
     */
    private ChatRoomType latestChangedRoom = null;
    private Button backButtonToDisableDuringShow = null; 
    
    /**
     * Chat currently rendered in content; checkChatLayout compares it by reference to skip
     * rebuilding, and updateChat compares it by chatID.
     */
    private Chat currentChat;
    
    public ChatButtonStack(RPGSkin skin, final float height) {
        // Store some params
        this.height = height;
        this.width = height * 0.945f;
        this.skin = skin;
        setName(ACTOR_NAME);
        
        // Create the button
        button = Styles.createButton(skin, ButtonColor.CHAT);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Any press clears the red dot before the window is toggled.
                redDot.setVisible(false);
                
                // An open window is only asked to hide here; the field becomes null later, through
                // the window's hide listener.
                if (chatWindow != null) {
                    hideChatWindow();
                } else {
                    showChatWindow();
                }
            }
        });
        
        // On and off icons for chat preview
        previewOn = new Image(skin.getDrawable("base/chat/icon_chat_on"), Scaling.fit);
        previewOff = new Image(skin.getDrawable("base/chat/icon_chat_off"), Scaling.fit);
        
        Table chatOnCell = new Table();
        chatOnCell.setTouchable(Touchable.disabled);
        chatOnCell.add(previewOn).expand().size(height * 0.6f).top().padTop(height * 0.15f);
        
        Table chatOffCell = new Table();
        chatOffCell.setTouchable(Touchable.disabled);
        chatOffCell.add(previewOff).expand().size(height * 0.6f).top().padTop(height * 0.15f);
        
        // Chat button and small icons
        Stack wrapStack = new Stack();
        wrapStack.add(button);
        wrapStack.add(chatOnCell);
        wrapStack.add(chatOffCell);
        
        Table chatWrap = new Table();
        chatWrap.add(wrapStack).expandX().left().size(width, height);
        add(chatWrap);
        
        // Create the stack that holds the hero icons
        stack = new Stack();
        // Gray panel behind content; it sizes the preview bubble together with the content row.
        bg = new Image(skin.getDrawable("base/chat/chat_message_panel_gray"));
        stack.add(bg);
        
        // Create the content of the chat
        content = new Table();
        stack.add(content);
        
        // Initialize the chat content with blank shit
        wrap = new Table();
        // Placeholder chat gives content a one-line label, so the stack and box heights measured
        // below reflect a single preview row.
        Chat chat = new Chat();
        chat.message = "";
        chat.sender.name = "";
        chat.room = ChatRoomType.GLOBAL;
        layoutChat(chat);
        
        // Create the box arrow
        arrow = new Image(skin.getDrawable("base/chat/chat_panel_notch_gray"));
        
        // Assemble the stuff
        box = new Table();
        // A left pad of half the button's preferred width minus 5dp centres the 10dp notch under
        // the middle of the button.
        box.add(arrow).size(UIHelper.dp(10)).left().padLeft(button.getPrefWidth() / 2 - UIHelper.dp(5));
        box.row();
        // The row height is fixed to the stack's preferred height at construction, so later
        // content changes don't resize the bubble; the -3dp top pad overlaps the notch onto the
        // panel.
        box.add(stack).expandX().fillX().height(stack.getPrefHeight()).padTop(UIHelper.dp(-3));
        
        // The wrap contains the box
        wrap.setFillParent(true);
        // Bottom padding of minus the box height plus 5dp pushes the box below this stack's bottom
        // edge, so the bubble hangs under the button; the negative right pad lets it extend past
        // this narrow stack.
        wrap.add(box).expand().left().bottom().padRight(UIHelper.pw(-15)).padBottom(-box.getPrefHeight() + UIHelper.dp(5));
        addActor(wrap);
        // The preview starts fully transparent; only newChat raises it to opaque.
        wrap.getColor().a = 0.0f;
        
        // Create antoher icon that could be hidden under it
        redDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        redDot.setVisible(false);
        
        Table warningWrap = new Table();
        warningWrap.setTouchable(Touchable.disabled);
        // The dot is 0.4 of the height, pinned top-right and shifted 0.1 of the height beyond the
        // right edge.
        warningWrap.add(redDot).size(height * 0.4f).expand().top().right().padRight(-height * 0.1f);
        add(warningWrap);
        
        // Sets the icon visibility before the first frame.
        updateVisibility();
    }
    
    /**
     * Shows the chat window in the last used chat room
     */
    private void showChatWindow()
    {
        // The pair holds the last room as its key and the last PM thread id as its value.
        KeyValuePair<ChatRoomType, Long> chatRoom = RPG.app.getSocialDataManager().getLastChatRoom();
        showChatWindow(chatRoom.getKey(), chatRoom.getValue());
    }
    
    private void showChatWindow(ChatRoomType chatRoom, long lastPMThread)
    {
        // When the world channel is still locked, only a notification with the required team level
        // is shown and chatWindow stays null.
        if (!Unlockables.isUnlocked(Unlockable.WORLD_CHANNEL, RPG.app.getYourUser()))
        {
            RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CHAT_TEAM_LEVEL_LOCKED.format(Unlockables.getTeamLevelReq(Unlockable.WORLD_CHANNEL)));
        }
        else
        {
            BaseScreen screen = RPG.app.getScreenManager().getScreen();
            if (screen instanceof CoreAttackScreen)
            {
                screen.getScreenWindows().size();
            }
            
            // Find the center of the button and convert to coordinates on the stage
            float worldX = localToStageCoordinates(new Vector2(getWidth() / 2, 0)).x;
            
            // Find the top of the button in world coordinates
            float worldY = UIHelper.ph(100) - localToStageCoordinates(new Vector2(0, 0)).y - UIHelper.dp(2);
            
            chatWindow = new ChatWindow(skin, worldX, worldY, chatRoom, lastPMThread);
            // While registered, the window receives the same social events as this stack; the hide
            // listener undoes this and resets chatWindow, which lets the next button press open a
            // new window again.
            RPG.app.getSocialDataManager().addSocialDataListener(chatWindow);
            chatWindow.setHideListener(new BaseModalWindow.HideListener()
            {
                @Override
                public void hidden()
                {
                    RPG.app.getSocialDataManager().removeSocialDataListener(chatWindow);
                    chatWindow = null;
                }
            });
            
            // Only a button registered before this point is disabled; a later registration applies
            // from the next opening.
            if(backButtonToDisableDuringShow != null)
            {
                chatWindow.addWidgetToDisableDuringShow(backButtonToDisableDuringShow);
            }
            
            // When the daily counter is zero, viewing is recorded and a rules chat is injected
            // before show; this stack's own filter skips RULES chats, so the rules message appears
            // only in the window.
            if (RPG.app.getYourUser().getDailyUses("viewedGlobalChatRules") == 0)
            {
                ClientActionHelper.viewedChatRules();
                RPG.app.getSocialDataManager().addRulesChat();
            }
            
            if (SocialDataManager.shouldShowChatAppUpsell())
            {
                ClientActionHelper.viewedChatAppUpsell();
                RPG.app.getSocialDataManager().addChatAppUpsell();
            }
            
            // Shown after the rules and upsell chats are injected, so they are already present
            // when it opens.
            chatWindow.show();
            
            // Prompt for a name change
            if (RPG.app.getYourUser().getCount(UserFlag.FREE_NAME_CHANGE) == 0 || RPG.app.getYourUser().getName().isEmpty())
            {
                new ChangeNamePrompt(true).show();
            }
        }
    }
    
    /**
     * Only asks the window to hide; chatWindow is reset by its hide listener.
     */
    private void hideChatWindow()
    {
        if (chatWindow != null)
        {
            chatWindow.hide();
        }
    }

    @Override
    public float getWidth() { return width; }
    
    @Override
    public float getMinWidth()
    {
        return getWidth();
    }
    
    @Override
    public float getPrefWidth()
    {
        return getWidth();
    }
    
    @Override
    public float getHeight() { return height; }
    
    @Override
    public float getMinHeight()
    {
        return getHeight();
    }
    
    @Override
    public float getPrefHeight()
    {
        return getHeight();
    }
    
    private void createTestChats() 
    {
        Chat chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GLOBAL;
        chat.message = "This is a test message";
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GUILD;
        chat.sender.guildRole = GuildRole.CHAMPION;
        chat.message = "This is a test message";
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GUILD;
        chat.sender.guildRole = GuildRole.MEMBER;
        chat.message = "This is a test message";
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.PERSONAL_MESSAGE;
        chat.message = "This is a test message";
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.VIP;
        chat.message = "This is a test message";
        testChats.add(chat);
        
        List<HeroData> heroes = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            HeroData hero = new HeroData();
            hero.isLegendary = true;
            hero.level = 1;
            hero.stars = 1;
            hero.rarity = Rarity.ORANGE;
            hero.type = UnitType.CATAPULT_KNIGHT;
            heroes.add(hero);
        }
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GLOBAL;
        chat.message = "This is a test message";
        chat.heroes.lineup = heroes;
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GUILD;
        chat.message = "This is a test message";
        chat.sender.guildRole = GuildRole.CHAMPION;
        chat.heroes.lineup = heroes;
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.message = "This is a test message";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.GUILD;
        chat.sender.guildRole = GuildRole.MEMBER;
        chat.heroes.lineup = heroes;
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.message = "This is a test message";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.PERSONAL_MESSAGE;
        chat.heroes.lineup = heroes;
        testChats.add(chat);
        
        chat = new Chat();
        chat.sender.name = "Player Name";
        chat.message = "This is a test message";
        chat.sender.avatar.unit = UnitType.DRAGON_LADY;
        chat.room = ChatRoomType.VIP;
        chat.heroes.lineup = heroes;
        testChats.add(chat);
    }
    
    /**
     * Rebuilds the preview row in one of three forms: rune icons, a hero lineup, or text. The
     * sender name is wrapped in [color]...[] markup, using the colour from getChatHighlightColor,
     * and the chat is recorded as currentChat.
     */
    private void layoutChat(Chat chat) 
    {
        // Clear the old content
        content.clearChildren();
        
        // Colour tags are removed before measuring, so markup doesn't count towards MAX_LENGTH and
        // can't break the name markup added below.
        String msg = UIHelper.removeColorTags(chat.message);
        if (chat.sender.name.length() + msg.length() > MAX_LENGTH) {
            msg = msg.substring(0, MAX_LENGTH - chat.sender.name.length()) + "...";
        }
        
        String color = UIHelper.getChatHighlightColor(chat);
        
        // Rune chats show the name followed by one icon per rune, each twice the label height; the
        // message text and room icons are left out.
        if (!chat.runes.isEmpty())
        {
            Label label = Styles.createLabel("[" + color + "]" + chat.sender.name + "[] ", Style.Fonts.Swanse_Shadow, 12, "white");
            content.add(label).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5)).padRight(UIHelper.dp(3)).padLeft(UIHelper.dp(5));
            for (RuneData rune : chat.runes)
            {
                ClientRune clientRune = ClientNetworkStateConverter.getRune(rune, null);
                RuneIcon narrator = new RuneIcon(skin, clientRune);
                content.add(narrator).size(label.getPrefHeight() * 2).padRight(UIHelper.dp(4));
            }
        }
        else if (!chat.heroes.lineup.isEmpty()) 
        {
            Label label = Styles.createLabel("[" + color + "]" + chat.sender.name + "[] ", Style.Fonts.Swanse_Shadow, 12, "white");
            content.add().width(UIHelper.dp(5));
            // PMs get a person icon; a GUILD_WALL chat gets the pin and also a role icon, because
            // it matches the guild condition too.
            if (chat.room == ChatRoomType.PERSONAL_MESSAGE)
            {
                Image icon = new Image(skin.getDrawable("base/chat_2_3/icon_person"), Scaling.fit);
                content.add(icon).size(label.getPrefHeight() * 1.1f);
            }
            if (chat.room == ChatRoomType.GUILD_WALL)
            {
                Image icon = new Image(skin.getDrawable("base/chat/pin"), Scaling.fit);
                content.add(icon).size(label.getPrefHeight() * 1.1f);
            }
            if (chat.room == ChatRoomType.GUILD || chat.room == ChatRoomType.GUILD_WALL)
            {
                String guildIconPath = UIHelper.getGuildRoleIcon(chat.sender.guildRole, false);
                // A null icon path adds no role icon, so the name follows directly.
                if (guildIconPath != null) 
                {
                    Image icon = new Image(skin.getDrawable(guildIconPath), Scaling.fit);
                    content.add(icon).size(label.getPrefHeight() * 1.1f);
                }
            } 
            content.add(label).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5)).padRight(UIHelper.dp(3));
            for (HeroData h : chat.heroes.lineup) {
                UnitView unitView = new UnitView(skin, UnitViewStyle.NO_STARS);
                unitView.setUnitData(ClientNetworkStateConverter.getHero(h), null);
                content.add(unitView).size(label.getPrefHeight() * 2);
            }
        } else {
            // The plain-text form puts the truncated message in the same label as the name, with
            // the same room icons before it.
            Label label = Styles.createLabel("[" + color + "]" + chat.sender.name + "[] " + msg, Style.Fonts.Swanse_Shadow, 12, "white");
            content.add().width(UIHelper.dp(5));
            if (chat.room == ChatRoomType.PERSONAL_MESSAGE)
            {
                Image icon = new Image(skin.getDrawable("base/chat_2_3/icon_person"), Scaling.fit);
                content.add(icon).size(label.getPrefHeight() * 1.1f);
            }
            if (chat.room == ChatRoomType.GUILD_WALL)
            {
                Image icon = new Image(skin.getDrawable("base/chat/pin"), Scaling.fit);
                content.add(icon).size(label.getPrefHeight() * 1.1f);
            }
            if (chat.room == ChatRoomType.GUILD || chat.room == ChatRoomType.GUILD_WALL)
            {
                String guildIconPath = UIHelper.getGuildRoleIcon(chat.sender.guildRole, false);
                if (guildIconPath != null) 
                {
                    Image icon = new Image(skin.getDrawable(guildIconPath), Scaling.fit);
                    content.add(icon).size(label.getPrefHeight() * 1.1f);
                }
            }
            content.add(label).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5)).padRight(UIHelper.dp(5));
        }
        
        // Set after the row is rebuilt; checkChatLayout and updateChat rely on it to match the
        // visible chat.
        currentChat = chat;
    }
    
    /**
     * Timing is measured from the shared last-preview time. With a preview at t=0 the bubble stays
     * opaque until 5s; the first frame after that with alpha exactly 1 starts a 1s fade; from 6s
     * alpha is forced to 0. While a window is open, the bubble is kept hidden.
     */
    private void updateVisibility() 
    {
        // If the chat window is open, hide the wrap
        if (chatWindow != null) 
        {
            wrap.getColor().a = 0.0f;
        }
        // If the preview time has been exceeded, hide the chat
        else if (System.currentTimeMillis() - RPG.app.getSocialDataManager().getLastChatPreviewTime() > TimeUnit.SECONDS.toMillis(6))
        {
            // Killing any running fade stops it from raising alpha after it is forced to zero.
            RPG.app.getTweenManager().killTarget(wrap);
            wrap.getColor().a = 0.0f;
        }
        // Shortly before that, start fading the chat out
        else if (wrap.getColor().a == 1.0f && System.currentTimeMillis() - RPG.app.getSocialDataManager().getLastChatPreviewTime() > TimeUnit.SECONDS.toMillis(5))
        {
            RPG.app.getTweenManager().killTarget(wrap);
            // Setting 0.99 before the tween makes the alpha == 1 check fail on later frames, so
            // the fade starts only once.
            wrap.getColor().a = 0.99f;
            Tween wrapTween = Tween.to(wrap, ActorAccessor.ALPHA, 1.0f);
            wrapTween.target(0.0f);
            RPG.app.getTweenManager().add(wrapTween);
        }
        
        // Always hide/show the icons
        previewOn.setVisible(chatWindow != null);
        previewOff.setVisible(chatWindow == null);
    }

    @Override
    public void act(float delta) 
    {
        super.act(delta);
        // Runs after the children act, so visibility reflects this frame's time every frame.
        updateVisibility();
    }

    private boolean isYourChat(Chat chat)
    {
        // True when the sender id equals the current user's id; updateRecentChat uses it to skip
        // the user's own messages.
        return chat.sender.iD == RPG.app.getYourUser().getID();
    }
    
    @Override
    public void newChat(ClientChat newClientChat, boolean bulkReplyArrivedWhileWeWereLoggedOut, long timeReceived)
    {
        boolean show = updateRecentChat(newClientChat);

        if(show)
        {
            checkChatLayout();
            RPG.app.getSocialDataManager().setLastChatPreviewTime(System.currentTimeMillis());
            RPG.app.getTweenManager().killTarget(wrap);
            wrap.getColor().a = 1.0f;
        }
    }
    
    private boolean updateRecentChat(ClientChat newClientChat)
    {
        // The filter drops RULES, DELETE_CHAT and JOIN_GUILD_REQUEST chats, drops the user's own
        // chats unless they are RANK_CHANGE, and requires the room's preference to exist and be
        // true and the world channel to be unlocked. It returns true for any chat that passes,
        // even one that doesn't replace the stored chat.
        boolean show = false;
        Chat newChat = newClientChat.chat;
        
        // Make sure we still care about this chat message
        if (newChat.type != ChatType.RULES && newChat.type != ChatType.DELETE_CHAT && (newChat.type == ChatType.RANK_CHANGE || !isYourChat(newChat)) && newChat.type != ChatType.JOIN_GUILD_REQUEST && UserPref.getPrefForChatRoom(newChat.room) != null && UserPref
                .getPrefForChatRoom(newChat.room).get() && Unlockables.isUnlocked(Unlockable.WORLD_CHANNEL, RPG.app.getYourUser()))
        {            
            // An empty room yields 0, so any positive id is stored; with a stored id of 120, a
            // chat with id 118 isn't stored by this check.
            if(newChat.chatID > getLatestChatID(newChat.room))
            {
                // Put this chat into the recents
                latestChangedRoom = newChat.room;
                recentChats.put(newChat.room, newChat);
            }
            
            // Messages with a sender ID of 0 are compared by time
            if(newChat.sender.iD == 0 && newChat.time.getTime() > getLatestChatTime(newChat.room))
            {
                // Put this chat into the recents
                latestChangedRoom = newChat.room;
                recentChats.put(newChat.room, newChat);
            }
            
            // Flag for visibility
            show = true;
        }
        
        return show;
    }

    /**
     * Scans every room for the newest chat by timestamp, then overrides that with
     * latestChangedRoom's chat if it still exists. The scan therefore matters only after that
     * room's entry was removed. If no chats remain, the old row stays on screen.
     */
    private void checkChatLayout()
    {
        // Find the most recently received chat
        Chat mostRecentChat = null;
        for(ChatRoomType type : ChatRoomType.valuesCached())
        {
            Chat compareChat = recentChats.get(type);
            if(compareChat != null && (mostRecentChat == null || compareChat.time.getTime() > mostRecentChat.time.getTime()))
            {
                mostRecentChat = compareChat;
            }
        }
        
        // Prefer the chat of the most recently changed room
        if(latestChangedRoom != null && recentChats.get(latestChangedRoom) != null)
        {
            mostRecentChat = recentChats.get(latestChangedRoom);
        }
        
        // The reference check avoids rebuilding widgets for the chat already shown.
        if(mostRecentChat != null && currentChat != mostRecentChat)
        {
            layoutChat(mostRecentChat);
        }
    }
    
    /**
     * Missing rooms count as id 0, so any positive id beats them.
     */
    private long getLatestChatID(ChatRoomType room)
    {
        return recentChats.get(room) != null ? recentChats.get(room).chatID : 0;
    }

    /**
     * Missing rooms count as time 0, so any real timestamp beats them.
     */
    private long getLatestChatTime(ChatRoomType room)
    {
        return recentChats.get(room) != null ? recentChats.get(room).time.getTime() : 0;
    }

    @Override
    public void addChats(List<ClientChat> clientChats, boolean bulkReplyArrivedWhileWeWereLoggedOut)
    {
        for(ClientChat chat : clientChats)
        {
            updateRecentChat(chat);
        }
        
        checkChatLayout();
    }

    @Override
    public void clearChat(ChatRoomType chatRoom)
    {
        // Clear the old recents
        recentChats.remove(chatRoom);
        checkChatLayout();
    }

    @Override
    public void updateChat(ClientChat clientChat)
    {
        for (ChatRoomType type : ChatRoomType.valuesCached()) 
        {
            if(recentChats.get(type) != null && recentChats.get(type).chatID.longValue() == clientChat.chat.chatID.longValue())
            {
                recentChats.put(type, clientChat.chat);
            }
        }
        
        if(currentChat != null && currentChat.chatID.longValue() == clientChat.chat.chatID.longValue())
        {
            layoutChat(clientChat.chat);
        }
    }

    @Override
    public void removeChat(long chatID, ChatRoomType chatType)
    {
        for (ChatRoomType type : ChatRoomType.valuesCached()) 
        {
            if(recentChats.get(type) != null && recentChats.get(type).chatID == chatID)
            {
                // Clear the old recents
                recentChats.remove(type);
            }
        }
        
        checkChatLayout();
    }

    @Override
    public void removeAllChatsFromPlayer(long playerID)
    {
        for (ChatRoomType type : ChatRoomType.valuesCached()) 
        {
            if(recentChats.get(type) != null && recentChats.get(type).sender.iD == playerID)
            {
                // Clear the old recents
                recentChats.remove(type);
            }
        }
        
        checkChatLayout();
    }

    @Override
    public void addPMRoom(PMRoomSummary room)
    {
        // We don't do anything of interest here, the visible 'chatWindow' will register as a listener and handle this itself
    }
    
    @Override
    public void receivedEmptyPMThread(PMThread roomThreads)
    {
        
    }

    @Override
    public void updateUser(BasicUserInfo newUser)
    {
        for(ChatRoomType room : ChatRoomType.valuesCached())
        {
            Chat chat = recentChats.get(room);
            if(chat != null && chat.sender.iD.longValue() == newUser.iD.longValue())
            {
                chat.sender = newUser;
                layoutChat(chat);
            }
        }
    }

    /**
     * Switches an open window to the given room; otherwise opens one there, still subject to the
     * world-channel unlock check.
     */
    public void showChatRoom(ChatRoomType chatRoom, long lastPMThread)
    {
        if (chatWindow != null)
        {
            chatWindow.switchRoom(chatRoom, lastPMThread);
        }
        else
        {
            showChatWindow(chatRoom, lastPMThread);
        }
    }

    /**
     * Stored for the next showChatWindow call; passing null stops any button from being disabled
     * on later openings.
     */
    public void disableThisBackButtonDuringShow(Button interact)
    {
        // When the chat window opens, don't allow the given button to be clickable
        backButtonToDisableDuringShow = interact;
    }
}
