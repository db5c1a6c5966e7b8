/*
 * Piece with 4 vitality that moves one cell in any of the three directions. It attacks only
 * diagonally, at range 1 with strength 2, and never horizontally or vertically. Its id is 4.
 */
package it.draverel.FreakCup.Domain;

public class Knight extends Piece {
    public Knight() {
        super.setVitality(4);
    }

    public int getInitialVitality() { return 4; }

    public int getMoveRange() { return 1; }

    public boolean canMoveHorizontal() {
        return true;
    }

    public boolean canMoveVertical() {
        return true;
    }

    public boolean canMoveDiagonal() {
        return true;
    }


    public boolean canFly() { return false; }

    public int getAttackRange() { return 1; }

    public int getAttackStrength() { return 2; }

    public boolean canAttackHorizontally() {
        return false;
    }

    public boolean canAttackVertically() {
        return false;
    }

    public boolean canAttackDiagonally() {
        return true;
    }

    public int getId() {
        return 4;
    }
}
