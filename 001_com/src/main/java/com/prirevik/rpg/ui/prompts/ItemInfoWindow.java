/*
 * Shows an item's icon and description with two lists: the hero type and rarity pairs whose gear
 * uses the item, and the item types whose crafting recipes take it as a material. The constructor
 * builds both lists once through getHeroUses and getMaterialUses. It lays each list out as rows of
 * up to six 45dp icons, or as an explanatory label when the list is empty. Clicking a material
 * icon opens a new window for that item, so windows can be chained from one material to the next.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.TitleTable;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemInfoWindow extends BorderedWindow {

    public ItemInfoWindow(final ItemType item) {
        super(DisplayStringUtil.getItemString(item));
        ItemIcon icon = new ItemIcon(skin, item, 0);
        Label desc = Styles.createWrappedLabel(DisplayStringUtil.getItemDescriptionString(item), Fonts.Klepto_Shadow, 14, Align.left);

        TitleTable tagsTable = new TitleTable(skin, Strings.ITEM_USES_IN_HERO_GEAR);
        List<KeyValuePair<UnitType, Rarity>> unitTypes = getHeroUses(item);
        List<ItemType> recipeTypes = getMaterialUses(item);

        if (unitTypes.isEmpty()) {
            Label textLabel = Styles.createWrappedLabel(Strings.ITEM_NOT_USED_IN_HERO_GEAR, Fonts.Klepto_Shadow, 14, Align.center);
            tagsTable.add(textLabel).expand().fillX().pad(UIHelper.dp(5f));
        } else {
            Table row = new Table();
            // A row is closed and a new one started once it holds six views; whatever remains in
            // the last row is added after the loop. Example: 14 heroes give rows of 6, 6 and 2.
            for (KeyValuePair<UnitType, Rarity> pair : unitTypes) {
                UnitView uv = new UnitView(skin);
                // A fresh UnitData carrying only the type and rarity is enough to feed the view
                // for that hero at that rarity.
                UnitData unit = new UnitData();
                unit.setType(pair.getKey());
                unit.setRarity(pair.getValue());
                uv.setUnitData(unit, null);

                row.add(uv).size(UIHelper.dp(45f));
                if (row.getChildren().size == 6) {
                    tagsTable.add(row).expandX().fillX();
                    tagsTable.row();
                    row = new Table();
                }
            }
            tagsTable.add(row).expandX().fillX();
        }

        TitleTable recipeTable = new TitleTable(skin, Strings.ITEM_MATERIAL_USES);
        if (recipeTypes.isEmpty()) {
            Label textLabel = Styles.createWrappedLabel(Strings.ITEM_NOT_A_CRAFTING_MATERIAL, Fonts.Klepto_Shadow, 14, Align.center);
            recipeTable.add(textLabel).expand().fillX().pad(UIHelper.dp(5f));
        } else {
            Table row = new Table();
            for (final ItemType recipe : recipeTypes) {
                ItemIcon matIcon = new ItemIcon(skin, recipe, 0);
                matIcon.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        // Opens another ItemInfoWindow for the clicked item without closing this
                        // one.
                        new ItemInfoWindow(recipe).show();
                    }
                });
                row.add(matIcon).size(UIHelper.dp(45f));
                if (row.getChildren().size == 6) {
                    recipeTable.add(row).expandX().fillX();
                    recipeTable.row();
                    row = new Table();
                }
            }
            recipeTable.add(row).expandX().fillX();
        }

        scrollContent.add(icon).size(UIHelper.dp(50f)).pad(UIHelper.dp(5f));
        scrollContent.add(desc).expandX().fillX();
        scrollContent.row();
        // The longer list goes first. On a tie, including when both lists are empty, the materials
        // section leads.
        if (unitTypes.size() > recipeTypes.size()) {
            scrollContent.add(tagsTable).colspan(2).expandX().fillX();
            scrollContent.row();
            scrollContent.add(recipeTable).colspan(2).expandX().fillX().padTop(UIHelper.dp(5f));
            scrollContent.row();
        } else {
            scrollContent.add(recipeTable).colspan(2).expandX().fillX();
            scrollContent.row();
            scrollContent.add(tagsTable).colspan(2).expandX().fillX().padTop(UIHelper.dp(5f));
            scrollContent.row();
        }
        // An empty expanding cell takes up the leftover space below both sections.
        scrollContent.add().colspan(2).expand();
    }

    private List<KeyValuePair<UnitType, Rarity>> getHeroUses(ItemType item) {
        List<KeyValuePair<UnitType, Rarity>> typePairs = new ArrayList<KeyValuePair<UnitType, Rarity>>();
        // Shards and reels are first mapped to their full item types, so a shard or reel lists the
        // heroes whose gear uses the full item.
        if (ItemStats.getCategory(item).equals(ItemCategory.SHARD)) {
            item = ItemStats.getFullItemType(item);
        }
        if (ItemStats.getCategory(item).equals(ItemCategory.REEL)) {
            item = ItemStats.getFullReelItemType(item);
        }
        for (UnitType unitType : UnitType.valuesCached()) {
            // Only available hero types other than DEFAULT are checked. For each one, every rarity
            // other than DEFAULT up to the content's max rarity is tried.
            if (UnitStats.isHero(unitType) && unitType != UnitType.DEFAULT && ContentHelper.getStats().isHeroAvailable(unitType)) {
                for (Rarity rarity : Rarity.valuesCached()) {
                    if (rarity == Rarity.DEFAULT) {
                        continue;
                    }
                    if (rarity.ordinal() > ContentHelper.getStats().getMaxRarity().ordinal()) {
                        continue;
                    }
                    for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                        if (UnitStats.getItem(unitType, rarity, slot) == item) {
                            typePairs.add(new KeyValuePair<UnitType, Rarity>(unitType, rarity));
                            // The break keeps a single pair per hero and rarity, even if the item
                            // fills several of that hero's slots.
                            break;
                        }
                    }
                }
            }
        }
        return typePairs;
    }

    private List<ItemType> getMaterialUses(ItemType item) {
        List<ItemType> items = new ArrayList<ItemType>();
        for (ItemType item2 : ItemType.valuesCached()) {
            // Collects every item type whose recipe includes this item, in valuesCached order.
            if (CraftingStats.isInRecipe(item2, item)) {
                items.add(item2);
            }
        }
        return items;
    }

}
