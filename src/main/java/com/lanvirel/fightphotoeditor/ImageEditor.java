/*
 * Runs a photo-editing screen: it decodes temp_img.png from the directory named by the "image_Uri"
 * intent extra, filters it and lets the user pan, scale and rotate it by touch. Filter taps go
 * through applyFilter, which recopies sourceBitmap with captureBaseBitmap and runs one newly built
 * Filter over that copy. refreshFilteredImage reapplies currentFilter to originalBitmap when a new
 * image arrives in onActivityResult. onTouch feeds each event to the gesture detectors, then
 * rebuilds imageMatrix from the shared currentScale, currentRotation, currentX and currentY
 * fields. doneImage and erase show a progress dialog and post an ImageActionTask after a delay,
 * and onDestroy recycles the bitmaps and empties the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import styling.ViewStyler;

import androidx.appcompat.app.AppCompatActivity;

import common.RewardShoveAndNativeAdListener;

import ads.AdFlags;

import com.zomato.photofilters.geometry.Point;

import prefs.AppPreferenceHolder;

import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ModeFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.touch.AdFlowStarter;

import app.editor.ImageEditorAdClickListener;
import app.editor.ImageActionTask;
import app.editor.ImageEditorAdCallback;
import app.editor.HideEditorOverlayClickListener;
import app.editor.CloseEditorClickListener;
import app.editor.ToggleOptionsPanelClickListener;
import app.editor.ToggleEffectsPanelClickListener;
import app.editor.FlipImageClickListener;
import app.editor.ImageEditorUnlockPanelCloseListener;
import app.editor.EditorScaleGestureListener;
import app.editor.MainApplication;
import app.editor.EditorRotatePhotoMoveListener;
import app.editor.PhotoRotateEditorMoveListener;
import app.editor.ThumbnailAdapter;

import com.google.android.gms.ads.AdRequest;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;
import com.almeros.android.multitouch.ShoveGestureDetector;

import com.zomato.photofilters.imageprocessors.Filter;

// Class ImageEditor | Lớp chỉnh sửa ảnh
public class ImageEditor extends AppCompatActivity implements View.OnTouchListener {

    /**
     * bottomPanel holds the effect list and is hidden by doneImage and erase; topPanel is the top
     * frame found in onCreate.
     */
    public RelativeLayout bottomPanel, topPanel;
    public ImageButton nextButton, shareButton, backButton, colorButton, colorIconButton, flipIconButton, filterIconButton;
    public RelativeLayout adContainer;
    public AdView adView;
    public ImageView logoImageView, previewImageView, backgroundImageView, touchImageView;
    public RecyclerView filterRecycler;
    public ThumbnailAdapter filterAdapter;
    public RelativeLayout exitPanel, toolPanel;

    /**
     * Set back to true, with the flip_icon_off icon, whenever onActivityResult loads a new image.
     */
    public Boolean flipFlag = true;
    /**
     * After onCreate, imageBitmap, sourceBitmap and originalBitmap all point at the one decoded
     * bitmap; onActivityResult later points sourceBitmap, editedBitmap and originalBitmap at one
     * scaled bitmap.
     */
    public Bitmap originalBitmap, editedBitmap = null, imageBitmap;
    /**
     * baseBitmap is the fresh copy each filter tap works on, lastFilterBitmap is the result shown
     * for that tap, and colorBitmap and filteredBitmap are produced by refreshFilteredImage.
     */
    public Bitmap sourceBitmap, colorBitmap, filteredBitmap, lastFilterBitmap, baseBitmap;
    /**
     * Pixel size of the display from its metrics; onActivityResult fits images into this box, and
     * the thumbnail adapter gets half of each value.
     */
    public int screenWidth, screenHeight;
    /**
     * Size of the bitmap decoded in onCreate, set only there; onTouch uses it to find the pivot at
     * the image centre.
     */
    public int imageHeight, imageWidth;
    /**
     * onTouch feeds these four detectors every event, in the order scale, rotate, move, then
     * tapGesture.
     */
    public MoveGestureDetector moveGesture;
    public RotateGestureDetector rotateGesture;
    public ShoveGestureDetector tapGesture;
    public ScaleGestureDetector scaleDetector;
    public Matrix drawMatrix;
    public ProgressDialog progressDialog;
    public TextView colorLabel, filterLabel, eraseLabel, shareLabel, saveLabel;
    public ImageView mainImageView;
    public Button cancelExitButton, confirmExitButton;
    public HorizontalScrollView toolScroll;
    /**
     * Separate from scaleDetector: it is built with the activity as context and only sees events
     * that reach onTouchEvent.
     */
    public ScaleGestureDetector screenScaleDetector;
    /**
     * selectedButton is the filter cell that currently has the selected_box background;
     * applyFilter clears it before moving the highlight, so it must already be set, which onCreate
     * does with cell_control_ref.
     */
    public ImageButton eraseButton, selectedButton;
    /**
     * Created during activity construction, so its posted tasks run on the main thread.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Reused for every touch; onTouch resets it and rebuilds it instead of adding to the previous
     * transform.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Scale factor for both axes; 1 draws the image at its natural pixel size.
     */
    public float currentScale = 1.f;
    /**
     * Rotation in degrees, applied about the centre of the scaled image.
     */
    public float currentRotation = 0;
    /**
     * currentX and currentY give where the image centre sits in view coordinates, not its top-left
     * corner.
     */
    public float currentX = 0;
    public float currentY = 0;
    /**
     * Passed to ImageView.setAlpha on every touch, in the range 0 to 255, where 255 is fully
     * opaque.
     */
    public int currentAlpha = 255;
    /**
     * Assigned in onCreate and shown as the dialog message by doneImage.
     */
    public String processingMessage;
    public final String backgroundName = "bg";
    public String pointPrefix = "";
    public int actionType = 0;
    public int toolIndex;
    /**
     * Null means no filter, in which case refreshFilteredImage shows the plain copy of
     * originalBitmap.
     */
    public Filter currentFilter = null;

    /**
     * Writes the bitmap as PNG to temp_img.png inside the app-private "BirdPhotoEditor" directory
     * and returns the directory path, not the file path. onCreate and onActivityResult add
     * "temp_img.png" to the path they receive to rebuild the file. The same path is returned
     * whether or not the write worked, so the caller cannot tell a failure from the result.
     */
    public static String saveTempImage(ImageEditor editor, Bitmap bitmap) {
        // getDir creates the directory when it is missing; mode 0 keeps it private to the app.
        File dir = new ContextWrapper(editor.getApplicationContext()).getDir("BirdPhotoEditor", 0);
        File file = new File(dir, "temp_img.png");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            return dir.getAbsolutePath();
        } catch (Throwable error) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            throw error;
        }

        // Only the success path reaches here; closing after compress flushes the PNG to disk.
        try {
            stream.close();
        } catch (IOException closeError) {
            closeError.printStackTrace();
        }

        return dir.getAbsolutePath();
    }

    /**
     * Deletes depth-first: every child is removed before its directory, because File.delete fails
     * on a directory that is not empty. The first child that fails stops the walk and returns
     * false, leaving the rest in place. A null or nonexistent file returns false.
     */
    public static boolean deleteRecursive(File file) {
        if(file != null && (file.isDirectory())) {
            String[] children = file.list();
            for(int i = 0; i < children.length; ++i) {
                if(!(ImageEditor.deleteRecursive(new File(file, children[i])))) {
                    return false;
                }
            }

            return file.delete();
        }

        if(file != null && (file.isFile())) {
            return file.delete();
        }

        return false;
    }

    /**
     * Shows sourceBitmap in mainImageView, then draws that drawable into a new ARGB_8888 bitmap of
     * its intrinsic size. baseBitmap is therefore a separate bitmap, so whatever a filter does to
     * its input touches only this copy. sourceBitmap must be non-null, since the drawable is read
     * right after it is set.
     */
    public final void captureBaseBitmap() {
        mainImageView.setImageBitmap(sourceBitmap);
        Drawable drawable = mainImageView.getDrawable();
        baseBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(baseBitmap));
    }

    /**
     * Stores true under pointPrefix followed by the index as text, for example the index 3 gives
     * pointPrefix then "3", in the private "Button_Points_Wallpaper" preferences.
     */
    public final void saveWallpaperPoint(int index) {
        String key = this.pointPrefix + index;
        SharedPreferences.Editor editor = this.getSharedPreferences("Button_Points_Wallpaper", 0).edit();
        editor.putBoolean(key, true);
        editor.apply();
        editor.commit();
    }

    /**
     * Copies originalBitmap the same way captureBaseBitmap copies sourceBitmap, then filters the
     * copy with currentFilter. With no filter, filteredBitmap and colorBitmap are the same object.
     * mainImageView is left showing originalBitmap, so callers must display filteredBitmap
     * themselves, as onActivityResult does.
     */
    public final void refreshFilteredImage() {
        this.mainImageView.setImageBitmap(this.originalBitmap);
        Drawable drawable = this.mainImageView.getDrawable();
        this.colorBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(
        ), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(this.colorBitmap));
        if(this.currentFilter == null) {
            this.filteredBitmap = this.colorBitmap;
        } else {
            this.filteredBitmap = this.currentFilter.processFilter(this.colorBitmap);
        }
    }

    /**
     * Returns every tool icon and label to the tool_reset colour, so that doneImage and erase can
     * then highlight only their own pair.
     */
    public final void resetToolColors() {
        this.colorIconButton.setColorFilter(this.getResources().getColor(R.color.tool_reset));
        this.colorLabel.setTextColor(this.getResources().getColor(R.color.tool_reset));
        this.filterIconButton.setColorFilter(this.getResources().getColor(R.color.tool_reset));
        this.filterLabel.setTextColor(this.getResources().getColor(R.color.tool_reset));
        this.eraseButton.setColorFilter(this.getResources().getColor(R.color.tool_reset));
        this.eraseLabel.setTextColor(this.getResources().getColor(R.color.tool_reset));
        this.flipIconButton.setColorFilter(this.getResources().getColor(R.color.tool_reset));
        this.shareLabel.setTextColor(this.getResources().getColor(R.color.tool_reset));
        this.colorButton.setColorFilter(this.getResources().getColor(R.color.tool_reset));
        this.saveLabel.setTextColor(this.getResources().getColor(R.color.tool_reset));
    }

    /**
     * preScale(-1, 1) mirrors the image left to right, and createBitmap moves the result back into
     * positive coordinates, so the output has the same width and height as the source; true turns
     * on smoothing. The int argument is never read.
     */
    public final Bitmap flipHorizontal(Bitmap source, int ignoredParam) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f); // Lật theo trục X
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Click handler shared by the filter cells. Each case recaptures baseBitmap from sourceBitmap
     * before filtering, so a new choice replaces the previous filter instead of adding to it. The
     * chosen Filter stays in currentFilter, and refreshFilteredImage applies it again to later
     * images.
     */
    public void applyFilter(View view) {
        int id = view.getId();
        // Both ids restore the unfiltered copy, and the highlight always moves to
        // cell_control_ref, even when img_original was the view tapped.
        if (id == R.id.cell_control_ref || id == R.id.img_original) {  // Chỉ khi bấm vào ảnh gốc (0 filter)
            captureBaseBitmap();
            currentFilter = null;  // Không có filter để chỉ hiển thị ảnh gốc
            mainImageView.setImageBitmap(baseBitmap);
            lastFilterBitmap = baseBitmap;
            // Colour 0 is fully transparent, which removes the highlight from the previous cell.
            selectedButton.setBackgroundColor(0);
            selectedButton = findViewById(R.id.cell_control_ref);
            selectedButton.setBackgroundResource(R.drawable.selected_box);
            return;
        }

        // Every case follows the same steps: copy the base, build one Filter with one effect,
        // process it, show the result and move the highlight to the tapped cell. Ids that are not
        // listed fall to default and change nothing.
        switch(view.getId()) {
            case R.id.cell_blue_list:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                // The overlay cases differ only in the three floats passed; earlybird and toro
                // pass the same values, so they give the same image.
                ViewStyler.addColorOverlay(0.0f, 0.4f, 1.0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_earlybird:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_sake:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                // The curve keeps 0 and 255 fixed and maps input level 100 to 159, so mid-tones
                // become brighter while pure black and white stay as they are.
                Point[] softCurvePoints = {
                        new Point(0, 0),
                        new Point(100, 159),
                        new Point(255, 255)
                };
                this.currentFilter.addSubFilter(new ToneCurveSubFilter(softCurvePoints));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_12:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                // Same shape as the sake curve, only steeper: level 100 now maps to 200, which
                // brightens mid-tones much more.
                Point[] curvePoints = {
                        new Point(0, 0),
                        new Point(100, 200),
                        new Point(255, 255)
                };
                this.currentFilter.addSubFilter(new ToneCurveSubFilter(curvePoints));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_man:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.3f, 0.0f, 0.8f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_toro:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_toro_green:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.0f, 0.6f, 0.0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_xim:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                this.currentFilter.addSubFilter(new VignetteSubFilter(this.getApplicationContext()));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_lenin:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.8f, 0.0f, 0.5f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_brannan:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                this.currentFilter.addSubFilter(new ContrastSubFilter(4.3f));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_head:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.8f, 0f, 0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_tokyo:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0f, 0f, 1f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_nirvana:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.1f, 1f, 0.8f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_value:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.5f, 0.5f, 0.5f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_syc:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.3f, 0.5f, 0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_ked:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.2f, 0.2f, 0f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_wok:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                ViewStyler.addColorOverlay(0.7f, 0f, 1f, this.currentFilter);
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_red:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                // The red and green cases differ only in the integer passed to ModeFilter.
                this.currentFilter.addSubFilter(new ModeFilter(1));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                return;
            case R.id.cell_control_green:
                this.captureBaseBitmap();
                this.currentFilter = new Filter(1);
                this.currentFilter.addSubFilter(new ModeFilter(0));
                this.lastFilterBitmap = this.currentFilter.processFilter(this.baseBitmap);
                this.mainImageView.setImageBitmap(this.lastFilterBitmap);
                this.selectedButton.setBackgroundColor(0);
                this.selectedButton = (ImageButton) this.findViewById(view.getId());
                this.selectedButton.setBackgroundResource(R.drawable.selected_box);
                // Breaks instead of returning, which has the same effect because nothing follows
                // the switch.
                break;
            default:
                return;
        }
    }

    /**
     * The dialog is shown first, and the task is posted 1 s later on the main thread, so the
     * dialog can draw before the work starts.
     */
    public void doneImage(View view) {
        // The colour tool pair is highlighted only after all tools are reset, and the tool scroll
        // and effect list are hidden while the task runs.
        this.resetToolColors();
        this.toolScroll.setVisibility(View.INVISIBLE);
        this.bottomPanel.setVisibility(View.INVISIBLE);
        this.colorIconButton.setColorFilter(this.getResources().getColor(R.color.tool_pressed));
        this.colorLabel.setTextColor(this.getResources().getColor(R.color.tool_pressed));
        this.progressDialog = ProgressDialog.show(this, "Please Wait", this.processingMessage);
        // Uses the shared uiHandler; this task gets the argument 1, while erase passes 0.
        this.uiHandler.postDelayed(new ImageActionTask(this, 1), 1000);
    }

    /**
     * Same flow as doneImage but highlights the erase pair, uses a fixed message and creates its
     * own Handler on the calling thread to post task 0 after one second.
     */
    public void erase(View view) {
        this.resetToolColors();
        this.toolScroll.setVisibility(View.INVISIBLE);
        this.bottomPanel.setVisibility(View.INVISIBLE);
        this.eraseButton.setColorFilter(this.getResources().getColor(R.color.tool_pressed));
        this.eraseLabel.setTextColor(this.getResources().getColor(R.color.tool_pressed));
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
        Handler handler = new Handler();
        ImageActionTask actionTask = new ImageActionTask(this, 0);
        handler.postDelayed(actionTask, 1000);
    }

    /**
     * Checks only the top running task and returns true only when its top activity belongs to
     * another package. An empty task list or any exception gives false, so a failed check counts
     * as being in the foreground.
     */
    public final boolean isAppInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> foregroundTaskInfo = activityManager.getRunningTasks(1);
            if(!foregroundTaskInfo.isEmpty()) {
                ActivityManager.RunningTaskInfo topTask = foregroundTaskInfo.get(0);
                if(!topTask.topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch(Exception ignored) {
        }

        return false;
    }

    /**
     * Returns TRUE as soon as any network reports CONNECTED; a missing manager, a null array or no
     * connected network gives FALSE.
     */
    public final Boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        return Boolean.TRUE;
                    }
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Handles only request code 3 together with result code 3; every other result is passed to
     * super and nothing else happens. The "image_Uri" extra names a directory that holds
     * temp_img.png, the layout written by saveTempImage.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if((requestCode == 3) && (resultCode == 3)) {
            String imagePath = data.getStringExtra("image_Uri");
            try {
                File imageFile = new File(imagePath, "temp_img.png");
                FileInputStream in = new FileInputStream(imageFile);
                this.sourceBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = this.sourceBitmap;
            int dstWidth = this.screenWidth;
            int dstHeight = this.screenHeight;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float scaledWidth = dstWidth;
            float scaledHeight = dstHeight;
            // Scales by the smaller of the two screen-to-image ratios so the whole image fits the
            // screen. Example: a 2000x1000 image on a 1080x1920 screen gives ratios 0.54 and 1.92,
            // so 0.54 is used and the result is 1080x540. Smaller images are enlarged: 540x960 on
            // the same screen gives 2 for both ratios, so the result is 1080x1920.
            if((bitmapHeight != dstHeight) || (bitmapWidth != dstWidth)) {
                float widthRatio = scaledWidth / ((float)bitmapWidth);
                float ratio = scaledHeight / ((float)bitmapHeight);
                if(widthRatio < ratio) {
                    ratio = widthRatio;
                }

                // fit the image into the screen keeping its aspect ratio
                scaledHeight = bitmapHeight * ratio;
                scaledWidth = bitmapWidth * ratio;
            }

            // The int cast drops fractions, so for example 540.7 becomes 540.
            dstWidth = ((int)scaledWidth);
            dstHeight = ((int)scaledHeight);
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            this.sourceBitmap = bitmap;
            // Three fields share the scaled bitmap; the flip state goes back to its start and the
            // current filter is applied again to the new image.
            this.editedBitmap = bitmap;
            this.originalBitmap = bitmap;
            this.flipFlag = true;
            this.flipIconButton.setImageResource(R.drawable.flip_icon_off);
            // refreshFilteredImage leaves originalBitmap on screen, so the next line has to swap
            // in the filtered result.
            this.refreshFilteredImage();
            this.mainImageView.setImageBitmap(this.filteredBitmap);
            System.out.println("######## flip in onactivity " + this.flipFlag);
        }
    }

    /**
     * super is not called, so Back never closes the screen directly; it only shows the exit panel,
     * whose buttons are wired in onCreate.
     */
    @Override
    public final void onBackPressed() {
        this.exitPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters here: ads, views, thumbnail grid, image load, starting matrix, detectors,
        // then listeners. The image must be loaded before refreshFilteredImage and the size reads,
        // which the null check below enforces.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.image_editor);
        this.adContainer = this.findViewById(R.id.container_main);
        // Ad work happens only when preferences exist, consent is true and a network is connected.
        if (AppPreferenceHolder.preferences != null) {
            boolean consent = AppPreferenceHolder.preferences.getBoolean("consent", false);
            if (consent && isNetworkConnected()) {
                AdFlags.enabled = false;
                // An AdFlowStarter is created only for each shared ad on MainApplication that is
                // still null.
                if (MainApplication.rewardedAd == null) {
                    new AdFlowStarter(this, 4);
                }
                if (MainApplication.interstitialAd == null) {
                    new AdFlowStarter(this, 5);
                }
                // When entryAdOne exists, the ad container is shown, task 2 is posted after 2.5
                // seconds and a callback is attached to the ad.
                if (AdFlowStarter.entryAdOne != null) {
                    this.adContainer.setVisibility(View.VISIBLE);
                    this.uiHandler.postDelayed(new ImageActionTask(this, 2), 2500);
                    AdFlowStarter.entryAdOne.setFullScreenContentCallback(new ImageEditorAdCallback(this, 2));
                } else {
                    AdFlags.enabled = false;
                    new AdFlowStarter(this, 1);
                }
                adView = findViewById(R.id.adView_inline);
                AdRequest requestWrapper = new AdRequest.Builder().build();
                adView.loadAd(requestWrapper);
            }
        } else {
            // With no preferences yet, a holder is constructed and no ad work is done during this
            // creation.
            new AppPreferenceHolder(this);
        }

        this.topPanel = this.findViewById(R.id.frame_sub_top);
        this.backButton = this.findViewById(R.id.btn_back);
        this.shareButton = this.findViewById(R.id.btn_share);
        this.nextButton = this.findViewById(R.id.btn_next);
        this.logoImageView = this.findViewById(R.id.img_logo);
        ImageView topBackgroundView = this.findViewById(R.id.img_bg_top);
        this.previewImageView = this.findViewById(R.id.view_mask_top);
        this.backgroundImageView = this.findViewById(R.id.view_mask_bg);
        this.colorButton = this.findViewById(R.id.btn_color);
        this.colorIconButton = this.findViewById(R.id.btn_color_frame);
        this.flipIconButton = this.findViewById(R.id.icon_flip);
        this.filterIconButton = this.findViewById(R.id.btn_filter_frame);
        RelativeLayout toolbarLayout = this.findViewById(R.id.frame_sub_touch);
        this.toolPanel = this.findViewById(R.id.frame_tool);
        this.toolScroll = this.findViewById(R.id.scroll_tool);
        this.colorLabel = this.findViewById(R.id.label_btn_color);
        this.filterLabel = this.findViewById(R.id.label_btn_filter);
        this.eraseLabel = this.findViewById(R.id.label_btn_erase);
        this.shareLabel = this.findViewById(R.id.label_btn_share);
        this.saveLabel = this.findViewById(R.id.label_btn_save);
        this.eraseButton = this.findViewById(R.id.btn_erase);
        this.toolScroll.setVisibility(View.INVISIBLE);

        // Starts with the original cell highlighted, which gives applyFilter a non-null
        // selectedButton to clear.
        this.selectedButton = this.findViewById(R.id.cell_control_ref);
        this.selectedButton.setBackgroundResource(R.drawable.selected_box);
        // mainImageView, previewImageView and touchImageView all refer to the view with id
        // view_mask_top, so filter output and touch transforms act on a single ImageView.
        this.mainImageView = this.previewImageView;
        this.touchImageView = this.findViewById(R.id.view_mask_top);
        this.toolPanel.setVisibility(View.VISIBLE);
        this.backgroundImageView.setImageResource(R.drawable.bg_initialization);
        this.bottomPanel = this.findViewById(R.id.frame_effect_list);
        this.filterRecycler = this.findViewById(R.id.recyclerview);
        DisplayMetrics displayMetrics = this.getResources()
                .getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        // Thumbnails are sized at half the screen in each direction and laid out in a two-column
        // grid.
        this.filterAdapter = new ThumbnailAdapter(this, this.screenWidth / 2, this.screenHeight / 2, 1);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.filterRecycler.setLayoutManager(layoutManager);
        this.filterRecycler.setHasFixedSize(true);
        this.filterRecycler.setAdapter(this.filterAdapter);
        this.processingMessage = "Image is processing";
        displayMetrics = this.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        Intent dataIntent = this.getIntent();
        // The extra holds a directory path, and the file name is added to it, following the layout
        // saveTempImage writes.
        String imagePath = dataIntent.getStringExtra("image_Uri");
        try {
            File imageFile = new File(imagePath, "temp_img.png");
            FileInputStream in = new FileInputStream(imageFile);
            this.imageBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or undecodable photo ends the screen before anything below reads it.
        if (this.imageBitmap == null) {
            this.finish();
            return;
        }

        // All three fields share one bitmap, and its size is recorded here only once.
        this.sourceBitmap = this.imageBitmap;
        this.originalBitmap = this.imageBitmap;
        this.imageWidth = this.originalBitmap.getWidth();
        this.imageHeight = this.imageBitmap.getHeight();
        this.refreshFilteredImage();
        Display display = this.getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        // The image centre starts at half the image size. With currentScale 1, newX equals
        // currentX minus half the width, which is 0 for an 800-pixel-wide image, so the top-left
        // corner sits at the view origin. The branch below re-centres on the screen only when that
        // offset lies outside the screen width.
        this.currentX = this.imageWidth / 2.0f;
        this.currentY = this.imageHeight / 2.0f;
        this.touchImageView.setOnTouchListener(this);
        this.imageMatrix.postScale(this.currentScale, this.currentScale);

        float newX = this.currentX - this.imageWidth * this.currentScale / 2.0f;
        float newY = this.currentY - this.imageHeight * this.currentScale / 2.0f;
        System.out.println(" newX " + newX + " newY " + newY);
        if(newX < 0 || newX > this.screenWidth) {
            newX = this.screenWidth / 2.f;
            newY = this.screenHeight / 2.f;
            this.currentX = newX;
            this.currentY = newY;
        }

        // This first translation places the top-left corner; onTouch later uses currentX and
        // currentY as the image centre.
        this.imageMatrix.postTranslate(newX, newY);
        this.touchImageView.setImageMatrix(this.imageMatrix);

        // The two EditorScaleGestureListener instances get different integer arguments, and each
        // detector drives its own instance.
        this.scaleDetector = new ScaleGestureDetector(this.getApplicationContext(), new EditorScaleGestureListener(this, 0));
        this.rotateGesture = new RotateGestureDetector(this.getApplicationContext(), new EditorRotatePhotoMoveListener(this, 2));
        this.moveGesture = new MoveGestureDetector(this.getApplicationContext(), new PhotoRotateEditorMoveListener(this, 2));
        this.tapGesture = new ShoveGestureDetector(this.getApplicationContext(), new RewardShoveAndNativeAdListener(24, this));
        this.drawMatrix = new Matrix();
        this.screenScaleDetector = new ScaleGestureDetector(this, new EditorScaleGestureListener(this, 1));
        // The exit panel's close button hides the overlay, and the save button closes the editor
        // through CloseEditorClickListener.
        this.cancelExitButton = this.findViewById(R.id.btn_frame_close);
        this.confirmExitButton = this.findViewById(R.id.btn_save);
        this.exitPanel = this.findViewById(R.id.frame_alert);
        this.cancelExitButton.setOnClickListener(new HideEditorOverlayClickListener(this));
        this.confirmExitButton.setOnClickListener(new CloseEditorClickListener(this));
        this.colorButton.setOnClickListener(new ToggleOptionsPanelClickListener(this));
        this.filterIconButton.setOnClickListener(new ToggleEffectsPanelClickListener(this));
        this.flipIconButton.setOnClickListener(new FlipImageClickListener(this));
        // The next and share buttons use the same listener class, each with its own instance.
        this.nextButton.setOnClickListener(new ImageEditorUnlockPanelCloseListener(this));
        this.shareButton.setOnClickListener(new ImageEditorUnlockPanelCloseListener(this));
        this.backButton.setOnClickListener(new ImageEditorAdClickListener(this));
    }

    /**
     * Recycles every bitmap field that is non-null and deletes the cache directory before calling
     * super.onDestroy last. Several fields can point at the same bitmap, since onCreate and
     * onActivityResult share one bitmap among them.
     */
    @Override
    public final void onDestroy() {
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();

        // Both fields are cleared only when both are set, so the later checks on imageBitmap and
        // editedBitmap skip them in that case.
        if(this.imageBitmap != null && this.editedBitmap != null) {
            this.imageBitmap.recycle();
            this.editedBitmap.recycle();
            this.imageBitmap = null;
            this.editedBitmap = null;
        }
        if(this.originalBitmap != null) {
            this.originalBitmap.recycle();
        }
        if(this.filteredBitmap != null) {
            this.filteredBitmap.recycle();
        }
        if(this.editedBitmap != null) {
            this.editedBitmap.recycle();
        }
        if(this.colorBitmap != null) {
            this.colorBitmap.recycle();
        }
        if(this.baseBitmap != null) {
            this.baseBitmap.recycle();
        }
        if(this.lastFilterBitmap != null) {
            this.lastFilterBitmap.recycle();
        }


        if (this.imageBitmap != null) {
            this.imageBitmap.recycle();
        }

        if(this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
        }

        // Removes the cache directory itself as well as its contents, and any error is ignored so
        // destruction goes on.
        try {
            deleteRecursive(this.getCacheDir());
        } catch (Exception ignored) {}

        runtime.runFinalization();
        runtime.gc();
        super.onDestroy();
    }

    /**
     * The detectors run first, so the matrix is rebuilt from whatever their listeners set for this
     * event. The image is scaled, rotated about the centre of the scaled image, then moved so that
     * centre lands on (currentX, currentY). Example: a 400x300 image at scale 2 has its pivot at
     * (400, 300), and with currentX 500 the shift along x is 100. Returning true consumes the
     * event, so the detectors keep receiving the rest of the gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        this.rotateGesture.onTouchEvent(event);
        this.moveGesture.onTouchEvent(event);
        this.tapGesture.onTouchEvent(event);
        float pivotX = this.imageWidth * this.currentScale / 2.0f;
        float pivotY = this.imageHeight * this.currentScale / 2.0f;
        // retrieve the ImageView and set it's matrix transformation
        Matrix matrix = this.imageMatrix;
        matrix.reset();
        // apply the scale, rotation and translation to the new matrix
        matrix.postScale(this.currentScale, this.currentScale);
        matrix.postRotate(this.currentRotation, pivotX, pivotY);
        matrix.postTranslate(this.currentX - pivotX, this.currentY - pivotY);
        // The cast holds because this listener is registered only on touchImageView.
        ImageView imageView = (ImageView)view;
        imageView.setImageMatrix(matrix);
        imageView.setAlpha(this.currentAlpha);
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.screenScaleDetector.onTouchEvent(event);
        return true;
    }

}
