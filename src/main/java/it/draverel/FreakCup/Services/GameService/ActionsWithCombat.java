/*
 * Settles a fight when the acting piece enters a cell held by an opponent. The two pieces trade
 * blows until at least one has no vitality left. Each player's score grows by the vitality the
 * other side lost. The cells are then updated: a surviving attacker takes the target cell, a
 * surviving defender keeps it, and the source cell is always cleared.
 */
package it.draverel.FreakCup.Services.GameService;

import it.draverel.FreakCup.Domain.Board;
import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;

abstract class ActionsWithCombat extends Action {
	void combat(Game game, Cell sourceCell, Position targetPosition) {
	Board board = game.getBoard();
	Cell targetedCell = board.getCell(targetPosition);
	int indexOfPieceInAction = sourceCell.getPieceIndex();
	int indexOfPieceInAttacked = targetedCell.getPieceIndex();
	int currentPlayerIndex = game.getCurrentPlayerIndex();
	Player[] players = game.getPlayers();
	Player currentPlayer = players[currentPlayerIndex];
	// With two players, 1 - index picks the other one: index 0 gives 1, and 1 gives 0.
	Player opponentPlayer = players[1 - currentPlayerIndex];
	Piece pieceInAction = currentPlayer.getPieceAtIndex(indexOfPieceInAction);
	Piece pieceAttacked = opponentPlayer.getPieceAtIndex(indexOfPieceInAttacked);

	int initialVitalityOfPieceInAction = pieceInAction.getVitality();
	int finalVitalityOfPieceInAction = initialVitalityOfPieceInAction;
	int strengthOfPieceInAction = pieceInAction.getAttackStrength();

	int initialVitalityOfPieceAttacked = pieceAttacked.getVitality();
	int finalVitalityOfPieceAttacked = initialVitalityOfPieceAttacked;
	int strengthOfPieceAttacked = pieceAttacked.getAttackStrength();

	// A frozen piece counts as already at zero, so it loses without dealing damage; if both are
	// frozen, both die.
	if (pieceAttacked.getRemainingFrozenRounds() > 0) {
		finalVitalityOfPieceAttacked = 0;
	}
	if (pieceInAction.getRemainingFrozenRounds() > 0) {
		finalVitalityOfPieceInAction = 0;
	}

	// Both blows in a round land together. Example: attacker vitality 10 and strength 4 against
	// defender vitality 6 and strength 3: after round one the defender has 2 and the attacker 7;
	// after round two they have -2 and 4, so the loop stops.
	while (finalVitalityOfPieceAttacked > 0 && finalVitalityOfPieceInAction > 0) {
		finalVitalityOfPieceAttacked -= strengthOfPieceInAction;
		finalVitalityOfPieceInAction -= strengthOfPieceAttacked;
	}
	// Clamping stops negative leftovers from inflating the score; in the example the defender ends
	// at 0 and the attacker at 4.
	finalVitalityOfPieceAttacked = Math.max(finalVitalityOfPieceAttacked, 0);
	finalVitalityOfPieceInAction = Math.max(finalVitalityOfPieceInAction, 0);
	pieceInAction.setVitality(finalVitalityOfPieceInAction);
	pieceAttacked.setVitality(finalVitalityOfPieceAttacked);

	/*updating the score*/
	int dangerForThePiece = initialVitalityOfPieceInAction - finalVitalityOfPieceInAction;
	// Each player earns ten points per point of vitality the enemy piece lost: in the example, 60
	// for each side.
	opponentPlayer.setScore(opponentPlayer.getScore() + dangerForThePiece*10);
	dangerForThePiece = initialVitalityOfPieceAttacked - finalVitalityOfPieceAttacked;
	currentPlayer.setScore(currentPlayer.getScore() + dangerForThePiece*10);

	if (finalVitalityOfPieceAttacked <= 0 && finalVitalityOfPieceInAction <= 0) {
		super.pieceDead(pieceAttacked);
		super.pieceDead(pieceInAction);
		super.emptyCell(targetedCell);
	} else if (finalVitalityOfPieceInAction <= 0) {
		super.pieceDead(pieceInAction);
	} else if (finalVitalityOfPieceAttacked <= 0) {
		// The target cell is already marked occupied, so only its indices change to point at the
		// attacker.
		targetedCell.setPieceIndex(indexOfPieceInAction);
		targetedCell.setPlayerIndex(currentPlayerIndex);
		super.pieceDead(pieceAttacked);
	}
	// This runs in every outcome, because the acting piece always leaves its source cell.
	super.emptyCell(sourceCell);
}
}
