/*
 * Shows a photo, fitted to the screen, as the canvas of an editor on which the user can apply
 * colour filters, browse sticker thumbnails by category and add curved text views. Each text
 * view's font, colour, stroke, shadow and alignment are driven by the panels and seek bars built
 * in onCreate. Panel views, the current text and the selected swatches live in fields, many of
 * them static. Listener classes built with this activity and the static setEditing read and change
 * those fields, so onCreate has to bind them before any text is added. The photo arrives as
 * temp_img.png inside a directory named by the intent. saveImage draws the canvas layout into a
 * new PNG with that same name in a private directory and opens ShareImage22 on it.
 */
package com.lanvirel.fightphotoeditor.CurveTextClasses;

import com.zomato.photofilters.imageprocessors.Filter;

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
import android.view.WindowManager;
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
import com.lanvirel.fightphotoeditor.R;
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

import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ModeFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;

import com.zomato.photofilters.geometry.Point;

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
import app.editor2.StickerUnlockClickListener;
import app.editor2.ShadowColorListener;
import app.editor2.StrokeColorListener;
import app.editor2.HideViewsRunnable;
import app.editor2.FontSelectListener;
import app.editor2.ShadowSideListener;
import app.editor2.ResetControlsListener;
import app.editor2.RemoveViewListener;
import app.editor2.ShowAlertListener;
import app.editor2.DashedBorderView;
import app.editor2.CurveTextView;
import app.editor2.AlertFragment;
import app.editor2.ToggleSizePanelListener;
import app.editor2.AlignRightListener;
import app.editor2.AlignLeftListener;
import app.editor2.AlignCenterListener;
import app.editor2.UnderlineToggleListener;
import app.editor2.ToggleColorPanelListener;
import app.editor2.ToggleTexturePanelListener;
import app.editor2.ChangeFontListener;
import app.editor2.ShowStylePanelListener;
import app.editor2.HideOverlayListener;
import app.editor2.SaveEditedImageListener;
import app.editor2.ToggleTextToolsListener;
import app.editor2.ShowTextPanelListener;
import app.editor2.EditingSeekBarListener;
import app.editor2.AddTextListener;
import app.editor2.ShowShadowPanelListener;
import app.editor2.TextColorPickerListener;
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
    /**
     * onCreate writes these panel and label fields, and setEditing and resetToolColors then read
     * them without null checks. Neither method may run before onCreate has bound them, or it meets
     * null fields.
     */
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
    /**
     * Display density in pixels per dp, set in onCreate. onCreate uses it to keep 120 dp of the
     * screen height free when fitting the photo, so at density 3 the box loses 360 pixels of
     * height.
     */
    public static float density;
    /**
     * The first swatch of the text colour palette, which is white. setEditing hands it to each new
     * text through setColorVal, so new text starts on that swatch.
     */
    public static CircleButton defaultColorButton;
    /**
     * The swatch currently drawn with the selection ring. setEditing clears the ring from it,
     * unless the colour picker was in use, and then moves the ring to the new text's swatch.
     */
    public static ImageView selectedColorView;
    /**
     * Shows the fitted photo. refreshOriginalBitmap reads its drawable, and applyEffects writes
     * filtered bitmaps back into it.
     */
    public static ImageView canvasImage;
    public SeekBar spacingSeek;
    public RelativeLayout styleContainer;
    public SeekBar lineSeek;
    /**
     * createFontButtons fills this with 32 labels, whose index, tag and view id are the same
     * number from 0 to 31.
     */
    public TextView[] fontLabels;
    public HorizontalScrollView swatchScroll;
    public Typeface fontTypeface;
    public LinearLayout swatchLayout;
    public LinearLayout fontRow1;
    /**
     * onCreate sizes this to colorList.size() + 1, which is 22 buttons for the 21 hex strings: one
     * extra slot for the picker icon.
     */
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
    /**
     * An unfiltered snapshot that refreshOriginalBitmap rebuilds from sourceBitmap before each
     * filter. Every filter starts from this snapshot, so picking a second filter replaces the
     * first instead of stacking on it.
     */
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
    /**
     * The text view that the style controls act on. setEditing replaces it with each new text. It
     * is null until the first text is added, and apply_format does nothing while it is null.
     */
    public CurveTextView currentText;
    public TextView bandageLabel;
    /**
     * The last canvas capture made by saveImage. It is null when the capture threw, and onDestroy
     * clears it.
     */
    public Bitmap savedBitmap;
    public TextView scratchLabel;
    /**
     * Display size in pixels, read in onCreate and used as the bounding box given to scaleBitmap.
     */
    public int screenWidth;
    public TextView stitchesLabel;
    public int screenHeight;
    public TextView ghostLabel;
    public TextView fireLabel;
    /**
     * onCreate converts these to pixels for the colour and texture palette buttons: icons of 50 dp
     * and a margin of 5 dp, so 150 px and 15 px at density 3.
     */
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
    /**
     * A texture cell highlighted by its alpha. setEditing and resetToolColors set its alpha back
     * to 1 when the panels close.
     */
    public LinearLayout selectedTexture;
    public TextView maskLabel;
    public Typeface openSansTypeface;
    public TextView alienLabel;
    /**
     * setEditing sets this to a freshly loaded arialbd typeface each time text is added, so new
     * text starts in that face, drawn bold.
     */
    public Typeface selectedTypeface;
    /**
     * The photo decoded in onCreate and scaled to fit the screen. refreshOriginalBitmap puts it
     * back on canvasImage before each filter is applied.
     */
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
    /**
     * apply_format sets this to 1 when it turns bold on and to 0 when it turns bold off.
     */
    public int boldMode = 0;
    public float letterSpacing = 0.0F;
    public float lineSpacing = 0.0F;
    /**
     * Filled once in onCreate from colorHexes. The text palette reads indexes 0 to 20. Both swatch
     * rows read entry i - 1 for their button i, from button 2 upward.
     */
    public final ArrayList colorList = new ArrayList<>();
    /**
     * This array needs at least 21 entries, because the text palette reads indexes 0 to 20 with a
     * fixed count of 21 buttons.
     */
    public final String[] colorHexes = {
            "#FFFFFF", "#d50000", "#f44336", "#212121", "#4DB6AC",
            "#536DFE", "#C0CA33", "#80CBC4", "#7E57C2", "#EC407A",
            "#69F0AE", "#651FFF", "#FFB300", "#303F9F", "#ff5252",
            "#CDDC39", "#80DEEA", "#69F0AE", "#FFAB00", "#6200EA",
            "#64DD17"};
    /**
     * The glow colour, black until something assigns another hex string.
     */
    public String selectedGlowColor = "#000000";
    /**
     * onCreate fills this from strokeColorHexes and uses its size to size the stroke swatch row:
     * 21 entries give 22 buttons.
     */
    public final ArrayList strokeColorList = new ArrayList<>();
    public final String[] strokeColorHexes = {
            "#FFFFFF", "#d50000", "#f44336", "#212121", "#4DB6AC",
            "#536DFE", "#C0CA33", "#80CBC4", "#7E57C2", "#EC407A",
            "#69F0AE", "#651FFF", "#FFB300", "#303F9F", "#ff5252",
            "#CDDC39", "#80DEEA", "#69F0AE", "#FFAB00", "#6200EA",
            "#64DD17"};
    /**
     * The filter last applied by applyEffects. It is set back to null when the Original thumbnail
     * is chosen.
     */
    public Filter imageFilter = null;
    /**
     * These defaults equal the blood case of ShowStickers, so the grid that onCreate builds shows
     * the 46 blood thumbnails before any category is tapped.
     */
    public String currentCategory = "bloodC";
    public int effectCount = 46;
    public String effectName = "blood";
    /**
     * setEditing copies these flags from the outgoing text. While a flag is true, the previously
     * selected swatch keeps its background when the selection moves. setEditing sets both flags
     * back to false once a swatch has been selected.
     */
    public boolean colorPickerActive = false;
    public boolean strokeColorPickerActive = false;
    /**
     * One listener instance serves a whole row of buttons. Each button carries its index as both
     * tag and id, so the listener can tell which button sent the click.
     */
    public final ShadowColorListener colorPickerListener = new ShadowColorListener(this);
    public final StrokeColorListener strokeColorListener = new StrokeColorListener(this);
    public final FontSelectListener fontSelectListener = new FontSelectListener(this);

    /**
     * The log tag used by saveImage when the canvas capture throws.
     */
    private static final String TAG = "ScreenShotActivity";

    public static void callSuperBackPressed(EditingImage editor) {
        // A static bridge that lets EditingBackPressedCallback, registered in onCreate, reach the
        // private superOnBackPressed and through it the inherited back handling.
        editor.superOnBackPressed();
    }

    /**
     * Hides the text tools if they are open, otherwise adds a new CurveTextView to the canvas.
     */
    public static void setEditing(EditingImage editor, boolean toggleToolPanel) {
        // The method is static so that listener classes can call it with the activity. It reads
        // the static panels and the seek bars bound in onCreate, so it must not run before
        // onCreate has finished. A true toggleToolPanel is the path that can close the panels.
        // With false, new text is added without changing any panel's visibility; only the old
        // text's controls are hidden.
        System.out.println("1hello 1");
        // With toggleToolPanel set and the panel open, a call only closes the panels and returns.
        // In every other case a new text view is created and added.
        if (toolPanel.getVisibility() == View.VISIBLE && toggleToolPanel) {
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
            // resetToolColors hides the same panels again and paints every tool icon and label
            // black. This undoes the pressed tint that was set when the panel opened.
            editor.resetToolColors();
            return;
        }
        if (toggleToolPanel) {
            // The style button and its label are tinted as pressed, and the size panel gives way
            // to the tool panel before the new text is built.
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.styleButton);
            ViewStyler.tint(editor, R.color.tool_pressed, EditingImage.editLabel);
            fourthPanel.setVisibility(View.INVISIBLE);
            toolPanel.setVisibility(View.VISIBLE);
        } else {
            if (editor.currentText != null) {
                editor.currentText.setControlItemsHidden(true);
            }
        }

        Context context = editor.getApplicationContext();
        // The new text is built on the application context, not on the activity. Its touch and
        // geometry fields start at -1 or 0 before any touch arrives. The alignment field 2 matches
        // the centre case of updateFormatButtons.
        CurveTextView textView = new CurveTextView(context);
        textView.downTime = -1;
        textView.lastX = textView.lastY = -1;
        textView.layoutWidth = -1;
        textView.layoutHeight = -1;
        textView.rotationAngle = 0;
        // A single mode 2 listener instance is attached to the view body and to the rotate and
        // scale handles, so it receives the touches from all three.
        ViewTouchListener moveListener = new ViewTouchListener(2, textView);
        textView.charSpacing = 0;
        textView.lineSpacing = 0.7f;
        textView.outerRadius = 0;
        textView.outerDx = 0;
        textView.outerDy = 0;
        textView.outerColor = Color.BLACK;
        textView.innerRadius = 0;
        textView.innerDx = 0;
        textView.innerDy = 0;
        textView.innerColor = Color.BLACK;
        textView.strokeWidthPx = 0;
        textView.alignment = 2;
        textView.underlined = false;
        textView.bold = false;
        textView.italic = false;
        textView.fontView = null;
        textView.isColorPicker = false;
        textView.context = context;

        // Border and control items
        textView.leftBorder = new DashedBorderView(context);
        textView.rightBorder = new DashedBorderView(context);
        textView.scaleHandle = new ImageView(context);
        textView.deleteHandle = new ImageView(context);
        textView.editHandle = new ImageView(context);
        textView.rotateHandle = new ImageView(context);
        textView.scaleHandle.setImageResource(R.drawable.text_resize);
        textView.deleteHandle.setImageResource(R.drawable.text_delete);
        textView.editHandle.setImageResource(R.drawable.text_edit);
        textView.rotateHandle.setImageResource(R.drawable.text_scale);
        // Keep tag and view together when changing either handle.
        textView.setTag("DraggableViewGroup");
        textView.leftBorder.setTag("iv_fullMyView");
        textView.rightBorder.setTag("iv_border");
        textView.scaleHandle.setTag("iv_scale");
        textView.deleteHandle.setTag("iv_delete");
        textView.editHandle.setTag("iv_edit");
        textView.rotateHandle.setTag("iv_rotate");
        // Both borders use the dashed_border drawable. The left one starts fully transparent and
        // the right one at 30% alpha.
        textView.leftBorder.setBackgroundDrawable(textView.getResources().getDrawable(R.drawable.dashed_border));
        textView.leftBorder.setAlpha(0.0f);
        textView.rightBorder.setBackgroundDrawable(textView.getResources().getDrawable(R.drawable.dashed_border));
        textView.rightBorder.setAlpha(0.3f);
        CurveTextView.dpToPx(26.0F, textView.getContext());
        // A 150 dp square, which is 450 px at density 3, centred by gravity 17 inside its parent.
        int textViewSize = CurveTextView.dpToPx(150.0F, textView.getContext());
        android.widget.FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(textViewSize, textViewSize);
        // Gravity 17 is CENTER. The 26 dp corner handles use 85 bottom-right (scaleHandle), 53
        // top-right (deleteHandle), 51 top-left (editHandle) and 83 bottom-left (rotateHandle).
        viewParams.gravity = 17;
        // -1 is MATCH_PARENT, so both borders and the text body fill the frame while the four 26
        // dp handles sit in its corners.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams leftBorderParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams rightBorderParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams bottomRightParams = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, textView.getContext()), CurveTextView.dpToPx(26.0F, textView.getContext()));
        bottomRightParams.gravity = 85;
        FrameLayout.LayoutParams topRightParams = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, textView.getContext()), CurveTextView.dpToPx(26.0F, textView.getContext()));
        topRightParams.gravity = 53;
        FrameLayout.LayoutParams topLeftParams = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, textView.getContext()), CurveTextView.dpToPx(26.0F, textView.getContext()));
        topLeftParams.gravity = 51;
        FrameLayout.LayoutParams bottomLeftParams = new FrameLayout.LayoutParams(CurveTextView.dpToPx(26.0F, textView.getContext()), CurveTextView.dpToPx(26.0F, textView.getContext()));
        bottomLeftParams.gravity = 83;
        textView.setLayoutParams(viewParams);
        // FrameLayout draws later children on top and offers touches to the topmost child first.
        // Adding the views in this order puts the handles above the borders and the text.
        textView.addView(textView.leftBorder, leftBorderParams);
        textView.addView(textView.rightBorder, rightBorderParams);
        textView.addView(textView.getMainView(), textParams);
        textView.addView(textView.scaleHandle, bottomRightParams);
        textView.addView(textView.deleteHandle, topRightParams);
        textView.addView(textView.editHandle, topLeftParams);
        textView.addView(textView.rotateHandle, bottomLeftParams);
        textView.setOnTouchListener(moveListener);
        textView.rotateHandle.setOnTouchListener(moveListener);
        textView.scaleHandle.setOnTouchListener(moveListener);
        // The delete and edit handles respond to clicks, while the body and the rotate and scale
        // handles take raw touches through moveListener.
        textView.deleteHandle.setOnClickListener(new RemoveViewListener(textView));
        textView.editHandle.setOnClickListener(new ShowAlertListener(textView));
        textView.setText("Hello");
        textView.setTextColor(Color.WHITE);
        textView.setText_Allignment(17);

        // The picker flags are read from the outgoing text before currentText is replaced. Below,
        // they decide whether the old swatches lose their ring or keep their background.
        if (editor.currentText != null) {
            editor.colorPickerActive = editor.currentText.getIsClrPicker();
            editor.strokeColorPickerActive = editor.currentText.getIsStrClrPicker();
        }
        // previousText keeps the outgoing view so its handles can be hidden once the new text is
        // on the canvas.
        CurveTextView previousText = editor.currentText;
        editor.currentText = textView;
        // Size 30 matches the fontSizeSeek progress set just below. The other seek bars are zeroed
        // so they show the new text's values rather than the previous text's.
        editor.currentText.setTextSize(30);
        editor.currentText.setStrokeWidth(0);
        if (editor.currentText.mainView != null) {
            editor.currentText.charSpacing = 0;
            editor.currentText.mainView.setLetterSpacing(0.0F);
        }
        if (editor.currentText.mainView != null) {
            editor.currentText.lineSpacing = 0;
            editor.currentText.mainView.setLineSpacing(0.7F, 0.7F);
        }
        editor.fontSizeSeek.setProgress(30);
        editor.lineSeek.setProgress(0);
        editor.innerSeek.setProgress(0);
        editor.spacingSeek.setProgress(0);
        editor.letterSpacingSeek.setProgress(0);
        // updateFormatButtons reads the new text's alignment, underline, bold and italic settings
        // to tint the toolbar.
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
        if (editor.selectedFontLabel != null && editor.currentText.getFontVal() != null) {
            ViewStyler.tint(editor, R.color.font_label_idle, editor.selectedFontLabel);
            editor.selectedFontLabel = editor.currentText.getFontVal();
        }
        if (editor.selectedFontLabel != null) {
            ViewStyler.tint(editor, R.color.tool_selected, editor.selectedFontLabel);
        }
        // The same hand-over happens for text colour. The old ring gives way to a plain background
        // unless the colour picker was in use, and then the default white swatch gets the ring.
        editor.currentText.setColorVal(EditingImage.defaultColorButton);
        if (selectedColorView != null && editor.currentText.getColorVal() != null) {
            if (!editor.colorPickerActive) {
                selectedColorView.setBackgroundResource(R.color.swatch_plain);
            }
            selectedColorView = editor.currentText.getColorVal();
        }
        if (selectedColorView != null) {
            selectedColorView.setBackgroundResource(R.drawable.swatch_selected_ring);
            editor.currentText.setIsClrPicker(false);
            editor.colorPickerActive = false;
        }
        // Stroke colour follows the same pattern with strokeSwatch, the second stroke swatch
        // chosen in onCreate.
        editor.currentText.setStrokeVal(editor.strokeSwatch);
        if (editor.strokeButton != null && editor.currentText.getStrokeVal() != null) {
            if (!editor.strokeColorPickerActive) {
                editor.strokeButton.setBackgroundResource(R.color.swatch_plain);
            }
            editor.strokeButton = editor.currentText.getStrokeVal();
        }
        if (editor.strokeButton != null) {
            editor.strokeButton.setBackgroundResource(R.drawable.swatch_selected_ring);
            editor.currentText.setIsStrClrPicker(false);
            editor.strokeColorPickerActive = false;
        }

        // A new arialbd typeface is loaded from the assets for each new text and applied with
        // style 1, which is Typeface.BOLD.
        editor.selectedTypeface = Typeface.createFromAsset(editor.getAssets(), "fonts/arialbd.ttf");
        textView.setFontFamily(editor.selectedTypeface);
        editor.currentText.mainView.setTypeface(editor.selectedTypeface, 1);
        editor.currentText.typeface = editor.selectedTypeface;
        // ClickHandler receives the activity and this text; the arguments 24 and false are passed
        // to it as they stand.
        textView.setOperationListener(
                new ClickHandler(
                        editor,
                        textView,
                        24,
                        false
                ));
        // The text is added to the canvas at 280 by 150 pixels and centred: rule 13 is
        // CENTER_IN_PARENT, and -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(280, 150);
        canvasParams.addRule(13, -1);
        canvasLayout.addView(textView, canvasParams);
        // Only at this point are the previous text's handles hidden and the new text's handles
        // shown, which leaves the new text as the one showing its controls.
        if (previousText != null) {
            previousText.setControlItemsHidden(true);
        }
        editor.currentText = textView;
        editor.currentText.setControlItemsHidden(false);
    }

    public void ClickedDone(View view) {

        // The panels are hidden 250 ms later through HideViewsRunnable: mode 0 when the text style
        // container is showing and mode 1 otherwise. new Handler() binds to the looper of the
        // calling thread, which is the main thread for a click.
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
        // All three alignment buttons go idle first, then the one matching the text's alignment
        // value is pressed: 1 is right, 2 centre, 3 left. A value of 0 or any other value leaves
        // all three idle. currentText is read here before the null check below, so callers need a
        // current text.
        ViewStyler.tint(this, R.color.tool_idle, alignRightButton);
        ViewStyler.tint(this, R.color.tool_idle, alignCenterButton);
        ViewStyler.tint(this, R.color.tool_idle, alignLeftButton);
        int alignment = currentText.getAllignmentIntValue();
        switch (alignment) {
            case 0:
                break;
            case 1:
                ViewStyler.tint(this, R.color.tool_pressed, alignRightButton);
                break;
            case 2:
                ViewStyler.tint(this, R.color.tool_pressed, alignCenterButton);
                break;
            case 3:
                ViewStyler.tint(this, R.color.tool_pressed, alignLeftButton);
                break;
            default:
                ViewStyler.tint(this, R.color.tool_idle, alignRightButton);
                ViewStyler.tint(this, R.color.tool_idle, alignCenterButton);
                ViewStyler.tint(this, R.color.tool_idle, alignLeftButton);
                break;
        }
        if (currentText != null) {
            // An underline value of 0 from getUnderlineFind is shown as a pressed underline
            // button.
            if (currentText.getUnderlineFind() == 0) {
                ViewStyler.tint(this, R.color.tool_pressed, underlineButton);
            } else {
                ViewStyler.tint(this, R.color.tool_idle, underlineButton);
            }
            if (currentText.getBold()) {
                ViewStyler.tint(this, R.color.tool_pressed, boldButton);
            } else {
                ViewStyler.tint(this, R.color.tool_idle, boldButton);
            }
            if (currentText.getItalic()) {
                ViewStyler.tint(this, R.color.tool_pressed, italicButton);
            } else {
                ViewStyler.tint(this, R.color.tool_idle, italicButton);
            }
            // The size seek bar follows the text size, truncated to an int: a size of 30.7 gives
            // progress 30.
            fontSizeSeek.setProgress((int) currentText.getTextSize());
        }
    }

    public final boolean isStickerUnlocked(String stickerName) {
        // Looks up sticker_<name> in the Button_Points preferences. Boolean.parseBoolean(null) is
        // false, so a name that was never stored reads as locked.
        String key = "sticker_" + stickerName;
        SharedPreferences prefs = this.getSharedPreferences("Button_Points", 0);
        boolean isUnlocked = prefs.getBoolean(key, Boolean.parseBoolean(null));
        return isUnlocked;
    }

    public final void refreshOriginalBitmap() {
        // Puts sourceBitmap back on canvasImage, replacing any filtered result or image loaded in
        // onCreate. It then draws that drawable into a new ARGB_8888 bitmap of the drawable's
        // minimum width and height.
        canvasImage.setImageBitmap(sourceBitmap);
        Drawable canvasDrawable = canvasImage.getDrawable();
        originalBitmap = Bitmap.createBitmap(canvasDrawable.getMinimumWidth(), canvasDrawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(originalBitmap);
        canvasDrawable.draw(backgroundCanvas);
    }

    public final void markStickerUnlocked(String stickerName) {
        // Stores true under the same sticker_<name> key that isStickerUnlocked reads, in the same
        // Button_Points file. apply queues the write, and commit then writes synchronously, so the
        // flag is on disk when this method returns.
        String key = "sticker_".concat(stickerName);
        SharedPreferences prefs = getSharedPreferences("Button_Points", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
        editor.commit();
    }

    public final void showUnlockPanel(String stickerName) {
        // Each call replaces the unlock button's listener, so the button acts for whichever
        // category called this last.
        lockPanel.setVisibility(View.VISIBLE);
        lockButton.setOnClickListener(new StickerUnlockClickListener(this, stickerName));
    }

    /**
     * Fills the two font rows with sample labels, one per bundled font.
     */
    public final void createFontButtons() {
        // The labels are 100 dp wide and fill the row's height, and all 32 share one LayoutParams
        // instance. Row one holds indexes 0 to 15 and row two holds 16 to 31. fontTypeface is
        // overwritten on every pass and ends up holding the face of label 31.
        int labelWidth = (int) (displayMetrics.density * 100.0F);
        fontLabels = new TextView[32];
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, -1);
        for (int i = 0; i < 16; i++) {
            fontLabels[i] = new TextView(getApplicationContext());
            fontLabels[i].setLayoutParams(labelParams);
            fontLabels[i].setGravity(Gravity.CENTER);
            fontLabels[i].setBackgroundColor(Color.TRANSPARENT);
            // The shared fontSelectListener receives the clicked label, whose tag and id both hold
            // its index from 0 to 31.
            fontLabels[i].setTag(i);
            fontLabels[i].setId(i);
            fontLabels[i].setText("My Fonts");
            // Label 0 (arialbd) starts as both the selected and the default font; setEditing
            // reverts new text to it.
            if (i == 0) {
                TextView firstLabel = fontLabels[i];
                selectedFontLabel = firstLabel;
                defaultFontLabel = firstLabel;
                ViewStyler.tint(this, R.color.tool_selected, firstLabel);
            }
            switch (i) {
                case 0:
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
        // This only shows or hides the lock panel for the given name. Any exception from the
        // preference lookup leaves unlocked false, so the panel stays visible.
        boolean unlocked = false;
        try {
            unlocked = isStickerUnlocked(stickerName);
        } catch (Exception e) {
        }
        if (unlocked) {
            lockPanel.setVisibility(View.GONE);
        } else {
            lockPanel.setVisibility(View.VISIBLE);
        }
    }

    public final void resetToolColors() {
        // Hides the same six panels as the closing path of setEditing and sets the texture alpha
        // back to 1. It then paints the tool icons and labels black, by colour filter for the
        // buttons and by text colour for the labels.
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

    public final boolean isAppInBackground(Context context) {
        try {
            // Asks for the single most recent task and returns true when that task's top activity
            // belongs to another package. An empty list, or any exception such as a null top
            // activity, gives false.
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

    public final Boolean isConnected() {
        // Scans every network returned by getAllNetworkInfo and stops at the first one in state
        // CONNECTED. A missing service or a null array gives false. The result is a boxed Boolean,
        // which onCreate and onRestart unbox in their if tests.
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    NetworkInfo.State state = networkInfos[i].getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    public final void resetTools() {
        int colorResId;

        // Tints four bottom bar tools and their labels idle: process, sticker, style and edit
        // toggle.
        colorResId = R.color.tool_idle;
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
        // Both axes use the smaller of the two ratios, so the result fits inside the box and keeps
        // its aspect ratio. For example, 1000x500 scaled into 1080x1800 gives ratios 1.08 and 3.6,
        // so the result is 1080x540. Smaller images are enlarged the same way. When the size
        // already equals the target, the source size is passed unchanged, but createScaledBitmap
        // is still called.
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
        // Every category label is reset to idle first; alien is reset through setTextColor instead
        // of ViewStyler. The grid is then cleared and the lock panel hidden, so categories without
        // a lock step do not show it.
        ViewStyler.tint(this, R.color.tool_idle, knifeLabel);
        ViewStyler.tint(this, R.color.tool_idle, bloodLabel);
        ViewStyler.tint(this, R.color.tool_idle, bandageLabel);
        ViewStyler.tint(this, R.color.tool_idle, scratchLabel);
        ViewStyler.tint(this, R.color.tool_idle, stitchesLabel);
        ViewStyler.tint(this, R.color.tool_idle, ghostLabel);
        ViewStyler.tint(this, R.color.tool_idle, fireLabel);
        ViewStyler.tint(this, R.color.tool_idle, bruisesLabel);
        ViewStyler.tint(this, R.color.tool_idle, eyesLabel);
        ViewStyler.tint(this, R.color.tool_idle, hairLabel);
        ViewStyler.tint(this, R.color.tool_idle, emergencyLabel);
        ViewStyler.tint(this, R.color.tool_idle, smokeLabel);
        ViewStyler.tint(this, R.color.tool_idle, maskLabel);
        alienLabel.setTextColor(getResources().getColor(R.color.tool_idle));
        effectsList = findViewById(R.id.stickerGridView);
        effectsList.removeAllViews();
        lockPanel.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.alien:
                // Each case sets the category key, the thumbnail count and the name passed to
                // EffectThumbAdapter; tapping alien, for example, builds a 20-item grid under the
                // name alien. An id that matches no case keeps the previous category values.
                currentCategory = "alienC";
                this.effectCount = 20;
                this.effectName = "alien";
                ViewStyler.tint(this, R.color.tool_selected, alienLabel);
                break;
            case R.id.bandage:
                currentCategory = "bandageC";
                this.effectCount = 43;
                this.effectName = "bandage";
                ViewStyler.tint(this, R.color.tool_selected, bandageLabel);
                break;
            case R.id.blood:
                currentCategory = "bloodC";
                this.effectCount = 46;
                this.effectName = "blood";
                ViewStyler.tint(this, R.color.tool_selected, bloodLabel);
                break;
            case R.id.bruises:
                currentCategory = "bruisesC";
                this.effectCount = 37;
                this.effectName = "bruises";
                bruisesLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                // showUnlockPanel shows the panel and binds the unlock button first.
                // loadEffects then hides it again when the sticker is already unlocked, so
                // this order must stay.
                showUnlockPanel("bruises");
                loadEffects(this.effectName);
                break;
            case R.id.emergency:
                currentCategory = "emergencyC";
                this.effectCount = 28;
                this.effectName = "emergency";
                emergencyLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                showUnlockPanel("emergency");
                loadEffects(this.effectName);
                break;
            case R.id.eyes:
                currentCategory = "eyesC";
                this.effectCount = 38;
                this.effectName = "eyes";
                eyesLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                showUnlockPanel("eyes");
                loadEffects(this.effectName);
                break;
            case R.id.fire:
                currentCategory = "fireC";
                this.effectCount = 37;
                this.effectName = "fire";
                ViewStyler.tint(this, R.color.tool_selected, fireLabel);
                break;
            case R.id.ghost:
                currentCategory = "ghostC";
                this.effectCount = 36;
                this.effectName = "ghost";
                ghostLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                showUnlockPanel("ghost");
                loadEffects(this.effectName);
                break;
            case R.id.hair:
                currentCategory = "hairC";
                this.effectCount = 30;
                this.effectName = "hair";
                ViewStyler.tint(this, R.color.tool_selected, hairLabel);
                break;
            case R.id.mask:
                currentCategory = "maskC";
                this.effectCount = 20;
                this.effectName = "mask";
                maskLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                showUnlockPanel("mask");
                loadEffects(this.effectName);
                break;
            case R.id.scratch:
                currentCategory = "scratchC";
                this.effectCount = 68;
                this.effectName = "scratch";
                scratchLabel.setTextColor(getResources().getColor(R.color.tool_selected));
                showUnlockPanel("scratch");
                loadEffects(this.effectName);
                break;
            case R.id.smoke:
                currentCategory = "smokeC";
                this.effectCount = 30;
                this.effectName = "smoke";
                ViewStyler.tint(this, R.color.tool_selected, smokeLabel);
                break;
            case R.id.stiches:
                currentCategory = "stichesC";
                this.effectCount = 64;
                this.effectName = "stiches";
                ViewStyler.tint(this, R.color.tool_selected, stitchesLabel);
                break;
            case R.id.knife:
                currentCategory = "knifeC";
                this.effectCount = 54;
                this.effectName = "knife";
                knifeLabel.setTextColor(getResources().getColor(R.color.tool_selected));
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
        // Moves the selection frame: the previous cell loses its background and the parent of the
        // tapped thumbnail gets filter_cell_selected. That parent must be a RelativeLayout, or the
        // cast throws.
        if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(0);
        }
        selectedLayout = (RelativeLayout) view.getParent();
        selectedLayout.setBackgroundResource(R.drawable.filter_cell_selected);

        // Every filter below reads originalBitmap, so it is captured from the scaled photo first.
        refreshOriginalBitmap();
        int id = view.getId();
        // This is the thumbnail onCreate highlights first.
        if (id == R.id.filterOriginal) {
            // Remove all applied filters and show the unfiltered image
            imageFilter = null;
            // The Original choice shows the snapshot itself and clears imageFilter.
            canvasImage.setImageBitmap(originalBitmap);
            return;
        }
        switch (id) {
            case R.id.filter1: {
                // Each case builds a new filter through ViewStyler.createFilter, adds one
                // sub-filter or colour overlay, and runs it on originalBitmap. In the overlay
                // cases, the assignment inside the argument stores the filter in imageFilter
                // before addColorOverlay receives it. filter3 and filter5 use the same overlay
                // values.
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ContrastSubFilter(2.3F));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter2: {
                ViewStyler.addColorOverlay(0.8f, 0.0f, 0.5f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter3: {
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter4: {
                ViewStyler.addColorOverlay(0.0f, 0.0f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter5: {
                ViewStyler.addColorOverlay(1.0f, 0.5f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter6: {
                ViewStyler.addColorOverlay(0.3f, 0.0f, 0.8f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter7: {
                imageFilter = ViewStyler.createFilter(this);
                // The vignette sub-filter is built with the application context.
                imageFilter.addSubFilter(new VignetteSubFilter(this.getApplicationContext()));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter8: {
                imageFilter = ViewStyler.createFilter(this);
                // The curve passes through (0,0), (100,159) and (255,255): input level 100 maps to
                // 159 while both ends stay fixed, which lifts the midtones.
                Point[] points = {new Point(0.0F, 0.0F), new Point(100.0F, 159.0F), new Point(255.0F, 255.0F)};
                imageFilter.addSubFilter(new ToneCurveSubFilter(points));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter9: {
                ViewStyler.addColorOverlay(0.8f, 0.0f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter10: {
                ViewStyler.addColorOverlay(0.0f, 0.6f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter11: {
                imageFilter = ViewStyler.createFilter(this);
                // A steeper form of the filter8 curve, in which input level 100 maps to 200.
                Point[] points = {new Point(0.0F, 0.0F), new Point(100.0F, 200.0F), new Point(255.0F, 255.0F)};
                imageFilter.addSubFilter(new ToneCurveSubFilter(points));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter12: {
                ViewStyler.addColorOverlay(0.7f, 0.0f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter13: {
                imageFilter = ViewStyler.createFilter(this);
                // The same contrast sub-filter as filter1, with 4.3 in place of 2.3.
                imageFilter.addSubFilter(new ContrastSubFilter(4.3F));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter14: {
                ViewStyler.addColorOverlay(0.2f, 0.2f, 0.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter15: {
                imageFilter = ViewStyler.createFilter(this);
                // filter15 and filter16 differ only in the ModeFilter argument, 1 here and 0
                // below.
                imageFilter.addSubFilter(new ModeFilter(1));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter16: {
                imageFilter = ViewStyler.createFilter(this);
                imageFilter.addSubFilter(new ModeFilter(0));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter17: {
                ViewStyler.addColorOverlay(0.0f, 0.4f, 1.0f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter18: {
                ViewStyler.addColorOverlay(0.5f, 0.5f, 0.5f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter19: {
                ViewStyler.addColorOverlay(0.1f, 1.0f, 0.8f, imageFilter = ViewStyler.createFilter(this));
                Bitmap filtered = imageFilter.processFilter(originalBitmap);
                canvasImage.setImageBitmap(filtered);
                return;
            }
            case R.id.filter20: {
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
        // Handles bold, italic and the three alignments for the current text; a null currentText
        // or any other id does nothing. The alignment ids map to gravity values 17 (CENTER), 3
        // (LEFT) and 5 (RIGHT).
        if (currentText != null) {
            switch (v.getId()) {
                case R.id.boldButton:
                    if (currentText != null) {
                        // setBold receives the combined style after the toggle. Turning bold off
                        // gives 2 with italic and 0 without; turning it on gives 3 with italic and
                        // 1 without. The italic branch uses the same numbering: 0 plain, 1 bold, 2
                        // italic, 3 both.
                        boolean isItalic = currentText.getItalic();
                        // toggle
                        if (currentText.getBold()) {
                            if (isItalic) {
                                currentText.setBold(2);
                            } else {
                                currentText.setBold(0);
                            }
                            boldMode = 0;
                            ViewStyler.tint(this, R.color.tool_idle, boldButton);
                            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 1");
                            return;
                        }
                        if (isItalic) {
                            currentText.setBold(3);
                        } else {
                            currentText.setBold(1);
                        }
                        boldMode = 1;
                        ViewStyler.tint(this, R.color.tool_pressed, boldButton);
                        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& CASE 2");
                    }
                    break;
                case R.id.alignCenterButton:
                    currentText.setText_Allignment(17);
                    return;
                case R.id.italicButton:
                    if (currentText != null) {
                        // Toggles italic while keeping bold. Turning it off gives 1 with bold and
                        // 0 without; turning it on gives 3 with bold and 2 without. boldMode is
                        // left unchanged here.
                        boolean isItalic = currentText.getItalic();
                        boolean isBold = currentText.getBold();
                        // toggle
                        if (isItalic) {
                            if (isBold) {
                                currentText.setItalic(1);
                            } else {
                                currentText.setItalic(0);
                            }
                            ViewStyler.tint(this, R.color.tool_idle, italicButton);
                            return;
                        }
                        if (isBold) {
                            currentText.setItalic(3);
                        } else {
                            currentText.setItalic(2);
                        }
                        ViewStyler.tint(this, R.color.tool_pressed, italicButton);
                        return;
                    }
                    break;
                case R.id.alignLeftButton:
                    currentText.setText_Allignment(3);
                    return;
                case R.id.alignRightButton:
                    currentText.setText_Allignment(5);
                    return;
                default:
                    break;
            }
        }
    }

    public void changeFont(View view) {
        // Shows the spacing panel inside the text style container and hides the shadow, outline
        // and stroke panels. styleContainer holds the view with id textPanel, while the textPanel
        // field holds strokePanelBox, so the two names refer to different views.
        styleContainer = findViewById(R.id.textPanel);
        extraPanel.setVisibility(View.VISIBLE);
        styleContainer.setVisibility(View.VISIBLE);
        effectPanel.setVisibility(View.INVISIBLE);
        stylePanel.setVisibility(View.INVISIBLE);
        textPanel.setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If the photo cannot be read, finish() returns partway through, before the
        // image-dependent listeners, the font rows and the palettes are set up. Everything after
        // the image load assumes a fitted sourceBitmap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The lock panel and its button are found by numeric resource ids. ShowStickers,
        // showUnlockPanel and loadEffects toggle and bind them.
        lockPanel = (RelativeLayout) findViewById(2131297104);
        lockButton = (ImageButton) findViewById(2131297305);
        // AppPreferenceHolder.preferences is a shared static. When it is null, a holder is created
        // instead, and no ads load during this onCreate.
        SharedPreferences consentPref = AppPreferenceHolder.preferences;
        if (consentPref != null) {
            // Ads are only loaded once the user has given consent
            if (consentPref.getBoolean("consent", false) && isConnected()) {
                // With consent and a connection, adShowing is cleared. A cached native ad from
                // MainApplication.adManager is bound if there is one; otherwise AdFlowStarter is
                // started. Rewarded and interstitial ads are requested only when none is cached,
                // and the banner then loads.
                AdFlags.adShowing = false;
                if (MainApplication.adManager != null) {
                    try {
                        FrameLayout adContainerView = (FrameLayout) findViewById(2131296708);
                        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(2131492904, null);
                        if (adContainerView != null && nativeAdView != null) {
                            NativeAd admobNativeAd = MainApplication.adManager;

                            // Each asset view is registered with the NativeAdView and filled
                            // before setNativeAd attaches the ad at the end.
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
                            // For each optional asset, a null value hides its view and any other
                            // value is set and shown. INVISIBLE keeps the view's space, while
                            // GONE, used for the icon, frees it.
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

                            nativeAdView.setNativeAd(admobNativeAd);

                            // Any earlier ad in the container is removed, so the new one is the
                            // only child.
                            adContainerView.removeAllViews();
                            adContainerView.addView(nativeAdView);

                        }
                    } catch (Exception e) {
                        // The native ad is optional; failures leave the container as it is
                    }
                } else {
                    // Constructing AdFlowStarter is the whole call; the instance is not stored.
                    new AdFlowStarter(this);
                }
                if (MainApplication.rewardedAd == null) {
                    new AdFlowStarter(this, 4);
                }
                if (MainApplication.interstitialAd == null) {
                    new AdFlowStarter(this, 5);
                }

                // The banner is found by numeric id and loads a default request.
                adView = (AdView) findViewById(2131296422);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } else {
            new AppPreferenceHolder(this);
        }

        styleContainer = findViewById(R.id.textPanel);
        effectsList = findViewById(R.id.stickerGridView);
        outerToggle = findViewById(R.id.sizeRadio);
        findViewById(R.id.outerRadio);
        modeGroup = findViewById(R.id.modeGroup);
        stickerButton = findViewById(R.id.stickerButton);
        stickerLabel = findViewById(R.id.stickerLabel);
        editToggleButton = findViewById(R.id.editToggleButton);
        editToggleLabel = findViewById(R.id.editToggleLabel);
        textColorButton = findViewById(R.id.textColorButton);
        textColorLabel = findViewById(R.id.textColorLabel);
        editPanel = findViewById(R.id.toolScroll);
        // The Original filter cell starts selected, matching the unfiltered photo shown at start;
        // applyEffects moves this frame later.
        selectedLayout = (RelativeLayout) findViewById(R.id.filterOriginal).getParent();
        selectedLayout.setBackgroundResource(R.drawable.filter_cell_selected);
        effectsPanel = findViewById(R.id.stickerPanel);
        knifeLabel = findViewById(R.id.knife);
        bloodLabel = findViewById(R.id.blood);
        bandageLabel = findViewById(R.id.bandage);
        scratchLabel = findViewById(R.id.scratch);
        stitchesLabel = findViewById(R.id.stiches);
        ghostLabel = findViewById(R.id.ghost);
        fireLabel = findViewById(R.id.fire);
        bruisesLabel = findViewById(R.id.bruises);
        eyesLabel = findViewById(R.id.eyes);
        hairLabel = findViewById(R.id.hair);
        emergencyLabel = findViewById(R.id.emergency);
        smokeLabel = findViewById(R.id.smoke);
        alienLabel = findViewById(R.id.alien);
        maskLabel = findViewById(R.id.mask);

        // colorList is appended to, not cleared, and holds 21 entries after the first onCreate of
        // an instance.
        colorList.addAll(Arrays.asList(colorHexes));
        swatchLayout = findViewById(R.id.swatchLayout);
        swatchLayout.removeAllViews();
        swatchScroll = findViewById(R.id.swatchScroll);
        swatchScroll.setHorizontalScrollBarEnabled(false);
        swatchScroll.removeAllViews();
        // 22 buttons: index 0 is the picker icon, index 1 is white with the swatch_button image,
        // and each index i from 2 upward uses colorList entry i - 1, so button 2 gets #d50000.
        int buttonCount = colorList.size() + 1;
        swatchButtons = new CircleButton[buttonCount];
        // Swatches are 40 dp square, which is 120 px at density 3, with 8 px padding.
        int swatchSize = (int) (getResources().getDisplayMetrics().density * 40.0F);
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(swatchSize, swatchSize);
        swatchParams.gravity = Gravity.CENTER;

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
                swatchButtons[i].setImageResource(R.drawable.color_picker_icon);
            } else if (i == 1) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(R.drawable.swatch_button);

            } else {
                swatchButtons[i].setColor(Color.parseColor((String) colorList.get(i - 1)));
            }

            // Every swatch in this row shares colorPickerListener, a ShadowColorListener, which
            // tells the swatches apart by tag and id.
            swatchButtons[i].setOnClickListener(colorPickerListener);
            swatchLayout.addView(swatchButtons[i]);

        }
        swatchScroll.addView(swatchLayout);

        strokeColorList.addAll(Arrays.asList(strokeColorHexes));
        strokeLayout = findViewById(R.id.strokeLayout);
        strokeLayout.removeAllViews();
        strokeScroll = findViewById(R.id.strokeScroll);
        strokeScroll.setHorizontalScrollBarEnabled(false);
        strokeScroll.removeAllViews();
        // Built the same way as the swatch row above, but at 45 dp, and every button gets
        // strokeColorListener.
        buttonCount = strokeColorList.size() + 1;
        CircleButton[] strokeButtons = new CircleButton[buttonCount];
        int strokeSwatchSize = (int) (getResources().getDisplayMetrics().density * 45.0F);
        LinearLayout.LayoutParams strokeParams = new LinearLayout.LayoutParams(strokeSwatchSize, strokeSwatchSize);
        strokeParams.gravity = Gravity.CENTER;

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
                strokeButton.setBackgroundResource(R.drawable.swatch_selected_ring);

            }
            if (i == 0) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(R.drawable.color_picker_icon);
            } else if (i == 1) {
                swatchButtons[i].setColor(Color.WHITE);
                swatchButtons[i].setImageResource(R.drawable.swatch_button);
            } else {
                swatchButtons[i].setColor(Color.parseColor((String) colorList.get(i - 1)));
            }

            swatchButtons[i].setOnClickListener(strokeColorListener);
            strokeLayout.addView(swatchButtons[i]);

        }
        strokeScroll.addView(strokeLayout);

        sendButton = findViewById(R.id.sendButton);
        backButton = findViewById(R.id.backButton);
        hiddenPanel = findViewById(R.id.hiddenPanel);
        hiddenPanel.setVisibility(View.INVISIBLE);

        // The send button hides the overlay and the back button closes the editor, each through
        // its own listener class.
        sendButton.setOnClickListener(new HideOverlayListener(this));
        backButton.setOnClickListener(new CloseEditorListener(this));
        // Back presses go to EditingBackPressedCallback, which can fall through to the default handling via
        // callSuperBackPressed.
        getOnBackPressedDispatcher().addCallback(this, new EditingBackPressedCallback(this));

        extraPanel = findViewById(R.id.spacingPanel);
        effectPanel = findViewById(R.id.shadowPanel);
        shadowSeek = findViewById(R.id.shadowSeek);
        outlineSeek = findViewById(R.id.outlineSeek);
        strokeSeek = findViewById(R.id.strokeSeek);
        shadowSeek.setProgress(0);
        // The number given to EditingSeekBarListener tells it which bar it serves: 3 for
        // shadowSeek, 4 for outlineSeek and 5 for strokeSeek. The bars set up further down use 0,
        // 1, 2 and 6.
        shadowSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 3));
        outlineSeek.setProgress(0);
        outlineSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 4));
        strokeSeek.setProgress(0);
        strokeSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 5));
        // ShadowSideListener receives check changes from the radio group that holds the size and
        // outer buttons.
        modeGroup.setOnCheckedChangeListener(new ShadowSideListener(this));
        this.displayMetrics = getResources().getDisplayMetrics();
        this.dialogFragment = new AlertFragment();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.stickers = new ArrayList();
        this.textViews = new ArrayList();
        // MainApplication.editingImage and activity both point at this instance; saveImage also
        // uses activity as the Toast context.
        MainApplication.editingImage = this;
        activity = this;
        editLabel = findViewById(R.id.editLabel);
        fontSizeSeek = findViewById(R.id.fontSizeSeek);
        letterSpacingSeek = findViewById(R.id.letterSpacingSeek);
        trailingIcon = findViewById(R.id.resetButton);
        fifthPanel = findViewById(R.id.opacityPanel);
        leadingLabel = findViewById(R.id.sizeLabel);
        firstPanelLabel = findViewById(R.id.spacingLabel);
        secondPanelLabel = findViewById(R.id.shadowLabel);
        fontLabel = findViewById(R.id.outlineLabel);
        trailingLabel = findViewById(R.id.lineLabel);
        charLabel = findViewById(R.id.charLabel);
        // OpenSans is loaded from the assets root and applied to the panel labels only, not to the
        // text on the canvas.
        openSansTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        leadingLabel.setTypeface(openSansTypeface);
        firstPanelLabel.setTypeface(openSansTypeface);
        secondPanelLabel.setTypeface(openSansTypeface);
        fontLabel.setTypeface(openSansTypeface);
        trailingLabel.setTypeface(openSansTypeface);
        charLabel.setTypeface(openSansTypeface);
        editLabel.setTypeface(openSansTypeface);

        canvasLayout = findViewById(R.id.canvasLayout);
        canvasImage = findViewById(R.id.canvasImage);
        // These recompute the same display values read earlier in onCreate, together with density.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;

        // Load the image handed over by the previous screen
        String imagePath = getIntent().getStringExtra("image_Uri");
        // image_Uri holds a directory path. The picture is always the file temp_img.png inside it,
        // the same name saveImage writes for the next screen. A missing file ends the screen.
        try {
            File imageFile = new File(imagePath, "temp_img.png");
            FileInputStream in = new FileInputStream(imageFile);
            sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sourceBitmap == null) {
            finish();
            return;
        }
        // Fits the photo to the screen width and to the height minus 120 dp. A 1080x2340 screen at
        // density 3 gives a 1080x1980 box, and a 3000x4000 photo then becomes 1080x1440, since the
        // ratio 0.36 is smaller than 0.495.
        sourceBitmap = scaleBitmap(sourceBitmap, screenWidth, (int) (screenHeight - density * 120.0F));
        // The canvas layout and the image take the fitted bitmap's exact size, so the layout that
        // saveImage captures is sized to the photo.
        canvasLayout.getLayoutParams().width = sourceBitmap.getWidth();
        canvasLayout.getLayoutParams().height = sourceBitmap.getHeight();
        canvasImage.getLayoutParams().width = sourceBitmap.getWidth();
        canvasImage.getLayoutParams().height = sourceBitmap.getHeight();
        canvasImage.setImageBitmap(sourceBitmap);

        trailingIcon.setOnClickListener(new ResetControlsListener(this));
        fontSizeSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 6));
        leadingIcon = findViewById(R.id.backgroundButton);
        leadingIcon.setOnClickListener(new ToggleSizePanelListener(this));
        processButton = findViewById(R.id.processButton);
        toolLabel = findViewById(R.id.toolLabel);
        styleButton = findViewById(R.id.styleButton);
        canvasImage = findViewById(R.id.canvasImage);
        // ViewTouchListener mode 1 drives the background image; text views use mode 2 in
        // setEditing.
        canvasImage.setOnTouchListener(new ViewTouchListener(1, this));
        secondaryPanel = findViewById(R.id.secondaryPanel);
        alignRightButton = findViewById(R.id.alignRightButton);
        alignLeftButton = findViewById(R.id.alignLeftButton);
        alignCenterButton = findViewById(R.id.alignCenterButton);
        boldButton = findViewById(R.id.boldButton);
        italicButton = findViewById(R.id.italicButton);
        underlineButton = findViewById(R.id.underlineButton);
        alignRightButton.setOnClickListener(new AlignRightListener(this));
        alignLeftButton.setOnClickListener(new AlignLeftListener(this));
        alignCenterButton.setOnClickListener(new AlignCenterListener(this));
        underlineButton.setOnClickListener(new UnderlineToggleListener(this));
        firstPanel = findViewById(R.id.colorScroll);
        firstPanelIcon = findViewById(R.id.firstPanelButton);
        fourthPanel = findViewById(R.id.sizePanel);
        firstPanelIcon.setOnClickListener(new ToggleColorPanelListener(this));
        secondPanel = findViewById(R.id.textureScroll);
        secondPanelIcon = findViewById(R.id.secondPanelButton);
        secondPanelIcon.setOnClickListener(new ToggleTexturePanelListener(this));
        fontRow1 = findViewById(R.id.fontRow1);
        fontRow2 = findViewById(R.id.fontRow2);
        fontRow1.removeAllViews();
        fontRow2.removeAllViews();
        createFontButtons();
        fontIcon = findViewById(R.id.fontButton);
        fontIcon.setOnClickListener(new ChangeFontListener(this));
        styleToggleButton = findViewById(R.id.styleToggleButton);
        styleToggleButton.setOnClickListener(new ShowStylePanelListener(this));
        processButton = findViewById(R.id.processButton);
        processButton.setOnClickListener(new SaveEditedImageListener(this));
        toolPanel = findViewById(R.id.toolPanel);
        styleButton.setOnClickListener(new ToggleTextToolsListener(this));
        // A colorNumber of 0 means that no colour was passed. Any other value clears the photo
        // from canvasImage and shows that colour as the background.
        int bgColor = getIntent().getIntExtra("colorNumber", 0);
        System.out.println("ColorBg : " + bgColor);
        if (bgColor != 0) {
            System.out.println("$$$$$$$$$ 1");
            canvasImage.setImageResource(0);
            canvasImage.setBackgroundColor(bgColor);
        }

        // StickerCame names a drawable. getIdentifier turns the name into a resource id, 0 when no
        // drawable has that name, and Glide loads it into the canvas in place of the photo.
        String stickerName = getIntent().getStringExtra("StickerCame");

        if (stickerName != null) {
            int stickerResId = getResources().getIdentifier(stickerName, "drawable", getPackageName());
            System.out.println("$$$$$$$$$ 2");
            canvasImage.setImageResource(0);
            EditingImage host = activity;
            Glide.with(host).load(stickerResId).into(canvasImage);

        }

        stylePanel = findViewById(R.id.outlinePanel);
        findViewById(R.id.showTextPanelButton).setOnClickListener(new ShowTextPanelListener(this));
        innerSeek = findViewById(R.id.innerSeek);
        spacingSeek = findViewById(R.id.spacingSeek);
        // innerSeek runs from 0 to 10 and spacingSeek from 0 to 25, both starting at 0.
        innerSeek.setMax(10);
        innerSeek.setProgress(0);
        innerSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 0));
        spacingSeek.setMax(25);
        spacingSeek.setProgress(0);
        spacingSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 1));
        // textColorButton does not open a colour panel: it carries AddTextListener.
        findViewById(R.id.textColorButton).setOnClickListener(new AddTextListener(this));
        textPanel = findViewById(R.id.strokePanelBox);
        findViewById(R.id.resetPanelsButton).setOnClickListener(new ShowShadowPanelListener(this));
        lineSeek = findViewById(R.id.lineSeek);
        lineSeek.setOnSeekBarChangeListener(new EditingSeekBarListener(this, 2));
        firstPanel = findViewById(R.id.colorScroll);
        firstPanel.removeAllViews();

        // Text color palette
        LinearLayout colorLayout = new LinearLayout(this);
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorLayout.setBackgroundColor(Color.TRANSPARENT);
        int numberOfButtons = 21;
        CircleButton[] colorButtons = new CircleButton[numberOfButtons];

        // 50 dp icons with 5 dp margins, which come to 150 px and 15 px at density 3.
        iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        Context context = getApplicationContext();

        ImageButton colorPickerButton = new ImageButton(context);
        LinearLayout.LayoutParams colorPickerParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        colorPickerParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        colorPickerButton.setPadding(3, 3, 3, 3);
        colorPickerButton.setLayoutParams(colorPickerParams);
        colorPickerButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        colorPickerButton.setBackground(getResources().getDrawable(R.drawable.color_picker_icon));
        colorPickerButton.setOnClickListener(new TextColorPickerListener(this));
        colorLayout.addView(colorPickerButton);

        for (int i = 0; i < numberOfButtons; i++) {

            Context applicationContext = getApplicationContext();
            colorButtons[i] = new CircleButton(applicationContext);
            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            colorParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            colorButtons[i].setPadding(3, 3, 3, 3);
            colorButtons[i].setLayoutParams(colorParams);
            colorButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorButtons[i].setColor(Color.parseColor((String) this.colorList.get(i)));
            // The first (white) swatch is the default selection. It is also the one setEditing
            // hands to each new text.
            if (i == 0) {
                selectedColorView = colorButtons[i];
                defaultColorButton = colorButtons[i];
                colorButtons[i].setBackgroundResource(R.drawable.swatch_selected_ring);
            }
            colorButtons[i].setOnClickListener(new ColorSwatchListener(this, i));
            colorLayout.addView(colorButtons[i]);
        }

        firstPanel.addView(colorLayout);

        // Texture palette
        secondPanel = findViewById(R.id.textureScroll);
        secondPanel.removeAllViews();

        LinearLayout textureLayout = new LinearLayout(this);
        textureLayout.setOrientation(LinearLayout.HORIZONTAL);
        textureLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageButton[] textureButtons = new ImageButton[51];
        iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        // The buttons are built from y = 50 down to 0, so g51 comes first in the row and g1 last.
        // Each button sits in its own vertical layout, which is handed to TextureSelectListener,
        // and its tag holds the texture number y + 1.
        for (int y = 50; y >= 0; y--) {
            LinearLayout verticalLayout = new LinearLayout(this);
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLayout.setBackgroundColor(Color.TRANSPARENT);
            Context applicationContext = getApplicationContext();
            textureButtons[y] = new ImageButton(applicationContext);
            LinearLayout.LayoutParams textureParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            textureParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            textureButtons[y].setPadding(3, 3, 3, 3);
            textureButtons[y].setLayoutParams(textureParams);
            textureButtons[y].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // getIdentifier returns 0 when no drawable named g<n> exists, and
            // setBackgroundResource(0) then leaves the button with no background.
            int textureResId = getResources().getIdentifier("g" + (y + 1), "drawable", getPackageName());
            textureButtons[y].setBackgroundResource(textureResId);
            textureButtons[y].setTag((y + 1));
            textureButtons[y].setOnClickListener(new TextureSelectListener(this, verticalLayout));

            verticalLayout.addView(textureButtons[y]);

            textureLayout.addView(verticalLayout);
        }
        secondPanel.addView(textureLayout);


        editToggleButton.setOnClickListener(new EditToggleListener(this));

        // The first grid uses the field defaults, the blood category with 46 items, in three
        // columns.
        this.thumbAdapter = new EffectThumbAdapter(this, this.effectName, this.effectCount, 1);
        this.effectsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.effectsList.setAdapter(thumbAdapter);
        stickerButton.setOnClickListener(new StickerSelectListener(this));
        // The Mypref preferences and their editor are kept in fields. apply and then commit run
        // here on an editor that holds no changes.
        preferences = this.getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();
        preferencesEditor.commit();
    }

    @Override
    public final void onDestroy() {
        // Drops the reference to the last capture so the bitmap can be garbage collected.
        if (savedBitmap != null) {
            savedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The ad flag is cleared whenever the screen leaves the foreground.
        AdFlags.adShowing = false;
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // When a connection is available and the shared preference holder was never created, it is
        // created now.
        if (isConnected() && AppPreferenceHolder.preferences == null) {
            new AppPreferenceHolder(this);
        }
    }

    @Override
    public final void onResume() {
        // processButton is made clickable again on every resume, together with clearing the ad
        // flag.
        processButton.setClickable(true);
        AdFlags.adShowing = false;
        System.out.println("Resume ######");
        super.onResume();
    }

    public void saveImage(View v) {
        // The current text's handles are hidden first so that they are not drawn into the capture.
        if (currentText != null) {
            currentText.setControlItemsHidden(true);

        }
        Bitmap bm = null;
        try {
            // Capture the canvas layout into a bitmap
            RelativeLayout canvasView = findViewById(R.id.canvasLayout);
            // The white background makes transparent parts of the canvas white in the PNG. The
            // size comes from the last measure pass, and a width or height of 0 makes createBitmap
            // throw, which the Exception branch logs.
            canvasView.setBackgroundColor(Color.WHITE);
            int width = canvasView.getMeasuredWidth();
            int height = canvasView.getMeasuredHeight();
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            canvasView.draw(canvas);
        } catch (Exception e) {
            Log.d(TAG, "Failed to capture screenshot because:" + e.getMessage());
        } catch (OutOfMemoryError error) {
            // An out-of-memory error while allocating or drawing shows a toast instead; bm stays
            // null, and the method returns below.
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
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // getDir creates the private directory when it is missing. temp_img.png is overwritten on
        // every save.
        File directory = contextWrapper.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
        File imageFile = new File(directory, "temp_img.png");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument 100 has no effect. A failed write is
            // not followed by the next screen.
            if (!bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // As with image_Uri in onCreate, the extra holds the directory path, not the file.
        // REORDER_TO_FRONT brings an existing ShareImage22 instance in the task to the front
        // instead of starting a new one.
        String imageToShareUri = directory.getAbsolutePath();
        Intent shareIntent = new Intent(this, ShareImage22.class);
        shareIntent.putExtra("imageToShare-uri", imageToShareUri.toString());
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(shareIntent);
    }

    private void superOnBackPressed() {
        // Calls the inherited onBackPressed; other code can reach it only through
        // callSuperBackPressed.
        super.onBackPressed();
    }

}
