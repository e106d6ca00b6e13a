package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.JoinGuild;
import com.prirevik.rpg.network.messages.LeaveGuild;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.guilds.SmallGuildEmblem;
import com.prirevik.rpg.ui.widgets.home.HomeIconHelper;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.util.UIHelper;

/**
 * The home of one guild: asks the server for the guild's extended info and shows its emblem, name,
 * motto and members. In your own guild it leads to the members, settings, job board, war, crypt
 * and temples and lets you leave; in another guild it lets you join when you have no guild.
 */
public class GuildSummaryScreen extends BaseTitleScreen {

    private long guildID;
    private ExtendedGuildInfo extendedInfo;

    public GuildSummaryScreen(long guildID) {
        super("GuildSummaryScreen", HomeIconHelper.getData(HomeIconType.GUILDS).displayName);
        this.guildID = guildID;
    }

    @Override
    public void createUI() {
        super.createUI();
        content.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20)).expand();
    }

    @Override
    public void show() {
        super.show();
        // Requested on every show, so the members and settings are current after editing them.
        requestGuildInfo();
    }

    private void requestGuildInfo() {
        RequestExtendedGuildInfo request = new RequestExtendedGuildInfo();
        request.guildID = guildID;
        RPG.app.getNetworkProvider().sendMessage(request);
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof ExtendedGuildInfo && ((ExtendedGuildInfo) message).guildInfo.basicInfo.iD == guildID) {
            extendedInfo = (ExtendedGuildInfo) message;
            layoutGuild();
            return true;
        }
        return super.updateFromNetwork(message);
    }

    private void layoutGuild() {
        GuildInfo guildInfo = extendedInfo.guildInfo;
        setScreenTitle(guildInfo.basicInfo.name);
        content.clearChildren();

        Table infoTable = new Table();
        infoTable.add(new SmallGuildEmblem(skin, guildInfo.basicInfo.emblem, guildInfo.basicInfo.warBorder)).size(UIHelper.dp(80)).padRight(UIHelper.dp(10));
        Table textTable = new Table();
        textTable.add(Styles.createLabel(guildInfo.basicInfo.name, Style.Fonts.Klepto_Shadow, 24, "soft_orange")).left();
        textTable.row();
        textTable.add(Styles.createWrappedLabel(guildInfo.motto, Style.Fonts.Swanse_Shadow, 14, "white", Align.left)).width(UIHelper.pw(45)).left();
        textTable.row();
        textTable.add(Styles.createLabel(Strings.CUSTOM_FRACTION.format(extendedInfo.members.size(), GuildHelper.MAX_MEMBERS, "soft_blue") + " " + Strings.GUILD_MEMBERS,
                Style.Fonts.Klepto_Shadow, 16, "white")).left();
        infoTable.add(textTable).expandX().left();
        content.add(infoTable).expandX().fillX().pad(UIHelper.dp(10));
        content.row();

        Table buttons = new Table();
        buttons.defaults().pad(UIHelper.dp(5)).minWidth(UIHelper.pw(20));
        if (RPG.app.getYourUser().getGuildID() == guildID) {
            buttons.add(createButton(Strings.GUILD_MEMBERS, new Runnable() {
                public void run() {
                    screenManager.pushScreen(new GuildMembersScreen(extendedInfo));
                }
            }));
            buttons.add(createButton(Strings.GUILD_SETTINGS, new Runnable() {
                public void run() {
                    screenManager.pushScreen(new GuildSettingsScreen(extendedInfo));
                }
            }));
            buttons.add(createButton(HomeIconHelper.getData(HomeIconType.GUILD_WAR).displayName, new Runnable() {
                public void run() {
                    UINavHelper.navigateTo(UINavHelper.Destination.GUILD_WAR, null);
                }
            }));
            buttons.row();
            buttons.add(createButton(HomeIconHelper.getData(HomeIconType.CRYPT).displayName, new Runnable() {
                public void run() {
                    UINavHelper.navigateTo(UINavHelper.Destination.CRYPT, null);
                }
            }));
            buttons.add(createButton(Strings.GUILD_TEMPLES, new Runnable() {
                public void run() {
                    UINavHelper.navigateTo(UINavHelper.Destination.TEMPLE, null);
                }
            }));
            buttons.add(createButton(Strings.JOB_BOARD, new Runnable() {
                public void run() {
                    UINavHelper.navigateTo(UINavHelper.Destination.JOB_BOARD, null);
                }
            }));
            buttons.row();
            Button leaveButton = Styles.createTextButton(skin, Strings.QUIT, Style.Fonts.Klepto_Shadow, 16, ButtonColor.RED);
            leaveButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new DecisionPrompt().setInfo(Strings.QUIT).setButton1Text(Strings.CANCEL).setButton2Text(Strings.QUIT)
                            .setListener(new DecisionListener() {
                                @Override
                                public void onDecision(DecisionResult result) {
                                    if (result == DecisionResult.BUTTON_2) {
                                        RPG.app.getNetworkProvider().sendMessage(new LeaveGuild());
                                        RPG.app.getScreenManager().popToMainMenuScreen();
                                    }
                                }
                            }).show();
                }
            });
            buttons.add(leaveButton).colspan(3);
        } else if (RPG.app.getYourUser().getGuildID() <= 0) {
            buttons.add(createButton(Strings.JOIN_A_GUILD, new Runnable() {
                public void run() {
                    JoinGuild join = new JoinGuild();
                    join.guildID = guildID;
                    RPG.app.getNetworkProvider().sendMessage(join);
                    // answered after the join: the guild as its member sees it
                    requestGuildInfo();
                }
            }));
        }
        content.add(buttons).expand().top();
    }

    private Button createButton(CharSequence text, final Runnable action) {
        Button button = Styles.createTextButton(skin, text, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                action.run();
            }
        });
        return button;
    }
}
