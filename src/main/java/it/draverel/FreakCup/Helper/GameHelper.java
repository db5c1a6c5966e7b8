package it.draverel.FreakCup.Helper;

import it.draverel.FreakCup.Domain.Board;
import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Domain.Turn;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;
import it.draverel.FreakCup.Services.GameService.Action;
import it.draverel.FreakCup.Services.GameService.Attack;
import it.draverel.FreakCup.Services.GameService.Move;
import it.draverel.FreakCup.Services.GameService.Spell;
import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

import java.util.HashSet;
import java.util.Set;

/**
 * Applies one turn to a Game, passes the turn to the other player, and decides the winner or a
 * draw, adding the special-cell bonus when the game ends.
 */
public class GameHelper {

    /**
     * Performs the action of the given turn, then updates the game status
     * and checks whether the game is over.
     *
     * @param turn
     * @param game
     * @throws InvalidMovementException if the target is not reachable for the action
     */
    public void play(Turn turn, Game game) throws InvalidMovementException {
        Position sourcePosition = turn.getSourcePosition();
        Position targetPosition = turn.getDestinationPosition();
        int turnType = turn.getTurn();
        Action newAction;
        // Any turn value other than the move or attack index is handed to Spell as the spell type.
        if (turnType == Indexes.TYPE_MOVE.getValue()) {
            newAction = new Move(game);
        } else if (turnType == Indexes.TYPE_ATTACK.getValue()) {
            newAction = new Attack(game);
        } else {
            newAction = new Spell(turnType, game);
        }

        // The target is checked before anything is performed, so a rejected turn leaves the game
        // unchanged and keeps the same current player.
        if (!newAction.isTargetSuitableForTheAction(sourcePosition, targetPosition)) {
            throw new InvalidMovementException("For this action, target is not reachable.");
        }

        newAction.action(sourcePosition, targetPosition);

        // Update frozen status of pieces and switch the turn; then check if game is over
        updateGameStatus(game);

        // The return value is dropped here; callers read the outcome from the game's winner index
        // and draw flag.
        checkIfGameEnded(game);
    }


    /**
     * "Frozen" status is updated.<br>
     * The turn is switched to the other player
     *
     * @param game
     */
    private void updateGameStatus(Game game) {
        Player[] players = game.getPlayers();

        int currentPlayerIndex = game.getCurrentPlayerIndex();
        // Update frozen rounds of pieces if any
        int frozenPieceIndex = getIndexIfFrozenPieceExists(players[currentPlayerIndex]);
        // Only the first frozen piece of the player who just acted loses one frozen round per
        // turn. Any other frozen pieces wait until it reaches zero.
        if (frozenPieceIndex != -1) {
            Piece[] pieceArray = players[currentPlayerIndex].getPieceArray();
            int remainingFrozenRounds = pieceArray[frozenPieceIndex].getRemainingFrozenRounds();
            pieceArray[frozenPieceIndex].setRemainingFrozenRounds(remainingFrozenRounds - 1);
        }
        // Assumes exactly two players at indexes 0 and 1: 0 becomes 1 and 1 becomes 0.
        game.setCurrentPlayerIndex(1 - currentPlayerIndex);
    }

    /**
     * Checks if game must be over and does the necessary updates on the winner
     *
     * @param game
     * @return true if game is over
     */
    public boolean checkIfGameEnded(Game game) {
        int conqueredCellCountBlackPlayer = 0;
        int conqueredCellCountWhitePlayer = 0;
        Board board = game.getBoard();
        Player[] players = game.getPlayers();

        // Counts the special cells occupied by each player.
        for (int[] specialCellPosition : board.getSpecialCellsPositions()) {
            int specialXCoor = specialCellPosition[0];
            int specialYCoor = specialCellPosition[1];
            Cell currentCell = board.getCell(new Position(specialXCoor, specialYCoor));
            // Any occupied special cell that does not belong to white is counted for black.
            if (!currentCell.isEmpty()) {
                if (currentCell.getPlayerIndex() == Indexes.WHITE_PLAYER_INDEX.getValue()) {
                    conqueredCellCountWhitePlayer++;
                } else {
                    conqueredCellCountBlackPlayer++;
                }
            }
        }

        // Is game ended by conquering the required number of special cells?
        if (conqueredCellCountBlackPlayer == Properties.NUM_OF_CELLS_TO_OCCUPY_FOR_WINNING.getValue()) {
            // Black is checked first, so black wins if both counts equal the required number. The
            // count must match exactly; going past it does not trigger a win here.
            game.setWinnerIndex(Indexes.BLACK_PLAYER_INDEX.getValue());
        } else if (conqueredCellCountWhitePlayer == Properties.NUM_OF_CELLS_TO_OCCUPY_FOR_WINNING.getValue()) {
            game.setWinnerIndex(Indexes.WHITE_PLAYER_INDEX.getValue());
        }

        // These checks run after the special-cell check. A winner set there can be overwritten,
        // and the draw flag can be set even when a winner index is already set.
        boolean whitePlayerCanMove = true;
        boolean blackPlayerCanMove = true;
        if (checkIfAllPiecesDead(players[Indexes.WHITE_PLAYER_INDEX.getValue()]) || checkIfOnlyFrozenPieceRemain(players[Indexes.WHITE_PLAYER_INDEX.getValue()])) {
            whitePlayerCanMove = false;
        }
        if (checkIfAllPiecesDead(players[Indexes.BLACK_PLAYER_INDEX.getValue()]) || checkIfOnlyFrozenPieceRemain(players[Indexes.BLACK_PLAYER_INDEX.getValue()])) {
            blackPlayerCanMove = false;
        }
        // Is game ended by not letting players use any action?
        if (!whitePlayerCanMove && !blackPlayerCanMove) {
            game.setDraw(true);
        } else if (!whitePlayerCanMove) {
            game.setWinnerIndex(Indexes.BLACK_PLAYER_INDEX.getValue());
        } else if (!blackPlayerCanMove) {
            game.setWinnerIndex(Indexes.WHITE_PLAYER_INDEX.getValue());
        }

        // Update the scores of players related to their owned cells
        if (game.getWinnerIndex() != -1 || game.isDraw()) {
            updateSpecificCellScores(players, conqueredCellCountWhitePlayer, conqueredCellCountBlackPlayer);
        }

        return game.getWinnerIndex() != -1 || game.isDraw();
    }


