/*
 * Shows one wrapped debug text label on a screen's UI root. The constructor builds the label,
 * wraps it in a table that fills its parent and is aligned by the given flag, and adds that table
 * to the root at once. Text can be read or replaced at any time. removeFromScreen detaches the
 * table only once. A static helper hides parts of an attack screen's upper HUD.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;

public class DebugScreenTextInfo {

    private BaseScreen baseScreen;
    private Label infoTextLabel;
    private Table infoTextTable;

    public DebugScreenTextInfo(BaseScreen baseScreen, int fontSize, int align) {
        this.baseScreen = baseScreen;
        infoTextLabel = createInfoTextLabel("", fontSize, align);
        infoTextTable = createInfoTextTable(infoTextLabel, align);
        this.baseScreen.getUIRoot().addActor(infoTextTable);
    }

    private Table createInfoTextTable(Label infoText, int align) {
        Table table = new Table();
        table.setFillParent(true);
        table.align(align);
        table.add(infoText);
        return table;
    }

    private Label createInfoTextLabel(CharSequence text, int fontSize, int align) {
        Label label = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, fontSize, "white", align);
        label.setText(text);
        return label;
    }

    public void removeFromScreen() {
        if (infoTextTable != null) {
            baseScreen.getUIRoot().removeActor(infoTextTable);
            // Nulling the field makes a second removal a no-op, and the label still answers
            // getText and setText.
            infoTextTable = null;
        }
    }

    public CharSequence getText() {
        return infoTextLabel.getText();
    }

    public void setText(CharSequence text) {
        infoTextLabel.setText(text);
    }

    public static void hideScreenUpperSideHudDisplays(AttackScreen attackScreen) {
        // Reads the root's second child as a Stack and scans the tables inside it.
        for (Actor rightUI : ((Stack) attackScreen.getUIRoot().getChildren().get(1)).getChildren()) {
            if (rightUI instanceof Table) {
                for (Actor element : ((Table) rightUI).getChildren()) {
                    if (element instanceof ChatButtonStack) {
                        // For a chat button, the whole parent row is hidden, while a Container is
                        // hidden by itself.
                        element.getParent().setVisible(false);
                    }
                    if (element instanceof Container) {
                        element.setVisible(false);
                    }
                }
            }
        }
    }
}
