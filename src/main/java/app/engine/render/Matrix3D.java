/*
 * Holds a 4x4 OpenGL matrix array by reference rather than a copy, so writing through values
 * changes the caller's array. MatrixMultiplier relies on this to update RenderContext.matrix in
 * place.
 */
package app.engine.render;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Wrapper around a 4x4 OpenGL matrix.
 */
public final class Matrix3D {

    public final float[] values;

    public Matrix3D(float[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object obj) {
        float[] values = this.values;
        return obj instanceof Matrix3D && Intrinsics.areEqual(values, ((Matrix3D) obj).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        float[] values = this.values;
        return new StringBuilder().append("Matrix3D(matrix=").append(Arrays.toString(values)).append(
                ')').toString();
    }
}
