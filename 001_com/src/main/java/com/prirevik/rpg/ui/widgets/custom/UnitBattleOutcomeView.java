/*
 * Shows one unit after a battle: its avatar with an XP bar, a "+N" XP line and a level-up badge.
 * The constructor compares the unit's current XP with the gained amount to decide whether a level
 * was gained. If current XP is below the gain, the badge animates in and the bar fills from empty.
 * Otherwise the bar fills from the XP before the gain up to the current XP. Mercenaries get no XP
 * line, and the badge is a free child placed by layout over the top of the avatar.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class UnitBattleOutcomeView extends Table {
    private Label xpAmountLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "bright_green");
    private Label xpLabel = Styles.createLabel(Strings.XP, Style.Fonts.Swanse_Shadow, 12);
    private UnitExpView avatar;
    private Image levelUp;
    
    public UnitBattleOutcomeView(RPGSkin skin, UnitData data, int amount, float anchorWidth, float anchorHeight) {
        avatar = new UnitExpView(skin);
        avatar.setUnitData(data, null);
        levelUp = new Image(skin.getDrawable(UIHelper.getLevelUpImage()), Scaling.fit);
        // bottom alignment
        levelUp.setAlign(Align.bottom);
        // Added as a plain child, not a table cell, so layout must position it by hand.
        addActor(levelUp);
        
        Table xpTable = new Table();
        xpTable.add(xpLabel);
        xpTable.add(xpAmountLabel);
        
        add(avatar).size(anchorWidth, anchorHeight);
        row();
        add(xpTable);
        if (data.isMercenary()) {
            // Mercenaries show no XP gain line, though the XP bar still animates.
            xpTable.setVisible(false);
        }
        levelUp.setVisible(false);
        setXPAmount(amount);
        // Draws the badge above the avatar and the XP line.
        levelUp.toFront();

        int origXP = data.getEXP();
        // Current XP below the gain means the gain crossed a level boundary. With 20 XP now after
        // gaining 50, the bar restarts at 0 and fills to 20 divided by the XP needed at the
        // current level.
        if (origXP < amount) {
            showLevelUP();
            avatar.setUnitData(data, null);
            avatar.setXPPercent(0);
            animateXPPercent(((float)origXP) / ((float)UnitStats.getEXPToNextLevel(data.getLevel())));
        } else {
            // Start fraction is the XP held before the gain, over the XP needed at the current
            // level.
            avatar.setXPPercent(((float)(origXP - amount)) / ((float)UnitStats.getEXPToNextLevel(data.getLevel())));
            // Fills from the XP before the gain up to current XP; with 70 of 100 after a gain of 30 the
            // bar goes from 0.4 to 0.7.
            animateXPPercent(((float)origXP) / ((float)UnitStats.getEXPToNextLevel(data.getLevel())));
        }
        

    }

    @Override
    public void layout() {
        super.layout();
        // The badge is as wide as the avatar's frame and uses its preferred height. Its bottom
        // sits at 85% of the avatar's height so it overlaps the avatar's top. The bottom-centre
        // origin makes the pulse in showLevelUP grow upward from there.
        levelUp.setWidth(avatar.getFrameWidth());
        levelUp.setBounds((getWidth() - levelUp.getWidth()) / 2, (avatar.getHeight()) * .85f, levelUp.getWidth(), levelUp.getPrefHeight());
        levelUp.setOrigin(levelUp.getWidth() / 2, 0);
    }
    
    public void setXPAmount(int xpAmount) {
        // Shows the gain with a space after the plus, as in "+ 25".
        xpAmountLabel.setText(String.format("+ %d", xpAmount));
    }
    
    public void showLevelUP() {
        // Makes the badge transparent and visible and drops it 10dp. It then fades in over 0.3s
        // while rising back 10dp. After that it turns on transform so scaling takes effect, and
        // pulses between 1.1x and 1x every 1.5s with no end.
        levelUp.addAction(
                Actions.sequence(
                        Actions.alpha(0, 0, null),
                        Actions.visible(true),
                        Actions.moveBy(0, UIHelper.dp(-10), 0.0f, null),
                            Actions.parallel(
                                    Actions.alpha(1.0f, 0.3f, null),
                                    Actions.moveBy(0, UIHelper.dp(10), 0.3f, null)
                            ),
                        PBActions.transform(true),
                        Actions.forever(
                            Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 0.75f, null),
                                Actions.scaleTo(1.0f, 1.0f, 0.75f, null)
                            )
                        )
                        )
        );
        // The avatar runs its own level-up display alongside the badge.
        avatar.showLevelUp();
    }
    
    public void animateXPPercent(float percent) {
        // Passed straight to the avatar, which animates its bar to this fraction.
        avatar.animateXPPercent(percent);
    }
    
}
