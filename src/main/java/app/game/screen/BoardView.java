/*
 * Builds one bingo card view. A grid node holds 15 cell sprites laid out five per row, a header
 * sprite chosen by slot with a caption label reading "1", and a closed-card sprite that is added
 * last and shown. results holds one (tile index, Outcome) pair per cell and starts as (0, NONE)
 * for all 15 cells. updateCells maps each pair to a tile in assets.cardStates, using the outcome's
 * front or back row depending on showBack. results and showBack are public and are read only by
 * updateCells.
 */
package app.game.screen;

import app.cards.BingoLayout;
import app.cards.GameScreen;
import app.engine.render.GLColor;
import app.engine.render.Point;
import app.engine.render.SceneNode;
import app.engine.render.Size;
import app.engine.render.TextLabel;
import app.engine.render.Tile;
import app.textformat.TextUtilsKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BoardView {
    public final int slot;
    public final GameScreen.Assets assets;
    public final SceneNode header;
    public final TextLabel caption;
    public final SceneNode closedCard;
    public final List<SceneNode> cells;
    public final Size cellSize;
    public final SceneNode grid;
    /**
     * Pairs follow cell order; because updateCells zips cells with results, a shorter list leaves
     * the trailing cells unchanged.
     */
    public List<? extends Pair<Integer, ? extends Outcome>> results;
    public boolean showBack;

    /**
     * Does nothing while closedCard isn't ready. Otherwise each cell gets the tile from the
     * outcome's front or back row at the result's index.
     */
    public final void updateCells() {
        if (this.closedCard.isReady()) {
            for (Pair pair : CollectionsKt.zip(this.cells, this.results)) {
                SceneNode cell = (SceneNode) pair.getFirst();
                Pair result = (Pair) pair.getSecond();
                List<List<Tile>> cardStates = this.assets.cardStates;
                Outcome outcome = (Outcome) result.getSecond();
                // For example, MISSING uses row 2 on the front and row 3 on the back, while HIT
                // uses row 4 either way; the pair's first value then picks the tile within that
                // row.
                SceneNode.setBackground(cell, null, cardStates.get(this.showBack ? outcome.back : outcome.front).get(((Number) result.getFirst()).intValue()), 1, null);
            }
        }
    }

    public BoardView(int slot, GameScreen.Assets assets) {
        this.slot = slot;
        this.assets = assets;
        // This 57 by 35 cell size sets the grid spacing below.
        this.cellSize = new Size(57.0F, 35.0F);
        ArrayList initialResults = new ArrayList<>(15);
        int count = 0;

        while (count < 15) {
            count++;
            Integer value = 0;
            Outcome outcome = Outcome.NONE;
            initialResults.add(new Pair(value, outcome));
        }

        this.results = initialResults;
        this.grid = new SceneNode(this.assets.closedCard.frame, null, 2);
        ArrayList<SceneNode> cellList = new ArrayList<>(15);

        for (int i = 0; i < 15; i++) {
            SceneNode cell = TextUtilsKt.createTextureSprite$default(this.assets.cardStates.get(0).get(0), null, null, 6);
            // Cell i goes to column i % 5 and row i / 5, so i = 7 sits at (2 * 57, 1 * 35) = (114,
            // 35).
            Size size = this.cellSize;
            // five cells per row
            TextUtilsKt.withOffset(cell, new Point(i % 5 * size.width, i / 5 * size.height));
            this.grid.addChild(cell);
            cellList.add(cell);
        }

        this.cells = cellList;
        // slot indexes both the first cardTitles row and BingoLayout.markerOffsets, so it must be
        // valid in both.
        SceneNode header = TextUtilsKt.createTextureSprite$default(this.assets.cardTitles.get(0).get(this.slot), null, null, 6);
        TextUtilsKt.withOffset(header, BingoLayout.markerOffsets.get(this.slot));
        this.grid.addChild(header);
        this.header = header;
        TextLabel label = TextUtilsKt.createTextLabel(this.assets.font20, Size.toRect(BingoLayout.ballSize, null, 1));
        TextUtilsKt.withOffset(label, BingoLayout.centerTopPos);
        this.header.addChild(label);
        label.setText("1");
        label.setStyle(GLColor.WHITE);
        this.caption = label;
        // closedCard is added after the cells and the header, making it the grid's last child.
        SceneNode closedCard = TextUtilsKt.createTextureSprite$default(this.assets.closedCard, null, null, 6);
        this.grid.addChild(closedCard);
        this.closedCard = closedCard;
        this.closedCard.layer.setVisible(true);
    }
}
