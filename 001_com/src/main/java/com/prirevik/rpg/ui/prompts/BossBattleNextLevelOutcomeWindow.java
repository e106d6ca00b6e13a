package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * After a boss battle advanced past a chapter: the difficulty now reached (one step past the
 * chapter), with its icon.
 */
public class BossBattleNextLevelOutcomeWindow extends BorderedWindow {

    public BossBattleNextLevelOutcomeWindow(int chapter) {
        super(Strings.BOSS_BATTLE_ADVANCE_BUTTON.toString());

        ModeDifficulty reached = ModeDifficulty.get(chapter + 1);
        content.add(new Image(skin.getDrawable(UIHelper.getModeDifficultyIcon(reached)), Scaling.fit)).size(UIHelper.dp(62));
        content.row();
        content.add(Styles.createLabel(DisplayStringUtil.getModeDifficultyString(reached), Style.Fonts.Klepto_Shadow, 22, "soft_orange"))
                .padTop(UIHelper.dp(10));
    }
}
