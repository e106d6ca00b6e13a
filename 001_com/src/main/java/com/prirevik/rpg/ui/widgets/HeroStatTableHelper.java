/*
 * Builds the scrollable stats panel for one hero as a scene2d Table, in two layouts: hero
 * management and runes. createStatsTable is the entry point and adds sections from top to bottom.
 * In HERO_MGMT it starts with descriptions; in RUNES it starts with skills. Every call then adds
 * the basic attack, its tags, hero traits (HERO_MGMT only), health and energy, core stats and the
 * remaining stats, delegating each row to a private builder. The static lists split
 * StatType.UNIT_STATS into display groups once, at class load. The two label builders that format
 * stats share the one STAT_FORMAT_DATA object, resetting and refilling it before each
 * formatStatDisplay call.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.HeroTagInfoWindow;
import com.prirevik.rpg.ui.prompts.SkillInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the shown code never creates an instance of it.
 */
public class HeroStatTableHelper {

    /** Different modes for displaying the stats table */
    public enum StatTableMode {
        /**
         * RUNES uses smaller fonts and white headers, makes stat labels wrap, and adds the skill
         * list. HERO_MGMT adds the unit descriptions and the hero trait tags instead.
         */
        HERO_MGMT, RUNES,
    }
    
    /**
     * The stat shown under the basic attack header, with its growth line below it.
     */
    public static final StatType BASIC_DAMAGE_STAT = StatType.ATTACK_DAMAGE;
    /**
     * Filled in the static block, where the order of the adds is the order the rows appear in.
     */
    public static final List<StatType> HEALTH_AND_ENERGY_STATS = new ArrayList<StatType>();
    public static final List<StatType> CORE_STATS;
    public static final List<StatType> OTHER_STATS;
    
    /**
     * Scratch input for UIHelper.formatStatDisplay. createGrowthLabel and createItemStatLabel
     * reset it before filling it, so values from one label never carry into the next.
     */
    private static final UIHelper.StatDisplayData STAT_FORMAT_DATA = new UIHelper.StatDisplayData();
    
    static {
        HEALTH_AND_ENERGY_STATS.add(StatType.MAX_HP);
        HEALTH_AND_ENERGY_STATS.add(StatType.HP_REGEN);
        HEALTH_AND_ENERGY_STATS.add(StatType.MAX_ENERGY);
        HEALTH_AND_ENERGY_STATS.add(StatType.ENERGY_REGEN);
        
        CORE_STATS = new ArrayList<StatType>();
        CORE_STATS.add(StatType.STRENGTH);
        CORE_STATS.add(StatType.AGILITY);
        CORE_STATS.add(StatType.INTELLECT);
        
        // OTHER_STATS is every entry of StatType.UNIT_STATS that is in neither list above, in
        // UNIT_STATS order. A stat added to UNIT_STATS therefore shows up in the other stats
        // section unless it is also added to one of the first two lists.
        OTHER_STATS = new ArrayList<StatType>();
        for (StatType stat : StatType.UNIT_STATS) {
            if (!HEALTH_AND_ENERGY_STATS.contains(stat) && !CORE_STATS.contains(stat)) {
                OTHER_STATS.add(stat);
            }
        }
    }

