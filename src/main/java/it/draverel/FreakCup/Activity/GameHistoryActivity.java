/*
 * Lists every stored game result in a table with four columns: date, time and each team's score.
 * It reuses the activity_score layout and relabels its header cells for this screen. It inflates
 * one row for each entry returned by getAllGameResults, in the order the repository gives. The
 * shared music player from MainActivity is created if the process has none, paused in onPause and
 * restarted in onResume only while the stored music setting is on.
 */
package it.draverel.FreakCup.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.GameResult;
import it.draverel.FreakCup.Repository.SQLiteRepository;

import java.util.List;

public class GameHistoryActivity extends AppCompatActivity {
    private SQLiteRepository scoreRepository;
    private SQLiteRepository settingRepository;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onPause and onResume, which use MainActivity.myMusic without a null
        // check; the player is missing when the system restores this screen without the menu
        // having run.
        MainActivity.createMusic(this);
        // Shows an interstitial only if one is already loaded. MainActivity creates the static ad.
        MainActivity.showInterstitial();
        setContentView(R.layout.activity_score);

        settingRepository=new SQLiteRepository(this);

        TableLayout tableLayout = findViewById(R.id.table);
        // Columns keep their natural widths here, unlike the high-score screen, which stretches
        // them over the same layout.
        tableLayout.setStretchAllColumns(false);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.gameHistoryTitle);
        TextView dateTitle = findViewById(R.id.column0);
        dateTitle.setText(R.string.dateTitle);
        TextView timeTitle = findViewById(R.id.column1);
        timeTitle.setText(R.string.timeTitle);
        TextView whiteScoreTitle = findViewById(R.id.column2);
        whiteScoreTitle.setText(R.string.team1);
        TextView blackScoreTitle = findViewById(R.id.column3);
        blackScoreTitle.setText(R.string.team2);

        // A second repository instance, read only once here; settingRepository is the one
        // consulted on every resume.
        scoreRepository=new SQLiteRepository(this);
        List<GameResult> gameResultList=scoreRepository.getAllGameResults();
        LayoutInflater inflater = LayoutInflater.from(this);
        for(int i=0;i<gameResultList.size();i++){
            int scoreOfPlayerOne=gameResultList.get(i).getScoreOfWhitePlayer();
            int scoreOfPlayerTwo=gameResultList.get(i).getScoreOfBlackPlayer();
            // Inflated with no parent, so nothing is attached yet; addView at the end of the loop
            // puts the row in the table.
            TableRow tableRow=(TableRow) inflater.inflate(R.layout.table_row_game_history,null,false);
            TextView dateOfTheGameTextView=tableRow.findViewById(R.id.date);
            dateOfTheGameTextView.setText(""+gameResultList.get(i).getDate());

            TextView timeOfTheGameTextView=tableRow.findViewById(R.id.time);
            timeOfTheGameTextView.setText(""+gameResultList.get(i).getTime());

            TextView  scoreOfTheFirstPlayerAtTheGameTextView=tableRow.findViewById(R.id.playerWhiteScore);
            scoreOfTheFirstPlayerAtTheGameTextView.setText(""+scoreOfPlayerOne);

            TextView  scoreOfTheSecondPlayerAtTheGameTextView=tableRow.findViewById(R.id.playerBlackScore);
            scoreOfTheSecondPlayerAtTheGameTextView.setText(""+scoreOfPlayerTwo);

            // The higher score is bolded, and a tie bolds both. For example, 3–3 bolds both cells,
            // 5–2 bolds only the first team and 1–4 bolds only the second.
            if(scoreOfPlayerOne==scoreOfPlayerTwo){
                scoreOfTheFirstPlayerAtTheGameTextView.setTypeface(null,Typeface.BOLD);
                scoreOfTheSecondPlayerAtTheGameTextView.setTypeface(null,Typeface.BOLD);
            }
            else if(scoreOfPlayerOne>scoreOfPlayerTwo){
                scoreOfTheFirstPlayerAtTheGameTextView.setTypeface(null,Typeface.BOLD);
            }
            else{
                scoreOfTheSecondPlayerAtTheGameTextView.setTypeface(null,Typeface.BOLD);
            }
            tableLayout.addView(tableRow);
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
        // Restarts only a paused player and only when music is enabled, so a user who turned music
        // off stays silent on return.
        if(!MainActivity.myMusic.isPlaying() && settingRepository.getMusic())
            MainActivity.myMusic.start();
    }
}
