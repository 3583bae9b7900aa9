package com.lanvirel.fightphotoeditor.CurveTextClasses;

import filters.Filter;

import handlers.ClickHandler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.lanvirel.fightphotoeditor.ShareImage22;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import ui.EditingBackPressedCallback;
import styling.ViewStyler;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import subfilters.ContrastSubFilter;
import subfilters.ToneCurveSubFilter;
import subfilters.ModeFilter;
import subfilters.VignetteSubFilter;

import geometry.Point;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.touch.ViewTouchListener;
import app.touch.AdFlowStarter;

import app.editor.StickerView;
import app.editor.EffectThumbAdapter;
import app.editor.MainApplication;


import com.google.android.gms.ads.AdRequest;

import app.editor2.EditToggleListener;
import app.editor2.StickerSelectListener;
import app.editor2.AdClickListener;
import app.editor2.ColorPickerListener;
import app.editor2.StrokeColorListener;
import app.editor2.HideViewsRunnable;
import app.editor2.FontSelectListener;
import app.editor2.OutlineModeListener;
import app.editor2.ResetControlsListener;
import app.editor2.RemoveViewListener;
import app.editor2.ShowAlertListener;
import app.editor2.DashedBorderView;
import app.editor2.CurveTextView;
import app.editor2.AlertFragment;
import app.editor2.BackgroundToggleListener;
import app.editor2.AlignRightListener;
import app.editor2.AlignLeftListener;
import app.editor2.AlignCenterListener;
import app.editor2.UnderlineToggleListener;
import app.editor2.ToggleFirstPanelListener;
import app.editor2.ToggleSecondPanelListener;
import app.editor2.ChangeFontListener;
import app.editor2.ShowStylePanelListener;
import app.editor2.HideOverlayListener;
import app.editor2.ProcessImageListener;
import app.editor2.ConfirmEditListener;
import app.editor2.ShowTextPanelListener;
import app.editor2.EditingSeekBarListener;
import app.editor2.ShowTextColorListener;
import app.editor2.ResetPanelsListener;
import app.editor2.ColorPickerClickListener;
import app.editor2.ColorSwatchListener;
import app.editor2.CloseEditorListener;
import app.editor2.TextureSelectListener;

/**
 * Main editor activity for the app.
 * Handles canvas rendering, background image, sticker placement, and CurveTextView interactions.
 */
public class EditingImage extends AppCompatActivity {

    /**
     * Static view fields are shared by every instance and rebound on each onCreate. Static helpers
     * such as setEditing read them.
     */
    public static LinearLayout toolPanel;
    public static RelativeLayout secondaryPanel;
    public static HorizontalScrollView firstPanel;
    public static HorizontalScrollView secondPanel;
    public static RelativeLayout fourthPanel;
    public static RelativeLayout fifthPanel;
    public static TextView editLabel;
    public static TextView leadingLabel;
    public static TextView firstPanelLabel;
    public static TextView secondPanelLabel;
    public static TextView fontLabel;
    public static TextView trailingLabel;
    public static TextView charLabel;
    public static ImageButton styleButton;
    public static ImageButton styleToggleButton;
    public static ImageButton leadingIcon;
    public static ImageButton firstPanelIcon;
    public static ImageButton secondPanelIcon;
    public static ImageButton fontIcon;
    public static ImageButton trailingIcon;
    public static RelativeLayout canvasLayout;
    public static float density;
    public static CircleButton defaultColorButton;
    public static ImageView selectedColorView;
    public static ImageView canvasImage;
    public SeekBar spacingSeek;
    public RelativeLayout styleContainer;
    public SeekBar lineSeek;
    public TextView[] fontLabels;
    public HorizontalScrollView swatchScroll;
    public Typeface fontTypeface;
    public LinearLayout swatchLayout;
    public LinearLayout fontRow1;
    public CircleButton[] swatchButtons;
    public LinearLayout fontRow2;
    public ImageButton processButton;
    public TextView defaultFontLabel;
    public ImageButton alignRightButton;
    public ImageButton alignLeftButton;
    public ImageButton alignCenterButton;
    public HorizontalScrollView strokeScroll;
    public ImageButton boldButton;
    public LinearLayout strokeLayout;
    public ImageButton italicButton;
    public ImageButton underlineButton;
    public ImageButton stickerButton;
    public RadioButton outerToggle;
    public ImageButton editToggleButton;
    public RadioGroup modeGroup;
    public ImageButton textColorButton;
    public RelativeLayout hiddenPanel;
    public TextView toolLabel;
    public Button sendButton;
    public TextView stickerLabel;
    public Button backButton;
    public TextView editToggleLabel;
    public AdView adView;
    public TextView textColorLabel;
    public Bitmap originalBitmap;
    public EditingImage activity;
    public ArrayList stickers;
    public RelativeLayout selectedLayout;
    public ArrayList textViews;
    public HorizontalScrollView editPanel;
    public SeekBar fontSizeSeek;
    public SeekBar letterSpacingSeek;
    public TextView knifeLabel;
    public TextView bloodLabel;
    public CurveTextView currentText;
    public TextView bandageLabel;
    public Bitmap savedBitmap;
    public TextView scratchLabel;
    public int screenWidth;
    public TextView stitchesLabel;
    public int screenHeight;
    public TextView ghostLabel;
    public TextView fireLabel;
    public int iconWidth;
    public TextView bruisesLabel;
    public int iconHeight;
    public TextView eyesLabel;
    public int iconMargin;
    public TextView hairLabel;
    public CircleButton strokeButton;
    public TextView smokeLabel;
    public CircleButton strokeSwatch;
    public TextView emergencyLabel;
    public LinearLayout selectedTexture;
    public TextView maskLabel;
    public Typeface openSansTypeface;
    public TextView alienLabel;
    public Typeface selectedTypeface;
    public Bitmap sourceBitmap;
    public RelativeLayout effectsPanel;
    public View clickedView;
    public AlertFragment dialogFragment;
    public EffectThumbAdapter thumbAdapter;
    public DisplayMetrics displayMetrics;
    public RecyclerView effectsList;
    public LinearLayout extraPanel;
    public StickerView currentSticker;
    public RelativeLayout effectPanel;
    public RelativeLayout lockPanel;
    public RelativeLayout stylePanel;
    public ImageButton lockButton;
    public RelativeLayout textPanel;
    public SharedPreferences preferences;
    public SeekBar shadowSeek;
    public SharedPreferences.Editor preferencesEditor;
    public SeekBar outlineSeek;
    public SeekBar strokeSeek;
    public SeekBar innerSeek;
    public TextView selectedFontLabel;
    public int textSizeValue = 20;
    public int boldMode = 0;
    public float letterSpacing = 0.0F;
    public float lineSpacing = 0.0F;
    /**
     * Filled from colorHexes in onCreate. Swatches read their color from here by index.
     */
    public final ArrayList colorList = new ArrayList<>();
    public final String[] colorHexes = {
            "#FFFFFF", "#d50000", "#f44336", "#212121", "#4DB6AC",
            "#536DFE", "#C0CA33", "#80CBC4", "#7E57C2", "#EC407A",
            "#69F0AE", "#651FFF", "#FFB300", "#303F9F", "#ff5252",
            "#CDDC39", "#80DEEA", "#69F0AE", "#FFAB00", "#6200EA",
            "#64DD17"};
    public String selectedGlowColor = "#000000";
    public final ArrayList strokeColorList = new ArrayList<>();
    public final String[] strokeColorHexes = {
            "#FFFFFF", "#d50000", "#f44336", "#212121", "#4DB6AC",
            "#536DFE", "#C0CA33", "#80CBC4", "#7E57C2", "#EC407A",
            "#69F0AE", "#651FFF", "#FFB300", "#303F9F", "#ff5252",
            "#CDDC39", "#80DEEA", "#69F0AE", "#FFAB00", "#6200EA",
            "#64DD17"};
    public Filter imageFilter = null;
    /**
     * Starts on the blood category with 46 items, the same values the blood case in ShowStickers
     * sets.
     */
    public String currentCategory = "bloodC";
    public int effectCount = 46;
    public String effectName = "blood";
    public boolean colorPickerActive = false;
    public boolean strokeColorPickerActive = false;
    public final ColorPickerListener colorPickerListener = new ColorPickerListener(this);
    public final StrokeColorListener strokeColorListener = new StrokeColorListener(this);
    public final FontSelectListener fontSelectListener = new FontSelectListener(this);

