/*
 * Shows a user photo over a fixed background image and lets the user scale, rotate and drag it
 * with touch gestures. onCreate fits the background to the screen, reads temp_img.png from the
 * directory named in the intent, fits that photo inside the background's size and places it
 * centred at 1.5x zoom through an image matrix. onTouch passes each event to three gesture
 * detectors and then rebuilds the matrix from the zoom, rotation and pivot fields; these fields
 * are public and every listener built here receives this activity. When consent is stored in
 * preferences, a native ad load starts. onDestroy recycles the bitmaps and empties the cache
 * directory.
 */
package com.lanvirel.fightphotoeditor;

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

import app.editor.NoOpResultCallback;
import app.editor.CloseClickListener;
import app.editor.HideClickListener;
import app.editor.EditorRotatePhotoMoveListener;
import app.editor.MovieAdCallback;
import app.editor.MovieAdClickListener;
import app.editor.MovieUnlockPanelCloseListener;
import app.editor.MovieMirrorListener;
import app.editor.MovieProcessListener;
import app.editor.MovieScreenshotClickListener;
import app.editor.MovieToolsToggleListener;
import app.editor.NoOpClickListener;
import app.editor.PhotoRotateEditorMoveListener;
import app.editor.ThumbnailAdapter;
import app.editor.DelayedTask;

import app.touch.AdFlowStarter;

import app.ui.player.BindingBase;

import results.ProcessResultCallback;
import common.RewardShoveAndNativeAdListener;

import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.AdRequest;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;
import imaging.BitmapProcessor;

