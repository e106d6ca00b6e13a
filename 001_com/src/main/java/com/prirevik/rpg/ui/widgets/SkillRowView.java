/*
 * Shows one skill slot of a hero as a row: an icon with a rarity frame and a pulsing glow, the
 * skill name, its level and a gold cost with a plus button, or else a locked, coming-soon or
 * legendary-unlock state. The constructor picks one of three layouts once, from skilltyp and the
 * hero's skill level at that moment. setSkill must then be called to fill the texts and set unit
 * and skill, which the click handlers read. The plus button either sends an upgrade through
 * ClientActionHelper or, when power points are used up, opens a refill prompt or a VIP upsell.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.prompts.SkillInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.LegendaryPathPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.SkillTextHelper;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

public class SkillRowView extends Stack {
    /**
     * The skill level of unit, cached by setSkill for the level label and the cost.
     */
    private int level;
    private SkillType skill;
    /**
     * unit and skill stay null until setSkill runs, and the upgrade and info clicks depend on
     * them.
     */
    private UnitData unit;
    /**
     * The hero whose level caps upgrades; the constructor and the click checks use it together
     * with skilltyp, not with unit and skill.
     */
    private UnitData hero;
    /**
     * Fixed at construction and decides the layout; setSkill may show a different skill.
     */
    private SkillType skilltyp;
    private RPGSkin skin;
    private Rarity skillRarity;
    private Label skillLabel;
    private Label skillLevelLabel;
    private Label upgradeCost;
    private Image skillTypeIcon;
    private Label comingSoonLabel;
    private RPGImage skillIcon;
    private Image skillGlow;
    private Image skillIconBorder;
    private Button upgradeButton;
    private Table upgradeTable;
    private Label lockedLabel;
    private Label legendaryLockedLabel;
    private Table comingSoonTable;
    private Table glowWrap;
    private Image background;
    /**
     * Created only in the legendary-unlock layout and null in the other two.
     */
    private Image unlockButtonDot;

    public SkillRowView(RPGSkin skin, SkillType skilltyp, UnitData hero) {
        this.hero = hero;
        this.skilltyp = skilltyp;
        this.skin = skin;
        this.skillRarity = SkillStats.getRarity(skilltyp);
        ButtonClickListener upgradeClick = new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Captured before the request and passed, after a success, together with the delta
                // string to build the fly text.
                SkillTextHelper.SkillTextSnapshot snapshot = SkillTextHelper.snapShopParamters(SkillRowView.this.skill, SkillRowView.this.unit);
                // Read now so that the result callback can fire the tutorial event on the pressed
                // button.
                Actor actor = event.getListenerActor();
                // out of power points: offer a refill or the VIP upsell instead of upgrading
                if (SkillStats.getEffectiveLevel(SkillRowView.this.skilltyp, SkillRowView.this.hero.getSkillLevel(SkillRowView.this.skilltyp)) < SkillRowView.this.hero
                        .getLevel() && RPG.app.getYourUser().getResource(ResourceType.POWER_POINTS) == 0) {
                    // Chooses between the two by comparing the user's VIP level with the unlock
                    // level of the refill feature.
                    if (RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.REFILL_POWER_POINTS)) {
                        UINavHelper.showGetResourcePrompt(ResourceType.POWER_POINTS);
                    } else {
                        new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.REFILL_POWER_POINTS), Strings.VIP_MESSAGE_SKILL_POINT.toString()).show();
                    }
                } else {
                    // Every other case, including a skill already at the hero's level, sends the
                    // request, and success or failure comes back in onResult.
                    ClientActionHelper.upgradeSkill(SkillRowView.this.unit, SkillRowView.this.skill, new ActionListener() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            if (success) {
                                RPG.app.getSoundManager().playSound(Sounds.power_points_lvl_up.getAsset());
                                // Stops any glow pulse still running from an earlier upgrade so
                                // the new one starts from alpha 0 instead of competing with it.
                                RPG.app.getTweenManager().killTarget(SkillRowView.this.glowWrap);
                                SkillRowView.this.glowWrap.getColor().a = 0.0F;
                                // The glow rises to alpha 0.6 over 0.15 s and yoyos back; three
                                // repeats make two pulses that end at 0.
                                Tween tween = Tween.to(SkillRowView.this.glowWrap, ActorAccessor.ALPHA, 0.15F).repeatYoyo(3, 0.0F).target(0.6F);
                                RPG.app.getTweenManager().add(tween);
                                // The centre of the icon in stage coordinates: for a 60x60 icon
                                // the local point (30, 30) is converted, and the fly text starts
                                // there.
                                Vector2 position = SkillRowView.this.skillIcon
                                        .localToStageCoordinates(new Vector2(SkillRowView.this.skillIcon.getWidth() / 2.0F, SkillRowView.this.skillIcon.getHeight() / 2.0F));
                                UIHelper.showFlyText(SkillTextHelper.addValuesToDelta(DisplayStringUtil.getSkillDeltaString(SkillRowView.this.skill),
                                        SkillRowView.this.skill, SkillRowView.this.unit, snapshot), position);
                            }

                            // Runs on failure too: while the effective level is at or below the
                            // hero's level, the row is refreshed from unit and skill and the
                            // tutorial is told the button was pressed.
                            if (SkillStats.getEffectiveLevel(SkillRowView.this.skilltyp,
                                    SkillRowView.this.hero.getSkillLevel(SkillRowView.this.skilltyp)) <= SkillRowView.this.hero.getLevel()) {
                                SkillRowView.this.setSkill(SkillRowView.this.unit, SkillRowView.this.skill);
                                TutorialTransitionEvent.fireButtonPress(actor);
                            }

                            // Once the effective level reaches the hero's level the plus icon
                            // turns grey, for example effective level 20 on a level-20 hero.
                            if (SkillStats.getEffectiveLevel(SkillRowView.this.skilltyp,
                                    SkillRowView.this.hero.getSkillLevel(SkillRowView.this.skilltyp)) >= SkillRowView.this.hero.getLevel()) {
                                SkillRowView.this.upgradeButton.getStyle().up = skin.getDrawable("common/common/icon_grey_plus2");
                            }

                        }
                    });
                }

            }
        };
        Table outerTable = new Table();
        Style.Fonts fonts = Style.Fonts.Klepto_Shadow;
        // Labels start as a single space; the preferred height of upgradeCost sizes the gold icon
        // below, before setSkill sets any real text.
        this.skillLabel = Styles.createLabel(" ", fonts, 14, "white");
        this.skillLevelLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 12, "soft_blue");
        this.upgradeCost = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14, "white");
        this.skillTypeIcon = new Image();
        this.comingSoonLabel = Styles.createLabel(Strings.COMING_SOON, fonts, 14, "gray");
        // DEFAULT marks an empty slot: its icon is hidden, its level counts as 0 and it gets the
        // coming-soon layout.
        boolean hasSkill = skilltyp != SkillType.DEFAULT;
        int skillLevel = hasSkill ? this.hero.getSkillLevel(this.skilltyp) : 0;
        this.skillIcon = new RPGImage();
        this.skillGlow = new Image(skin.getDrawable("base/units/icon_BLUR"));
        if (hasSkill) {
            // Only real skills tint the glow with their rarity colour.
            this.skillGlow.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(skilltyp))));
        }

        this.skillIconBorder = new Image(skin.getDrawable("base/borders/item_frame"));
        this.upgradeButton = new RPGButton(skin.getDrawable("common/common/icon_green_plus"));
        // The same test as in the click handler: a skill already at the hero's level starts with
        // the grey plus.
        if (hasSkill && SkillStats.getEffectiveLevel(this.skilltyp, skillLevel) >= this.hero.getLevel()) {
            this.upgradeButton.getStyle().up = skin.getDrawable("common/common/icon_grey_plus2");
        }

        this.upgradeButton.setName(UIComponentName.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name());
        this.upgradeButton.addListener(upgradeClick);
        this.upgradeTable = new Table();
        // The gold icon is a square as tall as the cost label.
        this.upgradeTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD)))).size(this.upgradeCost.getPrefHeight());
        this.upgradeTable.add(this.upgradeCost).padLeft(UIHelper.dp(4.0F));
        this.upgradeTable.add(this.upgradeButton).padLeft(UIHelper.dp(4.0F)).size(UIHelper.dp(35.0F)).padTop(UIHelper.dp(-15.0F));
        this.lockedLabel = Styles.createLabel("", fonts, 12, Colors.get("gray"));
        this.legendaryLockedLabel = Styles.createWrappedLabel("", fonts, 12, Colors.get("gray"), Align.center);
        Table lockedTable = new Table();
        lockedTable.add(this.skillLabel).expandX().left();
        lockedTable.row();
        // ORANGE skills get a centred wrapping label, and the negative top and bottom pads, each
        // equal to its own height, make it overlap the rows around it instead of making the row
        // taller.
        if (this.skillRarity == Rarity.ORANGE) {
            lockedTable.add(this.legendaryLockedLabel).expandX().fillX().left().padTop(-this.legendaryLockedLabel.getPrefHeight()).padBottom(-this.legendaryLockedLabel.getPrefHeight());
        } else {
            // The negative bottom pad cancels the label's own height, so the lock text adds no
            // height to the row.
            lockedTable.add(this.lockedLabel).left().padBottom(-this.lockedLabel.getPrefHeight());
        }

        this.comingSoonTable = new Table();
        this.comingSoonTable.add(this.comingSoonLabel);
        Table infoTable = new Table();
        // Spans three columns to match the level label, type icon and upgrade table of the normal
        // layout.
        infoTable.add(lockedTable).expandX().fillX().colspan(3);
        infoTable.row();
        Table borderWrap = new Table();
        borderWrap.add(this.skillIconBorder).expand().fill().pad(UIHelper.dp(-3.0F));
        this.glowWrap = new Table();
        // The glow starts invisible, and only the upgrade pulse raises its alpha.
        this.glowWrap.getColor().a = 0.0F;
        this.glowWrap.add(this.skillGlow).expand().fill().pad(UIHelper.dp(-8.0F));
        Stack iconStack = new PressableStack();
        iconStack.setVisible(hasSkill);
        iconStack.add(this.skillIcon);
        iconStack.add(borderWrap);
        iconStack.add(this.glowWrap);
        // Opens the skill info for unit and skill, so it needs setSkill to have run; for DEFAULT
        // the stack is hidden and cannot be tapped.
        iconStack.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new SkillInfoWindow(SkillRowView.this.unit, SkillRowView.this.skill).show();
            }
        });
        outerTable.pad(UIHelper.dp(5.0F)).padLeft(UIHelper.dp(8.0F));
        outerTable.add(iconStack).size(UIHelper.ph(10.0F)).padRight(UIHelper.dp(8.0F));
        // Three layouts: an empty slot; an ORANGE-or-higher skill at level 0 on a hero whose
        // rarity reaches the skill's, which gets the unlock button; and the normal row. An ORANGE
        // skill at level 0 on a lower-rarity hero takes the normal row and shows its lock text
        // through setSkill.
        if (!hasSkill) {
            infoTable.add(this.skillTypeIcon).padRight(UIHelper.dp(8.0F));
            infoTable.row();
            infoTable.add(this.comingSoonTable).padTop(UIHelper.dp(-10.0F));
            outerTable.add(infoTable).expandX().fillX().padBottom(UIHelper.dp(10.0F));
        } else if (skillLevel <= 0 && skillRarity.ordinal() >= Rarity.ORANGE.ordinal() && this.hero.getRarity().ordinal() >= skillRarity.ordinal()) {
            infoTable.add(this.skillTypeIcon).padRight(UIHelper.dp(8.0F));
            Button unlockButton = Styles.createTextButton(skin, Strings.HERO_UNLOCK_PROGRESS, 12, ButtonColor.BLUE);
            unlockButton.setName(UIComponentName.HERO_SUMMARY_UNLOCK_LEGENDARY.name());
            unlockButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    TutorialTransitionEvent.fireButtonPress(event.getListenerActor());
                    new LegendaryPathPrompt(SkillRowView.this.hero).show();
                }
            });
            // Created before updateRedDot is called so that the call finds a dot that is not null.
            this.unlockButtonDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
            Table dotWrap = new Table();
            // Fills the button so the dot is pinned to its top-right corner.
            dotWrap.setFillParent(true);
            dotWrap.add(this.unlockButtonDot).size(UIHelper.dp(15.0F)).expand().top().right();
            this.updateRedDot();
            unlockButton.addActor(dotWrap);
            infoTable.add(unlockButton).expand().right().padLeft(UIHelper.dp(-5.0F)).padRight(UIHelper.dp(-2.0F)).padTop(UIHelper.dp(-4.0F));
            outerTable.add(infoTable).center().expandX().fillX();
        } else {
            infoTable.add(this.skillLevelLabel);
            infoTable.add(this.skillTypeIcon).padRight(UIHelper.dp(8.0F));
            infoTable.add(this.upgradeTable).expandX().right();
            outerTable.add(infoTable).expandX().fillX();
        }

        // Added before outerTable so it is drawn underneath it.
        this.background = new Image(skin.getDrawable("base/textures/list_panel_smalll"));
        this.add(this.background);
        this.add(outerTable);
    }

    /**
     * Refreshes every label, icon and visibility for skill on unit, branching on an empty slot, a
     * non-ORANGE skill or an ORANGE skill. It is called after construction and again from the
     * upgrade callback.
     */
    public void setSkill(UnitData unit, SkillType skill) {
        this.skill = skill;
        this.level = unit.getSkillLevel(skill);
        this.unit = unit;
        this.skillRarity = SkillStats.getRarity(skill);
        boolean heroContainsSkill = false;

        // True when skill appears in the unit's skill map at any level; only the non-ORANGE branch
        // uses it, to desaturate the icon.
        for (Map.Entry<SkillType, Integer> entry : unit.getSkills()) {
            if (entry.getKey() == skill) {
                heroContainsSkill = true;
            }
        }

        // Empty slot: a grey name, the background at 30% alpha, the coming-soon text and no
        // upgrade controls.
        if (this.skill == SkillType.DEFAULT) {
            this.skillLabel.setColor(Colors.get("gray"));
            if (this.background != null) {
                this.background.getColor().a = 0.3F;
            }

            this.comingSoonLabel.setVisible(true);
            this.upgradeTable.setVisible(false);
        } else if (this.skillRarity != Rarity.ORANGE) {
            this.skillIcon.setDrawable(skin.getDrawable(UIHelper.getSkillIcon(skin, skill)));
            this.skillIcon.setDesaturate(!heroContainsSkill);
            this.skillIconBorder.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(this.skill))));
            this.skillLabel.setText(DisplayStringUtil.getSkillString(skill));
            this.skillLevelLabel.setText(Strings.LVL + " " + UIHelper.formatNumber(this.level));
            // The cost of upgrading from the current level.
            this.upgradeCost.setText(UIHelper.formatNumber(SkillStats.getUpgradeCost(skill, this.level)));
            this.upgradeTable.setVisible(this.level > 0);
            this.skillLevelLabel.setVisible(this.level > 0);
            if (this.level <= 0) {
                this.skillLabel.setColor(Colors.get("gray"));
                if (this.background != null) {
                    this.background.getColor().a = 0.3F;
                }

                this.lockedLabel.setText(Strings.POWER_UNLOCKED_AT_RARITY.format(DisplayStringUtil.getRarityName(SkillStats.getRarity(this.skill))));
                this.lockedLabel.setVisible(true);
            } else {
                this.skillLabel.setColor(Colors.get("white"));
                if (this.background != null) {
                    this.background.getColor().a = 1.0F;
                }

                this.lockedLabel.setVisible(false);
            }
        } else {
            this.skillIcon.setDrawable(skin.getDrawable(UIHelper.getSkillIcon(skin, skill)));
            this.skillIconBorder.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(this.skill))));
            this.skillLabel.setText(DisplayStringUtil.getSkillString(skill));
            this.skillLevelLabel.setText(Strings.LVL + " " + UIHelper.formatNumber(this.level));
            this.skillLevelLabel.setVisible(this.level > 0);
            this.upgradeCost.setText(UIHelper.formatNumber(SkillStats.getUpgradeCost(skill, this.level)));
            this.upgradeTable.setVisible(this.level > 0);
            if (this.level <= 0) {
                this.skillLabel.setColor(Colors.get("gray"));
                this.legendaryLockedLabel.setText(Strings.LEGENDARY_QUEST_LOCKED);
                this.comingSoonTable.setVisible(false);
                // The ORANGE lock text replaces the name only when the unit's rarity is below the
                // skill's, for example a lower-rarity hero with an ORANGE skill; the row is then
                // dimmed and the icon greyed.
                if (unit.getRarity().ordinal() < this.skillRarity.ordinal()) {
                    this.skillLabel.setVisible(false);
                    this.legendaryLockedLabel.setVisible(true);
                    if (this.background != null) {
                        this.background.getColor().a = 0.3F;
                    }

                    this.skillIcon.setDesaturate(true);
                } else {
                    this.skillLabel.setVisible(true);
                    this.legendaryLockedLabel.setVisible(false);
                }
            } else {
                this.skillLabel.setColor(Colors.get("white"));
                this.skillLabel.setText(DisplayStringUtil.getSkillString(skill));
                if (this.background != null) {
                    this.background.getColor().a = 1.0F;
                }

                this.comingSoonTable.setVisible(false);
            }
        }

    }

    /**
     * Returns whether the dot is now shown, and returns false without changing anything when this
     * row has no unlock button. It can be called again at any time to refresh the dot.
     */
    public boolean updateRedDot() {
        boolean shown = false;
        if (this.unlockButtonDot != null) {
            shown = LegendaryQuestHelper.shouldShowRedDot(RPG.app.getYourUser(), this.hero.getType(), RPG.app.getActiveContentUpdate());
            this.unlockButtonDot.setVisible(shown);
        }

        return shown;
    }
}
