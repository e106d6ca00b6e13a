/*
 * Shows a guild's settings for editing, and lets roles that GuildHelper allows disband the guild.
 * createUI fills a GuildSettingsTable from the ExtendedGuildInfo passed in, and it routes the
 * table's text-entry requests to a prompt overlay layered on rootStack. Nothing is sent while the
 * user edits. When the screen is hidden, updateGuild sends one EditGuild message with the table's
 * current values, and hide then copies the same values into the shared GuildInfo so the caller's
 * object matches. createUI must run before showTextInput, hideTextInput or hide, since they use
 * the table and overlay it builds.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.EditGuild;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;
import com.prirevik.rpg.ui.widgets.guilds.GuildSettingsTable;
import com.prirevik.rpg.util.UIHelper;

public class GuildSettingsScreen extends BaseTitleScreen {
	
	private ExtendedGuildInfo extendedInfo;
	private GuildSettingsTable settingsTable;
	private Container<TextInputPrompt> textInputContainer;
	
	public GuildSettingsScreen(ExtendedGuildInfo extendedInfo) {
		super("GuildSettingsScreen", Strings.GUILD_SETTINGS);
		this.extendedInfo = extendedInfo;
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		GuildRole guildRole = RPG.app.getYourUser().getGuildRole();
		
		// The viewer's role and the member count go to the table. The anonymous listener only
		// forwards to this screen's private overlay methods.
		settingsTable = new GuildSettingsTable(skin, false, guildRole, extendedInfo.members.size(), new CreateGuildScreen.TextInputPromptListener() {
			
			@Override
			public void showTextInput(String hint, int maxLength, TextInputPrompt.TextInputListener listener) {
				GuildSettingsScreen.this.showTextInput(hint, maxLength, listener);
			}
			
			@Override
			public void hideTextInput() {
				GuildSettingsScreen.this.hideTextInput();
			}
		});
		
		final GuildInfo guildInfo = extendedInfo.guildInfo;
		settingsTable.setGuildName(guildInfo.basicInfo.name);
		settingsTable.setGuildMotto(guildInfo.motto);
		settingsTable.setGuildEmblem(guildInfo.basicInfo.emblem, guildInfo.basicInfo.warBorder);
		settingsTable.setMinTeamLevel(guildInfo.minTeamLevel);
		settingsTable.setNewMemberPolicy(guildInfo.newMemberPolicy);
		settingsTable.setFlagData(guildInfo.country);
		settingsTable.setTimezone(guildInfo.timeZone);
		// Crypt difficulties are stored as indices and turned into ModeDifficulty for display;
		// getIndex converts them back when saving.
		settingsTable.setCryptDifficulty(ModeDifficulty.get(guildInfo.cryptDifficulty));
		settingsTable.setHighestCryptDifficulty(ModeDifficulty.get(guildInfo.highestCryptDifficulty));
		
		final Button disbandButton = Styles.createTextButton(skin, Strings.DISBAND_GUILD, Style.Fonts.Klepto_Shadow, 24, ButtonColor.RED);
		disbandButton.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
				new DecisionPrompt().setInfo(Strings.DISBAND_GUILD_CONFIRMATION).setButton1Text(Strings.CANCEL).
					setButton2Text(Strings.DISBAND_GUILD).setListener(new DecisionListener() {
						
						@Override
						public void onDecision(DecisionResult result) {
							// Only the second button, labelled disband, acts; any other result
							// does nothing.
							if (result == DecisionResult.BUTTON_2) {
								// Send the command to disband guild
								ActionHelper.doAction(CommandType.DISBAND_GUILD, null, null, RPG.app.getYourUser(), null, null);
								// Returns to the main menu right after sending, without waiting
								// for a server reply.
								RPG.app.getScreenManager().popToMainMenuScreen();
							}
						}
				}).show();
			}
		});
		
		content.add(settingsTable).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10));
		content.row();
		
		// The button is built for every role but only added to the layout when the role may
		// disband.
		if (GuildHelper.canDisband(guildRole)) {
			content.add(disbandButton).padTop(UIHelper.dp(16)).expandX().minWidth(UIHelper.pw(30));
			content.row();
		}
		
		// An empty expanding cell absorbs leftover space below the settings and button.
		content.add().expand().fill();
		
		textInputContainer = new Container<TextInputPrompt>(new TextInputPrompt(skin));
		// Stretched to full width and placed below 90% of the header height. It stays hidden until
		// showTextInput is called.
		textInputContainer.fillX().top().padTop(HEADER_HEIGHT * .9f);
		textInputContainer.setVisible(false);
		textInputContainer.setTouchable(Touchable.enabled);
		// Swallow clicks so they don't fall through to the screen behind the prompt
		textInputContainer.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent event) {
			}
		});
		
		// Added to rootStack after the content, so the prompt draws above the settings.
		rootStack.add(textInputContainer);
	}
	
	@Override
	public void hide() {
		// Sends the edit before the local copy is updated. Both read the same table values, so
		// they agree.
		updateGuild();
		
		// Set the extendedInfo parameters
		GuildInfo guildInfo = extendedInfo.guildInfo;
		// These fields are written even when updateGuild sent nothing because the ID was 0. Name,
		// war border and highest crypt difficulty are left as they were.
		guildInfo.minTeamLevel = settingsTable.getMinTeamLevel();
		guildInfo.basicInfo.emblem = settingsTable.getGuildEmblem();
		guildInfo.motto = settingsTable.getGuildMotto();
		guildInfo.newMemberPolicy = settingsTable.getNewMemberPolicy();
		guildInfo.country = settingsTable.getFlagData().getCountryCode();
		guildInfo.timeZone = settingsTable.getTimezone();
		guildInfo.cryptDifficulty = settingsTable.getCryptDifficulty().getIndex();
		
		super.hide();
	}
	
	private void showTextInput(String hint, int maxLength, TextInputPrompt.TextInputListener listener) {
		textInputContainer.getActor().setText(hint);
		textInputContainer.getActor().getKeyboardFocus();
		textInputContainer.getActor().setMaxLength(maxLength);
		textInputContainer.getActor().setTextInputListener(listener);
		textInputContainer.setVisible(true);
		// Raises the device keyboard along with the overlay. hideTextInput hides both and also
		// clears stage focus.
		Gdx.input.setOnscreenKeyboardVisible(true);
	}
	
	private void hideTextInput() {
		textInputContainer.setVisible(false);
		// Clearing keyboard focus keeps typed keys from reaching the hidden prompt.
		RPG.app.getStage().setKeyboardFocus(null);
		Gdx.input.setOnscreenKeyboardVisible(false);
	}
	
	private void updateGuild() {
		// A guild ID of 0 skips the network edit entirely.
		if (extendedInfo.guildInfo.basicInfo.iD.longValue() != 0) {
			final String guildMotto = settingsTable.getGuildMotto();
			final EditGuild message = new EditGuild();
			message.emblem = settingsTable.getGuildEmblem();
			message.minLevel = settingsTable.getMinTeamLevel();
			message.motto = guildMotto;
			message.newMemberPolicy = settingsTable.getNewMemberPolicy();
			message.country = settingsTable.getFlagData().getCountryCode();
			message.timeZone = settingsTable.getTimezone();
			// Sent as the ModeDifficulty index, the same form createUI read from guildInfo.
			message.cryptDifficulty = settingsTable.getCryptDifficulty().getIndex();
			message.guildID = extendedInfo.guildInfo.basicInfo.iD;
			game.getNetworkProvider().sendMessage(message);
		}
	}
}
