/*
 * Runs a photo editor screen where a user photo, read from a PNG whose directory comes in the
 * launching intent, is drawn over a fitted background and moved, scaled and rotated by touch.
 * onCreate sizes the views to the background, fits the photo to it, sets a starting matrix, and
 * wires gesture detectors and click listeners that are given this activity. onTouch feeds each
 * event to the three detectors and rebuilds the photo matrix from the shared scale, rotation and
 * pivot fields. onDestroy releases the bitmaps, the native ad and the static root layout, then
 * empties the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import app.tasks.TaskDispatcher;

import callbacks.RewardedAdAndNativeListener;

import gestures.ScaleListener;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.touch.AdFlowStarter;

import app.editor.BackgroundsAdCallback;
import app.editor.BackgroundsAdClickListener;
import app.editor.BackgroundsBackClickListener;
import app.editor.BackgroundsUnlockPanelCloseListener;
import app.editor.BackgroundsFlipListener;
import app.editor.BackgroundsPanelHideListener;
import app.editor.BackgroundsPanelToggleListener;
import app.editor.BackgroundsProcessListener;
import app.editor.BackgroundsScreenshotClickListener;
import app.editor.NoOpResultCallback;
import app.editor.EditorRotatePhotoMoveListener;
import app.editor.NoOpClickListener;
import app.editor.PhotoRotateEditorMoveListener;
import app.editor.ThumbnailAdapter;

import processing.ProcessingEngine;

import imaging.BitmapProcessor;

import results.ProcessResultCallback;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.AdRequest;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;

import app.ui.player.BindingBase;

public class BackgroundsActivity extends AppCompatActivity implements View.OnTouchListener{
    /**
     * Static, so it outlives any single instance; onDestroy sets it back to null so the destroyed
     * view tree does not stay reachable through it.
     */
    public static RelativeLayout rootLayout;
    /**
     * Flip modes accepted by flipBitmap; any other value makes it return null.
     */
    public final int flipVerticalMode = 1;
    public final int flipHorizontalMode = 2;
    /**
     * Static like rootLayout, so it holds the width from the most recent onCreate across all
     * instances; screenHeight below is per instance.
     */
    public static int screenWidth = 0;
    public int screenHeight = 0;
    public ProgressDialog loadingDialog;
    public ImageButton applyButton, rotateButton, flipButton;
    public RecyclerView recyclerView;
    public RelativeLayout adContainer;
    public BindingBase binding;

    //******** Image Moving, Resizing, Rotating Variables **********
    public MoveGestureDetector moveDetector;
    public RotateGestureDetector rotationDetector;
    public ThumbnailAdapter backgroundAdapter;
    public ScaleGestureDetector scaleDetector;
    /**
     * Shared by onCreate, which sets the starting placement, and onTouch, which resets and
     * rebuilds it on every event.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Point in view pixels where the centre of the scaled photo is placed; onCreate starts it at
     * half the background width and half the screen height.
     */
    public float pivotX = 0, pivotY = 0;
    /**
     * Rotation in degrees and uniform scale factor read by onTouch; onCreate starts them at 0 and
     * 1.5.
     */
    public float rotation = 0.0f,scale= 1.0f;
    /**
     * Passed to ImageView.setAlpha(int), where 255 means fully opaque.
     */
    public final int alphaValue = 255;
    /**
     * Size of the photo after it is fitted to the background; onTouch uses these values, not the
     * bitmap in the view, to find the image centre.
     */
    public int photoWidth;
    public int photoHeight;

    public ArrayList pendingList;
    public String imagePath;
    public Bitmap backgroundBitmap;
    public Bitmap photoBitmap;
    /**
     * Set from the erase screen's result in onActivityResult and then shown in the photo view.
     */
    public Bitmap eraseBitmap;
    public Bitmap undoBitmap;
    public String tempPath;

    public final Handler handler;
    public NativeAd nativeAd;
    public Boolean flipFlag = true;

    //********************************************************************************
    public final String backgroundKeyPrefix = "bg";
    public String pointKeyPrefix = "";
    public int selectedIndex = 0;
    public RelativeLayout toolbarLayout;
    public RelativeLayout toolLayout;
    public ImageView logoView;

    //********************************************************************************

    public BackgroundsActivity() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the delayed
        // task posted in onCreate runs on that thread.
        handler = new Handler();
    }

    //******************************************************************************
    //********************* On Creating Activity Point From Here *******************
    //******************************************************************************


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title request and
        // fullscreen flags come before the data-binding setContentView below.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = (BindingBase) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_backgrounds);

        //*****************************************************************************************************
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Raw display pixels; they bound the background fit and size the thumbnail adapter.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The dialog stays shown after onCreate returns; onDestroy dismisses it if it is still
        // set.
        loadingDialog = ProgressDialog.show(BackgroundsActivity.this, "Please wait", "Loading");
        pendingList = new ArrayList();
        adContainer = findViewById(R.id.ad_parent);



        //************************* Admob Initialization and Ad Loading ****************************
        SharedPreferences preferences = AppPreferenceHolder.preferences;
        // Ads are requested only when preferences already exist and hold a true consent flag; with
        // no preferences yet, an AppPreferenceHolder is built from this context and no ad is
        // requested on this pass.
        if (preferences != null) {
            if (preferences.getBoolean("consent", false)){
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_mb));

                adLoaderBuilder.forNativeAd(new RewardedAdAndNativeListener(18, this));
                adLoaderBuilder.withAdListener(new NoOpResultCallback(0));
                adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                AdLoader adLoader = adLoaderBuilder.build();
                AdRequest adRequest = new AdRequest.Builder().build();

                //*********************************** Load the ad request ********************************************
                adLoader.loadAd(adRequest);
                //************************************************************************************************************

                if (AdFlowStarter.entryAdTwo != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    handler.postDelayed(new TaskDispatcher(25, this), 2500);
                    AdFlowStarter.entryAdTwo.setFullScreenContentCallback(new BackgroundsAdCallback(this, 2));
                } else {
                    AdFlowStarter adFlowStarter = new AdFlowStarter(this, 2);
                }
            }
        } else {
            AppPreferenceHolder preferenceHolder;
            preferenceHolder = new AppPreferenceHolder(this);

        }

        //****************************************************************************************************
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        //****************************************************************************************************
        //####################################################################################################
        backgroundBitmap = scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.lagna), screenWidth, screenHeight);
        binding.backgroundImage.getLayoutParams().width = backgroundBitmap.getWidth();
        binding.backgroundImage.getLayoutParams().height = backgroundBitmap.getHeight();
        rootLayout.getLayoutParams().width = backgroundBitmap.getWidth();
        rootLayout.getLayoutParams().height = backgroundBitmap.getHeight();
        binding.photoImage.getLayoutParams().width = backgroundBitmap.getWidth();
        binding.photoImage.getLayoutParams().height = backgroundBitmap.getHeight();
        binding.backgroundImage.setImageBitmap(backgroundBitmap);
        //####################################################################################################
        toolLayout = findViewById(R.id.buttonLayout);
        applyButton = (ImageButton) findViewById(R.id.applyButton);
        rotateButton = (ImageButton) findViewById(R.id.rotateButton);
        flipButton = (ImageButton) findViewById(R.id.flipButton);
        logoView = (ImageView) findViewById(R.id.lagnaEditorLogo);
        toolbarLayout = findViewById(R.id.lagnaToolbarLayout);
        //#####################################################################################################
        recyclerView = (RecyclerView) findViewById(R.id.bgCollectionRecyclerView);
        // Thumbnails are built for half the screen size and laid out in a two-column grid.
        backgroundAdapter = new ThumbnailAdapter(BackgroundsActivity.this, screenWidth / 2, screenHeight / 2, 0);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(backgroundAdapter);
        //######################################################################################################
        imagePath = getIntent().getStringExtra("image_Uri");
        // The intent extra holds a directory path, and the photo is the file temp_img.png inside
        // it, the same name saveTempImage writes.
        File photoFile = new File(imagePath, "temp_img.png");
        // An unreadable file raises an IOException that is only printed, and undecodable data
        // makes decodeStream return null; either way photoBitmap stays null for the check below.
        try {
            FileInputStream in = new FileInputStream(photoFile);
            photoBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //#######################################################################################################
        try {
            photoBitmap = scaleBitmapToFit(photoBitmap, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        } catch (Exception ignored) {
        }
        // Finishing and returning here skips all gesture and listener setup; onDestroy still runs
        // and null-checks the fields left unset.
        if (photoBitmap == null) {
            this.finish();
            return;
        }

        ProcessingEngine engine = BitmapProcessor.engine;
        // The fitted photo is handed to BitmapProcessor with a callback bound to this activity;
        // any result goes to that callback, not back to this method.
        BitmapProcessor.process(photoBitmap, new ProcessResultCallback(23, this));
        //#################################################################################################################
        photoWidth = photoBitmap.getWidth();
        photoHeight = photoBitmap.getHeight();
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        Display display = getWindowManager().getDefaultDisplay();
        // These display-based pivot values are overwritten below before any use.
        pivotX = display.getWidth() / 2.0f;
        pivotY = display.getHeight() / 2.0f;
        binding.photoImage.setOnTouchListener(this);
        scale = 1.5f;
        rotation = 0.0f;
        imageMatrix.reset();
        imageMatrix = new Matrix();
        // Worked example: a 600x800 photo at scale 1.5 gives halfScaledWidth 450 and
        // halfScaledHeight 600, and pivot minus these values centres the scaled image on the pivot.
        float halfScaledWidth = photoWidth * scale / 2;
        float halfScaledHeight = photoHeight * scale / 2;
        imageMatrix.postScale(scale, scale);
        // The starting pivot uses half the background width but half the screen height, so the
        // photo is centred horizontally on the background and vertically on the screen.
        pivotX = backgroundBitmap.getWidth() / 2.0f;
        pivotY = screenHeight / 2.0f;
        imageMatrix.postTranslate(pivotX - halfScaledWidth, pivotY - halfScaledHeight);
        binding.photoImage.setImageMatrix(imageMatrix);
        //#########################################################################################
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener(this, 3));
        rotationDetector = new RotateGestureDetector(getApplicationContext(), new PhotoRotateEditorMoveListener(this, 0));
        moveDetector = new MoveGestureDetector(getApplicationContext(), new EditorRotatePhotoMoveListener(this, 0));
        //#######################################################################################################
        new Matrix();
        binding.panelIcon.setOnClickListener(new BackgroundsPanelToggleListener(this));
        binding.flipIcon.setOnClickListener(new BackgroundsFlipListener(this));
        binding.processIcon.setOnClickListener(new BackgroundsProcessListener(this));
        rootLayout.setOnClickListener(new NoOpClickListener());
        findViewById(R.id.back_arrow).setOnClickListener(new BackgroundsBackClickListener(this));
        findViewById(R.id.close).setOnClickListener(new BackgroundsPanelHideListener(this));
        binding.screenshotIcon.setOnClickListener(new BackgroundsScreenshotClickListener(this));
        // The flip and rotate buttons use the same listener type, each with its own instance.
        flipButton.setOnClickListener(new BackgroundsUnlockPanelCloseListener(this));
        rotateButton.setOnClickListener(new BackgroundsUnlockPanelCloseListener(this));
        applyButton.setOnClickListener(new BackgroundsAdClickListener(this));
    }

    //******************************************************************************
    //**************************** Scaling & Rotating Detector *********************
    //******************************************************************************

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // All three detectors see each event before the matrix is rebuilt, so values they store in
        // this activity's fields during this event are applied at once.
        scaleDetector.onTouchEvent(motionEvent);
        rotationDetector.onTouchEvent(motionEvent);
        moveDetector.onTouchEvent(motionEvent);

        int width = photoWidth;
        int height = photoHeight;
        float halfScaledWidth = width * scale / 2;
        float halfScaledHeight = height * scale / 2;

        // The matrix is rebuilt from scratch, so placement depends only on scale, rotation and
        // pivot: scale about the origin, rotate about the scaled image's centre, then move that
        // centre onto the pivot. Example: a 400x300 photo at scale 2 has half sizes 400 and 300,
        // turns about (400, 300), and with pivot (540, 960) is shifted by (140, 660).
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postRotate(rotation, halfScaledWidth, halfScaledHeight);
        imageMatrix.postTranslate(pivotX - halfScaledWidth, pivotY - halfScaledHeight);

        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(imageMatrix);
        imageView.setAlpha(alphaValue);

        // Returning true consumes the event, which keeps the view receiving the rest of the
        // gesture's events.
        return true;
    }

    /**
     * Releases references and native resources before super.onDestroy, null-checking each because
     * onCreate may have finished early and eraseBitmap and undoBitmap may never have been set.
     */
    @Override
    public void onDestroy() {
        rootLayout = null;
        // Dismissing a dialog that is still showing avoids leaking its window when the activity
        // goes away.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        scaleDetector = null;
        rotationDetector = null;
        moveDetector = null;
        if (pendingList != null) {
            pendingList.clear();
            pendingList = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (backgroundBitmap != null) {
            // A recycled bitmap can no longer be drawn, so recycling happens only here as the
            // activity is destroyed.
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        if (eraseBitmap != null) {
            eraseBitmap.recycle();
            eraseBitmap = null;
        }
        if (undoBitmap != null) {
            undoBitmap.recycle();
            undoBitmap = null;
        }
        binding.adFrame.removeAllViews();
        // The finalization and garbage collection calls are requests to the runtime; none of them
        // guarantees memory is reclaimed at that point.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            // Deletes the whole cache directory tree; a failure partway leaves the rest in place,
            // and any exception, such as from a directory whose listing cannot be read, is
            // ignored.
            deleteRecursive(getCacheDir());
        } catch (Exception ignored) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * The back key never leaves the screen here; it only shows or hides the exit layout, and
     * leaving goes through callSuperBackPressed.
     */
    @Override
    public void onBackPressed() {
        // Toggles the exit box visibility
        if (binding.exitLayout.getVisibility() == View.VISIBLE) {
            binding.exitLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.exitLayout.setVisibility(View.VISIBLE);
        }
    }

    // Runs the default back handling, bypassing the panel toggle above
    public static void callSuperBackPressed(BackgroundsActivity backgroundsActivity) {
        // Static so another class holding the activity can trigger the default back behaviour,
        // bypassing the exit-layout toggle.
        backgroundsActivity.superBackPressed();
    }

    /**
     * super.onBackPressed can only be called from inside this class, so this private helper
     * carries the call for the static wrapper above.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 211 is handled; other results go to super and are otherwise ignored.
        switch (requestCode) {
            case 211:
                if (resultCode == RESULT_OK) {
                    // The erase screen returns a directory path under the extra erase_image, and
                    // the erased image is temp_img_erase.png in it; it replaces the photo view's
                    // image while the current matrix stays as it is.
                    String resultUri = data.getExtras().getString("erase_image");
                    try {
                        File erasedFile = new File(resultUri, "temp_img_erase.png");
                        FileInputStream in = new FileInputStream(erasedFile);
                        eraseBitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        binding.photoImage.setImageBitmap(eraseBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Tints all four tool icons and colours all four labels with the same in_selected colour;
     * nothing in this class sets them back.
     */
    public void applyTextColors() {
        binding.panelIcon.setColorFilter(getResources().getColor(R.color.in_selected));
        binding.flipIcon.setColorFilter(getResources().getColor(R.color.in_selected));
        binding.processIcon.setColorFilter(getResources().getColor(R.color.in_selected));
        binding.screenshotIcon.setColorFilter(getResources().getColor(R.color.in_selected));
        binding.panelLabel.setTextColor(getResources().getColor(R.color.in_selected));
        binding.flipLabel.setTextColor(getResources().getColor(R.color.in_selected));
        binding.processLabel.setTextColor(getResources().getColor(R.color.in_selected));
        binding.screenshotLabel.setTextColor(getResources().getColor(R.color.in_selected));
    }

    public void markPointPressed(int index) {
        // Key is the prefix plus the index; with the prefix still empty, index 3 gives the key 3,
        // stored as true in the Button_Points_Wallpaper preferences.
        String imageKey = pointKeyPrefix + index;
        SharedPreferences sharedPref = getSharedPreferences("Button_Points_Wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(imageKey, true);
        editor.apply();
        editor.commit();
    }
    /**
     * Returns true only when the top activity of the most recent running task belongs to another
     * package; an empty task list or any exception gives false.
     */
    public boolean isAppInBackground(Context context) {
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
     * Depth-first delete: children go first, the first failure stops the walk and returns false,
     * and the directory itself is removed last; null or a path that is neither file nor directory
     * gives false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
            }
            return fileOrDirectory.delete();
        } else
            return fileOrDirectory != null && fileOrDirectory.isFile() && fileOrDirectory.delete();
    }

    /**
     * Fits the bitmap inside the target box with its aspect ratio kept by taking the smaller of
     * the two ratios, truncating sizes to int; smaller bitmaps are scaled up. Example: 2000x2000
     * into 1080x1920 gives ratios 0.54 and 0.96, so 0.54 and a 1080x1080 result. A null bitmap
     * throws.
     */
    public Bitmap scaleBitmapToFit(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height != desiredHeight || width != desiredWidth) {
            float scaleWidth = (float) desiredWidth / width;
            float scaleHeight = desiredHeight / (float) height;
            float scaleFactor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            height *= scaleFactor;
            width *= scaleFactor;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as temp_img.png in a private app directory created on demand, replacing
     * any earlier file; PNG is lossless, so the quality value has no effect. The directory path is
     * returned even when writing failed, and readers append temp_img.png to it as onCreate does.
     */
    public static String saveTempImage(BackgroundsActivity backgroundsActivity, Bitmap bitmap) {
        ContextWrapper contextWrapper = new ContextWrapper(backgroundsActivity.getApplicationContext());
        File directory = contextWrapper.getDir("KrishnaPhotoSuit", MODE_PRIVATE);
        File file = new File(directory, "temp_img.png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Builds a new mirrored copy of the whole bitmap and leaves the source untouched: mode 1
     * negates y, mode 2 negates x, and any other mode returns null without creating a bitmap.
     */
    public Bitmap flipBitmap(Bitmap source, int type) {
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        switch (type) {
            case flipVerticalMode:
                matrix.preScale(1.0f, -1.0f);
                break;
            case flipHorizontalMode:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return bitmap;
    }

}
