/*
 * Shows the end-of-game screen. It first triggers MainActivity's rewarded video and loads a muted
 * native ad into the layout. It then reads the draw flag, the winner index and both scores from
 * the Intent extras, and shows either the winning team's name, logo and score or a draw
 * background. The two buttons either restart at player name entry or simply finish. Music pausing
 * and resuming follow the same shared-player rules as the other screens.
 */
package it.draverel.FreakCup.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;
import it.draverel.FreakCup.Utility.Indexes;

public class ResultActivity extends AppCompatActivity {

    /**
     * Tag for the debug messages written when the ad loads.
     */
    private static String LOG_TAG = "EXAMPLE";
    NativeExpressAdView mAdView;
    VideoController mVideoController;
    private SQLiteRepository settingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.createMusic(this);

        setContentView(R.layout.end_game);
        this.settingRepository = new SQLiteRepository(this);
        MainActivity.showRewardedVideo();

        mAdView = findViewById(R.id.adView);

        // Set its video options.
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());

        // The VideoController can be used to get lifecycle events and info about an ad's video
        // asset. One will always be returned by getVideoController, even if the ad has no video
        // asset.
        mVideoController = mAdView.getVideoController();

        // The end-of-video callback only defers to the default behaviour and adds no handling of
        // its own.
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // The listener only logs whether the loaded ad has a video asset and has no effect on the
        // screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Check if the ad contains a video asset.
                if (mVideoController.hasVideoContent()) {
                    Log.d(LOG_TAG, "Received an ad that contains a video asset.");
                } else {
                    Log.d(LOG_TAG, "Received an ad that does not contain a video asset.");
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();

        // Extras read are "result" (draw flag), "winner" (player index) and
        // "scoreOfPlayer1"/"scoreOfPlayer2".
        Boolean isDraw = extras.getBoolean("result");
        int winner = extras.getInt("winner");
        int scoreOfPlayerOne = extras.getInt("scoreOfPlayer1");
        int scoreOfPlayerTwo = extras.getInt("scoreOfPlayer2");

        TextView winnerTeam = findViewById(R.id.winnerTeam);
        ImageView winnerLogo = findViewById(R.id.winnerLogo);
        TextView winningScore = findViewById(R.id.winningScore);

        Button newGame = findViewById(R.id.newGame);
        Button menu = findViewById(R.id.menu);

        RelativeLayout winnerScreen = findViewById(R.id.winnerScreen);


        // The winner checks run before the draw flag, so the draw layout is used only when the
        // winner matches neither player index. If no branch matches, the views keep their layout
        // defaults. For example, when the winner is the white index, the screen shows team1, the
        // girifindor logo and player one's score.
        if (winner == Indexes.WHITE_PLAYER_INDEX.getValue()) {
            winnerTeam.setText(R.string.team1);
            winnerLogo.setImageResource(R.drawable.girifindor);
            winnerLogo.setVisibility(View.VISIBLE);
            // Appending "" turns the score into text, because setText(int) would treat the number
            // as a string resource id.
            winningScore.setText(scoreOfPlayerOne + "");
            winningScore.setVisibility(View.VISIBLE);

        } else if (winner == Indexes.BLACK_PLAYER_INDEX.getValue()) {
            winnerTeam.setText(R.string.team2);
            winnerLogo.setImageResource(R.drawable.siliterin);
            winnerLogo.setVisibility(View.VISIBLE);
            winningScore.setText(scoreOfPlayerTwo + "");
            winningScore.setVisibility(View.VISIBLE);

        } else if(isDraw){
            // A draw hides the team name, logo and score and replaces the whole background.
            winnerLogo.setVisibility(View.INVISIBLE);
            winnerTeam.setVisibility(View.INVISIBLE);
            winningScore.setVisibility(View.INVISIBLE);
            winnerScreen.setBackgroundResource(R.drawable.drawbg);
        }

        newGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewGame();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenu();
            }
        });

    }

    /**
     * Goes back to name entry for a new match, and finishing keeps this result screen out of the
     * back stack.
     */
    private void toNewGame() {
        Intent activityNewGame = new Intent(this, PlayerSettingsActivity.class);
        startActivity(activityNewGame);
        finish();
    }

    /**
     * Finish and open main menu
     */
    private void toMenu() {
        // No Intent is started here, so whatever activity lies beneath this one in the back stack
        // reappears.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared music player while this screen is in the background.
        if (MainActivity.myMusic.isPlaying())
            MainActivity.myMusic.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the music only if it is stopped and the stored setting has music on.
        if (!MainActivity.myMusic.isPlaying() && this.settingRepository.getMusic())
            MainActivity.myMusic.start();
    }
}
