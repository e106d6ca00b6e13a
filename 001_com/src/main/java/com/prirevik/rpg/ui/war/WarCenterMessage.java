package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * The message in the middle of the war screen when no battle map is shown: a plain title and
 * text, a countdown, the registration of the guild, or the start of the next battle.
 */
public class WarCenterMessage extends Table {

    private RPGSkin skin;

    public WarCenterMessage(RPGSkin skin) {
        this.skin = skin;
    }

    public void clearMessage() {
        clearChildren();
    }

    public void layoutBasicInfo(CharSequence title, CharSequence info) {
        clearChildren();
        add(Styles.createLabel(title, Fonts.Klepto_Shadow, 24, "soft_orange"));
        row();
        Label infoLabel = Styles.createWrappedLabel(info, Fonts.Swanse_Shadow, 16, "white", Align.center);
        add(infoLabel).width(UIHelper.pw(50)).padTop(UIHelper.dp(10));
    }

    public void layoutCountdown(CharSequence prefix, long endTime) {
        clearChildren();
        add(createCountdown(prefix, endTime));
    }

    public void layoutAllBattlesComplete(long endTime) {
        clearChildren();
        add(Styles.createLabel(Strings.COMPLETE, Fonts.Klepto_Shadow, 24, "soft_orange"));
        row();
        add(createCountdown(Strings.ENDS_IN_PREFIX, endTime)).padTop(UIHelper.dp(10));
    }

    /**
     * The war should have started already; the screen waits for the server to say so.
     */
    public void layoutLateWar() {
        clearChildren();
        add(Styles.createLabel(Strings.WAR_A_NEW_BATTLE_BEGINS, Fonts.Klepto_Shadow, 24, "soft_orange"));
        row();
        add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Fonts.Swanse_Shadow, 16, "white")).padTop(UIHelper.dp(10));
    }

    public void layoutWarPrep(int eligibleMembers, long registrationEndTime, boolean canRegister) {
        clearChildren();
        add(Styles.createLabel(Strings.GUILD_MEMBERS.toString() + " " + eligibleMembers, Fonts.Klepto_Shadow, 20, "white"));
        row();
        add(createCountdown(Strings.ENDS_IN_PREFIX, registrationEndTime)).padTop(UIHelper.dp(10));
        if (canRegister) {
            Button registerButton = Styles.createTextButton(skin, Strings.START, Fonts.Klepto_Shadow, 18, ButtonColor.BLUE);
            registerButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    ClientActionHelper.registerForWar();
                }
            });
            row();
            add(registerButton).minWidth(UIHelper.dp(120)).padTop(UIHelper.dp(15));
        }
    }

    public void layoutReadyToStartBattle(int ticketCount, int ticketLimit, long nextTicketGenerationTime, int eligibleMembers) {
        clearChildren();
        add(Styles.createLabel(Strings.GUILD_MEMBERS.toString() + " " + eligibleMembers, Fonts.Klepto_Shadow, 20, "white"));
        row();
        add(Styles.createLabel(Strings.WAR_TICKETS_REMAINING.format(ticketCount + "/" + ticketLimit), Fonts.Klepto_Shadow, 20, "white"))
                .padTop(UIHelper.dp(10));
        // Tickets are generated over time until the storage limit is reached.
        if (ticketCount < ticketLimit) {
            row();
            add(createCountdown(Strings.TIME_UNTIL_NEXT_WAR_TICKET.format(""), nextTicketGenerationTime)).padTop(UIHelper.dp(5));
        }

        Button startButton = Styles.createTextButton(skin, Strings.START, Fonts.Klepto_Shadow, 18, ticketCount > 0 ? ButtonColor.BLUE : ButtonColor.GRAY);
        startButton.setDisabled(ticketCount <= 0);
        startButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!((Button) actor).isDisabled()) {
                    ClientActionHelper.startWarBattle();
                }
            }
        });
        row();
        add(startButton).minWidth(UIHelper.dp(120)).padTop(UIHelper.dp(15));
    }

    private CountdownLabel createCountdown(CharSequence prefix, long endTime) {
        CountdownLabel countdown = Styles.createCountdownLabel(endTime, Fonts.Klepto_Shadow, 20, "white");
        countdown.setPrefix(prefix);
        return countdown;
    }
}
