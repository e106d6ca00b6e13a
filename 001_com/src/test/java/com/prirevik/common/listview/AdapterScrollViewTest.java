package com.prirevik.common.listview;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdapterScrollViewTest {

    /** A row that shows one item of the list. */
    static class Row extends WidgetGroup {
        String item;

        @Override
        public float getPrefHeight() {
            return 20;
        }
    }

    static class ItemAdapter extends WidgetAdapter {
        final List<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WidgetGroup getWidget(int position, WidgetGroup convertView) {
            Row row = convertView != null ? (Row) convertView : new Row();
            row.item = items.get(position);
            return row;
        }

        @Override
        public int getDividerSpacing(int position) {
            return 0;
        }

        @Override
        public void layoutWidget(int position, WidgetGroup w) {
        }
    }

    @BeforeClass
    public static void startGdx() {
        // The list's spacing is in density units, read from Gdx.graphics.
        new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    /** A batch that draws nothing (no GL here); it answers with fresh matrices and colours. */
    private static Batch noDrawBatch() {
        return (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class }, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (type == Matrix4.class) return new Matrix4();
            if (type == Color.class) return new Color(Color.WHITE);
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == int.class) return 0;
            return null;
        });
    }

    private static List<String> shownItems(Group rows) {
        List<String> shown = new ArrayList<>();
        for (Actor row : rows.getChildren()) {
            shown.add(((Row) row).item);
        }
        return shown;
    }

    @Test
    public void showsTheAdaptersRowsAndRefreshesWhenTheDataChanges() {
        ItemAdapter adapter = new ItemAdapter();
        adapter.items.addAll(Arrays.asList("a", "b", "c"));
        AdapterScrollView view = new AdapterScrollView(adapter);
        view.setTransform(false);
        view.setSize(100, 200);
        Batch batch = noDrawBatch();

        view.draw(batch, 1f);
        assertEquals(Arrays.asList("a", "b", "c"), shownItems((Group) view.getActor()));
        assertEquals(60f, view.getPrefHeight(), 0.01f);

        adapter.items.remove("b");
        adapter.items.addAll(Arrays.asList("d", "e"));
        view.rebuildRows();
        view.draw(batch, 1f);
        assertEquals(Arrays.asList("a", "c", "d", "e"), shownItems((Group) view.getActor()));
        assertEquals(80f, view.getPrefHeight(), 0.01f);
    }

    @Test
    public void aGridLaidOutAgainShowsEachItemInItsOwnWidget() {
        GridView<String> grid = new GridView<>(new WidgetPool<String>() {
            @Override
            public void updateWidget(int row, int col, WidgetGroup w, String d) {
                ((Row) w).item = d;
            }

            @Override
            public WidgetGroup newWidget() {
                return new Row();
            }
        }, 2);
        grid.addAll("a", "b", "c");
        grid.validate();
        grid.addAll("d");
        grid.validate();
        grid.markDirty();
        grid.validate();

        assertEquals(Arrays.asList("a", "b", "c", "d"), shownItems(grid.getTable()));
    }
}
