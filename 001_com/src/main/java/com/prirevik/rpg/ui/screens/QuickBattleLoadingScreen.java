/*
 * Shows a modal window during a quick battle and turns battle events into a progress bar, a round
 * label and a scrolling text feed. The constructor builds the layout, registers four listeners
 * with EventHelper and starts a timer that checks once a second whether filler text is due. Skill
 * activations and deaths add lines to the feed. HP changes and deaths go through updateProgress,
 * which recomputes team health from the unit's scene and calls advanceRound when the scene's stage
 * no longer matches the round counter. The battle-over event calls hide, which removes the
 * listeners and clears the timer.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ServerType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.BattleOverEvent;
import com.prirevik.rpg.game.event.EntityDeathEvent;
import com.prirevik.rpg.game.event.EntityHPChangeEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.custom.ProgressBar;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.UIHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

@SuppressWarnings("FieldCanBeLocal")
public class QuickBattleLoadingScreen extends BaseModalWindow {

    /**
     * Idle time in milliseconds before filler text may appear. The timer only checks once a
     * second, so with the last event at 0 ms the check at 1000 ms is skipped and the one at 2000
     * ms adds a line.
     */
    private static final long fakeMessageIntervalTime = 1500L;
    /**
     * Filler templates; addFillerTextIfNeeded formats each one with a single unit display name.
     */
    private static final ArrayList<GenericString> fakeMessageStrings = new ArrayList<>(
            Arrays.asList(Strings.FAST_FIGHT_FAKE_00,Strings.FAST_FIGHT_FAKE_01, Strings.FAST_FIGHT_FAKE_02, Strings.FAST_FIGHT_FAKE_03, Strings.FAST_FIGHT_FAKE_04, Strings.FAST_FIGHT_FAKE_05, Strings.FAST_FIGHT_FAKE_06, Strings.FAST_FIGHT_FAKE_07, Strings.FAST_FIGHT_FAKE_08,
                            Strings.FAST_FIGHT_FAKE_09, Strings.FAST_FIGHT_FAKE_10, Strings.FAST_FIGHT_FAKE_11, Strings.FAST_FIGHT_FAKE_12, Strings.FAST_FIGHT_FAKE_13, Strings.FAST_FIGHT_FAKE_14, Strings.FAST_FIGHT_FAKE_15, Strings.FAST_FIGHT_FAKE_16, Strings.FAST_FIGHT_FAKE_17,
                            Strings.FAST_FIGHT_FAKE_18, Strings.FAST_FIGHT_FAKE_19, Strings.FAST_FIGHT_FAKE_20, Strings.FAST_FIGHT_FAKE_21, Strings.FAST_FIGHT_FAKE_22, Strings.FAST_FIGHT_FAKE_23, Strings.FAST_FIGHT_FAKE_24, Strings.FAST_FIGHT_FAKE_25, Strings.FAST_FIGHT_FAKE_26,
                            Strings.FAST_FIGHT_FAKE_27, Strings.FAST_FIGHT_FAKE_28, Strings.FAST_FIGHT_FAKE_29, Strings.FAST_FIGHT_FAKE_30, Strings.FAST_FIGHT_FAKE_31, Strings.FAST_FIGHT_FAKE_32, Strings.FAST_FIGHT_FAKE_33, Strings.FAST_FIGHT_FAKE_34, Strings.FAST_FIGHT_FAKE_35,
                            Strings.FAST_FIGHT_FAKE_36, Strings.FAST_FIGHT_FAKE_37, Strings.FAST_FIGHT_FAKE_38));

    protected Stack headerStack;
    protected Table rootTable;
    /**
     * Progress within the current round, from 0 to 1. updateProgress only lets it grow, and
     * advanceRound resets it.
     */
    private float stageProgress = 0;
    private float totalProgress = 0;
    private int attackersCurrentHealth;
    private int defendersCurrentHealth;
    /**
     * -1 is a sentinel meaning this team's max-HP total has not been captured for the current
     * round yet; updateProgress captures it on the team's first qualifying event.
     */
    private int attackersTotalHealth = -1;
    private int defendersTotalHealth = -1;
    private int roundNumber = 0;
    /**
     * Pool of names for filler text. It is filled when a team's totals are captured, loses units
     * as they die and is emptied on each new round; while it is empty, no filler is shown.
     */
    private final ArrayList<Unit> knownBattleUnits = new ArrayList<>();
    private Timer fakeMessageTimer = new Timer();
    private Random random = new Random();
    private final Table headerLabelWrap;
    private final Table progressAreaWrap;
    /**
     * Reacts only to ACTIVATED changes. Every activation is logged, but only skill types that
     * SkillStats reports as active add a feed line and reset the idle clock.
     */
    private final EventListener<SkillStatusChangeEvent> skillStatusChangeListener = new EventListener<SkillStatusChangeEvent>() {
        @Override
        public void onEvent (SkillStatusChangeEvent event) {
            if (event.getStatusChangeType() == SkillStatusChangeEvent.SkillStatusChangeType.ACTIVATED) {
                Unit hero = event.getSkill().getHero();
                SkillType skillType = event.getSkill().getSkillType();
                String fightMessage = Strings.FAST_FIGHT_SKILL_TEXT.format(hero.getData().getDisplayName(), DisplayStringUtil.getSkillString(skillType)).toString();
                if (SkillStats.isActive(skillType)) {
                    timeOfLastEvent = System.currentTimeMillis();
                    addInfoLine(fightMessage);
                }
                com.badlogic.gdx.Gdx.app.log("QuickBattleDebug", new Timestamp(System.currentTimeMillis()) + " " + fightMessage);
            }
        }
    };
    /**
     * A death adds a feed line and updates progress with isDeath set, so the dead unit's max HP
     * can still be counted. It resets the idle clock and removes the unit so later filler text
     * does not name it.
     */
    private final EventListener<EntityDeathEvent> entityDeathListener = new EventListener<EntityDeathEvent>() {
        @Override
        public void onEvent (EntityDeathEvent event) {
            if (event.getSource() instanceof Unit) {
                Unit source = (Unit) event.getSource();
                String fightMessage = Strings.FAST_FIGHT_DEATH_TEXT.format(source.getData().getDisplayName()).toString();
                addInfoLine(fightMessage);
                updateProgress(source, event.getDamageDone(), true);
                timeOfLastEvent = System.currentTimeMillis();
                com.badlogic.gdx.Gdx.app.log("QuickBattleDebug", new Timestamp(timeOfLastEvent) + " " + fightMessage);
                knownBattleUnits.remove(source);
            }
        }
    };
    /**
     * Passes unit HP changes to updateProgress; events whose source is not a Unit are ignored.
     */
    private final EventListener<EntityHPChangeEvent> hpChangeListener = new EventListener<EntityHPChangeEvent>() {
        @Override
        public void onEvent (EntityHPChangeEvent event) {
            if (event.getSource() instanceof Unit) {
                updateProgress((Unit)event.getSource(), event.getDamageDone(), false);
            }
        }
    };
    /**
     * The end of the battle closes the window, and through hide also stops all listeners and the
     * filler timer.
     */
    private final EventListener<BattleOverEvent> battleOverListener = new EventListener<BattleOverEvent>() {
        @Override
        public void onEvent (BattleOverEvent event) {
            com.badlogic.gdx.Gdx.app.log("QuickBattleDebug", new Timestamp(System.currentTimeMillis()) + " Battle Has Ended");
            hide();
        }
    };
    private final ProgressBar progressBar;
    private String progressText;
    private final Table roundNumberWrap;
    @SuppressWarnings("FieldCanBeLocal")
    private final VerticalGroup infoFeed;

    /**
     * Set at construction, so the first filler line waits for the idle interval just like later
     * ones.
     */
    private long timeOfLastEvent = System.currentTimeMillis();

    private final Stack rootStack;

    public QuickBattleLoadingScreen(RPGSkin skin){
        super(skin);
        com.badlogic.gdx.Gdx.app.log("QuickBattleDebug", new Timestamp(timeOfLastEvent) + " Battle Has Begun");
        // If we haven't received any events for a while, just add filler text into the text feed
        fakeMessageTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                addFillerTextIfNeeded();
            }
        }, 1f, 1f, -2);
        // The task is scheduled with a one-second delay and a one-second interval. A negative
        // repeat count keeps it running until hide clears the timer.
        fakeMessageTimer.start();


        // These wraps must exist before setTitle below, because setTitle writes into
        // headerLabelWrap.
        headerLabelWrap = new Table();
        progressAreaWrap = new Table();

        setTitle(Strings.FAST_FIGHT_TITLE.toString());
        headerStack = new Stack();
        rootStack = new Stack();
        headerStack.add(headerLabelWrap);

        Table headerTable = new Table();
        headerTable.add(headerStack).expand().top().padTop(UIHelper.dp(50));
        progressAreaWrap.add(rootStack).expand().top().padTop(UIHelper.dp(50));

        Stack mainArea = new Stack();
        mainArea.add(headerTable);
        mainArea.add(progressAreaWrap);

        rootTable = new Table();
        rootTable.add(mainArea).expand().top().padTop(UIHelper.dp(15));
        rootTable.setFillParent(true);
        addActor(rootTable);

        progressBar = new ProgressBar(null, skin.getDrawable("boot/boot/boot_progress"),false);
        progressBar.setPercent(0f);
        progressBar.setFillPadding(0f,0f);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable progressBGDrawable = skin.getDrawable("base/borders/bg_quick_fight_loading");
        Stack progressStack = new Stack();
        Image progressBG = new Image(progressBGDrawable);
        // The background is sized from the target height, using its own aspect ratio divided by 3.
        // For example, a 600x200 image gives a ratio of 3, a factor of 1, and a width equal to the
        // target height.
        final float ULTRA_AWESOME_MAGIC_NUMBER = 3f;
        float progressBGScaleFactor =  (progressBG.getWidth() / progressBG.getHeight()) / ULTRA_AWESOME_MAGIC_NUMBER;
        float progressBGTargetHeight = UIHelper.ph(45);
        float progressBGTargetWidth = progressBGScaleFactor * progressBGTargetHeight;
        Table sizeDummy = new Table();
        sizeDummy.add(progressBG).height(progressBGTargetHeight).width(progressBGTargetWidth).fill().expand();
        Table progressGroup = new Table();
        float normalizedWidthOfProgressBGToSubtract = 0.05f;
        // The background is shifted left by 5% of the target width and down by 2.8% of the target
        // height, then sized to 30% by 12%. The bar added next is 22% wide and 6% tall, so it sits
        // inside that frame.
        progressBG.setBounds(-(progressBGTargetWidth * normalizedWidthOfProgressBGToSubtract), -(progressBGTargetHeight * 0.028f), progressBGTargetWidth * 0.3f, progressBGTargetHeight * 0.12f);
        progressGroup.addActor(progressBG);
        progressGroup.add(progressBar).height(progressBGTargetHeight * 0.06f).width(progressBGTargetWidth * 0.22f).top().padTop(11).expand().padLeft(-(progressBGTargetWidth * 0.01f));
        progressStack.add(progressGroup);

        // The round label is one-based: roundNumber 0 shows as round 1.
        progressText = Strings.FAST_FIGHT_ROUND_TEXT.format(roundNumber + 1).toString();
        Label progressLabel = Styles.createLabel(progressText, Style.Fonts.Klepto_Shadow, 16);
        roundNumberWrap = new Table();
        progressLabel.setAlignment(Align.center, Align.center);
        roundNumberWrap.add(progressLabel).expandX().fillX();

        Table infoArea = new Table();
        infoArea.bottom();
        infoArea.add(roundNumberWrap).top().padTop(90f).maxWidth(com.badlogic.gdx.Gdx.graphics.getWidth() - UIHelper.dp(45f)).expandX().fillX().bottom().padBottom(UIHelper.dp(5f));
        infoArea.row();
        infoArea.add(progressStack).padBottom(UIHelper.ph(5f)).colspan(ServerType.values().length - 1);
        rootStack.addActor(infoArea);

        // Each listener registered here is removed in hide. Without that, events after the battle
        // would keep reaching this window.
        EventHelper.addEventListener(SkillStatusChangeEvent.class, skillStatusChangeListener);
        EventHelper.addEventListener(EntityDeathEvent.class, entityDeathListener);
        EventHelper.addEventListener(EntityHPChangeEvent.class, hpChangeListener);
        EventHelper.addEventListener(BattleOverEvent.class, battleOverListener);

        infoFeed = new VerticalGroup();
        infoFeed.space(UIHelper.dp(8f));
        infoFeed.fill();
        infoFeed.center();
        // Reversed order puts the most recently added line at the top of the feed.
        infoFeed.reverse();
        infoArea.row();
        infoArea.add(infoFeed).top().padTop(5f).maxWidth(com.badlogic.gdx.Gdx.graphics.getWidth() - UIHelper.dp(45f)).expandX().fillX().bottom().padBottom(UIHelper.dp(5f));
    }

    /**
     * Updates the bar from one unit's HP change by recomputing the remaining health of that unit's
     * whole team from its scene. Total progress never moves backwards.
     */
    private void updateProgress(Unit changedUnit, float hpChange, boolean isDeath){

        // Changes below 1 are ignored, including zero, fractional and negative values.
        if (hpChange < 1) {
            return;
        }
        // Units that have a parent are ignored; only units without a parent count toward progress.
        if (changedUnit.getParent() != null) {
            return;
        }

        IScene scene = changedUnit.getScene();
        // A scene stage that differs from the counter starts a new round. Each call to
        // advanceRound raises the counter by one and resets the totals before they are recomputed
        // below.
        if (roundNumber != scene.getStage()) {
            advanceRound();
        }

        int unitHPDifference = 0;
        int totalUnitHP = 0;
        float localStageProgress = 0;

        if (changedUnit.getTeam() == TeamHelper.ATTACKING_TEAM) {
            com.badlogic.gdx.utils.Array<Unit> attackers = scene.getAttackers();

            // On the team's first event of a round, the loop also sums max HP to form the total
            // that later fractions divide by.
            boolean calculatingTotalHealth =  attackersTotalHealth == -1;
            for (Unit unit : attackers) {
                if (calculatingTotalHealth)
                    totalUnitHP += unit.getMaxHP();
                // Negative HP is clamped to zero, so overkill damage cannot push the team sum
                // below the real remaining health.
                unitHPDifference += Math.max(unit.getHP(), 0);
            }
            if (calculatingTotalHealth){
                for (Unit u : attackers) knownBattleUnits.add(u);
                attackersTotalHealth = totalUnitHP;
                //We don't have the max HP of the dead unit so just add it on in the case the unit died in a scene seory load
                //instead of after battle of the current stage has actually started;
                if (isDeath)
                    attackersTotalHealth += changedUnit.getMaxHP();
            }
            // Remaining attacker health after this change, summed over every attacker in the
            // scene.
            attackersCurrentHealth = unitHPDifference;
        } else {
            com.badlogic.gdx.utils.Array<Unit> defenders = scene.getDefenders();

            boolean calculatingTotalHealth = defendersTotalHealth ==-1;
            for (Unit unit : defenders) {
                if (calculatingTotalHealth)
                    totalUnitHP += unit.getMaxHP();
                unitHPDifference += Math.max(unit.getHP(), 0);
            }
            if (calculatingTotalHealth) {
                for (Unit u : defenders) knownBattleUnits.add(u);
                defendersTotalHealth = totalUnitHP;
                // Same as for the attackers above
                if (isDeath)
                    defendersTotalHealth += changedUnit.getMaxHP();
            }
            defendersCurrentHealth = unitHPDifference;
        }

        // Remaining-health fractions. A zero total yields 0 instead of dividing by zero.
        float defenderProgress = defendersTotalHealth == 0 ? 0 : 1f*defendersCurrentHealth/defendersTotalHealth;
        float attackerProgress = attackersTotalHealth == 0 ? 0 : 1f*attackersCurrentHealth/attackersTotalHealth;
        // Once both totals are known, stage progress is 1 minus the lower of the two fractions, so
        // the team closer to being wiped out drives the bar. For example, defenders at 300/1000
        // (0.3) and attackers at 0.8 give 0.7.
        if (attackersTotalHealth != -1) {
            if (defendersTotalHealth == -1)
                localStageProgress = defenderProgress;
            else
                localStageProgress = 1f - Math.min(defenderProgress, attackerProgress);
        }

        // Keeps progress monotonic within a round; a value that is not higher leaves the bar
        // unchanged.
        if (localStageProgress <= stageProgress)
            return;
        stageProgress = localStageProgress;

        // Each stage fills an equal share of the bar. With 4 stages, round 1 and a stage progress
        // of 0.5, the total is 0.5/4 + 1 × 0.25 = 0.375.
        totalProgress = stageProgress/scene.getNumStages() +  roundNumber * (1f/scene.getNumStages());
        progressBar.setPercent(totalProgress);
    }

    /**
     * The label is wrapped in a Table so it can expand and fill the feed's width and stay centred.
     */
    private void addInfoLine(String text) {
        Label progressLabel = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, 16);
        progressLabel.setAlignment(Align.center, Align.center);
        Table labelWrap = new Table();
        labelWrap.add(progressLabel).expandX().fillX();
        infoFeed.addActor(labelWrap);
    }

    /**
     * Clicking does not dismiss this window; only hide closes it, for example when the battle-over
     * event fires.
     */
    protected boolean shouldHideOnClick() {
        return false;
    }

    /**
     * A null title is shown as empty. Old children are cleared first, so repeated calls replace
     * the header instead of stacking labels.
     */
    public BaseModalWindow setTitle(CharSequence string) {
        CharSequence title = (string == null ? "" : string);

        headerLabelWrap.clearChildren();

        Label headerLabel = Styles.createLabel(title, Style.Fonts.Klepto_Shadow, 40, Colors.get("white"));
        headerLabel.setAlignment(Align.center);
        headerLabelWrap.add(headerLabel).padLeft(UIHelper.dp(75)).padRight(UIHelper.dp(75)).padTop(UIHelper.dp(-15)).padBottom(UIHelper.dp(15));
        return this;
    }

    /**
     * Resets totals to the -1 sentinel so the next updateProgress recaptures max HP for the new
     * stage. It also zeroes stage progress, rebuilds the round label and empties the filler name
     * pool.
     */
    private void advanceRound() {
        attackersTotalHealth = -1;
        defendersTotalHealth = -1;
        attackersCurrentHealth = 0;
        defendersCurrentHealth = 0;
        stageProgress = 0;
        roundNumber++;
        progressText = Strings.FAST_FIGHT_ROUND_TEXT.format(roundNumber + 1).toString();
        Label progressLabel = Styles.createLabel(progressText, Style.Fonts.Klepto_Shadow, 16);
        roundNumberWrap.clearChildren();
        progressLabel.setAlignment(Align.center, Align.center);
        roundNumberWrap.add(progressLabel).expandX().fillX();
        knownBattleUnits.clear();
    }

    @Override
    protected boolean animateOpen() { return false;}

    @Override
    public void hide() {
        super.hide();
        EventHelper.removeEventListener(SkillStatusChangeEvent.class, skillStatusChangeListener);
        EventHelper.removeEventListener(EntityDeathEvent.class, entityDeathListener);
        EventHelper.removeEventListener(EntityHPChangeEvent.class, hpChangeListener);
        EventHelper.removeEventListener(BattleOverEvent.class, battleOverListener);
        fakeMessageTimer.clear();
    }

    /**
     * Adds filler only when more than the idle interval has passed since the last event and at
     * least one unit name is known. It picks a random template and a random known unit, then
     * resets the idle clock so the next filler waits a full interval.
     */
    private void addFillerTextIfNeeded() {
        if ((System.currentTimeMillis() - timeOfLastEvent) > fakeMessageIntervalTime && !knownBattleUnits.isEmpty()) {
            timeOfLastEvent = System.currentTimeMillis();
            addInfoLine(fakeMessageStrings.get(random.nextInt(fakeMessageStrings.size())).format(knownBattleUnits.get(random.nextInt(knownBattleUnits.size())).getData().getDisplayName()).toString());
        }
    }
}
