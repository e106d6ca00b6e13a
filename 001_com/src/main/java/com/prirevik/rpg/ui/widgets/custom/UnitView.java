/*
 * Draws one unit portrait as a scene2d table: a stack holding the unit icon, frame, rarity pips,
 * stars and overlay icons, with optional HP and mana bars in a row below. setUnitData passes the
 * unit's type, rarity, stars, level, boss and mercenary flags and per-mode HP and energy to
 * setters that switch visibility, tint and drawables. Two layout passes work together: the stack's
 * own layout places overlays against the frame's fitted image, in bottom mode by default or center
 * mode after fillLayout, and the table's layout sizes the level label, stars, boss, used and check
 * containers. A touch on pointer 0 shrinks the view by tween when press animation is on, and act
 * restores the scale once no touch remains.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.TitanBuffUnitData;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.ExpeditionAttackScreen;
import com.prirevik.rpg.ui.screens.ExpeditionHeroSelectionScreen;
import com.prirevik.rpg.ui.widgets.CombatManaBar;
import com.prirevik.rpg.ui.widgets.MiniUnitStatsCard;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Portrait widget that can also supply a stat card for the info popup through InfoWidgetProvider,
 * but only after setShowInfoWindow(true).
 */
public class UnitView extends Table implements InfoWidgetProvider {

    /**
     * HP fraction below which setHP asks subclasses to show the near-death overlay; for example 15
     * of 100 HP gives 0.15, which counts as near death.
     */
    public static final float         NEAR_DEATH_PERCENT          = 0.2f;
    /**
     * Last HP passed to setHP. It starts at 0, so the first positive setHP also runs the
     * resurrection path, which clears any dead styling.
     */
    private float                     hp;
    protected UnitType                 unitType;
    protected UnitViewListener         clickListener;

    protected RPGSkin                 skin;
    protected RPGImage                 unitImage;
    protected Image                   skillQueuedOverlay;
    protected Image                   bossIcon;
    protected Image                   deadIcon;
    protected Image                   usedIcon;
    /**
     * Nine rarity pip images. setRarity shows them by index 0 to 8, so their order here is the pip
     * order.
     */
    protected Array<RPGImage>             levels;
    protected StarView                stars;
    protected Label                   levelLabel;
    protected Container<Label>        levelContainer;
    protected Container<Image>        bossContainer;
    protected Container<Image>        deadContainer;
    protected Container<Image>        usedContainer;
    protected Container<RPGImage>         unitIconContainer;
    protected Container<StarView>     starContainer;
    protected Image                   redDot;

    private Stack warShieldStack;

    protected Stack                   unitStack;
    protected RPGImage         unitFrame;
    protected RPGImage       teamGlow;
    protected Image                   unitGlow;
    private Image mercIcon;
    private RPGImage                       legendaryGem;
    private Stack                     musicStack;
    private Image                     musicNote;
    private Label musicNoteLabel;
    private Stack arrowStack;
    private Image arrow;
    private Label arrowLabel;
    private Stack skullStack;
    private Image skull;
    private Label skullLabel;

    protected UnitData                 unitData;
    private int                       unitLevel;
    protected ItemType                 skinType                    = null;
    /**
     * Cached star count. The -1 start differs from any real count, so the first setStars call
     * always passes the equality check.
     */
    protected int                     starLevel                   = -1;
    private int                       teamIndex                   = -1;
    private boolean                   showInfoWindow              = false;
    protected boolean                 touchScaleEnabled;
    /**
     * Either Align.bottom (default) or Align.center (after fillLayout). It chooses the placement
     * branch in the stack layout and alignRedDot, and makes the preferred size 0 in center mode.
     */
    private int                       align                       = Align.bottom;
    /**
     * True from a pointer-0 touchDown until act sees no touch on the device; updateScale reads it
     * to choose between the shrunk and normal scale.
     */
    private boolean                   isPressed;

    protected UnitViewStyle            style;

    protected Container<Stack> unitDisplay;
    protected ProgressBarView healthBar;
    protected CombatManaBar          manaBar;
    private Stack                    stats;
    protected Table manaBarTable;
    /**
     * Rarity and legendary flag last applied by setRarity, kept so that repeat calls with the same
     * pair return early.
     */
    protected Rarity           visibleRarity;
    protected boolean         visibleLegendary;
    private Image checkMark;
    private Container<Image> checkContainer;

    public interface UnitViewListener {
        void unitViewClicked(UnitView view);
    }

    public UnitView(RPGSkin skin) {
        this(skin, UnitViewStyle.DEFAULT);
    }

