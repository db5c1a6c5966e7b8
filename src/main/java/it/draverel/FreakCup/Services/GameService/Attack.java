/*
 * Handles a ranged attack, in which the acting piece damages an opponent piece without moving.
 * isTargetSuitableForTheAction checks ownership and freezing, then accepts the target only if
 * attackPositions lists it. attackPositions scans each allowed direction for the first opponent
 * piece within range. action then subtracts the attacker's strength once, adds to the score and
 * clears the target cell if that piece dies. The turn data is read once in the constructor, so an
 * instance acts for the player whose turn it was when it was built.
 */
package it.draverel.FreakCup.Services.GameService;

import it.draverel.FreakCup.Domain.Board;
import it.draverel.FreakCup.Domain.Cell;
import it.draverel.FreakCup.Domain.Game;
import it.draverel.FreakCup.Domain.Piece;
import it.draverel.FreakCup.Domain.Player;
import it.draverel.FreakCup.Domain.Position;
import it.draverel.FreakCup.Exceptions.InvalidMovementException;
import it.draverel.FreakCup.Utility.Properties;

import java.util.ArrayList;

public class Attack extends Action {
	private Game game;
	private int currentPlayerIndex;
	private Player[] players;
	private Board board;
	private Player currentPlayer;

	public Attack(Game game) {
	this.game = game;
	currentPlayerIndex = game.getCurrentPlayerIndex();
	players = game.getPlayers();
	board = game.getBoard();
	currentPlayer = players[currentPlayerIndex];
	}

	public void action(Position sourcePosition,Position targetPosition) {
	Cell sourceCell = board.getCell(sourcePosition);
	Cell targetCell = board.getCell(targetPosition);
	Player nextPlayer = players[1 - currentPlayerIndex];
	Piece pieceInAction = currentPlayer.getPieceAtIndex(sourceCell.getPieceIndex());
	Piece pieceAttacked = nextPlayer.getPieceAtIndex(targetCell.getPieceIndex());
	attack(pieceAttacked,pieceInAction,targetPosition);
	}

	/**
	 * Example: vitality 3 hit with strength 5 gives -2, and the score still gains 50, because the
	 * gain uses the full strength and is not clamped. pieceDead then resets the vitality to 0.
	 */
	private void attack(Piece pieceAttacked,Piece pieceInAction,Position targetPosition) {
	int currentVitalityOfAttackedPiece = pieceAttacked.getVitality();
	int finalVitality = currentVitalityOfAttackedPiece - pieceInAction.getAttackStrength();

	/*updating the score*/
	int dangerForTheAttackedPiece = currentVitalityOfAttackedPiece - finalVitality;
	currentPlayer.setScore(currentPlayer.getScore() + dangerForTheAttackedPiece*10);
	pieceAttacked.setVitality(finalVitality);
	if (finalVitality <= 0) {
		super.emptyCell(game.getBoard().getCell(targetPosition));
		super.pieceDead(pieceAttacked);
	}
	}

	public boolean isTargetSuitableForTheAction(Position sourcePosition, Position targetPosition)
	throws InvalidMovementException {
	Cell sourceCell = board.getCell(sourcePosition);
	Cell cellAttacked = board.getCell(targetPosition);

	if (currentPlayerIndex != sourceCell.getPlayerIndex()) {
		throw new InvalidMovementException("Attack Error: Player cannot attack with opponent one's piece");
	}

	// An empty target has player index -1, so it passes this check; it then fails the range check,
	// because only cells holding an opponent piece are ever listed.
	if (sourceCell.getPlayerIndex() == cellAttacked.getPlayerIndex()) {
		throw new InvalidMovementException("Attack Error: Cannot attack own pieces!");
	}
	Piece pieceInAction = currentPlayer.getPieceAtIndex(sourceCell.getPieceIndex());
	if(pieceInAction.getRemainingFrozenRounds() > 0) {
		throw new InvalidMovementException("Attack Error: Frozen piece cannot attack");
	}
	// Matching compares row and column, since the list holds fresh Position objects.
	ArrayList<Position> possiblePositions = attackPositions(sourcePosition,pieceInAction);
		
	for (int i = 0; i < possiblePositions.size(); i++) {
		Position tempPosition = possiblePositions.get(i);
		if (tempPosition.getRow() == targetPosition.getRow()
		&& tempPosition.getColumn() == targetPosition.getColumn()) {
			return true;
		}
	}
	return false;
	}

