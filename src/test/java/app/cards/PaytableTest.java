package app.cards;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PaytableTest {
    private final BingoScorer scorer = new BingoScorer(new Paytable(ReelConfigInitializer.INSTANCE));

    /** Scores one open card numbered 1..15 (row by row) with the numbers under each X drawn. */
    private int score(String picture) {
        List<Integer> numbers = new ArrayList<>();
        List<Integer> drawn = new ArrayList<>();
        // The slashes only split rows: at least 15 cells must remain, or charAt throws.
        String cells = picture.replace("/", "");
        for (int i = 0; i < 15; i++) {
            numbers.add(i + 1);
            // Cell i holds number i + 1, so "X...X/...../X...X" draws 1, 5, 11 and 15.
            if (cells.charAt(i) == 'X') {
                drawn.add(i + 1);
            }
        }
        return scorer.score(Collections.singletonList(new BingoScorer.Card(true, numbers)), drawn);
    }

    @Test
    public void eachPaylinePatternPaysItsFactor() {
        // PaylineBoard's rows: each pattern alone, with the factor of its row.
        Object[][] patterns = {
                {"BINGO", "XXXXX/XXXXX/XXXXX", 1000},
                {"ROTATED_H", "XXXXX/..X../XXXXX", 150},
                {"DOUBLE_1", "XXXXX/XXXXX/.....", 100},
                {"DOUBLE_2", "XXXXX/...../XXXXX", 100},
                {"DOUBLE_3", "...../XXXXX/XXXXX", 100},
                {"T", "XXXXX/..X../..X..", 50},
                {"LINE_1", "XXXXX/...../.....", 4},
                {"LINE_2", "...../XXXXX/.....", 4},
                {"LINE_3", "...../...../XXXXX", 4},
                {"V", "X...X/.X.X./..X..", 2},
                {"REVERSED_V", "..X../.X.X./X...X", 2},
                {"CORNERS", "X...X/...../X...X", 1},
        };
        for (Object[] pattern : patterns) {
            // pattern[2] is an Integer, so the int score is boxed and compared with equals; the
            // message names the pattern.
            assertEquals((String) pattern[0], pattern[2], score((String) pattern[1]));
        }
        // One number short of a pattern pays nothing.
        assertEquals(0, score("X...X/...../X...."));
    }

    @Test
    public void higherWinCancelsOnlyTheGroupsItCovers() {
        // A line cancels the corners it contains, but not the V beside it: 4 + 2.
        assertEquals(6, score("X...X/.X.X./XXXXX"));
        // A closed card wins nothing.
        List<Integer> numbers = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        // Every number is drawn, so the zero comes only from the card being closed.
        assertEquals(0, scorer.score(Collections.singletonList(new BingoScorer.Card(false, numbers)), numbers));
    }
}