    /** Creates a table of stats for the user to view */
    public static Table createStatsTable(RPGSkin skin, final UnitData unitData, StatTableMode mode) {
        // The current user decides which hero tags are shown, through SkillStats.shouldShowTag.
        final User user = RPG.app.getYourUser();

        int fontSize = 12;
        int headerFontSize = 14;
        if (mode == StatTableMode.RUNES) {
            fontSize = 11;
            headerFontSize = 13;
        }
        
        // These growth labels are null when the hero has no growth for that stat. They are created
        // in the order strength, intellect, agility, but added below in the order strength,
        // agility, intellect.
        Label strengthGrowthLabel = createGrowthLabel(StatType.STRENGTH, fontSize, unitData, mode);
        Label intellectGrowthLabel = createGrowthLabel(StatType.INTELLECT, fontSize, unitData, mode);
        Label agilityGrowthLabel = createGrowthLabel(StatType.AGILITY, fontSize, unitData, mode);

        String headerColor = "soft_orange";
        if (mode == StatTableMode.RUNES) {
            headerColor = "white";
        }
        Label basicAttackHeader = Styles.createWrappedLabel(Strings.HERO_STATS_BASIC_ATTACK, Style.Fonts.Swanse_Shadow, headerFontSize, headerColor, Align.left);
        Label heroTraitsAttackHeader = Styles.createWrappedLabel(Strings.HERO_STATS_HERO_TRAITS, Style.Fonts.Swanse_Shadow, headerFontSize, headerColor, Align.left);
        Label healthAndEnergyHeader = Styles.createWrappedLabel(Strings.HERO_STATS_HEALTH_AND_ENERGY, Style.Fonts.Swanse_Shadow, headerFontSize, headerColor, Align.left);
        Label coreStatsHeader = Styles.createWrappedLabel(Strings.HERO_STATS_CORE_STATS, Style.Fonts.Swanse_Shadow, headerFontSize, headerColor, Align.left);
        Label otherStatsHeader = Styles.createWrappedLabel(Strings.HERO_STATS_OTHER_STATS, Style.Fonts.Swanse_Shadow, headerFontSize, headerColor, Align.left);
        // The basic attack skill is used only to look up the tags shown under the basic attack
        // section.
        SkillType unitBasicAttack = SkillStats.getBasicAttack(unitData.getType());
        // With false as the default flag, createItemStatLabel never returns null, so this label is
        // added without a null check.
        Label basicAttackDamageLabel = createItemStatLabel(BASIC_DAMAGE_STAT, false, fontSize, unitData, mode);
        Label basicAttackDamageGrowthLabel = createGrowthLabel(BASIC_DAMAGE_STAT, fontSize, unitData, mode);

        Table statTable = new Table();
        // No bottom padding is set; the empty expanding cell at the end fills the remaining space
        // instead.
        statTable.padTop(UIHelper.dp(8)).padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(8));
        
        // Name description
        if (mode == StatTableMode.HERO_MGMT) {
            addUnitDescriptions(statTable, headerFontSize, unitData);
        }
        
        // Skills
        if (mode == StatTableMode.RUNES) {
            // In RUNES the skill list and a stats title sit above the stat sections, using a
            // larger 16-point font than the section headers.
            statTable.add(Styles.createLabel(Strings.HERO_SKILLS, Style.Fonts.Klepto_Shadow, 16, "white")).expandX();
            statTable.row();
            addSkills(statTable, skin, unitData);

            statTable.add(Styles.createLabel(Strings.HERO_STATS, Style.Fonts.Klepto_Shadow, 16, "white")).expandX();
            statTable.row();                
        }
        
        // Basic Attack
        statTable.add(basicAttackHeader).expandX().fillX();
        statTable.row();
        statTable.add(basicAttackDamageLabel).expandX().left();
        statTable.row();
        // The growth line appears only when the basic attack stat has non-zero growth.
        if (basicAttackDamageGrowthLabel != null) {
            statTable.add(basicAttackDamageGrowthLabel).expandX().left();
            statTable.row();
        }
        
        // Basic attack skill tags
        float iconSize = UIHelper.dp(20);
        // getHeroTags may return null for the basic attack, so the loop is guarded; tags the user
        // should not see are skipped one by one.
        Collection<com.prirevik.rpg.network.messages.HeroTag> skillTags = SkillStats.getHeroTags(unitBasicAttack);
        if (skillTags != null) {
            for (final com.prirevik.rpg.network.messages.HeroTag tag : skillTags) {
                if (SkillStats.shouldShowTag(tag, user)) {
                    statTable.add(createHeroTagTable(tag, iconSize, headerFontSize, skin)).expandX().fillX();
                    statTable.row();
                }
            }
        }

