/*
 * Lays out a crafting recipe as a column of ingredient icons, each with its owned and required
 * counts on a tree graphic, joined on the left by an arrow and a tree image. The constructor
 * merges repeated parts into craftingComponents and builds one row per distinct part, storing that
 * row's two labels in ingredientLabels in the same order. update() only sets a flag; the next
 * validate() rewrites the counts and colours from the user's current item amounts. canCraft checks
 * currency and parts separately, and getPartStagePos lets callers locate a part's icon on the
 * stage.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.crafting.CraftingHelper;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CraftingRecipeCard extends Table {
    /**
     * Default count style. When the user holds fewer than required, the red style replaces this
     * one, and it also replaces the green owned-amount style.
     */
    private Label.LabelStyle ingredientCountStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 14);
    private Label.LabelStyle ingredientCountInsufficientStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 14, "red");
    private Label.LabelStyle ingredientOwnedStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 14, "green");

    private ItemType item;
    private ItemPressedListener itemListener;
    /**
     * True until the next validate() applies the user's current item amounts; set at construction
     * and by update().
     */
    private boolean needsUpdating;
    /**
     * Icons keyed by the merged part type, used only to find stage positions.
     */
    private Map<ItemType, com.badlogic.gdx.scenes.scene2d.Actor> itemIcons = new HashMap<ItemType, com.badlogic.gdx.scenes.scene2d.Actor>();

    /**
     * One pair per distinct part, in map iteration order: first is the owned-amount label, last is
     * the count label.
     */
    private Array<Array<Label>> ingredientLabels;
    private Table craftingTable;
    private Map<ItemType, ArrayList<Integer>> craftingComponents;

    public CraftingRecipeCard(RPGSkin skin, ItemType recipeItem, ItemType focusedPart) {
        item = recipeItem;
        needsUpdating = true;

        // Generate the crafting table
        craftingTable = new Table();

        // Number of recipe entries; the same part may appear more than once among them.
        int componentCount = CraftingStats.getRecipeSize(recipeItem);
        
        ingredientLabels = new Array<Array<Label>>();

        User you = RPG.app.getYourUser();
        
        new ItemIcon(skin, recipeItem, 1);
        float iconWidth = UIHelper.dp(45);

        // Merge repeated parts: each entry holds [recipe index, total quantity]
        craftingComponents = new HashMap<ItemType, ArrayList<Integer>>();
        // Repeated parts are summed, and the index stored is the latest one for that part: A x2 at
        // 0, B x1 at 1 and A x3 at 2 give A -> [2, 5] and B -> [1, 1].
        for(int i = 0; i < componentCount; i = i + 1) {
                ArrayList<Integer> parts = new ArrayList<Integer>();

                ItemType part = CraftingStats.getPartType(recipeItem, i);
                int count = CraftingStats.getPartQuantity(recipeItem, i);
                if(craftingComponents.containsKey(part)) {
                    int existingCount = craftingComponents.get(part).get(1);
                    parts.add(i);
                    parts.add(existingCount + count);

                    craftingComponents.remove(part);
                    craftingComponents.put(part, parts);
                } else {
                    parts.add(i);
                    parts.add(count);
                    craftingComponents.put(part, parts);
                }
        }

        int count = 0;
        // Rows follow HashMap key order, not recipe order.
        for(final ItemType part : craftingComponents.keySet()) {

                // Looking up the stored index gives back the key part itself, so icons and labels
                // are keyed by the merged type.
                final ItemType actualPart = CraftingStats.getPartType(recipeItem, craftingComponents.get(part).get(0));

                Image highlightIcon = new Image(skin.getDrawable("base/units/icon_BLUR"), Scaling.fit);
                highlightIcon.setVisible(actualPart == focusedPart);
                highlightIcon.setColor(Colors.get(UIHelper.getRarityColor(ItemStats.getRarity(actualPart))));

                ItemIcon partIcon = new ItemIcon(skin, actualPart, 1);
                partIcon.setPressAnimationEnabled(true);
                partIcon.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        if (itemListener != null) {
                            itemListener.onItemPressed(actualPart);
                        }

                        TutorialTransitionEvent.fireButtonPress(event.getListenerActor());
                    }
                });

                itemIcons.put(actualPart, partIcon);

                int requiredAmount = craftingComponents.get(actualPart).get(1);
                int ownedAmount = you.getItemAmount(actualPart);


                Label ownedLabel = new Label("" + ownedAmount, ingredientOwnedStyle, RPG.app.getUICommon());
                ownedLabel.setAlignment(Align.center);
                // This owned/required text is replaced by "/required" on the first validate, since
                // needsUpdating starts true.
                Label countLabel = new Label(ownedAmount + "/" + requiredAmount, ingredientCountStyle, RPG.app.getUICommon());
                countLabel.setAlignment(Align.center);
                
                if(ownedAmount < requiredAmount) {
                    countLabel.setStyle(ingredientCountInsufficientStyle);
                    // The tutorial name is set only when the part is short at construction;
                    // validate never changes it later.
                    partIcon.setName(UIComponentName.CRAFTING_INSUFFICENT_INGREDIENT_BUTTON.name());
                }

                Array<Label> labels = new Array<Label>();
                labels.add(ownedLabel);
                labels.add(countLabel);
                ingredientLabels.add(labels);

                Table countTable = new Table();
                countTable.add(ownedLabel).height(UIHelper.dp(5)).padTop(UIHelper.dp(-13));
                countTable.add(countLabel).height(UIHelper.dp(5)).padTop(UIHelper.dp(-13)).padLeft(UIHelper.dp(-2)).padRight(UIHelper.dp(7)).expandX().left();

                Stack countOnTree = new Stack();
                countOnTree.add(addAlpha(new Image(skin.getDrawable("base/textures/crafting_tree"))));
                countOnTree.add(countTable);

                Table selectedTable = new Table();
                selectedTable.add(highlightIcon).expand().fill().pad(UIHelper.dp(UIHelper.dp(-2)));

                Stack stacked = new Stack();
                stacked.add(selectedTable);
                stacked.add(partIcon);

                craftingTable.add(countOnTree).prefHeight(UIHelper.dp(15)).minWidth(UIHelper.pw(5)).fillX().uniform();
                craftingTable.add(stacked).size(iconWidth).padLeft(UIHelper.dp(-3));
                craftingTable.row();
                // An expanding blank row goes between ingredient rows but not after the last one,
                // spreading the rows over the fixed recipe height.
                if(count < craftingComponents.size() - 1) {
                    craftingTable.add().expand();
                    craftingTable.row();
                }
                count = count + 1;
        }

        float treeHeight = 0;
        float recipeHeight = UIHelper.ph(50);
        float ARROW_WIDTH = UIHelper.dp(32);

        // Tree and column heights depend on the number of distinct parts; five or more leaves
        // treeHeight at 0 and recipeHeight at ph(50).
        switch(craftingComponents.size()) {
            case 1:
                treeHeight = UIHelper.dp(15);
                break;
            case 2:
                treeHeight = UIHelper.ph(35) - UIHelper.dp(30);
                recipeHeight = UIHelper.ph(35);
                break;
            case 3:
                treeHeight = UIHelper.ph(50) - UIHelper.dp(30);
                break;
            case 4:
                treeHeight = UIHelper.ph(55) - UIHelper.dp(30);
                recipeHeight = UIHelper.ph(55);
                break;
            default : 
                break;
        }
        
        Table craftingContainer = new Table();
        craftingContainer.add(addAlpha(new Image(skin.getDrawable("base/textures/crafting_arrow")))).prefHeight(ARROW_WIDTH).prefWidth(UIHelper.dp(25));
        craftingContainer.add(addAlpha(new Image(skin.getDrawable("base/textures/crafting_tree")))).prefWidth(UIHelper.dp(15)).height(treeHeight);
        craftingContainer.add(craftingTable).height(recipeHeight);
        add(craftingContainer);
    }

    public void setItemPressedListener(ItemPressedListener listener) {
        this.itemListener = listener;
    }

    public Vector2 getPartStagePos(ItemType part) {
        // Returns the stage position of the icon's local origin, or a zero vector when the part is
        // not on this card.
        return itemIcons.get(part) != null ? itemIcons.get(part).localToStageCoordinates(new Vector2()) : new Vector2();
    }

    private Image addAlpha(Image image) {
        // Sets the image's own colour to 50% alpha and returns the same image so it can go
        // straight into add().
        Color color = image.getColor();
        color.a = 0.5F;
        image.setColor(color);

        return image;
    }

    public void update() {
        // The refresh is deferred: scene2d calls validate() during layout and when the table is
        // drawn, and the counts are rewritten there.
        needsUpdating = true;
    }

    @Override
    public void validate() {
        if (needsUpdating) {
            User you = RPG.app.getYourUser();
            int count = 0;
            // Labels are matched by position, so this loop relies on keySet iterating in the same
            // order as in the constructor; the map, also reachable through getCraftingComponents,
            // must not change in between.
            for(ItemType part: craftingComponents.keySet()) {

                ItemType actualPart = CraftingStats.getPartType(item, craftingComponents.get(part).get(0));

                int requiredAmount = craftingComponents.get(actualPart).get(1);
                int ownedAmount = you.getItemAmount(actualPart);

                Label ownedLabel = ingredientLabels.get(count).first();
                Label countLabel = ingredientLabels.get(count).peek();

                if(countLabel != null) {
                    countLabel.setText("/" + requiredAmount);
                    // The count and owned labels turn red together when owned is below required;
                    // otherwise the count uses the default style and owned uses green.
                    countLabel.setStyle(ownedAmount >= requiredAmount ? ingredientCountStyle : ingredientCountInsufficientStyle);
                }

                if(ownedLabel != null) {
                    ownedLabel.setText("" + ownedAmount);
                    ownedLabel.setStyle(ownedAmount >= requiredAmount ? ingredientOwnedStyle : ingredientCountInsufficientStyle);
                }

                count++;
            }
        }

        // Cleared even when nothing was pending, before the base layout runs.
        needsUpdating = false;

        super.validate();
    }

    /**
     * Checks the recipe currency first and returns at the first failure, so at most one
     * notification is shown; passing showNotif as false gives a silent check.
     */
    public boolean canCraft(boolean showNotif) {
        User user = RPG.app.getYourUser();
        int cost = CraftingStats.getRecipeCost(item);
        ResourceType currencyType = CraftingStats.getRecipeCurrency(item);

        if (!user.checkResourceLevel(currencyType, cost)) {
            if (showNotif) {
                RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CRAFTING_MISSING_RESOURCE.format(DisplayStringUtil.getResourceString(currencyType)));
            }
            return false;
        }

        // CraftingHelper reports a part the user lacks, or null when all parts are covered.
        ItemType missingPart = CraftingHelper.getMissingPart(user, item);
        if(missingPart != null) {
            if (showNotif) {
                RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CRAFTING_MISSING_RESOURCE.format(DisplayStringUtil.getItemString(missingPart)));
            }
            return false;
        }

        return true;
    }

    public ItemType getItem() {
        return item;
    }

    /**
     * Returns the live map, not a copy; the label refresh in validate depends on its iteration
     * order staying unchanged.
     */
    public Map<ItemType, ArrayList<Integer>> getCraftingComponents() {
        return craftingComponents;
    }
}
