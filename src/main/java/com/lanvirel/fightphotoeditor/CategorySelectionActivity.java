/*
 * Shows a category choice screen whose clicks open ChooseActivity with the chosen category name as
 * an extra, while the my-creations button opens MyImages. On creation it requests a native ad only
 * when stored consent exists and a network is connected, then either schedules a held full-screen
 * ad or starts a new ad flow, recording which in AdFlags.adsEnabled. Back closes the screen, and
 * destruction empties the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import app.tasks.TaskDispatcher;

import callbacks.InterstitialAdAndNativeListener;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;
import java.util.List;

import app.touch.AdFlowStarter;

import app.editor.NoOpResultCallback;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class CategorySelectionActivity extends AppCompatActivity
{
    public String selectedCategory;

    public RelativeLayout adContainer;
    public NativeAd nativeAd;
    /**
     * Loaded in onCreate; the visible shimmer effect is run by the ShimmerLayout.
     */
    public Animation shimmerAnimation;

    /**
     * Bound to the constructing thread's Looper; it runs the delayed ad task posted in onCreate.
     */
    public final Handler uiHandler = new Handler();

    public CategorySelectionActivity()
    {
    }

    /**
     * Same check as in BackgroundsActivity: true only when the most recent task's top activity is
     * from another package; no tasks or any exception give false.
     */
    public boolean isAppInBackground(Context context)
    {
        boolean isInBackground = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (!runningTaskInfo.isEmpty()) {
                ComponentName componentName = runningTaskInfo.get(0).topActivity;
                String packageName = context.getPackageName();
                String componentPackage = componentName.getPackageName();
                if (!componentPackage.equals(packageName))
                    isInBackground = true;
            }
        } catch (Exception e) {
        }
        return isInBackground;
    }

    /**
     * True as soon as any reported network is in the CONNECTED state; no connectivity service or
     * no network list gives false.
     */
    public Boolean isNetworkConnected()
    {
        // Get Connectivity Manager class object from Systems Service
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get Network Info from connectivity Manager
        if (connectivityManager == null)
            return false;
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null)
            for (int i = 0; i < networkInfos.length; i++)
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
        return false;
    }

    /**
     * REORDER_TO_FRONT brings an existing MyImages instance forward instead of stacking another.
     */
    public void mycreationClick(View v)
    {
        Intent intent = new Intent(this, MyImages.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //*******************************************************************************************************************************
        adContainer = findViewById(R.id.ad_parent);
        //************************* Admob Initialization and Ad Loading ****************************
        SharedPreferences preferences = AppPreferenceHolder.preferences;
        // The ad path needs stored preferences, a true consent flag and a connected network; if
        // preferences are missing an AppPreferenceHolder is built from this context and no ad is
        // requested.
        if (preferences != null){
            if (preferences.getBoolean("consent", false)) {
                if (isNetworkConnected()) {
                    AdFlags.adsEnabled = true;
                    // The native ad is requested with a listener bound to this activity and
                    // default native ad options, whether or not a full-screen ad is already held.
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_category));
                    adLoaderBuilder.forNativeAd(new InterstitialAdAndNativeListener(19, this));
                    adLoaderBuilder.withAdListener(new NoOpResultCallback(1));
                    adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    AdLoader adLoader = adLoaderBuilder.build();
                    AdRequest adRequest = new AdRequest.Builder().build();

                    //*********************************** Load the ad request ********************************************
                    adLoader.loadAd(adRequest);
                    //************************************************************************************************************

                    if (AdFlowStarter.entryAdTwo != null) {
                        // An ad already held in AdFlowStarter.entryAdTwo is shown after a 2.5 s
                        // delayed task. Otherwise the flag is cleared and a new AdFlowStarter is
                        // created.
                        adContainer.setVisibility(View.VISIBLE);
                        uiHandler.postDelayed(new TaskDispatcher(28, this), 2500);
                        AdFlowStarter.entryAdTwo.setFullScreenContentCallback(new com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback(1, this));
                    } else {
                        AdFlags.adsEnabled = false;
                        AdFlowStarter adFlowStarter = new AdFlowStarter(this, 2);
                    }
                }
            }
        }
        else{
            AppPreferenceHolder preferenceHolder;
            preferenceHolder = new AppPreferenceHolder(this);

        }



        ImageButton editTagButton = (ImageButton) findViewById(R.id.edit_tags_button);
        ImageButton bgTagButton = (ImageButton) findViewById(R.id.bg_tag_button);
        CardView movieTagButton = findViewById(R.id.movie_tag_button);
        shimmerAnimation = AnimationUtils.loadAnimation(CategorySelectionActivity.this,R.anim.shimmer_animation);

        //*******************************************************************************************************************************
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float density = getResources().getDisplayMetrics().density;

        //**************************************************************************
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // An empty VmPolicy replaces any VM policy in force, which also drops the file URI
            // exposure check Android applies by default on newer releases; the SDK test is true on
            // any release above 9.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        getSharedPreferences("com.appwallet.couplephotoframes", 0);
        Typeface scriptTypeface = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
        ShimmerLayout shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmerLayout);
        // The shimmer animation starts here and is not stopped in this class.
        shimmerLayout.startShimmerAnimation();
        //********************************************************************************************************************************
    }

    /**
     * super.onDestroy runs first, then the runtime is asked to finalize and collect, and the cache
     * tree is deleted with any exception ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception ignored) {
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * When a network is connected an AppPreferenceHolder is built again from this context before
     * super.onRestart; offline, nothing is rebuilt.
     */
    @Override
    public void onRestart() {
        if (isNetworkConnected())
        {
            AppPreferenceHolder preferenceHolder;
            preferenceHolder = new AppPreferenceHolder(this);
        }
        super.onRestart();
    }

    /**
     * Back finishes this screen directly rather than going through the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void onClick(View view)
    {
        // The background check gates the whole handler, so a click reported while another
        // package's activity is on top opens nothing.
        boolean isAppInBackground = isAppInBackground(this);

        if(!isAppInBackground && !isAppInBackground(this)) {
            // Each tile's button and image map to the same category; an unmatched id leaves
            // selectedCategory at its previous value, which is null before any match.
            switch (view.getId()) {
                case R.id.bg_tag_button:
                case R.id.bg_tag_img:
                    selectedCategory = "bg";
                    break;
                case R.id.edit_tags_button:
                case R.id.edit_tags_img:
                    selectedCategory = "edit";
                    break;
                case R.id.movie_tag_button:
                case R.id.movie_tag_img:
                    selectedCategory = "movie";
                    break;


            }
            // The category travels as the string extra category, and REORDER_TO_FRONT brings an
            // existing ChooseActivity forward instead of adding a new one.
            Intent intent = new Intent(this, ChooseActivity.class);
            intent.putExtra("category", selectedCategory);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    //Remove Data of Cache Directory
    public boolean deleteRecursive(File fileOrDirectory) {
        // Depth-first: children are deleted first, the first failure stops and returns false, and
        // the directory itself goes last; null or a path that is neither file nor directory gives
        // false.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
            }
            return fileOrDirectory.delete();
        } else
            return fileOrDirectory != null && fileOrDirectory.isFile() && fileOrDirectory.delete();
    }
}
