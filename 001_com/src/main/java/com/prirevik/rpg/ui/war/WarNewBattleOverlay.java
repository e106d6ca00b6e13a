/*
 * Shows a modal announcing a new war battle. It pairs your guild's emblem and name against the
 * opponent's on a scroll panel. The panel and its content are stacked and centered in a full-size
 * table. Pressing the go button closes the modal. A tap outside the panel also closes it, because
 * the panel swallows its own clicks and the outer table hides only on clicks left unhandled.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.BasicGuildInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.guilds.GuildEmblemIcon;
import com.prirevik.rpg.util.UIHelper;

public class WarNewBattleOverlay extends BaseModalWindow {

    public WarNewBattleOverlay(RPGSkin skin, BasicGuildInfo opponentInfo) {
        super(skin);
        float emblemSize = UIHelper.pw(12f);
        
        Label title = Styles.createLabel(Strings.WAR_A_NEW_BATTLE_BEGINS, Style.Fonts.Klepto_Shadow, 22);
        Label vsLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Style.Fonts.Klepto_Shadow, 22);
        
        // Your guild's info is read from the app when the overlay is built, so later changes are
        // not reflected.
        BasicGuildInfo yourInfo = RPG.app.getYourGuildInfo().basicInfo;
        
        GuildEmblemIcon yourEmblem = new GuildEmblemIcon(skin, yourInfo.emblem, yourInfo.warBorder.intValue());
        GuildEmblemIcon theirEmblem = new GuildEmblemIcon(skin, opponentInfo.emblem, opponentInfo.warBorder.intValue());
        Label yourLabel = Styles.createLabel(yourInfo.name, Style.Fonts.Klepto_Shadow, 16);
        Label theirLabel = Styles.createLabel(opponentInfo.name, Style.Fonts.Klepto_Shadow, 16);
        
        Button goButton = Styles.createTextButton(skin, Strings.WAR_NEW_BATTLE_GO, 14, ButtonColor.BLUE);
        goButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                hide();
            }
        });

        Table topTable = new Table();
        topTable.pad(UIHelper.dp(25f));
        
        // The title and the go button span all 5 cells of the emblem, name, vs, name, emblem row,
        // which centers them over it.
        topTable.add(title).expandX().colspan(5).padBottom(UIHelper.dp(10f));
        topTable.row();
        topTable.add(yourEmblem).size(emblemSize).padLeft(UIHelper.dp(5f));
        topTable.add(yourLabel).padLeft(UIHelper.dp(5f));
        topTable.add(vsLabel).padLeft(UIHelper.dp(10f)).padRight(UIHelper.dp(10f));
        topTable.add(theirLabel).padRight(UIHelper.dp(5f));
        topTable.add(theirEmblem).size(emblemSize).padRight(UIHelper.dp(5f));
        topTable.row();
        topTable.add(goButton).minWidth(UIHelper.pw(15)).expandX().colspan(5);

        Stack bottomTable = new Stack();
        bottomTable.add(new Image(skin.getDrawable("external_war/external_war/scroll_panel")));
        bottomTable.add(topTable);
        
        bottomTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        // This empty ClickListener marks clicks on the panel as handled as they bubble up. As a
        // result, mainTable's listener below leaves the modal open for taps on the panel.
        bottomTable.addListener(new ClickListener() {});

        Table mainTable = new Table();
        mainTable.add(bottomTable).expand();
        
        add(mainTable).expand().fill();
        
        mainTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        mainTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only clicks that no child handled, meaning taps outside the panel, close the
                // modal.
                if (event.isHandled() == false) {
                    hide();
                }
            }
        });
        
    }
    

}
