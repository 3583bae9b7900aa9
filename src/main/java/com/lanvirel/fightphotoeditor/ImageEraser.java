/*
 * Lets the user touch up a cut-out photo on a PaintCanvasView. onCreate reads temp_img.png from
 * the directory given as "image_Uri", scales it to fit the screen above the toolbars, and
 * publishes it through PaintCanvasView's static bitmap fields. It then builds the canvas view
 * field by field and adds it to previewLayout. Each button and seek bar gets a listener class that
 * receives this activity and works through its public fields, such as binding and eraseView. Back
 * shows the exit box instead of leaving; leaving goes through callSuperOnBackPressed.
 */
package com.lanvirel.fightphotoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.editor.BrushSeekBarListener;
import app.editor.BrushUpdateTask;
import app.editor.EraserMagicWandModeListener;
import app.editor.EraserPanZoomModeListener;
import app.editor.EraserLockedModeListener;
import app.editor.EraserResetClickListener;
import app.editor.EraserToggleListener;
import app.editor.EraserLineModeListener;
import app.editor.EraserOverlayHideListener;
import app.editor.HideViewClickListener;
import app.editor.InternetCheckClickListener;
import app.editor.PaintCanvasView;
import app.editor.EraserProcessListener;
import app.editor.RedoClickListener;
import app.editor.UndoClickListener;
import app.ui.player.PlayerAdBinding;

/**
 * Touch-up eraser for a cut-out photo (extra "image_Uri": a directory holding temp_img.png):
 * magic wand, erase line, restore, pan and zoom, undo and redo on PaintCanvasView. Done saves
 * temp_img_erase.png and returns its directory as "erase_image" (EditorTask 5).
 */
public class ImageEraser extends AppCompatActivity {
    /**
     * Public so the listener classes wired in onCreate can reach the views.
     */
    public PlayerAdBinding binding;
    public PaintCanvasView eraseView;
    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    public boolean isSaving;
    public boolean saveEnabled;
    public RelativeLayout overlayLayout;
    public Animation inAnimation;
    public Bitmap cropBitmap;
    public ProgressDialog progressDialog;

    /** Puts the four mode buttons back in their normal colour. */
    public static void tintControls(ImageEraser eraser) {
        // One colour is applied to all four mode buttons and their labels.
        int tint = eraser.getResources().getColor(R.color.tool_reset);
        PlayerAdBinding binding = eraser.binding;
        binding.magicWandButton.setColorFilter(tint);
        binding.magicWandLabel.setTextColor(tint);
        binding.lineModeButton.setColorFilter(tint);
        binding.lineModeLabel.setTextColor(tint);
        binding.restoreButton.setColorFilter(tint);
        binding.restoreLabel.setTextColor(tint);
        binding.zoomButton.setColorFilter(tint);
        binding.zoomLabel.setTextColor(tint);
    }

    /** Leaves the screen without a result, past the confirmation box. */
    public static void callSuperOnBackPressed(ImageEraser eraser) {
        // A static method cannot write super.onBackPressed() for another instance, so it goes
        // through the private superOnBackPressed.
        eraser.superOnBackPressed();
    }