    public UnitView(RPGSkin skin, UnitViewStyle style) {
        this.skin = skin;
        this.style = style;
        // Placeholder drawable; setUnitType replaces it when a real or default unit type is set.
        unitImage = new RPGImage(skin.getDrawable("base/units/hero_apprentice"));
        unitImage.setScaling(Scaling.fit);
        unitImage.setAlign(Align.center);
        skillQueuedOverlay = new Image(skin.getDrawable("base/units/hero_button_charge"), Scaling.fit);
        skillQueuedOverlay.setColor(Colors.get("bright_blue"));
        skillQueuedOverlay.setVisible(false);
        skillQueuedOverlay.setAlign(Align.bottom);
        bossIcon = new Image(skin.getDrawable("base/units/boss"), Scaling.fit);
        bossIcon.setAlign(Align.topRight);
        bossIcon.setVisible(false);
        deadIcon = new Image(skin.getDrawable("common/common/icon_dead"), Scaling.fit);
        deadIcon.setVisible(false);
        usedIcon = new Image(skin.getDrawable(UIHelper.getUsedIcon()), Scaling.fit);
        usedIcon.setVisible(false);
        
        // Add order fixes the index of each pip: index 0 is the first pip that setRarity shows,
        // index 8 the last.
        levels = new Array<>();
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_zero"),
                Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_one")
                , Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_two"),
                Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_three"),
                Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_four"),
                Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_five")
                , Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_six"),
                Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_seven")
                , Scaling.fit));
        levels.add(new RPGImage(skin.getDrawable("base/units/hero_rarity_eight")
                , Scaling.fit));
        for (Image level: levels) {
            level.setAlign(Align.bottom);
        }
        stars = new StarView(skin);
        // The level label and its container exist only when the style shows a level, so every
        // later use checks levelLabel or levelContainer for null.
        if (style.showLevel) {
            levelLabel = new Label("", Styles.makeStyle(Style.Fonts.Klepto_Shadow, 12), RPG.app.getUICommon()) {
                // Narrowed to invalidate so that a text or scale change re-lays only this label
                // and not the containers above it; the table layout sets this label's text on each
                // pass.
                @Override
                public void invalidateHierarchy() {
                    invalidate();
                }
            };
            levelContainer = new Container<>(
                    levelLabel).bottom().left();
        }
        bossContainer = new Container<>(bossIcon).top().right();
        deadContainer = new Container<>(deadIcon);
        usedContainer = new Container<>(usedIcon);
        unitIconContainer = new Container<>(unitImage)
                .center().fill();
        starContainer = new Container<>(
                stars).bottom();
        redDot = new Image(skin.getDrawable("common/common/icon_red"));
        redDot.setVisible(false);
        warShieldStack = new Stack();

        // Stack subclass whose layout first lets Stack size each child to the full stack, then
        // moves the overlay children to places derived from the frame image that Scaling.fit draws
        // inside unitFrame.
        unitStack = new Stack() {
            @Override
            public void layout() {
                super.layout();
                // Overlay sizes scale with the fitted frame width: with an image width of 80, the
                // mercenary icon is 32, the secondary counters 22.4, and the gem and shield 24.
                float iconSize = unitFrame.getImageWidth() * 0.4f;
                float secondaryIcon = unitFrame.getImageWidth() * .28f;
                float gemSize = unitFrame.getImageWidth() * 0.3f;

                float shieldSize = unitFrame.getImageWidth() * 0.3f;
                unitFrame.getImageWidth();

                // On the two expedition screens the dead icon covers 70% of the frame instead of
                // all of it, centred by an inset of 15% on each side; a 100 by 100 frame gives
                // bounds at (15, 15) sized 70 by 70.
                float deadIconPercentage = 1f;
                if (RPG.app.getScreenManager().getScreen() instanceof ExpeditionHeroSelectionScreen ||
                        RPG.app.getScreenManager().getScreen() instanceof ExpeditionAttackScreen) {
                    deadIconPercentage = 0.7f;
                }

                // Bottom mode: the frame image sits at the bottom of the frame actor, so positions
                // use the actor's full width and height. Level and star containers keep the
                // full-stack bounds from super.layout and place themselves by their own container
                // alignment.
                if (align == Align.bottom) {
                    // The icon is centred horizontally over the frame image and sits at the
                    // frame's bottom; a frame 100 wide with an image 80 wide puts the icon at x +
                    // 10.
                    unitIconContainer.setBounds(
                            unitFrame.getX() + (unitFrame.getWidth() - unitFrame.getImageWidth()) / 2,
                            unitFrame.getY(),
                            unitFrame.getImageWidth(),
                            unitFrame.getImageHeight());
                    unitGlow.setBounds(
                            unitFrame.getX(),
                            unitFrame.getY(),
                            unitFrame.getWidth(),
                            unitFrame.getHeight() * 1.03f);
                    // Mercenary badge in the top-right corner, stopping at 95% of the frame width
                    // and raised so 20% of the icon sticks out above the top edge.
                    mercIcon.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * .95f - iconSize,
                            unitFrame.getY() + unitFrame.getHeight() - iconSize * .8f,
                            iconSize,
                            iconSize
                    );
                    warShieldStack.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * .95f - shieldSize,
                            unitFrame.getY(),
                            shieldSize,
                            shieldSize
                    );
                    legendaryGem.setBounds(
                            unitFrame.getX() + unitFrame.getImageX(),
                            unitFrame.getY() + unitFrame.getHeight() - gemSize,
                            gemSize,
                            gemSize
                    );
                    deadContainer.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * ((1f - deadIconPercentage) / 2f),
                            unitFrame.getY() + unitFrame.getHeight() * ((1f - deadIconPercentage) / 2f),
                            unitFrame.getWidth() * deadIconPercentage,
                            unitFrame.getHeight() * deadIconPercentage
                    );
                    // Shifted 10% of the frame width to the right and given the full frame size;
                    // inside it the boss icon is kept top-right by the container's alignment.
                    bossContainer.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * 0.1f,
                            unitFrame.getY(),
                            unitFrame.getWidth(),
                            unitFrame.getHeight()
                    );
                    // Music, arrow and skull counters sit near the top-right. Arrow and skull
                    // share one spot, so they are expected to be shown one at a time.
                    musicStack.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * .6F,
                            unitFrame.getY() + unitFrame.getHeight() - secondaryIcon * 1.2f,
                            secondaryIcon,
                            secondaryIcon
                    );
                    arrowStack.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * .65F,
                            unitFrame.getY() + unitFrame.getHeight() - secondaryIcon * 1.2f,
                            secondaryIcon,
                            secondaryIcon
                    );
                    skullStack.setBounds(
                            unitFrame.getX() + unitFrame.getWidth() * .65F,
                            unitFrame.getY() + unitFrame.getHeight() - secondaryIcon * 1.2f,
                            secondaryIcon,
                            secondaryIcon
                    );
                } else if (align == Align.center) {
                    // Center mode: every position adds the image's offset inside the frame actor
                    // (getImageX/getImageY), because the fitted image is centred and may not reach
                    // the actor's edges.
                    unitIconContainer.setBounds(
                            unitFrame.getX() + (unitFrame.getWidth() - unitFrame.getImageWidth()) / 2,
                            unitFrame.getY() + (unitFrame.getHeight() - unitFrame.getImageHeight()) / 2,
                            unitFrame.getImageWidth(),
                            unitFrame.getImageHeight());
                    unitGlow.setBounds(
                            unitFrame.getX(),
                            unitFrame.getY(),
                            unitFrame.getWidth(),
                            unitFrame.getHeight() * 1.03f);
                    mercIcon.setBounds(
                            unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - iconSize,
                            unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - iconSize,
                            iconSize,
                            iconSize
                    );
                    warShieldStack.setBounds(
                            unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - shieldSize,
                            unitFrame.getY() + unitFrame.getImageY(),
                            shieldSize,
                            shieldSize
                    );
                    // The level and star containers are placed only in this mode; their bottom
                    // edge matches the icon's bottom.
                    if (levelContainer != null) {
                        levelContainer.setBounds(
                                unitFrame.getX(),
                                unitIconContainer.getY(),
                                unitFrame.getImageWidth(),
                                unitFrame.getImageHeight()
                        );
                    }
                    starContainer.setBounds(
                            unitFrame.getX() + unitFrame.getImageX(),
                            unitIconContainer.getY(),
                            unitFrame.getImageWidth(),
                            unitFrame.getImageHeight()
                    );
                    legendaryGem.setBounds(
                            unitFrame.getX() + unitFrame.getImageX(),
                            unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - gemSize,
                            gemSize,
                            gemSize
                    );
                    deadContainer.setBounds(
                            unitFrame.getX(),
                            unitFrame.getY(),
                            unitFrame.getWidth(),
                            unitFrame.getHeight()
                    );
                    bossContainer.setBounds(
                            unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() * 0.1f,
                            unitFrame.getY() + unitFrame.getImageY(),
                            unitFrame.getImageWidth(),
                            unitFrame.getImageHeight()
                    );
                    // When the mercenary badge takes the top-right corner, the counters drop one
                    // icon height, to two secondaryIcon below the image top, so the two do not
                    // overlap.
                    if (mercIcon.isVisible()) {
                        musicStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon * 2f,
                                secondaryIcon,
                                secondaryIcon
                        );
                        arrowStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon * 2f,
                                secondaryIcon,
                                secondaryIcon
                        );
                        skullStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon * 2f,
                                secondaryIcon,
                                secondaryIcon
                        );
                    } else {
                        musicStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon * 1.4F,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon,
                                secondaryIcon,
                                secondaryIcon
                        );
                        arrowStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon * 1.2f,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon,
                                secondaryIcon,
                                secondaryIcon
                        );
                        skullStack.setBounds(
                                unitFrame.getX() + unitFrame.getImageX() + unitFrame.getImageWidth() - secondaryIcon * 1.2f,
                                unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() - secondaryIcon,
                                secondaryIcon,
                                secondaryIcon
                        );
                    }
                }

                // Runs after the overlays are placed because the red dot's height depends on
                // whether the legendary gem is visible.
                alignRedDot();
            }
        };


        unitFrame = new RPGImage(skin.getDrawable("base/units/hero_button_frame"));
        unitFrame.setScaling(Scaling.fit);
        unitFrame.setAlign(Align.bottom);
        teamGlow = new RPGImage(skin.getDrawable("base/units/hero_button_team_glow"));
        teamGlow.setScaling(Scaling.fit);
        teamGlow.setAlign(Align.bottom);
        teamGlow.setVisible(false);
        unitGlow = new Image(skin.getDrawable("base/units/hero_selected"), Scaling.fit);
        unitGlow.setAlign(Align.bottom);
        unitGlow.setVisible(false);
        mercIcon = new Image(skin.getDrawable("common/common/icon_mercinary"), Scaling.fit);
        mercIcon.setVisible(false);
        legendaryGem = new RPGImage(skin.getDrawable("base/units/hero_rarity_legendary_gem"), Scaling.fit);
        legendaryGem.setAlign(Align.topLeft);
        legendaryGem.setVisible(false);

        musicStack = new Stack();
        musicNote = new Image(skin.getDrawable("base/units/legendary_music_note"), Scaling.fit);
        musicNoteLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 14);
        Table musicNoteTable = new Table();
        musicNoteTable.add(musicNoteLabel).expand().padLeft(UIHelper.dp(3f));
        musicStack.add(musicNote);
        musicStack.add(musicNoteTable);
        musicStack.setVisible(false);

        arrowStack = new Stack();
        arrow = new Image(skin.getDrawable("base/units/legendary_glove"), Scaling.fit);
        arrowLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 14);
        Table arrowTable = new Table();
        arrowTable.add(arrowLabel).expand().padBottom(UIHelper.dp(2f));
        arrowStack.add(arrow);
        arrowStack.add(arrowTable);
        arrowStack.setVisible(false);

        skullStack = new Stack();
        skull = new Image(skin.getDrawable("base/units/skill_skull"), Scaling.fit);
        skullLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 14);
        Table skullTable = new Table();
        skullTable.add(skullLabel).expand().padTop(UIHelper.dp(3f)).padLeft(UIHelper.dp(2f));
        skullStack.add(skull);
        skullStack.add(skullTable);
        skullStack.setVisible(false);

        // Add order is draw order: the icon is drawn first so the frame covers its edges, and
        // later children such as pips, stars, badges and the legendary gem draw above it.
        unitStack.add(unitIconContainer);
        unitStack.add(unitFrame);
        unitStack.add(teamGlow);
        unitStack.add(unitGlow);
        unitStack.add(skillQueuedOverlay);
        for (Image level: levels) {
            unitStack.add(level);
        }
        unitStack.add(starContainer);
        unitStack.add(bossContainer);
        unitStack.add(redDot);
        unitDisplay = new Container<>(unitStack).fill();
        add(unitDisplay).expand().fill();

        // A press starts only on the first pointer; returning true makes this listener the target
        // of that touch's later events.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                isPressed = true;
                updateScale();
                return true;
            }
        });

        // Set up the button listener
        addListener(new ButtonClickListener() {
            // Forwards clicks to the listener set with setListener; with none set, a click does
            // nothing.
            @Override
            public void onClicked(InputEvent event) {
                if (clickListener != null) {
                    clickListener.unitViewClicked(UnitView.this);
                }
            }
        });

        // Added after the listeners but still into unitStack, so the level label draws above the
        // pips and stars and below the dead, used and badge overlays.
        if (levelContainer != null) {
            unitStack.add(levelContainer);
        }
        unitStack.add(deadContainer);
        unitStack.add(usedContainer);
        unitStack.add(mercIcon);
        unitStack.add(warShieldStack);
        unitStack.add(musicStack);
        unitStack.add(arrowStack);
        unitStack.add(skullStack);
        unitStack.add(legendaryGem);

        // HP and mana bars go in a second table row, shifted up 3 dp; the health bar starts empty
        // and the two bars and the status frame are stacked in one cell.
        if (style.showHPAndMana) {
            Image statusBar = new Image(skin.getDrawable("base/units/hero_status_bar"));
            healthBar = new ProgressBarView(skin.getDrawable("base/units/progress_health_big"), false);
            healthBar.setPercent(0f);
            manaBar = new CombatManaBar(skin);
            stats = new Stack();
            Table healthTable = new Table();
            healthTable.add(healthBar).prefWidth(style.barsPrefWidth).padLeft(UIHelper.dp(3f)).padRight(UIHelper.dp(3.0f)).padTop(UIHelper.ph(-1.5f)).prefHeight(UIHelper.ph(1.5f));
            manaBarTable = new Table();
            manaBarTable.add(manaBar).prefWidth(style.barsPrefWidth).padLeft(UIHelper.dp(3f)).padRight(UIHelper.dp(3.0f)).padTop(UIHelper.ph(2f)).prefHeight(UIHelper.ph(1f));
            Table statusTable = new Table();
            statusTable.add(statusBar).prefWidth(style.barsContainerWidth).prefHeight(UIHelper.ph(5.0f));
            stats.add(healthTable);
            stats.add(manaBarTable);
            stats.add(statusTable);
            row();
            add(stats).padTop(UIHelper.dp(-3f));
        }

        // The check mark is added last so it draws above every other overlay.
        this.checkMark = new Image(skin, "base/units/hero_picked");
        this.checkMark.setVisible(false);
        this.checkContainer = new Container<>(checkMark).bottom().right();
        this.unitStack.add(this.checkContainer);

        // Runs the normal non-null data path once so the first frame shows a fully set-up
        // portrait. The game mode is null, so the HP and mana part is skipped.
        setUnitData(new UnitData(), null);
    }

    /**
     * Switches to center mode, where the frame and pips are centred in their actors. The preferred
     * size becomes 0, so the parent must give this view its size.
     */
    public void fillLayout() {
        this.align = Align.center;
        unitFrame.setAlign(align);
        for (Image level: levels) {
            level.setAlign(align);
        }
        invalidate();
    }

    /**
     * Transform must be on for a Group's scale to affect drawing; touchable is forced on so
     * touchDown events arrive even without a click listener.
     */
    public void setPressAnimationEnabled(boolean enable) {
        setTransform(true);
        setTouchable(Touchable.enabled);
        touchScaleEnabled = enable;
    }

    /**
     * Kills any running tween on this actor first so only one scale tween runs at a time. Without
     * a press, or with the animation off, it returns to scale 1 in 0.15 s; with a press it shrinks
     * to 0.91 in 0.07 s.
     */
    private void updateScale() {
        if (!isPressed || !touchScaleEnabled) {
            // Cancel the press animation
            RPG.app.getTweenManager().killTarget(this);
            Tween tween = Tween.to(this, ActorAccessor.SCALE, 0.15f).target(1f);
            RPG.app.getTweenManager().add(tween);
        } else {
            // The origin is set to the centre so the shrink happens around the middle rather than
            // the bottom-left corner.
            setOrigin(getWidth() * .5f, getHeight() * .5f);
            // Don't do more than one press scale
            RPG.app.getTweenManager().killTarget(this);
            Tween tween = Tween.to(this, ActorAccessor.SCALE, 0.07f).target(.91f);
            RPG.app.getTweenManager().add(tween);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Ends the press once no finger or button is down, whether the release landed on this
        // actor or not, and starts the tween back to full scale.
        if (isPressed && !Gdx.input.isTouched()) {
            isPressed = false;
            updateScale();
        }
    }

    /**
     * Resets the glow to transparent, shows it, fades in over duration, fades out over the same
     * duration and hides it; for example duration 0.2 flashes for 0.4 s in total.
     */
    public void flashGlow(float duration) {
        unitGlow.addAction(Actions.sequence(
            Actions.alpha(0, 0, null),
            Actions.visible(true),
            Actions.alpha(1, duration, null),
            Actions.alpha(0, duration, null),
            Actions.visible(false)
        ));
    }

    /**
     * Only the unit image and frame take this flag; pips, gem and stars keep their colour.
     */
    public void setDesaturated(boolean isDesaturated) {
        unitImage.setDesaturate(isDesaturated);
        unitFrame.setDesaturate(isDesaturated);
    }

    // 0 is full brightness, higher levels darken further; unknown levels fall back to full brightness
    public void setDarknessLevel(int level) {
        switch (level) {
        case 0:
            darkenImages(1.0f);
            break;
        case 1:
            darkenImages(0.45f);
            break;
        case 2:
            darkenImages(0.30f);
            break;
        case 3:
            darkenImages(0.15f);
            break;
        default:
            darkenImages(1.0f);
            break;
        }
    }

    /**
     * Sets the same darken factor on every pip, the icon, frame, legendary gem and all five stars;
     * badges and counters are not changed.
     */
    private void darkenImages(float darken) {
        for (RPGImage level: levels) {
            level.setDarken(darken);
        }
        unitImage.setDarken(darken);
        unitFrame.setDarken(darken);
        legendaryGem.setDarken(darken);
        stars.darkenStars(darken);
    }

    /**
     * Without a listener the view passes touches to its children only, so its own press and click
     * listeners stop receiving them.
     */
    public void setListener(UnitViewListener viewListener) {
        setTouchable(viewListener == null ? Touchable.childrenOnly : Touchable.enabled);
        clickListener = viewListener;
    }

    @Override
    public void layout() {
        // Runs after Table has laid out its cells, so the frame's fitted image size used below is
        // current.
        super.layout();

        // Fill the level label
        if (levelLabel != null) {
            // Finds a font scale from the widest expected text, the max hero level. Starting at
            // 0.5, it grows in steps of 0.05 while the label is below 25% of the image height and
            // below 20% of the image width, so it stops one step past the first limit reached.
            levelLabel.setFontScale(0.5f);
            levelLabel.setText(UIHelper.formatNumber(UnitStats.getMaxHeroLevel()));
            float scale;
            // When the frame image size is still 0, the condition fails at once and the label
            // stays at scale 0.5.
            while (levelLabel.getPrefHeight() < unitFrame.getImageHeight() * .25f &&
                    levelLabel.getPrefWidth() < unitFrame.getImageWidth() * .2f) {
                scale = levelLabel.getFontScaleY() + .05f;
                levelLabel.setFontScale(scale);
                levelLabel.layout();
            }

            // Level 0 or less shows no text, matching setLevel's blank.
            if (unitLevel > 0) {
                levelLabel.setText(UIHelper.formatNumber(unitLevel));
            } else {
                levelLabel.setText("");
            }
            levelLabel.validate();
        }

        // Size stars
        starContainer.size(unitFrame.getImageWidth() * .5f,
                unitFrame.getImageHeight() * .25f);
        // The star container size is half the image width by a quarter of its height, lifted by 1%
        // of the image height.
        starContainer.padBottom(unitFrame.getImageHeight()*0.01F);
        starContainer.layout();

        // Size boss
        bossContainer.size(unitFrame.getImageWidth(),
                unitFrame.getImageHeight()*.25f);
        // Padding is zeroed first because the container's preferred width includes it. With only
        // the fixed size set, it equals the image width, so an image width of 100 gives padLeft 45
        // - 100 = -55.
        bossContainer.padLeft(0f);
        bossContainer.padLeft(unitFrame.getImageWidth() * .45f
                - bossContainer.getPrefWidth());
        bossContainer.layout();

        // Size used
        usedContainer.size(unitFrame.getImageWidth() * .7f, unitFrame.getImageHeight() * .7f);
        // The used icon covers 70% of the frame image in each direction.
        usedContainer.layout();

        // Size and position the level container
        if (levelContainer != null) {
            float height = unitFrame.getImageHeight();
            // Centres the level label horizontally under the image, taking the image height as its
            // width; a view 120 wide with an image 100 high gives padLeft 10.
            float offset = (getWidth() - height) / 2f;
            levelContainer.padLeft(offset).padBottom(unitFrame.getImageHeight()*.06f);
            levelContainer.layout();
        }

        // Size and position the check container
        this.checkContainer.size(unitFrame.getImageWidth() * .25f);
        // Moves the check mark in from the view's right edge to the image's right edge; its size
        // is a quarter of the image width.
        this.checkContainer.padRight((getWidth() - unitFrame.getImageWidth()) / 2f);
        this.checkContainer.layout();

        // Position our stats UI
        if (stats != null) {
            // Keeps the stats row's x and size from the table layout and moves only its y, to the
            // frame image's bottom plus 2% of its height.
            stats.setBounds(stats.getX(), unitFrame.getY()
                    +unitFrame.getImageY()
                    +unitFrame.getImageHeight()*0.02F,
                    stats.getWidth(),
                    stats.getHeight());
        }
    }

    /**
     * A value of 0 or less runs the death path on every such call. A positive value clears
     * desaturation, updates the near-death hook and runs the resurrection path only when the
     * previous HP was 0 or less.
     */
    public void setHP(float hp, float maxHP, boolean animateCombatHPBar) {
        //only trigger death/resurrect if it's not the same
        float oldHP = this.hp;
        this.hp = hp;
        if (this.hp <= 0f) {
            onUnitDeathOrResurrection(false);
        } else {
            unitImage.setDesaturate(false);
            if (manaBar != null) {
                manaBar.setDesaturate(false);
            }
            
            // Float division means a maxHP of 0 gives Infinity, or NaN when hp is also 0, instead
            // of throwing; these values also reach the health bar below.
            setNearDeathOverlayVisible(hp / maxHP < NEAR_DEATH_PERCENT);
            if (oldHP <= 0f) {
                onUnitDeathOrResurrection(true);
            }
        }
        // The bar exists only when the style shows HP and mana; animate chooses between a tween
        // and an instant jump to the new fraction.
        if (healthBar != null) {
            // Set the HP bar
            if (animateCombatHPBar) {
                healthBar.animatePercent(hp / maxHP);
            } else {
                healthBar.setPercent(hp / maxHP);
            }

        }
    }

    public void setCheckmarkVisible(boolean visible) {
        this.checkMark.setVisible(visible);
    }

    public float getHP() {
        return hp;
    }

    /**
     * Shows the charge overlay directly; the skill-ready hook is a separate path that subclasses
     * handle.
     */
    public void setSkillQueued(boolean skillReady) {
        skillQueuedOverlay.setVisible(skillReady);
    }

    public void onUnitDeath() {
        onUnitDeathOrResurrection(false);
    }

    /**
     * Shared by setHP and onUnitDeath. Death desaturates the icon and mana bar and either darkens
     * all images to level 3 or greys only the icon's RGB to 0.4, keeping alpha; life reverses
     * this.
     */
    public void onUnitDeathOrResurrection(boolean live) {
        unitImage.setDesaturate(!live);
        if (manaBar != null) {
            manaBar.setDesaturate(!live);
        }
        if (style.deadDarkensEverything) {
            if (!live) {
                this.setDarknessLevel(3);
            } else {
                this.setDarknessLevel(0);
            }
        } else {
            if (!live) {
                unitImage.getColor().r = 0.4f;
                unitImage.getColor().b = 0.4f;
                unitImage.getColor().g = 0.4f;
            } else {
                unitImage.getColor().r = 1.0f;
                unitImage.getColor().b = 1.0f;
                unitImage.getColor().g = 1.0f;
            }
        }
        // The dead icon changes here only in styles that show it; setUnitData hides it in any
        // case.
        if (style.showDeadLabel) {
            deadIcon.setVisible(live ? false : true);
        }
        // Death hides every transient overlay and counter. Life does not show them again, so
        // callers must restore them after a resurrection.
        if (!live) {
            setNearDeathOverlayVisible(false);
            setSkillReadyOverlayVisible(false);
            setMusicNoteVisible(false);
            setArrowVisible(false);
            setSkullVisible(false);
        }
    }

    /**
     * Brings the dot to the front so it draws above overlays added later, then places it at once
     * instead of waiting for the next stack layout.
     */
    public void setRedDotVisible(boolean redDotVisible) {
        redDot.toFront();
        redDot.setVisible(redDotVisible);
        alignRedDot();
    }
    public void alignRedDot() {
        // The dot's size is a quarter of the image width, and it sits at the left edge, 90% of the
        // way up, or 80% when the legendary gem takes the top-left corner. With an image 100 high
        // that puts its bottom at 65, or 55 with the gem.
        float redDotSize = unitFrame.getImageWidth() * 0.25f;
        if (align == Align.bottom) {
            if (legendaryGem.isVisible()) {
                redDot.setBounds(
                        unitFrame.getX(),
                        unitFrame.getY() + unitFrame.getHeight() * .8f - redDotSize,
                        redDotSize,
                        redDotSize);
            } else {
                redDot.setBounds(
                        unitFrame.getX(),
                        unitFrame.getY() + unitFrame.getHeight() * .9f - redDotSize,
                        redDotSize,
                        redDotSize);
            }
        } else if (align == Align.center) {
            if (legendaryGem.isVisible()) {
                redDot.setBounds(
                        unitFrame.getX() + unitFrame.getImageX(),
                        unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() * .8f - redDotSize,
                        redDotSize,
                        redDotSize);
            } else {
                redDot.setBounds(
                        unitFrame.getX() + unitFrame.getImageX(),
                        unitFrame.getY() + unitFrame.getImageY() + unitFrame.getImageHeight() * .9f - redDotSize,
                        redDotSize,
                        redDotSize);
            }
        }
    }

    /**
     * Hook with an empty body; setHP calls it with the near-death state and
     * onUnitDeathOrResurrection calls it with false on death.
     */
    public void setNearDeathOverlayVisible(boolean visible) {
        // This is in here so sub-classes can override it
    }

    /**
     * Hook with an empty body; called with false on death.
     */
    public void setSkillReadyOverlayVisible(boolean visible) {
        // This is in here so sub-classes can override it
    }

    /**
     * Does nothing in styles without bars.
     */
    public void setMana(float mana, boolean animateCombatManaBar) {
        if (manaBar != null) {
            this.manaBar.setMana(mana, animateCombatManaBar);
        }
    }

    public UnitData getUnitData() {
        return unitData;
    }

    /**
     * With null data the view shows a placeholder: the default type with a blacked-out icon, a
     * frame dimmed to 0.3, default rarity, no stars or level, and the boss, dead and used icons
     * hidden.
     */
    public void setUnitData(UnitData unitData, GameMode gameMode) {
        this.unitData = unitData;
        if (unitData == null) {
            this.setUnitType(UnitType.DEFAULT, ItemType.DEFAULT);
            unitImage.getColor().r = 0f;
            unitImage.getColor().b = 0f;
            unitImage.getColor().g = 0f;
            setRarity(Rarity.DEFAULT, false);
            setStars(0);
            setLevel(0);
            bossIcon.setVisible(false);
            deadIcon.setVisible(false);
            usedIcon.setVisible(false);
            unitFrame.getColor().r = 0.3f;
            unitFrame.getColor().b = 0.3f;
            unitFrame.getColor().g = 0.3f;
        } else {
            // Colour is reset to white before setUnitType, which returns early when the type is
            // unchanged and would then leave a previous blackout in place.
            unitImage.getColor().r = 1.0f;
            unitImage.getColor().b = 1.0f;
            unitImage.getColor().g = 1.0f;
            unitFrame.getColor().r = 1.0f;
            unitFrame.getColor().b = 1.0f;
            unitFrame.getColor().g = 1.0f;
            // Titan buff data shows the titan's type instead of the unit's own type.
            if (unitData instanceof TitanBuffUnitData) {
                this.setUnitType(((TitanBuffUnitData) unitData).getTitanType(), unitData.getSkinType());
            } else {
                this.setUnitType(unitData.getType(), unitData.getSkinType());
            }
            this.setRarity(unitData.getRarity(), unitData.isLegendary());
            this.setStars(unitData.getStars());
            this.setLevel(unitData.getLevel());
            bossIcon.setVisible(unitData.isBoss());
            deadIcon.setVisible(false);
            mercIcon.setVisible(unitData.isMercenary());
            usedIcon.setVisible(false);
            // HP and energy are read only with a game mode and only in styles with bars. A stored
            // HP of -1 means full health, so max HP is used; energy -1 shows as 0.
            if (gameMode != null && style.showHPAndMana) {
                if (unitData.getHP(gameMode) == -1) {
                    setHP(unitData.getStat(StatType.MAX_HP), unitData.getStat(StatType.MAX_HP), false);
                } else {
                    setHP(unitData.getHP(gameMode), unitData.getStat(StatType.MAX_HP), false);
                }

                if (unitData.getEnergy(gameMode) == -1) {
                    setMana(0, false);
                } else {
                    setMana(unitData.getEnergy(gameMode), false);
                }

            }

            // In these two modes an HP of exactly 0 marks the unit as used up.
            if (gameMode != null && (gameMode == GameMode.CRYPT || gameMode == GameMode.GUILD_WAR)) {
                usedIcon.setVisible((unitData.getHP(gameMode) == 0));
            }
        }
        // Content changes can change preferred sizes, so parents are asked to lay out again.
        invalidateHierarchy();
    }


    public void setUsedIconVisible(boolean visible) {
        usedIcon.setVisible(visible);
    }


    /**
     * The level is stored for the table layout, which sets the final text; level 0 becomes a blank
     * here and an empty string there.
     */
    protected void setLevel(int level) {
        this.unitLevel = level;

        //set level if levellabel creation was not skipped
        if (levelLabel != null) {
            if (level == 0) {
                levelLabel.setText(" ");
            } else {
                levelLabel.setText(UIHelper.formatNumber(level));
            }
            invalidate();
        }
    }

    protected void setStars(int stars) {
        // An unchanged count returns early. When the style hides stars, the count is still cached
        // but the star images stay as the constructor left them, all hidden.
        if (starLevel == stars) {
            return;
        }
        starLevel = stars;
        if (!style.showStars) {
            return;
        }
        this.stars.setNumStars(starLevel);
    }

    public void setAvatar(Avatar avatar) {
        setUnitType(avatar.unit, avatar.skin);
    }

    /**
     * An unchanged unit and skin pair returns early. A null or DEFAULT type shows a fixed
     * placeholder drawable blacked out; any other type gets its icon from UIHelper and full
     * colour.
     */
    public void setUnitType(UnitType unit, ItemType skin) {
        if (this.unitType == unit && skinType == skin) {
            return;
        }
        skinType = skin;
        this.unitType = unit;

        if (unitType == null || unit == UnitType.DEFAULT) {
            unitImage.setDrawable(this.skin.getDrawable("base/units/hero_button_dragon_lady"));
            unitImage.getColor().r = 0f;
            unitImage.getColor().b = 0f;
            unitImage.getColor().g = 0f;
        } else {
            unitImage.setDrawable(this.skin, UIHelper.getUnitIcon(this.skin, unitType, skin));
            unitImage.getColor().r = 1.0f;
            unitImage.getColor().b = 1.0f;
            unitImage.getColor().g = 1.0f;
        }
    }

    /**
     * Uses the cached pair to return early; the first call always passes because the cache starts
     * null.
     */
    protected void setRarity(Rarity rarity, boolean legendary) {
        if (this.visibleRarity == rarity && this.visibleLegendary == legendary) {
            return;
        }
        this.visibleLegendary = legendary;
        this.visibleRarity = rarity;

        // Every pip is hidden first, so each case only has to show the pips it needs.
        this.legendaryGem.setVisible(this.visibleLegendary);
        for (Image level: this.levels) {
            level.setVisible(false);
        }
        Color colorTint;
        // The cases fall through on purpose: each numbered case shows its own pip and then every
        // lower one. ORANGE_3, for example, shows pips 3, 2, 1 and 0 and tints them orange; plain
        // colours and RED show pip 0 only.
        switch (rarity) {
        case DEFAULT:
        case WHITE:
        default:
            colorTint = null;
            break;
        case RED:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("gear_red");
            break;
        case CYAN_4:
            this.levels.get(4).setVisible(true);
        case CYAN_3:
            this.levels.get(3).setVisible(true);
        case CYAN_2:
            this.levels.get(2).setVisible(true);
        case CYAN_1:
            this.levels.get(1).setVisible(true);
        case CYAN:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("cyan");
            break;
        case GREEN_1:
            this.levels.get(1).setVisible(true);
        case GREEN:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("green");
            break;
        case BLUE_2:
            this.levels.get(2).setVisible(true);
        case BLUE_1:
            this.levels.get(1).setVisible(true);
        case BLUE:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("blue");
            break;
        case PURPLE_4:
            this.levels.get(4).setVisible(true);
        case PURPLE_3:
            this.levels.get(3).setVisible(true);
        case PURPLE_2:
            this.levels.get(2).setVisible(true);
        case PURPLE_1:
            this.levels.get(1).setVisible(true);
        case PURPLE:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("purple");
            break;
        case ORANGE_8:
            this.levels.get(8).setVisible(true);
        case ORANGE_7:
            this.levels.get(7).setVisible(true);
        case ORANGE_6:
            this.levels.get(6).setVisible(true);
        case ORANGE_5:
            this.levels.get(5).setVisible(true);
        case ORANGE_4:
            this.levels.get(4).setVisible(true);
        case ORANGE_3:
            this.levels.get(3).setVisible(true);
        case ORANGE_2:
            this.levels.get(2).setVisible(true);
        case ORANGE_1:
            this.levels.get(1).setVisible(true);
        case ORANGE:
            this.levels.get(0).setVisible(true);
            colorTint = Colors.get("orange");
            break;
        }

        // DEFAULT, WHITE and unlisted values leave every pip hidden and keep the previous tint.
        if (colorTint == null) {
            return;
        }
        // The tint goes to all nine pips, hidden ones included, so all share one colour.
        for (Image level: this.levels) {
            level.setColor(colorTint);
        }
    }

    /**
     * Turning the info window on also makes the view itself touchable, as setListener does for
     * clicks.
     */
    public void setShowInfoWindow(boolean isShow) {
        setTouchable(isShow ? Touchable.enabled : Touchable.childrenOnly);
        showInfoWindow = isShow;
    }

    /**
     * -1 hides the glow and is also the stored value meaning no team; any other index shows the
     * glow in the colour UIHelper gives for that index.
     */
    public void setTeamGlow(int index) {
        if (index == -1) { this.teamGlow.setVisible(false); }
        teamIndex = index;
        if (index == -1) {
            return;
        }
        this.teamGlow.setVisible(true);
        teamGlow.setColor(UIHelper.getHeroTeamGlowColor(index));
    }

    /**
     * Changes only the alpha, keeping the team colour from setTeamGlow.
     */
    public void setTeamGlowAlpha(float alpha) {
        if (teamGlow == null) {
            return;
        }
        teamGlow.getColor().a = alpha;
    }

    public int getTeamIndex() {
        return teamIndex;
    }

    @Override
    public Vector2 getInfoPosition() {
        // Converts the icon's bottom-left to stage coordinates, then moves to the middle of its
        // top edge, where the info card is anchored.
        Vector2 pos = unitImage.localToStageCoordinates(new Vector2());
        pos.y += unitImage.getHeight();
        pos.x += unitImage.getWidth() / 2;
        return pos;
    }

    /**
     * Builds a new card for the current unit data on each call and returns null while the info
     * window is off.
     */
    @Override
    public InfoWidget getInfoWidget() {
        return showInfoWindow ? new MiniUnitStatsCard(skin, unitData, getInfoPosition()) : null;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    /**
     * Left and right edges of the fitted frame image, in the frame actor's own coordinates.
     */
    public float getLeft() {
        return unitFrame.getImageX();
    }

    @Override
    public float getRight() { return unitFrame.getImageX() + unitFrame.getImageWidth(); }

    public float getFrameWidth() { return unitFrame.getImageWidth(); }

    public float getFrameHeight() { return unitFrame.getImageHeight(); }

    /**
     * Ratio of the fitted frame width to the drawable's minimum width; a drawable 64 wide drawn 96
     * wide gives 1.5.
     */
    public float getFrameScale() {
        return unitFrame.getImageWidth() / unitFrame.getDrawable().getMinWidth();
    }

    public void setGlowVisible(boolean isVisible) {
        unitGlow.setVisible(isVisible);
    }

    public Actor getUnitGlow() {
        return unitGlow;
    }

    public void setLevelLabelColor(Color color) {
        if (levelLabel != null) {
            levelLabel.setColor(color);
        }
    }

    /**
     * Rebuilds the shield each call, replacing any previous image and label, and shows the value
     * as a Roman numeral.
     */
    public void setWarShield(int warShield) {
        warShieldStack.clearChildren();
        Image warShieldImage = new Image(skin.getDrawable(UIHelper.getWarShield(false, false)), Scaling.fit);
        Label warShieldLabel = Styles.createLabel(DisplayStringUtil.toRomanNumeral(warShield), Style.Fonts.Klepto_Shadow, 14);
        Table warShieldTable = new Table();
        warShieldTable.add(warShieldLabel).expand();
        warShieldStack.add(warShieldImage);
        warShieldStack.add(warShieldTable);
    }

    public Stack getUnitStack() {
        return unitStack;
    }

    /**
     * In center mode the view asks for no space, so its cell or parent sets the size.
     */
    @Override
    public float getPrefWidth() {
        return this.align == Align.center ? 0f : super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return this.align == Align.center ? 0f : super.getPrefHeight();
    }

    /**
     * Counter setters only change text or visibility; the stack layout has already placed them.
     */
    public void setMusicNoteVisible(boolean visible) {
        musicStack.setVisible(visible);
    }

    public void setMusicNoteCount(int count) {
        musicNoteLabel.setText(String.valueOf(count));
    }

    public void setArrowVisible(boolean visible) {
        arrowStack.setVisible(visible);
    }

    public void setArrowCount(int count) {
        arrowLabel.setText(String.valueOf(count));
    }

    public void setSkullVisible(boolean visible) {
        skullStack.setVisible(visible);
    }

    public void setSkullCount(int count) {
        skullLabel.setText(String.valueOf(count));
    }

    /**
     * Row of five stars drawn in an arc. Children are reordered so the middle star draws on top
     * and setNumStars fills from the middle outward.
     */
    static class StarView extends Table {
        private static final int MAX_STARS     = 5;
        /**
         * Top padding per star in dp: outer stars get the most negative pad and the middle none,
         * so the row bows upward in the middle.
         */
        private static final int offsets[]     = new int[] { -3, -1, 0, -1, -3 };

        public StarView(RPGSkin skin) {
            for (int i = 0; i < MAX_STARS; i++) {
                RPGImage star = new RPGImage(skin.getDrawable("base/icons_test/star_small"), Scaling.fit);
                star.setVisible(false);
                // Negative side padding makes neighbouring stars overlap; uniformX gives every
                // cell the same width.
                add(star).uniformX().expand().padLeft(UIHelper.dp(-2)).padRight(UIHelper.dp(-2)).padTop(UIHelper.dp(offsets[i]));
            }
            // Draw order only, since the table keeps cell positions. Starting from stars s0 to s4,
            // the first call moves s1 to the end, the second moves s2 there, and the third moves
            // s4 to the front, giving s4, s0, s3, s1, s2.
            getChildren().get(1).toFront();
            getChildren().get(1).toFront();
            getChildren().get(2).toBack();
        }

        /**
         * Walks the reordered children from last to first, so one star shows s2, three show s1 to
         * s3, four add s0 and five show all; 0 or less hides every star.
         */
        public void setNumStars(int numStars) {
            for (int i = 0; i < MAX_STARS; i++) {
                getChildren().get(MAX_STARS - 1 - i).setVisible(i < numStars);
            }
        }

        /**
         * Preferred size is 0 so the star container's fixed size decides the row's size.
         */
        @Override
        public float getPrefHeight() {
            return 0;
        }

        @Override
        public float getPrefWidth() {
            return 0;
        }

        /**
         * Applies the same darken factor to each star, whatever its visibility.
         */
        public void darkenStars(float darken) {
            for (int i = 0; i < MAX_STARS; i++) {
                ((RPGImage)getChildren().get(i)).setDarken(darken);
            }
        }
    }
}
