/*
 * Draws a layer tree with GLES20. Each CompositeLayer pushes the context matrix, multiplies in its
 * own transform, uploads colour and model-matrix uniforms, and draws its own quad and any batched
 * quads. It then narrows the matrix to its bounds, renders its children and pops the matrix.
 * addChild, setParent and setRenderer keep parent links, the child list and the shared
 * RenderRequester in step, so a subtree attached to a parent that has a renderer gets that
 * renderer at every depth. Every setter that changes what is drawn asks that renderer, if there is
 * one, for a redraw.
 */
package app.engine.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.textformat.TextUtilsKt;

public final class CompositeLayer implements ChildLayer {
    public ChildLayer parent;
    public RenderRequester renderer;
    /**
     * The list is replaced, never changed in place: addChild builds a new list with
     * CollectionsKt.plus, so a loop already running over the old list is not disturbed.
     */
    public List<? extends ChildLayer> children = CollectionsKt.emptyList();
    public final SpriteMesh mesh = new SpriteMesh();
    public GLColor tint = GLColor.TRANSPARENT;
    public GLColor color = GLColor.TRANSPARENT;
    public final RegionLayout batch = new RegionLayout();
    public boolean visible;
    public LayerNode.Transform transform;
    public Tile texture;

    public CompositeLayer() {
        // Start from the identity transform
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        Matrix3D matrix = new Matrix3D(identity);
        // With the identity transform, the MatrixMultiplier in render leaves the context matrix
        // unchanged until a caller replaces transform.
        transform = new LayerNode.Transform(matrix.values, null);
    }

    @Override public ChildLayer getParent() {
        return parent;
    }

    @Override public void setParent(ChildLayer parent) {
        this.parent = parent;
        // A detached layer loses its renderer; an attached one takes the parent's, and setRenderer
        // then passes it down to this layer's own children.
        setRenderer(parent == null ? null : parent.getRenderer());
    }

    @Override public void addChild(LayerNode layer) {
        if(layer == this)
            throw new IllegalStateException("Cannot add a layer to itself");

        if (!(layer instanceof ChildLayer)) {
            throw new IllegalStateException(Intrinsics.stringPlus("Can only add GLLayers but found ", layer));
        }

        ChildLayer glChild = (ChildLayer) layer;

        // Each layer belongs to at most one parent, so adding one that is already attached fails
        // before any state changes.
        if (glChild.getParent() != null) {
            throw new IllegalStateException("Layer already have a parent");
        }

        // setParent runs before the list is extended, and setRenderer then applies the same
        // renderer again; both leave the child's subtree sharing this layer's renderer.
        glChild.setParent(this);
        children = CollectionsKt.plus(children, glChild);
        layer.setRenderer(renderer);
        if (renderer != null) renderer.requestRender();
    }

    @Override public void render(RenderContext context) {
        // The early return comes before the push, so the matrix stack stays balanced on this path.
        if(visible) return;

        TextureProgram program = context.program;

        Transform transform = this.transform;
        // Matrix stack operation
        MatrixMultiplier applyBlock = new MatrixMultiplier(transform);
        List<float[]> stack = context.stack;
        // Push a copy of the matrix onto the stack
        float[] currentMatrix = context.matrix;
        // The pop at the end restores this pushed copy, so the transform and bounds applied below
        // reach only this layer and its children, not its siblings.
        float[] copy = Arrays.copyOf(currentMatrix, currentMatrix.length);
        stack.add(copy);
        // Apply matrix operation
        float[] matrix = context.matrix;
        // This multiplies context.matrix in place, because Matrix3D wraps the same array rather
        // than a copy of it.
        applyBlock.invoke(new Matrix3D(matrix));

        GLES20.glUniform4fv(program.uColorLocation, 1, tint.toFloatArray(), 0);
        GLES20.glUniformMatrix4fv(program.uModelMatrixLocation, 1, false, context.matrix, 0);
        GLES20.glUniform4fv(program.uTintLocation, 1, color.toFloatArray(), 0);

        Number tag = texture == null ? null : texture.getTag();
        // Without a texture handle, a tint with alpha above zero still draws by sampling the white
        // texture; with neither, this layer's own quad is skipped.
        if(tag == null) tag = tint.alpha > 0.0f ? context.program.whiteTexture : null;
        if(tag != null) {
            int textureId = tag.intValue();
            // A stride of 20 bytes is five 4-byte floats per vertex: three position components and
            // two texture coordinates.
            GLES20.glVertexAttribPointer(program.aPositionLocation, 3, GLES20.GL_FLOAT, false, 20, mesh.getVertexBuffer());
            GLES20.glVertexAttribPointer(program.aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 20, mesh.getTextureBuffer());
            program.bindTexture(textureId);
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, mesh.getVertexCount(), GLES20.GL_UNSIGNED_SHORT, mesh.getIndexBuffer());
        }

