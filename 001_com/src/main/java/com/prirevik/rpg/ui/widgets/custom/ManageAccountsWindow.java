/*
 * Lists every account found for this device as ManageAccountRow entries, sorted, with a footer
 * holding New Account and Lost Account buttons. The data comes either from the caller (the
 * constructor or handleExistingUsers) or from requestAccounts. requestAccounts builds a
 * GetExistingUsers message from the device e-mail and cached social IDs, sends it, and applies the
 * reply on the application thread. The reason field is shared state: updateUI uses it to choose a
 * follow-up prompt, and the hide methods use it to decide whether closing exits the application.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.messages.ExistingUserInfos;
import com.prirevik.rpg.network.messages.GetExistingUsers;
import com.prirevik.rpg.network.messages.UserInfoResponse;
import com.prirevik.rpg.social.SocialNetworkManager;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ShardsWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ManageAccountRow;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ManageAccountsWindow extends BorderedWindow {

    /**
     * Puts the current user's account first. Accounts on the same shard are ordered by team level,
     * lowest first. Accounts on different shards are ordered by shardID, highest first, so a shard
     * 5 account comes before a shard 2 account whatever their levels.
     */
    private static final Comparator<UserInfoResponse> SORT = new Comparator<UserInfoResponse>() {
        @Override
        public final int compare(UserInfoResponse lhs, UserInfoResponse rhs) {
            boolean lhsIsYou = lhs.info.iD.equals(RPG.app.getYourUser().getID());
            boolean rhsIsYou = rhs.info.iD.equals(RPG.app.getYourUser().getID());
            return lhsIsYou ? -1 : (rhsIsYou ? 1 : (lhs.shardID.equals(rhs.shardID) ? lhs.info.teamLevel.compareTo(rhs.info.teamLevel) : rhs.shardID.compareTo(lhs.shardID)));
        }
    };
    
    public static enum ViewReason {
        USER_INITATED, SERVER_FOUND_ACCOUNT_ON_BOOT, SERVER_FOUND_ACCOUNT_LATE
    }
    /**
     * requestAccounts sets this back to USER_INITATED when a reply arrives, so the found-account
     * prompt is not shown again on later refreshes.
     */
    private ViewReason reason = ViewReason.USER_INITATED;
    private ExistingUserInfos existingUserInfo;
    
    private Table footer;
    
    /**
     * Asks the server for the account list at once; the window stays empty until the reply
     * arrives.
     */
    public ManageAccountsWindow () {
        this(true);
    }
    
    /**
     * Uses the data it is given and sends no request, then builds at once so the prompt for reason
     * is posted.
     */
    public ManageAccountsWindow (ExistingUserInfos infos, ViewReason reason) {
        this(false);
        this.reason = reason;
        this.existingUserInfo = infos;
        updateUI();
    }
    
    /**
     * With requestUser false, nothing appears until handleExistingUsers or requestAccounts
     * supplies data, because updateUI adds rows and the footer only when existingUserInfo is
     * non-null.
     */
    public ManageAccountsWindow (boolean requestUser) {
        super(Strings.MANAGE_ACCOUNTS_TITLE.toString());

        TextButton newAccountButton = Styles.createTextButton(skin, Strings.NEW_ACCOUNT, 20, ButtonColor.BLUE);
        newAccountButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // The footer holding this button is added only after existingUserInfo is set, so
                // the loop always has a list. If the current user's own entry is at risk, an error
                // is shown instead of opening ShardsWindow.
                boolean atRisk = false;
                for (UserInfoResponse info : existingUserInfo.userInfo) {
                    if (RPG.app.getYourUser().getID() == info.info.iD.longValue()) {
                        atRisk |= ManageAccountRow.isAtRisk(info.privateLoginInfo);
                    }
                }
                if (atRisk) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.ACCOUNT_AT_RISK);
                } else {
                    new ShardsWindow(false).show(true);
                }
            }
        });
        TextButton lostAccountButton = Styles.createTextButton(skin, Strings.LOST_ACCOUNT, 16, ButtonColor.ORANGE);
        lostAccountButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                new LostAccountWindow(ManageAccountsWindow.this).show(true);
            }
        });
        footer = new Table();
        footer.padTop(UIHelper.dp(10));
        footer.add(newAccountButton).uniformX().fill().padRight(UIHelper.dp(16));
        footer.add(lostAccountButton).uniformX().fill().padLeft(UIHelper.dp(16));
        footer.row();
        footer.add().height(UIHelper.dp(30));
        Table spacer = new Table();
        spacer.add().height(UIHelper.dp(30));
        
        if (requestUser) {
            requestAccounts();
        }
    }

    /**
     * The same footer table is re-added on every rebuild after clearChildren detaches it.
     * Collections.sort reorders the received message's list in place.
     */
    private void updateUI() {
        scrollContent.clearChildren();
        if (existingUserInfo != null) {
            Collections.sort(existingUserInfo.userInfo, SORT);
            for (int i = 0; i < existingUserInfo.userInfo.size(); ++i) {
                ManageAccountRow row = new ManageAccountRow(skin, this);
                row.update(existingUserInfo.userInfo.get(i));
                scrollContent.add(row).width(UIHelper.pw(80)).expandX().fillX().padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padBottom(UIHelper.dp(3));
                scrollContent.row();
            }
            scrollContent.add(footer);
        }
        // The prompts are posted to run on a later pass of the application loop, after this
        // rebuild finishes. USER_INITATED posts nothing.
        switch (reason) {
            case SERVER_FOUND_ACCOUNT_LATE:
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        new OneButtonPrompt(Strings.ACCOUNTS_FOUND.toString())
                        .setBlocksOtherModals(false)
                        .setInfo(Strings.SERVER_FOUND_ACCOUNT_LATE)
                        .setButtonText(Strings.CONTINUE)
                        .setShouldHideOnClick(false)
                        .show(true);
                    }
                });
                break;
            case SERVER_FOUND_ACCOUNT_ON_BOOT:
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        new OneButtonPrompt(Strings.ACCOUNTS_FOUND.toString())
                        .setBlocksOtherModals(false)
                        .setInfo(Strings.SERVER_FOUND_ACCOUNT_ON_BOOT)
                        .setButtonText(Strings.CONTINUE)
                        .setShouldHideOnClick(false)
                        .show(true);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fills the request only from values cached on the device; no sign-in is started here. Each
     * social ID is set only if the manager and that network exist, and otherwise keeps the
     * message's default.
     */
    public static GetExistingUsers makeGetExistingUsersRequest(ViewReason reason) {
        GetExistingUsers msg = new GetExistingUsers();
        RPGMain main = RPG.app;
        msg.privateLoginInfo.email = RPGMain.nullCheck(main.getDeviceInfo().getEmail());
        msg.emails = new ArrayList<String>();

        SocialNetworkManager socialNetworkManager = main.getSocialNetworkManager();
        if (socialNetworkManager != null) {
            if (socialNetworkManager.getFacebook() != null) {
                try {
                    // Long.valueOf throws NumberFormatException for null as well as for
                    // non-numeric text, so both cases leave facebookID unchanged.
                    msg.privateLoginInfo.facebookID = Long.valueOf(socialNetworkManager.getFacebook().getCachedID());
                } catch (NumberFormatException e) {
                    // cached ID is not a number; facebookID stays unset
                }
            }

            if (socialNetworkManager.getGameCenter() != null) {
                msg.privateLoginInfo.gameCenterID = RPGMain.nullCheck(socialNetworkManager.getGameCenter().getCachedID());
            }

            if (socialNetworkManager.getGameCircle() != null) {
                msg.privateLoginInfo.gameCircleID = RPGMain.nullCheck(socialNetworkManager.getGameCircle().getCachedID());
            }

            if (socialNetworkManager.getGooglePlus() != null) {
                msg.privateLoginInfo.googlePlusID = RPGMain.nullCheck(socialNetworkManager.getGooglePlus().getCachedID());
            }
        }
        return msg;
    }
    
    /**
     * The listener is attached before the message is sent, so the reply cannot arrive with nothing
     * listening. The state update is posted to the application thread before the UI is rebuilt.
     * The listener then removes itself, so only the first ExistingUserInfos reply is applied.
     */
    public void requestAccounts() {
        final GetExistingUsers request = makeGetExistingUsersRequest(reason);
        request.setListener(ExistingUserInfos.class, new MessageListener<ExistingUserInfos>() {
            @Override
            public void onReceive(NetworkEvent event, final ExistingUserInfos message) {
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        existingUserInfo = message;
                        reason = ViewReason.USER_INITATED;
                        updateUI();
                    }
                });
                request.removeListener(message.getClass());
            }
        });
        RPG.app.getNetworkProvider().sendMessage(request);
    }
    
    /**
     * Keeps the current reason, so a prompt already chosen for this window is posted again on the
     * rebuild.
     */
    public void handleExistingUsers(ExistingUserInfos infos) {
        handleExistingUsers(infos, reason);
    }
    
    public void handleExistingUsers(ExistingUserInfos infos, ViewReason reason) {
        this.reason = reason;
        existingUserInfo = infos;
        updateUI();
    }
    
    // Closing the window opened for accounts found on boot exits the application.
    public void hide(boolean removeInstantly) {
        // In the boot case, only a call with removeInstantly set exits; hide(false) closes the
        // window normally.
        if (removeInstantly && reason == ViewReason.SERVER_FOUND_ACCOUNT_ON_BOOT) {
            com.badlogic.gdx.Gdx.app.exit();
        } else {
            super.hide();
        }
    }

    @Override
    public void hide() {
        // Whenever the window was opened for accounts found on boot, this plain hide always exits
        // the application instead of closing it.
        if (reason == ViewReason.SERVER_FOUND_ACCOUNT_ON_BOOT) {
            com.badlogic.gdx.Gdx.app.exit();
        } else {
            super.hide();
        }
    }
}
