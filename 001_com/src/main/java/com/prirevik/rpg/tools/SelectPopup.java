package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * A debug window listing values to choose from, one button each (the value's toString), in one
 * column or the given number of columns; the chosen value goes to the listener and the window
 * closes.
 */
public class SelectPopup<T> extends BorderedWindow {

    public SelectPopup(String header, Array<T> items, final HeroGrouping.SelectPopupListener<T> selectPopupListener) {
        this(header, items, selectPopupListener, 1);
    }

    public SelectPopup(String header, Array<T> items, final HeroGrouping.SelectPopupListener<T> selectPopupListener, int columns) {
        super(header);
        int column = 0;

        Table selectionTable = new Table();
        for (final T t : items) {
            DFTextButton btn = Styles.createTextButton(skin, t.toString(), 14, ButtonColor.BLUE);
            btn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    selectPopupListener.onSelected(t);
                    hide();
                }
            });
            selectionTable.add(btn).pad(UIHelper.dp(0.5f)).expand();
            if (++column >= Math.max(1, columns)) {
                column = 0;
                selectionTable.row();
            }
        }
        scrollContent.add(selectionTable).expand();
    }
}
