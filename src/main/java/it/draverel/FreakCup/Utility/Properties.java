/*
 * Holds fixed integer game settings, each read through getValue.
 */
package it.draverel.FreakCup.Utility;

public enum Properties {

    // Game properties
    BOARD_SIZE(6),
    NUM_OF_CELLS_TO_OCCUPY_FOR_WINNING(3),
    /**
     * Spell scans this many initial positions when finding a piece to revive.
     */
    PIECE_COUNT(8),
    NUMBER_OF_PLAYERS(2);

    private int value;

    Properties(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