        // Hero Traits
        if (mode == StatTableMode.HERO_MGMT) {
            Collection<com.prirevik.rpg.network.messages.HeroTag> heroTags = UnitStats.getHeroTags(unitData.getType());
            // The traits header is added only when at least one tag will be shown, so an empty
            // header never appears. Unlike the basic attack tags, heroTags is not null-checked
            // here.
            if (SkillStats.containsTagToShow(heroTags, user)) {
                statTable.add(heroTraitsAttackHeader).expandX().fillX().padTop(UIHelper.dp(5));
                statTable.row();
                for (final com.prirevik.rpg.network.messages.HeroTag tag : heroTags) {
                    if (SkillStats.shouldShowTag(tag, user)) {
                        statTable.add(createHeroTagTable(tag, iconSize, headerFontSize, skin)).expandX().fillX();
                        statTable.row();
                    }
                }
            }
        }
        
        // Health and Energy
        statTable.add(healthAndEnergyHeader).expandX().fillX().padTop(UIHelper.dp(5));
        statTable.row();
        // false is passed for the default flag, so these stats always produce a row unless
        // addStatRows hides an unused damage amp.
        for (StatType stat : HEALTH_AND_ENERGY_STATS) {
            addStatRows(statTable, stat, false, fontSize, skin, unitData, mode);
        }
        
        // Core Stats
       statTable.add(coreStatsHeader).expandX().fillX().padTop(UIHelper.dp(5));
       statTable.row();
       // Each core stat row is always built, because the default flag is false; the growth rows
       // follow after all three value rows.
       for (StatType stat : CORE_STATS) {
           statTable.add(createStatBulletPoint(stat, false, fontSize, skin, unitData, mode)).expandX().fillX();
           statTable.row();       
       }
       if (strengthGrowthLabel != null) {
           statTable.add(createStatBulletPoint(strengthGrowthLabel, fontSize, skin)).expandX().fillX();
           statTable.row();       
       }
       if (agilityGrowthLabel != null) {
           statTable.add(createStatBulletPoint(agilityGrowthLabel, fontSize, skin)).expandX().fillX();
           statTable.row();                
       }
       if (intellectGrowthLabel != null) {
           statTable.add(createStatBulletPoint(intellectGrowthLabel, fontSize, skin)).expandX().fillX();
           statTable.row();            
       }
       // The last core row names which core stat is the hero's primary one.
       statTable.add(createPrimaryCoreStatPoint(fontSize, skin, unitData, mode)).expandX().fillX();
       statTable.row();   
       
       // Other stats
       statTable.add(otherStatsHeader).expandX().fillX().padTop(UIHelper.dp(5));
       statTable.row();
       // true is passed here, so any of these stats whose value equals the zero-input default from
       // UnitStats.getCoreStat gives a null row from createStatBulletPoint.
       for (StatType stat : OTHER_STATS) {
           addStatRows(statTable, stat, true, fontSize, skin, unitData, mode);
       }
       
       // adds an empty cell which will expand vertically to fill any remaining space
       // so that other cells will be aligned to the top.
       statTable.add().expand();

