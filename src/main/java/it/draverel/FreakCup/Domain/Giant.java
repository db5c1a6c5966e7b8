/*
 * Heavy melee piece with 5 vitality. It moves up to 2 cells horizontally or vertically without
 * flying, and strikes only adjacent cells in those directions with strength 4, the highest of
 * these pieces. Its id is 0.
 */
package it.draverel.FreakCup.Domain;

public class Giant extends Piece {
    public Giant() {
        super.setVitality(5);
    }

    public int getInitialVitality() { return 5; }

    public int getMoveRange() { return 2; }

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

    public int getAttackRange() { return 1; }

    public int getAttackStrength() { return 4; }

    public boolean canAttackHorizontally() {
        return true;
    }

    public boolean canAttackVertically() {
        return true;
    }

    public boolean canAttackDiagonally() {
        return false;
    }

    public int getId() {
        return 0;
    }
}
