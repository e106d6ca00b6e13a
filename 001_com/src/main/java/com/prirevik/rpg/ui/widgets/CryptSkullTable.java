package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * A member's crypt skulls: the attacks they used out of the most allowed, lit and dark skulls in a
 * row.
 */
public class CryptSkullTable extends Table {

    public CryptSkullTable(RPGSkin skin, int skulls, int maxSkulls) {
        for (int i = 0; i < maxSkulls; i++) {
            Image skull = new Image(skin.getDrawable("external_crypt/external_crypt/skull"), Scaling.fit);
            if (i >= skulls) {
                skull.getColor().a = 0.3f;
            }
            add(skull).size(UIHelper.dp(16)).padRight(UIHelper.dp(1));
        }
    }
}
