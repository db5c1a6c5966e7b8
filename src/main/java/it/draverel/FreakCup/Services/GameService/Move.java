/*
 * Handles moving a piece, which turns into combat when the destination holds an opponent piece.
 * isTargetSuitableForTheAction rejects empty, foreign or frozen sources and own-occupied
 * destinations. It then accepts the target only if walkOrFly can reach it within the piece's move
 * range. action either copies the source cell's indices to an empty target or hands over to
 * combat, and it clears the source either way. Turn data is captured in the constructor.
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
import java.util.HashSet;
import java.util.Set;

public class Move extends ActionsWithCombat {
	private Game game;
	private int currentPlayerIndex;
	private Board board;
	private Player currentPlayer;
	public Move(Game game) {
	this.game = game;
	currentPlayerIndex = game.getCurrentPlayerIndex();
	Player[] players = game.getPlayers();
	board = game.getBoard();
	currentPlayer = players[currentPlayerIndex];
	}
	public void action(Position sourcePosition,Position targetPosition) {
	move(sourcePosition,targetPosition);
	}
	private void move(Position sourcePosition,Position targetPosition) {
	Cell targetedCell = board.getCell(targetPosition);
	Cell sourceCell = board.getCell(sourcePosition);
	// combat already clears the source, so the emptyCell call after this branch repeats that and
	// changes nothing.
	if (!targetedCell.isEmpty()) {
		super.combat(game,sourceCell,targetPosition);
	} else {
		// Only the cell indices move; the Piece object itself is unchanged by a plain move.
		targetedCell.setEmpty(false);
		targetedCell.setPlayerIndex(sourceCell.getPlayerIndex());
		targetedCell.setPieceIndex(sourceCell.getPieceIndex());
	}
	super.emptyCell(sourceCell);
	}

	public boolean isTargetSuitableForTheAction(Position sourcePosition,Position targetPosition)
	throws InvalidMovementException{
	boolean suitable = false;
	Cell sourceCell = board.getCell(sourcePosition);
	if (sourceCell.isEmpty()) {
		throw new InvalidMovementException("That cell is empty, any piece is not selected to move.");
	}
	if (currentPlayerIndex != sourceCell.getPlayerIndex()) {
		throw new InvalidMovementException("Player cannot play with other players’ pieces.");
	}
	Piece pieceInAction = currentPlayer.getPieceAtIndex(sourceCell.getPieceIndex());
	if(pieceInAction.getRemainingFrozenRounds() > 0) {
			throw new InvalidMovementException("That piece cannot be moved! It is frozen.");
	}
	Cell cellDestination = board.getCell(targetPosition);
	if (!cellDestination.isEmpty() && cellDestination.getPlayerIndex()
	== sourceCell.getPlayerIndex()) {

		throw new InvalidMovementException("Destination cell is occupied by piece of the same player");
	}

	Set<Position> possiblePositions = new HashSet<Position>();
	possiblePositions.addAll(walkOrFly(0,sourcePosition,pieceInAction,board.getCell(sourcePosition)));
	for (Position tempPosition : possiblePositions) {
		if (tempPosition.getRow() == targetPosition.getRow()
		&& tempPosition.getColumn() == targetPosition.getColumn()) {
			suitable = true;
			break;
		}
	}
	return suitable;
	}
	/**
	 * Collects reachable cells recursively; range is the number of steps already used, and the
	 * search stops at getMoveRange. A walking piece continues only through empty cells, and it may
	 * end on an opponent cell, which leads to combat. A flying piece passes through any cell, even
	 * occupied ones, but lands only on cells that its own player does not hold. Example: walking,
	 * move range 2, at (4,4), with empty cells at (3,4) and (2,4): (3,4) is added at step 1 and
	 * (2,4) at step 2.
	 */
	public Set<Position> walkOrFly(int range,Position sourcePosition,Piece pieceInAction,Cell sourceCell) {
	Set<Position> possiblePositions = new HashSet<Position>();
	Set<Position> tempPossiblePositions = new HashSet<Position>();
	boolean canFly = pieceInAction.canFly();
	if (range < pieceInAction.getMoveRange()) {
		int i = range+1;
		boolean diagonal = pieceInAction.canMoveDiagonal();
		boolean horizontal = pieceInAction.canMoveHorizontal();
		boolean vertical = pieceInAction.canMoveVertical();
		// The neighbour list includes the cell itself, because every offset loop passes through 0;
		// for the starting cell, which holds the mover's own piece, that entry is never added as a
		// landing cell.
		tempPossiblePositions.addAll(positionsOfNeighborsOfCell(sourcePosition,diagonal,horizontal,vertical));
		for(Position foundPosition: tempPossiblePositions) {
			boolean isEmpty = board.getCell(foundPosition).isEmpty();
			int destPlayerIndex = board.getCell(foundPosition).getPlayerIndex();
			int sourcePlayerIndex = sourceCell.getPlayerIndex();
			if(!canFly) {
				if(isEmpty) {
					possiblePositions.add(foundPosition);
					possiblePositions.addAll(walkOrFly(i,foundPosition,pieceInAction,sourceCell));
				}else if(destPlayerIndex != sourcePlayerIndex) {
					possiblePositions.add(foundPosition);
				}
			}else {
				possiblePositions.addAll(walkOrFly(i,foundPosition,pieceInAction,sourceCell));
				if(destPlayerIndex != sourcePlayerIndex) {
					possiblePositions.add(foundPosition);
				}
			}
		}
	}
	return possiblePositions;
	}

	/**
	 * The horizontal flag varies the row and the vertical flag varies the column, as the code
	 * stands. The diagonal flag adds the whole 3x3 block, including the centre. With several flags
	 * set, the same cell can appear more than once in the list.
	 */
	private ArrayList<Position> positionsOfNeighborsOfCell(Position position,boolean diagonal,boolean horizontal,boolean vertical){
	int rowOfPosition = position.getRow();
	int columnOfPosition = position.getColumn();
	Position tempPosition = null;
	ArrayList<Position> result = new ArrayList<>();
	if (horizontal) {
		for (int row = -1; row < 2; row++) {
			tempPosition = new Position(rowOfPosition+row,columnOfPosition);
			// Only the row needs a bounds check here, because the column is copied from a position
			// already on the board.
			if(tempPosition.getRow() <Properties.BOARD_SIZE.getValue() && tempPosition.getRow() >= 0) {
				result.add(tempPosition);
			}
		}
	}

	if (vertical) {
		for (int column = -1; column < 2; column++) {
			tempPosition = new Position(rowOfPosition,columnOfPosition+column);
			if(tempPosition.getColumn() <Properties.BOARD_SIZE.getValue() && tempPosition.getColumn() >= 0) {
				result.add(tempPosition);
			}
		}
	}

	if(diagonal) {
		for (int column = -1; column < 2; column++) {
			for (int row = -1; row < 2; row++) {
				tempPosition = new Position(rowOfPosition+row,columnOfPosition+column);
				if (tempPosition.getColumn() <Properties.BOARD_SIZE.getValue() && tempPosition.getColumn() >= 0
				&& tempPosition.getRow() <Properties.BOARD_SIZE.getValue() && tempPosition.getRow() >= 0) {
					result.add(tempPosition);
				}
			}
		}
	}
	return result;
	}
}
