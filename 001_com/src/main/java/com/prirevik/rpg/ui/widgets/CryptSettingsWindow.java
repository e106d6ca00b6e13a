package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.network.messages.EditGuild;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChooseDifficultyListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Lets a guild officer choose the guild's crypt difficulty; the choice is sent as a guild edit
 * that keeps the guild's other settings.
 */
public class CryptSettingsWindow extends BorderedWindow {

    public CryptSettingsWindow() {
        super(WindowStyle.SUB_WINDOW, Strings.GUILD_SETTINGS.toString());
        content.add(Styles.createLabel(Strings.GUILD_SETTINGS_CRYPT_DIFFICULTY, Style.Fonts.Klepto_Shadow, 18)).pad(UIHelper.dp(5));
        content.row();
        DFTextButton choose = Styles.createTextButton(skin, Strings.EDIT, 16, ButtonColor.BLUE);
        choose.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                new DifficultyChooserWindow(GameMode.CRYPT, null, 0, new ChooseDifficultyListener() {
                    @Override
                    public void onDifficulty(ModeDifficulty difficulty) {
                        sendCryptDifficulty(difficulty);
                        hide();
                    }
                }).show();
            }
        });
        content.add(choose).minWidth(UIHelper.dp(100)).pad(UIHelper.dp(5));
    }

    private static void sendCryptDifficulty(ModeDifficulty difficulty) {
        GuildInfo guild = RPG.app.getYourGuildInfo();
        EditGuild message = new EditGuild();
        message.guildID = guild.basicInfo.iD;
        message.emblem = guild.basicInfo.emblem;
        message.motto = guild.motto;
        message.minLevel = guild.minTeamLevel;
        message.newMemberPolicy = guild.newMemberPolicy;
        message.country = guild.country;
        message.timeZone = guild.timeZone;
        message.cryptDifficulty = difficulty.getIndex();
        RPG.app.getNetworkProvider().sendMessage(message);
    }
}
