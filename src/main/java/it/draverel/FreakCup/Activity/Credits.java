package it.draverel.FreakCup.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;

/**
 * The music player is shared through MainActivity, so this screen only pauses and resumes it. It
 * creates the player only when the process has none yet.
 */
public class Credits extends AppCompatActivity {
    private SQLiteRepository settingRepository;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.createMusic(this);
        setContentView(R.layout.activity_credits);
        settingRepository=new SQLiteRepository(this);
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
        // Restarts music on return only if the stored music setting is on.
        if(!MainActivity.myMusic.isPlaying() && settingRepository.getMusic())
            MainActivity.myMusic.start();
    }
}
