package it.draverel.FreakCup.Domain;

/**
 * Base for the piece types. Subclasses fix the movement and attack rules, and only vitality and
 * frozen rounds change on an instance.
 */
public abstract class Piece {
    private int vitality;
    private int remainingFrozenRounds;

    /**
     * @return the vitality
     */
    public int getVitality() {
        return vitality;
    }

    /**
     * @param vitality
     * the vitality to set
     */
    public void setVitality(int vitality) {
        this.vitality = vitality;
    }

    /**
     * @return the remaining frozen rounds
     */
    public int getRemainingFrozenRounds() {
        return remainingFrozenRounds;
    }

    /**
     * @param remainingRounds
     * the frozen rounds to set
     */
    public void setRemainingFrozenRounds(int remainingRounds) {
        this.remainingFrozenRounds = remainingRounds;
    }

    /**
     * Define how the piece can move and attack
     */

    public abstract int getMoveRange();
    public abstract boolean canMoveHorizontal();
    public abstract boolean canMoveVertical();
    public abstract boolean canMoveDiagonal();
    public abstract boolean canFly();

    /**
     * Pieces that allow no attack direction report a range of 0.
     */
    public abstract int getAttackRange();

    public abstract boolean canAttackHorizontally();
    public abstract boolean canAttackVertically();
    public abstract boolean canAttackDiagonally();
    public abstract int getInitialVitality();
    public abstract int getAttackStrength();
    public abstract int getId();

    public Piece() {
        // Vitality stays 0 until the subclass constructor calls setVitality with its initial
        // value.
        this.vitality = 0;
        this.remainingFrozenRounds = 0;
    }
}
