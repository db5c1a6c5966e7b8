/*
 * Tests the game rules on the domain classes alone, with no Android screen, by handing turns to
 * GameHelper.play as the game screen does. A turn is a type from Indexes and two positions. Setups
 * bend the board directly with place and change pieces through their setters, then check the
 * resulting board, scores, turn and winner. Refused turns are checked by their exception message,
 * and those checks also confirm that the turn and board were left alone.
 */
package it.draverel.FreakCup.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Domain.Turn;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;
import it.draverel.FreakCup.Utility.Indexes;

/**
 * The rules that the game screen rests on, played through GameHelper as PlayActivity plays them.
 * White pieces start in columns 0 and 1, black ones in columns 4 and 5; white moves first.
 */
public class GameRulesTest {
    /**
     * Indexes into the players array.
     */
    private static final int WHITE = 0;
    private static final int BLACK = 1;
    private static final int MOVE = Indexes.TYPE_MOVE.getValue();
    private static final int ATTACK = Indexes.TYPE_ATTACK.getValue();
    private static final int FREEZE = Indexes.TYPE_FREEZE.getValue();
    private static final int HEAL = Indexes.TYPE_HEAL.getValue();
    private static final int REVIVE = Indexes.TYPE_REVIVE.getValue();
    private static final int TELEPORT = Indexes.TYPE_TELEPORT.getValue();

    /**
     * Not final, because some tests replace it with a new Game to start over from the opening
     * board.
     */
    private Game game = new Game();
    private final GameHelper helper = new GameHelper();

    private Cell cell(int row, int column) {
        return game.getBoard().getCell(new Position(row, column));
    }

    private Piece piece(int player, int index) {
        return game.getPlayers()[player].getPieceAtIndex(index);
    }

    /** Takes the piece standing on (fromRow, fromColumn) to (row, column), outside the rules. */
    private void place(int fromRow, int fromColumn, int row, int column) {
        // Only the cells change; the Piece objects keep their vitality and frozen rounds. The
        // source cell is left empty with -1 for both indexes.
        Cell from = cell(fromRow, fromColumn);
        Cell to = cell(row, column);
        to.setEmpty(false);
        to.setPlayerIndex(from.getPlayerIndex());
        to.setPieceIndex(from.getPieceIndex());
        from.setEmpty(true);
        from.setPlayerIndex(-1);
        from.setPieceIndex(-1);
    }

    private void play(int type, int row, int column, int toRow, int toColumn) throws InvalidMovementException {
        helper.play(new Turn(type, new Position(row, column), new Position(toRow, toColumn)), game);
    }

    /**
     * Returns the refusal's message and fails the test if the turn was accepted. The final return
     * only satisfies the compiler.
     */
    private String refusal(int type, int row, int column, int toRow, int toColumn) {
        try {
            play(type, row, column, toRow, toColumn);
        } catch (InvalidMovementException e) {
            return e.getMessage();
        }
        fail("the turn was played");
        return null;
    }

    /**
     * Reads its arguments in row and column pairs, so positions(0, 0, 0, 1) gives {(0,0), (0,1)}.
     * The sets compare by Position's value equality.
     */
    private static Set<Position> positions(int... rowsAndColumns) {
        Set<Position> positions = new HashSet<>();
        for (int i = 0; i < rowsAndColumns.length; i += 2) {
            positions.add(new Position(rowsAndColumns[i], rowsAndColumns[i + 1]));
        }
        return positions;
    }

    private void assertScores(int white, int black) {
        assertEquals(white, game.getPlayers()[WHITE].getScore());
        assertEquals(black, game.getPlayers()[BLACK].getScore());
    }

    /**
     * The piece is found through the indexes its cell holds, so the cell must hold a piece.
     */
    private Set<Position> moves(int row, int column) {
        Cell cell = cell(row, column);
        return helper.getAvailableCellsToMove(game, new Position(row, column),
                piece(cell.getPlayerIndex(), cell.getPieceIndex()));
    }

    private Set<Position> targets(int row, int column) {
        Cell cell = cell(row, column);
        return helper.getAvailableCellsToAttack(game, new Position(row, column),
                piece(cell.getPlayerIndex(), cell.getPieceIndex()));
    }

