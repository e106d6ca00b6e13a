/*
 * Shows a window where the player types or randomly generates a new name, with a status label that
 * re-checks the text on every key press. On save, the name goes through the same length and
 * legality checks, then a diamond check. It is then applied either directly (free) or after a
 * purchase confirmation. changeNameInner updates the local user and sends SetPlayerName to the
 * server. If sendToDiscourse(true) was called, a successful save also requests a Discourse auth
 * token and opens the community site with it.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.game.logic.NameChangeHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.DiscourseAuthToken;
import com.prirevik.rpg.network.messages.GenerateDiscourseAuthToken;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SetPlayerName;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangeNamePrompt extends BorderedWindow {

    /**
     * If true, the hardware back button does not close the prompt.
     */

    private boolean ignoreHardwareBackButton;

    /**
     * Holds the trimmed name from the last save click that passed length and legality checks;
     * changeNameInner reads it, so it must be set before that runs.
     */
    protected String newName;
    /**
     * Becomes true only after UserHelper.changeName succeeds without a ClientErrorCodeException.
     */
    protected boolean nameDidChange;
    private boolean sendToDiscourse;
    private Button cancelButton;
    private DFTextButton saveButton;
    private Label statusLabel;

    public ChangeNamePrompt(boolean updateNameIfSame) {
        super(Strings.NEW_NAME);
        this.ignoreHardwareBackButton = false;
        this.nameDidChange = false;
        this.sendToDiscourse = false;
        setConsumeBackButton(true);

        // Declare the variables we are going to need
        User user = RPG.app.getYourUser();

        // Create the widgets
        final DFTextField inputField = Styles.createTextField(skin, user.getName() == null ? "" : user.getName());
        inputField.getStyle().messageFontColor = Colors.get("white");
        inputField.setMessageText(Strings.YOUR_NAME.toString());

        // Set a random name button
        Button randomNameButton = Styles.createTextButton(skin, "", 16, ButtonColor.BLUE);
        randomNameButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {
                String randomName = DisplayStringUtil.getRandomName(true);
                inputField.setText(randomName);
                updateSaveStatus(randomName);
            }
        });

        // The cancel button
        cancelButton = Styles.createTextButton(skin, Strings.CANCEL, 16, ButtonColor.RED);
        cancelButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {
                hide();
            }
        });

        // The save button
        final int nameChangeCost = NameChangeHelper.getNameChangeCost(user);
        if (nameChangeCost > 0) {
            saveButton = Styles.createResourceButton(skin, Strings.CHANGE_NAME, ResourceType.DIAMONDS, nameChangeCost, 14, ButtonColor.GREEN);
        } else {
            saveButton = Styles.createTextButton(skin, Strings.OK, 16, ButtonColor.BLUE);
        }

        saveButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {

                // Trimming comes before the checks, so "  ab  " counts as length 2 and is rejected
                // as too short.
                newName = inputField.getText().trim();

                // Do we have enough characters?
                if (newName.length() < 3) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.NAME_TOO_SHORT);
                    return;
                } else if (newName.length() > 16) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.NAME_TOO_LONG);
                    return;
                } else if (!NameChangeHelper.isNameLegal(newName)) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.NAME_IS_INVALID);
                    return;
                } else if (!updateNameIfSame && newName.equals(yourUser.getName())) {
                    // Make sure we have changed it
                    ChangeNamePrompt.this.hide();
                    return;
                } else {
                    // Do we have enough gems?
                    if (RPG.app.getYourUser().getResource(ResourceType.DIAMONDS) < NameChangeHelper.getNameChangeCost(user)) {
                        UINavHelper.showGetResourcePrompt(ResourceType.DIAMONDS, "NameChange", null);
                        return;
                    }

                    changeName();
				
					// This runs right after changeName returns; when the change costs diamonds,
					// that is when the confirmation prompt is shown, before the player confirms.
					if (sendToDiscourse) {
						ClientActionHelper.setFlag(UserFlag.COMMUNITY_BUTTON_SHOWN_NAME_CHANGE_PROMPT, true);
						
						GenerateDiscourseAuthToken generateAuthToken = new GenerateDiscourseAuthToken();
						generateAuthToken.redirect = SupportLinks.getValue(SupportLinks.SupportLink.DISCOURSE_COMMUNITY);
						
						generateAuthToken.setListener(DiscourseAuthToken.class, new MessageListener<DiscourseAuthToken>() {

							@Override
							public void onReceive(NetworkEvent event, final DiscourseAuthToken response) {
								
								// Hands the work to the libGDX render thread via postRunnable, so
								// the URL is built and opened there instead of in the network
								// callback.
								com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											// Both token and redirect are URL-encoded so
											// characters like '&' or spaces cannot break the query
											// string; for example, a space becomes '+'.
											String url = SupportLinks.getValue(SupportLinks.SupportLink.DISCOURSE_AUTH_URL) + 
													"?jwt=" + URLEncoder.encode(response.authToken, "UTF-8") + 
													"&redirect=" + URLEncoder.encode(response.redirect, "UTF-8");
											
											RPG.app.getNativeAccess().loadURL(url);
											
										} catch(UnsupportedEncodingException e) {
											// UTF-8 is a charset every JVM must support, so this
											// branch only reports the exception silently and opens
											// nothing.
											RPG.app.getNativeAccess().handleSilentException(e);
										}
									}
								});
							}
						});
						
						RPG.app.getNetworkProvider().sendMessage(generateAuthToken);
					}
                }
            }
        });

        // Set up the status label
        statusLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14);
        // libGDX reports typed keys only; the name is re-read from the field after each one.
        inputField.setTextFieldListener(new TextField.TextFieldListener() {

            @Override
            public void keyTyped(TextField textField, char character) {
                // Mirrors the save button's rules (3 to 16 characters, then isNameLegal) but only
                // updates the label; nothing is blocked here.
                updateSaveStatus(textField.getText());
            }
        });

        // The RANDOMIZE button
        Drawable spinDrawable = skin.getDrawable("common/common/icon_name_generator");
        Table padder = new Table();
        // Disabled so taps on the icon pass through to the random-name button beneath it in the
        // Stack.
        padder.setTouchable(Touchable.disabled);
        // Scales the icon to 65% of its natural size, e.g. a 40-pixel icon is drawn at 26 pixels.
        padder.add(new Image(spinDrawable)).prefSize(spinDrawable.getMinWidth() * 0.65F,
                spinDrawable.getMinHeight() * 0.65F);
        Stack stack = new Stack();
        stack.add(randomNameButton);
        stack.add(padder);

        Table nameAndButtonTable = new Table();
        nameAndButtonTable.add(inputField).expandX().fillX().minWidth(UIHelper.dp(165.0F));
        nameAndButtonTable.add(stack).padLeft(UIHelper.dp(2.0F));

        // Add everything to the window
        content.add(statusLabel).colspan(2).expandX().padTop(-statusLabel.getPrefHeight());
        content.row();
        content.add(nameAndButtonTable).colspan(2).expandX().fillX().padBottom(UIHelper.dp(5.0F));
        content.row();
        content.add(cancelButton).expandX().minWidth(UIHelper.pw(20.0F)).padBottom(UIHelper.dp(-10.0F));
        content.add(saveButton).expandX().minWidth(UIHelper.pw(20.0F)).padBottom(UIHelper.dp(-10.0F));
    }

    public ChangeNamePrompt() {
        this(false);
    }

    /**
     * Checks are ordered so only the first failing rule is shown: an 18-character name with
     * illegal characters reports TOO_LONG, not invalid characters.
     */
    private void updateSaveStatus(String text) {
        if (text.length() < 3) {
            statusLabel.setText(Strings.TOO_SHORT);
        } else if (text.length() > 16) {
            statusLabel.setText(Strings.TOO_LONG);
        } else if (!NameChangeHelper.isNameLegal(text)) {
            statusLabel.setText(Strings.NAME_INVALID_CHARACTERS);
        } else {
            statusLabel.setText(Strings.OK);
        }
    }

    public void onBackButtonPressed() {
        // When set, back presses are swallowed here before reaching the superclass handler.
        if (ignoreHardwareBackButton) {
            return;
        }
        super.onBackButtonPressed();
    }

    @Override
    protected boolean alignWindowToTop() {
        return true;
    }

    protected boolean hideOnTapOutsideWindow() {
        return false;
    }

    private void changeName() {
        int cost = NameChangeHelper.getNameChangeCost(RPG.app.getYourUser());
        // Free changes apply and close at once; paid ones open GenericPurchasePrompt, whose
        // confirm callback applies the change.
        if (cost == 0) {
            changeNameInner();
            hide();
        } else {
            new GenericPurchasePrompt(new GenericPurchasePrompt.GenericPurchaseListener() {

                @Override
                public void genericPrompt() {
                    changeNameInner();
                }
            }, Strings.CONFIRM, cost, ResourceType.DIAMONDS, Strings.CHANGE_YOUR_NAME) {

                @Override
                protected void handleHide() {
                    // Closing the purchase prompt by any path also closes this window, so the
                    // player is not left on the name prompt after confirming or cancelling.
                    ChangeNamePrompt.this.hide();
                }
            }.show();
        }
    }

    private void changeNameInner() {
        try {
            // The local change is made first; if it throws, nameDidChange stays false and
            // SetPlayerName is not sent.
            UserHelper.changeName(RPG.app.getYourUser(), newName);
            nameDidChange = true;
            SetPlayerName setPlayerName = new SetPlayerName();
            setPlayerName.name = newName;
            RPG.app.getNetworkProvider().sendMessage(setPlayerName);
        } catch (ClientErrorCodeException e) {
            ActionHelper.actionFailed(e, null);
        }
    }
	
	/**
	 * Must be called before the save click to take effect, since the flag is read inside the save
	 * handler.
	 */
	public void sendToDiscourse(boolean doSend) {
		sendToDiscourse = doSend;
	}
}
