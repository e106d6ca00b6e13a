package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Shown when a promotion unlocks the mastery skin of a hero: the hero in that skin and a button to
 * the skins, where it can be earned.
 */
public class NewSkinUnlockedWindow extends BorderedWindow {

    public NewSkinUnlockedWindow(UnitData hero, ItemType skinType) {
        super(Strings.MASTERY_SKIN_PREFIX.toString() + DisplayStringUtil.getUnitString(hero.getType()));

        content.add(new UnitSpineWidget(hero.getType(), skinType, true)).size(UIHelper.dp(140));
        content.row();
        content.add(Styles.createLabel(DisplayStringUtil.getItemString(skinType), Style.Fonts.Klepto_Shadow, 20, "soft_orange")).pad(UIHelper.dp(5));
        content.row();
        Button earnButton = Styles.createTextButton(skin, Strings.EARN_THIS_SKIN_NOW, 16, ButtonColor.BLUE);
        earnButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                RPG.app.getScreenManager().pushScreen(new SkinScreen());
            }
        });
        content.add(earnButton).minWidth(UIHelper.pw(20));
    }
}