    @Test
    public void aWalkerIsStoppedByPiecesAndAFlierPassesOverThem() {
        // The giant on (1,0) reaches only (0,0) and (0,1).
        assertEquals(positions(0, 0, 0, 1), moves(1, 0));

        // The piece on (2,0) reaches (2,2) past the white piece on (2,1), and also (2,3) and
        // (5,0), but neither (2,1) nor (2,4).
        Set<Position> dragon = moves(2, 0);
        assertTrue(dragon.containsAll(positions(2, 2, 2, 3, 5, 0)));
        assertFalse(dragon.contains(new Position(2, 1)));
        assertFalse(dragon.contains(new Position(2, 4)));

        // With a black piece put on (0,0), the giant can still reach (0,0) but no longer (0,1).
        place(3, 4, 0, 0);
        assertEquals(positions(0, 0), moves(1, 0));
    }

    @Test
    public void aMoveIsRefusedForAnEmptyCellAnotherPlayersOrAFrozenPieceOrAnOwnTarget() {
        assertEquals("That cell is empty, any piece is not selected to move.", refusal(MOVE, 0, 0, 0, 1));
        assertEquals("Player cannot play with other players’ pieces.", refusal(MOVE, 1, 4, 0, 4));
        assertEquals("Destination cell is occupied by piece of the same player", refusal(MOVE, 1, 0, 2, 0));
        assertEquals("For this action, target is not reachable.", refusal(MOVE, 1, 0, 0, 2));
        // White piece 0 is the giant on (1,0).
        piece(WHITE, 0).setRemainingFrozenRounds(1);
        assertEquals("That piece cannot be moved! It is frozen.", refusal(MOVE, 1, 0, 0, 0));
        // Refusals leave the turn with white and the giant on its cell.
        assertEquals(WHITE, game.getCurrentPlayerIndex());
        assertEquals(0, cell(1, 0).getPieceIndex());
    }

    @Test
    public void anAttackHitsTheFirstPieceInALineAndOnlyInTheDirectionsOfThePiece() throws InvalidMovementException {
        // White piece 3, the archer, goes to (1,2), and black pieces go to (2,3) and (2,2).
        place(4, 0, 1, 2);
        place(3, 4, 2, 3);
        place(2, 4, 2, 2);

        // From (1,2) the archer reaches (1,4), the first piece along its row, and (2,2), but not
        // (2,3). The knight on (1,1) reaches only (2,2).
        assertEquals(positions(1, 4, 2, 2), targets(1, 2));
        assertEquals(positions(2, 2), targets(1, 1));

        assertEquals("Attack Error: Cannot attack own pieces!", refusal(ATTACK, 1, 2, 1, 1));
        assertEquals("Attack Error: Player cannot attack with opponent one's piece", refusal(ATTACK, 1, 4, 1, 2));
        // An attack from the empty (0,0) is refused with the same message as using the opponent's
        // piece.
        assertEquals("Attack Error: Player cannot attack with opponent one's piece", refusal(ATTACK, 0, 0, 1, 4));
        assertEquals("For this action, target is not reachable.", refusal(ATTACK, 1, 2, 1, 5));
        piece(WHITE, 3).setRemainingFrozenRounds(1);
        assertEquals("Attack Error: Frozen piece cannot attack", refusal(ATTACK, 1, 2, 1, 4));
        piece(WHITE, 3).setRemainingFrozenRounds(0);

        // The hit drops black piece 7 on (1,4) by one to 1 and scores 20 for white, and the turn
        // passes to black.
        play(ATTACK, 1, 2, 1, 4);
        assertEquals(1, piece(BLACK, 7).getVitality());
        assertEquals(20, game.getPlayers()[WHITE].getScore());
        assertEquals(BLACK, game.getCurrentPlayerIndex());

        // The turn is handed back to white to hit again. At vitality 0 the piece leaves its cell,
        // and white's score reaches 40.
        game.setCurrentPlayerIndex(WHITE);
        play(ATTACK, 1, 2, 1, 4);
        assertEquals(0, piece(BLACK, 7).getVitality());
        assertTrue(cell(1, 4).isEmpty());
        assertEquals(40, game.getPlayers()[WHITE].getScore());
    }

