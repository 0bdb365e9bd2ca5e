/*
 * Lists bundled and online videos and lets the user watch, download, cancel or delete them, while
 * loading banner and interstitial ads and promoting other apps fetched as JSON. onCreate builds
 * the static videos list from string-array resources, wires both adapters back to this activity as
 * click listeners, loads the ads and registers a receiver for finished downloads. Downloads go
 * through the system DownloadManager: startDownload returns an id that is stored on the VideoItem,
 * and the receiver, the cancel button and onResume all compare against it, with 0 meaning no
 * active download. Watching saves the row position, hands the video over through the static
 * currentVideo, starts VideoActivity and closes this one, counting watches in Preferences to time
 * interstitials. The static fields outlive a single instance of the activity within the process.
 */
package com.selnenix.bawr_ringr;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.AdSettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selnenix.bawr_ringr.adapter.AppsAdapter;
import com.selnenix.bawr_ringr.adapter.VideosAdapter;
import com.selnenix.bawr_ringr.application.StarterApplication;
import com.selnenix.bawr_ringr.config.AppConfig;
import com.selnenix.bawr_ringr.model.AppItem;
import com.selnenix.bawr_ringr.model.VideoItem;
import com.selnenix.bawr_ringr.util.GlideApp;
import com.selnenix.bawr_ringr.util.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AppsAdapter.OnAppClickListener, VideosAdapter.OnVideoClickListener, VideosAdapter.OnVideoButtonClickListener {

  /**
   * Null until the first download is started, so before then the receiver and the cancel button do
   * nothing.
   */
  public static DownloadManager downloadManager;
  /**
   * Shared across instances of the activity; fetchApps appends to it, and onCreate shows it again
   * without a new request once appsLoaded is set.
   */
  public static ArrayList<AppItem> apps = new ArrayList<>();
  public static ArrayList<VideoItem> videos = new ArrayList<>();
  /**
   * Set to the chosen video just before VideoActivity is started.
   */
  public static VideoItem currentVideo;
  /**
   * Set on any successful response, even if parsing then fails, so later onCreate calls in the
   * same process skip the fetch; an error response leaves it false and the next onCreate retries.
   */
  private static boolean appsLoaded = false;
  /**
   * Chooses which network's interstitial toggleAds shows next; because it is static, the
   * alternation carries over when the activity is recreated but starts at true in a new process.
   */
  private static boolean adsToggle = true;

  static {
    // Lets AppCompat inflate vector drawables from resources; set once when the class loads.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private RelativeLayout containerMain;
  private Preferences prefs;
  private LinearLayoutManager layoutManager;
  private VideosAdapter videoAdapter;
  private AppsAdapter appAdapter;
  private InterstitialAd interstitialAd;
  private com.facebook.ads.InterstitialAd facebookInterstitial;
  private AdView adView;
  private RelativeLayout containerApps;
  private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // -1 is used when the extra is missing and matches no stored id.
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
      if (downloadManager != null) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // Only the first row is read because the query filters on a single id.
        if (c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
          // Failed or other statuses leave the video untouched.
          if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
            for (int i = 0; i < videos.size(); i++) {
              if (videos.get(i).getDownloadId() == downloadId) {
                // The path is rebuilt the same way startDownload set the destination,
                // Documents/FOLDER_NAME/name.extension, so it points at the downloaded file.
                File f = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.FOLDER_NAME + File.separator)
                    , videos.get(i).getName() + "." + videos.get(i).getExtension());
                // Resetting the id to 0 marks the download as finished; onResume only trusts the
                // file on disk when the id is 0.
                videos.get(i).setDownloadId(0);
                videos.get(i).setDownloaded(true);
                videos.get(i).setPath(Uri.fromFile(f).getPath());
                if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
                Toast.makeText(context, String.format(getString(R.string.loading_end), videos.get(i).getTitle()), Toast.LENGTH_LONG).show();
                break;
              }
            }
          }
        }
        c.close();
      }
    }
  };

  /**
   * Saves into the public Documents directory under FOLDER_NAME with the video's name and
   * extension, and returns the id the system assigns. It also stores the manager in the static
   * field that the receiver and the cancel button depend on.
   */
  private long startDownload(VideoItem video) {
    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.getUrl()));
    request.setTitle(video.getTitle());
    request.setDescription(String.format(getString(R.string.loading_file), video.getTitle()));
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, AppConfig.FOLDER_NAME + File.separator + video.getName() + "." + video.getExtension());
    return downloadManager.enqueue(request);
  }

  /**
   * Builds one VideoItem per entry of the video_files array, pairing it by index with the titles,
   * images and comments arrays.
   */
  private ArrayList<VideoItem> loadVideos(Context context) {
    ArrayList<VideoItem> list = new ArrayList<>();
    String[] files = this.getResources().getStringArray(R.array.video_files);
    String[] titles = this.getResources().getStringArray(R.array.video_titles);
    String[] images = this.getResources().getStringArray(R.array.video_images);
    String[] comments = this.getResources().getStringArray(R.array.video_comments);
    for (int i = 0; i < files.length; i++) {
      VideoItem item = new VideoItem();
      item.setUrl(files[i]);
      // Any entry containing http, ignoring case, is treated as online; every other entry is taken
      // as a raw resource name.
      if (item.getUrl().toLowerCase().contains("http".toLowerCase())) {
        item.setOnline(true);
        // Example: for an entry ending in /media/clip.mp4 the extension is mp4 after the last dot,
        // and the name is clip, the last path segment with .mp4 removed.
        item.setExtension(item.getUrl().substring(item.getUrl().lastIndexOf(".") + 1));
        item.setName(item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1).replace("." + item.getExtension(), ""));
        File f = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.FOLDER_NAME + File.separator)
            , item.getName() + "." + item.getExtension());
        // A copy downloaded earlier is played from disk; otherwise the path is the URL itself, so
        // the video streams.
        if (f.exists()) {
          item.setDownloaded(true);
          item.setPath(Uri.fromFile(f).getPath());
        } else item.setPath(item.getUrl());

      } else {
        // Local entries become an android.resource URI into res/raw and count as already
        // downloaded.
        item.setPath("android.resource://" + MainActivity.this.getPackageName() + "/raw/" + item.getUrl());
        item.setOnline(false);
        item.setDownloaded(true);
      }
      // A title is used only when the titles array has the same length as the files array and the
      // entry is non-empty. Otherwise a numbered fallback is built with a 1-based index, so the
      // third entry gets the fallback label followed by 3. Images and comments follow the same
      // rule but stay unset when it fails.
      if (files.length == titles.length && titles[i] != null && !titles[i].equals(""))
        item.setTitle(titles[i]);
      else
        item.setTitle(String.format("%s %s", context.getString(R.string.title_audio_if_null), i + 1));

      if (files.length == images.length && images[i] != null && !images[i].equals(""))
        item.setImage(images[i]);

      if (files.length == comments.length && comments[i] != null && !comments[i].equals(""))
        item.setComment(comments[i]);

      list.add(item);
    }
    return list;
  }

  /**
   * Returns false for a null name or when the package manager throws NameNotFoundException; any
   * package it can look up counts as installed.
   */
  private boolean isPackageInstalled(String packagename) {
    if (packagename != null) {
      PackageManager pm = getPackageManager();
      try {
        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        return true;
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
    } else return false;
  }

  /**
   * Deletes the file at the item's current path. On success it resets the item to not downloaded
   * with no download id; on failure only an error toast is shown.
   */
  private void deleteVideo(final int i) {
    File file = new File(videos.get(i).getPath());
    if (file.delete()) {
      Toast.makeText(this, getString(R.string.file_removed_with_success), Toast.LENGTH_SHORT).show();
      videos.get(i).setDownloaded(false);
      videos.get(i).setDownloadId(0);
      // Pointing the path back at the URL makes the item stream again.
      videos.get(i).setPath(videos.get(i).getUrl());
      if (videoAdapter != null) videoAdapter.notifyItemChanged(i);
    } else {
      Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * True only when there is an active network and it reports itself connected.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  private void showStoragePermissionSnackbar() {
    // The snackbar stays until the user acts; tapping OK asks for WRITE_EXTERNAL_STORAGE with
    // request code 1001.
    Snackbar snackbar = Snackbar.make(containerMain, R.string.permission_storage_ask
        , Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
      }
    }).setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));
    View sbView = snackbar.getView();
    sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_bg));
    TextView textView = sbView.findViewById(R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text_color));
    // Lets a long permission message wrap over up to five lines.
    textView.setMaxLines(5);
    snackbar.show();
  }

  private boolean hasStoragePermission() {
    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode
      , String[] permissions, int[] grantResults) {

  }

  /**
   * Requests APPS_URL as a JSON array and adds each complete entry for a package that is not
   * installed to the static apps list. The apps section is shown only if the list ends up
   * non-empty.
   */
  private void fetchApps() {
    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(AppConfig.APPS_URL, new Response.Listener<JSONArray>() {
      @Override
      public void onResponse(JSONArray response) {
        appsLoaded = true;
        try {
          for (int i = 0; i < response.length(); i++) {
            // getString throws JSONException when a key is missing, which ends the loop; items
            // added before that stay in apps, but the catch hides the section.
            JSONObject jsonObject = (JSONObject) response.get(i);
            AppItem app = new AppItem();
            app.setTitle(jsonObject.getString("title"));
            app.setDescription(jsonObject.getString("description"));
            app.setImage(jsonObject.getString("image"));
            app.setPackageName(jsonObject.getString("package"));
            // Only promote complete entries for apps that are not installed yet
            if (!app.getTitle().equals("")
                && !app.getDescription().equals("")
                && !app.getPackageName().equals("")
                && !app.getImage().equals("") && !isPackageInstalled(app.getPackageName()))
              apps.add(app);
          }
          if (apps.size() > 0) {
            containerApps.setVisibility(View.VISIBLE);
            appAdapter.notifyDataSetChanged();
          } else containerApps.setVisibility(View.GONE);
        } catch (JSONException e) {
          e.printStackTrace();
          containerApps.setVisibility(View.GONE);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // A network or server failure hides the section, and appsLoaded stays false.
        containerApps.setVisibility(View.GONE);
      }
    });
    // Queued on the application-wide Volley queue; Volley runs the listeners on the main thread,
    // so they can touch views directly.
    StarterApplication.getInstance().addToRequestQueue(jsonArrayRequest);
  }

  // On every second watch, alternates between the Facebook and the AdMob interstitial
  private void toggleAds() {
    // Runs before the watch count is incremented, so it sees the number of earlier watches: for
    // counts 0 to 4 it acts at 0, 2 and 4, showing Facebook, then AdMob, then Facebook again when
    // adsToggle starts true. The flag flips even when the chosen ad isn't loaded, so that turn is
    // skipped rather than passed to the other network.
    if (prefs.getWatchCount() % 2 == 0) {
      if (adsToggle) {
        adsToggle = false;
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
          facebookInterstitial.show();
      } else {
        adsToggle = true;
        if (interstitialAd != null && interstitialAd.isLoaded())
          interstitialAd.show();
      }
    }
  }

  @Override
  public void onVideoButtonClick(final int i, View v) {
    // Dispatches on the id of the tapped button within the row.
    if (videos.get(i) != null) {
      if (v.getId() == R.id.btnWatch) {
        currentVideo = videos.get(i);
        // The condition reduces to an online video that isn't downloaded while no network is
        // connected; nothing could play, so nothing is started.
        if (currentVideo.isOnline() && !currentVideo.isDownloaded() && (!currentVideo.isOnline() || !isNetworkAvailable())) {
          Toast.makeText(MainActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
          return;
        }
        // The saved position lets onCreate scroll back to this row next time.
        prefs.setVideoPosition(i);
        startActivity(new Intent(this, VideoActivity.class));
        finish();
        // These steps still run after finish(), which only schedules the activity's teardown.
        toggleAds();
        prefs.setWatchCount(prefs.getWatchCount() + 1);
      } else if (v.getId() == R.id.btnDownload) {
        if (!hasStoragePermission()) showStoragePermissionSnackbar();
        else {
          if (isNetworkAvailable()) {
            VideoItem video = videos.get(i);
            // Storing the returned id lets the receiver, the cancel button and onResume recognise
            // this download.
            video.setDownloadId(startDownload(video));
            Toast.makeText(MainActivity.this, String.format(getString(R.string.loading_file), video.getTitle()), Toast.LENGTH_SHORT).show();
            if (videoAdapter != null) videoAdapter.notifyItemChanged(i);
          } else
            Toast.makeText(MainActivity.this, getString(R.string.video_player_error_download), Toast.LENGTH_SHORT).show();
        }
      } else if (v.getId() == R.id.btnCancel) {
        // Skipped when no download has been started in this process, because the manager is still
        // null.
        if (downloadManager != null) {
          VideoItem video = videos.get(i);
          downloadManager.remove(video.getDownloadId());
          // 0 marks no active download for the receiver and onResume.
          video.setDownloadId(0);
          Toast.makeText(MainActivity.this, String.format(getString(R.string.cancel_download_file), video.getTitle()), Toast.LENGTH_SHORT).show();
          if (videoAdapter != null) videoAdapter.notifyItemChanged(i);
        }
      } else if (v.getId() == R.id.btnDelete) {
        final VideoItem video = videos.get(i);
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirm);
        TextView description = dialog.findViewById(R.id.tvConfirm);
        Button btnCancel = dialog.findViewById(R.id.btnExit);
        Button btnOk = dialog.findViewById(R.id.btnConfirm);
        description.setText(String.format(getString(R.string.confirm_delet_file), video.getTitle()));
        btnCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Deletion happens only on confirm and uses the row position captured when the dialog
            // opened.
            deleteVideo(i);
            dialog.dismiss();
          }
        });
        dialog.show();
      }
    }
  }

  @Override
  public void onVideoClick(int i, View v) {
  }

  @Override
  public void onAppClick(int i, View v) {
    // Shows a dialog for the tapped promoted app with its logo and description. Confirming opens
    // the store listing for its package.
    final AppItem app = apps.get(i);
    final Dialog dialogApps = new Dialog(this);
    dialogApps.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogApps.setContentView(R.layout.dialog_apps);
    TextView contentDialog = dialogApps.findViewById(R.id.tvContent);
    Button btnCancel = dialogApps.findViewById(R.id.btnExit);
    Button btnOk = dialogApps.findViewById(R.id.btnConfirm);
    ImageView logo = dialogApps.findViewById(R.id.ivLogo);
    // Glide loads the logo asynchronously and shows the placeholder until it arrives.
    GlideApp.with(this).asBitmap().load(app.getImage())
        .placeholder(R.drawable.no_image_thumbnail).centerCrop().into(logo);
    // Without a description, only the install message is shown.
    if (app.getDescription() != null && !app.getDescription().equals(""))
      contentDialog.setText(String.format("%s\n\n%s", app.getDescription(), getString(R.string.install_app_message)));
    else
      contentDialog.setText(getString(R.string.install_app_message));
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialogApps.dismiss();
      }
    });
    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The activity query keeps the app from starting an intent that nothing handles, which
        // would throw ActivityNotFoundException; a toast is shown instead.
        String appUrl = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(appUrl));
        if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
          startActivity(i);
        else
          Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        dialogApps.dismiss();
      }
    });
    dialogApps.setCancelable(true);
    dialogApps.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialogApps.show();
  }

  @Override
  public void onBackPressed() {
    // Back goes to SplashActivity and finishes this activity instead of using the default
    // behaviour.
    startActivity(new Intent(MainActivity.this, SplashActivity.class));
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    prefs = new Preferences(this);
    containerApps = findViewById(R.id.containerApps);
    RecyclerView rvApps = findViewById(R.id.rvApps);
    containerMain = findViewById(R.id.containerMain);
    Toolbar toolbar = findViewById(R.id.toolbar);
    TextView tvTitle = findViewById(R.id.tvTitle);
    RecyclerView rvVideo = findViewById(R.id.rvVideo);
    FloatingActionButton fabVote = findViewById(R.id.fab);
    // Shows a rating dialog whose star animation runs while it is visible; confirming opens the
    // store page for this app's own package.
    fabVote.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final Dialog dialogExit = new Dialog(MainActivity.this);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExit.setCancelable(false);
        dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExit.setContentView(R.layout.dialog_vote);
        TextView contentDialog = dialogExit.findViewById(R.id.tvContent);
        Button btnCancel = dialogExit.findViewById(R.id.btnExit);
        Button btnOk = dialogExit.findViewById(R.id.btnConfirm);
        ImageView ivStars = dialogExit.findViewById(R.id.ivStars);
        ivStars.setImageResource(R.drawable.stars_list);
        final AnimationDrawable dialogStars = (AnimationDrawable) ivStars.getDrawable();
        dialogExit.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
            // Starting the AnimationDrawable from onShow makes sure the image is attached to a
            // window; started earlier, it would not animate.
            dialogStars.start();
          }
        });
        contentDialog.setText(String.format(getString(R.string.vote_message), getString(R.string.app_name)));
        btnCancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialogExit.dismiss();
          }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String appUrl = "https://play.google.com/store/apps/details?id=com.selnenix.bawr_ringr";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(appUrl));
            if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
              startActivity(i);
            else
              Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            dialogExit.dismiss();
          }
        });
        dialogExit.show();
      }
    });
    tvTitle.setText(getString(R.string.label_main));
    setSupportActionBar(toolbar);
    // Rebuilt from resources on each onCreate, replacing the static list that the receiver and
    // onResume walk.
    videos = loadVideos(this);
    rvVideo.setHasFixedSize(false);
    videoAdapter = new VideosAdapter(videos, this);
    rvVideo.setAdapter(videoAdapter);
    videoAdapter.setOnVideoClickListener(this);
    videoAdapter.setOnVideoButtonClickListener(this);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvVideo.setLayoutManager(layoutManager);
    // Restores the row of the last video that was watched.
    layoutManager.scrollToPosition(prefs.getVideoPosition());
    if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
      AdRequest adRequest;
      // In the EEA (or if unknown) and NON_PERSONALIZED, the request carries npa=1 for the AdMob
      // adapter. Otherwise it is a plain request.
      if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
          && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        adRequest = new AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
            .build();
      } else {
        adRequest = new AdRequest.Builder()
            .build();
      }
      // The interstitial is only loaded here; toggleAds shows it later if it is ready.
      interstitialAd.loadAd(adRequest);
    }
    if (!"YOUR_FACEBOOK_PLACEMENT_ID_1".equals("")
        && !"YOUR_FACEBOOK_PLACEMENT_ID_2".equals("")
        && !"YOUR_FACEBOOK_PLACEMENT_ID_3".equals("")
        && !"YOUR_FACEBOOK_PLACEMENT_ID_4".equals("")
        && !"YOUR_FACEBOOK_PLACEMENT_ID_5".equals("")) {
      // Rotates through the Facebook placements on each start
      switch (prefs.getFacebookAdIndex()) {
        // Example: a stored index of 3 loads placement 3 and stores 4, an index of 5 loads
        // placement 5 and wraps to 1, and 1 or any other value loads placement 1 and stores 2.
        case 2: {
          prefs.setFacebookAdIndex(3);
          facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_2");
          break;
        }
        case 3: {
          prefs.setFacebookAdIndex(4);
          facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_3");
          break;
        }
        case 4: {
          prefs.setFacebookAdIndex(5);
          facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_4");
          break;
        }
        case 5: {
          prefs.setFacebookAdIndex(1);
          facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_5");
          break;
        }
        default: {
          prefs.setFacebookAdIndex(2);
          facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_1");
          break;
        }
      }
      // Test devices from AppConfig are registered before loading, so those devices receive test
      // ads.
      List<String> testDevices = new ArrayList<>();
      testDevices.addAll(Arrays.asList(AppConfig.TEST_DEVICES));
      AdSettings.addTestDevices(testDevices);
      facebookInterstitial.loadAd();
    }
    if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
      final RelativeLayout container = findViewById(R.id.containerAds);
      adView = new AdView(this);
      adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
      // A smart banner sizes its width to the screen.
      adView.setAdSize(AdSize.SMART_BANNER);
      container.addView(adView);
      // The consent rule here matches the interstitial request above.
      AdRequest adRequest;
      if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
          && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        adRequest = new AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
            .build();
      } else {
        adRequest = new AdRequest.Builder()
            .build();
      }
      adView.loadAd(adRequest);
      // The container is shown when an ad loads or closes and hidden when loading fails.
      adView.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          super.onAdClosed();
          container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int i) {
          super.onAdFailedToLoad(i);
          container.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdLeftApplication() {
          super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
        }
      });
    }
    // The promoted apps section exists only when APPS_URL is set. If the apps were already loaded
    // in this process, the static list is shown again without a request, but only when it is
    // non-empty.
    if (!AppConfig.APPS_URL.equals("")) {
      rvApps.setHasFixedSize(true);
      appAdapter = new AppsAdapter(apps, this);
      rvApps.setAdapter(appAdapter);
      appAdapter.setOnAppClickListener(this);
      rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      if (!appsLoaded) fetchApps();
      else {
        if (apps.size() > 0) {
          containerApps.setVisibility(View.VISIBLE);
          appAdapter.notifyDataSetChanged();
        }
      }
    } else containerApps.setVisibility(View.GONE);
    // Registered here and unregistered in onDestroy, so finished downloads update the list only
    // while this instance exists.
    if (downloadReceiver != null)
      registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  @Override
  protected void onPause() {
    // The banner is paused before super.onPause, mirroring the resume after super.onResume.
    if (adView != null) adView.pause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // The ads release their resources, and the receiver is unregistered to match the registration
    // in onCreate.
    if (adView != null) adView.destroy();
    if (facebookInterstitial != null)
      facebookInterstitial.destroy();
    if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    // Re-checks every online video against the disk on each resume, so files removed or added
    // outside the app are picked up.
    for (int i = 0; i < videos.size(); i++) {
      if (videos.get(i).isOnline()) {
        File f = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS + File.separator + AppConfig.FOLDER_NAME + File.separator)
            , videos.get(i).getName() + "." + videos.get(i).getExtension());
        // The file counts only when no download is active. With a nonzero id the item shows as not
        // downloaded and streams from its URL, even if a partial file exists.
        if (videos.get(i).getDownloadId() == 0 && f.exists()) {
          videos.get(i).setDownloaded(true);
          videos.get(i).setPath(Uri.fromFile(f).getPath());
        } else {
          videos.get(i).setDownloaded(false);
          videos.get(i).setPath(videos.get(i).getUrl());
        }
      }
    }
    // Notified once after the loop, since any row may have changed.
    if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
    super.onResume();
    if (adView != null) adView.resume();
  }
}
