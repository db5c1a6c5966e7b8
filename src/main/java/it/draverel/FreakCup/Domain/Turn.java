/*
 * Records one turn as an integer type code with a source and a destination position. The values
 * are set only in the constructor and there are no setters, and getTurn returns the type code.
 */
package it.draverel.FreakCup.Domain;

public class Turn {
    private int turnType;
    private Position sourcePosition;
    private Position destinationPosition;

    public Turn(int turn, Position sourcePosition, Position destinationPosition) {
        this.turnType = turn;
        this.sourcePosition = sourcePosition;
        this.destinationPosition = destinationPosition;
    }

    /**
     * @pdGenerated default getter
     */
    public int getTurn() {
        return turnType;
    }

    /**
     * @pdGenerated default getter
     */
    public Position getSourcePosition() {
        return sourcePosition;
    }

    /**
     * @pdGenerated default getter
     */
    public Position getDestinationPosition() {
        return destinationPosition;
    }
}
