/*
 * Menu screen that reads the saved music, sound and vibration settings, starts the ad SDKs and
 * loads a banner, an interstitial and a rewarded video. It then starts the looping music and wires
 * the buttons. Menu buttons open the other screens, and three toggles change settings and write
 * them back through SQLiteRepository, which the other screens read in onResume. The player and ads
 * live in static fields so other screens can use them. Lifecycle methods pause and resume the
 * music and banner and forward events to an ad SDK. The player is stopped and released only when
 * this activity is finishing.
 */
package it.draverel.FreakCup.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import it.draverel.FreakCup.R;
import it.draverel.FreakCup.Repository.SQLiteRepository;

/**
 * Main menu. It creates the static music player and ads used by the other screens. A screen that
 * the system restores without it creates the music player itself and shows no ad.
 */
public class MainActivity extends AppCompatActivity {
    //Views.
    private Button play;
    private Button highScores;
    private Button howToPlay;
    private Button history;
    private Button exit;
    private Button credit;
    private ImageButton setting;
    private ImageButton sound;
    private ImageButton music;
    private ImageButton vibration;
    private AdView mAdView;
    private SQLiteRepository settingRepository;
    /**
     * Read by every screen. It is replaced on each onCreate here and created lazily by createMusic
     * elsewhere.
     */
    public  static MediaPlayer myMusic;
    /**
     * Cached copies of the stored settings. The toggles flip them and write each change back to
     * the repository.
     */
    boolean isSoundOpen;
    boolean isMusicOpen;
    boolean isVibrationOpen;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private static final String AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String APP_ID = "YOUR_ADMOB_APP_ID";
    /**
     * Static so other screens can call showInterstitial without an instance; stays null until
     * loadInterstitialAd first runs.
     */
    private static InterstitialAd mInterstitialAd;
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Extras bundle for the mediation adapter. It is attached to rewarded requests and to
     * interstitial reloads.
     */
    public static Bundle vungleExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settingRepository=new SQLiteRepository(this);
        // Initializes the ad SDK before any banner, interstitial or rewarded request below.
        MobileAds.initialize(getApplicationContext(),APP_ID);


        AppLovinSdk.initializeSdk(this);
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        mAdView=new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView=findViewById(R.id.adView);
        AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID_1", "YOUR_ADCOLONY_ZONE_ID_2");
        String[] allPlacements = { "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT", "YOUR_VUNGLE_REWARDED_PLACEMENT" };
        // Built before loadRewardedVideoAd runs further down, because that request attaches it.
        // The first interstitial request goes without it, and only the reloads after a close
        // include it.
        vungleExtras = new VungleExtrasBuilder(allPlacements).build();
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        // The listener is set before the first load so that closing a video triggers a reload.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloads after each close so the next showRewardedVideo call finds an ad ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });

        loadRewardedVideoAd();

