/*
 * Builds a debug window for the unit that raised a combat event. It gathers the unit's stats,
 * skills, buffs, shields, runes, gear and damage-type data into text sections, and offers buttons
 * that change the unit directly: HP, energy, position, buffs and queued skills. The nested
 * BuffWindow and SkillWindow are opened from this window and get it as parent, so they can hide it
 * as well. StatWindow, opened from BuffWindow, fills the outer window's stats map, which
 * BuffWindow reads when it creates a stat addition or subtraction buff. The static closeOnPress
 * flag, set by a toggle in this window, decides for all of these windows whether an action hides
 * them.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.CharmedBuff;
import com.prirevik.rpg.game.buff.GuaranteedCrit;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffDebugInfo;
import com.prirevik.rpg.game.buff.IDurationBuff;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.buff.IStatAmplificationBuff;
import com.prirevik.rpg.game.buff.IStatReductionBuff;
import com.prirevik.rpg.game.buff.IStatSettingBuff;
import com.prirevik.rpg.game.buff.IStatSubtractionBuff;
import com.prirevik.rpg.game.buff.InvincibleBuff;
import com.prirevik.rpg.game.buff.InvisibleBuff;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.UnitStatChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.simulation.skills.generic.IRandomSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.StatBoostSkill;
import com.prirevik.rpg.tools.HeroGrouping;
import com.prirevik.rpg.tools.SelectPopup;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.HeroSummaryWindow;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.SkillTextHelper;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * All content is built once in the constructor, so after an action the shown text no longer
 * matches the unit until a new window is created.
 */
public class CombatDebugWindow extends BorderedWindow {

    /**
     * Static, so one value is shared by every instance of this window and its nested windows and
     * outlives them; the toggle made in the constructor starts from it and writes back to it.
     */
    private static boolean closeOnPress = true;

    /**
     * Taken from the event source in the constructor; every listener and nested window acts on
     * this same unit.
     */
    Unit unit;
    /**
     * Extra stats printed after StatType.UNIT_STATS; the constructor sets it to an empty array, so
     * as built it adds no lines.
     */
    StatType[] includeExtra;
    /**
     * Stat values chosen in StatWindow, keyed by stat; BuffWindow hands this map to
     * initStatModification for stat addition and subtraction buffs, and entries stay for the life
     * of this window, across reopened BuffWindows.
     */
    ObjectMap<StatType, Float> stats;