	/**
	 * Each direction yields at most one position, the nearest opponent piece in range, so the list
	 * holds at most 8 entries.
	 */
	public ArrayList<Position> attackPositions(Position sourcePosition,Piece pieceInAction) {
	ArrayList<Position> possiblePositions = new ArrayList<Position>();
	int rangeOfPiece = pieceInAction.getAttackRange();
	if (pieceInAction.canAttackHorizontally()) {
		for (int i = -1; i < 2; i = i + 2) {
			// The step here is (i, 0), so this branch moves along rows, while the vertical branch
			// below moves along columns.
			Position tempPosition = attackPositionsDependOnDirection(sourcePosition,i,0,0,rangeOfPiece);
			// A column of -1 is taken as the no-target result of the directional search.
			if(tempPosition.getColumn() != -1) {
				possiblePositions.add(tempPosition);
			}
		}
	}
	if (pieceInAction.canAttackVertically()) {
		for (int i = -1; i < 2; i = i + 2) {
			Position tempPosition = attackPositionsDependOnDirection(sourcePosition,0,i,0,rangeOfPiece);
			if(tempPosition.getColumn() != -1) {
				possiblePositions.add(tempPosition);
			}
		}
	}
	if (pieceInAction.canAttackDiagonally()) {
		for (int i = -1; i < 2; i = i + 2) {
			for (int j = -1; j < 2; j = j + 2) {
				Position tempPosition = attackPositionsDependOnDirection(sourcePosition,i,j,0,rangeOfPiece);
				if(tempPosition.getColumn() != -1) {
					possiblePositions.add(tempPosition);
				}
			}
		}
	}
	return possiblePositions;
	}

	/**
	 * Recursive ray walk: range counts the steps taken so far. An empty cell continues the walk,
	 * an opponent piece is the result, and an off-board cell or own piece ends the walk with no
	 * target. Example: rangeOfPiece 2, source (3,3), direction (0,1): (3,4) is empty, so the walk
	 * recurses with range 1; if (3,5) holds an opponent piece it is returned; if it is empty,
	 * range 2 is not below 2 and the walk ends with no target.
	 */
	private Position attackPositionsDependOnDirection(Position sourcePosition, int rowDirection, int columnDirection,
			int range,int rangeOfPiece) {
	int rowOfThePiece = sourcePosition.getRow();
	int columnOfThePiece = sourcePosition.getColumn();
	Position result = new Position();
	Position theCurrentPosition = new Position(rowOfThePiece + rowDirection, columnOfThePiece + columnDirection);

	if (range < rangeOfPiece) {
		int i = range+1;
		if(checkSuitablePosition(theCurrentPosition)) {
			if (board.getCell(theCurrentPosition).isEmpty()) {
				result = attackPositionsDependOnDirection(theCurrentPosition,rowDirection,columnDirection,i,rangeOfPiece);
			} else if(board.getCell(theCurrentPosition).getPlayerIndex()
					!= currentPlayerIndex) {
				result = theCurrentPosition;
			}
		}
	}
	return result;
	}
	private boolean checkSuitablePosition(Position position) {
	// Valid indices run from 0 to BOARD_SIZE - 1 on both axes.
	return position.getColumn() < Properties.BOARD_SIZE.getValue() && position.getColumn() > -1 && position.getRow() > -1 && position.getRow() < Properties.BOARD_SIZE.getValue();
	}
}
