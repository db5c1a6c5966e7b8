package it.draverel.FreakCup.Repository;

import java.util.List;

/**
 * Storage for finished game results, the high-score list and the sound, music and vibration
 * preferences. Each preference is saved and read as a plain on/off flag, and high scores are
 * limited to the ten best player scores.
 */
public interface RepositoryInterface {

    /**
     * Returns the top 10 score of the players from both team.
     *
     **/
    List<Statistics> findHighScores();

    /**
     * Saves the result of the game to the repository.
     *
     * @param     gameResult: the result of the game.
     */
    void save(GameResult gameResult);


    /**
     * returns the result of all games from the repository.
     *
     **/
    List<GameResult> getAllGameResults();


    /**
     * Update the vibration preference.
     *
     * @param     turnedOn : true if it is turned on
     */
    void updateVibration(boolean turnedOn);

    /**
     * Update the music preference.
     *
     * @param     turnedOn : true if it is turned on
     */
    void updateMusic(boolean turnedOn);

    /**
     * Update the sound preference.
     *
     * @param     turnedOn : true if it is turned on
     */
    void updateSound(boolean turnedOn);


    /**
     * returns whether or not the saved vibration preference is turned on.
     *
     **/
    boolean getVibration();

    /**
     * returns whether or not the saved music preference is turned on.
     *
     **/
    boolean getMusic();

    /**
     * returns whether or not the saved sound preference is turned on.
     *
     **/
    boolean getSound();
}
