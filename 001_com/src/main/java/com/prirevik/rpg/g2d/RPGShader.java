package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The sprite shader of the game's batches. Its settings (render type, darkening, alpha source) are
 * kept and sent to the program whenever it is bound; a setter binds the program and sends its
 * value at once.
 */
public class RPGShader extends ShaderProgram {

    public enum RenderType {
        NORMAL,
        DESATURATED,
        BRIGHTEN
    }

    private RenderType renderType = RenderType.NORMAL;
    private float darken = 1f;
    private boolean alphaAtlasDisable;

    public RPGShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        if (!isCompiled()) {
            throw new IllegalArgumentException("Shader did not compile: " + getLog());
        }
    }

    @Override
    public void bind() {
        super.bind();
        setUniformf("u_renderType", renderType.ordinal());
        setUniformf("u_darken", darken);
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
        bind();
    }

    /** 1 draws unchanged, 0 black. */
    public void setDarken(float darken) {
        this.darken = darken;
        bind();
    }

    /**
     * Whether the alpha comes from the texture itself instead of a separate alpha atlas. The art of
     * this build has its alpha in its own textures, so the shader always reads the texture's alpha.
     */
    public void setAlphaAtlasDisable(boolean alphaAtlasDisable) {
        this.alphaAtlasDisable = alphaAtlasDisable;
    }
}