    private static final String TAG = "ScreenShotActivity";

    /**
     * superOnBackPressed is private; this static entry lets other classes reach the default back
     * handling.
     */
    public static void callSuperBackPressed(EditingImage editor) {
        editor.superOnBackPressed();
    }

    /**
     * Hides the text tools if they are open, otherwise adds a new CurveTextView to the canvas.
     */
    public static void setEditing(EditingImage editor, boolean useSampler) {
        System.out.println("1hello 1");
        // With useSampler set and the tool panel open, a call only closes the panels and returns.
        // In every other case a new text view is created and added.
        if (toolPanel.getVisibility() == View.VISIBLE && useSampler) {
            // Hide editor panels
            toolPanel.setVisibility(View.INVISIBLE);
            fourthPanel.setVisibility(View.INVISIBLE);
            secondaryPanel.setVisibility(View.INVISIBLE);
            firstPanel.setVisibility(View.INVISIBLE);
            secondPanel.setVisibility(View.INVISIBLE);
            if (editor.selectedTexture != null) {
                editor.selectedTexture.setAlpha(1f);
            }
            fifthPanel.setVisibility(View.INVISIBLE);
            if (editor.currentText != null) {
                editor.currentText.setControlItemsHidden(true);
            }
            editor.resetToolColors();
            return;
        }
        if (useSampler) {
            ViewStyler.tint(editor, 2131034922, EditingImage.styleButton);
            ViewStyler.tint(editor, 2131034922, EditingImage.editLabel);
            fourthPanel.setVisibility(View.INVISIBLE);
            toolPanel.setVisibility(View.VISIBLE);
        } else {
            if (editor.currentText != null) {
                editor.currentText.setControlItemsHidden(true);
            }
        }

        Context ctx = editor.getApplicationContext();
        CurveTextView tv = new CurveTextView(ctx);
        tv.downTime = -1;
        tv.lastX = tv.lastY = -1;
        tv.angle = -1;
        tv.scale = -1;
        tv.shadowSpread = 0;
        ViewTouchListener moveListener = new ViewTouchListener(2, tv);
        tv.charSpacing = 0;
        tv.lineSpacing = 0.7f;
        tv.outlineRadius = 0;
        tv.outlineDx = 0;
        tv.outlineDy = 0;
        tv.outlineColor = Color.BLACK;
        tv.innerRadius = 0;
        tv.innerDx = 0;
        tv.innerDy = 0;
        tv.innerColor = Color.BLACK;
        tv.strokeWidthPx = 0;
        // Alignment 2 is the value updateFormatButtons shows as centered.
        tv.alignment = 2;
        tv.underlined = false;
        tv.bold = false;
        tv.italic = false;
        tv.fontView = null;
        tv.isColorPicker = false;
        tv.context = ctx;

        // Border and control items
        tv.leftBitmap = new DashedBorderView(ctx);
        tv.rightBitmap = new DashedBorderView(ctx);
        tv.circle1 = new ImageView(ctx);
        tv.delete2 = new ImageView(ctx);
        tv.edit2 = new ImageView(ctx);
        tv.scale2 = new ImageView(ctx);
        tv.circle1.setImageResource(2131166508);
        tv.delete2.setImageResource(2131165533);
        tv.edit2.setImageResource(2131165664);
        tv.scale2.setImageResource(2131166250);
        // The tags do not follow the field names: circle1 is tagged iv_scale and scale2 iv_rotate.
        // Keep tag and view together when changing either handle.
        tv.setTag("DraggableViewGroup");
        tv.leftBitmap.setTag("iv_fullMyView");
        tv.rightBitmap.setTag("iv_border");
        tv.circle1.setTag("iv_scale");
        tv.delete2.setTag("iv_delete");
        tv.edit2.setTag("iv_edit");
        tv.scale2.setTag("iv_rotate");
        tv.leftBitmap.setBackgroundDrawable(tv.getResources().getDrawable(2131165890));
        // Both borders use the same dashed drawable. The first is fully transparent; the second
        // shows at 30 % alpha.
        tv.leftBitmap.setAlpha(0.0f);
        tv.rightBitmap.setBackgroundDrawable(tv.getResources().getDrawable(2131165890));
        tv.rightBitmap.setAlpha(0.3f);
        CurveTextView.dpToPx(26.0F, tv.getContext());
        int textViewSize = CurveTextView.dpToPx(150.0F, tv.getContext());
        android.widget.FrameLayout.LayoutParams leftLparams = new FrameLayout.LayoutParams(textViewSize, textViewSize);
        // Gravity 17 is CENTER. The 26 dp corner handles use 85 bottom-right (circle1), 53
        // top-right (delete2), 51 top-left (edit2) and 83 bottom-left (scale2).
        leftLparams.gravity = 17;
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams rightLparams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams imageParams2 = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, tv.getContext()), CurveTextView.dpToPx(26.0F, tv.getContext()));
        imageParams2.gravity = 85;
        FrameLayout.LayoutParams imageParams3 = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, tv.getContext()), CurveTextView.dpToPx(26.0F, tv.getContext()));
        imageParams3.gravity = 53;
        FrameLayout.LayoutParams imageParams1 = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, tv.getContext()), CurveTextView.dpToPx(26.0F, tv.getContext()));
        imageParams1.gravity = 51;
        FrameLayout.LayoutParams imageParams4 = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, tv.getContext()), CurveTextView.dpToPx(26.0F, tv.getContext()));
        imageParams4.gravity = 83;
        tv.setLayoutParams(leftLparams);
        tv.addView(tv.leftBitmap, rightLparams);
        tv.addView(tv.rightBitmap, borderParams);
        tv.addView(tv.getMainView(), textParams);
        tv.addView(tv.circle1, imageParams2);
        tv.addView(tv.delete2, imageParams3);
        tv.addView(tv.edit2, imageParams1);
        tv.addView(tv.scale2, imageParams4);
        tv.setOnTouchListener(moveListener);
        tv.scale2.setOnTouchListener(moveListener);
        tv.circle1.setOnTouchListener(moveListener);
        tv.delete2.setOnClickListener(new RemoveViewListener(tv));
        tv.edit2.setOnClickListener(new ShowAlertListener(tv));
        tv.setText("Hello");
        tv.setTextColor(Color.WHITE);
        tv.setText_Allignment(17);

        if (editor.currentText != null) {
            // The outgoing text's picker flags are read before currentText is replaced. They
            // decide below whether the previously selected text and stroke swatches get their
            // plain background back.
            editor.colorPickerActive = editor.currentText.getIsClrPicker();
            editor.strokeColorPickerActive = editor.currentText.getIsStrClrPicker();
        }
        // currentText is switched before the seek bars are reset, so any change listener fired by
        // setProgress acts on the new view.
        CurveTextView previousText = editor.currentText;
        editor.currentText = tv;
        editor.currentText.setTextSize(30);
        editor.currentText.setStrokeWidth(0);
        // lineSpacing is reset to 0 here although it was set to 0.7 above. setLineSpacing(0.7,
        // 0.7) adds 0.7 px and scales each line to 70 %: a 20 px line becomes 14.7 px.
        if (editor.currentText.mainView != null) {
            editor.currentText.charSpacing = 0;
            editor.currentText.mainView.setLetterSpacing(0.0F);
        }
        if (editor.currentText.mainView != null) {
            editor.currentText.lineSpacing = 0;
            editor.currentText.mainView.setLineSpacing(0.7F, 0.7F);
        }
        // 30 matches setTextSize(30) above, so the slider shows the new text's size.
        editor.fontSizeSeek.setProgress(30);
        editor.lineSeek.setProgress(0);
        editor.innerSeek.setProgress(0);
        editor.spacingSeek.setProgress(0);
        editor.letterSpacingSeek.setProgress(0);
        editor.updateFormatButtons();
        editor.currentText.setText_Allignment(17);
        editor.currentText.setORadius(0);
        editor.currentText.setODx(0);
        editor.currentText.setODy(0);
        editor.currentText.setOClr(Color.BLACK);
        editor.shadowSeek.setProgress(0);
        editor.outlineSeek.setProgress(0);
        editor.strokeSeek.setProgress(0);
        editor.currentText.setIRadius(0);
        editor.currentText.setIDx(0);
        editor.currentText.setIDy(0);
        editor.currentText.setIClr(Color.BLACK);
        // Set the initial font and color of the CurveTextView
        editor.currentText.setFontVal(editor.defaultFontLabel);
        // Moves the font highlight. The previous label gets the idle tint, and the new text's font
        // label becomes selected with the tint createFontButtons gives label 0.
        if (editor.selectedFontLabel != null && editor.currentText.getFontVal() != null) {
            ViewStyler.tint(editor, 2131034234, editor.selectedFontLabel);
            editor.selectedFontLabel = editor.currentText.getFontVal();
        }
        if (editor.selectedFontLabel != null) {
            ViewStyler.tint(editor, 2131034923, editor.selectedFontLabel);
        }
        editor.currentText.setColorVal(EditingImage.defaultColorButton);
        // Same hand-over for the text color swatch. selectedColorView is static, so this selection
        // is shared by every editor instance.
        if (selectedColorView != null && editor.currentText.getColorVal() != null) {
            if (!editor.colorPickerActive) {
                selectedColorView.setBackgroundResource(2131034936);
            }
            selectedColorView = editor.currentText.getColorVal();
        }
        // After the hand-over the default swatch is marked, and picker mode is cleared on both the
        // view and the activity.
        if (selectedColorView != null) {
            selectedColorView.setBackgroundResource(2131165627);
            editor.currentText.setIsClrPicker(false);
            editor.colorPickerActive = false;
        }
        editor.currentText.setStrokeVal(editor.strokeSwatch);
        if (editor.strokeButton != null && editor.currentText.getStrokeVal() != null) {
            if (!editor.strokeColorPickerActive) {
                editor.strokeButton.setBackgroundResource(2131034936);
            }
            editor.strokeButton = editor.currentText.getStrokeVal();
        }
        if (editor.strokeButton != null) {
            editor.strokeButton.setBackgroundResource(2131165627);
            editor.currentText.setIsStrClrPicker(false);
            editor.strokeColorPickerActive = false;
        }

        // arialbd.ttf is the asset behind font label 0, so the new text starts on the font that
        // label shows as selected. Style 1 is Typeface.BOLD.
        editor.selectedTypeface = Typeface.createFromAsset(editor.getAssets(), "fonts/arialbd.ttf");
        tv.setFontFamily(editor.selectedTypeface);
        editor.currentText.mainView.setTypeface(editor.selectedTypeface, 1);
        editor.currentText.typeface = editor.selectedTypeface;
        tv.setOperationListener(
                new ClickHandler(
                        editor,
                        tv,
                        24,
                        false
                ));
        // 280x150 are raw pixels, not dp. Because addView is given these params, they replace the
        // 150 dp square set on the view above. Rule 13 with -1 is CENTER_IN_PARENT set to TRUE.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(280, 150);
        rlParams.addRule(13, -1);
        canvasLayout.addView(tv, rlParams);
        if (previousText != null) {
            previousText.setControlItemsHidden(true);
        }
        editor.currentText = tv;
        // Only the newest text shows its control handles.
        editor.currentText.setControlItemsHidden(false);
    }

    public void ClickedDone(View view) {

        // HideViewsRunnable gets 0 while the text panel is visible and 1 otherwise. It runs 250 ms
        // later on this thread's looper.
        if (styleContainer.getVisibility() == View.VISIBLE) {
            Runnable hideRunnable = new HideViewsRunnable(this, 0);
            new Handler().postDelayed(hideRunnable, 250);
        } else {
            Runnable hideRunnable = new HideViewsRunnable(this, 1);
            new Handler().postDelayed(hideRunnable, 250);
        }

    }

    /**
     * Highlights the alignment and style buttons matching the current text.
     */
    public final void updateFormatButtons() {
        // All three alignment buttons go back to the idle tint before the matching one is lit.
        ViewStyler.tint(this, 2131034149, alignRightButton);
        ViewStyler.tint(this, 2131034149, alignCenterButton);
        ViewStyler.tint(this, 2131034149, alignLeftButton);
        // currentText must be non-null here, since only the style section below checks for null.
        // Alignment 1 lights the right button, 2 the center and 3 the left; 0 and any other value
        // leave all three idle.
        int alignment = currentText.getAllignmentIntValue();
        switch (alignment) {
            case 0:
                break;
            case 1:
                ViewStyler.tint(this, 2131034922, alignRightButton);
                break;
            case 2:
                ViewStyler.tint(this, 2131034922, alignCenterButton);
                break;
            case 3:
                ViewStyler.tint(this, 2131034922, alignLeftButton);
                break;
            default:
                ViewStyler.tint(this, 2131034149, alignRightButton);
                ViewStyler.tint(this, 2131034149, alignCenterButton);
                ViewStyler.tint(this, 2131034149, alignLeftButton);
                break;
        }
        if (currentText != null) {
            // An underline value of 0 is shown as active.
            if (currentText.getUnderlineFind() == 0) {
                ViewStyler.tint(this, 2131034922, underlineButton);
            } else {
                ViewStyler.tint(this, 2131034149, underlineButton);
            }
            if (currentText.getBold()) {
                ViewStyler.tint(this, 2131034922, boldButton);
            } else {
                ViewStyler.tint(this, 2131034149, boldButton);
            }
            if (currentText.getItalic()) {
                ViewStyler.tint(this, 2131034922, italicButton);
            } else {
                ViewStyler.tint(this, 2131034149, italicButton);
            }
            // The text size is truncated to int for the slider.
            fontSizeSeek.setProgress((int) currentText.getTextSize());
        }
    }

    public final boolean isStickerUnlocked(String stickerName) {
        // The key is "sticker_" followed by the name, e.g. "sticker_bruises". markStickerUnlocked
        // writes the same form to the same Button_Points file.
        String key = "sticker_" + stickerName;
        SharedPreferences prefs = this.getSharedPreferences("Button_Points", 0);
        // Boolean.parseBoolean(null) is false, so a sticker with no stored entry reads as locked.
        boolean isUnlocked = prefs.getBoolean(key, Boolean.parseBoolean(null));
        return isUnlocked;
    }

    public final void refreshOriginalBitmap() {
        canvasImage.setImageBitmap(sourceBitmap);
        Drawable canvasDrawable = canvasImage.getDrawable();
        // The copy is sized from the drawable's minimum width and height, and createBitmap throws
        // if either is 0. It always captures sourceBitmap, so filters start from the unfiltered,
        // scaled image.
        originalBitmap = Bitmap.createBitmap(canvasDrawable.getMinimumWidth(), canvasDrawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(originalBitmap);
        canvasDrawable.draw(backgroundCanvas);
    }

    public final void markStickerUnlocked(String stickerName) {
        String key = "sticker_".concat(stickerName);
        SharedPreferences prefs = getSharedPreferences("Button_Points", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        // apply queues the write; commit then writes synchronously and returns once it is stored.
        editor.apply();
        editor.commit();
    }

    public final void showUnlockPanel(String stickerName) {
        lockPanel.setVisibility(View.VISIBLE);
        lockButton.setOnClickListener(new AdClickListener(this, stickerName));
    }

    /**
     * Fills the two font rows with sample labels, one per bundled font.
     */
    public final void createFontButtons() {
        // Each label is 100 dp wide: at density 2.75 that is 275 px. There are 32 fonts, 16 per
        // row.
        int labelWidth = (int) (displayMetrics.density * 100.0F);
        fontLabels = new TextView[32];
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, -1);
        for (int i = 0; i < 16; i++) {
            fontLabels[i] = new TextView(getApplicationContext());
            fontLabels[i].setLayoutParams(labelParams);
            fontLabels[i].setGravity(Gravity.CENTER);
            fontLabels[i].setBackgroundColor(Color.TRANSPARENT);
            // Tag and id both carry the font index, 0–31.
            fontLabels[i].setTag(i);
            fontLabels[i].setId(i);
            fontLabels[i].setText("My Fonts");
            // Label 0 (arialbd) starts as both the selected and the default font; setEditing
            // reverts new text to it.
            if (i == 0) {
                TextView firstLabel = fontLabels[i];
                selectedFontLabel = firstLabel;
                defaultFontLabel = firstLabel;
                ViewStyler.tint(this, 2131034923, firstLabel);
            }
            switch (i) {
                case 0:
                    // createFromAsset throws when a font file is missing from assets, which aborts
                    // onCreate.
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                    break;
                case 1:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Narrow_Light.otf");
                    break;
                case 2:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Black.otf");
                    break;
                case 3:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Narrow_Heavy.otf");
                    break;
                case 4:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Ageta_Chubby_Italic.otf");
                    break;
                case 5:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Narrow_Regular.otf");
                    break;
                case 6:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Thin.otf");
                    break;
                case 7:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_Wide_Regular.otf");
                    break;
                case 8:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XNarrow_Demi.otf");
                    break;
                case 9:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XNarrow_Heavy.otf");
                    break;
                case 10:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XNarrow_Light.otf");
                    break;
                case 11:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XNarrow_Thin.otf");
                    break;
                case 12:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XWide_Light.otf");
                    break;
                case 13:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XXNarrow_Demi.otf");
                    break;
                case 14:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Aspira_XXNarrow_Light.otf");
                    break;
                case 15:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                    break;
                default:
                    break;
            }
            fontLabels[i].setTypeface(fontTypeface);
            fontLabels[i].setOnClickListener(fontSelectListener);
            fontRow1.addView(fontLabels[i]);
        }
        for (int i = 16; i < 32; i++) {
            fontLabels[i] = new TextView(getApplicationContext());
            fontLabels[i].setLayoutParams(labelParams);
            fontLabels[i].setGravity(Gravity.CENTER);
            fontLabels[i].setBackgroundColor(Color.TRANSPARENT);
            fontLabels[i].setTag(i);
            fontLabels[i].setId(i);
            fontLabels[i].setText("My Fonts");
            switch (i) {
                case 16:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                    break;
                case 17:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                    break;
                case 18:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/PROXIMANOVA_LIGHT_WEBFONT.TTF");
                    break;
                case 19:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                    break;
                case 20:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                    break;
                case 21:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                    break;
                case 22:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_BI.TTF");
                    break;
                case 23:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
                    break;
                case 24:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/campfire.ttf");
                    break;
                case 25:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/MAIAN.TTF");
                    break;
                case 26:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/dancingScript_Regular.otf");
                    break;
                case 27:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/DISTRO.ttf");
                    break;
                case 28:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                    break;
                case 29:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/drumm3d.ttf");
                    break;
                case 30:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato_Thin_1.ttf");
                    break;
                case 31:
                    fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/SNAP.TTF");
                    break;
                default:
                    break;
            }
            fontLabels[i].setTypeface(fontTypeface);
            fontLabels[i].setOnClickListener(fontSelectListener);
            fontRow2.addView(fontLabels[i]);
        }
    }

    public final void loadEffects(String stickerName) {
        boolean unlocked = false;
        try {
            // A failed read counts as locked and leaves the panel visible.
            unlocked = isStickerUnlocked(stickerName);
        } catch (Exception e) {
        }
        if (unlocked) {
            lockPanel.setVisibility(View.GONE);
        } else {
            lockPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes every text tool panel and paints all tool buttons and labels plain black.
     */
    public final void resetToolColors() {
        toolPanel.setVisibility(View.INVISIBLE);
        fourthPanel.setVisibility(View.INVISIBLE);
        secondaryPanel.setVisibility(View.INVISIBLE);
        firstPanel.setVisibility(View.INVISIBLE);
        secondPanel.setVisibility(View.INVISIBLE);
        if (selectedTexture != null) {
            selectedTexture.setAlpha(1f);
        }
        fifthPanel.setVisibility(View.INVISIBLE);
        styleButton.setColorFilter(Color.BLACK);
        editLabel.setTextColor(Color.BLACK);
        styleToggleButton.setColorFilter(Color.BLACK);
        leadingIcon.setColorFilter(Color.BLACK);
        firstPanelIcon.setColorFilter(Color.BLACK);
        secondPanelIcon.setColorFilter(Color.BLACK);
        fontIcon.setColorFilter(Color.BLACK);
        trailingIcon.setColorFilter(Color.BLACK);
        trailingLabel.setTextColor(Color.BLACK);
        fontLabel.setTextColor(Color.BLACK);
        charLabel.setTextColor(Color.BLACK);
        leadingLabel.setTextColor(Color.BLACK);
        firstPanelLabel.setTextColor(Color.BLACK);
        secondPanelLabel.setTextColor(Color.BLACK);
        alignRightButton.setColorFilter(Color.BLACK);
        alignLeftButton.setColorFilter(Color.BLACK);
        alignCenterButton.setColorFilter(Color.BLACK);
        boldButton.setColorFilter(Color.BLACK);
        underlineButton.setColorFilter(Color.BLACK);
    }

    /**
     * Only the top task is inspected. Returns true when its top activity belongs to another
     * package; an empty list or any exception gives false.
     */
    public final boolean isAppInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()
                    && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True as soon as any reported network is CONNECTED. A missing manager or network list gives
     * false, and the result is never null.
     */
    public final Boolean isConnected() {
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netArr = connectivityManager.getAllNetworkInfo();
            if (netArr != null) {
                for (int i = 0; i < netArr.length; i++) {
                    NetworkInfo.State s = netArr[i].getState();
                    if (s == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Resets the process, sticker, style and edit-toggle controls to the idle tint.
     */
    public final void resetTools() {
        int colorResId;

        colorResId = 2131034149;
        ViewStyler.tint(this, colorResId, toolLabel);
        ViewStyler.tint(this, colorResId, processButton);
        ViewStyler.tint(this, colorResId, stickerButton);
        ViewStyler.tint(this, colorResId, stickerLabel);

        ViewStyler.tint(this, colorResId, styleButton);
        ViewStyler.tint(this, colorResId, editLabel);
        ViewStyler.tint(this, colorResId, editToggleButton);
        ViewStyler.tint(this, colorResId, editToggleLabel);
    }

    /**
     * Scales the bitmap to fit inside the target size, keeping its aspect ratio.
     */
    public final Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        // The scale factor is the smaller of the width and height ratios, so the result fits both
        // bounds. Example: 1000x2000 into 1080x1800 gives ratios 1.08 and 0.9; 0.9 wins and the
        // result is 900x1800. Sizes are truncated when cast to int. A source at exactly the target
        // size keeps that size, and a smaller source is enlarged.
        int inputWidth = src.getWidth();
        int inputHeight = src.getHeight();
        float finalWidth = (float) targetWidth;
        float finalHeight = (float) targetHeight;
        if (inputHeight != targetHeight || inputWidth != targetWidth) {
            float widthScale = finalWidth / (float) inputWidth;
            float heightScale = finalHeight / (float) inputHeight;
            float limitingScale = widthScale < heightScale ? widthScale : heightScale;
            finalHeight = limitingScale * (float) inputHeight;
            finalWidth = limitingScale * (float) inputWidth;
        }
        return Bitmap.createScaledBitmap(src, (int) finalWidth, (int) finalHeight, true);
    }

    /**
     * Switches the sticker grid to the category of the tapped label.
     */
    public void ShowStickers(View view) {
        ViewStyler.tint(this, 2131034149, knifeLabel);
        ViewStyler.tint(this, 2131034149, bloodLabel);
        ViewStyler.tint(this, 2131034149, bandageLabel);
        ViewStyler.tint(this, 2131034149, scratchLabel);
        ViewStyler.tint(this, 2131034149, stitchesLabel);
        ViewStyler.tint(this, 2131034149, ghostLabel);
        ViewStyler.tint(this, 2131034149, fireLabel);
        ViewStyler.tint(this, 2131034149, bruisesLabel);
        ViewStyler.tint(this, 2131034149, eyesLabel);
        ViewStyler.tint(this, 2131034149, hairLabel);
        ViewStyler.tint(this, 2131034149, emergencyLabel);
        ViewStyler.tint(this, 2131034149, smokeLabel);
        ViewStyler.tint(this, 2131034149, maskLabel);
        alienLabel.setTextColor(getResources().getColor(2131034149));
        effectsList = (RecyclerView) findViewById(2131297013);
        effectsList.removeAllViews();
        // Free categories never show the lock panel. Only the locked cases below turn it back on.
        lockPanel.setVisibility(View.GONE);
        // Each case sets the category, the thumbnail count and the sticker name passed to the
        // adapter. An unknown id keeps the previous category's values.
        switch (view.getId()) {
            case 2131296388:
                currentCategory = "alienC";
                this.effectCount = 20;
                this.effectName = "alien";
                ViewStyler.tint(this, 2131034923, alienLabel);
                break;
            case 2131296421:
                currentCategory = "bandageC";
                this.effectCount = 43;
                this.effectName = "bandage";
                ViewStyler.tint(this, 2131034923, bandageLabel);
                break;
            case 2131296440:
                currentCategory = "bloodC";
                this.effectCount = 46;
                this.effectName = "blood";
                ViewStyler.tint(this, 2131034923, bloodLabel);
                break;
            case 2131296456:
                currentCategory = "bruisesC";
                this.effectCount = 37;
                this.effectName = "bruises";
                bruisesLabel.setTextColor(getResources().getColor(2131034923));
                // showUnlockPanel shows the panel and binds the unlock button first.
                // loadEffects then hides it again when the sticker is already unlocked, so
                // this order must stay.
                showUnlockPanel("bruises");
                loadEffects(this.effectName);
                break;
            case 2131296657:
                currentCategory = "emergencyC";
                this.effectCount = 28;
                this.effectName = "emergency";
                emergencyLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("emergency");
                loadEffects(this.effectName);
                break;
            case 2131296674:
                currentCategory = "eyesC";
                this.effectCount = 38;
                this.effectName = "eyes";
                eyesLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("eyes");
                loadEffects(this.effectName);
                break;
            case 2131296700:
                currentCategory = "fireC";
                this.effectCount = 37;
                this.effectName = "fire";
                ViewStyler.tint(this, 2131034923, fireLabel);
                break;
            case 2131296729:
                currentCategory = "ghostC";
                this.effectCount = 36;
                this.effectName = "ghost";
                ghostLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("ghost");
                loadEffects(this.effectName);
                break;
            case 2131296741:
                currentCategory = "hairC";
                this.effectCount = 30;
                this.effectName = "hair";
                ViewStyler.tint(this, 2131034923, hairLabel);
                break;
            case 2131296851:
                currentCategory = "maskC";
                this.effectCount = 20;
                this.effectName = "mask";
                maskLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("mask");
                loadEffects(this.effectName);
                break;
            case 2131297066:
                currentCategory = "scratchC";
                this.effectCount = 68;
                this.effectName = "scratch";
                scratchLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("scratch");
                loadEffects(this.effectName);
                break;
            case 2131297141:
                currentCategory = "smokeC";
                this.effectCount = 30;
                this.effectName = "smoke";
                ViewStyler.tint(this, 2131034923, smokeLabel);
                break;
            case 2131297181:
                currentCategory = "stichesC";
                this.effectCount = 64;
                this.effectName = "stiches";
                ViewStyler.tint(this, 2131034923, stitchesLabel);
                break;
            case 2131297307:
                currentCategory = "knifeC";
                this.effectCount = 54;
                this.effectName = "knife";
                knifeLabel.setTextColor(getResources().getColor(2131034923));
                showUnlockPanel("knife");
                loadEffects(this.effectName);
                break;
            default:
                break;
        }
        // A three-column grid showing effectCount thumbnails, as set by the case above.
        this.thumbAdapter = new EffectThumbAdapter(this, this.effectName, this.effectCount, 1);
        this.effectsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.effectsList.setAdapter(thumbAdapter);
    }

    public void applyEffects(View view) {
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(0);
        }
        // The tapped view's parent must be a RelativeLayout. It takes the highlight from the
        // previously selected one.
        selectedLayout = (RelativeLayout) view.getParent();
        selectedLayout.setBackgroundResource(2131165948);

        // Every filter below reads originalBitmap, so it is captured from the scaled photo first.
        refreshOriginalBitmap();
        int id = view.getId();
        // This is the thumbnail onCreate highlights first.
        if (id == 2131296939) {
            // Remove all applied filters and show the unfiltered image
            imageFilter = null;
            canvasImage.setImageBitmap(originalBitmap);
            return;
        }
        // Each case builds a fresh filter and runs it on originalBitmap, never on the image on
        // screen. Choosing a second effect therefore replaces the first instead of stacking on it.
        switch (id) {
            case 2131296680: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ContrastSubFilter(2.3F));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296681: {
                // createFilter's result is stored in imageFilter inside the argument list, so
                // processFilter on the next line uses the filter just configured.
                ViewStyler.addColorOverlay(0.8f, 0.0f, 0.5f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296682: {
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296683: {
                ViewStyler.addColorOverlay(0.0f, 0.0f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296684: {
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296685: {
                ViewStyler.addColorOverlay(0.3f, 0.0f, 0.8f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296686: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new VignetteSubFilter(this.getApplicationContext()));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296687: {
                imageFilter = ViewStyler.createFilter(this);
                // The tone curve runs through (0,0), (100,159) and (255,255). Input level 100
                // comes out as 159, lifting mid-tones while black and white stay fixed.
                Point[] points = {new Point(0.0F, 0.0F), new Point(100.0F, 159.0F), new Point(255.0F, 255.0F)};
                imageFilter.addSubFilter(new ToneCurveSubFilter(points));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296688: {
                ViewStyler.addColorOverlay(0.8f, 0.0f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296689: {
                ViewStyler.addColorOverlay(0.0f, 0.6f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296690: {
                imageFilter = ViewStyler.createFilter(this);
                // A stronger curve: level 100 maps to 200.
                Point[] points = {new Point(0.0F, 0.0F), new Point(100.0F, 200.0F), new Point(255.0F, 255.0F)};
                imageFilter.addSubFilter(new ToneCurveSubFilter(points));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296691: {
                ViewStyler.addColorOverlay(0.7f, 0.0f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296692: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ContrastSubFilter(4.3F));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296693: {
                ViewStyler.addColorOverlay(0.2f, 0.2f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296694: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ModeFilter(1));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296695: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ModeFilter(0));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296696: {
                ViewStyler.addColorOverlay(0.0f, 0.4f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296697: {
                ViewStyler.addColorOverlay(0.5f, 0.5f, 0.5f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296698: {
                ViewStyler.addColorOverlay(0.1f, 1.0f, 0.8f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case 2131296699: {
                ViewStyler.addColorOverlay(0.3f, 0.5f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            default:
                return;
        }
    }

    public void apply_format(View v) {
        if (currentText != null) {
            // The alignment ids belong to alignCenterButton, alignLeftButton and alignRightButton
            // from onCreate. The values passed are Gravity.CENTER (17), LEFT (3) and RIGHT (5).
            // Underline has no case here.
            switch (v.getId()) {
                case 2131296441:
                    if (currentText != null) {
                        boolean italicFlag = currentText.getItalic();
                        // toggle
                        if (currentText.getBold()) {
                            if (italicFlag) {
                                currentText.setBold(2);
                            } else {
                                currentText.setBold(0);
                            }
                            // boldMode mirrors the bold toggle: 0 after bold is switched off, 1
                            // after it is switched on. The italic case never changes it.
                            boldMode = 0;
                            ViewStyler.tint(this, 2131034149, boldButton);
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                            return;
                        }
                        if (italicFlag) {
                            currentText.setBold(3);
                        } else {
                            currentText.setBold(1);
                        }
                        boldMode = 1;
                        ViewStyler.tint(this, 2131034922, boldButton);
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                    }
                    break;
                case 2131296509:
                    currentText.setText_Allignment(17);
                    return;
                case 2131296783:
                    if (currentText != null) {
                        boolean iFlag = currentText.getItalic();
                        boolean bFlag = currentText.getBold();
                        // toggle
                        if (iFlag) {
                            if (bFlag) {
                                currentText.setItalic(1);
                            } else {
                                currentText.setItalic(0);
                            }
                            ViewStyler.tint(this, 2131034149, italicButton);
                            return;
                        }
                        if (bFlag) {
                            currentText.setItalic(3);
                        } else {
                            currentText.setItalic(2);
                        }
                        ViewStyler.tint(this, 2131034922, italicButton);
                        return;
                    }
                    break;
                case 2131296816:
                    currentText.setText_Allignment(3);
                    return;
                case 2131297044:
                    currentText.setText_Allignment(5);
                    return;
                default:
                    break;
            }
        }
    }

    public void changeFont(View view) {
        // Shows the text panel with its spacing section and hides the shadow, outline and stroke
        // sections.
        styleContainer = (RelativeLayout) findViewById(2131297020);
        extraPanel.setVisibility(View.VISIBLE);
        styleContainer.setVisibility(View.VISIBLE);
        effectPanel.setVisibility(View.INVISIBLE);
        stylePanel.setVisibility(View.INVISIBLE);
        textPanel.setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(2131492893);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().addFlags(1024);
        lockPanel = (RelativeLayout) findViewById(2131297104);
        lockButton = (ImageButton) findViewById(2131297305);
        // A null consent store means consent has not been loaded yet. The else branch creates the
        // holder, and no ad loads on this start.
        SharedPreferences consentPref = AppPreferenceHolder.preferences;
        if (consentPref != null) {
            // Ads are only loaded once the user has given consent
            if (consentPref.getBoolean("consent", false) && isConnected()) {
                AdFlags.adShowing = false;
                if (MainApplication.adManager != null) {
                    try {
                        FrameLayout adContainerView = (FrameLayout) findViewById(2131296708);
                        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(2131492904, null);
                        if (adContainerView != null && nativeAdView != null) {
                            NativeAd admobNativeAd = MainApplication.adManager;

                            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(2131296372));
                            nativeAdView.setHeadlineView(nativeAdView.findViewById(2131296370));
                            nativeAdView.setBodyView(nativeAdView.findViewById(2131296368));
                            nativeAdView.setCallToActionView(nativeAdView.findViewById(2131296369));
                            nativeAdView.setIconView(nativeAdView.findViewById(2131296367));
                            nativeAdView.setPriceView(nativeAdView.findViewById(2131296373));
                            nativeAdView.setStarRatingView(nativeAdView.findViewById(2131296374));
                            nativeAdView.setStoreView(nativeAdView.findViewById(2131296375));
                            nativeAdView.setAdvertiserView(nativeAdView.findViewById(2131296366));

                            ((TextView) nativeAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
                            // Each optional asset hides its view when the ad lacks it. INVISIBLE
                            // keeps the layout space; the icon uses GONE and collapses.
                            if (admobNativeAd.getBody() == null) {
                                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) nativeAdView.getBodyView()).setText(admobNativeAd.getBody());
                            }

                            if (admobNativeAd.getCallToAction() == null) {
                                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) nativeAdView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
                            }

                            NativeAd.Image admobNativeAdIcon = admobNativeAd.getIcon();

                            if (admobNativeAdIcon == null) {
                                nativeAdView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) nativeAdView.getIconView()).setImageDrawable(admobNativeAdIcon.getDrawable());
                                nativeAdView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (admobNativeAd.getPrice() == null) {
                                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                            } else {
                                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) nativeAdView.getPriceView()).setText(admobNativeAd.getPrice());
                            }

                            if (admobNativeAd.getStore() == null) {
                                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) nativeAdView.getStoreView()).setText(admobNativeAd.getStore());
                            }

                            if (admobNativeAd.getStarRating() == null) {
                                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) nativeAdView.getStarRatingView())
                                        .setRating(admobNativeAd.getStarRating().floatValue());
                                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (admobNativeAd.getAdvertiser() == null) {
                                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) nativeAdView.getAdvertiserView()).setText(admobNativeAd.getAdvertiser());
                                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            // setNativeAd runs after every asset view is registered and filled.
                            nativeAdView.setNativeAd(admobNativeAd);

                            // Any previous content of the container is replaced.
                            adContainerView.removeAllViews();
                            adContainerView.addView(nativeAdView);

                        }
                    } catch (Exception e) {
                        // The native ad is optional; failures leave the container as it is
                    }
                } else {
                    // With no native ad held, AdFlowStarter is started with the activity alone.
                    // The rewarded and interstitial requests (4 and 5) start only when those ads
                    // are missing.
                    new AdFlowStarter(this);
                }
                if (MainApplication.rewardedAd == null) {
                    new AdFlowStarter(this, 4);
                }
                if (MainApplication.interstitialAd == null) {
                    new AdFlowStarter(this, 5);
                }

                adView = (AdView) findViewById(2131296422);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } else {
            new AppPreferenceHolder(this);
        }

        styleContainer = (RelativeLayout) findViewById(2131297020);
        effectsList = (RecyclerView) findViewById(2131297013);
        outerToggle = (RadioButton) findViewById(2131297005);
        findViewById(2131297006);
        modeGroup = (RadioGroup) findViewById(2131297122);
        stickerButton = (ImageButton) findViewById(2131297173);
        stickerLabel = (TextView) findViewById(2131297177);
        editToggleButton = (ImageButton) findViewById(2131296652);
        editToggleLabel = (TextView) findViewById(2131296654);
        textColorButton = (ImageButton) findViewById(2131296378);
        textColorLabel = (TextView) findViewById(2131296379);
        editPanel = (HorizontalScrollView) findViewById(2131296653);
        // The app starts with the parent of the no-filter thumbnail highlighted. This is the id
        // applyEffects treats as reset, so the first tap always has a previous highlight to clear.
        selectedLayout = (RelativeLayout) findViewById(2131296939).getParent();
        selectedLayout.setBackgroundResource(2131165948);
        effectsPanel = (RelativeLayout) findViewById(2131297024);
        knifeLabel = (TextView) findViewById(2131297307);
        bloodLabel = (TextView) findViewById(2131296440);
        bandageLabel = (TextView) findViewById(2131296421);
        scratchLabel = (TextView) findViewById(2131297066);
        stitchesLabel = (TextView) findViewById(2131297181);
        ghostLabel = (TextView) findViewById(2131296729);
        fireLabel = (TextView) findViewById(2131296700);
        bruisesLabel = (TextView) findViewById(2131296456);
        eyesLabel = (TextView) findViewById(2131296674);
        hairLabel = (TextView) findViewById(2131296741);
        emergencyLabel = (TextView) findViewById(2131296657);
        smokeLabel = (TextView) findViewById(2131297141);
        alienLabel = (TextView) findViewById(2131296388);
        maskLabel = (TextView) findViewById(2131296851);

        colorList.addAll(Arrays.asList(colorHexes));
        swatchLayout = (LinearLayout) findViewById(2131296834);
        swatchLayout.removeAllViews();
        swatchScroll = (HorizontalScrollView) findViewById(2131296754);
        swatchScroll.setHorizontalScrollBarEnabled(false);
        swatchScroll.removeAllViews();
        // One slot more than the color list, for the extra image button: 22 in all.
        int buttonCount = colorList.size() + 1;
        swatchButtons = new CircleButton[buttonCount];
        int px = (int) (getResources().getDisplayMetrics().density * 40.0F);
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(px, px);
        swatchParams.gravity = Gravity.CENTER;

        // Buttons 0 and 1 are image buttons drawn over white. From index 2 on, button i takes
        // colorList entry i - 1. With 21 colors there are 22 buttons, so button 21 reads entry 20
        // and entry 0 is not used in this row. Adding buttons without adding colors would index
        // past the end of the list.
        for (int i = 0; i < buttonCount; i++) {
            swatchButtons[i] = new CircleButton(getApplicationContext().getApplicationContext());
            swatchButtons[i].setLayoutParams(swatchParams);
            swatchButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            swatchButtons[i].setTag(i);
            swatchButtons[i].setId(i);
            swatchButtons[i].setPadding(8, 8, 8, 8);
            swatchButtons[i].setBackgroundColor(Color.TRANSPARENT);

            if (i == 0) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(2131165630);
            } else if (i == 1) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(2131166504);

            } else {
                swatchButtons[i].setColor(Color.parseColor((String) colorList.get(i - 1)));
            }

            swatchButtons[i].setOnClickListener(colorPickerListener);
            swatchLayout.addView(swatchButtons[i]);

        }
        swatchScroll.addView(swatchLayout);

        strokeColorList.addAll(Arrays.asList(strokeColorHexes));
        strokeLayout = (LinearLayout) findViewById(2131296835);
        strokeLayout.removeAllViews();
        strokeScroll = (HorizontalScrollView) findViewById(2131296755);
        strokeScroll.setHorizontalScrollBarEnabled(false);
        strokeScroll.removeAllViews();
        buttonCount = strokeColorList.size() + 1;
        CircleButton[] strokeButtons = new CircleButton[buttonCount];
        int pxs = (int) (getResources().getDisplayMetrics().density * 45.0F);
        LinearLayout.LayoutParams strokeParams = new LinearLayout.LayoutParams(pxs, pxs);
        strokeParams.gravity = Gravity.CENTER;

        // Built like the text swatch row above: 22 buttons, with 0 and 1 shown as images over
        // white. From index 2 on, button i is colored from entry i - 1 of the 21-color list.
        for (int i = 0; i < buttonCount; i++) {
            swatchButtons[i] = new CircleButton(getApplicationContext().getApplicationContext());
            swatchButtons[i].setLayoutParams(strokeParams);
            swatchButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            swatchButtons[i].setTag(i);
            swatchButtons[i].setId(i);
            swatchButtons[i].setPadding(8, 8, 8, 8);
            swatchButtons[i].setBackgroundColor(Color.TRANSPARENT);
            if (i == 1) {
                // The second color starts selected
                strokeButton = swatchButtons[i];
                // strokeSwatch keeps this default. setEditing hands it to every new text
                // through setStrokeVal and moves the stroke selection back to it.
                strokeSwatch = strokeButton;
                strokeButton.setBackgroundResource(2131165627);

            }
            if (i == 0) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(2131165630);
            } else if (i == 1) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(2131166504);
            } else {
                swatchButtons[i].setColor(Color.parseColor((String) colorList.get(i - 1)));
            }

            swatchButtons[i].setOnClickListener(strokeColorListener);
            strokeLayout.addView(swatchButtons[i]);

        }
        strokeScroll.addView(strokeLayout);

        sendButton = (Button) findViewById(2131296934);
        backButton = (Button) findViewById(2131297318);
        hiddenPanel = (RelativeLayout) findViewById(2131296671);
        hiddenPanel.setVisibility(View.INVISIBLE);

        sendButton.setOnClickListener(new HideOverlayListener(this));
        backButton.setOnClickListener(new CloseEditorListener(this));
        // Back presses go to EditingBackPressedCallback, which can fall through to the default handling via
        // callSuperBackPressed.
        getOnBackPressedDispatcher().addCallback(this, new EditingBackPressedCallback(this));

        extraPanel = (LinearLayout) findViewById(2131296826);
        effectPanel = (RelativeLayout) findViewById(2131297022);
        shadowSeek = (SeekBar) findViewById(2131297095);
        outlineSeek = (SeekBar) findViewById(2131297096);
        strokeSeek = (SeekBar) findViewById(2131297097);
        shadowSeek.setProgress(0);
        // The int tells the shared listener which slider it serves: 0 innerSeek, 1 spacingSeek, 2
        // lineSeek, 3 shadowSeek, 4 outlineSeek, 5 strokeSeek, 6 fontSizeSeek.
        shadowSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 3));
        outlineSeek.setProgress(0);
        outlineSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 4));
        strokeSeek.setProgress(0);
        strokeSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 5));
        modeGroup.setOnCheckedChangeListener(new OutlineModeListener(this));
        this.displayMetrics = getResources().getDisplayMetrics();
        this.dialogFragment = new AlertFragment();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.stickers = new ArrayList();
        this.textViews = new ArrayList();
        // A static back-reference other classes use to reach this editor. It points at the most
        // recently created instance.
        MainApplication.editingImage = this;
        activity = this;
        editLabel = (TextView) findViewById(2131296384);
        fontSizeSeek = (SeekBar) findViewById(2131297215);
        letterSpacingSeek = (SeekBar) findViewById(2131297090);
        trailingIcon = (ImageButton) findViewById(2131297089);
        fifthPanel = (RelativeLayout) findViewById(2131297027);
        leadingLabel = (TextView) findViewById(2131297214);
        firstPanelLabel = (TextView) findViewById(2131296558);
        secondPanelLabel = (TextView) findViewById(2131296735);
        fontLabel = (TextView) findViewById(2131296716);
        trailingLabel = (TextView) findViewById(2131297237);
        charLabel = (TextView) findViewById(2131297123);
        openSansTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        leadingLabel.setTypeface(openSansTypeface);
        firstPanelLabel.setTypeface(openSansTypeface);
        secondPanelLabel.setTypeface(openSansTypeface);
        fontLabel.setTypeface(openSansTypeface);
        trailingLabel.setTypeface(openSansTypeface);
        charLabel.setTypeface(openSansTypeface);
        editLabel.setTypeface(openSansTypeface);

        canvasLayout = (RelativeLayout) findViewById(2131296986);
        canvasImage = (ImageView) findViewById(2131296445);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;

        // Load the image handed over by the previous screen
        String s = getIntent().getStringExtra("image_Uri");
        // image_Uri holds a directory path. The picture is always the file temp_img.png inside it,
        // the same name saveImage writes for the next screen. A missing file ends the screen.
        try {
            File f = new File(s, "temp_img.png");
            FileInputStream in = new FileInputStream(f);
            sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sourceBitmap == null) {
            finish();
            return;
        }
        // The height budget is the screen height minus 120 dp. At density 3 on a 2400 px screen
        // that is 2400 - 360 = 2040 px. The canvas layout and image view are then sized to the
        // scaled bitmap, so a saved capture has the image's size, not the screen's.
        sourceBitmap = scaleBitmap(sourceBitmap, screenWidth, (int) (screenHeight - density * 120.0F));
        canvasLayout.getLayoutParams().width = sourceBitmap.getWidth();
        canvasLayout.getLayoutParams().height = sourceBitmap.getHeight();
        canvasImage.getLayoutParams().width = sourceBitmap.getWidth();
        canvasImage.getLayoutParams().height = sourceBitmap.getHeight();
        canvasImage.setImageBitmap(sourceBitmap);

        trailingIcon.setOnClickListener(new ResetControlsListener(this));
        fontSizeSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 6));
        leadingIcon = (ImageButton) findViewById(2131296714);
        leadingIcon.setOnClickListener(new BackgroundToggleListener(this));
        processButton = (ImageButton) findViewById(2131297059);
        toolLabel = (TextView) findViewById(2131297063);
        styleButton = (ImageButton) findViewById(2131296383);
        canvasImage = (ImageView) findViewById(2131296445);
        // ViewTouchListener mode 1 drives the background image; text views use mode 2 in
        // setEditing.
        canvasImage.setOnTouchListener(new ViewTouchListener(1, this));
        secondaryPanel = (RelativeLayout) findViewById(2131296720);
        alignRightButton = (ImageButton) findViewById(2131297044);
        alignLeftButton = (ImageButton) findViewById(2131296816);
        alignCenterButton = (ImageButton) findViewById(2131296509);
        boldButton = (ImageButton) findViewById(2131296441);
        italicButton = (ImageButton) findViewById(2131296783);
        underlineButton = (ImageButton) findViewById(2131297284);
        alignRightButton.setOnClickListener(new AlignRightListener(this));
        alignLeftButton.setOnClickListener(new AlignLeftListener(this));
        alignCenterButton.setOnClickListener(new AlignCenterListener(this));
        underlineButton.setOnClickListener(new UnderlineToggleListener(this));
        firstPanel = (HorizontalScrollView) findViewById(2131296557);
        firstPanelIcon = (ImageButton) findViewById(2131296515);
        fourthPanel = (RelativeLayout) findViewById(2131297028);
        firstPanelIcon.setOnClickListener(new ToggleFirstPanelListener(this));
        secondPanel = (HorizontalScrollView) findViewById(2131296734);
        secondPanelIcon = (ImageButton) findViewById(2131296516);
        secondPanelIcon.setOnClickListener(new ToggleSecondPanelListener(this));
        fontRow1 = (LinearLayout) findViewById(2131296830);
        fontRow2 = (LinearLayout) findViewById(2131296831);
        fontRow1.removeAllViews();
        fontRow2.removeAllViews();
        createFontButtons();
        fontIcon = (ImageButton) findViewById(2131296715);
        fontIcon.setOnClickListener(new ChangeFontListener(this));
        styleToggleButton = (ImageButton) findViewById(2131297106);
        styleToggleButton.setOnClickListener(new ShowStylePanelListener(this));
        processButton = (ImageButton) findViewById(2131297059);
        processButton.setOnClickListener(new ProcessImageListener(this));
        toolPanel = (LinearLayout) findViewById(2131296833);
        styleButton.setOnClickListener(new ConfirmEditListener(this));
        // 0 means no color was passed. Any other ARGB value replaces the image with a solid color,
        // so fully transparent cannot be requested. Either way the canvas keeps the size of the
        // scaled source image.
        int bgColor = getIntent().getIntExtra("colorNumber", 0);
        System.out.println("ColorBg : " + bgColor);
        if (bgColor != 0) {
            System.out.println("$$$$$$$$$ 1");
            canvasImage.setImageResource(0);
            canvasImage.setBackgroundColor(bgColor);
        }

        String stickerName = getIntent().getStringExtra("StickerCame");

        if (stickerName != null) {
            // getIdentifier returns 0 when no drawable has that name.
            int stickerResId = getResources().getIdentifier(stickerName, "drawable", getPackageName());
            System.out.println("$$$$$$$$$ 2");
            canvasImage.setImageResource(0);
            EditingImage host = activity;
            Glide.with(host).load(stickerResId).into(canvasImage);

        }

        stylePanel = (RelativeLayout) findViewById(2131297023);
        findViewById(2131297150).setOnClickListener(new ShowTextPanelListener(this));
        innerSeek = (SeekBar) findViewById(2131296517);
        spacingSeek = (SeekBar) findViewById(2131296822);
        // innerSeek ranges 0–10 and spacingSeek 0–25. The other sliders keep the maximum from
        // their layout.
        innerSeek.setMax(10);
        innerSeek.setProgress(0);
        innerSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 0));
        spacingSeek.setMax(25);
        spacingSeek.setProgress(0);
        spacingSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 1));
        findViewById(2131296378).setOnClickListener(new ShowTextColorListener(this));
        textPanel = (RelativeLayout) findViewById(2131297025);
        findViewById(2131296380).setOnClickListener(new ResetPanelsListener(this));
        lineSeek = (SeekBar) findViewById(2131297098);
        lineSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 2));
        firstPanel = (HorizontalScrollView) findViewById(2131296557);
        firstPanel.removeAllViews();

        // Text color palette
        LinearLayout colorLayout = new LinearLayout(this);
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorLayout.setBackgroundColor(Color.TRANSPARENT);
        int numberOfButtons = 21;
        CircleButton[] colorListButton = new CircleButton[numberOfButtons];

        // Icons are 50 dp with 5 dp margins: at density 3 that is 150 px and 15 px.
        iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        Context context = getApplicationContext();

        // The picker button is the first child, so swatch i sits at child index i + 1.
        ImageButton colorPickerButton = new ImageButton(context);
        LinearLayout.LayoutParams colorPickerParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        colorPickerParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        colorPickerButton.setPadding(3, 3, 3, 3);
        colorPickerButton.setLayoutParams(colorPickerParams);
        colorPickerButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        colorPickerButton.setBackground(getResources().getDrawable(2131165630));
        colorPickerButton.setOnClickListener(new ColorPickerClickListener(this));
        colorLayout.addView(colorPickerButton);

        // The 21 buttons read colorList entries 0–20, so the count must not exceed the 21 hex
        // strings.
        for (int i = 0; i < numberOfButtons; i++) {

            Context applicationContext = getApplicationContext();
            colorListButton[i] = new CircleButton(applicationContext);
            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            colorParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            colorListButton[i].setPadding(3, 3, 3, 3);
            colorListButton[i].setLayoutParams(colorParams);
            colorListButton[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorListButton[i].setColor(Color.parseColor((String) this.colorList.get(i)));
            // The first (white) swatch is the default selection. It is also the one setEditing
            // hands to each new text.
            if (i == 0) {
                selectedColorView = colorListButton[i];
                defaultColorButton = colorListButton[i];
                colorListButton[i].setBackgroundResource(2131165627);
            }
            // The listener gets the index, not the color.
            colorListButton[i].setOnClickListener(new ColorSwatchListener(this, i));
            colorLayout.addView(colorListButton[i]);
        }

        firstPanel.addView(colorLayout);

        // Texture palette
        secondPanel = (HorizontalScrollView) findViewById(2131296734);
        secondPanel.removeAllViews();

        LinearLayout layoutMain = new LinearLayout(this);
        layoutMain.setOrientation(LinearLayout.HORIZONTAL);
        layoutMain.setBackgroundColor(Color.TRANSPARENT);

        ImageButton[] texturePalleteImagesID = new ImageButton[51];
        iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        // Counts down from 50 to 0, so the row shows g51 first and g1 last. Each button's tag is
        // its 1-based number (y + 1), matching the drawable name gN. A missing drawable makes
        // getIdentifier return 0, and setBackgroundResource(0) then leaves the button with no
        // background.
        for (int y = 50; y >= 0; y--) {
            LinearLayout verticalLayout = new LinearLayout(this);
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLayout.setBackgroundColor(Color.TRANSPARENT);
            Context applicationContext = getApplicationContext();
            texturePalleteImagesID[y] = new ImageButton(applicationContext);
            LinearLayout.LayoutParams texureParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            texureParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            texturePalleteImagesID[y].setPadding(3, 3, 3, 3);
            texturePalleteImagesID[y].setLayoutParams(texureParams);
            texturePalleteImagesID[y].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int textureImagesResID = getResources().getIdentifier("g" + (y + 1), "drawable", getPackageName());
            texturePalleteImagesID[y].setBackgroundResource(textureImagesResID);
            texturePalleteImagesID[y].setTag((y + 1));
            // Each texture button gets its own wrapper layout, and that wrapper is passed to its
            // listener.
            texturePalleteImagesID[y].setOnClickListener(new TextureSelectListener(this, verticalLayout));

            verticalLayout.addView(texturePalleteImagesID[y]);

            layoutMain.addView(verticalLayout);
        }
        secondPanel.addView(layoutMain);


        editToggleButton.setOnClickListener(new EditToggleListener(this));

        this.thumbAdapter = new EffectThumbAdapter(this, this.effectName, this.effectCount, 1);
        this.effectsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.effectsList.setAdapter(thumbAdapter);
        stickerButton.setOnClickListener(new StickerSelectListener(this));
        preferences = this.getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    @Override
    public final void onDestroy() {
        // Drops the reference to the last saved capture.
        if (savedBitmap != null) {
            savedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // adShowing is cleared whenever the activity pauses or resumes.
        AdFlags.adShowing = false;
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // On return, the consent holder is created only when the device is online and consent has
        // not been loaded yet.
        if (isConnected() && AppPreferenceHolder.preferences == null) {
            new AppPreferenceHolder(this);
        }
    }

    @Override
    public final void onResume() {
        // processButton is made clickable again each time the activity comes back to the
        // foreground.
        processButton.setClickable(true);
        AdFlags.adShowing = false;
        System.out.println("Resume ######");
        super.onResume();
    }

    public void saveImage(View v) {
        if (currentText != null) {
            // Control handles are hidden first so they are not drawn into the capture.
            currentText.setControlItemsHidden(true);

        }
        Bitmap bm = null;
        try {
            // Capture the canvas layout into a bitmap
            RelativeLayout rl = (RelativeLayout) findViewById(2131296986);
            // White shows through any transparent region of the saved PNG.
            rl.setBackgroundColor(Color.WHITE);
            int width = rl.getMeasuredWidth();
            int height = rl.getMeasuredHeight();
            // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 canvas needs about 8.3 MB. A zero
            // measured size makes createBitmap throw, which the Exception branch logs. Either
            // failure leaves bm null, and the method returns below.
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bmcanvas = new Canvas(bm);
            rl.draw(bmcanvas);
        } catch (Exception exx) {
            Log.d(TAG, "Failed to capture screenshot because:" + exx.getMessage());
        } catch (OutOfMemoryError eeeo) {
            // OutOfMemoryError is not an Exception, so it needs its own catch. bm stays null and
            // nothing is written.
            Context context = activity;
            CharSequence text = "Saving Fail! Please remove some stickers and try again.";
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
        savedBitmap = bm;
        if (savedBitmap == null) {
            return;
        }
        // Save the capture to the app's private storage
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the directory when needed; on disk its name is prefixed with app_.
        File directory = cw.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality argument 100 has no effect. A failed write is
            // not followed by the next screen.
            if (!bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The extra carries the directory, not the file. The file name inside it is always
        // temp_img.png, the same convention onCreate uses with image_Uri.
        String imageToShareUri = directory.getAbsolutePath();
        Intent editIntent = new Intent(this, ShareImage22.class);
        editIntent.putExtra("imageToShare-uri", imageToShareUri.toString());
        // REORDER_TO_FRONT brings an existing ShareImage22 instance forward instead of stacking a
        // new one.
        editIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(editIntent);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
