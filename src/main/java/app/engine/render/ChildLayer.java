/*
 * Layer node that draws itself from a render context and tracks its parent.
 */
package app.engine.render;

public interface ChildLayer extends LayerNode {
    void render(RenderContext renderContext);

    ChildLayer getParent();

    void setParent(ChildLayer parent);
}
