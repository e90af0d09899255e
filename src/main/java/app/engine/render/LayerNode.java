package app.engine.render;

import kotlin.jvm.internal.DefaultConstructorMarker;
/**
 * An interface for a graphical layer in a view hierarchy.
 */
public interface LayerNode {
    void addChild(LayerNode layer);

    RenderRequester getRenderer();

    boolean isVisible();

    void setBounds(Rect rect, Size size);

    void setColor(GLColor color);

    void setRenderer(RenderRequester renderer);

    void setTintAndTexture(GLColor tint, Tile tile);

    void setVisible(boolean visible);

    /**
     * Transform of a layer, held as a 4x4 OpenGL matrix.
     */
    final class Transform {

        public static final Companion Companion = new Companion(null);
        public final float[] values;

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
            }
        }

        public Transform(float[] values, DefaultConstructorMarker marker) {

            this.values = values;
        }
    }
}
