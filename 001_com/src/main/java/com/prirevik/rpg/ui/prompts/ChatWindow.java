/*
 * Full-screen chat modal that slides up over the current screen, shows one chat room at a time in
 * a vertical scroll pane, and sends typed text when Enter is pressed. One ChatView per room type
 * is built up front, and the social-data listener callbacks route incoming, updated and removed
 * chats into the matching view. show() applies the starting room, act() starts the slide-in once
 * layout gives the window a height, and doCloseAnimation() slides it out and removes the window.
 * The fields room and playerMessageID are shared by sending, room switching and chat routing.
 * Guild and VIP rooms that the user cannot use swap in a join-guild or VIP-upsell panel and
 * disable the input.
 */
package com.prirevik.rpg.ui.prompts;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.ui.widgets.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.network.messages.PMThread;
import com.prirevik.rpg.network.messages.SendChat;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextFieldStyle;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.GuildRecommendationScreen;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.ChatDropdown;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.SettingsWindow;
import com.prirevik.rpg.ui.widgets.chat.ChatAttachWidget;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.ui.widgets.chat.ChatView;
import com.prirevik.rpg.ui.widgets.chat.FriendsWidget;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatWindow extends BaseModalWindow implements SocialDataManager.SocialDataListener {

    /**
     * Filled once in the constructor with five views. Every personal-message thread shares the
     * single PERSONAL_MESSAGE view, which switchRoom empties and refills each time a PM room is
     * opened.
     */
    private Map<ChatRoomType, ChatView> chatViews = new HashMap<>();
    /**
     * Guild ID captured at the last switchRoom; act() compares it with the user's current guild ID
     * to detect joining or leaving a guild.
     */
    private long lastGuildID = 0;
    /**
     * Open state of the dropdown on the previous frame, so act() only changes the content padding
     * when that state flips.
     */
    private boolean dropdownWasOpen = false;
    /**
     * Starting room and partner from the constructor, applied by show().
     */
    private ChatRoomType initialRoom;
    private long initialPlayerMessageID;
    /**
     * Stays null until the first switchRoom, so that call does not return early for a non-null
     * room and skips clearing an old room's new-status.
     */
    private ChatRoomType room = null;
    /**
     * For personal messages, the other user's ID. It is sent as toUserID and decides which
     * incoming PM chats reach the PM view.
     */
    private long playerMessageID = 0;
    /**
     * Guards animateIn so it runs only on the first act() after the window has a height.
     */
    private boolean animatedIn = false;
    // Widgets kept disabled until the show completes
    protected Set<Disableable> disableDuringShowWidgets = new HashSet<>();
    /**
     * Opens the attach popup from attachButton. A fresh ChatAttachWidget is built on each request,
     * so it targets whatever room and partner are current at that moment.
     */
    private InfoWidgetProvider attachProvider = new InfoWidgetProvider(){

        @Override
        public InfoWidget getInfoWidget() {
            return new ChatAttachWidget(skin, textInput, room, null, playerMessageID);
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Vector2 getInfoPosition() {
            // The local point (width/2, 0) is the bottom centre of the attach button, converted to
            // stage coordinates as the popup anchor.
            return attachButton.localToStageCoordinates(new Vector2(attachButton.getWidth() / 2, 0));
        }

    };
    
    /**
     * Opens the friends popup from friendsButton. The FriendsWidget receives a runnable that asks
     * the current screen to show this same provider again at the friends button.
     */
    private InfoWidgetProvider friendsProvider = new InfoWidgetProvider() {

        @Override
        public InfoWidget getInfoWidget() {
            Runnable showFriends = new Runnable() {
                
                @Override
                public void run() {
                    (RPG.app.getScreenManager().getScreen()).showInfoWidget(friendsButton, friendsProvider);
                }
            };
            return new FriendsWidget(skin, showFriends);
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Vector2 getInfoPosition() {
            // Anchors at the button's horizontal centre and 20% of its height above its bottom
            // edge.
            return friendsButton.localToStageCoordinates(new Vector2(friendsButton.getWidth() / 2, friendsButton.getHeight() * 0.2f));
        }
    };
    
    /**
     * Root of the whole chat UI: the dark backdrop plus the main layout. The slide and fade tweens
     * act on this actor.
     */
    private Stack lowerStack;
    private DFTextField textInput;
    private Button attachButton;
    private Table container;
    private ChatDropdown dropdown;
    private Button friendsButton;
    private Image friendsDot;
    private Table standardTopRow;
    private Table topRowContainer;
    private Table content;
    private Table rightSideContent;
    private Table joinGuildTable;
    private Table vipUpsellTable;

    /**
     * Builds the full layout. padTop(height) at the end leaves that much empty space above the
     * chat area.
     */
    public ChatWindow(RPGSkin skin, float width, float height, ChatRoomType startingRoom, long startingPlayer) {
        super(skin);
        float leftInset = 0;
        float bottomInset = 0;
        // Without safe-area insets both stay 0. When present, x pads the left of the dropdown and
        // content, and y is applied as extra right padding on the friends button and content.
        Vector3 iosInsets = RPG.app.getIOSSafeAreaInsets();
        if (iosInsets != null) {
            leftInset = iosInsets.x;
            bottomInset = iosInsets.y;
            float topInset = iosInsets.z;
        }
        
        this.initialRoom = startingRoom;
        this.initialPlayerMessageID = startingPlayer;
        
        lowerStack = new Stack();
        // 80% opaque black backdrop behind the chat area.
        Image colorImage = Styles.colorImage(skin, 0, 0, 0, 0.8f, false);

        Table mainContainer = new Table();
        DFTextFieldStyle textFieldStyle = new DFTextFieldStyle(LanguageHelper.modifyFontForLanguage(null, Style.Fonts.Swanse_Shadow).getFontName(), 16, "white", Label.FontStyle.PLAIN,
                skin.getDrawable("common/common/chat_cursor"), null);
        textFieldStyle.cursorColor = Colors.get("white");
        textFieldStyle.messageFontColor = Colors.get("gray");
        textInput = new DFTextField("", textFieldStyle, RPG.app.getTweenManager(), Styles.getShader(textFieldStyle.fontStyle));
        // Caps typed messages at 500 characters.
        textInput.setMaxLength(500);
        textInput.setTextFieldListener( new TextField.TextFieldListener() {
            @Override
            public void keyTyped( TextField textField, char c ) {
                // Either CR or LF sends the current text to the current room and partner, and the
                // field is then cleared. Empty text is not sent by sendChatMessage, but the field
                // is cleared all the same.
                if( c == '\r' || c == '\n' ) {
                    sendChatMessage(textField.getText(), room, playerMessageID );
                    textInput.clearText();
                }
            }

        } );

        // Uses the provider overload, so tapping the button opens the attach popup.
        attachButton = createTopRowButton("base/chat_2_3/icon_attatchment", ButtonColor.CHAT_MINIMAL, attachProvider);
       
        // Three layers: a grey fill, a black fill inset by 1dp (leaving a 1dp grey border), then
        // the text field with the attach button on its right.
        Stack inputStack = new Stack();
        inputStack.add(Styles.colorImage(skin, 0.4f, 0.4f, 0.4f, 1, true));
        Table innerFieldTable = new Table();
        innerFieldTable.add(Styles.colorImage(skin, 0, 0, 0, 1, true)).expand().fill().pad(UIHelper.dp(1));
        inputStack.add(innerFieldTable);
        Table actualInput = new Table();
        actualInput.add(textInput).expand().fill().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(2));
        actualInput.add(attachButton).size(UIHelper.dp(30)).padRight(UIHelper.dp(2));
        inputStack.add(actualInput);
        
        container = new Table();
        ScrollPane pane = new ScrollPane(container);
        // Horizontal scrolling is disabled; only vertical scrolling remains.
        pane.setScrollingDisabled(true, false);
        float dropdownHeight = UIHelper.dp(32);
        // 20% of screen width. act() uses the same 20% as left padding on the content when the
        // dropdown opens, so the list is not covered.
        float dropdownWidth = UIHelper.pw(20);
        dropdown = new ChatDropdown(skin, dropdownWidth, dropdownHeight);
        
        // Plain overload with no popup provider; tapping opens a SettingsWindow instead.
        Button settingsButton = createTopRowButton("base/chat/settings", ButtonColor.CHAT_MINIMAL_LEFT);
        settingsButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SettingsWindow sw = new SettingsWindow(true);
                sw.show();
            }
        });
        friendsButton = createTopRowButton("base/chat_2_3/icon_group", ButtonColor.CHAT_MINIMAL_RIGHT, friendsProvider);
        // Red dot on the friends button. Its visibility starts from the pending-friend-request
        // state and is refreshed on every wall-clock tick.
        friendsDot = UIHelper.addRedDot(skin, friendsButton, true, UIHelper.dp(-2));
        friendsDot.setVisible(RPG.app.getSocialDataManager().hasPendingFriendRequest());
        
        Stack rightSideContainer = new Stack();
        rightSideContainer.add(new Image(skin.getDrawable("base/chat_2_3/chat_list_style_dark")));
        
        Table rightSide = new Table();
        rightSide.defaults().padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(3));
        rightSide.add(settingsButton).size(UIHelper.dp(32)).padRight(UIHelper.dp(2));
        rightSide.add(friendsButton).size(UIHelper.dp(32)).padRight(UIHelper.dp(2)).padRight(bottomInset);
        rightSideContainer.add(rightSide);
        
        standardTopRow = new Table();
        standardTopRow.add(dropdown).width(dropdownWidth).height(dropdownHeight).padLeft(UIHelper.dp(5) + leftInset).padBottom(UIHelper.dp(1)).padRight(UIHelper.dp(10));
        standardTopRow.add(inputStack).height(UIHelper.dp(32)).expandX().fillX().padRight(UIHelper.dp(3));
        standardTopRow.add(rightSideContainer).padRight(UIHelper.dp(10));
        
        topRowContainer = new Table();
        topRowContainer.add(standardTopRow).expandX().fillX();
        mainContainer.add(topRowContainer).expandX().fillX();
        
        mainContainer.row();
        
        content = new Table();
        rightSideContent = new Table();
        rightSideContent.add(pane).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).colspan(6);
        content.add(rightSideContent).fill().expand();
        mainContainer.add(content).expand().fill().padRight(bottomInset).padLeft(leftInset);
        
        lowerStack.add(colorImage);
        lowerStack.add(mainContainer);
        
        // Panel shown in place of the guild and guild-wall views when the user has no guild. Its
        // button pushes the guild recommendation screen.
        joinGuildTable = new Table();
        joinGuildTable.setFillParent(true);
        Stack joinGuildStack = new Stack();
        joinGuildStack.add(Styles.colorImage(skin, 1, 1, 1, 0.15f, true));
        Table innerTable = new Table();
        Image guildImage = new Image(skin.getDrawable("base/how_to_play/about_guild_benifits"), Scaling.fit);
        Label label = Styles.createLabel(Strings.JOIN_GUILD_TO_USE_GUILD_CHAT, Style.Fonts.Klepto_Shadow, 16, "white");        
        Button displayGuildsButton = Styles.createTextButton(skin, Strings.GUILD_CHAT_VIEW_GUILDS_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        displayGuildsButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
            }
        });
        innerTable.add(guildImage).size(UIHelper.pw(15)).expandX().right().padTop(UIHelper.pw(-1)).padBottom(UIHelper.pw(-2));
        innerTable.add(label).expandX().left();
        innerTable.row();
        innerTable.add(displayGuildsButton).expandX().colspan(2);
        
        joinGuildStack.add(innerTable);
        joinGuildTable.add(joinGuildStack).expand().fillX().top();
        
        // Panel shown in place of the VIP view when the user's VIP level is below the VIP-chat
        // unlock level. The label shows that required level.
        vipUpsellTable = new Table();
        Stack vipChatStack = new Stack();
        vipChatStack.add(Styles.colorImage(skin, 1, 1, 1, 0.15f, true));
        Table vipInnerTable = new Table();
        int vipChatLevel = VIPStats.getUnlockLevel(VIPFeature.VIP_CHAT);
        Image vipImage = new Image(skin.getDrawable("base/resources/vip_level"), Scaling.fit);
        Label vipWarning = Styles.createLabel(Strings.NEED_VIP_LEVEL_TO_USE_VIP_CHAT.format(vipChatLevel), Style.Fonts.Klepto_Shadow, 16, "white");        
        Button vipButton = Styles.createTextButton(skin, Strings.SEE_VIP_BENEFITS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        vipButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
            }
        });
        vipInnerTable.add(vipImage).size(UIHelper.dp(50)).expandX().right();
        vipInnerTable.add(vipWarning).expandX().left();
        vipInnerTable.row();
        vipInnerTable.add(vipButton).expandX().colspan(2);
        
        vipChatStack.add(vipInnerTable);
        vipUpsellTable.add(vipChatStack).expand().fillX().top();
        
        chatViews.put(ChatRoomType.GLOBAL, new ChatView(skin));
        chatViews.put(ChatRoomType.GUILD, new ChatView(skin));
        chatViews.put(ChatRoomType.VIP, new ChatView(skin));
        chatViews.put(ChatRoomType.GUILD_WALL, new ChatView(skin));
        chatViews.put(ChatRoomType.PERSONAL_MESSAGE, new ChatView(skin));
        // The negative 5dp side padding lets the chat stack extend slightly past the window's left
        // and right edges.
        add(lowerStack).expand().fill().padLeft(UIHelper.dp(-5)).padRight(UIHelper.dp(-5)).padTop(height);
        // Makes the stack touchable so taps on the chat area are handled here, and starts it fully
        // transparent until animateIn fades it in.
        lowerStack.setTouchable(Touchable.enabled);
        lowerStack.getColor().a = 0.0f;
        
        // Make sure the red dot show/hides based on data
        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            
            @Override
            public void onEvent(WallClockTickEvent event) {
                friendsDot.setVisible(RPG.app.getSocialDataManager().hasPendingFriendRequest());
            }
        });
    }

    @Override
    public BaseModalWindow show() {
        switchRoom(initialRoom, initialPlayerMessageID);
        for (Disableable widget : disableDuringShowWidgets) {
            widget.setDisabled(true);
        }
        return super.show();
    }
    
    private void animateIn() {
        // Stops any tweens still running on the stack, such as an unfinished close, before
        // resetting it off-screen and transparent.
        RPG.app.getTweenManager().killTarget(lowerStack);
        lowerStack.setY(UIHelper.ph(-100));
        lowerStack.getColor().a = 0;
        
        // The Y tween is applied to lowerStack over 0.2 s with target 0. This runs against the y
        // of -100% screen height set just above.
        Tween slide = Tween.to(lowerStack, ActorAccessor.Y, 0.2f).target(0f);
        RPG.app.getTweenManager().add(slide);
        
        // The ALPHA tween is applied over 0.1 s to target 1, starting after 0.05 s. This pairs with
        // alpha 0 set just above.
        Tween fade = Tween.to(lowerStack, ActorAccessor.ALPHA, 0.1f).delay(0.05f);        
        fade.target(1f);
        RPG.app.getTweenManager().add(fade);
        
        RPG.app.getSoundManager().playSound(Sounds.ui_chat_open.getAsset());
    }
    
    @Override
    protected void doCloseAnimation() {
        // Stops the open tweens first, so a close started mid-open does not fight them.
        RPG.app.getTweenManager().killTarget(lowerStack);
        
        // Close mirrors the open animation. The Y tween goes toward -100% screen height and ALPHA goes
        // toward 0 after a 0.1 s delay.
        Tween slide = Tween.to(lowerStack, ActorAccessor.Y, 0.2f).target(UIHelper.ph(-100));
        RPG.app.getTweenManager().add(slide);
        
        Tween fade = Tween.to(lowerStack, ActorAccessor.ALPHA, 0.1f).delay(0.1f);        
        fade.target(0f);
        RPG.app.getTweenManager().add(fade);
        
        Tween hider = Tween.call(new TweenCallback() {
            
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                removeWindow();
            }
        }).delay(0.2f);
        RPG.app.getTweenManager().add(hider);
        
        
        RPG.app.getSoundManager().playSound(Sounds.ui_chat_close.getAsset());
    }
    
    @Override
    protected void onShowComplete() {
        for (Disableable widget : disableDuringShowWidgets) {
            widget.setDisabled(false);
        }
        super.onShowComplete();
    }

    /**
     * Guild and guild-wall messages are dropped silently when the user is not in a guild, and
     * empty messages are never sent. Otherwise a SendChat goes to the server, and every room
     * except the guild wall also gets a local copy of the chat straight away.
     */
    private void sendChatMessage(String message, ChatRoomType chatRoom, long playerMessageID2) {
        if (chatRoom == ChatRoomType.GUILD ||
                chatRoom == ChatRoomType.GUILD_WALL) {
            if (!GuildHelper.isInGuild(RPG.app.getYourUser())) {
                return;
            }
        }

        if (message.length() > 0) {
            SendChat send = new SendChat();
            send.message = message;
            send.room = chatRoom;
            // Stamped with the server clock from TimeUtil rather than the device clock.
            send.time = new Date(TimeUtil.serverTimeNow());
            send.toUserID = playerMessageID2;
            RPG.app.getNetworkProvider().sendMessage(send);
            
            if (chatRoom == ChatRoomType.GLOBAL) {
                // Global messages are also reported to LegendaryQuestHelper.
                LegendaryQuestHelper.onGlobalChat(RPG.app.getYourUser(), message);
            }
            
            if (chatRoom == ChatRoomType.PERSONAL_MESSAGE) {
                // Only for a partner that already has a PM room summary, and only when the PM view
                // holds no chats yet, is addChatPMHide called with that partner's info.
                PMRoomSummary summary = RPG.app.getSocialDataManager().getPMRooms().get(playerMessageID2);
                if (summary != null) {
                    int rSize = getChatView(ChatRoomType.PERSONAL_MESSAGE).getChatListSize();
                    if (rSize <= 0) {
                        RPG.app.getSocialDataManager().addChatPMHide(summary.userInfo);
                    }
                }
            }
            
            // Add the chat locally right away, except for the guild wall
            if (chatRoom != ChatRoomType.GUILD_WALL) {
                Chat chat = new Chat();
                chat.message = message;
                chat.room = chatRoom;
                chat.sender = ClientNetworkStateConverter.getYourBasicUserInfo();
                // The local copy's time comes from getNextChatTime, not from the server-clock time
                // put on the SendChat.
                chat.time = new Date(RPG.app.getSocialDataManager().getNextChatTime());
                
                // Chats sent by an admin user carry the staff extra flag, set to the string
                // "true".
                if (RPG.app.getYourUser().getExtra().admin) {
                    chat.extra.put(ChatExtraType.PRIREVIK_STAFF, "true");      
                }
                
                RPG.app.getSocialDataManager().addChat(chat, false, true, playerMessageID2);
            }
        }
    }
    
    /**
     * Returns at once when both the room and the partner are unchanged. Otherwise, in order: clear
     * the old room's new-status, empty the container, choose the view, apply the guild and VIP
     * gates, set the input state, record the new room, update the dropdown, then clear the new
     * room's new-status.
     */
    public void switchRoom(ChatRoomType chatRoom, long playerMessageID2) {
        if (room == chatRoom && playerMessageID == playerMessageID2) {
            return;
        }
        
        // If we are already in a room clear it
        if (room != null) {
            RPG.app.getSocialDataManager().clearNewStatus(room, playerMessageID);
        }

        container.clearChildren();
        
        // Grab the new view
        ChatView chatView = getChatView(chatRoom);
        Table toShow = null;
        if (chatView != null) {
            toShow = chatView;
            // Because one view serves all PM partners, it is emptied and the thread is requested
            // again. For example, switching from partner 5 to partner 9 drops partner 5's messages
            // before partner 9's thread is requested.
            if (chatRoom == ChatRoomType.PERSONAL_MESSAGE) {
                chatView.clearChat(true);
                ClientActionHelper.requestPMThread(playerMessageID2);
            }
        }
        
        CharSequence message = "";
        boolean disabled = false;
        
        if (chatRoom == ChatRoomType.GUILD ||
                chatRoom == ChatRoomType.GUILD_WALL) {
            // A guild ID of 0 or less means no guild. The join panel replaces the view and the
            // input gets a join-a-guild placeholder.
            if (RPG.app.getYourUser().getGuildID() <= 0) {
                disabled = true;
                toShow = joinGuildTable;
                message = Strings.JOIN_A_GUILD_PLACEHOLDER;
            }
        }
        
        if (!disabled && chatRoom == ChatRoomType.GUILD_WALL) {
            // For guild members, the wall view stays visible, but the input is disabled with a
            // localized cannot-edit error when the user's role may not edit the wall.
            if (!GuildHelper.canEditGuildWall(RPG.app.getYourUser().getGuildRole())) {
                disabled = true;
                message = ErrorMessageConverter.getErrorString(LanguageHelper.getPreferredLanguage(), ClientErrorCode.CANT_EDIT_GUILD_WALL);
            }
        }
        
        if (chatRoom == ChatRoomType.VIP) {
            // Example: with an unlock level of 3, a VIP-level-2 user sees the upsell panel and a
            // disabled input showing the required level.
            if (RPG.app.getYourUser().getVIPLevel() < VIPStats.getUnlockLevel(VIPFeature.VIP_CHAT)) {
                disabled = true;
                toShow = vipUpsellTable;
                message = Strings.NEED_VIP_LEVEL.format(VIPStats.getUnlockLevel(VIPFeature.VIP_CHAT));
            }
        }
        
        // We may have set this above in cases like GuildRoom if user isnt in a guild 
        if (toShow != null) {
            // toShow stays null only when no view exists for the room and no gate panel was
            // chosen, leaving the container empty.
            container.add(toShow).expand().fill();
        }

        // Handle the various message inputs
        if (disabled) {
            // A disabled input is faded to 20% alpha and shows the gate message as its
            // placeholder. An enabled input drops any typed text and the placeholder.
            textInput.getColor().a = 0.2f;
            textInput.setDisabled(true);
            textInput.setMessageText(message == null ? null : message.toString());
        } else {
            textInput.getColor().a = 1.0f;
            textInput.setDisabled(false);
            textInput.setText("");
            textInput.setMessageText("");
        }
        
        RPG.app.getSocialDataManager().setLastChatRoom(chatRoom, playerMessageID2);
        room = chatRoom;
        playerMessageID = playerMessageID2;
        // Records the guild ID used by act() to detect membership changes.
        lastGuildID = RPG.app.getYourUser().getGuildID();
        
        dropdown.setCurrentRoom(chatRoom, playerMessageID2);
        
        RPG.app.getSocialDataManager().clearNewStatus(chatRoom, playerMessageID2);
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // When guild membership changes while a guild room is open, the room is rebuilt so the
        // join panel appears or disappears. The stored room is cleared first, so switchRoom does
        // not return early.
        if (room == ChatRoomType.GUILD ||
                room == ChatRoomType.GUILD_WALL) {
            if (lastGuildID != RPG.app.getYourUser().getGuildID()) {
                ChatRoomType currentRoom = room;
                room = null;
                // Passes 0 as the partner because guild rooms do not use a partner ID.
                switchRoom(currentRoom, 0);
            }
        }
        
        // A non-zero height means layout has run, so the slide-in can start from a known position.
        if (getHeight() > 0 && !animatedIn) {
            animatedIn = true;
            animateIn();
        }
        
        if (dropdownWasOpen != dropdown.isOpen()) {
            if (dropdown.isOpen()) {
                // Shifts the content right by the dropdown's 20% width while the dropdown is open,
                // then invalidates the content so the new padding is laid out.
                content.padLeft(UIHelper.pw(20));
            } else {
                content.padLeft(0);
            }
            
            this.content.invalidate();
        }
        
        dropdownWasOpen = dropdown.isOpen();
    }
    
    @Override
    protected boolean showOuterBackground() {
        return false;
    }
    
    @Override
    protected boolean animateOpen() {
        return false;
    }
    
    @Override
    protected boolean animateClosed() {
        return true;
    }
    
    /**
     * Non-PM chats go straight to their room's view. A PM chat is dropped (null) only when neither
     * its sender nor the given ID matches the open partner. Example with partner 7 open: a chat
     * from 7 is kept, your own message sent with ID 7 is kept, and a chat from 12 passed with ID 0
     * is dropped.
     */
    private ChatView getChatView(ClientChat chat, long playerMessageID2) {
        if (chat.chat.room == ChatRoomType.PERSONAL_MESSAGE) {
            if (chat.chat.sender.iD != playerMessageID && playerMessageID2 != playerMessageID) {
                return null;
            } else {
                return getChatView(ChatRoomType.PERSONAL_MESSAGE);
            }
        }
        
        return getChatView(chat.chat.room);
    }
    
    private ChatView getChatView(ChatRoomType chatRoom) {
        return chatViews.get(chatRoom);
    }

    @Override
    public void newChat(ClientChat chat, boolean isYours, long playerMessageId) {
        ChatView view = getChatView(chat, playerMessageId);
        if (view != null) {
            view.addChat(chat);
        }
        
        if (isYours && (chat.chat.room == ChatRoomType.PERSONAL_MESSAGE || chat.chat.room != room)) {
            dropdown.setCurrentRoom(room, playerMessageID);
        }
    }

    @Override
    public void addChats(List<ClientChat> chats, boolean isYours) {
        // Passes 0 as the partner ID, so batched PM chats are kept only when the sender is the
        // open partner, or when no partner is open (playerMessageID 0).
        for (ClientChat chat : chats) {
            newChat(chat, isYours, 0l);
        }
    }

    @Override
    public void clearChat(ChatRoomType chatRoom) {
        ChatView view = getChatView(chatRoom);
        if (view != null) {
            view.clearChat(false);
        }
    }

    @Override
    public void updateChat(ClientChat chat) {
        // With ID 0, an edited PM only reaches the view when its sender is the open partner, or
        // when no partner is open.
        ChatView view = getChatView(chat, 0l);
        if (view != null) {
            view.updateChat(chat);
        }
    }

    @Override
    public void updateUser(BasicUserInfo info) {
        // User info changes are pushed to all five views.
        for (ChatView view : chatViews.values()) {
            view.updateUser(info);
        }
    }
    
    @Override
    public void removeChat(long chatID, ChatRoomType room) {
        ChatView view = getChatView(room);
        if (view != null) {
            view.removeChatByID(chatID);
        }
    }

    @Override
    public void removeAllChatsFromPlayer(long userID) {
        // Only the GLOBAL and VIP views are purged; the guild, wall and PM views keep that user's
        // chats.
        ChatView view = chatViews.get(ChatRoomType.GLOBAL);
        if (view != null) {
            view.removeChatByUser(userID);
        }
        
        view = chatViews.get(ChatRoomType.VIP);
        if (view != null) {
            view.removeChatByUser(userID);
        }
    }
    
    @Override
    public boolean hideOnScreenHide() {
        return true;
    }
    
    /**
     * Plain top-row button with its icon filling the button, inset by 4dp.
     */
    private Button createTopRowButton(String file, ButtonColor color) {
        Button settingsButton = Styles.createButton(skin, color);
        Image settingsImage = new Image(skin.getDrawable(file), Scaling.fit);
        Table tinyTable = new Table();
        tinyTable.setFillParent(true);
        tinyTable.add(settingsImage).expand().fill().pad(UIHelper.dp(4));
        settingsButton.addActor(tinyTable);
        
        return settingsButton;
    }
    
    private Button createTopRowButton(String file, ButtonColor color, InfoWidgetProvider provider) {
        InfoWidgetButton settingsButton = Styles.createInfoWidgetButton(skin, color);
        settingsButton.setInfoWidgetProvider(provider);
        Image settingsImage = new Image(skin.getDrawable(file), Scaling.fit);
        Table tinyTable = new Table();
        // The icon table is made untouchable here, unlike in the plain variant, so taps on the
        // icon reach the info-widget button.
        tinyTable.setTouchable(Touchable.disabled);
        tinyTable.setFillParent(true);
        tinyTable.add(settingsImage).expand().fill().pad(UIHelper.dp(4));
        settingsButton.addActor(tinyTable);
        
        return settingsButton;
    }

    @Override
    public void addPMRoom(PMRoomSummary summary) {
        dropdown.setCurrentRoom(room, playerMessageID);
    }
    
    /**
     * Replaces the top row with an edit field prefilled with the chat's text, plus Save and Cancel
     * buttons. Enter or Save applies the edit and restores the normal row; Cancel only restores
     * it. The field takes keyboard focus and the on-screen keyboard is shown.
     */
    public void showEditRow( final ClientChat chat) {
        Table table = new Table();
        
        final DFTextField editTextInput = Styles.createTextField(skin, chat.chat.message);
        editTextInput.setMaxLength(500);
        editTextInput.setTextFieldListener( new TextField.TextFieldListener() {
            @Override
            public void keyTyped( TextField textField, char c ) {
                if( c == '\r' || c == '\n' ) {
                    editChat(chat, editTextInput.getText());
                    showStandardTopRow();
                }
            }

        } );
        
        Button saveButton = Styles.createTextButton(skin, Strings.CHAT_ACTION_SAVE_EDIT, 14, ButtonColor.GREEN);
        saveButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                editChat(chat, editTextInput.getText());
                showStandardTopRow();
            }
        });
        
        Button cancelButton = Styles.createTextButton(skin, Strings.CANCEL, 14, ButtonColor.RED);
        cancelButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showStandardTopRow();
            }
        });
        
        table.add(editTextInput).expandX().fillX();
        table.add(saveButton).fillX().uniform().padLeft(UIHelper.dp(-3));
        table.add(cancelButton).fillX().uniform().padRight(UIHelper.dp(10));
        
        topRowContainer.clearChildren();
        topRowContainer.add(table).expandX().fillX();
        RPG.app.getStage().setKeyboardFocus(editTextInput);
        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(true);
    }
    
    public void addWidgetToDisableDuringShow(Disableable widget) {
        disableDuringShowWidgets.add(widget);
    }
    
    private void showStandardTopRow() {
        // Puts the original top row (dropdown, input, buttons) back; the row was only detached by
        // showEditRow, not rebuilt.
        topRowContainer.clearChildren();
        topRowContainer.add(standardTopRow).expandX().fillX();
    }
    
    private void editChat(final ClientChat chat, String text) {
        // The edit is sent to the server first. The shared chat object is then changed in place
        // and passed to the social data manager so views can show the new text.
        ClientActionHelper.editChat(chat.chat.chatID, chat.chat.room, text);
        chat.chat.message = text;
        RPG.app.getSocialDataManager().updateChat(chat.chat);
    }

    @Override
    public void receivedEmptyPMThread(PMThread thread) {
        // Only clears the PM view when the empty thread belongs to the open partner, so a late
        // reply for a previous partner leaves the current thread alone.
        if (thread.otherUserInfo.iD == playerMessageID) {
            getChatView(ChatRoomType.PERSONAL_MESSAGE).clearChat(false);
        }
    }
    
    public void hideChat(ChatRoomType roomType, long playerMessageID) {
        // Only personal-message rooms can be hidden. The parameter playerMessageID shadows the
        // field; this.playerMessageID is the partner currently open.
        if (roomType == ChatRoomType.PERSONAL_MESSAGE) {
            RPG.app.getSocialDataManager().removePMRoom(playerMessageID);
            
            BaseScreen screen = RPG.app.getScreenManager().getScreen();
            // Hiding the open thread asks the screen's ChatButtonStack to move to global chat.
            // Hiding any other thread asks the ChatDropdown in the popup stack to update its room
            // list.
            if (playerMessageID == this.playerMessageID) {
                if( screen != null ) {
                    Actor button = screen.getRoot().findActor("ChatButtonStack");
                    // Actors are looked up by name; the instanceof check also skips the call when
                    // no actor with that name is found.
                    if( button instanceof ChatButtonStack ) {
                        ((ChatButtonStack)button).showChatRoom(ChatRoomType.GLOBAL, 0);
                    }
                }
            } else {
                Actor button = RPG.app.getScreenManager().getScreen().getPopupStack().findActor("ChatDropdown");
                if( button instanceof ChatDropdown ) {
                    ((ChatDropdown) button).updateRooms();
                }
            }
        }
    }

}
