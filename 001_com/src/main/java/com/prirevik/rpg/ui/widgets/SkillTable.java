/*
 * Builds a hero's skill list as a table with a header row on top, then one SkillRowView per skill
 * the hero may show, plus DEFAULT placeholder rows for a missing orange or red slot. doLayout must
 * run first, because it creates the header table that layoutFirstRow fills. After that, act
 * rebuilds the header whenever the user's power point count differs from the count recorded at the
 * last build. In locked mode the header is only a title; otherwise it shows power points, a refill
 * countdown, gold and a buy button. updateRedDots and goldResourceChanged pass refreshes on to the
 * rows and the gold view.
 */
package com.prirevik.rpg.ui.widgets;

import com.prirevik.common.ui.widgets.Label;
import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class SkillTable extends Table {
    private RPGSkin skin;
    /**
     * Created afresh by each non-locked header build and stays null in locked mode, so
     * goldResourceChanged then does nothing.
     */
    private YourResourceView goldResourceView;
    /**
     * Header table; it is null until doLayout runs, so layoutFirstRow and the rebuild in act do
     * nothing before then.
     */
    private Table firstRow;
    /**
     * Power point count shown by the header at its last build; act compares the live count against
     * it every frame.
     */
    private int lastPowerPoints;
    /**
     * When true the header shows only a title, with no power point controls.
     */
    private boolean lockedHeroes;

    public SkillTable(RPGSkin skin, boolean lockedHeroes) {
        this.skin = skin;
        this.lockedHeroes = lockedHeroes;
    }

    /**
     * Rebuilds everything from scratch, so it can be called again for another hero; clearChildren
     * drops the old rows and header.
     */
    public void doLayout(UnitData unitData) {
        clearChildren();
        this.firstRow = new Table();
        add(this.firstRow).expandX().fillX().minWidth(UIHelper.dp(200.0f));
        row();
        // These flags record whether the hero has an orange or red skill at all, even one the
        // filter below hides, and they decide the placeholder rows after the loop.
        boolean hasOrangeSkill = false;
        boolean hasRedSkill = false;
        Iterator it = SkillStats.getHeroSkills(unitData.getType()).iterator();
        while (it.hasNext()) {
            SkillType skillType = (SkillType) it.next();
            Rarity skillRarity = SkillStats.getRarity(skillType);
            if (skillRarity == Rarity.ORANGE) {
                hasOrangeSkill = true;
            } else if (skillRarity == Rarity.RED) {
                hasRedSkill = true;
            }
            // Hides a purple skill when the hero is below purple rarity and the active content
            // update is before R0_3. Hides an orange skill when the hero is below orange and the
            // update is before R2_1. Every other skill gets its own row.
            if (!(skillRarity == Rarity.PURPLE && unitData.getRarity().ordinal() < Rarity.PURPLE.ordinal() && RPG.app.getActiveContentUpdate().ordinal() < ContentUpdate.R0_3.ordinal()) && (skillRarity != Rarity.ORANGE || unitData.getRarity().ordinal() >= Rarity.ORANGE.ordinal() || RPG.app.getActiveContentUpdate().ordinal() >= ContentUpdate.R2_1.ordinal())) {
                SkillRowView srv = new SkillRowView(this.skin, skillType, unitData);
                srv.setSkill(unitData, skillType);
                add(srv).expand().fill();
                row();
            }
        }
        // Adds a DEFAULT placeholder for the orange slot when the hero has no orange skill, unless
        // the hero is below orange and the content update is before R2_1, in which case the slot
        // is left out. No row() is needed first, because the header and each loop row already
        // ended with one.
        if (!(hasOrangeSkill || (unitData.getRarity().ordinal() < Rarity.ORANGE.ordinal() && RPG.app.getActiveContentUpdate().ordinal() < ContentUpdate.R2_1.ordinal()))) {
            SkillRowView srv2 = new SkillRowView(this.skin, SkillType.DEFAULT, unitData);
            srv2.setSkill(unitData, SkillType.DEFAULT);
            add(srv2).expand().fill();
        }
        // Same rule for the red slot, using R2_20. This one starts its own row because the orange
        // placeholder above leaves its row open.
        if (!(hasRedSkill || (unitData.getRarity().ordinal() < Rarity.RED.ordinal() && RPG.app.getActiveContentUpdate().ordinal() < ContentUpdate.R2_20.ordinal()))) {
            row();
            SkillRowView srv3 = new SkillRowView(this.skin, SkillType.DEFAULT, unitData);
            srv3.setSkill(unitData, SkillType.DEFAULT);
            add(srv3).expand().fill();
        }
        // The header is filled last and depends only on firstRow existing.
        layoutFirstRow();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (RPG.app.getYourUser().getResource(ResourceType.POWER_POINTS) != this.lastPowerPoints) {
            layoutFirstRow();
        }
    }

    /**
     * Clears and refills the header each time it runs; it does nothing before doLayout, while
     * firstRow is null.
     */
    private void layoutFirstRow() {
        if (this.firstRow != null && this.lockedHeroes) {
            this.firstRow.clearChildren();
            Label skillsLabel = Styles.createLabel(Strings.HERO_SKILLS, Style.Fonts.Klepto_Shadow, 24, "white");
            this.firstRow.add(skillsLabel).expandX();
        } else if (this.firstRow != null) {
            this.firstRow.clearChildren();
            Button buyPowerPointsButton = Styles.createTextButton(this.skin, Strings.BUY_POWER_POINTS_BUTTON, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
            buyPowerPointsButton.setName(UIComponentName.HERO_SUMMARY_BUY_POWER_POINTS.name());
            buyPowerPointsButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent actor) {
                    // Refilling needs the VIP level that unlocks REFILL_POWER_POINTS. Below that
                    // level the button opens an upsell window naming the required level instead of
                    // the purchase prompt.
                    if (RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.REFILL_POWER_POINTS)) {
                        UINavHelper.showGetResourcePrompt(ResourceType.POWER_POINTS);
                    } else {
                        new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.REFILL_POWER_POINTS), Strings.VIP_MESSAGE_SKILL_POINT.toString()).show();
                    }
                }
            });
            // Counts down to the next power point generation, shown inside a box with a timer
            // background.
            CountdownLabel pointsCountdown = Styles.createCountdownLabel(UserHelper.getNextResourceGeneration(ResourceType.POWER_POINTS, RPG.app.getYourUser()), Style.Fonts.Swanse_Shadow, 14, "green");
            pointsCountdown.setPlaces(2);
            Table countdownTable = new Table();
            countdownTable.setBackground(new BackgroundDrawable(this.skin.getRegion("base/textures/timer")));
            countdownTable.add(pointsCountdown).padLeft(UIHelper.dp(4.0f)).padRight(UIHelper.dp(4.0f));
            Label powerPointsDescription = Styles.createLabel(Strings.POWER_POINTS + ": ", Style.Fonts.Klepto_Shadow, 14, "white");
            Label powerPointsValue = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_blue");
            int numPowerPoints = RPG.app.getYourUser().getResource(ResourceType.POWER_POINTS);
            // Full means at or above the cap. The value then carries the full marker; otherwise it
            // is just the number followed by a trailing space.
            boolean pointsAreFull = numPowerPoints >= UserHelper.getResourceCap(ResourceType.POWER_POINTS, RPG.app.getYourUser());
            powerPointsValue.setText(numPowerPoints + " " + (pointsAreFull ? Strings.POWER_POINTS_FULL.toString() : ""));
            Label forMore = Styles.createLabel(Strings.FOR_MORE, Style.Fonts.Klepto_Shadow, 14, "soft_orange");
            Table forMoreTable = new Table();
            forMoreTable.add(forMore).left();
            forMoreTable.row();
            forMoreTable.add(countdownTable).minWidth(UIHelper.dp(60.0f));
            Table valueTable = new Table();
            valueTable.add(powerPointsDescription).expandX().right();
            valueTable.add(powerPointsValue).right();
            this.goldResourceView = new YourResourceView(this.skin, ResourceType.GOLD, false, false);
            // Picks one of three layouts. With no points it shows the countdown and the buy
            // button. At the cap it shows the value and gold side by side, with no countdown.
            // Otherwise it shows the countdown beside the value, with gold under the value
            // spanning both of its columns.
            if (numPowerPoints <= 0) {
                this.firstRow.add(forMoreTable).padBottom(UIHelper.dp(7.0f));
                this.firstRow.add(buyPowerPointsButton).expandX().right().padBottom(UIHelper.dp(4.0f));
            } else if (pointsAreFull) {
                this.firstRow.add(valueTable).expandX().left();
                this.firstRow.add(this.goldResourceView).height(UIHelper.dp(18.0f)).padTop(UIHelper.dp(6.0f)).right().maxWidth(UIHelper.dp(75.0f)).padBottom(UIHelper.dp(6.0f));
            } else {
                valueTable.row();
                valueTable.add(this.goldResourceView).height(UIHelper.dp(18.0f)).padTop(UIHelper.dp(4.0f)).colspan(2).right().maxWidth(UIHelper.dp(80.0f));
                this.firstRow.add(forMoreTable).padBottom(UIHelper.dp(7.0f));
                this.firstRow.add(valueTable).expandX().right().top().padBottom(UIHelper.dp(4.0f));
            }
            // Recorded after the build, so act does not rebuild again until the count changes.
            this.lastPowerPoints = numPowerPoints;
        }
    }

    public void goldResourceChanged() {
        if (this.goldResourceView != null) {
            this.goldResourceView.resourceEvent();
        }
    }

    /**
     * Asks every SkillRowView to refresh its red dot and reports whether any dot changed. Using |=
     * rather than || keeps every row's update running after the first change. Cells holding the
     * header are skipped.
     */
    public boolean updateRedDots() {
        Iterator it = getCells().iterator();
        boolean stateHasChanged = false;
        while (it.hasNext()) {
            Cell cell = (Cell) it.next();
            Actor actor = cell.getActor();
            if (actor instanceof SkillRowView) {
                stateHasChanged |= ((SkillRowView) actor).updateRedDot();
            }
        }
        return stateHasChanged;
    }
}
