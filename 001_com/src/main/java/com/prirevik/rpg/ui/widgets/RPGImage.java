/*
 * Draws an image through a GUI shader with one optional effect: darkening, desaturation,
 * brightening or disabling the alpha atlas. Each effect flushes the batch, sets the shader state,
 * draws, flushes again and resets the state, so the effect reaches only this image's vertices.
 * Constructors without a shader argument take the app's GUI shader. The setters only store flags,
 * which are read on the next draw.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.RPGShader;

/**
 * Class for drawing an RPG image in a scene2d Image with optional post-processing.
 */
public class RPGImage extends Image {

    private boolean desaturate = false;
    private boolean brighten = false;
    private boolean disableAtlas = false;
    /**
     * A multiplier handed to the shader; 1 means no darkening and keeps draw on its plain path.
     */
    private float darken = 1.0f;
    private RPGShader shader;

    public RPGImage() {
        super();
        this.shader = RPG.app.getGUIShader();
    }

    public RPGImage(final NinePatch ninePatch, RPGShader shader) {
        super(ninePatch);
        this.shader = shader;
    }

    public RPGImage(final TextureRegion region, RPGShader shader) {
        super(region);
        this.shader = shader;
    }

    public RPGImage(final Texture texture, RPGShader shader) {
        super(texture);
        this.shader = shader;
    }

    public RPGImage(final Drawable drawable) {
        super(drawable);
        this.shader = RPG.app.getGUIShader();
    }

    public RPGImage(final Drawable drawable, final Scaling scaling) {
        super(drawable, scaling);
        this.shader = RPG.app.getGUIShader();
    }

    public RPGImage(final Drawable drawable, final Scaling scaling, final int align, RPGShader shader) {
        super(drawable, scaling, align);
        this.shader = shader;
    }

    public RPGImage(final Drawable drawable, final Scaling scaling, RPGShader shader) {
        super(drawable, scaling);
        this.shader = shader;
    }

    public RPGImage(final Drawable drawable, RPGShader shader) {
        super(drawable);
        this.shader = shader;
    }

    public RPGImage(final Skin skin, final String drawableName, RPGShader shader) {
        super(skin, drawableName);
        this.shader = shader;
    }
    
    public RPGImage(RPGShader shader) {
        super();
        this.shader = shader;
    }
    
    public void setDesaturate(boolean desaturate) {
        this.desaturate = desaturate;
    }
    
    public void setBrighten(boolean brighten) {
        this.brighten = brighten;
    }
    
    public void setAlphaAtlasDisable(boolean disableAtlas) {
        this.disableAtlas = disableAtlas;
    }
    
    public void setDarken(float darken) {
        this.darken = darken;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The branches are exclusive and checked in order. A darken value other than 1 wins and
        // ignores the desaturate, brighten and atlas flags. Desaturate beats brighten, and the
        // atlas flag alone applies only when no other effect is set.
        if (darken != 1.0f) {
            // Ending and restarting the batch flushes sprites queued by earlier actors, so the new
            // shader setting does not apply to them.
            batch.end();
            batch.begin();
            shader.setDarken(darken);
            super.draw(batch, parentAlpha);
            // Flushing again draws this image under the effect before the shader is reset for
            // whatever draws next.
            batch.end();
            batch.begin();
            shader.setDarken(1.0f);
        } else if (desaturate) {
            batch.end();
            batch.begin();
            shader.setRenderType(RPGShader.RenderType.DESATURATED);
            // The atlas flag is combined with desaturation here, but afterwards it is reset to
            // false rather than to its earlier value.
            shader.setAlphaAtlasDisable(disableAtlas);
            super.draw(batch, parentAlpha);
            batch.end();
            batch.begin();
            shader.setRenderType(RPGShader.RenderType.NORMAL);
            shader.setAlphaAtlasDisable(false);
        } else if (brighten) {
            batch.end();
            batch.begin();
            shader.setRenderType(RPGShader.RenderType.BRIGHTEN);
            shader.setAlphaAtlasDisable(disableAtlas);
            super.draw(batch, parentAlpha);
            batch.end();
            batch.begin();
            shader.setRenderType(RPGShader.RenderType.NORMAL);
            shader.setAlphaAtlasDisable(false);
        } else if (disableAtlas) {
            batch.end();
            batch.begin();
            shader.setAlphaAtlasDisable(disableAtlas);
            super.draw(batch, parentAlpha);
            batch.end();
            batch.begin();
            shader.setAlphaAtlasDisable(false);
        } else {
            // With no effect set, the image draws straight into the current batch with no flush.
            super.draw(batch, parentAlpha);
        }
    }

}
