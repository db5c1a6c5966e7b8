/*
 * Pages through the instructions with two ViewFlippers that move together: each click on next or
 * previous advances or rewinds both by one child. Music handling matches the other screens: it is
 * created if absent, paused in onPause and resumed in onResume when enabled.
 */
package it.draverel.FreakCup.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;

public class HowToPlayActivity extends AppCompatActivity implements View.OnClickListener {
    private Button next;
    private Button previous;
    private ViewFlipper flipper1;
    private ViewFlipper flipper2;
    private SQLiteRepository settingRepository;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.createMusic(this);
        setContentView(R.layout.activity_how_play);
        settingRepository=new SQLiteRepository(this);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        flipper1 = findViewById(R.id.flipper);
        flipper2 = findViewById(R.id.flipper2);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view against the buttons stored in onCreate; clicks from any other
        // view do nothing.
        if (v == next) {
            flipper1.showNext();
            flipper2.showNext();
        } else if (v == previous) {
            flipper1.showPrevious();
            flipper2.showPrevious();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        if(MainActivity.myMusic.isPlaying())
            MainActivity.myMusic.pause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(!MainActivity.myMusic.isPlaying() && settingRepository.getMusic())
            MainActivity.myMusic.start();
    }
}
