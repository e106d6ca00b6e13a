/*
 * Shows an about-challenges window: a wrapped intro paragraph followed by three bullet rows of
 * text, all placed in the window's scroll content as a two-column grid.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

public class ChallengesInfoWindow extends BorderedWindow {

    public ChallengesInfoWindow() {
        super(Strings.GAME_MODE_ABOUT_CHALLENGES.toString());

        Label chalInfo = Styles.createLabel(Strings.CHALLENGES_INFO, Style.Fonts.Klepto_Shadow, 12, "white");
        // A wrapped label needs a width from its cell. The fillX on each text cell supplies it, so
        // the text wraps to the window instead of stretching it.
        chalInfo.setWrap(true);
        Image chalBullet1 = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
        Label chalBullet1Text = Styles.createLabel(Strings.CHALLENGES_INFO_POINT_1, Style.Fonts.Klepto_Shadow, 12, "white");
        chalBullet1Text.setWrap(true);
        Image chalBullet2 = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
        Label chalBullet2Text = Styles.createLabel(Strings.CHALLENGES_INFO_POINT_2, Style.Fonts.Klepto_Shadow, 12, "white");
        chalBullet2Text.setWrap(true);
        Image chalBullet3 = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
        Label chalBullet3Text = Styles.createLabel(Strings.CHALLENGES_INFO_POINT_3, Style.Fonts.Klepto_Shadow, 12, "white");
        chalBullet3Text.setWrap(true);

        // The intro spans both columns so it sits above both the bullet column and the text
        // column.
        scrollContent.add(chalInfo).colspan(2).expandX().fillX();

        scrollContent.row();
        // Each row pairs a 12 dp bullet image, padded 5 dp on every side, with its text in the
        // second column.
        scrollContent.add(chalBullet1).size(UIHelper.dp(12)).pad(UIHelper.dp(5));
        scrollContent.add(chalBullet1Text).expandX().fillX();
        scrollContent.row();
        scrollContent.add(chalBullet2).size(UIHelper.dp(12)).pad(UIHelper.dp(5));
        scrollContent.add(chalBullet2Text).expandX().fillX();
        scrollContent.row();
        scrollContent.add(chalBullet3).size(UIHelper.dp(12)).pad(UIHelper.dp(5));
        scrollContent.add(chalBullet3Text).expandX().fillX();
    }
}
