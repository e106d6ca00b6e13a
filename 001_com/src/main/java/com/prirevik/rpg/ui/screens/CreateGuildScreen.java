/*
 * Lets the player fill in guild settings and pay to create a guild. A GuildSettingsTable collects
 * the settings and, through the TextInputPromptListener callbacks, borrows a text prompt overlay
 * owned by this screen. Pressing the create button checks the name locally, then runs the
 * CREATE_GUILD action. Only when that reports success is a CreateGuild message built from the
 * table and sent, after which the screen returns to the main menu without waiting for a reply.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.NameChangeHelper;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.CreateGuild;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt.TextInputListener;
import com.prirevik.rpg.ui.widgets.guilds.GuildSettingsTable;
import com.prirevik.rpg.util.UIHelper;

import java.util.TimeZone;

public class CreateGuildScreen extends BaseTitleScreen {

    private GuildSettingsTable  settingsTable;
    private Container<TextInputPrompt>  textInputContainer;

    public CreateGuildScreen() {
        super("CreateGuildScreen", Strings.CREATE_GUILD_TITLE);
    }

    @Override
    public void createUI() {
        super.createUI();

        // The table is given callbacks that route its text editing to this screen's shared
        // overlay.
        settingsTable = new GuildSettingsTable(skin, true, GuildRole.RULER, 1, new TextInputPromptListener() {
            @Override
            public void showTextInput(String currentText, int maxLength, TextInputListener inputListener) {
                CreateGuildScreen.this.showTextInput(currentText, maxLength, inputListener);
            }

            @Override
            public void hideTextInput() {
                CreateGuildScreen.this.hideTextInput();
            }
        });
        // Defaults are the device's time zone ID and crypt difficulty ONE.
        settingsTable.setTimezone(TimeZone.getDefault().getID());
        settingsTable.setHighestCryptDifficulty(ModeDifficulty.ONE);

        Button buttonCreate = Styles.createResourceButton(this.skin, Strings.CREATE_GUILD, ResourceType.GOLD, 2000, 20, ButtonColor.BLUE);
        buttonCreate.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                tryCreateGuild();
            }
        });
        
        // The settings fill the top, the button sits below, and an empty expanding cell takes up
        // the remaining space.
        this.content.add(this.settingsTable).expand().fill().padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F));
        this.content.row();
        this.content.add(buttonCreate).padTop(UIHelper.dp(16.0F)).expandX().minWidth(UIHelper.pw(30f));
        this.content.row();
        this.content.add().expand().fill();

        // The prompt overlay sits at the top below the header and stays hidden until showTextInput
        // makes it visible.
        this.textInputContainer = new Container<TextInputPrompt>(new TextInputPrompt(this.skin));
        this.textInputContainer.fillX().top().padTop(HEADER_HEIGHT);
        this.textInputContainer.setVisible(false);
        this.textInputContainer.setTouchable(Touchable.enabled);
        this.textInputContainer.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // swallow this so our screen behind doesn't receive it 
            }
        });
        // Added last to the root stack, so it draws over the content and receives touches first.
        this.rootStack.add(this.textInputContainer);
    }

    private void showTextInput(String currentText, int maxLength, TextInputListener inputListener) {
        // The listener set here receives the typed result, and maxLength caps the text length.
        this.textInputContainer.getActor().setText(currentText);
        this.textInputContainer.getActor().getKeyboardFocus();
        this.textInputContainer.getActor().setTextInputListener(inputListener);
        this.textInputContainer.getActor().setMaxLength(maxLength);
        this.textInputContainer.setVisible(true);
        // hideTextInput reverses the overlay, the keyboard focus and the on-screen keyboard.
        Gdx.input.setOnscreenKeyboardVisible(true);
    }

    private void hideTextInput() {
        this.textInputContainer.setVisible(false);
        // Clearing stage focus stops further key input from reaching the hidden prompt.
        RPG.app.getStage().setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void tryCreateGuild() {

        final String guildName = this.settingsTable.getGuildName();
        final String guildMotto = this.settingsTable.getGuildMotto();

        // Both bounds are inclusive: a name exactly MIN or MAX characters long passes, while
        // anything outside shows the length error and sends nothing.
        if ((guildName.length() > GuildHelper.MAX_GUILD_NAME_LENGTH) || (guildName.length() < GuildHelper.MIN_GUILD_NAME_LENGTH)) {
            showErrorNotif(Strings.GUILD_NAME_LENGTH_ERROR);
            return;
        } else if (!NameChangeHelper.isNameLegal(guildName)) {
            showErrorNotif(Strings.GUILD_NAME_INVALID);
            return;
        }

        // Name and motto are captured here, but the other settings are read from the table only
        // when the action succeeds.
        ActionListener redirectListener = new ActionListener() {
            @Override
            public void onResult(boolean success, Object result) {
                // A failed action does nothing, leaving the screen and its settings unchanged.
                if (success) {

                    // Create guild request
                    CreateGuild createGuildRequest = new CreateGuild();

                    createGuildRequest.country = CreateGuildScreen.this.settingsTable.getFlagData().getCountryCode();
                    createGuildRequest.emblem = CreateGuildScreen.this.settingsTable.getGuildEmblem();
                    createGuildRequest.minLevel = CreateGuildScreen.this.settingsTable.getMinTeamLevel();
                    createGuildRequest.motto = guildMotto;
                    createGuildRequest.name = guildName;
                    createGuildRequest.newMemberPolicy = CreateGuildScreen.this.settingsTable.getNewMemberPolicy();
                    createGuildRequest.timeZone = CreateGuildScreen.this.settingsTable.getTimezone();

                    CreateGuildScreen.this.game.getNetworkProvider().sendMessage(createGuildRequest);
                    RPG.app.getScreenManager().popToMainMenuScreen();
                }
                
            }
        };
        
        // Runs the CREATE_GUILD action for the current user; the listener above sends the request
        // only on success.
        ActionHelper.doAction(CommandType.CREATE_GUILD, null, null, RPG.app.getYourUser(), null, redirectListener);

    }
    
    /**
     * Implemented by the screen so the settings table can show and hide the shared text prompt.
     */
    public interface TextInputPromptListener {
        void showTextInput(String currentText, int maxLength, TextInputListener inputListener);
        void hideTextInput();
    }

}
