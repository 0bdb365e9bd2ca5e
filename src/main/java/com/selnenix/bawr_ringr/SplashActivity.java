/*
 * Shows a splash screen with three buttons (start, share and privacy consent) and preloads ads
 * before the user moves on to MainActivity. onCreate raises the stored launch count and sets the
 * static originalPackage flag by comparing the package name. Only when that flag is set does it
 * pick one of five Facebook interstitial IDs from a stored rotating index, load an AdMob
 * interstitial and load a Facebook banner. onClick later reads the same launch count to choose
 * which preloaded interstitial to show after starting MainActivity. Each time the window gains
 * focus, the three buttons play a bounce animation, which requires onCreate to have already looked
 * them up.
 */
package com.selnenix.bawr_ringr;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selnenix.bawr_ringr.config.AppConfig;
import com.selnenix.bawr_ringr.util.Preferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so it outlives this activity instance, but onCreate overwrites it on
     * every creation. onClick reads it to decide whether the start button opens MainActivity or
     * only shows the fake_version toast.
     */
    public static boolean originalPackage;

    private static boolean initialized = false;

    /**
     * AdMob interstitial, created only when the package check passes. It stays null otherwise,
     * which is why onClick tests it before use.
     */
    private InterstitialAd interstitialAd;
    private Preferences settings;
    /**
     * Facebook banner placed inside containerAds. It is only created for a matching package, so
     * onDestroy checks it for null before destroying it.
     */
    private AdView nativeAd;
    /**
     * Chosen in onCreate from the rotating interstitial index. It is only shown from onClick on
     * even launch counts.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    private ImageButton startButton;
    private ImageButton sendButton;
    private ImageButton legalButton;
    /**
     * Kept in a field because the load callback must call show on the same instance that load was
     * started on.
     */
    private ConsentForm consentForm;

    static {
        // Runs once when the class loads. It lets AppCompat inflate vector drawables from
        // resources for the views this activity creates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns false both when there is no active network (a null NetworkInfo) and when the active
     * one is not connected. onClick uses the result only to decide whether to try an ad; both
     * outcomes still open MainActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calling finish takes the splash off the back stack, so pressing back in MainActivity does
     * not return here.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, not just the first, so coming back to this window replays the
        // animation. The SDK check matches the @TargetApi annotations on the animator factories.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator bounceAnim = createBounceAnimator();
            ValueAnimator fadeAnim = createFadeInAnimator();
    
            bounceAnim.setDuration(800L);
            fadeAnim.setDuration(1000L);
    
            AnimatorSet animatorSet = new AnimatorSet();
            // The bounce runs for 800 ms and then the fade for 1000 ms, so the set lasts 1.8 s in
            // total.
            animatorSet.playSequentially(bounceAnim, fadeAnim);
            animatorSet.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeInAnimator() {
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {}
        });

        return fadeAnim;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        ValueAnimator vAnimator = ValueAnimator.ofFloat(0f, 1f);
        vAnimator.setInterpolator(new BounceInterpolator());
        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());
                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());
                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });
        return vAnimator;
    }

    /**
     * Builds a consent form that offers both personalised and non-personalised ads, then starts
     * loading it. Because loading is asynchronous, the form is displayed from onConsentFormLoaded
     * rather than right after load.
     */
    private void showConsentForm() {
        URL privacyUrl = null;

        try {
            privacyUrl = new URL("https://privacy.example/notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }
                }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    @Override
    public void onClick(View view) {
        // All three buttons share this listener, so the pressed view is identified by reference
        // comparison.
        if (view == startButton) {
            if (originalPackage) {
                if (isNetworkAvailable()) {
                    // MainActivity is started before any ad is shown, and loading is not waited
                    // on. An interstitial appears only if it had already finished loading by the
                    // time of the click.
                    openMainActivity();

                    // The count was already raised in onCreate for this launch. For example, a
                    // stored count of 4 picks the Facebook interstitial and a count of 5 picks
                    // AdMob.
                    if (settings.getLaunchCount() % 2 == 0) {
                        if (facebookInterstitialAd != null) {
                            if (facebookInterstitialAd.isAdLoaded()) {
                                facebookInterstitialAd.show();
                            }
                        }
                    } else {
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                } else {
                    // When offline, MainActivity opens with no attempt to show an ad.
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (view == sendButton) {
            // Builds the share dialog without a title and makes it non-cancelable, so only its two
            // buttons close it. The transparent window background lets the dialog_send layout draw
            // its own shape.
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);

            Button btnExit = dialog.findViewById(R.id.btnExit);
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);

            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the store URL as plain text through a system chooser. The dialog is
                    // dismissed once the chooser has been started.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=com.selnenix.bawr_ringr");
                    Intent chooser = Intent.createChooser(intent, getString(R.string.send_title));
                    startActivity(chooser);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (view == legalButton) {
            // The form opens only in the EEA or where the location is unknown; otherwise the user
            // sees the gdpr_error toast.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and the fullscreen flag must be set before setContentView, which is
        // why they come first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        settings = new Preferences(this);
        // Runs in every onCreate, so recreating the activity, for example after a rotation, also
        // raises the count. This shifts the ad choice made in onClick.
        settings.setLaunchCount(settings.getLaunchCount() + 1);

        if (!"YOUR_ADMOB_APP_ID".equals("")) {
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        TextView tvCopyright = findViewById(R.id.tvCopyright);
        // The buttons must be assigned here, before any focus change runs the bounce animation
        // that uses them.
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);

        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Cek jika ini adalah package asli
        if (new StringBuilder("rgnir_rwaballinavmoc").reverse().toString().equalsIgnoreCase(getApplicationContext().
                getPackageName().replace(".", ""))) {
            originalPackage = true;

            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright),
                    getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"),
                    getString(R.string.original_version)));
        } else {
            originalPackage = false;

            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright),
                    getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"),
                    getString(R.string.fake_version)));
        }

        if (originalPackage) {
            if (!"YOUR_FB_INTERSTITIAL_ID_1".equals("") && !"YOUR_FB_INTERSTITIAL_ID_2".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_3".equals("") && !"YOUR_FB_INTERSTITIAL_ID_4".equals("") &&
                    !"YOUR_FB_INTERSTITIAL_ID_5".equals("")) {

                // The stored index names the ID to use on this launch, and the next one is written
                // back for the following launch. For example, a stored 3 uses ID_3 and stores 4,
                // while a stored 5 uses ID_5 and wraps to 1. Index 1 and any other value fall to
                // the default, which uses ID_1 and stores 2.
                switch (settings.getInterstitialIndex()) {
                    case 2:
                        settings.setInterstitialIndex(3);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 3:
                        settings.setInterstitialIndex(4);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    case 4:
                        settings.setInterstitialIndex(5);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_4");
                        break;
                    case 5:
                        settings.setInterstitialIndex(1);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_5");
                        break;
                    default:
                        settings.setInterstitialIndex(2);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                }

                List<String> testDeviceIds = new ArrayList<>();

                // Copies AppConfig.TEST_DEVICES into a list for the Facebook ad settings. The
                // banner setup below does the same again.
                for (int i = 0; i < AppConfig.TEST_DEVICES.length; i++) {
                    testDeviceIds.add(AppConfig.TEST_DEVICES[i]);
                }

                AdSettings.addTestDevices(testDeviceIds);

                // Loading is asynchronous. onClick checks isAdLoaded, so a click that comes before
                // loading finishes shows no Facebook ad.
                facebookInterstitialAd.loadAd();
            }

            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

                AdRequest adRequest;

                // "npa" = "1" is sent in the EEA (or if unknown) only if getConsentStatus() reports
                // NON_PERSONALIZED. Every other state sends a plain request.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() ==
                        ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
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

            if (!"YOUR_FB_BANNER_ID".equals("")) {
                // The container is shown only from the onAdLoaded callback, so it keeps its
                // layout visibility until then.
                final RelativeLayout layout = findViewById(R.id.containerAds);
                // The banner is added to the container before it loads.
                nativeAd = new AdView(this, "YOUR_FB_BANNER_ID",
                        AdSize.BANNER_HEIGHT_50);

                layout.addView(nativeAd);

                List<String> testDeviceIds = new ArrayList<>();

                for (int i = 0; i < AppConfig.TEST_DEVICES.length; i++) {
                    testDeviceIds.add(AppConfig.TEST_DEVICES[i]);
                }

                AdSettings.addTestDevices(testDeviceIds);

                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                nativeAd.loadAd();
            }
        }

        // Checked on every launch, whatever the package check gave. The form reopens as long as
        // getConsentStatus() stays UNKNOWN.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    @Override
    protected void onDestroy() {
        // nativeAd is null when the package check failed, because the banner is only created
        // inside that branch.
        if (nativeAd != null)
            nativeAd.destroy();

        super.onDestroy();
    }
}
