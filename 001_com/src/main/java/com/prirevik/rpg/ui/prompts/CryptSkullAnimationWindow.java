package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.logic.CryptRaidHelper;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.SkullAnimation;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The crypt raid's skull animations: a skull won in a fight (white or gold) grows in the middle of
 * the screen with the points it is worth and flies to the destination (the score icon, in stage
 * coordinates); the victory or defeat of the whole raid is shown with its heading. The window
 * hides itself when the animation ends.
 */
public class CryptSkullAnimationWindow extends BaseModalWindow {

    private static final float SKULL_SIZE = UIHelper.dp(80);

    public CryptSkullAnimationWindow(RPGSkin skin, CryptRaidData cryptRaidData, Vector2 destination, SkullAnimation animation) {
        super(skin);

        if (animation == SkullAnimation.CRYPT_VICTORY || animation == SkullAnimation.CRYPT_DEFEAT) {
            Table result = new Table();
            result.setFillParent(true);
            result.add(Styles.createLabel(Strings.CRYPT_RAID_COMPLETE_HEADING, Style.Fonts.Klepto_Shadow, 24, "soft_orange"));
            result.row();
            result.add(Styles.createLabel(animation == SkullAnimation.CRYPT_VICTORY ? Strings.VICTORY : Strings.DEFEAT, Style.Fonts.Klepto_Shadow, 36,
                    animation == SkullAnimation.CRYPT_VICTORY ? "bright_green" : "soft_red")).padTop(UIHelper.dp(10));
            addActor(result);
            result.getColor().a = 0;
            result.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            })));
            return;
        }

        String skullKey = animation == SkullAnimation.GOLD ? "external_crypt/external_crypt/crypt_status_gold"
                : "external_crypt/external_crypt/crypt_status_complete";
        Table skull = new Table();
        skull.add(new Image(skin.getDrawable(skullKey), Scaling.fit)).size(SKULL_SIZE);
        skull.row();
        skull.add(Styles.createLabel("+" + CryptRaidHelper.getPoints(animation, cryptRaidData), Style.Fonts.Klepto_Shadow, 24, "white"));
        skull.pack();
        skull.setTransform(true);
        skull.setOrigin(skull.getWidth() / 2, skull.getHeight() / 2);
        skull.setPosition((Gdx.graphics.getWidth() - skull.getWidth()) / 2, (Gdx.graphics.getHeight() - skull.getHeight()) / 2);
        skull.setScale(0.1f);
        addActor(skull);

        float endX = destination != null ? destination.x - skull.getWidth() / 2 : skull.getX();
        float endY = destination != null ? destination.y - skull.getHeight() / 2 : skull.getY();
        skull.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut), Actions.delay(0.6f),
                Actions.parallel(Actions.moveTo(endX, endY, 0.5f, Interpolation.pow2In), Actions.scaleTo(0.3f, 0.3f, 0.5f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                })));
    }
}