    /**
     * Builds every text section first, then the buttons and their listeners, then adds everything
     * to scrollContent in a fixed order.
     */
    public CombatDebugWindow(String title, String text, Event event) {
        super(title);

        includeExtra = new StatType[0];

        this.stats = new ObjectMap<>();

        // The event source is cast to Unit without a check, so the constructor needs an event
        // whose source is a Unit.
        unit = (Unit) event.getEventSource();
        String unitStats = "Stats:\n";
        unitStats += "Unit: " + unit.getData().getType() + "\n";
        unitStats += "Level: " + unit.getData().getLevel() + "\n";
        unitStats += "Stars: " + unit.getData().getStars() + "\n";
        unitStats += "Rarity: " + unit.getData().getRarity() + "\n";
        unitStats += "HP: " + unit.getHP() + "/" + unit.getMaxHP() + "\n";
        unitStats += "Energy: " + unit.getEnergy() + "/" + unit.getMaxEnergy() + "\n";
        unitStats += "Position: " + unit.getPosition() + "\n";
        unitStats += "ID: " + unit.getID() + ", Team: " + unit.getTeam() + "\n";
        unitStats += "Parent: " + unit.getParent() + "\n";
        // One "NAME: value" line per unit stat.
        for (StatType stat : StatType.UNIT_STATS) {
            unitStats += stat + ": " + unit.getStat(stat) + "\n";
        }
        for (StatType stat : this.includeExtra) {
            unitStats += stat + ": " + unit.getStat(stat) + "\n";
        }

        String skills = "Skills:\n";
        for (CombatSkill skill : unit.getCombatSkills()) {
            // damageType collects the suffix shown inside the parentheses: empty when the skill
            // has no damage type, with the subtype added only when it is neither null nor NONE.
            String damageType = "";
            if (skill.getDamageType() != null) {
                damageType = ", " + skill.getDamageType();
            }
            if (skill.getDamageSubType() != DamageSource.DamageSubType.NONE && skill.getDamageSubType() != null) {
                damageType += ", " + skill.getDamageSubType();
            }
            String statInfo = "";
            // Only nonzero X, Y, Z and W values are printed, each labelled with its slot letter
            // (the skill tables give the slots no names).
            if (skill.getX() != 0) {
                statInfo += "X: " + skill.getX();
            }
            if (skill.getY() != 0) {
                statInfo += (statInfo.length() > 0 ? ", " : "") + "Y: " + skill.getY();
            }
            if (skill.getZ() != 0) {
                statInfo += (statInfo.length() > 0 ? ", " : "") + "Z: " + skill.getZ();
            }
            if (skill.getW() != 0) {
                statInfo += (statInfo.length() > 0 ? ", " : "") + "W: " + skill.getW();
            }
            // The braces go on their own line only when something was collected, e.g. with only Y
            // and W nonzero the result is "\n{Y: …, W: …}"; with all four zero the skill line has
            // no brace part.
            if (statInfo.length() > 0) {
                statInfo = "\n{" + statInfo + "}";
            }
            // Each skill line reads "- <skill type> (lvl <level><damage suffix>)", followed by the
            // optional slot values.
            skills += "- " + skill.getSkillType() + " (lvl " + skill.getSkillLevel() + damageType + ")" + statInfo + "\n";
        }

        String damageTypeData = unit.getData().getDamageTypeData().toString();

        // For a stat change event the event's own stat string replaces the text built above, so
        // the UNIT_STATS and includeExtra lines only appear for other events.
        if (event instanceof UnitStatChangeEvent) {
            unitStats = ((UnitStatChangeEvent) event).getUnitStatString();
        }

        Table buffTable = new Table();
        // Set on the first buff so the buff section and its divider are added only when the unit
        // has at least one buff.
        boolean hasBuffs = false;
        for (final IBuff buff : unit.getBuffs()) {
            hasBuffs = true;
            // Each line starts with the buff name and gains one part per interface the buff
            // implements; a buff implementing several gets every matching part in this order.
            String buffText = "" + buff.getBuffName();
            if (buff instanceof IStatAdditionBuff) {
                buffText += ", Addition (+): " + ((IStatAdditionBuff) buff).getStatAdditions();
            }
            if (buff instanceof IStatReductionBuff) {
                buffText += ", Reduction (-%): " + ((IStatReductionBuff) buff).getStatReductions();
            }
            if (buff instanceof IStatAmplificationBuff) {
                buffText += ", Amplification (+%): " + ((IStatAmplificationBuff) buff).getStatAmplifications();
            }
            if (buff instanceof IStatSubtractionBuff) {
                buffText += ", Subtraction (-): " + ((IStatSubtractionBuff) buff).getStatSubtractions();
            }
            if (buff instanceof IStatSettingBuff) {
                buffText += ", Set Value (Override Everything): " + ((IStatSettingBuff) buff).getStatSetting();
            }
            if (buff instanceof IBuffDebugInfo) {
                buffText += ", ExtraInfo: " + ((IBuffDebugInfo) buff).getDebugString();
            }
            if (buff instanceof IDurationBuff) {
                // The time left is divided by 1000 for display, e.g. 4500 shows as 4.5; a negative
                // value is shown as "indefinite" instead.
                float timeLeft = ((IDurationBuff) buff).getTimeLeft() / 1000.0f;
                if (timeLeft < 0.0f) {
                    buffText += ", indefinite";
                } else {
                    buffText += ", time left: " + timeLeft;
                }
            }
            // Each buff gets its own row: a red X that removes it, then the wrapped description.
            buffTable.row();
            final DFTextButton remove = Styles.createTextButton(skin, "X", 12, ButtonColor.RED);
            remove.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Removes the captured buff from the unit; with closeOnPress off the window
                    // stays open and only this X is hidden, because the row text is never rebuilt.
                    unit.removeBuff(buff);
                    if (closeOnPress) {
                        hide(2);
                    } else {
                        remove.setVisible(false);
                    }
                }
            });
            buffTable.add(remove).size(UIHelper.dp(40.0f), UIHelper.dp(35.0f)).left().padRight(UIHelper.dp(5.0f));
            buffTable.add(Styles.createWrappedLabel(buffText, Style.Fonts.Klepto_Shadow, 16, "white", Align.left)).expand().width(UIHelper.dp(300.0f)).left();
        }

        // Null means no stat boost skill has been found; the header is added with the first one
        // and the label is created only when this is non-null. Gear, shields and runes below
        // follow the same pattern.
        String statBoost = null;
        for (CombatSkill skill : unit.getCombatSkills()) {
            if (CombatSkillHelper.isStatBoost(skill.getSkillType())) {
                if (statBoost == null) {
                    statBoost = "Skill Stat Boosts:\n";
                }
                // The cast relies on CombatSkillHelper.isStatBoost returning true only for skills
                // that are StatBoostSkill instances.
                StatBoostSkill statBoostSkill = ((StatBoostSkill) skill);
                statBoost += "- " + skill.getSkillType() + ": " + statBoostSkill.getBoosts() + "\n";
            }
        }

        String gear = null;
        // Empty slots (null) and items of type DEFAULT are skipped, so a unit with only those gets
        // no gear section.
        for (ClientEquippedItem item : unit.getData().getItems()) {
            if (item != null) {
                if (item.getType() != ItemType.DEFAULT) {
                    if (gear == null) {
                        gear = "Gear:\n";
                    }
                    gear += "- " + DisplayStringUtil.getItemString(item.getType()) + "\n";
                }

            }
        }

        String shields = null;
        Array<HealthShieldBuff> healthShields = unit.getBuffs(HealthShieldBuff.class);
        // Shields are listed in PRIORITY_SORTER order.
        healthShields.sort(HealthShieldBuff.PRIORITY_SORTER);
        for (HealthShieldBuff healthShield : healthShields) {
            if (shields == null) {
                shields = "Shields:\n";
            }
            // The remaining amount is shown as percentage times total size, e.g. 0.25 of a 400
            // shield prints "100.0/400.0".
            float percent = healthShield.getDisplayPercentage();
            float size = healthShield.getTotalSize();
            shields += "- " + healthShield.getClass().getSimpleName() + ": " + (percent * size) + "/" + size + " priority:" + healthShield.getShieldPriority() + "\n";
        }
        // The Array is handed to TempVars.free once the loop is done and is not used after this
        // line.
        TempVars.free(healthShields);

        String runes = null;
        // Each rune is printed, then each of its bonuses on an indented line starting with "*",
        // then a blank line.
        for (IRune rune : this.unit.getData().getRunes()) {
            if (runes == null) {
                runes = "Runes:\n";
            }
            String runeStats = "";
            for (IRuneBonus runeBonus : rune.getAllBonuses()) {
                runeStats += "     *" + runeBonus.toString() + "\n";
            }
            runes += "- " + rune + "\n" + runeStats+"\n";
        }

        // The header is the caller's text followed by the team suffix from getTeamDisplayString.
        Label textLabel = Styles.createWrappedLabel(text + getTeamDisplayString(unit), Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        Label shieldsLabel = null;
        if (shields != null) {
            shieldsLabel = Styles.createWrappedLabel(shields, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        }
        Label statBoostLabel = null;
        if (statBoost != null) {
            statBoostLabel = Styles.createWrappedLabel(statBoost, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        }
        // The stats, skills and damage type labels are always created; the optional section labels
        // stay null when their text is null.
        Label unitStatsLabel = Styles.createWrappedLabel(unitStats, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        Label skillsLabel = Styles.createWrappedLabel(skills, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        Label runesLabel = null;
        if (runes != null) {
            runesLabel = Styles.createWrappedLabel(runes, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        }
        Label gearLabel = null;
        if (gear != null) {
            gearLabel = Styles.createWrappedLabel(gear, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        }
        Label damageTypeLabel = Styles.createWrappedLabel(damageTypeData, Style.Fonts.Klepto_Shadow, 16, "white", Align.left);
        final DFTextButton buttonSummary = Styles.createTextButton(skin, "Summary", 16, ButtonColor.ORANGE);
        final DFTextButton buttonAddBuff = Styles.createTextButton(skin, "Add Buff", 16, ButtonColor.GREEN);
        final DFTextButton buttonQueueSkill = Styles.createTextButton(skin, "Queue Skill", 16, ButtonColor.BLUE);
        final DFTextButton buttonKill = Styles.createTextButton(skin, "Kill Unit", 16, ButtonColor.RED);
        final DFTextButton buttonHit = Styles.createTextButton(skin, "Hit Unit", 16, ButtonColor.ORANGE);
        final DFTextButton buttonMaxHP = Styles.createTextButton(skin, "Max HP", 16, ButtonColor.RAINBOW);
        final DFTextButton buttonDrainE = Styles.createTextButton(skin, "Clear Energy", 16, ButtonColor.ORANGE);
        final DFTextButton buttonHalfE = Styles.createTextButton(skin, "Half Energy", 16, ButtonColor.PURPLE);
        final DFTextButton buttonMaxE = Styles.createTextButton(skin, "Max Energy", 16, ButtonColor.RAINBOW2);

        final DFTextButton buttonLeftEdge = Styles.createTextButton(skin, "I<-", 16, ButtonColor.PINK);
        final DFTextButton buttonLeft = Styles.createTextButton(skin, "<-", 16, ButtonColor.PINK);
        final DFTextButton buttonCenter = Styles.createTextButton(skin, "I><I", 16, ButtonColor.PINK);
        final DFTextButton buttonRight = Styles.createTextButton(skin, "->", 16, ButtonColor.PINK);
        final DFTextButton buttonRightEdge = Styles.createTextButton(skin, "->I", 16, ButtonColor.PINK);

        // The toggle starts from the shared static flag and writes every change back, so the
        // choice carries over to windows opened later.
        final ToggleButton buttonClose = new ToggleButton(skin, closeOnPress);
        buttonClose.setToggleListener(new ToggleButton.ToggleListener() {

            @Override
            public void onToggle(boolean state) {
                closeOnPress = state;
            }
        });

        buttonSummary.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opens a hero summary for the unit's data with an empty list; the label beside
                // this button warns against editing the hero from there.
                new HeroSummaryWindow(unit.getData(), new ArrayList<>(), false).show();
            }
        });

        buttonKill.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Killing is done only by setting HP to zero.
                unit.setHP(0.0f);
                // Every action button here hides this window afterwards only when closeOnPress is
                // on; otherwise the window stays open with its original text.
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonAddBuff.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Passes this window as parent so the buff window can also hide it when
                // closeOnPress is on.
                BuffWindow dialog = new BuffWindow("Choose a buff to add", CombatDebugWindow.this);
                dialog.show();
            }
        });

        buttonQueueSkill.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Passes this window as parent so the skill window can also hide it when
                // closeOnPress is on.
                SkillWindow dialog = new SkillWindow("Choose a skill to queue", CombatDebugWindow.this);
                dialog.show();
            }
        });

        buttonHit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only units with at least one combat skill take this route, since the first skill
                // is passed to doDirectDamage; e.g. at 800 HP the source asks for 400 true damage
                // that cannot be dodged and never crits, with the unit as both attacker and
                // target.
                if (unit.getCombatSkills().size > 0) {
                    DamageSource damageSource = DamageSource.obtain();
                    damageSource.setBasicAttack(true);
                    damageSource.setDamage(unit.getHP() / 2.0f);
                    damageSource.setCanCauseHits(true);
                    damageSource.setCanBeDodged(false);
                    damageSource.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
                    damageSource.setSourceType(DamageSource.DamageSourceType.TRUE);
                    CombatHelper.doDirectDamage(unit, unit, damageSource, unit.getCombatSkills().first());
                } else if (unit.getData().getType() == UnitType.NPC_TEST_DUMMY) {
                    unit.setHP(unit.getHP() / 2.0f);
                }
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonMaxHP.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                unit.setHP(unit.getMaxHP());
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonMaxE.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                unit.setEnergy(unit.getMaxEnergy());
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonHalfE.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                unit.setEnergy(unit.getMaxEnergy() / 2);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonDrainE.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                unit.setEnergy(0.0f);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonLeftEdge.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The left edge is PLAYABLE_BOUNDS.x; y is kept and only the x and y values are
                // passed.
                unit.setPosition(Environment.PLAYABLE_BOUNDS.x, unit.getPosition().y);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonLeft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Vector3 position = unit.getPosition();
                // One step is a twentieth of the playable width, e.g. 100 for a width of 2000; no
                // clamp to the bounds is applied in this code.
                float amount = Environment.PLAYABLE_BOUNDS.width / 20.0f;
                unit.setPosition(position.x - amount, position.y);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonCenter.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Centre means x = 0, regardless of PLAYABLE_BOUNDS.
                unit.setPosition(0.0f, unit.getPosition().y);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Vector3 position = unit.getPosition();
                float amount = Environment.PLAYABLE_BOUNDS.width / 20.0f;
                unit.setPosition(position.x + amount, position.y);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        buttonRightEdge.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The right edge is PLAYABLE_BOUNDS.x plus its width.
                unit.setPosition(Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width, unit.getPosition().y);
                if (closeOnPress) {
                    hide(2);
                }
            }
        });

        // A small portrait of the unit sits left of the header text in the first row.
        UnitView unitView = new UnitView(skin, UnitViewStyle.DEFAULT);
        unitView.setUnitData(unit.getData(), null);

        Table unitRow = new Table();

        unitRow.add(unitView).size(UIHelper.dp(45.0f)).left();
        unitRow.add(textLabel).left().pad(UIHelper.dp(5.0f)).expandX().fillX();

        // The first three rows are the header, the summary button with its warning, and the
        // close-on-press toggle, all before the first divider.
        scrollContent.add(unitRow).pad(UIHelper.dp(5.0f)).padTop(0.0f).expandX().fillX();
        scrollContent.row();

        Table summaryRow = new Table();
        summaryRow.add(buttonSummary).size(UIHelper.dp(105.0f), UIHelper.dp(35.0f));
        summaryRow.add(Styles.createWrappedLabel("(Don't Edit Hero in Summary)", Style.Fonts.Klepto_Shadow, 16, "white", Align.left)).left().pad(UIHelper.dp(5.0f)).expandX().fillX();
        scrollContent.add(summaryRow).pad(UIHelper.dp(5.0f)).padTop(0.0f).expandX().fillX();
        scrollContent.row();

        Table closeRow = new Table();
        closeRow.add(buttonClose).size(UIHelper.dp(105.0f), UIHelper.dp(35.0f));
        closeRow.add(Styles.createWrappedLabel("Close On Interaction", Style.Fonts.Klepto_Shadow, 16, "white", Align.left)).left().pad(UIHelper.dp(5.0f)).expandX().fillX();
        scrollContent.add(closeRow).pad(UIHelper.dp(5.0f)).padTop(0.0f).expandX().fillX();
        scrollContent.row();

        addDivider();

        // Action rows go through addRow, which gives the buttons in a row equal widths out of a
        // fixed budget.
        addRow(buttonAddBuff, buttonQueueSkill);
        addRow(buttonKill, buttonHit, buttonMaxHP);
        addRow(buttonDrainE, buttonHalfE, buttonMaxE);

        Label moveLabel = Styles.createWrappedLabel("Move", Style.Fonts.Klepto_Shadow, 12, "white", Align.left);
        scrollContent.add(moveLabel).pad(UIHelper.dp(5.0f)).padTop(0.0f).expandX().fillX();
        scrollContent.row();

        // All five move buttons share one row.
        addRow(buttonLeftEdge, buttonLeft, buttonCenter, buttonRight, buttonRightEdge);

        // The info sections follow, each after its own divider, in this order: shields, stat
        // boosts, buffs, stats, runes, skills, gear, damage types; null ones are skipped.
        if (shieldsLabel != null) {
            addDivider();
            scrollContent.add(shieldsLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (statBoostLabel != null) {
            addDivider();
            scrollContent.add(statBoostLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (hasBuffs) {
            addDivider();
            scrollContent.add(buffTable).pad(UIHelper.dp(10.0f)).fillX();
        }
        // unitStatsLabel, skillsLabel and damageTypeLabel are always created above, so these three
        // checks always pass.
        if (unitStatsLabel != null) {
            addDivider();
            scrollContent.add(unitStatsLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (runesLabel != null) {
            addDivider();
            scrollContent.add(runesLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (skillsLabel != null) {
            addDivider();
            scrollContent.add(skillsLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (gearLabel != null) {
            addDivider();
            scrollContent.add(gearLabel).pad(UIHelper.dp(10.0f)).fillX();
        }
        if (damageTypeLabel != null) {
            addDivider();
            scrollContent.add(damageTypeLabel).pad(UIHelper.dp(10.0f)).fillX();
        }

    }

    /**
     * Returns the team suffix appended to the header, e.g. " (Attacking Team)".
     */
    private String getTeamDisplayString(Unit unit) {
        // ATTACKING_TEAM is shown as attacking and every other team value as defending.
        return new StringBuilder(" (").append(unit.getTeam() == TeamHelper.ATTACKING_TEAM ? "Attacking" : "Defending").append(" Team)").toString();
    }

    /**
     * Row width is 450 minus a gap of 5 for each of buttons.length + 1 gaps, split evenly in
     * integer arithmetic before dp scaling: 2 buttons get 217 each, 3 get 143, 5 get 84. At least
     * one button is needed or the division fails.
     */
    private void addRow(DFTextButton... buttons) {
        Table table = new Table();
        int buttonWidth = (450 - ((buttons.length + 1) * 5)) / buttons.length;
        for (DFTextButton button : buttons) {
            table.add(button).size(UIHelper.dp(buttonWidth), UIHelper.dp(35.0f));
        }
        scrollContent.add(table).pad(UIHelper.dp(5.0f)).padTop(0.0f).expandX().fillX();
        scrollContent.row();
    }

    /**
     * Ends the current row, adds a full-width divider, then starts a new row so the next content
     * goes below it.
     */
    private void addDivider() {
        scrollContent.row();
        Image divider = new Image(skin.getDrawable("base/textures/horizontal_divider"));
        scrollContent.add(divider).expandX().fillX();
        scrollContent.row();
    }

    /**
     * Lets the user pick one buff type, a duration and, for stat buffs, stat values, then adds the
     * new buff to the outer window's unit, passing that unit again as the second argument.
     */
    public class BuffWindow extends BorderedWindow {
        /**
         * checked swaps the blue up and down drawables so a selected button looks pressed; the add
         * button finds the selection by comparing a button's style down drawable with
         * checked.down.
         */
        private final Button.ButtonStyle checked;
        private final Button.ButtonStyle normal;
        /**
         * The duration controls and the stats button are fields so BuffButtonClickListener can
         * show or hide them for the chosen buff.
         */
        private final Label durationLabel;
        private final DFTextField durationTextField;
        private final DFTextButton statsButton;

        public BuffWindow(String title, final BorderedWindow parent) {
            super(title);
            normal = new DFTextButton.DFTextButtonStyle(skin.getDrawable(ButtonColor.BLUE.up), skin.getDrawable(ButtonColor.BLUE.down), Style.Fonts.Klepto.getFontName(), 16, Label.FontStyle.PLAIN);
            checked = new DFTextButton.DFTextButtonStyle(skin.getDrawable(ButtonColor.BLUE.down), skin.getDrawable(ButtonColor.BLUE.up), Style.Fonts.Klepto.getFontName(), 16, Label.FontStyle.PLAIN);

            final DFTextButton blindButton = Styles.createTextButton(skin, "Blind Buff", 16, ButtonColor.BLUE);
            final DFTextButton charmButton = Styles.createTextButton(skin, "Charm Buff", 16, ButtonColor.BLUE);
            final DFTextButton silenceButton = Styles.createTextButton(skin, "Silence Buff", 16, ButtonColor.BLUE);
            final DFTextButton stunButton = Styles.createTextButton(skin, "Stun Buff", 16, ButtonColor.BLUE);
            final DFTextButton invincibleButton = Styles.createTextButton(skin, "Invincible Buff", 16, ButtonColor.BLUE);
            final DFTextButton statAdditionBuffButton = Styles.createTextButton(skin, "Stat Addition Buff", 16, ButtonColor.BLUE);
            final DFTextButton statSubtractionBuffButton = Styles.createTextButton(skin, "Stat Subtraction Buff", 16, ButtonColor.BLUE);
            final DFTextButton invisibleButton = Styles.createTextButton(skin, "Invisibility Buff", 16, ButtonColor.BLUE);
            final DFTextButton guaranteedCritButton = Styles.createTextButton(skin, "Guaranteed Crit Buff", 16, ButtonColor.BLUE);
            // All nine buttons go in this list so a click can restyle every one of them.
            List<DFTextButton> buffButtons = new ArrayList<>();
            buffButtons.add(blindButton);
            buffButtons.add(charmButton);
            buffButtons.add(silenceButton);
            buffButtons.add(stunButton);
            buffButtons.add(invincibleButton);
            buffButtons.add(statAdditionBuffButton);
            buffButtons.add(statSubtractionBuffButton);
            buffButtons.add(invisibleButton);
            buffButtons.add(guaranteedCritButton);

            durationLabel = Styles.createLabel("Duration", Style.Fonts.Klepto_Shadow, 16, Colors.get("white"));
            // The default duration text "10" becomes 10000 once it is multiplied by 1000 at
            // creation.
            durationTextField = Styles.createTextField(skin, "10");

            statsButton = Styles.createTextButton(skin, "Stats", 16, ButtonColor.ORANGE);

            // stun is selected by default
            stunButton.setStyle(checked);
            // Stun is the default and shows the duration controls but no stats, so only the stats
            // button starts hidden.
            statsButton.setVisible(false);

            // The two flags are showDuration and showStats: control buffs show the duration
            // controls, the stat buffs show the stats button, and invisibility and guaranteed crit
            // show neither.
            blindButton.addListener(new BuffButtonClickListener(buffButtons, blindButton, true, false));
            charmButton.addListener(new BuffButtonClickListener(buffButtons, charmButton, true, false));
            silenceButton.addListener(new BuffButtonClickListener(buffButtons, silenceButton, true, false));
            stunButton.addListener(new BuffButtonClickListener(buffButtons, stunButton, true, false));
            invincibleButton.addListener(new BuffButtonClickListener(buffButtons, invincibleButton, true, false));
            statAdditionBuffButton.addListener(new BuffButtonClickListener(buffButtons, statAdditionBuffButton, false, true));
            statSubtractionBuffButton.addListener(new BuffButtonClickListener(buffButtons, statSubtractionBuffButton, false, true));
            invisibleButton.addListener(new BuffButtonClickListener(buffButtons, invisibleButton, false, false));
            guaranteedCritButton.addListener(new BuffButtonClickListener(buffButtons, guaranteedCritButton, false, false));

            statsButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Opens StatWindow, which writes into the outer stats map that the stat buffs
                    // read.
                    new StatWindow().show();

                }
            });

            DFTextButton addBuffButton = Styles.createTextButton(skin, "Add Buff", 16, ButtonColor.GREEN);
            addBuffButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    IBuff buff = null;
                    // The chain takes the first button whose style is checked;
                    // BuffButtonClickListener keeps one button checked at a time, and stun starts
                    // checked.
                    if (blindButton.getStyle().down == checked.down) {
                        buff = new BlindBuff();
                    } else if (charmButton.getStyle().down == checked.down) {
                        buff = new CharmedBuff();
                    } else if (silenceButton.getStyle().down == checked.down) {
                        buff = new SilenceBuff();
                    } else if (stunButton.getStyle().down == checked.down) {
                        buff = new SimpleStunBuff();
                    }else if (invincibleButton.getStyle().down == checked.down) {
                        buff = new InvincibleBuff();
                    } else if (statAdditionBuffButton.getStyle().down == checked.down) {
                        buff = new StatAdditionBuff();
                        ((StatAdditionBuff) buff).initStatModification(stats);
                        durationTextField.setText("9999");
                    } else if (statSubtractionBuffButton.getStyle().down == checked.down) {
                        buff = new StatSubtractionBuff();
                        ((StatSubtractionBuff) buff).initStatModification(stats);
                        durationTextField.setText("9999");
                    } else if (invisibleButton.getStyle().down == checked.down) {
                        buff = new InvisibleBuff();
                    } else if (guaranteedCritButton.getStyle().down == checked.down) {
                        buff = new GuaranteedCrit();
                    }
                    if (buff != null) {
                        // Only SimpleDurationBuff instances get a duration: the text is parsed as
                        // a whole number and multiplied by 1000, e.g. "10" gives 10000. A
                        // non-number returns early, so no buff is added and both windows stay
                        // open.
                        if (buff instanceof SimpleDurationBuff) {
                            try {
                                ((SimpleDurationBuff) buff).initDuration(Long.parseLong(durationTextField.getText()) * 1000L);
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                        unit.addBuff(buff, unit);
                    }
                    // Once past the duration step, the parent hides only when closeOnPress is on,
                    // while this window always hides.
                    if (closeOnPress) {
                        parent.hide(2);
                    }
                    hide(2);
                }
            });

            // Rows hold, in order, the control buffs, invisibility and crit, the two stat buffs,
            // then the stats button, duration controls and add button.
            Table row1 = new Table();
            Table row2 = new Table();
            Table row3 = new Table();
            Table row4 = new Table();
            row1.add(blindButton);
            row1.add(charmButton);
            row1.add(silenceButton);
            row1.add(stunButton);
            row1.add(invincibleButton);
            row2.add(invisibleButton);
            row2.add(guaranteedCritButton);
            row3.add(statAdditionBuffButton);
            row3.add(statSubtractionBuffButton);
            row4.add(statsButton);
            row4.add(durationLabel);
            row4.add(durationTextField).padRight(UIHelper.dp(30.0f));
            row4.add(addBuffButton);
            scrollContent.add(row1);
            scrollContent.row();
            scrollContent.add(row2);
            scrollContent.row();
            scrollContent.add(row3);
            scrollContent.row();
            scrollContent.add(row4);
        }

        /**
         * Gives radio-button behaviour: a click styles the clicked button as checked and every
         * other one as normal, then shows or hides the duration controls and the stats button from
         * its two flags.
         */
        final class BuffButtonClickListener extends ButtonClickListener {
            private final List<DFTextButton> buttons;
            private final DFTextButton currentButton;
            private final boolean showDuration;
            private final boolean showStats;

            private BuffButtonClickListener(List<DFTextButton> buttons, DFTextButton currentButton, boolean showDuration, boolean showStats) {
                this.buttons = buttons;
                this.currentButton = currentButton;
                this.showDuration = showDuration;
                this.showStats = showStats;
            }

            @Override
            public final void onClicked(InputEvent event) {
                for (DFTextButton button : this.buttons) {
                    button.setStyle(button == this.currentButton ? checked : normal);
                }
                durationLabel.setVisible(this.showDuration);
                durationTextField.setVisible(this.showDuration);
                statsButton.setVisible(this.showStats);
            }
        }
    }

    /**
     * Edits the outer window's stats map: pick a stat from UNIT_STATS, type a value and press + to
     * store it; the middle table lists the entries, each with an X that removes it.
     */
    public class StatWindow extends BorderedWindow {

        /**
         * top holds the stat picker and value input, middle the entry list that regenerateStats
         * rebuilds, and bottom the save button.
         */
        Table top;
        Table middle;
        Table bottom;

        /**
         * The first two dividers made by addDivider are kept here so regenerateStats can hide them
         * while the map is empty.
         */
        Image firstDivider;

        Image secondDivider;

        public StatWindow() {
            super("Stats Modifications");

            Label textValue = Styles.createLabel("Value: ", Style.Fonts.Klepto_Shadow, 16, Colors.get("white"));
            final DFTextField valueTextField = Styles.createTextField(skin, "0");
            final DFTextButton button0 = Styles.createTextButton(skin, "Stat", 16, ButtonColor.BLUE);
            final DFTextButton statAddButton = Styles.createTextButton(skin, "+", 16, ButtonColor.BLUE);
            DFTextButton saveButton = Styles.createTextButton(skin, "Save", 16, ButtonColor.GREEN);

            button0.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // The popup lists only stats in UNIT_STATS, sorted by name.
                    Array<String> stats = new Array<>();
                    for (StatType stat : StatType.valuesCached()) {
                        if (StatType.UNIT_STATS.contains(stat)) {
                            stats.add(stat.name());
                        }
                    }
                    stats.sort();
                    SelectPopup selectPopup = new SelectPopup<>("Select Stat", stats, new HeroGrouping.SelectPopupListener<String>() {
                        @Override
                        public void onSelected(String selection) {
                            // The chosen name becomes the button's text, which the + button later
                            // reads back as the stat.
                            button0.setText(selection);
                        }
                    });
                    selectPopup.show();
                }
            });

            statAddButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // The button text is turned back into a StatType; text with no matching
                    // constant gives null, and then nothing is stored.
                    StatType stat = CommonUtils.tryValueOf(StatType.class, button0.getText().toString(), null);
                    float value = Float.valueOf(valueTextField.getText());
                    // Only a known stat with a positive value is stored, and putting a stat
                    // already present replaces its value; the list is then rebuilt.
                    if (stat != null && value > 0) {
                        stats.put(stat, value);
                        regenerateStats();
                    }
                }
            });

            saveButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Save only hides the window, and only when closeOnPress is on; entries are
                    // already in the map from the moment they are added.
                    if (closeOnPress) {
                        hide(2);
                    }
                }
            });
            top = new Table();
            middle = new Table();
            bottom = new Table();

            top.add(button0).padRight(UIHelper.dp(10.0f));
            top.add(textValue);
            top.add(valueTextField);
            top.add(statAddButton);

            bottom.add(saveButton);

            // addDivider runs twice here before regenerateStats, which needs firstDivider and
            // secondDivider to be set.
            scrollContent.add(top);
            addDivider();
            scrollContent.add(middle);
            addDivider();
            scrollContent.add(bottom);

            // Shows any entries already in the map from an earlier StatWindow of the same outer
            // window.
            regenerateStats();
        }

        /**
         * Clears the list and hides both dividers; when the map has entries it shows them again
         * and adds one row per entry, in ObjectMap iteration order, not sorted.
         */
        private void regenerateStats() {
            middle.clear();
            firstDivider.setVisible(false);
            secondDivider.setVisible(false);

            if (stats.size > 0) {
                firstDivider.setVisible(true);
                secondDivider.setVisible(true);
                Iterator<ObjectMap.Entry<StatType, Float>> iter = stats.entries();
                while (iter.hasNext()) {
                    ObjectMap.Entry<StatType, Float> entry = iter.next();
                    addStat(entry.key, entry.value);
                }
            }
        }

        private void addStat(final StatType stat, float value) {
            Label textName = Styles.createLabel(stat + ": " + value, Style.Fonts.Klepto_Shadow, 16, Colors.get("white"));
            DFTextButton removeButton = Styles.createTextButton(skin, "X", 16, ButtonColor.RED);
            removeButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Removes the stat from the shared map and rebuilds the list, so this row
                    // disappears.
                    stats.remove(stat);
                    regenerateStats();
                }
            });


            middle.add(textName).padRight(UIHelper.dp(20.0f));
            middle.add(removeButton);
            middle.row();
        }

        /**
         * Works like the outer addDivider with extra vertical padding, and also records the first
         * two dividers it creates.
         */
        private void addDivider() {
            scrollContent.row();
            Image divider = new Image(skin.getDrawable("base/textures/horizontal_divider"));
            scrollContent.add(divider).expandX().fillX().pad(UIHelper.dp(5.0f), 0.0f, UIHelper.dp(5.0f), 0.0f);
            scrollContent.row();
            if (firstDivider == null) {
                firstDivider = divider;
            } else if (secondDivider == null) {
                secondDivider = divider;
            }
        }

    }

    /**
     * Lists the unit's combat skills sorted by type name; choosing one clears its cooldown, queues
     * it on the unit and hides this window.
     */
    public class SkillWindow extends BorderedWindow {
        public SkillWindow(String title, final BorderedWindow parent) {
            super(title);
            Array<CombatSkill> combatSkills = unit.getCombatSkills();
            // Sorts the Array returned by getCombatSkills in place, comparing type names.
            combatSkills.sort(new Comparator<CombatSkill>() {
                @Override
                public int compare(CombatSkill a, CombatSkill b) {
                    return a.getSkillType().name().compareTo(b.getSkillType().name());
                }
            });
            for (final CombatSkill skill : combatSkills) {
                // Passive and stat boost skills get no button; random skills get one button per
                // outcome instead of a single button.
                if (skill instanceof PassiveCombatSkill || skill instanceof StatBoostSkill || skill instanceof IRandomSkill) {
                    if (skill instanceof IRandomSkill) {
                        Table table = new Table();
                        String outcomeName = skill.getSkillType().name();
                        // Each button label is the last character of the skill type name plus the
                        // outcome index, e.g. a name ending in "2" with three outcomes gives
                        // "2-0", "2-1" and "2-2".
                        outcomeName = outcomeName.substring(outcomeName.length() - 1);
                        for (int i = 0; i < ((IRandomSkill) skill).getNumberOfOutcomes(); i++) {
                            DFTextButton button = Styles.createTextButton(skin, outcomeName + "-" + i, 16, ButtonColor.BLUE);
                            final int outcome = i;
                            button.addListener(new ChangeListener() {
                                @Override
                                public void changed(ChangeEvent event, Actor actor) {
                                    // For skills SkillStats marks active, energy is set to 1000
                                    // first; then the outcome is forced, the cooldown cleared and
                                    // the skill queued.
                                    if (SkillStats.isActive(skill.getSkillType())) {
                                        unit.setEnergy(1000.0f);
                                    }
                                    ((IRandomSkill) skill).overrideOutcome(outcome);
                                    skill.clearCooldown();
                                    unit.setQueuedSkill(skill.getSkillType(), true);
                                    if (closeOnPress) {
                                        parent.hide(2);
                                    }
                                    hide(2);
                                }
                            });
                            table.add(button);
                        }
                        scrollContent.add(table);
                        scrollContent.row();
                    }
                } else {
                    // Every other skill gets a button with its type name, followed by a column
                    // with its display name and its description filled in with values for this
                    // unit's data.
                    DFTextButton button = Styles.createTextButton(skin, skill.getSkillType().name(), 16, ButtonColor.BLUE);
                    button.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            if (SkillStats.isActive(skill.getSkillType())) {
                                unit.setEnergy(1000.0f);
                            }
                            skill.clearCooldown();
                            unit.setQueuedSkill(skill.getSkillType(), true);
                            if (closeOnPress) {
                                parent.hide(2);
                            }
                            hide(2);
                        }
                    });
                    scrollContent.add(button);
                    Table skillTable = new Table();
                    skillTable.left();
                    skillTable.add(Styles.createLabel(DisplayStringUtil.getSkillString(skill.getSkillType()), Style.Fonts.Swanse_Shadow, 10, "white")).left();
                    skillTable.row();
                    String skillDescription = DisplayStringUtil.getSkillDescriptionString(skill.getSkillType());
                    skillDescription = SkillTextHelper.addValuesToDescription(skillDescription, unit.getData(), skill.getSkillType());
                    skillTable.add(new DFFormatLabel(skillDescription, Styles.makeStyle(Style.Fonts.Swanse_Shadow, 10, "white"), UIHelper.pw(40.0f))).left();
                    scrollContent.add(skillTable);
                    scrollContent.row();
                }
            }
        }
    }
}
