/*
 * Exposes the raw resource ids of the vertex and fragment shader sources.
 */
package app.engine;

public final class ShaderIds {

  public static final int vertex_shader_glsl = R.raw.vertex_shader_glsl;

  public static final int fragment_shader_glsl = R.raw.fragment_shader_glsl;
}
