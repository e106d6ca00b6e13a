/*
 * A Table that draws its background over only a fraction of its width and height, kept flush with
 * the right and top edges. Children are laid out and drawn as usual; only the background is cut.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PartialBackgroundTable extends Table {
    /**
     * 1.0 draws the full background; the setters store values as given, and these take effect at
     * the next draw.
     */
    private float horizontalPercent = 1.0f;
    private float verticalPercent = 1.0f;

    public void setHorizontalPercent(float percent) {
        this.horizontalPercent = percent;
    }

    public void setVerticalPercent(float percent) {
        this.verticalPercent = percent;
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        Drawable bg = this.getBackground();
        if (bg != null) {
        	Color color = this.getColor();
            // Tints with the table's color and multiplies its alpha by the parent's, so a fading
            // parent fades the background too.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            
            // The offset only positions the background: at width 100 and percent 0.8, dx is
            // 20 and the drawn width is 80, starting at x + 20.
            float dx = this.getWidth() * (1.0f - horizontalPercent);
            // Height works the same way: at height 50 and percent 0.6, dy is 20, so the drawn part
            // spans y + 20 to y + 50, against the top edge.
            float dy = this.getHeight() * (1.0f - verticalPercent);
            bg.draw(batch, x + dx, y + dy, this.getWidth() * horizontalPercent, this.getHeight() * verticalPercent);
        }
    }
}
