/*
 * Builds and animates a full-screen tutorial narrator overlay made of a character portrait, a name
 * plate, a speech box with the current text, a second box that briefly shows the text just
 * replaced, and a continue arrow. The constructor lays out every actor once and then calls
 * animateCurrentState. After that, setState, setStateTapToContinue and setStateNoTapToContinue
 * change the stored state, text or character and replay that animation without rebuilding
 * anything. In TAP_TO_CONTINUE the view pulses a glow and the arrow through the app's shared tween
 * manager and accepts clicks, which remove the view and notify the tutorial's generic tap
 * listener. DEEMPHASISED dims the portrait and text, and NORMAL just pops the text in; each of
 * these three states first stops the looping tweens left by the previous one.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.tutorial.Narrator;
import com.prirevik.rpg.game.tutorial.NarratorLocation;
import com.prirevik.rpg.game.tutorial.NarratorState;
import com.prirevik.rpg.game.tutorial.NarratorType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.DFLabelAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.TutorialAttackScreen;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * A Table filling its parent whose single expanding cell holds finalStack. finalStack layers
 * finalTable, which places majorStack in the corner picked by the location, then the optional
 * tap-to-continue text, then whatever TutorialAttackScreen.addHelpButtonOnTop adds for views built
 * in TAP_TO_CONTINUE.
 */
public class NarratorView extends Table {
    /**
     * Given to the view through setName, so a containing group can look it up by name, for example
     * with findActor.
     */
    public static final String NARRATOR_VIEW_NAME = "NarratorView";
    /**
     * Outer row layout of the lower text box, which holds the text that was on screen before the
     * latest change; it is hidden at build time and shown only while animatePopout shrinks it
     * away.
     */
    private Table bottomTextContainer;
    /**
     * Bordered table that holds bottomTextLabel inside bottomTextContainer, as built by
     * createTextBody.
     */
    private Table bottomTextInnerContainer;
    /**
     * Receives the upper label's old text in setNarratorText just before the upper label is
     * overwritten.
     */
    private Label bottomTextLabel;
    /**
     * Set by setNarratorText and never cleared in this class; while it is false, animatePopout
     * skips the lower box, so a view that has only ever shown its first text never shows the lower
     * box.
     */
    private boolean hasPreviousText;
    /**
     * Glow layered over the upper text box only; TAP_TO_CONTINUE pulses its alpha, NORMAL sets it
     * to zero alpha and DEEMPHASISED fades it to zero.
     */
    private Table highlight;
    /**
     * Every drawable in the view comes from this skin; setNarratorType still needs it after
     * construction to swap the portrait.
     */
    private RPGSkin skin;
    /**
     * Outer row layout of the upper text box, which shows the current text; animatePopout scales
     * it along X around a point near the portrait side.
     */
    private Table topTextContainer;
    /**
     * Bordered table behind the current text, tinted to half brightness by DEEMPHASISED and reset
     * to white by resetToNormalDisplay.
     */
    private Table topTextInnerContainer;
    private Label topTextLabel;
    /**
     * Corner chosen at build time and never changed afterwards; it fixes which side the portrait
     * and boxes sit on, and setNarratorType reuses it for the mirroring rule.
     */
    private NarratorLocation location;
    /**
     * Character currently shown; setState compares against it to decide whether the portrait and
     * name must be swapped.
     */
    private NarratorType narratorType;
    /**
     * The current text, compared by equals in setState; a change here is what moves the old text
     * into the lower box.
     */
    private String narratorString;
    /**
     * From back to front it holds the lower text box, the upper text box, the portrait row, the
     * name plate row and the continue arrow, each filling the stack, so later layers draw over
     * earlier ones.
     */
    private Stack majorStack;
    /**
     * Portrait image; it receives setMirrorY(true) when the view sits on the right.
     */
    private SuperImage narratorImage;
    /**
     * Empty cell between the portrait and the screen edge; its width is the per-character gap from
     * getPaddingFromScreen, set at build time and again whenever the character changes.
     */
    private Cell<?> toScreenPadidng;
    /**
     * Character name label; resetToNormalDisplay rebuilds its style after a dimming tween has
     * changed its font color.
     */
    private Label namePlate;
    /**
     * Background plate behind namePlate, sized by UIHelper.dp(166) by UIHelper.dp(40) and tinted
     * when de-emphasised.
     */
    private Table namePlateContainer;
    /**
     * Chevron that bobs and pulses in TAP_TO_CONTINUE; the alpha of its container, not its own,
     * decides whether it can be seen at all.
     */
    private Image continueArrow;
    /**
     * Starts at zero alpha, so the arrow stays hidden until TAP_TO_CONTINUE fades this container
     * in.
     */
    private Table continueArrowContainer;
    /**
     * Places majorStack in its corner and carries the click listener; its touchable setting is
     * what turns clicking on or off between states.
     */
    private Table finalTable;
    private Stack finalStack;
    /**
     * Centered tap-to-continue label layer, created only when the
     * NARRATOR_VIEW_SHOW_TAP_TO_CONTINUE_TEXT tutorial flag is set at build time and null
     * otherwise, which is why every use checks for null.
     */
    private Table tapToContinueContent;
    /**
     * Drives animateCurrentState and doClick; only TAP_TO_CONTINUE lets a click close the view.
     */
    private NarratorState narratorState;
    /**
     * Last index passed to setZIndex, which getZIndex reports in place of the actor's position
     * among its siblings.
     */
    private int zIndex;

    /**
     * Builds the view from a Narrator, taking its type, location, text and starting state.
     */
    public NarratorView(RPGSkin skin, Narrator narrator) {
        this(skin, narrator.getNarratorType(), narrator.getLocation(), narrator.getText(), narrator.getState());
    }

    /**
     * Builds a view that starts in NORMAL, so it pops its text in but a click cannot close it
     * until a tap-to-continue state is set.
     */
    public NarratorView(RPGSkin skin, NarratorType narratorType, NarratorLocation location, String text) {
        this(skin, narratorType, location, text, NarratorState.NORMAL);
    }

