/*
 * Value holder for one finished game as shown in a results list: both player names and scores,
 * plus a date and a time already formatted as display text. It has no setters, so each field keeps
 * the value the constructor gives it. The repository builds one per stored row, and its save
 * method reads one back.
 */
package it.draverel.FreakCup.Repository;

public class GameResult {
    private String nameOfBlackPlayer;
    private int scoreOfWhitePlayer;
    private String nameOfWhitePlayer;
    private int scoreOfBlackPlayer;
    private String date;
    private String time;

    /**
     * Arguments run white name, white score, black name, black score, date, time, which differs
     * from the field order, so callers must match this order.
     */
    public GameResult(String nameOfWhitePlayer, int scoreOfWhitePlayer, String nameOfBlackPlayer, int scoreOfBlackPlayer, String date, String time) {
        this.nameOfBlackPlayer = nameOfBlackPlayer;
        this.scoreOfWhitePlayer = scoreOfWhitePlayer;
        this.nameOfWhitePlayer = nameOfWhitePlayer;
        this.scoreOfBlackPlayer = scoreOfBlackPlayer;
        this.date = date;
        this.time = time;
    }

    /**
     * The date and time are not part of a stored row; save writes only the names and scores.
     */
    public int getScoreOfBlackPlayer() {
        return scoreOfBlackPlayer;
    }

    public int getScoreOfWhitePlayer() {
        return scoreOfWhitePlayer;
    }

    public String getNameOfBlackPlayer() {
        return nameOfBlackPlayer;
    }

    public String getNameOfWhitePlayer() {
        return nameOfWhitePlayer;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
