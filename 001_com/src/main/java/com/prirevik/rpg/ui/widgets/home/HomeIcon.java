/*
 * Builds and drives one tappable home-screen icon as a scene2d group. The constructor reads the
 * icon's HomeIconData and adds these children: a transparent click area, either a Spine animation
 * or a static image, paused particle effects, an optional pressed overlay, a name label and two
 * badge images. Touches on the click area call onTouchDown and onTouchUp for visual feedback and
 * onIconClicked to notify the listener. setState picks the effects, label colour and drawable or
 * animation for each IconState. layout sizes every child from fractions of the group's own size.
 * act uses the wall clock to play a random tap animation on the boss pit.
 */
package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.SpineUIType;
import com.prirevik.rpg.ui.SpineWidget;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.math.RandomUtils;

/**
 * The group's size comes from its parent, and its preferred size comes from the icon, so every
 * child is placed again in layout whenever the group is resized.
 */
public class HomeIcon extends WidgetGroup {

    /**
     * DEFAULT is the starting state. For DEFAULT and HIDDEN, setState only pauses effects and sets
     * visibility and changes no colour, drawable or animation.
     */
    public static enum IconState {
        DEFAULT, ENABLED, DISABLED, ACTIVE, HIDDEN, LEVEL_TOO_LOW
    };

    /**
     * Skin names set on the Spine skeleton: the two flag names are swapped by press and release on
     * RANKED_EVENTS, and the three challenge names are picked in updateChallengesSkin.
     */
    private static final String FLAG_GLOW_SKIN = "flag_glow";
    private static final String FLAG_NORM_SKIN = "flag_norm";
    private static final String CHALLENGES_PHYSICAL_SKIN = "physical";
    private static final String CHALLENGES_MAGIC_SKIN = "magic";
    private static final String CHALLENGES_DRAGON_SKIN = "dragon";

    private RPGSkin skin;

    private HomeIconType node;

    /**
     * Holds a SpineWidget when data.spineAsset is set, and an Image otherwise, so most methods
     * branch on instanceof.
     */
    private Widget icon;
    private Image pressedImage;
    private ParticleEffectContainer enabledEffect;
    private ParticleEffectContainer activeEffect;
    private Image attentionIcon;
    private Image attentionEventIcon;
    private Label textDisplay;
    /**
     * The touchable child; layout gives it bounds from data.clickBounds, so the hit area can be
     * smaller than the artwork.
     */
    private com.badlogic.gdx.scenes.scene2d.Group clickArea;

    private HomeSceneView.IconListener listener;

    private IconState state = IconState.DEFAULT;

    private boolean iconPressed = false;

    /**
     * Wall-clock time in milliseconds for the next random animation. Zero means none is scheduled,
     * which stays true for every type except BOSS_PIT.
     */
    private long nextRandomAnimationTime = 0;

    /**
     * Gates only the press and release visuals; onClicked still reaches the listener when this is
     * false.
     */
    private boolean canBeTapped = true;

    /**
     * While true, onTouchUp leaves the pressed look in place.
     */
    private boolean forceTouchDownState;

