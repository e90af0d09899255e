/*
 * A Tile covering a rect of another texture. It shares the root texture's GL handle, owns no
 * bitmap, and refuses a handle of its own.
 */
package app.engine.render;

import android.graphics.Bitmap;

public final class SubTexture extends Tile {
    public final Tile root;

    public SubTexture(Tile sourceTexture, Rect rect) {
        super(rect);

        // resolve on a SubTexture returns its root, so one built from another SubTexture still
        // points at the underlying texture and chains never nest.
        this.root = sourceTexture.resolve();
    }

    @Override
    public Tile resolve() {
        return this.root;
    }

    @Override public Bitmap loadBitmap() {
        return null;
    }

    @Override public void setTag(Integer tag) {
        throw new IllegalStateException("Setting system handler of sub texture is not allowed");
    }

    @Override public Integer getTag() {
        return root.getTag();
    }

    @Override public void releaseBitmap(Bitmap bitmap) {}
}
