/*
 * Shows one account's details (avatar, name, team level, ID) and one row per login method that can
 * be linked to it: Facebook, plus either Game Center on iOS or Google Plus and e-mail elsewhere.
 * createUI reads the connection state from userInfo.privateLoginInfo into three flags and builds
 * every widget into scrollContent; updateUI clears that content and calls createUI again. The
 * button listeners read the flags when clicked, so each one acts on the state from the latest
 * build. After a successful connect, connectedRunnable refreshes the parent window's account list
 * and rebuilds this window; a disconnect goes through clearAuthType, which also rebuilds.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.network.messages.UserInfoResponse;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.ManageAccountRow;
import com.prirevik.rpg.util.UIHelper;

public class ManageAccountWindow extends BorderedWindow {
    
    /**
     * Optional owner whose account list is refreshed after any link change; every use is
     * null-checked, so this window also works without one.
     */
    private ManageAccountsWindow parentWindow;
    
    private UnitView avatarDisplay;
    private Label usernameLabel;
    private Label teamLevelLabel;
    private Label userIDLabel;
    private Label riskWarningLabel;
    
    private UserInfoResponse userInfo;
    
    private Container<Actor> container;
    
    private TextButton switchButton;

    /**
     * Recomputed on every createUI call. The listeners read them when clicked, so they pick
     * connect or disconnect from the most recent build, not from the state when the listener was
     * created.
     */
    private boolean isFacebookConnected = false;
    private boolean isGooglePlusConnected = false;
    private boolean isGameCenterConnected = false;
    
    /**
     * Passed to RPG.app.sendDemographicInfo as its completion callback. It refreshes the parent
     * list first and then rebuilds this window from the stored userInfo.
     */
    private Runnable connectedRunnable = new Runnable() {
        @Override
        public void run() {
            if (parentWindow != null) {
                parentWindow.requestAccounts();
            }
            updateUI();
        }
    };
    
    /**
     * The UI is built right here, so info must already hold non-null info and privateLoginInfo
     * parts, including googlePlusID and gameCenterID strings, because createUI calls length() on
     * them.
     */
    public ManageAccountWindow(UserInfoResponse info, ManageAccountsWindow parentWindow) {
        super(Strings.MANAGE_ACCOUNT_TITLE.toString());
        this.parentWindow = parentWindow;
        this.userInfo = info;
        
        createUI();
    }
    
    private void createUI() {
        UserInfoResponse info = userInfo;
        // This one flag picks the info text, its orange background and, unless this is the active
        // account, whether the header shows the warning label instead of the switch button.
        boolean atRisk = ManageAccountRow.isAtRisk(info.privateLoginInfo);
        // Constructs the account info at the top of the window.
        isFacebookConnected = info.privateLoginInfo.facebookID > 0L;
        isGooglePlusConnected = info.privateLoginInfo.googlePlusID.length() > 0;
        isGameCenterConnected = info.privateLoginInfo.gameCenterID.length() > 0;

        avatarDisplay = new UnitView(skin);
        avatarDisplay.setAvatar(info.info.avatar);
        usernameLabel = Styles.createLabel(info.info.name, Style.Fonts.Klepto_Shadow, 20);
        teamLevelLabel = Styles.createLabel(UIHelper.formatNumber(info.info.teamLevel.intValue()), Style.Fonts.Swanse_Shadow, 16);
        userIDLabel = Styles.createLabel(Strings.ACCOUNT_ID + ": " + info.info.iD, Style.Fonts.Swanse_Shadow, 16);
        Label infoLabel = Styles.createLabel(atRisk ? Strings.MANAGE_ACCOUNT_INFO_RISK : Strings.MANAGE_ACCOUNT_INFO, Style.Fonts.Swanse_Shadow, 16);
        if (atRisk) {
            // The orange button drawable becomes the label's background, so the at-risk
            // explanation stands out from the normal info text.
            infoLabel.getStyle().background = skin.getDrawable("base/buttons/button_hero_orange");
        }
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center);

        Image teamLevelIcon = new Image(skin.getDrawable("base/resources/team_level"), Scaling.fit);
        Table infoTable = new Table();
        infoTable.add(usernameLabel).colspan(3).expandX().fillX();
        infoTable.row();
        infoTable.add(teamLevelIcon).size(UIHelper.dp(20)).padRight(UIHelper.dp(3));
        infoTable.add(teamLevelLabel).left();
        infoTable.add(userIDLabel).right().expand().padLeft(UIHelper.dp(10));

        Table headerTable = new Table();
        // The avatar cell is a square as tall as the name row plus the level/ID row combined, so
        // the picture lines up with both text rows.
        headerTable.add(avatarDisplay).size(infoTable.getPrefHeight());
        headerTable.add(infoTable).expandX().fillX();

        // Constructs account switcher button in the header section of the window.
        container = new Container<>();
        switchButton = Styles.createTextButton(skin, Strings.SWITCH_ACCOUNT, 16, ButtonColor.GREEN);
        switchButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Reads the field rather than the createUI local, although both refer to the same
                // response object.
                RPG.app.switchUserAccount(userInfo.info.iD);
            }
        });
        riskWarningLabel = Styles.createLabel(Strings.AT_RISK, Style.Fonts.Swanse_Shadow, 16);
        riskWarningLabel.getStyle().background = skin.getDrawable("base/buttons/button_alpha75_down");

        // The header slot holds one actor. The logged-in account always shows the label re-texted
        // to ACTIVE_ACCOUNT, even if it is at risk. Another at-risk account shows the AT_RISK
        // label. Only an account that is neither gets the switch button.
        if (RPG.app.getYourUser().getUserID() == info.info.iD.longValue()) {
            riskWarningLabel.setText(Strings.ACTIVE_ACCOUNT);
            container.setActor(riskWarningLabel);
        } else if (atRisk) {
            container.setActor(riskWarningLabel);
        } else {
            container.setActor(switchButton);
        }

        Table contentTable = new Table();
        contentTable.add(headerTable);
        contentTable.add(container).expand().right();

        // Constructs the facebook section of the window, with account recover info.
        contentTable.defaults().colspan(2);
        contentTable.row();
        contentTable.add(infoLabel).expandX().fillX().padTop(UIHelper.dp(10));

        contentTable.row();
        // uniformY gives every login-method row the same height, the tallest row's preferred
        // height.
        contentTable.add(createFacebookRow(info)).padTop(UIHelper.dp(2)).expandX().fill().uniformY();
        
        // Game Center takes the place of the Google and e-mail rows on this application type.
        if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
            // Game Center takes the place of the Google and e-mail rows on this application type
            contentTable.row();
            contentTable.add(createGameCenterRow(info)).padTop(UIHelper.dp(5)).expandX().fill().uniformY();
        } else {
            contentTable.row();
            contentTable.add(createGoogleRow(info)).padTop(UIHelper.dp(5)).expandX().fill().uniformY();
            contentTable.row();
            contentTable.add(createEmailRow(info)).padTop(UIHelper.dp(5)).expandX().fill().uniformY();
        }

        contentTable.row();
        // An empty cell that only adds bottom space below the last row.
        contentTable.add().height(UIHelper.dp(25f));

        scrollContent.add(contentTable).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
    }
    
    /**
     * Clearing first matters: createUI appends to scrollContent, so without the clear a second
     * copy of the whole layout would appear below the first. The flags are recomputed during the
     * rebuild.
     */
    private void updateUI() {
        scrollContent.clear();
        createUI();
    }
    
    /**
     * This row has no button; it only shows privateLoginInfo.email next to the e-mail icon.
     */
    private Stack createEmailRow(final UserInfoResponse info) {
        Table row = new Table();
        row.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        row.add(new Image(skin.getDrawable("base/social/email_icon"))).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));

        row.add(Styles.createLabel(info.privateLoginInfo.email, Style.Fonts.Swanse_Shadow, 14, "white")).expandX().left();

        Stack panel = new Stack();
        panel.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        panel.add(row);
        return panel;
    }
    
    /**
     * On click, nothing happens and the window stays open if the manager returns no Facebook
     * instance. When linked, the click signs out, clears the auth type (which rebuilds) and
     * refreshes the parent. When unlinked and already signed in on the device, it sends
     * demographic info at once; otherwise it signs in first and sends only if sign-in succeeds. A
     * failed sign-in changes nothing.
     */
    private Stack createFacebookRow(final UserInfoResponse info) {
        TextButton facebookConnect = Styles.createTextButton(skin, isFacebookConnected ? Strings.DISCONNECT : Strings.CONNECT, 16, isFacebookConnected ? ButtonColor.RED : ButtonColor.BLUE);
        facebookConnect.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                final ISocialNetwork facebook = RPG.app.getSocialNetworkManager().getFacebook();
                if (facebook != null) {
                    if (isFacebookConnected) {
                        facebook.signOut(null);
                        clearAuthType(info.info.iD, AuthType.FACEBOOK);
                        if (parentWindow != null) {
                            parentWindow.requestAccounts();
                        }
                    } else {
                        if (facebook.isSignedIn()) {
                            RPG.app.sendDemographicInfo(facebook, connectedRunnable, info.info.iD);
                        } else {
                            facebook.signIn(new ISocialNetwork.SignInCallback() {
                                @Override
                                public void onSignIn(boolean success) {
                                    if (success) {
                                        RPG.app.sendDemographicInfo(facebook, connectedRunnable, info.info.iD);
                                    }
                                }
                            });
                        }
                    }
                    // Runs right after the branch, before any asynchronous sign-in callback, so
                    // connectedRunnable may later rebuild a window that is already hidden.
                    hide();
                }
            }
            
        });

        Table row = new Table();
        row.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        row.add(new Image(skin.getDrawable("base/social/facebook_icon"))).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));

        row.add(Styles.createLabel(isFacebookConnected ? info.privateLoginInfo.facebookName : Strings.ACCOUNT_RECOVERY_FACEBOOK, Style.Fonts.Swanse_Shadow, 16));
        row.add(facebookConnect).expandX().right().padLeft(UIHelper.dp(8));

        Stack panel = new Stack();
        panel.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        panel.add(row);
        return panel;
    }
    
    /**
     * Follows the same click flow as the Facebook row. Here the button text is always the same,
     * and only the wrapped label tells the user whether the click will connect or disconnect.
     */
    private Stack createGoogleRow(final UserInfoResponse info) {
        TextButton googleConnect = Styles.createGoogleTextButton(skin, Strings.GOOGLE_PLUS, 16);
        googleConnect.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                final ISocialNetwork googlePlus = RPG.app.getSocialNetworkManager().getGooglePlus();
                if (googlePlus != null) {
                    if (isGooglePlusConnected) {
                        googlePlus.signOut(null);
                        clearAuthType(info.info.iD, AuthType.GOOGLE_PLUS);
                        if (parentWindow != null) {
                            parentWindow.requestAccounts();
                        }
                    } else {
                        if (googlePlus.isSignedIn()) {
                            RPG.app.sendDemographicInfo(googlePlus, connectedRunnable, info.info.iD);
                        } else {
                            googlePlus.signIn(new ISocialNetwork.SignInCallback() {
                                @Override
                                public void onSignIn(boolean success) {
                                    if (success) {
                                        RPG.app.sendDemographicInfo(googlePlus, connectedRunnable, info.info.iD);
                                    }
                                }
                            });
                        }
                    }
                    hide();
                }
            }
            
        });

        Label label = Styles.createWrappedLabel(isGooglePlusConnected ? Strings.GOOGLE_DISCONNECT_LABEL : Strings.GOOGLE_CONNECT_LABEL, Style.Fonts.Swanse, 16, Align.left);

        Table row = new Table();
        row.pad(UIHelper.dp(4)).center();
        // The label is given the button's width as it stands when the row is built, so text and
        // button take matching widths in the centered row.
        row.add(label).width(googleConnect.getWidth()).fillX();
        row.add(googleConnect);

        Stack panel = new Stack();
        panel.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        panel.add(row);
        return panel;
    }

    /**
     * Unlike the other rows, disconnecting asks for confirmation first. Only BUTTON_2 (the
     * DISCONNECT choice) signs out, clears the auth type, refreshes the parent and hides the
     * window; Cancel leaves everything open. Connecting shows an info notification before the
     * sign-in prompt and hides the window without waiting for the result.
     */
    private Stack createGameCenterRow(final UserInfoResponse info) {
        // Inside the nested listeners, plain this refers to the listener object, so the outer
        // window is captured here for the hide calls.
        final ManageAccountWindow accountWindow = this;
        TextButton connect = Styles.createTextButton(skin, isGameCenterConnected ? Strings.DISCONNECT : Strings.CONNECT, 16, isGameCenterConnected ? ButtonColor.RED : ButtonColor.BLUE);
        connect.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                final ISocialNetwork gameCenter = RPG.app.getSocialNetworkManager().getGameCenter();
                if (gameCenter != null) {
                    if (isGameCenterConnected) {
                        DecisionPrompt warning = new DecisionPrompt();
                        warning.setButton1Text(Strings.CANCEL);
                        warning.setButton2Text(Strings.DISCONNECT);
                        warning.setInfo(Strings.CONFIRM_DISCONNECT_GAME_CENTER);
                        warning.setListener(new DecisionListener() {
                            @Override
                            public void onDecision(DecisionResult result) {
                                if (result == DecisionResult.BUTTON_2) {
                                    gameCenter.signOut(null);
                                    clearAuthType(info.info.iD, AuthType.GAME_CENTER);
                                    if (parentWindow != null) {
                                        parentWindow.requestAccounts();
                                    }
                                    accountWindow.hide();
                                }
                            }
                        });
                        warning.show(true);
                    } else {
                        if (gameCenter.isSignedIn()) {
                            RPG.app.sendDemographicInfo(gameCenter, connectedRunnable, info.info.iD);
                        } else {
                            RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.GAME_CENTER_SIGNIN_PROMPT);
                            gameCenter.signIn(new ISocialNetwork.SignInCallback() {
                                @Override
                                public void onSignIn(boolean success) {
                                    if (success) {
                                        RPG.app.sendDemographicInfo(gameCenter, connectedRunnable, info.info.iD);
                                    }
                                }
                            });
                        }
                        // Reached on both connect paths, whether or not sign-in succeeds, and only
                        // when the gameCenter instance is non-null.
                        accountWindow.hide();
                    }
                }
            }
        });

        Table row = new Table();
        row.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        row.add(new Image(skin.getDrawable("base/social/gamecenter_icon"))).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));
        row.add(Styles.createLabel(isGameCenterConnected ? info.privateLoginInfo.gameCenterName : Strings.ACCOUNT_RECOVERY_GAMECENTER, Style.Fonts.Swanse_Shadow, 16));

        row.add(connect).expandX().right().padLeft(UIHelper.dp(8));

        Stack panel = new Stack();
        panel.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        panel.add(row);
        return panel;
    }

    /**
     * Both the server-side change, delegated to RPG.app, and the local rebuild happen here, so
     * every disconnect path leaves the window redrawn with freshly computed flags.
     */
    private void clearAuthType(final long userID, final AuthType authType) {
        RPG.app.clearAuthType(userID, authType);
        updateUI();
    }
}