    /**
     * Returns index of the first frozen piece of the player.
     *
     * @param player a player
     * @return frozen piece index based on the given player, or -1 if none is frozen
     */
    private int getIndexIfFrozenPieceExists(Player player) {
        Piece[] pieces = player.getPieceArray();
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i].getRemainingFrozenRounds() > 0) {
                return i;
            }
        }
        // -1 means no piece of this player has frozen rounds left.
        return -1;
    }

    /**
     * Checks if all the pieces of the player is dead.
     *
     * @param player a player
     * @return true if all pieces are dead, i.e. vitality of each piece is zero or less
     */
    private boolean checkIfAllPiecesDead(Player player) {
        // A player with an empty piece array counts as all dead.
        Piece[] pieces = player.getPieceArray();
        for (Piece piece : pieces) {
            if (piece.getVitality() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if only a frozen piece remained of the player
     *
     * @param player
     * @return true if exactly one piece is alive and a frozen piece exists
     */
    private boolean checkIfOnlyFrozenPieceRemain(Player player) {
        // The one living piece and the frozen piece need not be the same piece. A dead piece with
        // frozen rounds still counts.
        Piece[] pieces = player.getPieceArray();
        int alivePieceCount = 0;
        boolean frozenExists = false;
        for (Piece piece : pieces) {
            if (piece.getVitality() > 0) {
                alivePieceCount++;
            }
            if (piece.getRemainingFrozenRounds() > 0) {
                frozenExists = true;
            }
        }
        // Is there exactly 1 alive piece while a frozen piece exists?
        return alivePieceCount == 1 && frozenExists;
    }


    /**
     * Update the scores of players with the total number of occupied special cells at the end of the game
     *
     * @param players
     * @param conqueredCellCountWhitePlayer number of special cells occupied by white player
     * @param conqueredCellCountBlackPlayer number of special cells occupied by black player
     */
    private void updateSpecificCellScores(Player[] players, int conqueredCellCountWhitePlayer, int conqueredCellCountBlackPlayer) {
        // Each occupied special cell is worth 100 points on top of the current score. For example,
        // 2 cells and a score of 350 give 550.
        int bonus = conqueredCellCountWhitePlayer * 100;
        bonus += players[Indexes.WHITE_PLAYER_INDEX.getValue()].getScore();
        players[Indexes.WHITE_PLAYER_INDEX.getValue()].setScore(bonus);

        bonus = conqueredCellCountBlackPlayer * 100;
        bonus += players[Indexes.BLACK_PLAYER_INDEX.getValue()].getScore();
        players[Indexes.BLACK_PLAYER_INDEX.getValue()].setScore(bonus);
    }


    /**
     * The results are copied into a new set, so duplicate positions collapse and the caller owns
     * the returned set.
     */
    public Set<Position> getAvailableCellsToMove(Game game, Position sourcePosition, Piece pieceInAction) {
        Set<Position> possiblePositions = new HashSet<>();
        Move move = new Move(game);
        possiblePositions.addAll(move.walkOrFly(0, sourcePosition, pieceInAction, game.getBoard().getCell(sourcePosition)));
        return possiblePositions;
    }

    /**
     * The results are copied into a new set, so duplicate positions collapse and the caller owns
     * the returned set.
     */
    public Set<Position> getAvailableCellsToAttack(Game game, Position sourcePosition, Piece pieceInAction) {
        Set<Position> possiblePositions = new HashSet<>();
        Attack attack = new Attack(game);
        possiblePositions.addAll(attack.attackPositions(sourcePosition, pieceInAction));
        return possiblePositions;
    }
}
