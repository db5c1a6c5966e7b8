/*
 * Tests `SQLiteRepository` on a Robolectric application context, covering the stored sound, music
 * and vibration settings, the high-score list and the history rows. Settings are written and read
 * one at a time. A second repository instance must see the same values, so they are persisted and
 * not only held in memory. History rows carry a UTC timestamp that is read back as a short date
 * and time in the device's zone.
 */
package it.draverel.FreakCup.Repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;

/** The storage rules that the settings, high-score and history screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteRepositoryTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own repository
     * object.
     */
    private final SQLiteRepository repository = new SQLiteRepository(RuntimeEnvironment.getApplication());

    @Test
    public void settingsStartAllOnAndEachUpdateIsStoredOnItsOwn() {
        assertTrue(repository.getSound());
        assertTrue(repository.getMusic());
        assertTrue(repository.getVibration());

        repository.updateSound(false);
        assertFalse(repository.getSound());
        assertTrue(repository.getMusic());
        repository.updateMusic(false);
        repository.updateVibration(false);
        // A separate repository instance reads the value back, so the update reached the database.
        assertFalse(new SQLiteRepository(RuntimeEnvironment.getApplication()).getMusic());
        assertFalse(repository.getVibration());

        repository.updateVibration(true);
        assertTrue(repository.getVibration());
        assertFalse(repository.getSound());
    }

    @Test
    public void highScoresJoinBothSeatsBestFirstAndKeepTen() {
        // Six games give twelve entries. The white scores are 100 to 105 and the black scores are
        // 0 to 5, so the list runs white5 to white0 at indices 0–5, then black5, black4, black3,
        // black2 at 6–9. The cut to ten drops black1 and black0.
        for (int game = 0; game < 6; game++) {
            repository.save(new GameResult("white" + game, 100 + game, "black" + game, game, "", ""));
        }

        List<Statistics> scores = repository.findHighScores();

        assertEquals(10, scores.size());
        assertEquals("white5", scores.get(0).getNameOfThePlayer());
        assertEquals(105, scores.get(0).getScoreOfThePlayer());
        assertEquals(0, scores.get(0).getTeam());
        assertEquals("black5", scores.get(6).getNameOfThePlayer());
        assertEquals(1, scores.get(6).getTeam());
        assertEquals(2, scores.get(9).getScoreOfThePlayer());
    }

    @Test
    public void historyShowsTheStoredUtcDateAndTimeShortenedInThePhonesZone() {
        // The row is inserted with raw SQL so that its timestamp is a fixed UTC value instead of
        // the time of saving.
        repository.getWritableDatabase().execSQL("INSERT INTO scores (nameOfWhitePlayer, scoreOfWhitePlayer, "
                        + "nameOfBlackPlayer, scoreOfBlackPlayer, timestamp) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"Ann", 300, "Bob", 120, "2026-03-05 23:30:09"});
        // The default zone is saved and restored in `finally`, so the change cannot leak into
        // other tests even if the read fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        GameResult result;
        try {
            result = repository.getAllGameResults().get(0);
        } finally {
            TimeZone.setDefault(zone);
        }

        // At 23:30 UTC, Rome is one hour ahead in winter, which gives 00:30 on the next day; the
        // year is cut to two digits and the seconds are dropped.
        assertEquals("06/03/26", result.getDate());
        assertEquals("00:30", result.getTime());
        assertEquals("Bob", result.getNameOfBlackPlayer());
        assertEquals(120, result.getScoreOfBlackPlayer());
    }
}
