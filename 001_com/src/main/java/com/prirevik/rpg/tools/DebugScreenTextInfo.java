package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.ui.f_2;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.scenes.scene2d.ui.j;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;

public class DebugScreenTextInfo {

    private BaseScreen baseScreen;
    private f_2 infoTextLabel;
    private j infoTextTable;

    /**
     * Adds a full-screen table holding one label, aligned by align, to the screen's UI root.
     */
    public DebugScreenTextInfo(BaseScreen baseScreen, int fontSize, int align) {
        this.baseScreen = baseScreen;
        infoTextLabel = createInfoTextLabel("", fontSize, align);
        infoTextTable = createInfoTextTable(infoTextLabel, align);
        this.baseScreen.getUIRoot().addActor(infoTextTable);
    }

    private j createInfoTextTable(f_2 infoText, int align) {
        j table = new j();
        table.setFillParent(true);
        table.align(align);
        table.add(infoText);
        return table;
    }

    private f_2 createInfoTextLabel(CharSequence text, int fontSize, int align) {
        // The label is built empty and its text set afterwards.
        f_2 label = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, fontSize, "white", align);
        label.setText(text);
        return label;
    }

    /**
     * Safe to call twice; the table reference is cleared after removal. The label stays usable for
     * getText and setText.
     */
    public void removeFromScreen() {
        if (infoTextTable != null) {
            baseScreen.getUIRoot().removeActor(infoTextTable);
            infoTextTable = null;
        }
    }

    public CharSequence getText() {
        return infoTextLabel.getText();
    }

    public void setText(CharSequence text) {
        infoTextLabel.setText(text);
    }

    /**
     * Relies on the UI root's second child holding the upper HUD tables. Hides the whole parent of
     * a chat button stack, and each matching child element on its own.
     */
    public static void hideScreenUpperSideHudDisplays(AttackScreen attackScreen) {
        for (b_2 rightUI : ((i) attackScreen.getUIRoot().getChildren().a(1)).getChildren()) {
            if (rightUI instanceof j) {
                for (b_2 element : ((j) rightUI).getChildren()) {
                    if (element instanceof ChatButtonStack) {
                        element.getParent().setVisible(false);
                    }
                    if (element instanceof c_2) {
                        element.setVisible(false);
                    }
                }
            }
        }
    }
}
