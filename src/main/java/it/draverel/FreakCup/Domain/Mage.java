/*
 * Piece with the highest vitality, 7, that moves one cell in any direction. Its attack range is 0
 * and every attack direction is false, while its strength is still 2. Its id is 2.
 */
package it.draverel.FreakCup.Domain;

public class Mage extends Piece {
    public Mage() {
        super.setVitality(7);
    }

    public int getInitialVitality() { return 7; }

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

    public int getAttackRange() { return 0; }

    public int getAttackStrength() { return 2; }

    public boolean canAttackHorizontally() {
        return false;
    }

    public boolean canAttackVertically() {
        return false;
    }

    public boolean canAttackDiagonally() { return false; }

    public int getId() {
        return 2;
    }
}
