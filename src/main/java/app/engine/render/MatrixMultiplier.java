/*
 * One-argument Kotlin function that multiplies a matrix on the right by a layer's transform, in
 * place; CompositeLayer.render applies it to the context matrix.
 */
package app.engine.render;

import android.opengl.Matrix;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MatrixMultiplier extends Lambda<Unit> implements Function1<Matrix3D, Unit> {
    public final LayerNode.Transform transform;

    public MatrixMultiplier(LayerNode.Transform transform) {
        super(1);
        this.transform = transform;
    }

    @Override
    public Unit invoke(Matrix3D matrix3D) {
        // Calculate and write to matrix
        float[] matrix = matrix3D.values;
        LayerNode.Transform rhs = this.transform;
        if (rhs != null) {
            float[] rhsValues = rhs.values;
            {
                float[] product = new float[16];
                // The product is matrix × transform, so the transform acts in the layer's local
                // space. It goes through a temporary array because multiplyMM's result is
                // undefined when it overlaps an input. A null transform leaves the matrix
                // untouched.
                Matrix.multiplyMM(product, 0, matrix, 0, rhsValues, 0);
                System.arraycopy(product, 0, matrix, 0, 16);
            }
        }
        return Unit.INSTANCE;
    }
}
