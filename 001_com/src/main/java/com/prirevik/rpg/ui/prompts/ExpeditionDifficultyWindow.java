package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper.ExpeditionStringType;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResetExpedition;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The expedition difficulties, each with its text and rewards. For a reset, picking an unlocked
 * difficulty starts a new expedition at it; otherwise the current expedition can only be moved to
 * a lower difficulty (a higher one needs a reset).
 */
public class ExpeditionDifficultyWindow extends BorderedWindow {

    public ExpeditionDifficultyWindow(final boolean isReset, final ExpeditionDifficultyWindowListener listener) {
        super(Strings.EXPEDITION_CHANGE_DIFFICULTY.toString());

        User user = RPG.app.getYourUser();
        final int current = RPG.app.getExpeditionData() != null ? RPG.app.getExpeditionData().difficulty : 1;

        for (int d = 1; d <= ExpeditionHelper.getMaxDifficulty(user); d++) {
            final int difficulty = d;
            final boolean available = ExpeditionHelper.isDifficultyAvailable(user, difficulty);

            Table row = new Table();
            row.add(Styles.createLabel(DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.NAME), Style.Fonts.Klepto_Shadow, 16,
                    difficulty == current ? "yellow" : "soft_orange")).expandX().left();
            Button chooseButton = Styles.createTextButton(skin, Strings.CONFIRM, 14,
                    available ? ButtonColor.BLUE : ButtonColor.GRAY);
            chooseButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    choose(difficulty, available, current, isReset, listener);
                }
            });
            row.add(chooseButton);
            row.row();
            String info = available ? DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.INFO)
                    : DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.LOCKED_INFO);
            row.add(Styles.createWrappedLabel(info, Style.Fonts.Swanse_Shadow, 12, "white", Align.left)).colspan(2).expandX().fillX();
            row.row();
            row.add(Styles.createWrappedLabel(DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.REWARDS), Style.Fonts.Swanse_Shadow, 12,
                    "bright_green", Align.left)).colspan(2).expandX().fillX();

            scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(5));
            scrollContent.row();
        }
    }

    private void choose(int difficulty, boolean available, int current, boolean isReset, ExpeditionDifficultyWindowListener listener) {
        if (!available) {
            showInfoNotif(DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.UNLOCK_ERROR));
        } else if (isReset) {
            ResetExpedition reset = new ResetExpedition();
            reset.firstEverReset = false;
            reset.difficulty = difficulty;
            RPG.app.getNetworkProvider().sendMessage(reset);
            listener.onResetRequested();
            hide();
        } else if (difficulty > current) {
            showInfoNotif(DisplayStringUtil.getExpeditionString(difficulty, ExpeditionStringType.ONLY_ON_RESET_ERROR));
        } else {
            if (difficulty < current) {
                ClientActionHelper.dropExpeditionDifficulty(difficulty);
            }
            hide();
        }
    }
}
