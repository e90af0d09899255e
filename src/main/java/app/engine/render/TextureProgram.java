package app.engine.render;

import static android.opengl.GLES20.*;

import android.content.Context;

import app.textformat.TextUtilsKt;
import app.engine.R;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.Charset;

/**
 * Loads the shaders and stores handles to program variables for simple textured meshes.
 */
final public class TextureProgram extends ShaderProgram {
  /** This a handle to the vertex coordinates. */
  public final int aPositionLocation;
  /** This a handle to the texture coordinates. */
  public final int aTexCoordLocation;
  /** This handle points to the to the texture. */
  public final int sTextureLocation;
  /** This is a handle to model-view-projection matrix space */
  public final int uMvpMatrixLocation;
  /** This is a handle to model matrix space */
  public final int uModelMatrixLocation;
  /** This is a handle to use uniform color instead of texture. */
  public final int uColorLocation;
  /** This is a handle to full color transformation. */
  public final int uTintLocation;
  /** 1x1 texture with all bytes set to zero. */
  public final int whiteTexture;
  /** 2x2 checker texture. */
  public final int checkerTexture;

  /**
   * Needs a current GL context: it compiles shaders and creates two textures right away.
   */
  public TextureProgram(final Context context) {
    super(TextUtilsKt.listOfElements(loadShaders(context)));
    aPositionLocation = getAttribLocation("a_position");
    aTexCoordLocation = getAttribLocation("a_texCoord");
    sTextureLocation = getUniformLocation("s_texture");
    uMvpMatrixLocation = getUniformLocation("u_MVPMatrix");
    uModelMatrixLocation = getUniformLocation("u_ModelMatrix");
    uColorLocation = getUniformLocation("u_color");
    uTintLocation = getUniformLocation("u_tint");

    // Creating the texture
    IntBuffer buffer = IntBuffer.allocate(1);
    glGenTextures(1, buffer);
    whiteTexture = buffer.get(0);
    glBindTexture(GL_TEXTURE_2D, whiteTexture);
    ByteBuffer textureByteBuffer = ByteBuffer.allocate(4);
    textureByteBuffer.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
    ((Buffer) textureByteBuffer).position(0);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
    glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 1, 1, 0, GL_RGBA, GL_UNSIGNED_BYTE, textureByteBuffer);

    buffer = IntBuffer.allocate(1);
    glGenTextures(1, buffer);
    checkerTexture = buffer.get(0);
    glBindTexture(GL_TEXTURE_2D, checkerTexture);
    // 2x2 RGBA, 4 bytes per texel: the first and last texels are 0x80 in every channel, the other
    // two are zero, giving a diagonal checker.
    textureByteBuffer = ByteBuffer.allocate(16);
    textureByteBuffer.put((byte) 0x80).put((byte) 0x80).put((byte) 0x80).put((byte) 0x80);
    textureByteBuffer.put((byte) 0x00).put((byte) 0x00).put((byte) 0x00).put((byte) 0x00);
    textureByteBuffer.put((byte) 0x00).put((byte) 0x00).put((byte) 0x00).put((byte) 0x00);
    textureByteBuffer.put((byte) 0x80).put((byte) 0x80).put((byte) 0x80).put((byte) 0x80);
    ((Buffer) textureByteBuffer).position(0);
    // REPEAT lets the 2x2 pattern tile across any texture coordinates.
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
    glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 2, 2, 0, GL_RGBA, GL_UNSIGNED_BYTE, textureByteBuffer);
  }

  /**
   * Always uses unit 0 and sets linear filtering and repeat wrap on the bound texture each time,
   * overriding whatever it had.
   */
  public final void bindTexture(final int texture) {
    glActiveTexture(GL_TEXTURE0);
    glBindTexture(GL_TEXTURE_2D, texture);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
    glUniform1i(sTextureLocation, 0);
  }

  private static Shader[] loadShaders(final Context context) {
    final InputStream vertexStream =
        context.getResources().openRawResource(R.raw.vertex_shader_glsl);
    final String vertexCode =
        new String(TextUtilsKt.readStreamBytes(vertexStream), Charset.forName("utf8"));
    final InputStream fragmentStream =
        context.getResources().openRawResource(R.raw.fragment_shader_glsl);
    final String fragmentCode =
        new String(TextUtilsKt.readStreamBytes(fragmentStream), Charset.forName("utf8"));
    return new Shader[] {
      new Shader(Shader.ShaderType.Vertex, vertexCode, null),
      new Shader(Shader.ShaderType.Fragment, fragmentCode, null),
    };
  }
}
