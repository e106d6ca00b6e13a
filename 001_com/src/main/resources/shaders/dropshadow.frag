#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture;
uniform float u_lower;
uniform float u_upper;
// the shadow starts further out than the glyph edge and sits below the glyph
uniform float u_outlineShadowLower;
uniform float u_y_shadow_offset;

varying vec4 v_color;
varying vec2 v_texCoord;

void main() {
    float distance = texture2D(u_texture, v_texCoord).a;
    float alpha = smoothstep(u_lower, u_upper, distance);
    float shadowDistance = texture2D(u_texture, v_texCoord + vec2(0.0, u_y_shadow_offset)).a;
    float shadowAlpha = smoothstep(u_outlineShadowLower, u_upper, shadowDistance);
    vec4 glyph = vec4(v_color.rgb, alpha);
    vec4 shadow = vec4(0.0, 0.0, 0.0, shadowAlpha);
    gl_FragColor = vec4(mix(shadow.rgb, glyph.rgb, alpha), max(alpha, shadowAlpha) * v_color.a);
}
