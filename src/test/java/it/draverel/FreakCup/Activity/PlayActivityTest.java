/*
 * Plays the game screen through its own views, so a test fails if a click, long press, button or
 * drawable is wired wrongly. Each test opens a game from the menu with players Ann and Bob. The
 * helpers turn a board row and column into the cell's button, found by tag, and its parent frame,
 * which holds the tile image as child 0 and the vitality text as child 2. A turn is a long press
 * to select a piece, a press of an action button and a tap on the target. State is read back as
 * drawable resource ids, toast texts and label texts.
 */
package it.draverel.FreakCup.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.GameResult;
import it.draverel.FreakCup.Repository.SQLiteRepository;

/** Jobs 10 to 16: the game played through the board's own views. White starts. */
public class PlayActivityTest extends AppTest {
    private PlayActivity game;

    @Before
    public void openGame() {
        // A fresh game each time, so the white player, Ann, is to play first.
        game = play("Ann", "Bob");
    }

    /**
     * Tags number cells row by row, six per row: row 4, column 2 is tag 26.
     */
    private ImageButton cell(int row, int column) {
        return (ImageButton) game.findViewById(R.id.boardTable).findViewWithTag(6 * row + column);
    }

    /**
     * The frame around the cell's button also holds its tile image and its vitality label.
     */
    private FrameLayout frame(int row, int column) {
        return (FrameLayout) cell(row, column).getParent();
    }

    /**
     * Child 0 of the frame is the tile, whose drawable shows highlight and selection.
     */
    private int tile(int row, int column) {
        return res(((ImageView) frame(row, column).getChildAt(0)).getDrawable());
    }

    private int piece(int row, int column) {
        return res(cell(row, column).getDrawable());
    }

    /**
     * Child 2 of the frame is the vitality label.
     */
    private String vitality(int row, int column) {
        return ((TextView) frame(row, column).getChildAt(2)).getText().toString();
    }

    private void press(int id) {
        game.findViewById(id).performClick();
    }

    private void select(int row, int column) {
        cell(row, column).performLongClick();
    }

    private void tap(int row, int column) {
        cell(row, column).performClick();
    }

    /**
     * One whole move turn; when the move is allowed, play passes to the other side.
     */
    private void move(int row, int column, int toRow, int toColumn) {
        select(row, column);
        press(R.id.btnMove);
        tap(toRow, toColumn);
    }

    private void attack(int row, int column, int toRow, int toColumn) {
        select(row, column);
        press(R.id.btnAttack);
        tap(toRow, toColumn);
    }

    /**
     * Only selects the mage and opens its spell buttons, so tests can inspect which spells are
     * still unused.
     */
    private void openSpells(int mageRow, int mageColumn) {
        select(mageRow, mageColumn);
        press(R.id.btnSpell);
    }

    /** The current player's mage opens its spells, picks one and taps the target. */
    private void cast(int mageRow, int mageColumn, int spell, int row, int column) {
        openSpells(mageRow, mageColumn);
        press(spell);
        tap(row, column);
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * A label with no typeface counts as not bold. The current player's name is shown in bold.
     */
    private boolean bold(int id) {
        Typeface typeface = ((TextView) game.findViewById(id)).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    private int background(int id) {
        return res(game.findViewById(id).getBackground());
    }

    /**
     * White archer goes from (4,0) to (4,2), black passes with a move from (1,4) to (0,4), then
     * the archer hits the black knight on (4,4). After this the black side is to play and the
     * knight has vitality 2.
     */
    private void whiteArcherWoundsBlackKnight() {
        move(4, 0, 4, 2);
        move(1, 4, 0, 4);
        attack(4, 2, 4, 4);
    }

    /**
     * The piece on (1,1) gets move and attack but no spell, the one on (2,1) has no attack, and
     * the mage on (3,0) adds spell.
     */
    @Test
    public void longPressSelectsOnlyAnOwnPieceAndShowsItsActions() {
        select(1, 1);
        assertEquals(R.drawable.tileselectedpiece, tile(1, 1));
        assertEquals(View.VISIBLE, visibility(R.id.turnTypeButtons));
        assertEquals(View.VISIBLE, visibility(R.id.btnMove));
        assertEquals(View.VISIBLE, visibility(R.id.btnAttack));
        assertEquals(View.INVISIBLE, visibility(R.id.btnSpell));

        select(2, 1);
        assertEquals(View.INVISIBLE, visibility(R.id.btnAttack));

        select(3, 0);
        assertEquals(View.VISIBLE, visibility(R.id.btnSpell));

        // Selecting the opponent's piece on (1,5) is refused with a toast, hides the action
        // buttons and clears the earlier selection on (3,0).
        select(1, 5);
        assertEquals("You cannot select opponent piece", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(R.id.turnTypeButtons));
        assertEquals(R.drawable.tilewhite, tile(3, 0));
    }

    @Test
    public void moveHighlightsTheReachableCellsMovesAndPassesTheTurn() {
        // After one move each side, it is white's turn again. Pressing attack highlights the black
        // piece on (4,5), and switching to move removes that highlight.
        move(4, 0, 4, 2);
        move(4, 4, 5, 4);
        select(4, 2);
        press(R.id.btnAttack);
        assertEquals(R.drawable.htile, tile(4, 5));
        press(R.id.btnMove);
        assertEquals(R.drawable.tilewhite, tile(4, 5));

        // Selecting another piece replaces the selection. Its move highlights the five reachable
        // cells but not (2,0), which holds a white piece.
        select(1, 1);
        press(R.id.btnMove);
        for (int[] cell : new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}}) {
            assertEquals(R.drawable.htile, tile(cell[0], cell[1]));
        }
        assertEquals(R.drawable.tileblack, tile(2, 0));

        // The tap ends the turn: all highlights go, so the special cell (0,0) shows its own tile
        // again, and player two's name turns bold.
        tap(1, 2);

        assertEquals(R.drawable.wknight, piece(1, 2));
        assertEquals(R.drawable.empty, piece(1, 1));
        assertEquals(R.drawable.specialcell11, tile(0, 0));
        assertTrue(bold(R.id.playerName2));
        assertFalse(bold(R.id.playerName1));
        assertTrue(shadowOf(game.moveSound).isReallyPlaying());
    }

