package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.AnimationType;

/**
 * A unit (hero, boss) standing in its idle animation, in the given skin.
 */
public class UnitSpineWidget extends SpineWidget {

    public UnitSpineWidget(UnitType unitType, ItemType skinType, boolean tapToAnimate) {
        this(unitType, skinType, tapToAnimate, false);
    }

    /**
     * @param tapToAnimate a tap plays the victory animation
     * @param flipX the unit faces left
     */
    public UnitSpineWidget(UnitType unitType, ItemType skinType, boolean tapToAnimate, boolean flipX) {
        super(DisplayDataUtil.getUnitDisplay(unitType, skinType), flipX, AnimationType.idle);
        if (tapToAnimate) {
            setTouchable(Touchable.enabled);
            addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    doVictoryDance();
                }
            });
        }
    }

    /**
     * Shows another unit or skin; false when its display is missing.
     */
    public boolean setData(DisplayData displayData, UnitType unitType) {
        return setData(displayData);
    }

    public void doVictoryDance() {
        setAnimation(AnimationType.victory.name(), false);
    }

    /**
     * Shows the unit in grey.
     */
    public void setDesaturate(boolean desaturate) {
        float shade = desaturate ? 0.5f : 1f;
        setColor(shade, shade, shade, getColor().a);
        if (animElement != null) {
            animElement.getSkeleton().getColor().set(shade, shade, shade, animElement.getSkeleton().getColor().a);
        }
    }
}
