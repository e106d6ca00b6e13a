/*
 * Builds a rune's on-screen picture as a Scene2D table of stacked images: a stone tinted by
 * rarity, a rune-set icon, a hidden glow and a hidden red dot. Keystones also get a unit icon and,
 * when unrestricted by hero, a scrap icon. setData rebuilds the child images from an IRune or from
 * an empty slot, and layout() lets the table place the stone, then sets each other image's bounds
 * from fractions of the stone's drawn size. The icon can also serve as an info-widget provider
 * that opens a rune card, and can tag itself with tutorial component names.
 */
package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.tutorial.RunesActV1;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public class BaseRuneIcon extends Table implements InfoWidgetProvider {

    /**
     * Decides which stone, glow and offsets are used; the rune constructor and setData overwrite
     * it with the rune's own slot.
     */
    private RuneEquipSlot slot = RuneEquipSlot.MAJOR_1;
    /**
     * Stays TREE for an empty slot, so layout() then uses the TREE offsets (or the slot's base
     * offsets where TREE has no branch).
     */
    private RuneSetType type = RuneSetType.TREE;

    /**
     * Only stone, glow and redDot are created on every setData call; icon, unitIcon and craftIcon
     * are assigned only on some paths.
     */
    private Image icon, stone, glow, redDot, unitIcon, craftIcon;
    private IRune rune;
    /**
     * Off by default, so getInfoWidget returns null until a caller turns it on.
     */
    private boolean infoWidgetEnabled = false;
    private RPGSkin skin;
    private static final boolean DEBUG_LAYOUT = false;

    /**
     * Both listeners are only handed to the RuneInfoCard built by getInfoWidget.
     */
    private ChangeListener chooseListener = null;
    private ChangeListener removeListener = null;

    /**
     * Needs a non-null rune, because its slot is read before setData runs.
     */
    public BaseRuneIcon(RPGSkin skin, IRune rune) {
        this.skin = skin;
        this.slot = rune.getSlot();
        setData(rune);
    }

    /**
     * Shows an empty slot: setData(null) creates the stone, glow and red dot for this slot, all
     * hidden.
     */
    public BaseRuneIcon(RPGSkin skin, RuneEquipSlot slot) {
        this.skin = skin;
        this.slot = slot;
        setData(null);
    }

    public RuneEquipSlot getSlot() {
        return slot;
    }

    public RuneSetType getType() {
        return type;
    }

    /**
     * Children are added in draw order, so images added later are painted on top of earlier ones
     * (glow and red dot above the set icon, a keystone unit icon below the stone).
     */
    public void setData(IRune rune) {
        this.rune = rune;

        // Removes the images of any earlier rune before new ones are added, so repeated calls
        // don't stack duplicates.
        clearChildren();

        // The empty stone is still needed, since layout() takes its size and position as the
        // anchor for everything else.
        if (rune == null) {
            stone = new Image(skin.getDrawable(UIHelper.getRuneSlotStone(slot)), Scaling.fit);
            stone.setVisible(false);
            add(stone);

            glow = new Image(skin.getDrawable(UIHelper.getRuneSlotGlow(slot)), Scaling.fit);
            glow.setVisible(false);
            add(glow);

            // The red dot starts hidden; setRedDotVisible shows it later.
            redDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
            redDot.setVisible(false);
            add(redDot);
        } else {
            // Slot and type follow the rune, so layout() picks offsets for this rune rather than
            // the slot passed at construction.
            this.slot = rune.getSlot();
            this.type = rune.getRuneSetType();

            // A keystone with no hero restriction gets its generic unit icon only if the optional
            // external atlas loads; otherwise it has no unit icon. A hero-restricted keystone
            // always shows that hero's icon.
            if (rune.getSlot() == RuneEquipSlot.KEYSTONE) {

                if (rune.getHeroRestriction() == UnitType.DEFAULT) {
                    if (UIHelper.loadOptionalDynamicUI("ui/external_runes.atlas")) {
                        unitIcon = new Image(skin.getDrawable("external_runes/external_runes/rune_keystone_no_hero"), Scaling.fit);
                        unitIcon.setColor(UIHelper.getRuneIconColor(rune.getRarity()));
                        add(unitIcon);
                    }
                } else {
                    unitIcon = new Image(skin.getDrawable(UIHelper.getUnitIcon(skin, rune.getHeroRestriction(), null)), Scaling.fit);
                    add(unitIcon);
                }
            }

            // Stone and set icon are both tinted by rarity, through two different UIHelper color
            // lookups.
            stone = new Image(skin.getDrawable(UIHelper.getRuneSlotStone(rune.getSlot())), Scaling.fit);
            stone.setColor(UIHelper.getRuneStoneColor(rune.getRarity()));
            add(stone);

            icon = new Image(skin.getDrawable(UIHelper.getRuneSetIcon(rune.getRuneSetType())), Scaling.fit);

            icon.setColor(UIHelper.getRuneIconColor(rune.getRarity()));
            add(icon);

            // Uses the same test as the generic-unit-icon branch above, so only unrestricted
            // keystones get the scrap icon.
            if (rune.getSlot() == RuneEquipSlot.KEYSTONE && rune.getHeroRestriction() == UnitType.DEFAULT) {
                craftIcon = new Image(skin.getDrawable("base/items/item_scrap"), Scaling.fit);
                add(craftIcon);

            }

            // The glow and red dot are created hidden; they become visible only through
            // setGlowVisible and setRedDotVisible.
            glow = new Image(skin.getDrawable(UIHelper.getRuneSlotGlow(rune.getSlot())), Scaling.fit);
            glow.setVisible(false);
            add(glow);

            redDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
            redDot.setVisible(false);
            add(redDot);
        }
    }

    /**
     * The null check allows calls before any glow exists.
     */
    public void setGlowVisible(boolean visible) {
        if (glow != null) {
            glow.setVisible(visible);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * super.layout() must run first: it places the stone through its table cell, and every bound
     * below is read from that placement. The geometry is redone on each layout pass, so changing a
     * fraction here changes the final position directly.
     */
    @Override
    public void layout() {
        super.layout();

        // getImageWidth and getImageX/Y give the drawn image inside the Image actor after
        // Scaling.fit, so diameter is the visible stone width and (x, y) is its lower-left corner
        // in this table's coordinates.
        float diameter = stone.getImageWidth();
        float x = stone.getX() + stone.getImageX();
        float y = stone.getY() + stone.getImageY();

        // These values apply only when the switch below doesn't set them: a 0.7 diameter icon,
        // centred horizontally, sitting on the stone's bottom edge.
        float iconWidth = 0.7f * diameter;
        float iconHeight = 0.7f * diameter;
        float iconX = x + diameter / 2 - iconWidth / 2;
        float iconY = y;

        // Stone visibility depends only on whether a rune is present, so an empty slot shows just
        // whatever glow or red dot is switched on.
        stone.setVisible(rune != null);

        // Each slot's stone has a different shape, so the set icon, glow and red dot get hand-tuned offsets per slot and set.
        switch (slot) {
            // Each slot case first sets a base icon box, then lets matching set types override it;
            // a type with no branch keeps the base. The icon is centred, then moved sideways by a
            // fraction of the diameter. For example, MINOR_1 with OCEAN and diameter 100 at (0, 0)
            // gives width 40, iconX = 0 + 50 - 20 + 13 = 43 and iconY = 25.
            case MINOR_1:
                iconWidth = 0.5f * diameter;
                iconHeight = 0.5f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + 0.13f * diameter;
                iconY = y + 0.20f * diameter;

                // The type checks are separate ifs rather than else-ifs, but since type holds one
                // value at a time, at most one of them applies.
                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.4f * diameter;
                    iconHeight = 0.4f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.13f * diameter;
                    iconY = y + 0.25f * diameter;
                }
                if (type == RuneSetType.TREE) {
                    iconWidth = 0.45f * diameter;
                    iconHeight = 0.45f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.13f * diameter;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.RIVER) {
                    iconWidth = 0.45f * diameter;
                    iconHeight = 0.45f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.MIST) {
                    iconWidth = 0.45f * diameter;
                    iconHeight = 0.45f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.1f * diameter;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.15f * diameter;
                    iconY = y + 0.19f * diameter;
                }

                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.6f * diameter;
                    iconHeight = 0.6f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.15f * diameter;
                    iconY = y + 0.19f * diameter;
                }

                // The glow is a square of side diameter + glowRadius, centred horizontally on the
                // stone and pushed down. With diameter 100 that gives bounds (-10, -22, 120, 120).
                float glowRadius = 0.2f * diameter;
                glow.setBounds(x - glowRadius / 2, y - 0.22f * diameter, diameter + glowRadius,
                        diameter + glowRadius);

                // The red dot is 0.3 diameter, flush with the stone's right edge, halfway up: (70,
                // 50, 30, 30) for diameter 100.
                redDot.setBounds(x + diameter - 0.3f * diameter, y + 0.5f * diameter, 0.3f * diameter, 0.3f * diameter);

                break;
            // MINOR_2 has no TREE branch, so a TREE rune here keeps the base 0.6 diameter box at
            // 0.53 height.
            case MINOR_2:
                iconWidth = 0.6f * diameter;
                iconHeight = 0.6f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                iconY = 0.53f * diameter + y;

                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.05f * diameter;
                    iconY = 0.6f * diameter + y;
                }
                if (type == RuneSetType.MIST) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = 0.6f * diameter + y;
                }
                if (type == RuneSetType.RIVER) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.00f;
                    iconY = 0.65f * diameter + y;
                }

                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.6f * diameter;
                    iconHeight = 0.6f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = 0.52f * diameter + y;
                }
                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.9f * diameter;
                    iconHeight = 0.9f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.02f * diameter;
                    iconY = 0.4f * diameter + y;
                }

                glowRadius = 0.8f * diameter;
                glow.setBounds(x - glowRadius / 2 + 0.02f * diameter, y - 0.28f * diameter, diameter + glowRadius, diameter + glowRadius);

                redDot.setBounds(x + diameter - 0.38f * diameter, y + 0.9f * diameter, 0.38f * diameter, 0.38f * diameter);

                break;
            // MINOR_3's x offsets are negative, moving the icon left of centre where MINOR_1 moves
            // it right. There is no RIVER branch, so RIVER uses the base box.
            case MINOR_3:
                iconWidth = 0.45f * diameter;
                iconHeight = 0.45f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + -0.1f * diameter;
                iconY = y + 0.22f * diameter;

                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.32f * diameter;
                    iconHeight = 0.32f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.1f * diameter;
                    iconY = y + 0.3f * diameter;
                }
                if (type == RuneSetType.TREE) {
                    iconWidth = 0.38f * diameter;
                    iconHeight = 0.38f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.1f * diameter;
                    iconY = y + 0.24f * diameter;
                }
                if (type == RuneSetType.MIST) {
                    iconWidth = 0.4f * diameter;
                    iconHeight = 0.4f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.1f * diameter;
                    iconY = y + 0.24f * diameter;
                }
                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.08f * diameter;
                    iconY = y + 0.19f * diameter;
                }

                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.6f * diameter;
                    iconHeight = 0.6f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.08f * diameter;
                    iconY = y + 0.16f * diameter;
                }

                glowRadius = 0.2f * diameter;
                glow.setBounds(x - glowRadius / 2 + -0.02f * diameter, y - 0.22f * diameter, diameter + glowRadius,
                        diameter + glowRadius);

                redDot.setBounds(x + diameter - diameter * 0.6f, y + 0.5f * diameter, 0.32f * diameter, 0.32f * diameter);
                break;
            // MAJOR_1 and MAJOR_2 use the same sizes and heights; most MAJOR_2 x offsets are the
            // negatives of MAJOR_1's, except for BLOOD and HAIL.
            case MAJOR_1:
                iconWidth = 0.65f * diameter;
                iconHeight = 0.65f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + 0.06f * diameter;
                iconY = y + 0.15f * diameter;

                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.TREE) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.MIST) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.RIVER) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.65f * diameter;
                    iconHeight = 0.65f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.09f * diameter;
                    iconY = y + 0.15f * diameter;
                }

                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.8f * diameter;
                    iconHeight = 0.8f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + 0.07f * diameter;
                    iconY = y + 0.10f * diameter;
                }

                glowRadius = 0.4f * diameter;
                glow.setBounds(x - glowRadius / 2, y - 0.22f * diameter, diameter + glowRadius, diameter + glowRadius);

                redDot.setBounds(x + diameter - 0.3f * diameter, y + 0.6f * diameter, 0.3f * diameter, 0.3f * diameter);

                break;
            // MAJOR_2 branches: same sizes and heights as MAJOR_1, mostly with negated sideways
            // shifts. BLOOD shifts by -0.02 rather than -0.09, and HAIL by -0.06 rather than
            // -0.07.
            case MAJOR_2:
                iconWidth = 0.65f * diameter;
                iconHeight = 0.65f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + -0.06f * diameter;
                iconY = y + 0.15f * diameter;

                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.07f * diameter;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.TREE) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.MIST) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.RIVER) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.07f * diameter;
                    iconY = y + 0.21f * diameter;
                }

                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.65f * diameter;
                    iconHeight = 0.65f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.02f * diameter;
                    iconY = y + 0.15f * diameter;
                }

                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.8f * diameter;
                    iconHeight = 0.8f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + -0.06f * diameter;
                    iconY = y + 0.10f * diameter;
                }

                glowRadius = 0.4f * diameter;
                glow.setBounds(x - glowRadius / 2, y - 0.21f * diameter, diameter + glowRadius, diameter + glowRadius);

                redDot.setBounds(x + diameter - 0.32f * diameter, y + 0.5f * diameter, 0.32f * diameter, 0.32f * diameter);
                break;
            // KEYSTONE is the only slot with branches for ROCK and LIGHTNING; in every other slot
            // those types keep the slot's base box.
            case KEYSTONE:
                iconWidth = 0.65f * diameter;
                iconHeight = 0.65f * diameter;
                iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                iconY = y + 0.17f * diameter;

                if (type == RuneSetType.OCEAN) {
                    iconWidth = 0.45f * diameter;
                    iconHeight = 0.45f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.26f * diameter;
                }
                if (type == RuneSetType.TREE) {
                    iconWidth = 0.47f * diameter;
                    iconHeight = 0.47f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2;
                    iconY = y + 0.24f * diameter;
                }

                if (type == RuneSetType.ROCK) {
                    iconWidth = 0.6f * diameter;
                    iconHeight = 0.6f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.19f * diameter;
                }

                if (type == RuneSetType.MIST) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.22f * diameter;
                }

                if (type == RuneSetType.RIVER) {
                    iconWidth = 0.5f * diameter;
                    iconHeight = 0.5f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 - diameter * 0.02f;
                    iconY = y + 0.27f * diameter;
                }

                if (type == RuneSetType.LIGHTNING) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.20f * diameter;
                }

                if (type == RuneSetType.BLOOD) {
                    iconWidth = 0.55f * diameter;
                    iconHeight = 0.55f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.20f * diameter;
                }

                if (type == RuneSetType.HAIL) {
                    iconWidth = 0.7f * diameter;
                    iconHeight = 0.7f * diameter;
                    iconX = x + diameter / 2 - iconWidth / 2 + diameter * 0.02f;
                    iconY = y + 0.15f * diameter;
                }

				// The unit icon is 0.8 diameter, centred above the stone from 0.6 diameter up.
				// With diameter 100 at (0, 0) its bounds are (10, 60, 80, 80).
				if (unitIcon != null) {
					float size = diameter * 0.8f;
					unitIcon.setBounds(x + diameter / 2 - size / 2, y + diameter * 0.6f, size, size);
				}

                // The scrap icon is 0.6 diameter, placed up and to the left of the stone, for
                // example (-12, 95, 60, 60) for diameter 100.
                if (craftIcon != null) {
                    float size = diameter * 0.6f;
                    craftIcon.setBounds(x - size*0.2f, y + diameter*0.95f, size, size);
                }

                glowRadius = 0.8f * diameter;
                glow.setBounds(x - glowRadius / 2, y - 0.20f * diameter, diameter + glowRadius, diameter + glowRadius);

                redDot.setBounds(x + diameter - 0.38f * diameter, y + 1.1f * diameter, 0.38f * diameter, diameter * 0.38f);

                break;
            // DEFAULT hides the stone and falls through to default, so glow and red dot keep
            // whatever bounds they already had and the icon uses the pre-switch box.
            case DEFAULT:
                stone.setVisible(false);
            default:
                break;
        }

        // Runs after the switch so that whichever box was chosen last is the one applied; the null
        // check covers an icon built only for an empty slot, where no set icon was ever created.
        if (icon != null) {
            icon.setBounds(iconX, iconY, iconWidth, iconHeight);
        }
    }

    public IRune getRune() {
        return rune;
    }

    public void setInfoWidgetEnabled(boolean infoWidgetEnabled) {
        this.infoWidgetEnabled = infoWidgetEnabled;
    }

    public void setChooseListener(ChangeListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setRemoveListener(ChangeListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public InfoWidget getInfoWidget() {
        // Builds a new card on each call. The boolean is whether the anchor point's stage y is
        // greater than UIHelper.ph(40); the card receives the rune together with both listeners,
        // which may be null.
        return infoWidgetEnabled ? new RuneInfoCard(skin, this.rune, getInfoPosition().y > UIHelper.ph(40), chooseListener, removeListener) : null;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public Vector2 getInfoPosition() {
        // The anchor is the horizontal centre at 80% of this actor's height, converted to stage
        // coordinates.
        return localToStageCoordinates(new Vector2(getWidth() / 2f, getHeight() * 0.8f));
    }

    /**
     * Meant to be called across several icons in turn, passing each result into the next call.
     * Only the first icon whose rune is below RuneStats.getMaxRuneLevel(heroLevel) and whose
     * empower cost is at most hasScrap gets the tutorial name; once the flag is true, every later
     * icon has its name cleared. For example, canEmpower false, level 3, max 5, cost 100 and scrap
     * 150 tags this icon and returns true.
     */
    public boolean updateCanBeEmpowered(boolean canEmpower, int hasScrap, int heroLevel) {
        if (!canEmpower && rune != null && rune.getLevel() < RuneStats.getMaxRuneLevel(heroLevel) && RuneStats.getEmpowerCost(rune) <= hasScrap) {
            setName(UIComponentName.RUNES_EMPOWERABLE_RUNE.name());
            canEmpower = true;
        } else {
            setName(null);
        }

        return canEmpower;
    }

    /**
     * Needs a non-null rune. The returned value depends only on whether this rune's ID equals
     * RunesActV1.findTutorialRuneID(), since both branches overwrite the argument. A match sets
     * the attachable tutorial name; otherwise the name is cleared.
     */
    public boolean updateCanAttached(boolean canAttach) {
        long notifyRune = RunesActV1.findTutorialRuneID();
        if (rune.getID() == notifyRune) {
            setName(UIComponentName.RUNES_ATTACHABLE_RUNE.name());
            canAttach = true;
        } else {
            setName(null);
            canAttach = false;
        }

        return canAttach;
    }

    /**
     * No null check is needed, since every setData path creates redDot, but visibility alone
     * doesn't place it: the DEFAULT slot never gets bounds from layout().
     */
    public void setRedDotVisible(boolean visible) {
        this.redDot.setVisible(visible);
    }

}
