/*
 * Keeps a quad's vertex and index data in direct, native-order buffers for drawing. setPosition
 * and setTexturePosition write the corners through putQuadVertices into the shared float buffer,
 * and only the position Rect is remembered.
 */
package app.engine.render

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import app.textformat.TextUtilsKt

// 4 interleaved vertices of 5 floats each; texture coordinates start at float offset 3
class SpriteMesh(
    position: Rect = Rect.CENTERED_UNIT,
    texturePosition: Rect =  Rect.UNIT
) {
    var position: Rect = position
        private set


    val vertexBuffer: FloatBuffer = ByteBuffer
        .allocateDirect(Float.SIZE_BYTES * 5 * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    val textureBuffer: FloatBuffer

    init {
        // Moving to float 3 before slice makes textureBuffer start at the first texture
        // coordinate. Restoring the position keeps vertexBuffer reading from 0, and the slice
        // shares the same storage.
        val position = vertexBuffer.position()
        vertexBuffer.position(3)

        textureBuffer = vertexBuffer.slice()

        vertexBuffer.position(position)
    }

    val vertexCount = 4 // number of vertices
    val indexBuffer: ShortBuffer = ByteBuffer
        .allocateDirect(vertexCount * Short.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer()
        .apply {
            put(shortArrayOf(0, 1, 2, 3))
            position(0)
        }

    /**
     * Runs after both buffers exist, because init blocks and property initializers execute in
     * declaration order.
     */
    init {
        setPosition(position)
        setTexturePosition(texturePosition)
    }

    fun setPosition(position: Rect) {
        TextUtilsKt.putQuadVertices(
            vertexBuffer,
            position
        )

        this.position = position
    }

    fun setTexturePosition(texturePosition: Rect) {
        TextUtilsKt.putQuadVertices(
            textureBuffer,
            texturePosition
        )
    }
}