    public HomeIcon(RPGSkin skin, HomeIconType type) {
        pressedImage = null;
        nextRandomAnimationTime = 0;
        canBeTapped = true;
        this.skin = skin;

        // Create the data
        HomeIconData data = HomeIconHelper.getData(type);

        // Create the click area
        clickArea = new com.badlogic.gdx.scenes.scene2d.Group();
        clickArea.setTransform(false);
        // Added before any other child, so it is drawn beneath all of them.
        addActor(clickArea);
        // Set tutorial name
        if (data.tutorialName != null) {
            // Gives the actor a findable name taken from the tutorial component enum.
            setName(data.tutorialName.name());
        }

        this.node = type;
        // Create the base icon

        if (data.spineAsset != null) {
            SpineUIType uiType = data.spineAsset;
            SpineWidget widget = new SpineWidget(DisplayDataUtil.getUIDisplay(uiType), false, null);
            widget.setTouchable(Touchable.disabled);
            widget.setHandleDispose(false);
            this.icon = widget;

            // Only these two Spine types need extra setup here; other Spine icons use the widget
            // as built.
            switch(type) {
                case CHALLENGES:
                    updateChallengesSkin();
                    break;
                case FIGHT_PIT:
                    AnimationElement anim = widget.getAnimElement();
                    AnimationElement animationElement = anim;
                    if (animationElement != null) {
                        // Make blending instant for the fight pit idle and tap animations, otherwise a quick press will show up as an idle tap.
                        animationElement.getAnimState().getData().setDefaultMix(0);
                    }
                    break;
            }

        } else {
            // The mountain glow key depends on which mode is open and still has daily chances.
            // Caves are checked first, so if both qualify the yellow key wins; if neither
            // qualifies, the key from the data is kept.
            if (type.equals(HomeIconType.THE_MOUNTAIN)) {
                if (DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_CAVES, RPG.app.getYourUser()) &&
                        (RPG.app.getYourUser().getDailyChances(
                                DifficultyModeHelper.getChanceKey(GameMode.THE_MOUNTAIN_CAVES)) > 0)) {
                    data.assetKeyLit = "base/main_screen/the_summit_glow_yellow";
                } else if (DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_SUMMIT, RPG.app.getYourUser()) &&
                        (RPG.app.getYourUser().getDailyChances(
                                DifficultyModeHelper.getChanceKey(GameMode.THE_MOUNTAIN_SUMMIT)) > 0)) {
                    data.assetKeyLit = "base/main_screen/the_summit_glow_purple";
                }
            }
            Image image = new Image(skin.getDrawable(data.assetKeyLit), Scaling.fit);
            image.setTouchable(Touchable.disabled);
            this.icon = image;

