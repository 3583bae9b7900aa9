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
import app.editor.EnterEraseModeListener;
import app.editor.EraserCancelClickListener;
import app.editor.EraserModeClickListener;
import app.editor.EraserResetClickListener;
import app.editor.EraserToggleListener;
import app.editor.ExitEraseModeListener;
import app.editor.HideAndResetClickListener;
import app.editor.HideViewClickListener;
import app.editor.InternetCheckClickListener;
import app.editor.PaintCanvasView;
import app.editor.ProcessImageListener;
import app.editor.RedoClickListener;
import app.editor.UndoClickListener;
import app.ui.player.PlayerAdBinding;

/**
 * Touch-up eraser for a cut-out photo (extra "image_Uri": a directory holding temp_img.png):
 * magic wand, erase line, restore, pan and zoom, undo and redo on PaintCanvasView. Done saves
 * temp_img_erase.png and returns its directory as "erase_image" (EditorTask 5).
 */
public class ImageEraser extends AppCompatActivity {
    public PlayerAdBinding binding;
    public PaintCanvasView eraseView;
    public final Handler handler = new Handler();
    public boolean isSaving;
    public boolean saveEnabled;
    public RelativeLayout overlayLayout;
    public Animation inAnimation;
    public Bitmap cropBitmap;
    public ProgressDialog progressDialog;

    /** Puts the four mode buttons back in their normal colour. */
    public static void tintControls(ImageEraser eraser) {
        int tint = eraser.getResources().getColor(R.color.tool_reset);
        PlayerAdBinding b = eraser.binding;
        b.backButton.setColorFilter(tint);
        b.titleText.setTextColor(tint);
        b.repeatButton.setColorFilter(tint);
        b.positionText.setTextColor(tint);
        b.closeButton.setColorFilter(tint);
        b.subtitleText.setTextColor(tint);
        b.moreButton.setColorFilter(tint);
        b.footerText.setTextColor(tint);
    }

    /** Leaves the screen without a result, past the confirmation box. */
    public static void resetErase(ImageEraser eraser) {
        eraser.superOnBackPressed();
    }

    /** Hides the bars while a finger is down and shows them again (as the mode left them) after. */
    public final void setControlsVisible(boolean visible) {
        binding.eraseOptions.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Loads the banner of the back box. */
    public final void loadAd() {
        ((AdView) findViewById(R.id.eraserSlot41)).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onBackPressed() {
        binding.panelView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = (PlayerAdBinding) X.DataBindingUtil.setContentView(this, R.layout.activity_image_eraser);
        Bitmap photo = null;
        try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("image_Uri"), "temp_img.png"))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fits the photo into the screen above the 130dp of toolbars, keeping its aspect ratio.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float ratio = Math.min((float) metrics.widthPixels / photo.getWidth(),
                (metrics.heightPixels - metrics.density * 130.0F) / photo.getHeight());
        photo = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * ratio)),
                Math.max(1, (int) (photo.getHeight() * ratio)), true);
        PaintCanvasView.originalBitmap = photo;
        PaintCanvasView.patternBitmap = photo;

        PaintCanvasView canvas = new PaintCanvasView(this);
        eraseView = canvas;
        canvas.eraser = this;
        canvas.zoom = 1.0F;
        canvas.bitmapCanvas = new Canvas();
        canvas.strokePath = new Path();
        canvas.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.pathPaint = newStrokePaint(2.0F);
        canvas.patternPaint = new Paint();
        canvas.secondaryPaint = new Paint();
        canvas.crossPaint = newStrokePaint(2.0F);
        canvas.circlePaint = newStrokePaint(5.0F);
        canvas.cursorFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.initStrokePaint();
        canvas.strokeHistory = new ArrayList();
        canvas.redoHistory = new ArrayList();
        canvas.scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                canvas.zoom = Math.max(0.1f, Math.min(canvas.zoom * detector.getScaleFactor(), 10.0f));
                canvas.invalidate();
                return true;
            }
        });
        canvas.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.setOnTouchListener(canvas);
        canvas.resetWorkingBitmap();
        new BrushUpdateTask(1, canvas).execute();
        canvas.panZoomMode = true;
        canvas.setCursorColors(false, false);
        binding.previewLayout.addView(canvas);

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        overlayLayout = (RelativeLayout) findViewById(R.id.eraserSlot16);
        binding.backButton.setOnClickListener(new EnterEraseModeListener(this));
        binding.repeatButton.setOnClickListener(new ExitEraseModeListener(this));
        binding.closeButton.setOnClickListener(new EraserModeClickListener(this));
        binding.moreButton.setOnClickListener(new EraserCancelClickListener(this));
        binding.nextButton.setOnClickListener(new UndoClickListener(this));
        binding.favoriteButton.setOnClickListener(new RedoClickListener(this));
        binding.toggleImage.setOnClickListener(new EraserToggleListener(this));
        binding.processIcon.setOnClickListener(new ProcessImageListener(this));
        binding.doneButton.setOnClickListener(new EraserResetClickListener(this));
        binding.actionButton.setOnClickListener(new HideViewClickListener(this));
        findViewById(R.id.eraserSlot31).setOnClickListener(new InternetCheckClickListener(this));
        findViewById(R.id.eraserSlot18).setOnClickListener(new HideAndResetClickListener(this));
        // Size 0-100 (+8 px), offset 0-200, wand threshold 0-50, edge smoothness 0-40 (+2).
        setUpBar(binding.volumeSeekBar, 3, 100, 30);
        setUpBar(binding.progressSeekBar, 0, 200, 100);
        setUpBar(binding.speedSeekBar, 1, 50, 20);
        setUpBar(binding.brightnessSeekBar, 2, 40, 15);
    }

    // The listener is attached first, so the starting position sets the canvas value.
    private void setUpBar(SeekBar bar, int mode, int max, int progress) {
        bar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, mode));
        bar.setMax(max);
        bar.setProgress(progress);
    }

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
