/*
 * Base for the board actions: a subclass first checks a source-to-target pair, then applies it,
 * using the shared helpers below that zero a dead piece and clear a cell.
 */
package it.draverel.FreakCup.Services.GameService;

import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;

public abstract class Action {
	void pieceDead(Piece deadPiece){
		deadPiece.setVitality(0);
		deadPiece.setRemainingFrozenRounds(0);
	}
	/**
	 * Marks the cell empty and sets both indices to -1, so it no longer refers to any player's
	 * piece.
	 */
	void emptyCell(Cell emptyCell) {
		emptyCell.setEmpty(true);
		emptyCell.setPieceIndex(-1);
		emptyCell.setPlayerIndex(-1);
	}
	public abstract boolean isTargetSuitableForTheAction(Position sourcePosition, Position targetPosition) throws InvalidMovementException;
	public abstract void action(Position sourcePosition, Position targetPosition);
}