        if(!batch.quads.isEmpty()) {
            // All batched quads share one texture, bound once before the loop; when there is no
            // texture handle the checker texture is used.
            Tile texture = batch.texture;
            Integer textureTag = texture == null ? null : texture.getTag();
            if(textureTag == null) textureTag = context.program.checkerTexture;
            program.bindTexture(textureTag);
            for(SpriteMesh mesh : batch.quads) {
                GLES20.glVertexAttribPointer(program.aPositionLocation, 3, GLES20.GL_FLOAT, false, 20, mesh.getVertexBuffer());
                GLES20.glVertexAttribPointer(program.aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 20, mesh.getTextureBuffer());
                GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, mesh.getVertexCount(), GLES20.GL_UNSIGNED_SHORT, mesh.getIndexBuffer());
            }
        }

        // Update matrix for children
        Matrix.translateM(context.matrix, 0, mesh.getPosition().origin.x + mesh.getPosition().size.width * 0.5f, mesh.getPosition().origin.y + mesh.getPosition().size.height * 0.5f, 0.0f);
        Matrix.scaleM(context.matrix, 0, mesh.getPosition().size.width, mesh.getPosition().size.height, 1.0f);
        for(ChildLayer child : children)
            child.render(context);

        // Pop from matrix stack
        if(context.stack.isEmpty()) throw new IllegalStateException("Render context matrix stack is empty for pop operation");
        List<float[]> popStack = context.stack;
        // The popped copy becomes context.matrix itself, which discards everything this layer and
        // its children multiplied in.
        context.matrix = popStack.remove(popStack.size() - 1);
    }

    @Override public RenderRequester getRenderer() {
        return renderer;
    }

    @Override public void setRenderer(RenderRequester renderer) {
        this.renderer = renderer;
        // The call recurses, so one call reaches the whole subtree.
        for(ChildLayer child : children)
            child.setRenderer(renderer);
    }

    @Override public void setTintAndTexture(GLColor tint, Tile texture) {
        if(tint != null) this.tint = tint;
        // A null tint keeps the current one. A null texture keeps the mesh's texture coordinates
        // but still clears the texture field, so render falls back to the white texture or skips
        // the quad.
        if(texture != null) this.mesh.setTexturePosition(texture.normalize());
        this.texture = texture;
        if(renderer != null) renderer.requestRender();
    }

    @Override public void setBounds(Rect frame, Size viewport) {
        Rect rect = frame;
        // With no viewport the frame is used as given; otherwise TextUtilsKt.normalizeRect
        // converts it before it reaches the mesh.
        if(viewport != null) rect = TextUtilsKt.normalizeRect(frame, viewport);

        mesh.setPosition(rect);
        // The viewport is stored even when it is null, and the batch is laid out against it after
        // the mesh position changes.
        batch.viewport = viewport;
        batch.layout();
        batch.layout();
        if(renderer != null) renderer.requestRender();
    }

    @Override public boolean isVisible() {
        return visible;
    }

    @Override public void setVisible(boolean visible) {
        // A redraw is requested only when the value actually changes, so setting the same value
        // again costs nothing.
        if(this.visible != visible) {
            this.visible = visible;
            if(renderer != null) renderer.requestRender();
        }
    }

    @Override public void setColor(GLColor color) {
        this.color = color;
        if(renderer != null) renderer.requestRender();
    }
}
