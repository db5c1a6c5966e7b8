/*
 * Ranged piece with 5 vitality. It moves up to 2 cells horizontally, vertically or diagonally
 * without flying, and attacks for strength 2 up to 3 cells away, but only horizontally or
 * vertically. Its id is 3.
 */
package it.draverel.FreakCup.Domain;

public class Archer extends Piece {
    public Archer() {
        super.setVitality(5);
    }

    public int getInitialVitality() { return 5; }

    public int getMoveRange() { return 2; }

    public boolean canMoveHorizontal() { return true; }

    public boolean canMoveVertical() { return true; }

    public boolean canMoveDiagonal() { return true; }

    public boolean canFly() { return false; }

    public int getAttackRange() { return 3; }

    public int getAttackStrength() { return 2; }

    public boolean canAttackHorizontally() { return true; }

    public boolean canAttackVertically() { return true; }

    public boolean canAttackDiagonally() { return false; }

    public int getId() {
        return 3;
    }
}
