/*
 * Builds the payout table as a scene group with one row per win category: a badge for each of the
 * row's patterns, followed by a label showing the row's payout factor. Rows sit one badge height
 * apart in winRows order. The label for row i is stored at index i of cells, and highlight indexes
 * refer to these positions. Changing bonusActive or highlightedIndexes has no visual effect until
 * applyHighlight restyles the labels.
 */
package app.game.screen;

import app.cards.BingoLayout;
import app.cards.GameScreen;
import app.cards.SlotPalette;
import app.engine.render.GLColor;
import app.engine.render.Point;
import app.engine.render.SceneNode;
import app.engine.render.Size;
import app.engine.render.TextLabel;

import app.textformat.TextUtilsKt;

import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PaylineBoard
{
    public final SceneNode group;
    /**
     * Seven rows with factors 1000, 150, 100, 50, 4, 2 and 1; their list order fixes both the row
     * position on screen and the cell index used for highlighting.
     */
    public final List<WinRow> winRows = TextUtilsKt.listOfElements(
        new WinRow(TextUtilsKt.singletonListOf(WinRow.Pattern.BINGO), 1000), new WinRow(TextUtilsKt.singletonListOf(WinRow.Pattern.ROTATED_H), 150), new WinRow(TextUtilsKt.listOfElements(WinRow.Pattern.DOUBLE_1, WinRow.Pattern.DOUBLE_2, WinRow.Pattern.DOUBLE_3), 100), new WinRow(TextUtilsKt.singletonListOf(WinRow.Pattern.T), 50), new WinRow(TextUtilsKt.listOfElements(WinRow.Pattern.LINE_1, WinRow.Pattern.LINE_2, WinRow.Pattern.LINE_3), 4),
        new WinRow(TextUtilsKt.listOfElements(WinRow.Pattern.V, WinRow.Pattern.REVERSED_V), 2), new WinRow(TextUtilsKt.singletonListOf(WinRow.Pattern.CORNERS), 1));
    public final List<TextLabel> cells;
    public boolean bonusActive;
    public Set<Integer> highlightedIndexes = SetsKt.emptySet();

    public PaylineBoard(final GameScreen.Assets assets)
    {
        SceneNode group = new SceneNode(null, null, 3);
        List<TextLabel> cells = new ArrayList<>(TextUtilsKt.collectionSizeOr(winRows, 10));
        int i = 0;
        for(WinRow row : winRows)
        {
            // Row i starts at y = i * badge height; for example, the third row (i = 2) sits two
            // badge heights down.
            Point start = new Point(0f, i * BingoLayout.badgeSize.height, 1);

            // One badge per pattern of the row, laid out left to right
            int c = 0;
            for(WinRow.Pattern pattern : row.patterns)
            {
                // The badge texture is chosen by the enum ordinal, so assets.table must hold its
                // textures in Pattern declaration order.
                SceneNode badge = TextUtilsKt.createTextureSprite$default(assets.table.get(pattern.ordinal()), null, null, 6);
                // Badge c of a row is placed c badge widths to the right; for example, DOUBLE_3 in
                // the third row sits at twice the badge width.
                TextUtilsKt.withOffset(badge, new Point(BingoLayout.badgeSize.width * c++, start.y));
                group.addChild(badge);
            }

            TextLabel factor =
                TextUtilsKt.createTextLabel(assets.font20, Size.toRect(new Size(BingoLayout.rowSpacing, BingoLayout.badgeSize.height), null, 1));
            factor.setHorizontalAlign(TextLabel.Alignment.RIGHT);
            // The factor label sits columnSpacing to the right of the row start and is shifted by
            // -5 on y relative to the badges.
            TextUtilsKt.withOffset(factor, new Point(start.x + BingoLayout.columnSpacing, start.y + -5));
            group.addChild(factor);
            factor.setText(String.valueOf(row.factor));
            factor.setStyle(SlotPalette.BROWN);

            cells.add(factor);
            i++;
        }
        this.cells = cells;
        this.group = group;
    }

    public final void applyHighlight()
    {
        int index = 0;
        for(TextLabel it : cells)
        {
            // A label turns red only when bonusActive is set and its index is in
            // highlightedIndexes. For example, with the bonus active and {0, 4}, the 1000 and 4
            // labels turn red and the others are set to brown.
            it.setStyle(this.bonusActive && highlightedIndexes.contains(index) ? GLColor.RED : SlotPalette.BROWN);
            index++;
        }
    }

    public static final class WinRow
    {
        public final List<Pattern> patterns;
        public final int factor;

        public WinRow(final List<? extends Pattern> patterns, final int factor)
        {
            this.patterns = (List<Pattern>)patterns;
            this.factor = factor;
        }

        @Override
        public boolean equals(final Object o)
        {
            if(this == o)
                return true;
            if(!(o instanceof WinRow))
                return false;
            final WinRow winRow = (WinRow)o;
            return Objects.equals(this.patterns, winRow.patterns) && this.factor == winRow.factor;
        }

        @Override
        public int hashCode()
        {
            return this.patterns.hashCode() * 31 + this.factor;
        }

        @Override
        public String toString()
        {
            return "WinRow(patterns=" + this.patterns + ", factor=" + this.factor + ')';
        }

        public enum Pattern
        {
            /**
             * Declaration order matters because ordinals index the badge texture table; reordering
             * or inserting constants changes which image each pattern shows.
             */
            BINGO, DOUBLE_1, DOUBLE_2, DOUBLE_3, LINE_1, LINE_2, LINE_3, V, CORNERS, REVERSED_V, T, ROTATED_H
        }
    }
}
