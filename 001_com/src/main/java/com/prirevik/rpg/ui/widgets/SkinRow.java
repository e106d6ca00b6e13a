/*
 * Draws one selectable row of a hero's skin list as a Stack of layers: a panel background, a table
 * holding the unit preview and text, and optionally a selection glow and a sale badge. A row with
 * no skin becomes a placeholder with a dimmed gear icon over the unit's current look. So does a
 * row asked to hide equipping for a unit whose mastery skin is DEFAULT. Otherwise an owned,
 * unlocked skin gets either an equipped marker or an equip button that sends the change through
 * ClientActionHelper. Tapping the row runs the caller's selectRunnable, and setSelected and
 * setEquipButtonTutorialName adjust a row after it is built.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;

public class SkinRow extends Stack {
    /**
     * Skin this row shows; it is null for a placeholder row, which getSkinType reports as DEFAULT.
     */
    private ItemType skinType;
    private RPGSkin skin;
    /**
     * Set only when the row offers to equip a skin that is owned but not worn; null otherwise.
     */
    private Button equipButton;

    /**
     * bigSkinType is the skin the list has selected, and that row gets the glow. state and
     * skinTypeType only choose the two label texts. notUnlocked suppresses equip controls even for
     * an owned skin.
     */
    public SkinRow(RPGSkin skin, UnitData unitData, ItemType skinType, float itemWidth, ItemType bigSkinType, boolean hideEquip, SkinDetailWindow.SkinState state, SkinDetailWindow.SkinType skinTypeType, boolean notUnlocked, Runnable selectRunnable) {
        this.skin = skin;
        this.skinType = skinType;
        Image background = new Image(skin.getDrawable("base/textures/list_panel_smalll"));
        add(background);
        Table imageTable = new Table();
        Table textTable = new Table();
        Label skinName = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 14, Align.left);
        UnitView view = new UnitView(skin);
        Label skinState;
        Label skinTypeLabel;
        // && binds tighter than ||, so a null skinType always takes the placeholder branch,
        // whatever hideEquip is.
        if (hideEquip && ItemStats.getMasterySkinForUnit(unitData.getType()) == ItemType.DEFAULT || skinType == null) {
            skinState = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "gray");
            skinTypeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
            skinTypeLabel.setText(getSkinTypeString(skinTypeType));
            skinState.setText(getSkinStateString(state));
            // The placeholder preview uses UnitType.DEFAULT with the unit's equipped skin, under a
            // half-transparent 20dp gear.
            view.setUnitType(UnitType.DEFAULT, unitData.getSkinType());
            Stack stackedSelector = new Stack();
            stackedSelector.add(view);
            Table gearTable = new Table();
            Image gearImage = new Image(skin.getDrawable("common/common/gear_unavailable"));
            gearImage.getColor().a = 0.5f;
            gearTable.add(gearImage).size(UIHelper.dp(20.0f));
            stackedSelector.add(gearTable);
            imageTable.add(stackedSelector).size(itemWidth);
            imageTable.add(textTable).expand().fill();
        } else {
            skinState = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "gray");
            skinTypeLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "soft_orange");
            imageTable.add(view).size(itemWidth);
            imageTable.add(textTable).expand().fill().padLeft(UIHelper.dp(-2.0f));
            skinTypeLabel.setText(getSkinTypeString(skinTypeType));
            skinState.setText(getSkinStateString(state));
            view.setUnitType(unitData.getType(), skinType);
            // Equip controls appear only for an unlocked skin the user owns, and DEFAULT needs no
            // item. The skin being worn gets a static equipped marker instead of an active button;
            // both are 25dp.
            if (!notUnlocked && (skinType == ItemType.DEFAULT || RPG.app.getYourUser().getItemAmount(skinType) > 0)) {
                if (unitData.getSkinType() == skinType) {
                    imageTable.add(Styles.createButton(skin, ButtonColor.SKIN_EQUIPPED)).size(UIHelper.dp(25.0f)).padRight(UIHelper.dp(5.0f));
                } else {
                    this.equipButton = Styles.createButton(skin, ButtonColor.SKIN_EQUIP);
                    this.equipButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // The tutorial event fires only after setEquipButtonTutorialName has
                            // named this button, and it is dispatched before the equip request is
                            // sent.
                            if (SkinRow.this.equipButton.getName() != null && SkinRow.this.equipButton.getName().equals(UIComponentName.HERO_AVAILABLE_SKIN_EQUIP_BUTTON.name())) {
                                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.HERO_SKIN_EQUIPPED));
                            }
                            ClientActionHelper.setSkinForHero(unitData.getType(), skinType);
                        }
                    });
                    imageTable.add(this.equipButton).size(UIHelper.dp(25.0f)).padRight(UIHelper.dp(5.0f));
                }
            }
            // The name line spans both label columns of the row added below it.
            textTable.add(skinName).expandX().fillX().colspan(2);
        }
        textTable.row();
        textTable.add(skinTypeLabel).padRight(UIHelper.dp(5.0f));
        textTable.add(skinState).expandX().left();
        if (skinType != null) {
            // The preview's red dot marks skins still listed in the user's newSkins map.
            view.setRedDotVisible(RPG.app.getYourUser().getExtra().newSkins.containsKey(skinType));
        }
        add(imageTable);
        // DEFAULT shows the unit's own name; any other skin shows its item name.
        if (skinType == ItemType.DEFAULT) {
            skinName.setText(DisplayStringUtil.getUnitString(unitData.getType()));
        } else if (skinType != null) {
            skinName.setText(DisplayStringUtil.getItemString(skinType));
        }
        // Only the row whose skin equals bigSkinType is highlighted, and a null skinType matches a
        // null bigSkinType too.
        if (skinType == bigSkinType) {
            add(new Image(skin.getDrawable("common/common/list_glow")));
            // The glow lies over the row's equip button and leaves its taps to it.
            getChildren().peek().setTouchable(Touchable.disabled);
        }
        setTouchable(Touchable.enabled);
        // A tap on the row or on its touchable children runs the caller's selectRunnable.
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent actor) {
                selectRunnable.run();
            }
        });
        // A sale badge appears only for a skin the user does not own whose event price differs
        // from its base diamond price. For example, a base price of 500 that SpecialEventsHelper
        // returns as 400 gets the badge, while an unchanged 500 does not.
        if (skinType != null && RPG.app.getYourUser().getItemAmount(skinType) <= 0) {
            int skinPrice = (int) ItemStats.getStat(skinType, StatType.DIAMOND_PRICE);
            if (SpecialEventsHelper.getSkinPrice(skinType, skinPrice) != skinPrice) {
                addSaleCorner();
            }
        }
    }

    /**
     * Maps the list's skin kind to its label text; values not listed give an empty label.
     */
    private String getSkinTypeString(SkinDetailWindow.SkinType skinType) {
        switch (skinType) {
            case CUSTOM:
                return Strings.CUSTOM.toString();
            case MASTERY:
                return Strings.MASTERY_SKIN_PREFIX.toString();
            case ORIGINAL:
                return Strings.ORIGINAL.toString();
            default:
                return "";
        }
    }

    /**
     * UNLOCKED and AVAILABLE both read as available.
     */
    private String getSkinStateString(SkinDetailWindow.SkinState skinState) {
        switch (skinState) {
            case AVAILABLE:
                return Strings.AVAILABLE.toString();
            case COMING_SOON:
                return Strings.COMING_SOON_TWO_ROWS.toString();
            case LOCKED:
                return Strings.LOCKED.toString();
            case OWNED:
                return Strings.OWNED_NO_COLON.toString();
            case UNAVAILABLE:
                return Strings.UNAVAILABLE.toString();
            case UNLOCKED:
                return Strings.AVAILABLE.toString();
            default:
                return "";
        }
    }

    /**
     * Overlays a rotated sale label on a corner badge at the row's top right. Each language sets
     * its own font size, padding and angle. The label table's origin is its top-right corner, so
     * the rotation pivots there, and setTransform(true) lets the rotation take effect when drawn.
     */
    private void addSaleCorner() {
        float width = HeroManagementScreen.HERO_CARD_HEIGHT * 0.55f;
        Table saleTable = new Table();
        Image corner = new Image(this.skin.getDrawable("common/common/sale_badge_right_corner"), Scaling.fit);
        Label label;
        Table labelTable = new Table();
        switch (LanguageHelper.getPreferredLanguage()) {
            case ENGLISH:
                label = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                labelTable.add(label).padLeft(label.getPrefHeight() * 0.45f).padBottom(label.getPrefHeight() * 0.3f);
                labelTable.setOrigin(labelTable.getPrefWidth(), labelTable.getPrefHeight());
                labelTable.setTransform(true);
                labelTable.rotateBy(-45.0f);
                break;
            case FRENCH:
                label = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 11);
                labelTable.add(label).padLeft(label.getPrefHeight() * -0.25f).padBottom(label.getPrefHeight() * -0.3f);
                labelTable.setOrigin(labelTable.getPrefWidth(), labelTable.getPrefHeight());
                labelTable.setTransform(true);
                labelTable.rotateBy(-45.0f);
                break;
            case GERMAN:
                label = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 10);
                labelTable.add(label).padLeft(label.getPrefHeight() * -0.7f).padBottom(label.getPrefHeight() * -0.15f);
                labelTable.setOrigin(labelTable.getPrefWidth(), labelTable.getPrefHeight());
                labelTable.setTransform(true);
                labelTable.rotateBy(-42.0f);
                break;
            case RUSSIAN:
                label = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
                labelTable.add(label).padLeft(label.getPrefHeight() * -2.25f).padBottom(label.getPrefHeight() * -1.75f).padRight(label.getPrefHeight() * 0.25f);
                labelTable.setOrigin(labelTable.getPrefWidth(), labelTable.getPrefHeight());
                labelTable.setTransform(true);
                labelTable.rotateBy(-42.0f);
                // Russian enlarges the badge from 0.55 to 0.8 of the hero card height.
                width = HeroManagementScreen.HERO_CARD_HEIGHT * 0.8f;
                break;
            default:
                label = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 10);
                labelTable.add(label).padLeft(label.getPrefHeight() * -0.7f).padBottom(label.getPrefHeight() * -0.15f);
                labelTable.setOrigin(labelTable.getPrefWidth(), labelTable.getPrefHeight());
                labelTable.setTransform(true);
                labelTable.rotateBy(-42.0f);
                break;
        }
        Stack cornerStack = new Stack();
        cornerStack.add(corner);
        cornerStack.add(labelTable);
        // The negative top pad lifts the badge by 3% of the card height.
        saleTable.add(cornerStack).size(width).expand().top().right().padTop(HeroManagementScreen.HERO_CARD_HEIGHT * -0.03f);
        addActor(saleTable);
    }

    /**
     * Adds the glow as the top layer on demand, for rows whose skin did not match bigSkinType.
     * Touch is disabled so taps pass through to the layers beneath. Calling it twice stacks two
     * glows.
     */
    public void setSelected() {
        add(new Image(this.skin.getDrawable("common/common/list_glow")));
        getChildren().peek().setTouchable(Touchable.disabled);
    }

    /**
     * Names the equip button with the tutorial component name that its listener checks before
     * firing HERO_SKIN_EQUIPPED. Does nothing when the row has no equip button.
     */
    public void setEquipButtonTutorialName() {
        if (this.equipButton != null) {
            this.equipButton.setName(UIComponentName.HERO_AVAILABLE_SKIN_EQUIP_BUTTON.name());
        }
    }

    public ItemType getSkinType() {
        return this.skinType == null ? ItemType.DEFAULT : this.skinType;
    }
}
