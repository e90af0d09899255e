package app.engine.render;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.opengl.GLES20;

import app.textformat.TextUtilsKt;
import app.engine.Loggable;
import app.engine.Logger;

/**
 * A class that represents a shader used for rendering.
 */
public final class Shader implements Loggable {

    /**
     * Compiles one shader at construction; a compile failure logs the info log and throws.
     */
    public final int shaderId;

    /**
     * Generates a new shader with the specified [shaderType] and [source].
     */
    public Shader(ShaderType shaderType, String source, DefaultConstructorMarker marker) {

        int shader = GLES20.glCreateShader(shaderType.glType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (!(compileStatus[0] != 0)) {
            Logger logger = TextUtilsKt.getLogger(this);
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            logger.log(infoLog);
            throw new IllegalStateException("Failed compiling openGL shader".toString());
        }
        this.shaderId = shader;
    }

    /**
     * Represents the various shader types used in OpenGL.
     */
    public enum ShaderType {
        /**
         * These values are the GL_VERTEX_SHADER and GL_FRAGMENT_SHADER constants.
         */
        Vertex(GLES20.GL_VERTEX_SHADER),
        Fragment(GLES20.GL_FRAGMENT_SHADER);

        public final int glType;

        ShaderType(int glType) {
            this.glType = glType;
        }
    }
}