    @Test
    public void moveOntoAnOpponentPieceFightsItAndScores() {
        // White and black knights meet when white moves onto (1,3). The mover survives there with
        // vitality 2, and the scores become 30 and 20.
        move(1, 1, 1, 2);
        move(1, 4, 1, 3);
        move(1, 2, 1, 3);

        assertEquals(R.drawable.wknight, piece(1, 3));
        assertEquals(R.drawable.empty, piece(1, 2));
        assertEquals("2", vitality(1, 3));
        assertEquals("30", text(R.id.scorePlayer1));
        assertEquals("20", text(R.id.scorePlayer2));
        assertTrue(shadowOf(game.combatSound).isReallyPlaying());
    }

    /**
     * The archer at (4,2) may hit (4,4) but not (4,5) behind it. The attack leaves the archer in
     * place, drops the knight to 2 and gives white 20 points.
     */
    @Test
    public void attackStrikesTheHighlightedOpponentPiece() {
        move(4, 0, 4, 2);
        move(1, 4, 0, 4);
        select(4, 2);
        press(R.id.btnAttack);
        assertEquals(R.drawable.htile, tile(4, 4));
        assertEquals(R.drawable.tilewhite, tile(4, 5));

        tap(4, 4);

        assertEquals("2", vitality(4, 4));
        assertEquals(R.drawable.gknight, piece(4, 4));
        assertEquals(R.drawable.warcher, piece(4, 2));
        assertEquals("20", text(R.id.scorePlayer1));
    }

    @Test
    public void freezeStopsAnOpponentPieceAndIsUsedUp() {
        // White's mage on (3,0) freezes the black knight on (4,4), whose drawable turns to the
        // frozen one.
        cast(3, 0, R.id.btnFreeze, 4, 4);
        assertEquals(R.drawable.gknightf, piece(4, 4));

        // It is now black's turn, and a frozen piece cannot be selected for any action.
        select(4, 4);
        assertEquals(View.INVISIBLE, visibility(R.id.turnTypeButtons));

        // After black passes, white's freeze button shows as used while teleport is still free.
        // After white passes too, black's mage at (2,5) still has its own freeze, so spells are
        // kept per player.
        move(1, 4, 0, 4);
        openSpells(3, 0);
        assertEquals(R.drawable.usedfreeze, background(R.id.btnFreeze));
        assertEquals(R.drawable.teleport, background(R.id.btnTeleport));
        move(1, 1, 1, 2);
        openSpells(2, 5);
        assertEquals(R.drawable.freeze, background(R.id.btnFreeze));
    }

    @Test
    public void healGivesADamagedPieceItsFullVitality() {
        // The black mage on (2,5) heals the knight from 2 back to its full 4. The heal is then
        // used up for black but not for white.
        whiteArcherWoundsBlackKnight();
        cast(2, 5, R.id.btnHeal, 4, 4);
        assertEquals("4", vitality(4, 4));

        move(1, 1, 1, 2);
        openSpells(2, 5);
        assertEquals(R.drawable.usedheal, background(R.id.btnHeal));
        move(3, 4, 3, 3);
        openSpells(3, 0);
        assertEquals(R.drawable.heal, background(R.id.btnHeal));
    }

