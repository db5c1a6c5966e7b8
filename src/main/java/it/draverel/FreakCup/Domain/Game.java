package it.draverel.FreakCup.Domain;

import it.draverel.FreakCup.Utility.Indexes;
import it.draverel.FreakCup.Utility.Properties;

/**
 * One match: the board, both players, whose turn it is and the outcome.
 */
public class Game {
    private Board board;
    private Player[] players;

    private int winnerIndex;
    private boolean isDraw;
    private int currentPlayerIndex;

    /**
     * @pdGenerated default getter
     */
    public int getWinnerIndex() {
        return winnerIndex;
    }

    /**
     * @param winnerIndex
     * @pdGenerated default setter
     */
    public void setWinnerIndex(int winnerIndex) {
        this.winnerIndex = winnerIndex;
    }

    /**
     * @pdGenerated default getter
     */
    public boolean isDraw() {
        return isDraw;
    }

    /**
     * @param draw
     * @pdGenerated default setter
     */
    public void setDraw(boolean draw) {
        isDraw = draw;
    }


    /**
     * @return currentPlayerIndex
     * @pdGenerated default getter
     */
    public int getCurrentPlayerIndex() {
        return currentPlayerIndex;
    }

    /**
     * @param currentPlayerIndex
     * @pdGenerated default setter
     */
    public void setCurrentPlayerIndex(int currentPlayerIndex) {
        this.currentPlayerIndex = currentPlayerIndex;
    }

    /**
     * @return Board
     * @pdGenerated default getter
     */
    public Board getBoard() {
        return board;
    }

    /**
     * @return Player
     * @pdGenerated default getter
     */
    public Player[] getPlayers() {
        // Returns the internal array, so changes made through it affect this game directly.
        return players;
    }

    public Game() {
        board = new Board();
        // A value of -1 means there is no winner yet. A draw is recorded separately in isDraw.
        winnerIndex = -1;
        isDraw = false;

        // Players are indexed 0..NUMBER_OF_PLAYERS-1, matching the rows of the board's initial
        // positions.
        players = new Player[Properties.NUMBER_OF_PLAYERS.getValue()];
        for (int i = 0; i < Properties.NUMBER_OF_PLAYERS.getValue(); i++) {
            players[i] = new Player();
        }
        // The white player always moves first.
        currentPlayerIndex = Indexes.WHITE_PLAYER_INDEX.getValue();
    }
}
