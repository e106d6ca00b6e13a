package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.Filter;
import com.prirevik.common.listview.GridView;
import com.prirevik.common.listview.WidgetPool;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's items as a grid of item icons, with a row of named filters above it (one selected at a time).
 */
public class ItemListStack extends Stack {

    private static final int COLUMNS = 5;

    private final RPGSkin skin;
    private final boolean showEmptyItems;
    private final Table tabTable = new Table();
    private final List<CharSequence> filterNames = new ArrayList<>();
    private final List<Filter<ItemType>> filters = new ArrayList<>();
    private final List<DFTextButton> tabs = new ArrayList<>();
    private final List<ItemIcon> icons = new ArrayList<>();
    private GridView<ItemType> grid;
    private final ScrollPane scrollPane;
    private ItemSelectionListener itemListener;
    private Filter<ItemType> currentFilter;

    /**
     * @param showEmptyItems whether items the user has none of stay in the grid
     */
    public ItemListStack(RPGSkin skin, boolean showEmptyItems) {
        this.skin = skin;
        this.showEmptyItems = showEmptyItems;
        this.scrollPane = new ScrollPane(null);
        this.scrollPane.setScrollingDisabled(true, false);
        this.grid = createGrid();
        this.scrollPane.setActor(this.grid);

        Table root = new Table();
        root.add(tabTable).expandX().fillX().pad(UIHelper.dp(4));
        root.row();
        root.add(scrollPane).expand().fill();
        add(root);
    }

    private GridView<ItemType> createGrid() {
        GridView<ItemType> gridView = new GridView<>(new WidgetPool<ItemType>() {
            @Override
            public WidgetGroup newWidget() {
                final ItemIcon icon = new ItemIcon(skin);
                icon.addListener(new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        selectItem(icon.getType());
                    }
                });
                return icon;
            }

            @Override
            public void updateWidget(int row, int col, WidgetGroup w, ItemType item) {
                ItemIcon icon = (ItemIcon) w;
                icon.setType(item);
                icon.setItemCount(RPG.app.getYourUser().getItemAmount(item));
                if (!icons.contains(icon)) {
                    icons.add(icon);
                }
            }
        }, COLUMNS);
        gridView.setComparator(Comparators.INVENTORY_ITEMS);
        gridView.getTable().defaults().size(UIHelper.pw(8f)).space(UIHelper.dp(4f));
        if (currentFilter != null) {
            gridView.setFilter(currentFilter);
        }
        return gridView;
    }

    /** Adds a filter tab; the first one added is selected until {@link #setFilter(CharSequence)} says otherwise. */
    public void addFilter(CharSequence name, Filter<ItemType> filter) {
        filterNames.add(name);
        filters.add(filter);
        final int index = filters.size() - 1;
        DFTextButton tab = Styles.createTextButton(skin, name, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GRAY);
        tab.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                selectFilter(index);
            }
        });
        tabs.add(tab);
        tabTable.add(tab).expandX().fillX().space(UIHelper.dp(2));
        if (index == 0) {
            selectFilter(0);
        }
    }

    /** Selects the filter tab whose name reads the same as {@code name}. */
    public void setFilter(CharSequence name) {
        for (int i = 0; i < filterNames.size(); i++) {
            if (filterNames.get(i).toString().equals(name.toString())) {
                selectFilter(i);
                return;
            }
        }
    }

    private void selectFilter(int index) {
        currentFilter = filters.get(index);
        for (int i = 0; i < tabs.size(); i++) {
            ButtonColor color = i == index ? ButtonColor.BLUE : ButtonColor.GRAY;
            tabs.get(i).getStyle().up = skin.getDrawable(color.up);
            tabs.get(i).getStyle().down = skin.getDrawable(color.down);
        }
        grid.setFilter(currentFilter);
        scrollPane.setScrollY(0);
    }

    public void setItemListener(ItemSelectionListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Shows these items (the user's counts are read from the user). */
    public void setItemList(Iterable<ItemType> items) {
        Array<ItemType> shown = new Array<>();
        for (ItemType item : items) {
            if (showEmptyItems || RPG.app.getYourUser().getItemAmount(item) > 0) {
                shown.add(item);
            }
        }
        icons.clear();
        grid = createGrid();
        grid.addAll(shown);
        scrollPane.setActor(grid);
    }

    /** Rebuilds the grid from the user's current items. */
    public void dataInvalidated() {
        List<ItemType> items = new ArrayList<>();
        for (Map.Entry<ItemType, Integer> entry : RPG.app.getYourUser().getItems()) {
            items.add(entry.getKey());
        }
        setItemList(items);
    }

    /** Refreshes the counts on the icons without rebuilding the grid. */
    public void updateItemCounts() {
        for (ItemIcon icon : icons) {
            if (icon.getType() != null) {
                icon.setItemCount(RPG.app.getYourUser().getItemAmount(icon.getType()));
            }
        }
    }

    private void selectItem(ItemType item) {
        if (itemListener != null) {
            itemListener.itemSelected(item);
        }
    }
}
