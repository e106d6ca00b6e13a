/*
 * Builds the celebration window shown after a hero's rarity promotion. It compares the hero before
 * and after: two portraits with rarity names, max health and power rows, and either a newly
 * unlocked skill or, at orange rarity, a legendary quest entry. The constructor treats the rarity
 * of oldData as the promoted rarity and makes two fresh UnitData snapshots from it, one stepped
 * down by getPreviousRarity and one at the current rarity. When the window is hidden, hide can
 * open a skin-unlock window and a materials-recovered window after it.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.MaterialsRecoveredWindow;
import com.prirevik.rpg.ui.prompts.NewSkinUnlockedWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.CelebrationWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.SkillTextHelper;
import com.prirevik.rpg.util.UIHelper;

public class PromoteOutcomePrompt extends CelebrationWindow {

    /**
     * Skill shown in the new-skill section. It stays DEFAULT when no matching skill is found.
     */
    private SkillType skillType;
    /**
     * Kept so hide can read the promoted hero and the enchant items gained.
     */
    private HeroHelper.PromoteOutcomeData<UnitData> outcomeData;
    /**
     * Returned by animateClosed(). It is false when a materials-recovered window will follow on
     * hide.
     */
    private boolean animateClosed = true;
    
    public PromoteOutcomePrompt(UnitData oldData, HeroHelper.PromoteOutcomeData<UnitData> outcomeInfo) {
        super();

        this.outcomeData = outcomeInfo;
        // Any gained enchant items mean hide will open MaterialsRecoveredWindow, so the closing
        // animation is turned off.
        if (outcomeData != null && outcomeData.enchantItemsGained != null && outcomeData.enchantItemsGained.size() > 0) {
            animateClosed = false;
        }

        // Snapshot of the hero before promotion: the same level, stars, type and skin, with the
        // rarity one step lower.
        UnitData oldCopyData = new UnitData();
        oldCopyData.setRarity(getPreviousRarity(oldData.getRarity()));
        oldCopyData.setLevel(oldData.getLevel());
        oldCopyData.setStars(oldData.getStars());
        oldCopyData.setType(oldData.getType());
        oldCopyData.setSkinType(oldData.getSkinType());
        // Copies only skills whose rarity ordinal is at most the snapshot's rarity ordinal. Skills
        // that unlock at the new rarity are left out, so stats and power match the pre-promotion
        // state.
        for (SkillType st : SkillStats.getHeroSkills(oldData.getType())) {
            if (SkillStats.getRarity(st).ordinal() <=(oldCopyData.getRarity().ordinal())) {
                oldCopyData.setSkillLevel(st, oldData.getSkillLevel(st));
            }
        }
        oldCopyData.setInitialized(true);

        // Snapshot after promotion, built the same way at the current rarity. Skills up to and
        // including the new rarity are copied at their oldData levels.
        UnitData newData = new UnitData();
        newData.setRarity(oldData.getRarity());
        newData.setLevel(oldData.getLevel());
        newData.setStars(oldData.getStars());
        newData.setType(oldData.getType());
        newData.setSkinType(oldData.getSkinType());
        for (SkillType st : SkillStats.getHeroSkills(oldData.getType())) {
            if (SkillStats.getRarity(st).ordinal() <= (newData.getRarity().ordinal())) {
                newData.setSkillLevel(st, oldData.getSkillLevel(st));
            }
        }
        newData.setInitialized(true);

        UnitView oldView = new UnitView(skin);
        oldView.setUnitData(oldCopyData, null);
        UnitView newView = new UnitView(skin);
        newView.setUnitData(newData, null);
        // Glows the new portrait to draw attention to the promoted state.
        newView.flashGlow(0.85f);

        // The confetti gets its own Color copy, while the banner is passed the color looked up
        // from the Colors registry. Both use the rarity color of the new snapshot.
        Color confettiColor = new Color(Colors.get(UIHelper.getRarityColor(newData.getRarity())));
        setBannerColor(Colors.get(UIHelper.getRarityColor(newData.getRarity())));
        setConfettiColor(confettiColor);

        UnitView oldLvlView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
        oldLvlView.setUnitData(oldCopyData, null);
        UnitView newLvlView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
        newLvlView.setUnitData(newData, null);
        Image arrow = new Image(skin.getDrawable("common/common/arrow_green"));

        // The old portrait is sized and laid out before its frame size is read. Both portrait
        // cells then reuse that frame size, so the two frames match.
        oldView.setSize(UIHelper.ph(15.0f), UIHelper.ph(15.0f));
        oldView.layout();
        Table rarityStack = new Table();
        rarityStack.setBackground(skin.getDrawable("base/textures/text_container"));
        rarityStack.padBottom(UIHelper.dp(8.0f));
        rarityStack.add(oldView).size(oldView.getFrameWidth(), oldView.getFrameHeight()).padBottom(UIHelper.dp(-3.0f));
        rarityStack.add(arrow).size(UIHelper.ph(10.0f));
        rarityStack.add(newView).size(oldView.getFrameWidth(), oldView.getFrameHeight()).padBottom(UIHelper.dp(-3.0f));
        rarityStack.row();
        // The second row places each rarity name under its portrait. The empty cell added next
        // sits under the arrow.
        rarityStack.add(Styles.createLabel(DisplayStringUtil.getRarityName(oldCopyData.getRarity()), Style.Fonts.Swanse_Shadow, 14, UIHelper.getRarityColor(oldCopyData.getRarity()))).padBottom(UIHelper.dp(-7.0f));
        rarityStack.add();
        rarityStack.add(Styles.createLabel(DisplayStringUtil.getRarityName(newData.getRarity()), Style.Fonts.Swanse_Shadow, 14, UIHelper.getRarityColor(newData.getRarity()))).padBottom(UIHelper.dp(-7.0f));

        Table statsStack = new Table();
        statsStack.setBackground(skin.getDrawable("base/textures/text_container"));
        statsStack.setWidth(rarityStack.getWidth());
        statsStack.padLeft(UIHelper.dp(8.0f)).padRight(UIHelper.dp(8.0f));
        statsStack.defaults().pad(UIHelper.dp(2.0f));
        // Max health values are rounded before being passed in. Power is compared between the two
        // snapshots.
        createStatsRow(statsStack, Strings.STAT_MAX_HEALTH_NAME + ":", Math.round(oldCopyData.getStat(StatType.MAX_HP)), Math.round(newData.getStat(StatType.MAX_HP)));
        statsStack.row().padTop(UIHelper.dp(-2.0f));
        createStatsRow(statsStack, Strings.POWER + ":", oldCopyData.getPower(), newData.getPower());
        statsStack.row().padTop(UIHelper.dp(-2.0f));
        
        skillType = SkillType.DEFAULT;
        boolean skillUnlockedParadoxQuest = false;
        boolean foundSkill = false;

        // Takes the first skill of oldData whose unit type matches the hero and whose rarity
        // equals the new rarity. It is set to level 1 on newData only after the stats rows above
        // were built, so the shown stats do not include it.
        for (SkillType st : oldData.getSkillTypes()) {
            if (SkillStats.getUnitType(st) != newData.getType()) {
            } else if (SkillStats.getRarity(st) != newData.getRarity()) {
            } else {
                newData.setSkillLevel(st, 1);
                skillType = st;
                foundSkill = true;
                break;
            }
        }

        // reaching orange without a new skill unlocks the legendary quest instead
        if ( !foundSkill && newData.getRarity().ordinal() == Rarity.ORANGE.ordinal() && RPG.app.getActiveContentUpdate().ordinal() >= ContentUpdate.R2_1.ordinal() ) {
            // Runs only when no skill was found, the new rarity is ORANGE and the active content
            // update is at least R2_1. With no break, the last orange hero skill in the list wins.
            for (SkillType st : SkillStats.getHeroSkills(oldData.getType())) {
                if (SkillStats.getRarity(st) == Rarity.ORANGE) {
                    skillType = st;
                    foundSkill = true;
                    skillUnlockedParadoxQuest = true;
                }
            }
        }

        Table skillStack = new Table();
        // Heading for the skill section. In the legendary quest case its text and color are
        // replaced below.
        Label newAbility = new Label(Strings.NEW_SKILL + ": " + DisplayStringUtil.getSkillString(skillType), Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "white"), RPG.app.getUICommon());

        // Quest branch: the skill icon gets a frame tinted with the skill's rarity color and a
        // legendary gem pinned top-left. The text is the legendary quest description instead of
        // the skill description.
        if (skillUnlockedParadoxQuest) {
            Image itemImage = new Image(skin.getDrawable(UIHelper.getSkillIcon(skin, skillType)));
            Image itemFrame = new Image(skin.getDrawable("base/borders/item_frame"));
            itemFrame.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(skillType))));
            Table itemFrameStack = new Table();

            itemFrameStack.add(itemFrame).expand().fill().pad(UIHelper.dp(-3.0f));
            Image lastGem = new Image(skin.getDrawable("base/units/hero_rarity_legendary_gem"), Scaling.fit);
            Table lastGemStack = new Table();
            lastGemStack.add(lastGem).expand().top().left().size(UIHelper.dp(20.0f)).padLeft(UIHelper.dp(-10.0f)).padTop(UIHelper.dp(-7.0f));
            // Stack draws its children in the order added, so the frame covers the icon and the
            // gem sits on top.
            Stack itemStack = new Stack();
            itemStack.add(itemImage);
            itemStack.add(itemFrameStack);
            itemStack.add(lastGemStack);

            Label skillText = new Label(Strings.NEW_LEGENDARY_QUEST_DESCRIPTION, Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12, "white"), RPG.app.getUICommon());
            skillStack.setBackground(skin.getDrawable("base/textures/text_container"));
            skillText.setWrap(true);
            skillStack.add(itemStack).size(UIHelper.dp(35.0f)).left().padLeft(UIHelper.dp(15.0f)).padRight(UIHelper.dp(8.0f)).padBottom(UIHelper.dp(10.0f)).padTop(UIHelper.dp(7.0f));
            skillStack.add(skillText).minWidth(UIHelper.dp(230.0f)).expand().fill();

            newAbility.setText(Strings.NEW_LEGENDARY_QUEST);
            newAbility.setColor(Colors.get("orange"));
        } else if (foundSkill) {
            // Plain new-skill branch: the same icon and frame without the gem.
            Image itemImage = new Image(skin.getDrawable(UIHelper.getSkillIcon(skin, skillType)));
            Image itemFrame = new Image(skin.getDrawable("base/borders/item_frame"));
            itemFrame.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(skillType))));
            Table itemFrameStack = new Table();
            itemFrameStack.add(itemFrame).expand().fill().pad(UIHelper.dp(-3.0f));
            Stack itemStack = new Stack();
            itemStack.add(itemImage);
            itemStack.add(itemFrameStack);

            // The skill description has its values filled in from oldData.
            String skillText = SkillTextHelper.addValuesToPromoteDescription(DisplayStringUtil.getSkillDescriptionString(skillType), skillType, oldData);
            Label skillLabel = new Label(skillText, Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12, "white"), RPG.app.getUICommon());
            skillStack.setBackground(skin.getDrawable("base/textures/text_container"));
            skillLabel.setWrap(true);
            skillStack.add(itemStack).size(UIHelper.dp(35.0f)).left().padLeft(UIHelper.dp(15.0f)).padRight(UIHelper.dp(8.0f)).padBottom(UIHelper.dp(10.0f)).padTop(UIHelper.dp(7.0f));
            skillStack.add(skillLabel).minWidth(UIHelper.dp(230.0f)).expand().fill();
            newAbility.setColor(Colors.get("soft_orange"));
        }
        Label congrats = new Label(Strings.PROMOTED_YOUR_HERO, Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "soft_orange"), RPG.app.getUICommon());
        Label baseTitle = new Label(Strings.NEW_BASE_STATS, Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "soft_orange"), RPG.app.getUICommon());

        // The content reads top to bottom: congratulations, rarity comparison, base stats title,
        // stats table, then the optional skill section. Containers use negative top padding to
        // overlap the title above them. toFront on the titles and toBack on the containers keep
        // the text drawn over the container backgrounds.
        contentTable.add(congrats).padTop(UIHelper.dp(15.0f));
        congrats.toFront();
        contentTable.row();
        contentTable.add(rarityStack).padTop(UIHelper.dp(-5.0f)).width(UIHelper.dp(290.0f));
        rarityStack.toBack();

        contentTable.row();
        contentTable.add(baseTitle).padTop(UIHelper.dp(0.0f));
        baseTitle.toFront();
        contentTable.row();
        contentTable.add(statsStack).padTop(UIHelper.dp(-7.0f)).width(UIHelper.dp(290.0f));
        statsStack.toBack();

        contentTable.row();
        // The skill heading and container are added only when a skill or quest was chosen.
        // Otherwise skillStack stays empty.
        if (foundSkill) {
            contentTable.add(newAbility);
            newAbility.toFront();
            contentTable.row();
            contentTable.add(skillStack).padTop(UIHelper.dp(-5.0f)).expandX().fillX().padBottom(UIHelper.dp(8.0f));
            skillStack.toBack();
            contentTable.row();
        }

    }

    /**
     * Steps a rarity down by one declared position. For example, a rarity at ordinal 4 returns the
     * one at ordinal 3. WHITE and DEFAULT both return WHITE, so the lowest rarity never indexes
     * below it.
     */
    private static Rarity getPreviousRarity(Rarity rarity) {
        if (rarity == Rarity.WHITE || rarity == Rarity.DEFAULT) {
            return Rarity.WHITE;
        } else {
            return Rarity.valuesCached()[rarity.ordinal() - 1];
        }
    }

    /**
     * CelebrationWindow reads this to decide whether to animate closing. It is false when
     * follow-up windows will open.
     */
    @Override
    protected boolean animateClosed() {
        return animateClosed;
    }

    /**
     * Adds four cells to the row: the label in white, the old value in soft orange, an upgrade
     * arrow, and the new value in green. The caller adds row breaks between calls.
     */
    private void createStatsRow(Table statsStack, CharSequence name, float oldStat, float newStat) {
        statsStack.add(Styles.createLabel(name, Style.Fonts.Swanse_Shadow, 15, "white"));
        int percentIncrease = Math.round(newStat) - Math.round(oldStat);
        statsStack.add(Styles.createLabel(UIHelper.formatNumber(oldStat), Style.Fonts.Swanse_Shadow, 15, "soft_orange"));

        Image arrow = new Image(skin.getDrawable("common/common/arrow_stat_upgrade"));
        statsStack.add(arrow).size(UIHelper.dp(17.0f)).width(UIHelper.dp(28.0f));
        statsStack.add(Styles.createLabel(UIHelper.formatNumber(newStat), Style.Fonts.Swanse_Shadow, 15, "green"));
    }

    /**
     * The content area uses a parchment drawable from the skin.
     */
    @Override
    protected Drawable getContentBackground() {
        return skin.getDrawable("base/textures/parchment");
    }

    @Override
    protected CharSequence getTitle() {
        return Strings.AWESOME;
    }

    /**
     * Returns the color stored by setConfettiColor in the constructor.
     */
    @Override
    protected Color getConfettiColor() {
        return super.getConfettiColor();
    }

    /**
     * Returns the color stored by setBannerColor in the constructor.
     */
    @Override
    protected Color getBannerColor() {
        return super.getBannerColor();
    }

    /**
     * Lets CelebrationWindow hide first, then may show follow-up windows. Both can appear for one
     * promotion.
     */
    @Override
    public void hide(int finalAction, boolean animated) {
        super.hide(finalAction, animated);

        // The condition compares the previous rarity with the rarity just below PURPLE. For ranks
        // other than WHITE and DEFAULT, this holds when the hero's current rarity is PURPLE. The
        // mastery skin must also exist, not be DEFAULT, and be released.
        ItemType newSkin = ItemStats.getMasterySkinForUnit(outcomeData.hero.getType());
        if (getPreviousRarity(outcomeData.hero.getRarity()).equals(Rarity.values()[Rarity.PURPLE.ordinal() - 1]) &&
                newSkin != null && !newSkin.equals(ItemType.DEFAULT) && ItemStats
                        .isItemReleased(newSkin, false)) {
            new NewSkinUnlockedWindow(outcomeData.hero, newSkin).show();
        }

        // Lists recovered enchant materials only when at least one item was gained.
        if (outcomeData != null && outcomeData.enchantItemsGained != null) {
            if (!outcomeData.enchantItemsGained.isEmpty()) {
                new MaterialsRecoveredWindow(outcomeData).show();
            }
        }
    }
    
}
