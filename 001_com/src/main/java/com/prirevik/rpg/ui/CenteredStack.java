/*
 * A group that stacks its child actors over one another and places each one by its own cell's
 * alignment and padding inside the group's bounds. add() makes the actor a child and returns a
 * StackCell for chained settings. The preferred size is the largest scaled cell size. layout()
 * finds one ratio that fits that preferred size into the real size, multiplies it into the scale
 * each cell already holds, and then positions and sizes every actor.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/**
 * Table analogue that allows for vertical and horizontal
 * positioning
 */
public class CenteredStack extends WidgetGroup {

    /**
     * Per-actor layout settings. Each setter returns the cell so calls can be chained.
     */
    public class StackCell {
        private Actor actor;
        // Alignment bits: 1 center, 2 top, 4 bottom, 8 left, 16 right
        private int alignment;
        private float width;
        private float height;
        /**
         * Applied in getWidth and getHeight, so the stored width and height stay unscaled.
         */
        private float scale;
        private float padTop = 0f, padRight = 0f, padBottom = 0f, padLeft = 0f;

        public StackCell(Actor actor) {
            this.scale = 1f;
            this.actor = actor;
            // Starts centered on both axes. The direction setters add bits on top of this one, and
            // layout only tests bits 2, 4, 8 and 16.
            this.alignment = 1;

            // The actor's size is read once here, so later changes to the actor's size are not
            // seen unless size, width or height is called.
            width = getActorWidth();
            height = getActorHeight();
        }

        public String toString() {
            return actor.getName();
        }

        public float getWidth() {
            return width * scale;
        }

        public float getHeight() {
            return height * scale;
        }

        /**
         * Replaces the scale rather than multiplying it. layout passes in the product itself.
         */
        public StackCell scaleBy(float scale) {
            this.scale = scale;
            return this;
        }

        public float getScale() {
            return scale;
        }

        public StackCell size(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public StackCell width(float width) {
            this.width = width;
            return this;
        }

        public StackCell height(float height) {
            this.height = height;
            return this;
        }

        /**
         * Clears the bottom bit so the two vertical bits are never set together. bottom, left and
         * right do the same for their opposite bit.
         */
        public StackCell top() {
            this.alignment |= 2;
            this.alignment &= ~4;
            return this;
        }

        public StackCell bottom() {
            this.alignment |= 4;
            this.alignment &= ~2;
            return this;
        }

        public StackCell left() {
            this.alignment |= 8;
            this.alignment &= ~16;
            return this;
        }

        public StackCell right() {
            this.alignment |= 16;
            this.alignment &= ~8;
            return this;
        }

        public Actor getActor() {
            return actor;
        }

        public int getAlignment() {
            return alignment;
        }

        // Helper method for doing a check for layout widgets
        public float getActorWidth() {
            // Layout widgets report their preferred width, which may differ from their current
            // width.
            return actor instanceof Layout ? ((Layout)actor).getPrefWidth() : actor.getWidth();
        }

        // Helper method for doing a check for layout widgets
        public float getActorHeight() {
            return actor instanceof Layout ? ((Layout)actor).getPrefHeight() : actor.getHeight();
        }

        public void validate() {
            if (actor instanceof Layout) {
                ((Layout)actor).validate();
            }
        }

        public StackCell padTop(float padTop) {
            this.padTop = padTop;
            return this;
        }

        public float getPadTop() {
            return padTop;
        }
        
        public StackCell padRight(float padRight) {
            this.padRight = padRight;
            return this;
        }

        public float getPadRight() {
            return padRight;
        }
        
        public StackCell padBottom(float padBottom) {
            this.padBottom = padBottom;
            return this;
        }

        public float getPadBottom() {
            return padBottom;
        }
        
        public StackCell padLeft(float padLeft) {
            this.padLeft = padLeft;
            return this;
        }

        public float getPadLeft() {
            return padLeft;
        }
    }
    
    private Array<StackCell> cells = new Array<>();

    public CenteredStack() {
        // Touches reach the children but not the group itself.
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public float getPrefWidth() {
        // Padding is not counted. With no cells the result is 0.
        float max = 0f;
        int size = cells.size;
        for (int i = 0; i < size; i++) {
            max = Math.max(max, cells.get(i).getWidth());
        }
        return max;
    }

    @Override
    public float getPrefHeight() {
        float max = 0f;
        int size = cells.size;
        for (int i = 0; i < size; i++) {
            max = Math.max(max, cells.get(i).getHeight());
        }
        return max;
    }

    @Override
    public void layout() {
        float width = getWidth();
        float height = getHeight();

        // Example: a 200x100 stack with a preferred size of 400x100 gives ratios of 0.5 and 1, so
        // the ratio is 0.5. With no cells, 0/0 gives NaN and NaN > 0 is false. A stack of zero
        // size gives 0. In both cases nothing is rescaled.
        float widthRatio = width / getPrefWidth();
        float heightRatio = height / getPrefHeight();
        // Skipped while the stack has no size yet, or when nothing has a preferred size.
        float ratio = Math.min(widthRatio, heightRatio);
        boolean rescale = ratio > 0 && !Float.isInfinite(ratio);

        int size = cells.size;
        for (int i = 0; i < size; i++) {
            StackCell cell = cells.get(i);
            
            if (rescale) {
                cell.scaleBy(cell.getScale() * ratio);
            }

            Actor actor = cell.getActor();
            int alignment = cell.getAlignment();
            float x, y;

            // Bottom is tested first, then top, then center. Example: height 100, cell height 40,
            // padTop 5 and padBottom 0 give y = 30 - 5 = 25.
            if ((alignment & 4) != 0) {
                y = cell.getPadBottom();
            } else if ((alignment & 2) != 0) {
                y = height - cell.getHeight() - cell.getPadTop();
            } else {
                y = (height - cell.getHeight()) / 2 - cell.getPadTop() + cell.getPadBottom();
            }

            // Example: width 200, cell width 50, padLeft 10 and padRight 0, centered, give x = 75
            // + 10 = 85.
            if ((alignment & 8) != 0) {
                x = cell.getPadLeft();
            } else if ((alignment & 16) != 0) {
                x = width - cell.getWidth()- cell.getPadRight();
            } else {
                x = (width - cell.getWidth()) / 2 + cell.getPadLeft() - cell.getPadRight();
            }

            // Size is capped at the stack's size, but x and y above were computed from the
            // uncapped cell size.
            float actorWidth = Math.min(width, cell.getWidth());
            float actorHeight = Math.min(height, cell.getHeight());
            actor.setBounds(x, y, actorWidth, actorHeight);

            // Runs after setBounds so Layout widgets lay out at their new size.
            cell.validate();
        }
    }

    /**
     * The cell takes the actor's size at this moment, so the actor should be sized, or a Layout
     * filled, before it is added.
     */
    public StackCell add(Actor actor) {
        addActor(actor);

        StackCell cell = new StackCell(actor);
        cells.add(cell);
        return cell;
    }
    
}
