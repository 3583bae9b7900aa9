/*
 * Runs once per launch before handing off: when started by a launcher MAIN intent while not the
 * task root, it closes at once; otherwise it scales the background to fit above a 120 dp strip,
 * creates the preference holder, starts an ad flow and schedules a DelayedTask five seconds out.
 * onPause clears pending posts on handler, and onRestart and onResume each schedule a new one.
 */
package com.lanvirel.fightphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import app.touch.AdFlowStarter;

import app.editor.DelayedTask;

/**
 * Launch screen. It shows a scaled background, prepares preferences and an ad flow, and hands off
 * through a delayed DelayedTask.
 */
public class SplashActivity2 extends AppCompatActivity {

    public boolean isActive = true;
    public Bitmap splashBitmap;
    public ImageView splashImage;
    public int screenHeight, screenWidth;
    public Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Finishing here happens before any layout, image or ad work, so nothing is scheduled for
        // this instance.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        splashImage = findViewById(R.id.iv_icon);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_back_screen);

        float density = getResources().getDisplayMetrics().density;

        Bitmap scaledBitmap = splashBitmap;
        int newWidth = screenWidth;
        // The target leaves 120 dp of height free, so 2400 px at density 3.0 gives 2400 - 360 =
        // 2040.
        int newHeight = (int) (screenHeight - density * 120.0f);
        try {
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            float targetWidth = newWidth;
            float targetHeight = newHeight;
            if (height != newHeight || width != newWidth) {
                // scale with the smaller ratio so the whole image fits and keeps its aspect ratio
                float ratio = targetWidth / width;
                float heightRatio = targetHeight / height;
                // For a 1000x2000 image and a 1080x2040 target, ratio is 1.08 and heightRatio
                // 1.02, so 1.02 wins and the result is 1020x2040.
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }
                targetHeight = height * ratio;
                targetWidth = width * ratio;
            }
            // If decodeResource returned null, getWidth throws into the empty catch and
            // splashBitmap stays null.
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) targetWidth, (int) targetHeight, true);
        } catch (Exception e) {
        }
        splashBitmap = scaledBitmap;

        splashImage.setImageBitmap(scaledBitmap);

        handler = new Handler();

        AdFlags.enabled = true;


        AppPreferenceHolder preferenceHolder = new AppPreferenceHolder(this);


        new AdFlowStarter(this, 2);

        // The returned preferences are discarded; the call only loads the default preference file.
        PreferenceManager.getDefaultSharedPreferences(this);

        // On first launch onCreate and onResume each post a DelayedTask, so two run after 5 seconds.
        handler.postDelayed(new DelayedTask(28,this), 5000);


    }

    @Override
    public final void onPause() {
        super.onPause();
        isActive = false;

        if (handler != null)
            handler.removeMessages(0);

        System.out.println("^^^^^^@@@@@   onPause " + isActive);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        System.out.println("^^^^^^@@@@@   onRestart is handler " + isActive);

        // onRestart is followed by onResume, which posts again, so returning to this screen
        // schedules two DelayedTasks.
        handler.postDelayed(new DelayedTask( 28, this), 5000);
    }

    @Override
    public final void onResume() {
        isActive = true;

        handler.postDelayed(new DelayedTask(28, this), 5000);

        super.onResume();
    }
}
