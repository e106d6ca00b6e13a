package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.util.UIHelper;

/**
 * A boss's portrait with its health bar and, over it, its shield.
 */
public class BossHPBar extends Table {

    private final UniversalProgressBar healthBar;
    private final UniversalProgressBar shieldBar;

    public BossHPBar(RPGSkin skin, UnitType bossType) {
        Image portrait = new Image(skin.getDrawable(UIHelper.getUnitIcon(skin, bossType, null)), Scaling.fit);
        healthBar = new UniversalProgressBar(skin, "attack_health_red");
        shieldBar = new UniversalProgressBar(skin, "light_gray");
        shieldBar.setBackGroundInvisible();
        shieldBar.setPercent(0);
        Stack bars = new Stack();
        bars.add(healthBar);
        bars.add(shieldBar);
        add(portrait).size(UIHelper.dp(40));
        add(bars).expandX().fillX().height(UIHelper.dp(16)).padLeft(UIHelper.dp(4));
    }

    public void setPercent(float percent) {
        healthBar.setPercent(percent);
    }

    public void setShieldPercent(float percent) {
        shieldBar.setPercent(percent);
    }
}
