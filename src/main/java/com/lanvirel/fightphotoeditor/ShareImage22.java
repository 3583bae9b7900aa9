/*
 * Shows the edited image whose directory path arrives in the intent, sets up ads and a first-run
 * rating prompt when consent and a network are present, and saves or shares that image. onCreate
 * decodes temp_img.png into editedBitmap and hands this activity to the listener objects on each
 * button. saveImage writes a bitmap to shared storage and records the result in savedImageUri,
 * which onImageSaved then sends through a share chooser, so those two must run in that order. Back
 * presses only reveal exitLayout, and onDestroy clears the app cache directory.
 */
package com.lanvirel.fightphotoeditor;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import callbacks.NativeAdCallback;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import app.touch.AdFlowStarter;

import app.editor.CancelDialogClickListener;
import app.editor.ShareExitClickListener;
import editor.NewAppClickListener;
import app.editor.RateAppClickListener;
import app.editor.DialogCancelListener;
import app.editor.SaveDialogClickListener;
import app.editor.SaveImageClickListener;
import app.editor.ProcessImageClickListener;
import app.editor.SaveProgressClickListener;
import app.editor.OpenSecondActivityClickListener;
import app.editor.NoOpResultCallback;
import app.editor.MainApplication;
import app.editor.DelayedTask;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class ShareImage22 extends AppCompatActivity {

    public AdView adView;
    public FrameLayout adContainer;
    public Bitmap editedBitmap;
    public Boolean isShown = false, isLoading = false;
    public ImageView imageView;
    public Dialog exitDialog, infoDialog;
    public RelativeLayout adLayout, exitLayout;
    public ProgressDialog progressDialog;
    public NativeAd nativeAd;
    public ImageButton homeButton, saveButton, shareButton, facebookButton, moreAppsButton;
    public Button firstActionButton, secondActionButton;
    public final Handler handler = new Handler();
    public final String firstTimeKey="IsFirstTime";
    /**
     * Self-reference passed as the Context from inside onCreate, for the ad loader, banner and
     * rating dialog.
     */
    public final ShareImage22 activity = this;
    /**
     * Set only on the consent-and-network path in onCreate, otherwise left null.
     */
    public AdLoader nativeAdLoader;
    /**
     * Written by saveImage: a MediaStore content URI on Android 10 and above, a FileProvider URI
     * below that, or null after a failed write; onImageSaved reads it.
     */
    public Uri savedImageUri;
    public static final int defaultFlag = 0x00000000;

/**
 * Deletes depth-first: each child must be deleted before its directory, and the first failing
 * child stops the walk and returns false, leaving the remaining entries in place. Null, or a path
 * that is neither a file nor a directory (for example one already gone), returns false.
 */
public static boolean deleteRecursive(File file) {
if (file != null && file.isDirectory()) {
    String[] children = file.list();
    for (int i = 0; i < children.length; i ++) {
        boolean success = deleteRecursive(new File(file, children[i]));

        if (!success)
            return false;
    }

    // Reached only after every child is gone, because File.delete fails on a non-empty directory.
    return file.delete();
}
else if (file != null && file.isFile())
 {
    return file.delete();
}

    return false;
}

    /**
     * Shares whatever savedImageUri holds, so saveImage must have run first for the stream to
     * point at the saved PNG.
     */
    public final void onImageSaved() {
        // saveImage leaves savedImageUri null when the write failed, so there is nothing to share.
        if (savedImageUri == null) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Single-stream send; the MIME type tells receivers to expect a PNG.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");

        shareIntent.putExtra(Intent.EXTRA_STREAM, savedImageUri);

        // Extras are keyed, so the EXTRA_TEXT put a few lines below replaces this value and
        // receivers get only the later one.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "FightPhotoEditor");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by FightPhotoEditor App");
        String url = "https://play.google.com/store/apps/details?id=com.example.fightphotoeditor";
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // setFlags clears any earlier flags, so it has to come before addFlags; together they
        // grant the chosen app read and write access to savedImageUri.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(Intent.createChooser(shareIntent, "FightPhotoEditor"));
    }

    /**
     * Returns true as soon as any entry from getAllNetworkInfo is in the CONNECTED state, and
     * false when the service or the list is unavailable or no entry is connected.
     */
    public final Boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }

        return false;
    }

    /**
     * Picks the storage path by API level: Android 10 and above go through MediaStore with a
     * relative Pictures path, older versions write a file directly and then register it. Either
     * way the name carries a random suffix from 0 to 999, such as FightPhotoEditor417.png on the
     * first path and FightPhotoEditor_417.png on the second, so names can repeat across saves.
     */
    public final void saveImage(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();

            int suffix;
            suffix = new Random().nextInt(1000);

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "FightPhotoEditor" + suffix + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "FightPhotoEditor");
            // Inserting the row first yields the content URI that the PNG bytes are then streamed
            // into.
            Uri imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // Assigned before the write so the catch below can clear it if the stream fails.
            savedImageUri = imageUri;
            try {
                FileOutputStream outputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));

                // PNG is lossless, so the quality value 100 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The write failed, so the row is removed and nothing is shared.
                resolver.delete(imageUri, null, null);
                savedImageUri = null;
            }
            System.out.println("#### savedImageUri >Q " + savedImageUri);
        } else {
            // Below Android 10 the folder sits at the root of shared external storage; mkdirs
            // creates it on the first save.
            String folderPath = Environment.getExternalStorageDirectory().toString();
            folderPath = folderPath + "/FightPhotoEditor";
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            int suffix;
            suffix = new Random().nextInt(1000);
            String fileName = String.format("%s_%d.png", "FightPhotoEditor", suffix);

            File imageFile = new File(folder, fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception exception) {
                // The file was not written, so it is neither registered nor shared.
                exception.printStackTrace();
                savedImageUri = null;
                return;
            }
            // Registers the written file with MediaStore by its absolute path so galleries can
            // list it; the URI returned by insert is not kept.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "FightPhotoEditor");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());

            // The shared URI comes from FileProvider, not the raw path; the authority string must
            // match a provider declared for this app and the file must lie under its configured
            // paths, or getUriForFile throws.
            savedImageUri = FileProvider.getUriForFile(this, "com.lanvirel.fightphotoeditor.fileprovider", imageFile);

            ContentResolver contentResolver = getContentResolver();
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }

    }

    /**
     * super is not called, so Back never finishes the activity from here; it only makes exitLayout
     * visible.
     */
    @Override
    public final void onBackPressed() {

        exitLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Order matters: the layout must be set before any findViewById, and the ad block depends on
     * AppPreferenceHolder.preferences, which is created here only when it is still null, so a
     * visit without it skips every ad step.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_two);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // An empty builder replaces the process-wide VM policy with one that detects and penalizes
        // nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        adLayout = findViewById(R.id.adMobLayoutReport);

        adLayout.setVisibility(View.VISIBLE);

        imageView = findViewById(R.id.shure);
        RelativeLayout loadAdLayout = findViewById(R.id.loadAdLayout);

        // Ads, the rating prompt and the banner are gated on three checks in turn: preferences
        // exist, the stored consent flag is true, and a network is connected.
        SharedPreferences preferences = AppPreferenceHolder.preferences;
        if (preferences != null) {
            if (preferences.getBoolean("consent", false)) {
                if (isNetworkConnected()) {
                    AdFlags.enabled = true;

                    // Each AdFlowStarter is started only while its matching static slot is empty,
                    // so coming back here does not restart a flow whose ad is already held.
                    if(MainApplication.rewardedAd == null){
                        new AdFlowStarter(this,4);
                    }

                    if(MainApplication.interstitialAd == null){
                        new AdFlowStarter(this,5);
                    }

                    if(AdFlowStarter.entryAdTwo == null){
                        new AdFlowStarter(this,1);
                    }

                    // Builds and fires a native ad request with default options; the loaded ad
                    // goes to NativeAdCallback together with this activity.
                    AdLoader.Builder nativeBuilder = new AdLoader.Builder(activity, getResources().getString(R.string.ad_id_fb));

                    nativeBuilder.forNativeAd(new NativeAdCallback(25,activity));

                    nativeBuilder.withAdListener(new NoOpResultCallback(7));

                    NativeAdOptions nativeOptions = new NativeAdOptions.Builder().build();

                    nativeBuilder.withNativeAdOptions(nativeOptions);

                    AdLoader adLoader = nativeBuilder.build();
                    nativeAdLoader = adLoader;

                    AdRequest adRequest = new AdRequest.Builder().build();

                    adLoader.loadAd(adRequest);

                    // The dialog appears whenever the stored isFirstTime string differs from
                    // firstTimeKey, which includes the first run, when getString returns null.
                    if (isNetworkConnected()) {
                        SharedPreferences prefs = getSharedPreferences("FirstTime", MODE_PRIVATE);
                        String restoredText = prefs.getString("isFirstTime", null);
                        if (!firstTimeKey.equals(restoredText)) {
                            Dialog dialog = new Dialog(activity, R.style.DialogTheme);
                            dialog.setContentView(R.layout.activity_app_rate);
                            TextView newAppText = dialog.findViewById(R.id.newAppInside);

                            TextView rateText = dialog.findViewById(R.id.rateOnPlay);

                            ImageButton closeButton = dialog.findViewById(R.id.appInfoClose);

                            // Showing a dialog on a finishing activity can fail with a window
                            // error, so show is skipped then; the listeners below are attached
                            // either way.
                            if (!isFinishing()) {
                                dialog.show();
                            }

                            closeButton.setOnClickListener(new CancelDialogClickListener(dialog));
                            newAppText.setOnClickListener(new NewAppClickListener(this, dialog));
                            rateText.setOnClickListener(new RateAppClickListener(this, dialog));
                            dialog.setOnCancelListener(new DialogCancelListener());
                        }
                    }
                    adContainer = findViewById(R.id.adContainner);

                    // The banner is built in code and placed in adContainer; its unit id and size
                    // must both be set before loadAd is called.
                    adView = new AdView(activity);

                    adView.setAdUnitId(getResources().getString(R.string.testBannerAd));

                    adContainer.addView(adView);

                    AdRequest bannerRequest = new AdRequest.Builder().build();

                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    float widthPixels = outMetrics.widthPixels;
                    // Adaptive banners take the width in dp: pixels divided by density, so 1080 px
                    // at density 3.0 gives 360, with the cast dropping any fraction.
                    int adWidth = (int) (widthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                    adView.setAdSize(adSize);

                    adView.loadAd(bannerRequest);

                    adLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Without preferences the holder is created now and every ad step above is skipped for
            // this visit; onRestart repeats this when preferences are still missing.
            new AppPreferenceHolder(this);
        }

        firstActionButton = findViewById(R.id.activity_2_herical_ads_loading1);
        secondActionButton = findViewById(R.id.activity_2_herical_ads_loading2);

        exitLayout = findViewById(R.id.activity_2_exit_view);

        homeButton = findViewById(R.id.ic_share);
        saveButton = findViewById(R.id.ic_save);
        shareButton = findViewById(R.id.try_more);
        facebookButton = findViewById(R.id.facebook_post);
        moreAppsButton = findViewById(R.id.ic_more_apps);

        // The extra holds a directory path, not a URI, and the image is expected as temp_img.png
        // inside it.
        String directoryPath = getIntent().getStringExtra("imageToShare-uri");
        try {
            File imageFile = new File(directoryPath, "temp_img" + ".png");

            FileInputStream in = new FileInputStream(imageFile);
            // decodeStream returns null for data it cannot decode without throwing, so
            // editedBitmap can be null even when the file opens.
            editedBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException ex) {
            // On a missing file editedBitmap stays null and the image view is left empty.
            ex.printStackTrace();
        }

        imageView.setImageBitmap(editedBitmap);

        // Network state is read once here; these two buttons keep this visibility until the
        // activity is created again.
        if (isNetworkConnected()) {
            moreAppsButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
        } else {
            moreAppsButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
        }

        // Each listener is built with this activity as its link back to the screen.
        moreAppsButton.setOnClickListener(new SaveDialogClickListener(this));

        facebookButton.setOnClickListener(new SaveImageClickListener(this));

        shareButton.setOnClickListener(new ProcessImageClickListener(this));

        saveButton.setOnClickListener(new SaveProgressClickListener(this));

        homeButton.setOnClickListener(new OpenSecondActivityClickListener(this));


        // Both exit buttons use one listener class, told apart by the second argument.
        firstActionButton.setOnClickListener(new ShareExitClickListener(this,0));

        secondActionButton.setOnClickListener(new ShareExitClickListener(this,1));


    }

    /**
     * First asks for the single top running task and returns without action when another package
     * is in front; any failure in that check is ignored, and the store page then opens when online
     * or a toast explains the missing connection.
     */
    public void onMoreApps(View view) {
        try {
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)
                    getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);

            if (!tasks.isEmpty()) {
                if (!tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    return;
                }
            }

        } catch (Exception e) {
            ;
        }

        if (isNetworkConnected()) {
            String link = "https://play.google.com/store/apps/developer?id=Sample+Developer";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

            startActivity(intent);
        } else {
            String msg = "Please Connect To Internet";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the whole cache directory, including the directory itself when every entry deletes;
     * errors are swallowed so super.onDestroy still runs. The gc and runFinalization calls only
     * request collection.
     */
    @Override
    public final void onDestroy() {

        Runtime.getRuntime().gc();

        try {
            File file = new File(getCacheDir().getPath());
            deleteRecursive(file);
        } catch (Exception exception) {
        }


        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    /**
     * Re-enables the global ad flag on return and rebuilds the preference holder if it is still
     * missing, but only while online.
     */
    @Override
    public final void onRestart() {
        super.onRestart();

        AdFlags.enabled = true;

        if (isNetworkConnected()) {

            if (AppPreferenceHolder.preferences == null) {
                new AppPreferenceHolder(this);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Share and save become clickable again every time the screen returns to the foreground.
        shareButton.setClickable(true);
        saveButton.setClickable(true);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Created on the UI thread, this fresh Handler posts to the main looper.
        Handler handler = new Handler();

        // Posted on every focus change, gained or lost, so several DelayedTasks can be waiting at once.
        handler.postDelayed(new DelayedTask(21,this), 5000);

    }
}
