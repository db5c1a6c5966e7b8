/*
 * Shows the high-score list as a ranked table with a team logo, a player name and a score on each
 * row. It shares activity_score with the history screen and sets its own header texts. The order
 * comes from findHighScores, and rank is simply the position in that list. Music is created if
 * needed, paused on leaving and resumed only when the music setting is on.
 */
package it.draverel.FreakCup.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;
import it.draverel.FreakCup.Repository.Statistics;
import it.draverel.FreakCup.Utility.Indexes;

import java.util.List;

public class HighScoresActivity extends AppCompatActivity {
    private SQLiteRepository scoreRepository;
    private SQLiteRepository settingRepository;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the lifecycle methods below, which assume the shared player exists.
        MainActivity.createMusic(this);
        // Shows an already loaded interstitial, if there is one.
        MainActivity.showInterstitial();
        setContentView(R.layout.activity_score);
        settingRepository=new SQLiteRepository(this);
        TableLayout tableLayout = findViewById(R.id.table);
        // Stretches columns over the full width, unlike the history table that reuses this layout.
        tableLayout.setStretchAllColumns(true);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.highScoresTitle);
        TextView rankTitle = findViewById(R.id.column0);
        rankTitle.setText(R.string.rankTitle);
        TextView teamTitle = findViewById(R.id.column1);
        teamTitle.setText(R.string.teamTitle);
        TextView playerNameTitle = findViewById(R.id.column2);
        playerNameTitle.setText(R.string.playersNameTitle);
        TextView scoreTitle = findViewById(R.id.column3);
        scoreTitle.setText(R.string.scoreTitle);
        scoreRepository=new SQLiteRepository(this);
        List<Statistics> scoreList=scoreRepository.findHighScores();
        // With an empty list only the header row appears.
        if(scoreList.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for(int i=0;i<scoreList.size();i++){
                TableRow tableRow=(TableRow) inflater.inflate(R.layout.table_row_scores,null,false);
                TextView rankNumberTextView=tableRow.findViewById(R.id.rankNumber);
                // Rank is the 1-based list position: the first entry shows 1 and the third shows
                // 3, so ties get different ranks.
                rankNumberTextView.setText(""+(i+1));
                TextView playerNameTextView=tableRow.findViewById(R.id.playerName);
                playerNameTextView.setText((scoreList.get(i).getNameOfThePlayer()));
                TextView playerScoreTextView=tableRow.findViewById(R.id.playerScore);
                playerScoreTextView.setText(""+scoreList.get(i).getScoreOfThePlayer());
                ImageView teamImageView=tableRow.findViewById(R.id.logoOfTheTeam);
                // The white team gets the first logo. Any other value gets the second.
                if(scoreList.get(i).getTeam()==Indexes.WHITE_PLAYER_INDEX.getValue())
                    teamImageView.setImageResource(R.drawable.girifindor);
                else
                    teamImageView.setImageResource(R.drawable.siliterin);
                tableLayout.addView(tableRow);
            }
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
        // Resumes only when paused and the stored music setting is on.
        if(!MainActivity.myMusic.isPlaying() && settingRepository.getMusic())
            MainActivity.myMusic.start();
    }
}
