/*
 * Fixed playfield coordinates for the bingo screen, held as static constants: frames for the bet
 * bar, buttons, side bars and icons, positions for four cards with one marker offset each, and a
 * list of grid cell positions. The only value derived from another is creditsOrigin, whose x is
 * betBarFrame's width 450 minus 82, giving 368 inside the bet bar, so resizing betBarFrame moves
 * it too. The list indices line up: card i pairs with markerOffsets entry i.
 */
package app.cards;

import app.engine.render.Point;
import app.engine.render.Rect;
import app.engine.render.Size;

import app.textformat.TextUtilsKt;

import java.util.List;

/** Bingo playfield coordinates. */
public final class BingoLayout {

    /**
     * Every field is static, so this instance carries no data of its own.
     */
    public static final BingoLayout INSTANCE = new BingoLayout();

    // Bet bar frame
    public static final Rect betBarFrame = new Rect(139f, 572f, 450f, 28f);
    // Origin within the bet bar: x = betBar width - 82, y left to its default
    public static final Point creditsOrigin = new Point(betBarFrame.size.width - 82f, 0f, 2);

    // Card positions (left, top) for 4 cards
    public static final List<Point> cardPositions = TextUtilsKt.listOfElements(new Point[] {
            new Point(51f, 291f),
            new Point(463f, 291f),
            new Point(51f, 437f),
            new Point(463f, 437f)
    });

    // View rects
    public static final Rect backButtonFrame = new Rect(90f, 565f, 35f, 34f);
    /**
     * The back and menu buttons share the bottom strip at y 565 with both side bars; the bet bar
     * sits lower at y 572.
     */
    public static final Rect menuButtonFrame = new Rect(685f, 565f, 80f, 34f);
    public static final Rect titleFrame = new Rect(110f, 57f, 180f, 34f);

    /**
     * Reading the third argument as width, leftBarFrame spans x 0 to 140 while betBarFrame starts
     * at 139, and rightBarFrame spans 600 to 765, ending one unit before closeIconFrame at 766.
     */
    public static final Rect leftBarFrame = new Rect(0f, 565f, 140f, 35f);
    public static final Rect rightBarFrame = new Rect(600f, 565f, 165f, 35f);

    public static final Rect closeIconFrame = new Rect(766f, 566f, 32f, 32f);
    public static final Rect homeIconFrame = new Rect(8f, 8f, 32f, 32f);

    public static final Point centerTopPos = new Point(265f, 0f);
    /**
     * Same 35 by 34 size as backButtonFrame.
     */
    public static final Size ballSize = new Size(35f, 34f);

    // Per-card marker offsets, one per card
    public static final List<Point> markerOffsets = TextUtilsKt.listOfElements(new Point[] {
            new Point(-22f, -28f),
            new Point(-4f, -28f),
            new Point(-22f, -28f),
            new Point(-4f, -28f)
    });

    /**
     * The badge size pairs with this top-right position.
     */
    public static final Point topRightPos = new Point(561f, 7f);
    public static final Size badgeSize = new Size(38f, 20f);

    /**
     * Both spacings are 115, so one step along a row or down a column covers the same distance.
     */
    public static final float rowSpacing = 115f;
    public static final float columnSpacing = 115f;
    /**
     * The three left-column points share x -44, and their y values 103, 155 and 212 equal the y of
     * the first cell in each grid row.
     */
    public static final Point leftColumnTop = new Point(-44f, 103f);
    public static final Point leftColumnMid = new Point(-44f, 155f);
    /**
     * The grid list below holds 44 points: 17 in the first row, 17 in the second and 10 in the
     * third, so the second row starts at index 17 and the third at index 34.
     */
    public static final Point leftColumnBottom = new Point(-44f, 212f);
    // Three rows of cells, each listed left to right
    public static final List<Point> gridCellPositions = TextUtilsKt.listOfElements(new Point[] {
            new Point(7f, 103f), new Point(52f, 101f), new Point(97f, 100f), new Point(142f, 100f),
            new Point(187f, 103f), new Point(232f, 104f), new Point(277f, 108f), new Point(322f, 112f),
            new Point(367f, 116f), new Point(412f, 122f), new Point(457f, 130f), new Point(502f, 142f),
            new Point(547f, 153f), new Point(592f, 163f), new Point(638f, 166f), new Point(683f, 166f),
            new Point(729f, 165f),
            new Point(28f, 155f), new Point(73f, 153f), new Point(118f, 152f), new Point(163f, 151f),
            new Point(208f, 152f), new Point(253f, 154f), new Point(298f, 157f), new Point(343f, 159f),
            new Point(388f, 163f), new Point(433f, 171f), new Point(478f, 184f), new Point(523f, 196f),
            new Point(568f, 206f), new Point(613f, 211f), new Point(658f, 214f), new Point(703f, 213f),
            new Point(748f, 213f),
            new Point(3f, 212f), new Point(48f, 207f), new Point(93f, 206f), new Point(138f, 206f),
            new Point(183f, 206f), new Point(228f, 207f), new Point(273f, 207f), new Point(318f, 208f),
            new Point(363f, 210f), new Point(408f, 211f)
    });

    // Center marker position
    public static final Point centerMarkerPos = new Point(103f, 148f);
}