    /**
     * Builds the whole actor tree once, in this order: the two text boxes, then the portrait row,
     * the name plate row and the arrow into majorStack, then placement by location, the click
     * listener, the optional tap text, and last the first animation for the starting state.
     */
    private NarratorView(RPGSkin skin, final NarratorType narratorType, final NarratorLocation location, String text, NarratorState narratorState) {
        this.skin = skin;
        this.location = location;
        this.narratorType = narratorType;
        // With a null skin only skin, location and narratorType are stored and nothing else is
        // built, so the other methods, which use the built actors and narratorString, need a
        // non-null skin.
        if (skin != null) {
            this.narratorString = text;
            setName(NARRATOR_VIEW_NAME);
            setFillParent(true);
            this.majorStack = new Stack();
            // Example: LOWER_RIGHT and UPPER_RIGHT give true, and every later left or right choice
            // in the build reads this one flag.
            boolean displayOnRight = isOnRight(location);
            // The lower box must go into majorStack before the upper one so the upper box, holding
            // the current text, draws on top; createTextBody builds the glow only for the upper
            // call.
            createTextBody(false, displayOnRight);
            createTextBody(true, displayOnRight);
            // The text always starts in the upper box, and the lower box stays hidden until
            // animatePopout shows it for a replaced text.
            this.topTextLabel.setText(text);
            this.bottomTextContainer.setVisible(false);
            Stack narratorImageStack = new Stack();
            // getFlipHorizontal returns true for every type, so the sprite is mirrored exactly
            // when the view is on the right.
            boolean mirrorSprite = displayOnRight && getFlipHorizontal(narratorType);
            String narratorSprite = getNarratorImage(narratorType);
            // Characters outside isInternalNarrator take their sprites from the external narrator
            // atlas. When UIHelper.loadOptionalDynamicUI returns false for that atlas, the
            // DRAGON_LADY placeholder sprite is used instead. The name plate below runs the same
            // check, so the sprite and the name stay matched.
            if (!isInternalNarrator(narratorType) && !UIHelper.loadOptionalDynamicUI("ui/external_narrator.atlas")) {
                narratorSprite = getNarratorImage(getPlaceholderNarrator());
            }
            this.narratorImage = new SuperImage(skin.getDrawable(narratorSprite)).setMirrorY(mirrorSprite);
            Table narratorImageContainer = new Table();
            // The portrait cell is square, sized by whichever of UIHelper.dp(150) and
            // UIHelper.ph(43) gives the smaller value.
            narratorImageContainer.add(this.narratorImage).size(Math.min(UIHelper.dp(150.0f), UIHelper.ph(43.0f))).center();
            narratorImageStack.add(narratorImageContainer);
            Table imageLeftRightParent = new Table();
            // The portrait and the padding cell swap places so the padding always lies between the
            // portrait and the outer edge, and the expanding portrait cell pushes the portrait
            // into the bottom corner on that side.
            if (displayOnRight) {
                imageLeftRightParent.add(narratorImageStack).expand().bottom().right();
                this.toScreenPadidng = imageLeftRightParent.add();
            } else {
                this.toScreenPadidng = imageLeftRightParent.add();
                imageLeftRightParent.add(narratorImageStack).expand().bottom().left();
            }
            // Example: BONE_DRAGON gets UIHelper.dp(0.0f), so there is no gap, while a type not
            // listed in getPaddingFromScreen, such as DRAGON_LADY, gets UIHelper.dp(8.0f).
            this.toScreenPadidng.width(UIHelper.dp(getPaddingFromScreen(narratorType)));
            imageLeftRightParent.row();
            // A second row spanning both columns, UIHelper.dp(35) tall, lifts the portrait above
            // the bottom of the stack.
            imageLeftRightParent.add().colspan(2).height(UIHelper.dp(35.0f));
            this.majorStack.add(imageLeftRightParent);
            CharSequence nameText = getNarratorName(narratorType);
            if (!isInternalNarrator(narratorType) && !UIHelper.loadOptionalDynamicUI("ui/external_narrator.atlas")) {
                nameText = getNarratorName(getPlaceholderNarrator());
            }
            this.namePlate = new Label(nameText, Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "gray_blue"), RPG.app.getUICommon());
            // The style's font color is replaced with a private copy, so later tweens and resets
            // through this label's style leave the Color object that makeStyle supplied untouched.
            this.namePlate.getStyle().fontColor = new Color(this.namePlate.getStyle().fontColor);
            this.namePlateContainer = new Table();
            this.namePlateContainer.setBackground(skin.getDrawable("base/tutorial/tutorial_nameplate"));
            this.namePlateContainer.add(this.namePlate).padBottom(UIHelper.dp(2.0f)).center();
            Table namePlateLeftRightParent = new Table();
            // The name plate sits in the bottom corner on the same side as the portrait, at a
            // fixed plate size.
            if (displayOnRight) {
                namePlateLeftRightParent.add(this.namePlateContainer).height(UIHelper.dp(40.0f)).width(UIHelper.dp(166.0f)).expand().bottom().right();
            } else {
                namePlateLeftRightParent.add(this.namePlateContainer).height(UIHelper.dp(40.0f)).width(UIHelper.dp(166.0f)).expand().bottom().left();
            }
            this.majorStack.add(namePlateLeftRightParent);
            this.continueArrow = new Image(skin.getDrawable("base/tutorial/tutorial_chevron"));
            this.continueArrowContainer = new Table();
            // The arrow sits at the bottom of its expanding cell, and the UIHelper.dp(-4) bottom
            // pad set next lets it hang slightly lower.
            Cell arrowCell = this.continueArrowContainer.add(this.continueArrow).bottom().height(UIHelper.dp(26.0f)).width(UIHelper.dp(40.0f)).expand();
            arrowCell.padBottom(UIHelper.dp(-4.0f));
            // On the right the arrow is inset UIHelper.dp(250) from the right edge of its
            // container; on the left it is inset by the same amount from the left edge.
            if (displayOnRight) {
                arrowCell.padRight(UIHelper.dp(250.0f)).right();
            } else {
                arrowCell.padLeft(UIHelper.dp(250.0f)).left();
            }
            // Zero alpha hides the arrow until TAP_TO_CONTINUE tweens this container's alpha up.
            this.continueArrowContainer.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            this.majorStack.add(this.continueArrowContainer);
            this.finalTable = new Table();
            // Each location puts majorStack into that corner of the expanding cell, and the two
            // upper locations also get a UIHelper.dp(-10) top pad. A location not listed here adds
            // nothing to finalTable.
            switch (location) {
                case LOWER_LEFT:
                    this.finalTable.add(this.majorStack).bottom().left().expand();
                    break;
                case LOWER_RIGHT:
                    this.finalTable.add(this.majorStack).bottom().right().expand();
                    break;
                case UPPER_LEFT:
                    this.finalTable.add(this.majorStack).top().left().expand().padTop(UIHelper.dp(-10.0f));
                    break;
                case UPPER_RIGHT:
                    this.finalTable.add(this.majorStack).top().right().expand().padTop(UIHelper.dp(-10.0f));
                    break;
            }
            this.finalStack = new Stack();
            this.finalStack.add(this.finalTable);
            add(this.finalStack).expand().fill();
            // One listener instance serves both finalTable and the tap-to-continue label, and both
            // routes end in doClick, which ignores clicks outside TAP_TO_CONTINUE.
            ButtonClickListener innerCallback = new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    NarratorView.this.doClick();
                }
            };
            // Whether finalTable can receive this click is decided per state by the setTouchable
            // calls in animateCurrentState.
            this.finalTable.addListener(innerCallback);
            // The flag is read only here, so setting it later does not add the label to a view
            // that already exists.
            if (TutorialHelper.isFlagSet(TutorialFlag.NARRATOR_VIEW_SHOW_TAP_TO_CONTINUE_TEXT)) {
                Label tapToContinue = Styles.createLabel(Strings.TAP_TO_CONTINUE, Style.Fonts.Klepto_Shadow, 22, "yellow");
                // Making the label touchable lets a hit on the text be found and bubble up to the
                // listener on tapToContinueContent.
                tapToContinue.setTouchable(Touchable.enabled);
                this.tapToContinueContent = new Table();
                this.tapToContinueContent.addListener(innerCallback);
                this.tapToContinueContent.add(tapToContinue).center();
                // Starts transparent; animateCurrentState also hides it with setVisible until the
                // tap state fades it in.
                this.tapToContinueContent.getColor().a = 0.0f;
                this.finalStack.add(this.tapToContinueContent);
            }
            // The state is stored before the first animation because animateCurrentState branches
            // on it.
            this.narratorState = narratorState;
            // Runs once at build time, which also plays the narrator text sound.
            animateCurrentState();
            // Added after every other layer, so the help button lands on top of finalStack. This
            // happens only for views built in TAP_TO_CONTINUE, not for ones switched into it
            // later.
            if (narratorState == NarratorState.TAP_TO_CONTINUE) {
                TutorialAttackScreen.addHelpButtonOnTop(skin, this.finalStack);
            }
        }
    }

    /**
     * Click handler for the listener above and a public entry point for other callers; in any
     * state other than TAP_TO_CONTINUE it does nothing. The view is removed from its parent before
     * the tutorial's generic tap listener is told that it closed.
     */
    public void doClick() {
        if (this.narratorState == NarratorState.TAP_TO_CONTINUE) {
            hide();
            TutorialHelper.GENERIC_TAP_TO_CONTINUE_LISTENER.onClose();
        }
    }

    /**
     * Builds one text box and stores it as the upper or lower box depending on top. The outer
     * layout is an empty UIHelper.dp(40) row, then the box beside a UIHelper.dp(85) spacer on the
     * portrait side, then an empty UIHelper.dp(10) row. Inside, the wrapped label is
     * UIHelper.dp(175) wide beside a UIHelper.dp(65) spacer that also faces the portrait.
     */
    private void createTextBody(boolean top, boolean displayOnRight) {
        Stack stack = new Stack();
        // Starts empty because the caller sets the text afterwards; wrapping relies on the fixed
        // cell width given below to know where to break lines.
        Label label = new Label("", Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16, "white"), RPG.app.getUICommon());
        // A private copy of the font color, as for the name plate, because the DEEMPHASISED tween
        // changes this color.
        label.getStyle().fontColor = new Color(label.getStyle().fontColor);
        label.setWrap(true);
        label.setAlignment(Align.topLeft);
        Table innerContainer = new Table();
        innerContainer.setBackground(this.skin.getDrawable("base/tutorial/tutorial_border"));
        if (displayOnRight) {
            innerContainer.add(label).width(UIHelper.dp(175.0f)).top().padBottom(UIHelper.dp(5.0f)).padTop(UIHelper.dp(5.0f));
            innerContainer.add().width(UIHelper.dp(65.0f));
        } else {
            innerContainer.add().width(UIHelper.dp(65.0f));
            innerContainer.add(label).padLeft(UIHelper.dp(5.0f)).width(UIHelper.dp(175.0f)).top().padBottom(UIHelper.dp(5.0f)).padTop(UIHelper.dp(5.0f));
        }
        stack.add(innerContainer);
        // Only the upper box gets the glow, layered above the bordered table in the same stack, so
        // highlight always refers to the upper box.
        if (top) {
            this.highlight = new Table();
            this.highlight.add(new RPGImage(this.skin.getDrawable("base/tutorial/narrator_glow"))).expand().fill();
            this.highlight.setFillParent(true);
            stack.add(this.highlight);
        }
        Table moveLeftRight = new Table();
        moveLeftRight.add().colspan(2).height(UIHelper.dp(40.0f));
        moveLeftRight.row();
        // Both sides align the box bottom-left in the expanding cell; only the position of the
        // UIHelper.dp(85) spacer changes.
        if (displayOnRight) {
            moveLeftRight.add(stack).expand().bottom().left();
            moveLeftRight.add().width(UIHelper.dp(85.0f));
        } else {
            moveLeftRight.add().width(UIHelper.dp(85.0f));
            moveLeftRight.add(stack).expand().bottom().left();
        }
        moveLeftRight.row();
        moveLeftRight.add().colspan(2).height(UIHelper.dp(10.0f));
        // Added to majorStack in call order, which is why the constructor builds the lower box
        // first.
        this.majorStack.add(moveLeftRight);
        // The early return keeps the assignments for the lower box below from overwriting the
        // upper box's references.
        if (top) {
            this.topTextContainer = moveLeftRight;
            this.topTextInnerContainer = innerContainer;
            this.topTextLabel = label;
            return;
        }
        this.bottomTextContainer = moveLeftRight;
        this.bottomTextInnerContainer = innerContainer;
        this.bottomTextLabel = label;
    }

    /**
     * Characters that need no extra atlas; for every type listed here, getNarratorImage returns a
     * base/narrator path. Any other type goes through the external atlas check and may be replaced
     * by the placeholder.
     */
    private static boolean isInternalNarrator(NarratorType narratorType) {
        switch (narratorType) {
            case DUST_DEVIL:
            case DUST_DEVIL_POSSESSED:
            case UNSTABLE_UNDERSTUDY:
            case UNSTABLE_UNDERSTUDY_POSSESSED:
            case DRAGON_LADY:
            case ELECTROYETI:
            case CRIMSON_WITCH:
            case CENTAUR_OF_ATTENTION:
            case BROZERKER_POSSESSED:
            case ELECTROYETI_POSSESSED:
            case CRIMSON_WITCH_POSSESSED:
            case DARK_DRACUL_POSSESSED:
            case DARK_DRACUL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Fallback character used when an external sprite cannot be loaded; DRAGON_LADY is in the
     * internal list, and its sprite path is under base/narrator.
     */
    private static NarratorType getPlaceholderNarrator() {
        return NarratorType.DRAGON_LADY;
    }

    /**
     * Maps a character to its sprite name in the skin. Most possessed variants have their own
     * sprite, and a few pairs share one return, as the UMLAUT_CH25 pair does. Types with no case,
     * such as KING_IMP, fall to the default and show the dragon_lady sprite.
     */
    private static String getNarratorImage(NarratorType narratorType) {
        switch (narratorType) {
            case ANCIENT_DWARF:
                return "external_narrator/external_narrator/ancient_dwarf";
            case ANCIENT_DWARF_POSSESSED:
                return "external_narrator/external_narrator/ancient_dwarf_possessed";
            case ANGELIC_AVENGER:
                return "external_narrator/external_narrator/angelic_avenger";
            case ANGELIC_HERALD:
                return "external_narrator/external_narrator/angelic_herald";
            case ANGEL_DRAGON:
                return "external_narrator/external_narrator/angel_dragon";
            case ANGEL_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/angel_dragon_possessed";
            case ANUBIS_DRAGON:
                return "external_narrator/external_narrator/anubis_dragon";
            case ANUBIS_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/anubis_dragon_possessed";
            case AQUATIC_MAN:
                return "external_narrator/external_narrator/aquatic_man";
            case BANSHEE:
                return "external_narrator/external_narrator/banshee";
            case BARDBARIAN:
                return "external_narrator/external_narrator/bardbarian";
            case BLACK_WING:
                return "external_narrator/external_narrator/black_wing";
            case BLACK_WING_POSSESSED:
                return "external_narrator/external_narrator/black_wing_possessed";
            case BONE_DRAGON:
                return "external_narrator/external_narrator/bone_dragon";
            case BONE_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/bone_dragon_possessed";
            case BROZERKER:
                return "external_narrator/external_narrator/brozerker";
            // BROZERKER_POSSESSED is internal and uses a base/narrator sprite, while plain
            // BROZERKER comes from the external atlas and can fall back to the placeholder.
            case BROZERKER_POSSESSED:
                return "base/narrator/brozerker_possessed";
            case BULWARK_ANGEL:
                return "external_narrator/external_narrator/bulwark_angel";
            case CATAPULT_KNIGHT:
                return "external_narrator/external_narrator/catapult_knight";
            case CENTAUR_MASTERY:
                return "external_narrator/external_narrator/centaur_mastery";
            case CENTAUR_OF_ATTENTION:
                return "base/narrator/centaur";
            case CENTAUR_OF_ATTENTION_CHEST_HAIR:
                return "external_narrator/external_narrator/centaur_chest_hair";
            case CENTAUR_OF_ATTENTION_SNAKE_HAT:
                return "external_narrator/external_narrator/centaur_snake_hat";
            case CLAW_MAN:
                return "external_narrator/external_narrator/claw_man";
            case CRIMSON_WITCH:
                return "base/narrator/shaman";
            case CRIMSON_WITCH_POSSESSED:
                return "base/narrator/shaman_possessed";
            case DARK_DRACUL:
                return "base/narrator/dark_dracul";
            case DARK_DRACUL_POSSESSED:
                return "base/narrator/dark_dracul_possessed";
            case DARK_HERO:
                return "external_narrator/external_narrator/dark_hero";
            case DARK_HORSE:
                return "external_narrator/external_narrator/dark_horse";
            case DEEP_DRAGON:
                return "external_narrator/external_narrator/deep_dragon";
            case DEEP_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/deep_dragon_possessed";
            case DEMON_TOTEM:
                return "external_narrator/external_narrator/demon_totem";
            case DEMON_TOTEM_BLUE:
                return "external_narrator/external_narrator/demon_totem_blue";
            case DEMON_TOTEM_GREEN:
                return "external_narrator/external_narrator/demon_totem_green";
            case DEMON_TOTEM_RED:
                return "external_narrator/external_narrator/demon_totem_red";
            case DIGGER_MOLE:
                return "external_narrator/external_narrator/digger_mole";
            case DIGGER_MOLE_POSSESSED:
                return "external_narrator/external_narrator/digger_mole_possessed";
            case DRAGON_LADY:
                return "base/narrator/dragon_lady";
            case DRAGON_SLAYER:
                return "external_narrator/external_narrator/dragon_slayer";
            case DRAGON_SLAYER_POSSESSED:
                return "external_narrator/external_narrator/dragon_slayer_possessed";
            case DRAGZILLA:
                return "external_narrator/external_narrator/dragzilla";
            case DRAGZILLA_POSSESSED:
                return "external_narrator/external_narrator/dragzilla_possessed";
            case DRUIDINATRIX:
                return "external_narrator/external_narrator/druidinatrix";
            case DUNGEON_MAN:
                return "external_narrator/external_narrator/dungeon_man";
            case DUST_DEVIL:
                return "base/narrator/dust_devil";
            case DUST_DEVIL_POSSESSED:
                return "base/narrator/dust_devil_possessed";
            case DWARVEN_ARCHER:
                return "external_narrator/external_narrator/dwarven_archer";
            case ELECTROYETI:
                return "base/narrator/yeti";
            case ELECTROYETI_POSSESSED:
                return "base/narrator/yeti_possessed";
            case ELECTROYETI_MASTERY:
                return "external_narrator/external_narrator/electroyeti_mastery";
            case ETERNAL_ENCHANTER:
                return "external_narrator/external_narrator/eternal_enchanter";
            case EVERYONE:
                return "external_narrator/external_narrator/narrator_everyone";
            case EVIL_WIZARD:
                return "external_narrator/external_narrator/evil_wizard";
            case FAITH_HEALER:
                return "external_narrator/external_narrator/faith_healer";
            case FORGOTTEN_DRAGON:
                return "external_narrator/external_narrator/forgotten_dragon";
            case FORGOTTEN_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/forgotten_dragon_possessed";
            case FROST_GIANT:
                return "external_narrator/external_narrator/frost_giant";
            case GENIE:
                return "external_narrator/external_narrator/genie";
            case GIANT_PLANT:
                return "external_narrator/external_narrator/venusia";
            case GOBLIN:
                return "external_narrator/external_narrator/goblin";
            case GOLDEN_COLOSSUS:
                return "external_narrator/external_narrator/golden_colossus";
            case GRAND_HUNTRESS:
                return "external_narrator/external_narrator/grand_huntress";
            case GRAND_HUNTRESS_POSSESSED:
                return "external_narrator/external_narrator/grand_huntress_possessed";
            case GREED_DRAGON:
                return "external_narrator/external_narrator/greed_dragon";
            case GREED_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/greed_dragon_possessed";
            case GROOVY_DRUID:
                return "external_narrator/external_narrator/groovy_druid";
            case HYDRA:
                return "external_narrator/external_narrator/hydra";
            case HYDRA_POSSESSED:
                return "external_narrator/external_narrator/hydra_possessed";
            case KARAOKE_KING:
                return "external_narrator/external_narrator/karaoke_king";
            case KARAOKE_KING_POSSESSED:
                return "external_narrator/external_narrator/karaoke_king_possessed";
            case LAST_DEFENDER:
                return "external_narrator/external_narrator/last_defender";
            case LAST_DEFENDER_POSSESSED:
                return "external_narrator/external_narrator/last_defender_possessed";
            case MAGIC_DRAGON:
                return "external_narrator/external_narrator/magic_dragon";
            case MAGIC_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/magic_dragon_possesed";
            case MEDUSA:
                return "external_narrator/external_narrator/medusa";
            case MINOTAUR:
                return "external_narrator/external_narrator/minotaur";
            case MOON_DRAKE:
                return "external_narrator/external_narrator/moon_drake";
            case MOON_DRAKE_POSSESSED:
                return "external_narrator/external_narrator/moon_drake_possessed";
            case MR_SMASHY_ANGRY:
                return "external_narrator/external_narrator/mr_smashy_angry";
            case MR_SMASHY_HAPPY:
                return "external_narrator/external_narrator/mr_smashy_happy";
            case NINJA_DWARF:
                return "external_narrator/external_narrator/ninja_dwarf";
            case ORC_MONK:
                return "external_narrator/external_narrator/orc_monk";
            case PIRATE:
                return "external_narrator/external_narrator/pirate";
            // PCH_ANUBIS_DRAGON and its possessed variant reuse the ANUBIS_DRAGON sprites; only
            // their name lookup differs.
            case PCH_ANUBIS_DRAGON:
                return "external_narrator/external_narrator/anubis_dragon";
            case PCH_ANUBIS_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/anubis_dragon_possessed";
            case PLANT_SOUL:
                return "external_narrator/external_narrator/plant_soul";
            case POLEMASTER:
                return "external_narrator/external_narrator/polemaster";
            case RABID_DRAGON:
                return "external_narrator/external_narrator/rabid_dragon";
            case RABID_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/rabid_dragon_possessed";
            case RAGING_REVENANT:
                return "external_narrator/external_narrator/raging_revenant";
            case ROLLER_WARRIOR:
                return "external_narrator/external_narrator/roller_warrior";
            case SADISTIC_DANCER:
                return "external_narrator/external_narrator/sadistic_dancer";
            case SADISTIC_DANCER_POSSESSED:
                return "external_narrator/external_narrator/sadistic_dancer_possessed";
            case SATYR:
                return "external_narrator/external_narrator/satyr";
            case SAVAGE_CUTIE_CUTE:
                return "external_narrator/external_narrator/savage_cutie_cute";
            case SAVAGE_CUTIE_CUTE_POSSESSED:
                return "external_narrator/external_narrator/savage_cutie_cute_possessed";
            case SAVAGE_CUTIE_EVIL:
                return "external_narrator/external_narrator/savage_cutie_evil";
            case SAVAGE_CUTIE_EVIL_POSSESSED:
                return "external_narrator/external_narrator/savage_cutie_evil_possessed";
            case SHADOW_ASSASSIN:
                return "external_narrator/external_narrator/shadow_assassin";
            case SHADOW_OF_SVEN:
                return "external_narrator/external_narrator/shadow_of_sven";
            case SHADOW_OF_SVEN_POSSESSED:
                return "external_narrator/external_narrator/shadow_of_sven_possessed";
            case SKELETON_KING:
                return "external_narrator/external_narrator/skeleton_king";
            case SNAP_DRAGON:
                return "base/narrator/snap_dragon";
            case SNAP_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/snap_dragon_possessed";
            case SNIPER_WOLF:
                return "external_narrator/external_narrator/sniper_wolf";
            case SOJOURNER_SORCERESS:
                return "external_narrator/external_narrator/sojourner_sorceress";
            case SOJOURNER_SORCERESS_POSSESSED:
                return "external_narrator/external_narrator/sojourner_sorceress_possessed";
            case SPECTRAL_DRAGON:
                return "external_narrator/external_narrator/spectral_dragon";
            case SPECTRAL_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/spectral_dragon_possessed";
            case SPIKEY_DRAGON:
                return "external_narrator/external_narrator/spikey_dragon_normal";
            case SPIKEY_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/spikey_dragon_possessed";
            case STEPLADDER_BROTHERS:
                return "external_narrator/external_narrator/stepladder_brothers_hammer";
            case STEPLADDER_BROTHERS_POSSESSED:
                return "external_narrator/external_narrator/stepladder_brothers_hammer_possessed";
            case STORM_DRAGON:
                return "external_narrator/external_narrator/storm_dragon";
            case STORM_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/storm_dragon_possessed";
            case STOWAWAY:
                return "external_narrator/external_narrator/stowaway";
            case SUN_SEEKER:
                return "external_narrator/external_narrator/sun_seeker";
            case SUN_SEEKER_POSSESSED:
                return "external_narrator/external_narrator/sun_seeker_possessed";
            case TOMB_ANGEL:
                return "external_narrator/external_narrator/tomb_angel";
            case TOMB_ANGEL_POSSESSED:
                return "external_narrator/external_narrator/tomb_angel_possessed";
            case TRIPLE_THREAT:
                return "external_narrator/external_narrator/triple_threat";
            case TRIPLE_THREAT_POSSESSED:
                return "external_narrator/external_narrator/triple_threat_possessed";
            // Both UMLAUT_CH25 types show one silhouette sprite.
            case UMLAUT_CH25:
            case UMLAUT_CH25_POSSESSED:
                return "external_narrator/external_narrator/umlaut_silhouette";
            case UMLAUT_THE_FIRST:
                return "external_narrator/external_narrator/umlaut_the_first";
            case UMLAUT_THE_FIRST_POSSESSED:
                return "external_narrator/external_narrator/umlaut_the_first_possessed";
            case NPC_UMLAUT_THE_FIFTH_FIRST:
            case NPC_UMLAUT_THE_FIFTH_FIRST_POSSESSED:
                return "external_narrator/external_narrator/umlaut_the_fifth";
            case UNDERSTUDY_MAGICAL_GIRL:
                return "external_narrator/external_narrator/understudy_magical_girl";
            case UNICORGI:
                return "external_narrator/external_narrator/unicorgi";
            case UNRIPE_MYTHOLOGY:
                return "external_narrator/external_narrator/unripe_mythology";
            case UNRIPE_MYTHOLOGY_EGG:
                return "external_narrator/external_narrator/unripe_mythology_egg";
            case UNRIPE_MYTHOLOGY_POSSESSED:
                return "external_narrator/external_narrator/unripe_mythology_possessed";
            case UNSTABLE_UNDERSTUDY:
                return "base/narrator/apprentice";
            case UNSTABLE_UNDERSTUDY_POSSESSED:
                return "base/narrator/apprentice_possessed";
            case VERMILION_PRIESTESS:
                return "external_narrator/external_narrator/vermilion_bird";
            case VERMILION_PRIESTESS_POSSESSED:
                return "external_narrator/external_narrator/vermilion_bird_possessed";
            case VILE_BILE:
                return "external_narrator/external_narrator/vile_bile";
            case VOID_WYVERN:
                return "external_narrator/external_narrator/void_wyvern";
            case VOID_WYVERN_POSSESSED:
                return "external_narrator/external_narrator/void_wyern_possessed";
            case VULCAN:
                return "external_narrator/external_narrator/vulcan";
            case VULTURE_DRAGON:
                return "external_narrator/external_narrator/vulture_dragon";
            case WEE_WITCH:
                return "external_narrator/external_narrator/weewitch";
            case WEREDRAGON:
                return "external_narrator/external_narrator/weredragon";
            case WEREDRAGON_POSSESSED:
                return "external_narrator/external_narrator/weredragon_possessed";
            case WHITE_TIGRESS:
                return "external_narrator/external_narrator/white_tiger";
            case ZOMBIE_SQUIRE:
                return "external_narrator/external_narrator/zombie";
            case ABYSS_DRAGON:
                return "external_narrator/external_narrator/abyss_dragon";
            case ABYSS_DRAGON_POSSESSED:
                return "external_narrator/external_narrator/abyss_dragon_possessed";
            case SNAPPER_BONE:
                return "external_narrator/external_narrator/solid_longevity";
            case SNAPPER_BONE_POSSESSED:
                return "external_narrator/external_narrator/solid_longevity_possessed";
            case REDTIGER:
                return "external_narrator/external_narrator/redtiger";
            case NPC_SINISTER_ASSAILANT_POSSESSED:
                return "external_narrator/external_narrator/sinister_assailant";
            default:
                return "base/narrator/dragon_lady";
        }
    }

    /**
     * Returns the name plate text, mostly the display string for a UnitType from
     * DisplayStringUtil. Possessed and costume variants reuse their base unit's name, so
     * DEMON_TOTEM_RED reads the same as DEMON_TOTEM.
     */
    private static CharSequence getNarratorName(NarratorType narratorType) {
        switch (narratorType) {
            case ANCIENT_DWARF:
                return DisplayStringUtil.getUnitString(UnitType.ANCIENT_DWARF);
            case ANCIENT_DWARF_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.ANCIENT_DWARF);
            case ANGELIC_AVENGER:
                return DisplayStringUtil.getUnitString(UnitType.NPC_ANGELIC_AVENGER);
            case ANGELIC_HERALD:
                return DisplayStringUtil.getUnitString(UnitType.ANGELIC_HERALD);
            case ANGEL_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.ANGEL_DRAGON);
            case ANGEL_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.ANGEL_DRAGON);
            case ANUBIS_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.NPC_ANUBIS_DRAGON);
            case ANUBIS_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.NPC_ANUBIS_DRAGON);
            case AQUATIC_MAN:
                return DisplayStringUtil.getUnitString(UnitType.AQUATIC_MAN);
            case BANSHEE:
                return DisplayStringUtil.getUnitString(UnitType.BANSHEE);
            case BARDBARIAN:
                return DisplayStringUtil.getUnitString(UnitType.BARDBARIAN);
            case BLACK_WING:
                return DisplayStringUtil.getUnitString(UnitType.BLACK_WING);
            case BLACK_WING_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.BLACK_WING);
            case BONE_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.BONE_DRAGON);
            case BONE_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.BONE_DRAGON);
            case BROZERKER:
                return DisplayStringUtil.getUnitString(UnitType.BROZERKER);
            case BROZERKER_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.BROZERKER);
            case BULWARK_ANGEL:
                return DisplayStringUtil.getUnitString(UnitType.BULWARK_ANGEL);
            case CATAPULT_KNIGHT:
                return DisplayStringUtil.getUnitString(UnitType.CATAPULT_KNIGHT);
            case CENTAUR_MASTERY:
                return DisplayStringUtil.getUnitString(UnitType.CENTAUR_OF_ATTENTION);
            case CENTAUR_OF_ATTENTION:
                return DisplayStringUtil.getUnitString(UnitType.CENTAUR_OF_ATTENTION);
            case CENTAUR_OF_ATTENTION_CHEST_HAIR:
                return DisplayStringUtil.getUnitString(UnitType.CENTAUR_OF_ATTENTION);
            case CENTAUR_OF_ATTENTION_SNAKE_HAT:
                return DisplayStringUtil.getUnitString(UnitType.CENTAUR_OF_ATTENTION);
            case CLAW_MAN:
                return DisplayStringUtil.getUnitString(UnitType.CLAW_MAN);
            case CRIMSON_WITCH:
                return DisplayStringUtil.getUnitString(UnitType.CRIMSON_WITCH);
            case CRIMSON_WITCH_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.CRIMSON_WITCH);
            case DARK_DRACUL:
                return DisplayStringUtil.getUnitString(UnitType.DARK_DRACUL);
            case DARK_DRACUL_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DARK_DRACUL);
            case DARK_HERO:
                return DisplayStringUtil.getUnitString(UnitType.DARK_HERO);
            case DARK_HORSE:
                return DisplayStringUtil.getUnitString(UnitType.DARK_HORSE);
            case DEEP_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.DEEP_DRAGON);
            case DEEP_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DEEP_DRAGON);
            case DEMON_TOTEM:
                return DisplayStringUtil.getUnitString(UnitType.DEMON_TOTEM);
            case DEMON_TOTEM_BLUE:
                return DisplayStringUtil.getUnitString(UnitType.DEMON_TOTEM);
            case DEMON_TOTEM_GREEN:
                return DisplayStringUtil.getUnitString(UnitType.DEMON_TOTEM);
            case DEMON_TOTEM_RED:
                return DisplayStringUtil.getUnitString(UnitType.DEMON_TOTEM);
            case DIGGER_MOLE:
                return DisplayStringUtil.getUnitString(UnitType.DIGGER_MOLE);
            case DIGGER_MOLE_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DIGGER_MOLE);
            case DRAGON_LADY:
                return DisplayStringUtil.getUnitString(UnitType.DRAGON_LADY);
            case DRAGON_SLAYER:
                return DisplayStringUtil.getUnitString(UnitType.DRAGON_SLAYER);
            case DRAGON_SLAYER_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DRAGON_SLAYER);
            case DRAGZILLA:
                return DisplayStringUtil.getUnitString(UnitType.DRAGZILLA);
            case DRAGZILLA_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DRAGZILLA);
            case DRUIDINATRIX:
                return DisplayStringUtil.getUnitString(UnitType.DRUIDINATRIX);
            case DUNGEON_MAN:
                return DisplayStringUtil.getUnitString(UnitType.DUNGEON_MAN);
            case DUST_DEVIL:
                return DisplayStringUtil.getUnitString(UnitType.DUST_DEVIL);
            case DUST_DEVIL_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.DUST_DEVIL);
            case DWARVEN_ARCHER:
                return DisplayStringUtil.getUnitString(UnitType.DWARVEN_ARCHER);
            case ELECTROYETI:
                return DisplayStringUtil.getUnitString(UnitType.ELECTROYETI);
            case ELECTROYETI_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.ELECTROYETI);
            case ELECTROYETI_MASTERY:
                return DisplayStringUtil.getUnitString(UnitType.ELECTROYETI);
            case ETERNAL_ENCHANTER:
                return DisplayStringUtil.getUnitString(UnitType.ETERNAL_ENCHANTER);
            // Not tied to a unit, so a fixed string is returned instead of a looked-up one.
            case EVERYONE:
                return "Everyone";
            case EVIL_WIZARD:
                return DisplayStringUtil.getUnitString(UnitType.NPC_EVIL_WIZARD);
            case FAITH_HEALER:
                return DisplayStringUtil.getUnitString(UnitType.FAITH_HEALER);
            case FORGOTTEN_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.FORGOTTEN_DRAGON);
            case FORGOTTEN_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.FORGOTTEN_DRAGON);
            case FROST_GIANT:
                return DisplayStringUtil.getUnitString(UnitType.FROST_GIANT);
            case GENIE:
                return DisplayStringUtil.getUnitString(UnitType.GENIE);
            case GIANT_PLANT:
                return DisplayStringUtil.getUnitString(UnitType.NPC_GIANT_PLANT);
            case GOBLIN:
                return DisplayStringUtil.getUnitString(UnitType.NPC_GOBLIN);
            case GOLDEN_COLOSSUS:
                return DisplayStringUtil.getUnitString(UnitType.NPC_GOLD_COLOSSUS);
            case GRAND_HUNTRESS:
                return DisplayStringUtil.getUnitString(UnitType.GRAND_HUNTRESS);
            case GRAND_HUNTRESS_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.GRAND_HUNTRESS);
            case GREED_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.GREED_DRAGON);
            case GREED_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.GREED_DRAGON);
            case GROOVY_DRUID:
                return DisplayStringUtil.getUnitString(UnitType.GROOVY_DRUID);
            case HYDRA:
                return DisplayStringUtil.getUnitString(UnitType.HYDRA);
            case HYDRA_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.HYDRA);
            case KARAOKE_KING:
                return DisplayStringUtil.getUnitString(UnitType.KARAOKE_KING);
            case KARAOKE_KING_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.KARAOKE_KING);
            case KING_IMP:
                return DisplayStringUtil.getUnitString(UnitType.NPC_KING_IMP);
            case LAST_DEFENDER:
                return DisplayStringUtil.getUnitString(UnitType.LAST_DEFENDER);
            case LAST_DEFENDER_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.LAST_DEFENDER);
            case MAGIC_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.MAGIC_DRAGON);
            case MAGIC_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.MAGIC_DRAGON);
            case MEDUSA:
                return DisplayStringUtil.getUnitString(UnitType.MEDUSA);
            case MINOTAUR:
                return DisplayStringUtil.getUnitString(UnitType.MINOTAUR);
            case MOON_DRAKE:
                return DisplayStringUtil.getUnitString(UnitType.MOON_DRAKE);
            case MOON_DRAKE_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.MOON_DRAKE);
            case MR_SMASHY_ANGRY:
                return DisplayStringUtil.getUnitString(UnitType.NPC_MR_SMASHY);
            case MR_SMASHY_HAPPY:
                return DisplayStringUtil.getUnitString(UnitType.NPC_MR_SMASHY);
            case NINJA_DWARF:
                return DisplayStringUtil.getUnitString(UnitType.NINJA_DWARF);
            case ORC_MONK:
                return DisplayStringUtil.getUnitString(UnitType.ORC_MONK);
            case PIRATE:
                return DisplayStringUtil.getUnitString(UnitType.PIRATE);
            case PCH_ANUBIS_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.PCH_ANUBIS_DRAGON);
            case PCH_ANUBIS_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.PCH_ANUBIS_DRAGON);
            case PLANT_SOUL:
                return DisplayStringUtil.getUnitString(UnitType.PLANT_SOUL);
            case POLEMASTER:
                return DisplayStringUtil.getUnitString(UnitType.POLEMASTER);
            case RABID_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.RABID_DRAGON);
            case RABID_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.RABID_DRAGON);
            case RAGING_REVENANT:
                return DisplayStringUtil.getUnitString(UnitType.RAGING_REVENANT);
            case ROLLER_WARRIOR:
                return DisplayStringUtil.getUnitString(UnitType.ROLLER_WARRIOR);
            case SADISTIC_DANCER:
                return DisplayStringUtil.getUnitString(UnitType.SADISTIC_DANCER);
            case SADISTIC_DANCER_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SADISTIC_DANCER);
            case SATYR:
                return DisplayStringUtil.getUnitString(UnitType.SATYR);
            case SAVAGE_CUTIE_CUTE:
                return DisplayStringUtil.getUnitString(UnitType.SAVAGE_CUTIE);
            case SAVAGE_CUTIE_CUTE_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SAVAGE_CUTIE);
            case SAVAGE_CUTIE_EVIL:
                return DisplayStringUtil.getUnitString(UnitType.SAVAGE_CUTIE);
            case SAVAGE_CUTIE_EVIL_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SAVAGE_CUTIE);
            case SHADOW_ASSASSIN:
                return DisplayStringUtil.getUnitString(UnitType.SHADOW_ASSASSIN);
            case SHADOW_OF_SVEN:
                return DisplayStringUtil.getUnitString(UnitType.SHADOW_OF_SVEN);
            case SHADOW_OF_SVEN_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SHADOW_OF_SVEN);
            case SKELETON_KING:
                return DisplayStringUtil.getUnitString(UnitType.SKELETON_KING);
            case SNAP_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.SNAP_DRAGON);
            case SNAP_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SNAP_DRAGON);
            case SNIPER_WOLF:
                return DisplayStringUtil.getUnitString(UnitType.SNIPER_WOLF);
            case SOJOURNER_SORCERESS:
                return DisplayStringUtil.getUnitString(UnitType.SOJOURNER_SORCERESS);
            case SOJOURNER_SORCERESS_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SOJOURNER_SORCERESS);
            case SPECTRAL_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.SPECTRAL_DRAGON);
            case SPECTRAL_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SPECTRAL_DRAGON);
            case SPIKEY_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.SPIKEY_DRAGON);
            case SPIKEY_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SPIKEY_DRAGON);
            case STEPLADDER_BROTHERS:
                return DisplayStringUtil.getUnitString(UnitType.STEPLADDER_BROTHERS);
            case STEPLADDER_BROTHERS_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.STEPLADDER_BROTHERS);
            case STORM_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.STORM_DRAGON);
            case STORM_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.STORM_DRAGON);
            case STOWAWAY:
                return DisplayStringUtil.getUnitString(UnitType.STOWAWAY);
            case SUN_SEEKER:
                return DisplayStringUtil.getUnitString(UnitType.SUN_SEEKER);
            case SUN_SEEKER_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SUN_SEEKER);
            case TOMB_ANGEL:
                return DisplayStringUtil.getUnitString(UnitType.TOMB_ANGEL);
            case TOMB_ANGEL_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.TOMB_ANGEL);
            case TRIPLE_THREAT:
                return DisplayStringUtil.getUnitString(UnitType.TRIPLE_THREAT);
            case TRIPLE_THREAT_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.TRIPLE_THREAT);
            // Both UMLAUT_CH25 types show four question marks, one more than the default below.
            case UMLAUT_CH25:
            case UMLAUT_CH25_POSSESSED:
                return "????";
            case UMLAUT_THE_FIRST:
                return DisplayStringUtil.getUnitString(UnitType.UMLAUT_THE_FIRST);
            case UMLAUT_THE_FIRST_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.UMLAUT_THE_FIRST);
            case NPC_UMLAUT_THE_FIFTH_FIRST:
                return DisplayStringUtil.getUnitString(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST);
            case NPC_UMLAUT_THE_FIFTH_FIRST_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.NPC_UMLAUT_THE_FIFTH_FIRST);
            case UNICORGI:
                return DisplayStringUtil.getUnitString(UnitType.UNICORGI);
            case UNRIPE_MYTHOLOGY:
                return DisplayStringUtil.getUnitString(UnitType.UNRIPE_MYTHOLOGY);
            case UNRIPE_MYTHOLOGY_EGG:
                return DisplayStringUtil.getUnitString(UnitType.UNRIPE_MYTHOLOGY);
            case UNRIPE_MYTHOLOGY_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.UNRIPE_MYTHOLOGY);
            case UNSTABLE_UNDERSTUDY:
                return DisplayStringUtil.getUnitString(UnitType.UNSTABLE_UNDERSTUDY);
            case UNSTABLE_UNDERSTUDY_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.UNSTABLE_UNDERSTUDY);
            case UNDERSTUDY_MAGICAL_GIRL:
                return DisplayStringUtil.getUnitString(UnitType.UNSTABLE_UNDERSTUDY);
            case VERMILION_PRIESTESS:
                return DisplayStringUtil.getUnitString(UnitType.VERMILION_PRIESTESS);
            case VERMILION_PRIESTESS_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.VERMILION_PRIESTESS);
            case VILE_BILE:
                return DisplayStringUtil.getUnitString(UnitType.VILE_BILE);
            case VOID_WYVERN:
                return DisplayStringUtil.getUnitString(UnitType.VOID_WYVERN);
            case VOID_WYVERN_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.VOID_WYVERN);
            // VULCAN takes its plate text from UnitType.COSMIC_ELF.
            case VULCAN:
                return DisplayStringUtil.getUnitString(UnitType.COSMIC_ELF);
            case VULTURE_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.VULTURE_DRAGON);
            case WEE_WITCH:
                return DisplayStringUtil.getUnitString(UnitType.WEE_WITCH);
            case WEREDRAGON:
                return DisplayStringUtil.getUnitString(UnitType.WEREDRAGON);
            case WEREDRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.WEREDRAGON);
            case WHITE_TIGRESS:
                return DisplayStringUtil.getUnitString(UnitType.WHITE_TIGRESS);
            case ZOMBIE_SQUIRE:
                return DisplayStringUtil.getUnitString(UnitType.ZOMBIE_SQUIRE);
            case ABYSS_DRAGON:
                return DisplayStringUtil.getUnitString(UnitType.NPC_ABYSS_DRAGON);
            case ABYSS_DRAGON_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.NPC_ABYSS_DRAGON);
            case SNAPPER_BONE:
                return DisplayStringUtil.getUnitString(UnitType.SNAPPER_BONE);
            case SNAPPER_BONE_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.SNAPPER_BONE);
            case REDTIGER:
                return DisplayStringUtil.getUnitString(UnitType.NPC_RED_TIGER);
            case NPC_SINISTER_ASSAILANT_POSSESSED:
                return DisplayStringUtil.getUnitString(UnitType.NPC_SINISTER_ASSAILANT);
            // Any type without a case here shows three question marks.
            default:
                return "???";
        }
    }

    /**
     * Width passed to UIHelper.dp for the gap between the portrait and the screen edge. The listed
     * characters get 0, so their portrait has no gap; all others get 8.
     */
    private static float getPaddingFromScreen(NarratorType narratorType) {
        switch (narratorType) {
            case BONE_DRAGON:
            case BONE_DRAGON_POSSESSED:
            case DEEP_DRAGON:
            case DRAGZILLA:
            case DRAGZILLA_POSSESSED:
            case DUST_DEVIL:
            case DUST_DEVIL_POSSESSED:
            case EVIL_WIZARD:
            case FROST_GIANT:
            case GIANT_PLANT:
            case GOLDEN_COLOSSUS:
            case MR_SMASHY_ANGRY:
            case MR_SMASHY_HAPPY:
            case ORC_MONK:
            case PIRATE:
            case RABID_DRAGON:
            case RABID_DRAGON_POSSESSED:
            case SHADOW_ASSASSIN:
            case SNAP_DRAGON:
            case SNAP_DRAGON_POSSESSED:
            case SNIPER_WOLF:
            case SPIKEY_DRAGON:
            case SPIKEY_DRAGON_POSSESSED:
            case STORM_DRAGON:
            case STORM_DRAGON_POSSESSED:
            case VULTURE_DRAGON:
            case ZOMBIE_SQUIRE:
                return 0.0f;
            default:
                return 8.0f;
        }
    }

    /**
     * The switch has no cases, so this returns true for every type and mirroring depends only on
     * which side the view is on.
     */
    private static boolean getFlipHorizontal(NarratorType narratorType) {
        switch (narratorType) {
        }
        return true;
    }

    /**
     * Public so other code can ask which side a location puts the portrait on; only the two RIGHT
     * locations count as the right side.
     */
    public static boolean isOnRight(NarratorLocation location) {
        switch (location) {
            case LOWER_RIGHT:
            case UPPER_RIGHT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses Actor.remove rather than visibility, so show alone will not bring the view back; it has
     * to be added to a parent again.
     */
    public void hide() {
        remove();
    }

    /**
     * Applies up to three changes and replays the state animation once if any of them changed;
     * when all three match, nothing happens, not even the sound. Example: the same state and type
     * with new text moves the old text into the lower box, and the replayed pop-in then shows that
     * box shrinking away.
     */
    public void setState(NarratorState newState, String newText, NarratorType newType) {
        boolean dirty = false;
        if (this.narratorState != newState) {
            this.narratorState = newState;
            dirty = true;
        }
        // Text is compared by value, so passing an equal string leaves the lower box untouched.
        if (!this.narratorString.equals(newText)) {
            setNarratorText(newText);
            dirty = true;
        }
        // Enum constants compare by identity, so this is true only for a different character.
        if (this.narratorType != newType) {
            setNarratorType(newType);
            dirty = true;
        }
        if (dirty) {
            animateCurrentState();
        }
    }

    /**
     * Forces NORMAL and always replays the animation, even when the view is already NORMAL, so the
     * sound and the pop-in run again.
     */
    public void setStateNoTapToContinue() {
        this.narratorState = NarratorState.NORMAL;
        animateCurrentState();
    }

    /**
     * Forces TAP_TO_CONTINUE and always replays; unlike the constructor, this does not add the
     * help button.
     */
    public void setStateTapToContinue() {
        this.narratorState = NarratorState.TAP_TO_CONTINUE;
        animateCurrentState();
    }

    /**
     * Replays the look of narratorState. Every call first plays the narrator text sound and hides
     * and disables the tap label, which only the TAP_TO_CONTINUE branch turns back on. NORMAL and
     * TAP_TO_CONTINUE reset colors and rerun the pop-in. DEEMPHASISED only dims and leaves the
     * text box as it is. Any other state stops after the sound and the tap-label hiding.
     */
    private void animateCurrentState() {
        RPGMain game = RPG.app;
        RPG.app.getSoundManager().playSound(Sounds.narrator_text.getAsset());
        if (this.tapToContinueContent != null) {
            this.tapToContinueContent.setVisible(false);
            this.tapToContinueContent.setTouchable(Touchable.disabled);
        }
        switch (this.narratorState) {
            // Disabling finalTable blocks clicks on it and on all of its children, so a click
            // cannot reach doClick.
            case NORMAL:
                stopPreviousArrowAnimations();
                this.finalTable.setTouchable(Touchable.disabled);
                resetToNormalDisplay();
                // Set after resetToNormalDisplay, which leaves the glow at full alpha.
                this.highlight.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                animatePopout();
                return;
            case TAP_TO_CONTINUE:
                stopPreviousArrowAnimations();
                if (this.tapToContinueContent != null) {
                    this.tapToContinueContent.setVisible(true);
                    this.tapToContinueContent.setTouchable(Touchable.enabled);
                    this.tapToContinueContent.getColor().a = 0.0f;
                    // The fade takes the label from 0 to full alpha over 1 second, starting after
                    // a 5 second delay.
                    Tween tapToContinueFadeIn = Tween.to(this.tapToContinueContent, ActorAccessor.ALPHA, 1.0f).delay(5.0f).target(1.0f);
                    RPG.app.getTweenManager().add(tapToContinueFadeIn);
                    RPG.app.getTweenManager().add(tapToContinueFadeIn);
                    Timeline tapToContinuePulse = Timeline.createSequence();
                    tapToContinuePulse.push(Tween.to(this.tapToContinueContent, ActorAccessor.ALPHA, 1.05f).target(1.0f));
                    tapToContinuePulse.push(Tween.to(this.tapToContinueContent, ActorAccessor.ALPHA, 1.05f).target(0.5f));
                    // After the same 5 second delay, the alpha cycles between 1.0 and 0.5 over
                    // 1.05 seconds each way. An infinite repeat count repeats it forever, until
                    // stopPreviousArrowAnimations kills it.
                    RPG.app.getTweenManager().add(tapToContinuePulse.repeatYoyo(Tween.INFINITY, 0.0f).delay(5.0f));
                }
                // Only in this state can finalTable and its children receive the click that leads
                // to doClick.
                this.finalTable.setTouchable(Touchable.enabled);
                resetToNormalDisplay();
                // The glow restarts from full alpha each time this state is entered.
                this.highlight.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                animatePopout();
                // The glow's alpha goes from 1.0 to 0.5 over 2.5 seconds and back over 2.5, a 5
                // second cycle.
                Timeline sequence = Timeline.createSequence();
                sequence.push(Tween.to(this.highlight, ActorAccessor.ALPHA, 2.5f).target(0.5f));
                sequence.push(Tween.to(this.highlight, ActorAccessor.ALPHA, 2.5f).target(1.0f));
                // Transform is turned on and the origin set to the glow's center, so any scale
                // applied to it is drawn and grows around the middle.
                this.highlight.setTransform(true);
                this.highlight.setScale(1.0f);
                this.highlight.setOrigin(this.highlight.getWidth() / 2.0f, this.highlight.getHeight() / 2.0f);
                Timeline bulgeSequence = Timeline.createSequence();
                bulgeSequence.push(Tween.to(this.highlight, ActorAccessor.SCALE_X, 0.65f).target(1.02f));
                bulgeSequence.push(Tween.to(this.highlight, ActorAccessor.SCALE_X, 0.65f).target(1.0f));
                Timeline finalBulgeSequence = Timeline.createSequence();
                finalBulgeSequence.push(Tween.to(this.highlight, ActorAccessor.SCALE_Y, 0.65f).target(1.1f));
                finalBulgeSequence.push(Tween.to(this.highlight, ActorAccessor.SCALE_Y, 0.65f).target(1.0f));
                Timeline finalSequence = Timeline.createParallel();
                // push returns the parallel timeline itself, so the 0.4 second start delay and the
                // endless repeat apply to the whole parallel rather than to the inner sequence.
                finalSequence.push(sequence).delay(0.4f).repeat(Tween.INFINITY, 0.0f);
                RPG.app.getTweenManager().add(finalSequence);
                // The arrow is reset to full alpha and its resting height of UIHelper.dp(1)
                // because the tweens killed above may have stopped it mid-cycle.
                this.continueArrow.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                this.continueArrow.setY(UIHelper.dp(1.0f));
                Timeline continueArrowSequence = Timeline.createParallel();
                // The container fades from its current alpha to 1 over 0.3 seconds, starting 2.6
                // seconds after the state is entered.
                continueArrowSequence.push(Tween.to(this.continueArrowContainer, ActorAccessor.ALPHA, 0.3f).target(1.0f).delay(2.6f));
                RPG.app.getTweenManager().add(continueArrowSequence);
                Timeline finalContinueArrowSequence = Timeline.createSequence();
                // Y moves from UIHelper.dp(1) down to UIHelper.dp(-4) and back, 1.05 seconds each
                // way. Meanwhile the alpha loop below dims to 0.5 and back over the same 2.1
                // seconds. Both run in parallel, repeat forever and begin after the same 2.6
                // second delay as the fade.
                finalContinueArrowSequence.push(Tween.to(this.continueArrow, ActorAccessor.Y, 1.05f).target(UIHelper.dp(-4.0f)));
                finalContinueArrowSequence.push(Tween.to(this.continueArrow, ActorAccessor.Y, 1.05f).target(UIHelper.dp(1.0f)));
                Timeline continueArrowAnimation = Timeline.createSequence();
                continueArrowAnimation.push(Tween.to(this.continueArrow, ActorAccessor.ALPHA, 1.05f).target(0.5f));
                continueArrowAnimation.push(Tween.to(this.continueArrow, ActorAccessor.ALPHA, 1.05f).target(1.0f));
                RPG.app.getTweenManager().add(Timeline.createParallel().push(finalContinueArrowSequence).push(continueArrowAnimation).repeat(Tween.INFINITY, 0.0f).delay(2.6f));
                return;
            // Tints the portrait, name plate and text box to half RGB, halves both label font
            // colors over 0.2 seconds, fades the glow out and hides the arrow at once; clicks stay
            // blocked.
            case DEEMPHASISED:
                stopPreviousArrowAnimations();
                this.finalTable.setTouchable(Touchable.disabled);
                // The old Color objects are kept as the source of the target values, and each
                // label's style gets a fresh copy before the tween starts. Example: a font color
                // of (1, 1, 1, 1) is tweened to (0.5, 0.5, 0.5, 1), keeping alpha.
                Color narratorNamePlateColor = this.namePlate.getStyle().fontColor;
                this.namePlate.getStyle().fontColor = new Color(narratorNamePlateColor);
                Color narratorTextBodyColor = this.topTextLabel.getStyle().fontColor;
                this.topTextLabel.getStyle().fontColor = new Color(narratorTextBodyColor);
                // stopPreviousArrowAnimations already stopped the tweens on the glow and the arrow
                // container; these calls also stop any running tweens on the portrait, name plate
                // and text before the dimming tweens start on them.
                game.getTweenManager().killTarget(this.highlight);
                game.getTweenManager().killTarget(this.narratorImage);
                game.getTweenManager().killTarget(this.namePlateContainer);
                game.getTweenManager().killTarget(this.topTextInnerContainer);
                game.getTweenManager().killTarget(this.namePlate);
                game.getTweenManager().killTarget(this.topTextLabel);
                game.getTweenManager().killTarget(this.continueArrowContainer);
                Timeline deemphasisedSequence = Timeline.createParallel();
                deemphasisedSequence.push(Tween.to(this.highlight, ActorAccessor.TINT, 0.2f).target(1.0f, 1.0f, 1.0f, 0.0f));
                deemphasisedSequence.push(Tween.to(this.narratorImage, ActorAccessor.TINT, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                deemphasisedSequence.push(Tween.to(this.namePlateContainer, ActorAccessor.TINT, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                deemphasisedSequence.push(Tween.to(this.topTextInnerContainer, ActorAccessor.TINT, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                deemphasisedSequence.push(Tween.to(this.namePlate, DFLabelAccessor.SET_COLOR, 0.2f).target(narratorNamePlateColor.r * 0.5f, narratorNamePlateColor.g * 0.5f, narratorNamePlateColor.b * 0.5f, narratorNamePlateColor.a));
                deemphasisedSequence.push(Tween.to(this.topTextLabel, DFLabelAccessor.SET_COLOR, 0.2f).target(narratorTextBodyColor.r * 0.5f, narratorTextBodyColor.g * 0.5f, narratorTextBodyColor.b * 0.5f, narratorTextBodyColor.a));
                // A zero-length tween sets the arrow container's alpha to 0 as soon as the
                // parallel starts.
                deemphasisedSequence.push(Tween.to(this.continueArrowContainer, ActorAccessor.ALPHA, 0.0f).target(0.0f));
                game.getTweenManager().add(deemphasisedSequence);
                return;
            default:
                return;
        }
    }

    /**
     * Stops the tweens the manager holds on the glow, the arrow, its container and, if present,
     * the tap label, so the endless loops from TAP_TO_CONTINUE do not carry on into another state.
     * Tweens on the portrait, name plate or text are left alone here.
     */
    private void stopPreviousArrowAnimations() {
        TweenManager tm = RPG.app.getTweenManager();
        tm.killTarget(this.highlight);
        tm.killTarget(this.continueArrow);
        tm.killTarget(this.continueArrowContainer);
        if (this.tapToContinueContent != null) {
            tm.killTarget(this.tapToContinueContent);
        }
    }

    /**
     * Undoes DEEMPHASISED by giving the glow, portrait, name plate and text box a full white tint
     * and rebuilding both label styles. The font colors then come from Styles.makeStyle again
     * rather than from the halved values, and each fontColor is copied again as in the
     * constructor.
     */
    private void resetToNormalDisplay() {
        this.highlight.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.narratorImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.namePlate.setStyle(Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "gray_blue"));
        this.namePlate.getStyle().fontColor = new Color(this.namePlate.getStyle().fontColor);
        this.namePlateContainer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.topTextInnerContainer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.topTextLabel.setStyle(Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16, "white"));
        this.topTextLabel.getStyle().fontColor = new Color(this.topTextLabel.getStyle().fontColor);
    }

    /**
     * Pops the upper box in by scaling X from 0 to 1.05 in 0.25 seconds, then settling to 1.0 in
     * 0.07 seconds, 0.32 seconds in all. When a previous text exists, the lower box is shown and,
     * after a 0.15 second pause, scaled to 0 over 0.1 seconds and then hidden.
     */
    private void animatePopout() {
        RPGMain game = RPG.app;
        // validate lays the view out now, so the getWidth calls below return the laid-out width
        // that the scale origin needs.
        validate();
        Timeline topPopinSequence = Timeline.createSequence();
        // Transform must be on for the X scale to affect how the box's children are drawn, and the
        // box starts fully collapsed.
        this.topTextContainer.setTransform(true);
        this.topTextContainer.setScaleX(0.0f);
        topPopinSequence.push(Tween.to(this.topTextContainer, ActorAccessor.SCALE_X, 0.25f).target(1.05f));
        topPopinSequence.push(Tween.to(this.topTextContainer, ActorAccessor.SCALE_X, 0.07f).target(1.0f));
        // The origin is UIHelper.dp(80) in from the portrait side, so the box grows out from near
        // the portrait. Example: with a laid-out width w, origin X is w minus UIHelper.dp(80) on
        // the right and UIHelper.dp(80) on the left.
        if (isOnRight(this.location)) {
            this.topTextContainer.setOriginX(this.topTextContainer.getWidth() - UIHelper.dp(80.0f));
        } else {
            this.topTextContainer.setOriginX(UIHelper.dp(80.0f));
        }
        Timeline finalTopPopinSequenceAnimation = Timeline.createParallel();
        finalTopPopinSequenceAnimation.push(topPopinSequence);
        game.getTweenManager().add(finalTopPopinSequenceAnimation);
        // Once the full 0.32 seconds have passed, transform is turned off again, because the scale
        // is back at 1.0.
        game.getTweenManager().add(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                NarratorView.this.topTextContainer.setTransform(false);
            }
        }).delay(topPopinSequence.getFullDuration()));
        // True only after setNarratorText has run at least once, and the lower box then holds the
        // text that was just replaced.
        if (this.hasPreviousText) {
            this.bottomTextContainer.setVisible(true);
            Timeline bottomPopinSequence = Timeline.createSequence();
            this.bottomTextContainer.setTransform(true);
            // The pause lets the upper box start popping in before the old text begins to shrink.
            bottomPopinSequence.pushPause(0.15f);
            bottomPopinSequence.push(Tween.to(this.bottomTextContainer, ActorAccessor.SCALE_X, 0.1f).target(0.0f));
            // The same origin rule as the upper box, so both boxes scale around the same point
            // near the portrait.
            if (isOnRight(this.location)) {
                this.bottomTextContainer.setOriginX(this.bottomTextContainer.getWidth() - UIHelper.dp(80.0f));
            } else {
                this.bottomTextContainer.setOriginX(UIHelper.dp(80.0f));
            }
            Timeline finalBottomPopinSequenceAnimation = Timeline.createParallel();
            finalBottomPopinSequenceAnimation.push(bottomPopinSequence);
            game.getTweenManager().add(finalBottomPopinSequenceAnimation);
            // Hides the lower box again after its 0.25 second sequence, pause included, has
            // finished.
            game.getTweenManager().add(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    NarratorView.this.bottomTextContainer.setVisible(false);
                }
            }).delay(bottomPopinSequence.getFullDuration()));
        }
    }

    /**
     * Only sets visibility, so it does not undo hide, which removes the view from its parent.
     */
    public void show() {
        setVisible(true);
    }

    /**
     * Returns the most recently set text, the one shown in the upper box.
     */
    public String getNarratorText() {
        return this.narratorString;
    }

    /**
     * The order matters: the upper label's text is copied into the lower label before it is
     * overwritten, which is how the previous line is kept for the shrink-away effect.
     */
    private void setNarratorText(String newText) {
        this.bottomTextLabel.setText(this.topTextLabel.getText());
        this.topTextLabel.setText(newText);
        this.narratorString = newText;
        this.hasPreviousText = true;
    }

    /**
     * Swaps the portrait, mirroring, name and edge gap for a new character without rebuilding
     * anything. It applies the same placeholder fallback as the constructor, so the sprite and the
     * name change together. The location does not change, so the side and the mirroring rule stay
     * as built.
     */
    private void setNarratorType(NarratorType narratorType) {
        boolean newFlipHorizontal = isOnRight(this.location) && getFlipHorizontal(narratorType);
        String newNarratorSpriteString = getNarratorImage(narratorType);
        CharSequence newPlateString = getNarratorName(narratorType);
        if (!isInternalNarrator(narratorType) && !UIHelper.loadOptionalDynamicUI("ui/external_narrator.atlas")) {
            newNarratorSpriteString = getNarratorImage(getPlaceholderNarrator());
            newPlateString = getNarratorName(getPlaceholderNarrator());
        }
        this.narratorImage.setDrawable(this.skin.getDrawable(newNarratorSpriteString));
        this.narratorImage.setMirrorY(newFlipHorizontal);
        this.namePlate.setText(newPlateString);
        // The padding cell keeps its place and only its width changes. Example: switching from
        // DRAGON_LADY to ZOMBIE_SQUIRE takes the gap from UIHelper.dp(8.0f) to UIHelper.dp(0.0f).
        this.toScreenPadidng.width(UIHelper.dp(getPaddingFromScreen(narratorType)));
        this.narratorType = narratorType;
    }

    /**
     * Reports the value last given to setZIndex, or 0 if it was never called, rather than the
     * view's current index among its parent's children.
     */
    @Override
    public int getZIndex() {
        return this.zIndex;
    }

    /**
     * The parent still reorders the actor as usual and the result says whether its index changed,
     * but the requested index is cached even when the actual index differs.
     */
    @Override
    public boolean setZIndex(int index) {
        boolean changed = super.setZIndex(index);
        this.zIndex = index;
        return changed;
    }

    /**
     * True only in TAP_TO_CONTINUE; calling equals on the constant means a null state gives false
     * instead of throwing.
     */
    public boolean isNarratorState() {
        return NarratorState.TAP_TO_CONTINUE.equals(this.narratorState);
    }

    /**
     * Callback with a single onClose method, for code that must react when a narrator is closed.
     */
    public interface NarratorCloseCallback {
        void onClose();
    }
}
