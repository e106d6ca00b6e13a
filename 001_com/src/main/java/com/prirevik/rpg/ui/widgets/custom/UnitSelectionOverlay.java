/*
 * Shows a full-screen modal in which the player picks a hero within a time limit, with a title
 * above the row of heroes and a countdown below it. Units are sorted by their section, non-heroes
 * are dropped, and each hero is drawn as plain, desaturated or tag-badged depending on the tag and
 * the showAllUnits flag. Clicking a selectable hero stores it and hides the modal; when the
 * countdown runs out the result is set to null and the modal hides. Callers read the choice with
 * getUnit after the modal closes.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.Comparator;
import java.util.Iterator;

public class UnitSelectionOverlay extends BaseModalWindow {
    private long selectionTime;
    private float unitViewSize;
    /**
     * Fallback time limit in milliseconds, used when the caller passes a limit of zero or less.
     */
    private long backUpDuration;
    /**
     * The hero that was picked; null if none was picked or the time ran out.
     */
    private Unit result;
    CountdownLabel selectionCountdown;

    public UnitSelectionOverlay(RPGSkin skin, Array<Unit> units, HeroTag type, boolean showAllUnits) {
        // Uses a ten-second limit.
        this(skin, units, type, showAllUnits, 10000L);
    }

    public UnitSelectionOverlay(final RPGSkin skin, Array<Unit> units, final HeroTag type, final boolean showAllUnits, long timeLimitMillis) {
        super(skin);
        // Stores the deadline as a server time rather than a duration, so a limit of 0 ends at the
        // current server time plus 10000 ms.
        this.selectionTime = TimeUtil.serverTimeNow();
        this.unitViewSize = UIHelper.dp(80.0F);
        this.backUpDuration = 10000L;
        this.setTouchable(Touchable.enabled);
        if(timeLimitMillis <= 0L) {
            this.selectionTime += this.backUpDuration;
        } else {
            this.selectionTime += timeLimitMillis;
        }

        Label title = Styles.createLabel(Strings.CHOOSE_UNIT_TO_TRANSFORM, Style.Fonts.Klepto_Shadow, 36, "white");
        Label countDownText = Styles.createLabel(Strings.TIME_LEFT_TO_CHOOSE, Style.Fonts.Klepto_Shadow, 24, "white");
        this.selectionCountdown = Styles.createCountdownLabel(this.selectionTime, Style.Fonts.Klepto_Shadow, 30, "red");
        Stack everything = new Stack();
        everything.add(Styles.colorImage(skin, 0.0F, 0.0F, 0.0F, 0.9F, true));
        Table top = new Table();
        // The large paddings above and below push the title and the countdown away from the hero
        // row, because all three tables are layered in the same Stack.
        top.add(title).expand().padBottom(2.2F * this.unitViewSize);
        top.row();
        Table center = new Table();
        center.defaults().fill().uniformX();
        // Sorts in place by the ordinal of each unit's section, so the caller's array is reordered
        // and heroes from earlier sections come first.
        units.sort(new Comparator<Entity>() {
            public int compare(Entity o1, Entity o2) {
                SectionType section1 = UnitStats.getSection(((Unit)o1).getData().getType());
                SectionType section2 = UnitStats.getSection(((Unit)o2).getData().getType());
                return section1.ordinal() - section2.ordinal();
            }
        });
        Iterator unitIterator = units.iterator();

        while(unitIterator.hasNext()) {
            final Unit entity = (Unit)unitIterator.next();
            final UnitData unit = entity.getData();
            UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
            unitView.setUnitData(unit, null);
            // Only heroes get a cell; any other unit is skipped without a view.
            if(UnitStats.isHero(unit.getType())) {
                if(showAllUnits) {
                    // With showAllUnits, heroes that have the tag are selectable and carry the
                    // coloured tag badge, while the others are shown desaturated and cannot be
                    // clicked.
                    if(UnitStats.hasTag(unit.getType(), type, entity)) {
                        Actor stack = UIHelper.getHeroTagColored(skin, type, true, false);
                        Table table = new Table();
                        // The badge is a quarter of the portrait size, 20 dp for an 80 dp
                        // portrait, and negative padding moves it away from the portrait's centre.
                        table.add(stack).size(this.unitViewSize / 4.0F).padTop(-this.unitViewSize / 1.5F).padRight(-this.unitViewSize / 1.5F);
                        Stack stackWithTag = new Stack();
                        stackWithTag.add(unitView);
                        stackWithTag.add(table);
                        center.add(stackWithTag).size(this.unitViewSize).pad(UIHelper.dp(7.0F));
                        unitView.setTouchable(Touchable.enabled);
                        unitView.addListener(new ButtonClickListener() {
                            public void onClicked(InputEvent event) {
                                UnitSelectionOverlay.this.result = entity;
                                UnitSelectionOverlay.this.hide(2);
                            }
                        });
                    } else {
                        unitView.setDesaturated(true);
                        center.add(unitView).size(this.unitViewSize).pad(UIHelper.dp(7.0F));
                    }
                } else if(UnitStats.hasTag(unit.getType(), type)) {
                    unitView.setDesaturated(true);
                    Actor stack1 = UIHelper.getHeroTagColored(skin, type, false, false);
                    Table table1 = new Table();
                    table1.add(stack1).size(this.unitViewSize / 4.0F).padTop(-this.unitViewSize / 1.4F).padRight(-this.unitViewSize / 1.4F);
                    Stack stackWithHash = new Stack();
                    stackWithHash.add(unitView);
                    stackWithHash.add(table1);
                    center.add(stackWithHash).size(this.unitViewSize).pad(UIHelper.dp(7.0F));
                } else {
                    center.add(unitView).size(this.unitViewSize).pad(UIHelper.dp(7.0F));
                    unitView.setTouchable(Touchable.enabled);
                    unitView.addListener(new ButtonClickListener() {
                        public void onClicked(InputEvent event) {
                            UnitSelectionOverlay.this.result = entity;
                            UnitSelectionOverlay.this.hide(2);
                        }
                    });
                }
            }
        }

        Table bottom = new Table();
        bottom.add(countDownText).expand().right().padRight(UIHelper.dp(4.0F)).padTop(1.7F * this.unitViewSize);
        bottom.add(this.selectionCountdown).expand().left().padTop(1.7F * this.unitViewSize);
        // Fills in the countdown text at once instead of waiting for the first update.
        this.selectionCountdown.updateTime();
        everything.add(top);
        everything.add(center);
        everything.add(bottom);
        this.add(everything).expand().fill();
    }

    /**
     * After hiding, saves the current music and effects volumes as whole percentages, so a volume
     * of 0.25 is stored as 25.
     */
    public void handleHide() {
        super.handleHide();
        int musicLevel = Math.round(RPG.app.getSoundManager().getMusicVolume() * 100.0F);
        int soundLevel = Math.round(RPG.app.getSoundManager().getEffectsVolume() * 100.0F);
        UserPref.MUSIC_LEVEL.set(musicLevel);
        UserPref.SOUND_LEVEL.set(soundLevel);
    }

    protected boolean showOuterBackground() {
        return false;
    }

    public Unit getUnit() {
        return this.result;
    }

    public void act(float delta) {
        super.act(delta);
        // Once the countdown reaches zero the selection is cleared and the modal hides.
        if(this.selectionCountdown.getRemainingTime() <= 0L) {
            this.result = null;
            this.hide(2);
        }

    }
}