        // Settings are read before the player is started below, since the start depends on
        // isMusicOpen.
        isSoundOpen=settingRepository.getSound();
        isMusicOpen=settingRepository.getMusic();
        isVibrationOpen=settingRepository.getVibration();
        // Recreated on every onCreate, so the static field always points to the newest player. The
        // previous player is released first.
        if(myMusic!=null)
            myMusic.release();
        // MediaPlayer.create returns a prepared player, so start can be called directly; looping
        // keeps the track repeating across screens.
        myMusic=MediaPlayer.create(this,R.raw.sound);
        myMusic.setLooping(true);
        play=findViewById(R.id.btnPlay);
        highScores=findViewById(R.id.btnHighScores);
        howToPlay=findViewById(R.id.btnHowToPlay);
        history=findViewById(R.id.btnHistory);
        exit=findViewById(R.id.btnExit);
        credit=findViewById(R.id.btnCredit);
        setting=findViewById(R.id.setting);
        vibration=findViewById(R.id.vibration);
        music=findViewById(R.id.media);
        sound=findViewById(R.id.sound);
        if(isMusicOpen && !myMusic.isPlaying())
            myMusic.start();
        //SetCLickListeners
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keyed on whether the player is actually playing, not on the cached flag. A
                // playing track is paused and saved as off; a stopped one is started and saved as
                // on.
                if(myMusic.isPlaying()){
                    music.setBackgroundResource(R.drawable.mediaoff);
                    isMusicOpen=false;
                    myMusic.pause();
                }
                else{
                    music.setBackgroundResource(R.drawable.mediaon);
                    isMusicOpen=true;
                    myMusic.start();
                }
                // Persisted so the other screens' onResume, which call getMusic, follow the new
                // choice.
                settingRepository.updateMusic(isMusicOpen);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlay();
            }
        });

        highScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHighScores();
            }
        });
        howToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHowToPlay();
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHistory();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExit();
            }
        });
        credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCredit();
            }
        });
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag, the icon and the stored value change; no sound is played or muted
                // here.
                if(isSoundOpen){
                    isSoundOpen=false;
                    sound.setBackgroundResource(R.drawable.volumeoff);
                }
                else{
                    isSoundOpen=true;
                    sound.setBackgroundResource(R.drawable.volumeon);
                }
                settingRepository.updateSound(isSoundOpen);
            }
        });
        vibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVibrationOpen){
                    isVibrationOpen=false;
                    vibration.setBackgroundResource(R.drawable.vibrateoff);
                }
                else{
                    isVibrationOpen=true;
                    vibration.setBackgroundResource(R.drawable.vibrateon);
                }
                settingRepository.updateVibration(isVibrationOpen);
            }
        });
        // Sets the initial icons from the stored settings so each toggle matches its saved state.
        if(isMusicOpen)
            music.setBackgroundResource(R.drawable.mediaon);
        else
            music.setBackgroundResource(R.drawable.mediaoff);

        if(isSoundOpen)
            sound.setBackgroundResource(R.drawable.volumeon);
        else
            sound.setBackgroundResource(R.drawable.volumeoff);

        if(isVibrationOpen)
            vibration.setBackgroundResource(R.drawable.vibrateon);
        else
            vibration.setBackgroundResource(R.drawable.vibrateoff);
    }



    /**
     * Creates a new interstitial each call and replaces the static one. Its close listener reloads
     * that same instance so the next showInterstitial from any screen has an ad.
     */
    public void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd, but it handles only onAdClosed, which cannot fire
        // before the ad is shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(VungleAdapter.class, MainActivity.vungleExtras).build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

    }
    /**
     * Shows only an ad that has finished loading; otherwise, or before loadInterstitialAd has run, it
     * does nothing.
     */
    public static void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            mInterstitialAd.show();

    }

    /**
     * Creates the shared music player when this process has none yet, as when the system restores
     * another screen without this one having run.
     */
    public static void createMusic(Context context) {
        if (myMusic == null) {
            myMusic = MediaPlayer.create(context, R.raw.sound);
            myMusic.setLooping(true);
        }
    }

    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded, so repeated calls do not start a second
        // load.
        if(!mRewardedVideoAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(VungleAdapter.class, vungleExtras)
                    .build();
            mRewardedVideoAd.loadAd(AD_UNIT_ID, adRequest);
        }
    }
    /**
     * Like showInterstitial, does nothing when the instance is absent or no ad has finished
     * loading.
     */
    public static void showRewardedVideo() {
        if(mRewardedVideoAd != null && mRewardedVideoAd.isLoaded())
            mRewardedVideoAd.show();
    }
    /**
     * Takes a View so it can serve as a click handler. The tag tracks whether the settings panel
     * is open: "on" switches the icon back and sets "off", and any other tag opens the panel.
     */
    public void showSetting(View view){
        if(setting.getTag()=="on") {
            setting.setBackgroundResource(R.drawable.setting);
            setting.setTag("off");
        }
        else {
            setting.setBackgroundResource(R.drawable.setting2);
            setting.setTag("on");
        }
        // A hidden button becomes visible, and a button in any other state is hidden.
        if (vibration.getVisibility()==View.INVISIBLE)
         vibration.setVisibility(View.VISIBLE);
        else
            vibration.setVisibility(View.INVISIBLE);
        if (music.getVisibility()==View.INVISIBLE)
            music.setVisibility(View.VISIBLE);
        else
            music.setVisibility(View.INVISIBLE);

        if (sound.getVisibility()==View.INVISIBLE)
            sound.setVisibility(View.VISIBLE);
        else
            sound.setVisibility(View.INVISIBLE);
    }

    /**
     * Collapses the settings panel after launching the next screen, so the menu comes back with
     * the toggles hidden and the tag reset to "off".
     */
    private void setPlay(){
        Intent intent=new Intent(this,PlayerSettingsActivity.class);
        startActivity(intent);
        sound.setVisibility(View.INVISIBLE);
        music.setVisibility(View.INVISIBLE);
        vibration.setVisibility(View.INVISIBLE);
        setting.setBackgroundResource(R.drawable.setting);
        setting.setTag("off");
    }
    private void setHighScores(){
        Intent intent=new Intent(this,HighScoresActivity.class);
        startActivity(intent);
    }
    private void setHowToPlay(){
        Intent intent=new Intent(this,HowToPlayActivity.class);
        startActivity(intent);
    }
    private void setHistory(){
        Intent intent=new Intent(this,GameHistoryActivity.class);
        startActivity(intent);
    }
    private void setExit(){
        // Builds the exit confirmation. The later setCancelable(false) is the setting in force, so
        // only the two buttons close the dialog.
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);

        dlgAlert.setMessage("Do you really want to exit");
        dlgAlert.setTitle(":(");
        dlgAlert.setCancelable(true);
        dlgAlert.setPositiveButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // Ends the whole process, static player and ads included, right after
                        // finishing this activity.
                        System.exit(0);
                    }
                });
        dlgAlert.setCancelable(false);
        dlgAlert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dlgAlert.create().show();
    }
    private void setCredit(){
       Intent intent=new Intent(this,Credits.class);
        startActivity(intent);
    }

    /**
     * Stops the player only when this activity is finishing. Opening another screen just pauses
     * it, which leaves it usable there.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing())
            myMusic.stop();
        Chartboost.onStop(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // This pause runs before the next screen's onResume, so that screen can restart the same
        // player if music is enabled.
        if(myMusic.isPlaying())
            myMusic.pause();
        mAdView.pause();
        Chartboost.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a paused player and only when the stored setting is on, which also picks up
        // changes made on other screens.
        if(!myMusic.isPlaying() && settingRepository.getMusic())
            myMusic.start();
        mAdView.resume();
        Chartboost.onResume(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // When not finishing, as on recreation, the player is kept here, and the next onCreate
        // releases it before creating a new one.
        if (isFinishing())
            myMusic.release();
        mAdView.destroy();
        Chartboost.onDestroy(this);
    }
    /**
     * Together with the other lifecycle methods, forwards onStart to the ad SDK that needs each
     * lifecycle event.
     */
    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }
}
