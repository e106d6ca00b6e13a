package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.CelebrationWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * Celebration shown after a hero gained a star: the hero before and after, and the base stats that changed. Built
 * like {@link PromoteOutcomePrompt}.
 */
public class EvolveOutcomePrompt extends CelebrationWindow {

    /**
     * @param evolvedData the hero as it is now (with the new star)
     */
    public EvolveOutcomePrompt(UnitData evolvedData) {
        super();

        UnitData oldData = copy(evolvedData, Math.max(1, evolvedData.getStars() - 1));
        UnitData newData = copy(evolvedData, evolvedData.getStars());

        Color rarityColor = Colors.get(UIHelper.getRarityColor(newData.getRarity()));
        setBannerColor(rarityColor);
        setConfettiColor(new Color(rarityColor));

        UnitView oldView = new UnitView(skin);
        oldView.setUnitData(oldData, null);
        UnitView newView = new UnitView(skin);
        newView.setUnitData(newData, null);
        newView.flashGlow(0.85f);

        Table heroTable = new Table();
        heroTable.setBackground(skin.getDrawable("base/textures/text_container"));
        heroTable.padBottom(UIHelper.dp(8.0f));
        heroTable.add(oldView).size(UIHelper.ph(15.0f));
        heroTable.add(new Image(skin.getDrawable("common/common/arrow_green"))).size(UIHelper.ph(10.0f));
        heroTable.add(newView).size(UIHelper.ph(15.0f));

        Table statsTable = new Table();
        statsTable.setBackground(skin.getDrawable("base/textures/text_container"));
        statsTable.padLeft(UIHelper.dp(8.0f)).padRight(UIHelper.dp(8.0f));
        statsTable.defaults().pad(UIHelper.dp(2.0f));
        createStatsRow(statsTable, Strings.STAT_MAX_HEALTH_NAME + ":", Math.round(oldData.getStat(StatType.MAX_HP)), Math.round(newData.getStat(StatType.MAX_HP)));
        statsTable.row();
        createStatsRow(statsTable, Strings.POWER + ":", oldData.getPower(), newData.getPower());

        contentTable.add(Styles.createLabel(Strings.EVOLVED_YOUR_HERO, Style.Fonts.Klepto_Shadow, 18, "soft_orange")).padTop(UIHelper.dp(15.0f));
        contentTable.row();
        contentTable.add(heroTable).padTop(UIHelper.dp(-5.0f)).width(UIHelper.dp(290.0f));
        contentTable.row();
        contentTable.add(Styles.createLabel(Strings.NEW_BASE_STATS, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
        contentTable.row();
        contentTable.add(statsTable).padTop(UIHelper.dp(-7.0f)).width(UIHelper.dp(290.0f)).padBottom(UIHelper.dp(8.0f));
    }

    private static UnitData copy(UnitData data, int stars) {
        UnitData copy = new UnitData();
        copy.setRarity(data.getRarity());
        copy.setLevel(data.getLevel());
        copy.setStars(stars);
        copy.setType(data.getType());
        copy.setSkinType(data.getSkinType());
        for (SkillType st : SkillStats.getHeroSkills(data.getType())) {
            if (SkillStats.getRarity(st).ordinal() <= data.getRarity().ordinal()) {
                copy.setSkillLevel(st, data.getSkillLevel(st));
            }
        }
        copy.setInitialized(true);
        return copy;
    }

    private void createStatsRow(Table table, CharSequence name, float oldStat, float newStat) {
        table.add(Styles.createLabel(name, Style.Fonts.Swanse_Shadow, 15, "white"));
        table.add(Styles.createLabel(UIHelper.formatNumber(oldStat), Style.Fonts.Swanse_Shadow, 15, "soft_orange"));
        table.add(new Image(skin.getDrawable("common/common/arrow_stat_upgrade"))).size(UIHelper.dp(17.0f)).width(UIHelper.dp(28.0f));
        table.add(Styles.createLabel(UIHelper.formatNumber(newStat), Style.Fonts.Swanse_Shadow, 15, "green"));
    }

    @Override
    protected Drawable getContentBackground() {
        return skin.getDrawable("base/textures/parchment");
    }

    @Override
    protected CharSequence getTitle() {
        return Strings.AWESOME;
    }
}
