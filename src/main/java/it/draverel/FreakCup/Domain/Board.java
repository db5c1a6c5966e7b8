/*
 * Builds the grid of cells for a new game. Each player's starting positions are stored as
 * initialPositions[player][piece], and the cell at each one is marked occupied with the owner and
 * piece index. Four fixed cells are then flagged special. getCell and getBoardCells expose the
 * grid for reading and for changing the cell flags.
 */
package it.draverel.FreakCup.Domain;

import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

public class Board {
    /**
     * Each pair is the {row, column} of a cell that the constructor marks special.
     */
    private static final int[][] SPECIAL_CELLS_POSITIONS = new int[][]{
            {0, 0},
            {0, 3},
            {5, 2},
            {5, 5}
    };
    private Cell[][] boardCells;
    private Position[][] initialPositions;

    public Cell[][] getBoardCells() {
        return boardCells;
    }

    public Position[][] getInitialPositions() {
        return this.initialPositions;
    }

    /**
     * @param position
     * @return Board cell
     * @pdGenerated default parent getter
     */
    public Cell getCell(Position position) {
        // There is no bounds check, so a position outside the grid throws
        // ArrayIndexOutOfBoundsException.
        return boardCells[position.getRow()][position.getColumn()];
    }

    /**
     * @pdGenerated default parent getter
     */
    public int[][] getSpecialCellsPositions() {
        // Returns the static array itself, so any change made by a caller affects every Board.
        return SPECIAL_CELLS_POSITIONS;
    }

    /**
     * Package-private, so the Board is created inside the domain package, as Game's constructor
     * does.
     */
    Board() {
        boardCells = new Cell[Properties.BOARD_SIZE.getValue()][Properties.BOARD_SIZE.getValue()];
        initialPositions = new Position[Properties.NUMBER_OF_PLAYERS.getValue()][Properties.PIECE_COUNT.getValue()];

        // Each pass places two pieces per player, piece i and piece i+4, on two lines. Player 0
        // uses coordinates 0 and 1 and player 1 the mirrored 5 and 4, while i+1 and 4-i run in
        // opposite directions. So i=0 gives (1,0) and (1,1) for player 0, and (4,5) and (4,4) for
        // player 1.
        for (int i = 0; i < Properties.PIECE_COUNT.getValue() / 2; i++) {

            initialPositions[0][i] = new Position(i + 1, 0);
            initialPositions[1][i] = new Position(4 - i, 5);

            initialPositions[0][i + 4] = new Position(i + 1, 1);
            initialPositions[1][i + 4] = new Position(4 - i, 4);
        }

        // Every cell must exist before the placement loops below, which would otherwise
        // dereference null.
        for (int i = 0; i < Properties.BOARD_SIZE.getValue(); i++) {
            for (int j = 0; j < Properties.BOARD_SIZE.getValue(); j++) {
                boardCells[i][j] = new Cell();
            }
        }

        // The index stored in the cell is the piece's slot in the owner's Player piece array, so
        // the cell and that array must keep the same numbering.
        for (int i = 0; i < Properties.PIECE_COUNT.getValue(); i++) {
            Position initialPos = initialPositions[Indexes.WHITE_PLAYER_INDEX.getValue()][i];
            boardCells[initialPos.getRow()][initialPos.getColumn()].setPieceIndex(i);
            boardCells[initialPos.getRow()][initialPos.getColumn()].setEmpty(false);
            boardCells[initialPos.getRow()][initialPos.getColumn()].setPlayerIndex(Indexes.WHITE_PLAYER_INDEX.getValue());
        }

        for (int i = 0; i < Properties.PIECE_COUNT.getValue(); i++) {
            Position initialPos = initialPositions[Indexes.BLACK_PLAYER_INDEX.getValue()][i];
            boardCells[initialPos.getRow()][initialPos.getColumn()].setPieceIndex(i);
            boardCells[initialPos.getRow()][initialPos.getColumn()].setEmpty(false);
            boardCells[initialPos.getRow()][initialPos.getColumn()].setPlayerIndex(Indexes.BLACK_PLAYER_INDEX.getValue());
        }

        // Runs after the pieces are placed and only sets the special flag, so a special cell can
        // also hold a starting piece.
        for (int[] position : SPECIAL_CELLS_POSITIONS) {
            boardCells[position[0]][position[1]].setSpecial(true);
        }
    }
}
