package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Announces a hero skin the player just got, with a button to the skins.
 */
public class NewHeroSkinWindow extends BorderedWindow {

    public NewHeroSkinWindow(ItemType skinType) {
        super(Strings.YOU_OWN_THIS_SKIN.toString());

        content.add(new UnitSpineWidget(ItemStats.getUnitTypeForSkin(skinType), skinType, true)).size(UIHelper.dp(140));
        content.row();
        content.add(Styles.createLabel(DisplayStringUtil.getItemString(skinType), Style.Fonts.Klepto_Shadow, 20, "soft_orange")).pad(UIHelper.dp(5));
        content.row();
        Button viewButton = Styles.createTextButton(skin, Strings.VIEW, 16, ButtonColor.BLUE);
        viewButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                RPG.app.getScreenManager().pushScreen(new SkinScreen());
            }
        });
        content.add(viewButton).minWidth(UIHelper.pw(20));
    }

    /**
     * Shows the window on a later frame, once no battle is running (checked again every second).
     */
    public void tryToShow() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (RPG.app.getScreenManager().getScreen() instanceof AttackScreen) {
                    UIHelper.schedule(this, 1.0f);
                } else {
                    show();
                }
            }
        });
    }
}
