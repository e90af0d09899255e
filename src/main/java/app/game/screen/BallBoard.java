package app.game.screen;

import app.engine.render.Point;
import app.engine.render.SceneNode;
import app.engine.render.Tile;
import d.b.c.w.n.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One ball node per BallSpec, in the same order, so ball i always uses ballConfig entry i for its
 * positions.
 */
public final class BallBoard {
    public final BallBoard.Config config;
    public final SceneNode container;
    public final List<SceneNode> balls;

    /**
     * Gives the ready balls the given texture indices in order and places them on their start or
     * end points.
     */
    public final void revealBalls(List<Integer> indices, boolean front) {
        Iterator<SceneNode> iterator = this.balls.iterator();
        // firstReady is the position of the first ready ball, or -1 when none is ready.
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
        ArrayList readyBalls = new ArrayList<>();
        for (Object item : allBalls) {
            if (((SceneNode) item).isReady()) {
                readyBalls.add(item);
            }
        }

        int i = 0;
        // Pairs stop at the shorter list, so extra indices or extra ready balls are left alone.
        for (Object item : (ArrayList) g.f.h_2.a((Iterable) indices, (Iterable) readyBalls)) {
            int next = i + 1;
            if (i < 0) {
                j.b();
                throw null;
            }

            g.c_2 pair = (g.c_2) item;
            int index = ((Number) pair.j).intValue();
            SceneNode ball = (SceneNode) pair.k;
            // Position spec assumes ready balls form one run starting at firstReady; with two
            // ready balls from position 3, the second ball uses spec 4.
            int specIndex = i + firstReady;
            SceneNode.setTile(ball, null, this.config.ballTextures.get(index), 1, null);
            BallBoard.Config config = this.config;
            // front picks startPoint, otherwise endPoint.
            j.a(ball, front ? config.ballConfig.get(specIndex).startPoint : config.ballConfig.get(specIndex).endPoint);
            ball.layer.set(false);
            i = next;
        }
    }

    public final void showAllBalls() {
        Iterator<SceneNode> iterator = this.balls.iterator();

        while (iterator.hasNext()) {
            iterator.next().layer.set(true);
        }
    }

    public BallBoard(BallBoard.Config config) {
        this.config = config;
        this.container = new SceneNode(null, null, 3);
        Iterable specs = this.config.ballConfig;
        ArrayList<SceneNode> list = new ArrayList<>(j.a(specs, 10));

        for (BallBoard.Config.BallSpec spec : (Iterable<BallBoard.Config.BallSpec>) specs) {
            // Every ball starts on texture 0, so ballTextures must not be empty.
            SceneNode ball = j.a(this.config.ballTextures.get(0), null, null, 6);
            ball.layer.set(true);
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
                    if (g.h.b.d_2.a(this.ballTextures, other.ballTextures) && g.h.b.d_2.a(this.paths, other.paths) && g.h.b.d_2.a(this.ballConfig, other.ballConfig)) {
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
                        if (g.h.b.d_2.a((Object) this.pathName, (Object) other.pathName) && g.h.b.d_2.a(this.startPoint, other.startPoint) && g.h.b.d_2.a(this.endPoint, other.endPoint)) {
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
