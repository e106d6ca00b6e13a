/*
 * Tells the player the server connection is lost and offers two buttons: restart through
 * RPG.app.restart, or quit through Gdx.app.exit. hide is overridden empty, so the window stays on
 * screen until one of them is pressed.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class ConnectionIssueWindow extends BorderedWindow {

    public ConnectionIssueWindow() {
        super(WindowStyle.CONNECTION_ISSUE, Strings.CONNECTION_ISSUE.toString());

        Button restartButton = Styles.createTextButton(skin, Strings.RESTART, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        restartButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.restart(0, 0);
            }
        });
        Button quitButton = Styles.createTextButton(skin, Strings.QUIT, Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        quitButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                com.badlogic.gdx.Gdx.app.exit();
            }
        });
        // Empty spacer cell spanning both button columns, adding 30dp above the message.
        content.add().height(UIHelper.dp(30)).colspan(2);
        content.row();
        content.add(Styles.createLabel(Strings.DISCONNECTED_FROM_SERVER, Style.Fonts.Klepto_Shadow, 16, "white")).colspan(2).padBottom(UIHelper.dp(16));
        content.row();
        // uniform together with fillX gives the two buttons the same width, whatever their text.
        content.add(restartButton).padRight(UIHelper.dp(8)).uniform().fillX();
        content.add(quitButton).padLeft(UIHelper.dp(8)).uniform().fillX();
    }

    /**
     * Left empty so that hide calls from elsewhere cannot close this window.
     */
    @Override
    public void hide() {
    }

}
