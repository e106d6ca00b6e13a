package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * One gear slot of a hero: the slot's item, greyed until equipped, with a green plus when it can
 * be equipped and a yellow one when it can be crafted.
 */
public class ItemSlotView extends Stack {

    public interface ItemSlotListener {
        void slotTapped(ItemSlotView view, HeroEquipSlot slot);
    }

    private final RPGSkin skin;
    private final ItemIcon icon;
    private final Image stateImage;
    private ItemType item;
    private HeroHelper.GearState gearState;
    private final HeroEquipSlot equipSlot;

    public ItemSlotView(RPGSkin skin, final HeroEquipSlot slot, final ItemSlotListener listener) {
        this.skin = skin;
        this.equipSlot = slot;
        icon = new ItemIcon(skin);
        icon.setTouchable(Touchable.disabled);
        stateImage = new Image();
        stateImage.setScaling(Scaling.fit);
        add(icon);
        add(new Container<>(stateImage).bottom().right().size(icon.getPrefWidth() * 0.4f));
        setTouchable(Touchable.enabled);
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (listener != null) {
                    listener.slotTapped(ItemSlotView.this, slot);
                }
            }
        });
    }

    /**
     * Shows the item the hero needs in this slot, and how far the player is from equipping it.
     */
    public void setItem(ItemType item, UnitData unit) {
        this.item = item;
        icon.setType(item);
        HeroEquipSlot slot = null;
        for (HeroEquipSlot each : HeroEquipSlot.valuesCached()) {
            if (com.prirevik.rpg.game.data.unit.UnitStats.getItem(unit.getType(), unit.getRarity(), each) == item) {
                slot = each;
                if (each == equipSlot) {
                    break;
                }
            }
        }
        setGearState(slot == null ? HeroHelper.GearState.DONT_HAVE
                : HeroHelper.getGearState(RPG.app.getYourUser(), unit, slot, RPG.app.getActiveContentUpdate()));
    }

    public ItemType getItem() {
        return item;
    }

    public HeroHelper.GearState getGearState() {
        return gearState;
    }

    public void setGearState(HeroHelper.GearState gearState) {
        this.gearState = gearState;
        icon.setDesaturate(gearState != HeroHelper.GearState.EQUIPPED);
        switch (gearState) {
            case READY_TO_EQUIP:
                stateImage.setDrawable(skin.getDrawable("common/common/icon_green_plus"));
                break;
            case CRAFT_TO_EQUIP:
                stateImage.setDrawable(skin.getDrawable("common/common/icon_plus"));
                break;
            default:
                stateImage.setDrawable(null);
                break;
        }
    }
}
