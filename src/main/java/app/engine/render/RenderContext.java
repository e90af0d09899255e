package app.engine.render;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-pass drawing state: the current model matrix, starting at identity, and a stack of saved
 * matrices for nested layers.
 */
public final class RenderContext {
    public float[] matrix;
    public final TextureProgram program;
    public final List<float[]> stack;

    /**
     * The last view matrix the renderer set; kept for reference only, it is never multiplied into
     * matrix because the view already goes to u_MVPMatrix.
     */
    public float[] viewMatrix;

    public RenderContext(TextureProgram textureProgram) {

        this.program = textureProgram;
        this.matrix = new float[16];
        Matrix.setIdentityM(this.matrix, 0);
        this.stack = new ArrayList<>();
    }

    public void setViewMatrix(float[] viewMatrix) {
        this.viewMatrix = viewMatrix;
    }
}
