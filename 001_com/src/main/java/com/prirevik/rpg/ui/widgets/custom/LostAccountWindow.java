/*
 * Shows the account-recovery options: connect rows for sign-in providers not yet linked,
 * disconnect rows for linked ones, and a support FAQ row. layoutUI rebuilds the whole list from
 * the current login info, and disconnect buttons call it again after clearing the auth type.
 * Connect buttons start a sign-in or send demographic info, ask the parent ManageAccountsWindow to
 * request accounts again, and close this window. Game Center rows appear only on iOS and Google
 * rows only on other platforms. Every row is a Stack with a background panel under a Table.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

public class LostAccountWindow extends BorderedWindow
{
    /**
     * The managing window whose requestAccounts is called after any connect button.
     */
    private ManageAccountsWindow parent;
    
    public LostAccountWindow(ManageAccountsWindow parent_) {
        super(Strings.LOST_ACCOUNT_TITLE.toString());
        parent = parent_;
        
        layoutUI();
    }
    
    /**
     * Clears the content first, so a rebuild after a disconnect replaces the list instead of
     * adding a second copy.
     */
    private void layoutUI() {
        content.clearChildren();
        // A provider counts as linked when its ID string is non-empty; Facebook counts as linked
        // when its numeric ID is positive.
        boolean hasGameCenter = RPG.app.getPrivateLoginInfo().gameCenterID.length() > 0;
        boolean hasGooglePlus = RPG.app.getPrivateLoginInfo().googlePlusID.length() > 0;
        boolean hasFacebook = RPG.app.getYourUser().getFacebookID() > 0;
        
        com.badlogic.gdx.scenes.scene2d.ui.Label accountInfo = Styles.createLabel(Strings.LOST_ACCOUNT_INFO, Style.Fonts.Swanse_Shadow, 16);
        accountInfo.setWrap(true);
        accountInfo.setAlignment(Align.center);
        
        Table accountsTable = new Table();
        accountsTable.add(accountInfo).expandX().fillX();
        accountsTable.row();
        
        // Connect Facebook
        if ( !hasFacebook ) {
            // The Facebook connect row is shown only while no Facebook ID is present.
            accountsTable.add(createConnectFacebookRow()).padTop(UIHelper.dp(16)).expandX().fillX();
            accountsTable.row();
        }
        
        // Connect Provider
        if ( com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS && !hasGameCenter ) {
            // On iOS only the Game Center connect row can appear, and on any other platform only
            // the Google one. For example, on Android with Google already linked, no
            // connect-provider row is added.
            accountsTable.add(createConnectGameCenterRow()).padTop(UIHelper.dp(8)).expandX().fillX();
            accountsTable.row();
        }
        else if ( com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.iOS && !hasGooglePlus ) {
            accountsTable.add(createConnectGoogleRow()).padTop(UIHelper.dp(8)).expandX().fillX();
            accountsTable.row();
        }
        
        // Disconnect Facebook
        if ( hasFacebook ) {
            // Disconnect rows come after the connect rows, with a larger top gap for the first
            // group.
            accountsTable.add(createDisconnectFacebookRow()).padTop(UIHelper.dp(16)).expandX().fillX();
            accountsTable.row();
        }
        
        // Disconnect Provider
        if ( com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS && hasGameCenter ) {
            // Same platform split as the connect rows.
            accountsTable.add(createDisconnectGameCenterRow()).padTop(UIHelper.dp(8)).expandX().fillX();
            accountsTable.row();
        }
        else if ( com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.iOS && hasGooglePlus ) {
            accountsTable.add(createDisconnectGoogleRow()).padTop(UIHelper.dp(8)).expandX().fillX();
            accountsTable.row();
        }
        
        // Support
        accountsTable.add(createSupportRow()).padTop(UIHelper.dp(8)).expandX().fillX();
        accountsTable.row();
        
        // Only vertical scrolling is allowed, so wrapped labels stay within the window's width.
        ScrollPane accountsPane = new ScrollPane(accountsTable);
        accountsPane.setScrollingDisabled(true, false);
        
        content.add(accountsPane);
    }
    
    /**
     * The button is built with the CONNECT text, and its cell width is fixed from that preferred
     * width before setText relabels it to the FAQ text.
     */
    private Stack createSupportRow() {
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        
        final TextButton button = Styles.createTextButton(skin, Strings.CONNECT, 16, ButtonColor.BLUE);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                // Opens the lost-account FAQ address through the platform's native URL loader.
                RPG.app.getNativeAccess().loadURL(SupportLinks.getValue(SupportLinks.SupportLink.LOST_ACCOUNT_FAQ));
            }
        });
        
        Image gearImage = new Image(skin.getDrawable("common/common/gear_unavailable"));
        summaryTable.add(gearImage).size(UIHelper.dp(28)).padRight(UIHelper.dp(5)).padLeft(UIHelper.dp(5));
        
        Label summaryLabel = Styles.createWrappedLabel(Strings.ACCOUNT_LOST_EMAIL_SUPPORT, Style.Fonts.Swanse, 16, Align.left);
        // The label fills the free width with a minimum of 30 percent of screen width, pushing the
        // button to the right.
        summaryTable.add(summaryLabel).expandX().fillX().minWidth(UIHelper.pw(30));
        
        summaryTable.add(button).expandX().right().width(button.getPrefWidth());
        
        button.setText(Strings.SUPPORT_FAQ.toString());
        
        // The Stack puts the background panel behind the table; every row in this window is built
        // the same way.
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
    
    /**
     * If Facebook is already signed in, demographic info is sent at once; otherwise it is sent
     * only from the sign-in callback, and only on success.
     */
    private Stack createConnectFacebookRow() {
        final TextButton button = Styles.createTextButton(skin, Strings.CONNECT, 16, ButtonColor.BLUE);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                final ISocialNetwork facebook = RPG.app.getSocialNetworkManager().getFacebook();
                if ( facebook.isSignedIn() ) {
                    RPG.app.sendDemographicInfo(facebook, null, RPG.app.getYourUser().getID());
                }
                else {
                    facebook.signIn(new ISocialNetwork.SignInCallback() {
                        @Override
                        public void onSignIn(boolean signedIn) {
                            if ( signedIn ) {
                                RPG.app.sendDemographicInfo(facebook, null, RPG.app.getYourUser().getID());
                            }
                        }
                    });
                }
                
                // These run right away, without waiting for the asynchronous sign-in callback to
                // finish.
                parent.requestAccounts();
                LostAccountWindow.this.hide();
            }
        });
        
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        
        Image fbImage = new Image(skin.getDrawable("base/social/facebook_icon"));
        summaryTable.add(fbImage).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));
        
        Label summaryLabel = Styles.createWrappedLabel(Strings.LOST_ACCOUNT_FACEBOOK, Style.Fonts.Swanse, 16, Align.left);
        summaryTable.add(summaryLabel).expandX().fillX().minWidth(UIHelper.pw(30));
        
        summaryTable.add(button).expandX().right().padLeft(UIHelper.dp(8));
        
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
    
    /**
     * The button signs out only if a session is active, but clears the Facebook auth type for the
     * user every time, then rebuilds the list from current login info.
     */
    private Stack createDisconnectFacebookRow() {
        final TextButton button = Styles.createTextButton(skin, Strings.DISCONNECT, 16, ButtonColor.RED);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                ISocialNetwork facebook = RPG.app.getSocialNetworkManager().getFacebook();
                if ( facebook.isSignedIn() ) {
                    facebook.signOut(null);
                }
                RPG.app.clearAuthType(RPG.app.getYourUser().getID(), AuthType.FACEBOOK);
            
                LostAccountWindow.this.layoutUI();
            }
        });
        
        // A smaller 12-point white label, formatted with the provider's display name.
        Label connectedLabel = Styles.createWrappedLabel(Strings.LOST_ACCOUNT_CURRENTLY_CONNECTED.format(Strings.FACEBOOK), Style.Fonts.Swanse, 12, "white", Align.left);
        
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        
        Image fbImage = new Image(skin.getDrawable("base/social/facebook_icon"));
        summaryTable.add(fbImage).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));
        summaryTable.add(connectedLabel).expandX().fillX().minWidth(UIHelper.pw(30));
        summaryTable.add(button).expandX().right().padLeft(UIHelper.dp(8));
        
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
    
    /**
     * One builder serves both Google rows. The disconnect flag is captured when the row is built
     * and picks which branch the click runs; the button text is the same in both modes and only
     * the label differs.
     */
    private Stack createGoogleRow(final boolean disconnect) {
        DFTextButton button = Styles.createGoogleTextButton(skin, Strings.GOOGLE_PLUS, 16);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                final ISocialNetwork googlePlus = RPG.app.getSocialNetworkManager().getGooglePlus();
                if ( !disconnect ) {
                    if ( googlePlus.isSignedIn() ) {
                        RPG.app.sendDemographicInfo(googlePlus, null, RPG.app.getYourUser().getID());
                    }
                    else {
                        googlePlus.signIn(new ISocialNetwork.SignInCallback() {
                            @Override
                            public void onSignIn(boolean signedIn) {
                                if ( signedIn ) {
                                    RPG.app.sendDemographicInfo(googlePlus, null, RPG.app.getYourUser().getID());
                                }
                            }
                        });
                    }
                    
                    // As with the other connect rows, this runs before any sign-in callback
                    // completes.
                    parent.requestAccounts();
                    LostAccountWindow.this.hide();
                }
                else {
                    if ( googlePlus.isSignedIn() ) {
                        googlePlus.signOut(null);
                    }
                    
                    // The auth type is cleared whether or not a session was active.
                    RPG.app.clearAuthType(RPG.app.getYourUser().getID(), AuthType.GOOGLE_PLUS);
                    
                    LostAccountWindow.this.layoutUI();
                }
            }
        });
        
        Label connectLabel = Styles.createWrappedLabel(disconnect ? Strings.GOOGLE_DISCONNECT_LABEL : Strings.GOOGLE_CONNECT_LABEL, Style.Fonts.Swanse, 16, Align.left);
        
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).center();
        // The label's cell width is taken from the button's width at this point, before the row
        // has been laid out.
        summaryTable.add(connectLabel).width(button.getWidth()).fillX();
        summaryTable.add(button);
        
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
    
    private Stack createConnectGoogleRow() {
        return createGoogleRow(false);
    }
    
    private Stack createDisconnectGoogleRow() {
        return createGoogleRow(true);
    }
    
    /**
     * Follows the same connect pattern as Facebook, using the Game Center network.
     */
    private Stack createConnectGameCenterRow() {
        final TextButton button = Styles.createTextButton(skin, Strings.CONNECT, 16, ButtonColor.BLUE);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                final ISocialNetwork gameCenter = RPG.app.getSocialNetworkManager().getGameCenter();
                if ( gameCenter.isSignedIn() ) {
                    RPG.app.sendDemographicInfo(gameCenter, null, RPG.app.getYourUser().getID());
                }
                else {
                    gameCenter.signIn(new ISocialNetwork.SignInCallback() {
                        @Override
                        public void onSignIn(boolean signedIn) {
                            if ( signedIn ) {
                                RPG.app.sendDemographicInfo(gameCenter, null, RPG.app.getYourUser().getID());
                            }
                        }
                    });
                }
                
                parent.requestAccounts();
                LostAccountWindow.this.hide();
            }
        });
        
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        
        Image gcImage = new Image(skin.getDrawable("base/social/gamecenter_icon"));
        summaryTable.add(gcImage).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));
        
        Label summaryLabel = Styles.createWrappedLabel(Strings.LOST_ACCOUNT_GAMECENTER, Style.Fonts.Swanse, 16, Align.left);
        summaryTable.add(summaryLabel).expandX().fillX().minWidth(UIHelper.pw(30));
        
        summaryTable.add(button).expandX().right().padLeft(UIHelper.dp(8));
        
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
    
    /**
     * Follows the same disconnect pattern as Facebook: optional sign-out, always clear
     * GAME_CENTER, then rebuild.
     */
    private Stack createDisconnectGameCenterRow() {
        final TextButton button = Styles.createTextButton(skin, Strings.DISCONNECT, 16, ButtonColor.RED);
        button.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent button) {
                final ISocialNetwork gameCenter = RPG.app.getSocialNetworkManager().getGameCenter();
                if ( gameCenter.isSignedIn() ) {
                    gameCenter.signOut(null);
                }
                RPG.app.clearAuthType(RPG.app.getYourUser().getID(), AuthType.GAME_CENTER);
            
                LostAccountWindow.this.layoutUI();
            }
        });
        
        Label connectedLabel = Styles.createWrappedLabel(Strings.LOST_ACCOUNT_CURRENTLY_CONNECTED.format(Strings.GAME_CENTER), Style.Fonts.Swanse, 12, "white", Align.left);
        
        Table summaryTable = new Table();
        summaryTable.pad(UIHelper.dp(4)).padRight(UIHelper.dp(8));
        
        Image gcImage = new Image(skin.getDrawable("base/social/gamecenter_icon"));
        summaryTable.add(gcImage).size(UIHelper.dp(35)).padRight(UIHelper.dp(4));
        summaryTable.add(connectedLabel).expandX().fillX().minWidth(UIHelper.pw(30));
        summaryTable.add(button).padLeft(UIHelper.dp(8));
        
        Stack row = new Stack();
        row.add(new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll")));
        row.add(summaryTable);
        return row;
    }
}
