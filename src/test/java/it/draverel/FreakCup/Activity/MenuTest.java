/*
 * Tests the main menu as a user drives it: the settings button, the music, sound and vibration
 * switches, the exit dialog, and the screens the menu opens. Every test starts from the fresh
 * MainActivity that AppTest.startApp builds and reads widget state through the resource ids of
 * their drawables. The music is one player held in the static MainActivity.myMusic, shared by
 * every screen. Switch states are stored through SQLiteRepository, so some tests build a second
 * MainActivity to prove that a new menu reads the stored value back.
 */
package it.draverel.FreakCup.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;

/** Jobs 2 to 9: the main menu, its settings and the screens it opens. */
public class MenuTest extends AppTest {
    /**
     * Clicks in whatever activity the field main holds at the time, so after a test replaces main,
     * clicks go to the new menu.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Gives the resource id that the view's background drawable was made from, so an icon swap
     * shows up as a different id.
     */
    private int background(int id) {
        return res(main.findViewById(id).getBackground());
    }

    /**
     * One press shows the three switches and swaps the icon to setting2; a second press hides them
     * again as INVISIBLE rather than GONE.
     */
    @Test
    public void settingButtonShowsAndHidesTheThreeSettings() {
        click(R.id.setting);
        assertEquals(R.drawable.setting2, background(R.id.setting));
        for (int id : new int[]{R.id.sound, R.id.media, R.id.vibration}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        click(R.id.setting);
        assertEquals(R.drawable.setting, background(R.id.setting));
        for (int id : new int[]{R.id.sound, R.id.media, R.id.vibration}) {
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void musicToggleIsStoredAndEveryScreenFollowsIt() {
        // Music starts on in a fresh install.
        assertEquals(R.drawable.mediaon, background(R.id.media));
        click(R.id.btnCredit);
        // The controller is kept rather than the activity so the test can drive the Credits screen
        // through pause and resume.
        ActivityController<Credits> credits = Robolectric.buildActivity(Credits.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Pausing a screen stops the shared player and resuming starts it again, while music is
        // on.
        credits.pause();
        assertFalse(MainActivity.myMusic.isPlaying());
        credits.resume();
        assertTrue(MainActivity.myMusic.isPlaying());

        // Switching music off also writes false to the repository.
        click(R.id.media);
        assertEquals(R.drawable.mediaoff, background(R.id.media));
        assertFalse(MainActivity.myMusic.isPlaying());
        assertFalse(new SQLiteRepository(main).getMusic());
        // Once music is off, resuming a screen must not restart the player.
        credits.pause().resume();
        assertFalse(MainActivity.myMusic.isPlaying());

        // A new menu reads the stored off value, so it shows mediaoff and leaves the player silent
        // until switched on again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.mediaoff, background(R.id.media));
        assertFalse(MainActivity.myMusic.isPlaying());
        click(R.id.media);
        assertTrue(MainActivity.myMusic.isPlaying());
        assertTrue(new SQLiteRepository(main).getMusic());
    }

    @Test
    public void everyScreenOpensWithTheMusicWhenRestoredWithoutTheMenu() {
        // The static ad fields are set to null here, along with myMusic below, so each screen is
        // built without state the menu set up.
        ReflectionHelpers.setStaticField(MainActivity.class, "mInterstitialAd", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "mRewardedVideoAd", null);
        // Both name extras are given so that screens which read player names find them.
        Intent restored = new Intent().putExtra("nameOfPlayerOne", "Ann").putExtra("nameOfPlayerTwo", "Bob");
        for (Class<? extends Activity> screen : Arrays.asList(Credits.class, HowToPlayActivity.class,
                PlayerSettingsActivity.class, PlayActivity.class, ResultActivity.class,
                HighScoresActivity.class, GameHistoryActivity.class)) {
            // Clearing the shared player before each screen means the check below passes only if
            // that screen creates and starts the music itself.
            MainActivity.myMusic = null;
            // Copying the intent keeps both extras while setClass points it at the screen under
            // test.
            Robolectric.buildActivity(screen, new Intent(restored).setClass(main, screen)).setup();
            assertTrue(MainActivity.myMusic.isPlaying());
        }
    }

    /**
     * Tags count cells six to a row, so tag 7 is row 1, column 1 and tag 8 is row 1, column 2; the
     * test plays a legal move between them and checks it made no sound.
     */
    @Test
    public void soundToggleIsStoredAndSilencesTheGame() {
        click(R.id.sound);
        assertEquals(R.drawable.volumeoff, background(R.id.sound));
        assertFalse(new SQLiteRepository(main).getSound());

        PlayActivity game = play(null, null);
        game.findViewById(R.id.boardTable).findViewWithTag(7).performLongClick();
        game.findViewById(R.id.btnMove).performClick();
        game.findViewById(R.id.boardTable).findViewWithTag(8).performClick();
        assertFalse(shadowOf(game.moveSound).isReallyPlaying());

        // Switching sound back on changes the icon at once and is still shown by a freshly built
        // menu.
        click(R.id.sound);
        assertEquals(R.drawable.volumeon, background(R.id.sound));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.volumeon, background(R.id.sound));
    }

    /**
     * Tag 6 is the white piece on row 1, column 0; selecting it by long press vibrates only when
     * vibration is on. play() opens games from the rebuilt menu held in main.
     */
    @Test
    public void vibrationToggleIsStoredAndTheGameVibratesOnlyWhenOn() {
        click(R.id.vibration);
        assertEquals(R.drawable.vibrateoff, background(R.id.vibration));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.vibrateoff, background(R.id.vibration));
        PlayActivity game = play(null, null);
        game.findViewById(R.id.boardTable).findViewWithTag(6).performLongClick();
        assertFalse(shadowOf(game.vibe).isVibrating());

        click(R.id.vibration);
        assertEquals(R.drawable.vibrateon, background(R.id.vibration));
        game = play(null, null);
        game.findViewById(R.id.boardTable).findViewWithTag(6).performLongClick();
        assertTrue(shadowOf(game.vibe).isVibrating());
    }

    /**
     * Exit opens an AlertDialog with Exit and Cancel buttons; cancelling closes the dialog and
     * leaves the menu running.
     */
    @Test
    public void exitAsksAndCancelKeepsTheMenu() {
        click(R.id.btnExit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Cancel", cancel.getText().toString());

        cancel.performClick();
        // The main looper is idled so that the dismissal queued by the click has run before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void creditsOpenFromTheMenu() {
        click(R.id.btnCredit);
        Credits credits = next(main, Credits.class);
        assertFalse(credits.isFinishing());
    }

    /**
     * Both flippers hold the same number of pages and move as one. From page 1, two presses of
     * previous reach page 0 and then wrap round to the last page.
     */
    @Test
    public void nextAndPreviousTurnBothFlippersTogetherAndWrapRound() {
        click(R.id.btnHowToPlay);
        HowToPlayActivity rules = next(main, HowToPlayActivity.class);
        ViewFlipper titles = rules.findViewById(R.id.flipper);
        ViewFlipper pages = rules.findViewById(R.id.flipper2);
        int last = titles.getChildCount() - 1;
        assertEquals(last, pages.getChildCount() - 1);

        rules.findViewById(R.id.next).performClick();
        assertEquals(1, titles.getDisplayedChild());
        assertEquals(1, pages.getDisplayedChild());
        rules.findViewById(R.id.previous).performClick();
        rules.findViewById(R.id.previous).performClick();
        assertEquals(last, titles.getDisplayedChild());
        assertEquals(last, pages.getDisplayedChild());
    }

    /**
     * Typed names reach the game's name labels; with both fields left empty, the labels show the
     * two default name strings.
     */
    @Test
    public void typedNamesReachTheGameAndEmptyFieldsTakeTheirHints() {
        PlayActivity game = play("Ann", "Bob");
        assertEquals("Ann", ((TextView) game.findViewById(R.id.playerName1)).getText().toString());
        assertEquals("Bob", ((TextView) game.findViewById(R.id.playerName2)).getText().toString());

        game = play(null, null);
        assertEquals(game.getString(R.string.defaultPlayerOne),
                ((TextView) game.findViewById(R.id.playerName1)).getText().toString());
        assertEquals(game.getString(R.string.defaultPlayerTwo),
                ((TextView) game.findViewById(R.id.playerName2)).getText().toString());
    }
}
