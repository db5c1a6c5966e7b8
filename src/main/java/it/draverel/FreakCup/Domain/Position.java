package it.draverel.FreakCup.Domain;

/**
 * A row and a column of the board. Position() holds -1 in both and means no position. Two
 * positions with the same row and column are equal, so a set keeps one of them.
 */
public class Position {
    private int row;
    private int column;

    public Position() {
        this(-1, -1);
    }

    public Position(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * @pdGenerated default getter
     */
    public int getRow() {
        return row;
    }

    /**
     * @pdGenerated default getter
     */
    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Position)) {
            return false;
        }
        Position position = (Position) other;
        return row == position.row && column == position.column;
    }

    @Override
    public int hashCode() {
        return 31 * row + column;
    }
}