    @Test
    public void combatEndsInAWinALossOrBothDeadAndScoresTheVitalityTaken() throws InvalidMovementException {
        // A black piece is put on (1,2) and white knight 4 moves onto it. The knight wins: it
        // takes (1,2) with vitality 2, the black piece dies, and the scores become 30 and 20.
        place(3, 4, 1, 2);
        play(MOVE, 1, 1, 1, 2);
        assertEquals(WHITE, cell(1, 2).getPlayerIndex());
        assertEquals(4, cell(1, 2).getPieceIndex());
        assertTrue(cell(1, 1).isEmpty());
        assertEquals(2, piece(WHITE, 4).getVitality());
        assertEquals(0, piece(BLACK, 5).getVitality());
        assertScores(30, 20);

        game = new Game();
        // Here the white piece on (2,1) moves onto black piece 0 on (2,2) and loses. Black keeps
        // (2,2) with vitality 4, (2,1) is emptied, and the scores become 10 and 30.
        place(4, 5, 2, 2);
        play(MOVE, 2, 1, 2, 2);
        assertEquals(BLACK, cell(2, 2).getPlayerIndex());
        assertTrue(cell(2, 1).isEmpty());
        assertEquals(4, piece(BLACK, 0).getVitality());
        assertEquals(0, piece(WHITE, 5).getVitality());
        assertScores(10, 30);

        game = new Game();
        // Knight against the black knight kills both, empties both cells and scores 40 each.
        place(4, 4, 1, 2);
        play(MOVE, 1, 1, 1, 2);
        assertTrue(cell(1, 2).isEmpty());
        assertTrue(cell(1, 1).isEmpty());
        assertEquals(0, piece(WHITE, 4).getVitality());
        assertEquals(0, piece(BLACK, 4).getVitality());
        assertScores(40, 40);
    }

    @Test
    public void eachSpellRefusesWhatItsRulesForbid() {
        // Spell turns here give the target cell as both positions.
        assertEquals("Cannot use that power for special cells", refusal(HEAL, 0, 0, 0, 0));
        assertEquals("That piece cannot be healed due to not having a damage!", refusal(HEAL, 1, 0, 1, 0));
        assertEquals("Mage cannot be freezed", refusal(FREEZE, 2, 5, 2, 5));
        assertEquals("Player cannot freeze own piece", refusal(FREEZE, 1, 0, 1, 0));
        assertEquals("A piece cannot be teleported to a special cell", refusal(TELEPORT, 1, 0, 0, 0));
        assertEquals("That cell is occupied by another piece of the current player. not possible to teleport",
                refusal(TELEPORT, 1, 0, 1, 1));
        assertEquals("The piece cannot be teleported over a Mage", refusal(TELEPORT, 1, 0, 2, 5));
        assertEquals("Mage cannot be teleported", refusal(TELEPORT, 3, 0, 2, 2));
        assertEquals("Initial position that you’re trying to revive is occupied by one of your another pieces.",
                refusal(REVIVE, 1, 1, 1, 1));
        assertEquals("That position is not initial place of any piece.", refusal(REVIVE, 2, 2, 2, 2));
        // Moving the giant off its start cell (1,0) empties it, but reviving there is refused
        // because the giant is alive.
        place(1, 0, 0, 1);
        assertEquals("Owner of that initial position is alive. That piece cannot be revived", refusal(REVIVE, 1, 0, 1, 0));

        // Marks white's freeze as used without casting it.
        game.getPlayers()[WHITE].setSpellArray(false, Indexes.FREEZE_POWER_INDEX.getValue());
        assertEquals("Mage's that power has been used.", refusal(FREEZE, 4, 4, 4, 4));
        // White piece 2 is the mage. Frozen, then dead, it blocks every spell with its own
        // message, and none of these refusals pass the turn.
        piece(WHITE, 2).setRemainingFrozenRounds(1);
        assertEquals("Mage is frozen, player cannot cast spell.", refusal(HEAL, 0, 1, 0, 1));
        piece(WHITE, 2).setVitality(0);
        assertEquals("Mage is dead, player cannot cast spell", refusal(HEAL, 0, 1, 0, 1));
        assertEquals(WHITE, game.getCurrentPlayerIndex());
    }