    @Test
    public void reviveShowsTheGhostAndBringsTheDeadPieceBack() {
        // Black passes, and the archer hits the wounded knight again, leaving (4,4) empty.
        whiteArcherWoundsBlackKnight();
        move(3, 4, 3, 3);
        attack(4, 2, 4, 4);
        assertEquals(R.drawable.empty, piece(4, 4));

        // Choosing revive shows the dead knight's ghost on its start cell and highlights it;
        // tapping it brings the knight back with vitality 4.
        openSpells(2, 5);
        press(R.id.btnRevive);
        assertEquals(R.drawable.gknightd, piece(4, 4));
        assertEquals(R.drawable.htile, tile(4, 4));
        tap(4, 4);

        assertEquals(R.drawable.gknight, piece(4, 4));
        assertEquals("4", vitality(4, 4));
        move(1, 1, 1, 2);
        openSpells(2, 5);
        assertEquals(R.drawable.usedrevive, background(R.id.btnRevive));
        move(2, 4, 2, 3);
        openSpells(3, 0);
        assertEquals(R.drawable.revive, background(R.id.btnRevive));
    }

    @Test
    public void teleportTakesTheChosenPieceToTheChosenCell() {
        // Teleport takes two taps: first the piece to send, here the giant on (1,0), then the
        // destination (2,2).
        openSpells(3, 0);
        press(R.id.btnTeleport);
        tap(1, 0);
        tap(2, 2);

        assertEquals(R.drawable.wgiant, piece(2, 2));
        assertEquals(R.drawable.empty, piece(1, 0));
        move(1, 4, 0, 4);
        openSpells(3, 0);
        assertEquals(R.drawable.usedteleport, background(R.id.btnTeleport));
    }

    /**
     * Vitalities start hidden as GONE. The toggle shows them on cells with a piece, such as 5 for
     * the giant and 6 for (3,5), but an empty cell's label stays GONE.
     */
    @Test
    public void vitalityToggleShowsAndHidesEachPiecesVitality() {
        View giantVitality = frame(1, 0).getChildAt(2);
        assertEquals(View.GONE, giantVitality.getVisibility());

        press(R.id.btnVitalities);
        assertEquals(View.VISIBLE, giantVitality.getVisibility());
        assertEquals("5", vitality(1, 0));
        assertEquals("6", vitality(3, 5));
        assertEquals(View.GONE, frame(0, 0).getChildAt(2).getVisibility());

        press(R.id.btnVitalities);
        assertEquals(View.GONE, giantVitality.getVisibility());
    }

    @Test
    public void aRefusedActionShowsItsRuleAndKeepsTheTurn() {
        // Moving the giant onto the white knight is refused with the rule's text and moves neither
        // piece.
        move(1, 0, 1, 1);
        assertEquals("Destination cell is occupied by piece of the same player", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.wgiant, piece(1, 0));
        assertEquals(R.drawable.wknight, piece(1, 1));

        // The giant stays selected for moving, so a bare tap tries another target; the unreachable
        // one is refused, and a legal move afterwards proves white still has the turn.
        tap(0, 2);
        assertEquals("For this action, target is not reachable.", ShadowToast.getTextOfLatestToast());
        move(1, 0, 0, 0);
        assertEquals(R.drawable.wgiant, piece(0, 0));
    }

    @Test
    public void holdingThreeSpecialCellsEndsTheGameSavesItAndShowsTheWinner() {
        // Seven moves leave white on the special cells (0,0), (5,2) and (0,3) and black on (5,5).
        // The last move ends the game.
        move(1, 0, 0, 0);
        move(4, 5, 5, 5);
        move(4, 0, 5, 2);
        move(3, 4, 3, 3);
        move(1, 1, 0, 2);
        move(2, 4, 2, 3);
        move(0, 2, 0, 3);

        // The screen finishes, stores one result with white at 300 and black at 100, and opens the
        // result screen naming team1 as winner with 300.
        assertTrue(game.isFinishing());
        List<GameResult> saved = new SQLiteRepository(game).getAllGameResults();
        assertEquals(1, saved.size());
        assertEquals("Ann", saved.get(0).getNameOfWhitePlayer());
        assertEquals(300, saved.get(0).getScoreOfWhitePlayer());
        assertEquals(100, saved.get(0).getScoreOfBlackPlayer());

        ResultActivity result = next(game, ResultActivity.class);
        assertEquals(result.getString(R.string.team1), ((TextView) result.findViewById(R.id.winnerTeam)).getText().toString());
        assertEquals("300", ((TextView) result.findViewById(R.id.winningScore)).getText().toString());
    }
}
