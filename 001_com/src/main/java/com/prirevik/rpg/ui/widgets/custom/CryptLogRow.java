/*
 * Builds one row of the crypt raid log: a skull icon chosen from the log result, the member's name
 * looked up among the raid members, the power defeated, the time elapsed since the attack with its
 * attack number, and a button that opens the lineup panel. The row is a Stack with the panel
 * background beneath a four-column table. The button does not build its panel directly; it asks
 * lineupProvider, which creates a CryptLineupInfoWidget from the stored skin and logData on each
 * request and places it at the button's left edge, half-way up. The row's preferred height is
 * fixed rather than taken from its content.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.network.messages.CryptLogData;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.CryptRaidMemberSummary;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Locale;

public class CryptLogRow extends Stack {
    
    /**
     * Kept so that lineupProvider can build the lineup panel later, after the constructor has
     * finished.
     */
    private RPGSkin skin;
    private CryptLogData logData;
    
    private Stack skullIconStack;
    private Image skullIcon;
    private Label memberName;
    private Label powerDefeatedLabel, powerDefeatedNumber;
    private Label timeLabel;
    private Label attackNumberLabel;
    private InfoWidgetButton lineupButton;
    
    private BackgroundImage background;
    private Image skullGlow;
    
    public CryptLogRow(RPGSkin skin, CryptLogData logData, CryptRaidData raidData) {
        this.skin = skin;
        this.logData = logData;
        
        // Skull Icon
        Table skullIconTable = new Table();
        {
            skullIconStack = new Stack();
            {
                // Only WHITE and GOLD have their own icons; every other result falls through to
                // the incomplete icon.
                switch(logData.result) {
                    case WHITE:
                        skullIcon = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_status_complete"), Scaling.fit);
                        break;
                    case GOLD:
                        skullIcon = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_status_gold"), Scaling.fit);
                        break;
                    default:
                        skullIcon = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_status_incomplete"), Scaling.fit);
                        break;
                }
            }
            skullIconTable.add(skullIcon);
        }

        // Name and power defeated
        Table nameTable = new Table();
        {
            // The label starts empty, so if no raid member's user ID matches logData.userID, the
            // row shows no name.
            memberName = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 22, "white");
            for (CryptRaidMemberSummary friend : raidData.members) {
                if (friend.user.iD.equals(logData.userID)) {
                    memberName.setText(friend.user.name);
                    break;
                }
            }
            
            // colspan(2) lets the name span both the label column and the number column of the row
            // below it.
            nameTable.add(memberName).colspan(2).left();
            
            nameTable.row();
            // Upper-casing with Locale.US keeps the result the same whatever the device's default
            // locale is.
            powerDefeatedLabel = Styles.createLabel(Strings.CRYPT_POWER_DEFEATED.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 18, "soft_orange");
            // The power value is converted with intValue() before it is formatted for display.
            powerDefeatedNumber = Styles.createLabel(DisplayStringUtil.formatNumber(logData.powerDefeated.intValue()), Style.Fonts.Swanse_Shadow, 18, "white");
            nameTable.add(powerDefeatedLabel).left().padRight(UIHelper.dp(2));
            nameTable.add(powerDefeatedNumber).left();
        }
        
        // Time elapsed
        Table timeTable = new Table();
        {
            // logData.time is subtracted from System.currentTimeMillis(), so it is treated as
            // epoch milliseconds. The text is computed once here and does not update while the row
            // stays on screen.
            timeLabel = Styles.createLabel(DisplayStringUtil.convertTime(System.currentTimeMillis() - logData.time) + " " + "Ago", Style.Fonts.Klepto_Shadow, 18, "gray"); // TODO loc
            timeTable.add(timeLabel);
            
            timeTable.row();
            attackNumberLabel = Styles.createLabel(Strings.CRYPT_LOG_ATTACK_NUM.format(logData.attackNum), Style.Fonts.Klepto_Shadow, 16, "gray");
            timeTable.add(attackNumberLabel);
        }
        
        // View Lineup button
        Table lineupTable = new Table();
        {
            lineupButton = Styles.createInfoWidgetButton(skin, ButtonColor.CHAT);
            // lineupProvider is a field initializer, and those run before the constructor body, so
            // it is already non-null at this point even though it is declared further down.
            lineupButton.setInfoWidgetProvider(lineupProvider);
            
            Image viewTeamIcon = new Image(skin.getDrawable("base/coliseum/view_team"), Scaling.fit);
            Table buttonContentTable = new Table();
            // A non-touchable content table lets taps on the icon fall through to the button
            // underneath.
            buttonContentTable.setTouchable(Touchable.disabled);
            buttonContentTable.setTouchable(Touchable.disabled);
            buttonContentTable.setFillParent(true);
            buttonContentTable.add(viewTeamIcon).expand().fill().pad(UIHelper.dp(3));
            lineupButton.addActor(buttonContentTable);
        
            Stack stack = new Stack();
            // A black image at 0.5 alpha sits under the button in the stack, darkening the area
            // behind it.
            stack.add(Styles.colorImage(skin, 0, 0, 0, 0.5F, false));
            stack.add(lineupButton);
            lineupTable.add(stack);
        }
        
        // Background
        background = new BackgroundImage(skin.getDrawable("external_crypt/external_crypt/crypt_player_panel"));
        // A Stack draws its children in the order they were added, so adding the background first
        // keeps it under mainTable.
        this.add(background);
        
        Table mainTable = new Table();
        // The skull and lineup columns are pinned 15 dp in from each edge, while the name and time
        // columns expand to share the width in between.
        mainTable.add(skullIconTable).fillY().padLeft(UIHelper.dp(15));
        mainTable.add(nameTable).fill().expand();
        mainTable.add(timeTable).fill().expand();
        mainTable.add(lineupTable).right().padRight(UIHelper.dp(15));
        this.add(mainTable);
    }
    
    @Override
    public float getPrefHeight() {
        // The preferred height is fixed at UIHelper.ph(20) whatever the content inside the row.
        return UIHelper.ph(20);
    }
    
    private InfoWidgetProvider lineupProvider = new InfoWidgetProvider() {
        
        @Override
        public InfoWidget getInfoWidget() {
            // logData is only null when the caller passed null into the constructor; in that case
            // no panel is offered.
            if (logData == null) {
                return null;
            }
            return new CryptLineupInfoWidget(skin, logData);
        }
        
        @Override
        public boolean isSticky() {
            return true;
        }
        
        @Override
        public Vector2 getInfoPosition() {
            return getWidgetInfoPosition();
        }
    };
    
    public Vector2 getWidgetInfoPosition() {
        // Returns the button's left edge at half its height, in stage coordinates; for example, a
        // button 40 high maps local point (0, 20). The row's own origin is the fallback while
        // lineupButton is still null.
        return (lineupButton != null) ? lineupButton.localToStageCoordinates(new Vector2(0, lineupButton.getHeight() / 2)) : localToStageCoordinates(new Vector2(0, 0));
    }
}