            if (type.equals(HomeIconType.THE_MOUNTAIN)) {
                image.getColor().a = 0.65f;
            }
        }
        this.addActor(icon);
        // Create the enabled effect
        if (data.enabledEffect != null) {
            // Effects start paused; setState plays the one that matches the new state.
            enabledEffect = new ParticleEffectContainer(data.enabledEffect, true).pause();
            addActor(enabledEffect);
        }
        // Create the active effect
        if (data.activeEffect != null) {
            activeEffect = new ParticleEffectContainer(data.activeEffect, true).pause();
            addActor(activeEffect);
        }
        if (data.pressedImage != null) {
            pressedImage = new Image(skin.getDrawable(data.pressedImage));
            pressedImage.setVisible(false);
            addActor(pressedImage);
        }
        attentionIcon = new Image(skin.getDrawable("common/common/icon_red"));
        attentionEventIcon = new Image(skin.getDrawable("common/common/icon_green"));

        // Label with a background for the text.
        textDisplay = Styles.createLabel(data.displayName, Style.Fonts.Klepto_Shadow, 16, "soft_blue");
        // getTextBackgroundKey returns the same key for every type.
        textDisplay.getStyle().background = skin.getDrawable(getTextBackgroundKey(type));
        addActor(textDisplay);
        if (attentionIcon != null) {
            addActor(attentionIcon);
        }
        if (attentionEventIcon != null) {
            addActor(attentionEventIcon);
        }

        // The group itself takes no hits, while its children may; the icon is disabled, so taps on
        // the artwork go to the click area.
        setTouchable(Touchable.childrenOnly);
        clickArea.setTouchable(Touchable.enabled);
        clickArea.addListener(new ButtonClickListener() {

            // Called when the click area is pressed.
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Feedback runs only when the listener accepts the touch. In scene2d, an
                // InputListener gets touchUp only after its touchDown returned true.
                boolean hit = super.touchDown(event, x, y, pointer, button);
                if (hit && canBeTapped) {
                    onTouchDown();
                }
                return hit;
            }
            
            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Runs on every accepted release, whether or not it counts as a click, so the
                // pressed look is cleared even when the finger slides off.
                if (canBeTapped)
                    onTouchUp();
            }

            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Not gated by canBeTapped, so a disabled-tap icon still reports clicks.
                onIconClicked();
            }
        });

        resetRandomAnimationTime();

    }

    /**
     * Offset and scale are fractions of the group size. For example, a 200x100 group with offset
     * (0.1, 0.2) and scale (0.5, 0.5) gives bounds x 20, y 20, width 100, height 50.
     */
    private void updatePressedImageBounds() {
        if (pressedImage != null) {
            HomeIconData data = HomeIconHelper.getData(node);
            float myW = getWidth();
            float myH = getHeight();
            pressedImage.setBounds(myW * data.pressedImageOffset.x + 0, myH * data.pressedImageOffset.y + 0,
                    myW * data.pressedImageScale.x, myH * data.pressedImageScale.y);
        }
    }

    /**
     * Only BOSS_PIT schedules. The delay is 10000 ms plus nextInt(50000), giving 0 to 49999, so
     * from 10 s up to just under 60 s after now.
     */
    private void resetRandomAnimationTime() {
        if (node == HomeIconType.BOSS_PIT) {
            nextRandomAnimationTime = System.currentTimeMillis() + (int) TimeUnit.SECONDS.toMillis(10) + RandomUtils.nextInt((int) TimeUnit.SECONDS.toMillis(50));
        }
    }

    /**
     * Plays on_tap once without looping. Only a SpineWidget boss pit animates.
     */
    private void doRandomAnimation() {
        if (node == HomeIconType.BOSS_PIT) {
            if (icon instanceof SpineWidget) {
                SpineWidget widget = (SpineWidget) icon;
                widget.setAnimation(AnimationType.on_tap.name(), false);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polled every frame. After firing, the timer is rescheduled, so the boss pit keeps
        // animating at random intervals while the group is acted.
        if (nextRandomAnimationTime > 0) {
            long time = System.currentTimeMillis();
            if (time > nextRandomAnimationTime) {
                doRandomAnimation();
                resetRandomAnimationTime();
            }
        }
    }

    /**
     * Shows the pressed overlay, starts the tap animation and adds per-type extras.
     * forceTouchDownState also calls it with no touch event.
     */
    public void onTouchDown() {

        if (pressedImage != null) {
            pressedImage.setVisible(true);
        }

        if (icon instanceof SpineWidget) {
            // Some icons keep looping their tap animation while held.
            ((SpineWidget) icon).setAnimation(AnimationType.on_tap.name(), shouldLoopOnTap(node));
        }

        switch (node) {

            case CHESTS: {
                Image tapImage = new Image(skin.getDrawable("base/main_screen/treasure_chest_ontap"), Scaling.fit);
                tapImage.setSize(icon.getWidth(), icon.getHeight());
                tapImage.setColor(0.93333334f, 0.8f, 0.42352942f, 0); // rgb(238, 204, 108)
                // The flash fades in over 0.125 s and out over 0.375 s, then removes itself, so
                // each tap adds its own short-lived image.
                tapImage.addAction(Actions.sequence(Actions.alpha(1, 0.125f, null), Actions.alpha(0, 0.375f, null), Actions.removeActor()));
                this.addActor(tapImage);
                break;
            }
            case SIGN_IN: {
                ParticleEffectContainer contain = new ParticleEffectContainer(ParticleType.ui_main_campFire_on_tap);
                contain.setEffectScale(0.8f);
                // Placed at 50% of the width and 70% of the height of the group.
                contain.setPosition(.5f * getWidth(), .7f * getHeight());
                this.addActor(contain);
                break;
            }
            // Special on tap stuff for ranked events.
            case RANKED_EVENTS: {
                // RANKED_EVENTS must be built from a Spine asset, because the cast requires the
                // icon to be a SpineWidget.
                AnimationElement anim = ((SpineWidget) icon).getAnimElement();
                if (anim != null) {
                    anim.getSkeleton().setSkin(FLAG_GLOW_SKIN);
                }
                break;
            }
        }

        // Restarts the boss pit countdown, so a random tap animation does not follow soon after a
        // real one.
        resetRandomAnimationTime();

    }

    public void onTouchUp() {
        // When the pressed state is forced, the release is ignored and the overlay, skin and
        // animation stay as set by onTouchDown.
        if(!forceTouchDownState) {
            if (pressedImage != null) {
                pressedImage.setVisible(false);
            }
            if (icon instanceof SpineWidget) {
                switch (node) {
                    // Reset the ranked events flag to the normal skin.
                    case RANKED_EVENTS: {
                        AnimationElement anim = ((SpineWidget) icon).getAnimElement();
                        if (anim != null) {
                            anim.getSkeleton().setSkin(FLAG_NORM_SKIN);
                        }
                        break;
                    }
                    // The boss pit keeps its current animation.
                    case BOSS_PIT:
                        break;
                    default: {
                        ((SpineWidget) icon).setAnimationType(AnimationType.idle);
                    }
                }
            }
        }
    }

    public void onIconClicked() {
        if (listener != null)
            listener.iconClicked(node);
    }

    /**
     * Returns true only for the five listed types.
     */
    private boolean shouldLoopOnTap(HomeIconType iconType) {
        // These icons loop their tap animation while the touch down state is active.
        boolean loop = false;
        switch (iconType) 
        {
            case CAMPAIGN:
            case EVENTS:
            case MERCHANT:
            case THE_MOUNTAIN:
            case EXPEDITION:
                loop = true;
                break;
            default:
                loop = false;
        }
        return loop;
    }

    private String getTextBackgroundKey(HomeIconType iconType) {
        return "base/main_screen/dark_label_bg";
    }

    /**
     * Calling again with the current state does not restyle the icon. For ACTIVE or ENABLED, it
     * only re-shows hidden badges unless the tutorial flag hides them. It is the only path that
     * touches attentionEventIcon visibility.
     */
    public void setState(IconState state) {
        if (this.state == state) {
            if (state == IconState.ACTIVE || state == IconState.ENABLED) {
                if (this.attentionIcon != null) {
                    if (this.attentionIcon.isVisible() == false) {
                        this.attentionIcon.setVisible(!TutorialHelper.isFlagSet(TutorialFlag.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                        if (this.attentionEventIcon != null) {
                            this.attentionEventIcon.setVisible(!TutorialHelper.isFlagSet(TutorialFlag.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                        }
                    }
                }
            }
            return;
        }
        this.state = state;

        HomeIconData data = HomeIconHelper.getData(node);
        // Effects that don't match the new state are paused before the matching one plays.
        // LEVEL_TOO_LOW is paused here and then replayed below.
        if (state != IconState.ACTIVE) {
            if (activeEffect != null)
                activeEffect.pause();
        }
        if (state != IconState.ENABLED) {
            if (enabledEffect != null)
                enabledEffect.pause();
        }
        // Any state other than HIDDEN makes the whole group visible again.
        setVisible(state != IconState.HIDDEN);

        switch (state) {

            case ACTIVE: {
                if (activeEffect != null)
                    activeEffect.play();
                // Colours are looked up by name in the libGDX Colors registry.
                textDisplay.getStyle().fontColor = Colors.get("main_lit");

                if (icon instanceof Image) {
                    ((Image) icon).setDrawable(skin.getDrawable(data.assetKeyLit));
                } else if (icon instanceof SpineWidget) {
                    ((SpineWidget) icon).setAnimationType(AnimationType.active);
                }
                if (attentionIcon != null) {
                    this.attentionIcon.setVisible(!TutorialHelper.isFlagSet(TutorialFlag.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                }
                break;
            }

            case LEVEL_TOO_LOW: {
                if (enabledEffect != null) {
                    enabledEffect.play();
                }
                textDisplay.getStyle().fontColor = Colors.get("gray");

                if (icon instanceof Image) {
                    if (node.equals(HomeIconType.THE_MOUNTAIN)) {
                        // Use the dim key for The Mountain when level is too low. We use the lit key for all other icons
                        ((Image) icon).setDrawable(skin.getDrawable(data.assetKeyDim));
                    } else {
                        ((Image) icon).setDrawable(skin.getDrawable(data.assetKeyLit));
                    }
                } else if (icon instanceof SpineWidget) {
                    ((SpineWidget) icon).setAnimationType(AnimationType.idle);
                }
                // LEVEL_TOO_LOW and DISABLED always hide the red badge, whatever the tutorial flag
                // says.
                if (attentionIcon != null) {
                    this.attentionIcon.setVisible(false);
                }
                break;
            }

            case ENABLED: {
                if (enabledEffect != null)
                    enabledEffect.play();
                textDisplay.getStyle().fontColor = Colors.get("main_lit");

                if (icon instanceof Image) {
                    ((Image) icon).setDrawable(skin.getDrawable(data.assetKeyLit));
                } else if (icon instanceof SpineWidget) {
                    ((SpineWidget) icon).setAnimationType(AnimationType.idle);
                }
                if (attentionIcon != null) {
                    this.attentionIcon.setVisible(!TutorialHelper.isFlagSet(TutorialFlag.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                }
                break;
            }

            case DISABLED: {
                textDisplay.getStyle().fontColor = Colors.get("main_dim");

                if (icon instanceof Image) {
                    ((Image) icon).setDrawable(skin.getDrawable(data.assetKeyDim));
                } else if (icon instanceof SpineWidget) {
                    ((SpineWidget) icon).setAnimationType(AnimationType.disabled);
                }
                if (attentionIcon != null) {
                    this.attentionIcon.setVisible(false);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Uses alpha instead of visibility, so a badge is seen only when setState left it visible and
     * this left alpha at 1.
     */
    public void setIndicatorState(boolean on) {
        if (attentionIcon != null) {            
            attentionIcon.getColor().a = on ? 1.0f : 0.0f;
        }
    }
    
    public void setIndicatorEventState(boolean on) {
        if (attentionEventIcon != null) {
            attentionEventIcon.getColor().a = on ? 1.0f : 0.0f;
        }
    }

    public void setIconListener(HomeSceneView.IconListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the icon to the group size and centres its origin. It then places the effects, click
     * area, label and badges, all relative to w and h.
     */
    public void layout() {
        float w = getWidth();
        float h = getHeight();
        icon.setBounds(0, 0, w, h);
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        HomeIconData data = HomeIconHelper.getData(node);

        updatePressedImageBounds();

        // These cases use the effect fields directly, so the data for these types must define the
        // effects they use.
        switch (node) {
            case CHESTS:
                activeEffect.setPosition(w * 0.5f, h * 0.5f);
                // The scale follows the drawn size relative to the natural size. A 100-wide group
                // over a 200 preferred width gives 4 × 100 / 200 = 2.
                activeEffect.setEffectScale((w * 4) / icon.getPrefWidth());
                break;
            case SIGN_IN:
                enabledEffect.setPosition(w * 0.47f, h * 0.75f);
                enabledEffect.setEffectScale((w * 0.75f) / icon.getPrefWidth());

                activeEffect.setPosition(w * 0.47f, h * 0.75f);
                activeEffect.setEffectScale((w * 0.75f) / icon.getPrefWidth());
                break;
            case MERCHANT:
                enabledEffect.setPosition(w * 0.5f, h * 0.5f);
                enabledEffect.setEffectScale((w) / data.width);
                break;
            case THE_MOUNTAIN:
                // The scale grows with the icon width, so a 200-wide icon gets 3.
                enabledEffect.setEffectScale(icon.getWidth() * 0.015f);
                enabledEffect.setPosition(w * 0.25f, h * 0.18f);
                break;
            case ENCHANTING:
                enabledEffect.setPosition(w * 0.26f, h * 0.72f);
                enabledEffect.setEffectScale(w / icon.getPrefWidth());
            default:
                break;
        }

        com.badlogic.gdx.math.Rectangle clickBounds = data.clickBounds;
        // clickBounds is read as fractional left, bottom, right and top edges, not as width and
        // height. For example, (0.1, 0.2, 0.9, 0.8) on a 200x100 group gives x 20, y 20, width
        // 160, height 60.
        clickArea.setBounds(clickBounds.x * w, clickBounds.y * h, clickBounds.width * w - clickBounds.x * w, clickBounds.height * h - clickBounds.y * h);

        textDisplay.pack();
        // Centres the label on the click area, then shifts it right by textX × w; its bottom sits
        // at the click area's bottom plus textY × h.
        textDisplay.setPosition(clickArea.getX() + (clickArea.getWidth() - textDisplay.getPrefWidth()) / 2 + w * data.textX, clickArea.getY() + h * data.textY);
        if (attentionIcon != null) {
            // Each badge is 70% of the label height. It is aligned to the inner right edge of the
            // label background and moved 15% of its own width to the left. A quarter of it sticks
            // out above the label's top.
            this.attentionIcon.setSize(textDisplay.getPrefHeight() * 0.7f, textDisplay.getPrefHeight() * 0.7f);
            this.attentionIcon.setPosition(textDisplay.getRight() - textDisplay.getStyle().background.getRightWidth() - attentionIcon.getWidth() * 0.15f, textDisplay.getTop()
                    - attentionIcon.getHeight() * 0.75f);
        }
        
        if (attentionEventIcon != null) {
            this.attentionEventIcon.setSize(textDisplay.getPrefHeight() * 0.7f, textDisplay.getPrefHeight() * 0.7f);
            this.attentionEventIcon.setPosition(textDisplay.getRight() - textDisplay.getStyle().background.getRightWidth() - attentionEventIcon.getWidth() * 0.15f, textDisplay.getTop()
                    - attentionEventIcon.getHeight() * 0.75f);
        }
    }

    /**
     * Preferred size is the icon's natural size, so parent layouts size the group to the asset.
     */
    @Override
    public float getPrefWidth() {
        return icon.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return icon.getPrefHeight();
    }

    public void setLabelVisible(boolean vis) {
        textDisplay.setVisible(vis);
    }

    public void setCanBeTapped(boolean t) {
        canBeTapped = t;
    }

    public HomeIconType getType() {
        return node;
    }

    public Widget getIcon() {
        return icon;
    }

    /**
     * For CAMPAIGN, resets every particle child, including tap effects added in onTouchDown, so
     * they restart cleanly next time. act(1) then runs one update of the group and its children
     * with a one-second delta.
     */
    public void onHide() {
        switch (node) {
            case CAMPAIGN:
                if (getChildren().size > 0) {
                    Actor actor = null;
                    for (int i = 0; i < getChildren().size; i++) {
                        actor = getChildren().get(i);
                        if (actor instanceof ParticleEffectActor) {
                            ((ParticleEffectActor) actor).resetEffect();
                        } else if (actor instanceof ParticleEffectContainer) {
                            ((ParticleEffectContainer) actor).reset();
                        }
                    }
                }
            default:
                break;
        }
        act(1);

        // CHALLENGES picks its skin again on each hide, so the next show may use a different one.
        switch(node) {
            case CHALLENGES:
                updateChallengesSkin();
                break;
            default:
                break;
        }
    }

    /**
     * Requires a Spine icon. When all three modes are open, random(2) returns 0, 1 or 2, which map
     * to magic, dragon and physical. Otherwise physical beats magic, and dragon is used if neither
     * of those is open, even when no mode is open at all.
     */
    private void updateChallengesSkin() {
        // Pick a random skin when all challenge modes are open
        SpineWidget widget = (SpineWidget)icon;
        String skin;
        boolean physical = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_PHYSICAL_IMMUNE, RPG.app.getYourUser());
        boolean magical = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_MAGIC_IMMUNE, RPG.app.getYourUser());
        boolean dragons = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_ONLY_DRAGONS, RPG.app.getYourUser());
        if(physical && magical && dragons) {
            switch (MathUtils.random(2)) {
                case 0:
                    skin = CHALLENGES_MAGIC_SKIN;
                    break;
                case 1:
                    skin = CHALLENGES_DRAGON_SKIN;
                    break;
                default:
                    skin = CHALLENGES_PHYSICAL_SKIN;
                    break;
            }
        } else {
            skin = physical ? CHALLENGES_PHYSICAL_SKIN : (magical ? CHALLENGES_MAGIC_SKIN : CHALLENGES_DRAGON_SKIN );
        }

        AnimationElement anim = widget.getAnimElement();
        if (anim != null) {
            anim.getSkeleton().setSkin(skin);
        }
    }

    public void forceTouchDownState(boolean state) {
        // Acts only on a change, so repeated calls with the same value don't restart the tap
        // animation. The flag is cleared before onTouchUp runs, so the release is not ignored.
        if(forceTouchDownState != state) {
            forceTouchDownState = state;
            if(forceTouchDownState) {
                onTouchDown();
            } else {
                onTouchUp();
            }
        }
    }

    /**
     * Reschedules from now, so time spent hidden doesn't fire the boss pit animation at once.
     */
    public void onShow() {
        resetRandomAnimationTime();
    }

    public com.badlogic.gdx.scenes.scene2d.Group getClickArea() {
        return clickArea;
    }

    public IconState getState() {
        return state;
    }

    /**
     * Hides only the overlay and leaves the animation and skin as they are.
     */
    public void setPressedImageInvisible() {
        if (pressedImage != null) {
            pressedImage.setVisible(false);
        }
    }
}
