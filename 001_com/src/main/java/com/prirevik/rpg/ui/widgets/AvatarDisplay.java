/*
 * Image that shows the skin's icon for a unit type and swaps its drawable only when the type
 * changes.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public class AvatarDisplay extends Image {
    private RPGSkin skin;
    private UnitType type;

    public AvatarDisplay(RPGSkin skin) {
        this(skin, UnitType.DEFAULT);
    }

    public AvatarDisplay(RPGSkin skin, UnitType type) {
        super(skin.getDrawable(UIHelper.getUnitIcon(skin, type, null)));
        this.skin = skin;
        this.type = type;
    }

    public void setUnit(UnitType type) {
        // When the type is unchanged the current drawable is kept, so repeated calls skip the skin
        // lookup.
        if (this.type != type) {
            this.setDrawable(this.skin.getDrawable(UIHelper.getUnitIcon(this.skin, type, null)));
            this.type = type;
        }

    }
}