public class MovieEffectActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Type codes accepted by flipBitmap, together with flipHorizontal; any other value makes it
     * return null.
     */
    public final int flipVertical = 1;
    /**
     * Created with the thread that builds the activity; onCreate uses it to post a task 2500 ms
     * later.
     */
    public final Handler handler = new Handler();
    /**
     * Directory from the "image_Uri" extra; onCreate expects temp_img.png inside it, not a file
     * path.
     */
    public String imageDir;
    /**
     * Size of workBitmap after fitting, together with imageWidth; onTouch multiplies these by zoom
     * to find the centre of the scaled photo.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Raw list that the shown code only creates in onCreate and clears in onDestroy.
     */
    public ArrayList itemList;
    /**
     * Used as the height limit when fitting the background and to set the initial pivotY.
     */
    public int screenHeight;
    public ProgressDialog progressDialog;
    /**
     * Background image fitted to the screen; its width and height size the background view, the
     * frame and the photo view so all three line up.
     */
    public Bitmap baseBitmap;
    /**
     * The user photo, decoded from temp_img.png and then fitted inside baseBitmap's size.
     */
    public Bitmap workBitmap;
    /**
     * Result from the request with code 211; it replaces the photo shown in photoImage.
     */
    public Bitmap eraseBitmap;
    public final int flipHorizontal = 2;
    /**
     * Transform applied to photoImage; onTouch rebuilds it from scratch on every event.
     */
    public Matrix imageMatrix = new Matrix();
    public final String orientation = "portrait";
    /**
     * 255 is the highest value ImageView.setAlpha(int) takes, so each touch leaves the photo fully
     * opaque.
     */
    public final int maxAlpha = 255;
    public String outputPath;
    /**
     * Screen point where the centre of the scaled photo is placed, together with pivotY.
     */
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    /**
     * Angle in degrees, as Matrix.postRotate expects.
     */
    public float rotation = 0.0f;
    /**
     * Scale factor for the photo; onCreate starts it at 1.5.
     */
    public float zoom = 1.0f;
    public Bitmap overlayBitmap;
    public BindingBase binding;
    public RelativeLayout toolPanel;
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotateDetector;
    public MoveGestureDetector dragDetector;
    public RecyclerView effectList;
    public ThumbnailAdapter effectAdapter;
    public RelativeLayout bottomPanel;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton cancelButton;
    /**
     * Put in front of the button id to form the preference key in saveButtonPoint.
     */
    public String pointKeyPrefix = "";
    public int selectedIndex = 0;
    public RelativeLayout adContainer;
    public NativeAd nativeAd;
    public Boolean flipFlag = true;
    /**
     * Static, so onDestroy sets it to null to stop it holding a view after the activity is gone.
     */
    public static RelativeLayout imageFrame;
    public static int screenWidth;
    public ImageView previewIcon;

    /**
     * Writes the bitmap as temp_img.png into an app-private directory and returns the directory
     * path, not the file path. PNG is lossless, so the quality value 100 has no effect. A failure
     * while writing is only printed and the path is still returned, so a caller may find an old or
     * partial file there.
     */
    public static String saveTempBitmap(MovieEffectActivity activity, Bitmap bitmap) {
        File imageFile;
        File directory;
        FileOutputStream outputStream = null;
        ContextWrapper contextWrapper = new ContextWrapper(activity.getApplicationContext());
        directory = contextWrapper.getDir("KrishnaPhotoSuit", Context.MODE_PRIVATE);
        imageFile = new File(directory, "temp_img" + ".png");
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Static entry point that leaves the screen through the default back handling, since the
     * overridden onBackPressed only toggles the exit panel.
     */
    public static void closeScreen(MovieEffectActivity activity) {
        activity.defaultBackPressed();
    }

    // Runs the default back handling, which onBackPressed replaces with the panel toggle.
    private void defaultBackPressed() {
        super.onBackPressed();
    }

    /**
     * Marks a button as used by storing true under the prefix followed by the id, for example id 7
     * gives the prefix then "7", in the "Button_Points_Wallpaper" preferences.
     */
    public final void saveButtonPoint(int buttonID) {
        String itemID = pointKeyPrefix + buttonID;
        SharedPreferences sharedPreferences = getSharedPreferences("Button_Points_Wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(itemID, true);
        editor.apply();
        editor.commit();
    }

    /**
     * Deletes depth first, children before their directory, because a directory must be empty
     * before delete succeeds. It stops and returns false at the first child that fails, and
     * returns false for null or a path that is neither file nor directory.
     */
    public final boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) return fileOrDirectory.delete();
        return false;
    }

    /**
     * Mirrors by scaling one axis by -1 and returns a new filtered bitmap; the source bitmap is
     * left as it was.
     */
    public final Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        if (type == flipVertical) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == flipHorizontal) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package. An
     * empty task list or any exception gives false.
     */
    public final boolean isOtherAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                return !topActivity.getPackageName().equals(context.getPackageName());
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Picks the smaller of the two ratios so both sides fit while the aspect ratio is kept; a
     * larger bitmap is shrunk and a smaller one is enlarged. Example: 800x600 into 1080x1920 gives
     * ratios 1.35 and 3.2, so 1.35 is used and the result is 1080x810. Sizes are truncated to int,
     * and a bitmap already at the exact size keeps its size.
     */
    public final Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaleToFit;
        float newWidth = maxWidth;
        float newHeight = maxHeight;

        if (height != maxHeight || width != maxWidth) {
            float ratioWidth = newWidth / width;
            float ratioHeight = newHeight / height;
            float scaleSize = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
            newHeight = height * scaleSize;
            newWidth = width * scaleSize;
        }

        scaleToFit = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        return scaleToFit;
    }

    /**
     * Applies the same off-white colour to the four tool icons and their four labels.
     */
    public final void applyIconTint() {
        binding.panelIcon.setColorFilter(getResources().getColor(R.color.TVOffWhite));
        binding.flipIcon.setColorFilter(getResources().getColor(R.color.TVOffWhite));
        binding.processIcon.setColorFilter(getResources().getColor(R.color.TVOffWhite));
        binding.screenshotIcon.setColorFilter(getResources().getColor(R.color.TVOffWhite));
        binding.panelLabel.setTextColor(getResources().getColor(R.color.TVOffWhite));
        binding.flipLabel.setTextColor(getResources().getColor(R.color.TVOffWhite));
        binding.processLabel.setTextColor(getResources().getColor(R.color.TVOffWhite));
        binding.screenshotLabel.setTextColor(getResources().getColor(R.color.TVOffWhite));
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211 && resultCode == RESULT_OK) {
            final Bundle extras = data.getExtras();
            final String erasedDir = extras.getString("erase_image");
            try {
                final File erasedFile = new File(erasedDir, "temp_img_erase.png");
                final FileInputStream in = new FileInputStream(erasedFile);
                eraseBitmap = BitmapFactory.decodeStream(in);
                in.close();
                binding.photoImage.setImageBitmap(eraseBitmap);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (binding.exitLayout.getVisibility() == View.VISIBLE) {
            binding.exitLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, or Android throws an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.binding = (BindingBase) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_movie_effect);
        final DisplayMetrics metrics = (this.getResources().getDisplayMetrics());
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Shown at start; onDestroy dismisses it if it is still set.
        progressDialog = ProgressDialog.show(this, "Please wait", "Loading");
        this.itemList = new ArrayList();
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // When the preference holder is not created yet, it is created and no ad is loaded on this
        // launch.
        if (AppPreferenceHolder.preferences != null) {
            if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder((Context) this, this.getResources().getString((R.string.admob_ad_id)));
                adLoaderBuilder.forNativeAd(new RewardShoveAndNativeAdListener(25, this));
                adLoaderBuilder.withAdListener(new NoOpResultCallback(5));
                {
                    adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    AdLoader nativeAdLoader = adLoaderBuilder.build();
                    AdRequest publisherAdRequest = new AdRequest.Builder().build();
                    nativeAdLoader.loadAd(publisherAdRequest);
                    // With a full-screen ad already loaded, the ad container is shown, a task is
                    // posted for 2.5 seconds later and the ad's callback is replaced; otherwise a
                    // new ad flow is started.
                    if (AdFlowStarter.entryAdTwo != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        handler.postDelayed(new DelayedTask(12, this), 2500);
                        AdFlowStarter.entryAdTwo.setFullScreenContentCallback(new MovieAdCallback(this, 2));
                    } else {
                        new AdFlowStarter(this, 2);
                    }
                }
            }
        } else {
            new AppPreferenceHolder(this);
        }
        imageFrame = (RelativeLayout) findViewById(R.id.imageFrame);
        // The background is fitted first because its size is the bound for both the views and the
        // user photo.
        baseBitmap = scaleBitmapToFit(BitmapFactory.decodeResource(this.getResources(), R.drawable.battle_back_2), screenWidth, screenHeight);
        binding.backgroundImage.getLayoutParams().width = baseBitmap.getWidth();
        binding.backgroundImage.getLayoutParams().height = baseBitmap.getHeight();

        imageFrame.getLayoutParams().width = baseBitmap.getWidth();
        imageFrame.getLayoutParams().height = baseBitmap.getHeight();

        binding.photoImage.getLayoutParams().width = baseBitmap.getWidth();
        binding.photoImage.getLayoutParams().height = baseBitmap.getHeight();

        binding.backgroundImage.setImageBitmap(baseBitmap);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
        redoButton = (ImageButton) findViewById(R.id.redoButton);
        undoButton = (ImageButton) findViewById(R.id.undoButton);
        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        previewIcon = (ImageView) findViewById(R.id.previewIcon);
        toolPanel = (RelativeLayout) findViewById(R.id.toolPanel);
        effectList = (RecyclerView) findViewById(R.id.effectList);
        // Thumbnails get half the screen size in a two-column grid.
        effectAdapter = new ThumbnailAdapter(this, screenWidth / 2, screenHeight / 2, 2);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        effectList.setLayoutManager(layoutManager);
        effectList.setHasFixedSize(true);
        effectList.setAdapter(effectAdapter);
        imageDir = getIntent().getStringExtra("image_Uri");
        // Same file name that saveTempBitmap writes, so a path it returned can be passed here as
        // the directory.
        final File imageFile = new File(imageDir, "temp_img.png");
        try {
            final FileInputStream in = new FileInputStream(imageFile);
            workBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        try {
            // If decoding failed, workBitmap is null and the call throws; the catch lets the null
            // check below close the activity instead.
            workBitmap = scaleBitmapToFit(workBitmap, baseBitmap.getWidth(), baseBitmap.getHeight());
        } catch (final Exception ignored) {

        }
        if (workBitmap == null) {
            this.finish();
            return;
        }

        BitmapProcessor.process(workBitmap, new ProcessResultCallback(24, this));
        imageWidth = workBitmap.getWidth();
        imageHeight = workBitmap.getHeight();
        final int displayWidth = (this.getResources().getDisplayMetrics().widthPixels);
        final WindowManager windowManager = getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        pivotX = display.getWidth() / 2.0f;
        pivotY = display.getHeight() / 2.0f;
        binding.photoImage.setOnTouchListener(this);
        zoom = 1.5f;
        rotation = 0.0f;
        imageMatrix.reset();
        imageMatrix = new Matrix();
        // Initial placement. Example: a 720x540 photo at zoom 1.5 is 1080x810, so the halves are
        // 540 and 405; with a base width of 1080 and screenHeight 1920 the pivot is (540, 960) and
        // the translate is (0, 555).
        final float halfWidth = imageWidth * zoom / 2;
        final float halfHeight = imageHeight * zoom / 2;
        imageMatrix.postScale(zoom, zoom);
        // This replaces the display centre set a few lines above; x follows the background width,
        // y the full screen height.
        pivotX = baseBitmap.getWidth() / 2.0f;
        pivotY = screenHeight / 2.0f;
        imageMatrix.postTranslate(pivotX - halfWidth, pivotY - halfHeight);
        binding.photoImage.setImageMatrix(imageMatrix);
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener(this, 5));
        rotateDetector = new RotateGestureDetector(getApplicationContext(), new PhotoRotateEditorMoveListener(this, 3));
        dragDetector = new MoveGestureDetector(getApplicationContext(), new EditorRotatePhotoMoveListener(this, 3));
        final Matrix matrix = new Matrix();
        binding.panelIcon.setOnClickListener(new MovieToolsToggleListener(this));
        binding.flipIcon.setOnClickListener(new MovieMirrorListener(this));
        binding.processIcon.setOnClickListener(new MovieProcessListener(this));
        imageFrame.setOnClickListener(new NoOpClickListener());
        this.findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
        this.findViewById(R.id.hideButton).setOnClickListener(new HideClickListener(this));
        binding.screenshotIcon.setOnClickListener(new MovieScreenshotClickListener(this));
        // Cancel and undo share the same listener class, each with its own instance.
        cancelButton.setOnClickListener(new MovieUnlockPanelCloseListener(this));
        undoButton.setOnClickListener(new MovieUnlockPanelCloseListener(this));
        redoButton.setOnClickListener(new MovieAdClickListener(this));
    }

    @Override
    public final void onDestroy() {
        imageFrame = null;

        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        scaleDetector = null;
        rotateDetector = null;
        dragDetector = null;
        if (itemList != null) {
            itemList.clear();
            itemList = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (workBitmap != null) {
            workBitmap.recycle();
            workBitmap = null;
        }
        if (eraseBitmap != null) {
            eraseBitmap.recycle();
            eraseBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }

        // Removes the views inside the ad frame before the activity is torn down.
        binding.adFrame.removeAllViews();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            deleteRecursive(this.getCacheDir());
        } catch (Exception ignored) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        // Rebuild the photo matrix from the current zoom, rotation and position.
        float halfWidth = this.imageWidth * this.zoom / 2;
        float halfHeight = this.imageHeight * this.zoom / 2;
        this.imageMatrix.reset();
        this.imageMatrix.postScale(this.zoom, this.zoom);
        // The pivot (halfWidth, halfHeight) is the centre of the scaled image before it is moved, so
        // rotation turns the photo about its own centre. The translate then puts that centre on
        // (pivotX, pivotY).
        this.imageMatrix.postRotate(this.rotation, halfWidth, halfHeight);
        // Example: imageWidth 400 and zoom 1.5 give halfWidth 300. With pivotX 540 the left edge
        // lands at x = 240.
        this.imageMatrix.postTranslate(this.pivotX - halfWidth, this.pivotY - halfHeight);
        ((ImageView) view).setImageMatrix(this.imageMatrix);
        ((ImageView) view).setAlpha(this.maxAlpha);
        // Returning true consumes the event, which keeps the following move and up events of the
        // gesture coming to this listener.
        return true;
    }
}
