/*
 * Links a list of compiled Shader objects into one GLES20 program and looks up attribute and
 * uniform locations by name. The constructor attaches the shaders in list order and links them. If
 * linking fails it logs the driver's info log and throws, so a constructed object always holds a
 * linked program id. Lookups log names that are not found but still return -1.
 */
package app.engine.render;

import android.opengl.GLES20;

import java.util.Iterator;
import java.util.List;

import app.textformat.TextUtilsKt;
import app.engine.Loggable;
import app.engine.Logger;

public class ShaderProgram implements Loggable {

    public final int programId;

    public ShaderProgram(List<Shader> shaders) {

        // Like every GLES20 call, this needs a current GL context on the calling thread.
        int program = GLES20.glCreateProgram();
        Iterator<Shader> iterator = shaders.iterator();
        while (iterator.hasNext()) {
            GLES20.glAttachShader(program, iterator.next().shaderId);
        }
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (!(linkStatus[0] != 0)) {
            Logger logger = TextUtilsKt.getLogger(this);
            String infoLog = GLES20.glGetProgramInfoLog(program);
            logger.log(infoLog);
            throw new IllegalStateException("Failed linking openGL program".toString());
        }
        this.programId = program;
    }

    public final int getAttribLocation(String attributeName) {

        int location = GLES20.glGetAttribLocation(this.programId, attributeName);
        // A missing attribute is only logged; the -1 goes back to the caller, who must not pass it
        // to attribute calls.
        if (location == -1) {
            TextUtilsKt.getLogger(this).log("Attribute " + attributeName + " cannot be found");
        }
        return location;
    }

    public final int getUniformLocation(String uniformName) {

        int location = GLES20.glGetUniformLocation(this.programId, uniformName);
        // A missing uniform also returns -1 rather than throwing; GL silently ignores uniform
        // uploads to location -1.
        if (location == -1) {
            TextUtilsKt.getLogger(this).log("Uniform " + uniformName + " cannot be found");
        }
        return location;
    }
}
