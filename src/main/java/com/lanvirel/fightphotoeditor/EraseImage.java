/*
 * Runs a full-screen editing screen that loads temp_img.png from the directory passed as the
 * "image_Uri" extra, scales it to fit the screen minus a 130dp band, and places it in an
 * EraserView inside the drawing container. Tool buttons and four seek bars get listener classes
 * built with this activity, while public and static fields hold the panels, bars and mode flags. A
 * back press only reveals a confirmation overlay, and the real exit goes through
 * callSuperOnBackPressed. onDestroy recycles the bitmap, clears EraserView's undo and redo lists,
 * and deletes the cache and an external Temp folder.
 */
package com.lanvirel.fightphotoeditor;

import callbacks.RewardedAdAndNativeListener;

import gestures.ScaleListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;


import files.FileCleaner;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.editor.BrushUpdateTask;
import app.editor.EraserView;
import app.editor.EraseSeekBarListener;
import app.editor.EraseHideClickListener;
import app.editor.EraseCloseClickListener;
import app.editor.EraseInternetClickListener;
import app.editor.EraseDismissClickListener;
import app.editor.EraseUndoListener;
import app.editor.EraseRedoListener;
import app.editor.EraseProcessListener;
import app.editor.NoOpResultCallback;
import app.editor.EraseModeListener;
import app.editor.EraseMaskModeListener;
import app.editor.EraseBrushModeListener;
import app.editor.EraseEraserModeListener;
import app.editor.EraseToggleListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class EraseImage extends AppCompatActivity {
    /**
     * Panels, seek bars and mode flags are static, so they hold the views of the most recently
     * created instance and are reassigned in each onCreate; isTouchEnabled starts true, but
     * onCreate sets it to false.
     */
    public static LinearLayout sizeSeekPanel;
    public static RelativeLayout brushPanel;
    public static RelativeLayout opacityPanel;
    public static RelativeLayout topPanel;
    public static RelativeLayout optionsPanel;
    public static boolean isTouchEnabled = true;
    public static SeekBar brushSizeBar;
    public static SeekBar strengthBar;
    public static SeekBar hardnessBar;
    public static SeekBar spacingBar;
    public static boolean isZoomMode;
    public static RelativeLayout drawContainer;
    public static boolean isEraseMode;
    public static boolean isBlurMode;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it posts
     * to the looper of the thread that creates the activity.
     */
    public final Handler uiHandler = new Handler();
    public int screenHeight;
    public int screenWidth;
    public Bitmap inputBitmap;
    public EraserView drawView;
    public boolean isSaved = false;
    public String savedPath = null;
    public ImageButton colorButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton brushButton;
    public ImageButton eraserButton;
    public ImageButton saveButton;
    public ImageButton clearButton;
    public ImageButton backButton;
    public ImageButton filterButton;
    public TextView colorLabel;
    public TextView undoLabel;
    public TextView redoLabel;
    public TextView brushLabel;
    public TextView eraserLabel;
    public TextView clearLabel;
    public TextView backLabel;
    public TextView filterLabel;
    public ImageButton hintButton;
    public ImageButton nextButton;
    public RelativeLayout dialogOverlay;
    public Button yesButton;
    public Button noButton;
    public NativeAd nativeAd;
    public AdView bannerAd;
    public ProgressDialog progressDialog;
    public boolean isProcessing;
    public Bitmap resultBitmap;

    // Lets the screen's listeners close it the default way, bypassing the confirmation dialog
    public static void callSuperOnBackPressed(EraseImage activity) {
        activity.superOnBackPressed();
    }

    /**
     * Deletes a file, or a directory after all its contents, depth first. A null argument or a
     * path that is neither a file nor a directory gives false. The loop stops at the first child
     * that cannot be deleted and returns false, which leaves the remaining children and the
     * directory in place.
     */
    public static boolean deleteRecursively(File file) {

        if ((null == file) || !file.isDirectory())
            return file != null && file.isFile() && file.delete();

        for (String child : file.list()) {
            if (!deleteRecursively(new File(file, child))) {
                return false;
            }
        }
        return file.delete();
    }

    public final void loadAd() {
        // Requests one native ad whose unit id comes from the next_screen string resource. The
        // loaded ad goes to RewardedAdAndNativeListener along with this activity, and ad events go
        // to NoOpResultCallback. onCreate calls this only after its consent and connectivity
        // checks pass.
        AdLoader.Builder builder = new AdLoader.Builder(this, (getResources().getString(R.string.next_screen)));
        builder.forNativeAd(new RewardedAdAndNativeListener(19, this));
        builder.withAdListener(new NoOpResultCallback(3));
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state. With no manager, no network list or no connected entry it returns false. Only the
     * connection state is checked.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }

                }
            }

        }

        return false;
    }

    // Method: tintControls
    // Purpose: Applies color tinting to icon buttons and their labels
    public final void tintControls() {
        // A single colour from edit_option_tint is applied to the colour, undo, filter and redo
        // icons and their labels; this method leaves the brush, eraser, clear and back controls as
        // they are.
        int tint = getResources().getColor(R.color.edit_option_tint);

        colorButton.setColorFilter(tint);
        colorLabel.setTextColor(tint);

        undoButton.setColorFilter(tint);
        undoLabel.setTextColor(tint);

        filterButton.setColorFilter(tint);
        filterLabel.setTextColor(tint);

        redoButton.setColorFilter(tint);
        redoLabel.setTextColor(tint);
    }

    // Method: onBackPressed
    // Purpose: Shows exit confirmation dialog instead of closing directly
    @Override
    public final void onBackPressed() {
        // Whatever happens next is decided by the overlay's yes and no buttons, which onCreate
        // wires up.
        dialogOverlay.setVisibility(View.VISIBLE);
    }

    // Method: onCreate
    // Purpose: Sets up the erase editing screen with tools, listeners, and views
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws. The fullscreen
        // flag is set here and again after the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.image_erase);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Banner and native ads load only when the stored consent flag is true and some network is
        // connected. If the preferences object does not exist yet, it is created instead, and this
        // onCreate requests no ads.
        if (AppPreferenceHolder.preferences != null) {
            if (AppPreferenceHolder.preferences.getBoolean("consent", false) && isNetworkConnected()) {
                bannerAd = (AdView) findViewById(R.id.banner_top);
                bannerAd.loadAd(new AdRequest.Builder().build());
                loadAd();
            }
        } else {
            new AppPreferenceHolder(EraseImage.this);
        }

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        topPanel = (RelativeLayout) findViewById(R.id.erase_top_layout);
        drawContainer = (RelativeLayout) findViewById(R.id.drawing_layout);
        colorButton = (ImageButton) findViewById(R.id.btnColor);
        undoButton = (ImageButton) findViewById(R.id.btnUndo);
        filterButton = (ImageButton) findViewById(R.id.btnFilter);
        redoButton = (ImageButton) findViewById(R.id.btnRedo);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        brushButton = (ImageButton) findViewById(R.id.btnBrush);
        eraserButton = (ImageButton) findViewById(R.id.btnEraser);
        clearButton = (ImageButton) findViewById(R.id.btnClear);
        colorLabel = (TextView) findViewById(R.id.txtColor);
        undoLabel = (TextView) findViewById(R.id.txtUndo);
        redoLabel = (TextView) findViewById(R.id.txtRedo);
        filterLabel = (TextView) findViewById(R.id.txtFilter);
        backLabel = (TextView) findViewById(R.id.txtBack);
        brushLabel = (TextView) findViewById(R.id.txtBrush);
        eraserLabel = (TextView) findViewById(R.id.txtEraser);
        TextView saveLabel = (TextView) findViewById(R.id.txtSave);
        clearLabel = (TextView) findViewById(R.id.txtClear);
        sizeSeekPanel = (LinearLayout) findViewById(R.id.brush_seek_layout);
        brushPanel = (RelativeLayout) findViewById(R.id.brush_layout);
        opacityPanel = (RelativeLayout) findViewById(R.id.opacity_layout);
        brushSizeBar = (SeekBar) findViewById(R.id.draw_seekbar);
        strengthBar = (SeekBar) findViewById(R.id.strength_seekbar);
        hardnessBar = (SeekBar) findViewById(R.id.hardness_seekbar);
        spacingBar = (SeekBar) findViewById(R.id.spacing_seekbar);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        float screenDensity = getResources().getDisplayMetrics().density;
        // The height left for the image excludes 130dp. For example, on a 1080 by 2340 screen at
        // density 3.0 the band is 390 pixels, so screenHeight becomes 1950.
        screenHeight -= (int) (screenDensity * 130.0F);

        // The extra is used as a directory path and is never parsed as a URI.
        String imagePath = getIntent().getStringExtra("image_Uri");
        try {
            // The image is read from temp_img.png inside the directory passed as "image_Uri". If
            // the file is missing, the stack trace is printed, inputBitmap keeps its previous value,
            // null, and the screen finishes below.
            File imageFile = new File(imagePath, "temp_img.png");
            FileInputStream in = new FileInputStream(imageFile);
            inputBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // This also catches the case where decodeStream returns null for a file it cannot decode,
        // so the screen closes before any view setup touches the bitmap.
        if (inputBitmap == null) {
            finish();
            return;
        }

        // resize the image to fit the screen, keeping its aspect ratio
        try {
            Bitmap selectedBitmap = inputBitmap;
            int width = selectedBitmap.getWidth();
            int height = selectedBitmap.getHeight();
            float newWidth = screenWidth;
            float newHeight = screenHeight;
            // The smaller of the two ratios is kept so the whole image fits both ways. For
            // example, a 2000 by 1000 image on a 1080 by 1950 area gives ratio 0.54 and
            // heightRatio 1.95, so 0.54 is kept and the image becomes 1080 by 540. Smaller images
            // are enlarged the same way, and an image that already matches the area exactly keeps
            // its size.
            if (height != screenHeight || width != screenWidth) {
                float ratio = newWidth / width;
                float heightRatio = newHeight / height;
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }
                newHeight = height * ratio;
                newWidth = width * ratio;
            }
            // If scaling throws, for instance because a rounded size comes out as zero, the
            // exception is ignored and the unscaled bitmap stays in use.
            inputBitmap = Bitmap.createScaledBitmap(selectedBitmap, (int) newWidth, (int) newHeight, true);
        } catch (Exception ex) {
        }

        Bitmap bitmap = inputBitmap;
        EraserView canvasView = new EraserView(this);
        canvasView.drawPaint = new Paint();
        canvasView.drawPath = new Path();
        canvasView.bitmapPaint = new Paint();
        canvasView.bgPaint = new Paint();
        // The size and strength bars below repeat these starting values: progress 30, and progress
        // 100 out of a maximum of 200. colorThreshold 20 and blurRadius 15 equal the starting
        // progress of the hardness and spacing bars.
        canvasView.brushSize = 30;
        canvasView.strokeWidthRaw = 30;
        canvasView.cursorRadius = 30;
        canvasView.strokeWidth = 5.0F;
        canvasView.opacity = 100;
        canvasView.strength = 100;
        canvasView.sharpness = 100;
        canvasView.maxStrength = 200;
        canvasView.rawOffsetY = 100;
        canvasView.offsetY = 100;
        canvasView.blurRadius = 15;
        canvasView.colorThreshold = 20;
        canvasView.zoomScale = 1.0F;
        Paint cursorPaint = new Paint();
        canvasView.tracePaint = cursorPaint;
        new Matrix();
        canvasView.setFocusable(true);
        canvasView.setFocusableInTouchMode(true);
        // The view receives its own touch events.
        canvasView.setOnTouchListener(canvasView);
        // One bitmap object serves as the working image, the original image and this activity's
        // inputBitmap, so recycling any of them recycles all three.
        canvasView.workBitmap = bitmap;
        canvasView.originalBitmap = bitmap;
        canvasView.workCanvas = new Canvas();
        // Forces software rendering for this view, so its drawing bypasses hardware acceleration.
        canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvasView.initCanvas();
        canvasView.initPaints();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setXfermode(null);
        cursorPaint.setAntiAlias(true);
        canvasView.scaleDetector = new ScaleGestureDetector(this, new ScaleListener(canvasView, 1));
        new BrushUpdateTask(0, canvasView).execute();
        // The three paints that follow are only styled here: a red filled paint, a blue outline
        // and a thinner red outline. Where each one is drawn is decided by the view.
        Paint pointPaint = new Paint();
        canvasView.cursorFillPaint = pointPaint;
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStrokeWidth(5.0F);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint outlinePaint = new Paint();
        canvasView.circlePaint = outlinePaint;
        outlinePaint.setColor(Color.BLUE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(5.0F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        Paint circlePaint = new Paint();
        canvasView.crossPaint = circlePaint;
        circlePaint.setColor(Color.RED);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(2.0F);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        canvasView.invalidate();
        drawView = canvasView;
        drawContainer.addView(canvasView);

        // Starting mode: erase is on, zoom and blur are off, and the touch flag is cleared.
        isTouchEnabled = false;
        isZoomMode = false;
        isBlurMode = false;
        isEraseMode = true;

        drawView.updateCursorColors(false, false);

        // Redo starts in the lane_card_bg colour instead of the edit tint that tintControls
        // applies.
        redoButton.setColorFilter(getResources().getColor(R.color.lane_card_bg));
        redoLabel.setTextColor(getResources().getColor(R.color.lane_card_bg));

        brushButton.setOnClickListener(new EraseUndoListener(this));
        eraserButton.setOnClickListener(new EraseRedoListener(this));
        clearButton.setOnClickListener(new EraseProcessListener(this));
        colorButton.setOnClickListener(new EraseModeListener(this));
        undoButton.setOnClickListener(new EraseMaskModeListener(this));
        filterButton.setOnClickListener(new EraseBrushModeListener(this));
        redoButton.setOnClickListener(new EraseEraserModeListener(this));
        backButton.setOnClickListener(new EraseToggleListener(this));
        brushPanel.setVisibility(View.INVISIBLE);
        sizeSeekPanel.setVisibility(View.INVISIBLE);
        opacityPanel.setVisibility(View.INVISIBLE);
        brushSizeBar.setMax(100);
        brushSizeBar.setProgress(30);
        // The second argument tells the shared EraseSeekBarListener class which bar it serves: 3
        // for brush size, 0 for strength, 1 for hardness and 2 for spacing.
        brushSizeBar.setOnSeekBarChangeListener(new EraseSeekBarListener(this, 3));
        strengthBar.setMax(200);
        strengthBar.setProgress(100);
        strengthBar.setOnSeekBarChangeListener(new EraseSeekBarListener(this, 0));
        hardnessBar.setMax(50);
        hardnessBar.setProgress(20);
        hardnessBar.setOnSeekBarChangeListener(new EraseSeekBarListener(this, 1));
        spacingBar.setMax(40);
        spacingBar.setProgress(15);
        spacingBar.setOnSeekBarChangeListener(new EraseSeekBarListener(this, 2));

        yesButton = (Button) findViewById(R.id.yes_button);
        noButton = (Button) findViewById(R.id.no_button);

        dialogOverlay = (RelativeLayout) findViewById(R.id.dialog_layout);
        // The exit overlay stays hidden until onBackPressed shows it.
        dialogOverlay.setVisibility(View.INVISIBLE);

        yesButton.setOnClickListener(new EraseHideClickListener(this));
        noButton.setOnClickListener(new EraseCloseClickListener(this));
        // hintButton is the same btnSave view already stored in saveButton. In this file it gets
        // only the listener set here, and the scale animation below plays on it.
        hintButton = (ImageButton) findViewById(R.id.btnSave);
        optionsPanel = (RelativeLayout) findViewById(R.id.progress_layout);
        // The progress_layout panel starts hidden.
        optionsPanel.setVisibility(View.INVISIBLE);
        nextButton = (ImageButton) findViewById(R.id.done_button);
        hintButton.setOnClickListener(new EraseInternetClickListener(this));
        nextButton.setOnClickListener(new EraseDismissClickListener(this));
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation1);
        hintButton.startAnimation(scaleAnimation);
    }

    // Method: onDestroy
    // Purpose: Cleans up bitmap, views, and temporary files to avoid memory leaks
    @Override
    public final void onDestroy() {
        // inputBitmap is the same bitmap held by drawView as originalBitmap, so once
        // it is recycled here the canvas view must not draw again.
        Runtime.getRuntime().gc();

        if (inputBitmap != null) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        // Removing every child of the main layout detaches the EraserView and the controls before
        // the temporary files are deleted.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mainLayout.removeAllViews();
        // The undo and redo lists are static on EraserView, so without clearing they would outlive
        // this activity.
        EraserView.undoPaths.clear();
        EraserView.redoPaths.clear();

        try {
            // Deletes the cache directory itself along with its contents. Any exception is
            // swallowed so the rest of the cleanup still runs.
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // The first pass over the external Temp folder deletes its direct entries. A subdirectory
        // that still has contents fails to delete, and the folder then stays as well.
        File tempFolder = new File(Environment.getExternalStorageDirectory() + "/Temp");
        if (tempFolder.isDirectory()) {
            String[] children = tempFolder.list();
            for (int i = 0; i < children.length; i++) {
                new File(tempFolder, children[i]).delete();
            }
        }
        tempFolder.delete();

        // The second pass hands whatever remains in Temp to FileCleaner.clean and then tries again
        // to remove the folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (dir.exists() && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                FileCleaner.clean(child);
            }
        }
        dir.delete();
        // The superclass runs only after all cleanup has finished.
        super.onDestroy();
    }

    /**
     * A static method cannot call super, so this instance helper gives callSuperOnBackPressed
     * access to AppCompatActivity's default back handling.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
