package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * An info widget with a text that may carry color markup ("[red]...[]"). With pointDown it stands
 * below its position instead of above.
 */
public class MarkupInfoWidget extends InfoWidget {

    private final boolean pointDown;

    public MarkupInfoWidget(RPGSkin skin, CharSequence text, boolean pointDown) {
        super(skin, true);
        this.pointDown = pointDown;
        contentTable.add(Styles.createWrappedLabel(text, Style.Fonts.Swanse_Shadow, 14, Align.left)).width(UIHelper.pw(35));
    }

    @Override
    public void setInfoPosition(Vector2 stagePosition) {
        if (pointDown) {
            setPosition(stagePosition.x - getWidth() / 2, stagePosition.y - getHeight());
        } else {
            super.setInfoPosition(stagePosition);
        }
    }
}