    /** Hides the bars while a finger is down and shows them again (as the mode left them) after. */
    public final void setControlsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the canvas does not
        // shift while the bar is hidden.
        binding.eraseOptions.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Loads the banner of the back box. */
    public final void loadAd() {
        ((AdView) findViewById(R.id.eraserSlot41)).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onBackPressed() {
        // Back only opens the exit box; exitConfirmButton and exitCancelButton, wired in onCreate,
        // decide what happens next.
        binding.exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = (PlayerAdBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_image_eraser);
        Bitmap photo = null;
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("image_Uri"), "temp_img.png"))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fits the photo into the screen above the 130dp of toolbars, keeping its aspect ratio.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen at density 3 leaves 1920 - 390 = 1530 px of height; a
        // 2000x1000 photo gives min(0.54, 1.53) = 0.54, so it becomes 1080x540.
        float ratio = Math.min((float) metrics.widthPixels / photo.getWidth(),
                (metrics.heightPixels - metrics.density * 130.0F) / photo.getHeight());
        // Math.max keeps each side at least 1 px, since createScaledBitmap rejects a zero width or
        // height.
        photo = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * ratio)),
                Math.max(1, (int) (photo.getHeight() * ratio)), true);
        // Both static bitmaps start as the same scaled photo and are set before the canvas view is
        // created.
        PaintCanvasView.originalBitmap = photo;
        PaintCanvasView.patternBitmap = photo;

        // The view's helpers are assigned here one by one rather than in its constructor;
        // initStrokePaint is called only after all the paint fields are set.
        PaintCanvasView canvasView = new PaintCanvasView(this);
        eraseView = canvasView;
        canvasView.eraser = this;
        canvasView.zoom = 1.0F;
        canvasView.bitmapCanvas = new Canvas();
        canvasView.strokePath = new Path();
        canvasView.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvasView.pathPaint = newStrokePaint(2.0F);
        canvasView.patternPaint = new Paint();
        canvasView.secondaryPaint = new Paint();
        canvasView.crossPaint = newStrokePaint(2.0F);
        canvasView.circlePaint = newStrokePaint(5.0F);
        canvasView.cursorFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvasView.initStrokePaint();
        canvasView.strokeHistory = new ArrayList();
        canvasView.redoHistory = new ArrayList();
        // Same 0.1 to 10 clamp as ScaleListener: a zoom of 8 pinched by 1.5 gives 12, which is
        // stored as 10.
        canvasView.scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                canvasView.zoom = Math.max(0.1f, Math.min(canvasView.zoom * detector.getScaleFactor(), 10.0f));
                canvasView.invalidate();
                return true;
            }
        });
        // Forces software rendering for this view.
        canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The view handles its own touches.
        canvasView.setOnTouchListener(canvasView);
        canvasView.resetWorkingBitmap();
        new BrushUpdateTask(1, canvasView).execute();
        // The screen starts in pan and zoom mode.
        canvasView.panZoomMode = true;
        canvasView.setCursorColors(false, false);
        binding.previewLayout.addView(canvasView);

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        overlayLayout = (RelativeLayout) findViewById(R.id.eraserSlot16);
        // Each listener gets this activity and acts through its public fields.
        binding.magicWandButton.setOnClickListener(new EraserMagicWandModeListener(this));
        binding.lineModeButton.setOnClickListener(new EraserLineModeListener(this));
        binding.restoreButton.setOnClickListener(new EraserLockedModeListener(this));
        binding.zoomButton.setOnClickListener(new EraserPanZoomModeListener(this));
        binding.undoButton.setOnClickListener(new UndoClickListener(this));
        binding.redoButton.setOnClickListener(new RedoClickListener(this));
        binding.backgroundButton.setOnClickListener(new EraserToggleListener(this));
        binding.processIcon.setOnClickListener(new EraserProcessListener(this));
        binding.exitConfirmButton.setOnClickListener(new EraserResetClickListener(this));
        binding.exitCancelButton.setOnClickListener(new HideViewClickListener(this));
        findViewById(R.id.eraserSlot31).setOnClickListener(new InternetCheckClickListener(this));
        findViewById(R.id.eraserSlot18).setOnClickListener(new EraserOverlayHideListener(this));
        // Size 0-100 (+8 px), offset 0-200, wand threshold 0-50, edge smoothness 0-40 (+2).
        setUpBar(binding.brushSizeSeekBar, 3, 100, 30);
        setUpBar(binding.offsetSeekBar, 0, 200, 100);
        setUpBar(binding.thresholdSeekBar, 1, 50, 20);
        setUpBar(binding.smoothnessSeekBar, 2, 40, 15);
    }

    // The listener is attached first, so the starting position sets the canvas value.
    private void setUpBar(SeekBar bar, int mode, int max, int progress) {
        // setMax comes before setProgress because setProgress clamps to the current max, which
        // defaults to 100.
        bar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, mode));
        bar.setMax(max);
        bar.setProgress(progress);
    }

    /**
     * Anti-aliased outline paint; onCreate uses width 2 for the path and cross paints and 5 for
     * the circle paint.
     */
    private static Paint newStrokePaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        return paint;
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
