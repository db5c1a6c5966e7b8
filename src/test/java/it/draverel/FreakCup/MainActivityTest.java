/*
 * Tests the main menu activity under Robolectric: that the app's launcher intent opens it, that
 * its menu buttons are visible while the media view stays hidden, and how its static music player
 * `myMusic` behaves. It checks that the player is playing after start-up, and that the player is
 * released (shadow state END) when the activity is recreated or finished. A fresh player must then
 * be playing after a recreate.
 */
package it.draverel.FreakCup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import it.draverel.FreakCup.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void giveTheMediaALength() {
        // Each data source gets a 60000 ms duration and a zero preparation delay, so the player
        // the activity creates can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void startShowsTheMenuAndPlaysTheStoredMusic() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent must name `MainActivity`, which ties the test to what the
        // manifest declares, not only to the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // `setup()` drives the activity through create, start and resume, so the music should
        // already be playing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] menu = {R.id.btnPlay, R.id.btnHighScores, R.id.btnHowToPlay, R.id.btnHistory, R.id.btnCredit, R.id.btnExit};
        for (int id : menu) {
            Button button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // Only the media view is expected to be `INVISIBLE`; the six menu buttons above must be
        // `VISIBLE`.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.media).getVisibility());
        assertTrue(MainActivity.myMusic.isPlaying());
    }

    @Test
    public void recreatingOrLeavingTheMenuReleasesItsMusicPlayer() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // `myMusic` is static and is replaced on recreate, so the first player is kept here to
        // check its state afterwards.
        MediaPlayer first = MainActivity.myMusic;
        menu.recreate();
        // END is the shadow state after `release()`, so the old player was freed, not just
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MainActivity.myMusic.isPlaying());

        // `finish()` runs before the lifecycle steps, so this destroy is a real leave rather than
        // another recreate.
        menu.get().finish();
        menu.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(MainActivity.myMusic).getState());
    }
}
