/*
 * Tests the result screen and the two records screens. Results are written straight through
 * SQLiteRepository, then the high scores or history screen is opened from the menu, and the rows
 * of its table are read. The result screen is built directly from an intent, as the game screen
 * would start it. Team logos and the bold score show who won.
 */
package it.draverel.FreakCup.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.GameResult;
import it.draverel.FreakCup.Repository.SQLiteRepository;

/** Jobs 17 to 19: the result screen and the two records screens. */
public class RecordsTest extends AppTest {
    /**
     * Builds the result screen with the extras it reads: the draw flag, the winner index and the
     * two scores, 120 for player one and 340 for player two.
     */
    private ResultActivity result(boolean draw, int winner) {
        Intent intent = new Intent(main, ResultActivity.class)
                .putExtra("result", draw).putExtra("winner", winner)
                .putExtra("scoreOfPlayer1", 120).putExtra("scoreOfPlayer2", 340);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean bold(View parent, int id) {
        Typeface typeface = ((TextView) parent.findViewById(id)).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    /**
     * Stores one finished game with its two names and scores; the last two fields are given as
     * empty strings.
     */
    private void save(String white, int whiteScore, String black, int blackScore) {
        new SQLiteRepository(main).save(new GameResult(white, whiteScore, black, blackScore, "", ""));
    }

    /**
     * Opens a records screen from the menu and returns its table. Row 0 is the header, so data
     * rows start at index 1.
     */
    private TableLayout table(int button, Class<? extends android.app.Activity> screen) {
        main.findViewById(button).performClick();
        return next(main, screen).findViewById(R.id.table);
    }

    @Test
    public void resultShowsTheWinnerOrTheDrawAndLeadsOn() {
        // Winner 1 is the black side: team2, the second score 340 and its logo.
        ResultActivity black = result(false, 1);
        View screen = black.findViewById(R.id.winnerScreen);
        assertEquals(black.getString(R.string.team2), text(screen, R.id.winnerTeam));
        assertEquals("340", text(screen, R.id.winningScore));
        assertEquals(R.drawable.siliterin, res(((ImageView) black.findViewById(R.id.winnerLogo)).getDrawable()));
        // Each winner view must have a height and lie fully within the window, top to bottom.
        int window = black.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.winnerTeam, R.id.winnerLogo, R.id.winningScore}) {
            View view = black.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window);
        }

        ResultActivity white = result(false, 0);
        assertEquals("120", text(white.findViewById(R.id.winnerScreen), R.id.winningScore));
        assertEquals(R.drawable.girifindor, res(((ImageView) white.findViewById(R.id.winnerLogo)).getDrawable()));

        // A draw swaps in the draw background and hides the team and score labels.
        ResultActivity draw = result(true, -1);
        assertEquals(R.drawable.drawbg, res(draw.findViewById(R.id.winnerScreen).getBackground()));
        assertEquals(View.INVISIBLE, draw.findViewById(R.id.winnerTeam).getVisibility());
        assertEquals(View.INVISIBLE, draw.findViewById(R.id.winningScore).getVisibility());

        // New game finishes the result screen and opens name entry. Menu finishes the result
        // screen and leaves the menu running.
        draw.findViewById(R.id.newGame).performClick();
        assertTrue(draw.isFinishing());
        next(draw, PlayerSettingsActivity.class);
        white.findViewById(R.id.menu).performClick();
        assertTrue(white.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void highScoresRankTheTenBestOfBothSeatsWithTheirTeamLogo() {
        // With no stored games, the table holds only its header row.
        assertEquals(1, table(R.id.btnHighScores, HighScoresActivity.class).getChildCount());

        // Six games give twelve seat scores, from W1 with 10 to B6 with 65. Only the ten best,
        // down to W2 with 20, fill rows 1 to 10, each with its rank and its side's logo.
        for (int game = 1; game <= 6; game++) {
            save("W" + game, game * 10, "B" + game, game * 10 + 5);
        }
        TableLayout table = table(R.id.btnHighScores, HighScoresActivity.class);
        assertEquals(11, table.getChildCount());
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("1", text(first, R.id.rankNumber));
        assertEquals("B6", text(first, R.id.playerName));
        assertEquals("65", text(first, R.id.playerScore));
        assertEquals(R.drawable.siliterin, res(((ImageView) first.findViewById(R.id.logoOfTheTeam)).getDrawable()));
        TableRow second = (TableRow) table.getChildAt(2);
        assertEquals("W6", text(second, R.id.playerName));
        assertEquals(R.drawable.girifindor, res(((ImageView) second.findViewById(R.id.logoOfTheTeam)).getDrawable()));
        assertEquals("10", text(table.getChildAt(10), R.id.rankNumber));
    }

    @Test
    public void historyListsEveryGameWithTheHigherScoreInBold() {
        // Three games plus the header make four rows, listed in the order saved. Only the higher
        // score is bold, and on a 50 to 50 tie both are bold.
        save("Ann", 300, "Bob", 120);
        save("Ann", 80, "Bob", 90);
        save("Ann", 50, "Bob", 50);
        TableLayout table = table(R.id.btnHistory, GameHistoryActivity.class);
        assertEquals(4, table.getChildCount());

        View first = table.getChildAt(1);
        // Date and time are shown as two-digit groups, such as 07/03/21 and 14:05.
        assertTrue(text(first, R.id.date).matches("\\d\\d/\\d\\d/\\d\\d"));
        assertTrue(text(first, R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals("300", text(first, R.id.playerWhiteScore));
        assertEquals("120", text(first, R.id.playerBlackScore));
        assertTrue(bold(first, R.id.playerWhiteScore));
        assertFalse(bold(first, R.id.playerBlackScore));
        assertFalse(bold(table.getChildAt(2), R.id.playerWhiteScore));
        assertTrue(bold(table.getChildAt(2), R.id.playerBlackScore));
        assertTrue(bold(table.getChildAt(3), R.id.playerWhiteScore));
        assertTrue(bold(table.getChildAt(3), R.id.playerBlackScore));
    }
}
