/*
 * Flying piece with 6 vitality. It moves up to 3 cells horizontally or vertically but never
 * diagonally, and attacks for strength 3 up to 2 cells away in the same two directions. Its id is
 * 1.
 */
package it.draverel.FreakCup.Domain;

public class Dragon extends Piece {
    public Dragon() {
        // The starting vitality passed here matches getInitialVitality, and the two must be
        // changed together.
        super.setVitality(6);
    }

    public int getInitialVitality() { return 6; }

    public int getMoveRange() { return 3; }

    public boolean canMoveHorizontal() { return true; }

    public boolean canMoveVertical() { return true; }

    public boolean canMoveDiagonal() { return false; }


    public boolean canFly() { return true; }

    public int getAttackRange() { return 2; }

    public int getAttackStrength() { return 3; }

    public boolean canAttackHorizontally() { return true; }

    public boolean canAttackVertically() { return true; }

    public boolean canAttackDiagonally() { return false; }

    public int getId() {
        return 1;
    }
}
