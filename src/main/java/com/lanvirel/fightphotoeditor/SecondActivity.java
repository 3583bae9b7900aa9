/*
 * Shows a screen that, below API 33, asks for storage permissions before opening
 * CategorySelectionActivity. onCreate initialises the mobile ads library and creates
 * AppPreferenceHolder. When consent is stored and a network is connected, it sets AdFlags.enabled
 * and builds several AdFlowStarter instances. It then runs SecondActivityLoadTask on a
 * single-thread executor and wires the buttons and the two icons to click listeners. A refused
 * write-permission request shows an indefinite Snackbar and schedules SecondActivityDelayedTask,
 * which every window-focus change also schedules. onDestroy empties the native ad container and
 * deletes two working folders on external storage along with the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.touch.AdFlowStarter;

import app.editor.RateClickListener;
import app.editor.ConsentRequestClickListener;
import app.editor.PrivacyPolicyClickListener;
import editor.EnablePermissionClickListener;
import app.editor.SecondActivityDelayedTask;
import app.editor.SecondActivityLoadTask;
import app.editor.FinishListener;

import com.google.android.gms.ads.AdLoader;

public class SecondActivity extends AppCompatActivity
{
    public AdLoader nativeAdLoader;
    /**
     * Made visible by onBackPressed.
     */
    public RelativeLayout rootLayout;
    public Button grantButton;
    public Button settingsButton;
    /**
     * Index 0 is passed to SecondActivityDelayedTask after a refusal. Focus changes pass 1 instead.
     */
    public static final int defaultIndex;
    /**
     * Holds the permission Snackbar so that a back press or a later grant can dismiss it; it stays
     * null until the write permission is refused.
     */
    public Snackbar snackbar;
    public NativeAd nativeAd;
    public ImageView leftImage;
    public ImageView rightImage;

    static {
        defaultIndex = 0;
    }

    public SecondActivity() {
        new Handler();
    }

    /**
     * Removes children before their directory, because non-empty directories cannot be deleted. It
     * returns false at the first failed delete, and also for null or a path that is neither a file
     * nor a directory.
     */
    public final boolean deleteRecursively(final File file) {
        if (file != null) {
            if (file.isDirectory()) {
                final String[] list = file.list();
                for (int i = 0; i < list.length; ++i) {
                    if (!this.deleteRecursively(new File(file, list[i]))) {
                        return false;
                    }
                }
                return file.delete();
            }
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. It returns false if the
     * ConnectivityManager or its network list is null.
     */
    public final boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; ++i) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * On API 33 and later no storage permission is checked. Below that, each call requests only
     * one missing permission, write (code 51) before read (code 1). The next screen opens only on
     * a call made after both are granted.
     */
    public void nextActivity(final View view) {
        if (Build.VERSION.SDK_INT >= 33) {

            final Intent intent = new Intent(this, CategorySelectionActivity.class);
            // With FLAG_ACTIVITY_REORDER_TO_FRONT an existing CategorySelectionActivity
            // is brought forward instead of being stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intent);
        }
        else {

            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                this.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 51);
            }
            else if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                this.requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 1);
            }
            else {
                final Intent intent = new Intent(this, CategorySelectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never closes this activity: it only dismisses any Snackbar and shows rootLayout.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_second);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        this.leftImage = (ImageView)this.findViewById(R.id.categoryIconLeft);
        this.rightImage = (ImageView)this.findViewById(R.id.categoryIconRight);
        MobileAds.initialize((Context)this, new InitListener());
        // The holder is built before the check, so the else branch runs only if building it still
        // leaves preferences null.
        new AppPreferenceHolder((Context)this);
        if (AppPreferenceHolder.preferences != null) {
            if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                if (this.isNetworkConnected()) {
                    AdFlags.enabled = true;
                    new AdFlowStarter((Context)this, 2);
                    new AdFlowStarter((Context)this, 1);
                    new AdFlowStarter((Context)this);
                    new AppPreferenceHolder((Context)this);
                    new AdFlowStarter((Context)this, 4);
                    new AdFlowStarter((Context)this, 5);
                }
            }
        }
        else {
            new AppPreferenceHolder((Context)this);
        }
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new SecondActivityLoadTask(this, executorService, 1));
        // Installs a VM policy built with no detections, which replaces any VM-level StrictMode
        // checks that were active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both requests can be issued one after the other here. onRequestPermissionsResult acts
        // only on code 51.
        if (Build.VERSION.SDK_INT < 33) {
            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                this.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 51);
            }
            if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                this.requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 1);
            }
        }
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        final int widthPixels = displayMetrics.widthPixels;
        final float density = this.getResources().getDisplayMetrics().density;
        final float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        final float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        Math.sqrt(heightInches * heightInches + widthInches * widthInches);
        this.rootLayout = (RelativeLayout)this.findViewById(R.id.rootLayout);
        this.grantButton = (Button)this.findViewById(R.id.grantButton);
        this.settingsButton = (Button)this.findViewById(R.id.settingsButton);
        this.grantButton.setOnClickListener(new FinishListener(this));
        this.settingsButton.setOnClickListener(new RateClickListener(this));
        this.rightImage.setOnClickListener(new ConsentRequestClickListener(this));
        this.leftImage.setOnClickListener(new PrivacyPolicyClickListener(this));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((RelativeLayout)this.findViewById(R.id.nativeLayout)).removeAllViews();
        // The Temp folder's entries are deleted one level deep before the folder itself. Unlike
        // deleteRecursively, this does not descend into subfolders, so a nested folder makes the
        // final delete fail.
        final File tempDir = new File(Environment.getExternalStorageDirectory() + "/Blurfoto/Temp");
        if (tempDir.isDirectory()) {

            final String[] tempFiles = tempDir.list();
            for (int index = 0; index < tempFiles.length; ++index) {
                new File(tempDir, tempFiles[index]).delete();
            }
        }
        tempDir.delete();
        // Same one-level cleanup as above, for the CloneCropImages folder.
        final File cloneCropDir = new File(Environment.getExternalStorageDirectory() + "/CloneCropImages");
        if (cloneCropDir.isDirectory()) {
            final String[] cloneCropFiles = cloneCropDir.list();
            for (int index = 0; index < cloneCropFiles.length; ++index) {
                new File(cloneCropDir, cloneCropFiles[index]).delete();
            }
        }
        cloneCropDir.delete();
        try {
            // Any exception from cache cleanup is swallowed.
            this.deleteRecursively(this.getCacheDir());
        }
        catch (Exception ignored) {}
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers no results.
        if (grantResults.length == 0) {
            return;
        }
        // Only results for the write request (code 51) are handled; results for the read request
        // (code 1) fall through.
        if (requestCode == 51) {
            // A non-zero result means refused, since PackageManager.PERMISSION_GRANTED is 0.
            if (grantResults[0] != 0) {
                final Handler handler = new Handler();
                handler.removeMessages(0);
                View view = this.findViewById(android.R.id.content);
                this.snackbar = Snackbar.make(view, "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new EnablePermissionClickListener(this));
                this.snackbar.setActionTextColor(Color.RED);
                ((TextView)this.snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                this.snackbar.show();
                // Two seconds after the bar is shown, SecondActivityDelayedTask runs with
                // defaultIndex 0.
                handler.postDelayed(new SecondActivityDelayedTask(this, defaultIndex), 2000L);
            }
            else {
                Environment.getExternalStorageDirectory().canWrite();
                // A grant dismisses any Snackbar left from an earlier refusal.
                if (this.snackbar != null) {
                    this.snackbar.dismiss();
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning here turns ads back on after screens such as MyImages switch AdFlags.enabled
        // off.
        AdFlags.enabled = true;
        if (this.isNetworkConnected() && AppPreferenceHolder.preferences == null) {
            new AppPreferenceHolder((Context)this);
        }
    }

    @Override
    public final void onResume() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onResume();
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change, whether gained or lost, posts a new SecondActivityDelayedTask with
        // index 1 after five seconds. Earlier posts are not removed, so several can be pending at
        // once.
        new Handler().postDelayed(new SecondActivityDelayedTask(this, 1), 5000L);
    }
}
