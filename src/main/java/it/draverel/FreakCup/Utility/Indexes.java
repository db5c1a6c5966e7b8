package it.draverel.FreakCup.Utility;

/**
 * Names for the array indexes used in the game
 */
public enum Indexes {

    //Piece indexes - index
    GIANT_INDEX(0),
    DRAGON_INDEX(1),
    MAGE_INDEX(2),
    ARCHER_INDEX(3),
    KNIGHT_1_INDEX(4),
    SQUIRE_1_INDEX(5),
    KNIGHT_2_INDEX(6),
    SQUIRE_2_INDEX(7),

    //Spell indexes of arrays - index
    FREEZE_POWER_INDEX(0),
    HEAL_POWER_INDEX(1),
    REVIVE_POWER_INDEX(2),
    TELEPORT_POWER_INDEX(3),

    //Player indexes - index
    WHITE_PLAYER_INDEX(0),
    BLACK_PLAYER_INDEX(1),

    //Action types - index
    TYPE_FREEZE(0),
    TYPE_HEAL(1),
    TYPE_REVIVE(2),
    TYPE_TELEPORT(3),
    TYPE_MOVE(4),
    TYPE_ATTACK(5),
    TYPE_SPELL(6),

    // Multiple indexes
    MULTIPLE_INDEXES(0);

    /**
     * Rows are piece kinds 0..5. Knights share row 4 {4, 6} and squires share row 5 {5, 7}. Enum
     * constants are built before this static field, so their values are ready.
     */
    private static final int[][] MULTIPLE_PIECE_INDEXES = {{GIANT_INDEX.getValue()}, {DRAGON_INDEX.getValue()},
            {MAGE_INDEX.getValue()}, {ARCHER_INDEX.getValue()}, {KNIGHT_1_INDEX.getValue(),
            KNIGHT_2_INDEX.getValue()}, {SQUIRE_1_INDEX.getValue(), SQUIRE_2_INDEX.getValue()}};

    private int value;

    Indexes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the shared table itself; writing into it changes it for every caller.
     */
    public int[][] getMultiplePieceIndexes() {
        return MULTIPLE_PIECE_INDEXES;
    }
}
