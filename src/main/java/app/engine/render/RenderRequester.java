/*
 * Single callback that CompositeLayer invokes after any change that needs a redraw.
 */
package app.engine.render;

public interface RenderRequester {
    void requestRender();
}
