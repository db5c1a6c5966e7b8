package it.draverel.FreakCup.Repository;

/**
 * <code>class</code> Statistics<br>
 * <br>
 *
 * <p>
 * Holds a player's name, score and team as read from the high scores in the database.
 *
 */
public class Statistics {
    /**
     * All fields are set once in the constructor and never changed.
     */
    private String nameOfThePlayer;
    private int scoreOfThePlayer;
    /**
     * Comes from the stored team column: 0 for the white seat and 1 for the black seat, taken from
     * the scores table defaults.
     */
    private int team;

    /**
     * Constructor to create a new statistics.
     *
     * @param nameOfThePlayer : the name of the player who has played the game;
     * @param scoreOfThePlayer : the point or the score of the player at the end of the game;
     * @param team : the team of the player;
     *
     */
    public Statistics(String nameOfThePlayer, int scoreOfThePlayer, int team) {
        this.nameOfThePlayer = nameOfThePlayer;
        this.scoreOfThePlayer = scoreOfThePlayer;
        this.team = team;
    }


    /**
     * returns actual score of the player.
     *
     **/
    public int getScoreOfThePlayer() {
        return scoreOfThePlayer;
    }


    /**
     * returns actual team of the player.
     *
     **/
    public int getTeam() {
        return team;
    }


    /**
     * returns name of the player.
     *
     **/
    public String getNameOfThePlayer() {
        return nameOfThePlayer;
    }


}
