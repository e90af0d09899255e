/*
 * Keeps one sprite node per ball spec inside a shared container and restyles those sprites as
 * balls are drawn. The constructor creates a visible sprite for each BallSpec using the first
 * texture, so position k in balls matches position k in ballConfig. revealBalls pairs drawn
 * indices with the balls that report ready, in list order. Each paired ball gets the texture for
 * its drawn index and is moved to its spec's start or end point, then hidden. showAllBalls makes
 * every ball visible again. Config and BallSpec are value holders compared field by field.
 */
package app.game.screen;

import app.engine.render.Point;
import app.engine.render.SceneNode;
import app.engine.render.Tile;
import app.textformat.TextUtilsKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BallBoard {
    public final BallBoard.Config config;
    public final SceneNode container;
    public final List<SceneNode> balls;

    /**
     * zip stops at the shorter list, so surplus indices or surplus ready balls are left untouched;
     * with no ready balls nothing changes.
     */
    public final void revealBalls(List<Integer> indices, boolean front) {
        Iterator<SceneNode> iterator = this.balls.iterator();
        int firstReady = 0;
        while (true) {
            if (!iterator.hasNext()) {
                firstReady = -1;
                break;
            }

            if (iterator.next().isReady()) {
                break;
            }

            ++firstReady;
        }

        Iterable allBalls = this.balls;
        // Ready balls are gathered in their order within balls, so the first drawn index goes to
        // the earliest ready ball.
        ArrayList readyBalls = new ArrayList<>();
        for (Object item : allBalls) {
            if (((SceneNode) item).isReady()) {
                readyBalls.add(item);
            }
        }

        int i = 0;
        for (Object item : CollectionsKt.zip(indices, readyBalls)) {
            int next = i + 1;
            if (i < 0) {
                TextUtilsKt.throwIndexOverflow();
                throw null;
            }

            Pair pair = (Pair) item;
            int index = ((Number) pair.getFirst()).intValue();
            SceneNode ball = (SceneNode) pair.getSecond();
            // Each ball uses its own position's spec, whether or not the ready balls form one run.
            int specIndex = this.balls.indexOf(ball);
            // The texture is chosen by the drawn number, e.g. index 7 takes ballTextures.get(7),
            // so every index must lie within ballTextures.
            SceneNode.setBackground(ball, null, this.config.ballTextures.get(index), 1, null);
            BallBoard.Config config = this.config;
            // front picks the spec's startPoint; otherwise the ball goes to its endPoint.
            TextUtilsKt.withOffset(ball, front ? config.ballConfig.get(specIndex).startPoint : config.ballConfig.get(specIndex).endPoint);
            // Each restyled ball is left hidden until showAllBalls turns every ball visible again.
            ball.layer.setVisible(false);
            i = next;
        }
    }

    public final void showAllBalls() {
        Iterator<SceneNode> iterator = this.balls.iterator();

        while (iterator.hasNext()) {
            iterator.next().layer.setVisible(true);
        }
    }

    /**
     * Only the number of specs is used here: every ball starts with texture 0 at the sprite's
     * default position, and balls.get(k) belongs to ballConfig.get(k).
     */
    public BallBoard(BallBoard.Config config) {
        this.config = config;
        this.container = new SceneNode(null, null, 3);
        Iterable specs = this.config.ballConfig;
        ArrayList<SceneNode> list = new ArrayList<>(TextUtilsKt.collectionSizeOr(specs, 10));

        for (BallBoard.Config.BallSpec spec : (Iterable<BallBoard.Config.BallSpec>) specs) {
            SceneNode ball = TextUtilsKt.createTextureSprite$default(this.config.ballTextures.get(0), null, null, 6);
            ball.layer.setVisible(true);
            this.container.addChild(ball);
            list.add(ball);
        }

        this.balls = list;
    }

    public static final class Config {
        public final List<Tile> ballTextures;
        public final Map<String, List<Point>> paths;
        public final List<BallBoard.Config.BallSpec> ballConfig;

        public Config(List<? extends Tile> ballTextures, Map<String, ? extends List<Point>> paths, List<BallBoard.Config.BallSpec> ballConfig) {
            this.ballTextures = (List<Tile>) ballTextures;
            this.paths = (Map<String, List<Point>>) (Map) paths;
            this.ballConfig = ballConfig;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof BallBoard.Config) {
                    BallBoard.Config other = (BallBoard.Config) ns;
                    if (Intrinsics.areEqual(this.ballTextures, other.ballTextures) && Intrinsics.areEqual(this.paths, other.paths) && Intrinsics.areEqual(this.ballConfig, other.ballConfig)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Fields combine as (ballTextures * 31 + paths) * 31 + ballConfig, matching the order
            // used in equals.
            int hash = this.ballTextures.hashCode() * 31;
            hash = (this.paths.hashCode() + hash) * 31;
            return this.ballConfig.hashCode() + hash;
        }

        @Override
        public String toString() {
            return "Config(ballTextures=" + this.ballTextures + ", paths=" + this.paths + ", ballConfig=" + this.ballConfig + ")";
        }

        public static final class BallSpec {
            public final String pathName;
            public final Point startPoint;
            public final Point endPoint;

            @Override
            public String toString() {
                return "Ball(pathName=" + this.pathName + ", startPoint=" + this.startPoint + ", endPoint=" + this.endPoint + ")";
            }

            @Override
            public int hashCode() {
                int hash = this.pathName.hashCode() * 31;
                hash = (this.startPoint.hashCode() + hash) * 31;
                return this.endPoint.hashCode() + hash;
            }

            @Override
            public boolean equals(Object ns) {
                if (this != ns) {
                    if (ns instanceof BallBoard.Config.BallSpec) {
                        BallBoard.Config.BallSpec other = (BallBoard.Config.BallSpec) ns;
                        if (Intrinsics.areEqual((Object) this.pathName, (Object) other.pathName) && Intrinsics.areEqual(this.startPoint, other.startPoint) && Intrinsics.areEqual(this.endPoint, other.endPoint)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }

            public BallSpec(String pathName, Point startPoint, Point endPoint) {
                this.pathName = pathName;
                this.startPoint = startPoint;
                this.endPoint = endPoint;
            }
        }
    }
}
