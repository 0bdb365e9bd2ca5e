/*
 * Plays the video held in the shared MainActivity.currentVideo, with its title and optional
 * comment text. The playback position is stored back into that object on pause and before
 * switching to VideoFullscreenActivity, so both players resume from it. A missing video or a
 * player error clears currentVideo and returns to MainActivity. An AdMob interstitial is preloaded
 * and shown once on completion, and a smart banner is loaded. The comment text size switches
 * between 18 and 22 and is saved in Preferences.
 */
package com.selnenix.bawr_ringr;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selnenix.bawr_ringr.util.Preferences;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private Preferences settings;
    private InterstitialAd interstitialAd;
    private AdView adView;

    private TextView contentText;
    private VideoView videoView;
    private ImageButton fullscreenButton;
    private ImageButton formatButton;
    /**
     * Limits the completion interstitial to one showing per activity instance; a new instance
     * starts at false again.
     */
    private boolean adShown = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Creates a SMART_BANNER, adds it to containerAds and loads it, choosing personalisation from
     * the consent status.
     */
    private void setupAdBanner() {
        final RelativeLayout container = findViewById(R.id.containerAds);
    
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        container.addView(adView);
    
        AdRequest adRequest;
    
        // Same personalisation rule as the interstitial request: "npa" is sent only for
        // NON_PERSONALIZED in the EEA or where the location is unknown.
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
    
        adView.loadAd(adRequest);
    
        // The listener is attached after loadAd. The container becomes visible only in the
        // onAdLoaded callback.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }
        
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }
    
    /**
     * Clears the shared current video, then starts MainActivity and finishes this activity.
     */
    private void returnToMainActivity() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. returnToMainActivity then also clears
        // currentVideo and starts MainActivity explicitly.
        super.onBackPressed();
        returnToMainActivity();
    }

    @Override
    public void onClick(View view) {
        if (view == fullscreenButton) {
            // Saves the position so that the fullscreen player's onPrepared can seek to it. finish
            // then removes this screen, and the fullscreen back button recreates it.
            if (videoView != null)
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());

            startActivity(new Intent(this, VideoFullscreenActivity.class));
            finish();
        } else if (view == formatButton) {
            // Switches between 22 sp (large) and 18 sp (normal) and saves the choice, so the next
            // onCreate applies it.
            if (settings.isLargeText()) {
                settings.setLargeText(false);
                contentText.setTextSize(18.0f);
            } else {
                settings.setLargeText(true);
                contentText.setTextSize(22.0f);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = new Preferences(this);
        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        final TextView titleText = findViewById(R.id.tvTitle);

        setSupportActionBar(toolbar);

        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleText.setText(MainActivity.currentVideo.getTitle());

            // Applies the saved text size using the same 22/18 values that the format button uses.
            if (settings.isLargeText()) {
                contentText.setTextSize(22.0f);
            } else {
                contentText.setTextSize(18.0f);
            }

            // A null or empty comment hides the text view entirely instead of leaving a blank
            // area.
            if (MainActivity.currentVideo.getComment() != null && !MainActivity.currentVideo.getComment().equals("")) {
                contentText.setText(MainActivity.currentVideo.getComment());
            } else {
                contentText.setVisibility(View.GONE);
            }

            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);

                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getPath()));
                videoView.requestFocus();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener. The user sees the toast and is sent back to
                // MainActivity.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMainActivity();
                        return true;
                    }
                });

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Seeks to the stored position, which may have been saved by onPause or by
                        // the fullscreen player, before starting playback.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Shows the interstitial only on the first completion, and only if it has
                        // already loaded.
                        if (!adShown && interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                adShown = true;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(VideoActivity.this, "error", Toast.LENGTH_SHORT).show();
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

        if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
            setupAdBanner();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused first. The video position is then saved into currentVideo, so
        // onResume and the fullscreen player can continue from it.
        if (adView != null) adView.pause();
        super.onPause();

        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A position of 0 is skipped here, leaving the first start of a new video to onPrepared.
        if (MainActivity.currentVideo != null && videoView != null &&
                MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}
