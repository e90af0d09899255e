/*
 * Declares two no-argument callbacks, onFrame and requestRender.
 */
package app.engine.render;

public interface Invalidatable {
    void onFrame();

    void requestRender();
}
