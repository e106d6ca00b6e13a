/*
 * Shows one block of text in a bordered window, centred and wrapped, with fixed padding and a
 * capped width. setInfo replaces the text and returns the prompt for chaining.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public class RPGInfoPrompt extends BorderedWindow {

    private Label.LabelStyle infoStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Label infoLabel;

    public RPGInfoPrompt() {
        super("");

        infoStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16);
        infoLabel = new Label("", infoStyle, RPG.app.getUICommon());
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center, Align.center);

        // getInfoActor is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialised. The width cap makes long text wrap.
        this.content.add(getInfoActor()).fill().center().padTop(UIHelper.dp(20)).padBottom(UIHelper.dp(20)).padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).maxWidth(UIHelper.pw(35));
    }

    public RPGInfoPrompt setInfo(CharSequence text) {
        if (infoLabel != null) {
            infoLabel.setText(text);
        }

        return this;
    }

    protected Actor getInfoActor() {
        return infoLabel;
    }

}
