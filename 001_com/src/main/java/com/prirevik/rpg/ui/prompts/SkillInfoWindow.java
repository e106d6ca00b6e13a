package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.SkillTextHelper;
import com.prirevik.rpg.util.UIHelper;

/**
 * One skill of a hero: its icon, its level on that hero, and its description with the hero's
 * values filled in, followed by the skill's extra lines.
 */
public class SkillInfoWindow extends BorderedWindow {

    public SkillInfoWindow(UnitData unitData, SkillType skill) {
        super(DisplayStringUtil.getSkillString(skill));

        Table top = new Table();
        top.add(new Image(skin.getDrawable(UIHelper.getSkillIcon(skin, skill)), Scaling.fit)).size(UIHelper.dp(50)).padRight(UIHelper.dp(10));
        top.add(Styles.createLabel(Strings.LEVEL_FORMAT.format(unitData.getSkillLevel(skill)), Style.Fonts.Klepto_Shadow, 18, "white"));
        scrollContent.add(top).left();
        scrollContent.row();
        scrollContent.add(Styles.createWrappedLabel(SkillTextHelper.addValuesToDescription(DisplayStringUtil.getSkillDescriptionString(skill), unitData, skill),
                Style.Fonts.Swanse_Shadow, 14, "white", Align.left)).expandX().fillX().padTop(UIHelper.dp(5));
        for (String extra : DisplayStringUtil.getSkillExtraString(skill)) {
            scrollContent.row();
            scrollContent.add(Styles.createWrappedLabel(extra, Style.Fonts.Swanse_Shadow, 14, "soft_orange", Align.left)).expandX().fillX()
                    .padTop(UIHelper.dp(3));
        }
    }
}