    @Test
    public void reviveBringsBackTheFirstDeadPieceOfTheKindOnTheChosenStartCell() throws InvalidMovementException {
        // White knight 4 moves to (0,1) and is killed, and the piece on (3,1) moves aside, so that
        // start cell is free while its own piece lives.
        place(1, 1, 0, 1);
        piece(WHITE, 4).setVitality(0);
        place(3, 1, 3, 2);

        // Revive on (3,1) brings back knight 4 there with vitality 4 and marks white's revive as
        // used.
        play(REVIVE, 3, 1, 3, 1);

        assertEquals(4, cell(3, 1).getPieceIndex());
        assertEquals(4, piece(WHITE, 4).getVitality());
        assertFalse(game.getPlayers()[WHITE].getSpellArray()[Indexes.REVIVE_POWER_INDEX.getValue()]);
    }

    @Test
    public void frozenRoundsCountDownOnlyOnTheTurnsOfTheFrozenSide() throws InvalidMovementException {
        // White freezes black knight 4 on (4,4) for three rounds.
        play(FREEZE, 4, 4, 4, 4);
        Piece knight = piece(BLACK, 4);
        assertEquals(3, knight.getRemainingFrozenRounds());

        // Turns alternate black, white, black, white, black. The count falls by one after each
        // black turn only: 3, 2, 2, 1, 1, 0.
        int[][] turns = {{1, 4, 0, 4}, {1, 0, 0, 0}, {0, 4, 0, 3}, {0, 0, 0, 1}, {3, 4, 3, 3}};
        int[] frozenAfter = {2, 2, 1, 1, 0};
        for (int i = 0; i < turns.length; i++) {
            play(MOVE, turns[i][0], turns[i][1], turns[i][2], turns[i][3]);
            assertEquals(frozenAfter[i], knight.getRemainingFrozenRounds());
        }
        // After a white move, the black knight moving from (4,4) to (5,4) is accepted, so at 0 it
        // is free again.
        play(MOVE, 1, 1, 1, 2);
        play(MOVE, 4, 4, 5, 4);
    }

    @Test
    public void theGameEndsByThreeSpecialCellsAndAddsTheirBonus() {
        // The opening board does not end the game.
        assertFalse(helper.checkIfGameEnded(game));
        // White holds three special cells, (0,0), (0,3) and (5,2), and black holds (5,5). White
        // wins, with 300 and 100, which is 100 for each special cell held.
        place(1, 0, 0, 0);
        place(1, 1, 0, 3);
        place(4, 0, 5, 2);
        place(4, 5, 5, 5);

        assertTrue(helper.checkIfGameEnded(game));
        assertEquals(WHITE, game.getWinnerIndex());
        assertScores(300, 100);
    }

    @Test
    public void theGameEndsWhenASideCannotActOrNeitherCan() {
        // White holds (0,0), and every black piece is dead, so white wins with that cell's 100
        // points.
        place(1, 0, 0, 0);
        for (Piece piece : game.getPlayers()[BLACK].getPieceArray()) {
            piece.setVitality(0);
        }
        assertTrue(helper.checkIfGameEnded(game));
        assertEquals(WHITE, game.getWinnerIndex());
        assertEquals(100, game.getPlayers()[WHITE].getScore());

        game = new Game();
        for (Piece piece : game.getPlayers()[WHITE].getPieceArray()) {
            piece.setVitality(0);
        }
        // Only white piece 3 lives, and it is frozen, so white cannot act and black wins.
        piece(WHITE, 3).setVitality(5);
        piece(WHITE, 3).setRemainingFrozenRounds(2);
        assertTrue(helper.checkIfGameEnded(game));
        assertEquals(BLACK, game.getWinnerIndex());

        game = new Game();
        // Black holds (5,5), and all pieces are dead, so neither side can act. The game is a draw
        // with winner index -1, and black still scores 100 for its cell.
        place(4, 5, 5, 5);
        for (Player player : game.getPlayers()) {
            for (Piece piece : player.getPieceArray()) {
                piece.setVitality(0);
            }
        }
        assertTrue(helper.checkIfGameEnded(game));
        assertTrue(game.isDraw());
        assertEquals(-1, game.getWinnerIndex());
        assertEquals(100, game.getPlayers()[BLACK].getScore());
    }
}
