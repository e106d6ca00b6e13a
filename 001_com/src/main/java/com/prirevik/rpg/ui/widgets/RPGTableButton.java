/*
 * Gives a button an inner table layered into its content stack, so other actors can be laid out
 * inside it. The table's padding keeps content off the background's borders. It is either fixed
 * from the up background when the button is built, or recomputed by proxy values from whatever
 * background the button holds at layout time. Preferred size comes from the button unless a
 * subclass makes shrinkToTable return true. getChild looks up the table's direct children by name.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;

public class RPGTableButton extends RPGButton {
    protected Table table;

    /**
     * Reads the target table's current background on every layout pass and gives 0 when it has
     * none; the other three proxies do the same for their own edges.
     */
    public static class ProxyTopPadValue extends Value {
        private Table target;

        ProxyTopPadValue(final Table target) {
            this.target = target;
        }

        @Override
        public float get(final Actor context) {
            Drawable background = target.getBackground();
            return (background == null) ? 0.0f : background.getTopHeight();
        }
    }

    public static class ProxyLeftPadValue extends Value {
        private Table target;

        ProxyLeftPadValue(final Table target) {
            this.target = target;
        }

        @Override
        public float get(final Actor context) {
            Drawable background = target.getBackground();
            return (background == null) ? 0.0f : background.getLeftWidth();
        }
    }

    public static class ProxyBottomPadValue extends Value {
        private Table target;

        ProxyBottomPadValue(final Table target) {
            this.target = target;
        }

        @Override
        public float get(final Actor context) {
            Drawable background = target.getBackground();
            return (background == null) ? 0.0f : background.getBottomHeight();
        }
    }

    public static class ProxyRightPadValue extends Value {
        private Table target;

        ProxyRightPadValue(final Table target) {
            this.target = target;
        }

        @Override
        public float get(final Actor context) {
            Drawable background = target.getBackground();
            return (background == null) ? 0.0f : background.getRightWidth();
        }
    }

    public RPGTableButton(Drawable background) {
        this(background, null, true);
    }

    public RPGTableButton(Drawable upBackground, Drawable downBackground) {
        this(upBackground, downBackground, true);
    }

    public RPGTableButton(Drawable upBackground, Drawable downBackground, boolean stickyPads) {
        super(upBackground, downBackground);
        createUI(upBackground, stickyPads);
    }

    private void createUI(Drawable background, boolean stickyPads) {
        table = new Table();
        // Sticky padding is read once from the up background, so a later background change does
        // not alter it. A null background leaves the table unpadded.
        if (stickyPads) {
            if (background != null) {
                table.pad(background.getTopHeight(), background.getLeftWidth(), background.getBottomHeight(),
                        background.getRightWidth());
            }
        } else {
            // The proxies are given this button, so the padding follows the button's background
            // whenever the table is laid out.
            table.pad(new ProxyTopPadValue(this), new ProxyLeftPadValue(this), new ProxyBottomPadValue(this),
                new ProxyRightPadValue(this));
        }
        contentStack.add(table);
    }

    public Stack getStack() {
        return contentStack;
    }

    public Table getTable() {
        return table;
    }

    protected boolean shrinkToTable() {
        return false;
    }

    @Override
    public float getPrefHeight() {
        // When shrinkToTable is true, the button reports the inner table's preferred size instead
        // of its own.
        return shrinkToTable() ? table.getPrefHeight() : super.getPrefHeight();
    }

    @Override
    public float getPrefWidth() {
        return shrinkToTable() ? table.getPrefWidth() : super.getPrefWidth();
    }

    /**
     * Searches only the inner table's direct children, and the first name match wins. Returns null
     * when nothing matches; a found actor of another type fails with a ClassCastException where
     * the caller stores it.
     */
    public <T extends Actor> T getChild(Class<T> cls, String name) {
        SnapshotArray<Actor> children = table.getChildren();
        Actor foundActor = null;
        // begin hands out a snapshot so children may change during the loop; the matching end call
        // below must always follow it.
        for (Actor child : children.begin()) {
            // the snapshot array is padded with nulls past the last child
            if (child == null) {
                break;
            }
            String actorName = child.getName();
            if (actorName != null && actorName.equals(name)) {
                foundActor = child;
                break;
            }
        }
        children.end();
        return (T)foundActor;
    }

}
