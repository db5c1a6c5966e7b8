/*
 * Keeps finished game scores and three on/off settings in an SQLite database through Android's
 * SQLiteOpenHelper. onCreate builds a scores table and a settings table and seeds a single
 * settings row with everything switched on. save inserts names and scores and leaves the team and
 * timestamp columns to their table defaults. findHighScores merges both sides of every game into
 * one ranked list, and getAllGameResults turns each row into display text. The settings getters
 * and setters always work on the row with the highest id and store each boolean as 1 or 0.
 */
package it.draverel.FreakCup.Repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SQLiteRepository extends SQLiteOpenHelper implements RepositoryInterface {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which erases all stored scores
     * and settings.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "group06";
    private static final String SCORE_TABLE_NAME = "scores";
    private static final String SETTINGS_TABLE_NAME = "settings";
    private static final String ID_COLUMN_NAME = "id";
    private static final String WHITE_PLAYER_COLUMN_NAME = "nameOfWhitePlayer";
    private static final String WHITE_PLAYER_SCORE_COLUMN_NAME = "scoreOfWhitePlayer";
    /**
     * save never writes the team columns; the defaults in onCreate supply 0 for white and 1 for
     * black, and findHighScores reports them as the team.
     */
    private static final String WHITE_PLAYER_TEAM_COLUMN_NAME = "white_player_team";
    private static final String BLACK_PLAYER_COLUMN_NAME = "nameOfBlackPlayer";
    private static final String BLACK_PLAYER_SCORE_COLUMN_NAME = "scoreOfBlackPlayer";
    private static final String BLACK_PLAYER_TEAM_COLUMN_NAME = "black_player_team";
    private static final String SOUND_COLUMN_NAME = "sound";
    private static final String MUSIC_COLUMN_NAME = "music";
    private static final String VIBRATION_COLUMN_NAME = "vibration";


    /**
     * The database file is opened only when getReadableDatabase or getWritableDatabase is first
     * called, and onCreate runs then if the file does not exist yet.
     */
    public SQLiteRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("Repository", "onCreate() called");
        // The column order here is relied on by getAllGameResults, which reads by index: 0 id, 1
        // white name, 2 white score, 3 white team, 4 black name, 5 black score, 6 black team, 7
        // timestamp. The timestamp is filled by SQLite as UTC text in the form yyyy-MM-dd
        // HH:mm:ss.
        String query = "CREATE TABLE " + SCORE_TABLE_NAME + "(" + ID_COLUMN_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT, " + WHITE_PLAYER_COLUMN_NAME + " TEXT, " + WHITE_PLAYER_SCORE_COLUMN_NAME + " INTEGER, " + WHITE_PLAYER_TEAM_COLUMN_NAME + " INTEGER DEFAULT 0, " + BLACK_PLAYER_COLUMN_NAME + " TEXT, " + BLACK_PLAYER_SCORE_COLUMN_NAME + " INTEGER, " + BLACK_PLAYER_TEAM_COLUMN_NAME + " INTEGER DEFAULT 1,  timestamp DATETIME DEFAULT CURRENT_TIMESTAMP );";
        db.execSQL(query);

        query = "CREATE TABLE " + SETTINGS_TABLE_NAME + "(" + ID_COLUMN_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SOUND_COLUMN_NAME + " INTEGER, " + MUSIC_COLUMN_NAME + " INTEGER, " + VIBRATION_COLUMN_NAME + " INTEGER )";
        db.execSQL(query);

        // The seeded row is the one that every update and getter targets. Without it, updates
        // would match no row and each getter would return false.
        ContentValues values = new ContentValues();
        values.put(SOUND_COLUMN_NAME, 1);
        values.put(MUSIC_COLUMN_NAME, 1);
        values.put(VIBRATION_COLUMN_NAME, 1);
        db.insert(SETTINGS_TABLE_NAME, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("SQLLiteScoreRepository", "onUpgrade() called");
        // Drops both tables before recreating them, so an upgrade starts again from the default
        // settings with no scores.
        db.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SETTINGS_TABLE_NAME);
        onCreate(db);
    }


    @Override
    public List<Statistics> findHighScores() {
        List<Statistics> scoresList = new ArrayList<>();
        // UNION ALL turns each game into two candidate rows, one per side, so one player can
        // appear several times. Example: 3 saved games give 6 rows, and all 6 come back in
        // descending score order; with 8 games only the top 10 of 16 rows are returned.
        String selectQuery = "SELECT playerName, playerScore, playerTeam FROM ( Select white_player_team as playerTeam, nameOfWhitePlayer as playerName, scoreOfWhitePlayer as playerScore from scores  union All Select black_player_team as playerTeam, nameOfBlackPlayer as playerName, scoreOfBlackPlayer as playerScore  from scores  ) order by playerScore desc  limit 10; ";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false when there are no rows, so an empty database yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                String nameOfThePlayer = cursor.getString(0);
                // The score is read as text and parsed back into an int.
                int scoreOfThePlayer = Integer.parseInt(cursor.getString(1));
                int teamOfThePlayer = cursor.getInt(2);
                Statistics score = new Statistics(nameOfThePlayer, scoreOfThePlayer, teamOfThePlayer);
                scoresList.add(score);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return scoresList;
    }


    @Override
    public void save(GameResult resultOfTheGame) {
        // Only the names and scores are written; the id, team columns and timestamp come from the
        // table definition.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(WHITE_PLAYER_COLUMN_NAME, resultOfTheGame.getNameOfWhitePlayer());
        values.put(WHITE_PLAYER_SCORE_COLUMN_NAME, resultOfTheGame.getScoreOfWhitePlayer());
        values.put(BLACK_PLAYER_COLUMN_NAME, resultOfTheGame.getNameOfBlackPlayer());
        values.put(BLACK_PLAYER_SCORE_COLUMN_NAME, resultOfTheGame.getScoreOfBlackPlayer());
        db.insert(SCORE_TABLE_NAME, null, values);
    }


    @Override
    public List<GameResult> getAllGameResults() {
        List<GameResult> gameResultsList = new ArrayList<>();
        // SELECT * returns the columns in creation order, which the index reads below depend on.
        String selectQuery = "SELECT * from " + SCORE_TABLE_NAME + ";";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        DateFormat formatter;
        // This pattern matches SQLite's CURRENT_TIMESTAMP text.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // CURRENT_TIMESTAMP stores UTC; the date and time are shown in the phone's zone.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // These two formats use the device's default zone, so the UTC instant is shown in local
        // time.
        SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yy");
        SimpleDateFormat newFormatTime = new SimpleDateFormat("HH:mm");
        if (cursor.moveToFirst()) {
            do {
                String nameOfTheWhitePlayer = cursor.getString(1);
                int scoreOfTheWhitePlayer = Integer.parseInt(cursor.getString(2));
                String nameOfTheBlackPlayer = cursor.getString(4);
                int scoreOfTheBlackPlayer = Integer.parseInt(cursor.getString(5));
                // Timestamp.toString adds a fractional part, so a stored 14:05:09 becomes
                // 14:05:09.0. DateFormat.parse stops after the pattern and ignores the trailing
                // .0.
                String dateString = String.valueOf(Timestamp.valueOf(cursor.getString(7)));
                Date date = null;
                try {
                    // Parsing with the UTC formatter gives the absolute instant that the formats
                    // below convert to local display text.
                    date = formatter.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The displayed date is dd/MM/yy and the time is HH:mm, so a stored 14:05:09 shows
                // as 14:05 on a phone in UTC.
                dateString = newFormat.format(date);
                String timeString = newFormatTime.format(date);
                GameResult result = new GameResult(nameOfTheWhitePlayer, scoreOfTheWhitePlayer, nameOfTheBlackPlayer, scoreOfTheBlackPlayer, dateString, timeString);
                gameResultsList.add(result);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return gameResultsList;
    }


    @Override
    public void updateSound(boolean sound) {
        int value = booleanToInt(sound);
        SQLiteDatabase db = getWritableDatabase();
        // Only the row with the highest id is changed. The value spliced into the SQL can only be
        // 0 or 1 because it comes from booleanToInt.
        db.execSQL("UPDATE " + SETTINGS_TABLE_NAME + " SET " + SOUND_COLUMN_NAME + " = " + value + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")");
    }

    @Override
    public void updateMusic(boolean music) {
        int value = booleanToInt(music);
        SQLiteDatabase db = getWritableDatabase();
        // Same single-row rule as updateSound, applied to the music column.
        db.execSQL("UPDATE " + SETTINGS_TABLE_NAME + " SET " + MUSIC_COLUMN_NAME + " = " + value + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")");
    }

    @Override
    public void updateVibration(boolean vibration) {
        int value = booleanToInt(vibration);
        SQLiteDatabase db = getWritableDatabase();
        // Same single-row rule, applied to the vibration column.
        db.execSQL("UPDATE " + SETTINGS_TABLE_NAME + " SET " + VIBRATION_COLUMN_NAME + " = " + value + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")");
    }


    @Override
    public boolean getSound() {
        // Reads the sound column from the highest-id row. If no row exists, value stays 0 and the
        // result is false.
        String selectQuery = "SELECT " + SOUND_COLUMN_NAME + " from " + SETTINGS_TABLE_NAME + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int value = 0;
        if (cursor.moveToFirst()) {
            do {
                // The subquery matches at most one row, so the loop runs once and keeps that row's
                // value.
                value = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return intToBoolean(value);
    }

    @Override
    public boolean getMusic() {
        String selectQuery = "SELECT " + MUSIC_COLUMN_NAME + " from " + SETTINGS_TABLE_NAME + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int value = 0;
        if (cursor.moveToFirst()) {
            do {
                // The value is read as text and parsed, which gives the same 1 or 0 that getInt
                // would return for these stored values.
                value = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return intToBoolean(value);
    }

    @Override
    public boolean getVibration() {
        // Reads the vibration column from the same highest-id row. The extra spaces in the query
        // text have no effect on SQL.
        String selectQuery = "SELECT  " + VIBRATION_COLUMN_NAME + "  from " + SETTINGS_TABLE_NAME + " WHERE " + ID_COLUMN_NAME + " = (SELECT MAX(" + ID_COLUMN_NAME + ") " + " FROM " + SETTINGS_TABLE_NAME + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int value = 0;
        if (cursor.moveToFirst()) {
            do {
                value = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return intToBoolean(value);
    }


    /**
     * Only exactly 1 counts as on; 0 or any other stored number, such as 2, reads as false.
     */
    private boolean intToBoolean(int value) {
        return value == 1;
    }

    /**
     * Maps true to 1 and false to 0, the only values the setters ever write.
     */
    private int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }


}
