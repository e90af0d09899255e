#version 100
precision mediump float;
uniform sampler2D s_texture;
// Multiplies the texture (sprites pass white).
uniform vec4 u_color;
// Replaces the texture's colour by its alpha share, keeping the texture's shape (glyphs).
uniform vec4 u_tint;
varying vec2 v_texCoord;

void main() {
    vec4 texel = texture2D(s_texture, v_texCoord);
    gl_FragColor = vec4(mix(texel.rgb * u_color.rgb, u_tint.rgb, u_tint.a),
                        texel.a * max(u_color.a, u_tint.a));
}
