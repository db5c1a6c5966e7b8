package it.draverel.FreakCup.Domain;

/**
 * This class will be responsible of containing cell info
 * <p>
 *
 * @see Board
 */

public class Cell {
    /**
     * isEmpty, playerIndex and pieceIndex are set separately. Callers must update all three
     * together, as Board does, or they will disagree.
     */
    private boolean isEmpty;
    private boolean isSpecial;
    private int playerIndex;
    private int pieceIndex;

    /**
     * @pdGenerated default getter
     */
    public int getPieceIndex() {
        return pieceIndex;
    }

    /**
     * @param pieceIndex
     * @pdGenerated default setter
     */
    public void setPieceIndex(int pieceIndex) {
        this.pieceIndex = pieceIndex;
    }

    /**
     * @pdGenerated default getter
     */
    public boolean isSpecial() {
        return isSpecial;
    }

    /**
     * @param isSpecial
     * @pdGenerated default setter

     */
    void setSpecial(boolean isSpecial) {
        // This setter is package-private, so only classes in this package can mark a cell special.
        this.isSpecial = isSpecial;
    }

    /**
     * @pdGenerated default getter
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * @param isEmpty
     * @pdGenerated default setter

     */
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * @pdGenerated default getter
     */
    public int getPlayerIndex() {
        return playerIndex;
    }

    /**
     * @param playerIndex
     * @pdGenerated default setter

     */
    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public Cell() {
        isEmpty = true;
        isSpecial = false;
        // A value of -1 in both indexes means the cell has no occupant.
        playerIndex = -1;
        pieceIndex = -1;
    }
}
