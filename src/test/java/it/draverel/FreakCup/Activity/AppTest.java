package it.draverel.FreakCup.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import it.draverel.FreakCup.R;

/**
 * Starts the app as a user does, from the main menu. The host's media player needs to be told the
 * length of the media (the device's part), or MediaPlayer.create answers null.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity main;

    @Before
    public void startApp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that the given one has just started, from the intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the game from the menu; a null name is left untyped. */
    PlayActivity play(String playerOne, String playerTwo) {
        main.findViewById(R.id.btnPlay).performClick();
        PlayerSettingsActivity names = next(main, PlayerSettingsActivity.class);
        if (playerOne != null) {
            ((EditText) names.findViewById(R.id.playerOneTitle)).setText(playerOne);
        }
        if (playerTwo != null) {
            ((EditText) names.findViewById(R.id.playerTwoTitle)).setText(playerTwo);
        }
        View save = names.findViewById(R.id.btnSave);
        assertTrue(save.isClickable());
        save.performClick();
        return next(names, PlayActivity.class);
    }

    static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
