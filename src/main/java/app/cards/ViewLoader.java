/*
 * Contract for building a screen from a GameModuleContext. load returns Loaded, a value type
 * pairing the root SceneNode with a list of Tile textures, compared and hashed by both parts.
 */
package app.cards;

import app.engine.render.Tile;
import app.engine.render.SceneNode;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface ViewLoader {
    /**
     * Each call receives the module's services in one context object.
     */
    Loaded load(GameModuleContext module);

    public final static class Loaded {
        public final SceneNode view;
        public final List<Tile> textures;

        /**
         * Accepts a list of any Tile subtype; the cast keeps the same list object rather than
         * copying it, so later changes by the caller show through textures.
         */
        public Loaded(SceneNode view, List<? extends Tile> textures) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(textures, "textures");
            this.view = view;
            this.textures = (List<Tile>) textures;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof Loaded)) {
                return false;
            }

            Loaded that = (Loaded) o;
            if (!Intrinsics.areEqual(this.view, that.view)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.textures, that.textures)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines both hashes with multiplier 31, matching the two fields equals compares.
            return 31 * view.hashCode() + textures.hashCode();
        }

        @Override
        public String toString() {
            return "Loaded(view=" + this.view + ", textures=" + this.textures + ")";
        }

    }
}
