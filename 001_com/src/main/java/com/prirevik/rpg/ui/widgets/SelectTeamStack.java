package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * One toggle button per team; the first is chosen at start and the listener hears each choice.
 */
public class SelectTeamStack extends Stack {

    public SelectTeamStack(RPGSkin skin, int teams, final SelectTeamListener listener) {
        Table table = new Table();
        ButtonGroup<DFTextButton> group = new ButtonGroup<>();
        group.setMaxCheckCount(1);
        group.setMinCheckCount(1);
        for (int i = 0; i < teams; i++) {
            final int index = i;
            DFTextButton button = Styles.createTextCheckButton(skin, Strings.TEAM_FORMAT.format(i + 1), Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            group.add(button);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (((DFTextButton) actor).isChecked()) {
                        listener.onTeamSelected(index);
                    }
                }
            });
            table.add(button).minWidth(UIHelper.dp(70)).pad(UIHelper.dp(2));
            table.row();
        }
        add(table);
    }
}