       return statTable;
    }
    
    /**
     * Damage-amp stats for a sub type that neither the basic attack nor any of the unit's skills
     * deals get special handling. If the value is above 1, they get a single "not used" row with
     * no growth line; otherwise they get no row at all. For example, FIRE_DMG_AMP at 1.2 on a hero
     * whose attacks are all slashing shows as not used, and at 1.0 it is left out. Every other
     * stat gets a value row, plus a growth row when growth is non-zero.
     */
    private static void addStatRows(Table statTable, StatType stat, boolean useDefaultValue, int fontSize, RPGSkin skin, UnitData unitData, StatTableMode mode) {
        if (isSubTypeDamageStat(stat) && !usesDamageType(unitData, stat)) {
            if (unitData.getStat(stat) > 1) {
                statTable.add(createUnusedSkillStatBulletPoint(stat, fontSize, skin, unitData, mode)).expandX().fillX();
                statTable.row();
            }
        } else {
            statTable.add(createStatBulletPoint(stat, useDefaultValue, fontSize, skin, unitData, mode)).expandX().fillX();
            statTable.row();
            Label growthLabel = createGrowthLabel(stat, fontSize, unitData, mode);
            if (growthLabel != null) {
                statTable.add(createStatBulletPoint(growthLabel, fontSize, skin)).expandX().fillX();
                statTable.row();
            }
        }
    }
    
    /**
     * Returns null when the hero's growth-only value for the stat is exactly zero; the label is
     * created before that check. In RUNES the growth is split into a part without runes and a rune
     * part, so a growth of 3 with a no-rune growth of 2 gives baseValue 2 and runes 1. In
     * HERO_MGMT the whole growth becomes baseValue and runes is 0.
     */
    private static Label createGrowthLabel(StatType stat, int textSize, UnitData unitData, StatTableMode mode) {
        Label growthLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, textSize, "white");
        if (mode == StatTableMode.RUNES) {
            growthLabel.setWrap(true);
        }
        float growth = UnitStatsMath.getStat(unitData, stat, UnitStatsMath.CONFIG_GROWTH_ONLY);
        if (growth == 0) {
            return null;
        }
        
        // Reset comes after the zero check, so a null return leaves the shared data untouched.
        STAT_FORMAT_DATA.reset();
        STAT_FORMAT_DATA.isGrowth = true;
        if (mode == StatTableMode.RUNES) {
            STAT_FORMAT_DATA.baseValue = UnitStatsMath.getStat(unitData, stat, UnitStatsMath.CONFIG_GROWTH_ONLY_NO_RUNES);
            STAT_FORMAT_DATA.runes = growth - STAT_FORMAT_DATA.baseValue; 
        } else {
            STAT_FORMAT_DATA.baseValue = growth;
            STAT_FORMAT_DATA.runes = 0;
        }

        String display = UIHelper.formatStatDisplay(stat, STAT_FORMAT_DATA);
        growthLabel.setText(display);
        return growthLabel;
    }
    
    /**
     * Adds one row per hero skill into a nested table. Each row holds a clickable icon in a
     * rarity-coloured frame, the skill name, and either the unit's level in that skill or a locked
     * label.
     */
    private static void addSkills(Table statTable, RPGSkin skin, final UnitData unitData) {
        Table skillsTable = new Table();
        for (final SkillType skill : SkillStats.getHeroSkills(unitData.getType())) {
            Rarity skillRarity = SkillStats.getRarity(skill);
            
            // We don't show Purple or Orange skills if you have not acquired that rarity or updated to that release.
            if ((skillRarity == Rarity.PURPLE && unitData.getRarity().ordinal() < Rarity.PURPLE.ordinal() && 
                    RPG.app.getActiveContentUpdate().ordinal() < ContentUpdate.R0_3.ordinal()) ||
                    (skillRarity == Rarity.ORANGE && unitData.getRarity().ordinal() < Rarity.ORANGE.ordinal() &&
                    RPG.app.getActiveContentUpdate().ordinal() < ContentUpdate.R2_1.ordinal())) {
                continue;
            }
            
            // A skill counts as learned if any entry in unitData.getSkills has it as its key; the
            // loop has no break, so repeated entries do not change the result.
            boolean learned = false;
            
            for (Map.Entry<SkillType, Integer> aSkill : unitData.getSkills()) {
                if (aSkill.getKey() == skill) {
                    learned = true;
                }
            }
            
            Image skillIcon = new Image(skin.getDrawable(UIHelper.getSkillIcon(skin, skill)));
            Image frame = new Image(skin.getDrawable("base/borders/item_frame"));
            frame.setColor(Colors.get(UIHelper.getRarityColor(SkillStats.getRarity(skill))));
            Table tempFrameTable = new Table();
            // The negative pad lets the frame reach 3 dp beyond the cell on each side, so it
            // overlaps the icon's edges.
            tempFrameTable.add(frame).expand().fill().pad(UIHelper.dp(-3));
            
            // Stack the skill icon ontop of the frame image
            PressableStack stack = new PressableStack();
            // Children of the stack are drawn in the order they are added, so the frame added
            // second sits on top of the icon.
            stack.add(skillIcon);
            stack.add(tempFrameTable);
            
            // skill and unitData are final captures, so each icon opens the info window for its
            // own skill.
            stack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor) {
                    SkillInfoWindow window = new SkillInfoWindow(unitData, skill);
                    window.show();
                }
            });
            
            Table skillInfoTable = new Table();
            skillInfoTable.add(Styles.createWrappedLabel(DisplayStringUtil.getSkillString(skill), Style.Fonts.Swanse_Shadow, 12, Align.left)).expandX().fillX();
            skillInfoTable.row();
            // Learned skills show their level in soft blue; unlearned skills show a gray locked
            // label.
            if (learned) {
                skillInfoTable.add(Styles.createLabel(Strings.LVL + " " + unitData.getSkillLevel(skill), Style.Fonts.Swanse_Shadow, 12, "soft_blue")).expandX().left();
            } else {
                skillInfoTable.add(Styles.createLabel(Strings.LOCKED, Style.Fonts.Swanse_Shadow, 12, "gray")).expandX().left();
            }
            
            Table tempRowTable = new Table();
            // The icon size comes from UIHelper.ph rather than dp, unlike the rest of the padding
            // in this class.
            tempRowTable.add(stack).size(UIHelper.ph(7));
            tempRowTable.add(skillInfoTable).expand().fill().padLeft(UIHelper.dp(5));

            skillsTable.add(tempRowTable).expandX().fill().padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(3));
            skillsTable.row();
        }
        statTable.add(skillsTable).expandX().fillX();
        statTable.row();            
    }
    
    /**
     * Adds the unit's long description in soft blue, then its short description in white, both
     * wrapped and left-aligned. They use the header font size passed in by createStatsTable.
     */
    private static void addUnitDescriptions(Table statTable, int fontSize, UnitData unitData) {
        Label descriptionLabel = Styles.createWrappedLabel(" ", Style.Fonts.Swanse_Shadow, fontSize, "soft_blue", Align.left);
        Label shortDescriptionLabel = Styles.createWrappedLabel(" ", Style.Fonts.Swanse_Shadow, fontSize, "white", Align.left);
        descriptionLabel.setText(DisplayStringUtil.getUnitDescriptionString(unitData.getType()));
        shortDescriptionLabel.setText(DisplayStringUtil.getUnitShortDescriptionString(unitData.getType()));
        
        statTable.add(descriptionLabel).expandX().fillX().padBottom(UIHelper.dp(5));
        statTable.row();            
        statTable.add(shortDescriptionLabel).expandX().fillX().padBottom(UIHelper.dp(5));
        statTable.row();      
    }
    
    private static Table createHeroTagTable(final com.prirevik.rpg.network.messages.HeroTag tag, float iconSize, int fontSize, RPGSkin skin) {
    	Table heroTagTable = new Table();       
    	Actor heroTagIcon = UIHelper.getHeroTagGeneric(skin, tag, false);
        Label heroTagLabel = Styles.createLabel(DisplayStringUtil.getHeroTagName(tag), 
                Style.Fonts.Swanse_Shadow, fontSize, "soft_blue");
        heroTagTable.add(heroTagIcon).size(iconSize).pad(UIHelper.dp(3));
        heroTagTable.add(heroTagLabel).expandX().left().padLeft(UIHelper.dp(4));
        // A scene2d Table is touchable for its children only by default; enabling it lets clicks
        // anywhere on the row, not just on the icon or label, reach the listener.
        heroTagTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        heroTagTable.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor) {
                new HeroTagInfoWindow(tag).show();
            }
        });
        return heroTagTable;
    }
    
    /**
     * Returns null only when the flag is set and the stat equals the zero-input default from
     * UnitStats.getCoreStat. Otherwise runes is the full value minus the no-rune value, and
     * baseValue is the no-rune value minus the enchanting part. Example: value 50, no-rune 40,
     * enchanting 5, current gear 30 gives runes 10, enchanting 5, baseValue 35.
     */
    private static Label createItemStatLabel(StatType stat, boolean defaultCoreStatIfZero, int fontSize, UnitData unitData, StatTableMode mode) {
        Label statLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, fontSize, "white");
        if (mode == StatTableMode.RUNES) {
            statLabel.setWrap(true);
        }
        
        float value = unitData.getStat(stat);
        
        // default core stat
        if (defaultCoreStatIfZero && value == UnitStats.getCoreStat(stat, 0, 0, 0, null)) {
            return null;
        }
        STAT_FORMAT_DATA.reset();
        
        float statNoRunes = UnitStatsMath.getStat(unitData, stat, UnitStatsMath.CONFIG_NO_RUNES); 
        STAT_FORMAT_DATA.runes = value - statNoRunes;

        boolean showCurrentGear = false;        
        STAT_FORMAT_DATA.enchanting = UnitStatsMath.getStat(unitData, stat, UnitStatsMath.CONFIG_CURRENT_ENCHANTING);
        float currentGear = UnitStatsMath.getStat(unitData, stat, UnitStatsMath.CONFIG_CURRENT_GEAR_ONLY);
        // When the no-rune value is below the current-gear-only or current-enchanting value, the
        // label gets " (at max)" and enchanting is recomputed. Example: no-rune 20, gear 30,
        // enchanting 8 gives enchanting 20 - (30 - 8) = -2 and baseValue 22.
        if (statNoRunes < currentGear || statNoRunes < STAT_FORMAT_DATA.enchanting) {
            showCurrentGear = true;
            STAT_FORMAT_DATA.enchanting = statNoRunes - (currentGear - STAT_FORMAT_DATA.enchanting);
        }
        STAT_FORMAT_DATA.baseValue = statNoRunes - STAT_FORMAT_DATA.enchanting;

        // create the stat display
        String display = UIHelper.formatStatDisplay(stat, STAT_FORMAT_DATA);
        statLabel.setText(display + (showCurrentGear ? " (at max)" : ""));
        
        return statLabel;       
    }
    
    /**
     * Builds the bullet row naming the hero's primary core stat, through the BASE_STAT_DISPLAY
     * template. The label is left-aligned rather than filling the row, unlike the other bullet
     * rows.
     */
    private static Table createPrimaryCoreStatPoint(int fontSize, RPGSkin skin, UnitData unitData, StatTableMode mode) {
        Table tempRowTable = new Table();
        Image bulletPoint = new Image(skin.getDrawable("base/textures/bullet"));
        bulletPoint.setAlign(Align.right);
        StatType coreStat = UnitStats.getCoreStat(unitData.getType());
        Label statLabel = Styles.createLabel(Strings.BASE_STAT_DISPLAY.format(Strings.PRIMARY_CORE_STAT_LABEL, DisplayStringUtil.getStatString(coreStat)), Style.Fonts.Swanse_Shadow, fontSize, "white");
        if (mode == StatTableMode.RUNES) {
            statLabel.setWrap(true);
        }
        // The bullet size scales with the font size, so 12-point text gets a 9 dp bullet; this
        // sizing is repeated in all bullet builders.
        tempRowTable.add(bulletPoint).size(UIHelper.dp(fontSize * 0.75f)).padTop(UIHelper.dp(3));
        tempRowTable.add(statLabel).padLeft(UIHelper.dp(0)).expandX().left();
        return tempRowTable;
    }
    
    /**
     * Returns null whenever createItemStatLabel does, so callers get either a full bullet row or
     * nothing.
     */
    private static Table createStatBulletPoint(StatType statType, boolean defaultCoreStatIfZero, int fontSize, RPGSkin skin, UnitData unitData, StatTableMode mode) {
        Label statLabel = createItemStatLabel(statType, defaultCoreStatIfZero, fontSize, unitData, mode);
        if (statLabel == null) {
            return null;
        }
        
        Table tempRowTable = new Table();
        Image bulletPoint = new Image(skin.getDrawable("base/textures/bullet"));
        bulletPoint.setAlign(Align.right);
        tempRowTable.add(bulletPoint).size(UIHelper.dp(fontSize * 0.75f)).padTop(UIHelper.dp(3));
        tempRowTable.add(statLabel).padLeft(UIHelper.dp(0)).expandX().fillX();      
        return tempRowTable;
    }
    
    /**
     * Shows the stat name formatted with the soft-orange "not used" text in place of a value. It
     * makes no stat lookups, so no growth or rune data appears in this row.
     */
    private static Table createUnusedSkillStatBulletPoint(StatType statType, int fontSize, RPGSkin skin, UnitData unitData, StatTableMode mode) {
        Table tempRowTable = new Table();
        Label statLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, fontSize, "white");
        String statString = DisplayStringUtil.getStatString(statType);
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.SOFT_ORANGE_NOT_USED.toString());
        if (mode == StatTableMode.RUNES) {
            statLabel.setWrap(true);
        }
        statLabel.setText(Strings.BASE_STAT_DISPLAY.format(statString, builder));
        Image bulletPoint = new Image(skin.getDrawable("base/textures/bullet"));
        bulletPoint.setAlign(Align.right);
        tempRowTable.add(bulletPoint).size(UIHelper.dp(fontSize * 0.75f)).padTop(UIHelper.dp(3));
        tempRowTable.add(statLabel).padLeft(UIHelper.dp(0)).expandX().fillX(); 
        return tempRowTable;        
    }
    
    /**
     * Wraps an already built label, used for growth lines, in the same bullet layout as the stat
     * rows.
     */
    private static Table createStatBulletPoint(Label statLabel, int fontSize, RPGSkin skin) {
        Table tempRowTable = new Table();
        Image bulletPoint = new Image(skin.getDrawable("base/textures/bullet"));
        bulletPoint.setAlign(Align.right);
        tempRowTable.add(bulletPoint).size(UIHelper.dp(fontSize * 0.75f)).padTop(UIHelper.dp(3));
        tempRowTable.add(statLabel).padLeft(UIHelper.dp(0)).expandX().fillX();
        return tempRowTable;
    }
    
    /**
     * Maps each damage-amp stat to the sub type it boosts; any other stat maps to NONE.
     */
    private static DamageSource.DamageSubType getStatDamageType(StatType stat) {
        switch (stat) {
            case BASHING_DMG_AMP:
                return DamageSource.DamageSubType.BASHING;
            case PIERCING_DMG_AMP:
                return DamageSource.DamageSubType.PIERCING;
            case SLASHING_DMG_AMP:
                return DamageSource.DamageSubType.SLASHING;
            case WATER_DMG_AMP:
                return DamageSource.DamageSubType.WATER;
            case NECROTIC_DMG_AMP:
                return DamageSource.DamageSubType.NECROTIC;
            case TOXIC_DMG_AMP:
                return DamageSource.DamageSubType.TOXIC;
            case ELECTRICAL_DMG_AMP:
                return DamageSource.DamageSubType.ELECTRICAL;
            case FIRE_DMG_AMP:
                return DamageSource.DamageSubType.FIRE;
            case HOLY_DMG_AMP:
                return DamageSource.DamageSubType.HOLY;
            default:
                return DamageSource.DamageSubType.NONE;
        }
    }
    
    /**
     * Lists the same nine stats as getStatDamageType. If a stat were added here but not there, it
     * would map to NONE and count as used only when an attack or skill also had sub type NONE.
     */
    private static boolean isSubTypeDamageStat(StatType stat) {
        switch (stat) {
            case PIERCING_DMG_AMP:
            case SLASHING_DMG_AMP:
            case BASHING_DMG_AMP:
            case WATER_DMG_AMP:
            case NECROTIC_DMG_AMP:
            case TOXIC_DMG_AMP:
            case ELECTRICAL_DMG_AMP:
            case FIRE_DMG_AMP:
            case HOLY_DMG_AMP:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the stat's sub type matches the basic attack's sub type or that of any skill key
     * in unitData.getSkills; the first match returns at once.
     */
    private static boolean usesDamageType(UnitData data, StatType stat) {
        DamageSource.DamageSubType statDamageType = getStatDamageType(stat);
        DamageSource.DamageSubType basicAttackDmgType = SkillStats.getDamageSubType(SkillStats.getBasicAttack(data.getType()));
        if (statDamageType.equals(basicAttackDmgType)) {
            return true;
        }
        for (Map.Entry<SkillType, Integer> skill : data.getSkills()) {
            DamageSource.DamageSubType skillDamageType = SkillStats.getDamageSubType(skill.getKey());
            if (statDamageType.equals(skillDamageType)) {
                return true;
            }
        }
        return false;
    }
    
}
