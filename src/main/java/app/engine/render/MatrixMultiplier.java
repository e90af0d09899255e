package app.engine.render;

import android.opengl.Matrix;

/**
 * Right-multiplies a matrix by the held transform in place; a null transform leaves it unchanged.
 */
public final class MatrixMultiplier extends g.h.b.e_2 implements g.h.a.b<Matrix3D, g.e_2> {
    public final LayerNode.Transform transform;

    public MatrixMultiplier(LayerNode.Transform transform) {
        super(1);
        this.transform = transform;
    }

    @Override
    public g.e_2 a(Matrix3D matrix3D) {
        // Calculate and write to matrix
        float[] matrix = matrix3D.values;
        LayerNode.Transform rhs = this.transform;
        if (rhs != null) {
            float[] rhsValues = rhs.values;
            {
                // The product goes to a scratch array first, since multiplyMM is not defined when
                // the result overlaps an input.
                float[] product = new float[16];
                Matrix.multiplyMM(product, 0, matrix, 0, rhsValues, 0);
                System.arraycopy(product, 0, matrix, 0, 16);
            }
        }
        return g.e_2.a;
    }
}
