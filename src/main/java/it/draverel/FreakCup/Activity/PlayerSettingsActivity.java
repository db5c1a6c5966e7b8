/*
 * Collects the names of two players and starts PlayActivity with them. Each name starts as its
 * field's hint, and non-empty typed text replaces it when Save is pressed. Two text watchers set
 * the Save button's clickability after every edit, based on checkNameIsValid for both fields. The
 * shared background player MainActivity.myMusic is paused in onPause and restarted in onResume
 * only when the repository's music setting is on.
 */
package it.draverel.FreakCup.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;

public class PlayerSettingsActivity extends AppCompatActivity {
    private Button btnSave;
    private EditText textViewPlayerOne;
    private EditText textViewPlayerTwo;
    /**
     * The names sent to PlayActivity; onCreate sets them to the hints and the Save handler may
     * overwrite them.
     */
    private String nameOfPlayerOne;
    private String nameOfPlayerTwo;
    private SQLiteRepository settingRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.createMusic(this);

        MainActivity.showInterstitial();

        setContentView(R.layout.activity_player_settings);

        this.settingRepository = new SQLiteRepository(this);

        this.textViewPlayerOne = findViewById(R.id.playerOneTitle);
        this.textViewPlayerTwo = findViewById(R.id.playerTwoTitle);

        // Taking the hint as the default means a field left empty still yields a name in the
        // extras.
        this.nameOfPlayerOne = this.textViewPlayerOne.getHint().toString();
        this.nameOfPlayerTwo = this.textViewPlayerTwo.getHint().toString();

        this.btnSave = findViewById(R.id.btnSave);

        this.btnSave.setClickable(false);

        this.textViewPlayerOne.requestFocus();

        this.textViewPlayerOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The other field is read as well, because an edit in one field alone cannot make
                // the pair valid. For example, "Ann" here with " " in the second field leaves Save
                // not clickable.
                if (checkNameIsValid(s.toString()) && checkNameIsValid(textViewPlayerTwo.getText().toString())) {
                    btnSave.setClickable(true);
                } else {
                    btnSave.setClickable(false);
                }
            }
        });

        this.textViewPlayerTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the first watcher with the fields swapped, so the result is the same
                // whichever field was edited last.
                if (checkNameIsValid(s.toString()) && checkNameIsValid(textViewPlayerOne.getText().toString())) {
                    btnSave.setClickable(true);
                } else {
                    btnSave.setClickable(false);
                }
            }
        });

        this.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string keeps the hint, so a name of " " typed here would
                // replace it.
                if (!textViewPlayerOne.getText().toString().equals("")) {
                    nameOfPlayerOne = textViewPlayerOne.getText().toString();
                }

                if (!textViewPlayerTwo.getText().toString().equals("")) {
                    nameOfPlayerTwo = textViewPlayerTwo.getText().toString();
                }

                playing();
            }
        });
    }

    /**
     * Controls the name field
     *
     * @param name
     * @return result
     */
    private boolean checkNameIsValid(String name) {
        boolean result = true;

        // Only the empty string and a single space are rejected. Any other text, including longer
        // runs of spaces, counts as valid.
        if (name.equals("") || name.equals(" ")) {
            result = false;
        }

        return result;
    }

    /**
     * Redirects to first game and sends players nicknames
     */
    private void playing() {
        // The names travel as extras under the keys "nameOfPlayerOne" and "nameOfPlayerTwo".
        Intent activityPlay = new Intent(this, PlayActivity.class);
        activityPlay.putExtra("nameOfPlayerOne", this.nameOfPlayerOne);
        activityPlay.putExtra("nameOfPlayerTwo", this.nameOfPlayerTwo);

        startActivity(activityPlay);
        // Finishing removes this screen from the back stack, so leaving the game does not come
        // back to name entry.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is shared through MainActivity, so each screen pauses it when it goes to the
        // background.
        if (MainActivity.myMusic.isPlaying())
            MainActivity.myMusic.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if playback is stopped and the stored music setting allows it, so a player
        // who turned music off stays in silence.
        if (!MainActivity.myMusic.isPlaying() && this.settingRepository.getMusic())
            MainActivity.myMusic.start();
    }

}
