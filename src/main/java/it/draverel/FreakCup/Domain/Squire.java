/*
 * Weakest piece, with 3 vitality. It moves one cell horizontally or vertically and never
 * diagonally or by flying. Its attack range is 0 with no attack direction allowed, and its
 * strength is 1. Its id is 5.
 */
package it.draverel.FreakCup.Domain;

public class Squire extends Piece {
    public Squire() {
        super.setVitality(3);
    }

    public int getInitialVitality() { return 3; }

    public int getMoveRange() { return 1; }

    public boolean canMoveHorizontal() {
        return true;
    }

    public boolean canMoveVertical() {
        return true;
    }

    public boolean canMoveDiagonal() {
        return false;
    }

    public boolean canFly() { return false; }

    public int getAttackRange() { return 0; }

    public int getAttackStrength() { return 1; }

    public boolean canAttackHorizontally() {
        return false;
    }

    public boolean canAttackVertically() {
        return false;
    }

    public boolean canAttackDiagonally() {
        return false;
    }

    public int getId() {
        return 5;
    }
}
