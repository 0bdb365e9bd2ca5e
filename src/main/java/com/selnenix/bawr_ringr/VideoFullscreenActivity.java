/*
 * Plays the shared MainActivity.currentVideo full screen with the screen kept on, without the
 * title, text or banner of VideoActivity. Back saves the current position and reopens
 * VideoActivity, which seeks to it once prepared. A missing video or a player error clears
 * currentVideo and returns to MainActivity. An AdMob interstitial is loaded with the same
 * personalisation rule and shown once when playback completes.
 */
package com.selnenix.bawr_ringr;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private VideoView videoView;
    private boolean adShown = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Clears the shared current video before returning to MainActivity, as VideoActivity does.
     */
    private void returnToMainActivity() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Goes back to the normal player and finishes, so this screen is not kept on the back stack.
     */
    private void openVideoActivity() {
        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stores the current position so that VideoActivity resumes from the same point.
        if (videoView != null)
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());

        openVideoActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title and going fullscreen must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        if (MainActivity.currentVideo != null) {
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);

                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getPath()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Stops playback, shows the error toast and leaves. Returning true keeps
                        // the completion listener from running after the error.
                        videoView.stopPlayback();
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMainActivity();
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (MainActivity.currentVideo != null) {
                            // Resumes from the position handed over by VideoActivity, or from the
                            // one saved by onPause.
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Shows the interstitial once per instance, and only if it has finished
                        // loading.
                        if (!adShown && interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                adShown = true;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(VideoFullscreenActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMainActivity();
        }

        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

            AdRequest adRequest;

            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() ==
                    ConsentStatus.NON_PERSONALIZED) {
                final Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }

            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the position so that onResume, or the return to VideoActivity, can continue from
        // it.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero position is skipped, so a fresh start is left to onPrepared.
        if (MainActivity.currentVideo != null && videoView != null &&
                MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }
}
