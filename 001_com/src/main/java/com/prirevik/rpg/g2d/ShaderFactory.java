package com.prirevik.rpg.g2d;

/**
 * Builds the game's sprite shaders. A shader mask selects optional attributes; the shaders of this
 * build need none, so every mask gives the same program.
 */
public class ShaderFactory {

    /** Optional shader features a mask can select. */
    public enum ShaderAttribute {
    }

    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = a_color;\n"
            + "    v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    private static final String FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_renderType;\n"
            + "uniform float u_darken;\n"
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    if (u_renderType > 1.5) {\n"
            + "        c.rgb = min(c.rgb * 1.5, vec3(1.0));\n"
            + "    } else if (u_renderType > 0.5) {\n"
            + "        float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "        c.rgb = vec3(grey);\n"
            + "    }\n"
            + "    c.rgb = c.rgb * u_darken;\n"
            + "    gl_FragColor = c;\n"
            + "}\n";

    public static long getShaderMask(ShaderAttribute attrib1) {
        return 1L << attrib1.ordinal();
    }

    public static long getShaderMask(ShaderAttribute attrib1, ShaderAttribute attrib2) {
        return getShaderMask(attrib1) | getShaderMask(attrib2);
    }

    public static long getShaderMask(ShaderAttribute attrib1, ShaderAttribute attrib2, ShaderAttribute attrib3) {
        return getShaderMask(attrib1) | getShaderMask(attrib2) | getShaderMask(attrib3);
    }

    public RPGShader createShader(long shaderMask) {
        return new RPGShader(VERTEX, FRAGMENT);
    }
}
