/*
 * Builds the bottom bar of the war screen as a Stack: a dark border strip and a HUD image, with a
 * row of six buttons laid over them. Each button opens a part of the war UI, such as a window, a
 * pushed screen or the war shop. The whole bar is rebuilt from scratch in either a loading state,
 * where the buttons are gray, faded and not touchable, or a normal state. Four of the buttons are
 * kept in fields so the tutorial highlight can dim them and later restore them. Those fields are
 * replaced on every rebuild, so a highlight must be applied after the latest layout call.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.RedeemButton;
import com.prirevik.rpg.util.UIHelper;

public class WarBottomHUD extends Stack {

    /**
     * Color(0) reads the int as RGBA8888, so every channel including alpha is 0; used to hide
     * button text.
     */
    private static final Color TRANSPARENT = new Color(0);
    /**
     * Six buttons at 15% of the screen width each take up 90% of it, before the scale and negative
     * padding below.
     */
    private static final float BUTTON_WIDTH = UIHelper.pw(15);
    
    /**
     * Kept so doLayout can rebuild the bar with the same skin on each layout switch.
     */
    private RPGSkin skin;
    
    private DFTextButton battleLogButton;
    private DFTextButton membersButton;
    private DFTextButton rankingsButton;
    private DFTextButton shopButton;
    
    public WarBottomHUD(RPGSkin skin) {
        this.skin = skin;
        
        doLayout(false);
    }
    
    public void layoutLoading() {
        doLayout(true);
    }
    
    public void layoutNormal() {
        doLayout(false);
    }
    
    /**
     * clearChildren makes each call a full rebuild, so calling it again never stacks duplicate
     * layers; the loading flag is captured by every listener created here.
     */
    private void doLayout(final boolean loading) {
        clearChildren();
        
        ButtonColor color = loading ? ButtonColor.GRAY : ButtonColor.BLUE;
        
        Table bottomTable = new Table();
        
        Image borderBottom = new Image(skin.getDrawable("common/common/black_border_bottom"));
        borderBottom.getColor().a = 0.7f;
        
        // The border expands to push itself to the bottom and takes a fixed 50 dp height behind
        // the HUD art.
        bottomTable.add(borderBottom).expand().bottom().fillX().height(UIHelper.dp(50));
        bottomTable.row();
        // The negative bottom padding shifts the HUD image 4 dp down past the bottom edge.
        bottomTable.add(new Image(skin.getDrawable("external_war/external_war/hud_bottom"))).expandX().fillX().padBottom(UIHelper.dp(-4));
        
        add(bottomTable);
        
        // Buttons
        DFTextButton battlefieldButton = Styles.createTextButton(skin, Strings.WAR_BUTTON_BATTLEFIELD, 12, color);
        if (loading) modifyButtonForLoading(battlefieldButton);
        battlefieldButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The listeners check the flag as well as the disabled touchable, so a
                // loading-state button never opens anything even if it is fired.
                if (!loading) {
                    WarInfo warInfo = RPG.app.getWarInfo();
                    // Falls back to war ID 0 when the app has no war info, so the window still
                    // opens without a null dereference.
                    long warID = (warInfo != null) ? warInfo.warID : 0;
                    new WarBattlefieldWindow(warID).show();
                }
            }
        });
        
        DFTextButton defenseButton = Styles.createTextButton(skin, Strings.WAR_BUTTON_DEFENSE, 12, color);
        // The name lets the button be looked up by its UIComponentName, for example by tutorial
        // code.
        defenseButton.setName(UIComponentName.WAR_DEFENSE_BUTTON.name());
        if (loading) modifyButtonForLoading(defenseButton);
        defenseButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!loading) RPG.app.getScreenManager().pushScreen(new WarDefenseScreen());
            }
        });
        
        battleLogButton = Styles.createTextButton(skin, Strings.WAR_BUTTON_BATTLE_LOG, 12, color);
        if (loading) modifyButtonForLoading(battleLogButton);
        battleLogButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!loading) RPG.app.getScreenManager().pushScreen(new WarBattleLogScreen());
            }
        });
        
        membersButton = Styles.createTextButton(skin, Strings.WAR_BUTTON_MEMBERS, 12, color);
        if (loading) modifyButtonForLoading(membersButton);
        membersButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!loading) RPG.app.getScreenManager().pushScreen(new WarGuildMembersScreen());
            }
        });

        rankingsButton = Styles.createTextButton(skin, Strings.WAR_BUTTON_RANKINGS, 12, color);
        if (loading) modifyButtonForLoading(rankingsButton);
        rankingsButton.addListener(new ChangeListener() {
            
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!loading) RPG.app.getScreenManager().pushScreen(new WarRankingsScreen());
            }
        });
        
        shopButton = new RedeemButton(skin, UIHelper.getResourceIcon(ResourceType.WAR_TOKENS), color, Strings.WAR_BUTTON_SHOP, 12);
        if (loading) modifyButtonForLoading(shopButton);
        shopButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!loading) UINavHelper.navigateTo(UINavHelper.Destination.WAR_SHOP, "WarScreen");
            }
        });
        
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        float srcPad;
        // On devices that report safe-area insets, the z component is used as the bottom padding
        // so the buttons sit above the unsafe area; otherwise a small 2 dp margin is used.
        if (insets != null) {
            srcPad = insets.z;
        } else {
            srcPad = UIHelper.dp(2);
        }
        
        // Button bar
        Table buttonBar = new Table();
        // The negative left and right padding of 0.4% of the width makes neighbouring buttons
        // overlap slightly, so there are no gaps between their borders.
        buttonBar.defaults().expandY().bottom().padBottom(srcPad).padLeft(UIHelper.pw(-0.4f)).padRight(UIHelper.pw(-0.4f));
        buttonBar.add(battlefieldButton).width(BUTTON_WIDTH);
        buttonBar.add(defenseButton).width(BUTTON_WIDTH);
        buttonBar.add(battleLogButton).width(BUTTON_WIDTH);
        buttonBar.add(membersButton).width(BUTTON_WIDTH);
        buttonBar.add(rankingsButton).width(BUTTON_WIDTH);
        buttonBar.add(shopButton).width(BUTTON_WIDTH);
        
        // setScale only affects drawing when transform is on; the origin at half the screen width
        // and y 0 shrinks the bar toward the bottom centre, so it stays centred and grounded at
        // 90% size.
        buttonBar.setTransform(true);
        buttonBar.setOrigin(UIHelper.pw(50), 0);
        buttonBar.setScale(0.9f);
        
        add(buttonBar);
    }
    
    /**
     * Loading uses alpha 0.4, a little stronger than the tutorial's 0.3, and both hide the label
     * and block touches.
     */
    private void modifyButtonForLoading(DFTextButton button) {
        button.getColor().a = 0.4f;
        button.setFontColor(TRANSPARENT);
        button.setTouchable(Touchable.disabled);
    }
    
    private void modifyButtonForTutorial(DFTextButton button) {
        button.getColor().a = 0.3f;
        button.setFontColor(TRANSPARENT);
        button.setTouchable(Touchable.disabled);
    }
    
    /**
     * Fully restores opacity, white text and touch, even for a button that was built in the
     * loading state.
     */
    private void modifyButtonNormal(DFTextButton button) {
        button.getColor().a = 1.0f;
        button.setFontColor(Colors.get("white"));
        button.setTouchable(Touchable.enabled);
    }
    
    /**
     * Only the battle log, members, rankings and shop buttons are dimmed, so the battlefield and
     * defense buttons stay usable during the tutorial step; passing false resets those four to
     * normal whether or not they were highlighted before.
     */
    public void setHighlightDefenseButton(boolean highlighted) {
        if (highlighted) {
            modifyButtonForTutorial(battleLogButton);
            modifyButtonForTutorial(membersButton);
            modifyButtonForTutorial(rankingsButton);
            modifyButtonForTutorial(shopButton);
        }
        else {
            modifyButtonNormal(battleLogButton);
            modifyButtonNormal(membersButton);
            modifyButtonNormal(rankingsButton);
            modifyButtonNormal(shopButton);
        }
    }
}
