/*
 * Holds one player's state: user name, score, four spell flags and the array of pieces. The
 * constructor fills each piece slot named in Indexes, with two Knights and two Squires alongside
 * the single Giant, Dragon, Mage and Archer. The score starts at 0. Board cells refer to these
 * pieces by the same slot numbers through getPieceAtIndex.
 */
package it.draverel.FreakCup.Domain;

import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

public class Player {
    private String userName;
    private String userID;
    private int score;
    /**
     * One availability flag per spell; all four start true and setSpellArray changes one at a
     * time.
     */
    private boolean[] spellArray;
    private Piece[] pieceArray;

    public Piece[] getPieceArray() {
        return pieceArray;
    }

    /**
     * @pdGenerated default getter
     */
    public int getScore() {
        return score;
    }

    /**
     * @param score
     * @pdGenerated default setter
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @param indexOfPiece
     * @return Piece
     * @pdGenerated default parent getter
     */
    public Piece getPieceAtIndex(int indexOfPiece) {
        // The index is the piece number stored in a board cell, and the lookup has no range check.
        return pieceArray[indexOfPiece];
    }

    /**
     * @pdGenerated default parent getter
     */
    public boolean[] getSpellArray() {
        return spellArray;
    }

    /**
     * @param availabilityOfSpell
     * @param indexOfSpell
     * @pdGenerated default setter
     */
    public void setSpellArray(boolean availabilityOfSpell, int indexOfSpell) {
        // The flag comes first and the index second, the reverse of the usual index-then-value
        // order.
        spellArray[indexOfSpell] = availabilityOfSpell;
    }

    public Player() {
        // The array length comes from PIECE_COUNT, and only the eight Indexes slots below are
        // filled.
        pieceArray = new Piece[Properties.PIECE_COUNT.getValue()];

        spellArray = new boolean[]{true, true, true, true};

        pieceArray[Indexes.GIANT_INDEX.getValue()] = new Giant();
        pieceArray[Indexes.DRAGON_INDEX.getValue()] = new Dragon();
        pieceArray[Indexes.MAGE_INDEX.getValue()] = new Mage();
        pieceArray[Indexes.ARCHER_INDEX.getValue()] = new Archer();

        pieceArray[Indexes.KNIGHT_1_INDEX.getValue()] = new Knight();
        pieceArray[Indexes.SQUIRE_1_INDEX.getValue()] = new Squire();
        pieceArray[Indexes.KNIGHT_2_INDEX.getValue()] = new Knight();
        pieceArray[Indexes.SQUIRE_2_INDEX.getValue()] = new Squire();

        score = 0;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
